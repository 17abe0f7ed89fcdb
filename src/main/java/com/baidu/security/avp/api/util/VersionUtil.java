/*
 * Reads the running app's versionCode from PackageManager; it returns 0 if the lookup throws or
 * gives null, so a result of 0 also means failure.
 */
package com.baidu.security.avp.api.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 读取应用版本号
 */
public class VersionUtil {

    public static int getVersionCode(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

}
