/*
 * Drives the app's task-flow screens end to end under Robolectric against an in-process server,
 * then checks both what the screens show and the JSON records that server keeps. Each test gets a
 * fresh server from setUp, signs in through the home page, reaches the pending task-flow list from
 * the me tab, and from there creates, opens and acts on flows. Tree-walking helpers (view, row,
 * clickable, shown, seen) search the window's views, while action, assign, confirm and back play
 * the taps on the action bar, user pickers, dialogs and results of screens started for a result.
 * Flows are read back through flows(), which filters the server's status records; tests keep that
 * object and assert on it after later actions, so they rely on the server changing the same record
 * in place.
 */
package com.jw.iworker.module.taskFlow.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.TaskFlowNodeModelHelper;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.module.groupModule.ui.GroupTest;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.location.ui.LocationTest;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

/** Task flows: pick a template and create one, the lists, the detail, the node actions, transfer. */
@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest {
    /**
     * The server for the current test, created per test so no records carry over from one test to
     * the next.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // AppStart.start gives a running server whose records map the helpers read; it has to
        // exist before any home() call, since the app talks to it.
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so the next test's server starts empty.
        AppStart.stop(server);
    }

    @Test
    public void createFromATemplateRefusesAnEmptyRequiredFieldThenSendsFieldsAndAssignees() {
        // The default template's create screen, reached from the pending list of the first
        // account's home page.
        Activity create = createScreen(pendingList(AppStart.home("13800000001")));
        // Sending with the required first field still empty must be refused: the toast names the
        // field and no flow record exists afterwards.
        tap(create, R.id.right_text_tv);
        assertEquals("Item为必录项", ShadowToast.getTextOfLatestToast());
        assertTrue(flows().isEmpty());
        // Types the first field and answers the first node's user picker with user 102.
        fill(create, "Printer paper", 102L, "Li Si");
        tap(create, R.id.right_text_tv);
        settle();
        assertEquals(create.getString(R.string.is_create_success), ShadowToast.getTextOfLatestToast());
        // The flow record the server stored; its name comes from the template chosen in
        // createScreen.
        JSONObject flow = flows().get(0);
        assertEquals("Purchase request", flow.getString("name"));
        assertEquals("Printer paper", flow.getJSONArray("fields").getJSONObject(0).getString("value"));
        // The picked user of the first node is the flow's only current assignee.
        assertEquals(List.of(102L), flow.getJSONArray("user_ids").toJavaList(Long.class));
    }

    @Test
    public void aNodeAskingForACheckInAsksForNoAttachment() {
        // One node with a check-in flag and no attachment flag; both parsers must leave
        // require_attach at 0 instead of taking it from the check-in flag.
        String nodes = "[{\"level\": 1, \"require_attend\": 1}]";
        // The same JSON runs through the detail parser and the create-flow parser, and each
        // result's first node is checked the same way.
        for (TaskFlowNodeModel node : List.of(TaskFlowNodeModelHelper.nodeListWithDetailDictionary(nodes).get(0),
                TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(nodes).get(0))) {
            assertEquals(1, node.getRequire_attend());
            assertEquals(0, node.getRequire_attach());
        }
    }

    @Test
    public void theNodesUserPickerInSingleUserModeReturnsTheTappedUser() {
        Activity create = createScreen(pendingList(AppStart.home("13800000001")));
        // Node rows carry their level as an Integer tag, so level 1's row is found by tag rather
        // than by text.
        ViewGroup nodes = create.findViewById(R.id.setting_taskFlow_node_layout);
        view(nodes, v -> Integer.valueOf(1).equals(v.getTag())).performClick();
        // The picker started by the node row is opened with "type" set to true, the single-user
        // mode this test covers.
        Activity picker = AppStart.open(shadowOf(create).getNextStartedActivity().putExtra("type", true));
        android.widget.ListView users = picker.findViewById(R.id.recyclerview);
        // The user list fills in the background, so the row is awaited before it is read.
        AppStart.await(() -> AppStart.row(users, "Li Si") != null);
        View user = AppStart.row(users, "Li Si");
        // A single tap must both pick the user and close the picker, with no confirm button
        // involved.
        users.performItemClick(user, users.getPositionForView(user), 0);
        assertTrue(picker.isFinishing());
        // The result holds the picked users under key 2, as a map from user id to name; picked()
        // builds its answers with the same shape.
        assertEquals(java.util.Map.of(102L, "Li Si"), ((java.util.Map<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("extra.param.obj.key")).get(2));
    }

    @Test
    public void theAssigneeFindsTheNewFlowInThePendingList() {
        HomePageActivity home = AppStart.home("13800000001");
        Activity list = pendingList(home);
        // Before any flow exists the pending list must not show the item; the screen text serves
        // as the failure message.
        assertTrue(screen(list), !screen(list).contains("Printer paper"));
        created(list);
        // A fresh list is opened after creation, since the first one was loaded before the flow
        // existed.
        Activity pending = pendingList(home);
        assertTrue(screen(pending), screen(pending).contains("Printer paper"));
        // The pending row also names the node the flow waits at.
        assertTrue(screen(pending), screen(pending).contains("Review"));
    }

    @Test
    public void theDetailShowsTheFormTheNodesAndTheComments() {
        HomePageActivity home = AppStart.home("13800000001");
        created(pendingList(home));
        Activity detail = detail(pendingList(home));
        // The form renders a field as name and value, which shown() joins with its " | "
        // separator, so this checks the pair side by side.
        assertTrue(shown(detail), seen(detail, "Item | Printer paper"));
        // Tapping the node title expands the node list so the later node appears next to the
        // first.
        tap(detail, R.id.node_title);
        seen(detail, "Pay");
        assertTrue(shown(detail), shown(detail).contains("Review") && shown(detail).contains("Pay"));
        // Replying opens the comment editor; its first EditText in tree order takes the text.
        action(detail, ActionIds.REPLY);
        Activity comment = next(detail);
        ((EditText) view(comment, v -> v instanceof EditText)).setText("Ordered from the usual shop");
        tap(comment, R.id.right_text_tv);
        settle();
        // The editor's result goes back to the detail, which then reloads its comments.
        back(detail, comment);
        // Exactly one comment record reaches the server.
        assertEquals(1, server.records.get("comments").size());
        android.widget.ListView comments = detail.findViewById(R.id.list_comment);
        AppStart.await(() -> comments.getAdapter().getCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            // The predicate ends with "&& false" so it never matches; view() therefore walks every
            // view of each row, and the side effect collects all their texts in order.
            view(comments.getAdapter().getView(i, null, comments), v -> v instanceof TextView && texts.add(((TextView) v).getText().toString()) && false);
        }
        // the comment under the node it was made at
        assertTrue(texts.toString(), texts.indexOf("Review") < texts.indexOf("Ordered from the usual shop") && texts.indexOf("Review") >= 0);
    }

    @Test
    public void acceptThenFinishTheNodeWithItsRequiredFieldMovesTheFlowToTheNextNode() {
        HomePageActivity home = AppStart.home("13800000001");
        created(pendingList(home));
        Activity detail = detail(pendingList(home));
        // Accepting is the assignee's first step; the node's first assign entry must switch to
        // "accept".
        action(detail, ActionIds.ACCEPT);
        settle();
        JSONObject flow = flows().get(0);
        assertEquals("accept", flow.getJSONArray("nodes").getJSONObject(0).getJSONArray("assigns").getJSONObject(0).getString("status"));
        // The bar is rebuilt only after the accepted state comes back, so FINISH is awaited before
        // it is tapped.
        AppStart.await(() -> view(detail, v -> v.getId() == ActionIds.FINISH) != null);
        action(detail, ActionIds.FINISH);
        settle();
        Activity finish = next(detail);
        settle();
        // Finishing with the node's required note empty is refused, and the flow stays at level 1.
        tap(finish, R.id.right_text_tv);
        assertEquals("Review note为必录项", ShadowToast.getTextOfLatestToast());
        assertEquals(1, flow.getIntValue("current_level"));
        ((EditText) view(finish.findViewById(R.id.setting_taskFlow_model_layout), v -> v instanceof EditText)).setText("Cheapest offer");
        // With the note typed, finishing moves the flow from level 1 to level 2.
        tap(finish, R.id.right_text_tv);
        settle();
        assertEquals(2, flow.getIntValue("current_level"));
        // The note is stored in the flow's fields array at index 4, the fifth entry, so a node's
        // own fields live in the same list as the template's form.
        assertEquals("Cheapest offer", flow.getJSONArray("fields").getJSONObject(4).getString("value"));
        // The next node's assignee, user 101, is now the only current assignee.
        assertEquals(List.of(101L), flow.getJSONArray("user_ids").toJavaList(Long.class));
        back(detail, finish);
        // Back on the detail, the reloaded form shows the note.
        assertTrue(shown(detail), seen(detail, "Cheapest offer"));
    }

    @Test
    public void theSenderPausesResumesAndStopsTheFlow() {
        HomePageActivity home = AppStart.home("13800000001");
        created(pendingList(home));
        Activity detail = detail(pendingList(home));
        JSONObject flow = flows().get(0);
        // Pausing marks the record paused and clears the current assignees, so the flow is pending
        // for nobody.
        action(detail, ActionIds.PAUSE);
        assertTrue(flow.getBooleanValue("paused"));
        assertEquals(List.of(), flow.getJSONArray("user_ids"));
        action(detail, ActionIds.RESUME);
        // Resuming restores the current node's assignee.
        assertEquals(List.of(101L), flow.getJSONArray("user_ids").toJavaList(Long.class));
        action(detail, ActionIds.STOP);
        // Stopping sets state 2, the same state a rejection at the first node gives in the reject
        // test.
        assertEquals(2, flow.getIntValue("state"));
    }

    @Test
    public void theFormEditsOneFieldInItsEditorsThenTheSenderEditsAll() {
        // The user creates and opens a flow whose first node is his own, so he is both sender and
        // assignee here.
        Activity detail = ownFlow(AppStart.home("13800000001"));
        JSONObject flow = flows().get(0);
        // the node's own fields: the note in the text editor, the amount on the number keyboard
        view(detail, v -> Long.valueOf(field(flow, "Review note").getLongValue("id")).equals(v.getTag())).performClick();
        Activity text = next(detail);
        ((EditText) text.findViewById(R.id.formation_content_et)).setText("Checked twice");
        // Saving the text editor sends the new value; back() then hands its result to the detail.
        tap(text, R.id.right_text_tv);
        settle();
        back(detail, text);
        // The amount row opens a separate editor driven by a popup number keyboard.
        view(detail, v -> Long.valueOf(field(flow, "Amount").getLongValue("id")).equals(v.getTag())).performClick();
        Activity money = next(detail);
        settle();
        // The keyboard lives in a popup window, so its keys are looked up in the latest popup's
        // content and not in the activity.
        View keys = shadowOf(money.getApplication()).getLatestPopupWindow().getContentView();
        // Two then five are pressed, so the amount reads 25.
        keys.findViewById(R.id.two_btn).performClick();
        keys.findViewById(R.id.five_btn).performClick();
        tap(money, R.id.right_text_tv);
        settle();
        back(detail, money);
        // Both edits reached the server record.
        assertEquals("Checked twice", field(flow, "Review note").getString("value"));
        assertEquals("25", field(flow, "Amount").getString("value"));
        assertTrue(shown(detail), seen(detail, "Checked twice") && shown(detail).contains("25"));
        // the sender edits the whole flow
        action(detail, ActionIds.EDIT);
        Activity edit = next(detail);
        settle();
        ((EditText) view(edit, v -> v instanceof EditText && "Printer paper".contentEquals(((EditText) v).getText()))).setText("Toner");
        // Saving the full editor replaces the Item value, which was found above by its current
        // text, on the server.
        tap(edit, R.id.right_text_tv);
        settle();
        assertEquals("Toner", field(flow, "Item").getString("value"));
        back(detail, edit);
        assertTrue(shown(detail), seen(detail, "Toner"));
    }

    @Test
    public void anAssigneeTransfersTheFlowAndTheNewAssigneeFindsItPending() {
        HomePageActivity home = AppStart.home("13800000001");
        Activity detail = ownFlow(home);
        // Transfer opens its own screen.
        action(detail, ActionIds.TRANSFER);
        Activity transfer = next(detail);
        // Sending with nobody chosen is refused with a toast.
        tap(transfer, R.id.right_text_tv);
        assertEquals("请选择转发人", ShadowToast.getTextOfLatestToast());
        // the node's assignee picker answers Li Si
        tap(transfer, R.id.transfer_person);
        // The picker intent is read to check it limits choices to users 102 and 103, then answered
        // directly instead of being opened.
        Intent picker = shadowOf(transfer).getNextStartedActivity();
        assertEquals("102,103", picker.getStringExtra("user_id_can_view"));
        // The answer carries the ids as an ArrayList and the names as a HashMap, under two
        // separate keys.
        shadowOf(transfer).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra.param.obj.key", new ArrayList<>(List.of(102L)))
                .putExtra("extra.param.obj1.key", new HashMap<>(java.util.Map.of(102L, "Li Si"))));
        tap(transfer, R.id.right_text_tv);
        settle();
        // The transfer adds user 102 to the current assignees next to 101 instead of replacing
        // 101.
        assertEquals(List.of(101L, 102L), flows().get(0).getJSONArray("user_ids").toJavaList(Long.class));
        // Logging in as the second account shows the flow in that account's pending list.
        Activity pending = pendingList(signIn(home, "13800000002"));
        assertTrue(screen(pending), screen(pending).contains("Printer paper"));
    }

    @Test
    public void aNodeLeftToClaimIsPendingForItsUsersUntilOneClaimsIt() {
        HomePageActivity home = AppStart.home("13800000001");
        Activity create = createScreen(pendingList(home));
        // The picker answer sets is_can_grab_single instead of picking a user, which leaves the
        // node open to be claimed.
        fill(create, "Printer paper", new Intent().putExtra("is_can_grab_single", true));
        tap(create, R.id.right_text_tv);
        settle();
        JSONObject flow = flows().get(0);
        // With no chosen user, both of the node's users, 102 and 103, are current assignees.
        assertEquals(List.of(102L, 103L), flow.getJSONArray("user_ids").toJavaList(Long.class));
        // The second account opens the flow and claims it.
        Activity detail = detail(pendingList(signIn(home, "13800000002")));
        action(detail, ActionIds.CLAIM);
        // The claim records an accept on the first assign entry and narrows the current assignees
        // to the claimer, 102.
        assertEquals("accept", flow.getJSONArray("nodes").getJSONObject(0).getJSONArray("assigns").getJSONObject(0).getString("status"));
        assertEquals(List.of(102L), flow.getJSONArray("user_ids").toJavaList(Long.class));
    }

    @Test
    public void theLastAssigneeRejectsTheFirstNodeAndTheSenderRestartsTheFlow() {
        Activity detail = ownFlow(AppStart.home("13800000001"));
        JSONObject flow = flows().get(0);
        // Rejecting at the first node ends the flow: state 2 and no current assignees.
        action(detail, ActionIds.REJECT);
        assertEquals(2, flow.getIntValue("state"));
        assertEquals(List.of(), flow.getJSONArray("user_ids"));
        // Restart asks for confirmation in a dialog; confirm(null) accepts it without typing
        // anything.
        action(detail, ActionIds.RESTART);
        confirm(null);
        // After the restart the flow is back at state 0, level 1, with the first node's assignee
        // current again.
        assertEquals(0, flow.getIntValue("state"));
        assertEquals(1, flow.getIntValue("current_level"));
        assertEquals(List.of(101L), flow.getJSONArray("user_ids").toJavaList(Long.class));
    }

    @Test
    public void theLastNodesAssigneeRestartsTheNextNodeBeforeItIsTouched() {
        Activity detail = ownFlow(AppStart.home("13800000001"));
        JSONObject flow = flows().get(0);
        // Finishing the first node moves the flow to level 2 before the restart.
        review(detail, "Cheapest offer");
        assertEquals(2, flow.getIntValue("current_level"));
        // No dialog is confirmed here, so the restart's effect is awaited on the record instead.
        action(detail, ActionIds.RESTART);
        AppStart.await(() -> flow.getIntValue("current_level") == 1);
        assertEquals(1, flow.getIntValue("current_level"));
        // The flow returns to level 1 while the first node's assign entry keeps its accept status.
        assertEquals("accept", flow.getJSONArray("nodes").getJSONObject(0).getJSONArray("assigns").getJSONObject(0).getString("status"));
    }

    @Test
    public void theSenderUrgesTheAssigneesThenDeletesTheFlow() {
        Activity detail = ownFlow(AppStart.home("13800000001"));
        // Urging opens a dialog whose input takes the reason.
        action(detail, ActionIds.URGE);
        confirm("Needed by Friday");
        // The urge record holds the typed reason and, as recipients, the current assignees.
        JSONObject urge = server.records.get("urges").get(0);
        assertEquals("Needed by Friday", urge.getString("reason"));
        assertEquals(List.of(101L), urge.getJSONArray("to_user_ids").toJavaList(Long.class));
        // Deleting removes the record, closes the detail and shows the delete toast.
        action(detail, ActionIds.DELETE);
        assertTrue(flows().isEmpty());
        assertTrue(detail.isFinishing());
        assertEquals(detail.getString(R.string.is_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAssigneeOfAPhotoNodeTakesAPhotoThatTheFlowKeeps() throws Exception {
        Activity detail = ownFlow(AppStart.home("13800000001"));
        JSONObject flow = flows().get(0);
        // The first node is finished, then the level 2 node is accepted, so its photo action can
        // be used.
        review(detail, "Cheapest offer");
        action(detail, ActionIds.ACCEPT);
        // a phone with its storage mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The photo action starts the system camera intent.
        action(detail, ActionIds.DETAIL_PHOTO);
        // the camera writes the picture where the app asked and answers OK
        Intent camera = shadowOf(detail).getNextStartedActivity();
        // The intent's action must be image capture, and it carries the output location the app
        // chose.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A few bytes are written at that path so the app finds a non-empty picture when the
        // result arrives.
        java.nio.file.Files.write(java.nio.file.Paths.get(out.getPath()), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // RESULT_OK with null data: the app must read the picture from the path it passed, not
        // from the result intent.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result opens a photo screen; sending it uploads the picture to the flow.
        Activity photo = next(detail);
        settle();
        tap(photo, R.id.right_text_tv);
        settle();
        // The record gains exactly one picture entry.
        assertEquals(1, flow.getJSONArray("pictures").size());
        // the stand-in serves the photo it kept
        try (java.io.InputStream in = new java.net.URL(flow.getJSONArray("pictures").getJSONObject(0).getString("original_pic")).openStream()) {
            // The URL stored as original_pic must serve a non-empty body.
            assertTrue(in.readAllBytes().length > 0);
        }
        back(detail, photo);
        // the detail shows the flow's attachments again, the photo among them
        View attachments = (View) detail.findViewById(R.id.attach_layout).getParent();
        AppStart.await(() -> attachments.getVisibility() == View.VISIBLE);
        // The detail's own flow model, read from its mMyTaskFlow field, also holds the one
        // picture.
        assertEquals(1, ((TaskFlowDetailsActivity) detail).mMyTaskFlow.getPictures().size());
    }

    @Test
    public void theAssigneeChangesHisNodesChoicesInTheSelectBox() {
        HomePageActivity home = AppStart.home("13800000001");
        Activity create = createScreen(pendingList(home));
        // The Quotes choice is ticked on the create screen before the rest is filled.
        box(create, "Shop A").setChecked(true);
        fill(create, "Printer paper", 101L, "Zhang San");
        tap(create, R.id.right_text_tv);
        settle();
        JSONObject flow = flows().get(0);
        // The stored value is the checked option's label.
        assertEquals("Shop A", field(flow, "Quotes").getString("value"));
        Activity detail = detail(pendingList(home));
        // the form's row of a choice the node fills opens the select box, the choice made so far checked
        row(detail, "Quotes").performClick();
        Activity select = next(detail);
        // The select box opens with the earlier choice still checked.
        assertTrue(box(select, "Shop A").isChecked());
        box(select, "Shop B").performClick();
        tap(select, R.id.right_text_tv);
        settle();
        back(detail, select);
        // Several choices are stored as their labels joined by a comma with no space.
        assertEquals("Shop A,Shop B", field(flow, "Quotes").getString("value"));
        assertTrue(shown(detail), seen(detail, "Shop A,Shop B"));
        // a single choice the node fills: its options as radio buttons
        row(detail, "Delivery").performClick();
        select = next(detail);
        // For a single choice the option is a RadioButton, found by its label.
        view(select, v -> v instanceof android.widget.RadioButton && "Pickup".contentEquals(((TextView) v).getText())).performClick();
        tap(select, R.id.right_text_tv);
        settle();
        back(detail, select);
        // The single choice replaces the value with the one label.
        assertEquals("Pickup", field(flow, "Delivery").getString("value"));
        assertTrue(shown(detail), seen(detail, "Pickup"));
    }

    @Test
    public void theInspectorFinishesWithAFileAndPicksTheNextNodesAssignee() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        // Through siteVisit, level 1 goes to user 101, level 3 to 101 as well, and the flow is
        // sent.
        siteVisit(createScreen(pendingList(home), "Site visit"), 101L, "Zhang San");
        JSONObject flow = flows().get(0);
        Activity detail = detail(pendingList(home), "Site visit");
        // Accepting then finishing opens the finish screen for level 1.
        Activity finish = finishScreen(detail);
        // Without a file the finish is refused with the add-files toast.
        tap(finish, R.id.right_text_tv);
        assertEquals(finish.getString(R.string.is_plz_add_files), ShadowToast.getTextOfLatestToast());
        // the attachment row's file picker: a document of the phone's storage
        byte[] pdf = "%PDF-1.4 site report".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // External storage must be mounted for the file picker to list the document written there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.nio.file.Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "report.pdf").toPath(), pdf);
        // The attachment row is a ContentRelativeLayout inside add_file_layout; tapping it shows a
        // menu dialog.
        AppStart.find(finish.findViewById(R.id.add_file_layout), com.jw.iworker.widget.ContentRelativeLayout.class).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The menu entry is found by the index of its label among the dialog's items, so the test
        // does not depend on item order.
        int item = menu.getItems().stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()).indexOf("选择文件");
        // The item is chosen by calling onItemSelected directly with that index and label.
        menu.onItemSelected(menu, new View(finish), item, "选择文件", false);
        Activity files = next(finish);
        // The file list row is picked by its file name, then the choice is confirmed.
        GroupTest.pick(files, R.id.select_doc_lv, "report.pdf");
        tap(files, R.id.right_text_tv);
        back(finish, files);
        tap(finish, R.id.right_text_tv);
        // With the file added, the finish is still refused until the next node's assignee is
        // chosen.
        assertEquals(finish.getString(R.string.is_plz_add_next_node_assgin), ShadowToast.getTextOfLatestToast());
        // the next node's row opens the user picker with that node's users
        view(finish.findViewById(R.id.setting_taskFlow_node_layout), v -> Integer.valueOf(2).equals(v.getTag())).performClick();
        // The picker for level 2 lists that node's users; one is picked and confirmed.
        Activity users = next(finish);
        GroupTest.pick(users, R.id.recyclerview, "Li Si");
        tap(users, R.id.right_text_tv);
        back(finish, users);
        tap(finish, R.id.right_text_tv);
        settle();
        // Finishing moves the flow to level 2 with the chosen user 102 as its only assignee.
        assertEquals(2, flow.getIntValue("current_level"));
        assertEquals(List.of(102L), flow.getJSONArray("user_ids").toJavaList(Long.class));
        // The uploaded file is stored with its URL under file_original.
        String url = flow.getJSONArray("files").getJSONObject(0).getString("file_original");
        // the stand-in serves the file it kept
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // The URL must serve exactly the bytes written to storage.
            assertArrayEquals(pdf, in.readAllBytes());
        }
        back(detail, finish);
        // The detail lists the attachment by its file name.
        assertTrue(shown(detail), seen(detail, "report.pdf"));
    }

    @Test
    public void theFirstAssigneeChoosesALaterNodesAssignees() {
        HomePageActivity home = AppStart.home("13800000001");
        // The first node goes to the second account, user 102, and level 3 to 101.
        siteVisit(createScreen(pendingList(home), "Site visit"), 102L, "Li Si");
        JSONObject flow = flows().get(0);
        // The second account, who is not the sender, opens the flow to choose later assignees.
        Activity detail = detail(pendingList(signIn(home, "13800000002")), "Site visit");
        // not the sender: the editor holds the later nodes only, the one whose assignees its predecessor chooses shut
        action(detail, ActionIds.EDIT);
        Activity edit = next(detail);
        settle();
        ViewGroup nodes = edit.findViewById(R.id.setting_taskFlow_node_layout);
        // In that account's editor level 1's row is absent and level 2's row is disabled, while
        // level 3's row can still be tapped.
        assertTrue(!view(nodes, v -> Integer.valueOf(2).equals(v.getTag())).isEnabled() && view(nodes, v -> Integer.valueOf(1).equals(v.getTag())) == null);
        // Index 2 of the nodes array is level 3, because the array is zero-based while levels
        // start at 1; this reads the level 3 assignee siteVisit set.
        assertEquals(List.of(101L), assignees(flow, 2));
        view(nodes, v -> Integer.valueOf(3).equals(v.getTag())).performClick();
        Activity users = next(edit);
        GroupTest.pick(users, R.id.recyclerview, "Zhang San");
        GroupTest.pick(users, R.id.recyclerview, "Wang Wu");
        tap(users, R.id.right_text_tv);
        back(edit, users);
        tap(edit, R.id.right_text_tv);
        settle();
        // After saving, level 3's assignees are user 103 alone.
        assertEquals(List.of(103L), assignees(flow, 2));
    }

    /**
     * Collects the user ids of one node's assign entries; the node is given by its zero-based
     * index in the flow's nodes array, which is its level minus one.
     */
    static List<Long> assignees(JSONObject flow, int node) {
        return flow.getJSONArray("nodes").getJSONObject(node).getJSONArray("assigns").stream()
                .map(a -> ((JSONObject) a).getLongValue("user_id")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aFlowLinkedToAProjectACustomerAndABusinessIsListedFromEachOfTheirDetails() throws Exception {
        // another client of the account made them
        long customer = ((JSONObject) server.send("13800000001", "CREATE_CUSTOMER", java.util.Map.of("customer_name", "Lotus", "manager", "101",
                "assign_users", "[101]"))).getLongValue("id");
        // Project dates are sent as Unix seconds; the end lies one day, 86400 seconds, after the
        // start.
        long now = System.currentTimeMillis() / 1000;
        server.send("13800000001", "CREATE_PROJECT", java.util.Map.of("name", "Harbour bridge", "manager", "101", "startdate", String.valueOf(now),
                "enddate", String.valueOf(now + 86400)));
        // The business links to the customer by the id the server returned when creating it.
        server.send("13800000001", "CREATE_BUSINESS", java.util.Map.of("name", "Roof deal", "customer", String.valueOf(customer), "state", "1", "manager", "101"));
        // The app signs in only after the three records exist, so its lists load them.
        HomePageActivity home = AppStart.home("13800000001");
        Activity create = createScreen(pendingList(home), "Site visit");
        // Each link opens that field's list on the create screen and picks the named record.
        link(create, "Project", "Harbour bridge");
        link(create, "Customer", "Lotus");
        link(create, "Business", "Roof deal");
        siteVisit(create, 101L, "Zhang San");
        // The flow record carries the linked customer's id.
        assertEquals(customer, flows().get(0).getLongValue("customer_id"));
        // Each pair holds the applications tab label of a kind and a record's name; every record's
        // detail must list the flow.
        for (String[] app : new String[][]{{"项目", "Harbour bridge"}, {"客户", "Lotus"}, {"商机", "Roof deal"}}) {
            Activity related = related(home, app[0], app[1]);
            assertTrue(app[0] + ": " + screen(related), screen(related).contains("Site visit"));
        }
    }

    /** On the create screen, the project, customer or business row's list, the record's row in it. */
    static void link(Activity create, String field, String name) {
        // The field row opens a screen whose first fragment holds the record list.
        row(create, field).performClick();
        Activity lists = next(create);
        // The RecyclerView is searched inside the first fragment's view, since the list lives in
        // that fragment.
        android.support.v7.widget.RecyclerView list = AppStart.find(((android.support.v4.app.FragmentActivity) lists).getSupportFragmentManager()
                .getFragments().get(0).getView(), android.support.v7.widget.RecyclerView.class);
        // Rows load in the background, so the named row is awaited.
        AppStart.await(() -> AppStart.row(list, name) != null);
        AppStart.row(list, name).performClick();
        // Picking a record closes the list; its result is then handed back to the create screen.
        AppStart.await(lists::isFinishing);
        back(create, lists);
        // The create screen then shows the record's name.
        assertTrue(shown(create), shown(create).contains(name));
    }

    /** The applications tab's list of the kind, the record's detail, its task-flow row: the flows linked to it. */
    static Activity related(HomePageActivity home, String app, String name) {
        // AppStart.application opens the tab's list of the given kind.
        Activity lists = AppStart.application(home, app);
        android.support.v7.widget.RecyclerView list = AppStart.find(((android.support.v4.app.FragmentActivity) lists).getSupportFragmentManager()
                .getFragments().get(0).getView(), android.support.v7.widget.RecyclerView.class);
        AppStart.await(() -> AppStart.row(list, name) != null);
        AppStart.row(list, name).performClick();
        Activity detail = next(lists);
        // the detail's row of task flows counts the flow
        Predicate<View> counted = v -> v instanceof com.jw.iworker.widget.ContentRelativeLayout
                && "工作流".equals(((com.jw.iworker.widget.ContentRelativeLayout) v).getLeftText()) && "1".equals(((com.jw.iworker.widget.ContentRelativeLayout) v).getText());
        // The count appears only after the detail loads, so the row with that label and a count of
        // exactly "1" is awaited.
        AppStart.await(() -> view(detail, counted) != null);
        view(detail, counted).performClick();
        Activity flows = next(detail);
        // The flows list loads in the background and is awaited before it is returned.
        AppStart.await(() -> screen(flows).contains("Site visit"));
        return flows;
    }

    /** Sends the site visit of the create screen, its inspection the given user's, its sign-off Zhang San's. */
    static void siteVisit(Activity create, long inspector, String name) {
        // Level 1 gets the given inspector through the default one-argument assign.
        assign(create, picked(inspector, name));
        // Level 3 always gets user 101.
        assign(create, 3, picked(101L, "Zhang San"));
        tap(create, R.id.right_text_tv);
        settle();
    }

    static Intent picked(long userId, String name) {
        // The answer map keys the id-to-name map by 2, the key the picker's own result uses in the
        // single-user test; LinkedHashMap keeps the ids in insertion order.
        HashMap<Integer, LinkedHashMap<Long, String>> picked = new HashMap<>();
        picked.put(2, new LinkedHashMap<>(java.util.Map.of(userId, name)));
        // Passed under the picker's result key; assign hands it back as a RESULT_OK result.
        return new Intent().putExtra("extra.param.obj.key", picked);
    }

    @Test
    public void thePayNodesAssigneeFinishesItWithAPhotoTakenOnTheFinishScreenAndTheFlowEnds() throws Exception {
        Activity detail = ownFlow(AppStart.home("13800000001"));
        JSONObject flow = flows().get(0);
        // Level 1 is finished first, so the finish screen opened next belongs to the level 2 node.
        review(detail, "Cheapest offer");
        Activity finish = finishScreen(detail);
        // Without a photo the finish is refused with the add-photo toast.
        tap(finish, R.id.right_text_tv);
        assertEquals(finish.getString(R.string.is_plz_add_photo), ShadowToast.getTextOfLatestToast());
        // the photo row starts the camera (the system's media store names the file it is to write),
        // which writes the picture where the app asked and answers OK
        PhoneMedia.install();
        AppStart.find(finish.findViewById(R.id.add_take_phone_layout), com.jw.iworker.widget.ContentRelativeLayout.class).performClick();
        // The camera intent is only peeked at, so GroupTest.shoot can still take it and answer it.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(finish).peekNextStartedActivity().getAction());
        GroupTest.shoot(finish);
        tap(finish, R.id.right_text_tv);
        settle();
        // Finishing the last node ends the flow: state 1, one picture and no current assignees.
        assertEquals(1, flow.getIntValue("state"));
        assertEquals(1, flow.getJSONArray("pictures").size());
        assertEquals(List.of(), flow.getJSONArray("user_ids"));
    }

    @Test
    public void theAssigneeChecksInOnSiteToFinishHisNode() {
        // Sets the device location before the app starts, so the check-in screens see it.
        LocationTest.at(39.9090, 116.4605, "Jianguo Road 89");
        HomePageActivity home = AppStart.home("13800000001");
        Activity create = createScreen(pendingList(home), "Field check");
        fill(create, "Warehouse 3", 101L, "Zhang San");
        tap(create, R.id.right_text_tv);
        settle();
        JSONObject flow = flows().get(0);
        Activity detail = detail(pendingList(home), "Warehouse 3");
        // The assignee accepts before checking in.
        action(detail, ActionIds.ACCEPT);
        // a check-in of its own from the detail
        action(detail, ActionIds.DETAIL_ATTEND);
        checkIn(next(detail), "Jianguo Road 89");
        // The check-in reaches the flow in the background, so the record is awaited until it holds
        // attend_record.
        AppStart.await(() -> flow.containsKey("attend_record"));
        // The first attendance record names the flow's id as its task_post_id.
        assertEquals(flow.getLongValue("id"), server.records.get("attends").get(0).getLongValue("task_post_id"));
        // the finish asks for one again
        action(detail, ActionIds.FINISH);
        Activity finish = next(detail);
        settle();
        // The earlier check-in does not satisfy the finish screen, which asks for one again.
        tap(finish, R.id.right_text_tv);
        assertEquals(finish.getString(R.string.is_plz_attend), ShadowToast.getTextOfLatestToast());
        // The finish screen's attend row opens a check-in screen of its own.
        finish.findViewById(R.id.add_attend_layout).performClick();
        Activity map = next(finish);
        checkIn(map, "Head office");
        back(finish, map);
        tap(finish, R.id.right_text_tv);
        settle();
        // After the second check-in the node finishes and no current assignee is left.
        assertEquals(List.of(), flow.getJSONArray("user_ids"));
        JSONObject attend = server.records.get("attends").get(1);
        assertEquals("Head office", attend.getString("company_name"));
        // The flow's attend_record now points to the second attendance, replacing the first.
        assertEquals(attend.getLongValue("id"), flow.getJSONObject("attend_record").getLongValue("id"));
    }

    /** Picks the place on the check-in screen and sends it. */
    static void checkIn(Activity map, String place) {
        // Settles first so the place list can start loading.
        settle();
        RecyclerView places = map.findViewById(R.id.recyclerview);
        // Places load in the background and are awaited by their text.
        AppStart.await(() -> AppStart.row(places, place) != null);
        AppStart.row(places, place).performClick();
        // Sending the check-in closes the screen; callers hand its result back with back().
        tap(map, R.id.right_text_tv);
        settle();
    }

    /** The node's assignee accepts it and opens its finish screen. */
    static Activity finishScreen(Activity detail) {
        // Both go through action(), which waits for each to appear, so FINISH is tapped only once
        // the rebuilt bar shows it after the accept.
        action(detail, ActionIds.ACCEPT);
        action(detail, ActionIds.FINISH);
        Activity finish = next(detail);
        // The finish screen loads its node's form before callers look into it.
        settle();
        return finish;
    }

    /** The first node's assignee accepts it and finishes it with its note. */
    static void review(Activity detail, String note) {
        Activity finish = finishScreen(detail);
        ((EditText) view(finish.findViewById(R.id.setting_taskFlow_model_layout), v -> v instanceof EditText)).setText(note);
        // The note went into the first EditText of the node's form section; sending finishes the
        // node.
        tap(finish, R.id.right_text_tv);
        settle();
        // The finish screen's result returns to the detail, which reloads.
        back(detail, finish);
    }

    /** Waits for the dialog the action asked, types the text into its input if any, and confirms it. */
    static void confirm(String text) {
        // Waits until the latest dialog is showing and its positive button is on screen, so the
        // click is not sent before the dialog is up.
        AppStart.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).isShown());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A null text leaves the input untouched, for dialogs that only need confirming.
        if (text != null) dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** The me tab's log-out, confirmed; the home page ends as the system ends it; the other user logs in. */
    HomePageActivity signIn(HomePageActivity home, String account) {
        // The me tab, then its log-out entry, whose dialog is confirmed just below.
        tap(home, R.id.my_self_tv);
        tap(home, R.id.exittv);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // The home page's end is completed by driving its pause, stop and destroy through the
        // instrumentation.
        android.app.Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(home);
        system.callActivityOnStop(home);
        system.callActivityOnDestroy(home);
        // The base URL preference is pointed at this test's server again before the next sign-in.
        PreferencesUtils.setKeyUrlBaseValue(IworkerApplication.getContext(), server.url());
        // Signs in with the other account and returns its new home page.
        return AppStart.home(account);
    }

    static JSONObject field(JSONObject flow, String name) {
        // Returns the first field whose name matches; get() throws when none exists, which fails
        // the test.
        return (JSONObject) flow.getJSONArray("fields").stream().filter(f -> name.equals(((JSONObject) f).getString("name"))).findFirst().get();
    }

    /** The user creates a flow, himself its first assignee, and opens it from his pending list. */
    static Activity ownFlow(HomePageActivity home) {
        // This list is used only for creating; a new one is opened to find the flow.
        created(pendingList(home));
        return detail(pendingList(home));
    }

    /** Opens the flow's detail from a list. */
    static Activity detail(Activity list) {
        return detail(list, "Printer paper");
    }

    static Activity detail(Activity list, String flow) {
        // Waits for a TextView whose text contains the flow's text, then taps its clickable
        // ancestor, since the text view itself may take no clicks.
        AppStart.await(() -> view(list, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(flow)) != null);
        clickable(view(list, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(flow))).performClick();
        // next() gives the started detail activity; settle lets it load.
        Activity detail = next(list);
        settle();
        return detail;
    }

    /** Taps one of the detail's actions, in its bar or under "more". */
    static void action(Activity detail, int id) {
        // The action bar; its direct children are the icons shown in the bar.
        ViewGroup bar = detail.findViewById(R.id.action_layout);
        // the bar is built again once the flow's new state came back
        AppStart.await(() -> view(bar, v -> v.getId() == id && v.getParent() == bar) != null
                || ((List<?>) org.robolectric.util.ReflectionHelpers.getField(bar, "mMoreActionIds")).contains(id));
        // Only direct children of the bar count, so a deeper view with the same id is not taken.
        View icon = view(bar, v -> v.getId() == id && v.getParent() == bar);
        if (icon == null) {
            // Otherwise the action sits under "more": the bar's child with id -1 opens the popup.
            view(bar, v -> v.getId() == -1 && v.getParent() == bar).performClick();
            settle();
            // the popup's grid shows the icons of the actions past the third, in their order
            AdapterView<?> grid = (AdapterView<?>) view(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView(),
                    v -> v instanceof AdapterView);
            // The grid position is the action's index in the bar's mMoreActionIds list, read by
            // reflection, which follows the grid's order.
            int at = ((List<?>) org.robolectric.util.ReflectionHelpers.getField(bar, "mMoreActionIds")).indexOf(id);
            // The grid's adapter builds the item's view so the click at that position has one.
            grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
            settle();
            return;
        }
        icon.performClick();
        settle();
    }

    /** A screen started for a result closes: its caller gets the result and is shown again. */
    static void back(Activity caller, Activity closed) {
        // The closed screen's own intent serves as the request, together with its result code and
        // data, as a real return would deliver them.
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        // The caller is resumed too, so work it does on resume runs as on a real return.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        settle();
    }

    /** Creates a flow of the template from the pending list, the user himself the first node's assignee. */
    static void created(Activity list) {
        // Creates with the default template.
        Activity create = createScreen(list);
        // The first node goes to user 101, the signed-in account, so the flow lands in that
        // account's own pending list.
        fill(create, "Printer paper", 101L, "Zhang San");
        tap(create, R.id.right_text_tv);
        settle();
    }

    /** Me tab, the workbench's pending task flows: the list of pending task flows. */
    static Activity pendingList(HomePageActivity home) {
        // Opens the me tab, where the workbench grid lives.
        tap(home, R.id.my_self_tv);
        settle();
        AdapterView<?> grid = home.findViewById(R.id.workbench_item_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The entry is found by its item's type, not by its position in the grid.
            if ("taskflow_nums".equals(((TopicSummary) grid.getAdapter().getItem(i)).getType())) {
                // performItemClick with a null view still triggers the grid's listener at that
                // position.
                grid.performItemClick(null, i, i);
            }
        }
        Activity list = next(home);
        settle();
        return list;
    }

    /** The list's "new" button, the template picker, then the template. */
    static Activity createScreen(Activity list) {
        return createScreen(list, "Purchase request");
    }

    static Activity createScreen(Activity list, String template) {
        // The list's right icon opens the template picker.
        tap(list, R.id.right_iv);
        Activity templates = next(list);
        // The template is found by an exact text match.
        view(templates, v -> v instanceof TextView && template.contentEquals(((TextView) v).getText())).performClick();
        Activity create = next(templates);
        settle();
        return create;
    }

    /** Types the first field and picks the first node's assignee as the user picker answers. */
    static void fill(Activity create, String item, long userId, String name) {
        // Wraps the user into a picker answer through picked().
        fill(create, item, picked(userId, name));
    }

    /** Types the first field and answers the first node's assignee picker with the intent. */
    static void fill(Activity create, String item, Intent answer) {
        ((EditText) view(create, v -> v instanceof EditText)).setText(item);
        // The first node's picker is answered with it.
        assign(create, answer);
    }

    static void assign(Activity create, Intent answer) {
        // Level 1 is the first node.
        assign(create, 1, answer);
    }

    static void assign(Activity create, int level, Intent answer) {
        ViewGroup nodes = create.findViewById(R.id.setting_taskFlow_node_layout);
        // The node row is found by its Integer level tag; tapping it starts the picker.
        view(nodes, v -> Integer.valueOf(level).equals(v.getTag())).performClick();
        // The picker is never opened: its intent is taken and answered at once.
        Intent picker = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, answer);
        // Idles the main looper so the create screen handles the result before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<JSONObject> flows() {
        List<JSONObject> flows = new ArrayList<>();
        // getOrDefault gives an empty list before any status exists; only records of type
        // "taskflow" are kept, in server order, so get(0) is the first flow created.
        server.records.getOrDefault("statuses", List.of()).stream().filter(r -> "taskflow".equals(r.getString("type"))).forEach(flows::add);
        return flows;
    }

    /** Waits until the screen shows the text (its background work done). */
    static boolean seen(Activity activity, String text) {
        // Waits for the text, then returns the check so callers can assert with the screen text as
        // message.
        AppStart.await(() -> shown(activity).contains(text));
        return shown(activity).contains(text);
    }

    /** The texts shown on the screen, those scrolled out of the window too. */
    static String shown(Activity activity) {
        List<String> texts = new ArrayList<>();
        // The predicate always answers false, so the whole tree is walked; only visible TextViews
        // with non-empty text are collected, in tree order.
        view(activity.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
            return false;
        });
        // Texts are joined by " | ", which the name-and-value checks rely on.
        return String.join(" | ", texts);
    }

    /** The view a user taps to reach what the given one shows: itself or the nearest parent that takes clicks. */
    static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop relies on some ancestor having a click listener.
        return view;
    }

    /** A row of the screen whose text reads so. */
    static View row(Activity activity, String text) {
        // Matches the TextView's text exactly, then climbs to the view that takes the click.
        return clickable(view(activity, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())));
    }

    static CheckBox box(Activity activity, String label) {
        // Finds a CheckBox by its exact label; returns null when none matches.
        return (CheckBox) view(activity, v -> v instanceof CheckBox && label.contentEquals(((CheckBox) v).getText()));
    }

    static View view(Activity activity, Predicate<View> test) {
        // Searches from the window's decor view, so dialogs and popups in windows of their own are
        // not reached.
        return view(activity.getWindow().getDecorView(), test);
    }

    static View view(View root, Predicate<View> test) {
        // Depth-first pre-order search: the root is tested before its children, and the first
        // match in child order wins.
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        // No match anywhere in this subtree.
        return null;
    }
}
