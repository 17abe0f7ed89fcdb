/*
 * Listens for connectivity changes and asks CrashManager to upload stored crashes only when the
 * device is now on Wi-Fi, even if wifiOnly is off.
 */
package cn.vellador.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.vellador.sdk.utils.NetworkUtils;

final class NetworkChangeReceiver extends BroadcastReceiver
{
  final CrashManager crashManager;

  NetworkChangeReceiver(CrashManager crashManager)
  {
    this.crashManager = crashManager;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (NetworkUtils.isWifi(context))
      this.crashManager.uploadPendingCrashes();
  }
}
