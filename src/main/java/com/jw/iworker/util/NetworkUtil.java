package com.jw.iworker.util;

import android.content.Context;

import com.baidu.security.sysinfo.NetworkUtil2;

public class NetworkUtil {
    /**
     * True when an active network reports itself connected (the check NetworkUtil2 already makes).
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil2.isNetworkConnected(context);
    }
}
