/*
 * Sends policy requests to the server and turns the reply into a SecurityPolicyResponse while
 * saving its settings. pullSecurityPolicy posts the encrypted body of a PolicyRequest to
 * upgradeUrl with its signed query string, then decrypts the reply through CloudInfo5KeysMgr. It
 * hands the plain JSON to parseSecurityPolicy, which writes each ch_setting value to
 * PolicyPreferences and copies it into the result. sendHeartbeat posts a HeartbeatRequest to
 * baseUrl and checks only that some reply text came back. Both calls share the one
 * FallbackHttpClient and the one PolicyPreferences created in the constructor.
 */
package com.baidu.security.e.policy;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.config.AppContext;
import com.baidu.security.net.auth.ApiConfig;
import com.baidu.security.net.FallbackHttpClient;
import com.baidu.security.policy.constant.PolicyConstants;
import com.baidu.security.policy.PolicyPreferences;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.sysinfo.JsonUtil2;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.IOException;

public class PolicyService {
    /**
     * Both URLs are static, computed once when the class loads, and public and non-final, so a
     * later change in ApiConfig is not seen unless other code reassigns them.
     */
    public static String upgradeUrl = ApiConfig.getBaseUrl() + "v1/security/upgrade";
    public static String baseUrl = ApiConfig.getServerBase();
    /**
     * Every setting parsed by parseSecurityPolicy is written through this instance.
     */
    private PolicyPreferences policyPreferences = null;

    private FallbackHttpClient httpClient = null;

    public PolicyService() {
        policyPreferences = new PolicyPreferences(AppContext.getContext());
        httpClient = new FallbackHttpClient();
    }

    /**
     * The reply content is not parsed. False is set only when the reply is null or empty.
     */
    public boolean sendHeartbeat(HeartbeatRequest request) {
        boolean bSendSuc = true;
        try {
            LogUtil.logInfo(PolicyConstants.logTag, "sendHeartbeat url : " + baseUrl + request.buildQueryString());
            String response = httpClient.post(baseUrl + request.buildQueryString(), request.buildHttpPostData());
            LogUtil.logInfo(PolicyConstants.logTag, "sendHeartbeat response : " + response);

            if (TextUtils.isEmpty(response)) {
                bSendSuc = false;
            }

        } catch (InterruptedException e) {
            SystemUtil.printThrowable(e);
        } catch (IOException e) {
            SystemUtil.printThrowable(e);
        } catch (NetworkErrorException e) {
            SystemUtil.printThrowable(e);
        }
        return bSendSuc;
    }

    /**
     * Returns null when the post fails with IOException, InterruptedException or
     * NetworkErrorException. Otherwise it returns the parsed result, which holds only defaults
     * when the reply has no ch_setting.
     */
    public SecurityPolicyResponse pullSecurityPolicy(PolicyRequest request) {
        SecurityPolicyResponse settingInfo = null;
        try {
            LogUtil.logInfo(PolicyConstants.logTag,
                    "pullSecurityPolicy url : " + upgradeUrl + request.buildQueryString());

            // The URL is upgradeUrl plus the query string, for example base +
            // "v1/security/upgrade?appkey=K&timestamp=T&sign=S&ecd=1&type=3&engine=6.3.1".
            String encryptedResponse = httpClient.post(upgradeUrl + request.buildQueryString(),
                    request.buildHttpPostData());
            LogUtil.logInfo(PolicyConstants.logTag,
                    "pullSecurityPolicy encryptedResponse : " + encryptedResponse);

            // The reply text is turned back into bytes and decrypted through the same key manager
            // that encrypted the body, so both directions go through CloudInfo5KeysMgr.
            final String unEncryptedResponse = CloudInfo5KeysMgr.getInstance()
                    .cecDecData(encryptedResponse.getBytes());
            LogUtil.logInfo(PolicyConstants.logTag,
                    "pullSecurityPolicy BlowfishJavaUtil unEncryptedResponse : "
                            + unEncryptedResponse);


            settingInfo = parseSecurityPolicy(unEncryptedResponse);
        } catch (IOException e) {
            if (PolicyConstants.DEBUG) {
                e.printStackTrace();
            }
        } catch (InterruptedException e) {
            if (PolicyConstants.DEBUG) {
                e.printStackTrace();
            }
        } catch (NetworkErrorException e) {
            if (PolicyConstants.DEBUG) {
                e.printStackTrace();
            }
        }

        return settingInfo;
    }


    /**
     * Without a "ch_setting" object, the result keeps only the field defaults (0 and null) and
     * nothing is written to policyPreferences. Otherwise, each int setting that is missing, empty or not
     * a number falls back to its default. That default is still stored and replaces the saved
     * value: cc 0, cloud_scan_type 1, acs_scan_type 0, avscanmode 1, avscanfilter 1, scan_region
     * 0.
     */
    private SecurityPolicyResponse parseSecurityPolicy(String response) {
        SecurityPolicyResponse settingInfo = new SecurityPolicyResponse();
        // getJsonOpt takes JSON text and not a JSONObject, so the nested object is turned back
        // into a string and each later lookup parses that string again.
        Object objChSetting = JsonUtil2.getJsonOpt(response, "ch_setting");
        if (null != objChSetting) {
            String chSetting = objChSetting.toString();
            LogUtil.logVerbose(PolicyConstants.logTag, "parseSecurityPolicy chSetting : " + chSetting);
            Object objCc = JsonUtil2.getJsonOpt(chSetting, "cc");
            // Example: "cc":"abc" makes parseInt throw, the value stays 0, and setCc(0) replaces
            // any saved value.
            int userDefinedInt = 0;
            if (null != objCc) {
                String cc = objCc.toString();
                if (!TextUtils.isEmpty(cc)) {
                    try {
                        userDefinedInt = Integer.parseInt(cc);
                    } catch (Exception e) {
                        if (PolicyConstants.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            policyPreferences.setCc(userDefinedInt);
            settingInfo.setUserDefined(userDefinedInt);
            LogUtil.logDebug(PolicyConstants.logTag
                    , "parseSecurityPolicy userDefinedInt:" + userDefinedInt);

            Object objFeedBack = JsonUtil2.getJsonOpt(chSetting, "sfb");
            // sfb differs from the int settings. The raw text goes into the result even when
            // empty, and PolicyPreferences is written only when the text parses, so a missing or
            // bad sfb keeps the saved value. Example: "sfb":"x" sets feedBack to "x" and makes no
            // setSfb call.
            if (null != objFeedBack) {
                String localAllowFeedBack = objFeedBack.toString();
                settingInfo.setFeedBack(localAllowFeedBack);
                LogUtil.logDebug(PolicyConstants.logTag
                        , "localAllowFeedBack:" + localAllowFeedBack);
                if (!TextUtils.isEmpty(localAllowFeedBack)) {
                    try {
                        policyPreferences.setSfb(Integer.valueOf(localAllowFeedBack).intValue());
                    } catch (Exception e) {
                        if (PolicyConstants.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            Object objCloudScanType = JsonUtil2.getJsonOpt(chSetting, "cloud_scan_type");
            int cloudScanTypeInt = 1;
            if (null != objCloudScanType) {
                String cloudScanType = objCloudScanType.toString();
                if (!TextUtils.isEmpty(cloudScanType)) {
                    try {
                        cloudScanTypeInt = Integer.parseInt(cloudScanType);
                    } catch (Exception e) {
                        if (PolicyConstants.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            policyPreferences.setCloudScanType(cloudScanTypeInt);
            settingInfo.setCloudScanType(cloudScanTypeInt);
            LogUtil.logDebug(PolicyConstants.logTag
                    , "parseSecurityPolicy cloudScanTypeInt:" + cloudScanTypeInt);

            Object objAcsScanType = JsonUtil2.getJsonOpt(chSetting, "acs_scan_type");
            int acsScanTypeInt = 0;
            if (null != objAcsScanType) {
                String acsScanType = objAcsScanType.toString();
                if (!TextUtils.isEmpty(acsScanType)) {
                    try {
                        acsScanTypeInt = Integer.parseInt(acsScanType);
                    } catch (Exception e) {
                        if (PolicyConstants.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // acs_scan_type is saved through setServerAcsScanType and, unlike cc and
            // cloud_scan_type, is not logged.
            policyPreferences.setServerAcsScanType(acsScanTypeInt);
            settingInfo.setAcsScanType(acsScanTypeInt);

            int scanModeInt = 1;
            Object objScanModel = JsonUtil2.getJsonOpt(chSetting, "avscanmode");
            if (null != objScanModel) {
                String scanModel = objScanModel.toString();
                if (!TextUtils.isEmpty(scanModel)) {
                    try {
                        // Integer.valueOf returns an Integer that is unboxed into scanModeInt. A
                        // failed parse leaves the default 1.
                        scanModeInt = Integer.valueOf(scanModel);
                    } catch (Exception e) {
                        if (PolicyConstants.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    settingInfo.setAvScanMode(scanModeInt);
                }
            }
            policyPreferences.setServerScanMode(scanModeInt);
            settingInfo.setAvScanMode(scanModeInt);

            Object objScanFilter = JsonUtil2.getJsonOpt(chSetting, "avscanfilter");
            int filterInt = 1;
            if (null != objScanFilter) {
                String scanFilterMode = objScanFilter.toString();
                if (!TextUtils.isEmpty(scanFilterMode)) {
                    try {
                        filterInt = Integer.valueOf(scanFilterMode);
                    } catch (Exception e) {
                        if (PolicyConstants.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            settingInfo.setAvScanFilter(filterInt);
            policyPreferences.setScanFilterMode(filterInt);

            // scanfilepath has no default. When it is missing or empty, neither the result nor
            // PolicyPreferences is touched, so the result keeps null and the saved path stays.
            Object objScanFilePath = JsonUtil2.getJsonOpt(chSetting, "scanfilepath");
            if (null != objScanFilePath) {
                String scanfilepath = objScanFilePath.toString();
                if (!TextUtils.isEmpty(scanfilepath)) {
                    LogUtil.logVerbose(PolicyConstants.logTag
                            , "scan file dir  : " + scanfilepath);
                    policyPreferences.setScanFilePath(scanfilepath);
                    settingInfo.setScanFilePath(scanfilepath);
                }
            }

            // Example: "scan_region":"2" saves 2, and "scan_region":"" saves 0.
            int scanRegionInt = 0;
            Object objScanRegion = JsonUtil2.getJsonOpt(chSetting, "scan_region");
            if (null != objScanRegion) {
                String scanRegion = objScanRegion.toString();
                if (!TextUtils.isEmpty(scanRegion)) {
                    try {
                        scanRegionInt = Integer.valueOf(scanRegion);
                    } catch (Exception e) {
                        if (PolicyConstants.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            settingInfo.setScanRegion(scanRegionInt);
            policyPreferences.setScanRegion(scanRegionInt);


            // network_type goes only into the result and is never written to policyPreferences. An empty
            // value becomes "1".
            String networkType = "1";
            Object objNetworkType = JsonUtil2.getJsonOpt(chSetting, "network_type");
            if (null != objNetworkType) {
                // A value such as "0" is kept as given; only the empty string is replaced.
                networkType = objNetworkType.toString();
                LogUtil.logInfo(PolicyConstants.logTag, "getAutoUpdate NetType  : " + networkType);
                if (TextUtils.isEmpty(networkType)) {
                    networkType = "1";
                }
            }
            settingInfo.setNetWorkType(networkType);

        }
        // settingInfo is never null here, so a null from pullSecurityPolicy means the request
        // failed, not that the reply lacked settings.
        return settingInfo;
    }

}
