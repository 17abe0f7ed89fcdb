/*
 * BroadcastReceiver with an empty constructor whose onReceive throws UnsupportedOperationException
 * for every broadcast it gets.
 */
package com.jw.iworker.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonTwo extends BroadcastReceiver {
    public DaemonTwo() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
