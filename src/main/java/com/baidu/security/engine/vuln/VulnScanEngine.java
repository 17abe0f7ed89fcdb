/*
 * Process-wide singleton that reports two Android vulnerabilities, FakeID as code 1 and MasterKey
 * as code 2. scanApk asks the native engine about one APK file. getVulnRisks infers the device's
 * own exposure from its OS version. initEngine creates the static native engine, and scanApk calls
 * it whenever VulnDroidNative.sIsInitFail is false. The device result is worked out on the first
 * call and kept in a static list for the life of the process.
 */
package com.baidu.security.engine.vuln;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.droidsploit.VulnDroidNative;
import com.baidu.security.engine.vuln.common.VulnConstants;
import com.baidu.security.engine.vulnerability.VulnerabilityInfo;
import com.baidu.security.sysinfo.DeviceInfo;
import com.baidu.security.sysinfo.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VulnScanEngine implements VulnEngine {
	private State state = VulnEngine.State.STATE_NOT_WORKING;
	private Context context;
	private static final String TAG = VulnConstants.TAG;
	private static final boolean DEBUG = VulnConstants.DEBUG;

	private static VulnDroidNative nativeEngine;
	private static VulnScanEngine instance;
	private static List<VulnerabilityInfo> cachedRisks;

	/**
	 * Holding the application context keeps the singleton from retaining a shorter-lived context.
	 */
	private VulnScanEngine(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used. Later calls return the same instance and ignore the
	 * context they pass.
	 */
	public static VulnScanEngine getInstance(Context context) {
		if (instance == null) {
			synchronized (VulnScanEngine.class) {
				if (instance == null) {
					instance = new VulnScanEngine(context);
				}
			}
		}
		return instance;
	}

	public boolean initEngine(String so_path) {
		nativeEngine = new VulnDroidNative(so_path);
		state = VulnEngine.State.STATE_IDLE;
		return true;
	}

	/**
	 * The result is matched case-insensitively by prefix. For example, a reply starting "FakeID#"
	 * gives 1 and one starting "MASTERKEY#" gives 2. A skipped native call, an empty reply or any
	 * other prefix gives 0.
	 */
	public int scanApk(String apk_path) {
		String vulnScanResult = null;
		if (!VulnDroidNative.sIsInitFail) {
			vulnScanResult = nativeEngine.vulnScanApk(apk_path);
		}
		int vulnResult = 0;

		if (!TextUtils.isEmpty(vulnScanResult)) {
			String apkResultStr = vulnScanResult.toLowerCase();
			if (apkResultStr.startsWith("fakeid#")) {
				vulnResult = 1;
			} else if (apkResultStr.startsWith("masterkey#")) {
				vulnResult = 2;
			}
		}
		return vulnResult;
	}

	public List<VulnerabilityInfo> getVulnRisks() {
		if (cachedRisks == null) {
			String brand = DeviceInfo.getBrand(context).toLowerCase();
			int vulnResult = 0;
			int sdkVersion = Integer.MAX_VALUE;
			int sdkInt = Build.VERSION.SDK_INT;
			try {
				// The release string is turned into a three-digit number. "4.4.2" becomes 442 and
				// stays 442. "4.4" becomes 44, which is above 10, so only the second step applies
				// and it becomes 440. "5" becomes 50 and then 500. If the release is not numeric
				// after removing dots, sdkVersion stays at Integer.MAX_VALUE and neither flag
				// below is set.
				sdkVersion = Integer.parseInt(Build.VERSION.RELEASE.replace(
						".", ""));
				if (sdkVersion <= 10) {
					sdkVersion *= 10;
				}
				if (sdkVersion <= 100) {
					sdkVersion *= 10;
				}
			} catch (NumberFormatException ne) {
				LogUtil.logInfo(TAG, " vulnScanOs exception : "
						+ ne.getMessage());
			}

			// 4.4以下系统标记MasterKey漏洞，5.0以下系统标记FakeID漏洞
			if (sdkVersion < 440 && sdkInt < Build.VERSION_CODES.KITKAT) {
				// Each flag needs both the parsed release and SDK_INT to be below the threshold.
				// Release 4.3 (430, below KitKat) sets MasterKey here and FakeID below, so
				// vulnResult is 3.
				vulnResult |= 2;
			}
			if (sdkVersion < 500 && sdkInt < Build.VERSION_CODES.LOLLIPOP) {
				vulnResult |= 1;
			}
			if (DEBUG) {
				LogUtil.logInfo(TAG, "Brand = " + brand + "  sdkVersion = "
						+ sdkVersion + "    Build.VERSION.RELEASE = "
						+ Build.VERSION.RELEASE + "  sdkInt = " + sdkInt
						+ "    vulnResult = " + vulnResult);
			}
			cachedRisks = buildVulnRisks(vulnResult);
		}
		return cachedRisks;
	}

	/**
	 * Decodes the bit mask into one VulnerabilityInfo per set bit, using the same codes. The list
	 * is sorted by VulnerabilityInfo's natural order. A mask of 0 gives an empty list.
	 */
	private List<VulnerabilityInfo> buildVulnRisks(int vulnResult) {
		List<VulnerabilityInfo> risks = new ArrayList<VulnerabilityInfo>();
		if ((vulnResult & 1) == 1) {
			risks.add(new VulnerabilityInfo("FakeID", 1));
		}
		if ((vulnResult & 2) == 2) {
			risks.add(new VulnerabilityInfo("MasterKey", 2));
		}
		Collections.sort(risks);
		return risks;
	}
}
