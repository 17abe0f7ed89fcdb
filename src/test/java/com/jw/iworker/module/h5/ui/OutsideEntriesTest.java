package com.jw.iworker.module.h5.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.pattern;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.ShenhuaIntentParseActivity;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.login.ui.GuideLoadImageActivity;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.module.login.ui.WelcomeActivity;
import com.jw.iworker.module.more.ui.LockScreenEnterActivity;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Links from outside the app: the iworker: URL scheme and iworkershenhua://goto/home. */
@RunWith(RobolectricTestRunner.class)
public class OutsideEntriesTest {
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
    public void theUrlSchemeLeadsToLoginOrThroughTheAnnouncementsAndTheLockHome() {
        // With no session yet, the scheme's activity is expected to start login directly.
        assertTrue(next(open("iworker://open")) instanceof LoginActivity);
        AppStart.home("13800000001");
        // The same link, once the account has reached home, is expected to go through the
        // announcements screen and then the lock screen instead of login.
        Activity announcements = next(open("iworker://open"));
        assertTrue(announcements instanceof GuideLoadImageActivity);
        Activity lock = next(announcements);
        assertTrue(lock instanceof LockScreenEnterActivity);
        // Drawing AppStart.PATTERN on the lock screen is what lets the chain reach the home page.
        pattern(lock, AppStart.PATTERN);
        assertTrue(next(lock) instanceof HomePageActivity);
    }

    @Test
    public void withTheFlagAt0AndNoPatternTheUrlSchemeOpensTheOperationsApp() {
        // The flag selects the branch the test name gives; with 0, the link is expected to open
        // the operations web page rather than the start screens.
        IworkerApplication.mShenhuaFlag = 0;
        HomePageActivity home = AppStart.home("13800000001");
        // The applications tab is opened and settled before the link is opened, which is when the
        // test expects the scheme to start WebViewActivity.
        tap(home, R.id.application_tv);
        settle();
        Intent web = shadowOf(open("iworker://open")).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL is the failure message, so a wrong address shows in the report.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("https://ops.example/monitor?access_token="));
        assertEquals(app.getString(R.string.app_name_operation), web.getStringExtra("title"));
    }

    @Test
    public void theShenhuaLinkGoesHomeThroughTheStartOrToLoginAndIgnoresOtherPaths() {
        Activity link = open("iworkershenhua://goto/home");
        // The link activity finishes itself after handing on, so it never stays on the back stack.
        assertTrue(link.isFinishing());
        assertTrue(next(link) instanceof LoginActivity);
        AppStart.home("13800000001");
        Activity start = next(open("iworkershenhua://goto/home"));
        assertTrue(start instanceof WelcomeActivity);
        Activity announcements = next(start);
        assertTrue(announcements instanceof GuideLoadImageActivity);
        assertTrue(next(announcements) instanceof LockScreenEnterActivity);
        // A path that differs by one letter and a link with no path both start nothing. The toast
        // checked below is the one the last of them left.
        assertNull(shadowOf(open("iworkershenhua://goto/homes")).getNextStartedActivity());
        assertNull(shadowOf(open("iworkershenhua://goto")).getNextStartedActivity());
        assertEquals("未匹配到路径", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the link as the system would: the activity whose intent filter (manifest) takes it. */
    @SuppressWarnings("unchecked")
    private Activity open(String url) {
        // BROWSABLE is added because links from outside reach only activities whose filters
        // declare that category.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity applies the manifest's intent filters, so this name is whichever
        // activity takes the link.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // Only the two link-handling activities are accepted, and the resolved name is the message
        // if another one answers.
        assertTrue(name, name.equals(UrlSchemeActivity.class.getName()) || name.equals(ShenhuaIntentParseActivity.class.getName()));
        try {
            // setClassName makes the intent explicit for that activity. setup() runs create, start
            // and resume, so the activity has acted on the link before it is returned.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent.setClassName(app, name)).setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped so that open needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
