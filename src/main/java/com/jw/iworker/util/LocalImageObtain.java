/*
 * Reads every picture row of the external media store on a new background thread, newest
 * modification first, turns each row into a FileItem and hands the whole list to a callback on the
 * main thread. Each getInstance call builds a new object that holds only the application context.
 */
package com.jw.iworker.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jw.iworker.io.base.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the pictures on the device, newest first.
 */
public class LocalImageObtain {
    private final Context context;

    public interface ResultInvoke {
        void invoke(List<FileItem> fileInfos);
    }

    private LocalImageObtain(Context context) {
        // Holding the application context instead of an activity lets the background thread
        // outlive a screen without keeping it in memory.
        this.context = context.getApplicationContext();
    }

    public static LocalImageObtain getInstance(Context context) {
        return new LocalImageObtain(context);
    }

    /**
     * Queries the media store off the main thread and hands the pictures, as "file://" items, to
     * invoke on the main thread.
     */
    public void getImage(final ResultInvoke invoke) {
        // The handler is bound to the main looper up front, so the callback runs there whichever
        // thread calls getImage.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<FileItem> items = query();
                // The callback runs even when the list is empty, as it is when the query gives a
                // null cursor.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke.invoke(items);
                    }
                });
            }
        }).start();
    }

    private List<FileItem> query() {
        List<FileItem> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new FileItem(cursor.getInt(0), "file://" + cursor.getString(1), 0, new File(cursor.getString(1)).getName()));
            }
            // Closed once all rows are copied, so the returned list holds no reference into the
            // cursor.
            cursor.close();
        }
        return items;
    }
}
