/*
 * Scans a list of file paths by pairing a native library's per-file keys with a cloud lookup, and
 * reports the results to a listener. scan first compares the server's engine version with the
 * stored local one and clears the persistent result cache when they differ. Each path is then
 * served from the cache or given a magic MD5 from the native keys. Remaining paths go in batches
 * of 50 through native extraction and a cloud scan, and cloud answers are matched back by magic
 * MD5. Every native call holds the AcsNative.class lock and runs acsInitialize and acsCertValidate
 * first, so init must run before scan; cancel raises a flag that later checks turn into
 * InterruptedException.
 */
package com.baidu.security.engine.bde.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.config.AppContext;
import com.baidu.security.engine.EngineTypes;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.engine.bde.ScanEngine;
import com.baidu.security.engine.bde.ScanListener;
import com.baidu.security.engine.bde.common.BdeConstants;
import com.baidu.security.engine.bde.config.BdeConfig;
import com.baidu.security.engine.bde.network.BdeApiClient;
import com.baidu.security.engine.bde.network.BdeCheckVersionRequest;
import com.baidu.security.engine.bde.network.BdeScanRequest;
import com.baidu.security.engine.bde.network.BdeThreatInfo;
import com.baidu.security.engine.bde.result.BdeScanResult;
import com.baidu.security.engine.cache2.CacheManager;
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

public class BdeEngine implements ScanEngine {

    /**
     * Created lazily by getInstance under the class lock, with a second null check inside the lock
     * so two racing callers still build only one engine.
     */
    private static BdeEngine instance;

    /**
     * Becomes scanning only when scan receives paths, and returns to idle through init, cancel, or
     * notifyFinished when a listener is still set.
     */
    private ScanState state = ScanState.STATE_NOT_WORKING;

    /**
     * Replaced on each scan and cleared by cancel, so a cancelled scan sends no finish callbacks.
     */
    private ScanListener listener;

    /**
     * Replaced for the version check and for every batch; cancel closes whichever client is
     * current.
     */
    private BdeApiClient cloudClient;

    /**
     * Filled in this order: cache hits and keyless paths first, then for each batch its cloud
     * matches followed by its unmatched paths.
     */
    private List<BdeScanResult> scanResults;

    /**
     * Working copy of the input paths; entries resolved from the cache or lacking a magic MD5 are
     * removed, and the rest are batched for extraction.
     */
    private List<String> mFileScanPaths;

    /**
     * Stays null until init runs, so scan with a non-empty list needs init first or the first
     * native call fails.
     */
    private AcsNative acsNative;

    /**
     * Volatile so a flag set by cancel on another thread is seen by the scanning thread; only init
     * clears it, so every scan after a cancel throws until init runs again.
     */
    private volatile boolean cancelled;

    /**
     * Passed to acsInitialize before every native call.
     */
    private String cachePath;

    /**
     * Only feeds the phase timings in the logs; each timed phase resets it.
     */
    private long startTime;

    private BdeConfig versionStore;

    /**
     * Per-path results that persist between scans; scan clears it when the engine version changes
     * and saves only cloud-matched results into it.
     */
    private CacheManager resultCache;

    private BdeEngine() {
        resultCache = CacheManager.getInstance();
        versionStore = new BdeConfig(AppContext.getContext());
    }

    public static BdeEngine getInstance() {
        if (instance == null) {
            synchronized (BdeEngine.class) {
                if (instance == null) {
                    instance = new BdeEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Makes a fresh native object under the shared native lock, then resets the state and the
     * cancel flag; it always returns true.
     */
    public boolean init(String path) {
        synchronized (AcsNative.class) {
            acsNative = new AcsNative();
        }
        cachePath = path;
        state = ScanState.STATE_IDLE;
        cancelled = false;
        return true;
    }

    /**
     * A null list or threats with empty names give an empty array.
     */
    private static JSONArray buildVirusNameArray(List<BdeThreatInfo> threatInfos) {
        JSONArray virusNameArray = new JSONArray();
        if (threatInfos != null) {
            for (BdeThreatInfo threatInfo : threatInfos) {
                if (!TextUtils.isEmpty(threatInfo.getName())) {
                    virusNameArray.put(threatInfo.getName());
                }
            }
        }
        return virusNameArray;
    }

    /**
     * Builds the JSON text stored on a result. The rating is the highest of the item's level and
     * its threat ratings: level 0 with ratings 3 and 5 gives 5. It throws InterruptedException if
     * cancelled before the native lookup, and on JSONException it prints the error and returns
     * what was built so far.
     */
    private String buildResultJson(String magicMd5, BdeScanResult bdeItem) throws InterruptedException {
        JSONObject resultJsonObj = new JSONObject();
        try {
            int maxLevel = bdeItem.getLevel();

            if (bdeItem.getThreatInfos() != null && bdeItem.getThreatInfos().size() > 0) {
                for (BdeThreatInfo threatInfo : bdeItem.getThreatInfos()) {
                    if (threatInfo.getRating() > maxLevel) {
                        maxLevel = threatInfo.getRating();
                    }
                }

                resultJsonObj.put("virus_name", buildVirusNameArray(bdeItem.getThreatInfos()));
            } else {
                // A clean item stores virus_name as an empty string, not an empty array, which
                // queryVirusNamesByPath depends on.
                resultJsonObj.put("virus_name", "");
            }

            resultJsonObj.put("rating", maxLevel);
            resultJsonObj.put("magic_md5", magicMd5);

            String filePath = bdeItem.getPath();

            // Only a path ending exactly in ".apk" gets package details; endsWith is
            // case-sensitive, so other paths are typed as plain files with an empty sub_type.
            if (filePath.endsWith(".apk")) {
                resultJsonObj.put("type", EngineTypes.TYPE_APK);
                PackageManager pm = AppContext.getContext().getPackageManager();

                synchronized (AcsNative.class) {
                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }

                    acsNative.acsInitialize(cachePath);
                    acsNative.acsCertValidate();

                    // Index 0 of these keys serves as the magic MD5 in scan; here index 1 fills
                    // sha1, 2 fills pkgname and 4 fills vcode.
                    String[] keys = acsNative.cecGet5Keys(filePath);
                    if (keys != null) {
                        LogUtil.logInfo(BdeConstants.TAG, "getBdeScanJsonResult  acs Get5Keys, path : " + filePath + " ; keys : " + Arrays.toString(keys));
                        resultJsonObj.put("sha1", "" + keys[1]);
                        resultJsonObj.put("pkgname", "" + keys[2]);
                        resultJsonObj.put("vcode", "" + keys[4]);
                    } else {
                        LogUtil.logInfo(BdeConstants.TAG, "getBdeScanJsonResult  cecGet5Keys, path : " + filePath + " ; keys == null ");
                    }
                }

                // optString returns an empty string for an absent key, so a null keys array or
                // empty values fall back to having Android parse the archive itself.
                if (TextUtils.isEmpty(resultJsonObj.optString("pkgname")) ||
                        TextUtils.isEmpty(resultJsonObj.optString("vcode"))) {

                    LogUtil.logInfo(BdeConstants.TAG, "getBdeScanJsonResult  cecGet5Keys keys == null, path : " + filePath);
                    PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
                    if (info != null) {
                        resultJsonObj.put("pkgname", "" + info.packageName);
                        resultJsonObj.put("vcode", "" + info.versionCode);
                        LogUtil.logInfo(BdeConstants.TAG, "getBdeScanJsonResult  cecGet5Keys, path : " + filePath +
                                " ; keys == null,  versionCode ; " + info.versionCode + " ; packageName : " + info.packageName);
                    }
                }

                resultJsonObj.put("path", filePath);
                resultJsonObj.put("from", "2");
                // Hashes the whole file each time a result is built for an APK.
                resultJsonObj.put("apkmd5", Md5Util.md5File(new File(filePath)));

                // If the package is installed and its sourceDir is this same path, the file is the
                // installed copy and is typed system or user by FLAG_SYSTEM. An install elsewhere
                // or a package the system does not know marks it a plain APK file.
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(resultJsonObj.optString("pkgname"), 0);
                    if (packageInfo != null) {
                        if (filePath.equals(packageInfo.applicationInfo.sourceDir)) {
                            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                resultJsonObj.put("sub_type", EngineTypes.SUB_TYPE_SYSTEM_APP);
                            } else {
                                resultJsonObj.put("sub_type", EngineTypes.SUB_TYPE_USER_APP);
                            }
                        } else {
                            resultJsonObj.put("sub_type", EngineTypes.SUB_TYPE_APK_FILE);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    resultJsonObj.put("sub_type", EngineTypes.SUB_TYPE_APK_FILE);
                }
            } else {
                resultJsonObj.put("type", EngineTypes.TYPE_FILE);
                resultJsonObj.put("sub_type", "");
            }
        } catch (JSONException e) {
            SystemUtil.printThrowable(e);
        }
        return resultJsonObj.toString();
    }

    @Override
    public void scan(List<String> paths, boolean useResultCache, ScanListener listener) throws InterruptedException {
        LogUtil.logInfo(BdeConstants.TAG, " bde scan startScan origin filePaths size : " + (paths == null ? "0" : paths.size()) + " , used cache : " + useResultCache);
        startTime = System.currentTimeMillis();

        scanResults = new ArrayList<>();
        mFileScanPaths = new ArrayList<>();
        this.listener = listener;

        if (this.listener != null) {
            this.listener.onBdeStart();
        }

        // Nothing is scanned and the state stays as it was.
        if (paths == null || paths.size() == 0) {
            notifyFinished();
            return;
        }

        mFileScanPaths.addAll(paths);
        state = ScanState.STATE_SCANNING;

        // Stored in the field so cancel can close this client during the version request.
        BdeCheckVersionRequest versionRequest = new BdeCheckVersionRequest();
        cloudClient = new BdeApiClient();

        String serverVersionCode = cloudClient.checkVersion(versionRequest);

        String localBdeVersion;
        // The local version comes from the native engine, under the same lock and setup as every
        // other native call.
        synchronized (AcsNative.class) {
            acsNative.acsInitialize(cachePath);
            acsNative.acsCertValidate();
            localBdeVersion = acsNative.bdeVersionCode() + "";
        }

        LogUtil.logInfo(EngineConstants.TAG, "cloud engine time  : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        // The version kept by versionStore, given the native value, is what gets compared with the
        // server below.
        localBdeVersion = versionStore.getLatestVersion(localBdeVersion);
        // An empty server answer counts as equal to the local version, so the cache survives a
        // failed version check.
        if (TextUtils.isEmpty(serverVersionCode)) {
            serverVersionCode = localBdeVersion + "";
        }

        LogUtil.logInfo(BdeConstants.TAG, " bde scan serverVersion : " + serverVersionCode
                + " ; localBdeVersion : " + localBdeVersion);

        // Plain string comparison: any difference, newer or older, clears every cached result and
        // stores the server value as the latest.
        if (!serverVersionCode.equals(localBdeVersion)) {
            LogUtil.logInfo(BdeConstants.TAG, " bde scan version changer, clear all bde cache ");
            resultCache.clear();
            versionStore.saveLatestVersion(serverVersionCode);
        }

        // Maps each uncached path with a non-empty magic MD5 to that MD5; cloud results are keyed
        // by MD5 and matched back through it.
        Map<String, String> pathMagicMap = new HashMap<>();

        // scan path can't modify
        for (int i = 0; i < paths.size(); i++) {
            String curtPath = paths.get(i);
            BdeScanResult cacheItem = null;

            // With the cache off, every path is extracted again, but cloud matches are still saved
            // to the cache later.
            if (useResultCache) {
                cacheItem = resultCache.loadResult(curtPath);
            }

            if (cacheItem != null) {
                LogUtil.logInfo(BdeConstants.TAG, " bde scan use cache : " + useResultCache + " , item :  "
                        + cacheItem.toString());
                scanResults.add(cacheItem);
                // remove drops only the first equal entry, so a path listed twice stays once in
                // the working list.
                mFileScanPaths.remove(curtPath);
            } else {
                LogUtil.logInfo(BdeConstants.TAG, " bde scan do extra bde info, path : " + curtPath);
                String curtMagicMd5 = "";

                synchronized (AcsNative.class) {
                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }

                    acsNative.acsInitialize(cachePath);
                    acsNative.acsCertValidate();

                    String[] keys = acsNative.cecGet5Keys(curtPath);
                    if (keys != null) {
                        curtMagicMd5 = keys[0];
                    }
                }

                // A path with no magic MD5 is never sent to the cloud; it gets a level-0 result
                // with an empty MD5 straight away.
                if (TextUtils.isEmpty(curtMagicMd5)) {
                    BdeScanResult bdeItem = new BdeScanResult();
                    bdeItem.setPath(curtPath);
                    bdeItem.setLevel(0);
                    bdeItem.setJsonResult(buildResultJson("", bdeItem));
                    scanResults.add(bdeItem);
                    mFileScanPaths.remove(curtPath);
                    continue;
                }

                // Debug-only logging; two paths may share one magic MD5, and both stay in the map
                // because it is keyed by path.
                if (BdeConstants.DEBUG) {
                    if (pathMagicMap.containsValue(curtMagicMd5)) {
                        for (Map.Entry<String, String> item : pathMagicMap.entrySet()) {
                            if (curtMagicMd5.equals(item.getValue())) {
                                LogUtil.logInfo(BdeConstants.TAG, " ============= duplicate origin magicMd5 : "
                                        + curtMagicMd5 + " , path : " + item.getKey());
                            }
                        }
                        LogUtil.logInfo(BdeConstants.TAG, " ============= duplicate this magicMd5 : "
                                + curtMagicMd5 + " , path : " + curtPath);
                    }
                }

                pathMagicMap.put(curtPath, curtMagicMd5);
            }
        }

        LogUtil.logInfo(EngineConstants.TAG, "bde engine2 time  : " + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        LogUtil.logInfo(BdeConstants.TAG, " before segment bde scan finalResult size : " + scanResults.size());
        LogUtil.logInfo(BdeConstants.TAG, " before segment bde scan mFileScanPaths size : " + mFileScanPaths.size());

        // Batches hold up to 50 paths: 120 paths give batches at indexes 0 to 49, 50 to 99 and 100
        // to 119, each closed when index % 50 is 49 or the index is the last.
        int maxSize = 50;

        List<String> smallList = null;
        int listSize = mFileScanPaths.size();

        for (int index = 0; index < listSize; index++) {
            if (index % maxSize == 0) { // 每maxSize个分一份
                smallList = new ArrayList<String>();
            }

            smallList.add(mFileScanPaths.get(index));

            if (index == listSize - 1 || index % maxSize == maxSize - 1) {

                String[] fileArr = new String[smallList.size()];
                String[] keyArr = new String[smallList.size()];
                boolean[] resArr = new boolean[smallList.size()];

                // Each key is read again from the native side rather than taken from pathMagicMap.
                // Every success flag starts true, and the debug block below reads the flags after
                // extraction as per-file success.
                for (int i = 0; i < smallList.size(); i++) {
                    String curtMagicMd5 = "";
                    synchronized (AcsNative.class) {
                        if (cancelled) {
                            throw new InterruptedException("user cancel exception");
                        }

                        acsNative.acsInitialize(cachePath);
                        acsNative.acsCertValidate();

                        String[] keys = acsNative.cecGet5Keys(smallList.get(i));
                        if (keys != null) {
                            curtMagicMd5 = keys[0];
                        }
                    }

                    fileArr[i] = smallList.get(i);
                    keyArr[i] = curtMagicMd5;
                    resArr[i] = true;
                }

                byte[] extraData;
                synchronized (AcsNative.class) {
                    if (fileArr != null && fileArr.length > 0) {
                        LogUtil.logInfo(BdeConstants.TAG, " bde scan do extra segment apkPathList : "
                                + Arrays.toString(fileArr));
                    }

                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }

                    acsNative.acsInitialize(cachePath);
                    acsNative.acsCertValidate();

                    long extractStart = System.currentTimeMillis();

                    // One byte payload covers the whole batch; null is treated as every file in it
                    // failing.
                    extraData = acsNative.bdeExtract(fileArr, keyArr, resArr);

                    LogUtil.logVerbose(BdeConstants.TAG, "bde extra local time : " + (System.currentTimeMillis() - extractStart));
                }

                if (BdeConstants.DEBUG) {
                    if (extraData == null) {
                        LogUtil.logVerbose(BdeConstants.TAG, "bde extra all failed path size : " + smallList.size());
                    } else {
                        List<String> succesList = new ArrayList<>();
                        List<String> failList = new ArrayList<>();

                        for (int k = 0; k <= resArr.length - 1; k++) {
                            if (resArr[k]) {
                                succesList.add(smallList.get(k));
                            } else {
                                failList.add(smallList.get(k));
                            }
                        }

                        LogUtil.logVerbose(BdeConstants.TAG, "bde extra succesList size : " + succesList.size() + " ; successList : " + succesList);

                        LogUtil.logVerbose(BdeConstants.TAG, "bde extra  failList size : " + failList.size() + " ; failList : " + failList);
                    }
                }

                List<String> mLevedPaths = new ArrayList<>();
                Map<String, BdeScanResult> bdescanResults = null;

                if (extraData != null) {
                    if (cancelled) {
                        throw new InterruptedException("user cancel exception");
                    }

                    LogUtil.logVerbose(BdeConstants.TAG, "bde extra segment data length : " + extraData.length);
                    // With no network, a null cloud answer or an exception, which is only printed,
                    // bdescanResults stays null and the whole batch goes to handleUnleveredPaths
                    // as level 0.
                    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                        try {
                            BdeScanRequest scanRequest = new BdeScanRequest(extraData, "5");
                            cloudClient = new BdeApiClient();
                            bdescanResults = cloudClient.scan(scanRequest);

                            LogUtil.logInfo(EngineConstants.TAG, "bde engine segment0 time  : " + (System.currentTimeMillis() - startTime));
                            startTime = System.currentTimeMillis();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.logInfo(BdeConstants.TAG, " segment bdeResultMap == null : " + (bdescanResults == null));
                        if (bdescanResults != null) {
                            LogUtil.logInfo(BdeConstants.TAG, " segment bdeResultMap size : " + bdescanResults.size());

                            // Matching uses the MD5 from the first pass. Each path gets its own
                            // item copying the level and threats, so paths that share an MD5 each
                            // get a result under their own path.
                            for (String path : smallList) {
                                String magicMd5 = pathMagicMap.get(path);
                                if (TextUtils.isEmpty(magicMd5)) {
                                    continue;
                                }

                                if (!bdescanResults.containsKey(magicMd5)) {
                                    continue;
                                }

                                if (cancelled) {
                                    throw new InterruptedException("user cancel exception");
                                }

                                BdeScanResult bdeResult = bdescanResults.get(magicMd5);
                                BdeScanResult bdeItem = new BdeScanResult();
                                bdeItem.setLevel(bdeResult.getLevel());
                                bdeItem.setThreatInfos(bdeResult.getThreatInfos());
                                bdeItem.setPath(path);
                                bdeItem.setJsonResult(buildResultJson(magicMd5, bdeItem));

                                mLevedPaths.add(path);
                                resultCache.saveResult(bdeItem);
                                scanResults.add(bdeItem);
                            }
                        }

                        if (EngineConstants.DEBUG) {
                            for (BdeScanResult item : scanResults) {
                                LogUtil.logInfo(EngineConstants.TAG, "bde scan result item0 : " + item.toString());
                            }
                        }
                        LogUtil.logInfo(EngineConstants.TAG, "bde engine segment1 time  : " + (System.currentTimeMillis() - startTime));
                        startTime = System.currentTimeMillis();
                    }
                }

                // Runs for every batch, including failed ones, so each path in the batch ends with
                // exactly one result.
                handleUnleveredPaths(pathMagicMap, smallList, mLevedPaths);
                LogUtil.logInfo(EngineConstants.TAG, "bde engine segment2 time  : " + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
            }
        }

        LogUtil.logInfo(EngineConstants.TAG, "bde engine segment3 time  : " + (System.currentTimeMillis() - startTime));
        notifyFinished();
    }

    /**
     * Holds the same monitor as the synchronized cancel, so a cancel cannot slip in between the
     * flag check and the callbacks. A cancelled scan throws here instead of reporting.
     */
    private void notifyFinished() throws InterruptedException {
        synchronized (this) {
            if (cancelled) {
                throw new InterruptedException("user cancel exception");
            }

            if (listener != null) {
                state = ScanState.STATE_IDLE;
                listener.onBdeFinish(scanResults);
                listener.onBdeEnd();
            }
        }
    }

    /**
     * Gives every batch path the cloud did not match a level-0 result. JSON is built only for
     * paths present in pathMagicMap; any other path keeps no JSON.
     */
    private void handleUnleveredPaths(Map<String, String> pathMagicMap, List<String> localPaths, List<String> mLevedPaths) throws InterruptedException {
        for (String path : localPaths) {
            if (cancelled) {
                throw new InterruptedException("user cancel exception");
            }

            if (mLevedPaths.contains(path)) {
                continue;
            }

            LogUtil.logInfo(BdeConstants.TAG, " segment bde scan handleUnLeveredPaths path : " + path);

            BdeScanResult bdeItem = new BdeScanResult();
            bdeItem.setPath(path);
            bdeItem.setLevel(0);

            for (Map.Entry<String, String> item : pathMagicMap.entrySet()) {
                if (path.equals(item.getKey())) {
                    bdeItem.setJsonResult(buildResultJson(item.getValue(), bdeItem));
                }
            }

            scanResults.add(bdeItem);
        }
        LogUtil.logInfo(BdeConstants.TAG, " segment bde scan finalResult size : " + scanResults.size());
    }

    @Override
    public synchronized void cancel() {
        cancelled = true;
        state = ScanState.STATE_IDLE;

        if (cloudClient != null) {
            cloudClient.close();
        }

        if (listener != null) {
            listener.onBdeCancel();
            listener = null;
        }
    }

    /**
     * Reads only the cache and never scans. It returns null when nothing is cached, the JSON is
     * empty, or virus_name is the empty string of a clean result, since getJSONArray then throws
     * and the exception is caught.
     */
    public List<String> queryVirusNamesByPath(String filePath) {
        List<String> virusNames = null;

        BdeScanResult bdeResult = resultCache.loadResult(filePath);
        if (bdeResult != null) {
            String jsonResult = bdeResult.getJsonResult();
            if (!TextUtils.isEmpty(jsonResult)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonResult);
                    JSONArray virusNameArray =
                            jsonObj.getJSONArray("virus_name");
                    if (virusNameArray != null) {
                        virusNames = new ArrayList<>();
                        for (int i = 0; i < virusNameArray.length(); i++) {
                            virusNames.add(virusNameArray.optString(i));
                        }
                    }
                } catch (JSONException e) {
                    SystemUtil.printThrowable(e);
                }
            }
        }

        LogUtil.logInfo(EngineConstants.TAG, "queryVirusNamesByPath  from Bde,  path : " + filePath + " , virusNames : " + (virusNames == null ? "" : virusNames.toString()));

        return virusNames;
    }

}
