/*
 * Checks that the scan engine reports dangerous APKs to a ScanningListener, with SdkHost preparing
 * the APK files, the local engine definition and the server's answers. The first test matches an
 * APK by its MD5 in the local definition. It expects a full scan of installed packages to flag
 * that APK, and a single-file scan of a second APK to flag nothing. The second test leaves the
 * local definition empty, so the danger and its risk list can only come from the server's threat
 * table. Each scan is followed by SdkHost.await until scanningSuccess has stored a list.
 */
package com.bridalix.security.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.security.avp.api.SdkHost;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.bridalix.security.api.ScanningListener;
import com.bridalix.security.bean.BaseInfoAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IJMApkScanEngineTest {

    /** What the host's listener was told. */
    static class Found implements ScanningListener {
        /**
         * Volatile so the test thread sees lists set by whatever thread the engine calls back on;
         * all stays null until scanningSuccess runs, which is each test's sign that a scan has
         * ended.
         */
        volatile List<BaseInfoAPP> danger, all;

        /**
         * Progress is ignored; only the final lists are checked.
         */
        public void scanningProcess(int index, int total, BaseInfoAPP app) {
        }

        public void scanningFoundDangerApp(List<BaseInfoAPP> apps) {
            danger = apps;
        }

        public void scanningSuccess(List<BaseInfoAPP> apps) {
            all = apps;
        }
    }

    @Test
    public void scansInstalledAppsAndOneFileReportingTheDangerousOnes() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SdkHost.reset();
        SdkHost.network(-1);
        // Both APKs carry the same entry with different contents, so their MD5s differ and only
        // bad's is listed below.
        File bad = SdkHost.apk("payload", "steals contacts");
        File clean = SdkHost.apk("payload", "a notes app");
        SdkHost.engine("# version 20160606005\n" + SdkHost.md5(bad) + " Trojan.Spy 4\n");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.spy";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // The installed package's code path is the bad APK, so the full scan reads that file and
        // reports it under this path.
        installed.applicationInfo.sourceDir = bad.getPath();
        shadowOf(ctx.getPackageManager()).installPackage(installed);

        IJMApkScanEngine engine = new IJMApkScanEngine(ctx);
        Found allApps = new Found();
        engine.startAllApkScanning(allApps);
        SdkHost.await(() -> allApps.all != null);
        assertEquals(1, allApps.danger.size());
        assertEquals(bad.getPath(), allApps.danger.get(0).appPath);
        assertTrue(allApps.danger.get(0).isDanger);

        Found one = new Found();
        // The same engine is reused for a second, single-file scan.
        engine.startApkScanning(one, clean.getPath());
        SdkHost.await(() -> one.all != null);
        // The engine must call scanningFoundDangerApp with an empty list here; if it never calls
        // it, danger stays null and this line throws a NullPointerException.
        assertTrue(one.danger.isEmpty());
    }

    @Test
    public void aBehaviourTheServerReportsIsListedAmongTheRisks() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SdkHost.reset();
        SdkHost.SERVER.policy.put("cloud_scan_type", "3");
        File bad = SdkHost.apk("payload", "sends premium sms");
        // Only the header line, so no local MD5 can match and any danger must come from the
        // server.
        SdkHost.engine("# version 20160606005\n");
        // The threat is keyed by the first of the file's keys from get5Keys, computed as the
        // engine computes it.
        SdkHost.SERVER.threats.put(CloudInfo5KeysMgr.getInstance().get5Keys(bad.getPath())[0],
                new String[]{"Trojan.SmsSend", "4", "fsdx"});

        IJMApkScanEngine engine = new IJMApkScanEngine(ctx);
        Found one = new Found();
        engine.startApkScanning(one, bad.getPath());
        SdkHost.await(() -> one.all != null);
        assertEquals(1, one.danger.size());
        List<String> risks = one.danger.get(0).dangerActionStores.get(0).risks;
        // risks.toString() is the failure message, so a failed check prints the whole list.
        assertTrue(risks.toString(), risks.contains("发送短信"));
    }
}
