/*
 * Exercises the task module under Robolectric against a local AppServer started fresh for each
 * test, acting as Zhang San (101). Flows start from a me-tab counter, go through the create screen
 * and the user picker, and end on a task's detail, whose actions are reached either directly or
 * through the "more" popup. Results between screens travel through back, which copies them through
 * a parcel the way the system does. Assertions read screen text and the server's records: statuses
 * filtered to tasks, comments and urges. tasks() returns the very JSONObjects the server keeps, so
 * an object fetched once reflects later changes the app makes.
 */
package com.jw.iworker.module.task.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.help.AudioRecordHelper;
import com.jw.iworker.module.groupModule.ui.GroupTest;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.ppc.ui.PPCTest;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PopupWindowUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.widget.ActionLayout;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Tasks as Zhang San (101) sends them to himself and Li Si (102): create, list, detail and the detail's actions. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    /**
     * Reassigned inside one test that restarts the server with changed data, so tearDown stops
     * whichever server is current.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
        AppStart.newProcess();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    @Test
    public void aTaskCreatedFromTheMeTabShowsInItsListsAndCounters() {
        HomePageActivity home = AppStart.home("13800000001");
        Activity list = counter(home, "未完成任务");
        Activity create = create(list, "Write the report", "Li Si");
        tap(create, R.id.right_text_tv);
        settle();
        // Sending closes the create screen; a screen still open means the send was refused.
        assertTrue(screen(create), create.isFinishing());
        back(list, create);
        assertTrue(screen(list), screen(list).contains("Write the report"));
        JSONObject task = tasks().get(0);
        assertEquals(101, task.getLongValue("user_id"));
        // The sender is an executor already, so the assigns list holds 101 first and then the
        // picked Li Si (102).
        assertEquals(List.of(101L, 102L), task.getJSONArray("assigns").stream().map(a -> ((JSONObject) a).getLong("user_id")).collect(Collectors.toList()));
        // back on the home page, it comes to the front again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        settle();
        assertEquals("1", shown(home, "未完成任务"));
        assertEquals("0", shown(home, "超期任务"));
    }


    @Test
    public void aTaskWithoutTextIsNotSent() {
        Activity list = counter(AppStart.home("13800000001"), "未完成任务");
        // Text made only of a space counts as empty.
        Activity create = create(list, " ", "Li Si");
        tap(create, R.id.right_text_tv);
        // The refusal is a toast, the screen stays open and nothing reaches the server.
        assertEquals(create.getString(R.string.is_please_enter_the_send_content), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertTrue(tasks().isEmpty());
    }

    @Test
    public void theDetailShowsTheTaskAndTakesRepliesToItAndToAReply() {
        Activity detail = newTask("Plan the launch");
        assertTrue(screen(detail), screen(detail).contains("Plan the launch"));
        assertTrue(screen(detail), screen(detail).contains("Li Si"));
        assertTrue(screen(detail), screen(detail).contains("Zhang San"));
        // REPLY opens a reply screen whose text is sent on the right-hand button.
        Activity reply = action(detail, ActionIds.REPLY);
        ((AtEditText) reply.findViewById(R.id.status_content_edittext)).setEditText("When is it due?");
        tap(reply, R.id.right_text_tv);
        back(detail, reply);
        ListView replies = detail.findViewById(R.id.task_replaly_lv);
        // the list's own adapter counts its header row too
        android.widget.Adapter shown = ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter();
        AppStart.await(() -> shown.getCount() == 1);
        assertEquals("When is it due?", ((MyComment) shown.getItem(1)).getText());
        // Position 1 of the list, counting its header row, is the first reply; tapping it shows a
        // menu dialog.
        replies.performItemClick(null, 1, 1);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the menu's first item, 回复, which opens a reply to that reply.
        menu.onItemSelected(menu, new View(detail), 0, "回复", false);
        Activity answer = next(detail);
        ((AtEditText) answer.findViewById(R.id.status_content_edittext)).setEditText("Friday");
        tap(answer, R.id.right_text_tv);
        back(detail, answer);
        AppStart.await(() -> shown.getCount() == 2);
        assertEquals("Friday", ((MyComment) shown.getItem(2)).getText());
        // Both comments reach the server in the order they were sent.
        assertEquals(List.of("When is it due?", "Friday"), server.records.get("comments").stream().map(c -> c.getString("text")).collect(Collectors.toList()));
    }

    @Test
    public void theSenderEditsATask() {
        Activity detail = newTask("Fix the door");
        Activity edit = action(detail, ActionIds.EDIT);
        // The edit form lists the executors joined by commas.
        assertTrue(screen(edit), screen(edit).contains("Zhang San,Li Si"));
        ((AtEditText) edit.findViewById(R.id.header_content_layout)).setEditText("Fix the back door");
        tap(edit, R.id.right_text_tv);
        back(detail, edit);
        assertTrue(screen(detail), screen(detail).contains("Fix the back door"));
        assertEquals("Fix the back door", tasks().get(0).getString("text"));
    }

    @Test
    public void theSenderUrgesFinishesRestartsScoresAndDeletesATask() {
        Activity detail = newTask("Fix the door");
        // The task object is shared with the server, so the state checks below see the server's
        // changes without fetching again.
        JSONObject task = tasks().get(0);

        // URGE opens no screen, only a dialog with an input for the reason.
        action(detail, ActionIds.URGE);
        MaterialDialog urge = (MaterialDialog) ShadowDialog.getLatestDialog();
        urge.getInputEditText().setText("Today please");
        confirm();
        assertEquals("Today please", server.records.get("urges").get(0).getString("reason"));

        action(detail, ActionIds.FINISH);
        confirm();
        assertEquals(1, task.getIntValue("state"));
        // Finishing sets both the task's state and the first assignee's state to 1.
        assertEquals(1, ((JSONObject) task.getJSONArray("assigns").get(0)).getIntValue("state"));

        Activity score = action(detail, ActionIds.EVALUATE);
        assertTrue(screen(score), screen(score).contains("Zhang San"));
        LinearLayout rows = score.findViewById(R.id.content_ll);
        // Child 1 of the form is the score field; tapping it brings up the number keyboard popup.
        rows.getChildAt(1).performClick();
        View keys = shadowOf(score.getApplication()).getLatestPopupWindow().getContentView();
        keys.findViewById(R.id.nine_btn).performClick();
        keys.findViewById(R.id.complete_btn).performClick();
        // The keyboard's 9 and complete keys put 9 into the score field.
        assertEquals("9", ((ContentRelativeLayout) rows.getChildAt(1)).getText());
        ((EditText) rows.getChildAt(2)).setText("Quick work");
        tap(score, R.id.right_text_tv);
        back(detail, score);
        JSONObject grade = task.getJSONArray("list_evaluate").getJSONObject(0);
        // The server keeps the score as the string "9.0", against the scorer 101.
        assertEquals(List.of(101L, "9.0", "Quick work"), List.of(grade.getLong("id"), grade.getString("point"), grade.getString("desc")));

        // RESTART asks for no confirmation and sets the state back to 0.
        action(detail, ActionIds.RESTART);
        settle();
        assertEquals(0, task.getIntValue("state"));

        action(detail, ActionIds.DELETE);
        confirm();
        // After the delete confirms, the detail closes and the task is gone from the records.
        assertTrue(detail.isFinishing());
        assertTrue(tasks().isEmpty());
    }

    @Test
    public void anExecutorTransfersTheTaskToAColleague() {
        Activity detail = newTask("Order paper");
        Activity transfer = action(detail, ActionIds.TRANSFER);
        // Taps the myself option before opening the executor picker to pick Wang Wu.
        tap(transfer, R.id.myselef_crl);
        transfer.findViewById(R.id.executor_crl).performClick();
        pick(transfer, "Wang Wu");
        ((AtEditText) transfer.findViewById(R.id.content_et)).setEditText("I am away");
        tap(transfer, R.id.right_text_tv);
        back(detail, transfer);
        assertTrue(screen(detail), screen(detail).contains("Li Si Wang Wu"));
        JSONObject task = tasks().get(0);
        // The transfer leaves the task with user_ids 101, 102 and 103.
        assertEquals(List.of(101L, 102L, 103L), task.getJSONArray("user_ids").toJavaList(Long.class));
    }

    @Test
    public void aVoiceTaskIsRecordedSentAndPlayedBackFromTheDetail() throws Exception {
        sdCard();
        Activity list = counter(AppStart.home("13800000001"), "未完成任务");
        tap(list, R.id.right_iv);
        Activity create = next(list);
        // Switches the create screen to voice input; the next tap starts recording.
        tap(create, R.id.change_mode_btn);
        tap(create, R.id.recorder_media_oprator_iv);
        // the user speaks for two seconds, which the microphone records into the file the recorder was given
        byte[] sound = "#!AMR\n two seconds".getBytes(StandardCharsets.UTF_8);
        // Robolectric records nothing, so the bytes are written straight into the recorder's file
        // path.
        Files.write(new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME).toPath(), sound);
        // Idling the main looper for two seconds advances the clock the recording timer reads, so
        // it shows 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(create, R.id.recorder_media_oprator_iv);
        assertEquals("00:00 / 00:02", ((TextView) create.findViewById(R.id.media_recorder_time_tv)).getText().toString());
        tap(create, R.id.right_text_tv);
        back(list, create);
        JSONObject task = tasks().get(0);
        // The server gets is_media 1 and a sound length of 2 seconds.
        assertEquals(List.of(1, 2), List.of(task.getIntValue("is_media"), task.getJSONObject("media").getIntValue("sound_len")));

        Activity detail = open(list, 0);
        TextView time = detail.findViewById(R.id.media_recorder_time_tv);
        // The detail shows the same length without spaces around the slash.
        assertEquals("00:00/00:02", time.getText().toString());
        View play = detail.findViewById(R.id.recorder_media_oprator_iv);
        play.performClick();
        // the button comes back once the sound is downloaded
        AppStart.await(() -> play.getVisibility() == View.VISIBLE);
        // The downloaded sound is saved as voice-<task id>.amr under the voice directory, and its
        // bytes must equal those recorded.
        File played = new File(FileUtils.BASE_VOICE_DISK_DIR + "voice-" + task.getLongValue("id") + ".amr");
        assertArrayEquals("the detail plays the sound the stand-in kept", sound, Files.readAllBytes(played.toPath()));
    }

    @Test
    public void aTasksTypeRemindersAddressProjectAndAttachmentsShowInItsDetailAndStayOnEdit() throws Exception {
        sdCard();
        long now = System.currentTimeMillis() / 1000;
        // The project is created straight on the server with manager 101 and Li Si (102) as its
        // only member, lasting one day.
        long project = ((JSONObject) server.send("13800000001", "CREATE_PROJECT", Map.of("name", "Harbour bridge", "manager", "101",
                "assign_users", "[102]", "startdate", String.valueOf(now), "enddate", String.valueOf(now + 86400)))).getLongValue("id");
        byte[] pdf = "%PDF-1.4 site plan".getBytes(StandardCharsets.UTF_8);
        // The document picker lists files of the external storage, so the PDF is written there
        // first.
        Files.write(new File(Environment.getExternalStorageDirectory(), "site.pdf").toPath(), pdf);
        Activity list = counter(AppStart.home("13800000001"), "未完成任务");
        Activity create = create(list, "Survey the site", "Li Si");
        // The type, first reminder and second reminder wheels are moved to items 1, 1 and 2.
        PPCTest.wheel(create.findViewById(R.id.task_type_layout), 1);
        PPCTest.wheel(create.findViewById(R.id.task_the_remind_layout), 1);
        PPCTest.wheel(create.findViewById(R.id.task_the_remind2_layout), 2);
        tap(create, R.id.task_adress_layout);
        Activity address = next(create);
        ((EditText) address.findViewById(R.id.formation_content_et)).setText("Pier 4");
        tap(address, R.id.right_text_tv);
        back(create, address);
        // the project's team is Li Si alone: the sender is no longer an executor, as a notice says
        tap(create, R.id.task_project_layout);
        Activity projects = next(create);
        RecyclerView rows = AppStart.find(((FragmentActivity) projects).getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        AppStart.await(() -> AppStart.row(rows, "Harbour bridge") != null);
        AppStart.row(rows, "Harbour bridge").performClick();
        back(create, projects);
        // Choosing the project drops the sender from the executors and shows a notice, which is
        // dismissed to continue.
        assertTrue(screen(create), screen(create).contains(create.getString(R.string.is_task_just_can_be_project_person)));
        ShadowDialog.getLatestDialog().dismiss();
        // Attachment option 2 is documents and option 0 the camera; PhoneMedia.install is needed
        // before shooting.
        GroupTest.attach(create, 2);
        Activity docs = next(create);
        GroupTest.pick(docs, R.id.select_doc_lv, "site.pdf");
        tap(docs, R.id.right_text_tv);
        back(create, docs);
        PhoneMedia.install();
        GroupTest.attach(create, 0);
        GroupTest.shoot(create);
        tap(create, R.id.right_text_tv);
        back(list, create);

        JSONObject task = tasks().get(0);
        // With the project set, Li Si (102) alone is assigned.
        assertEquals(List.of(102L), task.getJSONArray("assigns").stream().map(a -> ((JSONObject) a).getLong("user_id")).collect(Collectors.toList()));
        // The reminder items picked arrive on the server as ids 41 and 42, with the created
        // project's id.
        assertEquals(List.of(41L, 42L, project), List.of(task.getJSONObject("remind1").getLong("id"), task.getJSONObject("remind2").getLong("id"),
                task.getJSONObject("project").getLong("id")));
        Activity detail = open(list, 0);
        // The detail header sits inside the reply list, so its texts are gathered from the list's
        // views.
        String shown = scrolled(detail.findViewById(R.id.task_replaly_lv));
        for (String text : List.of("拜访", "当天9点", "提前1天", "Pier 4", "Harbour bridge", "site.pdf")) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.gridView)).getChildCount());
        // the first file opened shows the viewer's one-time notice; the second asks to download it
        View file = ((ViewGroup) detail.findViewById(R.id.fileView)).getChildAt(0);
        // The first tap shows the viewer's one-time notice, which is confirmed and leaves no file
        // open.
        file.performClick();
        next(detail);
        confirm();
        file.performClick();
        // The second tap asks to download; after confirming, the viewer finishes and starts an app
        // to view the saved file.
        Activity viewer = next(detail);
        confirm();
        AppStart.await(viewer::isFinishing);
        Intent view = shadowOf(viewer).getNextStartedActivity();
        // The viewed file's bytes must be those of the attached PDF.
        assertArrayEquals("the detail's file is the one attached", pdf, Files.readAllBytes(new File(view.getData().getPath()).toPath()));

        Activity edit = action(detail, ActionIds.EDIT);
        String form = scrolled(edit.getWindow().getDecorView());
        assertTrue(form, form.contains("当天9点") && form.contains("Harbour bridge") && form.contains("Pier 4"));
        tap(edit, R.id.right_text_tv);
        back(detail, edit);
        // Saving the edit unchanged keeps one picture and one file on the task.
        assertEquals("the edit keeps the attachments", List.of(1, 1), List.of(task.getJSONArray("pictures").size(), task.getJSONArray("files").size()));
        assertEquals("拜访", task.getString("task_type"));
    }

    @Test
    public void aTypeTheCompanyRequiresIsAskedForAndATimedTaskTakesTheTimedReminders() throws Exception {
        // the company's task settings make the type a must
        AppStart.stop(server);
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(AppStart.DATA)), StandardCharsets.UTF_8));
        // Entry 2 of task_config is marked must_input, which makes the task type required.
        data.getJSONObject("base_config").getJSONObject("task_setting").getJSONArray("task_config").getJSONObject(2).put("must_input", true);
        server = new AppServer(data, 0, 0);
        // Points the app at the new server's address.
        PreferencesUtils.setKeyUrlBaseValue(RuntimeEnvironment.getApplication(), server.url());
        Activity list = counter(AppStart.home("13800000001"), "未完成任务");
        Activity create = create(list, "Call the supplier", "Li Si");
        // Turns off all-day, so the task is timed and the reminder wheel offers timed reminders.
        tap(create, R.id.task_select_all_day_iv);
        PPCTest.wheel(create.findViewById(R.id.task_the_remind_layout), 1);
        tap(create, R.id.right_text_tv);
        // Without a type, sending is refused with a toast and nothing is stored.
        assertEquals(create.getString(R.string.is_select_task_type), ShadowToast.getTextOfLatestToast());
        assertTrue(tasks().isEmpty());
        PPCTest.wheel(create.findViewById(R.id.task_type_layout), 2);
        tap(create, R.id.right_text_tv);
        back(list, create);
        JSONObject task = tasks().get(0);
        // Type item 2 is sent as 会议, is_whole is false, and reminder item 1 of the timed list is
        // 提前15分钟.
        assertEquals(List.of("会议", false, "提前15分钟"), List.of(task.getString("task_type"), task.getBooleanValue("is_whole"),
                task.getJSONObject("remind1").getString("name")));
    }

    @Test
    public void aStartPickedAfterTheEndTakesTheEndAlong() {
        Activity list = counter(AppStart.home("13800000001"), "未完成任务");
        Activity create = create(list, "Book the hall", "Li Si");
        int next = LocalDate.now().getYear() + 1;
        // the year wheel runs from 2000
        PPCTest.wheel(create.findViewById(R.id.task_start_time_layout), next - 2000);
        tap(create, R.id.right_text_tv);
        back(list, create);
        JSONObject task = tasks().get(0);
        // Both dates are in seconds and are read in the phone's time zone.
        assertEquals("the start picked is sent, the end moved to it", List.of(next, next), List.of(
                Instant.ofEpochSecond(task.getLongValue("start_date")).atZone(ZoneId.systemDefault()).getYear(),
                Instant.ofEpochSecond(task.getLongValue("end_date")).atZone(ZoneId.systemDefault()).getYear()));
    }

    @Test
    public void aRunningTaskStaysListedOnceTheOverdueListWasOpened() throws Exception {
        // a server that numbers from 1: overdue task 2, running tasks 3 and 4 (4 replied to last)
        long now = System.currentTimeMillis() / 1000;
        // Each task is created through the server and then renumbered, since ids must be 2, 3 and
        // 4.
        for (long id : List.of(2L, 3L, 4L)) {
            server.send("13800000001", "CREATE_TASK", Map.of("status", "Task " + id, "assign_users", "[101]",
                    "startdate", String.valueOf(now - 86400), "enddate", String.valueOf(now + 86400)));
            // lastreply rises with the id, so task 4 was replied to last; task 2's end passed a
            // minute ago, making it the only overdue one.
            tasks().get(tasks().size() - 1).fluentPut("id", id).fluentPut("lastreply", now - 10 + id).fluentPut("end_date", id == 2 ? now - 60 : now + 86400);
        }
        HomePageActivity home = AppStart.home("13800000001");
        // Opening and closing the running list and then the overdue list comes before the running
        // list is opened again.
        counter(home, "未完成任务").finish();
        counter(home, "超期任务").finish();
        Activity running = counter(home, "未完成任务");
        // Only the two running tasks are listed, whatever the overdue list did.
        assertEquals("tasks 3 and 4 listed", 2, ((RecyclerView) running.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    // ---- helpers: the screens as the user goes through them
    /** The phone has its SD card in, as it had when the app started (FileUtils notes it once). */
    private static void sdCard() {
        // Both the shadowed storage state and the flag FileUtils reads are set, since changing
        // only one leaves them out of step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.isExistSDCard = true;
    }

    /** The texts a view shows, those the user scrolls to included. */
    private static String scrolled(View view) {
        // A hidden view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text is followed by " | " so texts from neighbouring views stay apart.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " | " : "");
        // Recursion goes through every child whatever its position, so rows scrolled out of view
        // are included too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(scrolled(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Zhang San sends a task to himself and Li Si from the running list and opens it there. */
    private static Activity newTask(String text) {
        Activity list = counter(AppStart.home("13800000001"), "未完成任务");
        Activity create = create(list, text, "Li Si");
        tap(create, R.id.right_text_tv);
        back(list, create);
        return open(list, 0);
    }

    /** Opens the task of a list row. */
    private static Activity open(Activity list, int row) {
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The row must already have a view holder, which means it must have been laid out.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity detail = next(list);
        settle();
        return detail;
    }

    /** Taps an action of a detail screen, through the "more" popup when it is not among the first icons; the screen it opens, if any. */
    private static Activity action(Activity detail, int id) {
        ActionLayout actions = detail.findViewById(R.id.action_layout);
        View icon = actions.findViewById(id);
        if (icon != null) {
            icon.performClick();
        } else {
            // The last child of the action bar is the "more" button that opens the popup.
            actions.getChildAt(actions.getChildCount() - 1).performClick();
            settle();
            GridView grid = AppStart.find(PopupWindowUtils.getmPopupWindow().getContentView(), GridView.class);
            // the popup shows the actions by their icons only
            int i = 0;
            // Items are matched by the resource their icon was created from, compared with the
            // drawable recorded for the action id.
            while (i < grid.getCount() && shadowOf(((ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.imageView1))
                    .getDrawable()).getCreatedFromResId() != ActionIds.ACTION_DRAWABLES.get(id)) {
                i++;
            }
            // Reaching the end of the grid means the action is not offered, and the message names
            // it.
            assertTrue(ActionIds.ACTION_NAMES.get(id) + " not in the popup", i < grid.getCount());
            grid.performItemClick(null, i, i);
        }
        settle();
        // Actions that only show a dialog or change the task in place start nothing, so null is
        // returned for them.
        return shadowOf(detail).peekNextStartedActivity() == null ? null : next(detail);
    }

    /** Taps the positive button of the dialog showing and lets its request come back. */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Settling lets the confirmed request reach the server and its answer come back.
        settle();
    }

    /** The number a counter of the me tab shows. */
    private static String shown(HomePageActivity home, String title) {
        AdapterView<?> grid = home.findViewById(R.id.workbench_item_gv);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((TopicSummary) grid.getItemAtPosition(i)).getName())) {
                return ((TopicSummary) grid.getItemAtPosition(i)).getNumber();
            }
        }
        // Null when the me tab has no tile of that title.
        return null;
    }

    /** Taps a counter of the me tab by its title and opens the list it starts. */
    private static Activity counter(HomePageActivity home, String title) {
        tap(home, R.id.my_self_tv);
        settle();
        AdapterView<?> grid = home.findViewById(R.id.workbench_item_gv);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((TopicSummary) grid.getItemAtPosition(i)).getName())) {
                // Clicks by position; the child view passed may be null for a tile not laid out.
                grid.performItemClick(grid.getChildAt(i), i, i);
                Activity list = next(home);
                settle();
                return list;
            }
        }
        // The failure shows the home screen's text to tell which counters were there.
        throw new AssertionError("no counter " + title + " in " + screen(home));
    }

    /** From a task list, opens the create screen, writes the text and adds the named users to the executors (the user is one already). */
    private static Activity create(Activity list, String text, String... executors) {
        tap(list, R.id.right_iv);
        Activity create = next(list);
        ((AtEditText) create.findViewById(R.id.header_content_layout)).setEditText(text);
        // Opens the user picker, which starts a screen that pick then takes over.
        create.findViewById(R.id.task_todo_user_layout).performClick();
        pick(create, executors);
        return create;
    }

    /** In the user picker the screen opened (handed a copy of its extras), taps the named users, confirms and hands the answer back. */
    public static void pick(Activity from, String... names) {
        AppStart.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // The picker gets copies of the extras, as it would from the system, instead of the
        // caller's own objects.
        shadowOf(from).peekNextStartedActivity().replaceExtras(copy(shadowOf(from).peekNextStartedActivity()));
        Activity picker = next(from);
        settle();
        ListView users = picker.findViewById(R.id.recyclerview);
        for (String name : names) {
            for (int i = 0; i < users.getCount(); i++) {
                Object item = users.getItemAtPosition(i);
                // Only MyUser items count, and the first one with the name is clicked; a name with
                // no match is skipped without failing.
                if (item instanceof MyUser && name.equals(((MyUser) item).getName())) {
                    users.performItemClick(null, i, i);
                    break;
                }
            }
        }
        tap(picker, R.id.right_text_tv);
        back(from, picker);
    }

    /** The screen closed: its caller gets its result as the system hands it on, a copy through a parcel. */
    public static void back(Activity caller, Activity closed) {
        // Waits for the screen to close, then fails with its text if it is still open.
        AppStart.await(closed::isFinishing);
        assertTrue(closed.getClass().getSimpleName() + " still open: " + screen(closed), closed.isFinishing());
        Intent result = shadowOf(closed).getResultIntent();
        // The result goes back against the closed screen's own intent, and a missing result stays
        // null rather than being copied.
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), result == null ? null : copy(result));
        settle();
    }

    /** The intent as the system hands it on, a copy through a parcel. */
    private static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, since writing leaves its position at the end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy owns its data, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    private List<JSONObject> tasks() {
        // No statuses yet gives an empty list; only records of type task are kept, and they are
        // the server's own objects, not copies.
        return server.records.getOrDefault("statuses", List.of()).stream().filter(s -> "task".equals(s.getString("type"))).collect(Collectors.toList());
    }
}
