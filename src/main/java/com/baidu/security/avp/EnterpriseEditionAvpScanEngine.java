/*
 * Scans a list of file paths for viruses by chaining a cloud scanner, a Bde engine and a local Acs
 * engine, and picks the chain from policy values read at the start of each scan. startScan
 * prepares the engines and the path list, then hands mFilePaths to the first engine. The cloud and
 * Bde finish callbacks remove the paths they flagged with a nonzero level and pass the rest on,
 * while Acs reports each file through onAcsProgress and ends the scan in onAcsFinish. Results are
 * filtered, enriched with stubborn-virus, sample-wanted and description data, sent to the
 * IAvpScanEngineListener through callOnProgressListener, and gathered in mFinalResult for
 * onAvpFinish. Per-scan state lives in fields that startScan resets, and cancel sets a volatile
 * flag that the callbacks check before they call the listener. Other methods mark samples for
 * upload, update and query the local virus library, run OS and APK vulnerability checks and fill
 * in threat descriptions.
 */
package com.baidu.security.avp;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.security.common.BuildConfig;
import com.baidu.security.avp.api.AvpEngineParam;
import com.baidu.security.avp.api.AvpUnSupportException;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.model.AvpVulnRisk;
import com.baidu.security.avp.report.RelayUploader;
import com.baidu.security.config.AppContext;
import com.baidu.security.policy.constant.PolicyConstants;
import com.baidu.security.engine.acs.ScanEngine;
import com.baidu.security.engine.acs.ScanListener;
import com.baidu.security.engine.acs.update.AcsThreatInfo;
import com.baidu.security.engine.model.ScanResult;
import com.baidu.security.engine.scan.AcsEngine;
import com.baidu.security.engine.bde.BdeScanListener;
import com.baidu.security.engine.bde.network.BdeThreatInfo;
import com.baidu.security.engine.bde.result.BdeScanResult;
import com.baidu.security.engine.bde.scan.BdeEngine;
import com.baidu.security.engine.cloud.CloudScanListener;
import com.baidu.security.engine.cloud.scan.CloudScanner;
import com.baidu.security.engine.cloud.model.CloudScanResult;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.engine.cloud.scan.CloudThreatInfo;
import com.baidu.security.engine.vuln.VulnScanEngine;
import com.baidu.security.engine.vulnerability.VulnerabilityInfo;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.sample.upload.SampleSubmitter;
import com.baidu.security.sysinfo.DeviceAdminUtil;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The same instance is passed as the callback to all three engines, so cloud, Bde and Acs
 * callbacks all land here and read and write the same per-scan fields.
 */
public class EnterpriseEditionAvpScanEngine extends BaseAvpScanEngine
        implements ScanListener, BdeScanListener, CloudScanListener {

    /**
     * Size of the caller's list, taken before prepareScanList can change it.
     * callOnProgressListener reports mOriginCount - 1 as the total, so with 5 input paths the
     * listener sees a total of 4.
     */
    private int mOriginCount;
    /**
     * Number of results passed through callOnProgressListener in this scan. startScan resets it to
     * 0, and it serves as the current index before being raised by one.
     */
    private int mCurrentCount;
    /**
     * Working list of paths still to scan. onCloudFinish and onBdeFinish remove the paths that
     * came back with a level other than 0, and whatever is left goes to the next engine.
     */
    private List<String> mFilePaths;
    /**
     * Results gathered from all engines during the current scan and handed to onAvpFinish.
     * startScan replaces it with a new list each time.
     */
    private List<AvpScanResult> mFinalResult;
    /**
     * Set by cancel and cleared by startScan. It is volatile so that a value written on one thread
     * is seen by callbacks running on another.
     */
    private volatile boolean isCanceled;
    /**
     * Written by startScan and read by every callback. It is volatile for the same cross-thread
     * visibility as isCanceled.
     */
    private volatile IAvpScanEngineListener mListener;

    private CloudScanner mCloudEngine;
    private AcsEngine mAcsEngine;
    private BdeEngine mBdeEngine;

    /**
     * Bde results keyed by path. onBdeFinish fills it only when both scan types are 1,
     * onAcsProgress reads it to override weaker Acs verdicts, and startScan and each such Bde
     * finish clear it first.
     */
    private Map<String, AvpScanResult> mBdeScanTempMap = new HashMap<String, AvpScanResult>();

    /**
     * True when the caller's list held system apps. It decides whether system-app results are
     * masked or skipped in callOnProgressListener, and whether removeAllSystemApp runs at the end.
     */
    private boolean isOrgListContainSys = false;
    /**
     * This value and the two scan types below are copied from the policy manager once per scan,
     * after the policy pull. Callbacks read these fields rather than the live policy, so the
     * engine chain does not change partway through a scan.
     */
    private boolean usedCache = true;
    private int mCloudScanType;
    private int mAcsScanType;

    /**
     * Holds the samples queued by markUpload and sends them when uploadSamples runs.
     */
    private SampleSubmitter sampleSubmitter;

    /**
     * Timestamp set by onCloudStart and reset after each step of onCloudFinish, so each timing log
     * shows only the time spent since the previous step.
     */
    private long cloudTime;

    @Override
    public void markUpload(String samplePath) {
        // Reads the file as a package archive; when that returns null nothing is marked. Virus
        // names are looked up in the cloud scanner, then Acs, then Bde, and the first non-empty
        // list wins. Any throwable is logged and reported, never rethrown.
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageArchiveInfo(samplePath, 0);
            if (null != pi) {
                // Looked up only to set the admin flag: a non-null component becomes flag 1 in
                // doMarkUpload.
                ComponentName admin = DeviceAdminUtil.findActiveAdmin(mContext, pi.packageName);

                // The three lookups are nested so that a later engine is asked only when every
                // earlier one returned null or an empty list.
                List<String> virusNames = mCloudEngine.queryVirusNamesByPath(samplePath);
                if (null != virusNames && virusNames.size() > 0) {
                    doMarkUpload(samplePath, admin, virusNames);
                } else {
                    virusNames = mAcsEngine.queryVirusNamesByPath(samplePath);
                    if (null != virusNames && virusNames.size() > 0) {
                        doMarkUpload(samplePath, admin, virusNames);
                    } else {
                        virusNames = mBdeEngine.queryVirusNamesByPath(samplePath);
                        if (null != virusNames && virusNames.size() > 0) {
                            doMarkUpload(samplePath, admin, virusNames);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.logInfo(BuildConfig.TAG, "markUpload exception : " + e.getMessage());
            SystemUtil.printThrowable(e);
            uploadAvpThrowable(e);
        }
    }

    /**
     * Queues the sample with its virus names and admin flag, and starts the upload only when Wi-Fi
     * is available.
     */
    private void doMarkUpload(String samplePath, ComponentName admin, List<String> virusNames) {
        // The third argument is 1 when an active admin component was found for the package,
        // otherwise 0.
        sampleSubmitter.markForUpload(samplePath, virusNames, null != admin ? 1 : 0);
        // Without Wi-Fi the sample is only marked here. With Wi-Fi the upload runs on the shared
        // TaskExecutor, so markUpload returns without waiting for it.
        if (NetworkUtils.isWifiAvailable(mContext)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    sampleSubmitter.uploadSamples();
                }
            });
        }
    }

    @Override
    public int updateLocalVirusLibrary(boolean isAuto) {
        // Returned unchanged when the Acs call throws, so callers see -2 for a failure that never
        // reached the engine's own result.
        int result = -2;
        try {
            result = mAcsEngine.updateVirusLibrary(isAuto);
            // A result of 1 clears the cloud scanner's cache, so cloud verdicts cached before the
            // library changed are not reused.
            if (result == 1) {
                mCloudEngine.clearCache();
            }
        } catch (Throwable e) {
            LogUtil.logInfo(BuildConfig.TAG, "updateLocalVirusLibrary exception : " + e.getMessage());
            SystemUtil.printThrowable(e);
            uploadAvpThrowable(e);

        }
        return result;
    }

    @Override
    public String getLocalVirusLibraryVersion() {
        // Kept as the return value when the Acs engine call throws.
        String result = "";
        try {
            result = mAcsEngine.getLocalVirusLibraryVersion();
        } catch (Throwable e) {
            LogUtil.logInfo(BuildConfig.TAG, "getLocalVirusLibraryVersion exception : " + e.getMessage());
            SystemUtil.printThrowable(e);
            uploadAvpThrowable(e);
        }
        return result;
    }

    public EnterpriseEditionAvpScanEngine(Context context) {
        // The Acs and Bde engines come from getInstance and are shared. The cloud scanner and the
        // sample submitter are created fresh for each instance.
        super(context);
        mCloudEngine = new CloudScanner();
        mAcsEngine = AcsEngine.getInstance();
        mBdeEngine = BdeEngine.getInstance();
        sampleSubmitter = new SampleSubmitter();

        // The first policy pull runs on the shared executor and only when a network is available,
        // so construction never waits on the network.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    mPolicyManager.pullServerPolicy();
                }
            }
        });
    }

    @Override
    public void init(Context context, AvpEngineParam param, Map<String, String> extraParam) {
        // Failures in the base init are logged and reported but not rethrown, so the caller gets
        // no sign that init failed.
        try {
            super.init(context, param, extraParam);
        } catch (Throwable e) {
            LogUtil.logInfo(BuildConfig.TAG, "Enterprise init exception : " + e.getMessage());
            SystemUtil.printThrowable(e);
            uploadAvpThrowable(e);
        }
    }

    @Override
    public void startScan(List<String> filePaths, IAvpScanEngineListener listener) {
        // Locks on the class object, so the setup of two scans never overlaps, even across
        // instances. The engine callbacks that follow take no lock.
        synchronized (EnterpriseEditionAvpScanEngine.class) {
            try {
                LogUtil.logDebug(BuildConfig.TAG, "==================  startScan ==========");
                // Cleared before the engine init steps because initBdeEngine and initAcsEngine
                // throw InterruptedException whenever the flag is set. Clearing it also lets an
                // instance scan again after a cancel.
                isCanceled = false;

                this.mListener = listener;
                // The cloud scanner is reset and Bde initialised before onAvpStart. A cancel
                // arriving after the flag reset makes initBdeEngine throw, and the catch below
                // then ends setup without calling the listener.
                initCloudEngine();

                initBdeEngine();

                if (null != mListener) {
                    mListener.onAvpStart();
                }

                // On Wi-Fi the library update runs synchronously before the Acs engine is
                // initialised, so a fresh library is in place before any local scan. A failure
                // here is logged and the scan goes on.
                if (NetworkUtils.isWifiAvailable(mContext)) {
                    try {
                        LogUtil.logDebug(BuildConfig.TAG, "startScan wifi is ok, auto check acs lib update ");
                        updateLocalVirusLibrary(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logDebug(BuildConfig.TAG, "startScan wifi is ok, auto check acs lib update Exception : " + e.toString());
                    }
                }

                // Runs after the update and before the policy values are copied below, so the scan
                // types and cache flag come from the freshly pulled policy.
                pullServerPolicyAndInitAcsEngine();

                deleteCacheFile();

                // Counted from the caller's list, not from the prepared list, which may differ in
                // size.
                mOriginCount = filePaths.size();
                isOrgListContainSys = isContainSystemAppByPaths(filePaths);

                // The same scan type drives both the list preparation and the cloud scanner's
                // startScan call.
                int scanType = getScanType(filePaths);
                mFilePaths = prepareScanList(scanType, filePaths, isOrgListContainSys);

                // A new list rather than clear(), so the list already handed to the previous
                // scan's onAvpFinish is left untouched.
                mFinalResult = new ArrayList<AvpScanResult>();
                mBdeScanTempMap.clear();

                mCurrentCount = 0;

                usedCache = mPolicyManager.isUsedCache();
                mCloudScanType = mPolicyManager.getCloudScanType();
                mAcsScanType = mPolicyManager.getAcsScanType();

                // Online, cloud type 1 or 3 goes to the cloud scanner and type 2 goes to Bde.
                // Offline, Acs type 0 runs Acs alone and type 1 runs Acs after an optional Bde
                // pass. With any other value no engine is started here.
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
                boolean ret = false;
                if (isNetworkAvailable) {
                    LogUtil.logInfo(BuildConfig.TAG, "startScan network is ok, do cloud scan, mCloudScanType : " + mCloudScanType);
                    if (mCloudScanType == 1
                            || mCloudScanType == 3) {
                        mCloudEngine.startScan(scanType, mFilePaths, usedCache, this);
                    }
                    // bde
                    else if (mCloudScanType == 2) {
                        mBdeEngine.scan(mFilePaths, usedCache, this);
                    }
                } else {
                    LogUtil.logInfo(BuildConfig.TAG, "startScan network is not ok, do local scan, mAcsScanType : " + mAcsScanType + " ; mFilePaths size : " + mFilePaths.size());
                    if (mAcsScanType == 0) {
                        ret = mAcsEngine.submitScan(mFilePaths, usedCache, this);
                    }
                    // 先走bde，再走本地acs
                    else if (mAcsScanType == 1) {
                        LogUtil.logInfo(BuildConfig.TAG, "startScan do local scan, mAcsScanType : " + mAcsScanType + " ; isNetworkAvailable : "
                                + NetworkUtils.isNetworkAvailable(mContext) + " ; usedCache : " + usedCache);
                        // Checked again because this branch is entered only after the earlier
                        // check failed, so Bde runs only if connectivity came back in between.
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            LogUtil.logInfo(BuildConfig.TAG, "startScan do local scan, mAcsScanType is ACS_SCAN_TYPE_WITH_BDE, , NetworkAvailable is ok, do bde scan ");
                            mBdeEngine.scan(mFilePaths, usedCache, this);
                        }
                        // Acs is submitted right after Bde is started, without waiting for
                        // onBdeFinish.
                        ret = mAcsEngine.submitScan(mFilePaths, usedCache, this);
                        LogUtil.logInfo(BuildConfig.TAG, " onCloudFinish , acs scan startScan add task : " + ret);
                    }
                }
            } catch (InterruptedException e) {
                LogUtil.logInfo(BuildConfig.TAG, "Enterprise startScan exception : " + e.getMessage());
            } catch (Throwable e) {
                LogUtil.logInfo(BuildConfig.TAG, "Enterprise startScan exception : " + e.getMessage());
                SystemUtil.printThrowable(e);
                uploadAvpThrowable(e);
            }
        }
    }

    /**
     * Records the scan mode and filter, pulls the policy when online, initialises Acs with the new
     * mode, and clears the cloud cache if either value changed. For example, mode 1 before and
     * mode 2 after clears it even if the filter stayed the same.
     */
    private void pullServerPolicyAndInitAcsEngine() throws InterruptedException {
        // old policy
        int oldAvScanMode = mPolicyManager.getAvScanMode();
        int oldAvScanFilter = mPolicyManager.getScanFilterMode();

        // pull
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mPolicyManager.pullServerPolicy();
        }

        // new policy
        int currentAvScanMode = mPolicyManager.getAvScanMode();
        int currentAvScanFilter = mPolicyManager.getScanFilterMode();

        initAcsEngine();

        LogUtil.logDebug(BuildConfig.TAG, "startScan oldAvScanMode : " + oldAvScanMode + " ; currentAvScanMode : " + currentAvScanMode);
        LogUtil.logDebug(BuildConfig.TAG, "startScan oldAvScanFilter : " + oldAvScanFilter + " ; currentAvScanFilter : " + currentAvScanFilter);

        if ((oldAvScanMode != currentAvScanMode) || (oldAvScanFilter != currentAvScanFilter)) {
            LogUtil.logDebug(BuildConfig.TAG, "startScan scanMode or scanFilter change, delete all cloud cache ");
            mCloudEngine.clearCache();
        }
    }

    private void initAcsEngine() throws InterruptedException {
        LogUtil.logDebug(BuildConfig.TAG, "==================  initAcsEngine  ======================");
        // The Acs engine gets the app cache directory and the scan mode as they stand after the
        // policy pull.
        String cachePath = mContext.getCacheDir().getAbsolutePath();
        int acsScanMode = mPolicyManager.getAvScanMode();

        // The library file's existence is only logged and never checked before initialize.
        File acsEngineFile = new File(mContext.getDir(BuildConfig.LIB_DIR, Context.MODE_PRIVATE), "libacs.so");

        LogUtil.logInfo(BuildConfig.TAG, " init acsEngineFile exist : " + acsEngineFile.exists() + " ; acsScanMode : " + acsScanMode);
        LogUtil.logDebug(BuildConfig.TAG, "==================  init engine isCanceled : " + isCanceled);
        // Checked just before initialize so a canceled scan does not start engine init. The
        // exception goes back through pullServerPolicyAndInitAcsEngine to startScan.
        if (isCanceled) {
            throw new InterruptedException("user canceled InterruptedException");
        }

        // The result is only logged, so a false value does not stop the scan from being submitted
        // to Acs later.
        boolean initResult = mAcsEngine.initialize(acsScanMode, cachePath);
        LogUtil.logInfo(BuildConfig.TAG, "init mAcsEngine initResult : " + initResult + "  ; getAcsEngineVersion : " + mAcsEngine.getEngineVersion());
    }

    private void initBdeEngine() throws InterruptedException {
        LogUtil.logDebug(BuildConfig.TAG, "================== initBdeEngine ======================");
        String cachePath = mContext.getCacheDir().getAbsolutePath();

        // The existence of this file is only logged and has no effect on Bde init.
        File acsEngineFile = new File(mContext.getDir(BuildConfig.LIB_DIR, Context.MODE_PRIVATE), "libacs.so");

        LogUtil.logInfo(BuildConfig.TAG, " init acsEngineFile exist : " + acsEngineFile.exists());
        LogUtil.logDebug(BuildConfig.TAG, "==================  init engine isCanceled : " + isCanceled);
        if (isCanceled) {
            throw new InterruptedException("user canceled InterruptedException");
        }

        // Logged only; a failed Bde init does not stop startScan.
        boolean bdeInitResult = mBdeEngine.init(cachePath);
        LogUtil.logInfo(BuildConfig.TAG, "initAcsAndBdeEngine initResult3 : " + bdeInitResult);
    }

    private void initCloudEngine() {
        LogUtil.logDebug(BuildConfig.TAG, "==================  initCloudEngine  ======================");
        File cecEngineFile = new File(mContext.getDir(BuildConfig.LIB_DIR, Context.MODE_PRIVATE), "libcec.so");

        LogUtil.logInfo(BuildConfig.TAG, "init cecEngineFile exist : " + cecEngineFile.exists());
        // The reset result is logged but not checked before the cloud scanner is used.
        boolean initResult = mCloudEngine.reset();
        LogUtil.logInfo(BuildConfig.TAG, "initCloudEngine initResult : " + initResult);
    }

    @Override
    public void cancel() {
        try {
            // Repeated calls do nothing until startScan clears the flag again. The flag is set
            // before anything is stopped, so callbacks arriving meanwhile see it and skip the
            // listener.
            if (!isCanceled) {
                isCanceled = true;

                if (null != mCloudEngine) {
                    mCloudEngine.cancelScan();
                }

                if (null != mBdeEngine) {
                    mBdeEngine.cancel();
                }

                if (null != mAcsEngine) {
                    mAcsEngine.cancelScan();
                }

                // The listener gets onAvpCancel then onAvpEnd here, so callOnFinishAndEndListener,
                // which returns early on cancel, never sends a second end.
                if (null != mListener) {
                    mListener.onAvpCancel();
                    mListener.onAvpEnd();
                }

                // Only the Acs engine is released. The cloud and Bde engines are stopped but not
                // released.
                releaseEngine();
            }
        } catch (Throwable e) {
            LogUtil.logInfo(BuildConfig.TAG, "Enterprise cancel exception : " + e.getMessage());
            SystemUtil.printThrowable(e);
            uploadAvpThrowable(e);
        }
    }

    @Override
    public void onCloudStart() {
        // Starts the clock for the first timing log in onCloudFinish.
        cloudTime = System.currentTimeMillis();
    }

    @Override
    public void onCloudFinish(List<CloudScanResult> results) {
        LogUtil.logInfo(BuildConfig.TAG, "cloud finish time  : " + (System.currentTimeMillis() - cloudTime) + " ; result size : " + (results == null ? 0 : results.size()));
        cloudTime = System.currentTimeMillis();

        List<CloudScanResult> tempResult = new ArrayList<CloudScanResult>();
        // A null list is treated as empty, so with nothing left removed every path goes on to the
        // next engine.
        if (null != results) {

            for (CloudScanResult info : results) {
                // Level 0 results are dropped and their paths stay in mFilePaths for the next
                // engine. For example, with paths [a, b, c] where only b comes back at level 2, b
                // is kept as a result and [a, c] remain to scan.
                if (info.getLevel() != 0) {
                    tempResult.add(info);
                    // remove deletes only the first matching entry, so a path listed twice keeps
                    // one copy.
                    mFilePaths.remove(info.getPath());
                }
            }
        }

        List<AvpScanResult> beforeFilteResults = convertCloudScanResultToAvpScanResult(tempResult);
        if (BuildConfig.DEBUG) {
            LogUtil.logInfo(BuildConfig.TAG, "before filter cloud result : " + beforeFilteResults.toString());

            if (null != beforeFilteResults && beforeFilteResults.size() > 0) {
                SystemUtil.appendToCacheFile(AppContext.getContext(), "cloud_before_filter", beforeFilteResults.toString());
            }
        }

        // Filtering runs before the cancel check. A scan canceled after this point returns without
        // reporting, without adding to mFinalResult and without starting another engine.
        List<AvpScanResult> afterFilteResults = filterResult(beforeFilteResults);

        if (isCanceled) {
            return;
        }

        LogUtil.logInfo(BuildConfig.TAG, "cloud finish2 time  : " + (System.currentTimeMillis() - cloudTime));
        cloudTime = System.currentTimeMillis();
        // 同步顽固木马信息
        afterFilteResults = synchoniseStubbornVirusInfo(afterFilteResults);
        LogUtil.logInfo(BuildConfig.TAG, "cloud finish3 time  : " + (System.currentTimeMillis() - cloudTime));
        cloudTime = System.currentTimeMillis();
        // 同步样本提交信息
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (isCanceled) {
                return;
            }
            afterFilteResults = synchoniseSampleWantedInfo(afterFilteResults);
            LogUtil.logInfo(BuildConfig.TAG, "cloud finish3 time  : " + (System.currentTimeMillis() - cloudTime));
            cloudTime = System.currentTimeMillis();

            if (isCanceled) {
                return;
            }

            afterFilteResults = synchoniseVirusDescription(afterFilteResults);
            LogUtil.logInfo(BuildConfig.TAG, "cloud finish4 time  : " + (System.currentTimeMillis() - cloudTime));
            cloudTime = System.currentTimeMillis();
        }

        if (BuildConfig.DEBUG) {
            LogUtil.logInfo(BuildConfig.TAG, "after filter cloud result : " + afterFilteResults.toString());

            // Debug builds write out every result whose level is neither 1 nor 0.
            for (AvpScanResult item : afterFilteResults) {
                if (item.getLevel() != 1 && item.getLevel() != 0) {
                    SystemUtil.appendToCacheFile(AppContext.getContext(), "scanviruslist", item.toString());
                }
            }

            if (null != afterFilteResults && afterFilteResults.size() > 0) {
                SystemUtil.appendToCacheFile(AppContext.getContext(), "cloud_after_filter", afterFilteResults.toString());
            }
        }

        // 回调处理结果
        LogUtil.logInfo(BuildConfig.TAG, "cloud finish5 time  : " + (System.currentTimeMillis() - cloudTime));
        cloudTime = System.currentTimeMillis();
        // This may mask system-app entries in place. The same objects are then added to
        // mFinalResult, so onAvpFinish sees the masked versions.
        callOnProgressListener(afterFilteResults);

        LogUtil.logInfo(BuildConfig.TAG, "cloud finish6 time  : " + (System.currentTimeMillis() - cloudTime));
        cloudTime = System.currentTimeMillis();

        mFinalResult.addAll(afterFilteResults);

        LogUtil.logInfo(BuildConfig.TAG, " onCloudFinish mFilePaths size : " + mFilePaths.size() + " ; mCloudScanType : " + mCloudScanType + " ; mAcsScanType : " + mAcsScanType+ " ; mFinalResult size : " + mFinalResult.size());

        // Leftover paths are routed by cloud type: type 3 goes to Bde when online and to Acs
        // otherwise, and type 1 goes by Acs type. An empty list ends the scan right away.
        if (mFilePaths.size() > 0) {
            try {
                boolean ret;
                LogUtil.logInfo(BuildConfig.TAG, " onCloudFinish , mFilePaths :  " + mFilePaths.toString());
                if (mCloudScanType == 3) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        LogUtil.logInfo(BuildConfig.TAG, " CLOUD_SCAN_TYPE_CLOUD_WITH_BDE onCloudFinish , net is ok, do bde scan ");
                        // With cloud type 3, onBdeFinish takes its chained branch, reports Bde's
                        // flagged paths and sends whatever is still left to Acs.
                        mBdeEngine.scan(mFilePaths, usedCache, this);
                    } else {
                        ret = mAcsEngine.submitScan(mFilePaths, usedCache, this);
                        LogUtil.logInfo(BuildConfig.TAG, " CLOUD_SCAN_TYPE_CLOUD_WITH_BDE onCloudFinish , net is not ok, do acs scan directly, ret : " + ret);
                    }
                } else if (mCloudScanType == 1) {
                    LogUtil.logInfo(BuildConfig.TAG, " CLOUD_SCAN_TYPE_PURE_CLOUD mAcsScanType : " + mAcsScanType);
                    if (mAcsScanType == 0) {
                        ret = mAcsEngine.submitScan(mFilePaths, usedCache, this);
                    }
                    // 先走bde，再走本地acs
                    else if (mAcsScanType == 1) {
                        LogUtil.logInfo(BuildConfig.TAG, "CLOUD_SCAN_TYPE_PURE_CLOUD onCloudFinish do local scan, mAcsScanType : " + mAcsScanType + " ; isNetworkAvailable : " + NetworkUtils.isNetworkAvailable(mContext));
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            mBdeEngine.scan(mFilePaths, usedCache, this);
                        }

                        ret = mAcsEngine.submitScan(mFilePaths, usedCache, this);
                        LogUtil.logInfo(BuildConfig.TAG, " onCloudFinish , acs scan startScan add task : " + ret + " ;  mFilePaths : " + mFilePaths.size());
                    }
                }
            } catch (InterruptedException e) {
                LogUtil.logInfo(BuildConfig.TAG, e.getMessage());
            }
        } else {
            // Every path was flagged by the cloud scanner, so no local engine is needed.
            callOnFinishAndEndListener();
        }
    }

    /**
     * Shared end step for the cloud, Bde and Acs flows. When the caller's list held no system
     * apps, system-app entries are removed from the final list before it is reported.
     */
    private void callOnFinishAndEndListener() {
        if (!isOrgListContainSys) {
            LogUtil.logInfo(BuildConfig.TAG, "callOnFinishAndEndListener before remove mFinalResult size : " + mFinalResult.size());
            mFinalResult = removeAllSystemApp(mFinalResult);
            LogUtil.logInfo(BuildConfig.TAG, "callOnFinishAndEndListener after remove mFinalResult size : " + mFinalResult.size());
        }

        // Without a listener the engine is still released. When canceled, the method returns
        // before releaseEngine, and cancel has already made that call itself.
        if (null != mListener) {
            if (isCanceled) {
                return;
            }

            mListener.onAvpFinish(mFinalResult);
            mListener.onAvpEnd();
        }
        releaseEngine();
    }

    private void callOnProgressListener(List<AvpScanResult> totalResult) {
        // Delivers each result in order with a running index. A cancel seen midway returns at once
        // and leaves the rest undelivered.
        for (AvpScanResult info : totalResult) {
            // isOrgListContainSys=true表示传入名单中包含系统应用，否则不包含系统应用
            long callOnProgressTime = System.currentTimeMillis();
            // Entries on addedSysList are masked when the caller asked for system apps and the
            // scan region is not 4, and left as they are when it is 4.
            if (isOrgListContainSys) {
                if (addedSysList != null && addedSysList.contains(info.getPath())) {
                    LogUtil.logInfo(BuildConfig.TAG, "callOnProgressListener  time  : " + (System.currentTimeMillis() - callOnProgressTime));
                    callOnProgressTime = System.currentTimeMillis();
                    // 判断服务器是否显示系统应用的真实结果，不显示则屏蔽结果
                    if (mPolicyManager.getScanRegion() != 4) {
                        LogUtil.logInfo(BuildConfig.TAG, "callOnProgressListener server not display system app real result, old info : " + info.toString());
                        // Masking example: a system-app result at level 3 with threats A and B
                        // becomes level 1 with no threats, no sample-wanted or stubborn flag, and
                        // a filtered JSON built from level 1 and [A, B].
                        info.setLevel(1);

                        List<AvpThreatInfo> threatInfos = info.getThreatInfos();
                        // The names are collected before the threat list is cleared, so the
                        // filtered JSON still carries them.
                        List<String> virusNames = new ArrayList<String>();
                        if (null != threatInfos) {
                            for (AvpThreatInfo threatInfo : threatInfos) {
                                virusNames.add(threatInfo.getName());
                            }
                            threatInfos.clear();
                        }

                        info.setSampleWanted(false);
                        info.setStubbornVirus(false);

                        info.setFilteredJson(info.getLevel(), virusNames);

                        LogUtil.logInfo(BuildConfig.TAG, "callOnProgressListener server not display system app real result, new info : " + info.toString());
                    } else {
                        LogUtil.logInfo(BuildConfig.TAG, "callOnProgressListener server display system app real result info : " + info.toString());
                    }
                }
                LogUtil.logInfo(BuildConfig.TAG, "callOnProgressListener  time1  : " + (System.currentTimeMillis() - callOnProgressTime));
            } else // 如果传入名单中不包含系统名单，如果是系统应用，则不显示
            {

                // When the caller's list had no system apps, system-app results are skipped and
                // mCurrentCount is not raised for them.
                if (addedSysList != null && addedSysList.contains(info.getPath())) {
                    LogUtil.logInfo(BuildConfig.TAG, "callOnProgressListener origin list not has system app, skip this info : " + info.toString());
                    continue;
                }
            }

            if (null != mListener) {
                if (isCanceled) {
                    return;
                }

                // The first delivered item with 3 original paths arrives as index 0 of total 2.
                mListener.onAvpProgress(mCurrentCount, mOriginCount - 1, info);
            }
            // Raised even without a listener, so the index keeps counting every result that was
            // not skipped.
            mCurrentCount += 1;
        }
    }

    /**
     * Empty: the scan flow is driven by onCloudFinish, and cancel notifies the listener itself.
     */
    @Override
    public void onCloudCancel() {

    }

    @Override
    public void onCloudEnd() {

    }

    /**
     * Empty: Acs results are handled per file in onAcsProgress and the scan ends in onAcsFinish.
     */
    @Override
    public void onAcsStart() {

    }

    @Override
    public void onAcsProgress(int curIndex, int totalNum, ScanResult acsResult) {
        // With no listener the result is discarded and not even added to mFinalResult.
        if (null != mListener) {
            AvpScanResult avpResult = convertAcsScanResultToAvpScanResult(acsResult);
            if (BuildConfig.DEBUG) {
                LogUtil.logInfo(BuildConfig.TAG, "before filter local avpResult : " + avpResult.toString());
                SystemUtil.appendToCacheFile(mContext, "local_before_filter", avpResult.toString());
            }

            // 本地判断过滤结果
            if (mAcsScanType  == 1) {
                if (avpResult.getLevel() == 1 || avpResult.getLevel() == 0) {
                    AvpScanResult bdeInfo = mBdeScanTempMap.get(avpResult.getPath());
                    LogUtil.logInfo(BuildConfig.TAG, " ON_PROGRESS before bde process, avpResult path : " + avpResult.getPath() + " ; level : " + avpResult.getLevel() + " ; toString : " + avpResult.toString());
                    if (null != bdeInfo) {
                        if (BuildConfig.DEBUG) {
                            SystemUtil.appendToCacheFile(mContext, "bde_scan_result", bdeInfo.toString());
                        }
                        if (bdeInfo.getLevel() == 1 || bdeInfo.getLevel() == 0) {
                            // 过滤结果
                        } else {
                            // 敏感行为替换敏感优化结果
                            if (BuildConfig.DEBUG) {
                                SystemUtil.appendToCacheFile(mContext, "local_before_filter", bdeInfo.toString());
                            }
                            LogUtil.logInfo(BuildConfig.TAG, " ON_PROGRESS bdeInfo path : " + bdeInfo.getPath() + " ; level : " + bdeInfo.getLevel() + " ; toString : " + bdeInfo.toString());
                            avpResult = bdeInfo;
                            LogUtil.logInfo(BuildConfig.TAG, " ON_PROGRESS bde replace avpResult path : " + avpResult.getPath() + " ; level : " + avpResult.getLevel() + " ; toString : " + bdeInfo.toString());
                        }
                    }
                }
                LogUtil.logInfo(BuildConfig.TAG, " ON_PROGRESS final avpResult path : " + avpResult.getPath() + " ; level : " + avpResult.getLevel());
            }

            // The filtered result goes into mFinalResult before the sync steps, which work on
            // progressList.
            AvpScanResult afterFilteResult = filterSingleResult(avpResult);
            mFinalResult.add(afterFilteResult);
            List<AvpScanResult> progressList = new ArrayList<AvpScanResult>();
            progressList.add(afterFilteResult);
            int scanRegion = mPolicyManager.getScanRegion();
            LogUtil.logInfo(BuildConfig.TAG, " onAcsProgress isOrgListContainSys : " + isOrgListContainSys + " ; scanRegion : " + scanRegion);
            // 如果返回结果是系统应用，同时传入名单中存在系统应用，同时不显示系统应用的结果，则直接回调
            if (addedSysList != null && addedSysList.contains(afterFilteResult.getPath())) {
                if (isOrgListContainSys && scanRegion == 4) {
                    progressList = synchoniseStubbornVirusInfo(progressList);
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        progressList = synchoniseSampleWantedInfo(progressList);
                        progressList = synchoniseVirusDescription(progressList);
                    }
                }
            } else {
                progressList = synchoniseStubbornVirusInfo(progressList);
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    progressList = synchoniseSampleWantedInfo(progressList);
                    progressList = synchoniseVirusDescription(progressList);
                }
            }

            if (BuildConfig.DEBUG) {
                LogUtil.logInfo(BuildConfig.TAG, "after filter local avpResult : " + progressList.toString());
                if (afterFilteResult.getLevel() != 1 && afterFilteResult.getLevel() != 0) {
                    SystemUtil.appendToCacheFile(mContext, "scanviruslist", progressList.toString());
                }

                SystemUtil.appendToCacheFile(mContext, "local_after_filter", progressList.toString());
            }

            // Goes through callOnProgressListener so the same system-app masking and skipping
            // rules apply as for cloud and Bde results.
            callOnProgressListener(progressList);
        }
    }

    @Override
    public void onAcsFinish(List<ScanResult> acsResults) {
        // The list is ignored because each Acs result was already added in onAcsProgress.
        callOnFinishAndEndListener();
    }

    @Override
    public void onAcsCancel() {

    }

    @Override
    public void onAcsEnd() {

    }

    private void releaseEngine() {
        // Release is skipped when the engine already reports STATE_NOT_WORKING, so calls from both
        // cancel and the finish path do not release it twice.
        if (null != mAcsEngine && mAcsEngine.getState() != ScanEngine.ScanState.STATE_NOT_WORKING) {
            if (BuildConfig.DEBUG) {
                LogUtil.logDebug(BuildConfig.TAG, "==================  release engine  ======================");
            }
            mAcsEngine.release();
        }
    }

    @Override
    public void onBdeStart() {

    }

    @Override
    public void onBdeFinish(List<BdeScanResult> results) {
        // As in onCloudFinish, level 0 results are dropped and the paths of the others are
        // collected for removal.
        List<BdeScanResult> tempResult = new ArrayList<BdeScanResult>();
        List<String> toRemovedList = new ArrayList<String>();
        for (BdeScanResult info : results) {
            if (info.getLevel() != 0) {
                tempResult.add(info);
                toRemovedList.add(info.getPath());
            }
        }

        List<AvpScanResult> beforeFilteResults = convertBdeScanResultToAvpScanResult(tempResult);
        LogUtil.logInfo(BuildConfig.TAG, " onBdeFinish mAcsScanType : " + mAcsScanType);
        LogUtil.logInfo(BuildConfig.TAG, " onBdeFinish mCloudScanType : " + mCloudScanType);
        // With both types at 1, Bde results are only stored for onAcsProgress. Nothing is reported
        // and the scan is not advanced, because Acs is already running on the same paths.
        if (mAcsScanType == 1 && mCloudScanType == 1) {
            mBdeScanTempMap.clear();
            if (null != beforeFilteResults) {
                for (AvpScanResult info : beforeFilteResults) {
                    mBdeScanTempMap.put(info.getPath(), info);
                }
            }
        } else if (mCloudScanType == 2 || mCloudScanType == 3) {
            if (BuildConfig.DEBUG) {
                LogUtil.logInfo(BuildConfig.TAG, "before filter cloud result : " + beforeFilteResults.toString());

                if (null != beforeFilteResults && beforeFilteResults.size() > 0) {
                    SystemUtil.appendToCacheFile(AppContext.getContext(), "cloud_before_filter", beforeFilteResults.toString());
                }
            }

            // The network syncs after this have no cancel checks, unlike onCloudFinish.
            List<AvpScanResult> afterFilteResults = filterResult(beforeFilteResults);
            afterFilteResults = synchoniseStubbornVirusInfo(afterFilteResults);

            if (NetworkUtils.isNetworkAvailable(mContext)) {
                afterFilteResults = synchoniseSampleWantedInfo(afterFilteResults);
                afterFilteResults = synchoniseVirusDescription(afterFilteResults);
            }

            if (BuildConfig.DEBUG) {
                LogUtil.logInfo(BuildConfig.TAG, "after filter cloud result : " + afterFilteResults.toString());

                for (AvpScanResult item : afterFilteResults) {
                    if (item.getLevel() != 1 && item.getLevel() != 0) {
                        SystemUtil.appendToCacheFile(AppContext.getContext(), "scanviruslist", item.toString());
                    }
                }

                if (null != afterFilteResults && afterFilteResults.size() > 0) {
                    SystemUtil.appendToCacheFile(AppContext.getContext(), "cloud_after_filter", afterFilteResults.toString());
                }
            }

            callOnProgressListener(afterFilteResults);

            // 把结果加入到mFinalResult
            mFinalResult.addAll(afterFilteResults);

            // removeAll drops every occurrence of a flagged path, unlike the single remove in
            // onCloudFinish.
            mFilePaths.removeAll(toRemovedList);

            LogUtil.logInfo(BuildConfig.TAG, " onBdeFinish mFilePaths size : " + mFilePaths.size() + " ; mCloudScanType : " + mCloudScanType);
            // Paths Bde did not flag go to Acs, whose onAcsFinish ends the scan. If none are left,
            // the scan ends here.
            if (mFilePaths.size() > 0) {
                boolean ret = mAcsEngine.submitScan(mFilePaths, usedCache, this);
                LogUtil.logInfo(BuildConfig.TAG, " onBdeFinish , acs scan startScan add task : " + ret);
            } else {
                callOnFinishAndEndListener();
            }
        }
    }

    @Override
    public void onBdeCancel() {

    }

    @Override
    public void onBdeEnd() {

    }

    private AvpScanResult convertAcsScanResultToAvpScanResult(ScanResult acsScanResult) {
        // Copies level, path and JSON, then each threat field by field into the AVP model.
        AvpScanResult avpResult = new AvpScanResult();
        avpResult.setLevel(acsScanResult.getLevel());
        avpResult.setPath(acsScanResult.getPath());
        avpResult.setJsonResult(acsScanResult.getJsonResult());

        List<AvpThreatInfo> avpThreatInfos = new ArrayList<AvpThreatInfo>();
        // When the source has no threat list, the result's threat list is left unset rather than
        // set to an empty list.
        if (null != acsScanResult.getThreatInfos()) {

            for (AcsThreatInfo ascThreatInfo : acsScanResult.getThreatInfos()) {
                AvpThreatInfo avpThreatInfo = new AvpThreatInfo();

                avpThreatInfo.setName(ascThreatInfo.getName());
                avpThreatInfo.setRating(ascThreatInfo.getRating());
                avpThreatInfo.setRisks(ascThreatInfo.getRisks());
                avpThreatInfo.setPrivacies(ascThreatInfo.getPrivacies());
                avpThreatInfo.setActions(ascThreatInfo.getActions());
                avpThreatInfo.setStyles(ascThreatInfo.getStyles());
                avpThreatInfo.setBehaviors(ascThreatInfo.getBehaviors());

                avpThreatInfos.add(avpThreatInfo);
            }

            avpResult.setThreatInfos(avpThreatInfos);
        }

        return avpResult;
    }

    private List<AvpScanResult> convertCloudScanResultToAvpScanResult(List<CloudScanResult> cloudResults) {
        // A null input gives an empty list, and the output keeps the input order one-to-one.
        List<AvpScanResult> avpResults = new ArrayList<AvpScanResult>();

        if (null != cloudResults) {
            for (int i = 0; i < cloudResults.size(); i++) {
                CloudScanResult cloudResult = cloudResults.get(i);
                AvpScanResult avpResult = new AvpScanResult();
                avpResult.setLevel(cloudResult.getLevel());
                avpResult.setPath(cloudResult.getPath());
                avpResult.setJsonResult(cloudResult.getJsonResult());

                List<AvpThreatInfo> avpThreatInfos = new ArrayList<AvpThreatInfo>();
                if (null != cloudResult.getThreatInfos()) {
                    for (CloudThreatInfo cloudThreatInfo : cloudResult.getThreatInfos()) {
                        AvpThreatInfo avpThreatInfo = new AvpThreatInfo();

                        avpThreatInfo.setName(cloudThreatInfo.getName());
                        avpThreatInfo.setRating(cloudThreatInfo.getRating());
                        avpThreatInfo.setRisks(cloudThreatInfo.getRisks());
                        avpThreatInfo.setPrivacies(cloudThreatInfo.getPrivacies());
                        avpThreatInfo.setActions(cloudThreatInfo.getActions());
                        avpThreatInfo.setStyles(cloudThreatInfo.getStyles());
                        avpThreatInfo.setBehaviors(cloudThreatInfo.getBehaviors());

                        avpThreatInfos.add(avpThreatInfo);
                    }

                    avpResult.setThreatInfos(avpThreatInfos);
                }

                avpResults.add(avpResult);
            }
        }

        return avpResults;
    }

    private List<AvpScanResult> convertBdeScanResultToAvpScanResult(List<BdeScanResult> bdeResults) {
        // Same mapping as the cloud converter, applied to Bde results; a null input gives an empty
        // list.
        List<AvpScanResult> avpResults = new ArrayList<AvpScanResult>();

        if (null != bdeResults) {
            for (int i = 0; i < bdeResults.size(); i++) {
                BdeScanResult bdeResult = bdeResults.get(i);
                AvpScanResult avpResult = new AvpScanResult();
                avpResult.setLevel(bdeResult.getLevel());
                avpResult.setPath(bdeResult.getPath());
                avpResult.setJsonResult(bdeResult.getJsonResult());

                List<AvpThreatInfo> avpThreatInfos = new ArrayList<AvpThreatInfo>();
                if (null != bdeResult.getThreatInfos()) {

                    for (BdeThreatInfo bdeThreatInfo : bdeResult.getThreatInfos()) {
                        AvpThreatInfo avpThreatInfo = new AvpThreatInfo();

                        avpThreatInfo.setName(bdeThreatInfo.getName());
                        avpThreatInfo.setRating(bdeThreatInfo.getRating());
                        avpThreatInfo.setRisks(bdeThreatInfo.getRisks());
                        avpThreatInfo.setPrivacies(bdeThreatInfo.getPrivacies());
                        avpThreatInfo.setActions(bdeThreatInfo.getActions());
                        avpThreatInfo.setStyles(bdeThreatInfo.getStyles());
                        avpThreatInfo.setBehaviors(bdeThreatInfo.getBehaviors());

                        avpThreatInfos.add(avpThreatInfo);
                    }

                    avpResult.setThreatInfos(avpThreatInfos);
                }

                avpResults.add(avpResult);
            }
        }

        return avpResults;
    }

    @Override
    public List<AvpVulnRisk> vulnScanOs() throws AvpUnSupportException {
        // Throws AvpUnSupportException above API 22 (LOLLIPOP_MR1), so the scan runs only on API
        // 22 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            throw new AvpUnSupportException("vulnScanOs is only useful below android 6.0, your current version is : " + Build.VERSION.SDK_INT);
        }

        final List<AvpVulnRisk> risks = new ArrayList<AvpVulnRisk>();
        try {
            VulnScanEngine vulnEngine = VulnScanEngine.getInstance(mContext);
            final File file = new File(mContext.getDir(BuildConfig.LIB_DIR, Context.MODE_PRIVATE), "libcork.so");
            // The engine is initialised with the libcork.so path on every call. On failure, the
            // risks collected so far are returned.
            vulnEngine.initEngine(file.getAbsolutePath());

            List<VulnerabilityInfo> inners = vulnEngine.getVulnRisks();
            for (VulnerabilityInfo inner : inners) {
                AvpVulnRisk risk = new AvpVulnRisk(inner.getName(), inner.getVulnId());
                risks.add(risk);
            }
        } catch (Throwable e) {
            LogUtil.logInfo(BuildConfig.TAG, "vulnScanOs exception : " + e.getMessage());
            SystemUtil.printThrowable(e);
            uploadAvpThrowable(e);
        }
        return risks;
    }

    @Override
    public int vulnScanApk(String path) throws AvpUnSupportException {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            throw new AvpUnSupportException("vulnScanApk is only useful below android 6.0, your current version is : " + Build.VERSION.SDK_INT);
        }

        // Returned when the engine init or scan throws.
        int result = -1;
        try {
            VulnScanEngine vulnEngine = VulnScanEngine.getInstance(mContext);
            final File file = new File(mContext.getDir(BuildConfig.LIB_DIR, Context.MODE_PRIVATE), "libcork.so");
            vulnEngine.initEngine(file.getAbsolutePath());
            result = vulnEngine.scanApk(path);
        } catch (Throwable e) {
            LogUtil.logInfo(BuildConfig.TAG, "vulnScanApk exception : " + e.getMessage());
            SystemUtil.printThrowable(e);
            uploadAvpThrowable(e);
        }
        return result;
    }

    @Override
    public List<AvpThreatInfo> getThreatInfoDetail(List<AvpThreatInfo> infos) {
        // Null or empty input returns an empty list without asking the cloud scanner.
        List<AvpThreatInfo> result = new ArrayList<AvpThreatInfo>();

        if (null != infos && infos.size() > 0) {
            try {
                // The list is copied but its objects are not, so descriptions are also written
                // into the caller's AvpThreatInfo objects.
                result.addAll(infos);

                List<String> virusNames = new ArrayList<String>();

                for (AvpThreatInfo info : result) {
                    // Each name is queried once; for example, threats named [X, X, Y] produce the
                    // query [X, Y].
                    if (!virusNames.contains(info.getName())) {
                        virusNames.add(info.getName());
                    }
                }

                if (null != mCloudEngine) {
                    List<ThreatDescription> threatDesList = mCloudEngine.queryThreatInfos(virusNames, true);
                    LogUtil.logInfo(BuildConfig.TAG, "getThreatInfoDetail virusNames : " + virusNames.toString() + " ; threatDesList size : " + (null == threatDesList ? 0 : threatDesList.size()));
                    if (null != threatDesList) {
                        // Each returned description is written to every entry with the same name,
                        // and entries with an empty name are skipped.
                        for (ThreatDescription inner : threatDesList) {
                            // 找到名称一致的云查返回结果更新结果集
                            for (AvpThreatInfo out : result) {
                                LogUtil.logInfo(BuildConfig.TAG, "getThreatInfoDetail raw out " + out.toString());
                                if (!TextUtils.isEmpty(out.getName())) {
                                    if (out.getName().equals(inner.getName())) {
                                        out.setDescription("" + inner.getDescription());
                                    }
                                }
                                LogUtil.logInfo(BuildConfig.TAG, "getThreatInfoDetail result out " + out.toString());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil.logInfo(BuildConfig.TAG, "getThreatInfoDetail exception : " + e.getMessage());
                SystemUtil.printThrowable(e);
                uploadAvpThrowable(e);
            }
        }

        return result;
    }

    /**
     * **********扫描结果同步顽固木马信息**************************
     */
    public List<AvpScanResult> synchoniseStubbornVirusInfo(List<AvpScanResult> params) {
        // Only the list is copied; setStubbornVirus is called on the caller's result objects. A
        // result is marked when any of its threat names gets a non-empty operations array from the
        // Acs engine, and a result already marked is never cleared here.
        LogUtil.logInfo(PolicyConstants.TAG, "===========synchoniseStubbornVirusInfo==========");
        List<AvpScanResult> results = new ArrayList<AvpScanResult>();
        results.addAll(params);

        for (AvpScanResult info : results) {
            if (null != info.getThreatInfos() && info.getThreatInfos().size() > 0) {
                for (AvpThreatInfo avpThreatInfo : info.getThreatInfos()) {
                    String[] ops = mAcsEngine.getOperations(avpThreatInfo.getName());
                    if (null != ops && ops.length > 0) {
                        LogUtil.logInfo(PolicyConstants.TAG, "synchoniseStubbornVirusInfo set stubbornVirus name : " + avpThreatInfo.getName() + " ; ops : " + Arrays.asList(ops));
                        info.setStubbornVirus(true);
                        LogUtil.logInfo(PolicyConstants.TAG, "synchoniseStubbornVirusInfo set info : " + info.toString());
                        // One matching threat is enough to mark the result, so the remaining
                        // threats are not looked up.
                        break;
                    }
                }
            }
        }

        return results;
    }

    /**
     * 上报所有扫描结果
     *
     * @param mshowResult 扫描结果
     */
    public void uploadAllResultForReplay(final List<AvpScanResult> mshowResult) {

        // A feedback switch of 0 sends nothing. Any other value creates a new RelayUploader that
        // sends the given results with the current local library version.
        if (mPolicyManager.getScanFeedbackSwitch() == 0) {
            LogUtil.logInfo(BuildConfig.TAG, "=== uploadAllResultForReplay === sfb == 0  not Callback Scan result");
        } else {
            RelayUploader relayUploader = new RelayUploader();
            relayUploader.relayResults(mshowResult, mAcsEngine.getLocalVirusLibraryVersion());
        }
    }
}
