/*
 * Runs one shared malware-scanning engine around the native AcsNative library. getInstance builds
 * it once, which starts a background scan thread and, when the network is up and no earlier
 * pre-update was recorded, schedules a library update. Callers are expected to call initialize
 * before scanning. submitScan wraps file lists in ScanTask objects and queues them, and the scan
 * thread takes them one at a time in submission order. Every native call here is made while
 * holding the AcsNative class lock, so scans, updates, version queries and release never overlap
 * in native code.
 */
package com.baidu.security.engine.scan;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.config.AppContext;
import com.baidu.security.engine.acs.ScanEngine;
import com.baidu.security.engine.acs.ScanListener;
import com.baidu.security.engine.cache.ScanCacheManager;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.engine.config.EngineConfig;
import com.baidu.security.engine.model.EngineModel;
import com.baidu.security.engine.model.ScanResult;
import com.baidu.security.engine.model.ThreatInfoConverter;
import com.baidu.security.engine.acs.update.AcsLibUpdateRequest;
import com.baidu.security.engine.acs.update.UpdateChecker;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcsEngine implements ScanEngine {

    /**
     * Created lazily by getInstance under the AcsEngine class lock; the constructor starts a
     * thread and schedules an update, so it should run once.
     */
    private static AcsEngine instance = null;

    /**
     * initialize replaces this with a fresh instance; tasks already queued keep the instance they
     * were built with.
     */
    private AcsNative acsNative;
    /**
     * Holds ScanTask objects, which compare by creation order, so take returns the oldest pending
     * task first.
     */
    private PriorityBlockingQueue<Object> taskQueue = new PriorityBlockingQueue<Object>();


    /**
     * Volatile because the scan thread writes it while callers read it through getState.
     */
    private volatile ScanEngine.ScanState state = ScanEngine.ScanState.STATE_NOT_WORKING;
    /**
     * Loop condition of the scan thread; this class only reads it after the initial true.
     */
    private volatile boolean running = true;

    /**
     * The task the scan thread is running, or null between tasks; cancelScan uses it to stop the
     * running scan.
     */
    private ScanTask currentTask;

    private ScanCacheManager resultCache;
    private Context appContext;
    private EngineConfig settings;

    private AcsEngine() {
        // initialize members
        resultCache = ScanCacheManager.getInstance();
        appContext = AppContext.getContext();
        settings = new EngineConfig(appContext);
        // Field initializers, including scanThread, have already run by this point, so the thread
        // exists and starts consuming queued tasks as soon as the singleton does.
        if (!scanThread.isAlive()) {
            scanThread.start();
        }

        /**
         * 1 init acsNative
         * 2 init default engine version and lib path
         */
        synchronized (AcsNative.class) {
            LogUtil.logDebug(EngineConstants.LOG_TAG, "AcsEngine constructor AcsNative ");
            acsNative = new AcsNative();
            String acsLibPath = settings.getLocalLibPath();
            EngineModel engineModel = new EngineModel();
            engineModel.setEngineVName(acsNative.acsVersion());
            // The lib name is set to the local library path, not to a version string.
            engineModel.setLibVName(acsLibPath);
            this.resultCache.saveEngineModel(engineModel);
            LogUtil.logDebug(EngineConstants.LOG_TAG, "AcsEngine constructor engineModel : " + engineModel.toString());
        }

        // if network is available and no update was done yet, check acs lib update.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the update starts, so a failure inside updateVirusLibrary
                // does not leave it unset.
                if (NetworkUtils.isNetworkAvailable(appContext) && !settings.isPreUpdate()) {
                    settings.setPreUpdate(true);
                    updateVirusLibrary(true);
                }
            }
        });
    }

    /**
     * Double-checked: once the instance exists, the unsynchronized null test skips the lock.
     */
    public static AcsEngine getInstance() {
        if (null == instance) {
            synchronized (AcsEngine.class) {
                if (null == instance) {
                    instance = new AcsEngine();
                }
            }
        }
        return instance;
    }

    public ScanEngine.ScanState getState() {
        return state;
    }

    /**
     * Only queues the task and returns true; scanning happens later on the scan thread, and
     * results arrive through the listener. Returns false only when there is no native instance.
     */
    public boolean submitScan(List<String> filePaths, boolean isUsedCache, ScanListener listener) {
        if (acsNative == null) {
            return false;
        }
        ScanTask task = new ScanTask(acsNative, filePaths, isUsedCache, listener);
        taskQueue.add(task);
        return true;
    }

    /**
     * The scan thread has already taken the running task from the queue, so the task's cancel call
     * is what stops it: it sets the flag and fires onAcsCancel, and runScan throws at its next
     * check.
     */
    public synchronized void cancelScan() {
        if (currentTask != null) {
            taskQueue.remove(currentTask);
            currentTask.cancel();
        }
    }

    /**
     * Runs the update check under the AcsEngine class lock so two checks never overlap, and
     * returns the checker's state unchanged. Only when that state is 1 does it re-initialize the
     * native engine, store the new engine version and library path, and clear cached scan results.
     */
    public int updateVirusLibrary(boolean isAuto) {
        int updateState;
        synchronized (AcsEngine.class) {
            UpdateChecker updateChecker = new UpdateChecker();
            AcsLibUpdateRequest requst = new AcsLibUpdateRequest(isAuto);
            updateState = updateChecker.checkLibUpdate(requst);
            LogUtil.logDebug(EngineConstants.LOG_TAG, "updateLocalVirusLibrary updateState  : " + updateState);
        }
        if (1 == updateState) {
            String acsLibPath = settings.getLocalLibPath();
            // update the memory engine version and engine lib path
            EngineModel engineModel = new EngineModel();
            synchronized (AcsNative.class) {
                acsNative.acsInitialize(appContext.getCacheDir().getAbsolutePath());
                acsNative.acsCertValidate();
                engineModel.setEngineVName(acsNative.acsVersion());
                engineModel.setLibVName(acsLibPath);
            }
            resultCache.saveEngineModel(engineModel);

            LogUtil.logDebug(EngineConstants.LOG_TAG, "AcsEngine updateLocalVirusLibrary success, update acs engine table : "
                    + engineModel.toString());

            // clean old local scan history and cloud cache
            LogUtil.logDebug(EngineConstants.LOG_TAG, "updateLocalVirusLibrary success, delete all old localscan history and cloud cache");
            // Cached results came from the older library; without this, ScanTask would keep
            // returning them for cached paths.
            resultCache.clearCache();
        }
        return updateState;
    }

    public String getLocalVirusLibraryVersion() {
        String libVersionName = settings.getLocalLibVersionName();
        LogUtil.logDebug(EngineConstants.LOG_TAG, "getLocalVirusLibraryVersion libVersionName : " + libVersionName);
        return libVersionName;
    }

    /**
     * Prefers the version stored in the cache and asks the native engine only when that is empty,
     * re-initializing first as every native call here does. With no native instance and an empty
     * stored name, the stored value is returned as is.
     */
    public String getEngineVersion() {
        String engineVersion;
        EngineModel engineModel = resultCache.loadEngineModel();
        if (TextUtils.isEmpty(engineModel.getEngineVName()) && acsNative != null) {
            synchronized (AcsNative.class) {
                acsNative.acsInitialize(appContext.getCacheDir().getAbsolutePath());
                acsNative.acsCertValidate();
                engineVersion = acsNative.acsVersion();
            }
        } else {
            engineVersion = engineModel.getEngineVName();
        }
        return engineVersion;
    }

    /**
     * Returns null when there is no native instance; otherwise re-initializes and validates before
     * the static lookup.
     */
    public String[] getOperations(String virusName) {
        synchronized (AcsNative.class) {
            if (acsNative == null) {
                return null;
            }
            acsNative.acsInitialize(appContext.getCacheDir().getAbsolutePath());
            acsNative.acsCertValidate();
            return AcsNative.dfcGetOperations(virusName);

        }
    }

    /**
     * Brings the native engine up in this order: load check, temp-file cleanup, acsInitialize,
     * acsSetMode, acsSetFilter, then loading the signature library with acsUpdateDatabase. Each
     * failing step returns false, and failures after acsInitialize also call acsRelease. Only full
     * success sets state to idle. The InitResult codes are only logged.
     */
    public boolean initialize(int scanMode, String cacheDir) {
        LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize scanMode  : " + scanMode);
        synchronized (AcsNative.class) {
            boolean isInitSuccess = false;
            String acsLibPath = settings.getLocalLibPath();
            LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize load acs lib path : " + acsLibPath);
            // With no downloaded library recorded, falls back to init.tgs in the app's private ACS
            // directory.
            if (TextUtils.isEmpty(acsLibPath)) {
                acsLibPath = new File(appContext.getDir(EngineConstants.ACS_DIR, Context.MODE_PRIVATE), "init.tgs").getAbsolutePath();
                LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acs lib not update yet, use default init.tg " + acsLibPath);
            }

            ScanEngine.InitResult initializeResultCode;
            LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize mEngineState : " + state);
            // A fresh native instance; AcsNative.sIsInitFail then tells whether the native library
            // loaded.
            acsNative = new AcsNative();
            if (AcsNative.sIsInitFail) {
                // the native library failed to load
                initializeResultCode = ScanEngine.InitResult.FAIL_ENGINE_ERROR;
                LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize AcsNative.sIsInitFail step : " + initializeResultCode);
                return isInitSuccess;
            }

            // delete leftover temp dex files in the cache dir
            File cacheDirFile = new File(cacheDir);
            // cacheDir must be an existing directory; a missing path or a plain file aborts.
            if (!cacheDirFile.isDirectory()) {
                initializeResultCode = ScanEngine.InitResult.FAIL_ENGINE_ERROR;
                LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize cacheDir step : " + initializeResultCode);
                return isInitSuccess;
            }

            File[] tempFiles = cacheDirFile.listFiles();
            if (tempFiles != null) {
                for (File file : tempFiles) {
                    // Only direct children of cacheDir are matched, and the result of each delete
                    // is ignored.
                    if (file.getName().contains("acs-temp-dex")) {
                        file.delete();
                    }
                }
            }

            /****************  acsInitialize  ****************/

            int initResult = acsNative.acsInitialize(cacheDirFile.getAbsolutePath());
            acsNative.acsCertValidate();
            LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsInitialize initResult : " + initResult);
            // Any nonzero native return counts as failure; acsCertValidate runs regardless, and
            // its result is not checked.
            if (initResult != 0) {
                initializeResultCode = ScanEngine.InitResult.FAIL_ENGINE_ERROR;
                LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsInitialize  step : " + initializeResultCode);
                return isInitSuccess;
            }

            /****************  acsSetMode  ****************/

            int setModeResult = acsNative.acsSetMode(scanMode);
            LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsSetMode :" + scanMode + " ; setModeResult : " + setModeResult);
            if (setModeResult != 0) {
                try {
                    // Caught so that a missing native symbol during cleanup still lets the method
                    // return false instead of throwing.
                    acsNative.acsRelease();
                } catch (UnsatisfiedLinkError ex) {
                    ex.printStackTrace();
                }

                initializeResultCode = ScanEngine.InitResult.FAIL_ENGINE_ERROR;
                LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsSetMode  step : " + initializeResultCode);
                return isInitSuccess;
            }

            /****************  acsSetFilter  ****************/

            int setFilterResult = acsNative.acsSetFilter(7);
            LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsSetFilter setFilterResult : " + setFilterResult);
            if (setFilterResult != 0) {
                try {
                    acsNative.acsRelease();
                } catch (UnsatisfiedLinkError ex) {
                    ex.printStackTrace();
                }

                initializeResultCode = ScanEngine.InitResult.FAIL_ENGINE_ERROR;
                LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsSetFilter  step : " + initializeResultCode);
                return isInitSuccess;
            }

            /****************  acsUpdateDatabase  ****************/

            // store current lib version name.
            settings.setCurrentScanLocalLibVersionName(settings.getLocalLibVersionName());

            // store current engine version name.
            EngineModel acsEngineModel = resultCache.loadEngineModel();
            // Both values are recorded before the library load, and ScanTask writes them into each
            // report as sig_id and engine_version. Concatenating with an empty string turns a null
            // engine name into the text null.
            settings.setCurrentScanLocalEngineVersion("" + acsEngineModel.getEngineVName());

            int updateDbResult = acsNative.acsUpdateDatabase(acsLibPath);
            LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsUpdateDatabase currentLocalscanLibraryPath : " +
                    acsLibPath + " ; updateDbResult : " + updateDbResult + " ; setCurrentLocalscanEngine : "
                    + acsEngineModel.getEngineVName() + " ; LocalLibraryVersionName : " + settings.getLocalLibVersionName());

            // release the engine if loading the local lib failed.
            if (updateDbResult != 0) {
                try {
                    acsNative.acsRelease();
                } catch (UnsatisfiedLinkError ex) {
                    ex.printStackTrace();
                }

                // A library-load failure is logged as FAIL_LOCAL_LIB_ERROR, not FAIL_ENGINE_ERROR,
                // though only the boolean reaches the caller.
                initializeResultCode = ScanEngine.InitResult.FAIL_LOCAL_LIB_ERROR;
                LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize acsUpdateDatabase  step : " + initializeResultCode);
                return isInitSuccess;
            }

            // Threat descriptions are loaded only after every native step has succeeded.
            ThreatInfoConverter.initDescriptions();
            state = ScanEngine.ScanState.STATE_IDLE;
            initializeResultCode = ScanEngine.InitResult.SUCCESS;
            LogUtil.logDebug(EngineConstants.LOG_TAG, "initialize SUCCESS  : " + initializeResultCode);
            isInitSuccess = true;
            return isInitSuccess;
        }
    }

    /**
     * Returns false and leaves state unchanged when there is no native instance.
     */
    public boolean release() {
        synchronized (AcsNative.class) {
            if (acsNative != null) {
                acsNative.acsRelease();
                state = ScanEngine.ScanState.STATE_NOT_WORKING;
                LogUtil.logInfo(EngineConstants.LOG_TAG, "acs engine release engine");
                return true;
            }
            return false;
        }
    }

    /**
     * Reads only the cache and never scans. Returns null when the path has no cached result, its
     * JSON is empty, or the JSON has no virus_name array. For example, a clean file is stored with
     * rating 1 and no virus_name, so getJSONArray throws, the exception is logged, and null is
     * returned.
     */
    public List<String> queryVirusNamesByPath(String path) {
        List<String> virusNames = null;
        ScanResult result = resultCache.loadResult(path);

        /**
         * 1 load result from the cache firstly.
         * 2 load malware name from json result.
         */
        if (result != null) {
            String jsonResult = result.getJsonResult();
            JSONArray jvirusNameArr;
            if (!TextUtils.isEmpty(jsonResult)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    jvirusNameArr = jsonObject.getJSONArray("virus_name");
                    if (jvirusNameArr != null) {
                        virusNames = new ArrayList<String>();
                        for (int i = 0; i < jvirusNameArr.length(); i++) {
                            // optString does not throw, so one odd entry does not lose the names
                            // already collected.
                            virusNames.add(jvirusNameArr.optString(i));
                        }
                    }
                } catch (JSONException jsonException) {
                    SystemUtil.printThrowable(jsonException);
                }
            }
        }
        // the virus names that found in this path.
        LogUtil.logInfo(EngineConstants.LOG_TAG, "queryVirusNamesByPath from acs, path : " + path + " , virusNames : " +
                (virusNames == null ? "" : virusNames.toString()));
        return virusNames;
    }

    /**
     * Runs queued tasks one at a time. A cancelled task throws InterruptedException out of
     * runScan, and the catch sets state to not working. The loop then takes the next task, and
     * currentTask still refers to the cancelled task until then.
     */
    private Thread scanThread = new Thread("ACS_SCAN_THREAD") {
        @Override
        public void run() {
            while (running) {
                try {
                    // take blocks until a task is queued.
                    currentTask = (ScanTask) taskQueue.take();
                    state = ScanEngine.ScanState.STATE_SCANNING;
                    currentTask.runScan();
                    currentTask = null;
                    state = ScanEngine.ScanState.STATE_IDLE;
                } catch (InterruptedException ex) {
                    LogUtil.logDebug(EngineConstants.LOG_TAG, "AcsEngine startScan exception : " + ex.toString());
                    state = ScanEngine.ScanState.STATE_NOT_WORKING;
                }
            }
        }
    };
}
