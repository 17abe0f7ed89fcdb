/*
 * Supports the scanning library on the test side and is shared by the tests: a local ScanServer
 * started once for the whole run, config and virus library packed the way the library reads them,
 * sample APKs, network switching, waiting, and a listener that collects scan results. The server
 * is static, so reset must run before each test to null the library's singletons by reflection and
 * to clear what the server holds and has received. A test calls reset, then engine with a library
 * text, then scan or other engine calls, and waits with await for background work.
 */
package com.baidu.security.avp.api;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;

import com.baidu.security.avp.api.model.AvpScanResult;
import com.baidu.security.server.ScanServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The host's side of the scanning library for tests and the example: the server stand-in, the
 * library's own config pointing at it, sample APKs, and a fresh library per test (its singletons
 * would otherwise keep the previous test's context).
 */
public final class SdkHost {
    /** The wire key of the library's Java cloud algorithm (JavaCloudInfoAlgorithm). */
    public static final ScanServer SERVER = startServer("YOUR_APP_SECRET");
    /**
     * Each entry is a class path under the library's root package followed by the name of a static
     * field, after the last dot.
     */
    private static final String[] SINGLETONS = {"avp.api.AvpScanEngineFactory.engine",
            "engine.scan.AcsEngine.instance", "engine.bde.scan.BdeEngine.instance", "policy.PolicyManager.instance",
            "config.CommConfig.instance", "engine.cache.ScanCacheManager.instance", "engine.cache2.CacheManager.instance",
            "engine.vuln.VulnScanEngine.instance", "engine.cloud.algorithm.cache.Cloud5InfosCacheManager.instance",
            "engine.cloud.algorithm.impl.CloudInfo5KeysMgr.mInstance", "engine.cloud.cache.CloudCacheManager.instance",
            "sample.cache.SampleWantedCache.instance",
            "avp.cache.ThrowableCache.instance", "avp.cache.ReplayCache.instance", "locale.LocaleHelper.instance"};

    /**
     * Wraps the IOException from starting the server in an unchecked exception, so the static
     * field can be set with it; a failure here makes the class fail to load.
     */
    private static ScanServer startServer(String wireKey) {
        try {
            return new ScanServer(wireKey);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the previous test's library state and what the server holds or was sent. */
    public static void reset() throws ClassNotFoundException {
        // For example, engine.scan.AcsEngine.instance splits at the last dot into the class
        // engine.scan.AcsEngine under the root package and the field instance, which is set to
        // null.
        for (String s : SINGLETONS) {
            int dot = s.lastIndexOf('.');
            ReflectionHelpers.setStaticField(Class.forName("com.baidu.security." + s.substring(0, dot)), s.substring(dot + 1), null);
        }
        SERVER.threats.clear();
        SERVER.descriptions.clear();
        SERVER.policy.clear();
        SERVER.wanted.clear();
        SERVER.received.clear();
        SERVER.nativeKey = null;
    }

    /** The host APK holds the virus library as init.tgs; the library is created from config. */
    public static IAvpScanEngine engine(String library, String... settings) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Points the app's sourceDir at a copy that holds init.tgs, so the library reads its
        // starting virus library from the host APK.
        ctx.getApplicationInfo().sourceDir = apk("init.tgs", library).getPath();
        IAvpScanEngine[] made = new IAvpScanEngine[1];
        AvpScanEngineFactory.createAVPScanEngine(ctx, config(ctx, SERVER.domain(), settings), new IAvpScanEngineFactoryListener() {
            public void onAvpSdkLoadingStart() {
            }

            public void onAvpSdkLoadingSuccess(IAvpScanEngine engine) {
                made[0] = engine;
            }

            public void onAvpSdkLoadingFail() {
            }
        });
        // Null if loading failed, or if the listener was not called before createAVPScanEngine
        // returned.
        return made[0];
    }

    /** assets/avp_config.properties with domain_all and "key=value" settings, Base64 as createAVPScanEngine takes it. */
    public static String config(Context ctx, String domain, String... settings) throws IOException {
        Properties p = asset(ctx, "avp_config.properties");
        p.setProperty("domain_all", domain);
        for (String s : settings) {
            // Each setting splits at its first '='. A setting without one makes indexOf return -1,
            // and substring(0, -1) throws.
            p.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // store also writes a timestamp comment line, which Properties.load skips when the config
        // is read back.
        p.store(out, null);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A key=value asset file, such as the config or the grant certificate. */
    public static Properties asset(Context ctx, String name) throws IOException {
        Properties p = new Properties();
        try (InputStream in = ctx.getAssets().open(name)) {
            p.load(in);
        }
        return p;
    }

    /** A copy of the app's resource APK (a parsable package) with one more entry of its own. */
    public static File apk(String entry, String content) throws IOException {
        Properties test = new Properties();
        // Robolectric's test config names the compiled resource APK, a package the platform can
        // parse.
        try (InputStream in = SdkHost.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            test.load(in);
        }
        File out = File.createTempFile("sample", ".apk", RuntimeEnvironment.getApplication().getCacheDir());
        try (ZipFile base = new ZipFile(test.getProperty("android_resource_apk"));
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> e = base.entries(); e.hasMoreElements(); ) {
                ZipEntry z = e.nextElement();
                // Copies only the name of each entry, so ZipOutputStream works out sizes and
                // compression again for the new archive.
                zip.putNextEntry(new ZipEntry(z.getName()));
                zip.write(base.getInputStream(z).readAllBytes());
            }
            // The extra entry goes last. A name already present in the base APK would make
            // ZipOutputStream throw for a duplicate entry.
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes("UTF-8"));
        }
        return out;
    }

    public static String md5(File f) throws IOException {
        return ScanServer.md5(Files.readAllBytes(f.toPath()));
    }

    /** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE connected, or -1 for no network. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type sets no active network and marks both wifi and mobile disconnected.
        // Math.max keeps the unused info's type at 0, which is valid.
        NetworkInfo.State state = type < 0 ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED;
        NetworkInfo info = ShadowNetworkInfo.newInstance(type < 0 ? NetworkInfo.DetailedState.DISCONNECTED
                : NetworkInfo.DetailedState.CONNECTED, Math.max(type, 0), 0, type >= 0, state);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : info);
        // For network(TYPE_WIFI), wifi is reported connected and mobile disconnected, so a lookup
        // of either type gives a consistent answer.
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(t, ShadowNetworkInfo.newInstance(t == type ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, t, 0, true, t == type ? state : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Waits up to 20 s for the condition, running the main looper meanwhile. */
    public static void await(Callable<Boolean> done) throws Exception {
        // 20 s, twice waitFor's limit, because the library's server round trips run in the
        // background.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What a scan reported to the host's listener. */
    public static class Scan implements IAvpScanEngineListener {
        /**
         * One result for each progress callback, in the order the calls arrive.
         */
        public final List<AvpScanResult> progress = new ArrayList<>();
        /**
         * Stays null until onAvpFinish, so after a cancelled scan it stays null.
         */
        public volatile List<AvpScanResult> finish;
        public volatile boolean cancelled, ended;

        public void onAvpStart() {
        }

        public void onAvpProgress(int index, int last, AvpScanResult result) {
            progress.add(result);
        }

        public void onAvpCancel() {
            cancelled = true;
        }

        public void onAvpFinish(List<AvpScanResult> results) {
            finish = results;
        }

        public void onAvpEnd() {
            ended = true;
        }

        /** The finished result for a path. */
        public AvpScanResult of(File f) {
            // Throws NullPointerException while finish is null, as after a cancel, and returns
            // null for a path that is not among the results.
            for (AvpScanResult r : finish) {
                if (f.getPath().equals(r.getPath())) {
                    return r;
                }
            }
            return null;
        }
    }

    /**
     * Starts the scan and blocks until onAvpEnd, for at most await's 20 s.
     */
    public static Scan scan(IAvpScanEngine engine, File... files) throws Exception {
        Scan scan = new Scan();
        List<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        engine.startScan(paths, scan);
        await(() -> scan.ended);
        return scan;
    }
}
