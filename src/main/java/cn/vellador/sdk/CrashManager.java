/*
 * Process-wide singleton that owns the SDK configuration and drives uploads. init validates the
 * config, stores it, registers battery and connectivity receivers, sends the first start-up report
 * when that is still needed, and tries to flush stored crashes. uploadPendingCrashes loads every
 * saved crash from CrashDao and submits each one to BreakDownManager; BreakDownUploadCallback
 * cleans up after each success. It runs again when the start-up report succeeds and on
 * connectivity changes to Wi-Fi. The static activity and page hooks just forward to
 * LifecycleTracker.
 */
package cn.vellador.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.vellador.sdk.db.dao.CrashDao;
import cn.vellador.sdk.json.cs.BreakDownCS;
import cn.vellador.sdk.json.cs.FirstStartUpCS;
import cn.vellador.sdk.net.CrashSDKNetHelper;
import cn.vellador.sdk.report.ReportSettings;
import cn.vellador.sdk.storage.ServerUrl;
import cn.vellador.sdk.task2.BreakDownManager;
import cn.vellador.sdk.utils.BreakDownConverter;
import cn.vellador.sdk.utils.DeviceInfo;
import cn.vellador.sdk.utils.JsonUtil;
import cn.vellador.sdk.utils.NetworkUtils;
import cn.vellador.sdk.utils.StateChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrashManager
{
  private static CrashManager instance = new CrashManager();
  private CrashConfig config;
  /**
   * Built with this instance so a connectivity broadcast can call back into uploadPendingCrashes.
   */
  private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
  protected static final String logTag = CrashManager.class.getSimpleName();

  public static CrashManager get()
  {
    return instance;
  }

  private CrashManager() {}

  // Returns 1 on success, 2-5 for a missing config, context, url or account
  public int init(CrashConfig config)
  {
    int resultCode = 0;
    if (config == null) {
      resultCode = 2;
    } else if (config.context == null) {
      resultCode = 3;
    } else if (TextUtils.isEmpty(config.url)) {
      resultCode = 4;
    } else if (TextUtils.isEmpty(config.account)) {
      resultCode = 5;
    } else {
      // The config is stored only after every check passes, so getAttachContext stays null after a
      // failed init.
      this.config = config;

      ServerUrl.setUrl(config.url);

      new BatteryMonitor(config.context).register();
      config.context.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

      Context context = this.config.context;

      // The start-up report is sent only while StateChecker says it has not been reported and a
      // network is available. On success, CrashUploadCallback stores a first_start_up preference
      // and starts the crash upload.
      if ((!StateChecker.isStartUpReported()) && (NetworkUtils.isNetworkAvailable(context))) {
        CrashSDKNetHelper.firstStartUp(buildStartUpInfo(context), new CrashUploadCallback(this));
      }

      // Also called right away, but it returns early until the start-up report is recorded as
      // done.
      uploadPendingCrashes();

      resultCode = 1;
    }
    return resultCode;
  }

  /**
   * Fills in the app and device description used for the start-up report and by getUrl. mobileType
   * is fixed at 0, and userName is the configured account, so config must already be set.
   */
  private FirstStartUpCS buildStartUpInfo(Context context) {
    DeviceInfo deviceInfo = new DeviceInfo(context);
    FirstStartUpCS startUpInfo = new FirstStartUpCS();
    startUpInfo.appPackageName = context.getPackageName();
    startUpInfo.appName = deviceInfo.getAppName();
    startUpInfo.mobileModel = DeviceInfo.getMobileModel();
    startUpInfo.mobileFlag = DeviceInfo.getMobileFlag(getAttachContext());

    startUpInfo.mobileOS = deviceInfo.getOsVersion();
    startUpInfo.mobileType = 0;
    startUpInfo.userName = this.config.account;
    return startUpInfo;
  }

  final void uploadPendingCrashes()
  {
    new ReportSettings(null, null, null, null);
    Context context = getAttachContext();

    // Uploads need a network, a config, Wi-Fi when wifiOnly is set, and a completed start-up
    // report; otherwise stored crashes wait for the next trigger.
    if ((!NetworkUtils.isNetworkAvailable(context)) || (this.config == null) || ((this.config.wifiOnly) && (!NetworkUtils.isWifi(getAttachContext()))) || (!StateChecker.isStartUpReported())) {
      return;
    }

    // Each record becomes a BreakDownCS that is submitted on its own with its own callback, so a
    // success deletes only that crash's row and files.
    List crashRecords = CrashDao.getInstance(getAttachContext()).loadAll();

    ArrayList list = new ArrayList<BreakDownCS>();
    if ((crashRecords != null) && (crashRecords.size() > 0)) {
      list.addAll(BreakDownConverter.toBreakDownCSList(crashRecords));

    }

    for (BreakDownCS report : (ArrayList<BreakDownCS>) list)
      BreakDownManager.getInstance().init(getAttachContext()).submitBreakDown(report, new BreakDownUploadCallback(this, report));
  }

  protected void deleteFile(File file)
  {
    if ((file != null) && (file.exists()))
      file.delete();
  }

  public CrashConfig getConfig() {
    return this.config;
  }

  public Context getAttachContext() {
    // Null until init has succeeded.
    return this.config != null ? this.config.context : null;
  }

  public String getUrl()
  {
    // Appends the start-up info as JSON in a "content" query parameter; this needs a config,
    // because buildStartUpInfo reads the account.
    return ServerUrl.getUrl() + "?" + "content=" + JsonUtil.toJson(buildStartUpInfo(getAttachContext()));
  }

  public static void onResume(Object activity) {
    LifecycleTracker.resumeActivity(activity);
  }

  public static void onPause(Object activity) {
    LifecycleTracker.pauseActivity(activity);
  }

  public static void dispatchTouchEvent(MotionEvent event) {
    LifecycleTracker.recordTouch(event);
  }

  /**
   * Pages are keyed by Class.toString(), which is "class " followed by the qualified name.
   */
  public static void onPageStart(Class pageClass) {
    LifecycleTracker.resumeNamed(pageClass.toString());
  }

  public static void onPageEnd(Class pageClass) {
    LifecycleTracker.pauseNamed(pageClass.toString());
  }
}
