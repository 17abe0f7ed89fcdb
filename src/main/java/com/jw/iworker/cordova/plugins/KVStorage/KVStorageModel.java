/*
 * Wraps DatabaseHelper with query, insert, delete and update calls on the single table named by
 * KVStorageManager.CORDOVA_KV_DB_TABLE, mapping rows to KVBean objects and back. Each call gets a
 * database from the helper, runs one statement with the caller's where clause and bound arguments,
 * and closes that database before it returns. Callers therefore hold no open handle between calls.
 */
package com.jw.iworker.cordova.plugins.KVStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class KVStorageModel {

    private  final DatabaseHelper databaseHelper;

    public KVStorageModel(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Builds "select * from kv where <clause>;" with whereArgs bound to the ? marks; for example
     * "companyId=? and appId = ?" with {"7","x"} selects the rows for that pair. An empty clause
     * drops the where part and returns every row.
     */
    public List<KVBean> query(String whereClauses,String[] whereArgs) throws SQLException{
        List<KVBean> results = new ArrayList<>();
        String whereSql = "";
        if (!TextUtils.isEmpty(whereClauses)) {
            whereSql = " where " + whereClauses;
        }
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select * from " + KVStorageManager.CORDOVA_KV_DB_TABLE + whereSql + ";", whereArgs);
        while (cursor.moveToNext()) {
            KVBean data = new KVBean();
            // Columns are looked up by name, so their order in the table does not matter, but each
            // name must match the schema in DatabaseHelper.
            data.setId(cursor.getInt(cursor.getColumnIndex("id")));
            data.setKey(cursor.getString(cursor.getColumnIndex("_key")));
            data.setCompanyId(cursor.getString(cursor.getColumnIndex("companyId")));
            data.setVal(cursor.getString(cursor.getColumnIndex("val")));
            data.setAppId(cursor.getString(cursor.getColumnIndex("appId")));
            data.setModifiedTime(cursor.getString(cursor.getColumnIndex("modifiedTime")));
            results.add(data);
        }
       // The cursor is closed before the database, and only after all rows have been copied into
       // KVBean objects.
       cursor.close();
       readableDatabase.close();
       return results;
    }

    public void insert(KVBean data) throws  SQLException{
        ContentValues contentValues = converContentValues(data);
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        try {
            // insertOrThrow raises SQLException on failure instead of returning -1; the finally
            // block closes the database either way, and the exception reaches the caller.
            writableDatabase.insertOrThrow(KVStorageManager.CORDOVA_KV_DB_TABLE, null, contentValues);
        }catch (SQLException e) {
            throw e;
        }finally {
            writableDatabase.close();
        }
    }

    /**
     * With a null or empty clause, delete removes all rows of the table, whatever their companyId
     * or appId.
     */
    public void delete(String whereClauses,String[] whereArgs) throws SQLException{
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        try {
            writableDatabase.delete(KVStorageManager.CORDOVA_KV_DB_TABLE,whereClauses,whereArgs);
        }catch (SQLException e) {
           throw e;
        }finally {
            writableDatabase.close();
        }
    }

    public void update(KVBean data,String whereClauses ,String[] whereArgs) throws  SQLException{
        ContentValues contentValues = converContentValues(data);
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        try {
            writableDatabase.update(KVStorageManager.CORDOVA_KV_DB_TABLE ,contentValues,whereClauses,whereArgs);
        }catch (SQLException e) {
            throw e;
        }finally {
            writableDatabase.close();
        }
    }

    /**
     * id is never put in the values, so inserts get an AUTOINCREMENT id and updates keep the
     * existing one.
     */
    private ContentValues converContentValues(KVBean data) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_key", data.getKey());
        contentValues.put("val", data.getVal());
        contentValues.put("companyId", data.getCompanyId());
        contentValues.put("appId", data.getAppId());
        // Stores whole seconds since the epoch, e.g. 5999 ms becomes 5; the TEXT column affinity
        // keeps it as text, which query reads back with getString.
        contentValues.put("modifiedTime", System.currentTimeMillis() / 1000);
        return contentValues;
    }

    /**
     * Closes the helper's open database if one is held; the model can still be used afterwards,
     * because each call asks the helper for a database again.
     */
    public void close(){
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }
}
