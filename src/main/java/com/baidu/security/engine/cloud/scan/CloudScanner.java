/*
 * Runs a cloud malware lookup over a list of file paths and reports per-path results to a
 * ScanListener. startScan first takes results from CloudCacheManager where it can and computes
 * keys through CloudInfo5KeysMgr for the rest. It then sends those paths to CloudClient in batches
 * of 50, turns matches into CloudScanResult records and marks everything unmatched as level 0,
 * before caching all results and calling finishScan. The scanResults and pendingPaths fields are
 * rebuilt on each startScan call and shared by its helpers. cancelScan sets a volatile flag that
 * every loop polls and turns into an InterruptedException. The class also looks up threat
 * descriptions by name and virus names by cached path.
 */
package com.baidu.security.engine.cloud.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.baidu.security.config.AppContext;
import com.baidu.security.engine.EngineTypes;
import com.baidu.security.engine.cloud.CloudEngine;
import com.baidu.security.engine.cloud.ScanListener;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.engine.cloud.cache.CloudCacheManager;
import com.baidu.security.engine.cloud.config.CloudConfig;
import com.baidu.security.engine.cloud.model.AppInfo;
import com.baidu.security.engine.cloud.model.CloudScanResult;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.engine.cloud.net.CloudClient;
import com.baidu.security.engine.cloud.scan.CloudScanRequest;
import com.baidu.security.engine.cloud.scan.CloudThreatInfo;
import com.baidu.security.engine.cloud.scan.VirusNamesRequest;
import com.baidu.security.locale.LocaleHelper;
import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudScanner implements CloudEngine {
    /**
     * Source of the per-file key arrays; index 0 is used as the magic md5, 1 as signature sha1, 2
     * as package name and 4 as version code throughout this class.
     */
    private CloudInfo5KeysMgr keys5Manager = CloudInfo5KeysMgr.getInstance();

    /**
     * Set to SCANNING in startScan and back to IDLE by reset, cancelScan and finishScan.
     */
    private ScanState state = ScanState.STATE_NOT_WORKING;

    /**
     * Shared cache for per-path scan results and per-name threat descriptions; it is read before
     * any query and written after a successful one.
     */
    private CloudCacheManager scanCache = CloudCacheManager.getInstance();

    /**
     * Volatile because cancelScan may clear it from another thread while a scan runs; finishScan
     * and cancelScan both touch it under the instance lock.
     */
    private volatile ScanListener listener;


    /**
     * set by cancelScan; checked during the scan so that a running scan stops
     * with an InterruptedException
     */
    private volatile boolean canceled = false;

    /**
     * Holds the most recent client so cancelScan can close it; it is replaced for every batch and
     * every threat query.
     */
    private CloudClient cloudClient;
    /**
     * Results of the current scan, both cache hits and cloud answers, handed to the listener and
     * to the cache at the end.
     */
    private List<CloudScanResult> scanResults;
    /**
     * Paths still needing a cloud query; it starts as a copy of the input and shrinks as cache
     * hits and keyless paths are resolved.
     */
    private List<String> pendingPaths;

    /**
     * Only used to log the elapsed time between scan stages.
     */
    private long lastTimestamp;

    /**
     * Must be called after cancelScan and before the next startScan, because startScan does not
     * clear canceled and would throw at its first cancellation check.
     */
    public boolean reset() {
        state = ScanState.STATE_IDLE;
        canceled = false;
        return true;
    }

    /**
     * Resolves each path from the cache, by key calculation, or by cloud query, in that order.
     * Once cancelScan has run, any checkpoint throws InterruptedException and the results gathered
     * so far are not delivered to a listener.
     */
    public void startScan(int scanType, List<String> paths, boolean useCache, ScanListener scanListener) throws InterruptedException {
        LogUtil.logInfo(CloudConfig.logTag, " cloud scan startScan origin filePaths size : " + (paths == null ? "0" : paths.size())
                + " , use cache : " + useCache);
        lastTimestamp = System.currentTimeMillis();
        listener = scanListener;
        scanResults = new ArrayList<CloudScanResult>();
        pendingPaths = new ArrayList<String>();
        state = ScanState.STATE_SCANNING;
        // onCloudStart fires before the input is checked, so even an empty request produces a
        // start, finish and end callback.
        if (listener != null) {
            listener.onCloudStart();
        }

        // the received scan paths may be empty
        if(paths == null || paths.size() == 0) {
            // Empty input still goes through finishScan, which delivers an empty result list.
            finishScan();
            return;
        }

        // get the files need to scan over cloud.
        pendingPaths.addAll(paths);

        // set local file magicMd5
        int index = 0;
        // Maps each pending path to its magic md5; it is used later to match cloud answers, which
        // are keyed by md5, back to paths.
        Map<String, String> path2MagicMd5Map = new HashMap<String, String>();

        for (index = 0; index < paths.size(); index++) {
            String path = paths.get(index);

            // check cache items
            CloudScanResult item = null;
            // With useCache false, every path is keyed and queried even if a cached result exists.
            if (useCache) {
                item = scanCache.getCloudScanResult(path);
            }
            if (item != null) {
                // A cached result with a nonzero level is treated as final and reused as is.
                if (item.getLevel() != 0) {
                    LogUtil.logInfo(CloudConfig.logTag, " cloud scan levered != 0, cloud scan use cache : " + useCache + " , from leveled item, item : " + item.toString());
                    scanResults.add(item);
                    pendingPaths.remove(path);
                }

                // levered == 0 , with no network
                if (item.getLevel() == 0
                        && !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    LogUtil.logInfo(CloudConfig.logTag, " cloud scan levered == 0, cloud scan use cache : " + useCache + " , from unknown level item, item : " + item.toString());
                    scanResults.add(item);
                    pendingPaths.remove(path);
                }
                // A cache hit taken above skips key calculation. Level-0 hits that stay pending are keyed.
                if (!pendingPaths.contains(path)) {
                    continue;
                }
            }

            // generate magic md5 as cloud interaction's key for every path , local keys.
            String magicMd5 = "";
            String[] cloud5Keys = null;
            if (canceled) {
                throw new InterruptedException(
                        "user cancel exception");
            }

            // Key calculation per path can be slow, so cancellation is checked right before it.
            cloud5Keys = keys5Manager.get5Keys(path);
            LogUtil.logInfo(CloudConfig.logTag, "cloud engine0 get5Keys time  : " + (System.currentTimeMillis() - lastTimestamp));
            lastTimestamp = System.currentTimeMillis();
            if (cloud5Keys != null) {
                // 0 stands for the magic md5
                magicMd5 = cloud5Keys[0];
                LogUtil.logInfo(CloudConfig.logTag, " cloud scan cloud5Keys != null, cloud5Keys : " + Arrays.toString(cloud5Keys) + " itemPath : " + path);
            } else {
                LogUtil.logInfo(CloudConfig.logTag, " cloud scan cloud5Keys == null  itemPath : " + path);
            }

            // can not calculate magic md5, then set the item's md5Key empty and return UNKNOWN.
            if (TextUtils.isEmpty(magicMd5)) {
                // The result carries an empty magic md5 in its JSON and is removed from
                // pendingPaths, so it is never sent to the cloud.
                CloudScanResult currentItem = new CloudScanResult();
                currentItem.setPath(path);
                currentItem.setLevel(0);
                currentItem.setJsonResult(buildResultJson("", currentItem));
                scanResults.add(currentItem);
                pendingPaths.remove(path);
            } else{
                // A duplicate md5 is only logged, and only under DEBUG; both paths stay in the map
                // and each receives the same cloud answer.
                if (CloudConfig.DEBUG && path2MagicMd5Map.containsValue(magicMd5)) {
                    for(Map.Entry<String, String> entry: path2MagicMd5Map.entrySet()) {
                        if (magicMd5.equals(entry.getValue())) {
                            LogUtil.logInfo(CloudConfig.logTag, " ============= duplicate origin magicMd5 : " +magicMd5 + " , path : " + entry.getKey());
                        }
                    }
                    LogUtil.logInfo(CloudConfig.logTag, " ============= duplicate this magicMd5 : " +magicMd5 + " , path : " + path);
                }
                path2MagicMd5Map.put(path, magicMd5);
            }
        }

        LogUtil.logInfo(CloudConfig.logTag, "cloud engine time  : " + (System.currentTimeMillis() - lastTimestamp));
        lastTimestamp = System.currentTimeMillis();
        LogUtil.logInfo(CloudConfig.logTag, " cloud scan startScan final scan mFileScanPaths size : " + pendingPaths.size());

        LogUtil.logInfo(CloudConfig.logTag, " before segment cloudscan finalResult size : " + scanResults.size());

        List<String> segmentScanPaths = null;
        List<String> levedPaths;
        Map<String, CloudScanResult> cloudResultMap = null;
        // Batch size for cloud requests. Example: 120 pending paths form batches at indexes 0–49,
        // 50–99 and 100–119, sent at index 49, 99 and at the last index, 119.
        int segmentSize = 50;

        // Captured once; pendingPaths is not changed inside the batching loop, so indexing it
        // stays valid.
        final int mFileScanSize = pendingPaths.size();

        for (index = 0; index < mFileScanSize; index++) {

            if (index % segmentSize == 0) {
                segmentScanPaths = new ArrayList<String>();
            }

            segmentScanPaths.add(pendingPaths.get(index));

            // Flush when the batch is full or the last pending path is reached, so a short final
            // batch is still sent.
            if (index == mFileScanSize - 1 || index % segmentSize == segmentSize - 1) {

                // Reset so that a failed request or a missing network leaves the map null and
                // every path in the batch falls through to handleUnleveredPaths.
                cloudResultMap = null;
                levedPaths = new ArrayList<String>();
                // make the request param and send cloud query
                if (canceled) {
                    throw new InterruptedException(
                            "user cancel exception");
                }

                // Offline, no request is made and the whole batch is recorded as level 0.
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    try {
                        // Tags this thread's network traffic for the request; the finally block
                        // clears the tag even when the request throws.
                        TrafficStatsHelper.setThreadTag(131075);
                        CloudScanRequest request = new CloudScanRequest(scanType + "",
                                buildScanParams(segmentScanPaths));
                        cloudClient = new CloudClient();
                        // The returned map is keyed by magic md5, not by path.
                        cloudResultMap = cloudClient.scan(request);
                        LogUtil.logInfo(CloudConfig.logTag, " segment cloudResultMap size : " + cloudResultMap.size());
                        LogUtil.logInfo(CloudConfig.logTag, " segment cloudResultMap values : " + cloudResultMap.values().toString());
                        LogUtil.logInfo(CloudConfig.logTag, "cloud engine segment0 time  : " + (System.currentTimeMillis() - lastTimestamp));
                        lastTimestamp = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        TrafficStatsHelper.clearThreadTag();
                    }

                    if (cloudResultMap != null) {
                        for (String path : segmentScanPaths) {
                            String magicMd5 = path2MagicMd5Map.get(path);
                            // Copies the level and threat infos from the cloud answer into a new
                            // result bound to this path, and records the path as levelled so
                            // handleUnleveredPaths skips it.
                            if (!TextUtils.isEmpty(magicMd5)
                                    && cloudResultMap.containsKey(magicMd5)) {
                                if (canceled) {
                                    throw new InterruptedException(
                                            "user cancel exception");
                                }

                                CloudScanResult cloudResult = cloudResultMap
                                        .get(magicMd5);
                                CloudScanResult result = new CloudScanResult();
                                result.setPath(path);
                                result.setLevel(cloudResult.getLevel());
                                result.setMagicMd5(magicMd5);
                                result.setThreatInfos(cloudResult.getThreatInfos());
                                result.setJsonResult(buildResultJson(magicMd5, result));

                                levedPaths.add(path);
                                scanResults.add(result);
                            }
                        }
                    }

                    LogUtil.logInfo(CloudConfig.logTag, "cloud engine segment1 time  : " + (System.currentTimeMillis() - lastTimestamp));
                    lastTimestamp = System.currentTimeMillis();
                }

                LogUtil.logInfo(CloudConfig.logTag, " segment cloudscan segmentScanPaths size : " + segmentScanPaths.size() + " , leveredPaths size : " + levedPaths.size() + " ; finalResult size : " + scanResults.size());

                // Every batch path without a cloud answer, including all of them when the request
                // failed, becomes a level-0 result.
                handleUnleveredPaths(path2MagicMd5Map, segmentScanPaths, levedPaths);
                LogUtil.logInfo(CloudConfig.logTag, "cloud engine segment2 time  : " + (System.currentTimeMillis() - lastTimestamp));
                lastTimestamp = System.currentTimeMillis();
            }
        }

        // cache these items in one time
        scanCache.saveCloudScanResults(scanResults);

        LogUtil.logInfo(CloudConfig.logTag, "cloud engine2 time  : " + (System.currentTimeMillis() - lastTimestamp));
        LogUtil.logInfo(CloudConfig.logTag, " before end cloud scan finalResult size : " + scanResults.size());

        // here try to finish the scan task
        finishScan();
    }

    /**
     * Holds the instance lock so it cannot interleave with cancelScan. Either the cancel wins and
     * this throws, or the listener receives onCloudFinish with the full list, followed by
     * onCloudEnd.
     */
    private void finishScan() throws InterruptedException {
        synchronized (this) {
            if (canceled) {
                throw new InterruptedException("user cancel exception");
            } else {
                if (listener != null) {
                    state = ScanState.STATE_IDLE;
                    listener.onCloudFinish(scanResults);
                    listener.onCloudEnd();
                }
            }
        }
    }

    /**
     * Collects non-empty threat names into a JSON array; null input gives an empty array.
     */
    private static JSONArray buildVirusNameArray(List<CloudThreatInfo> infos) {
        JSONArray array = new JSONArray();
        if (infos != null) {
            for (CloudThreatInfo info : infos) {
                if (!TextUtils.isEmpty(info.getName())) {
                    array.put(info.getName());
                }
            }
        }
        return array;
    }

    /**
     * Build the result json string for every cloud scan from CloudScanResult.
     *
     * @param result the scan result for the path
     * @return the result String in json format
     */
    private String buildResultJson(String magicMd5, CloudScanResult result) throws InterruptedException {
        // Always writes rating, magic_md5, virus_name, type and sub_type, plus package details for
        // .apk paths. A JSONException is only logged, so a partly filled object can be returned.
        final long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            // The rating is the highest of the result level and each threat rating. Example: level
            // 1 with threats rated 3 and 2 yields rating 3.
            int intRating = result.getLevel();
            if (result.getThreatInfos() != null && result.getThreatInfos().size() > 0) {
                for(CloudThreatInfo info: result.getThreatInfos()) {
                    if (info.getRating() > intRating) {
                        intRating = info.getRating();
                    }
                }
                jsonObject.put("virus_name", buildVirusNameArray(result.getThreatInfos()));
            } else {
                // With no threats, virus_name is an empty string rather than an array, which
                // queryVirusNamesByPath reads as having no list.
                jsonObject.put("virus_name", "");
            }

            jsonObject.put("rating", intRating);
            jsonObject.put("magic_md5", magicMd5);

            String path = result.getPath();
            // Only the file extension decides APK handling; other files get only the generic
            // fields.
            if (path.endsWith(".apk")) {
                jsonObject.put("type", EngineTypes.TYPE_APK);
                if (canceled) {
                    throw new InterruptedException(
                            "user cancel exception");
                }
                // Keys are computed again here; when they are present, magic_md5 is overwritten
                // with keys[0], so the md5 argument survives only when the keys are null.
                String[] keys = keys5Manager.get5Keys(path);
                if (keys != null) {
                    LogUtil.logInfo(CloudConfig.logTag, "getCloudScanJsonResult  get5Keys, path : " + path
                            + " ; keys : " + Arrays.toString(keys));
                    jsonObject.put("magic_md5",
                            "" + keys[0]);
                    jsonObject.put("sha1", "" + keys[1]);
                    jsonObject.put("pkgname", "" + keys[2]);
                    jsonObject.put("vcode", "" + keys[4]);
                } else {
                    LogUtil.logInfo(CloudConfig.logTag, "getCloudScanJsonResult  get5Keys, path : " + path
                            + " ; keys == null ");
                }

                LogUtil.logInfo(CloudConfig.logTag, " getCloudScanJsonResult2 name : " + jsonObject.optString("pkgname")
                        + " ; vcode : " +jsonObject.optString("vcode") );

                PackageManager pm = AppContext.getContext().getPackageManager();
                // Falls back to parsing the archive when the keys gave no package name or version
                // code.
                if (TextUtils.isEmpty(jsonObject.optString("pkgname"))
                        || TextUtils.isEmpty(jsonObject.optString("vcode"))) {
                    LogUtil.logInfo(CloudConfig.logTag, "getCloudScanJsonResult  get5Keys keys == null, path : " + path);

                    PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
                    if (packageInfo != null) {
                        jsonObject.put("pkgname", "" + packageInfo.packageName);
                        jsonObject.put("vcode", "" + packageInfo.versionCode);

                        LogUtil.logInfo(CloudConfig.logTag, "getCloudScanJsonResult  get5Keys, path : " + path
                                + " ; keys == null,  versionCode ; " + packageInfo.versionCode + " ; packageName : "
                                + packageInfo.packageName);
                    }
                }

                jsonObject.put("path", path);
                jsonObject.put("from", "1");
                // An md5 of the whole file, stored separately from the magic md5.
                jsonObject.put("apkmd5", Md5Util.md5File(new File(path)));

                // app sub type
                try {
                    PackageManager mPm = AppContext.getContext().getPackageManager();
                    // If the package is installed from this exact path, FLAG_SYSTEM decides
                    // between system app and user app; installed elsewhere gives not-installed.
                    // Example: an APK copy whose package is installed from another sourceDir is
                    // reported as not installed.
                    PackageInfo packageInfo = mPm.getPackageInfo(
                            jsonObject.optString("pkgname"), 0);
                    if (packageInfo != null) {
                        if (path.equals(packageInfo.applicationInfo.sourceDir)) {
                            if ((packageInfo.applicationInfo.flags
                                    & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                jsonObject.put("sub_type", EngineTypes.SUB_TYPE_SYSTEM_APP);
                            } else {
                                jsonObject.put("sub_type", EngineTypes.SUB_TYPE_USER_APP);
                            }
                        } else {
                            jsonObject.put("sub_type", EngineTypes.SUB_TYPE_NOT_INSTALLED);
                        }
                    }
                } catch (NameNotFoundException e) {
                    jsonObject.put("sub_type", EngineTypes.SUB_TYPE_NOT_INSTALLED);
                }
            } else {
                jsonObject.put("type", EngineTypes.TYPE_FILE);
                jsonObject.put("sub_type", "");
            }

        } catch (JSONException e) {
            SystemUtil.printThrowable(e);
        }
        LogUtil.logInfo(CloudConfig.logTag, " getCloudScanJsonResult time final : " + (System.currentTimeMillis() - startTime));

        return jsonObject.toString();
    }

    /**
     * Produces level-0 results for batch paths absent from levedPaths, skipping empty paths. The
     * magic md5 and JSON are filled in only when the path has an entry in map.
     */
    private void handleUnleveredPaths(Map<String, String> map, List<String> paths,
        List<String> levedPaths) throws InterruptedException {

        for (String path : paths) {

            if (canceled) {
                throw new InterruptedException(
                        "user cancel exception");
            }

            if (!TextUtils.isEmpty(path)
                    && !levedPaths.contains(path)) {
                LogUtil.logInfo(CloudConfig.logTag, " segment cloudscan handleUnLeveredPaths path : " + path);
                CloudScanResult currentItem = new CloudScanResult();
                currentItem.setPath(path);
                currentItem.setLevel(0);
                // Walks the map and matches on the key; since keys are unique, at most one entry
                // is used.
                for(Map.Entry<String, String> entry: map.entrySet()) {
                    if (path.equals(entry.getKey())) {
                        LogUtil.logInfo(CloudConfig.logTag, " segment cloudscan handleUnLeveredPaths magicMd5 : " +entry.getValue() + " , path : " + entry.getKey());
                        currentItem.setMagicMd5(entry.getValue());
                        currentItem.setJsonResult(buildResultJson(entry.getValue(), currentItem));
                    }
                }
                scanResults.add(currentItem);
            }
        }

        LogUtil.logInfo(CloudConfig.logTag, " segment cloudscan finalResult size : " + scanResults.size());
    }

    /**
     * Build the request param string for cloud scan, grouping the apps by signature sha1.
     *
     * @param paths the scan files path
     * @return the request param string in json format
     */
    private String buildScanParams(List<String> paths) throws InterruptedException {
        // The request JSON maps each signature sha1 to an array of per-app entries holding package
        // name, magic md5, version code, type and sub type. Paths without a magic md5 are left
        // out.
        AppInfo appInfo = null;
        Map<String, List<AppInfo>> sha1InfoMap = new HashMap<String, List<AppInfo>>();
        // For apk scan
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            appInfo = new AppInfo();
            appInfo.setPath(path);

            // Each path triggers a key calculation, so cancellation is checked before it.
            if (canceled) {
                throw new InterruptedException("user canceled exception");
            }

            String[] keys = keys5Manager.get5Keys(appInfo.getPath());
            if (keys != null) {
                LogUtil.logInfo(CloudConfig.logTag, "getCloudScanParam  get5Keys, path : " + path + " ; keys : " + Arrays.toString(keys));

                appInfo.setMagicMd5("" + keys[0]);
                appInfo.setSigSHA1("" + keys[1]);
                appInfo.setAppPackName("" + keys[2]);

                // The version code must be numeric: an empty value becomes "0", and a non-numeric
                // value such as "1a" also becomes "0" because vCode keeps its initial value when
                // parsing fails.
                if (TextUtils.isEmpty(keys[4])) {
                    appInfo.setApkVersionCode("0");
                } else {
                    int vCode = 0;
                    try {
                        vCode = Integer.parseInt(keys[4]);
                    } catch (NumberFormatException e) {
                        LogUtil.logInfo(CloudConfig.logTag, "getCloudScanParam  setApkVersionCode NumberFormatException, path : " + path);
                    }
                    appInfo.setApkVersionCode(vCode + "");
                }
            } else {
                LogUtil.logInfo(CloudConfig.logTag, "getCloudScanParam  get5Keys, path : " + path + " ; keys == null ");
            }

            // Without a magic md5 the path is left out of the request; handleUnleveredPaths later
            // records it as level 0.
            if (TextUtils.isEmpty(appInfo.getMagicMd5())) {
                LogUtil.logInfo(CloudConfig.logTag, "getCloudScanParam  final magicMd5 is null, path : " + path);
            } else {
                PackageManager pm = AppContext.getContext().getPackageManager();
                if (TextUtils.isEmpty(appInfo.getAppPackName())
                        || TextUtils.isEmpty(appInfo.getApkVersionCode())) {
                    LogUtil.logInfo(CloudConfig.logTag, "getCloudScanParam  get5Keys, path : " + path + " ; keys == null");

                    PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
                    if (packageInfo != null) {
                        appInfo.setAppPackName(packageInfo.packageName);
                        appInfo.setApkVersionCode(packageInfo.versionCode+"");

                        LogUtil.logInfo(CloudConfig.logTag, "getCloudScanParam  get5Keys, path : " + path + " ; keys == null,  versionCode ; " + packageInfo.versionCode
                                    + " ; packageName :" + packageInfo.packageName);
                    }
                }

                // Every entry added here is typed as APK, whatever its extension.
                appInfo.setType(EngineTypes.TYPE_APK);
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(appInfo.getAppPackName(), 0);
                    if (packageInfo != null) {
                        if(path.equals(packageInfo.applicationInfo.sourceDir)) {
                            if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) != 0) {
                                appInfo.setSubType(EngineTypes.SUB_TYPE_SYSTEM_APP);
                            }else {
                                appInfo.setSubType(EngineTypes.SUB_TYPE_USER_APP);
                            }
                        }else {
                            appInfo.setSubType(EngineTypes.SUB_TYPE_NOT_INSTALLED);
                        }
                    }
                } catch (NameNotFoundException e) {
                    appInfo.setSubType(EngineTypes.SUB_TYPE_NOT_INSTALLED);
                    SystemUtil.printThrowable(e);

                }

                // Apps that share a signature sha1 share one list, so they appear together under
                // one key in the request.
                List<AppInfo> infos = sha1InfoMap.get(appInfo.getSigSHA1());
                if (infos == null) {
                    List<AppInfo> appInfos = new ArrayList<AppInfo>();
                    appInfos.add(appInfo);
                    sha1InfoMap.put(appInfo.getSigSHA1(), appInfos);
                } else {
                    infos.add(appInfo);
                }
                LogUtil.logInfo(CloudConfig.logTag, " segment cloudscan prepare appInfo : " + appInfo.toString());
            }
        }

        // make the param string
        JSONObject paramObj = new JSONObject();

        for (String sig : sha1InfoMap.keySet()) {
            List<AppInfo> infos = sha1InfoMap.get(sig);
            JSONArray sha1Array = new JSONArray();
            for (AppInfo info : infos) {
                JSONArray sigArray = new JSONArray();

                // package name, magic md5, version code, type and sub type of each app
                sigArray.put(LocaleHelper.getInstance().resolveText("" + info.getAppPackName(), true));

                sigArray.put("" + info.getMagicMd5());
                if (info.getType() == EngineTypes.TYPE_FILE) {
                    sigArray.put("");
                } else {
                    sigArray.put("" + info.getApkVersionCode());
                }
                sigArray.put(info.getType());
                if (info.getType() == EngineTypes.TYPE_FILE) {
                    sigArray.put("");
                } else {
                    sigArray.put(info.getSubType());
                }
                sha1Array.put(sigArray);
            }

            if(sha1Array.length() >= 0) {
                try {
                    paramObj.put(sig, sha1Array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        LogUtil.logInfo(CloudConfig.logTag, " paramObj : " + paramObj.toString());

        return paramObj.toString();
    }


    /**
     * Runs under the instance lock shared with finishScan. The listener gets onCloudCancel once
     * and is then cleared, so it receives no further callbacks from the interrupted scan.
     */
    public synchronized void cancelScan() {
        LogUtil.logInfo(CloudConfig.logTag, "cloud engine cancelScan, isCanceled : " + canceled);
        state = ScanState.STATE_IDLE;
        canceled = true;
        if(cloudClient != null){
            cloudClient.close();
        }
        if (listener != null) {
            listener.onCloudCancel();
            listener = null;
        }
    }

    /**
     * Delegates to the cache manager's clearCache.
     */
    public void clearCache() {
        scanCache.clearCache();
    }

    /**
     * Returns null for null or empty input. Otherwise it returns descriptions for the names, or
     * null if a needed cloud query fails.
     */
    public List<ThreatDescription> queryThreatInfos(List<String> names, boolean useCache) {

        if(names == null || names.size() == 0) {
            return null;
        }
        return doQueryThreats(names, useCache);
    }

    /**
     * Cache hits are collected first and only the misses are queried. A null query result makes
     * the whole return value null, dropping the cache hits too. New answers are saved for later
     * lookups.
     */
    private List<ThreatDescription> doQueryThreats(List<String> names, boolean useCache) {
        List<ThreatDescription> finalResults = new ArrayList<ThreatDescription>();
        List<String> scanThreats = new ArrayList<String>();

        if (useCache) {
            for (String name : names) {
                ThreatDescription info = CloudCacheManager.getInstance().getThreatInfo(name);
                if (info == null) {
                    scanThreats.add(name);
                } else {
                    LogUtil.logInfo(CloudConfig.logTag, "threatinfo from cache : " + info.getName() + " : "
                            + info.getDescription());
                    finalResults.add(info);
                }
            }
        } else {
            // Without the cache, every name is queried, using the caller's list directly.
            scanThreats = names;
        }

        if(scanThreats.size() != 0) {
            VirusNamesRequest requset = new VirusNamesRequest(scanThreats);
            cloudClient = new CloudClient();
            List<ThreatDescription> results = cloudClient.queryVirusDetails(requset);

            if (results == null) {
                // the cloud query failed
                finalResults = null;
            } else {
                finalResults.addAll(results);
                scanCache.saveThreatInfos(results);
            }
        }

        return finalResults;
    }

    /**
     * Reads virus names from the cached JSON of an earlier scan of this path; no cloud request is
     * made. It returns null when nothing is cached, when the JSON is empty, or when virus_name is
     * not an array, as happens for results with no threats, where getJSONArray throws and the
     * exception is logged.
     */
    @Override
    public List<String> queryVirusNamesByPath(String path) {
        List<String> virusNames = null;
        CloudScanResult result = scanCache.getCloudScanResult(path);
        if (result != null) {
            String jsonResult = result.getJsonResult();
            if (!TextUtils.isEmpty(jsonResult)) {
                try {
                    JSONArray virusArray = new JSONObject(jsonResult).getJSONArray("virus_name");
                    if (virusArray != null) {
                        virusNames = new ArrayList<String>();
                        for (int i = 0; i < virusArray.length(); i++) {
                            virusNames.add(virusArray.optString(i));
                        }
                    }
                } catch (JSONException e) {
                    SystemUtil.printThrowable(e);
                }
            }
        }
        LogUtil.logInfo(CloudConfig.logTag, "queryVirusNamesByPath from cloud, path : " + path + " , virusNames : " + (virusNames == null ? "" : virusNames.toString()));

        return virusNames;
    }
}
