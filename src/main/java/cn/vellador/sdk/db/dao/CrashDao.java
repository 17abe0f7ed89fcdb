/*
 * Reads and writes crash records in the two tables of crash.db through the shared helper. Each
 * public method locks the DAO instance, borrows the connection with a get call and returns it with
 * close in finally, which keeps the helper's reference count balanced. Loading all records runs a
 * nested file query for each crash row, and that query gets and closes the connection inside the
 * outer borrow. Errors are caught and show up as false or as an empty or partial list; only
 * insertRecord prints the stack trace.
 */
package cn.vellador.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.vellador.sdk.db.CrashDatabaseHelper;
import cn.vellador.sdk.db.model.CrashFile;
import cn.vellador.sdk.db.model.CrashRecord;
import cn.vellador.sdk.entry.PhoneInfoBean;
import cn.vellador.sdk.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class CrashDao {
    /**
     * Static, so constructing another CrashDao rebinds it, though the helper singleton makes every
     * binding the same object.
     */
    private static CrashDatabaseHelper helper;

    private static volatile CrashDao instance = null;

    public CrashDao(Context context) {
        helper = CrashDatabaseHelper.getInstance(context);
    }

    /**
     * Double-checked creation; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static CrashDao getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashDao.class) {
                if (instance == null) {
                    instance = new CrashDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps each tb_breakdown_file row for crashId to a CrashFile, putting the crashId column into
     * the time field and uploadType into status. A query error returns the rows read so far.
     */
    private List<CrashFile> loadFiles(long crashId) {
        synchronized (this) {
            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
            List<CrashFile> dataLists = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.rawQuery("select * from tb_breakdown_file where crashId = ?", new String[]{String.valueOf(crashId)});
                if(null != cursor ){
                    while(cursor.moveToNext()) {
                        CrashFile entity = new CrashFile();
                        entity.time = cursor.getLong(cursor.getColumnIndex("crashId"));
                        entity.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                        entity.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
                        entity.fileType = cursor.getInt(cursor.getColumnIndex("file_type"));
                        entity.status = cursor.getInt(cursor.getColumnIndex("uploadType"));
                        dataLists.add(entity);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                helper.close();
            }
            return dataLists;
        }

    }

    /**
     * Returns every crash row with its device details and file rows; an empty table or a query
     * error gives an empty or partial list.
     */
    public final List<CrashRecord> loadAll(){
        synchronized (this) {
            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
            List<CrashRecord> dataLists = new ArrayList<>();
            Cursor cursor = null;
            try {
                // No filter or ordering is given, so rows come back in whatever order SQLite
                // returns them.
                cursor = sqLiteDatabase.rawQuery("select * from tb_breakdown",null);
                if(null != cursor ){

                    while(cursor.moveToNext()) {
                        CrashRecord entity = new CrashRecord();
                        entity.crashId = cursor.getLong(cursor.getColumnIndex("crashId"));
                        entity.appPackageName = cursor.getString(cursor.getColumnIndex("appPackageName"));
                        entity.userName = cursor.getString(cursor.getColumnIndex("userName"));
                        entity.appVersion = cursor.getString(cursor.getColumnIndex("appVersion"));
                        entity.projectName = cursor.getString(cursor.getColumnIndex("projectName"));


                        PhoneInfoBean phoneInfoBean = new PhoneInfoBean();
                        phoneInfoBean.mobileType = cursor.getInt(cursor.getColumnIndex("mobileType"));
                        phoneInfoBean.mobileModel = cursor.getString(cursor.getColumnIndex("mobileModel"));
                        phoneInfoBean.mobileOS = cursor.getString(cursor.getColumnIndex("mobileOS"));
                        phoneInfoBean.mobileFlag = cursor.getString(cursor.getColumnIndex("mobileFlag"));
                        phoneInfoBean.mobileOperator = cursor.getInt(cursor.getColumnIndex("mobileOperator"));
                        phoneInfoBean.mobileScreenDirection = cursor.getInt(cursor.getColumnIndex("mobileScreenDirection"));
                        phoneInfoBean.mobileRestBattery = cursor.getString(cursor.getColumnIndex("mobileRestBattery"));
                        phoneInfoBean.mobileRestMemory = cursor.getString(cursor.getColumnIndex("mobileRestMemory"));
                        phoneInfoBean.mobileRestDist = cursor.getString(cursor.getColumnIndex("mobileRestDist"));
                        phoneInfoBean.mobileIsRoot = cursor.getInt(cursor.getColumnIndex("mobileIsRoot"));
                        phoneInfoBean.mobileNet = cursor.getInt(cursor.getColumnIndex("mobileNet"));

                        entity.phoneInfo = phoneInfoBean;
                        entity.files = new ArrayList<>();
                        // Runs while the outer cursor is open. loadFiles takes a second borrow,
                        // and its close only drops the count back to this method's one, so the
                        // connection stays open. The empty list assigned just before is replaced
                        // by this result.
                        entity.files = loadFiles(entity.crashId);

                        dataLists.add(entity);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                helper.close();
            }
            return dataLists;
        }
    }

    /**
     * Deletes the crash row and its file rows. Returns true when either delete removed at least
     * one row; an exception leaves it false.
     */
    public final boolean deleteByCrashId(long crashId){
        synchronized (this) {
            // Unlike in the insert methods, the get sits outside try, so an exception from opening
            // the database reaches the caller without a matching close.
            SQLiteDatabase database = helper.getWritableDatabase();
            boolean result = false;
            try {
                // If the second delete throws, the crash rows removed by the first stay removed
                // and the method returns false.
                int deletedCrashRows = database.delete("tb_breakdown", "crashId = ?", new String[]{String.valueOf(crashId)});
                int deletedFileRows = database.delete("tb_breakdown_file", "crashId = ?", new String[]{String.valueOf(crashId)});
                // Example: a crash with no file rows deletes 1 and 0 rows and returns true; an
                // unknown id deletes 0 and 0 rows and returns false.
                if (deletedCrashRows > 0 || deletedFileRows > 0) {
                    result = true;
                }
            } catch (Exception e) {
            } finally {
                helper.close();
            }
            return result;
        }
    }
    /**
     * Requires both entity and phoneInfo; otherwise nothing is written and false is returned. The
     * files list is not stored here, because each file row goes in through insertFile.
     */
    public final boolean insertRecord(CrashRecord entity){
        synchronized (this) {
            if (null != entity && null != entity.phoneInfo) {
                try {
                    SQLiteDatabase database = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("crashId", entity.crashId);
                    values.put("appPackageName", entity.appPackageName);
                    values.put("userName", entity.userName);
                    values.put("appVersion", entity.appVersion);
                    values.put("projectName", entity.projectName);
                    values.put("mobileType", entity.phoneInfo.mobileType);
                    values.put("mobileModel", entity.phoneInfo.mobileModel);
                    values.put("mobileOS", entity.phoneInfo.mobileOS);
                    values.put("mobileFlag", entity.phoneInfo.mobileFlag);
                    values.put("mobileOperator", entity.phoneInfo.mobileOperator);
                    values.put("mobileScreenDirection", entity.phoneInfo.mobileScreenDirection);
                    values.put("mobileRestBattery", entity.phoneInfo.mobileRestBattery);
                    values.put("mobileRestMemory", entity.phoneInfo.mobileRestMemory);
                    values.put("mobileRestDist", entity.phoneInfo.mobileRestDist);
                    values.put("mobileIsRoot", entity.phoneInfo.mobileIsRoot);
                    values.put("mobileNet", entity.phoneInfo.mobileNet);

                    // insert returns the new row id, or -1 when SQLite rejects the row.
                    long insertResult = database.insert("tb_breakdown", null, values);

                    boolean result = insertResult != -1; // true when the row was inserted

                    Logger2.log("dbtrace", "86:>>>插入数据库" + insertResult);
                    // Returning from inside try still runs the finally close, so the borrow is
                    // given back on success and on failure.
                    return result;


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    helper.close();
                }
            }
            return false;
        }
    }

    /**
     * Writes one tb_breakdown_file row whose crashId comes from the CrashFile's time field,
     * matching how loadFiles reads it back. A null entity or any error returns false.
     */
    public final boolean insertFile(CrashFile entity){
        synchronized (this) {
            if(null != entity) {
                try{
                    SQLiteDatabase database = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("crashId", entity.time);
                    values.put("fileName", entity.fileName);
                    values.put("filePath", entity.filePath);
                    values.put("file_type", entity.fileType);
                    values.put("uploadType", entity.status);
                    long insertResult = database.insert("tb_breakdown_file", null, values);
                    return insertResult != -1; // true when the row was inserted
                }catch (Exception e){
                }
                finally {
                    helper.close();
                }
            }
            return false;
        }
    }

}
