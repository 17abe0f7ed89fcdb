/*
 * Answers connectivity and app-version questions through a Context.
 */
package cn.vellador.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager yields null, which callers treat as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context also counts as no network, so callers need not check it.
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The && makes the second lookup run only after the first found a connected network.
     */
    public static boolean isWifi(Context context) {
        return isNetworkAvailable(context)
                && activeNetwork(context).getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string instead of throwing when the package isn't found.
            return "";
        }
    }

    /**
     * Builds a fresh, empty SdkConfig on each call; the context is not read.
     */
    public static SdkConfig getConfig(Context context) {
        return new SdkConfig();
    }
}
