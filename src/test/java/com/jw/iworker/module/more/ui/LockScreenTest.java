/*
 * Exercises the gesture lock through the UI against a local AppServer: the settings rows that set,
 * change and remove a pattern, the lock screen shown on a new start and after the screen was off,
 * and the announcement pages shown before the lock. Patterns are drawn with AppStart.pattern by
 * cell index. The saved pattern is read back from preferences as those indexes joined into a
 * string, so 0,1,2,5 is stored as 0125. The helpers reach the lock settings from the me tab, open
 * a row, hand the finished pattern screen back to settings and check which rows are visible.
 */
package com.jw.iworker.module.more.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.pattern;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.GuideLoadModel;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.login.ui.GuideLoadImageActivity;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEdgeEffect;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The gesture lock: set, change and remove it from the settings; the lock screen on a new start and after the screen was off; the announcements this build shows its own users before it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private AppServer server;
    private final Context app = IworkerApplication.getContext();

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    @Test
    public void withTheFlagAt0ThePatternIsSetChangedAndRemovedFromTheSettings() {
        // With the flag at 0 login sets no pattern, so settings start by showing only the open
        // row.
        IworkerApplication.mShenhuaFlag = 0;
        Activity settings = lockSettings(AppStart.home("13800000001"));
        assertRows(settings, true, false, false);
        Activity set = open(settings, R.id.open_lock_screen_layout);
        // The first entry is only a proposal, and the screen then asks for the pattern again.
        pattern(set, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.is_setting_input_again), ((TextView) set.findViewById(R.id.input_psd_tv)).getText().toString());
        pattern(set, 0, 1, 2, 4);
        // A second entry that differs gives this toast, and the test then enters 0125 twice, so
        // after a mismatch both entries are needed again.
        assertEquals(app.getString(R.string.is_setting_input_not_same), ShadowToast.getTextOfLatestToast());
        pattern(set, 0, 1, 2, 5);
        pattern(set, 0, 1, 2, 5);
        // back delivers the pattern screen's result to settings, and the row check below depends
        // on that delivery.
        back(settings, set);
        assertEquals("0125", PreferencesUtils.getScreenPsd(app));
        assertRows(settings, false, true, true);

        Activity change = open(settings, R.id.change_lock_screen_layout);
        // A change first asks for the current pattern; 3,4,5 is not it, so the original-error
        // toast appears.
        pattern(change, 3, 4, 5);
        assertEquals(app.getString(R.string.is_setting_input_org_error), ShadowToast.getTextOfLatestToast());
        // Once the current pattern is accepted, the new one, 6,7,8, must be entered twice as in a
        // fresh set.
        pattern(change, 0, 1, 2, 5);
        pattern(change, 6, 7, 8);
        pattern(change, 6, 7, 8);
        back(settings, change);
        assertEquals("678", PreferencesUtils.getScreenPsd(app));

        Activity remove = open(settings, R.id.close_lock_screen_layout);
        // Removing also checks the current pattern, so the old 0125 is rejected now that 678 is
        // stored.
        pattern(remove, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.is_setting_input_error_pwd), ShadowToast.getTextOfLatestToast());
        pattern(remove, 6, 7, 8);
        back(settings, remove);
        // A correct entry clears the stored pattern to null, and settings go back to offering only
        // the open row.
        assertNull(PreferencesUtils.getScreenPsd(app));
        assertRows(settings, true, false, false);
    }

    @Test
    public void thisBuildOffersOnlyAChangeOfTheLoginsPatternAndANewStartAsksForTheNewOne() {
        // With the default flag the login already forced a pattern, so only the change row is
        // shown.
        Activity settings = lockSettings(AppStart.home("13800000001"));
        assertRows(settings, false, true, false);
        Activity change = open(settings, R.id.change_lock_screen_layout);
        pattern(change, AppStart.PATTERN);
        pattern(change, 6, 7, 8);
        // 6,4,2 differs from the first 6,7,8, so the change needs two more entries of 6,7,8.
        pattern(change, 6, 4, 2);
        assertEquals(app.getString(R.string.is_setting_input_not_same), ShadowToast.getTextOfLatestToast());
        pattern(change, 6, 7, 8);
        pattern(change, 6, 7, 8);
        back(settings, change);
        // A new start reaches the lock screen through the splash, and the lock must now reject
        // AppStart.PATTERN and accept 6,7,8.
        Activity lock = next(AppStart.splash());
        assertTrue(lock instanceof LockScreenEnterActivity);
        pattern(lock, AppStart.PATTERN);
        // Each wrong entry shows a running count of failed attempts in error_tv.
        assertEquals("1次密码输入错误", ((TextView) lock.findViewById(R.id.error_tv)).getText().toString());
        pattern(lock, 6, 7, 8);
        assertTrue(next(lock) instanceof HomePageActivity);
    }

    @Test
    public void afterTheScreenWasOffSixWrongPatternsLogTheUserOut() {
        HomePageActivity home = AppStart.home("13800000001");
        // The screen is turned off and the clock advanced 61 seconds, after which home sends the
        // user to the launcher. Resuming home then opens the announcements and the lock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Intent.CATEGORY_HOME, shadowOf(home).getNextStartedActivity().getCategories().iterator().next());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Activity announcements = next(home);
        assertTrue(announcements instanceof GuideLoadImageActivity);
        Activity lock = next(announcements);
        for (int i = 1; i <= 5; i++) {
            // The test relies on 0,4,8 differing from the AppStart.PATTERN set at login, and each
            // failure raises the count shown.
            pattern(lock, 0, 4, 8);
            assertEquals(i + "次密码输入错误", ((TextView) lock.findViewById(R.id.error_tv)).getText().toString());
        }
        // The sixth wrong pattern ends the session: the user is sent to login and logged out, and
        // the stored pattern is removed.
        pattern(lock, 0, 4, 8);
        assertTrue(next(lock) instanceof LoginActivity);
        assertFalse(UserUtils.isUserLogin(app));
        assertNull(PreferencesUtils.getScreenPsd(app));
    }

    /** Me tab, settings, gesture password. */
    private static Activity lockSettings(HomePageActivity home) {
        tap(home, R.id.my_self_tv);
        settle();
        tap(home, R.id.settingrl);
        Activity setting = next(home);
        tap(setting, R.id.iworker_lock_screen_layout);
        return next(setting);
    }

    /**
     * Taps a row and returns the activity that the tap started.
     */
    private static Activity open(Activity settings, int row) {
        tap(settings, row);
        return next(settings);
    }

    /** The pattern screen is done: it finished and its result came back to the settings. */
    private static void back(Activity settings, Activity done) {
        assertTrue(done.isFinishing());
        // Settings receive the pattern screen's own intent as the request, with RESULT_CANCELED.
        // The row visibility checks made after back rely on this delivery.
        shadowOf(settings).receiveResult(done.getIntent(), Activity.RESULT_CANCELED, null);
    }

    private static void assertRows(Activity settings, boolean open, boolean change, boolean close) {
        // rows and shown are matched by index in the order open, change, close, and the assertion
        // message names the index that failed.
        int[] rows = {R.id.open_lock_screen_layout, R.id.change_lock_screen_layout, R.id.close_lock_screen_layout};
        boolean[] shown = {open, change, close};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("row " + i, shown[i], settings.findViewById(rows[i]).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    @Config(shadows = DeviceEdgeEffect.class)
    public void aLaterStartLoadsTheAnnouncementsAndTheNextOneShowsTheirPagesThenTheLock() {
        AppStart.home("13800000001");
        Activity first = AppStart.splash();
        assertTrue(first instanceof GuideLoadImageActivity);
        Activity lock = next(first);
        assertTrue("nothing stored yet: straight to the lock", lock instanceof LockScreenEnterActivity);
        // The images download in the background, so the test waits until two paths are stored for
        // the company.
        await(() -> paths().size() == 2);
        assertEquals(2, paths().size());
        pattern(lock, AppStart.PATTERN);
        assertTrue(next(lock) instanceof HomePageActivity);

        Activity pages = AppStart.splash();
        assertTrue(pages instanceof GuideLoadImageActivity);
        ViewPager pager = pages.findViewById(R.id.guide_image_vp);
        // The second start finds the two stored images and shows one page and one indicator dot
        // for each.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) pages.findViewById(R.id.dot_viewPager)).getChildCount());
        View page = pager.getChildAt(0);
        // Page images load asynchronously, so the test waits for the background to appear before
        // checking it.
        await(() -> page.getBackground() != null);
        assertTrue("the announcement's image is shown", page.getBackground() != null);
        // Nothing is started while pages remain, and a click on the pager moves to the next page
        // rather than leaving.
        assertNull(shadowOf(pages).peekNextStartedActivity());
        pager.performClick();
        assertEquals(1, pager.getCurrentItem());
        pages.onBackPressed();
        assertEquals("back cannot skip them: it goes to the launcher", Intent.CATEGORY_HOME,
                shadowOf(pages).getNextStartedActivity().getCategories().iterator().next());
        assertFalse(pages.isFinishing());
        // Only a drag left past the last page leaves the announcements for the lock.
        swipeLeft(pager);
        Activity unlock = next(pages);
        assertTrue("dragging past the last page opens the lock", unlock instanceof LockScreenEnterActivity);
        pattern(unlock, AppStart.PATTERN);
        assertTrue(next(unlock) instanceof HomePageActivity);
    }

    /** The files of the announcement images the app downloaded for the company. */
    private static JSONArray paths() {
        // The record is looked up by the current company ID. A missing record or a null parse
        // result gives an empty array, so await can poll size() before anything is stored.
        GuideLoadModel model = DbHandler.findById(GuideLoadModel.class, PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        JSONArray paths = model == null ? null : JSONArray.parseArray(model.getPaths());
        return paths == null ? new JSONArray() : paths;
    }

    /** A finger dragging the pager from right to left, well past its width. */
    private static void swipeLeft(View pager) {
        // Take a width of 1000 as an example. The finger goes down at x 900 and moves 100 left
        // every 10 ms for 20 steps, to -1100. It lifts at -1100 at 210 ms, two widths from where
        // it started.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() / 10f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x - pager.getWidth() * 2f, y, 0));
        // Idling the main looper runs the pager's settling and any activity start that the drag
        // triggered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edge glow as a device has it (Robolectric's own has none, so a drag past the end never pulls it). */
    @Implements(EdgeEffect.class)
    public static class DeviceEdgeEffect extends ShadowEdgeEffect {
        /**
         * Robolectric injects the EdgeEffect that this shadow belongs to.
         */
        @RealObject
        private EdgeEffect real;

        @Implementation
        @Override
        protected int getCurrentEdgeEffectBehavior() {
            // Reads the real object's private mEdgeEffectType by reflection, so the behaviour
            // reported is the type the EdgeEffect was given.
            return ReflectionHelpers.getField(real, "mEdgeEffectType");
        }
    }
}
