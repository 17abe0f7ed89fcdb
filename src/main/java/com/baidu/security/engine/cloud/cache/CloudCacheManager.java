/*
 * Caches cloud scan results and threat descriptions in a local SQLite database, reached through
 * one lazily made instance. That instance is built from AppContext's context, so AppContext.init
 * must run first. Results are stored as Java-serialized blobs under a key of the path's md5,
 * last-modified time and size. A lookup recomputes that key from the file as it is now, so a file
 * changed since the save misses. Descriptions sit in a second table keyed by virus name.
 */
package com.baidu.security.engine.cloud.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContext;
import com.baidu.security.engine.cloud.model.CloudScanResult;
import com.baidu.security.engine.cloud.model.ThreatDescription;
import com.baidu.security.sysinfo.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Cloud scan results, keyed by the path's md5 with the file's time and size (a changed file is a
 * miss), and the threat descriptions by virus name.
 */
public class CloudCacheManager {
    /**
     * All three key parts must match, and they are compared as text.
     */
    private static final String FILE_WHERE = "path_md5=? and file_timestamp=? and file_size=?";
    private static CloudCacheManager instance;
    private final SQLiteOpenHelper dbHelper;

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized CloudCacheManager getInstance() {
        if (instance == null) {
            instance = new CloudCacheManager(AppContext.getContext());
        }
        return instance;
    }

    private CloudCacheManager(Context context) {
        // Version 1 with an empty onUpgrade, so onCreate makes both tables only when the database
        // file is first created.
        dbHelper = new SQLiteOpenHelper(context, "baidu_cloud_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table cloud_cache(path_md5 TEXT, file_timestamp TEXT, file_size TEXT, result BLOB)");
                db.execSQL("create table threat_info(name TEXT PRIMARY KEY, description TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static String[] fileKey(String path) {
        File file = new File(path);
        // Time and size are turned into strings: a 2048-byte file gives size "2048". A missing
        // file gives 0 for both.
        return new String[] {Md5Util.md5String(path), file.lastModified() + "", file.length() + ""};
    }

    /**
     * Null on a miss or when the stored blob can't be read back.
     */
    public CloudScanResult getCloudScanResult(String path) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query("cloud_cache", new String[] {"result"},
                FILE_WHERE, fileKey(path), null, null, null)) {
            if (cursor.moveToFirst()) {
                // Only the first matching row is read. Any read or cast error falls to the catch
                // and yields null.
                return (CloudScanResult) new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0))).readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveCloudScanResults(List<CloudScanResult> results) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each result is handled on its own, so a failure on one is printed and the rest are still
        // saved.
        for (CloudScanResult result : results) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(result);
                oos.close();
                String[] key = fileKey(result.getPath());
                ContentValues values = new ContentValues();
                values.put("path_md5", key[0]);
                values.put("file_timestamp", key[1]);
                values.put("file_size", key[2]);
                values.put("result", baos.toByteArray());
                // Deletes every row for the path's md5 before inserting, so this method leaves at
                // most one row per path even when its time or size changed.
                db.delete("cloud_cache", "path_md5=?", new String[] {key[0]});
                db.insert("cloud_cache", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearCache() {
        // Removes scan results only; threat descriptions stay.
        dbHelper.getWritableDatabase().delete("cloud_cache", null, null);
    }

    public ThreatDescription getThreatInfo(String name) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query("threat_info", new String[] {"description"},
                "name=?", new String[] {name}, null, null, null)) {
            // Null when the name has no row. Unlike getCloudScanResult, database errors here reach
            // the caller.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ThreatDescription info = new ThreatDescription();
            info.setName(name);
            info.setDescription(cursor.getString(0));
            return info;
        }
    }

    public void saveThreatInfos(List<ThreatDescription> infos) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (ThreatDescription info : infos) {
            ContentValues values = new ContentValues();
            values.put("name", info.getName());
            values.put("description", info.getDescription());
            // name is the primary key, so CONFLICT_REPLACE overwrites an existing description
            // instead of failing on the duplicate.
            db.insertWithOnConflict("threat_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
