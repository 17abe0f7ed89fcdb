package com.jw.iworker.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "iworker";

    /**
     * Logs msg at verbose level, formatted printf-style when args are given.
     */
    public static void v(String msg, Object... args) {
        Log.v(TAG, args.length == 0 ? msg : String.format(msg, args));
    }
}
