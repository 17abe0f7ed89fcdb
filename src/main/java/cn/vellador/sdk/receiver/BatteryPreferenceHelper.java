/*
 * Stores one BatteryInfo snapshot as a JSON string in a private SharedPreferences file. Each save
 * overwrites the previous snapshot.
 */
package cn.vellador.sdk.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.vellador.sdk.utils.JsonUtil;

public class BatteryPreferenceHelper {

	public static void save(Context context, BatteryInfo batteryInfo) {
		SharedPreferences settings = context.getSharedPreferences(
				"BatteryInfoPreference_file", Context.MODE_PRIVATE);
		String json = JsonUtil.toJson(batteryInfo);
		// commit() writes synchronously on the calling thread before returning.
		settings.edit().putString("BatteryInfo",json).commit();
	}

	public static BatteryInfo load(Context context) {
		BatteryInfo batteryInfo = null;
		try {
			SharedPreferences settings = context.getSharedPreferences(
					"BatteryInfoPreference_file", Context.MODE_PRIVATE);
			// A missing or empty entry gives a new BatteryInfo with default fields rather than
			// null. Any exception during the read falls back the same way.
			if (TextUtils.isEmpty(settings.getString("BatteryInfo", ""))) {
				return new BatteryInfo();
			}
			batteryInfo = (BatteryInfo) JsonUtil.fromJson(settings.getString(
					"BatteryInfo", ""), BatteryInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return new BatteryInfo();
		}
		return batteryInfo;
	}
}
