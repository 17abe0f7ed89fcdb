/*
 * Handles the result of the first start-up report. On success it sets first_start_up in the
 * crash_config preferences and immediately tries to upload stored crashes; on failure it only logs
 * the message.
 */
package cn.vellador.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import cn.vellador.sdk.net.NetResultCallback;
import cn.vellador.sdk.utils.Logger2;

final class CrashUploadCallback
  implements NetResultCallback
{
  final CrashManager crashManager;

  CrashUploadCallback(CrashManager crashManager)
  {
    this.crashManager = crashManager;
  }

  @Override
  public final void onSuccess()
  {
    Context context = CrashManager.get().getAttachContext();

    if (context != null) {
      SharedPreferences preferences = context.getSharedPreferences("crash_config", Context.MODE_PRIVATE);
      preferences.edit().putBoolean("first_start_up", true).commit();
    }

    this.crashManager.uploadPendingCrashes();
  }

  @Override
  public final void onFailure(String message) {
    Logger2.log(CrashManager.logTag, "" + message);
  }
}
