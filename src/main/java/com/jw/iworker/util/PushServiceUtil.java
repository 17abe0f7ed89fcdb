/*
 * Picks the Huawei push SDK or MiPush by device manufacturer, then starts, stops or reports push
 * registration with it. A static isBindServer flag records whether the server has accepted a "set"
 * binding. startPushService does nothing while the flag is true, stopPushService clears it, and
 * the response callbacks in Utils set it. sendDeviceChannelInfo reads the saved Huawei token or
 * the MiPush reg id and hands it to Utils to send to the server.
 */
package com.jw.iworker.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.huawei.android.pushagent.api.PushManager;
import com.jw.iworker.IworkerApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 推送SDK工具类
 * 华为-小米
 */
public class PushServiceUtil {

    public static final String PUSH_TYPE_XIAOMI = "xiaomi";
    public static final String PUSH_TYPE_HUAWEI = "huawei";
    /**
     * Per-process and starts false, so the first startPushService call registers; only
     * stopPushService and the Utils success callbacks change it.
     */
    private static boolean isBindServer = false;

    public static boolean isBindServer() {
        return isBindServer;
    }

    // 存储绑定服务器的状态
    public static void setIsBindServer(boolean isBindServer) {
        PushServiceUtil.isBindServer = isBindServer;
    }

    // 开始推送服务
    public static void startPushService(Context context){

        // Once the server has accepted a "set" binding, later calls skip registration entirely.
        if (!isBindServer()) {
            String manufacturer = getPhoneManufacturer();
            // The match ignores case; any other manufacturer, including the empty string from
            // getPhoneManufacturer, takes the MiPush branch.
            if(manufacturer.toLowerCase().equals(PUSH_TYPE_HUAWEI)){//华为绑定

                // Only the request is made here; the token is later read from the preference
                // key.iworker.channel.id by stopPushService and sendDeviceChannelInfo.
                PushManager.requestToken(context);
            }else {//小米绑定

                // MiPush registers only from the main process, as decided by shouldInit.
                if (shouldInit(context)) {
                    String appId = AppUtils.getMetaDataValue("XIAOMI_API_ID");
                    String appKey = AppUtils.getMetaDataValue("XIAOMI_API_KEY");
                    // A leading "M" is dropped from each meta-data value, e.g. "M123" becomes
                    // "123", before registering.
                    if(appId.startsWith("M")){
                        appId = appId.substring(1);
                    }
                    if(appKey.startsWith("M")){
                        appKey = appKey.substring(1);
                    }
                    MiPushClient.registerPush(context, appId, appKey);
                }

            }
        }

    }

    // 停止推送服务
    public static void stopPushService(Context context) {

        // Cleared first so the next startPushService call registers again.
        setIsBindServer(false);
        String manufacturer = getPhoneManufacturer();
        if(manufacturer.toLowerCase().equals(PUSH_TYPE_HUAWEI)){
            // The saved token is used to deregister and is then blanked, so sendDeviceChannelInfo
            // sends nothing until a new token is stored.
            String channelId = (String) PreferencesUtils.get(IworkerApplication.getInstance(), "key.iworker.channel.id", "");
            PushManager.deregisterToken(context, channelId);
            PreferencesUtils.put(IworkerApplication.getInstance(), "key.iworker.channel.id", "");
        }else {//小米解绑
            MiPushClient.unregisterPush(context);
        }

    }

    // 将绑定信息发送给服务器
    public static void sendDeviceChannelInfo(Context context, String set_unset) {

        // set_unset is passed on unchanged; a blank token or reg id skips the request, leaving the
        // bind flag as it was.
        String manufacturer = getPhoneManufacturer();
        if(manufacturer.toLowerCase().equals(PUSH_TYPE_HUAWEI)){
            String channelId = (String) PreferencesUtils.get(IworkerApplication.getInstance(), "key.iworker.channel.id", "");
            if (StringUtils.isNotBlank(channelId)) {
                Utils.sendHuaweiPushTokenInfo(channelId, set_unset);
            }
        }else {
            String regId = MiPushClient.getRegId(context);
            if (StringUtils.isNotBlank(regId)) {
                Utils.sendMiPushRegInfo(regId, set_unset);
            }
        }

    }

    // 判断手机的厂商
    private static String getPhoneManufacturer(){
        // Returns "" when Build.MANUFACTURER is blank or reading it throws, so callers can call
        // toLowerCase without a null check.
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
            if(!StringUtils.isNotBlank(manufacturer)){
                manufacturer = "";
            }
        } catch (Exception e) {
            manufacturer = "";
        }
        return manufacturer;
    }

    /**
     * True only when a running process has this process's pid and is named exactly the package
     * name; a process named like "package:remote" gets false.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
