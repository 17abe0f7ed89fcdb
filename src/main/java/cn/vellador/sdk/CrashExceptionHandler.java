/*
 * Captures an uncaught exception on disk so it can be uploaded later. install stores the previous
 * default handler and puts this singleton in its place. On a crash, it writes a screenshot, the
 * stack trace and the tail of logcat into crashDir, all named with one random UUID. It then hands
 * those three paths plus a .step path to a CrashReporter, which stores the report in the database.
 * Afterwards the exception either goes on to the previous handler or the process is killed.
 * EventRecorder must already hold a context and a current activity, because capture and reporting
 * both read them.
 */
package cn.vellador.sdk;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.vellador.sdk.storage.StoragePaths;
import cn.vellador.sdk.utils.Logger2;
import cn.vellador.sdk.utils.ScreenCapture;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.UUID;

public class CrashExceptionHandler
  implements Thread.UncaughtExceptionHandler
{
  private static final String logTag = CrashExceptionHandler.class.getSimpleName();
  /**
   * Crash files go in a "crash" subfolder of the SDK storage directory; the trailing separator
   * lets file names be appended directly.
   */
  public static final String crashDir = StoragePaths.crashDir + File.separator + "crash" + File.separator;
  private static CrashExceptionHandler instance;
  private Thread.UncaughtExceptionHandler defaultHandler;
  private String crashId;
  private String stackFilePath;
  /**
   * When not -1, the stack is also logged to Logcat and the handler ends by killing this pid
   * instead of forwarding to the previous handler.
   */
  private static int targetPid = -1;
  private File logFile;
  private File screenshotFile;
  private Context context;
  private CrashReporter reporter;

  public static CrashExceptionHandler getInstance()
  {
    if (instance == null) {
      instance = new CrashExceptionHandler();
    }
    return instance;
  }

  public final void install(Context context)
  {
    this.context = context;
    // Keeping the previous handler lets uncaughtException pass the exception on after capturing
    // it, so the platform's own crash handling still runs.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable)
  {
    // With no current activity there is nothing to screenshot, so the process exits at once and
    // nothing is recorded.
    if (EventRecorder.getInstance().getCurrentActivity() == null) {
      System.exit(0);
    }
    boolean killTargetProcess = false;

    if (throwable != null)
    {
      // Without mounted external storage no files are written, and the exception goes straight on
      // to the previous handler.
      if (!Environment.getExternalStorageState().equals("mounted")) {
        Logger2.log("crashsdk", "SD卡不能用>>>");
        killTargetProcess = false;
      }
      else
      {
        ensureDir(crashDir);

        // One UUID names every file of this crash (id.jpg, id.stack, id.log, id.step), which ties
        // them together.
        this.crashId = UUID.randomUUID().toString();
        this.screenshotFile = new File(crashDir, this.crashId + ".jpg");

        ScreenCapture.getInstance(EventRecorder.getInstance().getContext());

        ScreenCapture.getInstance(EventRecorder.getInstance().getCurrentActivity());

        ScreenCapture.saveBitmapAsJpeg(ScreenCapture.captureScreenshot(EventRecorder.getInstance().getCurrentActivity()), this.screenshotFile);

        // The whole trace, causes included, is rendered into a string for the stack file.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.close();
        String result = stringWriter.toString();

        if (targetPid != -1)
          killTargetProcess = true;
        else
          killTargetProcess = false;

        writeStackFile(result);

        try
        {
          // Logcat output is appended to id.log. A failure here is printed and the capture goes
          // on, so the report still lists this path.
          this.logFile = new File(crashDir, this.crashId + ".log");
          OutputStream os = new FileOutputStream(this.logFile, true);
          String logcat = readLogcat();
          os.write(logcat.getBytes());
          os.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The reporter reads context and device data when it is built and saves the record and
        // file rows through CrashDbWriter; nothing is sent over the network at this step.
        this.reporter = new CrashReporter();
        this.reporter.setStepPath(crashDir + this.crashId + ".step");
        this.reporter.setConsoleLogPath(this.logFile.toString());
        this.reporter.setScreenshotPath(this.screenshotFile.toString());
        this.reporter.setStackPath(this.stackFilePath);
        this.reporter.sendReport();
      }

    }


    // The usual path forwards to the previous handler. Only when killTargetProcess is set, or no
    // previous handler exists, does it wait 3 seconds, kill targetPid and exit.
    if ((!killTargetProcess) && (this.defaultHandler != null))
    {
      this.defaultHandler.uncaughtException(thread, throwable);
    } else {
      try {
        Thread.sleep(3000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      Logger2.log("info", "杀死进程:>>>" + targetPid + " ," + android.os.Process.myPid());
      android.os.Process.killProcess(targetPid);
      System.exit(0);
    }
  }

  /**
   * Appends the stack trace to crashId.stack in crashDir, creating the file if needed, and returns
   * that File. On an exception it prints the error, closes both writers and returns whatever File
   * had been built by then.
   */
  private File writeStackFile(String stackTrace)
  {
    File stackFile = null;
    PrintWriter writer = null;
    FileWriter fileWriter = null;
    if (targetPid != -1) {
      Log.e(logTag, "" + stackTrace);
    }
    try
    {
      if (Environment.getExternalStorageState().equals("mounted")) {
        ensureDir(crashDir);
        this.stackFilePath = (crashDir + this.crashId + ".stack");
      }
      if (this.stackFilePath != "") {
        stackFile = new File(this.stackFilePath);
        if (!stackFile.exists()) {
          stackFile.createNewFile();
        }
        fileWriter = new FileWriter(stackFile, true);
        writer = new PrintWriter(fileWriter);
        writer.println(stackTrace);

        writer.close();
        fileWriter.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (writer != null) {
        writer.close();
      }
      try
      {
        if (fileWriter != null)
          fileWriter.close();
      }
      catch (IOException ignored)
      {
      } finally {
        if (writer != null) {
          writer.close();
        }
        try {
          if (fileWriter != null)
            fileWriter.close();
        }
        catch (IOException ignored) {
        }
      }
    }
    return stackFile;
  }

  /**
   * Dumps the current logcat buffer with timestamps (-d makes logcat exit rather than keep
   * streaming) and returns at most the last 500 lines, each ending in a newline. On IOException it
   * returns a fixed message instead.
   */
  private static String readLogcat()
  {
    try
    {
      Process process = Runtime.getRuntime().exec("logcat -v time -d " + android.os.Process.myPid());
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      StringBuilder logBuilder = new StringBuilder();
      String currentLine;
      ArrayList list = new ArrayList();
      while ((currentLine = bufferedReader.readLine()) != null)
      {
        list.add(currentLine);
      }
      bufferedReader.close();
      list.trimToSize();
      int i = 0;

      // Keep only the last 500 lines
      if (list.size() > 500) {
        // For example, 1,200 lines read gives i = 700, so indexes 700 to 1,199 are kept.
        i = list.size() - 500;
      }
      for (int j = i; j < list.size(); j++) {
        logBuilder.append((String)list.get(j));
        logBuilder.append("\n");
      }
      list.clear();
      return logBuilder.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return "Can't read log file";
  }

  /**
   * Creates the directory, and any missing parents, only when it does not exist yet.
   */
  private static void ensureDir(String dirPath) {
    File dir = new File(dirPath);
    if (!dir.exists())
      dir.mkdirs();
  }
}
