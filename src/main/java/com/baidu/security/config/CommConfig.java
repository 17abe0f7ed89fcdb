/*
 * Holds SDK-wide settings in one shared instance. Version name and code, language, token and
 * algorithm live only in memory fields. The two scan keys are stored in the private
 * SharedPreferences file "avp_comm_config", so they survive restarts. The constructor takes its
 * context from AppContext, so AppContext must hold one before the first getInstance call.
 * LocaleHelper reads the language from here.
 */
package com.baidu.security.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.sysinfo.PrefsUtil;

public class CommConfig {
    private static CommConfig instance;

    private String sdkVName;
    /**
     * Version code reads "1" until setSdkVCode replaces it; the other in-memory fields start as
     * null.
     */
    private String sdkVCode = "1";

    private String language;
    private String token;

    private String defaultStatus = "0";
    private String cecAlgorithm;

    private SharedPreferences prefs;

    private CommConfig() {
        prefs = AppContext.getContext().getSharedPreferences("avp_comm_config",
                Context.MODE_PRIVATE);
    }

    /**
     * The second check inside the class lock stops two threads that race on first use from each
     * building an instance.
     */
    public static CommConfig getInstance() {
        if (instance == null) {
            synchronized (CommConfig.class) {
                if (instance == null) {
                    instance = new CommConfig();
                }
            }
        }
        return instance;
    }

    public String getCacheDirPath() {
        // Read from the app context on every call rather than stored.
        return AppContext.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * @return the cecAlgorithm
     */
    public String getCecAlgorithm() {
        return cecAlgorithm;
    }

    /**
     * @param cecAlgorithm
     *            the cecAlgorithm to set
     */
    public void setCecAlgorithm(String cecAlgorithm) {
        this.cecAlgorithm = cecAlgorithm;
    }

    public String getSdkVName() {
        return sdkVName;
    }

    public String getSdkVCode() {
        return sdkVCode;
    }

    public String getToken() {
        return token;
    }

    public String getLanguage() {
        return language;
    }

    public void setSdkVName(String sdkVName) {
        this.sdkVName = sdkVName;
    }

    public void setSdkVCode(String sdkVCode) {
        this.sdkVCode = sdkVCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppKeyAvscan(String appkeyAvscan) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appkey_avscan", appkeyAvscan);
        // The write goes through PrefsUtil.applyEditor instead of being committed here.
        PrefsUtil.applyEditor(editor);
    }

    public String getAppKeyAvscan() {
        // Returns "" when no key has been stored yet; the secret key below works the same way.
        return prefs.getString("appkey_avscan", "");
    }

    public void setSecKeyAvscan(String seckeyAvscan) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("seckey_avscan", seckeyAvscan);
        PrefsUtil.applyEditor(editor);
    }

    public String getSecKeyAvscan() {
        return prefs.getString("seckey_avscan", "");
    }
}
