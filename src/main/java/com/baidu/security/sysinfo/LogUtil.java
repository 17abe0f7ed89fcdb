/*
 * Writes log lines under one shared tag, putting the caller's tag in brackets before each message.
 * Every method returns at once when AppConfig.DEBUG was false at class load.
 */
package com.baidu.security.sysinfo;

import android.util.Log;

import com.baidu.security.common.AppConfig;

public class LogUtil {
    public static final String logTag = AppConfig.LOG_TAG;

    /**
     * Copied once when the class loads, so later changes to AppConfig.DEBUG have no effect here.
     */
    private static boolean debugEnabled = AppConfig.DEBUG;

    public static void logVerbose(String tag, String msg) {
        if (!debugEnabled)
            return;
        Log.v(logTag, formatMessage(tag, msg));

    }

    public static void logDebug(String tag, String msg) {
        if (!debugEnabled)
            return;

        Log.d(logTag, formatMessage(tag, msg));
    }

    public static void logInfo(String tag, String msg) {
        if (!debugEnabled)
            return;

        Log.i(logTag, formatMessage(tag, msg));
    }

    public static void logWarn(String tag, String msg) {
        if (!debugEnabled)
            return;

        Log.w(logTag, formatMessage(tag, msg));
    }

    /**
     * For example, tag "Net" and msg "up" give "[Net] up".
     */
    private static String formatMessage(String tag, String msg) {
        return "[" + tag + "]" + " " + msg ;
    }
}
