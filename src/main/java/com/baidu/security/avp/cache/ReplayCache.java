/*
 * Stores scan results in a local SQLite table for later upload. Each result is Java-serialized
 * into a BLOB next to an MD5 of its path, the file's timestamp and size, and an uploaded flag.
 * Pending row ids come from getNotUploadedIds, getScanResults loads the results for given ids, and
 * markUploaded sets the flag on given ids. One lazily created instance holds the single
 * ReplayDbHelper.
 */
package com.baidu.security.avp.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.common.BuildConfig;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.config.AppContext;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ReplayCache {

    private ReplayDbHelper dbHelper;

    /**
     * Opens no database yet; SQLiteOpenHelper creates or upgrades the file on the first
     * getWritableDatabase call, using the context AppContext gives at the first getInstance.
     */
    private ReplayCache() {
        dbHelper = new ReplayDbHelper(AppContext.getContext());
    }

    private static ReplayCache instance = null;

    public static ReplayCache getInstance() {
        // Locking the class object means concurrent first calls still produce one shared instance
        // and one helper.
        synchronized (ReplayCache.class) {
            if (null == instance) {
                instance = new ReplayCache();
            }
            return instance;
        }
    }

    // 将扫描结果序列化后存入缓存
    public void saveScanResults(List<AvpScanResult> showResult) {

        SQLiteDatabase mDb = dbHelper.getWritableDatabase();

        try {
            // All rows from one call go into one transaction, so the inserts are written together.
            mDb.beginTransaction();
            // An empty list opens and ends a transaction without inserting anything.
            for (AvpScanResult result : showResult) {
                // obj转化成bytes
                byte[] data = null;
                ByteArrayOutputStream baos = null;
                ObjectOutputStream oos = null;
                // If serialization throws, data stays null and the row below is still inserted
                // with a null result column.
                try {
                    baos = new ByteArrayOutputStream();
                    oos = new ObjectOutputStream(baos);
                    oos.writeObject(result);
                    oos.flush();
                    data = baos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    SystemUtil.closeQuietly(baos);
                    SystemUtil.closeQuietly(oos);
                }

                ContentValues values = new ContentValues();
                // The path is stored as its MD5; timestamp and size are decimal strings from File,
                // e.g. a 2048-byte file gives "2048", and a missing file gives "0" for both.
                values.put("path_md5", Md5Util.md5String(result.getPath()));
                values.put("file_timestamp", "" + new File(result.getPath()).lastModified());
                values.put("file_size", "" + new File(result.getPath()).length());
                // The text "0" lands in an INTEGER column and is stored as 0, so the uploaded=0
                // query finds the row.
                values.put("uploaded", "0");
                values.put("result", data);
                mDb.insert("upload_for_replay_cache", null, values);
            }
        } finally {
            mDb.setTransactionSuccessful();
            mDb.endTransaction();
        }

    }

    /**
     * Each id gets its own update inside its own try, so one failed update is logged and the rest
     * are still marked; an empty list changes nothing.
     */
    public void markUploaded(ArrayList<Integer> segmentID) {
        // 把当前上传的id标记为已上传
        for (Integer index : segmentID) {
            ContentValues values = new ContentValues();
            values.put("uploaded", 1);
            try {
                SQLiteDatabase mDb = dbHelper.getWritableDatabase();
                // The id is concatenated into the where clause, e.g. _id=42; an id with no row
                // updates nothing.
                mDb.update("upload_for_replay_cache", values, "_id=" + index, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns ids in cursor order, or an empty list when no row has uploaded set to 0.
     */
    public ArrayList<Integer> getNotUploadedIds() {
        ArrayList<Integer> segmentID = new ArrayList<Integer>();

        SQLiteDatabase mDb = dbHelper.getWritableDatabase();
        Cursor cursor = mDb.query("upload_for_replay_cache", null, "uploaded=0", null, null,
                null, null);
        if (null != cursor && cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                segmentID.add(id);
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }

        return segmentID;

    }

    /**
     * Loads and deserializes the rows for the given ids, such as those returned by
     * getNotUploadedIds.
     */
    public ArrayList<AvpScanResult> getScanResults(ArrayList<Integer> segmentID) {
        SQLiteDatabase mDb = dbHelper.getWritableDatabase();

        ArrayList<AvpScanResult> segment = new ArrayList<AvpScanResult>();

        Cursor cursor = null;
        try {
            // Builds a quoted IN list, e.g. ids 3 and 7 give ('3','7'); SQLite converts the quoted
            // values when comparing them with the integer _id column.
            StringBuilder ids = new StringBuilder();
            ids.append("(");
            for (int i = 0; i < segmentID.size(); i++) {
                ids.append("'");
                ids.append(segmentID.get(i));
                ids.append("'");
                if (i != (segmentID.size() - 1)) {
                    ids.append(",");
                }
            }
            ids.append(")");

            LogUtil.logInfo(BuildConfig.TAG, "checkNotUploadSuccessRecord ids : " + ids.toString());

            cursor = mDb.query("upload_for_replay_cache", null, "_id in "
                    + ids.toString(), null, null, null, null);

            if (null != cursor && cursor.moveToFirst()) {
                do {

                    byte[] resultBytes = cursor.getBlob(cursor.getColumnIndex("result"));

                    ByteArrayInputStream bais = null;
                    ObjectInputStream ois = null;
                    try {
                        bais = new ByteArrayInputStream(resultBytes);
                        ois = new ObjectInputStream(bais);
                        AvpScanResult tempFileScanResult = (AvpScanResult) ois.readObject();
                        segment.add(tempFileScanResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        SystemUtil.closeQuietly(bais);
                        SystemUtil.closeQuietly(ois);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed even if building the query or reading a row throws.
            if (null != cursor) {
                cursor.close();
            }
        }

        return segment;

    }

    /**
     * Owns the single-table schema of the replay database at version 1.
     */
    private static class ReplayDbHelper extends SQLiteOpenHelper {

        private static String databaseName = "baidu_avp_replay_cache.db";
        private static int databaseVersion = 1;

        public ReplayDbHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // uploaded: 0 未上传, 1 已上传
            db.execSQL("create table upload_for_replay_cache(_id INTEGER PRIMARY KEY AUTOINCREMENT,path_md5 TEXT,file_timestamp TEXT,file_size TEXT,uploaded INTEGER DEFAULT 0,result BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and recreates it, discarding every stored result,
            // uploaded or not.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists upload_for_replay_cache");
                onCreate(db);
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.logInfo(BuildConfig.TAG, "AvpEngineSQLiteDBHelper onDowngrade oldVersion : " + oldVersion
                    + " , newVersion : " + newVersion);
            // A downgrade is handled the same way rather than by SQLiteOpenHelper's default, which
            // throws.
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists upload_for_replay_cache");
                onCreate(db);
            }
        }

    }
}
