/*
 * Turns one crash into a CrashRecord and saves it through CrashDbWriter. The four path setters
 * must be called before sendReport. sendReport snapshots device state into a PhoneInfoBean and
 * lists the stack, console log and screenshot as CrashFile entries. It writes EventRecorder's
 * recorded steps to the step file, adding that entry only when steps exist, then fills in the
 * record and stores it. All entries share one timestamp, which also becomes the record's crashId.
 */
package cn.vellador.sdk;

import android.content.Context;
import android.content.res.Configuration;

import cn.vellador.sdk.db.model.CrashFile;
import cn.vellador.sdk.db.model.CrashRecord;
import cn.vellador.sdk.entry.PhoneInfoBean;
import cn.vellador.sdk.receiver.BatteryPreferenceHelper;
import cn.vellador.sdk.utils.DeviceInfo;
import cn.vellador.sdk.utils.NetworkTypeMap;
import cn.vellador.sdk.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CrashReporter
{
  private PhoneInfoBean phoneInfo;
  private CrashRecord report;
  private String stepPath;
  private String screenshotPath;
  private String stackPath;
  private String consoleLogPath;
  private Context context;
  private CrashDbWriter dbWriter;
  private DeviceInfo deviceInfo;

  public final void setStepPath(String stepPath)
  {
    this.stepPath = stepPath;
  }

  public final void setScreenshotPath(String screenshotPath) {
    this.screenshotPath = screenshotPath;
  }

  public final void setStackPath(String stackPath) {
    this.stackPath = stackPath;
  }

  public final void setConsoleLogPath(String consoleLogPath) {
    this.consoleLogPath = consoleLogPath;
  }

  /**
   * Reads EventRecorder's context, so EventRecorder.setContext must have run first; building the
   * CrashDbWriter here already obtains the CrashDao.
   */
  public CrashReporter() {
    this.context = EventRecorder.getInstance().getContext();
    this.deviceInfo = new DeviceInfo(this.context);
    this.report = new CrashRecord();
    this.phoneInfo = new PhoneInfoBean();
    this.dbWriter = new CrashDbWriter(this.context);
  }

  /**
   * Writes the recorded steps to stepPath as CRLF-separated lines, trimming the trailing break,
   * then adds a type-200 CrashFile for that file. With no recorded steps, neither the file nor the
   * entry is created. On a write error the entry is left out.
   */
  private void writeRecordsFile(List<CrashFile> files, long time)
  {
    List logs = EventRecorder.getInstance().getLogRecords();
    if ((logs == null) || (logs.size() <= 0)) {
      return;
    }
    StringBuilder builder = new StringBuilder();
    Iterator iterator = logs.iterator();
    while (iterator.hasNext()) {
      String line = (String)iterator.next();
      builder.append(line).append("\r\n");
    }
    try
    {
      OutputStream os = new FileOutputStream(new File(this.stepPath), true);
      os.write(builder.toString().trim().getBytes());
      os.flush();
      os.close();

      CrashFile file = new CrashFile();
      file.time = time;
      file.fileName = getFileName(this.stepPath);
      file.filePath = this.stepPath;
      file.fileType = 200;
      file.status = 3;

      files.add(file);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static String getFileName(String path)
  {
    // Returns everything after the last "/": "/sd/crash/abc.log" gives "abc.log". A path with no
    // "/" comes back whole, because lastIndexOf returns -1.
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public final void sendReport()
  {
    long time = System.currentTimeMillis();
    // Uses the battery level that BatteryPreferenceHelper saved, with a percent sign added, so 57
    // becomes "57%".
    this.phoneInfo.mobileRestBattery = (BatteryPreferenceHelper.load(EventRecorder.getInstance().getContext()).level + "%");
    this.phoneInfo.mobileType = 0;
    this.phoneInfo.mobileModel = DeviceInfo.getMobileModel();
    this.phoneInfo.mobileOS = this.deviceInfo.getOsVersion();
    this.phoneInfo.mobileFlag = DeviceInfo.getMobileFlag(this.context);
    this.phoneInfo.mobileOperator = this.deviceInfo.getOperator();
    // Portrait maps to 1; any other orientation maps to 0.
    this.phoneInfo.mobileScreenDirection = (this.deviceInfo.getOrientation() == Configuration.ORIENTATION_PORTRAIT ? 1 : 0);
    this.phoneInfo.mobileRestMemory = this.deviceInfo.getFreeMemory();
    this.phoneInfo.mobileRestDist = this.deviceInfo.getFreeDisk();
    this.phoneInfo.mobileIsRoot = DeviceInfo.isRooted();
    this.phoneInfo.mobileNet = NetworkTypeMap.getInstance().getNetworkCode(this.deviceInfo.getNetworkType());
    ArrayList files = new ArrayList();

    // The stack, console and screenshot entries are always added, each with status 3; type codes
    // 201, 202 and 6 tell them apart.
    CrashFile stack = new CrashFile();
    stack.time = time;
    stack.fileName = getFileName(this.stackPath);
    stack.filePath = this.stackPath;
    stack.fileType = 201;
    stack.status = 3;
    files.add(stack);

    CrashFile console = new CrashFile();
    console.time = time;
    console.fileName = getFileName(this.consoleLogPath);
    console.filePath = this.consoleLogPath;
    console.fileType = 202;
    console.status = 3;
    files.add(console);

    CrashFile screenshot = new CrashFile();
    screenshot.time = time;
    screenshot.fileName = getFileName(this.screenshotPath);
    screenshot.filePath = this.screenshotPath;
    screenshot.fileType = 6;
    screenshot.status = 3;
    files.add(screenshot);

    writeRecordsFile(files, time);

    // The millisecond timestamp doubles as the crash id, separate from the UUID used in the file
    // names.
    this.report.crashId = time;
    this.report.appPackageName = this.context.getPackageName();
    // Needs CrashManager to have been initialized; otherwise getConfig returns null and this line
    // throws.
    this.report.userName = CrashManager.get().getConfig().account;
    this.report.appVersion = NetworkUtils.getAppVersion(this.context);
    this.report.projectName = "";
    this.report.phoneInfo = this.phoneInfo;
    this.report.files = files;

    this.dbWriter.saveReport(this.report);
  }
}
