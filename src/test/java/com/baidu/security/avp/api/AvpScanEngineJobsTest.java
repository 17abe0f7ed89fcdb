/*
 * Drives the scanning library through its public entry points, as an app that embeds it would,
 * against the local ScanServer held in SdkHost.SERVER. Before each test, setUp clears the
 * library's singletons and the server's state through SdkHost.reset, then builds two sample APKs
 * that differ only in the text of one entry. The library helper writes a virus library text that
 * names the given files by MD5, and SdkHost.engine packs that text into the host APK before it
 * creates the engine. The tests then set the network, the server's answers and the policy before
 * they scan, update, fetch details or upload.
 */
package com.baidu.security.avp.api;

import static com.baidu.security.avp.api.SdkHost.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.baidu.security.avp.EnterpriseEditionAvpScanEngine;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.avp.api.model.AvpThreatInfo;
import com.baidu.security.avp.api.model.AvpVulnRisk;
import com.baidu.security.avp.api.service.AvpIntentService;
import com.baidu.security.engine.cloud.algorithm.impl.CloudInfo5KeysMgr;
import com.baidu.security.policy.PolicyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The library's jobs through its entry points, as the app that embeds it calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvpScanEngineJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Both APKs add a payload entry to the same base APK, so only that text makes their MD5s
     * differ, and a library can name one without the other.
     */
    private File bad, clean;

    @Before
    public void setUp() throws Exception {
        SdkHost.reset();
        bad = SdkHost.apk("payload", "sends premium sms");
        clean = SdkHost.apk("payload", "a plain app");
    }

    private String library(File... flagged) throws Exception {
        // A header line, then one line for each flagged file: its MD5, the threat name, a level
        // that the scan reports as 4, and uninstall.
        StringBuilder sb = new StringBuilder("# version 20160606005\n");
        for (File f : flagged) {
            sb.append(SdkHost.md5(f)).append(" Trojan.SmsPay 4 uninstall\n");
        }
        return sb.toString();
    }

    @Test
    public void factoryReportsSuccessWithTheEngineAndFailureWithoutAnImplementation() throws Exception {
        // An empty library still yields an engine of the enterprise-edition class.
        IAvpScanEngine engine = SdkHost.engine(library());
        assertTrue(engine instanceof EnterpriseEditionAvpScanEngine);

        // Clears the engine just created, so the next factory call works from the bare config
        // alone.
        SdkHost.reset();
        // no engine class, nor a cloud algorithm: the factory reports failure, it doesn't throw
        boolean[] failed = new boolean[1];
        // Encoded with NO_WRAP, as SdkHost.config encodes it, so only the content differs from a
        // config that works.
        String noImpl = android.util.Base64.encodeToString("avp_runtype=static\n".getBytes(),
                android.util.Base64.NO_WRAP);
        AvpScanEngineFactory.createAVPScanEngine(ctx, noImpl, new IAvpScanEngineFactoryListener() {
            public void onAvpSdkLoadingStart() {
            }

            public void onAvpSdkLoadingSuccess(IAvpScanEngine e) {
                fail("no engine class configured");
            }

            public void onAvpSdkLoadingFail() {
                failed[0] = true;
            }
        });
        // The flag is already set when the factory call returns, so the failure arrives through
        // the listener before the return.
        assertTrue(failed[0]);
    }

    @Test
    public void localScanFlagsWhatTheLibraryNamesAndCancelEndsTheScan() throws Exception {
        // Offline, so only the local library decides the result.
        SdkHost.network(-1);
        IAvpScanEngine engine = SdkHost.engine(library(bad));
        engine.init(ctx, new AvpEngineParam(), new HashMap<>(Collections.singletonMap("lc", "en")));
        SdkHost.Scan scan = SdkHost.scan(engine, bad, clean);

        // One progress callback for each file, two here.
        assertEquals(2, scan.progress.size());
        assertEquals(4, scan.of(bad).getLevel());
        assertEquals("Trojan.SmsPay", scan.of(bad).getThreatInfos().get(0).getName());
        assertTrue(scan.of(bad).isStubbornVirus());
        assertTrue(scan.of(clean).getLevel() < 2);

        // A new listener for a second scan that is cancelled right after it starts. Both cancel
        // and end must be reported, and finish must not be.
        SdkHost.Scan cancelled = new SdkHost.Scan();
        engine.startScan(Collections.singletonList(bad.getPath()), cancelled);
        engine.cancel();
        assertTrue(cancelled.cancelled && cancelled.ended);
        assertNull(cancelled.finish);
    }

    @Test
    public void cloudScanAnswerDecidesTheResults() throws Exception {
        // A cloud_scan_type of 3 makes the engine ask the server, and the empty local library
        // leaves the verdict to the server.
        SERVER.policy.put("cloud_scan_type", "3");
        IAvpScanEngine engine = SdkHost.engine(library());
        // The server answers by the first of the file's five keys, with a threat name and a level.
        SERVER.threats.put(CloudInfo5KeysMgr.getInstance().get5Keys(bad.getPath())[0], new String[]{"Adware.Cloud", "4"});
        SERVER.descriptions.put("Adware.Cloud", "shows ads over other apps");
        // Marking the same key as wanted should make the result report isSampleWanted.
        SERVER.wanted.add(CloudInfo5KeysMgr.getInstance().get5Keys(bad.getPath())[0]);
        SdkHost.Scan scan = SdkHost.scan(engine, bad, clean);

        // One request each to the scan and bde endpoints covers both files.
        assertEquals(1, SERVER.received("scan").size());
        assertEquals(1, SERVER.received("bde").size());
        AvpThreatInfo threat = scan.of(bad).getThreatInfos().get(0);
        assertEquals("Adware.Cloud", threat.getName());
        assertEquals("shows ads over other apps", threat.getDescription());
        assertTrue(scan.of(bad).isSampleWanted());
        assertTrue(scan.of(clean).getLevel() < 2);
    }

    @Test
    public void aCloudThreatNamedWithoutADotIsListed() throws Exception {
        SERVER.policy.put("cloud_scan_type", "3");
        IAvpScanEngine engine = SdkHost.engine(library());
        // The server answers with a name that has no dot; it must still come back as exactly one
        // threat.
        SERVER.threats.put(CloudInfo5KeysMgr.getInstance().get5Keys(bad.getPath())[0], new String[]{"Adware", "4"});
        List<AvpThreatInfo> threats = SdkHost.scan(engine, bad).of(bad).getThreatInfos();

        assertEquals(1, threats.size());
        assertEquals("Adware", threats.get(0).getName());
    }

    @Test
    public void nativeCloudAlgorithmsKeyFilesAndCipherTheCloudScan() throws Exception {
        // Runs once for each native algorithm setting, each time with a reset and a new engine.
        // The server is given the key from the grant certificate asset and answers by the file's
        // MD5.
        for (String algorithm : new String[]{"2", "3"}) {
            SdkHost.reset();
            SERVER.nativeKey = SdkHost.asset(ctx, "AvpGrantCert.avpcfg").getProperty("key");
            IAvpScanEngine engine = SdkHost.engine(library(), "avp_cloudscan_use_cec=" + algorithm);
            SERVER.threats.put(SdkHost.md5(bad), new String[]{"Trojan.Native", "4"});
            assertEquals("Trojan.Native", SdkHost.scan(engine, bad).of(bad).getThreatInfos().get(0).getName());
        }
    }

    @Test
    public void libraryUpdateDownloadsANewerLibraryOnlyOnlineAndOnce() throws Exception {
        SdkHost.network(-1);
        IAvpScanEngine engine = SdkHost.engine(library());
        SERVER.publishLibrary(2, "20240101001", library(bad));
        // Offline, so the update returns -3 even when forced.
        assertEquals(-3, engine.updateLocalVirusLibrary(true));

        SdkHost.network(ConnectivityManager.TYPE_MOBILE);
        // Online, a newer published version returns 1 and becomes the local version, and asking
        // again with nothing newer returns -2.
        assertEquals(1, engine.updateLocalVirusLibrary(false));
        assertEquals("20240101001", engine.getLocalVirusLibraryVersion());
        assertEquals(-2, engine.updateLocalVirusLibrary(false));
        // Back offline, bad is flagged by the downloaded library alone, because the engine started
        // with an empty one.
        SdkHost.network(-1);
        assertEquals(4, SdkHost.scan(engine, bad).of(bad).getLevel());
    }

    @Test
    public void threatDetailsComeFromTheServer() throws Exception {
        IAvpScanEngine engine = SdkHost.engine(library());
        SERVER.descriptions.put("Trojan.SmsPay", "sends premium-rate sms");
        AvpThreatInfo info = new AvpThreatInfo();
        info.setName("Trojan.SmsPay");
        // Expected to fill the description into the passed object in place, from the server's
        // descriptions.
        engine.getThreatInfoDetail(Collections.singletonList(info));
        assertEquals("sends premium-rate sms", info.getDescription());
    }

    @Test
    public void vulnerabilityScansRunUpToApi22Only() throws Exception {
        IAvpScanEngine engine = SdkHost.engine(library());
        try {
            // At the test's API level the APK check must throw AvpUnSupportException.
            engine.vulnScanApk(bad.getPath());
            fail("API " + Build.VERSION.SDK_INT + " is unsupported");
        } catch (AvpUnSupportException expected) {
        }
        // Saved so the finally block can restore them; without that, later tests would run as API
        // 19.
        int sdk = Build.VERSION.SDK_INT;
        String release = Build.VERSION.RELEASE;
        // As API 19, release 4.4, the OS check must report one risk, FakeID. A clean APK then
        // scores 0 and the APK with a duplicate entry scores 2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "4.4");
        try {
            List<AvpVulnRisk> risks = engine.vulnScanOs();
            assertEquals(1, risks.size());
            assertEquals("FakeID", risks.get(0).getName());
            assertEquals(0, engine.vulnScanApk(clean.getPath()));
            assertEquals(2, engine.vulnScanApk(masterKeyApk().getPath()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
        }
    }

    /** An APK holding two entries of one name, the installer-bypass trick the check looks for. */
    private File masterKeyApk() throws Exception {
        // Added under a name one letter off and renamed in the bytes afterwards, because
        // ZipOutputStream throws on a duplicate entry. Both names have the same length, so no
        // offset in the archive moves.
        File f = SdkHost.apk("AndroidManifest.xmm", "a second manifest");
        byte[] b = java.nio.file.Files.readAllBytes(f.toPath());
        // ISO-8859-1 maps each byte to one char and back again, so only the bytes of the name
        // change.
        String s = new String(b, "ISO-8859-1").replace("AndroidManifest.xmm", "AndroidManifest.xml");
        java.nio.file.Files.write(f.toPath(), s.getBytes("ISO-8859-1"));
        return f;
    }

    @Test
    public void markedSampleIsRecordedAndUploadedOnWifi() throws Exception {
        SdkHost.network(-1);
        IAvpScanEngine engine = SdkHost.engine(library(bad));
        // Scanned while offline, then switched to wifi before markUpload, so the upload of the
        // marked file happens over wifi.
        SdkHost.scan(engine, bad);
        SdkHost.network(ConnectivityManager.TYPE_WIFI);
        engine.markUpload(bad.getPath());
        SdkHost.await(() -> !SERVER.received("upload").isEmpty());
        // Each upload record the server keeps ends with the size of the file in bytes.
        assertTrue(SERVER.received("upload").get(0).endsWith(" " + bad.length()));
    }

    @Test
    public void policyAndHeartbeatReachTheServerAndResultsAreRelayed() throws Exception {
        SERVER.policy.put("sfb", "1");
        SERVER.policy.put("cloud_scan_type", "3");
        EnterpriseEditionAvpScanEngine engine = (EnterpriseEditionAvpScanEngine) SdkHost.engine(library());
        // The heartbeat arriving and the policy manager reporting type 3 together show that the
        // policy was fetched and applied.
        SdkHost.await(() -> !SERVER.received("heartbeat").isEmpty()
                && PolicyManager.getInstance(ctx).getCloudScanType() == 3);

        AvpScanResult result = new AvpScanResult();
        result.setPath(bad.getPath());
        result.setLevel(4);
        // A level 4 result handed to the engine should reach the server's relay endpoint.
        engine.uploadAllResultForReplay(Collections.singletonList(result));
        SdkHost.await(() -> !SERVER.received("relay").isEmpty());
    }

    @Test
    public void alarmRunsTheServiceThatUpdatesTheLibrary() throws Exception {
        IAvpScanEngine engine = SdkHost.engine(library());
        // Creating the engine is expected to schedule an alarm whose pending intent carries the
        // update action.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        Intent scheduled = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AvpIntentService.ACTION_UPDATE_LOCAL_SCAN_LIBRARY, scheduled.getAction());

        SERVER.publishLibrary(3, "20240202001", library(bad));
        // Runs the service by hand with the scheduled intent; it installs the newer library, and
        // an alarm stays scheduled afterwards.
        Robolectric.buildIntentService(AvpIntentService.class, scheduled).create().handleIntent();
        assertEquals("20240202001", engine.getLocalVirusLibraryVersion());
        assertFalse(alarms.getScheduledAlarms().isEmpty());
    }
}
