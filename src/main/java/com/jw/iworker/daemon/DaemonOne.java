/*
 * Android Service with an empty constructor; any bind request makes onBind throw
 * UnsupportedOperationException.
 */
package com.jw.iworker.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DaemonOne extends Service {
    public DaemonOne() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
