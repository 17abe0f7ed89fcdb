/*
 * Reads facts about the installed app from the PackageManager: its version code and name through
 * the given context, and a manifest meta-data value through the application context. A failed
 * lookup gives 0, an empty string or null instead of an exception.
 */
package com.jw.iworker.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jw.iworker.IworkerApplication;

public class AppUtils {
    public static int getVersonCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed package lookup gives 0 instead of a version code.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * A manifest meta-data value of the application as text, or null when it is not declared.
     */
    public static String getMetaDataValue(String key) {
        Context context = IworkerApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get returns the stored object whatever its type, so a number declared in the
            // manifest comes back as its String.valueOf text, e.g. 12 gives "12".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Flags 0 ask for the basic package info only, which already holds versionCode and
     * versionName.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
