/*
 * Loads a native engine library into the process and exposes its version, APK scan and OS patch
 * scan entry points as native methods. The static sIsInitFail flag is shared by all instances:
 * each constructor retries the load only while the flag is still true, so a successful load is not
 * repeated. Native calls made while the flag is true would fail with UnsatisfiedLinkError.
 */
package com.baidu.droidsploit;

import android.text.TextUtils;

import com.baidu.security.engine.vuln.common.VulnConstants;
import com.baidu.security.sysinfo.LogUtil;

import java.io.File;

public class VulnDroidNative {

	public static volatile boolean sIsInitFail = true;

	public VulnDroidNative(String vulnEngineFilePath) {
        if (sIsInitFail) {
            initVulnDroidNative(vulnEngineFilePath);
        }
        LogUtil.logDebug(VulnConstants.LOG_TAG, "vuln engine  sIsInitFail : " + sIsInitFail);
	}
	
	private static void initVulnDroidNative(String vulnEngineFilePath) {
        try {
            LogUtil.logInfo(VulnConstants.LOG_TAG, "VulnDroidNative vulnEngineFilePath, " + vulnEngineFilePath);
            // 判断下文件是否存在
            if (!TextUtils.isEmpty(vulnEngineFilePath) && new File(vulnEngineFilePath).exists()) {
                System.load(vulnEngineFilePath);
                LogUtil.logInfo(VulnConstants.LOG_TAG, "VulnDroidNative so in files, load library from files success, path : " + vulnEngineFilePath);
                sIsInitFail = false;
            } else {
                LogUtil.logInfo(VulnConstants.LOG_TAG, " load VulnDroidNative so from lib, path : " + vulnEngineFilePath);
                System.loadLibrary("cork");
                sIsInitFail = false;
                LogUtil.logInfo(VulnConstants.LOG_TAG, " load VulnDroidNative so from lib success, path : " + vulnEngineFilePath);
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtil.logInfo(VulnConstants.LOG_TAG, " load VulnDroidNative from files fail, finally, path : " + vulnEngineFilePath);
            sIsInitFail = true;
            if (VulnConstants.DEBUG) {
                e.printStackTrace();
            }
        }
	}

	public native String vulnVersion();
	public native String vulnScanApk(String uri);
	public native int vulnScanOsFix();
	
}
