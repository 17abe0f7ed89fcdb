/*
 * Checks where WelcomeActivity routes after its two-second delay as stored state builds up within
 * one test. With no token it goes to login, with a token to home, and with a saved gesture pattern
 * to the announcements under the default mShenhuaFlag. With the flag at 0 it goes to the lock
 * screen. Each step keeps the preferences set by the steps before it, so their order matters.
 */
package com.jw.iworker.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.more.ui.LockScreenEnterActivity;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final Context app = IworkerApplication.getContext();

    @Test
    public void splashGoesToLoginHomeOrTheLockScreenAfterTwoSeconds() {
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
        PreferencesUtils.setToken(app, "token");
        assertEquals(HomePageActivity.class.getName(), route().getComponent().getClassName());
        PreferencesUtils.setScreenPsd(app, "1235");
        assertEquals("this build's own users see the announcements first",
                GuideLoadImageActivity.class.getName(), route().getComponent().getClassName());
        IworkerApplication.mShenhuaFlag = 0;
        Intent lock = route();
        assertEquals(LockScreenEnterActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("type", lock.getStringExtra("type"));
    }

    /**
     * Builds a fresh WelcomeActivity and checks it starts nothing at once. It then advances the
     * main looper by two seconds, checks the activity finished itself and returns the intent it
     * started.
     */
    private Intent route() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }
}
