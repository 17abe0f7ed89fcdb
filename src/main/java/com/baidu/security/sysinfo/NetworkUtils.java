package com.baidu.security.sysinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.baidu.security.config.CommConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Network state, host app info and the app key and secret the requests are signed with. The key
 * and secret are the ones init stored in CommConfig from the properties.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context ctx) {
        return NetworkUtil2.isNetworkConnected(ctx);
    }

    public static boolean isWifiAvailable(Context ctx) {
        return "Wifi".equals(NetworkUtil2.getNetworkType(ctx));
    }

    public static String getAppKey() {
        return CommConfig.getInstance().getAppKeyAvscan();
    }

    public static String getAppSecret() {
        return CommConfig.getInstance().getSecKeyAvscan();
    }

    public static String getAppName(Context ctx) {
        ApplicationInfo info = ctx.getApplicationInfo();
        return String.valueOf(ctx.getPackageManager().getApplicationLabel(info));
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    public static String getAppVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The report items as one array, the body of the relay and speed reports.
     */
    public static JSONArray toJsonArray(Context ctx, Collection<JSONObject> items) {
        return new JSONArray(items);
    }
}
