/*
 * Builds a CrashConfig through chained setters, each of which returns the builder; the result is
 * made by passing the builder to CrashConfig's package-private constructor.
 */
package cn.vellador.sdk;

import android.content.Context;

public final class CrashConfigBuilder
{
  Context context;
  String url;
  String account;
  /**
   * Uploads are limited to Wi-Fi until disableWifiOnly is called.
   */
  boolean wifiOnly = true;

  public CrashConfigBuilder(Context context)
  {
    // Stores the application context rather than the caller's, so keeping it in the config does
    // not hold an activity alive.
    this.context = context.getApplicationContext();
  }

  public final CrashConfigBuilder setUrl(String url)
  {
    this.url = url;
    return this;
  }

  public final CrashConfigBuilder setAccount(String account) {
    this.account = account;
    return this;
  }

  public final CrashConfigBuilder disableWifiOnly() {
    this.wifiOnly = false;
    return this;
  }


}
