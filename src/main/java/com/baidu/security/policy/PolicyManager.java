/*
 * Lazily created singleton that fronts PolicyPreferences and PolicyService. Creating it queues a
 * background task that re-sends install information when the network is up and either no send has
 * succeeded or the last attempt is more than a day old. sendInstallInfo stores the success flag
 * that this check reads next time. The other setters and getters pass straight through to the
 * preferences, whose getters may derive values from cc and the user switches.
 */
package com.baidu.security.policy;

import android.content.Context;

import com.baidu.security.config.CommConfig;
import com.baidu.security.e.policy.HeartbeatRequest;
import com.baidu.security.e.policy.PolicyRequest;
import com.baidu.security.e.policy.PolicyService;
import com.baidu.security.e.policy.SecurityPolicyResponse;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.net.TrafficStatsHelper;
import com.baidu.security.policy.constant.PolicyConstants;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.NetworkUtils;
import com.baidu.security.sysinfo.SystemUtil;

public class PolicyManager {
	private PolicyPreferences preferences;
	private static PolicyManager instance;
	
	private PolicyManager(final Context context) {
		preferences = new PolicyPreferences(context);
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				//若网络可用，且安装信息未发送成功或距上次尝试已超过一天，则重新发送一次安装数据信息。
				if (NetworkUtils.isNetworkAvailable(context)
						&& (!preferences.isInstallInfoSuccess() || (System.currentTimeMillis() - preferences.getLastTryInstallInfoTime() > 86400000L))) {
					LogUtil.logInfo(PolicyConstants.TAG, "SecurityCapalityManager sendInstallInfoSuccess() : "
							+ preferences.isInstallInfoSuccess() + " ; current time gap : " + (System.currentTimeMillis() - preferences.getLastTryInstallInfoTime()));
					// The attempt time is saved before sending, so it counts even if the send
					// fails or throws.
					preferences.setLastTryInstallInfoTime(System.currentTimeMillis());
					sendInstallInfo();
				}
				
			}
		});
	}

	public static PolicyManager getInstance(Context context) {
		// The context from the first call is the one kept; contexts passed on later calls are
		// ignored.
		if (instance == null) {
			synchronized (PolicyManager.class) { 
				if (instance == null) {
					instance = new PolicyManager(context);
				}
			}
		}
		return instance;
	}
	
	//通过单次请求网络的方式获取policy
	public SecurityPolicyResponse pullServerPolicy(){
		// Runs on the calling thread; any exception is logged and leaves this null for the caller.
		SecurityPolicyResponse response = null;
		try {
			PolicyService policyService = new PolicyService();
			PolicyRequest requst = new PolicyRequest();
			response = policyService.pullSecurityPolicy(requst);
			if(response != null){
				LogUtil.logInfo(PolicyConstants.TAG," pullSecurityPolicy response : " + response.toString());
			}
		} catch (Exception e) {
			LogUtil.logInfo(PolicyConstants.TAG,"pullSecurityPolicy Exception e : "+e.toString());
			SystemUtil.printThrowable(e);
		}
		
		return response;
	}
	
	public void sendInstallInfo() {
		try {
			// Tags this thread's traffic with a fixed value during the send; the finally block
			// clears the tag even if sendHeartbeat throws, and that exception then propagates to
			// the caller.
			TrafficStatsHelper.setThreadTag(131080);
			PolicyService policyService = new PolicyService();
			HeartbeatRequest requst = new HeartbeatRequest(CommConfig.getInstance().getSdkVName());
			boolean success = policyService.sendHeartbeat(requst);
			LogUtil.logInfo(PolicyConstants.TAG," checkSendInitData success : " + success);
			// Only success is persisted; a failed send leaves the flag as it was, so a previous
			// true value is never cleared here.
			if (success) {
				preferences.setInstallInfoSuccess(true);
			}
		} finally {
			TrafficStatsHelper.clearThreadTag();
		}
	}
	
	public void setShowLowRisk(boolean isShowLowrisk) {
		// Besides saving the switch, the preferences also store scan filter mode 7 when cc is 1
		// and the switch is turned on.
		preferences.setShowLowRiskSwitch(isShowLowrisk);
	}
	
	/*****BDE Start*****/
	public void setBdeEnabled(boolean openBde) {
		preferences.setBdeSwitch(openBde);
	}
	/*****BDE End*****/
	
	/*****用户体验计划参数 start*****/
	public void setUserExperience(boolean userExperienceFlag) {
		preferences.setUserExperience(userExperienceFlag);
	}
	/*****用户体验计划参数 end*****/
	
	//保存lc
	public void setLc(String lc){
		preferences.setLc(lc);
	}

	//保存token
	public void setToken(String token){
		preferences.setToken(token);
	}
	
	public int getScanFilterMode() {
		return preferences.getScanFilterMode();
	}



    public void setUsedCache(boolean isUsedCache){
        preferences.setUsedCache(isUsedCache);
    }

    public boolean isUsedCache(){
       return preferences.isUsedCache();
    }

    public int getCloudScanType(){
        return preferences.getCloudScanType();
    }

    public int getAcsScanType(){
        return preferences.getServerAcsScanType();
    }

    public int getAvScanMode(){
        return preferences.getServerScanMode();
    }

    /*****BDE Start*****/
	public int getScanFeedbackSwitch() {
		return preferences.getSfb();
	}
	/*****BDE End*****/
	
	public int getScanRegion(){
	    return preferences.getScanRegion();
	}
}
