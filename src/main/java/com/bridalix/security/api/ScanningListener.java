/*
 * Callbacks for an app scan: progress per app, the dangerous apps found, and the final list.
 */
package com.bridalix.security.api;

import com.bridalix.security.bean.BaseInfoAPP;

import java.util.List;

public interface ScanningListener {
    void scanningProcess(int current, int total, BaseInfoAPP app);

    void scanningFoundDangerApp(List<BaseInfoAPP> dangerApps);

    void scanningSuccess(List<BaseInfoAPP> apps);
}
