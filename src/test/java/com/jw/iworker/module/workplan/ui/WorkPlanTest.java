/*
 * Exercises work plans (daily logs, weekly and monthly plans) end to end under Robolectric against
 * a local AppServer. Tests drive the create, list, detail and calendar screens by taps and text,
 * and inspect the server's statuses records directly through plans(). Helpers chain screens: next
 * takes the activity just started, and back hands a finishing screen's result to the one that
 * started it so that screen reloads. Some tests switch users by logging out and then restoring the
 * server address. Others seed records into server.records or through server.send, or restart the
 * server with changed data. tearDown removes the draft folder before stopping the server.
 */
package com.jw.iworker.module.workplan.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.row;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.dynamicState.ui.WorkCircleTest;
import com.jw.iworker.module.groupModule.ui.GroupTest;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.LoginOutHelper;
import com.jw.iworker.module.location.ui.AttendDetailActivity;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.DateWidgetDayCell;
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

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Work plans from the applications tab's work-plan application. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanTest {
    /**
     * Reassigned by the template test when it restarts the server on a changed data file, so
     * tearDown stops whichever server is current.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        // the drafts a test keeps lie in a folder the next test's app would find
        FileUtils.removeDir(FileUtils.DRAFT_FILE_DISK_DIR);
        // Runs after the draft folder is removed, so each test starts with no drafts.
        AppStart.stop(server);
    }

    /** The applications tab's work-plan application: the plan lists by type. */
    private static WorkPlanListActivity workPlans(HomePageActivity home) {
        // Switches to the applications tab. Its row list fills only after the tab loads, hence the
        // wait before the row is looked up.
        tap(home, R.id.application_tv);
        settle();
        RecyclerView apps = home.findViewById(R.id.application_fragment_rv);
        await(() -> row(apps, "日志") != null);
        // Clicking the log application's row starts the plan list, which next takes as the
        // activity just started.
        row(apps, "日志").performClick();
        WorkPlanListActivity plans = (WorkPlanListActivity) next(home);
        settle();
        return plans;
    }

    private List<JSONObject> plans() {
        // The stream keeps the server's own record objects rather than copies, so a record fetched
        // here later shows edits the server makes to it. Records of other types, such as tasks,
        // are left out.
        return server.records.get("statuses").stream().filter(r -> "workplan".equals(r.getString("type"))).collect(Collectors.toList());
    }

    private static void write(Activity create, String text) {
        // Sets the text of the AtEditText that AppStart.find returns under the window. On a
        // template screen with several editors, write does not choose which one is set.
        AppStart.find(create.getWindow().getDecorView(), AtEditText.class).setEditText(text);
    }

    /** Writes the text in the create screen the list opens and sends it as the type (its button); back on the list. */
    private static void send(Activity plans, String text, int type) {
        // The list's top-right button opens the create screen. The type button is tapped before
        // writing, and the send button then submits the text.
        tap(plans, R.id.right_iv);
        Activity create = next(plans);
        tap(create, type);
        write(create, text);
        tap(create, R.id.right_text_tv);
        // Waits for the create screen to finish and delivers its result, so the list reloads
        // before the caller reads it.
        back(plans, create);
    }

    /** The screen comes back to the one that started it with its result, and that one reloads. */
    private static void back(Activity to, Activity from) {
        // The result code and intent are final only once the screen is finishing, so they are read
        // after this wait.
        await(from::isFinishing);
        // Robolectric does not pass results between activities by itself. This calls the target's
        // result handling with the request intent and with the code and data the finishing screen
        // set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** Shows a tab of the list: 0 logs, 1 weekly, 2 monthly plans. */
    private static void tab(Activity plans, int tab) {
        ((TabLayout) plans.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // The tab is selected before any draw so that the drawing below moves the pager toward
        // that tab.
        settle();
        // the pager's scroll moves on as the screen is drawn
        View root = plans.getWindow().getDecorView();
        // The canvas matches the window's size so the whole screen is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        // A second draw gives the pager's scroll another step before the screen text is read.
        root.draw(canvas);
    }

    private static LocalDate day(JSONObject plan, String field) {
        // The field holds epoch seconds and is turned into a date in the device's zone. For
        // example, a start at local midnight of a Monday gives that Monday.
        return Instant.ofEpochSecond(plan.getLongValue(field)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The applications tab's calendar application, as it shows this month. */
    private static Activity calendar(HomePageActivity home) {
        // The applications row is clicked without waiting, so this helper expects the applications
        // list to be loaded already.
        tap(home, R.id.application_tv);
        settle();
        row(home.findViewById(R.id.application_fragment_rv), "日程").performClick();
        Activity calendar = next(home);
        settle();
        return calendar;
    }

    /** Taps today's cell of the calendar; the day's list it opens. */
    private static Activity today(Activity calendar) {
        // Picks the grid cell whose date is today. get() fails if today isn't in the grid, which
        // holds only while the current month is shown.
        DateWidgetDayCell today = cells(calendar).stream().filter(c -> date(c).equals(LocalDate.now())).findFirst().get();
        // The down and up share the cell-relative point (5, 5) and are 50 ms apart on the real
        // uptime clock, so the cell sees an ordinary tap.
        long now = SystemClock.uptimeMillis();
        today.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        today.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity day = next(calendar);
        settle();
        return day;
    }

    /**
     * The grid's children are rows and each row's children are day cells. They are collected row
     * by row, so the list keeps grid order, including any days of neighbouring months the grid
     * shows.
     */
    private static List<DateWidgetDayCell> cells(Activity calendar) {
        List<DateWidgetDayCell> cells = new java.util.ArrayList<>();
        ViewGroup grid = calendar.findViewById(R.id.schedule_view_container_layout);
        for (int row = 0; row < grid.getChildCount(); row++) {
            for (int i = 0; i < ((ViewGroup) grid.getChildAt(row)).getChildCount(); i++) {
                cells.add((DateWidgetDayCell) ((ViewGroup) grid.getChildAt(row)).getChildAt(i));
            }
        }
        return cells;
    }

    private static LocalDate date(DateWidgetDayCell cell) {
        Calendar date = cell.getDate();
        // Calendar.MONTH counts from 0, so 1 is added: a January cell reads 0 and becomes month 1.
        return LocalDate.of(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
    }

    /** The days of the calendar's grid whose cells draw the marker (a part of its icon's name). */
    private static List<LocalDate> marked(Activity calendar, String marker) {
        // Each cell is drawn and kept if the recorded drawing names the marker. The dates come out
        // in grid order, so they compare directly with a run of consecutive days such as week().
        return cells(calendar).stream().filter(c -> drawn(c).contains(marker)).map(WorkPlanTest::date).collect(Collectors.toList());
    }

    private static List<LocalDate> week(LocalDate monday) {
        // The end of datesUntil is exclusive, so this gives exactly seven days. For example,
        // Monday 2026-11-02 gives the 2nd through Sunday the 8th.
        return monday.datesUntil(monday.plusDays(7)).collect(Collectors.toList());
    }

    /** What a view draws, as the canvas describes it. */
    private static String drawn(View view) {
        // Bitmap.createBitmap rejects a zero width or height, which a view not yet laid out has,
        // so each side is at least 1 pixel.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's canvas records the drawing calls as text, which holds the names of the
        // images drawn.
        return shadowOf(canvas).getDescription();
    }

    /** Logs out from a screen, as the me tab's logout does (it wipes the settings, the server address among them). */
    private void logout(Activity from) {
        // Runs the app's own logout on the screen, as a FragmentActivity.
        LoginOutHelper.loginoutActive((android.support.v4.app.FragmentActivity) from);
        // The logout clears the stored server address, so it is written back at once. Without
        // this, the next login would not reach the test server.
        PreferencesUtils.setKeyUrlBaseValue(from.getApplicationContext(), server.url());
    }

    /** Opens the plan of a list row by its text. */
    private static Activity open(Activity list, String text) {
        // List rows load after the screen opens, so the tap waits for the row's text to appear.
        await(() -> screen(list).contains(text));
        WorkCircleTest.tapText(list, text);
        Activity detail = next(list);
        settle();
        return detail;
    }

    /** The detail screen's texts, scrolled to its end where the score and the replies are. */
    private static String end(Activity detail) {
        ScrollView scroll = detail.findViewById(R.id.workplan);
        // Scrolls by the content's full height. ScrollView clamps the position, so this lands at
        // the bottom, where the score and replies are shown.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Runs the main looper's pending work so views updated by the scroll show in the text.
        shadowOf(Looper.getMainLooper()).idle();
        return screen(detail);
    }

    /** Taps an action of the detail screen; the screen it opens, if any. */
    private static Activity action(Activity detail, int id) {
        // Actions are looked up by their ActionIds inside the action bar. An action the bar
        // doesn't show makes the lookup return null and the click throw.
        detail.findViewById(R.id.action_layout).findViewById(id).performClick();
        settle();
        // The peek leaves the started intent in place. It is null for an action that works in
        // place, such as delete, and in that case no screen is taken.
        return shadowOf(detail).peekNextStartedActivity() == null ? null : next(detail);
    }

    @Test
    public void aDailyLogGoesToTheReportorAndListsUnderTheDailyTab() {
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        tap(plans, R.id.right_iv);
        Activity create = next(plans);
        // Sends before any text is written.
        tap(create, R.id.right_text_tv);
        // An empty log stays on the create screen with the please-input toast, and the server gets
        // nothing.
        assertEquals("an empty log is not sent", create.getString(R.string.is_plz_input_content), ShadowToast.getTextOfLatestToast());
        assertTrue(plans().isEmpty());
        write(create, "Fixed the login page");
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        // With a single plan sent, index 0 is that plan. 101 is checked as the user it is
        // evaluated by.
        JSONObject plan = plans().get(0);
        assertEquals(101, plan.getJSONObject("evaluate_user").getLongValue("id"));
        // The tests map plan_type to the chosen type: 1 for a daily log, 2 weekly and 3 monthly.
        assertEquals(1, plan.getIntValue("plan_type"));
        // The result is delivered by hand as RESULT_OK with no data, instead of the screen's own
        // result that back() would pass.
        shadowOf(plans).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        await(() -> screen(plans).contains("Fixed the login page"));
        assertTrue(screen(plans), screen(plans).contains("Fixed the login page"));
    }

    @Test
    public void theReceiverRepliesToAndScoresALogAndTheSenderSeesTheScore() {
        WorkPlanListActivity sent = workPlans(AppStart.home("13800000002"));
        send(sent, "Fixed the login page", R.id.work_plan_type_day_btn);
        // The sender logs out so the receiver can log in on the same app.
        logout(sent);
        // The receiver reaches the log from the log timeline of the home screen, not from the plan
        // list.
        Activity timeline = WorkCircleTest.openFromHome("13800000001", "日志");
        Activity detail = open(timeline, "Fixed the login page");
        assertTrue(screen(detail), screen(detail).contains("Li Si"));
        Activity reply = action(detail, ActionIds.REPLY);
        ((AtEditText) reply.findViewById(R.id.status_content_edittext)).setEditText("Which page?");
        tap(reply, R.id.right_text_tv);
        // The reply screen's result makes the detail reload, so the reply shows at the end of the
        // detail.
        back(detail, reply);
        assertTrue(end(detail), end(detail).contains("Which page?"));

        Activity score = action(detail, ActionIds.EVALUATE);
        LinearLayout rows = score.findViewById(R.id.content_ll);
        // Sends the score screen before any score is entered.
        tap(score, R.id.right_text_tv);
        // With no score the screen stays open.
        assertFalse("a plan is not scored 0", score.isFinishing());
        // Row 1 is the score row. Tapping it opens a keypad popup, where 8 is pressed and then
        // complete.
        rows.getChildAt(1).performClick();
        View keys = shadowOf(score.getApplication()).getLatestPopupWindow().getContentView();
        keys.findViewById(R.id.eight_btn).performClick();
        keys.findViewById(R.id.complete_btn).performClick();
        assertEquals("8", ((ContentRelativeLayout) rows.getChildAt(1)).getText());
        ((EditText) rows.getChildAt(2)).setText("Good work");
        tap(score, R.id.right_text_tv);
        back(detail, score);
        JSONObject plan = plans().get(0);
        // The server keeps the score as the double 8.0 in point and the comment in content.
        assertEquals(List.of(8.0, "Good work"), List.of(plan.getDouble("point"), plan.getString("content")));
        assertTrue(end(detail), end(detail).contains("8.0分"));
        // After scoring, the detail's action bar no longer has the evaluate action.
        assertEquals("scored once", null, detail.findViewById(R.id.action_layout).findViewById(ActionIds.EVALUATE));

        logout(detail);
        // Back as the sender, who opens the plan from their own plan list.
        Activity mine = open(workPlans(AppStart.home("13800000002")), "Fixed the login page");
        String seen = end(mine);
        assertTrue(seen, seen.contains("8.0分") && seen.contains("Good work") && seen.contains("Which page?"));
    }

    @Test
    public void aWeeklyPlanRunsMondayToSundayAndListsUnderTheWeeklyTab() {
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        send(plans, "Ship the release", R.id.work_plan_type_week_btn);
        JSONObject plan = plans().get(0);
        assertEquals(2, plan.getIntValue("plan_type"));
        // start_date and end_date are epoch seconds read as local dates.
        LocalDate monday = day(plan, "start_date");
        assertEquals(DayOfWeek.MONDAY, monday.getDayOfWeek());
        // The week ends on the Sunday, six days after its Monday.
        assertEquals(monday.plusDays(6), day(plan, "end_date"));
        // The list opens on the logs tab, so the weekly plan is absent until tab 1 is shown.
        assertFalse("not among the logs", screen(plans).contains("Ship the release"));
        tab(plans, 1);
        // Single-digit months and days are not padded, e.g. 2026-11-2.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("yyyy-M-d");
        assertTrue(screen(plans), screen(plans).contains("Ship the release | 来自Android"));
        assertTrue(screen(plans), screen(plans).contains("周计划 | " + monday.format(shown) + " | " + monday.plusDays(6).format(shown) + " | Zhang San"));
    }

    @Test
    public void theSenderEditsAMonthlyPlanAndDeletesIt() {
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        send(plans, "Hire two people", R.id.work_plan_type_month_btn);
        JSONObject plan = plans().get(0);
        // A monthly plan runs from day 1 to the month's last day, e.g. 1 to 30 in November.
        assertEquals(List.of(3, 1, LocalDate.now().lengthOfMonth()), List.of(plan.getIntValue("plan_type"),
                day(plan, "start_date").getDayOfMonth(), day(plan, "end_date").getDayOfMonth()));
        tab(plans, 2);
        // The monthly tab must be shown before the plan's row can be found and tapped.
        Activity detail = open(plans, "Hire two people");
        assertTrue(screen(detail), screen(detail).contains("月计划"));
        Activity edit = action(detail, ActionIds.EDIT);
        write(edit, "Hire three people");
        tap(edit, R.id.right_text_tv);
        back(detail, edit);
        // plan is the server's own record object, so it shows the edited text without a new fetch.
        assertEquals("Hire three people", plan.getString("text"));
        assertTrue(screen(detail), screen(detail).contains("Hire three people"));
        // Delete opens no screen; the detail finishes itself.
        action(detail, ActionIds.DELETE);
        // The detail's finish result makes the list reload without the plan.
        back(plans, detail);
        assertTrue(plans().isEmpty());
        assertFalse(screen(plans), screen(plans).contains("Hire"));
    }

    @Test
    public void aLogLeftUnsentIsKeptAsADraftAndSentFromIt() {
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        tap(plans, R.id.right_iv);
        Activity create = next(plans);
        write(create, "Half of the report");
        ((View) create.findViewById(R.id.left_iv).getParent()).performClick();
        assertTrue(create.isFinishing());
        assertEquals(create.getString(R.string.is_draft_save_ok), ShadowToast.getTextOfLatestToast());
        // A draft is kept on the device only; the server has no plan yet.
        assertTrue(plans().isEmpty());

        // Opening the create screen again while a draft exists shows a MaterialDialog. Its
        // positive button opens the draft list.
        tap(plans, R.id.right_iv);
        Activity again = next(plans);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Activity drafts = next(again);
        // Tapping the draft closes the draft list, and back hands its result to the create screen,
        // which takes the draft's text.
        WorkCircleTest.tapText(drafts, "Half of the report");
        back(again, drafts);
        assertEquals("Half of the report", AppStart.find(again.getWindow().getDecorView(), AtEditText.class).getEditText());
        tap(again, R.id.right_text_tv);
        back(plans, again);
        assertEquals("Half of the report", plans().get(0).getString("text"));
        assertTrue(screen(plans), screen(plans).contains("Half of the report"));
    }

    @Test
    public void theCalendarMarksTheDaysOfAPlanAndADayListsAndOpensIt() {
        HomePageActivity home = AppStart.home("13800000002");
        send(workPlans(home), "Ship the release", R.id.work_plan_type_week_btn);
        LocalDate monday = day(plans().get(0), "start_date");
        Activity calendar = calendar(home);
        // The calendar marks days only after its data loads, hence the wait.
        await(() -> !marked(calendar, "week_workplan").isEmpty());
        assertTrue(screen(calendar), screen(calendar).contains(DateTimeFormatter.ofPattern("yyyy年M月").format(LocalDate.now())));
        // All seven days of the plan's week are marked, and no other day.
        assertEquals(week(monday), marked(calendar, "week_workplan"));
        Activity day = today(calendar);
        await(() -> screen(day).contains("Ship the release"));
        assertTrue(screen(day), screen(day).contains("[日志] | Ship the release"));
        Activity plan = open(day, "Ship the release");
        assertTrue(screen(plan), screen(plan).contains("Ship the release") && screen(plan).contains("周计划"));

        // This button moves the calendar one month forward, as the title check below shows.
        tap(calendar, R.id.btn_next_day);
        settle();
        LocalDate next = LocalDate.now().plusMonths(1);
        assertTrue(screen(calendar), screen(calendar).contains(DateTimeFormatter.ofPattern("yyyy年M月").format(next)));
        List<LocalDate> grid = cells(calendar).stream().map(WorkPlanTest::date).collect(Collectors.toList());
        // The grid covers the whole next month, from its first to its last day.
        assertTrue(grid.toString(), grid.contains(next.withDayOfMonth(1)) && grid.contains(next.withDayOfMonth(next.lengthOfMonth())));
        // Only those of the week's days that the next month's grid still shows stay marked. For
        // example, a week from Nov 30 to Dec 6 shown in a December grid that begins on Nov 30
        // keeps all seven marks.
        assertEquals(week(monday).stream().filter(grid::contains).collect(Collectors.toList()), marked(calendar, "week_workplan"));
        tap(calendar, R.id.btn_pre_day);
        settle();
        // Going back a month restores the full week of marks.
        assertEquals(week(monday), marked(calendar, "week_workplan"));
    }

    @Test
    public void aRunningTaskMarksTheDayAndListsUnderItsTextAndOpens() {
        // Epoch seconds, matching the record's date fields.
        long now = System.currentTimeMillis() / 1000;
        // Seeds a task directly into the server's statuses, running for a minute from now, so the
        // calendar sees a running task today.
        server.records.get("statuses").add(new JSONObject().fluentPut("id", 7001).fluentPut("type", "task").fluentPut("apptype", 2)
                .fluentPut("company_id", 1).fluentPut("user_id", 101).fluentPut("user_ids", List.of(101, 102)).fluentPut("text", "Order paper")
                .fluentPut("task_type", "").fluentPut("state", 0).fluentPut("start_date", now).fluentPut("end_date", now + 60)
                .fluentPut("created_at", now).fluentPut("lastreply", now));
        Activity calendar = calendar(AppStart.home("13800000002"));
        await(() -> !marked(calendar, "schedule_blue_point").isEmpty());
        // The task marks only today, with the blue point.
        assertEquals(List.of(LocalDate.now()), marked(calendar, "schedule_blue_point"));
        Activity day = today(calendar);
        assertTrue(screen(day), screen(day).contains("Order paper"));
        WorkCircleTest.tapText(day, "Order paper");
        // getNextStartedActivity takes the intent the tap started, without moving to that screen,
        // so its target and id extra can be checked.
        Intent opened = shadowOf(day).getNextStartedActivity();
        assertEquals(List.of(TaskDetailActivity.class.getName(), 7001L), List.of(opened.getComponent().getClassName(), opened.getLongExtra("id", 0)));
    }

    /** Taps the create screen's relation row, picks the named row of the first list MyPPCActivity shows; back on the create screen. */
    private static void pick(Activity create, String row, String name) {
        relation(create, row).performClick();
        MyPPCActivity lists = (MyPPCActivity) next(create);
        settle();
        // The relation list sits in the activity's first fragment. Its rows load after it opens,
        // hence the wait for the named row.
        RecyclerView list = AppStart.find(lists.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        await(() -> row(list, name) != null);
        row(list, name).performClick();
        // Choosing a row finishes the list, and its result fills the create screen's relation row.
        back(create, lists);
    }

    /** The create screen's relation row of this name. */
    private static ContentRelativeLayout relation(Activity create, String row) {
        ViewGroup rows = create.findViewById(R.id.relation_content_ll);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches the first row whose left label contains the name. With no match the test
            // fails with an AssertionError naming the row.
            if (((ContentRelativeLayout) rows.getChildAt(i)).getLeftText().contains(row)) return (ContentRelativeLayout) rows.getChildAt(i);
        }
        throw new AssertionError("no row " + row);
    }

    @Test
    public void aPlanNamesAProjectWithItsCustomerAndABusinessAndTheDetailShowsThem() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Records are created through server.send as another user. The new customer's id links the
        // project and the business to it.
        String customer = ((JSONObject) server.send("13800000001", "CREATE_CUSTOMER", Map.of("customer_name", "Maple", "manager", "101",
                "assign_users", "[102]"))).getString("id");
        server.send("13800000001", "CREATE_PROJECT", Map.of("name", "Harbour bridge", "manager", "101", "assign_users", "[102]",
                "customer", customer, "startdate", String.valueOf(now), "enddate", String.valueOf(now + 86400)));
        server.send("13800000001", "CREATE_BUSINESS", Map.of("name", "Dock deal", "manager", "101", "assign_users", "[102]",
                "customer", customer, "state", "1", "source", "1", "phase", "1"));
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        tap(plans, R.id.right_iv);
        Activity create = next(plans);
        pick(create, "关联项目", "Harbour bridge");
        pick(create, "关联商机", "Dock deal");
        // Picking the project also fills the customer row with that project's customer.
        assertEquals(List.of("Harbour bridge", "Maple", "Dock deal"), List.of(relation(create, "关联项目").getText(),
                relation(create, "关联客户").getText(), relation(create, "关联商机").getText()));
        write(create, "Surveyed the bridge");
        tap(create, R.id.right_text_tv);
        back(plans, create);
        JSONObject plan = plans().get(0);
        // The stored plan carries the project, customer and business as nested objects with their
        // names.
        assertEquals(List.of("Harbour bridge", "Maple", "Dock deal"), List.of(plan.getJSONObject("project").getString("project_name"),
                plan.getJSONObject("customer").getString("customer_name"), plan.getJSONObject("business").getString("business_name")));
        Activity detail = open(plans, "Surveyed the bridge");
        String seen = screen(detail);
        assertTrue(seen, seen.contains("Harbour bridge") && seen.contains("Maple") && seen.contains("Dock deal"));
        Activity edit = action(detail, ActionIds.EDIT);
        assertEquals("Harbour bridge", relation(edit, "关联项目").getText());
        // Sends the edit without changing anything.
        tap(edit, R.id.right_text_tv);
        back(detail, edit);
        // plan is the live server record, so it shows the state after the edit: the links are
        // kept.
        assertEquals("an edit keeps the links", List.of("Harbour bridge", "Dock deal"), List.of(plan.getJSONObject("project").getString("project_name"),
                plan.getJSONObject("business").getString("business_name")));
    }

    @Test
    public void aCheckInMarksItsDayAndListsUnderItsAddressAndOpens() throws Exception {
        // A check-in is made through the server directly, for the same user who opens the
        // calendar.
        server.send("13800000002", "REQUEST_LOACTION", Map.of("lat", "39.91", "lng", "116.46", "address", "Client site,Chaoyang"));
        Activity calendar = calendar(AppStart.home("13800000002"));
        await(() -> !marked(calendar, "attend_small").isEmpty());
        // Only today carries the check-in marker.
        assertEquals(List.of(LocalDate.now()), marked(calendar, "attend_small"));
        Activity day = today(calendar);
        await(() -> screen(day).contains("Client site,Chaoyang"));
        // The day's list shows the check-in under its address, and tapping it starts the check-in
        // detail screen.
        WorkCircleTest.tapText(day, "Client site,Chaoyang");
        Intent opened = shadowOf(day).getNextStartedActivity();
        assertEquals(AttendDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void withTemplatesALogAnswersTheirQuestionsTheRequiredOneFirst() throws Exception {
        // The default server is stopped so a copy with templates switched on can take its place.
        server.stop();
        Path data = Files.createTempFile("app-server", ".json");
        // Copies the server's data file, turning the template flag from false to true.
        Files.writeString(data, Files.readString(Path.of(AppStart.DATA)).replace("{\"is_template\": false", "{\"is_template\": true"));
        server = AppStart.server(data.toString());
        // The app keeps the server address in its settings, so it must point at the new server
        // before the home screen opens.
        PreferencesUtils.setKeyUrlBaseValue(RuntimeEnvironment.getApplication(), server.url());
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        tap(plans, R.id.right_iv);
        Activity create = next(plans);
        // The create screen shows one question label followed by its editor. Child 1 answers the
        // required question (marked with *), and child 3 answers the next one.
        ViewGroup questions = create.findViewById(R.id.content_ll);
        assertTrue(screen(create), screen(create).contains("*Done today") && screen(create).contains("Next"));
        ((AtEditText) questions.getChildAt(3)).setEditText("Plan the release");
        tap(create, R.id.right_text_tv);
        // Sending with the required answer empty keeps the screen open with the required-field
        // toast.
        assertEquals("the required question is answered first", create.getString(R.string.is_plz_input_needed_field), ShadowToast.getTextOfLatestToast());
        ((AtEditText) questions.getChildAt(1)).setEditText("Fixed the login page");
        tap(create, R.id.right_text_tv);
        back(plans, create);
        JSONObject plan = plans().get(0);
        // The stored questions keep their order, each with its question and answer.
        assertEquals(List.of("Done today", "Fixed the login page"), List.of(plan.getJSONArray("questions").getJSONObject(0).getString("question"),
                plan.getJSONArray("questions").getJSONObject(0).getString("answer")));
        // The list row shows the first question and its answer joined by a colon.
        Activity detail = open(plans, "Done today:Fixed the login page");
        String seen = screen(detail);
        assertTrue(seen, seen.contains("Done today | Fixed the login page | Next | Plan the release"));
    }

    /** Taps the screen's title and picks the user in SelectAtPeopleActivity; back on the screen. */
    private static void pickUser(Activity screen, String name) {
        // The title tap opens the user picker.
        tap(screen, R.id.title_tv);
        Activity people = next(screen);
        settle();
        ListView users = people.findViewById(R.id.select_user_gridview);
        for (int i = 0; i < users.getCount(); i++) {
            // Every item whose name matches is clicked.
            if (name.equals(((MyUser) users.getItemAtPosition(i)).getName())) users.performItemClick(null, i, i);
        }
        // Closing the picker hands the chosen user to the screen, which then loads that user's
        // data.
        back(screen, people);
    }

    @Test
    public void aManagerPicksAnotherUsersLogsAndCalendarFromTheTitle() throws Exception {
        // Midnight today in the device's zone, as epoch seconds.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        // Another user sends a daily log (plantype 1) for today to user 103 straight through the
        // server.
        server.send("13800000003", "CREATE_WORK_PLAN", Map.of("status", "Wired the lab", "to_userid", "103", "plantype", "1",
                "startdate", String.valueOf(today), "enddate", String.valueOf(today)));
        HomePageActivity home = AppStart.home("13800000001");
        WorkPlanListActivity plans = workPlans(home);
        // Without a picked user, the list shows only the logged-in user's own logs.
        assertFalse(screen(plans), screen(plans).contains("Wired the lab"));
        pickUser(plans, "Wang Wu");
        await(() -> screen(plans).contains("Wired the lab"));
        // The title changes to name the picked user's logs.
        assertTrue(screen(plans), screen(plans).contains("Wang Wu的日志"));
        Activity calendar = calendar(home);
        // The logged-in user has no daily log, so no day carries the day marker yet.
        assertTrue(marked(calendar, "day_workplan").isEmpty());
        pickUser(calendar, "Wang Wu");
        // After picking the user, the calendar loads that user's plans and marks today.
        await(() -> !marked(calendar, "day_workplan").isEmpty());
        assertEquals(List.of(LocalDate.now()), marked(calendar, "day_workplan"));
        Activity day = today(calendar);
        await(() -> screen(day).contains("Wired the lab"));
    }

    
    @Test
    public void aShotAndAFileAttachedToALogAreKeptAndListedInItsDetail() throws Exception {
        // The file list reads external storage, so it is marked as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Writes the file that the file list will offer.
        java.nio.file.Files.write(new java.io.File(Environment.getExternalStorageDirectory(), "minutes.txt").toPath(), "Met the team".getBytes("UTF-8"));
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        tap(plans, R.id.right_iv);
        Activity create = next(plans);
        // Installed before the attach menu is used.
        PhoneMedia.install();
        // Attach option 0 takes a shot; option 2 opens the file list.
        GroupTest.attach(create, 0);
        GroupTest.shoot(create);
        GroupTest.attach(create, 2);
        Activity files = next(create);
        // Ticks the file, and the top-right button confirms the choice.
        GroupTest.pick(files, R.id.select_doc_lv, "minutes.txt");
        tap(files, R.id.right_text_tv);
        back(create, files);
        write(create, "Notes attached");
        tap(create, R.id.right_text_tv);
        back(plans, create);
        JSONObject file = plans().get(0).getJSONArray("files").getJSONObject(0);
        assertEquals("minutes.txt", file.getString("filename"));
        // The shot is stored among the pictures, apart from the files.
        assertEquals("the shot is a picture", 1, plans().get(0).getJSONArray("pictures").size());
        // Fetching the stored file's original URL returns the bytes written above.
        assertEquals("served back", "Met the team", new String(new java.net.URL(file.getString("file_original")).openStream().readAllBytes(), "UTF-8"));
        Activity detail = open(plans, "Notes attached");
        assertTrue(end(detail), end(detail).contains("minutes.txt"));
        Activity edit = action(detail, ActionIds.EDIT);
        write(edit, "Notes kept");
        tap(edit, R.id.right_text_tv);
        back(detail, edit);
        // After the edit, the text has changed and the file entry equals the one stored before.
        assertEquals("an edit keeps the file", List.of("Notes kept", file), List.of(plans().get(0).getString("text"), plans().get(0).getJSONArray("files").getJSONObject(0)));
    }
}
