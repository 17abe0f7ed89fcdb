package com.jw.iworker.badge;

import android.content.Context;

import com.jw.iworker.module.homepage.ui.HomePageActivity;

public interface Badge {
	
	/**
	 * Joined to the package name to form the component string sent in the Xiaomi badge broadcast.
	 */
	public static final String lancherActivityClassName = HomePageActivity.class
			.getName();

	void setBadgeNum(Context context, int num) throws BadgeException;

	boolean isCurrentSupportLauncher(Context context);

}
