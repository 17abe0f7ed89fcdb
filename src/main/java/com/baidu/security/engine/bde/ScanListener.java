/*
 * Scan callbacks: start, the finished result list, cancel and end, with no progress call.
 */
package com.baidu.security.engine.bde;

import com.baidu.security.engine.bde.result.BdeScanResult;

import java.util.List;

public interface ScanListener {
    void onBdeStart();

    void onBdeFinish(List<BdeScanResult> results);

    void onBdeCancel();

    void onBdeEnd();
}
