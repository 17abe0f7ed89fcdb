/*
 * Keeps error message strings in a local SQLite table, one row per saveThrowable call with
 * uploaded set to 0. getThrowables returns every row still marked 0, keyed by its _id, and those
 * keys are what deleteThrowable takes to remove a row. One lazily created instance holds the
 * single ThrowableDbHelper.
 */
package com.baidu.security.avp.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.common.BuildConfig;
import com.baidu.security.config.AppContext;
import com.baidu.security.sysinfo.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ThrowableCache {

    private ThrowableDbHelper dbHelper;

    private ThrowableCache() {
        dbHelper = new ThrowableDbHelper(AppContext.getContext());
    }

    private static ThrowableCache instance = null;

    public static ThrowableCache getInstance() {
        // The class-level lock keeps concurrent first calls down to one instance.
        synchronized (ThrowableCache.class) {
            if (null == instance) {
                instance = new ThrowableCache();
            }
            return instance;
        }
    }

    /**
     * Each call adds a new row, even for a message already stored.
     */
    public void saveThrowable(String throwableMsg) {
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("throwable_msg", throwableMsg);
        values.put("uploaded", 0);
        mDb.insert("avp_upload_throwable_cache", null, values);
    }

    public Map<Integer, String> getThrowables() {
        Map<Integer, String> map = new HashMap<Integer, String>();
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();

        Cursor cursor = mDb.query("avp_upload_throwable_cache", null, "uploaded=0", null, null, null,
                null);
        // The cursor starts before the first row, so moveToNext visits every row; with no rows the
        // empty map is returned.
        if (null != cursor && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String throwableMsg = cursor.getString(cursor.getColumnIndex("throwable_msg"));
                // Keys are the unique _id values, so no entry is overwritten, but HashMap
                // iteration does not follow row order.
                map.put(id, throwableMsg);
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        return map;
    }

    public void deleteThrowable(int id) {
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();
        String whereClause = " _id = ? ";

        // The id is bound as a string argument; an id with no row deletes nothing.
        mDb.delete("avp_upload_throwable_cache", whereClause, new String[] { "" + id });

    }

    private static class ThrowableDbHelper extends SQLiteOpenHelper {

        private static String databaseName = "baidu_avp_cache.db";
        /**
         * Version 3 of a database file separate from the replay cache; any version change drops
         * the table and recreates it, losing pending messages.
         */
        private static int databaseVersion = 3;

        public ThrowableDbHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table avp_upload_throwable_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT,throwable_msg TEXT,uploaded INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists avp_upload_throwable_cache");
                onCreate(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.logInfo(BuildConfig.TAG, "AvpEngineSQLiteDBHelper onDowngrade oldVersion : " + oldVersion
                    + " , newVersion : " + newVersion);
            // Downgrades likewise rebuild the table rather than throwing as SQLiteOpenHelper's
            // default does.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists avp_upload_throwable_cache");
                onCreate(db);
            }
        }

    }

}
