/*
 * Writes verbose logs under the tag "avpsdk" only when AvpConfig.DEBUG is true, prefixing each
 * message with its sub-tag; for example, ("x","hi") becomes "[x] hi".
 */
package com.baidu.security.avp.api.util;

import android.util.Log;

import com.baidu.security.avp.api.config.AvpConfig;

/**
 * Debug log helper class to log message
 */

public class Logger2 {

    /**
     * Read once, when the class loads.
     */
    private static boolean debugEnabled = AvpConfig.DEBUG;


    public static void log(String subTag, String msg) {

        if (debugEnabled) {
            Log.v("avpsdk", formatMessage(subTag, msg));
        }

    }

    private static String formatMessage(String subTag, String msg) {
        return "[" + subTag + "] " + msg;
    }

}
