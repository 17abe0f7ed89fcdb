package com.jw.iworker.module.groupModule.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store as the host answers it: the pictures on the phone (the gallery lists
 * them) and the scan of a file the camera is to write (starting the camera asks for it).
 */
public class PhoneMedia extends ContentProvider {
    private static final List<String> pictures = new ArrayList<>();

    /** Puts the store in place with the paths of the phone's pictures. */
    public static void install(String... paths) {
        pictures.clear();
        pictures.addAll(List.of(paths));
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < pictures.size(); i++) {
            cursor.addRow(new Object[]{i + 1, pictures.get(i)});
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (pictures.size() + 1)));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
