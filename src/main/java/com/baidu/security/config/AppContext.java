/*
 * Static holder of the Context passed to init; getContext returns null before init runs.
 */
package com.baidu.security.config;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
