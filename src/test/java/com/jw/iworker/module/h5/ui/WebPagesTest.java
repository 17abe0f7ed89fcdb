/*
 * Tests the applications tab's web applications as they run in WebViewActivity. The first test
 * reads the URL the WebView was told to load and checks its access_token against the server's
 * sessions. It then fetches that page over HTTP and drives the page-finished callback and the back
 * button by hand. The second test replaces the WebView provider through reflection so that a
 * page's file chooser can turn an activity result into picked URIs. That lets the chooser intent's
 * result be checked end to end. Each test runs against a server started in setUp and stopped in
 * tearDown.
 */
package com.jw.iworker.module.h5.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Web pages: the applications tab's third-party and attendance-management applications in WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /**
     * AppStart.application opens the application by its title on the applications tab. The cast
     * assumes it opens a WebViewActivity.
     */
    static WebViewActivity open(HomePageActivity home, String title) {
        return (WebViewActivity) AppStart.application(home, title);
    }

    /**
     * This returns null when the URL has no such query parameter.
     */
    private static String param(String url, String name) {
        return Uri.parse(url).getQueryParameter(name);
    }

    @Test
    public void theApplicationsOpenTheirPagesWithTheLoginTokenAndTheStandInsPageLoads() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        WebViewActivity attendance = open(home, "考勤管理");
        WebView web = attendance.findViewById(R.id.invest_games_webView);
        // The Robolectric WebView loads nothing; the shadow only records the last URL it was asked
        // to load.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "h5/attendance.html?access_token="));
        // server.knows is true only for a token of a session the server issued, so this ties the
        // page to the current login.
        assertTrue("the token is the login's", server.knows(param(url, "access_token")));
        assertEquals("1", param(url, "company_id"));
        // The page is fetched from the test server for real, to show the URL points at a page that
        // exists.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>考勤管理</h1>"));
        }
        // Since no page really loads, the client's page-finished callback is fired by hand. After
        // it, the title bar is expected to show the page's heading.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("考勤管理", ((android.widget.TextView) attendance.findViewById(R.id.title_tv)).getText().toString());
        // A GONE right text view is the sign that the close button is hidden while there is no
        // history.
        assertEquals("no page to go back to: no close button", View.GONE, attendance.findViewById(R.id.right_text_tv).getVisibility());
        ((View) attendance.findViewById(R.id.left_iv).getParent()).performClick();
        assertTrue(attendance.isFinishing());

        // Unlike the attendance page, the operations application points outside the test server,
        // yet it still carries a token the server knows.
        String ops = shadowOf((WebView) open(home, "运营监测").findViewById(R.id.invest_games_webView)).getLastLoadedUrl();
        assertTrue(ops, ops.startsWith("https://ops.example/monitor?access_token="));
        assertTrue(server.knows(param(ops, "access_token")));
    }

    @Test
    public void aPagesFileChooserGetsThePickedFileBack() throws Exception {
        hostWebViewProvider();
        WebViewActivity attendance = open(AppStart.home("13800000001"), "考勤管理");
        WebView web = attendance.findViewById(R.id.invest_games_webView);
        // A one-element array lets the lambda below store the result, since a lambda can only
        // capture effectively final locals.
        Uri[][] picked = {null};
        // A true return means the client took the callback and will answer it once a file is
        // picked.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, new Chooser()));
        // The chooser is started for a result, so it is read from the started-for-result queue.
        Intent chooser = shadowOf(attendance).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri file = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers RESULT_OK with the picked file to the activity's onActivityResult
        // under the chooser's request code.
        shadowOf(attendance).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        // The result is expected to reach the page's callback as exactly one URI, namely the file
        // picked.
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    /**
     * The machine's WebView provider as far as a file chooser's result goes (Robolectric has none):
     * chromium's parseFileChooserResult, the picked file of an OK result.
     */
    private static void hostWebViewProvider() throws Exception {
        // The provider types are hidden framework classes, so they are looked up by name. Passing
        // false loads them without running static initialisers.
        ClassLoader loader = WebView.class.getClassLoader();
        Class<?> provider = Class.forName("android.webkit.WebViewFactoryProvider", false, loader);
        Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics", false, loader);
        // The parser answers only parseFileChooserResult. It returns a one-element array of the
        // intent's data when the result is OK and carries data, and null otherwise. Every other
        // method also gets null.
        Object parser = Proxy.newProxyInstance(loader, new Class<?>[]{statics}, (proxy, method, args) ->
                method.getName().equals("parseFileChooserResult") && (int) args[0] == Activity.RESULT_OK && args[1] != null
                        && ((Intent) args[1]).getData() != null ? new Uri[]{((Intent) args[1]).getData()} : null);
        // WebViewFactory keeps the provider in the static sProviderInstance. Setting it means code
        // asking the factory for its provider gets this proxy instead of creating one.
        Field instance = Class.forName("android.webkit.WebViewFactory", false, loader).getDeclaredField("sProviderInstance");
        instance.setAccessible(true);
        // The provider proxy answers getStatics with the parser and returns null for everything
        // else.
        instance.set(null, Proxy.newProxyInstance(loader, new Class<?>[]{provider}, (proxy, method, args) ->
                method.getName().equals("getStatics") ? parser : null));
    }

    /** What the page's <input type="file" accept="image/*"> asks the chooser for. */
    static class Chooser extends WebChromeClient.FileChooserParams {
        /**
         * MODE_OPEN asks for a single existing file.
         */
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            // Capture is off, so the chooser offers picking only, not the camera.
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // The test checks that the chooser started has the ACTION_GET_CONTENT action, and this
            // intent carries it.
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    }
}
