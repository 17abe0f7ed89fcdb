/*
 * Opens the SQLite file named by KVStorageManager.CORDOVA_KV_DB_NAME at schema version 3 and
 * creates the key-value table that KVStorageModel reads and writes.
 */
package com.jw.iworker.cordova.plugins.KVStorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper  extends SQLiteOpenHelper {
    private Context mContext;
    public DatabaseHelper(Context context) {
        // Version 3 is passed with no cursor factory; onUpgrade has no body, so raising this
        // number leaves an existing table as it is.
        super(context, KVStorageManager.CORDOVA_KV_DB_NAME, null,3);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE");
        sb.append("  if not exists ");
        sb.append(KVStorageManager.CORDOVA_KV_DB_TABLE);
        // id is assigned by AUTOINCREMENT when a row is written without one; nothing here makes
        // _key unique.
        sb.append("(id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",_key TEXT");
        sb.append(",val TEXT");
        sb.append(",companyId INTEGER");
        sb.append(",appId TEXT");
        sb.append(",modifiedTime TEXT)");
        final String sql = sb.toString();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
