/*
 * Sets the badge count on OPPO devices through a broadcast carrying the package and the count. It
 * applies whenever the manufacturer is OPPO, in any case.
 */
package com.jw.iworker.badge.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jw.iworker.badge.Badge;
import com.jw.iworker.badge.BadgeException;

/**
 * Chosen on OPPO devices. The count goes to the launcher in OPPO's unsettled-event broadcast.
 */
public class OPPOBadger implements Badge {
	@Override
	public void setBadgeNum(Context context, int num) throws BadgeException {
		Intent intent = new Intent("com.oppo.unsettledevent");
		// The key is spelled "pakeageName" in what is sent.
		intent.putExtra("pakeageName", context.getPackageName());
		intent.putExtra("number", num);
		// The same count is sent under both "number" and "upgradeNumber".
		intent.putExtra("upgradeNumber", num);
		context.sendBroadcast(intent);
	}

	@Override
	public boolean isCurrentSupportLauncher(Context context) {
		return Build.MANUFACTURER.equalsIgnoreCase("oppo");
	}
}
