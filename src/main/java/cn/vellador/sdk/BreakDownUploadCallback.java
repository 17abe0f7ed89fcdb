/*
 * Runs after one crash report has been uploaded: it removes the report's database row by crash id,
 * then deletes the screenshot, console log, stack and user-step files that the report points to.
 */
package cn.vellador.sdk;

import cn.vellador.sdk.db.dao.CrashDao;
import cn.vellador.sdk.json.cs.BreakDownCS;
import cn.vellador.sdk.task2.UploadCallback;
import cn.vellador.sdk.utils.Logger2;

final class BreakDownUploadCallback
  implements UploadCallback
{
  final CrashManager crashManager;
  private final BreakDownCS report;

  BreakDownUploadCallback(CrashManager crashManager, BreakDownCS report)
  {
    this.crashManager = crashManager;
    this.report = report;
  }

  @Override
  public final void onComplete() {
    try {
      Logger2.log(CrashManager.logTag, "上传成功");
      // The row is removed first. If that call throws, the catch below skips all four file
      // deletions and the files stay on disk.
      new CrashDao(this.crashManager.getAttachContext()).deleteByCrashId(this.report.content.getCrashId());
      this.crashManager.deleteFile(this.report.bugScreenshot);
      this.crashManager.deleteFile(this.report.consoleLog);
      this.crashManager.deleteFile(this.report.stackInfo);
      this.crashManager.deleteFile(this.report.userSteps);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
