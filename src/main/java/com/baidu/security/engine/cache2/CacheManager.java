/*
 * Caches scan results in a SQLite table keyed by the MD5 of a file's path plus its last-modified
 * time and size, so a stored result is returned only while the file is unchanged on disk. A lazily
 * created singleton owns one database helper built from the application context. saveResult
 * serializes a result with Java object serialization into a blob, then updates the row with the
 * same key or inserts a new one. loadResult queries the same three key values and deserializes the
 * first match, and clear empties the table. The nested helper creates the table and rebuilds it
 * empty on any version change.
 */
package com.baidu.security.engine.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContext;
import com.baidu.security.engine.bde.result.BdeScanResult;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

/**
 * bde扫描结果缓存管理类
 *
 */
public class CacheManager {

	private static CacheManager instance;
	private DbHelper2 dbHelper;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance and one database
	 * helper.
	 */
	public synchronized static CacheManager getInstance() {
		if (null == instance) {
			instance = new CacheManager();
		}
		return instance;
	}
	
	private CacheManager() {
		dbHelper = new DbHelper2(AppContext.getContext());
	}
	
	/**
	 * 加载bde扫描结果
	 */
	public BdeScanResult loadResult(String path) {
		Cursor cursor = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		BdeScanResult result = null;
		try {
			String where = "path_md5=? and file_timestamp=? and file_size=? ";
            File file = new File(path);
			// Time and size are read from disk at lookup and compared as text, so editing the file
			// changes the key and the lookup misses; for a missing file both read as 0.
			String[] whereArgs = {Md5Util.md5String(path), file.lastModified() + "", file.length() + ""};
			cursor = dbHelper.getReadableDatabase().query("bde_cache_info", new String[] {"result"}, where, whereArgs, null, null, null);
			// Only the first matching row is read.
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex("result");
				byte[] bytes = cursor.getBlob(index);
				bais = new ByteArrayInputStream(bytes);
				ois = new ObjectInputStream(bais);
				result = (BdeScanResult) ois.readObject();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SystemUtil.closeQuietly(bais);
			SystemUtil.closeQuietly(ois);
			
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	
	/**
	 * 保存bde扫描结果
	 */
	public void saveResult(BdeScanResult result) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// 序列化
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		byte[] byteResult = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(result);
			oos.flush();
			byteResult = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SystemUtil.closeQuietly(baos);
			SystemUtil.closeQuietly(oos);
		}
		// 保存
		if (byteResult != null && byteResult.length > 0) {
			ContentValues values = new ContentValues();
			values.put("path_md5", Md5Util.md5String(result.getPath()));
			values.put("file_timestamp", new File(result.getPath()).lastModified() + "");
			values.put("file_size", new File(result.getPath()).length() + "");
			values.put("result", byteResult);
			File file = new File(result.getPath());
			// Rows are written only for files that exist at save time.
			if (file.exists()) {
				String where = "path_md5=? and file_timestamp=? and file_size=? ";
				String[] whereArgs = {Md5Util.md5String(result.getPath()), file.lastModified() + "", file.length() + ""};
				// The write depends on this lookup: a row with the same three key values is
				// updated, otherwise a new row is inserted, so repeated saves of an unchanged file
				// keep one row. Rows saved under an earlier time or size of the same path stay in
				// the table.
				Cursor cursor = database.query("bde_cache_info", new String[] {"result"}, where, whereArgs, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					database.update("bde_cache_info", values, where, whereArgs);
				} else {
					database.insert("bde_cache_info", null, values);
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
	
	/**
	 * 清除bde扫描结果
	 */
	public void clear() {
		// Removes every row but keeps the table.
		dbHelper.getWritableDatabase().execSQL("delete from bde_cache_info");
	}
	
	/**
	 * 数据库帮助类
	 *
	 */
	private static class DbHelper2 extends SQLiteOpenHelper {

		private static String databaseName = "baidu_bde_cache.db";
		/**
		 * Raising this number makes onUpgrade drop all cached results on the next open.
		 */
		private static int databaseVersion = 5;
		
		public DbHelper2(Context context) {
			super(context, databaseName, null, databaseVersion);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder sb = new StringBuilder();
			// Key columns are TEXT because every value written and queried is a string.
			sb.append("create table bde_cache_info(");
			sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append("path_md5 TEXT,");											// md5(路径)
			sb.append("file_timestamp TEXT,");									// 文件时间戳
			sb.append("file_size TEXT,");											// 文件大小
			sb.append("result BLOB)");											// 扫描结果
			db.execSQL(sb.toString());
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change discards the cache instead of migrating rows.
			if (oldVersion != newVersion) {
				db.execSQL("drop table if exists bde_cache_info");
				onCreate(db);
			}
		}
		
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Overridden because SQLiteOpenHelper otherwise throws when the stored version is
			// newer; here the cache is rebuilt empty instead.
			LogUtil.logInfo(EngineConstants.TAG, "BdeCacheDBHelper onDowngrade oldVersion : " + oldVersion + " , newVersion : " + newVersion);
			if (oldVersion != newVersion) {
				db.execSQL("drop table if exists bde_cache_info");
				onCreate(db);
			}
		}
	}
}
