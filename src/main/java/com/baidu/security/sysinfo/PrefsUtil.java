/*
 * Both methods pass the editor to PrefsCompat.applyOrCommit, so either name saves preferences in
 * exactly the same way.
 */
package com.baidu.security.sysinfo;

import android.content.SharedPreferences;

import com.baidu.security.avp.api.util.PrefsCompat;

/**
 * The engine side's name for PrefsCompat.
 */
public class PrefsUtil {
    public static void apply(SharedPreferences.Editor editor) {
        PrefsCompat.applyOrCommit(editor);
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        PrefsCompat.applyOrCommit(editor);
    }
}
