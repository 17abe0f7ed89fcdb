// Stand-in for Huawei push's PushManager (com.huawei.android.pushagent.api), which can't be had:
// the push service and its servers. requestToken computes a token on this machine from the
// package and the device's ANDROID_ID, keeps it, and delivers it to the app's PushEventReceiver
// the way the service does (the REGISTRATION broadcast to the app's own package).
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushManager {

    static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    static final String EXTRA_TOKEN = "device_token";
    static final String EXTRA_MSG = "msg_data";
    private static final String PREFS = "hwpush";
    private static final String KEY_TOKEN = "token";

    public static void requestToken(Context context) {
        String token = computeToken(context);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_TOKEN, token.getBytes(StandardCharsets.UTF_8)));
    }

    public static void deregisterToken(Context context, String token) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (token != null && token.equals(prefs.getString(KEY_TOKEN, null))) {
            prefs.edit().remove(KEY_TOKEN).apply();
        }
    }

    private static String computeToken(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((context.getPackageName() + "|" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
