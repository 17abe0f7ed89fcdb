/*
 * Wraps an AVP antivirus scan engine and turns its callbacks into app reports for a
 * ScanningListener. The constructor asks the engine factory to load the engine asynchronously, and
 * onAvpSdkLoadingSuccess stores and initialises it. A scan started before that point only logs an
 * error and reports nothing. Both scan methods collect APK paths on a ThreadManager pool thread
 * and hand them to the engine, with this object as the listener. Each progress callback and the
 * final result list are converted by setBaseInfoBean into BaseInfoAPP beans, and level 2 or above
 * marks an app as dangerous.
 */
package com.bridalix.security.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.bridalix.security.api.ScanningListener;
import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.bean.DangerActionBean;
import com.bridalix.security.utils.ThreadManager;
import com.bridalix.security.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 杀毒对象
 */

public class IJMApkScanEngine implements IAvpScanEngineListener, IAvpScanEngineFactoryListener {

    private static final String TAG = "IJMScanEngine";
    private Context mContext;
    private IAvpScanEngine mIAvpScanEngine;
    //基础app信息
    private String mApkMd5;
    /**
     * Like mApkMd5, this field and the next four are overwritten by each setBaseInfoBean call.
     * They only carry the values of the result currently being copied into a bean.
     */
    private String mShA1;
    private Drawable mAppIcon;
    private String mNames;
    private boolean mIsVirus;
    private String mPackName;
    private ScanningListener mScanningListener;
    /**
     * Set by startAllApkScanning to the paths of the installed non-system APKs, and replaced on
     * every full scan.
     */
    List<String> pathLists;
    /**
     * Both lists are rebuilt in onAvpFinish. Every result goes into appLists, and only results of
     * level 2 or higher go into dangerAppLists, so a dangerous app appears in both.
     */
    private List<BaseInfoAPP> appLists;
    private List<BaseInfoAPP> dangerAppLists;

    /**
     * Loading is asynchronous: the factory calls back onAvpSdkLoadingSuccess or
     * onAvpSdkLoadingFail on this object. Until success, mIAvpScanEngine stays null.
     */
    public IJMApkScanEngine(Context context) {
        mContext = context;
        AvpScanEngineFactory.createAVPScanEngine(mContext, null, this);
    }

    /**
     * One listener field serves both scan methods and is read at callback time. Starting a new
     * scan therefore redirects the callbacks of a scan already running to the newest listener.
     */
    public void setScanningListener(ScanningListener scanningListener) {
        mScanningListener = scanningListener;
    }

    //开始全盘扫描
    public void startAllApkScanning(ScanningListener scanningListener) {
        setScanningListener(scanningListener);
        // Path collection and startScan run off the caller's thread. Results arrive later through
        // the IAvpScanEngineListener callbacks, not through this method.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                pathLists = Tool.getInstallApkPath(mContext);
                // If the engine never loaded or has not loaded yet, the scan is dropped after one
                // log line and the listener gets no callback at all.
                if (mIAvpScanEngine == null) {
                    Log.e(TAG, "mIAvpScanEngine is null");
                } else {
                    mIAvpScanEngine.startScan(pathLists, IJMApkScanEngine.this);
                }
            }
        });

    }

    //开始单APP扫描
    public void startApkScanning(ScanningListener scanningListener, final String packageNameOrPath) {
        setScanningListener(scanningListener);
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<>();
                String appPath = Tool.getPathByPackageName(mContext, packageNameOrPath);
                // getPathByPackageName returns "" when no such package is installed. In that case
                // packageNameOrPath itself is scanned as a file path.
                if (!appPath.isEmpty()) {
                    list.add(appPath);
                } else {
                    list.add(packageNameOrPath);
                }
                if (mIAvpScanEngine == null) {
                    Log.e(TAG, "mIAvpScanEngine is null");
                } else {
                    mIAvpScanEngine.startScan(list, IJMApkScanEngine.this);
                }
            }
        });
    }


    @Override
    public void onAvpSdkLoadingStart() {
    }

    @Override
    public void onAvpSdkLoadingSuccess(IAvpScanEngine iAvpScanEngine) {
        this.mIAvpScanEngine = iAvpScanEngine;
        mIAvpScanEngine.init(mContext, null, null);
    }

    @Override
    public void onAvpSdkLoadingFail() {
    }

    @Override
    public void onAvpStart() {
    }


    /**
     * Called once per scanned item. The bean uses the same level-2 threshold as the final results,
     * so progress entries already carry isDanger and threat details.
     */
    @Override
    public void onAvpProgress(int currentPosition, int totalPosition, AvpScanResult avpScanResult) {
        BaseInfoAPP bean = new BaseInfoAPP();
        setBaseInfoBean(mContext, avpScanResult, bean, 2);
        mScanningListener.scanningProcess(currentPosition, totalPosition, bean);
    }

    @Override
    public void onAvpCancel() {
    }

    @Override
    public void onAvpFinish(List<AvpScanResult> avpResultLists) {
        // New lists are made on each finish, so beans from an earlier scan are never carried into
        // this one.
        appLists = new ArrayList<>();
        dangerAppLists = new ArrayList<>();
        if (appLists.size() > 0) {
            appLists.clear();
        }
        if (dangerAppLists.size() > 0) {
            dangerAppLists.clear();
        }
        if (avpResultLists.size() > 0) {
            for (AvpScanResult result : avpResultLists) {
                BaseInfoAPP allBean = new BaseInfoAPP();
                BaseInfoAPP dangerBean = new BaseInfoAPP();
                // A level 3 result is converted twice, into dangerBean and into allBean, which
                // gives two separate bean objects. A level 1 result goes only into appLists.
                if (result.getLevel() >= 2) {
                    setBaseInfoBean(mContext, result, dangerBean, 2);
                    dangerAppLists.add(dangerBean);
                }
                setBaseInfoBean(mContext, result, allBean, 2);
                appLists.add(allBean);
            }
        }

        // The danger list is delivered before the full list. An empty result list still triggers
        // both callbacks, each with an empty list.
        mScanningListener.scanningFoundDangerApp(dangerAppLists);
        mScanningListener.scanningSuccess(appLists);
    }

    @Override
    public void onAvpEnd() {
    }


    /**
     * Reads the name, icon, package name and permissions from the APK at the result's path through
     * Tool, and the MD5 and SHA-1 from the engine's JSON. For a dangerous app, each AvpThreatInfo
     * becomes one DangerActionBean. dangerActionStores is left untouched when the app is not
     * dangerous or has no threat infos.
     */
    private void setBaseInfoBean(Context context, AvpScanResult scanResult, BaseInfoAPP bean, int RiskLevel) {
        String path = scanResult.getPath();
        mNames = Tool.getProgramNameByPath(mContext, path);
        mAppIcon = Tool.getAppIcon(mContext, path);
        // With RiskLevel 2, a level of 2 gives true and a level of 1 gives false.
        mIsVirus = scanResult.getLevel() >= RiskLevel;
        mPackName = Tool.getPackagesNameByPath(mContext, path);
        mApkMd5 = parseJsonFromKey(scanResult.getJsonResult(), "apkmd5");
        mShA1 = parseJsonFromKey(scanResult.getJsonResult(), "sha1");
        // Each Tool call parses the archive again. A path that cannot be parsed yields a null
        // name, a null icon, an empty package name and an empty permission list.
        bean.appPermissions = Tool.getAppPermission(mContext, path);

        bean.appName = mNames;
        bean.icon = mAppIcon;
        bean.isDanger = mIsVirus;
        bean.packageName = mPackName;
        bean.apkMd5 = mApkMd5;
        bean.sha1 = mShA1;
        bean.appLevel = scanResult.getLevel();
        bean.appPath = path;
        bean.isStubbornVirus = scanResult.isStubbornVirus();

        if (mIsVirus) {
            List<AvpThreatInfo> avpThreatInfos = scanResult.getThreatInfos();
            if (avpThreatInfos != null && avpThreatInfos.size() > 0) {
                List<DangerActionBean> dangerActionBeanList = new ArrayList<>();
                for (AvpThreatInfo avpInfo : avpThreatInfos) {
                    DangerActionBean dangerBean = new DangerActionBean();
                    List<String> types = avpInfo.getRisks();
                    List<String> behaviors = avpInfo.getBehaviors();
                    List<String> action = avpInfo.getActions();
                    List<String> privacies = avpInfo.getPrivacies();
                    List<String> styles = avpInfo.getStyles();
                    //设置类型
                    dangerBean.setVirusTypes(types);
                    dangerBean.setRisks(behaviors, action, privacies, styles);
                    dangerBean.virusLevel = avpInfo.getRating();
                    dangerBean.riskName = avpInfo.getName();
                    dangerBean.description = avpInfo.getDescription();
                    dangerActionBeanList.add(dangerBean);
                }
                bean.dangerActionStores = dangerActionBeanList;
            }
        }
    }

    //解析json
    private String parseJsonFromKey(String jsonResult, String key) {
        // Returns "" when the tokener cannot parse the text or the key is missing, because
        // getString throws JSONException for an absent key. The exception is only printed.
        JSONTokener tokener = new JSONTokener(jsonResult);
        JSONObject jsonObject = null;
        String values = "";
        try {
            jsonObject = (JSONObject) tokener.nextValue();
            values = jsonObject.getString(key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return values;
    }
}
