/*
 * Keeps a local SQLite table of flagged files waiting for upload, one row per file version.
 * Callers first check isSampleExist, then call insertSample. The upload pass reads pending rows
 * with querySamplesToUpload and flips each successful one with markUploaded. A file version is
 * keyed by the MD5 of its path plus its last-modified time and length as decimal strings, so the
 * same path with new contents yields a new row. One shared instance owns the single helper and its
 * database.
 */
package com.baidu.security.sample.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.security.config.AppContext;
import com.baidu.security.sample.common.SampleConstants;
import com.baidu.security.sample.model.SampleUploadInfo;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SampleWantedCache {

	private static SampleWantedCache instance;

	private SampleWantedDbHelper dbHelper;

	/**
	 * Builds the single instance lazily under the class lock, so concurrent first calls share one
	 * helper. AppContext must already hold a context by the time of the first call.
	 */
	public static SampleWantedCache getInstance() {
		synchronized (SampleWantedCache.class) {
			if (instance == null) {
				instance = new SampleWantedCache();
			}
			return instance;
		}
	}

	private SampleWantedCache() {
		dbHelper = new SampleWantedDbHelper(AppContext.getContext());
	}

	/**
	 * Returns each row whose is_upload is still 0, the column default, copied column by column
	 * into a SampleUploadInfo; the list is empty when none match. The uploaded flag on the
	 * returned objects stays false.
	 */
	public List<SampleUploadInfo> querySamplesToUpload() {
		List<SampleUploadInfo> samples = new ArrayList<SampleUploadInfo>(); 
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection = "is_upload=0";
		Cursor cursor = db.query("sample_wanted_info", null, selection, null, null, null,
				null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				SampleUploadInfo mSampleUploadInfo = new SampleUploadInfo();
				mSampleUploadInfo.setRecordId(cursor.getInt(cursor.getColumnIndex("_id")));
				mSampleUploadInfo.setBackupFilePath(cursor.getString(cursor
						.getColumnIndex("backup_file_path")));
				mSampleUploadInfo.setVirusList(cursor.getString(cursor.getColumnIndex("virus_list")));
				mSampleUploadInfo.setDeviceAdminFlag(cursor.getInt(cursor.getColumnIndex("device_admin_flag")));
				mSampleUploadInfo.setSourcePathMd5(cursor.getString(cursor
						.getColumnIndex("source_path_md5")));
				mSampleUploadInfo.setSourceFileSize(cursor.getString(cursor
						.getColumnIndex("source_file_size")));
				mSampleUploadInfo.setSourceFileTimestamp(cursor.getString(cursor
						.getColumnIndex("source_file_timestamp")));

				samples.add(mSampleUploadInfo);
			}
		}

		// Closed whether or not rows were found, since query can hand back an empty cursor.
		if (cursor != null) {
			cursor.close();
		}
		return samples;
	}

	/**
	 * Rebuilds the same three keys that insertSample stores, reading the file's current time and
	 * size; a 2048-byte file gives size "2048". Any matching row counts as existing, uploaded or
	 * not. A missing file reads as 0 for both time and length.
	 */
	public boolean isSampleExist(String sourcePath) {
		File sourceFile = new File(sourcePath);
		String pathMd5 = Md5Util.md5String(sourcePath);
		String timeStamp = "" + sourceFile.lastModified();
		String fileSize = "" + sourceFile.length();

		boolean result = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection = "source_path_md5=? and source_file_timestamp=? and source_file_size=? ";
		String[] selectionArgs = new String[] { pathMd5, timeStamp, fileSize };
		Cursor cursor = db.query("sample_wanted_info", null, selection, selectionArgs, null,
				null, null);

		if (cursor != null && cursor.getCount() > 0) {
			LogUtil.logInfo(SampleConstants.TAG, "isSampleUploadInfoExist cursor count : " + cursor.getCount());
			result = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Stores a new pending row. is_upload is not set, so it takes the default 0. Returns false
	 * when SQLite reports -1 from insert.
	 */
	public boolean insertSample(SampleUploadInfo mSampleUploadInfo) {
		boolean insert = false;
		ContentValues cv = new ContentValues();
		cv.put("source_path_md5", mSampleUploadInfo.getSourcePathMd5());
		cv.put("source_file_timestamp", mSampleUploadInfo.getSourceFileTimestamp());
		cv.put("source_file_size", mSampleUploadInfo.getSourceFileSize());
		cv.put("backup_file_path", mSampleUploadInfo.getBackupFilePath());
		// Appending "" turns a null list into the text "null".
		cv.put("virus_list", mSampleUploadInfo.getVirusList() + "");
		cv.put("device_admin_flag", mSampleUploadInfo.getDeviceAdminFlag());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (-1 != db.insert("sample_wanted_info", null, cv)) {
			insert = true;
		} else {
			insert = false;
		}
		return insert;
	}

	/**
	 * Writes the object's uploaded flag into is_upload for the row with its record id. A true flag
	 * binds as 1, which drops the row out of querySamplesToUpload. The count of changed rows is
	 * ignored.
	 */
	public void markUploaded(SampleUploadInfo mSampleUploadInfo) {
		ContentValues values = new ContentValues();
		values.put("is_upload", mSampleUploadInfo.isUploaded());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.update("sample_wanted_info", values, "_id="
				+ mSampleUploadInfo.getRecordId(), null);
	}

	/**
	 * Opens baidu_sample_wanted_cache.db at version 5. Any version change, up or down, drops the
	 * table and recreates it, discarding both pending and uploaded rows.
	 */
	private static class SampleWantedDbHelper extends SQLiteOpenHelper {

		private static String dbName = "baidu_sample_wanted_cache.db";
		private static int dbVersion = 5;

		public SampleWantedDbHelper(Context context) {
			super(context, dbName, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// is_upload defaults to 0, so newly inserted rows start out pending.
			db.execSQL("create table sample_wanted_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,source_path_md5 TEXT,source_file_timestamp TEXT,source_file_size TEXT,backup_file_path TEXT,virus_list TEXT,device_admin_flag INTEGER,is_upload INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (oldVersion != newVersion) {
				db.execSQL("drop table if exists sample_wanted_info");
				onCreate(db);
			}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LogUtil.logInfo(SampleConstants.TAG, "SampleWantedSQLiteDBHelper onDowngrade oldVersion : " + oldVersion
					+ " , newVersion : " + newVersion);
			if (oldVersion != newVersion) {
				db.execSQL("drop table if exists sample_wanted_info");
				onCreate(db);
			}
		}
	}
}
