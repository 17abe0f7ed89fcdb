package com.jw.iworker.badge.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.badge.Badge;
import com.jw.iworker.badge.BadgeException;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.lang.reflect.Field;

/**
 * Chosen whenever the manufacturer is Xiaomi. The count is shown by posting a notification that
 * carries it, or by a broadcast.
 */
public class XiaomiBadger implements Badge {
	@Override
	public void setBadgeNum(Context context, int num) throws BadgeException {
		// Clears notifications shown through MiPush before this one is posted.
		MiPushClient.clearNotification(context);
		NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent notificationIntent = new Intent();
		notificationIntent.setClass(context, HomePageActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		
		Notification notification = null;
		// Stays true only if every reflection step succeeds. The finally block uses it to decide
		// whether to post.
		boolean isMiUIV6 = true;
		try {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentTitle(IworkerApplication.getInstance().getString(R.string.app_name));
			builder.setTicker("您有一条新消息");
			builder.setContentText("您有一条新消息");
			builder.setAutoCancel(true);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setDefaults(getNotifyType());
			builder.setContentIntent(contentItent);
			
			notification = builder.build();
			// This class exists only on MIUI. Elsewhere it throws, and control moves to the
			// broadcast branch.
			Class miuiNotificationClass = Class.forName("android.app.MiuiNotification");
			// Creates an instance of the Notification Class
			Object miuiNotification = miuiNotificationClass.newInstance();
			
			// sets the number of unread messages
			Field field = miuiNotification.getClass().getDeclaredField("messageCount");
			field.setAccessible(true);
			field.set(miuiNotification, num);
			
			field = notification.getClass().getField("extraNotification");
			field.setAccessible(true);
			field.set(notification, miuiNotification);		
		} catch (Exception e) {
			e.printStackTrace();
			// Fall back to the message-update broadcast
			isMiUIV6 = false;
			// Fallback for launchers that read the count as text for the named component, e.g. num
			// 3 is sent as "3".
			Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
			localIntent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + lancherActivityClassName);
			localIntent.putExtra("android.intent.extra.update_application_message_text", String.valueOf("" + num));
			context.sendBroadcast(localIntent);
		}finally{
			// Posted only when reflection succeeded. On the broadcast path no notification is
			// shown.
			if(notification != null && isMiUIV6){
				// A fixed id, so each call replaces the previous badge notification instead of
				// stacking another.
				notifyMgr.notify(101010, notification);
			}
		}
	}
	
	/**
	 * Same flow as the instance method, except the title and text come from the push message.
	 */
	public static void setBadgeNum(Context context, MiPushMessage msg,int num) throws BadgeException {
		MiPushClient.clearNotification(context);
		NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent notificationIntent = new Intent();
		notificationIntent.setClass(context, HomePageActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		
		Notification notification = null;
		boolean isMiUIV6 = true;
		try {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentTitle(msg.getTitle());
			builder.setTicker(msg.getContent());
			builder.setContentText(msg.getContent());
			builder.setAutoCancel(true);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setDefaults(getNotifyType());
			builder.setContentIntent(contentItent);
			
			notification = builder.build();
			Class miuiNotificationClass = Class.forName("android.app.MiuiNotification");
			// Creates an instance of the Notification Class
			Object miuiNotification = miuiNotificationClass.newInstance();
			
			// sets the number of unread messages
			Field field = miuiNotification.getClass().getDeclaredField("messageCount");
			field.setAccessible(true);
			field.set(miuiNotification, num);
			
			field = notification.getClass().getField("extraNotification");
			field.setAccessible(true);
			field.set(notification, miuiNotification);	
		} catch (Exception e) {
			e.printStackTrace();
			// Fall back to the message-update broadcast
			isMiUIV6 = false;
			Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
			localIntent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + lancherActivityClassName);
			localIntent.putExtra("android.intent.extra.update_application_message_text", String.valueOf("" + num));
			context.sendBroadcast(localIntent);
		}finally{
			if(notification != null && isMiUIV6){
				notifyMgr.notify(101010, notification);
			}
		}
		
	}
	
	/**
	 * Lights are always on. Sound and vibration follow stored preferences that default to true, so
	 * both on gives DEFAULT_LIGHTS | DEFAULT_SOUND | DEFAULT_VIBRATE.
	 */
	private static int getNotifyType() {
		Boolean isGetNotifyHasSound = (Boolean) PreferencesUtils.get(IworkerApplication.getContext(), "key.push.msg.sound.flag", true);
		Boolean isGetNotifyHasVibration = (Boolean) PreferencesUtils.get(IworkerApplication.getContext(), "key.push.msg.vibration.flag", true);
		int notifyType = Notification.DEFAULT_LIGHTS;
		if(isGetNotifyHasSound){
			notifyType |= Notification.DEFAULT_SOUND;
		}
		if(isGetNotifyHasVibration){
			notifyType |= Notification.DEFAULT_VIBRATE;
		}
		return notifyType;
	}

	@Override
	public boolean isCurrentSupportLauncher(Context context) {
		if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
			return true;
		}
		return false;
	}
	
}
