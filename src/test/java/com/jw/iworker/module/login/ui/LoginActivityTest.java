/*
 * Drives the login screen end to end under Robolectric against a local AppServer, from the splash
 * through the credentials to the screen that follows. With the default mShenhuaFlag, a good login
 * leads to entering a gesture pattern twice and then to the home page, where four tabs each show
 * their data. With the flag at 0 it leads through the guide instead. Empty input is rejected by a
 * local toast, and a wrong password is rejected by the server, leaving the user on login and
 * logged out.
 */
package com.jw.iworker.module.login.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.pattern;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.splash;
import static com.jw.iworker.AppStart.tap;
import static com.jw.iworker.AppStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.more.ui.LockScreenPwdActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The application context is read once per test instance and used for string resources and the
     * preferences the app writes.
     */
    private final Context app = IworkerApplication.getContext();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server from AppStart.start, and tearDown stops it even when the
        // test fails.
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    @Test
    public void splashLoginAndTheForcedGestureLockLeadToTheUsersHomeTabs() {
        Activity login = splash();
        assertTrue(login instanceof LoginActivity);
        type(login, "13800000001", "123456");
        tap(login, R.id.btn_login);
        Activity lock = next(login);
        assertTrue("this build sets a gesture lock after login", lock instanceof LockScreenPwdActivity);
        pattern(lock, AppStart.PATTERN);
        // After the first entry the lock screen asks for the pattern again, and only the second,
        // matching entry saves it.
        assertTrue(screen(lock), screen(lock).contains(app.getString(R.string.is_setting_input_again)));
        pattern(lock, AppStart.PATTERN);
        // The confirmed pattern is kept in preferences as a string of its cell indexes.
        assertEquals("01258", PreferencesUtils.getScreenPsd(app));
        Activity home = next(lock);
        assertTrue(home instanceof HomePageActivity);
        settle();
        assertEquals(101, PreferencesUtils.getUserID(app));
        // seen[i] is the text expected after tapping tabs[i], so both arrays must keep the same
        // length and order.
        String[] seen = {"私信 | 1 | Welcome aboard", "Wang Wu", "Orders", "Zhang San"};
        int[] tabs = {R.id.home_modle_tv, R.id.address_list_tv, R.id.application_tv, R.id.my_self_tv};
        for (int i = 0; i < tabs.length; i++) {
            tap(home, tabs[i]);
            settle();
            assertTrue(seen[i] + " in " + screen(home), screen(home).contains(seen[i]));
        }
        // The loop ends on the me tab, which is where the company name is checked.
        assertTrue(screen(home).contains("Sample Trading Co."));
    }

    @Test
    public void withTheFlagAt0AFirstStartShowsTheGuideThenHome() {
        // mShenhuaFlag is a static field, and setting it to 0 before the splash switches the route
        // after login from the gesture lock to the guide.
        IworkerApplication.mShenhuaFlag = 0;
        Activity login = splash();
        type(login, "13800000001", "123456");
        tap(login, R.id.btn_login);
        Activity guide = next(login);
        assertTrue("first start shows the guide", guide instanceof GuideActivity);
        tap(guide, R.id.guide_iv);
        assertTrue(next(guide) instanceof HomePageActivity);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordStayOnLogin() {
        Activity login = splash();
        tap(login, R.id.btn_login);
        assertEquals(app.getString(R.string.is_email_phone_not_null), ShadowToast.getTextOfLatestToast());
        // A single space counts as an empty password, so it gets the not-null toast and no server
        // call is made.
        type(login, "13800000001", " ");
        tap(login, R.id.btn_login);
        assertEquals(app.getString(R.string.is_password_not_null), ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "wrong");
        tap(login, R.id.btn_login);
        // The server's reply arrives asynchronously, so the test waits for the third toast; the
        // two local toasts above are the first and second.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Nothing was started, login is not finishing and no user is logged in, so a failed login
        // leaves the app where it was.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing() || UserUtils.isUserLogin(app));
    }
}
