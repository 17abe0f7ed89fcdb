/*
 * Watches a path and, whenever a watched file is moved away or deleted, or the watched path itself
 * is moved or deleted, rewrites the socket settings cache from preferences through
 * SocketConfig.putAll.
 */
package com.jw.iworker.module.globeNetwork;

import android.content.Context;
import android.os.FileObserver;

public class FileWatch extends FileObserver {

    private Context mContext;

    public FileWatch(String path, Context context) {
        super(path);
        mContext = context;
    }


    @Override
    public void onEvent(int event, String path) {
        switch (event) {
            case FileObserver.MOVED_FROM:
            case FileObserver.DELETE:
            case FileObserver.DELETE_SELF:
            case FileObserver.MOVE_SELF:
                SocketConfig.putAll(mContext);
                break;
        }
    }
}
