/*
 * Holds the settings that CrashManager.init reads: context, upload URL, account and the Wi-Fi-only
 * flag, copied field by field from a CrashConfigBuilder.
 */
package cn.vellador.sdk;

import android.content.Context;

public final class CrashConfig
{
  final Context context;
  final String url;
  final String account;
  final boolean wifiOnly;

  CrashConfig(CrashConfigBuilder builder)
  {
    this.context = builder.context;
    this.url = builder.url;
    this.account = builder.account;
    this.wifiOnly = builder.wifiOnly;
  }
}
