package com.jw.iworker.badge.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jw.iworker.badge.Badge;
import com.jw.iworker.badge.BadgeException;

/**
 * Chosen on Sony devices. The count goes to the Sony home launcher in its update-badge broadcast;
 * a count of 0 hides the badge.
 */
public class SonyBadger implements Badge {
	@Override
	public void setBadgeNum(Context context, int num) throws BadgeException {
		Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", lancherActivityClassName);
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", num > 0);
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(num));
		intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
		context.sendBroadcast(intent);
	}

	@Override
	public boolean isCurrentSupportLauncher(Context context) {
		return Build.MANUFACTURER.equalsIgnoreCase("sony");
	}
}
