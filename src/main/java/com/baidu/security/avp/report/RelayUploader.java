/*
 * Uploads scan results to the relay endpoint in batches. relayResults first stores the new results
 * in the replay cache. If a network is connected, it reads every id not yet marked uploaded and
 * splits the ids into batches of 50. For each batch it loads the results, turns each into a JSON
 * record with signature id, rating, virus names, hashes and APK type, and posts the batch through
 * a ReplayRequest. Only batches whose post returns a non-empty response are marked uploaded; the
 * rest stay pending, together with results saved by earlier calls.
 */
package com.baidu.security.avp.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.common.BuildConfig;
import com.baidu.security.acs.AcsNative;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.cache.ReplayCache;
import com.baidu.security.config.AppContext;
import com.baidu.security.engine.EngineTypes;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.net.auth.ApiConfig;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtil2;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * avp接口上报类
 */
public class RelayUploader {

    /**
     * Read once from ApiConfig when the class loads. The field is public and non-final, so any
     * later assignment changes the endpoint for every instance.
     */
    public static String relayUrl;

    static {
        relayUrl = ApiConfig.getRelayUrl();
    }

    private ReplayCache resultStore = null;
    private Context context = null;
    private FallbackHttpClient requestClient = null;

    public RelayUploader() {
        resultStore = ReplayCache.getInstance();
        context = AppContext.getContext();
        requestClient = new FallbackHttpClient();
    }

    public void relayResults(List<AvpScanResult> mshowResult, String libVersionName) {
        LogUtil.logInfo(BuildConfig.TAG, "=== avpRelay mshowResult : " + mshowResult.size());
        // Results are persisted before the network check, so calls made while offline still queue
        // them for a later upload.
        resultStore.saveScanResults(mshowResult);

        if (!NetworkUtil2.isNetworkConnected(context)) {
            LogUtil.logInfo(BuildConfig.TAG, "=== avpRelay === Network is not Avaialble  ");
            return;
        }

        // The pending ids can include results saved by earlier calls, not only those in
        // mshowResult.
        ArrayList<Integer> resultFromDBID = resultStore.getNotUploadedIds();
        LogUtil.logInfo(BuildConfig.TAG, "=== avpRelay === from DB size:" + resultFromDBID.size() + " ; resultFromDBID : " + resultFromDBID.toString());

        if (resultFromDBID == null || resultFromDBID.size() == 0) {
            return;
        }
        try {
            PackageManager mPm = context.getPackageManager();
            List<JSONObject> jsonResults = new ArrayList<>();
            ArrayList<Integer> pendingIds = new ArrayList<>();
            pendingIds.addAll(resultFromDBID);
            if(pendingIds != null && pendingIds.size() > 0){
                ArrayList<AvpScanResult> segment = new ArrayList<>();
                ArrayList<Integer> segmentID = new ArrayList<>();
                // Worked example: 120 pending ids end batches at i = 49, 99 and 119, giving three
                // posts of 50, 50 and 20 ids.
                int batchSize = 50;//每50条一份
                int count = 0;
                int size = pendingIds.size();
                for (int i = 0; i < size; i++) {
                    // At each batch start the id list, result list and JSON records are all reset,
                    // so nothing from the previous batch is re-sent or re-marked.
                    if (i % batchSize == 0) {
                        segment = new ArrayList<>();
                        segmentID = new ArrayList<>();
                        jsonResults = new ArrayList<>();
                    }

                    segmentID.add(pendingIds.get(i));
                    // Ids keep accumulating until the batch is full (i mod 50 equals 49) or the
                    // last id is reached. Only then are results loaded and the batch sent.
                    if (!(i == size-1 || i % batchSize == batchSize-1)) {
                        continue;
                    }

                    count++;
                    segment.addAll(resultStore.getScanResults(segmentID));

                    LogUtil.logInfo(BuildConfig.TAG, "== avpRelay == segment size "+segment.size() + " ; i " + i + " ; count : "+count);

                    for (AvpScanResult scanResult : segment) {
                        // Virus names come from every threat info with a non-empty name. They are
                        // attached to the record only for levels 2 to 4.
                        JSONArray array = new JSONArray();
                        if (scanResult.getThreatInfos() != null) {
                            for (AvpThreatInfo info : scanResult.getThreatInfos()) {
                                if (!TextUtils.isEmpty(info.getName())) {
                                    array.put(info.getName());
                                }
                            }
                        }
                        try {
                            JSONObject json = new JSONObject();
                            // A result that already carries JSON takes sig_id from it; otherwise
                            // libVersionName is used.
                            if(scanResult.getJsonResult() != null) {
                                String sig_id = new JSONObject(scanResult.getJsonResult()).optString("sig_id");
                                json.put("sig_id", sig_id);
                            }else{
                                json.put("sig_id",libVersionName);
                            }
                            // Level maps to rating text. Level 1 gives rating 1 with no
                            // virus_name, levels 2 to 4 give that rating plus the names array, and
                            // any other level gives an empty rating.
                            if (scanResult.getLevel() == 1) {
                                json.put("rating", "1");
                            }else if (scanResult.getLevel()==4) {
                                json.put("rating", "4");
                                json.put("virus_name", array);
                            }else if (scanResult.getLevel()==3) {
                                json.put("rating", "3");
                                json.put("virus_name", array);
                            }else if (scanResult.getLevel()==2) {
                                json.put("rating", "2");
                                json.put("virus_name", array);
                            }else {
                                json.put("rating", "");
                            }

                            json.put("scan_feedback", "1");

                            // magic_md5 and from are copied from the existing JSON before it is
                            // replaced by this record. optString yields an empty string when a key
                            // is absent.
                            if(scanResult.getJsonResult() != null){
                                String magicMd5 = new JSONObject(scanResult.getJsonResult()).optString("magic_md5");
                                json.put("magic_md5", magicMd5 + "");
                                String from = new JSONObject(scanResult.getJsonResult()).optString("from");
                                json.put("from", from + "");
                            }else{
                                json.put("magic_md5", "");
                                json.put("from", "");
                            }

                            // The .apk suffix test is case-sensitive, so a path ending in .APK
                            // takes the plain-file branch.
                            if (scanResult.getPath().endsWith(".apk")) {
                                json.put("type", EngineTypes.TYPE_APK);
                                json.put("apkmd5", Md5Util.md5File(new File(scanResult.getPath())));

                                // Calls to the native key extraction are serialized across threads
                                // on the AcsNative class lock. Entries 1 and 4 of the returned
                                // array are stored as sha1 and vcode.
                                synchronized (AcsNative.class) {
                                    AcsNative acsNative = new AcsNative();
                                    String keys5[] = acsNative.cecGet5Keys(scanResult.getPath());
                                    if(keys5 != null){
                                        String sha1 = keys5[1];
                                        json.put("sha1", "" + sha1);
                                        String vcode = keys5[4];
                                        json.put("vcode", "" + vcode);
                                    }
                                }

                                PackageInfo info = null;
                                info = mPm.getPackageArchiveInfo(scanResult.getPath(), 0);
                                // The archive's versionCode fills vcode only when the native call
                                // left it empty or missing.
                                if(TextUtils.isEmpty(json.optString("vcode")) && info != null){
                                    json.put("vcode",info.versionCode + "");
                                }

                                // If the archive's package is installed and its sourceDir equals
                                // this path, sub_type is system app or user app according to
                                // FLAG_SYSTEM. An installed copy at another path, or an
                                // uninstalled package, makes it an APK file. When the archive
                                // cannot be parsed, sub_type is not set.
                                if(info != null) {
                                    try {
                                        PackageInfo pkg = mPm.getPackageInfo(info.packageName, 0);
                                        if(pkg != null){
                                            if(scanResult.getPath().equals(pkg.applicationInfo.sourceDir)) {
                                                if((pkg.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) != 0)
                                                    json.put("sub_type", EngineTypes.SUB_TYPE_SYSTEM_APP);
                                                else
                                                    json.put("sub_type", EngineTypes.SUB_TYPE_USER_APP);
                                            }else{
                                                json.put("sub_type", EngineTypes.SUB_TYPE_APK_FILE);
                                            }
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        json.put("sub_type", EngineTypes.SUB_TYPE_APK_FILE);
                                    }
                                }
                            }else{
                                json.put("type", EngineTypes.TYPE_FILE);//非apk文件
                                json.put("sub_type", "");
                            }

                            // Replaces the result's stored JSON with this upload record, so the
                            // in-memory object now carries the new format.
                            scanResult.setJsonResult(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (BuildConfig.DEBUG) {
                                String content = " " + scanResult.toString() + "\r\n";
                                SystemUtil.appendToCacheFile(context, "UPLOAD_Error", content);
                            }
                        }

                        // Results with empty JSON are left out of the batch, but their ids remain
                        // in segmentID.
                        if(!TextUtils.isEmpty(scanResult.getJsonResult())) jsonResults.add(new JSONObject(scanResult.getJsonResult()));


                        LogUtil.logInfo(BuildConfig.TAG, "uploadAllShowResult from "+" level : " + scanResult.getLevel() + " ; path : " + scanResult.getPath() + " ; virusname : " + array.toString() + " ; jsonResult : " + scanResult.getJsonResult());
                    }


                    // A batch with no records is skipped without a post, and its ids stay pending.
                    if (jsonResults != null && jsonResults.size() != 0) {
                        LogUtil.logInfo(BuildConfig.TAG, "uploadAllShowResult param : " + jsonResults.toString());
                    } else {
                        // no record need to be uploaded
                        continue;
                    }

                    // The records pass through NetworkUtils.toJsonArray before posting. A null
                    // array also skips the post.
                    JSONArray jsonArray = NetworkUtils.toJsonArray(context, jsonResults);
                    if (jsonArray != null) {

                        try {
                            LogUtil.logInfo(BuildConfig.TAG, "avpRelay jsonArray : " + jsonArray.toString());
                            ReplayRequest avpReplayRequest = new ReplayRequest(jsonArray.toString());
                            String response = requestClient.post(relayUrl + avpReplayRequest.buildUrlParams(), avpReplayRequest.encryptBody());
                            LogUtil.logInfo(BuildConfig.TAG, " avpRelay response :  " + response);
                            // Any non-empty reply marks every id in this batch as uploaded. An
                            // exception is printed, and the batch's ids stay pending.
                            if (!TextUtils.isEmpty(response)) {
                                resultStore.markUploaded(segmentID);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException thrown outside the per-result try, such as from parsing a result's
            // JSON for the batch list, ends the whole call, so later batches are not sent.
            LogUtil.logInfo(BuildConfig.TAG, e.toString());
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
