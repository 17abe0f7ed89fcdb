/*
 * Mixed helpers: clipboard copy, Long-to-Integer list conversion, mobile network speed
 * classification, task and service checks, device id lookup, and the two requests that report push
 * registration to the server. PushServiceUtil calls the send methods. Their success callbacks set
 * PushServiceUtil's bind flag and record the logged-in state in preferences and SocketConfig.
 */
package com.jw.iworker.util;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.globeNetwork.SocketConfig;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    public static void copyContent(Context ctx, String content) {
        // Above API 10 the android.content ClipboardManager is used; older releases use the
        // android.text one; both get the same plain text.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            ClipboardManager cbm = (ClipboardManager) ctx
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cbm.setText(content);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) ctx
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(content);
        }
    }

    public static List<Integer> transformLongToInterger(List<Long> pLongs){
        List<Integer> integers=new ArrayList<Integer>();
        // Null or empty input gives a new empty list, never null.
        if(pLongs==null||pLongs.size()==0){
            return integers;
        }
        for(Long l:pLongs){
            // Converts through text, e.g. 5L becomes "5" and then 5; a value outside int range or
            // a null element makes parseInt throw NumberFormatException.
            integers.add(Integer.parseInt(""+l));
        }

        return integers;
    }

    public static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The EVDO, HSPA-family and UMTS types count as fast; the 2G-class types, unknown and any
        // type not listed fall through to false.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false; // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true; // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true; // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false; // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true; // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true; // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS:
                 return true; // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_IDEN:     // API level 8
                return false; // ~25 kbps
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is checked; true when its top activity belongs to another package,
        // false when the list is empty.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) IworkerApplication.getInstance().getSystemService(IworkerApplication.getInstance().ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
        }

        return false;
    }

    public static  boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 获取设备标识
     * @param context
     * @return
     */
    public static String getDeviceId(Context context){
        try {

            // Tried in order: ANDROID_ID, then the telephony device id, then Build.SERIAL; the
            // first non-blank value is returned.
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.d(TAG, "deviceId--->>" + deviceId);
            if(StringUtils.isBlank(deviceId)){
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                    Log.d(TAG, "deviceId--->>" + deviceId);
                    if(StringUtils.isBlank(deviceId)){
                        deviceId = tm.getSimSerialNumber();
                        Log.d(TAG, "deviceId--->>" + deviceId);
                    }else {
                        return deviceId;
                    }
                }
                // Reached when ANDROID_ID is blank and the telephony device id is blank or there
                // is no TelephonyManager; this assignment replaces any SIM serial read above.
                deviceId = Build.SERIAL;
                Log.d(TAG, "deviceId--->>" + deviceId);
                if(StringUtils.isBlank(deviceId)){
                }else {
                    return deviceId;
                }
            }else {
                return deviceId;
            }
        }catch (Exception e){
            // Any exception, such as a SecurityException from telephony calls without phone
            // permission, is logged and "" is returned.
            Log.e(TAG, e.toString());
        }
        // Returned when every source was blank.
        return "";
    }

    // 将绑定信息发送给服务器
    public static void sendMiPushRegInfo(final String reg_id, final String action){

        // The device id goes with the reg id and action in the request.
        final String device_id = Utils.getDeviceId(IworkerApplication.getContext());
        NetworkLayerApi.updateMiPushRegInfo(action, device_id, reg_id, new Response
                .Listener() {

            @Override
            public void onResponse(Object response) {
                // On success the response is logged to a file, the bind flag becomes true only for
                // action "set" in any case, and the login state is stored as true for either
                // action.
                FileUtils.writeFile("更新推送regId成功"+ " response : " + response.toString(), true);
                // 记录与服务器的绑定状态
                PushServiceUtil.setIsBindServer(action.toLowerCase().equals("set"));
                PreferencesUtils.put(IworkerApplication.getContext(), "key.iworker.user.login", true);// 存储登录状态
                SocketConfig.putUserIsLogin(IworkerApplication.getContext(), true);

            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only printed; the bind flag keeps its value, so startPushService
                // still registers while it is false.
                error.printStackTrace();

            }
        });
    }

    // 将绑定信息发送给服务器
    public static void sendHuaweiPushTokenInfo(final String token, final String action){

        final String device_id = Utils.getDeviceId(IworkerApplication.getContext());
        // No error listener is given, so a failed request leaves the bind flag and login state
        // untouched.
        NetworkLayerApi.updateHuaweiPushToken(action, device_id, token, new Response
                .Listener() {

            @Override
            public void onResponse(Object response) {
                FileUtils.writeFile("更新推送token成功"+ " response : " + response.toString(), true);
                // 记录与服务器的绑定状态
                PushServiceUtil.setIsBindServer(action.toLowerCase().equals("set"));
                PreferencesUtils.put(IworkerApplication.getContext(), "key.iworker.user.login", true);// 存储登录状态
                SocketConfig.putUserIsLogin(IworkerApplication.getContext(), true);

            }
        },null);
    }
}
