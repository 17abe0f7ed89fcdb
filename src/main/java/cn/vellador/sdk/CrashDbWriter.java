/*
 * Saves a captured crash: saveReport inserts the CrashRecord row through the shared CrashDao, then
 * one row for each attached CrashFile.
 */
package cn.vellador.sdk;

import android.content.Context;

import cn.vellador.sdk.db.dao.CrashDao;
import cn.vellador.sdk.db.model.CrashFile;
import cn.vellador.sdk.db.model.CrashRecord;
import cn.vellador.sdk.task.TaskExecutor;
import cn.vellador.sdk.utils.Logger2;

import java.util.List;

public final class CrashDbWriter
{
  private Context context;
  private TaskExecutor executor;
  private CrashDao reportDb;

  /**
   * Fields start null on a new object, so both checks pass: each writer gets its own TaskExecutor
   * and the process-wide CrashDao instance.
   */
  public CrashDbWriter(Context context)
  {
    this.context = context;
    if (this.executor == null) {
      this.executor = new TaskExecutor();
    }
    if (this.reportDb == null)
      this.reportDb = CrashDao.getInstance(this.context);
  }

  public final void saveReport(CrashRecord report)
  {
    Logger2.log("crashsdk", "41:>>>插入数据库");
    Logger2.log("crashsdk", "52:>>>插入数据库");
    if (report != null) {
      Logger2.log("crashsdk", "55:>>>插入数据库");
      this.reportDb.insertRecord(report);
    }

    Logger2.log("crashsdk", "43:>>>插入数据库");
    List<CrashFile> files = report.files;
    // A missing or empty file list just skips the per-file inserts.
    if ((files != null) && (files.size() != 0)) {
      for (CrashFile file : files) {
        this.reportDb.insertFile(file);
      }
    }

    Logger2.log("crashsdk", "45:>>>插入数据库");
  }
}
