/*
 * Opens the SQLite file crash.db at schema version 1 through a process-wide singleton and creates
 * a crash table and a file table keyed by crashId. Each getWritableDatabase or getReadableDatabase
 * call is paired with one close. A counter keeps the shared connection open until the last pair
 * closes, so nested users such as a query inside another query don't close each other's handle.
 */
package cn.vellador.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class CrashDatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Counts get calls not yet matched by close, and is reset to 1 whenever a fresh connection is
	 * opened.
	 */
	private AtomicInteger refCount = new AtomicInteger(0);
	private SQLiteDatabase database = null;
	private static CrashDatabaseHelper instance;
	private CrashDatabaseHelper(Context context){
		super(context, "crash.db", null, 1);
	}
	/**
	 * Only the first context passed is kept; later calls return the same instance whatever context
	 * they pass.
	 */
	public static CrashDatabaseHelper getInstance(Context context){
		if(instance == null){
			synchronized (CrashDatabaseHelper.class) {
				if(instance == null){
					instance = new CrashDatabaseHelper(context);
				}
			}
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS tb_breakdown (");
		builder.append("id  " +
				"\t\t\t\t\tINTEGER PRIMARY KEY AUTOINCREMENT," +
				// crash record columns
				"crashId "+				"\t\t\t\tLONG," +
				"appPackageName "+		"\t\tVARCHAR(100)," +
				"userName "+			"\t\t\t\tVARCHAR(100)," +
				"appVersion "+			"\t\t\tVARCHAR(100)," +
				"projectName "+			"\t\t\tVARCHAR(100)," +
				// phone info columns
				"mobileType "+			"\t\t\tINTEGER," +
				"mobileModel "+			"\t\t\tVARCHAR(100)," +
				"mobileOS "+			"\t\t\t\tVARCHAR(100)," +
				"mobileFlag "+			"\t\t\tVARCHAR(100)," +
				"mobileOperator "+		"\t\tINTEGER," +
				"mobileScreenDirection"+"\tINTEGER," +
				"mobileRestBattery "+	"\t\tVARCHAR(100)," +
				"mobileRestMemory "+	"\t\tVARCHAR(100)," +
				"mobileRestDist "+		"\t\tVARCHAR(100)," +
				"mobileIsRoot "+		"\t\t\t" +"INTEGER,"+
				"mobileNet "+		"\t\t" +"INTEGER"+
				") ");
		db.execSQL(builder.toString());
		
		StringBuilder files = new StringBuilder();
		files.append("CREATE TABLE IF NOT EXISTS tb_breakdown_file (");
		files.append("id  " +
				"\t\t\t\t\tINTEGER PRIMARY KEY AUTOINCREMENT," +
				"crashId "+				"\t\t\t\tLONG," +
				"fileName "+			"\t\t\t\tVARCHAR(100)," +
				"filePath "+			"\t\t\t\tVARCHAR(200)," +
				"file_type "+			"\t\t\t\tINTEGER," +
			"uploadType " +"\t\tINTEGER"+
				") "
				);
		db.execSQL(files.toString());
	}

	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void close() {
		synchronized (this) {
			// With no open connection, close does nothing and leaves the count unchanged.
			if (database != null && database.isOpen()) {
				int counter = refCount.decrementAndGet();
				if (counter == 0) {
					super.close();
					database = null;
				}
			}
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (this) {
			// Example: two gets followed by two closes move the count 1, 2, 1, 0, and only the
			// last close shuts the connection.
			if (database == null || !database.isOpen()) {
				database = super.getWritableDatabase();
				refCount.set(1);
			} else {
				int counter = refCount.incrementAndGet();
				if (counter == 1) {
					database = super.getWritableDatabase();
					refCount.set(1);
				}
			}
			return database;
		}
	}

}
