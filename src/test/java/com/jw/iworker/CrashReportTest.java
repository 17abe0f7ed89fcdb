/*
 * Runs the crash library the way the app does, against the app server and a ReportServer. setUp
 * gives each test a new app process and server, mounts external storage and installs a default
 * uncaught-exception handler that records what it receives. The test logs in, starts the library
 * for that user and restarts the app. It then crashes a worker thread while there is no network,
 * so the crash can only be stored. After Wi-Fi returns, a second init uploads it, and two
 * connectivity broadcasts arrive while the server holds back its answer. The test expects exactly
 * one post, an emptied store and one start-up report.
 */
package com.jw.iworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import cn.vellador.sdk.CrashInterface;
import cn.vellador.sdk.db.dao.CrashDao;
import cn.vellador.sdk.db.model.CrashRecord;
import cn.vellador.sdk.server.ReportServer;

import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The crash library as the app runs it: pages and crashes recorded, reports sent on the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final Context app = IworkerApplication.getContext();
    /**
     * Filled on the crashing worker thread; read only after worker.join(), which makes the add
     * visible to the test thread.
     */
    private final List<Throwable> passedOn = new ArrayList<>();
    private AppServer server;
    private ReportServer reports;

    @Before
    public void setUp() throws Exception {
        // Resets the shared process state and points the app's base URL at a new app server.
        server = AppStart.start();
        reports = new ReportServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system's handler, which the library hands each crash on to
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
    }

    @After
    public void tearDown() {
        // The report server stops first, then AppStart.stop clears the process state again and
        // stops the app server.
        reports.stop();
        AppStart.stop(server);
    }

    /**
     * Passing null leaves no active network.
     */
    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** What IworkerApplication.onCreate does for a logged-in user, with the report server's address. */
    private void start() {
        // The user ID comes from preferences, so this only reports a real user after a login has
        // stored one.
        CrashInterface.init(app, reports.url(), String.valueOf(PreferencesUtils.getUserID(app)));
    }

    @Test
    public void aCrashOnTheHomePageIsStoredThenReportedOnceOnTheNextStart() throws Exception {
        AppStart.home("13800000001");
        // The library is started after login, so it has the user's ID, and before the restart, so
        // the restart's screens are recorded as user steps; the userSteps check below depends on
        // this.
        start();
        HomePageActivity home = AppStart.restart();
        AppStart.tap(home, R.id.my_self_tv);
        // With no network the crash cannot be sent at once and must be stored, which the count of
        // stored records checks.
        network(null);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash on a background thread");
        });
        worker.start();
        // The uncaught exception goes through the library's handler, which must pass it on to the
        // one set in setUp.
        worker.join();
        assertEquals("passed on to the system's handler", 1, passedOn.size());
        List<CrashRecord> stored = CrashDao.getInstance(app).loadAll();
        assertEquals(1, stored.size());

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The report server holds its answer until this latch is counted down, keeping the first
        // upload open.
        reports.answers = new CountDownLatch(1);
        // A second init plays the next start, which sends what was stored.
        start();
        // two network changes while the first upload waits for its answer
        AppStart.await(() -> !reports.breakDowns.isEmpty());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Releases the held answer only after both broadcasts have been handled on the main
        // looper.
        reports.answers.countDown();
        // The stored record is gone only after the upload has been answered.
        AppStart.await(() -> CrashDao.getInstance(app).loadAll().isEmpty());
        // Lets any extra uploads set off by the broadcasts arrive before the posts are counted.
        AppStart.settle();
        List<Map<String, String>> sent = reports.breakDowns;
        assertEquals("one crash, posted once", 1, sent.size());
        assertTrue(sent.get(0).get("stackInfo"), sent.get(0).get("stackInfo").contains("crash on a background thread"));
        assertTrue(sent.get(0).get("userSteps"), sent.get(0).get("userSteps").contains("HomePageActivity onResume()"));
        assertEquals("101", new org.json.JSONObject(sent.get(0).get("content")).getString("userName"));
        assertEquals("the first start-up is reported too", 1, reports.startUps.size());
    }
}
