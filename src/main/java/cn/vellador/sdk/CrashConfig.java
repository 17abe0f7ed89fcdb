package cn.vellador.sdk;

import android.content.Context;

public final class CrashConfig
{
  final Context context;
  final String url;
  final String account;
  final boolean wifiOnly;

  CrashConfig(CrashConfigBuilder paramCrashConfigBuilder)
  {
    this.context = paramCrashConfigBuilder.context;
    this.url = paramCrashConfigBuilder.url;
    this.account = paramCrashConfigBuilder.account;
    this.wifiOnly = paramCrashConfigBuilder.wifiOnly;
  }
}
