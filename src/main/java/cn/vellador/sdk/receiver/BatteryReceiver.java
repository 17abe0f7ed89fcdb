/*
 * Records one battery-changed broadcast as a BatteryInfo holding level, scale and technology, and
 * saves it through BatteryPreferenceHelper. The receiver unregisters itself before doing anything
 * else, so one registration yields at most one snapshot.
 */
package cn.vellador.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

public class BatteryReceiver extends BroadcastReceiver {
	private static final String TAG = BatteryReceiver.class.getSimpleName();

	SparseArray statusBatterySparseArray = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 接收到广播后,注销广播
		context.unregisterReceiver(this);
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			BatteryInfo batteryInfo = new BatteryInfo();
			// A missing level or scale extra defaults to 0, and a missing technology extra leaves
			// null.
			batteryInfo.level = intent.getIntExtra("level", 0);
			batteryInfo.scale = intent.getIntExtra("scale", 0);
			batteryInfo.technology = intent.getStringExtra("technology");
			BatteryPreferenceHelper.save(context, batteryInfo);
		}
	}

}
