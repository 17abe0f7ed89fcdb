/*
 * Wraps TrafficStats so that network traffic from the current thread is counted under a numeric
 * tag. Callers set a tag before a request and clear it in a finally block, as
 * PolicyManager.sendInstallInfo does. Both methods do nothing below API level 15.
 */
package com.baidu.security.net;

import android.net.TrafficStats;
import android.os.Build;

import com.baidu.security.common.AppConfig;
import com.baidu.security.sysinfo.LogUtil;

public class TrafficStatsHelper {
    private static final String TAG = AppConfig.TAG;

    private static final boolean DEBUG = AppConfig.DEBUG;
    /**
     * Set socket tag for current thread.
     *
     * @param tag traffic tag
     */
    public static void setThreadTag(int tag) {
        if (Build.VERSION.SDK_INT >= 15) {
            if (DEBUG) {
                LogUtil.logInfo(TAG, "set tag 0x" + Integer.toHexString(tag) + " for "
                        + Thread.currentThread().getName());
                // In debug builds only, an existing non-zero, supported tag means an earlier set
                // was never cleared; it is logged with a stack dump, and the new tag still
                // replaces it.
                int oldTag = TrafficStats.getThreadStatsTag();
                if (oldTag != 0 && oldTag != TrafficStats.UNSUPPORTED) {
                    LogUtil.logInfo(TAG, "Bad logic! traffic tag already set: 0x" + Integer.toHexString(oldTag));
                    Thread.dumpStack();
                }
            }
            TrafficStats.setThreadStatsTag(tag);
        }
    }
    
    /**
     * Clear traffic tag for current thread.
     */
    public static void clearThreadTag() {
        if (Build.VERSION.SDK_INT >= 15) {
            LogUtil.logInfo(TAG, "clearThreadStatsTag");
            TrafficStats.clearThreadStatsTag();
        }
    }
}
