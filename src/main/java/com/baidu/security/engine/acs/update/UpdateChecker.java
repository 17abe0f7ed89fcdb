/*
 * Handles two cloud exchanges. uploadSpeedData takes pending results from the shared
 * ScanCacheManager, posts them together as one CloudSpeedRequest, and marks them uploaded when the
 * reply is non-empty. checkLibUpdate posts a library-update request and decrypts and parses the
 * reply. It then downloads and unzips the file at the returned URL and verifies its MD5. On a
 * match it stores the new path, version and name in EngineConfig, keeping the old path as a
 * backup.
 */
package com.baidu.security.engine.acs.update;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.security.config.AppContext;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.engine.cache.ScanCacheManager;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.config.EngineConfig;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.net.auth.ApiConfig;
import com.baidu.security.sysinfo.JsonUtil2;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;
import com.baidu.security.sysinfo.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateChecker {
    /**
     * Both URLs are built once, when the class is initialised, so later changes in ApiConfig are
     * not picked up.
     */
    public static String upgradeUrl = ApiConfig.getApiHost() + "v1/security/upgrade";
    public static String baseUrl = ApiConfig.getBaseUrl();
    private EngineConfig engineConfig = new EngineConfig(AppContext.getContext());
    private FallbackHttpClient httpClient = new FallbackHttpClient();
    /**
     * Shared singleton; uploadSpeedData reads pending results from it and marks the uploaded ones.
     */
    private ScanCacheManager pendingCache = ScanCacheManager.getInstance();

    public void uploadSpeedData() {
        Map<Integer, JSONObject> idToJsonObject = pendingCache.getPendingResults();
        // With nothing pending, no request is made.
        if (idToJsonObject.size() == 0) {
            return;
        }

        LogUtil.logInfo(EngineConstants.TAG, "acsCloudSpeed idToJsonObject size " + idToJsonObject.size());
        JSONArray jsonArray = NetworkUtils.toJsonArray(AppContext.getContext(), idToJsonObject.values());
        //AcsCloudSpeed data in one POST
        if (jsonArray == null) {
            // When no array can be built, nothing is posted and the results stay pending for a
            // later call.
            return;
        }
        try {
            LogUtil.logInfo(EngineConstants.TAG, "acsCloudSpeed jsonArray : " + jsonArray.toString());
            CloudSpeedRequest cloudSpeedRequest = new CloudSpeedRequest(jsonArray.toString());
            String response = httpClient.post(
                    baseUrl + cloudSpeedRequest.buildQueryString(),
                    cloudSpeedRequest.getEncryptedBody());
            LogUtil.logInfo(EngineConstants.TAG, " acsCloudSpeed response :  " + response);
            // Only a non-empty reply marks the batch. An empty reply or an exception leaves the
            // same results pending, so they are sent again on the next call.
            if (!TextUtils.isEmpty(response)) {
                pendingCache.markUploaded(idToJsonObject.keySet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns 1 when a new library was installed and -1 on any failure. Returns -2 when the server
     * version is not newer or the server answered 406. Returns -3 when an automatic check needs a
     * network that is not available.
     */
    public int checkLibUpdate(AcsLibUpdateRequest acsLibUpdateRequest) {
        AcsLibUpdateResponse acsLibUpdateResponse = null;
        LogUtil.logInfo(EngineConstants.TAG, "checkLibUpdate url : " + upgradeUrl + acsLibUpdateRequest.buildQueryUrl());
        File out = null;

        try {
            // Tags this thread's traffic for TrafficStats; the finally block clears the tag even
            // when the request fails.
            TrafficStatsHelper.setThreadTag(131077);
            String encryptedResponse = httpClient.post(upgradeUrl + acsLibUpdateRequest.buildQueryUrl(), acsLibUpdateRequest.buildHttpPostData());
            // A null reply makes getBytes throw here; the generic catch prints it and leaves the
            // response null, giving -1.
            String unEncryptedResponse = CloudInfo5KeysMgr.getInstance().cecDecData(encryptedResponse.getBytes());
            LogUtil.logInfo(EngineConstants.TAG, "checkLibUpdate encryptedResponse : " + encryptedResponse);
            LogUtil.logInfo(EngineConstants.TAG, "checkLibUpdate BlowfishJavaUtil unEncryptedResponse : " + unEncryptedResponse);
            acsLibUpdateResponse = parseUpdateResponse(unEncryptedResponse);
        } catch (IOException e) {
            SystemUtil.printThrowable(e);
        } catch (InterruptedException e) {
            SystemUtil.printThrowable(e);
        } catch (NetworkErrorException e) {
            // A 406 message is reported like an up-to-date library (-2); other network errors fall
            // through to -1.
            if ("406".equals(e.getMessage())) {
                return -2;
            }
            SystemUtil.printThrowable(e);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            TrafficStatsHelper.clearThreadTag();
        }
        // Example: local vid 5 with server vid 5 returns -2, while server vid 6 goes on to the
        // download.
        if (acsLibUpdateResponse == null) {
            return -1;
        } else if (acsLibUpdateRequest.getVid() >= acsLibUpdateResponse.getVid()) {
            return -2;
        }
        // Only an automatic request ("1") with network_type 1 is held back, and only when no
        // network is available.
        if ("1".equals(acsLibUpdateRequest.getAuto())
                && acsLibUpdateResponse.getNetWorkType() == 1
                && !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return -3;
        }
        if (TextUtils.isEmpty(acsLibUpdateResponse.getUrl())) {
            return -1;
        }

        try {

            // The download goes to a uniquely named temporary file inside the private library
            // directory.
            out = File.createTempFile("sig", ".out", AppContext.getContext().getDir(EngineConstants.LIB_DIR, Context.MODE_PRIVATE));
            TrafficStatsHelper.setThreadTag(131082);

            httpClient.downloadFile(acsLibUpdateResponse.getUrl(), null, out, null);

            // The download call's outcome is judged only by whether the file exists afterwards.
            if (out == null || !out.exists()) {
                return -1;
            }
            // Only the first unzipped entry is used. If the list is empty, get(0) throws, and the
            // catch below turns that into -1.
            File file = ZipUtil.unzip(AppContext.getContext(), out).get(0);
            if (file == null || !file.exists()) {
                return -1;
            }
            // A missing or mismatched MD5 deletes both the zip and the unpacked file, so no
            // unverified library is kept.
            String md5 = Md5Util.md5File(file);
            if (TextUtils.isEmpty(md5)
                    || !md5.equals(acsLibUpdateResponse.getMd5())) {
                if (out != null && out.exists()) {
                    out.delete();
                }
                if (file != null && file.exists()) {
                    file.delete();
                }
                return -1;
            }

            // The old backup is removed before the current path becomes the new backup, so at most
            // one previous library is kept on disk.
            File fileBackup = new File(engineConfig.getLocalLibPathBackup());
            if (fileBackup.exists()) {
                fileBackup.delete();
            }

            // Must run before setLocalLibPath, which overwrites the value read here.
            engineConfig.setLocalLibPathBackup(engineConfig.getLocalLibPath());
            engineConfig.setLocalLibPath(file.getAbsolutePath());
            engineConfig.setLocalLibVersion("" + acsLibUpdateResponse.getVid());
            engineConfig.setLocalLibVersionName(acsLibUpdateResponse.getName());
            // Only the zip is removed; the unpacked file is now the active library.
            if (out.exists()) {
                out.delete();
            }
            return 1;
        } catch (Exception e) {
            if (out != null && out.exists()) {
                out.delete();
            }
            return -1;
        } finally {
            TrafficStatsHelper.clearThreadTag();
        }
    }

    /**
     * Each key is read on its own and set only when present, so missing keys leave the response's
     * own defaults. A non-numeric vid or network_type is printed and skipped. An empty
     * network_type counts as 1: "" becomes 1, while "abc" is skipped.
     */
    private AcsLibUpdateResponse parseUpdateResponse(String unEncryptedResponse) {

        AcsLibUpdateResponse acsLibUpdateResponse = new AcsLibUpdateResponse();

        Object value;
        try {
            value = JsonUtil2.getJsonOpt(unEncryptedResponse, "vid");
            if (value != null) {
                String vid = value.toString();
                int intVid = Integer.parseInt(vid);
                acsLibUpdateResponse.setVid(intVid);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        value = JsonUtil2.getJsonOpt(unEncryptedResponse, "request_id");
        if (value != null) {
            String requestId = value.toString();
            acsLibUpdateResponse.setRequestId(requestId);
        }

        value = JsonUtil2.getJsonOpt(unEncryptedResponse, "url");
        if (value != null) {
            String url = value.toString();

            acsLibUpdateResponse.setUrl(url);
        }

        value = JsonUtil2.getJsonOpt(unEncryptedResponse, "md5");
        if (value != null) {
            String md5 = value.toString();
            acsLibUpdateResponse.setMd5(md5);
        }

        value = JsonUtil2.getJsonOpt(unEncryptedResponse, "name");
        if (value != null) {
            String name = value.toString();
            acsLibUpdateResponse.setName(name);
        }

        try {
            value = JsonUtil2.getJsonOpt(unEncryptedResponse, "network_type");
            if (value != null) {
                String netType = value.toString();
                if (TextUtils.isEmpty(netType)) {
                    netType = "1";
                }
                LogUtil.logInfo(EngineConstants.TAG, "parseAcsLibUpdate NetType  : " + netType);
                Integer intNetWorkType = Integer.parseInt(netType);
                acsLibUpdateResponse.setNetWorkType(intNetWorkType);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        LogUtil.logInfo(EngineConstants.TAG, " parseAcsLibUpdate acsLibUpdateResponse : " + acsLibUpdateResponse.toString());
        return acsLibUpdateResponse;
    }
}
