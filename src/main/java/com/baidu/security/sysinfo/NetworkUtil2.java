/*
 * Reports whether the active network is connected and classifies it as "Wifi", "2G", "3G", "4G" or
 * "none". Both methods share one cached ConnectivityManager, taken from the Context passed on the
 * first call. Both treat an exception while reading the active network as having no network.
 */
package com.baidu.security.sysinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.security.common.AppConfig;

public class NetworkUtil2 {
    public static final String logTag = AppConfig.LOG_TAG;

    public static final boolean debugEnabled = AppConfig.DEBUG;

    /**
     * Filled lazily by getConnectivityManager and kept for the life of the process.
     */
    private static ConnectivityManager connectivityManager = null;

    private static ConnectivityManager getConnectivityManager(Context cxt) {
        if (connectivityManager == null)
            connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager;
    }

    /**
     * @return Wifi/2G/3G/4G/none
     */
    public static String getNetworkType(Context cxt) {
        ConnectivityManager connMgr = getConnectivityManager(cxt);

        if (connMgr == null)
            return "none";

        NetworkInfo netInfo = null;
        try {
            netInfo = connMgr.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtil.logWarn(logTag, "failed to get active networkinfo: " + e);
        }
        if (netInfo == null) {
            return "none";
        }

        int netType = netInfo.getType();
        int netSubtype = netInfo.getSubtype();

        LogUtil.logDebug(logTag, "network type = " + netType + " : " + netSubtype);

        // WiMAX and Ethernet are reported as "Wifi" as well.
        if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_WIMAX
                || netType == ConnectivityManager.TYPE_ETHERNET) {
            return "Wifi";
        } else if (netType == ConnectivityManager.TYPE_MOBILE
                || (netType == ConnectivityManager.TYPE_BLUETOOTH && netSubtype > 0)) {
            // Mobile networks, and Bluetooth with a positive subtype, are graded by subtype. The
            // listed UMTS, EVDO, HSPA-family and eHRPD subtypes give "3G", LTE gives "4G", and any
            // other subtype, including unknown ones, falls through to "2G".
            if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || netSubtype == TelephonyManager.NETWORK_TYPE_HSPA
                    || netSubtype == TelephonyManager.NETWORK_TYPE_EHRPD
                    || netSubtype == TelephonyManager.NETWORK_TYPE_HSUPA
                    || netSubtype == TelephonyManager.NETWORK_TYPE_HSPAP) {
                return "3G";
            } else if (netSubtype == TelephonyManager.NETWORK_TYPE_LTE) {
                return "4G";
            } else {
                return "2G";
            }
        } else if (netType == ConnectivityManager.TYPE_MOBILE_MMS
                || netType == ConnectivityManager.TYPE_BLUETOOTH) {
            // Bluetooth reaches this point only with a subtype of 0 or less, because a positive
            // subtype was handled above.
            return "none";
        }

        // Any other type, such as VPN, is reported as "2G".
        return "2G";
    }

    /**
     * True only when an active network exists and reports itself connected. A missing service or
     * an exception gives false.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager connMgr = getConnectivityManager(ctx);
        if (connMgr == null)
            return false;

        NetworkInfo info = null;
        try {
            info = connMgr.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtil.logWarn(logTag, "failed to get active networkinfo: " + e);
        }
        if (info != null && info.isConnected())
            return true;

        return false;
    }
}
