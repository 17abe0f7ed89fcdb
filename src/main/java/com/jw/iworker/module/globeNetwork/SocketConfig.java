/*
 * Mirrors login and push settings from PreferencesUtils into the AppCacheUtils cache under short
 * fixed keys, and reads them back with fallbacks. putAll copies all ten values at once. FileWatch
 * calls it when watched files go away, and IWSocket reads the company id and tokens from here when
 * it builds its handshake query. Every accessor ignores a null context: puts do nothing and gets
 * return a default.
 */
package com.jw.iworker.module.globeNetwork;

import android.content.Context;

import com.jw.iworker.util.AppCacheUtils;
import com.jw.iworker.util.PreferencesUtils;

/**
 * 保存配置文件到本地
 */
public class SocketConfig {
    /**
     * Renaming any key makes existing cached values fall back to their defaults until putAll runs
     * again.
     */
    private static final String USER_ID_KEY ="a";
    private static final String COMPANY_ID_KEY = "b";
    private static final String TOKEN_KEY ="c";
    private static final String TOKEN_SECRET_KEY = "d";
    private static final String OPEN_PUSH_KEY = "e";
    private static final String SCREEN_KEY = "f";
    private static final String OTHER_USER_IS_LOGIN_KEY = "g";
    private static final String USER_IS_LOGIN_KEY = "h";
    private static final String OPEN_PUSH_MSG_SOUND_KEY = "i";
    private static final String PUSH_VIBRATION_KEY = "j";




    /**
     * Each value read from PreferencesUtils overwrites its cache entry, including when the
     * preference only returns its own default.
     */
    public static void putAll(Context context) {
        putUserId(context, PreferencesUtils.getUserID(context));
        putCompanyId(context, PreferencesUtils.getCompanyID(context));
        putToken(context, PreferencesUtils.getToken(context));
        putTokenSecret(context, PreferencesUtils.getTokenSecret(context));
        putIsOpenPushMsg(context, PreferencesUtils.getIsOpenPushMsg(context));
        putScreenIsOn(context, PreferencesUtils.getIsScreenOn(context));
        putOtherUserIsLogin(context, PreferencesUtils.getOtherUserIsLogin(context));
        putUserIsLogin(context, PreferencesUtils.getUserIsLogin(context));
        putPushMsgSound(context, PreferencesUtils.getPushMsgSound(context));
        putPushVibration(context, PreferencesUtils.getPushVibration(context));
    }

    public static void putUserId(Context context, long userId) {
        if (context != null) {
            AppCacheUtils.get(context).put(USER_ID_KEY, userId);
        }
    }
    /**
     * Returns 0 both for a null context and when nothing is stored, so 0 cannot be told apart from
     * not set.
     */
    public static long getUserId(Context context) {
        if (context != null) {
            return  AppCacheUtils.get(context).getLong(USER_ID_KEY,0);
        }
        return 0;
    }

    public static void putCompanyId(Context context, long companyId) {
        if (context != null) {
            AppCacheUtils.get(context).put(COMPANY_ID_KEY, companyId);
        }
    }

    public static long getCompanyId(Context context) {
        if (context != null) {
            // A company id of 0 is what ends up in IWSocket's query when putAll has not run yet.
            return AppCacheUtils.get(context).getLong(COMPANY_ID_KEY, 0);
        }
        return 0;
    }

    public static void putToken(Context context, String token) {
        if (context != null) {
            AppCacheUtils.get(context).put(TOKEN_KEY, token);
        }
    }

    /**
     * Null for a null context; otherwise whatever AppCacheUtils returns, including for a missing
     * key.
     */
    public static String getToken(Context context) {
        if (context != null) {
            return AppCacheUtils.get(context).getString(TOKEN_KEY);
        }
        return null;
    }

    public static void putTokenSecret(Context context, String tokenSecret) {
        if (context != null) {
            AppCacheUtils.get(context).put(TOKEN_SECRET_KEY, tokenSecret);
        }
    }

    public static String getTokenSecret(Context context) {
        if (context != null) {
            return AppCacheUtils.get(context).getString(TOKEN_SECRET_KEY);
        }
        return null;
    }

    public static void putIsOpenPushMsg(Context context, boolean isOpenPushMsg) {
        if (context != null) {
            AppCacheUtils.get(context).put(OPEN_PUSH_KEY, isOpenPushMsg);
        }
    }

    /**
     * Push messages count as on unless a false value has been stored.
     */
    public static boolean getIsOpenPushMsg(Context context) {
         if (context != null) {
             return AppCacheUtils.get(context).getBoolean(OPEN_PUSH_KEY, true);
         }
        return true;
    }

    public static void putScreenIsOn(Context context, boolean screenIsOn) {
        if (context != null) {
            AppCacheUtils.get(context).put(SCREEN_KEY, screenIsOn);
        }
    }

    public static boolean getScreenIsOn(Context context) {
        if (context != null) {
            return AppCacheUtils.get(context).getBoolean(SCREEN_KEY, true);
        }
        return true;
    }

    public static void putOtherUserIsLogin(Context context, boolean isLogin) {
        if (context != null) {
            AppCacheUtils.get(context).put(OTHER_USER_IS_LOGIN_KEY, isLogin);
        }
    }

    /**
     * With a context and nothing stored this reads false, unlike the other flags here, which
     * default to true.
     */
    public static boolean getOtherUserIsLogin(Context context) {
        if (context != null) {
            return AppCacheUtils.get(context).getBoolean(OTHER_USER_IS_LOGIN_KEY, false);
        }
        return true;
    }

    public static void putUserIsLogin(Context context, boolean isLogin) {
        if (context != null) {
            AppCacheUtils.get(context).put(USER_IS_LOGIN_KEY, isLogin);
        }
    }

    /**
     * Reads true when nothing has been stored.
     */
    public static boolean getUserIsLogin(Context context) {
        if (context != null) {
            return AppCacheUtils.get(context).getBoolean(USER_IS_LOGIN_KEY, true);
        }
        return true;
    }


    public static void putPushMsgSound(Context context, boolean pushMsgSound) {
        if (context != null) {
            AppCacheUtils.get(context).put(OPEN_PUSH_MSG_SOUND_KEY, pushMsgSound);
        }
    }

    public static boolean getPushMsgSound(Context context) {
        if (context != null) {
            return AppCacheUtils.get(context).getBoolean(OPEN_PUSH_MSG_SOUND_KEY, true);
        }
        return true;
    }

    public static void putPushVibration(Context context, boolean pushVibration) {
        if (context != null) {
            AppCacheUtils.get(context).put(PUSH_VIBRATION_KEY, pushVibration);
        }
    }

    /**
     * Vibration counts as on unless a false value has been stored.
     */
    public static boolean getPushVibration(Context context) {
        if (context != null) {
            return AppCacheUtils.get(context).getBoolean(PUSH_VIBRATION_KEY, true);
        }
        return true;
    }
}
