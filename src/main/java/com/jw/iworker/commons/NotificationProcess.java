/*
 * Turns push messages into system notifications. Both startPush overloads feed a list into one
 * check: a notification is shown only if push is enabled and the app is in the background or the
 * screen is off. showNotification then drops messages with no badges, messages for another user
 * and messages that arrive while the user is logged out or logged in elsewhere. It chooses lights,
 * vibration and sound from the SocketConfig settings and targets either the home page or the
 * company list. Each notification is posted with the company id as its notification id.
 */
package com.jw.iworker.commons;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.entity.PushMessage;
import com.jw.iworker.manager.sound.SoundManager;
import com.jw.iworker.module.globeNetwork.SocketConfig;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.MyCompanyListActivity;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * notification通知的处理
 */
public class NotificationProcess {
    /**
     * Read when the class is initialised, so the application context must already exist before
     * startPush is first called.
     */
    private static Context context = IworkerApplication.getContext();
    /**
     * Fetched from the system on the first notification and kept for later calls.
     */
    private static NotificationManager mNotifMan;
    public static void startPush(PushMessage pushMessage) {
        if (pushMessage == null) {
            return;
        }
        List<PushMessage> pushMessages = new ArrayList<>();
        pushMessages.add(pushMessage);
        startPush(pushMessages);
    }
    public static void startPush(List<PushMessage> pushMessages) {
        if (pushMessages == null || pushMessages.size() == 0) {
            return;
        }
        boolean canPush = false;
        boolean isApplicationToB = Utils.isApplicationBroughtToBackground(context);
        boolean  screenOn = SocketConfig.getScreenIsOn(context);
        boolean openPush = SocketConfig.getIsOpenPushMsg(context);
        // Example: with push enabled, the app in the foreground and the screen on, canPush stays
        // false and nothing is shown.
        if (openPush && (isApplicationToB || !screenOn)) {
            canPush = true;
        }
        if (canPush) {
          for (PushMessage pushMessage:pushMessages) {
              showNotification(context, pushMessage);
          }
        }
    }
    /**
     * 显示通知
     *
     */
    private static void showNotification(Context context, PushMessage message) {
        try {
            if (message == null) {
                return;
            }
            // A badge count that is zero or negative means nothing to show. A null or non-numeric
            // count throws and ends in the catch below.
            if (Integer.parseInt(message.getBadges()) <= 0) {
                return;
            }

            long user_id = SocketConfig.getUserId(context);
            // The id is passed through String.valueOf before parseLong, so the comparison works
            // whether the getter returns a number or a string.
            if (user_id != Long.parseLong(String.valueOf(message.getUser_id()))) {
                return;
            }
            boolean isLoginOther = SocketConfig.getOtherUserIsLogin(context);
            boolean isLogin = SocketConfig.getUserIsLogin(context);
            // Nothing is shown when the account is logged in on another device or not logged in
            // here; both cases are logged when they apply.
            if (isLoginOther || !isLogin) {
                if (isLoginOther) {
                    Logger.v("账号在其它地方登陆了......");
                }
                if(!isLogin){
                    Logger.v("账号未登陆app......");
                }
                return;
            }
            int icon = R.mipmap.icon_jw_app_icon;
            long when = System.currentTimeMillis();
      /*创建通知*/
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(message.getAlert())
                    .setTicker(message.getAlert())
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setShowWhen(true);
            // Lights are always set; vibration is added only when the user setting allows it.
            int defaults = Notification.DEFAULT_LIGHTS;
            if (SocketConfig.getPushVibration(context)) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            Intent intent = new Intent();
            // A message for the currently selected company opens HomePageActivity; a message for
            // any other company opens MyCompanyListActivity.
            boolean isEqusl = (Long.parseLong(String.valueOf(message.getCompany_id())) == SocketConfig.getCompanyId(context));
            if (isEqusl) {
                intent.setClass(context, HomePageActivity.class);
            } else {
                intent.setClass(context, MyCompanyListActivity.class);
            }
            // With request code 0 and FLAG_CANCEL_CURRENT, an existing PendingIntent for the same
            // target activity is cancelled and replaced. Only the newest one for that activity
            // stays valid.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);
            if (SocketConfig.getPushMsgSound(context)) {
                // A named sound other than "default" is played directly through SoundManager. A
                // blank name or "default" uses the throttled system default sound instead.
                if (StringUtils.isNotBlank(message.getSound()) && !message.getSound().equals("default")) {
                    SoundManager.playMessageSound(message.getSound());
                } else {
                    // The default sound plays at most once per SOUND_MAXIMUM_TIME. Within that
                    // window only the sound flag is left out.
                    if (System.currentTimeMillis() - SoundManager.lastPlayMsgSoundTime > SoundManager.SOUND_MAXIMUM_TIME) {
                        SoundManager.lastPlayMsgSoundTime = System.currentTimeMillis();
                        defaults |= Notification.DEFAULT_SOUND;
                    }
                }
            }
            builder.setDefaults(defaults);
            if (mNotifMan == null) {
                mNotifMan = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // Using the company id as the notification id means each new message replaces the
            // previous notification for the same company. An id outside the int range makes
            // parseInt throw.
            mNotifMan.notify(Integer.parseInt(String.valueOf(message.getCompany_id())), builder.build());
        } catch (Exception e) {
            // Errors are logged and swallowed, so one bad message does not stop startPush from
            // showing the rest of the list.
            Logger.v("显示通知失败了!"+e.getMessage());
        }
    }
}
