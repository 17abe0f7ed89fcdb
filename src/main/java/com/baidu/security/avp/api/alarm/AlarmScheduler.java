/*
 * Schedules and cancels one-shot alarms that start AvpIntentService with a given action string.
 * Both public methods build the PendingIntent the same way (request code 0, same service, same
 * action), so cancelEvent matches an alarm that scheduleEvent set earlier for that action.
 * Scheduling the same action again replaces the earlier alarm instead of adding a second one.
 */
package com.baidu.security.avp.api.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.security.avp.api.service.AvpIntentService;
import com.baidu.security.avp.api.util.Logger2;

/**
 * 提供了工具方法，用于延时触发某个事件
 */
public class AlarmScheduler {

    /**
     * 提供一个方式延时事件，并自动分发给系统Intent携带流程
     */
    public static void scheduleEvent(Context context, String intentAction, long triggerAtTime){
        Logger2.log("avpsdk","doScheduleEvent forward action : "+intentAction);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // triggerAtTime is an absolute wall-clock time in milliseconds, not a delay, and an RTC
        // alarm does not wake a sleeping device.
        am.set(AlarmManager.RTC, triggerAtTime, buildPendingIntent(context, intentAction));
    }

    /**
     * 释放指定的定时事件
     */
    public static void cancelEvent(Context context, String intentAction){
        Logger2.log("avpsdk","cancelEvent action : "+intentAction);
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        am.cancel(buildPendingIntent(context, intentAction));
    }

    /**
     * 构造一个PendingIntent
     */
    private static PendingIntent buildPendingIntent(Context context, String intentAction){

        Intent intent = new Intent(context, AvpIntentService.class);
        intent.setAction(intentAction);
        return PendingIntent.getService(context,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
