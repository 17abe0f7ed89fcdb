/*
 * Cloud scan callbacks: start, the finished result list, cancel and end, with no progress call.
 */
package com.baidu.security.engine.cloud;

import com.baidu.security.engine.cloud.model.CloudScanResult;

import java.util.List;

public interface ScanListener {
    void onCloudStart();

    void onCloudFinish(List<CloudScanResult> results);

    void onCloudCancel();

    void onCloudEnd();
}
