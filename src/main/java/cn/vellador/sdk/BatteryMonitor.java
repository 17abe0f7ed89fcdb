/*
 * Stores the context and hands it to the EventRecorder singleton on construction. On register, if
 * the context is non-null, it registers a BatteryReceiver for battery-change broadcasts and
 * installs the crash handler.
 */
package cn.vellador.sdk;

import android.content.Context;
import android.content.IntentFilter;

import cn.vellador.sdk.receiver.BatteryReceiver;

final class BatteryMonitor {
   private Context context;

   public BatteryMonitor(Context context) {
      this.context = context;
      EventRecorder.getInstance().setContext(context);
      EventRecorder.getInstance().setCurrentActivity(context);
   }

   public final void register() {
      if (this.context != null) {
         BatteryReceiver receiver = new BatteryReceiver();
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.BATTERY_CHANGED");
         this.context.registerReceiver(receiver, filter);
         CrashExceptionHandler.getInstance().install(this.context);
      }
   }
}
