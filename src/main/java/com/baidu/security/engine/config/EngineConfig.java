/*
 * Keeps the engine's settings in the private SharedPreferences file "acs_engine_config". These are
 * the active library path and its backup, the library version and name, the engine and library
 * versions last used for a scan, and a pre-update flag. Each setter writes a single key through
 * PrefsUtil.applyEditor, and each getter reads it back with a fixed default. Instances built on
 * the same Context therefore see the same stored values.
 */
package com.baidu.security.engine.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.sysinfo.PrefsUtil;

import java.io.File;

public class EngineConfig {
    private Context context;
    private SharedPreferences prefs;

    public EngineConfig(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("acs_engine_config", Context.MODE_PRIVATE);
    }

    public void setCurrentScanLocalEngineVersion(String engineVersionName) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("current_scan_local_engine_version", engineVersionName);

        PrefsUtil.applyEditor(editor);
    }

    public String getCurrentScanLocalEngineVersion() {
        return prefs.getString("current_scan_local_engine_version", "");
    }

    public void setCurrentScanLocalLibVersionName(String libVersionName) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("current_scan_local_lib_version_name", libVersionName);

        PrefsUtil.applyEditor(editor);
    }

    public String getCurrentScanLocalLibVersionName() {
        return prefs.getString("current_scan_local_lib_version_name", "");
    }

    public void setLocalLibPath(String libPath) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_path", libPath);

        PrefsUtil.applyEditor(editor);
    }

    /**
     * With no stored path, the default is init.tgs in the private library directory, which getDir
     * creates if it is missing.
     */
    public String getLocalLibPath() {
        File file = new File(context.getDir(EngineConstants.LIB_DIR, Context.MODE_PRIVATE), "init.tgs");
        return prefs.getString("local_lib_path", file.getAbsolutePath());
    }

    public void setLocalLibPathBackup(String libPathBackup) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_path_backup", libPathBackup);

        PrefsUtil.applyEditor(editor);
    }

    /**
     * Empty until an update saves the previous path; UpdateChecker builds a File from this value
     * before deleting it.
     */
    public String getLocalLibPathBackup() {
        return prefs.getString("local_lib_path_backup", "");
    }

    /**
     * The version is kept as a string; "1" is returned until an update stores the server's vid.
     */
    public String getLocalLibVersion() {
        return prefs.getString("local_lib_version", "1");
    }

    public void setLocalLibVersion(String libVersion) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_version", libVersion);

        PrefsUtil.applyEditor(editor);
    }

    public void setLocalLibVersionName(String libVersionName) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("local_lib_version_name", libVersionName);

        PrefsUtil.applyEditor(editor);
    }

    /**
     * Returns a fixed built-in name until an update stores the server's name.
     */
    public String getLocalLibVersionName() {
        return prefs.getString("local_lib_version_name", "20160606005");
    }

    /**
     * False unless setPreUpdate has stored true.
     */
    public boolean isPreUpdate() {
        return prefs.getBoolean("pre_update", false);
    }

    public void setPreUpdate(boolean preUpdate) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("pre_update", preUpdate);

        PrefsUtil.applyEditor(editor);
    }
}
