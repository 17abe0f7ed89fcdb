/*
 * Singleton that tracks the current activity and app context and keeps an in-memory list of
 * user-step log lines, which CrashReporter later writes out. Page events arrive through
 * recordPage. Touches go to TouchTracker, which is handed ViewClickListener so clicked views get
 * logged. Each entry starts from a fresh LogEntry and buffer, chains its fields, and appends the
 * buffer text to logRecords.
 */
package cn.vellador.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public final class EventRecorder
{
  static final String logTag = EventRecorder.class.getSimpleName();
  private static EventRecorder instance;
  LogEntry logBuilder;
  StringBuilder logBuffer;
  private boolean useCustomPage;
  private String customPageName;
  /**
   * Package-visible so ViewClickListener can look up resource names through it; null until
   * setCurrentActivity receives an Activity.
   */
  Activity currentActivity = null;
  private List<String> logRecords;
  private Context context;
  private ViewClickListener clickListener;
  private TouchTracker touchTracker;

  /**
   * A null or non-activity context is ignored and the previous activity stays in place.
   */
  public final void setCurrentActivity(Context context)
  {
    if ((context != null) && ((context instanceof Activity))) {
      this.currentActivity = ((Activity)context);
    }
  }

  public final Activity getCurrentActivity() {
    return this.currentActivity;
  }

  public final List<String> getLogRecords() {
    return this.logRecords;
  }

  public final Context getContext() {
    return this.context;
  }

  public final void setContext(Context context) {
    this.context = context;
  }

  public final void recordTouch(MotionEvent event)
  {
    if (this.touchTracker != null) {
      // The click listener is set again on every event before the touch is handled.
      this.touchTracker.setListener(this.clickListener);

      this.touchTracker.handleTouch(this.currentActivity, event);
    }
  }

  /**
   * Every call first clears both settings. A Boolean args[0] turns custom page naming on or off. A
   * String args[1], read only when there are exactly two args, becomes the page name with "class "
   * removed, so "class a.B" gives "a.B".
   */
  public final void configure(Object... args)
  {
    this.useCustomPage = false;
    this.customPageName = null;

    if ((args != null) && (args.length > 0)) {
      if ((args[0] instanceof Boolean)) {
        this.useCustomPage = Boolean.parseBoolean(args[0].toString());
      }

      if ((args.length == 2) && ((args[1] instanceof String))) {
        this.customPageName = args[1].toString().replace("class ", "");
      }
    }
  }

  public final void recordPage(String type) {
    resetLog();
    try {
      this.logBuilder.setTime(System.currentTimeMillis()).setTag(getPageName()).setType(type).appendTo(this.logBuffer);

      this.logRecords.add(this.logBuffer.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final void resetLog() {
    this.logBuilder = new LogEntry();
    this.logBuffer = new StringBuilder();
  }

  /**
   * Picks the custom name if it is enabled and non-empty, else the current activity's class name,
   * else an empty string.
   */
  final String getPageName() {
    if ((this.useCustomPage) && (!TextUtils.isEmpty(this.customPageName))) {
      return this.customPageName;
    }

    if (this.currentActivity != null) {
      return this.currentActivity.getComponentName().getClassName();
    }

    return "";
  }

  private EventRecorder()
  {
    if (this.logRecords == null) {
      this.logRecords = new ArrayList();
    }
    if (this.clickListener == null) {
      this.clickListener = new ViewClickListener(this);
    }
    if (this.touchTracker == null)
      this.touchTracker = new TouchTracker();
  }

  public static EventRecorder getInstance()
  {
    if (instance == null) {
      instance = new EventRecorder();
    }
    return instance;
  }
}
