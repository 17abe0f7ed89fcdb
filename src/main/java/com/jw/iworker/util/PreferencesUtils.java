/*
 * Stores and reads the app's settings, session values and permission flags in a single
 * SharedPreferences file. Many accessors go through the generic put and get pair, which choose the
 * SharedPreferences method from the runtime type of the value or default. Others open the file
 * directly and save with a synchronous commit. Several setters, such as setUserID and setToken,
 * also pass the new value to SocketConfig after saving it. The account and the screen-lock
 * password are encrypted with MSOCUtil on write and decrypted on read.
 */
package com.jw.iworker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.globeNetwork.SocketConfig;
import com.jw.iworker.util.msoc.MSOCUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 此文件用于 添加key和value以及取出
 */
public class PreferencesUtils {

	/**
	 * Reads the flag directly rather than through get, and returns true when no value has been
	 * stored yet.
	 */
	public static boolean getIsScreenOn(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.SCREEN_ON,true);
	}


	/**
	 * Saves with commit, which writes synchronously, before SocketConfig receives the same flag;
	 * getIsScreenOn reads only the preference copy.
	 */
	public static void setIsScreenOn(Context mContext,boolean isScreen) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.SCREEN_ON, isScreen).commit();
		SocketConfig.putScreenIsOn(mContext,isScreen);
	}
	//手势密码时间标记
	public static void setGesturesPassword(Context context,long time){
		// Passing a long makes put take its putLong branch, so the matching getter must read the
		// value with a Long default.
		put(context, SharePreferenceKeyParams.KEY_GESTURE_PASSWORD_TIME_FLAG,time);
	}
	//手势密码时间标记
	public static long getGesturesPassword(Context context){
		// The default is cast to long so that it boxes to Long and get takes the getLong branch.
		// An int 0 would take the getInt branch and throw ClassCastException on a stored long.
		// Returns 0 when nothing is saved.
		return (Long)get(context, SharePreferenceKeyParams.KEY_GESTURE_PASSWORD_TIME_FLAG,(long)(0)) ;
	}
	//保存用户账号
	public static void setUserAccount(Context context,String userAccount){
		// The account is encrypted by MSOCUtil before it is stored, so the file holds only the
		// encrypted form; getUserAccount reverses this.
		userAccount = MSOCUtil.encryptString(userAccount);
		put(context, SharePreferenceKeyParams.IWORKER_USER_ACCOUNT, userAccount);
	}
	//获取用户账号
	public static String getUserAccount(Context context){
		// Reads the stored string, or an empty string when the key is unset, and passes it to
		// MSOCUtil.decryptString. The result for an empty input depends on that method.
		return MSOCUtil.decryptString( (String)get(context, SharePreferenceKeyParams.IWORKER_USER_ACCOUNT, "") );
	}
	//保存socket的url
	public static void setSocketUrl(Context context,String socket_url){
		put(context, SharePreferenceKeyParams.SOCKET_KET_URL,socket_url);
	}
	//获取socket的url
	public static String getSocketUrl(Context context){
		// When no URL has been saved, returns the value IworkerApplication.mChatSockUrl holds at
		// the moment of the call.
		return (String) get(context, SharePreferenceKeyParams.SOCKET_KET_URL, IworkerApplication.mChatSockUrl);
	}

	/***
	 * 设置工作计划标示，表示是不是负责人
	 */
	public static void setWorkplanLeader(String userIds) {
		//工作计划负责人标记+当前公司ID
		SharedPreferences sharedPreferences = IworkerApplication.getContext().getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
        // The key is the leader flag followed by the current company ID, e.g. company 42 gives
        // "key_workplan_leader_flag42", so each company keeps its own value. apply writes
        // asynchronously.
        sharedPreferences.edit().putString(SharePreferenceKeyParams.KEY_WORKPLAN_LEADER_FLAG+ PreferencesUtils.getCompanyID(IworkerApplication.getContext()), userIds).apply();
	}

	/***
	 * 获取工作计划标示，表示是不是负责人
	 */
	public static String getWorkplanLeader() {
		//工作计划负责人标记+当前公司ID
		SharedPreferences sharedPreferences =IworkerApplication.getContext().getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
        // Builds the same company-scoped key as setWorkplanLeader, so changing the company through
        // setCompanyID changes which value is read. Returns null when that company has no entry;
        // with no stored company the suffix is 0.
        return sharedPreferences.getString(SharePreferenceKeyParams.KEY_WORKPLAN_LEADER_FLAG+PreferencesUtils.getCompanyID(IworkerApplication.getContext()), null);
	}

	/**
	 * 是否已经检查过更新
	 *
	 * @param pContext
	 * @return
	 */
	public static boolean getHasCheckedUpdate(Context pContext) {
		SharedPreferences sharedPreferences = pContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Reads false until putHasCheckedUpdate has run once.
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.WETHER_UPDATE_NOTICED, false);
	}

	/**
	 * 设置已经检查过更新
	 *
	 * @param pContext
	 */
	public static void putHasCheckedUpdate(Context pContext) {
		SharedPreferences sharedPreferences = pContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Only ever writes true; the flag goes away only when the whole file is cleared.
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.WETHER_UPDATE_NOTICED, true)
				.commit();
	}

	/***
	 * 设置公司能否可创建标志
	 */
	public static void setCanCreateCompany(boolean can){
		// put stores the primitive as a Boolean, which matches the Boolean default that
		// getCanCreateCompany reads with.
		put(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_CREATE_COMPANY_FLAG,can);
	}

	/***
	 * 获取公司能否可创建标志
	 */
	public static boolean getCanCreateCompany(){
		// An unset key reads as true, so creation is allowed until a false has been saved.
		return (Boolean) get(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_CREATE_COMPANY_FLAG,true);
	}
	/**
	 * 设置组织待办是否有权限
	 * @param can      是否有权限
	 */
	public static void setPendingPermission(boolean can) {
		put(IworkerApplication.getContext(), SharePreferenceKeyParams.HOME_PENDING_PERMISSION, can);
	}
	/**
	 * 获取组织待办是否有权限
	 */
	public static boolean getPendingPermission() {
		// Like the other permission flags here, an absent value reads as true.
		return (Boolean) get(IworkerApplication.getContext(), SharePreferenceKeyParams.HOME_PENDING_PERMISSION, true);
	}
	/**
	 * 保存下载待办的链接
	 * @param url
	 */
	public static void setPendingUrl(String url){
		put(IworkerApplication.getContext(), SharePreferenceKeyParams.HOME_PENDING_URL, url);
	}

	/**
	 * 获取待办的下载链接
	 * @return 	待办的下载链接
	 */
	public static String getPendingUrl(){
		return (String) get(IworkerApplication.getContext(), SharePreferenceKeyParams.HOME_PENDING_URL, "");
	}
	/***
	 * 设置是否能看到客户
	 */
	public static void setCanVisibleCustomer(boolean canVisible){
		put(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_VISIBLE_CUSTOMER_FLAG,canVisible);
	}

	/***
	 * 是否能看到客户
	 */
	public static boolean getCanVisibleCustomer(){
		// An absent key means visible; the business and project flags below use the same default.
		return (Boolean) get(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_VISIBLE_CUSTOMER_FLAG,true);
	}
	/***
	 * 设置是否能看到商机
	 */
	public static void setCanVisibleBusiness(boolean canVisible){
		put(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_VISIBLE_BUSINESS_FLAG,canVisible);
	}

	/***
	 * 是否能看到商机
	 */
	public static boolean getCanVisibleBusiness(){
		return (Boolean) get(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_VISIBLE_BUSINESS_FLAG,true);
	}
	/***
	 * 设置是否能看到项目
	 */
	public static void setCanVisibleProject(boolean canVisible){
		put(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_VISIBLE_PROJECT_FLAG,canVisible);
	}

	/***
	 * 是否能看到项目
	 */
	public static boolean getCanVisibleProject(){
		return (Boolean) get(IworkerApplication.getContext(), SharePreferenceKeyParams.KEY_IS_CAN_VISIBLE_PROJECT_FLAG,true);
	}

	public static void setKeyUrlBaseValue(Context context,String urlBase){
		put(context, SharePreferenceKeyParams.KEY_URL_BASE_VALUE, urlBase);
	}

	/**
	 * The default is read from Configuration's "iworker.ip" entry on every call, even when a value
	 * is stored, because the argument is evaluated before get runs.
	 */
	public static String getKeyUrlBaseValue(Context context){
		String value  = (String) get(context, SharePreferenceKeyParams.KEY_URL_BASE_VALUE,
				Configuration.getInstance(IworkerApplication.getContext()).getString("iworker.ip"));
		return value;
	}

	/**
	 * 获取私有云的key
	 * @return  key
	 */
	public static String getPrivateCloud(Context context){
		// Returns an empty string when the key is unset.
		return	(String) get(context, SharePreferenceKeyParams.KEY_APP_PRIVATE_CLOUD_KEY,"");
	}

	/**
	 * 存储是否是私有云
	 * @param value
	 */
	public static void setISPrivateCloud(Context context, boolean value){
		put(context, SharePreferenceKeyParams.KEY_APP_PRIVATE_CLOUD_BOOLEAN, value);
	}

	/**
	 * 获取是否是私有云
	 * @param context
	 * @return
	 */
	public static boolean getISPrivateCloud(Context context ){
		// The primitive boolean cast unboxes the Boolean that get returns; the result is false
		// when the key is unset.
		return (boolean)get(context, SharePreferenceKeyParams.KEY_APP_PRIVATE_CLOUD_BOOLEAN, false);
	}

	/**
	 * 保存离开组织时联系人选中用户的集合
     */
	public static void setOutCompanyLink(Context context, String userList){
		put(context, SharePreferenceKeyParams.OUT_COMPANY_LINKMAN_USER, userList);
	}
	/**
	 * 获取离开组织时联系人选中用户的集合
	 * @return
	 */
	public static String getOutCompanyLink(Context context){
		return (String) get(context, SharePreferenceKeyParams.OUT_COMPANY_LINKMAN_USER, "");

	}
	/**
	 * 标记第一次进image--docments Activity
	 */
	public static void setFirstEnterDocments(Context context, boolean value){
		put(context, SharePreferenceKeyParams.KEY_FIRST_ENTER_DOCMENTS_ACTIVITY, value);
	}
	/**
	 * 是否在显示弹出框
	 * @param value
	 */
	public static void setIsShowingDialog(Context context, boolean value){
		put(context, SharePreferenceKeyParams.KEY_OUT_LINE_DIALOG_IS_SHOWING_FLAG, value);
	}
	/**
	 * 是否在显示弹出框
	 *
	 * @return
	 */
	public static boolean getIsShowingDialog(Context mContext){
		// Returns false when unset. The flag lives in persistent storage, so it survives a process
		// restart until it is overwritten or cleared.
		return (boolean) get(mContext, SharePreferenceKeyParams.KEY_OUT_LINE_DIALOG_IS_SHOWING_FLAG, false);
	}
	/**
	 * 获取第一次进image--docments
	 *
	 * @return
	 */
	public static boolean getFirstEnterDocments(Context mContext){
		// Reads true until setFirstEnterDocments stores false.
		return (boolean) get(mContext, SharePreferenceKeyParams.KEY_FIRST_ENTER_DOCMENTS_ACTIVITY, true);
	}
	/**
	 * 保存消息的震动提醒规则
	 *
	 * @param context
	 * @param value   true:震动，false：不震动
	 */
	public static void setPushVibration(Context context, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		// Commits the flag synchronously and then forwards it to SocketConfig; the sound and
		// push-enable setters below follow the same order.
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.KEY_PUSH_MSG_VIBRATION_FLAG, value).commit();
		SocketConfig.putPushVibration(context,value);
	}

	/**
	 * 获取推送消息的震动
	 *
	 * @param mContext
	 * @return true:震动，false:不震动
	 */
	public static boolean getPushVibration(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		// Vibration counts as on when no value has been saved.
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.KEY_PUSH_MSG_VIBRATION_FLAG, true);

	}

	/**
	 * 保存消息的声音提醒规则
	 *
	 * @param context
	 * @param value   true:声音，false：无声音
	 */
	public static void setPushMsgSound(Context context, boolean value) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.KEY_PUSH_MSG_SOUND_FLAG, value).commit();
		SocketConfig.putPushMsgSound(context,value);
	}

	/**
	 * 获取消息的声音提醒规则
	 *
	 * @param mContext
	 * @return true:声音，false：无声音
	 */
	public static boolean getPushMsgSound(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		// Sound counts as on when no value has been saved.
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.KEY_PUSH_MSG_SOUND_FLAG, true);

	}

	/**
	 * 保存开启或关闭推送消息的标志
	 *
	 * @param context
	 * @param value
	 */
	public static void setIsOpenPushMsg(Context context, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.KEY_OPEN_PUSH_MSG_FLAG, value).commit();
		SocketConfig.putIsOpenPushMsg(context,value);
	}

	/**
	 * 获取开启关闭推送消息的标志
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean getIsOpenPushMsg(Context mContext){
		SharedPreferences sharedPreferences =
				mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		// Push messages count as enabled until a false is saved.
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.KEY_OPEN_PUSH_MSG_FLAG, true);

	}


	public static boolean getIsFristInterApp(Context mContext){
		// Returns true on a fresh install or after clear, because the key is absent then.
		return (boolean) get(mContext, SharePreferenceKeyParams.KEY_IS_FIRST_ENTER, true);
	}

	public static void setIsFirstInterApp(Context context,boolean isFirsterEnter){
		put(context, SharePreferenceKeyParams.KEY_IS_FIRST_ENTER, isFirsterEnter);
	}

	public static void setPictureType(Context context,String value){
		put(context,SharePreferenceKeyParams.PICTURE_TYPE,value);
	}

	public static String getPictureType(Context mContext){
		// When no type has been saved, returns the literal default shown.
		return (String) get(mContext, SharePreferenceKeyParams.PICTURE_TYPE, "自动");

	}

	public static void setOutSideUserId(Context context,String mOutSideUserId){

		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		// Stores the string exactly as given and commits it synchronously; no encoding or checks
		// are applied.
		sharedPreferences.edit().putString(SharePreferenceKeyParams.OUTSIDE_USER_IDS_MODLE_JSON_KEY, mOutSideUserId).commit();
	}

	public static String getOutSideUserId(Context context){

		SharedPreferences sharedPreferences = context.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER,Context.MODE_PRIVATE);
		return  sharedPreferences.getString(SharePreferenceKeyParams.OUTSIDE_USER_IDS_MODLE_JSON_KEY,"");

	}

	/**
	 * Encrypts before storing. If MSOCUtil throws, the exception is printed and nothing is
	 * written, so the previously saved password stays in place.
	 */
	public static void setScreenPsd(Context context,final String password){
		try {
			String mPassWordCode = MSOCUtil.encryptString(password);
			put(context,SharePreferenceKeyParams.KEY_APP_SCREEN_LOCK_PSD,mPassWordCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getScreenPsd(Context mContext){
		// The empty-string default makes a missing key look the same as a stored empty value.
		String mPassWordCode = (String) get(mContext, SharePreferenceKeyParams.KEY_APP_SCREEN_LOCK_PSD, "");
		String mPassWord = null;
		// Both of those cases return null, so callers test for null rather than an empty string to
		// see whether a password is set.
		if(mPassWordCode == null || mPassWordCode.length() == 0){
			mPassWord = null;
		}else{
			try {
				// If decryption throws, the exception is printed and mPassWord stays null, so an
				// undecryptable value reads the same as no password.
				mPassWord = MSOCUtil.decryptString(mPassWordCode);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mPassWord;
	}

	public static void setIsFreeUser(Context mContext, boolean isFreeUser) {
		put(mContext, SharePreferenceKeyParams.IWORKER_USER_IS_FREE, isFreeUser);
	}

	public static boolean getIsFreeUser(Context mContext) {
		return (boolean) get(mContext, SharePreferenceKeyParams.IWORKER_USER_IS_FREE, false);
	}

	/**
	 * Looks up the MyUser row whose ID equals the stored user ID; when no ID is stored, the lookup
	 * uses 0.
	 */
	public static String getUserName(Context mContext){
		MyUser loginUser = DbHandler.findById(MyUser.class,
				PreferencesUtils.getUserID(mContext));
		// Stays an empty string when no matching user row exists.
		String name = "";
		if(loginUser!=null){
			name = loginUser.getName();
		}
		return name;
	}
	public static boolean getIsCompanyAdmin(Context context) {
		MyUser loginUser = DbHandler.findById(MyUser.class, PreferencesUtils.getUserID(context));
		// The && short-circuit keeps getIs_company_admin from being called on a null user, so a
		// missing row reads as not admin.
		return loginUser != null && loginUser.getIs_company_admin();
	}

	/**
	 * 设置用户ID
	 *
	 * @param mContext
	 * @param userID
	 */

	public static void setUserID(Context mContext, long userID) {

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Stored with putLong; getUserID returns 0 when the key is absent, and the database
		// lookups above pass that 0 on unchanged.
		sharedPreferences.edit().putLong(SharePreferenceKeyParams.IWORKER_USER_ID, userID).commit();
		// SocketConfig receives the same ID only after the commit has finished.
		SocketConfig.putUserId(mContext,userID);
	}

	/**
	 * 获取用户ID
	 *
	 * @param mContext
	 * @return
	 */
	public static long getUserID(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(SharePreferenceKeyParams.IWORKER_USER_ID, 0);
	}


	public static String getCompanyVersion(){
		// The version is kept as a string and defaults to "0" when none has been stored.
		return (String) get(IworkerApplication.getContext(),
				SharePreferenceKeyParams.COMPANY_VERSION, "0");
	}

	public static void setCompanyVersion(String value){
		put(IworkerApplication.getContext(), SharePreferenceKeyParams.COMPANY_VERSION,value);
	}

	/**
	 * 设置公司ID
	 *
	 * @param mContext
	 * @param companyID
	 */
	public static void setCompanyID(Context mContext, long companyID) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		sharedPreferences.edit().putLong(SharePreferenceKeyParams.IWORKER_COMPANY_ID, companyID).commit();
		// After the commit, the ID is also passed to SocketConfig. The work-plan leader key is
		// built from this value.
		SocketConfig.putCompanyId(mContext,companyID);
	}

	public static long getCompanyID(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Returns 0 when no company has been stored.
		return sharedPreferences.getLong(SharePreferenceKeyParams.IWORKER_COMPANY_ID, 0);
	}

	/**
	 * 保存公司名称
	 * @param context
	 * @param name
     */
	public static void setCompanyName(Context context, String name){
		put(context, SharePreferenceKeyParams.IWORKER_COMPANY_NAME, name);
	}

	/**
	 * 获取公司名称
	 * @param mContext
	 * @return
	 */
	public static String getCompanyName(Context mContext){
		return (String) get(mContext,SharePreferenceKeyParams.IWORKER_COMPANY_NAME, "");
	}

	public static void setDeviceId(Context mContext, String deviceId) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(SharePreferenceKeyParams.KEY_IWORKER_DEVICE_ID, deviceId).commit();
	}

	public static String getDeviceId(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Returns an empty string when no device ID has been saved.
		return sharedPreferences.getString(SharePreferenceKeyParams.KEY_IWORKER_DEVICE_ID, "");
	}

	// 保存登录标识,true为登录
	public static void setUserIsLogin(Context mContext, boolean userIsLogin) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.KEY_IWORKER_USER_LOGIN, userIsLogin).commit();
		// The login flag is committed first and then mirrored into SocketConfig; getUserIsLogin
		// reads false when the key is unset.
		SocketConfig.putUserIsLogin(mContext,userIsLogin);
	}

	public static boolean getUserIsLogin(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.KEY_IWORKER_USER_LOGIN, false);

	}

	// 保存登录标识,true为其他设备登录
	public static void setOtherUserIsLogin(Context mContext,boolean userIsLogin){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.KEY_IWORKER_LOGIN_OTHER, userIsLogin).commit();
		// Uses the same commit-then-forward order as setUserIsLogin, under a separate key.
		SocketConfig.putOtherUserIsLogin(mContext,userIsLogin);
	}

	public static boolean getOtherUserIsLogin(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.KEY_IWORKER_LOGIN_OTHER, false);

	}

	// 保存token过期标识
	public static void setTokenIsExpired(Context mContext,boolean tokenIsExpired){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Unlike the login setters, this flag is only committed locally; nothing is passed to
		// SocketConfig.
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.KEY_IWORKER_TOKEN_EXPIRED, tokenIsExpired).commit();
	}

	public static boolean getTokenIsExpired(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(SharePreferenceKeyParams.KEY_IWORKER_TOKEN_EXPIRED, false);

	}

	//保存标记未进入引导页面
	public static void setUnEnterGuideFlag(Context mContext,boolean unEnterGuideFlag){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Committed synchronously under its own key, with no SocketConfig call afterwards.
		sharedPreferences.edit().putBoolean(SharePreferenceKeyParams.KEY_IWORKER_UNENTER_GUIDE_FLAG, unEnterGuideFlag).commit();
	}

	/**
	 * 获取Token
	 *
	 * @param mContext
	 * @return
	 */
	public static String getToken(Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Returns null, not an empty string, when no token is stored, so callers must check for
		// null.
		return sharedPreferences.getString(SharePreferenceKeyParams.IWORKER_TOKEN, null);
	}

	/**
	 * 设置Token
	 *
	 * @param mContext
	 * @param token
	 */
	public static void setToken(Context mContext, String token) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// The token and the secret each have their own setter, which commits and then calls
		// SocketConfig. Neither setter writes the other value.
		sharedPreferences.edit().putString(SharePreferenceKeyParams.IWORKER_TOKEN, token).commit();
		SocketConfig.putToken(mContext,token);
	}
	/**
	 * 获取TokenSecret
	 *
	 * @param mContext
	 * @return
	 */
	public static String getTokenSecret( Context mContext){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		// Returns null when no secret has been stored.
		return sharedPreferences.getString(SharePreferenceKeyParams.IWORKER_TOKEN_SECRET, null);
	}
	/**
	 * 设置TokenSecret
	 *
	 * @param mContext
	 * @param tokenSecret
	 */
	public static void setTokenSecret(Context mContext,String tokenSecret){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(SharePreferenceKeyParams.IWORKER_TOKEN_SECRET, tokenSecret).commit();
		SocketConfig.putTokenSecret(mContext,tokenSecret);
	}

	/**
	 * 保存app是否在前台运行
	 * @param context
	 * @param isRunFrontDesk
     */
	public static void setAppRunFrontDesk(Context context,boolean isRunFrontDesk){
		put(context,SharePreferenceKeyParams.APP_RUNNING_FRONT_DESK,isRunFrontDesk);
	}

	/**
	 * 判断app是否在前台运行
	 * @param context
	 * @return
     */
	public static boolean getAppRunFrontDesk(Context context){
		// Reads true when no state has been saved.
		return (Boolean)get(context,SharePreferenceKeyParams.APP_RUNNING_FRONT_DESK,true);
	}
	////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * implementation:
	 * 1.LOCAL---Context.MODE_PRIVATE
	 * 2.PROCESS---Context.MODE_MULTI_PROCESS
	 */

	public enum SharedPreferenceType {
		/**
		 * LOCAL opens the file with MODE_PRIVATE and PROCESS with MODE_MULTI_PROCESS. Both modes
		 * name the same file, so they reach the same keys.
		 */
		LOCAL, PROCESS
	}

	public interface SharePreferenceKeyParams {

		/**
		 * Every accessor in this class uses this one file name, so all the keys below share one
		 * namespace and clear removes them all together.
		 */
		public static final String PREF_NAME_IWORKER = "iworkernew";

		/**
		 * 从前台切换到后台或者反过来 存之
		 */
		public final static String APP_RUNNING_FRONT_DESK ="app_running_front_desk";

		/**
		 * 屏幕锁定密码
		 */
		public final static String KEY_APP_SCREEN_LOCK_PSD = "key.app.screen.lock.psd";

		/**
		 * 保存socket的url
 		 */
		public final static String SOCKET_KET_URL = "key.app.socket.url";

		/**
		 * 私有云
		 */
		public static final String KEY_APP_PRIVATE_CLOUD_KEY ="key.app.public.cloud.key";

		/**
		 * 是私有云返回isTrue 否则false
		 */
		public static final String KEY_APP_PRIVATE_CLOUD_BOOLEAN ="key.app.public.cloud.boolean";

		/**
		 * 第一次进入生产文件
		 */
		public static final String KEY_FIRST_ENTER_DOCMENTS_ACTIVITY ="key.first.enter.docments.activity";

		/**
		 * 是否标记状态变化的部门
		 */
		public final static String ORG_CHANGE = "org_change";
		/**
		 * 是否打开推送消息
		 */
		public static final String KEY_OPEN_PUSH_MSG_FLAG = "key.open_push_msg_flag";

		/**
		 * 推送消息声音
		 */
		public static final String KEY_PUSH_MSG_SOUND_FLAG = "key.push.msg.sound.flag";

		/**
		 * 推送消息震动
		 */
		public static final String KEY_PUSH_MSG_VIBRATION_FLAG = "key.push.msg.vibration.flag";

		/**
		 * 屏幕是否亮屏
		 * */
		public static final String SCREEN_ON = "iworker_screen_on";

		/**
		 * 是否已检查更新
		 */
		public final static String WETHER_UPDATE_NOTICED = "iworker.notice";

		public static final String KEY_IS_FIRST_ENTER = "key_is_fist_enter";

		/**
		 * 从头像获が得ったファイルのタイプ
		 * */
		public static final String PICTURE_TYPE = "picture_type";

		/**
		 * Temporary variables - binding for mobile terminal users
		 * 一时変数-モバイル端末ユーザを結び付け
		 * */
		public static final String OUTSIDE_USER_IDS_MODLE_JSON_KEY = "outside_user_ids_modle_json_key";

		/*
		 * 是否是免费版用户标识
		 */
		public static final String IWORKER_USER_IS_FREE = "iworker.user.isfree";

		/**
		 * Read with getLong, so any value stored under this key must be a long.
		 */
		public static final String IWORKER_USER_ID = "iworker.userid";

		public static final String COMPANY_VERSION = "iworker_company_version";

		/**
		 * Also read with getLong; its value is appended to the work-plan leader key.
		 */
		public static final String IWORKER_COMPANY_ID = "iworker.company_id";

		public static final String IWORKER_COMPANY_NAME = "iworker.company_name";

		public static final String KEY_IWORKER_DEVICE_ID = "key.iworker.device.id";

		public static final String KEY_IWORKER_USER_LOGIN = "key.iworker.user.login";

		/**
		 * 手势密码时间标记
		 */
		public static final String KEY_GESTURE_PASSWORD_TIME_FLAG = "key_workplan_leader_flag";

		/**
		 * 工作计划负责人标记
		 */
		public static final String KEY_WORKPLAN_LEADER_FLAG = "key_workplan_leader_flag";

		public static final String KEY_IWORKER_LOGIN_OTHER = "key.iworker.login.other";

		public static final String KEY_IWORKER_TOKEN_EXPIRED = "key.iworker.token.expired";

		public static final String KEY_IWORKER_UNENTER_GUIDE_FLAG =  "key.iworker.unenter.guide_flag";

		public static final String KEY_IWORKER_CHANNEL_ID = "key.iworker.channel.id";

		public static final String IWORKER_TOKEN = "iworker.token";

		public static final String IWORKER_TOKEN_SECRET = "iworker.tokensecret";

		/**
		 * 首页待办状态
		 */
		public static final String HOME_PENDING_PERMISSION = "home_pending_permission";
		/**
		 * 首页待办下载链接
		 */
		public static final String HOME_PENDING_URL = "home_pending_url";

		/**
		 * 保存用户账号
		 */
		public static final String IWORKER_USER_ACCOUNT ="iworker.user.account";
		/***
		 * 是否能创建公司的标志
		 */
		public static final String KEY_IS_CAN_CREATE_COMPANY_FLAG = "key_is_can_create_company_flag";

		/**
		 * 是否能看到客户模块
		 */

		public static final String KEY_IS_CAN_VISIBLE_CUSTOMER_FLAG = "key_is_can_visible_customer_flag";
		/**
		 * 是否能看到商机模块
		 */
		public static final String KEY_IS_CAN_VISIBLE_BUSINESS_FLAG = "key_is_can_visible_business_flag";
		/**
		 * 是否能看到项目模块
		 */
		public static final String KEY_IS_CAN_VISIBLE_PROJECT_FLAG ="key_is_can_visible_project_flag";


		/**
		 * url_base_value
		 */
		public static final String KEY_URL_BASE_VALUE ="key_url_base_value";

		/**
		 * 离开组织时联系人界面选择的集合
		 */
		public static final String OUT_COMPANY_LINKMAN_USER = "out_company_linkman_user";

		/**
		 *标记是不是正在显示被踢下线弹出框或者离线弹出框等
		 */
		public static final String KEY_OUT_LINE_DIALOG_IS_SHOWING_FLAG = "key_out_line_dialog_is_showing_flag";

		/**
		 * 标记是否是从邀请链接注册来的
		 */
		public static final String URL_SCHEME_TAG = "url_scheme_tag";

	}

	/**
	 * 保存是否是从邀请链接注册来的
	 */
	public static void setUrlShemeTag(Context context, boolean hasTag){
		// Stored as a Boolean through put and read back with a false default.
		put(context, SharePreferenceKeyParams.URL_SCHEME_TAG, hasTag);
	}

	/**
	 * 获取是否是邀请链接过来的
	 * @param context
	 * @return
	 */
	public static boolean getUrlShemeTag(Context context){
		// The Boolean cast matches the Boolean default; the method returns false when the key is
		// absent.
		return (Boolean) get(context, SharePreferenceKeyParams.URL_SCHEME_TAG, false);
	}

	/**
	 * Picks the open mode from clearFlag. Either branch names the same file, so either empties
	 * every key in it. A null clearFlag throws NullPointerException at the switch.
	 */
	public static void clear(Context mContext, SharedPreferenceType clearFlag) {
		SharedPreferences sp = null;
		switch (clearFlag) {
			case LOCAL:
				sp = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
				break;
			case PROCESS:
				sp = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_MULTI_PROCESS);
				break;
		}
		SharedPreferences.Editor editor = sp.edit();
		// clear followed by apply drops every key from memory at once and writes the change to
		// disk asynchronously.
		editor.clear().apply();
	}

	/**
	 * Runs the clear once in each mode; both calls target the same file.
	 */
	public static void clear(Context context) {
		clear(context, SharedPreferenceType.LOCAL);
		clear(context, SharedPreferenceType.PROCESS);
	}

	/**
	 * Uses the same mode selection as clear. It returns a non-null instance for either enum
	 * constant, since the enum has only these two.
	 */
	public static SharedPreferences getSharedPreferences(Context mContext, SharedPreferenceType type) {
		SharedPreferences sp = null;
		switch (type) {
			case LOCAL:
				sp = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_PRIVATE);
				break;
			case PROCESS:
				sp = mContext.getSharedPreferences(SharePreferenceKeyParams.PREF_NAME_IWORKER, Context.MODE_MULTI_PROCESS);
				break;
		}
		return sp;
	}

	/**
	 * 按值的类型保存数据
	 */
	public static void put(Context context, String key, Object object) {
		// Always opens LOCAL mode, so values written here go to the same file as the direct calls
		// above.
		SharedPreferences sp = getSharedPreferences(context, SharedPreferenceType.LOCAL);
		SharedPreferences.Editor editor = sp.edit();
		// The branch follows the runtime type of object, e.g. passing true boxes to Boolean and
		// takes putBoolean. These types do not overlap, so the order of the tests does not matter.
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type, such as Double, is saved as its toString() text. A null object falls
			// through to this branch and throws NullPointerException, so callers must not pass
			// null.
			editor.putString(key, object.toString());
		}
		// Saves through the reflective helper, which prefers the asynchronous apply.
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * The getter is chosen from the default's runtime type, so the default must match the type the
	 * key was stored with. For example, a key written as a Long and read with an Integer default
	 * hits getInt, and SharedPreferences throws ClassCastException.
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = getSharedPreferences(context, SharedPreferenceType.LOCAL);
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else {
			// A null default or any unsupported type returns null without reading the file. A
			// caller that casts that result to Boolean and unboxes it would then throw
			// NullPointerException.
			return null;
		}
	}

	public static boolean contains(Context mContext, String key, SharedPreferenceType sharePreferenceType) {
		SharedPreferences sp = getSharedPreferences(mContext, sharePreferenceType);
		// Reports whether the key exists, whatever its stored type, which tells an absent key
		// apart from one that happens to hold its default.
		return sp.contains(key);
	}

	/**
	 * 获取是否有修改部门,如果知道了是哪一个部门,就最好了
	 * @param context
	 * @return
	 */
	public static boolean getStateChangeOrg(Context context) {
		// Returns false when the key has never been written.
		return (Boolean) get(context, SharePreferenceKeyParams.ORG_CHANGE, false);
	}

	/**
	 * 保存知否有修改部门,如果知道了是哪一个部门,就最好了
	 * @param isChange
	 */
	public static void setStateChangeOrg(Context context, boolean isChange) {
		put(context, SharePreferenceKeyParams.ORG_CHANGE, isChange);
	}

	public static Map<String, ?> getAll(Context mContext, SharedPreferenceType flag ) {
		SharedPreferences sp = getSharedPreferences(mContext, flag);
		// Returns every key and value in the file, opened in the chosen mode.
		return sp.getAll();
	}

	/**
	 * Wraps the save step so that put uses apply when Editor has it and falls back to commit
	 * otherwise.
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Resolved once when the class is first used, then reused for every put.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
				// getMethod looks for a public, no-argument apply on Editor; if it is missing, the
				// empty catch lets the method return null below.
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				// A null method skips straight to commit.
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					// Returning here keeps the commit below from also running after a successful
					// apply.
					return;
				}
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			}
			// Reached when apply is missing or its reflective call threw one of the caught
			// exceptions, so the edits are saved synchronously instead.
			editor.commit();
		}
	}
}
