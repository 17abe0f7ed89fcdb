/*
 * Reads device, build and host-app fields, mostly from android.os.Build, the display metrics and
 * the PackageManager, and returns each as a string for the requests. Some getters hand off to
 * PhoneInfo, NetworkUtils and Md5Util. The two groups of one-line getters at the end are other
 * names for the same values: one set for the library-update request and one set for SystemInfo.
 * Getters that can fail catch the error and return "" rather than throwing.
 */
package com.baidu.security.sysinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device and host-app fields sent with the policy, library-update and exception requests. The
 * policy request and the library-update request ask for the same field under two names.
 */
public class DeviceInfo {

    /**
     * Despite the name, this is the platform's release string from Build.VERSION.RELEASE, not the
     * host app's version.
     */
    public static String getAppVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildInc() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildNoNew() {
        return Build.DISPLAY;
    }

    /**
     * Build.TIME is in milliseconds, so this returns seconds: 1500000000123 becomes "1500000000".
     */
    public static String getBuildUtc() {
        return String.valueOf(Build.TIME / 1000);
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getDpi(Context ctx) {
        return String.valueOf(ctx.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getHigh(Context ctx) {
        return String.valueOf(ctx.getResources().getDisplayMetrics().heightPixels);
    }

    public static String getWidth(Context ctx) {
        return String.valueOf(ctx.getResources().getDisplayMetrics().widthPixels);
    }

    public static String getIe(Context ctx) {
        return PhoneInfo.getDeviceId(ctx);
    }

    public static String getIs(Context ctx) {
        return PhoneInfo.getSubscriberId(ctx);
    }

    /**
     * Returns the installer package recorded for the host app, which can be null when none is
     * recorded.
     */
    public static String getIns(Context ctx) {
        return ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
    }

    public static String getModel(Context ctx) {
        return Build.MODEL;
    }

    /**
     * The host app's version code.
     */
    public static String getVersion(Context ctx) {
        // A missing package gives "" rather than an exception, so callers always get a string.
        try {
            return String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVn(Context ctx) {
        return NetworkUtils.getAppVersionName(ctx);
    }

    /**
     * MD5 of the host app's signing certificate, "" when it can't be read.
     */
    public static String getSignMd5(Context ctx) {
        try {
            // Only the first signature is hashed; any failure, including an empty signature array,
            // gives "".
            return Md5Util.md5Bytes(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVendor(Context ctx) {
        return Build.MANUFACTURER;
    }

    public static String getBrand(Context ctx) {
        // Build.BRAND is mapped from null to "" here, while getProductBrand below passes null
        // through.
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getBuildVersionSdk() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getProductPlatform() {
        return getSystemProperty("ro.board.platform");
    }

    /**
     * A system property, "" when it is unset or can't be read.
     */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden class, so it is reached by reflection; get is static,
            // hence the null target. A missing class or method also gives "".
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLinuxRelease() {
        // This is the kernel version the JVM reports, not an Android version.
        return System.getProperty("os.version");
    }

    // The library-update request's names for the fields above.
    public static String getVersion() { return getAppVersion(); }
    /**
     * Each alias below returns exactly what its target returns, so changing a target changes both
     * requests.
     */
    public static String getBuildIncrement() { return getBuildInc(); }
    public static String getBuildNo() { return getBuildNoNew(); }
    public static String getScreenHeight(Context ctx) { return getHigh(ctx); }
    public static String getScreenWidth(Context ctx) { return getWidth(ctx); }
    public static String getIeVersion(Context ctx) { return getIe(ctx); }
    public static String getIsValue(Context ctx) { return getIs(ctx); }
    public static String getInstallSource(Context ctx) { return getIns(ctx); }
    public static String getDeviceModel(Context ctx) { return getModel(ctx); }
    public static String getVersionCode(Context ctx) { return getVersion(ctx); }
    public static String getVersionName(Context ctx) { return getVn(ctx); }

    // SystemInfo's names.
    public static String getProductModel() { return Build.MODEL; }
    /**
     * These read Build directly or through the getters above; getProductBrand, unlike getBrand,
     * can return null.
     */
    public static String getBuildDisplayId() { return Build.DISPLAY; }
    public static String getBuildVersionRelease() { return getAppVersion(); }
    public static String getProductManufacturer() { return Build.MANUFACTURER; }
    public static String getProductBrand() { return Build.BRAND; }
    public static String getBuildVersionIncremental() { return getBuildInc(); }
}
