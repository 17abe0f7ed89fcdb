/*
 * Caches five strings per file in a private SQLite table so they need not be recomputed while the
 * file is unchanged. Rows are keyed by the MD5 of the path plus the file's last-modified time and
 * length, all stored as text, so a file whose time or size changes misses the cache. The singleton
 * manager owns the open helper. saveToCache first calls loadFromCache to choose between insert and
 * update.
 */
package com.baidu.security.engine.cloud.algorithm.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.common.AppConfig;
import com.baidu.security.config.AppContext;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;

public class Cloud5InfosCacheManager {
    private static Cloud5InfosCacheManager instance = null;

    /**
     * Every call takes the class lock, not just the first. The constructor reads
     * AppContext.getContext(), so that context must be set before the first call.
     */
    public static Cloud5InfosCacheManager getInstance() {
        synchronized (Cloud5InfosCacheManager.class) {
            if (instance == null) {
                instance = new Cloud5InfosCacheManager();
            }
            return instance;
        }
    }

    private Cloud5InfosDbHelper dbHelper;

    private Cloud5InfosCacheManager() {
        dbHelper = new Cloud5InfosDbHelper(AppContext.getContext());
    }

    public String[] loadFromCache(String filePath) {
        String[] result = null;

        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            // Cache rows are keyed by path hash, modification time and size of the file
            String selectString = "path_md5=? and file_timestamp=? and file_size=? ";
            // The key is rebuilt from the file at lookup time. For a path that does not exist,
            // lastModified and length both return 0, so the key becomes the path hash with "0" and
            // "0".
            String[] selectParam = new String[]{Md5Util.md5String(filePath), new File(filePath).lastModified() + "", new File(filePath).length() + ""};
            Cursor cursor = dbHelper.getWritableDatabase().query(Cloud5InfosDbHelper.TABLE_NAME_CACHE, null, selectString, selectParam, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The slot order magicMd5, signSha1, packageName, packageNameMd5, versionCode must
                // match the order saveToCache writes and the order the algorithms return.
                result = new String[5];
                result[0] = cursor.getString(cursor.getColumnIndex("magicMd5"));
                result[1] = cursor.getString(cursor.getColumnIndex("signSha1"));
                result[2] = cursor.getString(cursor.getColumnIndex("packageName"));
                result[3] = cursor.getString(cursor.getColumnIndex("packageNameMd5"));
                result[4] = cursor.getString(cursor.getColumnIndex("versionCode"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SystemUtil.closeQuietly(bais);
            SystemUtil.closeQuietly(ois);
        }
        return result;
    }

    /**
     * result must have at least five elements or an ArrayIndexOutOfBoundsException is thrown.
     * Appending "" turns a null element into the text "null".
     */
    public void saveToCache(String filePath, String[] result) {
        ContentValues values = new ContentValues();
        values.put("path_md5", Md5Util.md5String(filePath));
        values.put("file_timestamp", new File(filePath).lastModified() + "");
        values.put("file_size", new File(filePath).length() + "");
        values.put("magicMd5", result[0] + "");
        values.put("signSha1", result[1] + "");
        values.put("packageName", result[2] + "");
        values.put("packageNameMd5", result[3] + "");
        values.put("versionCode", result[4] + "");

        // Looking up first keeps one row per key: an unchanged file is updated in place. A file
        // with a new time or size gets a new row, and older rows for that path stay in the table.
        String[] cache = loadFromCache(filePath);
        if (cache == null) {
            dbHelper.getWritableDatabase().insert(Cloud5InfosDbHelper.TABLE_NAME_CACHE, null, values);
        } else {
            String selectString = "path_md5=? and file_timestamp=? and file_size=? ";
            String[] selectParam = new String[]{Md5Util.md5String(filePath), new File(filePath).lastModified() + "", new File(filePath).length() + ""};
            dbHelper.getWritableDatabase().update(Cloud5InfosDbHelper.TABLE_NAME_CACHE, values, selectString, selectParam);
        }
    }

    private static class Cloud5InfosDbHelper extends SQLiteOpenHelper {
        private static int dbVersion = 1;
        private static String dbName = "baidu_cloud_5infos.db";
        public static final String TABLE_NAME_CACHE = "Cloud5Infos_cache";

        public Cloud5InfosDbHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // All key columns are TEXT, so matching compares the exact strings produced by the
            // concatenations above.
            db.execSQL("create table " + TABLE_NAME_CACHE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "path_md5 TEXT,file_timestamp TEXT,file_size TEXT," + "magicMd5 TEXT,"
                    + "signSha1 TEXT,packageName TEXT,packageNameMd5 TEXT," + "versionCode TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Cached rows can be recomputed, so any version mismatch simply rebuilds an empty
            // table.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + TABLE_NAME_CACHE);
                onCreate(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.logInfo(AppConfig.TAG, "Cloud5InfosSQLiteDBHelper onDowngrade oldVersion : " + oldVersion + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + TABLE_NAME_CACHE);
                onCreate(db);
            }
        }
    }
}
