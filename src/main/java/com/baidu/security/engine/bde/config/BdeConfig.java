/*
 * Stores the most recent bde version string in a private shared-preferences file named
 * bde_engine_config, so it lasts across restarts. saveLatestVersion overwrites it, and
 * getLatestVersion reads it back or returns the caller's default when nothing has been saved yet.
 */
package com.baidu.security.engine.bde.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.security.sysinfo.PrefsUtil;

public class BdeConfig {
	
	private Context context;
	private SharedPreferences prefs;
	
	public BdeConfig(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("bde_engine_config",
				Context.MODE_PRIVATE);
	}
	
	public void saveLatestVersion(String bdeVersion) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("latest_bde_version", bdeVersion);
		// The edit is committed through PrefsUtil.apply. Until this call, the new value is only
		// held in the editor.
		PrefsUtil.apply(editor);
	}

	public String getLatestVersion(String defaultValue) {
		return prefs.getString("latest_bde_version",
				defaultValue);

	}
}
