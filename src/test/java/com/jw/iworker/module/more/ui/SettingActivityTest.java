/*
 * Drives settings, opened from the me tab after logging in, against a local AppServer whose
 * records the tests read back. It covers the about page and its service number, changing the
 * password, the push sound, the picture quality, a newer version offered, downloaded and
 * installed, and feedback with a photo. settings, type and changePassword are package-visible
 * static helpers, so other tests in the package can reach these screens the same way. Effects on
 * the server are checked in server.records, which holds one list of JSON records per collection
 * name.
 */
package com.jw.iworker.module.more.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.R;
import com.jw.iworker.module.groupModule.ui.GroupTest;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.homepage.ui.myselfModule.MySelfFragmentTest;
import com.jw.iworker.module.homepage.ui.myselfModule.SettingActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from the me tab, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context app = IworkerApplication.getContext();
    /**
     * The version test reassigns this when it replaces the default server, so tearDown stops
     * whichever server is in use.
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

    /**
     * Logs in, opens the me tab and taps its settings row; the cast fails if the activity that
     * opens is not SettingActivity.
     */
    static SettingActivity settings() {
        Activity home = MySelfFragmentTest.meTab("13800000001");
        tap(home, R.id.settingrl);
        return (SettingActivity) next(home);
    }

    /**
     * Sets the field's text directly, with no key events, replacing whatever was there.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens change password from settings, types the old and new (twice) and confirms. */
    static Activity changePassword(String old, String typed) {
        SettingActivity settings = settings();
        tap(settings, R.id.iworker_password_layout);
        Activity change = next(settings);
        type(change, R.id.etOripassword, old);
        type(change, R.id.etNewPassword, typed);
        type(change, R.id.etVerifyPassword, typed);
        tap(change, R.id.right_text_tv);
        return change;
    }

    @Test
    public void aboutShowsThisBuildsVersionAndDialsItsServiceNumberAfterAConfirm() {
        SettingActivity settings = settings();
        tap(settings, R.id.aboutLay);
        Activity about = next(settings);
        // The version label is expected as the app name followed directly by Android版1.0.
        assertTrue(screen(about), screen(about).contains(app.getString(R.string.app_name) + "Android版1.0"));
        tap(about, R.id.customer_service_telephone_layout);
        // Dialling waits for the confirm dialog, and the tel intent is started only after it.
        MySelfFragmentTest.confirm();
        assertEquals("tel:400-000-0003", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void changePasswordChecksTheOldOneThenLoginTakesOnlyTheNewOne() {
        // The old password 654321 is wrong, so the server's first user keeps 123456 and the screen
        // stays open.
        Activity change = changePassword("654321", "abcdef1");
        settle();
        assertTrue("a wrong old password changes nothing", !change.isFinishing());
        assertEquals("123456", server.records.get("users").get(0).getString("password"));
        // Only the old field is retyped; the new and repeat fields still hold abcdef1 from the
        // first attempt.
        type(change, R.id.etOripassword, "123456");
        tap(change, R.id.right_text_tv);
        settle();
        assertTrue(change.isFinishing());
        assertEquals(app.getString(R.string.is_modify_password_success), ShadowToast.getTextOfLatestToast());
        // every company's record of the account takes the new one, which login checks
        server.records.get("users").stream().filter(u -> u.getString("account").equals("13800000001"))
                .forEach(u -> assertEquals("abcdef1", u.getString("password")));
    }

    @Test
    public void aNewPasswordTooShortOrNotRepeatedIsNotSent() {
        // abc has 3 characters and is rejected for its length. The 7-character pair below passes
        // that check and is rejected only because the two differ.
        Activity change = changePassword("123456", "abc");
        assertEquals(app.getString(R.string.is_password_length_error), ShadowToast.getTextOfLatestToast());
        type(change, R.id.etVerifyPassword, "abcdefg");
        type(change, R.id.etNewPassword, "abcdefh");
        tap(change, R.id.right_text_tv);
        assertEquals(app.getString(R.string.is_password_not_same), ShadowToast.getTextOfLatestToast());
        settle();
        // Neither attempt reached the server, so the password is unchanged.
        assertEquals("123456", server.records.get("users").get(0).getString("password"));
    }

    @Test
    public void pushSoundIsKeptOnTheServerAndShownAgain() {
        SettingActivity settings = settings();
        tap(settings, R.id.push_set_layout);
        Activity push = next(settings);
        settle();
        tap(push, R.id.push_voice_type_layout);
        // The sound choices sit in a sheet inside the latest dialog's content view, and the test
        // relies on its third child being the dingdong entry.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(2).performClick();
        settle();
        assertEquals("dingdong", server.records.get("push_settings").get(0).getString("sound"));
        // Finishing and reopening push settings shows that the label comes from the server's
        // record, not from the earlier screen.
        push.finish();
        tap(settings, R.id.push_set_layout);
        Activity again = next(settings);
        settle();
        assertTrue(screen(again), screen(again).contains(app.getString(R.string.message_music_the_dingdong)));
    }

    @Test
    public void pictureQualityIsKeptAndShownInSettings() {
        SettingActivity settings = settings();
        tap(settings, R.id.pictureLay);
        // The request intent is peeked before next takes the started activity, because
        // receiveResult needs that intent to route the result.
        android.content.Intent asked = shadowOf(settings).peekNextStartedActivityForResult().intent;
        Activity quality = next(settings);
        tap(quality, R.id.picLowLay);
        assertTrue(quality.isFinishing());
        // The result code and intent that the quality screen set are delivered back by hand, and
        // settings then store the chosen level and show it.
        shadowOf(settings).receiveResult(asked,
                shadowOf(quality).getResultCode(), shadowOf(quality).getResultIntent());
        assertEquals(PictureSetActivity.PIC_LEAVE_L, PreferencesUtils.getPictureType(app));
        assertEquals(PictureSetActivity.PIC_LEAVE_L, ((android.widget.TextView) settings.findViewById(R.id.QualityText)).getText().toString());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedDownloadedAndInstalled() throws Exception {
        // The default server is stopped and replaced by one that serves a copy of AppStart.DATA,
        // with version_code raised from 1 to 2 and a new release note.
        server.stop();
        java.io.File data = java.io.File.createTempFile("app-server", ".json");
        data.deleteOnExit();
        String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(AppStart.DATA)), "UTF-8");
        // The replacements match exact text, so if the data file's formatting changes, nothing is
        // replaced and no offer appears.
        java.nio.file.Files.write(data.toPath(), text.replace("\"version_code\": 1,", "\"version_code\": 2,")
                .replace("First release", "Second release").getBytes("UTF-8"));
        server = AppStart.server(data.getPath());
        // The app is pointed at the new server's URL before the login below.
        PreferencesUtils.setKeyUrlBaseValue(app, server.url());
        // the home page checks once after login, as settings' "check for a new version" does on a tap
        AppStart.home("13800000001");
        android.app.AlertDialog offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("Second release", shadowOf(offer).getMessage().toString());
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.DownloadManager downloads = (android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Accepting the offer enqueues exactly one download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // the download manager writes the APK where it was asked and reports it complete
        android.app.DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        java.io.File apk = new java.io.File(shadowOf(request).getDestination().getPath());
        // One byte is written so that the destination file exists when the download is reported
        // complete.
        java.nio.file.Files.write(apk.toPath(), new byte[]{1});
        shadowOf(request).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        // the package manager reads it as this app, signed as the installed one or by another signer
        PackageManager packages = app.getPackageManager();
        PackageInfo installed = packages.getPackageInfo(app.getPackageName(), 0);
        // The installed package gets signature 0102, and the archive read from the APK then gets
        // 0304 and 0102 in turn.
        installed.signatures = new Signature[]{new Signature("0102")};
        shadowOf(packages).installPackage(installed);
        for (String signer : new String[]{"0304", "0102"}) {
            PackageInfo archive = packages.getPackageInfo(app.getPackageName(), 0);
            archive.signatures = new Signature[]{new Signature(signer)};
            shadowOf(packages).setPackageArchiveInfo(apk.getPath(), archive);
            // The broadcast carries download ID 0, which the test takes to be the ID of the one
            // enqueued request.
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The mismatched signer is tried first, so a null here cannot be an install intent
            // left over from the matching case.
            Intent install = shadowOf((android.app.Application) app).getNextStartedActivity();
            if (signer.equals("0304")) {
                assertEquals("an APK of another signer is not installed", null, install);
            } else {
                // With a matching signer the app starts an install intent for the file, with the
                // APK MIME type.
                assertEquals(Uri.fromFile(apk), install.getData());
                assertEquals("application/vnd.android.package-archive", install.getType());
            }
        }
    }

    @Test
    public void feedbackIsSentWithTheAppsDetailsAndAPhotoAfterAConfirm() throws Exception {
        SettingActivity settings = settings();
        tap(settings, R.id.feedBackLay);
        Activity feedback = next(settings);
        type(feedback, R.id.et_ideaMessage, "The list is slow");
        // PhoneMedia.install and the GroupTest helpers attach one photo to the feedback before it
        // is sent.
        PhoneMedia.install();
        GroupTest.attach(feedback, 0);
        GroupTest.shoot(feedback);
        tap(feedback, R.id.right_text_tv);
        MySelfFragmentTest.confirm();
        // Sending is asynchronous, so the test waits for the screen to finish before reading the
        // server's feedbacks.
        AppStart.await(feedback::isFinishing);
        JSONObject sent = server.records.get("feedbacks").get(0);
        // The app details form the checked prefix and the typed message the suffix; the Android
        // details between them are not checked exactly.
        assertTrue(sent.getString("content"), sent.getString("content").startsWith("#iWorker:1.0##Android:") && sent.getString("content").endsWith("#:The list is slow"));
        assertEquals(1, sent.getJSONArray("pictures").size());
    }
}
