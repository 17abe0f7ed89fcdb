package com.jw.iworker.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jw.iworker.module.globeNetwork.FileWatch;

/**
 * Keeps a FileWatch on the app's cache folder while the home page runs, so the socket settings
 * kept there are written again when they are deleted or moved away.
 */
public class FileWatchService extends Service {
    private FileWatch mFileWatch;

    public static void start(Context context) {
        context.startService(new Intent(context, FileWatchService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, FileWatchService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFileWatch = new FileWatch(getCacheDir().getPath(), getApplicationContext());
        mFileWatch.startWatching();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mFileWatch != null) {
            mFileWatch.stopWatching();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
