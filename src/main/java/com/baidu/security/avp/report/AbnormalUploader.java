/*
 * Records an exception report and then uploads every report still waiting in the throwable cache.
 * The trace text is always cached first. Only when a network is available is each cached entry
 * wrapped in an ExcepCollectRequest and posted to the abnormal endpoint. An entry is deleted only
 * when its post returns a non-empty response, so failed uploads stay cached and are retried on a
 * later call.
 */
package com.baidu.security.avp.report;

import android.text.TextUtils;

import com.baidu.security.common.BuildConfig;
import com.baidu.security.avp.cache.ThrowableCache;
import com.baidu.security.config.AppContext;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.auth.ApiConfig;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

/**
 * 异常收集上报
 */
public class AbnormalUploader {
    private static String uploadUrl;
    static {
        // The endpoint is fixed once, when the class loads, from whatever base URL ApiConfig
        // returns at that moment.
        uploadUrl = ApiConfig.getBaseUrl() + "v1/security/abnormal";
    }
    private FallbackHttpClient requestClient = new FallbackHttpClient();

    public AbnormalUploader() {
    }

    public void uploadThrowables(String avpSdkVName, String avpSdkVCode, Throwable t) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        t.printStackTrace(printWriter);
        Throwable cause = t.getCause();
        // Walks the cause chain and writes each cause's trace after the top-level one into the
        // same writer, producing one message string.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        String throwbleMsg = writer.toString();
        LogUtil.logInfo(BuildConfig.TAG, "uploadAvpSdkThrowables avpSdkVName : " + avpSdkVName + " ; avpSdkVCode : " + avpSdkVCode);
        LogUtil.logInfo(BuildConfig.TAG, "uploadAvpSdkThrowables throwbleMsg : " + throwbleMsg);

        // Saved before the network check, so the report survives being offline and the loop below
        // sends it along with older cached reports.
        ThrowableCache.getInstance().saveThrowable(throwbleMsg);

        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            Map<Integer, String> throwblesFromDB = ThrowableCache.getInstance().getThrowables();
            if(throwblesFromDB!=null && throwblesFromDB.size()>0){
                for (Map.Entry<Integer, String> entry : throwblesFromDB.entrySet()) {
                    LogUtil.logInfo(BuildConfig.TAG, "uploadAvpSdkThrowables post entry "+ entry.toString());
                    try {
                        // Each cached entry is sent with the version name and code of the current
                        // call, not those in effect when the entry was recorded.
                        ExcepCollectRequest avpExcepCollectRequest = new ExcepCollectRequest(avpSdkVName, avpSdkVCode, entry.getValue());
                        String response = requestClient.post(uploadUrl + avpExcepCollectRequest.buildUrlParams(), avpExcepCollectRequest.encryptBody());
                        LogUtil.logInfo(BuildConfig.TAG, " uploadAvpSdkThrowables response :  " + response);
                        // Any non-empty response counts as success. An empty reply or an exception
                        // leaves the entry cached for the next call.
                        if(!TextUtils.isEmpty(response)){
                            ThrowableCache.getInstance().deleteThrowable(entry.getKey());
                        }
                    } catch (Exception e1) {
                        SystemUtil.printThrowable(e1);
                    }
                }
            }
         }
    }
}
