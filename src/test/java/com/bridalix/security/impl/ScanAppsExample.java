/*
 * Runs a scan and prints the results instead of asserting them. The library's config must be
 * stored in AvpSdkPreference before the engine is built. The threat for the installed APK is
 * registered on the server after the engine exists but before either scan runs. scan picks a full
 * or a single-file scan from a null or non-null path, blocks until scanningSuccess has fired, and
 * returns every scanned item, dangerous or not. report prints that list.
 */
package com.bridalix.security.impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.baidu.security.avp.api.SdkHost;
import com.baidu.security.avp.api.pref.AvpSdkPreference;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.bridalix.security.bean.BaseInfoAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * The host's part: sets the library's config to the server stand-in on this machine, creates the
 * engine through IJMApkScanEngine, scans the installed apps and one APK file, prints the findings.
 * Run: mvn -q test -Dtest=ScanAppsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanAppsExample {

    @Test
    public void run() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The config string, built for the local server's domain, goes into the preference cache
        // before the IJMApkScanEngine below is created.
        new AvpSdkPreference(ctx).setAvpConfigStrCache(SdkHost.config(ctx, SdkHost.SERVER.domain()));
        Properties build = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            build.load(in);
        }
        // the app's package, which carries the virus library as assets/init.tgs
        ctx.getApplicationInfo().sourceDir = build.getProperty("android_resource_apk");
        // Two APKs with different contents: one becomes an installed package, the other is only
        // scanned as a file.
        File installed = SdkHost.apk("payload", "an installed app"), downloaded = SdkHost.apk("payload", "a download");
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.downloaded";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.sourceDir = installed.getPath();
        shadowOf(ctx.getPackageManager()).installPackage(app);

        IJMApkScanEngine engine = new IJMApkScanEngine(ctx);
        // The threat's value holds only a name and a second field, with no third entry as in the
        // engine test.
        SdkHost.SERVER.threats.put(CloudInfo5KeysMgr.getInstance().get5Keys(installed.getPath())[0], new String[]{"Trojan.Example", "4"});
        // A null path selects the scan of all installed apps.
        report("installed apps", scan(engine, null));
        report(downloaded.getPath(), scan(engine, downloaded.getPath()));
    }

    private static List<BaseInfoAPP> scan(IJMApkScanEngine engine, String one) throws Exception {
        IJMApkScanEngineTest.Found found = new IJMApkScanEngineTest.Found();
        if (one == null) {
            engine.startAllApkScanning(found);
        } else {
            engine.startApkScanning(found, one);
        }
        SdkHost.await(() -> found.all != null);
        // Returns all rather than danger, so report lists clean items as well as flagged ones.
        return found.all;
    }

    private static void report(String what, List<BaseInfoAPP> apps) {
        System.out.println("Scanned " + what + ": " + apps.size() + " item(s)");
        for (BaseInfoAPP app : apps) {
            // "ok" is padded with spaces to the width of "DANGER ", so the level, package and path
            // columns line up.
            System.out.println("  " + (app.isDanger ? "DANGER " : "ok     ") + "level " + app.appLevel + "  "
                    + app.packageName + "  " + app.appPath);
        }
    }
}
