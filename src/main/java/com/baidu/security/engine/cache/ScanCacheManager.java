/*
 * Caches scan results in a local SQLite database, keyed by a hash of the file path plus the file's
 * modification time and size, and stores one engine and library version pair. saveResults
 * serialises each ScanResult with Java serialisation into a blob and inserts or replaces it.
 * loadResult returns it only while the file on disk still has the same timestamp and size, so any
 * change to the file is a cache miss. getPendingResults and markUploaded work over the uploaded
 * flag: the first reads rows still at 0 as JSON keyed by row id, the second sets given ids to 1.
 * All calls share one lazily created instance and its CacheDbHelper.
 */
package com.baidu.security.engine.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContext;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.engine.model.EngineModel;
import com.baidu.security.engine.model.ScanResult;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCacheManager {
    private static ScanCacheManager instance;

    /**
     * Built together with the instance, so AppContext must already hold a context before
     * getInstance is first called; SQLiteOpenHelper opens the database file only on the first
     * get*Database call.
     */
    private CacheDbHelper dbHelper = new CacheDbHelper(AppContext.getContext());

    public static ScanCacheManager getInstance() {
        // Locking the class on every call keeps two threads from each creating an instance.
        synchronized (ScanCacheManager.class) {
            if (instance == null) {
                instance = new ScanCacheManager();
            }
            return instance;
        }
    }

    private ScanCacheManager() {
    }

    public void clearCache() {
        // Empties only the scan results; the row in acs_engine_info stays.
        dbHelper.getWritableDatabase().execSQL("delete from local_scan_cache");
    }

    // 判断本地是否有本地路径一致MD5、路径一致、修改时间一致、文件长度一致的信息
    public ScanResult loadResult(String path) {
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        ScanResult output = null;
        try {
            // All three values must match, and they are compared as text since the columns are
            // TEXT and the arguments are built by string concatenation.
            String selection = "path_md5=? and file_timestamp=? and file_size=? ";
            String[] selectionArgs =
                    {Md5Util.md5String(path), "" + new File(path).lastModified(), "" + new File(path).length()};
            Cursor cursor = dbHelper.getWritableDatabase()
                    .query("local_scan_cache", new String[] {"result"}, selection, selectionArgs, null, null, null);
            // Only the first matching row is read; any further matches are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                byte[] resultObj = cursor.getBlob(cursor.getColumnIndex("result"));
                bis = new ByteArrayInputStream(resultObj);
                ois = new ObjectInputStream(bis);
                // Any failure here, including a blob that cannot be read back as ScanResult, is
                // caught below and yields null, the same result as a cache miss.
                output = (ScanResult) ois.readObject();
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SystemUtil.closeQuietly(bis);
            SystemUtil.closeQuietly(ois);
        }
        return output;
    }

    public void saveResults(List<ScanResult> outputs) {
        // Null or empty input returns before the database is opened.
        if (outputs == null || outputs.size() <= 0) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // One transaction covers the whole batch, so the rows are committed together instead
            // of one by one.
            db.beginTransaction();
            for (ScanResult output : outputs) {
                ByteArrayOutputStream bos = null;
                ObjectOutputStream oos = null;
                byte resultObj[] = null;
                try {
                    bos = new ByteArrayOutputStream();
                    oos = new ObjectOutputStream(bos);
                    oos.writeObject(output);
                    oos.flush();
                    resultObj = bos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    SystemUtil.closeQuietly(bos);
                    SystemUtil.closeQuietly(oos);
                }

                // A result that failed to serialise is skipped rather than stored as an empty
                // blob.
                if (resultObj != null && resultObj.length > 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("path_md5", Md5Util.md5String(output.getPath()));
                    contentValues.put("file_timestamp", "" + new File(output.getPath()).lastModified());
                    contentValues.put("file_size", "" + new File(output.getPath()).length());
                    contentValues.put("result", resultObj);

                    // Files deleted since the scan are not cached; otherwise rows with a zero
                    // timestamp and size would be written.
                    File file = new File(output.getPath());
                    if (file.exists()) {
                        String selection = "path_md5=? and file_timestamp=? and file_size=? ";
                        String[] selectionArgs =
                                {
                                Md5Util.md5String(output.getPath()),
                                "" + file.lastModified(),
                                "" + file.length()
                        };
                        Cursor cursor = db.query("local_scan_cache",
                                new String[] {"result"}, selection, selectionArgs, null, null, null);
                        // A row with the same hash, timestamp and size has its result replaced,
                        // otherwise a new row is added; the update leaves that row's uploaded flag
                        // as it was, and older rows for the same path with another timestamp or
                        // size remain.
                        if (cursor != null && cursor.moveToFirst()) {
                            db.update("local_scan_cache", contentValues, selection, selectionArgs);
                        } else {
                            db.insert("local_scan_cache", null, contentValues);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        } finally {
            // Marked successful in finally, so rows written before an exception in the loop are
            // still committed.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void saveEngineModel(EngineModel engineModel) {
        ContentValues values = new ContentValues();
        values.put("lib_vname", engineModel.getLibVName());
        values.put("engine_vname", engineModel.getEngineVName());

        SQLiteDatabase mDb = dbHelper.getWritableDatabase();
        mDb.beginTransaction();
        // Deleting and inserting inside one transaction keeps acs_engine_info at one row at most.
        mDb.execSQL("delete from acs_engine_info");
        mDb.insert("acs_engine_info", null, values);
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    public EngineModel loadEngineModel() {
        SQLiteDatabase mDb = dbHelper.getReadableDatabase();
        // Reads the first row only; the result is null when the table is empty, for example before
        // saveEngineModel has run.
        Cursor cursor = mDb.query("acs_engine_info", null, null, null, null, null, null);
        EngineModel engineModel = null;
        if (cursor != null && cursor.moveToFirst()) {
            engineModel = new EngineModel();
            engineModel.setLibVName(cursor.getString(cursor.getColumnIndex("lib_vname")));
            engineModel.setEngineVName(cursor.getString(cursor.getColumnIndex("engine_vname")));
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return engineModel;
    }

    public Map<Integer, JSONObject> getPendingResults() {
        Map<Integer, JSONObject> results = new HashMap<Integer, JSONObject>();
        Cursor cursor = dbHelper.getReadableDatabase()
                .query("local_scan_cache", new String[] {"_id", "result"}, "uploaded=0", null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // moveToNext from the cursor's initial position before the first row visits each row
            // exactly once.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                byte[] resultObj = cursor.getBlob(cursor.getColumnIndex("result"));
                ByteArrayInputStream bis = null;
                ObjectInputStream ois = null;
                ScanResult output = null;
                try {
                    bis = new ByteArrayInputStream(resultObj);
                    ois = new ObjectInputStream(bis);
                    // A blob that fails to deserialise is skipped but keeps uploaded=0, so it is
                    // read again on every call.
                    output = (ScanResult) ois.readObject();
                } catch (IOException e1) {
                    SystemUtil.printThrowable(e1);
                } catch (ClassNotFoundException e2) {
                    SystemUtil.printThrowable(e2);
                } finally {
                    SystemUtil.closeQuietly(bis);
                    SystemUtil.closeQuietly(ois);
                }

                if (output != null) {
                    try {
                        // Parsing getJsonResult drops rows whose text is not valid JSON; the
                        // parsed object is then printed and parsed again, so the map holds a
                        // separate JSONObject.
                        JSONObject jsonObject = new JSONObject(output.getJsonResult());
                        results.put(id, new JSONObject(jsonObject.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Keys are _id values, the form markUploaded takes.
        return results;
    }

    public void markUploaded(Set<Integer> ids) {
        // ids must not be null; each id gets its own update with no transaction, and an id with no
        // row changes nothing.
        for (Integer id : ids) {
            ContentValues values = new ContentValues();
            values.put("uploaded", 1);
            dbHelper.getWritableDatabase().update("local_scan_cache", values, "_id=" + id, null);
        }
    }

    /**
     * 临时结果缓存.
     */
    private static class CacheDbHelper extends SQLiteOpenHelper {

        /**
         * Changing this number runs onUpgrade or onDowngrade, and both drop and recreate the
         * tables, discarding every cached result and the engine row.
         */
        private static int dbVersion = 6;
        private static String dbName = "baidu_acs_cache.db";

        public CacheDbHelper(Context context) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Holds at most one row, which saveEngineModel keeps true by deleting before each
            // insert.
            db.execSQL("create table "
                    + "acs_engine_info"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "engine_vname TEXT,"
                    + "lib_vname TEXT)"
            );

            // path_md5 has no unique constraint, so saveResults avoids duplicates itself by
            // querying before it writes.
            db.execSQL("create table "
                    + "local_scan_cache"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "path_md5 TEXT,"
                    + "file_timestamp TEXT,"
                    + "file_size TEXT,"
                    + "uploaded INTEGER DEFAULT 0,"
                    + "result BLOB)"
            );
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + "acs_engine_info");
                db.execSQL("drop table if exists " + "local_scan_cache");
                onCreate(db);
            }
        }

        /**
         * Overridden because the SQLiteOpenHelper default throws when the version goes down; here
         * a downgrade rebuilds the tables just as an upgrade does.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.logInfo(EngineConstants.TAG, "AcsEngineSQLiteDBHelper onDowngrade oldVersion : "
                    + oldVersion + " , newVersion : " + newVersion);
            if (oldVersion != newVersion) {
                db.execSQL("drop table if exists " + "acs_engine_info");
                db.execSQL("drop table if exists " + "local_scan_cache");
                onCreate(db);
            }
        }
    }
}
