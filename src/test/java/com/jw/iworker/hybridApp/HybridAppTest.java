/*
 * Drives the app's H5 application flow end to end against an AppServer: opening an application
 * from the home page writes its pages under internal storage, loads them in the Cordova web view
 * and lets native plugins answer the page. Each test gets the server AppStart.start returns and
 * hands the same one to AppStart.stop afterwards. The tests read and edit the server's records
 * map, to see what opening an application changed there or to publish a newer version. Plugin
 * answers are captured by overriding CallbackContext.sendPluginResult instead of letting Cordova
 * pass them to JavaScript.
 */
package com.jw.iworker.hybridApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.cordova.plugins.barcodeScanner.BarcodeScannerActivity;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** H5 applications of the applications tab, fetched from the stand-in and opened in Cordova. */
@RunWith(RobolectricTestRunner.class)
public class HybridAppTest {
    /**
     * The records map of this server is the shared state the tests inspect and change between
     * steps.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** What a plugin answers the page (the result Cordova would hand its JavaScript). */
    static PluginResult call(CordovaWebView cordova, String plugin, String action) throws Exception {
        // A one-element array lets the anonymous callback hand the result out, because a captured
        // local must be effectively final.
        PluginResult[] answer = {null};
        // The "[]" argument is an empty JSON array of arguments; the overridden sendPluginResult
        // keeps the result here instead of sending it to the page.
        cordova.getPluginManager().getPlugin(plugin).execute(action, "[]", new CallbackContext("1", cordova) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answer[0] = result;
            }
        });
        // This is null when the plugin answers only after execute returns, so call suits only
        // plugins that answer at once.
        return answer[0];
    }

    @Test
    public void anH5ApplicationIsFetchedUnpackedAndOpenedInCordovaWhosePluginsAnswerThePage() throws Exception {
        // The cast fails the test if the screen opened for the named application is not a
        // HybridAppActivity.
        HybridAppActivity h5 = (HybridAppActivity) AppStart.application(AppStart.home("13800000001"), "巡检");
        // Pages are unpacked into a folder named after the application id, 5, under
        // INTERNAL_STORAGE_WEB_PATH.
        File index = new File(HybridAppConstants.INTERNAL_STORAGE_WEB_PATH + "5/index.html");
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("<h1>巡检</h1>"));
        // Opening the application resets its num field in the server's applications records to 0.
        assertEquals("the red number cleared", 0, server.records.get("applications").stream()
                .filter(a -> "5".equals(a.getString("id"))).findFirst().get().getIntValue("num"));

        // appView is a private field of CordovaActivity, so reflection is the only way to reach
        // the Cordova web view.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        CordovaWebView cordova = (CordovaWebView) field.get(h5);
        String url = shadowOf((WebView) cordova.getView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/hybridApp/5/index.html"));
        // the web view starts the first page, then finishes loading it
        WebView web = (WebView) cordova.getView();
        // The shadow web view fires no page events by itself, so the test calls the client's
        // callbacks directly, started first and then finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // Idling the main looper runs the UI work posted by onPageStarted before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.screen(h5), AppStart.screen(h5).contains("拼命加载中..."));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(AppStart.screen(h5), AppStart.screen(h5).contains("拼命加载中..."));
        // The message is a JSON object whose access_token must be one the server issued.
        PluginResult token = call(cordova, "AuthorizationManager", "getToken");
        assertEquals(PluginResult.Status.OK.ordinal(), token.getStatus());
        assertTrue(server.knows(new JSONObject(token.getMessage()).getString("access_token")));
        // the barcode plugin opens the app's scan screen and hands the page what it read
        PluginResult[] scanned = {null};
        // The scan answers later, after another activity returns, so it cannot go through call.
        cordova.getPluginManager().getPlugin("BarcodeScanner").execute("scan", "[]", new CallbackContext("2", cordova) {
            @Override
            public void sendPluginResult(PluginResult result) {
                scanned[0] = result;
            }
        });
        Intent scan = shadowOf(h5).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), h5.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
        // Delivering the scanner's result to h5 is what makes the plugin answer, with text taken
        // from SCAN_RESULT and cancelled false for RESULT_OK.
        shadowOf(h5).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN-2041").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        JSONObject read = new JSONObject(scanned[0].getMessage());
        assertEquals("SN-2041", read.getString("text"));
        assertFalse(read.getBoolean("cancelled"));
        call(cordova, "PagePlugin", "finish");
        assertTrue(h5.isFinishing());
    }

    @Test
    public void anUnpackedVersionOpensAgainWithoutBeingFetched() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        AppStart.application(home, "巡检").finish();
        File index = new File(HybridAppConstants.INTERNAL_STORAGE_WEB_PATH + "5/index.html");
        // Overwriting index.html with a marker proves the second open neither fetches nor unpacks
        // again, since either would replace it.
        Files.write(index.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        AppStart.application(home, "巡检").finish();
        assertEquals("kept", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        // started by its id, braces and all, it opens the same pages
        HybridAppManager.startApp("{5}");
        // The start is read from the application's shadow, because startApp is not given an
        // activity.
        Intent byId = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(HybridAppActivity.class.getName(), byId.getComponent().getClassName());
        assertTrue(byId.getStringExtra(HybridAppConstants.HYBIRD_PATH).endsWith("/hybridApp/5/index.html"));
    }

    @Test
    public void aNewerVersionOnTheStandInReplacesTheUnpackedOne() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        AppStart.application(home, "巡检").finish();
        // Raising app_version and changing the page on the server record makes a newer version for
        // the next reload.
        com.alibaba.fastjson.JSONObject app = server.records.get("applications").stream().filter(a -> "5".equals(a.getString("id"))).findFirst().get();
        app.put("app_version", "1.1");
        app.getJSONObject("pages").put("index.html", "<h1>巡检 1.1</h1>");
        // back to the applications tab from another, which reloads the applications
        AppStart.tap(home, R.id.my_self_tv);
        AppStart.application(home, "巡检").finish();
        File index = new File(HybridAppConstants.INTERNAL_STORAGE_WEB_PATH + "5/index.html");
        // The new page content replaced the file, so a higher version triggers a fresh fetch and
        // unpack.
        assertEquals("<h1>巡检 1.1</h1>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
    }
}
