package cn.vellador.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.vellador.sdk.utils.NetworkUtils;

final class NetworkChangeReceiver extends BroadcastReceiver
{
  final CrashManager crashManager;

  NetworkChangeReceiver(CrashManager paramCrashManager)
  {
    this.crashManager = paramCrashManager;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent) {
    if (NetworkUtils.isWifi(paramContext))
      this.crashManager.uploadPendingCrashes();
  }
}
