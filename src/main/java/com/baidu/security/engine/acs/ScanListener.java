/*
 * Receives scan events: start, progress as current of total with a result, finished results,
 * cancel and end.
 */
package com.baidu.security.engine.acs;

import com.baidu.security.engine.model.ScanResult;

import java.util.List;

public interface ScanListener {
    void onAcsStart();

    void onAcsProgress(int current, int total, ScanResult result);

    void onAcsFinish(List<ScanResult> results);

    void onAcsCancel();

    void onAcsEnd();
}
