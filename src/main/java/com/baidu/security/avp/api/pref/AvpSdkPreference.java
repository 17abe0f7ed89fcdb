/*
 * Persists the SDK's settings in a private SharedPreferences file named "avp_sdk_config". The
 * stored values are the app and secret keys, edition, debug flag, server domain, cached config
 * string, cloud upload method, SDK version name and code, init flag, current and backup plugin
 * paths, last-init plugin version, host version and run type. Each setter opens its own editor,
 * writes one key and saves it through PrefsCompat.applyOrCommit; each getter reads one key with a
 * fixed default. Writing several values takes several separate saves, with no atomic grouping.
 */
package com.baidu.security.avp.api.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.avp.api.config.AvpConfig;
import com.baidu.security.avp.api.util.PrefsCompat;

/**
 * avp开放平台 配置信息保存类
 * 顾名思义，保存相关配置信息
 * 构造方法必须传入Context对象
 */
public class AvpSdkPreference {

    /**
     * Values meant for setAvpEditionType; the getter returns "" rather than either of these when
     * nothing has been stored.
     */
    public final static String STANDARD_EDITION = "standard_edition";
    public final static String ENTERPRISE_EDITION = "enterprise_edition";


    /**
     * Keys inside the "avp_sdk_config" file; renaming one orphans the values already saved under
     * the old key.
     */
    private final static String SP_KEY_APPKEY_AVSCAN = "appkey_avscan";
    private final static String SP_KEY_SECKEY_AVSCAN = "seckey_avscan";
    private final static String SP_KEY_EDITION_TYPE = "avp_edition_type";
    private final static String SP_KEY_DEBUGABLE = "avp_debugable";
    private final static String SP_KEY_SERVER_DOAMIN = "avp_domain";
    private final static String SP_KEY_AVP_CONFIG_STR_CACHE = "avp_config_str_cache";
    /**
     * Despite its name, this key holds whichever of the three CLOUD_SCAN_USE_* codes was stored,
     * not only the CEC choice.
     */
    private final static String SP_KEY_AVP_CLOUD_SCAN_USE_CEC = "avp_cloudscan_cec";
    private final static String SP_KEY_AVP_SDK_VNAME = "avp_sdk_vname";
    private final static String SP_KEY_AVP_SDK_VCODE = "avp_sdk_vcode";
    private final static String SP_KEY_IS_AVP_SDK_INIT = "is_avp_sdk_init";
    private final static String SP_KEY_AVP_SDK_CURRENT_PATH = "avp_sdk_current_path";
    private final static String SP_KEY_AVP_SDK_BACK_PATH = "avp_sdk_back_path";
    private final static String SP_KEY_LAST_INIT_PLUGIN_VERSIONCODE = "last_init_plugin_versioncode";
    private final static String SP_KEY_AVP_RUNTYPE = "avp_runtype";
    private final static String SP_KEY_PLUGIN_HOST_VERSIONCODE = "plugin_host_version_code";

    /**
     * Values for setAvpRuntype; getAvpRuntype falls back to RUNTYPE_STATIC when none is stored.
     */
    public static final String RUNTYPE_STATIC = "static";
    public static final String RUNTYPE_DYNAMIC= "dynamic";
    private final static String DEFAULT_RUN_TYPE = RUNTYPE_STATIC;

    /**
     * The codes are stored as strings; getCloudInfoAlgorithm returns "1" (Java upload) when none
     * has been saved.
     */
    public final static String CLOUD_SCAN_USE_JAVA = "1" ;// 上传文件使用android java版本上传
    public final static String CLOUD_SCAN_USE_CEC = "2" ;//上传文件使用cec上传
    public final static String CLOUD_SCAN_USE_ACS = "3" ;//上传文件使用acs上传

    private final static String DEFAULT_CLOUD_SCAN_USE = CLOUD_SCAN_USE_JAVA;

    private Context context;
    private final static String CONFIG_NAME = "avp_sdk_config" ;
    private SharedPreferences spf;

    /**
     * Every instance opens the same private file by name, so values written through one instance
     * can be read through any other in the process.
     */
    public AvpSdkPreference(Context context){
        this.context = context;
        spf = this.context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);

    }


    //--------------------------------------------------Appkey
    public void setAppkeyAvscan( String appkeyAvscan) {

        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_APPKEY_AVSCAN, appkeyAvscan);
        // PrefsCompat prefers apply, which updates memory at once and writes to disk in the
        // background, and falls back to commit; every setter below ends the same way.
        PrefsCompat.applyOrCommit(editor);
    }

    public String getAppkeyAvscan() {
        // An appkey that was never stored reads as an empty string.
        return spf.getString(SP_KEY_APPKEY_AVSCAN, "");
    }

    //--------------------------------------------------Seckey
    public void setSeckeyAvscan(String seckeyAvscan) {

        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_SECKEY_AVSCAN, seckeyAvscan);
        PrefsCompat.applyOrCommit(editor);
    }
    public String getSeckeyAvscan() {
        return spf.getString(SP_KEY_SECKEY_AVSCAN, "");
    }

    //--------------------------------------------------EditionType
    public void setAvpEditionType( String edition) {

        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_EDITION_TYPE, edition);
        PrefsCompat.applyOrCommit(editor);
    }
    public String getAvpEditionType() {
        return spf.getString(SP_KEY_EDITION_TYPE, "");
    }

    //---------------------------------------------Debugable-------------

    public void setDegbugable(boolean degbugable){
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(SP_KEY_DEBUGABLE, degbugable);
        PrefsCompat.applyOrCommit(editor);
    }

    public boolean getDegbugable(){
        // Defaults to false. This flag is its own stored key and is separate from AvpConfig.DEBUG,
        // which Logger2 reads.
        return spf.getBoolean(SP_KEY_DEBUGABLE,false);
    }

    //-------------------------------------------Server Domain----------

    public void setServerDomain(String domain){
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_SERVER_DOAMIN, domain);
        PrefsCompat.applyOrCommit(editor);
    }


    public String getServerDomain(){
        // Falls back to AvpConfig.DEFAULT_SERVER_DOMAIN until a domain is stored; storing null
        // removes the key, so the default comes back.
        return spf.getString(SP_KEY_SERVER_DOAMIN, AvpConfig.DEFAULT_SERVER_DOMAIN);
    }



    //-------------------------------------------Config Cache------------

    public void setAvpConfigStrCache(String avpConfigStrCache){
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_CONFIG_STR_CACHE, avpConfigStrCache);
        PrefsCompat.applyOrCommit(editor);
    }

    public String getAvpConfigStrCache(){
        // An empty string means no config has been cached yet.
        return spf.getString(SP_KEY_AVP_CONFIG_STR_CACHE, "");
    }

    //-------------------------------------------useCec or useJava------------

    public void setCloudInfoAlgorithm(String algorithm){

        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_CLOUD_SCAN_USE_CEC,algorithm);
        PrefsCompat.applyOrCommit(editor);
    }

    public String getCloudInfoAlgorithm(){
        return spf.getString(SP_KEY_AVP_CLOUD_SCAN_USE_CEC, DEFAULT_CLOUD_SCAN_USE);
    }


    //-------------------------------------------avp sdk V Name------------
    public void setSdkVName(String sdkVname){
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_SDK_VNAME,sdkVname);
        PrefsCompat.applyOrCommit(editor);
    }
    public String getSdkVName(){

        return spf.getString(SP_KEY_AVP_SDK_VNAME,"");
    }

    //-------------------------------------------avp sdk V Code------------

    public void setSdkVCode(int sdkVCode){

        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(SP_KEY_AVP_SDK_VCODE,sdkVCode);
        PrefsCompat.applyOrCommit(editor);
    }

    public int getSdkVCode(){
        // Defaults to 1 when unset, unlike the other int keys here, which default to -2 and 0.
        return spf.getInt(SP_KEY_AVP_SDK_VCODE,1);
    }

    public void setIsAvpSdkInit(boolean isPluginInit){

        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(SP_KEY_IS_AVP_SDK_INIT,isPluginInit);
        PrefsCompat.applyOrCommit(editor);
    }

    public boolean getIsAvpSdkInit(){
        // Defaults to false, so fresh or cleared app data reads as not initialized.
        return spf.getBoolean(SP_KEY_IS_AVP_SDK_INIT,false);
    }

    public void setCurrentAvpSdkPath(String pluginPath){

        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_SDK_CURRENT_PATH,pluginPath);
        PrefsCompat.applyOrCommit(editor);
    }

    public String getCurrentAvpSdkPath(){
        // Both plugin paths read as "" until they are set.
        return spf.getString(SP_KEY_AVP_SDK_CURRENT_PATH,"");
    }

    public void setAvScanPluginBackPath(String backPluginPath){

        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_SDK_BACK_PATH,backPluginPath);
        PrefsCompat.applyOrCommit(editor);
    }

    public String getAvScanPluginBackPath(){
       return spf.getString(SP_KEY_AVP_SDK_BACK_PATH,"");
    }

    public int getLastInitPluginVCode(){
        // Defaults to -2 when no plugin init has been recorded. This differs from the 0 default of
        // getPluginHostVersionCode and from the 0 that VersionUtil returns on failure, so
        // comparing against either never matches an unset value.
        return spf.getInt(SP_KEY_LAST_INIT_PLUGIN_VERSIONCODE,-2);
    }

    public void setLastInitPluginVCode(int versionCode){
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(SP_KEY_LAST_INIT_PLUGIN_VERSIONCODE, versionCode);
        PrefsCompat.applyOrCommit(editor);
    }

    public void setPluginHostVersionCode(int versionCode) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(SP_KEY_PLUGIN_HOST_VERSIONCODE, versionCode);
        PrefsCompat.applyOrCommit(editor);
    }

    public int getPluginHostVersionCode() {
        // Defaults to 0, the same value VersionUtil.getVersionCode returns when its lookup fails.
        return spf.getInt(SP_KEY_PLUGIN_HOST_VERSIONCODE, 0);
    }

    public void setAvpRuntype(String avpRuntype) {
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(SP_KEY_AVP_RUNTYPE, avpRuntype);
        PrefsCompat.applyOrCommit(editor);
    }

    public String getAvpRuntype() {
        return spf.getString(SP_KEY_AVP_RUNTYPE, DEFAULT_RUN_TYPE);
    }

}
