/*
 * Exercises group screens reached through the applications tab, against the in-process AppServer.
 * Most tests create a group on the server with group, sending as account 101, then open it as some
 * account with detail, which walks the list into GroupDetailActivity and moves its pager to the
 * details tab; stored reads the server's copy to check what an action changed. The public static
 * helpers open, photo, shoot, attach, pick and confirm drive shared form, camera, menu, list and
 * dialog steps, and each waits or settles so that the next step finds its screen. setUp and
 * tearDown start and stop one server for each test.
 */
package com.jw.iworker.module.groupModule.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.row;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static com.jw.iworker.module.dynamicState.ui.WorkCircleTest.tapText;
import static com.jw.iworker.module.task.ui.TaskJobsTest.back;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.TakePhotoUtil;
import com.jw.iworker.widget.ContentRelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Groups from the applications tab's group application: a tall screen, so that a list's rows all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class GroupTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server supplies records and send to the tests and goes back to
        // AppStart.stop in tearDown.
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** Opens the applications tab's application with this title. */

    public static Activity open(HomePageActivity home, String app) {
        // The list is read only after the tab is shown and settled, and await waits until a row
        // with the title exists before clicking it.
        tap(home, R.id.application_tv);
        settle();
        RecyclerView apps = home.findViewById(R.id.application_fragment_rv);
        await(() -> row(apps, app) != null);
        row(apps, app).performClick();
        // next(home) returns the activity the click started, which is then settled before it is
        // returned.
        Activity screen = next(home);
        settle();
        return screen;
    }

    /** Writes a row's text in the editor it opens and hands the editor's answer back. */
    private static void edit(Activity form, int rowId, String text) {
        // The row opens an editor; right_text_tv confirms it and back carries the editor's answer
        // into the form.
        tap(form, rowId);
        Activity editor = next(form);
        ((EditText) editor.findViewById(R.id.formation_content_et)).setText(text);
        tap(editor, R.id.right_text_tv);
        back(form, editor);
    }

    /** Takes a photo with the camera the form starts: the camera writes it where the app asked. */
    public static void photo(Activity form, int rowId) throws Exception {
        PhoneMedia.install();
        tap(form, rowId);
        // The row's tap opens a menu dialog; index 0 is its camera entry, as in attach.
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        menu.onItemSelected(menu, new View(form), 0, "拍照", false);
        shoot(form);
    }

    /** The camera the form has just started writes its picture where the app asked (TakePhotoUtil's path) and answers OK. */
    public static void shoot(Activity form) throws Exception {
        Intent camera = shadowOf(form).getNextStartedActivity();
        // The picture, a 40 by 30 JPEG at quality 90, must exist at TakePhotoUtil's path before
        // RESULT_OK arrives, because the result carries no data.
        try (FileOutputStream out = new FileOutputStream(TakePhotoUtil.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The form's attachment row (R.id.loadfile), then an entry of its menu (0 camera, 1 gallery, 2 a file). */
    public static void attach(Activity form, int which) {
        // AppStart.find locates the clickable ContentRelativeLayout inside the loadfile row.
        AppStart.find(form.findViewById(R.id.loadfile), ContentRelativeLayout.class).performClick();
        settle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The index selects the entry, and the text passed with it is empty.
        menu.onItemSelected(menu, new View(form), which, "", false);
    }

    /** A group made by another client of the account, with the members. */
    private long group(String account, String name, String members) throws Exception {
        // Map.of gives an immutable map, so the members are added to a mutable copy; members is a
        // JSON array of user ids such as "[102,103]".
        Map<String, String> form = new HashMap<>(Map.of("name", name, "description", "Weekly sync"));
        form.put("members", members);
        // The id comes from the server's reply to CREATE_GROUP.
        return ((JSONObject) server.send(account, "CREATE_GROUP", form)).getLongValue("id");
    }

    private JSONObject stored(long id) {
        // Returns null once the group is no longer in the server's records, which is how
        // dissolving is checked.
        return server.records.get("groups").stream().filter(g -> g.getLongValue("id") == id).findFirst().orElse(null);
    }

    /** Opens the group's row of the list. */
    private GroupDetailActivity detail(String account, String name) {
        // Logs in as the account and opens the list on every call.
        Activity list = open(AppStart.home(account), "群组");
        await(() -> screen(list).contains(name));
        tapText(list, name);
        GroupDetailActivity detail = (GroupDetailActivity) next(list);
        settle();
        // The details tab is selected explicitly, so every test starts on the same page.
        tab(detail, "群组详情");
        return detail;
    }

    /** Taps a tab and lets the pager scroll to its page. */
    private static void tab(Activity detail, String title) {
        tapText(detail, title);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        // computeScroll advances the pager's scroller; the page is at rest when scrollX equals
        // currentItem times width, so item 2 at a width of 480 waits for 960.
        await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
        settle();
    }

    /** Taps the row of a list showing the text. */
    public static void pick(Activity screen, int listId, String text) {
        ListView list = screen.findViewById(listId);
        await(() -> row(list, text) != null);
        View item = row(list, text);
        // performItemClick needs the row's position, taken from the list itself.
        list.performItemClick(item, list.getPositionForView(item), 0);
    }

    public static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    @Test
    public void aGroupCreatedWithLogoNameAndMembersListsForItsMembers() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        Activity list = open(home, "群组");
        tap(list, R.id.right_iv);
        Activity create = next(list);
        // The toast count is taken before the tap so that the wait passes only on a new toast.
        int toasts = ShadowToast.shownToastCount();
        tap(create, R.id.right_text_tv);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("a group needs a name", "请输入群组名称", ShadowToast.getTextOfLatestToast());
        // The refused save sends nothing and leaves the form open.
        assertTrue(server.records.get("groups").isEmpty() && !create.isFinishing());
        photo(create, R.id.titleImage_ll);
        edit(create, R.id.groupName_crl, "Release team");
        edit(create, R.id.groupDescription_crl, "Ships the app");
        tap(create, R.id.groupMember_crl);
        Intent picker = shadowOf(create).getNextStartedActivity();
        Map<Long, String> names = new HashMap<>(Map.of(102L, "Li Si"));
        // The picker's answer: a list of the chosen ids and a HashMap from id to name, which is
        // cast so that it goes in as a Serializable extra.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("extra.param.obj.key", new ArrayList<>(List.of(102L))).putExtra("extra.param.obj1.key", (HashMap<Long, String>) names));
        assertTrue(screen(create), screen(create).contains("Li Si"));
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        JSONObject group = server.records.get("groups").get(0);
        assertEquals("Ships the app", group.getString("description"));
        // The creator, 101, is stored first, followed by the picked member 102.
        assertEquals(List.of(101L, 102L), group.getJSONArray("user_ids").toJavaList(Long.class));
        // Reads the logo back from the URL the server stored, so the photo was uploaded and not
        // only shown.
        byte[] logo = new URL(group.getString("profile_image_url")).openStream().readAllBytes();
        assertTrue("the uploaded logo is served back", logo.length > 0);

        Activity again = open(home, "群组");
        await(() -> screen(again).contains("Release team"));
        assertTrue(screen(again), screen(again).contains("Release team"));
    }

    @Test
    public void theDetailTabsShowTheGroupItsMembersAndThePostsSentToIt() throws Exception {
        long id = group("13800000001", "Ops", "[102,103]");
        // The post is made on the server, so it reaches the app only through the group's posts
        // tab.
        server.send("13800000001", "CREATE_MESSAGE_GROUP", Map.of("status", "Deploy at noon", "group_id", String.valueOf(id)));
        GroupDetailActivity detail = detail("13800000002", "Ops");
        String shown = screen(detail);
        assertTrue(shown, shown.contains("Weekly sync") && shown.contains("Zhang San") && shown.contains("离开群组"));
        // As the assertion says, a member who is not the admin sees the leave entry but not the
        // dissolve entry.
        assertFalse("a member who is not the admin only leaves", shown.contains("解散群组"));
        tab(detail, "群组成员");
        assertTrue(screen(detail), screen(detail).contains("Li Si") && screen(detail).contains("Wang Wu"));
        tab(detail, "群组动态");
        await(() -> screen(detail).contains("Deploy at noon"));
        assertTrue(screen(detail), screen(detail).contains("Deploy at noon"));
    }

    @Test
    public void aGroupDissolvedWhileItsListShowsOpensWithNoLoadingDialogLeft() throws Exception {
        long id = group("13800000001", "Ops", "[102]");
        Activity list = open(AppStart.home("13800000002"), "群组");
        await(() -> screen(list).contains("Ops"));
        // The group is deleted on the server while the list still shows it, so the tap opens a
        // group that no longer exists.
        server.send("13800000001", "DELETE_GROUP", Map.of("group_id", String.valueOf(id), "password", "123456"));
        tapText(list, "Ops");
        Activity detail = next(list);
        settle();
        // Only the loading dialog's state is checked; screen(detail) serves as the failure
        // message.
        assertFalse(screen(detail), ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUserPickerOffersTheUsersGroups() throws Exception {
        group("13800000001", "Ops", "[102]");
        HomePageActivity home = AppStart.home("13800000002");
        tapText(home, "私信");
        Activity chats = next(home);
        tap(chats, R.id.right_iv);
        Activity users = next(chats);
        tap(users, R.id.task_select_group_layout);
        Activity groups = next(users);
        // The group is picked from the list and confirmed with right_text_tv, which must end the
        // picker with RESULT_OK.
        pick(groups, R.id.seelect_department_lv, "Ops");
        tap(groups, R.id.right_text_tv);
        await(groups::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
    }

    @Test
    public void theAdminEditsTheGroup() throws Exception {
        long id = group("13800000001", "Ops", "[102]");
        GroupDetailActivity detail = detail("13800000001", "Ops");
        tapText(detail, "编辑群组");
        Activity edit = next(detail);
        edit(edit, R.id.groupName_crl, "Operations");
        tap(edit, R.id.right_text_tv);
        back(detail, edit);
        // The server's copy carries the new name, and the detail screen shows it after returning.
        assertEquals("Operations", stored(id).getString("name"));
        assertTrue(screen(detail), screen(detail).contains("Operations"));
    }

    @Test
    public void theAdminDissolvesTheGroupOnlyWithTheRightPassword() throws Exception {
        long id = group("13800000001", "Ops", "[102]");
        GroupDetailActivity detail = detail("13800000001", "Ops");
        // The wrong password is tried first; it must leave both the server's group and the detail
        // screen in place.
        for (String password : new String[]{"654321", "123456"}) {
            tapText(detail, "解散群组");
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getInputEditText().setText(password);
            confirm();
            if (password.equals("654321")) {
                assertTrue("a wrong password dissolves nothing: " + screen(detail), stored(id) != null && !detail.isFinishing());
            }
        }
        // After the right password the screen closes and stored finds no group.
        await(detail::isFinishing);
        assertEquals(null, stored(id));
    }

    @Test
    public void theAdminHandsTheGroupToAMemberAndThenOnlyLeaves() throws Exception {
        long id = group("13800000001", "Ops", "[102]");
        GroupDetailActivity detail = detail("13800000001", "Ops");
        tapText(detail, "移交群组");
        Activity picker = next(detail);
        settle();
        pick(picker, R.id.select_user_gridview, "Li Si");
        // Returning from the picker opens a confirmation dialog, which confirm accepts.
        back(detail, picker);
        confirm();
        // The only admin left is 102, so account 101 now sees the leave entry but not the dissolve
        // entry.
        assertEquals(List.of(102L), stored(id).getJSONArray("admin_ids").toJavaList(Long.class));
        assertTrue(screen(detail), screen(detail).contains("离开群组") && !screen(detail).contains("解散群组"));
    }

    @Test
    public void aMemberLeavesTheGroup() throws Exception {
        long id = group("13800000001", "Ops", "[102]");
        GroupDetailActivity detail = detail("13800000002", "Ops");
        tapText(detail, "离开群组");
        confirm();
        await(detail::isFinishing);
        // Only the creator, 101, remains among the members.
        assertArrayEquals(new Long[]{101L}, stored(id).getJSONArray("user_ids").toJavaList(Long.class).toArray());
    }
}
