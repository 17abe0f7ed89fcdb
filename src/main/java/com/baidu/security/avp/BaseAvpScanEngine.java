/*
 * Shared pre-scan and post-scan logic for scan engines. The constructor copies SDK settings from
 * preferences into global config, obtains the policy manager and stores the paths of system APKs
 * in addedSysList. Before a scan, subclasses classify the path list with getScanType, check it for
 * system apps and may extend it with prepareScanList. After a scan, results pass through level
 * filtering and de-duplication, can be marked for sample upload, can have missing threat
 * descriptions filled in from the cloud, and can have system-app entries removed. addedSysList and
 * mPolicyManager are the shared state these steps read.
 */
package com.baidu.security.avp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.security.avp.api.AvpEngineParam;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.pref.AvpSdkPreference;
import com.baidu.security.avp.filter.ScanResultFilter;
import com.baidu.security.avp.report.AbnormalUploader;
import com.baidu.security.config.AppContext;
import com.baidu.security.config.CommConfig;
import com.baidu.security.common.AppConfig;
import com.baidu.security.common.BuildConfig;
import com.baidu.security.engine.cloud.scan.CloudScanner;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.policy.PolicyManager;
import com.baidu.security.policy.constant.PolicyConstants;
import com.baidu.security.sample.model.SampleVerifyInfo;
import com.baidu.security.sample.upload.SampleSubmitter;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扫描引擎的公共基类，处理扫描之前的业务：
 * 
 * 1. isContainSystemAppByPaths(...)
 * 2. getScanType(...)
 * 
 * 结果过滤的业务：
 * 
 * 1. filterResult(...)		多个结果过滤
 * 2. filterSingleResult(...)	单个结果过滤
 *  
 */
public abstract class BaseAvpScanEngine implements IAvpScanEngine {

    /**
     * Keys looked up in init's extraParam map; the lc value feeds both the policy manager and the
     * global language setting, and the token feeds both as well.
     */
    private static final String PARAM_KEY_LC = "lc";
    private static final String PARAM_KEY_TOKEN = "token";

    // 策略管理，用于参数设置和结果过滤
    protected PolicyManager mPolicyManager;
    // application context
    protected Context mContext;
    private AvpSdkPreference avpSdkPreference;

    public BaseAvpScanEngine(Context context) {
        // The application context is kept instead of the caller's, so the engine does not hold on
        // to an Activity.
        this.mContext = context.getApplicationContext();
        // 初始化一些参数
        AppContext.init(mContext);
        avpSdkPreference = new AvpSdkPreference(mContext);
        // These preference values overwrite global static config, so constructing another engine
        // resets them to whatever is stored. The empty-string concatenations below turn each value
        // into text, and a null object becomes the string null.
        AppConfig.DEBUG = avpSdkPreference.getDegbugable();
        AppConfig.serverDomain = avpSdkPreference.getServerDomain();
        CommConfig.getInstance().setSdkVCode(""+avpSdkPreference.getSdkVCode());
        CommConfig.getInstance().setSdkVName(""+avpSdkPreference.getSdkVName());
        CommConfig.getInstance().setCecAlgorithm(""+avpSdkPreference.getCloudInfoAlgorithm());
        CommConfig.getInstance().setAppKeyAvscan(""+avpSdkPreference.getAppkeyAvscan());
        CommConfig.getInstance().setSecKeyAvscan(""+avpSdkPreference.getSeckeyAvscan());
        // 初始化策略管理的类
        mPolicyManager = PolicyManager.getInstance(context);
        // 初始化系统程序的列表(系统APK的所有的绝对路径)
        addedSysList = SystemUtil.getSystemAppsPaths(AppContext.getContext());
        LogUtil.logInfo(AppConfig.LOG_TAG, "BaseAvpScanEngine addedSysList size : " + addedSysList.size());
    }


    /**
     * 判断路径列表中是否包含系统应用
     * @param pathList
     * @return
     */
    protected boolean isContainSystemAppByPaths(List<String> pathList) {
        boolean isLocalAddedSystem = false;
        // A null or empty list counts as containing no system app; the loop stops at the first
        // exact path match.
        if (pathList != null && pathList.size() != 0) { // 为0认为不是系统应用
            for (String path : pathList) {
                if (addedSysList != null && addedSysList.contains(path)) {
                    LogUtil.logInfo(AppConfig.LOG_TAG, "isContainSystemApp true, path : " + path);
                    isLocalAddedSystem = true;
                    break;
                }
            }
        }
        return isLocalAddedSystem;
    }

    /**
     * 根据路径列表确定扫描类型
     *
     * @param apkFilePaths 待扫描的 apk 路径列表
     * @return 单个路径为 1；多个路径且含未安装应用为 3；其余为 2
     */
    protected int getScanType(List<String> apkFilePaths) {
        // Example: one path gives 1; three paths where one is not an installed APK give 3; three
        // installed paths, an empty list or null give 2.
        int type = 1;
        if (apkFilePaths != null) {
            if (apkFilePaths.size() == 1) {
                type = 1;
            } else {
                if (isContainUninstalledAppByPaths(apkFilePaths)) {
                    type = 3;
                } else {
                    type = 2;
                }
            }
        } else {
            type = 2;
        }
        return type;
    }


    /**
     * 判断列表中是否有未安装的应用
     *
     * @param pathList
     * @return
     */
    protected boolean isContainUninstalledAppByPaths(List<String> pathList) {
        boolean isContainUninstalledApp = false;
        if (pathList != null && pathList.size() != 0) { // 为空认为不包含未安装应用
            // 收集已安装应用的 apk 路径
            List<PackageInfo> packageInfos = mContext.getPackageManager().getInstalledPackages(0);
            List<String> installedAppPaths = new ArrayList<String>();
            if (packageInfos != null) {
                for (PackageInfo info : packageInfos) {
                    installedAppPaths.add(info.applicationInfo.sourceDir);
                }
            }
            for (String path : pathList) {
                // Null entries are skipped rather than treated as uninstalled.
                if (path != null && !installedAppPaths.contains(path)) {
                    LogUtil.logInfo(AppConfig.LOG_TAG, "isContainUninstalledAppByPaths true, path : " + path);
                    isContainUninstalledApp = true;
                    break;
                }
            }
        }
        return isContainUninstalledApp;
    }

    @Override
    public void init(Context context, AvpEngineParam param, Map<String, String> extraParam) {
        // A null param leaves the policy untouched, and extraParam is only read when param is
        // non-null; a missing key passes null to both setters.
        if (param != null) {
            mPolicyManager.setShowLowRisk(param.isShowLowrisk());
            mPolicyManager.setBdeEnabled(param.isUseBdeEngine());
            mPolicyManager.setUserExperience(param.isOpenUseExperience());
            mPolicyManager.setUsedCache(param.isScanUsedCache());
            if (extraParam != null) {
                mPolicyManager.setLc(extraParam.get(PARAM_KEY_LC));
                CommConfig.getInstance().setLanguage(extraParam.get(PARAM_KEY_LC));
                mPolicyManager.setToken(extraParam.get(PARAM_KEY_TOKEN));
                CommConfig.getInstance().setToken(extraParam.get(PARAM_KEY_TOKEN));
            }
        }
    }

    protected void deleteCacheFile() {
        // 删除扫描结果缓存
        if (BuildConfig.DEBUG) {
            String[] files = {
                    "cloud_before_filter",
                    "cloud_after_filter",
                    "local_before_filter",
                    "local_after_filter",
                    "uploadlocalresult",
                    "scanviruslist",
                    "feedback_replay",
                    "bde_scan_result"
            };

            for (String file : files) {
                File f = new File(mContext.getCacheDir(), file);
                if (f != null && f.exists()) {
                    f.delete();
                }
            }
        }
    }

    protected void uploadAvpThrowable(final Throwable throwable) {
        // The upload runs on the shared executor, off the caller's thread; the version name and
        // code are read when the task runs, not when it is queued.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AbnormalUploader abnormalUploader = new AbnormalUploader();
                CommConfig commConfig = CommConfig.getInstance();
                abnormalUploader.uploadThrowables(commConfig.getSdkVName(), commConfig.getSdkVCode(), throwable);
            }
        });
    }

    /**
     * Filtering by the policy's current mode comes before de-duplication, so duplicates are judged
     * only among the threats that pass the level.
     */
    public AvpScanResult filterSingleResult(AvpScanResult origin) {
        // 1. 过滤掉不符合过滤级别的扫描结果
        ScanResultFilter.filterByLevel(origin, mPolicyManager.getScanFilterMode());
        // 2. 去重
        return ScanResultFilter.dedupeThreats(origin);
    }


    public List<AvpScanResult> filterResult(List<AvpScanResult> originList) {
        // 1. 过滤掉不符合过滤级别的扫描结果
        LogUtil.logInfo(PolicyConstants.LOG_TAG, "filterResult filter level  : " + mPolicyManager.getScanFilterMode());
        // The filter mode is read again here rather than reusing the logged value, so both reads
        // reflect the policy at call time.
        List<AvpScanResult> levelFiltedResult = ScanResultFilter.filterResults(originList, mPolicyManager.getScanFilterMode());
        // 2. 去重
        return ScanResultFilter.dedupeResults(levelFiltedResult);

    }

    /**
     * 服务端扫描结束后，同步样需要做标记
     *
     * @param params
     */
    public List<AvpScanResult> synchoniseSampleWantedInfo(List<AvpScanResult> params) {
        LogUtil.logInfo(PolicyConstants.LOG_TAG, "===========synchoniseSampleWantedInfo==========");
        // The list is a shallow copy: the AvpScanResult objects are shared, so setting the sample
        // flag also changes the caller's items.
        List<AvpScanResult> results = new ArrayList<AvpScanResult>();
        results.addAll(params);
        // 同步是否需要送样标志位
        // 从扫描结果中提取出病毒名称和MagicMd5,从文件中提取出文件大小
        List<SampleVerifyInfo> verifyInfos = new ArrayList<SampleVerifyInfo>();
        for (AvpScanResult item : results) {
            // Only results with at least one threat are sent for verification; the file length is
            // read from disk at this point and is 0 if the file no longer exists.
            if (item.getThreatInfos() != null && item.getThreatInfos().size() > 0) {
                SampleVerifyInfo info = new SampleVerifyInfo();
                info.setVirusNames(new ArrayList<String>());
                for (AvpThreatInfo avpThreatInfo : item.getThreatInfos()) {
                    info.getVirusNames().add(avpThreatInfo.getName());
                }
                info.setMagicMd5(item.getMagicMd5());
                info.setFileLength("" + new File(item.getPath()).length());
                verifyInfos.add(info);
                LogUtil.logInfo(PolicyConstants.LOG_TAG, "synchoniseSampleWantedInfo add verify info : " + info.toString());
                LogUtil.logInfo(PolicyConstants.LOG_TAG, "synchoniseSampleWantedInfo add verify AvpScanResult : " + item.toString());
            }
        }
        // 向服务端查询哪些样本需要进行送样
        if (verifyInfos != null && verifyInfos.size() > 0) {
            SampleSubmitter subminter = new SampleSubmitter();
            // The returned list holds the MagicMd5 values the server wants samples for; every
            // result whose MagicMd5 is in it is flagged, including results with no threats.
            List<String> sampleWanteds = subminter.verifySamples(verifyInfos, 0);


            // 添加送样标记
            if (sampleWanteds != null) {
                for (AvpScanResult item : results) {
                    String magicMd5 = item.getMagicMd5();
                    if (sampleWanteds.contains(magicMd5)) {
                        item.setSampleWanted(true);
                        LogUtil.logInfo(PolicyConstants.LOG_TAG, "synchoniseSampleWantedInfo set SampleWanted info : " + item.toString());
                    }
                }
            }
        }
        return results;
    }

    /**
     * 病毒描述补点功能：
     * 对缺少描述的病毒从云端查询描述并补全
     * @param avpResults
     * @return 
     */
    public List<AvpScanResult> synchoniseVirusDescription(List<AvpScanResult> avpResults) {
        LogUtil.logInfo(PolicyConstants.LOG_TAG, "===========synchoniseVirusDescription==========");
        List<AvpScanResult> results = new ArrayList<AvpScanResult>();
        // Shallow copy again: descriptions are written into the caller's AvpThreatInfo objects.
        results.addAll(avpResults);
        // 缺少描述的病毒名称集合
        List<String> virusNames = new ArrayList<String>();
        for (AvpScanResult info : results) {
            // 构造病毒名称
            if (info.getThreatInfos() != null && info.getThreatInfos().size() > 0) {
                for (AvpThreatInfo threatInfo : info.getThreatInfos()) {
                    // A name is added once per missing description, so the same virus name can
                    // appear several times in the query list.
                    if (TextUtils.isEmpty(threatInfo.getDescription())) {
                        virusNames.add(threatInfo.getName());
                        LogUtil.logInfo(PolicyConstants.LOG_TAG, "synchoniseVirusDescription add virus AvpScanResult : " + info.toString());
                    }
                }
            }
        }
        // 从云端查询病毒描述
        if (virusNames != null && virusNames.size() > 0) {
            CloudScanner cloudScanner = new CloudScanner();
            List<ThreatDescription> threatDesList = cloudScanner.queryThreatInfos(virusNames, true);
            LogUtil.logInfo(PolicyConstants.LOG_TAG, "getThreatInfoDetail virusNames : " + virusNames.toString() + " ; threatDesList == null : " + (threatDesList == null ? true : false));
            if (threatDesList != null) {
                for (AvpScanResult item : results) {
                    if (item.getThreatInfos() != null && item.getThreatInfos().size() > 0) {
                        for (AvpThreatInfo threatInfo : item.getThreatInfos()) {
                            for (ThreatDescription inner : threatDesList) {
                                // Every threat with a matching name gets the cloud description,
                                // including threats that already had one; if several returned
                                // descriptions share a name, the last one wins.
                                if (threatInfo.getName().equals(inner.getName())) {
                                    AvpThreatInfo tempThreatInfo = convertThreatDesToAvpThreatInfo(inner);
                                    threatInfo.setDescription(tempThreatInfo.getDescription());
                                }
                            }
                        }
                    }
                }
            }
        }
        return results;
    }
    

    public AvpThreatInfo convertThreatDesToAvpThreatInfo(ThreatDescription inner) {
        AvpThreatInfo threatInfo = new AvpThreatInfo();
        threatInfo.setName(inner.getName());
        threatInfo.setDescription(inner.getDescription());
        LogUtil.logInfo(PolicyConstants.LOG_TAG, "convertThreatDesToAvpThreatInfo result : " + threatInfo.toString());
        return threatInfo;
    }

    /**
     * Paths of system APKs set in the constructor and read by isContainSystemAppByPaths,
     * prepareScanList and removeAllSystemApp; volatile makes a reassigned list visible across
     * threads.
     */
    protected volatile List<String> addedSysList;

    /**
     * 准备待扫描列表：
     * 扫描类型不为 1、2，且原列表不含系统应用、网络可用时，追加系统应用
     *
     * @param filePaths
     * @return
     */
    public List<String> prepareScanList(int scanType, List<String> filePaths, boolean isOrgListContainSys) {
        LogUtil.logInfo(PolicyConstants.LOG_TAG, " prepareScanList isOrgListContainSys : " + isOrgListContainSys + " ; scanType : " + scanType);
        List<String> results = new ArrayList<String>();
        results.addAll(filePaths);
        // System apps are appended only for a scan type other than 1 or 2, and only when the
        // original list had none and the network is up; for types 1 and 2 the copy is returned
        // unchanged. Example: type 3, two user APKs, 40 system APKs and network on give 42 paths,
        // with no de-duplication.
        if (1 != scanType && 2 != scanType) {
            if (!isOrgListContainSys && NetworkUtils.isNetworkAvailable(mContext)) {
                LogUtil.logInfo(PolicyConstants.LOG_TAG, " prepareScanList origin list not has system app, add system apps");
                LogUtil.logInfo(PolicyConstants.LOG_TAG, "prepareScanList before add system apps, origin filePaths size : " + filePaths.size() + " ; " + filePaths.toString());
                results.addAll(addedSysList);
                LogUtil.logInfo(PolicyConstants.LOG_TAG, "prepareScanList after add system apps,  ;  list size : " + results.size() + " ; " + results.toString());
            } else {
                LogUtil.logInfo(PolicyConstants.LOG_TAG, " prepareScanList origin list do noting, isOrgListContainSys : " + isOrgListContainSys + " , has network : " + NetworkUtils.isNetworkAvailable(mContext));
            }
        }
        LogUtil.logInfo(PolicyConstants.LOG_TAG, " prepareScanList finish " + " results size : " + results.size() + " ; origin filePaths size : " + filePaths.size());
        return results;
    }
    /**
     * 移除结果中属于系统应用的项
     *
     * @param param
     * @return
     */
    public List<AvpScanResult> removeAllSystemApp(List<AvpScanResult> param) {
        // Works on a copy, so the caller's list is not modified; an entry is dropped when its path
        // exactly equals a stored system APK path.
        List<AvpScanResult> result = new ArrayList<AvpScanResult>();
        result.addAll(param);
        List<AvpScanResult> removeList = new ArrayList<AvpScanResult>();
        if (result != null) {
            for (AvpScanResult item : result) {
                if (addedSysList != null && addedSysList.contains(item.getPath())) {
                    removeList.add(item);
                }
            }
        }
        // Matches are collected first and removed afterwards, because removing from the list
        // inside the for-each loop would throw ConcurrentModificationException.
        result.removeAll(removeList);
        return result;
    }

}
