package cn.vellador.sdk.utils;

import android.content.Context;

import cn.vellador.sdk.CrashManager;

public class StateChecker {

    /**
     * Reads the flag CrashUploadCallback sets once the first start-up report went through.
     */
    public static boolean isStartUpReported() {
        Context context = CrashManager.get().getAttachContext();
        return context != null
                && context.getSharedPreferences("crash_config", Context.MODE_PRIVATE).getBoolean("first_start_up", false);
    }
}
