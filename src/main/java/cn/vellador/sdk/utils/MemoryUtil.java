/*
 * Reads the available system RAM from ActivityManager.
 */
package cn.vellador.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtil {

    /**
     * Free RAM in MB.
     */
    public static double getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // availMem is in bytes, and dividing by 1024 twice gives MB: 1572864000 bytes gives
        // 1500.0.
        return info.availMem / 1024.0 / 1024.0;
    }
}
