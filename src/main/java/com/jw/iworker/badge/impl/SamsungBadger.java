/*
 * Sets the badge count on Samsung devices through a badge-count-update broadcast naming the count,
 * the package and the launcher activity.
 */
package com.jw.iworker.badge.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jw.iworker.badge.Badge;
import com.jw.iworker.badge.BadgeException;

/**
 * Chosen on Samsung devices. The count goes to the launcher in its badge-count broadcast.
 */
public class SamsungBadger implements Badge {
	@Override
	public void setBadgeNum(Context context, int num) throws BadgeException {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", num);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		// lancherActivityClassName comes from the Badge interface.
		intent.putExtra("badge_count_class_name", lancherActivityClassName);
		context.sendBroadcast(intent);
	}

	@Override
	public boolean isCurrentSupportLauncher(Context context) {
		// The match ignores case, so "SAMSUNG" is accepted too.
		return Build.MANUFACTURER.equalsIgnoreCase("samsung");
	}
}
