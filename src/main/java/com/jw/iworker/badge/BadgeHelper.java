package com.jw.iworker.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.jw.iworker.badge.impl.HuaweiBadger;
import com.jw.iworker.badge.impl.OPPOBadger;
import com.jw.iworker.badge.impl.SamsungBadger;
import com.jw.iworker.badge.impl.SonyBadger;
import com.jw.iworker.badge.impl.XiaomiBadger;

import java.util.LinkedList;
import java.util.List;

public class BadgeHelper {
	
	/**
	 * Order matters: the first class whose launcher check passes is chosen and cached.
	 */
	private static final List<Class<? extends Badge>> BADGERS = new LinkedList<>();
	private static final String LOG_TAG = "BadgeHelper";
	
    /**
     * Set once a badger matches and kept for the process, so later calls skip probing.
     */
    private static Badge sBadge;
	
	static {
		BADGERS.add(XiaomiBadger.class);
		BADGERS.add(HuaweiBadger.class);
		BADGERS.add(SamsungBadger.class);
		BADGERS.add(SonyBadger.class);
		BADGERS.add(OPPOBadger.class);
	}
	
	public static boolean applyCount(Context context, int badgeCount) {
        try {
            applyCountOrThrow(context, badgeCount);
            return true;
        } catch (BadgeException e) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Unable to execute badge", e);
            }
            return false;
        }
    }
	
	
	
	 /**
	  * Throws when no listed badger matches. Any failure inside the badger is wrapped in a
	  * BadgeException.
	  */
	 public static void applyCountOrThrow(Context context, int badgeCount) throws BadgeException {
	        if (sBadge == null) {
	            boolean launcherReady = initBadger(context);
	            if (!launcherReady) {
	                throw new BadgeException("No default launcher available");
	            }
	        }


	        try {
	            sBadge.setBadgeNum(context, badgeCount);
	        } catch (Exception e) {
	            throw new BadgeException("Unable to execute badge", e);
	        }
	    }

	    /**
	     * A count of zero is how the badge is cleared.
	     */
	    public static boolean removeCount(Context context) {
	        return applyCount(context, 0);
	    }

	    public static void removeCountOrThrow(Context context) throws BadgeException {
	        applyCountOrThrow(context, 0);
	    }
	
	
	private static boolean initBadger(Context context) {


	        for (Class<? extends Badge> badger : BADGERS) {
	            Badge shortcutBadger = null;
	            try {
	                // Each badger needs a public no-arg constructor. If instantiation fails, that
	                // entry is skipped and the next one is tried.
	                shortcutBadger = badger.newInstance();
	            } catch (Exception ignored) { }
	            if (shortcutBadger != null && shortcutBadger.isCurrentSupportLauncher(context)) {
	                sBadge = shortcutBadger;
	                break;
	            }
	        }

	        // False only when nothing matched, so the next apply call probes the list again.
	        return sBadge != null;
	    }
	
	public static String getLaunchersPackage(Context context) {

        Intent launcherIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (launcherIntent != null) {
            launcherIntent.getComponent();
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            final ResolveInfo resolveInfo = context.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Null when no home activity resolves, or when the match is the chooser (its name
            // contains "resolver"), meaning no default launcher is set.
            return resolveInfo == null
                    || resolveInfo.activityInfo.name.toLowerCase().contains("resolver") ? null
                    : resolveInfo.activityInfo.packageName;
        }
        return null;
    }
	
	/**
	 * Acts only on Samsung devices. The result of removeCount is ignored.
	 */
	public static void clearSumsungBadge(Context mContext){
		if(Build.MANUFACTURER.equalsIgnoreCase("samsung")){
			removeCount(mContext);
		}
	}
	
	
}
