// Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk), which can't be had: the push
// service and its servers. Registration computes a regId on this machine from the app id, the
// package and the device's ANDROID_ID, keeps it, and delivers the "register" command result to the
// app's PushMessageReceiver the way the service does (a broadcast to the app's own package).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;

public class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String KEY_MESSAGE = "key_message";
    static final String KEY_COMMAND = "key_command";
    private static final String PREFS = "mipush";
    private static final String KEY_REG_ID = "reg_id";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = computeRegId(context, appId, appKey);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).apply();
        MiPushCommandMessage result = new MiPushCommandMessage("register", Collections.singletonList(regId), 0L);
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(KEY_COMMAND, result));
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_REG_ID).apply();
    }

    public static String getRegId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, null);
    }

    /** Clears the notifications the push service showed; this stand-in shows none. */
    public static void clearNotification(Context context) {
    }

    private static String computeRegId(Context context, String appId, String appKey) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = appId + "|" + appKey + "|" + context.getPackageName() + "|" + androidId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
