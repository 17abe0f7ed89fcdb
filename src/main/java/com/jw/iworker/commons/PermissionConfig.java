package com.jw.iworker.commons;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.util.PreferencesUtils;

/**
 * Which edition the app runs as.
 */
public class PermissionConfig {
    /**
     * The Shenhua build (raw/iworker "iworker.shenhua.flag" = 1).
     */
    public static boolean isShengHuaPrivate() {
        return IworkerApplication.mShenhuaFlag == 1;
    }

    /**
     * A private cloud, as the server reported at login ("is_priv").
     */
    public static boolean isPrivate() {
        return PreferencesUtils.getISPrivateCloud(IworkerApplication.getContext());
    }
}
