/*
 * Tests the me tab of the home page against the test server. It covers the work bench counters,
 * logging out, an expired session, switching company, editing the profile and its picture, company
 * management, help and sharing. Tests seed or read server.records, the server's lists of JSON
 * records by name, and then drive the screens with AppStart's tap, next, settle and screen. The
 * static helpers are shared steps. meTab opens the tab, confirm presses a dialog's positive
 * button, and tapRow clicks the row showing a text. backTo replays pause and resume, and share
 * picks an entry of the share list.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import android.view.View;
import android.widget.ScrollView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.groupModule.ui.GroupTest;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.task.ui.TaskJobsTest;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The me tab: its counters and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {
    private final Context app = IworkerApplication.getContext();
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
     * The settle after the tab tap lets the tab's loading finish before the caller reads the
     * screen.
     */
    public static HomePageActivity meTab(String account) {
        HomePageActivity home = AppStart.home(account);
        tap(home, R.id.my_self_tv);
        settle();
        return home;
    }

    /** Taps the positive button of the dialog showing. */
    public static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Settling runs whatever work the button started before the caller goes on.
        settle();
    }

    @Test
    public void workBenchCountsTheUsersTasksApprovalsAndFlowsOnTheServer() {
        // Seconds, not milliseconds, because the seeded end_date values are built from it. For
        // example, now + 86400 is one day ahead and now − 86400 is one day past.
        long now = System.currentTimeMillis() / 1000;
        // The list is created if the seed data has no statuses yet.
        List<JSONObject> statuses = server.records.computeIfAbsent("statuses", k -> new CopyOnWriteArrayList<>());
        String task = "{\"type\":\"task\",\"state\":0,\"user_ids\":[%d],\"end_date\":%d}";
        // User 101 gets one task due tomorrow and two due yesterday. The expected counts are 1
        // unfinished and 2 overdue, so the task of user 102 adds to neither.
        statuses.add(JSON.parseObject(String.format(task, 101, now + 86400)));
        statuses.add(JSON.parseObject(String.format(task, 101, now - 86400)));
        statuses.add(JSON.parseObject(String.format(task, 101, now - 86400)));
        statuses.add(JSON.parseObject(String.format(task, 102, now - 86400)));
        // This flow names 101 among its auditors. The test expects a count of 1 on the approvals
        // counter and 0 on the workflows counter.
        statuses.add(JSON.parseObject("{\"type\":\"flow\",\"auditor_ids\":[101,103]}"));
        HomePageActivity home = meTab("13800000001");
        // the user scrolls down to the work bench
        View bench = home.findViewById(R.id.workbench_item_gv);
        ((ScrollView) home.findViewById(R.id.scrollview)).scrollTo(0, bench.getTop());
        String me = screen(home);
        assertTrue(me, me.contains("超期任务 | 2"));
        assertTrue(me, me.contains("未完成任务 | 1"));
        assertTrue(me, me.contains("待处理审批 | 1"));
        assertTrue(me, me.contains("待处理工作流 | 0"));
    }

    @Test
    public void exitEndsTheSessionClearsTheStoreAndOpensLogin() {
        HomePageActivity home = meTab("13800000001");
        String token = PreferencesUtils.getToken(app);
        assertTrue(server.knows(token));
        tap(home, R.id.exittv);
        confirm();
        Activity login = next(home);
        assertTrue(login instanceof LoginActivity);
        // The session may end only after login has opened, so the test waits for the server to
        // forget the token.
        await(() -> !server.knows(token));
        assertFalse("the server ended the session", server.knows(token));
        // Logging out also clears the local store, leaving a null token and a user ID of 0.
        assertEquals(null, PreferencesUtils.getToken(app));
        assertEquals(0, PreferencesUtils.getUserID(app));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsTheUserOutOnConfirm() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        // This makes the system report HomePageActivity as the top of the running task.
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HomePageActivity.class);
        shadowOf(manager).setTasks(List.of(top));
        // the server restarts on its port and so forgets every session
        int port = URI.create(server.url()).getPort();
        server.stop();
        // The new server is built from the same seed file on the same port. The app's stored
        // address still reaches it, but it knows none of the old tokens.
        server = new AppServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get(AppStart.DATA)))), port, 0);
        // Reopening the me tab sends requests with the old token. The expired-session dialog then
        // appears later, so the test waits for it.
        tap(home, R.id.my_self_tv);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen(home), screen(home).contains("登录已失效，请重新登录"));
        // Confirming is expected to lead to login and clear the stored token.
        confirm();
        assertTrue(next(home) instanceof LoginActivity);
        assertEquals(null, PreferencesUtils.getToken(app));
    }

    /** Taps the first row of a list screen that shows the text. */
    static void tapRow(View root, String text) {
        // The search is depth-first. At the first TextView whose text equals the given one, it
        // climbs to the nearest ancestor with a click listener, since that row, not the text,
        // handles taps.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View row = root;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The exception unwinds the whole recursion at once, so only the first matching row is
            // tapped.
            throw new IllegalStateException("tapped");
        }
        // Children are searched in order, so a match higher on the screen wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapRow(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Reaching the AssertionError means no row matched, and it lists the screen's text to show
     * what was there.
     */
    public static void tapRow(Activity activity, String text) {
        try {
            tapRow(activity.getWindow().getDecorView(), text);
            throw new AssertionError("no row " + text + " in " + screen(activity));
        } catch (IllegalStateException tapped) {
            // After a tap, idling the main looper runs whatever the click posted.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void myCompaniesListsTheAccountsCompaniesAndSwitchesHomeToTheOther() {
        HomePageActivity home = meTab("13800000001");
        tap(home, R.id.my_company);
        Activity list = next(home);
        settle();
        // The list is expected to show the current-company heading and then both of the account's
        // companies in this order.
        assertTrue(screen(list), screen(list).contains("当前公司 | Sample Trading Co. | Second Works Ltd."));
        tapRow(list, "Second Works Ltd.");
        // Switching asks for confirmation, and only after it does the list start the home page.
        confirm();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        // the home page is single-task: the one running takes the intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, back);
        settle();
        // In the second company the same account is user 201, which the stored user ID switches
        // to.
        assertEquals(201, PreferencesUtils.getUserID(app));
        tap(home, R.id.my_self_tv);
        settle();
        assertTrue(screen(home), screen(home).contains("Second Works Ltd."));
        // The company management row is absent because the user is not an admin in the second
        // company.
        assertFalse("only a company admin manages the company", screen(home).contains("公司管理"));
        tap(home, R.id.application_tv);
        settle();
        // The applications and contacts of the first company are expected to be gone after the
        // switch.
        assertFalse(screen(home), screen(home).contains("Orders"));
        tap(home, R.id.address_list_tv);
        settle();
        assertFalse("Li Si is no member there: " + screen(home), screen(home).contains("Li Si"));
    }

    /** Back on the screen from one it opened: it pauses, then resumes. */
    public static void backTo(Activity activity) {
        // Pausing and resuming replays the lifecycle of coming back from another screen, so
        // onResume's refresh runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    @Test
    public void aGalleryPictureBecomesTheProfilePicture() throws Exception {
        // The storage is marked mounted so the app treats external storage as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×30 JPEG makes the file a real, decodable picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The media provider then lists this file as the one picture, with row id 1.
        PhoneMedia.install(picture.getPath());
        HomePageActivity home = meTab("13800000001");
        tap(home, R.id.myusername);
        Activity edit = next(home);
        tap(edit, R.id.change_user_image_btn);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The item at index 1 of the picture menu is selected, which the test takes to open the
        // gallery.
        menu.onItemSelected(menu, new View(edit), 1, "", false);
        Activity gallery = next(edit);
        GridView grid = gallery.findViewById(R.id.gridView);
        // The grid fills asynchronously, so the test waits until it has the one picture.
        await(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // The right-hand title text confirms the pick, and TaskJobsTest.back then returns from the
        // gallery to the edit screen.
        tap(gallery, R.id.right_text_tv);
        TaskJobsTest.back(edit, gallery);
        tap(edit, R.id.right_text_tv);
        settle();
        String url = server.records.get("users").get(0).getString("profile_image_url");
        // String.valueOf turns a missing URL into "null", so the assertion fails with its message
        // instead of throwing.
        assertTrue("the picture is kept: " + url, String.valueOf(url).endsWith("/me.jpg"));
        assertTrue("the picture is served back", new URL(url).openStream().readAllBytes().length > 0);
    }

    @Test
    public void editedProfileReachesTheServerTheMeTabAndTheContacts() throws Exception {
        HomePageActivity home = meTab("13800000001");
        tap(home, R.id.myusername);
        Activity edit = next(home);
        GroupTest.photo(edit, R.id.change_user_image_btn);
        ((EditText) edit.findViewById(R.id.et_username)).setText("Zhang Sanfeng");
        ((EditText) edit.findViewById(R.id.edit_user_position_edittext)).setText("Director");
        ((EditText) edit.findViewById(R.id.edit_user_phone_edittext)).setText("13800000011");
        tap(edit, R.id.right_text_tv);
        settle();
        // The edit screen finishes only when the save is accepted.
        assertTrue(edit.isFinishing());
        JSONObject me = server.records.get("users").get(0);
        assertEquals("Zhang Sanfeng", me.getString("name"));
        assertEquals("13800000011", me.getString("phone"));
        assertTrue("the shot is served back", new URL(me.getString("profile_image_url")).openStream().readAllBytes().length > 0);
        // The me tab shows the new name only after the resume refresh.
        backTo(home);
        assertTrue(screen(home), screen(home).contains("Zhang Sanfeng"));
        // the me tab loads its picture from the stored user
        assertEquals(me.getString("profile_image_url"), DbHandler.findById(MyUser.class, 101L).getProfile_image_url());
        tap(home, R.id.address_list_tv);
        settle();
        ((EditText) home.findViewById(R.id.search_et)).setText("zhang");
        settle();
        assertTrue(screen(home), screen(home).contains("Zhang Sanfeng"));
    }

    @Test
    public void aProfileWithoutANameIsRefusedAndKeptAsItWas() {
        HomePageActivity home = meTab("13800000001");
        tap(home, R.id.circleImageView);
        Activity edit = next(home);
        ((EditText) edit.findViewById(R.id.et_username)).setText(" ");
        tap(edit, R.id.right_text_tv);
        settle();
        // A refused save leaves the edit screen open and the server's record unchanged.
        assertFalse("the server refuses an empty name", edit.isFinishing());
        assertEquals("Zhang San", server.records.get("users").get(0).getString("name"));
    }

    @Test
    public void companyManagementCountsUsersByStateAndInvitesOneNotYetActiveAgain() {
        // Zhou Qi has state 0 and Wu Ba has state −1. With the four active users the expected
        // counts are 1 disabled, 1 pending and 4 verified, for 6 colleagues in all.
        server.records.get("users").add(JSON.parseObject("{\"id\":104,\"account\":\"13800000004\",\"password\":\"123456\",\"name\":\"Zhou Qi\",\"company_id\":1,\"org_id\":12,\"state\":0}"));
        server.records.get("users").add(JSON.parseObject("{\"id\":105,\"account\":\"13800000005\",\"password\":\"123456\",\"name\":\"Wu Ba\",\"company_id\":1,\"org_id\":12,\"state\":-1}"));
        HomePageActivity home = meTab("13800000001");
        tap(home, R.id.companymanagementrl);
        Activity management = next(home);
        settle();
        // the three seeded members and the outside contact are active
        assertTrue(screen(management), screen(management).contains("已停用 | 1人 | 待审核 | 1人 | 已审核 | 4人 | 6位同事"));
        tap(management, R.id.unverify_user_layout);
        Activity waiting = next(management);
        ListView users = waiting.findViewById(R.id.users);
        assertTrue(screen(waiting), screen(waiting).contains("Zhou Qi"));
        // Zhou Qi's row is selected before the title text sends the invite.
        users.performItemClick(users.getChildAt(0), 0, users.getAdapter().getItemId(0));
        tap(waiting, R.id.right_text_tv);
        settle();
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // The server records each invite, and the first one should carry Zhou Qi's account.
        assertEquals("13800000004", server.records.get("invites").get(0).getString("account"));
    }

    /** Picks an item of the share row's list. */
    private static Intent share(HomePageActivity home, int which) {
        // The share row opens a list dialog, and which is the index of the entry picked. The
        // return value is the next started intent, or null when the pick started nothing.
        tap(home, R.id.sharetoparentrl);
        MaterialDialog list = (MaterialDialog) ShadowDialog.getLatestDialog();
        list.onItemSelected(list, new View(home), which, "", false);
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void withTheFlagAt0TheHelpOpensInItsWebViewAndTheShareRowRecommendsByWeChatOrSms() {
        IworkerApplication.mShenhuaFlag = 0;
        HomePageActivity home = meTab("13800000001");
        tap(home, R.id.helperdocumentrl);
        Activity help = next(home);
        assertEquals("https://www.app.example/helpmanual/help_catalogue_wap",
                shadowOf(AppStart.find(help.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
        // When the share target's package is not installed, index 0 starts nothing and shows the
        // install prompt instead.
        assertEquals("no WeChat on the phone", null, share(home, 0));
        assertEquals(app.getString(R.string.is_please_install_wx_app), ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package with that name makes the package manager report it as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Intent timeline = share(home, 1);
        assertEquals("com.tencent.mm", timeline.getPackage());
        // Index 1 is expected to send to the target package with the scene extra set to 1.
        assertEquals(1, timeline.getIntExtra("scene", -1));
        assertTrue(timeline.getStringExtra(Intent.EXTRA_TEXT).endsWith("www.app.example"));
        Intent sms = share(home, 2);
        // Index 2 opens an SMS compose intent whose body holds the site address.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("www.app.example"));
    }
}
