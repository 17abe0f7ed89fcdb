/*
 * Exercises the crash SDK end to end under Robolectric: the checks in init, capture of a crash
 * into the CrashDao store with its files, the step log of pages and clicks, and upload of pending
 * crashes to a local ReportServer once a network appears. Before each test, setUp creates a new
 * server, mounts external storage, installs a default uncaught-exception handler that only records
 * what reaches it, and empties the crash table. tearDown stops the server. The helpers share this
 * state: network sets the shadow active connection, crash drives the default handler and reads
 * back the single stored row, and waitFor polls while idling the main looper.
 */
package cn.vellador.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import cn.vellador.sdk.db.dao.CrashDao;
import cn.vellador.sdk.db.model.CrashFile;
import cn.vellador.sdk.db.model.CrashRecord;
import cn.vellador.sdk.server.ReportServer;
import cn.vellador.sdk.utils.StateChecker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The SDK on a plain Application, apart from the app's own start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Errors that reach the handler installed in setUp; crash reads the last entry to check that
     * the SDK's handler passed the throwable on.
     */
    private final List<Throwable> passedOn = new ArrayList<>();
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReportServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Installed before each test's init, so the SDK has a previous handler to hand errors on
        // to, and those errors land in passedOn instead of anywhere else.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        // Deletes rows left by an earlier test by id, because crash and the upload tests count
        // rows and expect to see only their own.
        for (CrashRecord left : CrashDao.getInstance(app).loadAll()) {
            CrashDao.getInstance(app).deleteByCrashId(left.crashId);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A negative type clears the active network, so the SDK sees no connection; any other value
     * makes a connected NetworkInfo of that ConnectivityManager type the active one.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Polls every 10 ms for at most 10 s and fails with timed out after that. Each round idles the
     * main looper, so callbacks posted there by background work can run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Counts captured log messages of any tag that contain text; the tests use it to check that
     * something was logged once, or at all.
     */
    private static int logged(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /** An activity in front, resumed as BaseActivity reports it, then a crash on this thread. */
    private CrashRecord crash(String message) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reported by hand as the app's base activity would report it; this step is what the
        // stored steps file ends with.
        CrashManager.onResume(activity);
        RuntimeException error = new RuntimeException(message);
        // Calls the installed default handler directly on the test thread, so the SDK's crash
        // handling finishes before the next line and the test keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        assertSame(error, passedOn.get(passedOn.size() - 1));
        List<CrashRecord> rows = CrashDao.getInstance(app).loadAll();
        // Exactly one row is expected because setUp emptied the table; a test that makes a second
        // crash reads the rows itself.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Builds the config for CrashManager.init directly, not through CrashInterface, so each bad
     * argument can be checked against its return code.
     */
    private CrashConfig config(Context context, String url, String account) {
        return new CrashConfig(new CrashConfigBuilder(context).setUrl(url).setAccount(account));
    }

    @Test
    public void initChecksItsConfigAndReportsTheFirstStartUpOnce() throws Exception {
        // A context whose getApplicationContext returns null; init is expected to answer this case
        // with 3.
        Context noApp = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        };
        // Expected return codes: a null config gives 2, no application context 3, an empty url 4,
        // and an empty account 5.
        assertEquals(2, CrashManager.get().init(null));
        assertEquals(3, CrashManager.get().init(config(noApp, server.url(), "u1")));
        assertEquals(4, CrashManager.get().init(config(app, "", "u1")));
        assertEquals(5, CrashManager.get().init(config(app, server.url(), "")));

        // The first valid init sends the start-up report. The second init must not send it again,
        // which the log count of one checks.
        CrashInterface.init(app, server.url(), "u1");
        waitFor(StateChecker::isStartUpReported);
        CrashInterface.init(app, server.url(), "u1");
        assertEquals(1, logged("firstStartUp>>requestUrl"));
        // The content field of the start-up request is JSON that carries the user name and the
        // app's package name.
        JSONObject content = new JSONObject(server.startUps.get(0).get("content"));
        assertEquals("u1", content.getString("userName"));
        assertEquals(app.getPackageName(), content.getString("appPackageName"));
    }

    @Test
    public void aCrashIsStoredWithItsFiles() throws Exception {
        // Offline, so the crash stays stored and is not uploaded before the test inspects it.
        network(-1);
        CrashInterface.init(app, server.url(), "u1");
        CrashRecord row = crash("boom");
        assertEquals(app.getPackageName(), row.appPackageName);
        assertEquals("u1", row.userName);
        // Each crash has four files, each tagged with the crash id as its time. File 0 holds the
        // stack trace and file 3 holds the user steps.
        assertEquals(4, row.files.size());
        for (CrashFile file : row.files) {
            assertEquals(row.crashId, file.time);
            assertTrue(file.filePath, new File(file.filePath).exists());
        }
        String stack = Files.readString(new File(row.files.get(0).filePath).toPath());
        String steps = Files.readString(new File(row.files.get(3).filePath).toPath());
        assertTrue(stack, stack.contains("RuntimeException: boom"));
        // The last step is the onResume reported inside crash, so the steps file ends with it.
        assertTrue(steps, steps.endsWith("android.app.Activity onResume()"));
    }

    private void startUpReportedEarlier() {
        // Sets the flag kept in the crash_config preferences, so init in these tests finds the
        // first start-up already reported.
        app.getSharedPreferences("crash_config", 0).edit().putBoolean("first_start_up", true).commit();
    }

    @Test
    public void pendingCrashesAreUploadedThenDeletedButKeptAfterAFailure() throws Exception {
        network(-1);
        startUpReportedEarlier();
        CrashInterface.init(app, server.url(), "u1");
        CrashRecord row = crash("upload me");
        // Back online, but init points at a server that has already been stopped, so the upload
        // that init starts fails.
        network(ConnectivityManager.TYPE_MOBILE);
        ReportServer gone = new ReportServer();
        gone.stop();
        CrashInterface.init(app, gone.url(), "u1");
        waitFor(() -> logged("sendBreakDown>>onFailure") > 0);
        // After the failed upload, the row and every one of its files remain for the next attempt.
        assertEquals(row.crashId, CrashDao.getInstance(app).loadAll().get(0).crashId);
        for (CrashFile file : row.files) {
            assertTrue(new File(file.filePath).exists());
        }

        // Re-running init against the live server uploads the pending crash. The test waits until
        // the steps file is gone, then expects the table to be empty and every file deleted.
        CrashInterface.init(app, server.url(), "u1");
        waitFor(() -> !new File(row.files.get(3).filePath).exists());
        assertTrue(CrashDao.getInstance(app).loadAll().isEmpty());
        for (CrashFile file : row.files) {
            assertFalse(new File(file.filePath).exists());
        }
        // The fields of the last upload: the content JSON with the user name, the stack and steps
        // text, and the consoleLog and bugScreenshot parts.
        Map<String, String> sent = server.breakDowns.get(server.breakDowns.size() - 1);
        assertEquals("u1", new JSONObject(sent.get("content")).getString("userName"));
        assertTrue(sent.get("stackInfo").contains("upload me"));
        assertTrue(sent.get("userSteps").contains("onResume()"));
        assertTrue(sent.containsKey("consoleLog") && sent.containsKey("bugScreenshot"));
    }

    @Test
    public void pagesAndClicksGoToTheStepLog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        button.setId(android.R.id.button1);
        activity.setContentView(button);
        // Runs layout so the button has a size and a position before the touch is aimed at it.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> steps = EventRecorder.getInstance().getLogRecords();
        // Steps already held by the shared recorder, from setup or from earlier tests, are left
        // out by comparing only what comes after before.
        int before = steps.size();

        CrashManager.onResume(activity);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The centre of the button in window coordinates. For example, a button at (0, 0) sized
        // 100 by 48 gives (50, 24).
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same point, sent through the SDK's touch hook, should
        // record one click step carrying the view id and class.
        CrashManager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        CrashManager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Page start and page end for a class are expected to add onResume and onPause steps named
        // after that class.
        CrashManager.onPageStart(CrashSdkTest.class);
        CrashManager.onPageEnd(CrashSdkTest.class);
        CrashManager.onPause(activity);

        // The expected steps, in order. Each step has a leading part this test does not check, so
        // only the endings are compared.
        String[] ends = {"android.app.Activity onResume()",
                "android.app.Activity Event:(click) ViewId:(button1) Type:(android.widget.Button)",
                "cn.vellador.sdk.CrashSdkTest onResume()", "cn.vellador.sdk.CrashSdkTest onPause()",
                "android.app.Activity onPause()"};
        assertEquals(steps.subList(before, steps.size()).toString(), ends.length, steps.size() - before);
        for (int i = 0; i < ends.length; i++) {
            assertTrue(steps.get(before + i), steps.get(before + i).endsWith(ends[i]));
        }
    }

    @Test
    public void theBatteryLevelGoesIntoTheReport() {
        network(-1);
        // A sticky battery broadcast with level 42 out of scale 100, which init can read; 42 of
        // 100 is expected to be stored as 42%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100));
        CrashInterface.init(app, server.url(), "u1");
        // Idles the main looper so the battery broadcast is delivered before the crash is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42%", crash("battery").phoneInfo.mobileRestBattery);
    }

    @Test
    public void aChangeToWifiUploadsWhatIsPending() throws Exception {
        network(-1);
        startUpReportedEarlier();
        CrashInterface.init(app, server.url(), "u1");
        // A crash made offline is not sent. Switching to wifi and sending the connectivity
        // broadcast should then upload what is pending.
        crash("while offline");
        assertTrue(server.breakDowns.isEmpty());
        network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !server.breakDowns.isEmpty());
        assertTrue(server.breakDowns.get(0).get("stackInfo").contains("while offline"));
    }

    @Test
    public void aCrashWaitingInTheQueueIsUploadedOnceWhenUploadIsAskedAgain() throws Exception {
        network(-1);
        startUpReportedEarlier();
        CrashInterface.init(app, server.url(), "u1");
        crash("first");
        // Sleeps so the second crash gets a different time, and that time also serves as its crash
        // id.
        Thread.sleep(5);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("second"));
        assertEquals(2, CrashDao.getInstance(app).loadAll().size());
        // The server holds its answers on this latch, so the first upload stays in flight while a
        // second connectivity change asks for an upload again.
        server.answers = new CountDownLatch(1);
        network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // One request has arrived and is waiting on the latch, while the second crash still waits
        // in the queue.
        waitFor(() -> server.breakDowns.size() == 1);
        // A second upload request arrives while the first is still in flight; it must not send a
        // crash twice.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        server.answers.countDown();
        waitFor(() -> CrashDao.getInstance(app).loadAll().isEmpty());
        // A third crash, made offline after the queue has drained, must still be uploaded by a
        // later change to wifi.
        network(-1);
        crash("last");
        network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> CrashDao.getInstance(app).loadAll().isEmpty());
        List<String> stacks = new ArrayList<>();
        for (Map<String, String> sent : server.breakDowns) {
            // The first line of each stack holds the exception class and its message.
            stacks.add(String.valueOf(sent.get("stackInfo")).split("\n")[0]);
        }
        // Three uploads in all, exactly one for each crash: neither the repeated request nor the
        // later one may resend a crash.
        assertEquals(stacks.toString(), 3, stacks.size());
        for (String message : new String[] {"first", "second", "last"}) {
            assertEquals(stacks.toString(), 1, stacks.stream().filter(s -> s.contains("RuntimeException: " + message)).count());
        }
    }
}
