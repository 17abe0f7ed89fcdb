/*
 * Reads device and subscriber identifiers and build fields. It maps the subscriber ID prefix to a
 * short carrier code and derives a hashed device signature from the device ID and the Android ID.
 * Device and Android IDs that come back null or empty are returned as "".
 */
package com.baidu.security.sysinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class PhoneInfo {

    /**
     * Returns "CM" for prefixes 46000 and 46002, "CU" for 46001 and "CT" for 46003. It returns ""
     * for any other prefix or when there is no subscriber ID.
     */
    public static String getOperatorName(Context context) {
        String operatorName = "";
        String imsi = getSubscriberId(context);
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002"))
                operatorName = "CM";
            else if (imsi.startsWith("46001"))
                operatorName = "CU";
            else if (imsi.startsWith("46003"))
                operatorName = "CT";
            else
                operatorName = "";
        }

        return operatorName;
    }

    /**
     * Joins the device ID and Android ID with a colon, XORs every byte with 0xF6, and MD5-hashes
     * the result into 32 hex characters. getBytes uses the default charset, and the signature
     * changes whenever either ID changes.
     */
    public static String getDeviceSignature(Context ctx) {
        String s = getDeviceId(ctx) + ":" + getAndroidId(ctx);
        byte inputBytes[] = s.getBytes();
        for (int i = 0; i < inputBytes.length; i++)
            inputBytes[i] = (byte) (inputBytes[i] ^ 0xF6);

        return Md5Util.md5Bytes(inputBytes);
    }

    public static String getDeviceId(Context ctx) {
        TelephonyManager telManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telManager.getDeviceId();

        if (TextUtils.isEmpty(deviceId))
            deviceId = "";

        return deviceId;
    }

    /**
     * Reads the "android_id" entry from secure settings, turning null into "".
     */
    public static String getAndroidId(Context ctx) {
        String androidId = "";
        androidId = Settings.Secure.getString(
                ctx.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(androidId))
            androidId = "";

        return androidId;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns null when the telephony service is unavailable; otherwise it passes on whatever the
     * manager gives, which may also be null.
     */
    public static String getSubscriberId(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
            return tm.getSubscriberId();
        else
            return null;
    }

    public static String getDisplayId() {
        return Build.DISPLAY;
    }
}
