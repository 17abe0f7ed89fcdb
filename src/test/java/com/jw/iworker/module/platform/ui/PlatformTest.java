/*
 * Follows the "公众平台" entry on the second user's home through three screens against a fresh local
 * server: the platform list, one platform's messages and the message page. Each step waits for the
 * expected text before tapping it. The last screen must be a WebViewActivity whose web view was
 * loaded with HTML containing the message body.
 */
package com.jw.iworker.module.platform.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.module.dynamicState.ui.WorkCircleTest.openFromHome;
import static com.jw.iworker.module.dynamicState.ui.WorkCircleTest.tapText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.module.h5.ui.WebViewActivity;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    @Test
    public void aPlatformListsItsMessagesAndOneOpensAsAPage() {
        Activity platforms = openFromHome("13800000002", "公众平台");
        await(() -> screen(platforms).contains("Company News"));
        tapText(platforms, "Company News");
        Activity messages = next(platforms);
        await(() -> screen(messages).contains("Holiday notice"));
        tapText(messages, "Holiday notice");
        Activity page = next(messages);
        settle();
        assertTrue(page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.invest_games_webView);
        // The HTML is read from the web view shadow's last loadDataWithBaseURL call, so this check
        // depends on the page being loaded as data with a base URL rather than by a plain URL
        // load.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("The office closes on Friday."));
    }
}
