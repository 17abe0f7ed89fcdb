/*
 * Persists policy and cloud-scan settings in the private SharedPreferences file
 * "security_policy_config", one key per setting, with each write finished through PrefsUtil.apply.
 * The stored cc flag changes how three getters answer. When cc is 1, scan filter mode, server ACS
 * scan type and server scan mode come from the user's low-risk and BDE switches, and the stored
 * values are ignored. Any other cc value returns the stored value or its default.
 */
package com.baidu.security.policy;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.security.sysinfo.PrefsUtil;

/**
 * Policy配置类，以及云扫描相关的参数
 */
public class PolicyPreferences {
	private Context context;
	private SharedPreferences prefs;

	public PolicyPreferences(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("security_policy_config",
				Context.MODE_PRIVATE);
	}

	public void setScanFilterMode(int scanFilter) {
		Editor editor = prefs.edit();
		editor.putInt("ScanFilterMode", scanFilter);
		PrefsUtil.apply(editor);
	}

	public int getScanFilterMode() {
		//cc为1时根据低危开关取值，否则读取保存的配置
		int mode;
        // Example: cc 1 with low-risk on gives 7 and with it off gives 3; cc 0 returns the stored
        // value, or 3 when none is stored.
        if(getCc() == 1){
        	if (isShowLowRiskSwitch()) {
				mode = 7;
			} else {
				mode = 3;
			}
        }else{
        	mode = prefs.getInt("ScanFilterMode", 3);
        }
        return mode;
	}
	
	public void setServerScanMode(int scanMode) {
		Editor editor = prefs.edit();
		editor.putInt("ServerScanMode", scanMode);
		PrefsUtil.apply(editor);
	}

	/* cloud scan start */
    //联网扫描类型
	public void setCloudScanType(int scanType) {
		Editor editor = prefs.edit();
		editor.putInt("cloudscan_type", scanType);
		PrefsUtil.apply(editor);
	}

	public int getCloudScanType(){
		return prefs.getInt("cloudscan_type", 1);
	}

    //online-scan类型 服务端分析扫描
	public void setServerAcsScanType(int scanType) {
		Editor editor = prefs.edit();
		editor.putInt("server_acs_scan_type", scanType);
		PrefsUtil.apply(editor);
	}

    public int getServerAcsScanType(){
		//cc为1时根据BDE开关取值，否则读取保存的配置
		int mode;
		// With cc 1 this gives 1 when BDE is on and 0 when off; otherwise it returns the stored
		// value, defaulting to 0.
		if(getCc() == 1){
			if (isBdeSwitch()) {
				mode = 1;
			} else {
				mode = 0;
			}
		}else{
			mode = prefs.getInt("server_acs_scan_type", 0);
		}
		return mode;
	}

	public int getServerScanMode(){
		//cc为1时根据BDE开关取值，否则读取保存的配置
		int mode;
		// With cc 1 this gives 7 when BDE is on and 1 when off; otherwise it returns the stored
		// value, defaulting to 1.
		if(getCc() == 1){
			if (isBdeSwitch()) {
				mode = 7;
			} else {
				mode = 1;
			}
		}else{
			mode = prefs.getInt("ServerScanMode", 1);
		}
		return mode;
	}
    //扫描区域
    public void setScanRegion(int scanRegion){
        Editor editor = prefs.edit();
        editor.putInt("scan_region", scanRegion);
        PrefsUtil.apply(editor);
    }

    public int getScanRegion(){
        return prefs.getInt("scan_region", 0);
    }
	/* cloud scan end */

	/****BDE start ****************/
	///用户是否开启BDE开关
	public void setBdeSwitch(boolean isOpen) {
		Editor editor = prefs.edit();
		editor.putBoolean("user_bde_switch", isOpen);
		PrefsUtil.apply(editor);
	}
	
	public boolean isBdeSwitch() {
		return prefs.getBoolean("user_bde_switch", false);
	}

	///用户是否设置为展示低危问题
	public void setShowLowRiskSwitch(boolean isOpen) {
		Editor editor = prefs.edit();
		editor.putBoolean("user_show_lowrisk_switch", isOpen);
		PrefsUtil.apply(editor);
		//cc为1且开启低危时，同时将扫描过滤模式设置为7
		if(getCc() == 1 && isOpen){
			setScanFilterMode(7);
		}
	}

	public boolean isShowLowRiskSwitch() {
		return prefs.getBoolean("user_show_lowrisk_switch", false);
	}

	//cc标记，默认为0
	public void setCc(int isAllow){
		Editor editor = prefs.edit();
		editor.putInt("cc", isAllow);
		PrefsUtil.apply(editor);
	}
	
	public int getCc(){
		// Only the value 1 changes behaviour in this class; every other value, including the
		// default 0, means stored settings are used.
		return prefs.getInt("cc", 0);
	}
	
	//sfb标记，默认为1
	public void setSfb(int isAllow){
		Editor editor = prefs.edit();
		editor.putInt("sfb", isAllow);
		PrefsUtil.apply(editor);
	}

	public int getSfb(){
		return prefs.getInt("sfb", 1);
	}
	/****BDE end ****************/

	/****用户体验计划参数start ****************/
	///是否开启用户体验计划
	public void setUserExperience(boolean userExperienceFlag) {
		Editor editor = prefs.edit();
		editor.putBoolean("open_user_experience", userExperienceFlag);
		PrefsUtil.apply(editor);
	}
	
	public void setToken(String xtoken){
		Editor editor = prefs.edit();
		editor.putString("token", xtoken);
		PrefsUtil.apply(editor);
	}
	
	public String getToken(){
		return prefs.getString("token","");
	}
	
	public void setLc(String lc){
		Editor editor = prefs.edit();
		editor.putString("lc", lc);
		PrefsUtil.apply(editor);
	}
	
	public String getLc(){
		return prefs.getString("lc","");
	}
	
	
	public void setScanFilePath(String scanDir) {
		Editor editor = prefs.edit();
		editor.putString("scan_file_path", scanDir);
		PrefsUtil.apply(editor);
	}
	
	/****用户体验计划参数end ****************/
	
	public void setInstallInfoSuccess(boolean success){
		Editor editor = prefs.edit();
		editor.putBoolean("send_install_info_success", success);
		PrefsUtil.apply(editor);
	}
	public boolean isInstallInfoSuccess(){
		// Together with last_try_send_install_info_time, this flag drives PolicyManager's decision
		// to resend install info, and this class never resets either one.
		return prefs.getBoolean("send_install_info_success", false);
	}
	
	public long getLastTryInstallInfoTime(){
		return prefs.getLong("last_try_send_install_info_time", 0);
	}
	
	public void setLastTryInstallInfoTime(long time){
		Editor editor = prefs.edit();
		editor.putLong("last_try_send_install_info_time", time);
		PrefsUtil.apply(editor);
	}

    public void setUsedCache(boolean usedCache){
        Editor editor = prefs.edit();
        editor.putBoolean("scan_used_cache", usedCache);
        PrefsUtil.apply(editor);
    }

    public boolean isUsedCache(){
        // Defaults to true when never set, unlike the other boolean switches here, which default
        // to false.
        return prefs.getBoolean("scan_used_cache",true);
    }
}
