/*
 * Sets the app icon's badge count on Huawei devices. It calls the launcher's badge content
 * provider with method "change_badge" and a bundle naming the package, the launcher activity and
 * the count.
 */
package com.jw.iworker.badge.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.jw.iworker.badge.Badge;
import com.jw.iworker.badge.BadgeException;

/**
 * Chosen on Huawei devices. The count is set through the Huawei launcher's badge provider.
 */
public class HuaweiBadger implements Badge {
	@Override
	public void setBadgeNum(Context context, int num) throws BadgeException {
		Bundle extra = new Bundle();
		extra.putString("package", context.getPackageName());
		// lancherActivityClassName comes from the Badge interface, the only supertype besides
		// Object.
		extra.putString("class", lancherActivityClassName);
		extra.putInt("badgenumber", num);
		// A failure here surfaces as a runtime exception from the ContentResolver, not as a
		// BadgeException.
		context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
				"change_badge", null, extra);
	}

	@Override
	public boolean isCurrentSupportLauncher(Context context) {
		// The match ignores case, so both "HUAWEI" and "Huawei" are accepted.
		return Build.MANUFACTURER.equalsIgnoreCase("huawei");
	}
}
