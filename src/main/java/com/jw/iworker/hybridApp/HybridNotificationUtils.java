/*
 * Posts a system notification for a hybrid-app message and picks the screen that tapping it opens.
 * showNotification first checks push settings and login state, then routes the tap. A message for
 * another company opens the company list. For the current company it opens the local module page
 * if the module is on disk, or else the home page flagged to reload modules. createNotification
 * builds the notification from the stored vibration setting and always adds lights and sound. The
 * company id is also the notification id, so a newer message for the same company replaces the
 * older one.
 */
package com.jw.iworker.hybridApp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.globeNetwork.SocketConfig;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.MyCompanyListActivity;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.Utils;

public class HybridNotificationUtils {

    public static void showNotification(String appId,long companyId,String contentMsg){
        if(TextUtils.isEmpty(appId)){
            return;
        }
        boolean isCanSendNotifycation  = checkIsCanSendNotifycation();
        if(!isCanSendNotifycation){
            return;
        }

        Context context= IworkerApplication.getContext();
        // Strips braces to get the folder name, e.g. "{crm}" becomes "crm"; the unstripped appId
        // is still passed as the intent_app_id extra.
        String appPath  = appId.replaceAll("[\\{\\}]","");
        //判断是否属于混合应用,是否有该应用
        boolean isCurrentCompanyId = Long.parseLong(String.valueOf(companyId)) == SocketConfig.getCompanyId(context);
        Intent intent = new Intent();
        if(!isCurrentCompanyId){
            //消息提示中的公司并不属于当前登录的公司，直接进入切换公司页面
            intent.setClass(context, MyCompanyListActivity.class);
        }else{
            boolean moudleIsExists = HybridAppManager.checkLocalIsExistsHybridMoudle(appPath);
            if(moudleIsExists){
                // Page location is built from the stripped id, e.g. LOAD_WEB_PATH +
                // "crm/index.html".
                intent .putExtra("hybird_path", HybridAppConstants.LOAD_WEB_PATH + appPath + "/index.html");
                intent .putExtra("intent_app_id",appId);
                intent.setClass(context, HybridAppActivity.class);
            }else{
                //重新获取下数据
                intent.putExtra("is_change_application_moudle",true);
                intent.setClass(context, HomePageActivity.class);
            }
        }
        Notification notification =  createNotification(contentMsg, intent);
        if(notification!=null){
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // companyId must fit in an int, or parseInt throws NumberFormatException.
            mNotificationManager.notify(Integer.parseInt(String.valueOf(companyId)) , notification);
        }
    }

    /**
     * Returns true only when push is enabled, a non-zero user id is stored, and the user is logged
     * in here and not on another device. Because isApplicationToB is fixed at true, the screen
     * state never changes the result; the other checks only log why a notification is held back.
     */
    @Nullable
    private static boolean checkIsCanSendNotifycation() {
        Context context= IworkerApplication.getContext();
        boolean isOpenPushMsg = SocketConfig.getIsOpenPushMsg(context);
        Utils.isApplicationBroughtToBackground(context);
        boolean screenIsOn = SocketConfig.getScreenIsOn(context);
        //始终按后台处理
        boolean isApplicationToB = true;

        if(isOpenPushMsg && (isApplicationToB || !screenIsOn) ){
            //获取用户Id
            long userId = SocketConfig.getUserId(context);
            if(userId != 0){
                //获取是否登录到其他设备
                boolean isLoginToOther = SocketConfig.getOtherUserIsLogin(context);
                boolean isLogined = SocketConfig.getUserIsLogin(context);
                if(isLoginToOther){
                    Logger.v("账号在其它地方登陆了......");
                }
                if(!isLogined){
                    Logger.v("账号未登陆app......");
                }
                if(!isLoginToOther && isLogined){
                    return true;
                }
            }
        }
        return false;
    }


    //创建notification
    private static Notification  createNotification(String notifyContent,Intent intent){
        Context context= IworkerApplication.getContext();
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.icon_jw_app_icon)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(notifyContent)
                    .setTicker(notifyContent)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setShowWhen(true);
            // Lights are always on; vibration is OR-ed in only when the vibration setting is
            // enabled.
            int defaultValue = Notification.DEFAULT_LIGHTS;
            // 是否震动
            if (SocketConfig.getPushVibration(context)) {
                defaultValue = defaultValue | (Notification.DEFAULT_VIBRATE);
            }
            builder.setDefaults(defaultValue);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing PendingIntent whose
            // intent matches this one (extras are not compared) and creates a new one, so this
            // intent's extras take effect.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            //两种情况都开启声音
            if(SocketConfig.getPushMsgSound(context)){
                // Both branches add DEFAULT_SOUND, so sound is on whatever the sound setting says.
                defaultValue  = defaultValue | (Notification.DEFAULT_SOUND);
                builder.setDefaults(defaultValue);
            }else {
                defaultValue  = defaultValue | (Notification.DEFAULT_SOUND);
                builder.setDefaults(defaultValue);
            }
            return builder.build();
        } catch (Exception e) {
            // An exception while building yields null, and showNotification then posts nothing.
            Logger.v("显示通知失败了!"+e.getMessage());
        }
        return null;
    }

}
