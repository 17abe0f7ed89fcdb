/*
 * Contract of a scan engine. It is set up with a context and parameters, startScan reports to a
 * listener, and cancel stops the scan. It also updates and reports the local virus library
 * version, scans the OS or an APK for vulnerabilities, and fills in threat details. Three methods
 * declare AvpUnSupportException.
 */
package com.baidu.security.avp.api;

import android.content.Context;

import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.model.AvpVulnRisk;

import java.util.List;
import java.util.Map;

/**
 * The scan engine the factory loads and hands to its listener.
 */
public interface IAvpScanEngine {
    void init(Context context, AvpEngineParam param, Map<String, String> extraParam);

    void startScan(List<String> filePaths, IAvpScanEngineListener listener);

    void cancel();

    void markUpload(String samplePath);

    int updateLocalVirusLibrary(boolean isAuto) throws AvpUnSupportException;

    String getLocalVirusLibraryVersion();

    List<AvpVulnRisk> vulnScanOs() throws AvpUnSupportException;

    int vulnScanApk(String path) throws AvpUnSupportException;

    List<AvpThreatInfo> getThreatInfoDetail(List<AvpThreatInfo> infos);
}
