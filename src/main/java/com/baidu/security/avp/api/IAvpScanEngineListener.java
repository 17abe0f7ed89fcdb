/*
 * Scan callbacks: start, progress as current of total with a result, cancel, the finished result
 * list, and end.
 */
package com.baidu.security.avp.api;

import com.baidu.security.avp.api.model.AvpScanResult;

import java.util.List;

public interface IAvpScanEngineListener {
    void onAvpStart();

    void onAvpProgress(int current, int total, AvpScanResult result);

    void onAvpCancel();

    void onAvpFinish(List<AvpScanResult> results);

    void onAvpEnd();
}
