/*
 * Scans one list of file paths for one caller and reports through its listener. runScan walks the
 * paths and reuses cached results when allowed; otherwise it calls scanFile, which runs the native
 * scan and wraps its threats with a JSON report from buildReportJson. Fresh results are saved in
 * batches of 200, and finish saves the rest before delivering all results. cancel may run on
 * another thread; it and the progress and finish callbacks synchronize on the task, so once
 * onAcsCancel has fired no further progress or finish call reaches the listener. Tasks order by
 * creation, so the engine's queue serves them first in, first out.
 */
package com.baidu.security.engine.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.acs.ThreatInfo;
import com.baidu.security.config.AppContext;
import com.baidu.security.engine.EngineTypes;
import com.baidu.security.engine.acs.ScanListener;
import com.baidu.security.engine.cache.ScanCacheManager;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.engine.config.EngineConfig;
import com.baidu.security.engine.model.ScanResult;
import com.baidu.security.engine.model.ThreatInfoConverter;
import com.baidu.security.engine.acs.update.AcsThreatInfo;
import com.baidu.security.engine.acs.update.UpdateChecker;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanTask implements Comparable<Object> {

    /**
     * When true, runScan returns a cached result for a path instead of scanning it.
     */
    private boolean useCache;
    private List<String> filePaths;
    /**
     * Every path's result in scan order, handed to onAcsFinish.
     */
    private List<ScanResult> results;
    /**
     * Freshly scanned results not yet written to the cache; cleared after each batch save.
     */
    private List<ScanResult> pendingResults;
    private volatile ScanListener listener;

    /**
     * Set by cancel from another thread; checked before each file, before each native scan and
     * before each callback.
     */
    private volatile boolean cancelled;
    /**
     * Shared counter that gives each new task the next taskOrder, starting at 0.
     */
    private static int taskCounter = 0;
    private int taskOrder;

    /**
     * Reset after each fresh scan, so each timing log covers one file.
     */
    private long startTime;

    private ScanCacheManager resultCache;
    private AcsNative acsNative;
    private EngineConfig settings;

    public ScanTask(AcsNative acsNative, List<String> filePaths, boolean useCache, ScanListener listener) {
        this.useCache = useCache;
        this.filePaths = filePaths;
        this.listener = listener;
        this.acsNative = acsNative;
        this.resultCache = ScanCacheManager.getInstance();
        this.taskOrder = taskCounter++;
        this.settings = new EngineConfig(AppContext.getContext());
        results = new ArrayList<ScanResult>();
        pendingResults = new ArrayList<ScanResult>();
    }

    /**
     * Throws InterruptedException when cancelled, which is how the engine's scan thread learns
     * that the task stopped.
     */
    public void runScan() throws InterruptedException {

        LogUtil.logInfo(EngineConstants.LOG_TAG, " acs local scan is used cache : " + useCache);

        ScanResult result;
        startTime = System.currentTimeMillis();

        // scan start
        if (listener != null) {
            listener.onAcsStart();
        }

        if (filePaths != null && filePaths.size() != 0) {
            int nextIndex = 0;
            // Runs up to the list size inclusive: the extra pass, or any pass after cancellation,
            // takes the else branch and calls finish. For three paths, progress is reported as
            // 0/2, 1/2 and 2/2, then the index reaches 3 and finish runs.
            while (nextIndex <= filePaths.size()) {
                LogUtil.logInfo(EngineConstants.LOG_TAG, " nextIndex " + nextIndex);
                if (nextIndex < filePaths.size() && !cancelled) {
                    String path = filePaths.get(nextIndex);
                    result = null;
                    // try to use cached result
                    if (useCache) {
                        result = resultCache.loadResult(path);
                    }
                    if (result == null) {
                        result = scanFile(path);

                        // A file the native engine could not scan (library not loaded) is not
                        // cached, so a later scan with a working engine scans it again.
                        if (!AcsNative.sIsInitFail) {
                            pendingResults.add(result);
                        }
                        LogUtil.logInfo(EngineConstants.LOG_TAG, " scan path : "
                                + path + " , size : " + pendingResults.size());

                        // bulk insert
                        if (pendingResults.size() != 0 && (pendingResults.size() % 200 == 0)) {
                            // pendingResults grows by one per fresh scan, so it is saved at 200,
                            // 400 and so on, leaving at most 199 unsaved results for finish.
                            resultCache.saveResults(pendingResults);
                            pendingResults.clear();
                        }

                        LogUtil.logInfo(EngineConstants.LOG_TAG, "acs engine scanAFile time  : "
                                + (System.currentTimeMillis() - startTime));

                        startTime = System.currentTimeMillis();

                    } else {
                        LogUtil.logInfo(EngineConstants.LOG_TAG, " acs scan, use cache result : " + result.toString());
                        LogUtil.logInfo(EngineConstants.LOG_TAG, " acs scan, use cache jsonResult : " + result.getJsonResult().toString());
                    }

                    result.setPath(path);
                    results.add(result);

                    // Holding the task's lock means cancel cannot run between the cancelled check
                    // and the progress callback.
                    synchronized (this) {
                        if (cancelled) {
                            throw new InterruptedException("user cancel exception");
                        }
                        if (listener != null) {
                            listener.onAcsProgress(nextIndex, filePaths.size() - 1, result);
                        }
                    }
                    ++nextIndex;
                } else {
                    // Reached after the last path or once cancelled; finish saves pending results
                    // and throws if the task was cancelled.
                    finish();
                    break;
                }
            }

            // when scan end, add time statistics
            LogUtil.logInfo(EngineConstants.LOG_TAG, "acs engine scanAFile end time  : "
                    + (System.currentTimeMillis() - startTime));

        } else {
            // An empty or null path list still runs finish, which delivers an empty result list.
            finish();
        }
    }

    /**
     * A path whose file does not exist gets a report with no threats, without a native scan.
     */
    public ScanResult scanFile(String path) throws InterruptedException {
        if (path == null || !new File(path).exists()) {
            return new ScanResult(path, buildReportJson(path, null));
        }

        ThreatInfo[] scanResult = null;

        synchronized (AcsNative.class) {
            try {
                // Checked after the lock is acquired, so a cancel made while another native call
                // held the lock still stops this scan before it starts.
                if (cancelled) {
                    throw new InterruptedException("user cancel exception");
                }

                long localUseTime = System.currentTimeMillis();

                // Every native call in this code is preceded by acsInitialize and acsCertValidate
                // on the shared instance.
                acsNative.acsInitialize(AppContext.getContext().getCacheDir().getAbsolutePath());
                acsNative.acsCertValidate();

                scanResult = acsNative.acsScan(path);

                long useTime = System.currentTimeMillis() - localUseTime;

                LogUtil.logInfo(EngineConstants.LOG_TAG, "acs engine scanAFile local use time  : " + useTime);

                // Scans that take over one second are logged again as a warning, with the path.
                if (useTime > 1000) {
                    LogUtil.logInfo(EngineConstants.LOG_TAG, "acs engine scanAFile local use warning time  : " + useTime + " , path :  " + path);
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        // A null or empty threat array gives a ScanResult without threat infos.
        if (scanResult == null || scanResult.length == 0) {
            return new ScanResult(path, buildReportJson(path, scanResult));
        }

        LogUtil.logInfo(EngineConstants.LOG_TAG, " scanAFile scanResult.length : " + scanResult.length + " ; path : " + path);
        LogUtil.logInfo(EngineConstants.LOG_TAG, " scanAFile scanResult : " + Arrays.toString(scanResult));

        ArrayList<AcsThreatInfo> threatInfos = new ArrayList<AcsThreatInfo>();

        for (ThreatInfo info : scanResult) {
            threatInfos.add(ThreatInfoConverter.convert(info));
        }

        String jsonResult = buildReportJson(path, scanResult);
        return new ScanResult(path, threatInfos, jsonResult);

    }

    /**
     * Clears the listener after onAcsCancel so that no later callback reaches it.
     */
    public synchronized void cancel() {
        LogUtil.logInfo(EngineConstants.LOG_TAG, "acsScanTask cancelTask isCanceled : " + cancelled);
        cancelled = true;
        if (listener != null) {
            listener.onAcsCancel();
            listener = null;
        }
    }

    /**
     * Saves the remaining fresh results even after a cancellation, then throws if cancelled.
     * Otherwise it delivers all results, signals the end, and, when a network is available,
     * uploads speed data on a background executor.
     */
    protected void finish() throws InterruptedException {

        LogUtil.logInfo(EngineConstants.LOG_TAG, " endTask time resultsForTask size : " + pendingResults.size());

        // bulk insert
        resultCache.saveResults(pendingResults);

        synchronized (this) {
            if (cancelled) {
                throw new InterruptedException("user cancel exception");
            }
            if (listener != null) {
                listener.onAcsFinish(results);
                listener.onAcsEnd();

                // upload the pending speed data
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            UpdateChecker updateChecker = new UpdateChecker();
                            updateChecker.uploadSpeedData();
                        }
                    });
                }
            }
        }
    }

    @Override
    public int compareTo(Object another) {
        return compareByOrder((ScanTask) another);
    }

    /**
     * An earlier-created task compares as smaller; a null argument compares as equal.
     */
    public int compareByOrder(ScanTask another) {
        if (another != null) {
            if (taskOrder > another.taskOrder) {
                return 1;
            }
            if (taskOrder < another.taskOrder) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * threatLevel is the highest rating among the threats, starting at 1. Levels 2, 3 and 4 are
     * written with a virus_name array; any other level is written as rating 1 with no names. For
     * example, threats rated 2 and 3 give level 3 and rating 3.
     */
    private String buildReportJson(String path, ThreatInfo[] scanResult) {
        JSONObject json = new JSONObject();

        // highest rating among the threats, 1 when there are none
        int threatLevel = 1;

        if (scanResult != null) {
            for (ThreatInfo info : scanResult) {
                if (info.rating > threatLevel) {
                    threatLevel = info.rating;
                }
            }
        }

        try {
            PackageManager mPm = AppContext.getContext().getPackageManager();

            String mScanningLibVName = settings.getCurrentScanLocalLibVersionName();
            // current scan local scan lib version
            json.put("sig_id", mScanningLibVName);

            // acs engine version
            String engineVersion = "";
            String raw = settings.getCurrentScanLocalEngineVersion();
            if (!TextUtils.isEmpty(raw)) {
                String[] rawArr = raw.split(" ");
                // Keeps only the first space-separated token, and only when there are at least two
                // tokens: "A B" gives "A", while a single token gives an empty string.
                if (rawArr != null && rawArr.length > 1) {
                    engineVersion = rawArr[0];
                }
            }
            json.put("engine_version", engineVersion);

            if (scanResult == null) {
                json.put("rating", "1");
            } else if (threatLevel == 4) {
                json.put("rating", "4");
                json.put("virus_name", virusNames(scanResult));
            } else if (threatLevel == 3) {
                json.put("rating", "3");
                json.put("virus_name", virusNames(scanResult));
            } else if (threatLevel == 2) {
                json.put("rating", "2");
                json.put("virus_name", virusNames(scanResult));
            } else {
                json.put("rating", "1");
            }

            // Only paths ending in .apk get hashes, a version code and an install classification.
            if (path.endsWith(".apk")) {
                json.put("type", EngineTypes.TYPE_APK);
                json.put("from", "3");
                json.put("apkmd5", Md5Util.md5File(new File(path)));

                synchronized (AcsNative.class) {
                    acsNative.acsInitialize(AppContext.getContext().getCacheDir().getAbsolutePath());
                    acsNative.acsCertValidate();

                    // Uses indices 0, 1 and 4 of the returned array; concatenating with an empty
                    // string writes null entries as the text null.
                    String[] acs5keys = acsNative.cecGet5Keys(path);
                    if (acs5keys != null) {
                        // md5
                        json.put("magic_md5", acs5keys[0] + "");
                        // sha1
                        json.put("sha1", acs5keys[1] + "");
                        // vercode
                        json.put("vcode", acs5keys[4] + "");
                    }
                }

                PackageInfo info = mPm.getPackageArchiveInfo(path, 0);
                // The archive's versionCode is used only when the native keys supplied no vcode.
                if (TextUtils.isEmpty(json.optString("vcode")) && info != null) {
                    // vercode
                    json.put("vcode", info.versionCode + "");
                }

                if (info != null) {
                    try {
                        PackageInfo appPackageInfo = mPm.getPackageInfo(info.packageName, 0);
                        if (appPackageInfo != null) {
                            // An installed package counts as system or user only when this path is
                            // its installed sourceDir; a copy elsewhere counts as other.
                            if (path.equals(appPackageInfo.applicationInfo.sourceDir)) {
                                if ((appPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                    json.put("sub_type", EngineTypes.SUB_TYPE_SYSTEM);
                                } else {
                                    json.put("sub_type", EngineTypes.SUB_TYPE_USER);
                                }
                            } else {
                                json.put("sub_type", EngineTypes.SUB_TYPE_OTHER);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Thrown when the archive's package is not installed on the device.
                        json.put("sub_type", EngineTypes.SUB_TYPE_OTHER);
                    }
                }
            } else {
                json.put("type", EngineTypes.TYPE_OTHER);
                json.put("sub_type", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logInfo(EngineConstants.LOG_TAG, " getAcsCloudSpeedJson path : " + path);
        LogUtil.logInfo(EngineConstants.LOG_TAG, " getAcsCloudSpeedJson json : " + json.toString());

        return json.toString();
    }

    /**
     * Skips threats with empty names; a null input gives an empty array.
     */
    private static JSONArray virusNames(ThreatInfo[] scanResult) {
        JSONArray array = new JSONArray();
        if (scanResult != null) {
            for (ThreatInfo info : scanResult) {
                if (!TextUtils.isEmpty(info.name)) {
                    array.put(info.name);
                }
            }
        }
        return array;
    }
}
