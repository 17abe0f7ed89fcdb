/*
 * Writes each message at Android's verbose log level under the given tag.
 */
package cn.vellador.sdk.utils;

import android.util.Log;

public class Logger2 {

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }
}
