package com.jw.iworker.util;

import android.content.Context;

public class UserUtils {
    /**
     * A token stored locally means the user is logged in.
     */
    public static boolean isUserLogin(Context context) {
        return StringUtils.isNotBlank(PreferencesUtils.getToken(context));
    }
}
