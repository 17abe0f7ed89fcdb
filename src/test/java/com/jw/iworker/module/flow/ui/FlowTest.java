/*
 * Drives the approval application end to end against an AppServer started for each test. Leaves,
 * expenses, fee applications, custom flows, returns and announcements are created, edited, urged,
 * sent back, transferred, agreed and deleted, and each step is checked on screen and in the
 * server's "statuses" rows of type flow. Account switches go through signInAgain, which signs out,
 * destroys the old home page and starts a new one; home() records each page so tearDown can
 * destroy those still alive. Several helpers hand a started screen's result back through
 * receiveResult, using the intent peeked before next().
 */
package com.jw.iworker.module.flow.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.find;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.GridViewAdapter;
import com.jw.iworker.commons.MyViewPagerGridViewAdapter;
import com.jw.iworker.module.dynamicState.ui.WorkCircleTest;
import com.jw.iworker.module.groupModule.ui.GroupTest;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.module.task.ui.TaskJobsTest;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.wheel.JW_WheelView;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {
    /**
     * Replaced in setUp; its records hold the flows, urges, flow configurations and the other rows
     * the assertions read.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        // the system ends the home pages too: the next test's home page takes their single tab fragments
        homes.stream().filter(home -> !home.isDestroyed()).forEach(FlowTest::destroy);
        AppStart.stop(server);
    }

    /**
     * Every home page made in the test, in creation order.
     */
    private final List<HomePageActivity> homes = new java.util.ArrayList<>();

    /** The flows the stand-in holds (its statuses of type flow). */
    List<JSONObject> flows() {
        // Flows in stored order, so get(0) is the first flow stored; an absent "statuses" list
        // yields an empty result.
        return server.records.getOrDefault("statuses", List.of()).stream().filter(r -> "flow".equals(r.getString("type")))
                .collect(java.util.stream.Collectors.toList());
    }

    HomePageActivity home(String account) {
        // Kept in homes before being returned, so tearDown can end it.
        homes.add(AppStart.home(account));
        return homes.get(homes.size() - 1);
    }

    static void destroy(Activity activity) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy, in the order the system uses when it ends a screen.
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
    }

    @Test
    public void aLeaveSentFromTheApprovalApplicationWaitsInTheApproversPendingList() {
        HomePageActivity home = home("13800000001");
        NewLeaveActivity leave = (NewLeaveActivity) newFlow(approvals(home), "请假");
        // The form starts with the first approver of the configured chain and the first leave
        // type.
        assertEquals("the first level of the configured chain", "Li Si", text(leave, R.id.leave_approval_tv));
        assertEquals("the first leave type", "年假", text(leave, R.id.leave_cause_tv));
        tap(leave, R.id.leave_approval_layout);
        Activity chain = next(leave);
        // The chain screen lists the approvers of both levels.
        assertTrue(screen(chain), chain instanceof FlowImageActivity && screen(chain).contains("Li Si") && screen(chain).contains("Wang Wu"));
        // The keypad's two_btn sets two days.
        sendLeave(leave, "Family visit", R.id.two_btn);
        JSONObject sent = flows().get(0);
        assertEquals("Family visit", sent.getString("text"));
        assertEquals(2.0, sent.getDoubleValue("leave_days"), 0);
        assertTrue(sent.getString("leave_type").contains("年假"));
        // Only the first level's approver, user 102, is asked at first.
        assertEquals(List.of(102L), sent.getJSONArray("auditor_ids").toJavaList(Long.class));

        // Signed in as the first-level approver, the me tab's pending count is 1, and its list
        // shows the leave.
        FlowActivity pending = pendingFromMeTab(signInAgain(home, "13800000002"), "1");
        assertTrue(screen(pending), screen(pending).contains("Family visit"));
    }

    @Test
    public void theSenderEditsHisLeaveOnATurnedScreen() {
        HomePageActivity home = home("13800000001");
        sendLeave((NewLeaveActivity) newFlow(approvals(home), "请假"), "Dentist", R.id.one_btn);
        // Page type 1 holds the sender's own flows.
        FlowDetailsActivity details = open(approvals(home), 1, "Dentist");
        action(details, ActionIds.EDIT);
        // The edit screen is rebuilt as after a rotation, and it must still edit the same leave.
        NewLeaveActivity edited = turned(details, NewLeaveActivity.class);
        settle();
        typeReason(edited, "Dentist, second visit");
        tap(edited, R.id.right_text_tv);
        await(edited::isFinishing);
        assertEquals("编辑请假成功", ShadowToast.getTextOfLatestToast());
        // Editing updates the stored leave rather than adding a new one.
        assertEquals("the same leave", 1, flows().size());
        assertEquals("Dentist, second visit", flows().get(0).getString("text"));
    }

    @Test
    public void theApproverOpensTheLeaveAgreesAndItGoesOnToTheNextApprover() {
        HomePageActivity home = home("13800000001");
        sendLeave((NewLeaveActivity) newFlow(approvals(home), "请假"), "Dentist", R.id.one_btn);
        home = signInAgain(home, "13800000002");
        // Page type 2 holds the flows waiting for the signed-in approver.
        FlowDetailsActivity details = open(approvals(home), 2, "Dentist");
        // The earlier one_btn gives the 1.0 day count.
        assertTrue(screen(details), screen(details).contains("Dentist") && screen(details).contains("年假") && screen(details).contains("1.0天"));

        action(details, ActionIds.REPLY);
        // Peeked before next(), so the reply screen's request can be answered afterwards.
        Intent replying = shadowOf(details).peekNextStartedActivity();
        Activity reply = next(details);
        find(reply.getWindow().getDecorView(), EditText.class).setText("Get well soon");
        tap(reply, R.id.right_text_tv);
        await(reply::isFinishing);
        // RESULT_OK without data makes the details load their comments again.
        shadowOf(details).receiveResult(replying, Activity.RESULT_OK, null);
        settle();
        // texts() reads the whole tree, rows below the visible part included, joined by '|'.
        String comments = texts(details.getWindow().getDecorView());
        assertTrue("the reply is listed (below the visible part)", comments.contains("Li Si|") && comments.contains("Get well soon"));

        action(details, ActionIds.AGREE);
        await(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject flow = flows().get(0);
        // Agreeing moves the flow to level 2 and to its next approver, user 103.
        assertEquals("the next level waits", List.of(103L), flow.getJSONArray("auditor_ids").toJavaList(Long.class));
        assertEquals(2, flow.getIntValue("current_level"));
        settle();
        // Once the flow is agreed, the agree action is gone from the detail.
        assertTrue("agreed, it shows no agree any more", details.findViewById(ActionIds.AGREE) == null);

        RecyclerView after = page(approvals(home), 2);
        // The waiting page no longer lists the agreed leave.
        assertTrue(texts(after), !texts(after).contains("Dentist"));
    }

    @Test
    public void theSenderUrgesTheApproverWhoSendsTheLeaveBackWithAReasonAndTheSenderDeletesIt() throws Exception {
        HomePageActivity home = home("13800000001");
        NewLeaveActivity leave = (NewLeaveActivity) newFlow(approvals(home), "请假");
        PhoneMedia.install();
        GroupTest.attach(leave, 0);
        // A camera picture is attached before sending, and it shows later as one grid child.
        GroupTest.shoot(leave);
        sendLeave(leave, "Moving house", R.id.three_btn);
        FlowDetailsActivity mine = open(approvals(home), 1, "Moving house");
        ViewGroup pictures = mine.findViewById(R.id.gridView);
        assertTrue("the camera's picture", pictures.isShown() && pictures.getChildCount() == 1);
        action(mine, ActionIds.URGE);
        // The urge reason is typed into the input dialog that the urge action shows.
        answer("Before Friday, please");
        await(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject urge = server.records.get("urges").get(0);
        assertEquals("Before Friday, please", urge.getString("reason"));
        // The urge is addressed to the current approver, user 102.
        assertEquals(List.of(102L), urge.getJSONArray("to_user_ids").toJavaList(Long.class));

        home = signInAgain(home, "13800000002");
        FlowDetailsActivity details = open(approvals(home), 2, "Moving house");
        // The approver sends the leave back with a reason, typed into the same kind of input
        // dialog.
        action(details, ActionIds.BACK);
        answer("Dates clash");
        JSONObject flow = flows().get(0);
        await(() -> "Dates clash".equals(flow.getString("back_reason")));
        // Once sent back, the flow's current level returns to 0.
        assertEquals("sent back", 0, flow.getIntValue("current_level"));
        settle();
        assertTrue(screen(details), screen(details).contains("已打回"));

        // the sender deletes the leave sent back to him
        FlowDetailsActivity again = open(approvals(signInAgain(home, "13800000001")), 1, "Moving house");
        // The sender, signed in again, deletes the sent-back leave; afterwards no flow is stored.
        action(again, ActionIds.DELETE);
        await(again::isFinishing);
        assertTrue(flows().isEmpty());
    }

    @Test
    public void theApproverTransfersTheLeaveToAnotherWhoNowHasToAgree() {
        HomePageActivity home = home("13800000001");
        sendLeave((NewLeaveActivity) newFlow(approvals(home), "请假"), "Conference", R.id.one_btn);
        FlowDetailsActivity details = open(approvals(signInAgain(home, "13800000002")), 2, "Conference");
        action(details, ActionIds.TRANSFER);
        // Picks the new approver in the user picker; the confirm dialog's positive button then
        // applies the transfer.
        pickUser(details, "Wang Wu");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        JSONObject flow = flows().get(0);
        await(() -> flow.getJSONArray("auditor_ids").contains(103L));
        // The transfer replaces the approver rather than adding one, so only 103 remains.
        assertEquals(List.of(103L), flow.getJSONArray("auditor_ids").toJavaList(Long.class));
        settle();
        // The former approver's detail shows no agree action.
        assertTrue("no longer his to agree", details.findViewById(ActionIds.AGREE) == null);
    }

    @Test
    public void aLeaveWithoutDaysIsNotSentAndAnEndPickedBeforeTheStartMovesTheStart() {
        NewLeaveActivity leave = (NewLeaveActivity) newFlow(approvals(home("13800000001")), "请假");
        typeReason(leave, "Trip");
        tap(leave, R.id.right_text_tv);
        // With no days entered, sending is refused with a toast and nothing is stored.
        assertEquals("请输入请假天数", ShadowToast.getTextOfLatestToast());
        assertTrue("nothing sent", flows().isEmpty());

        String start = text(leave, R.id.leave_start_time_value_tv);
        tap(leave, R.id.leave_end_time_layout);
        // The end-time picker is a popup, and its first wheel is taken as the year.
        JW_WheelView year = latestPopup().getContentView().findViewById(R.id.first_wheelview);
        // Moving the year back by one makes the end earlier than the start.
        year.setCurrentItem(year.getCurrentItem() - 1);
        // A down and an up on the wheel follow setCurrentItem; the end label is read only after
        // them.
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        String end = text(leave, R.id.leave_end_time_value_tv);
        assertTrue(start + " -> " + end, !end.equals(start));
        // An end before the start pulls the start to the same value.
        assertEquals("the start follows the end", end, text(leave, R.id.leave_start_time_value_tv));
    }

    @Test
    public void anExpenseWithADetailLineAndAPictureTakesItsTotalAndWaitsForTheApprover() throws Exception {
        HomePageActivity home = home("13800000001");
        NewExpenseActivity expense = (NewExpenseActivity) newFlow(approvals(home), "报销");
        find(expense.findViewById(R.id.atEditText), EditText.class).setText("Client visit");
        tap(expense, R.id.expense_details);
        Activity details = next(expense);
        // The detail line's usage and amount are each set through their own editor screens.
        edit(details, details.findViewById(R.id.expense_application_layout), R.id.formation_content_et, "Taxi");
        edit(details, details.findViewById(R.id.expense_amount_money_layout), R.id.formation_money_tv, "120.5");
        tap(details, R.id.right_text_tv);
        // the lines come back through a Parcel, as a device hands a result between screens
        TaskJobsTest.back(expense, details);
        PhoneMedia.install();
        GroupTest.attach(expense, 0);
        GroupTest.shoot(expense);
        String form = texts(expense.findViewById(R.id.expense_money)) + texts(expense.findViewById(R.id.expense_details));
        // One line of 120.5 gives a total of 120.5, and the line count shows as the text 1.
        assertTrue("the total of the one line is the amount: " + form, form.contains("120.5") && form.contains("1|"));
        JSONObject sent = send(expense, "新建报销成功");
        assertEquals(120.5, sent.getDoubleValue("afr_amount"), 0);
        // The line's usage is stored in the first entry, and the default fee type and the first
        // approver are sent with it.
        assertEquals("Taxi", sent.getJSONArray("entry").getJSONObject(0).getString("usage"));
        assertTrue(sent.getString("afr_fee_type").contains("差旅费"));
        assertEquals(List.of(102L), sent.getJSONArray("auditor_ids").toJavaList(Long.class));
        FlowDetailsActivity opened = open(approvals(home), 1, "Client visit");
        // The detail shows the amount and the fee type, and its grid shows the one camera picture.
        assertTrue(screen(opened), screen(opened).contains("120.5") && screen(opened).contains("差旅费"));
        ViewGroup pictures = opened.findViewById(R.id.gridView);
        assertTrue("the camera's picture", pictures.isShown() && pictures.getChildCount() == 1);
    }

    @Test
    public void anExpenseLeftUnsentIsKeptAsADraftReopenedFromTheDraftsAndDeleted() {
        FlowActivity flows = approvals(home("13800000001"));
        NewExpenseActivity expense = (NewExpenseActivity) newFlow(flows, "报销");
        find(expense.findViewById(R.id.atEditText), EditText.class).setText("Hotel for the fair");
        // Leaving by the left button keeps the unsent expense as a draft, with a toast.
        tap(expense, R.id.left_text_tv);
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());

        expense = (NewExpenseActivity) newFlow(flows, "报销");
        // A new expense offers the kept draft; takeDrafts confirms the offer and opens the draft
        // list.
        takeDrafts();
        // Peeked before next(), so the draft list's choice can be handed back.
        Intent picking = shadowOf(expense).peekNextStartedActivity();
        Activity list = next(expense);
        // The list has not been laid out yet, so layOut makes its rows before one is searched.
        RecyclerView drafts = layOut(list.findViewById(R.id.recyclerview));
        View row = row(drafts, "Hotel for the fair");
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up 10 px inside the row's top-left corner tap it through the list's own
        // touch handling.
        drafts.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        drafts.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10, 0));
        shadowOf(expense).receiveResult(picking, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        // The draft's text fills the reopened form.
        assertEquals("Hotel for the fair", find(expense.findViewById(R.id.atEditText), EditText.class).getText().toString());
        // Leaving again keeps the same draft rather than adding a second one.
        tap(expense, R.id.left_text_tv);

        expense = (NewExpenseActivity) newFlow(flows, "报销");
        takeDrafts();
        RecyclerView again = layOut(next(expense).findViewById(R.id.recyclerview));
        assertEquals("kept again as the same draft", 1, again.getAdapter().getItemCount());
        // The delete button of the only row removes the draft from the list.
        again.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(0, again.getAdapter().getItemCount());
        assertTrue("its file is gone", !com.jw.iworker.db.Helper.DraftHelper.compareDraftData(com.jw.iworker.db.Helper.DraftHelper.DraFtType.expense));
    }

    /** Lays out a list the screen has not laid out yet (its rows are made then). */
    static RecyclerView layOut(RecyclerView list) {
        // Fixed EXACTLY sizes of 480 by 800 let the list measure itself and lay out rows without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Confirms a new expense's offer of the kept drafts. */
    static void takeDrafts() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the draft list start before the caller takes it.
        settle();
    }

    @Test
    public void aFeeApplicationTypedOnTheKeypadIsSentAndOncePassedAnExpenseMadeFromItIsLinkedToIt() throws Exception {
        // A customer and a business for it are created through server.send as the same account,
        // outside the app's screens.
        String lotus = ((JSONObject) server.send("13800000001", "CREATE_CUSTOMER", java.util.Map.of("customer_name", "Lotus", "manager", "101",
                "assign_users", "[101]"))).getString("id");
        server.send("13800000001", "CREATE_BUSINESS", java.util.Map.of("name", "Cold store fit-out", "customer", lotus, "state", "1", "manager", "101", "assign_users", "[101]"));
        HomePageActivity home = home("13800000001");
        NewExpenseActivity fee = (NewExpenseActivity) newFlow(approvals(home), "费用申请");
        find(fee.findViewById(R.id.atEditText), EditText.class).setText("Trade fair stand");
        // The keypad's three_btn enters 3, which is stored as 3.0.
        keypad(fee, R.id.expense_money, R.id.three_btn);
        link(fee, R.id.expense_customer, "Lotus");
        link(fee, R.id.expense_business, "Cold store fit-out");
        JSONObject apply = send(fee, "新建费用申请成功");
        // A fee application is stored with apptype 14.
        assertEquals(14, apply.getIntValue("apptype"));
        assertEquals(3.0, apply.getDoubleValue("feeapply_amount"), 0);
        assertTrue(apply.getString("feeapply_fee_type").contains("差旅费"));
        home = signInAgain(home, "13800000002");
        action(open(approvals(home), 2, "Trade fair stand"), ActionIds.AGREE);
        // The approver's agreement sets state 1, and it is awaited before the sender signs in
        // again.
        await(() -> apply.getIntValue("state") == 1);

        home = signInAgain(home, "13800000001");
        FlowDetailsActivity details = open(approvals(home), 1, "Trade fair stand");
        assertTrue(screen(details), screen(details).contains("3.0"));
        // TO_AFR opens a new expense made from the passed fee application; sending it unchanged
        // keeps the fee application's amount.
        action(details, ActionIds.TO_AFR);
        Intent making = shadowOf(details).peekNextStartedActivity();
        NewExpenseActivity expense = (NewExpenseActivity) next(details);
        settle();
        tap(expense, R.id.right_text_tv);
        await(expense::isFinishing);
        // The expense made from it is the flow with apptype 3.
        JSONObject made = flows().stream().filter(f -> f.getIntValue("apptype") == 3).findFirst().get();
        assertEquals("a new expense, the fee application's amount", 3.0, made.getDoubleValue("afr_amount"), 0);
        // link_feeapply_postid ties the expense to the fee application's id.
        assertEquals(apply.getLongValue("id"), made.getLongValue("link_feeapply_postid"));
        // RESULT_OK lets the detail reload and show its link row.
        shadowOf(details).receiveResult(making, Activity.RESULT_OK, null);
        settle();
        String shown = texts(details.getWindow().getDecorView());
        assertTrue("its link row, below the visible part: " + shown, shown.contains("关联报销"));
        // the customer's fees list both, and the business's, which counts them
        listedUnder(home, "费用", "Trade fair stand");
        // The business's detail counts two fee entries, the fee application and the expense, as
        // its "费用|2|" text shows.
        Activity business = listedUnder(home, "商机", "Cold store fit-out", "费用", "Trade fair stand");
        String rows = texts(business.getWindow().getDecorView());
        assertTrue(rows, rows.contains("费用|2|"));
    }

    @Test
    public void aFeeApplicationEditedAndSentUnchangedKeepsItsFeeTypeAndPayingDepartment() throws Exception {
        // paid by the company (0), as the form sends it when no department is offered
        String today = String.valueOf(System.currentTimeMillis() / 1000);
        // A fee application created through server.send, with fee type 32 and the company as
        // payer, both of which editing must keep.
        JSONObject apply = (JSONObject) server.send("13800000001", "SEND_EXPENSEAPPLY_URL", Map.of("status", "Client dinner", "amount", "80",
                "feetype", "32", "pay_org", "0", "startdate", today, "enddate", today));
        FlowDetailsActivity details = open(approvals(home("13800000001")), 1, "Client dinner");
        action(details, ActionIds.EDIT);
        NewExpenseActivity edited = turned(details, NewExpenseActivity.class);
        settle();
        // Sending the edit form untouched must keep the stored fee type and pay_org.
        JSONObject flow = send(edited, "保存成功");
        assertEquals("the same flow", apply.getLongValue("id"), flow.getLongValue("id"));
        assertTrue(flow.getString("feeapply_fee_type"), flow.getString("feeapply_fee_type").contains("招待费"));
        assertEquals(0, flow.getJSONObject("pay_org").getLongValue("id"));
    }

    @Test
    public void aCustomFlowFromItsTemplateIsSentWithItsField() {
        server.records.get("flow_configs").get(3).getJSONArray("fields").add(com.alibaba.fastjson.JSON.parseObject(
                "{\"id\": 602, \"field_name\": \"Urgency\", \"field_type\": 6, \"option_value\": \"High,Low\", \"is_required\": 0, \"order\": 2}"));
        // The configuration at index 3 now also holds an optional option field, 602, with High and
        // Low, second in order.
        HomePageActivity home = home("13800000001");
        CreateCustomFlowActivity custom = (CreateCustomFlowActivity) newFlow(approvals(home), "采购申请");
        find(custom.findViewById(R.id.header_content_layout), EditText.class).setText("Office supplies");
        // Form fields carry their field id as a Long tag; 601 is the template's own required
        // field.
        View field = custom.getWindow().getDecorView().findViewWithTag(601L);
        assertTrue("the template's field", texts(field).contains("物品"));
        tap(custom, R.id.right_text_tv);
        // Sending with the required field empty is refused with a toast that names the field.
        assertEquals("a required field", "物品为必录项", ShadowToast.getTextOfLatestToast());
        edit(custom, field, R.id.formation_content_et, "Printer paper");
        JSONObject sent = send(custom, "发送成功");
        assertEquals(11, sent.getIntValue("apptype"));
        // Fields are stored in template order: index 0 is 601 and index 1 is the added option
        // field.
        assertEquals("Printer paper", sent.getJSONArray("fields").getJSONObject(0).getString("field_value"));
        assertEquals("the template's approver", List.of(102L), sent.getJSONArray("auditor_ids").toJavaList(Long.class));
        sent.getJSONArray("fields").getJSONObject(1).put("field_value", "High"); // chosen on another phone
        FlowDetailsActivity opened = open(approvals(home), 1, "Office supplies");
        assertTrue(screen(opened), screen(opened).contains("Printer paper"));

        action(opened, ActionIds.EDIT);
        // Peeked before turned() takes the intent, so the detail can be answered later.
        Intent editing = shadowOf(opened).peekNextStartedActivity();
        // turned, the edit screen is made again and still edits the same flow
        CreateCustomFlowActivity edited = turned(opened, CreateCustomFlowActivity.class);
        settle();
        // The recreated form is searched again, since its views are new.
        field = edited.getWindow().getDecorView().findViewWithTag(601L);
        assertTrue("the field as sent", texts(field).contains("Printer paper"));
        edit(edited, field, R.id.formation_content_et, "Toner");
        send(edited, "编辑成功");
        assertEquals("the same flow", 1, flows().size());
        assertEquals("Toner", flows().get(0).getJSONArray("fields").getJSONObject(0).getString("field_value"));
        // The option field, untouched on this form, keeps the value that was set in the store.
        assertEquals("the option left as it was", "High", flows().get(0).getJSONArray("fields").getJSONObject(1).getString("field_value"));
        // RESULT_OK reloads the detail, which then shows the edited value.
        shadowOf(opened).receiveResult(editing, Activity.RESULT_OK, null);
        settle();
        assertTrue(screen(opened), screen(opened).contains("Toner"));
    }

    @Test
    public void aCustomFlowsCustomerAndProjectFieldsAreSentWithThePickedOnes() throws Exception {
        // Index 0 holds the customer's id and index 1 the project's.
        long[] lotus = lotusAndItsProject();
        com.alibaba.fastjson.JSONArray fields = server.records.get("flow_configs").get(3).getJSONArray("fields");
        // Field 603, of type 5, is picked as a customer below, and 604, of type 4, as a project.
        fields.add(com.alibaba.fastjson.JSON.parseObject("{\"id\": 603, \"field_name\": \"Client\", \"field_type\": 5, \"is_required\": 0, \"order\": 2}"));
        fields.add(com.alibaba.fastjson.JSON.parseObject("{\"id\": 604, \"field_name\": \"Site\", \"field_type\": 4, \"is_required\": 0, \"order\": 3}"));
        CreateCustomFlowActivity custom = (CreateCustomFlowActivity) newFlow(approvals(home("13800000001")), "采购申请");
        find(custom.findViewById(R.id.header_content_layout), EditText.class).setText("Crane parts");
        View form = custom.getWindow().getDecorView();
        edit(custom, form.findViewWithTag(601L), R.id.formation_content_et, "Cable");
        link(custom, form.findViewWithTag(603L), "Lotus");
        link(custom, form.findViewWithTag(604L), "Harbour cranes refit");
        // The form shows each picked name beside its field's label.
        assertTrue(texts(form), texts(form).contains("Client|Lotus|") && texts(form).contains("Site|Harbour cranes refit|"));
        com.alibaba.fastjson.JSONArray sent = send(custom, "发送成功").getJSONArray("fields");
        // These fields are sent with the picked record's id as text, not with its name.
        assertEquals(List.of(String.valueOf(lotus[0]), String.valueOf(lotus[1])),
                List.of(sent.getJSONObject(1).getString("field_value"), sent.getJSONObject(2).getString("field_value")));
    }

    @Test
    public void theApprovalsShowTenThenOlderOnesAtTheEndAndNewerOnesOnAPull() {
        // Twelve announcements with ids 9001 to 9012; a larger id has a later lastreply, so Notice
        // 12 is the newest.
        for (int i = 1; i <= 12; i++) announcement(9000 + i, "Notice " + i);
        RecyclerView list = page(approvals(home("13800000001")), 0);
        // The all page loads ten first.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("a page of ten", 10, list.getAdapter().getItemCount());
        // Reaching the tenth row loads the last two.
        list.smoothScrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        announcement(9100, "Fresh notice");
        // Climbs from the list to the swipe layout that wraps it.
        View pull = list;
        while (!(pull instanceof MySwipeRefreshLayout)) pull = (View) pull.getParent();
        // Calls the layout's refreshData(false) by reflection in place of a pull gesture; the
        // newer announcement brings the count to 13.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(pull, "refreshData", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false));
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void twelveLeavesSentWithinSecondsArePagedToTheLastOnEachOfTheSendersTabs() throws Exception {
        // the three oldest share a second, the nine others come a second later: the first page ends in the three's second
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        // Start and end dates are both today, in seconds.
        String today = String.valueOf(System.currentTimeMillis() / 1000);
        for (int i = 1; i <= 12; i++) {
            if (i == 4) Thread.sleep(1000);
            // Each leave is sent through server.send for the same account, one day each.
            server.send("13800000001", "SEND_LEAVE_URL", Map.of("status", "Leave " + i, "days", "1", "leavetype", "1", "startdate", today, "enddate", today));
        }
        FlowActivity flows = approvals(home("13800000001"));
        // The sender's own page and then the all page are checked the same way.
        for (int type : new int[]{1, 0}) {
            RecyclerView list = page(flows, type);
            await(() -> list.getAdapter().getItemCount() == 10);
            list.smoothScrollToPosition(9);
            // Twelve after paging means no leave stamped in the same second as the first page's
            // last one is skipped or repeated.
            await(() -> list.getAdapter().getItemCount() == 12);
            assertEquals("tab " + type + " after its end", 12, list.getAdapter().getItemCount());
        }
        // back on the screen, each tab reads its own entries from the store again
        com.jw.iworker.module.ppc.ui.PPCTest.resume(flows);
        // After the resume, each tab still holds all twelve.
        assertEquals("我发起", 12, page(flows, 1).getAdapter().getItemCount());
        assertEquals("全部", 12, page(flows, 0).getAdapter().getItemCount());
    }

    /** An announcement of Li Si's (apptype 6), which no screen of the app sends; everyone's approvals list it. */
    private JSONObject announcement(long id, String text) {
        // lastreply is 1765700000 plus the id, so the announcements are ordered by their ids: 9100
        // gives 1765709100, later than 9012's 1765709012.
        JSONObject announcement = new JSONObject().fluentPut("id", id).fluentPut("type", "flow").fluentPut("apptype", 6).fluentPut("company_id", 1)
                .fluentPut("user_id", 102).fluentPut("text", text).fluentPut("content", "From 9 am").fluentPut("state", 1).fluentPut("lastreply", 1765700000 + id)
                .fluentPut("audit_entrys", new com.alibaba.fastjson.JSONArray()).fluentPut("auditor_ids", new com.alibaba.fastjson.JSONArray());
        // Added directly to the server's statuses, with state 1 and empty auditor lists.
        server.records.get("statuses").add(announcement);
        return announcement;
    }

    @Test
    public void aColleaguePraisesTheCompanysAnnouncementAndTakesThePraiseBack() {
        JSONObject announcement = announcement(9600, "The office moves on Monday");
        // Page type 0 lists the announcement for this account, although another user posted it.
        FlowDetailsActivity details = open(approvals(home("13800000001")), 0, "The office moves on Monday");
        action(details, ActionIds.PRAISE);
        // praised_by is absent until the first praise, so null is checked before contains.
        await(() -> announcement.getJSONArray("praised_by") != null && announcement.getJSONArray("praised_by").contains(101L));
        settle();
        assertTrue(screen(details), screen(details).contains("Zhang San已赞"));
        action(details, ActionIds.CANCEL_PRAISE);
        // Taking the praise back empties the list.
        await(() -> announcement.getJSONArray("praised_by").isEmpty());
        // its full text opens in the web page screen, handed over as HTML
        details.findViewById(R.id.look_announce).performClick();
        Activity page = next(details);
        settle();
        // The web page screen loads the announcement's content through loadDataWithBaseURL, which
        // the WebView's shadow gives back.
        assertEquals("From 9 am", shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aReturnIsSentToTheApproverPickedOpenedWithItsAmountAndEdited() throws Exception {
        long customer = lotusAndItsProject()[0];
        HomePageActivity home = home("13800000001");
        NewReturnMoneyActivity form = (NewReturnMoneyActivity) newFlow(approvals(home), "回款");
        // Keys 5, 0 and 0 enter 500.
        keypad(form, R.id.retrun_money_count, R.id.five_btn, R.id.zero_btn, R.id.zero_btn);
        tap(form, R.id.right_text_tv);
        // With no approver chosen, sending is refused with a toast.
        assertEquals("the back_section's approver must be picked", "请选择审核人", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.retrun_money_people);
        pickUser(form, "Li Si");
        // The note is set through the editor screen that the note row opens.
        edit(form, form.findViewById(R.id.retrun_money_notice), R.id.formation_content_et, "Invoice 17 paid");
        link(form, R.id.expense_customer, "Lotus");
        link(form, R.id.expense_project, "Harbour cranes refit");
        tap(form, R.id.right_text_tv);
        await(form::isFinishing);
        JSONObject sent = flows().get(0);
        // The picked customer is stored as an object that carries its id.
        assertEquals(customer, sent.getJSONObject("customer").getLongValue("id"));
        assertEquals(12, sent.getIntValue("apptype"));
        assertEquals(500.0, sent.getDoubleValue("back_amount"), 0);
        assertEquals(List.of(102L), sent.getJSONArray("auditor_ids").toJavaList(Long.class));

        FlowDetailsActivity details = open(approvals(home), 1, "Invoice 17 paid");
        assertTrue(screen(details), screen(details).contains("500.0") && screen(details).contains("Invoice 17 paid"));
        // its project and its customer open their details
        tap(details, R.id.return_project);
        // Tapping the project row and the customer row each opens its own detail screen.
        MyPPCDetailActivity project = (MyPPCDetailActivity) next(details);
        await(() -> screen(project).contains("Harbour cranes refit"));
        tap(details, R.id.return_customer);
        MyPPCDetailActivity lotus = (MyPPCDetailActivity) next(details);
        await(() -> screen(lotus).contains("Lotus"));
        assertTrue(screen(project), screen(project).contains("Harbour cranes refit") && screen(lotus).contains("Lotus"));
        action(details, ActionIds.EDIT);
        NewReturnMoneyActivity edited = turned(details, NewReturnMoneyActivity.class);
        settle();
        // The edit replaces the amount with 800.
        keypad(edited, R.id.retrun_money_count, R.id.eight_btn, R.id.zero_btn, R.id.zero_btn);
        edit(edited, edited.findViewById(R.id.retrun_money_notice), R.id.formation_content_et, "Invoices 17 and 18 paid");
        tap(edited, R.id.right_text_tv);
        await(edited::isFinishing);
        // Still one return, now holding the new amount and note.
        assertEquals("the same return", 1, flows().size());
        assertEquals(800.0, flows().get(0).getDoubleValue("back_amount"), 0);
        assertEquals("Invoices 17 and 18 paid", flows().get(0).getString("note"));

        home = signInAgain(home, "13800000002");
        // The approver audits the return, which sets its state to 1.
        action(open(approvals(home), 2, "Invoices 17 and 18 paid"), ActionIds.AUDIT);
        await(() -> flows().get(0).getIntValue("state") == 1);
        // The me tab of the sender's new home page holds the month's returns.
        tap(home = signInAgain(home, "13800000001"), R.id.my_self_tv);
        settle();
        GridView workbench = home.findViewById(R.id.workbench_item_gv);
        await(() -> row(workbench, "本月回款") != null);
        View month = row(workbench, "本月回款");
        // row() gives a child view, so its adapter position is its child index plus the first
        // visible position: child 2 with position 3 first gives 5.
        workbench.performItemClick(month, workbench.indexOfChild(month) + workbench.getFirstVisiblePosition(), 0);
        Activity figures = next(home);
        // 800 in units of ten thousand is 0.08, the figure the month's returns screen shows.
        await(() -> screen(figures).contains("回款0.08万"));
        // The return is listed under the customer's detail too.
        listedUnder(home, "回款", "Invoices 17 and 18 paid");
    }

    /** The ids of the customer Lotus and of its project Harbour cranes refit, made by another client of the account. */
    private long[] lotusAndItsProject() throws Exception {
        long customer = ((JSONObject) server.send("13800000001", "CREATE_CUSTOMER", java.util.Map.of("customer_name", "Lotus", "manager", "101",
                "assign_users", "[101]"))).getLongValue("id");
        long now = System.currentTimeMillis() / 1000;
        // The project runs for one day, from now to now plus 86400 seconds, for the customer just
        // made.
        long project = ((JSONObject) server.send("13800000001", "CREATE_PROJECT", java.util.Map.of("name", "Harbour cranes refit", "manager", "101",
                "customer", String.valueOf(customer), "startdate", String.valueOf(now), "enddate", String.valueOf(now + 86400)))).getLongValue("id");
        return new long[]{customer, project};
    }

    /** Picks the customer, project or business of that name on the form's row of that id. */
    static void link(Activity form, int row, String name) {
        // Looks the row up by its id and passes it on to the View overload.
        link(form, form.findViewById(row), name);
    }

    static void link(Activity form, View row, String name) {
        row.performClick();
        Activity picker = next(form);
        // The first row of the picker's list that shows the name is clicked; await then waits for
        // the picker to close.
        AppStart.row(list(picker), name).performClick();
        await(picker::isFinishing);
        // The picker's own starting intent serves as the request, and its result code and data go
        // back to the form.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The customer Lotus's detail counts the row (回款, 费用) and lists the text under it. */
    static void listedUnder(HomePageActivity home, String row, String text) {
        // Looks the record up in the 客户 application's list.
        listedUnder(home, "客户", "Lotus", row, text);
    }

    /** The detail of the record of that application's list (客户, 商机) counts the row and lists the text under it: the detail. */
    static Activity listedUnder(HomePageActivity home, String application, String name, String row, String text) {
        Activity records = AppStart.application(home, application);
        // Opens the named record's detail from the application's list.
        AppStart.row(list(records), name).performClick();
        Activity detail = next(records);
        await(() -> screen(detail).contains(row));
        // The detail's row may lie below the visible part, so tapText scrolls for it.
        WorkCircleTest.tapText(detail, row);
        Activity listed = next(detail);
        await(() -> screen(listed).contains(text));
        assertTrue(screen(listed), screen(listed).contains(text));
        return detail;
    }

    /** The list of a projects, customers or business screen, once its rows showed. */
    static RecyclerView list(Activity screen) {
        // The screen's first fragment holds the list; the first RecyclerView in its view is taken
        // and awaited until it has rows.
        RecyclerView list = find(((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps a part of a form that shows the number keypad, then the keys given and its complete key. */
    static void keypad(Activity form, int part, int... keys) {
        tap(form, part);
        // The keypad is the latest popup window; each key is clicked in order and complete_btn
        // ends the entry, so keys 5, 0 and 0 give 500.
        View keypad = latestPopup().getContentView();
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
        keypad.findViewById(R.id.complete_btn).performClick();
    }

    /** Picks the user named in the user picker a screen has just started and hands its answer back. */
    static void pickUser(Activity from, String name) {
        // Peeked, so the picker's result can be handed to the screen that started it.
        Intent picking = shadowOf(from).peekNextStartedActivity();
        Activity picker = next(from);
        // The picker's list is a ListView despite its id.
        android.widget.ListView users = picker.findViewById(R.id.select_user_gridview);
        await(() -> row(users, name) != null);
        View user = row(users, name);
        // getPositionForView turns the found row into its adapter position for the item click.
        users.performItemClick(user, users.getPositionForView(user), 0);
        shadowOf(from).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** Sends a form, which closes with the toast given: the flow the stand-in now holds. */
    JSONObject send(Activity form, String toast) {
        tap(form, R.id.right_text_tv);
        await(form::isFinishing);
        // The toast must be the form's success text; any other text fails the test.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Returns the first stored flow, so callers use it only where the sent flow is the only
        // one or the first.
        return flows().get(0);
    }

    /** Taps a part of a form that opens an editor, sets the editor's field, confirms it and hands its answer back. */
    static void edit(Activity form, View part, int field, String text) {
        part.performClick();
        // Peeked after the tap and before next(), so the editor's result answers this exact
        // request.
        Intent editing = shadowOf(form).peekNextStartedActivity();
        Activity editor = next(form);
        settle();
        ((TextView) editor.findViewById(field)).setText(text);
        tap(editor, R.id.right_text_tv);
        // The editor's result code and intent, set by its confirm button, go back to the form.
        shadowOf(form).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
    }

    /** Opens the screen the given one started, then makes it again, as turning the phone does. */
    static <T extends Activity> T turned(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent, so a later next() on the same screen does not
        // see it. setup runs the lifecycle, recreate rebuilds the screen, and get returns the
        // rebuilt instance.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().recreate().get();
    }

    /** Types the reason and the days (one key of the keypad), then sends the leave. */
    static void sendLeave(NewLeaveActivity leave, String reason, int daysKey) {
        typeReason(leave, reason);
        // A single keypad key sets the days: one_btn gives 1 and two_btn gives 2.
        keypad(leave, R.id.leave_days_layout, daysKey);
        tap(leave, R.id.right_text_tv);
        await(leave::isFinishing);
        // The success toast is checked after the form closes.
        assertEquals("新建请假成功", ShadowToast.getTextOfLatestToast());
    }

    /** The list of the page of the approvals whose type is given (2 waiting for me, 1 mine, 0 all). */
    static RecyclerView page(FlowActivity flows, int type) {
        for (android.support.v4.app.Fragment page : flows.getSupportFragmentManager().getFragments()) {
            // Pages are FlowFragments told apart by their "local_data_work_plan_type" argument;
            // the first match's RecyclerView is returned, and no match fails the test.
            if (page instanceof FlowFragment && page.getArguments().getInt("local_data_work_plan_type") == type) {
                return find(page.getView(), RecyclerView.class);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The me tab's sign-out, confirmed (it wipes the settings: the server address is set again), then the start with another account. */
    HomePageActivity signInAgain(HomePageActivity home, String account) {
        tap(home, R.id.my_self_tv);
        // The sign-out sits on the me tab, so that tab is opened first.
        tap(home, R.id.exittv);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // the system ends the finished home page (its tabs are single fragments the next one takes)
        destroy(home);
        // The signed-out home page starts the login screen.
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        // Sign-out wipes the saved settings, so the server address is stored again before the next
        // home page is made.
        PreferencesUtils.setKeyUrlBaseValue(IworkerApplication.getContext(), server.url());
        return home(account);
    }

    /** The applications tab, its approval application: the approval lists of FlowActivity. */
    static FlowActivity approvals(HomePageActivity home) {
        tap(home, R.id.application_tv);
        settle();
        // The application list fills after the tab opens, so the approval row is awaited.
        RecyclerView apps = home.findViewById(R.id.application_fragment_rv);
        await(() -> row(apps, "审批") != null);
        row(apps, "审批").performClick();
        FlowActivity flows = (FlowActivity) next(home);
        settle();
        return flows;
    }

    /** The "+" of a list of flows, then the kind of flow named in its menu. */
    static Activity newFlow(FlowActivity flows, String kind) {
        tap(flows, R.id.right_iv);
        // The + opens a grid popup menu, and pick() finds the kind there by its label.
        pick(kind);
        Activity created = next(flows);
        settle();
        return created;
    }

    /** Taps the item of the menu that shows (a grid popup) with the given text (its label, which an icon-only menu hides). */
    @SuppressWarnings("unchecked")
    public static void pick(String text) {
        ViewPager pager = latestPopup().getContentView().findViewById(R.id.pop_viewPager);
        try {
            // Reads the private pages list of the popup's pager adapter, and each grid adapter's
            // private res list, by reflection, so items on every page are searched without
            // swiping.
            Field pages = MyViewPagerGridViewAdapter.class.getDeclaredField("pages");
            Field items = GridViewAdapter.class.getDeclaredField("res");
            pages.setAccessible(true);
            items.setAccessible(true);
            for (GridView grid : (List<GridView>) pages.get(pager.getAdapter())) {
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    // An item matches when the "text" value of its map equals the label exactly;
                    // the grid's own item click at that position then runs.
                    if (text.equals(((List<Map<String, Object>>) items.get(grid.getAdapter())).get(i).get("text"))) {
                        grid.performItemClick(null, i, i);
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access surfaces as an IllegalStateException; an absent
            // label surfaces as the AssertionError below.
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no " + text + " in the menu");
    }

    /** Opens the flow with the given text from the page of the approvals of that type. */
    static FlowDetailsActivity open(FlowActivity flows, int type, String text) {
        RecyclerView list = page(flows, type);
        // The row may arrive after the page opens, so it is awaited.
        await(() -> row(list, text) != null);
        row(list, text).performClick();
        FlowDetailsActivity details = (FlowDetailsActivity) next(flows);
        settle();
        return details;
    }

    /** Taps the action of a detail screen, in its row or under its "more". */
    static void action(Activity details, int id) {
        ViewGroup row = details.findViewById(R.id.action_layout);
        // Actions not in the row are under the "more" icon, the row's last child; pick() searches
        // that menu for the action's name from ACTION_NAMES.
        if (row.findViewById(id) != null) {
            tap(details, id);
        } else {
            // the "more" icon, id -1 (NO_ID, which findViewById does not look for)
            row.getChildAt(row.getChildCount() - 1).performClick();
            pick(ActionIds.ACTION_NAMES.get(id));
        }
        // Idles the main looper so the action's work runs before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into the input dialog that shows and confirms it. */
    static void answer(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's input field takes the text, and the positive button then confirms it.
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The me tab's count of pending approvals, tapped: the unfinished approvals. */
    static FlowActivity pendingFromMeTab(HomePageActivity home, String count) {
        tap(home, R.id.my_self_tv);
        settle();
        GridView workbench = home.findViewById(R.id.workbench_item_gv);
        // Waits for the pending-approvals item and for its text to contain the expected count.
        await(() -> row(workbench, "待处理审批") != null && texts(row(workbench, "待处理审批")).contains(count));
        View item = row(workbench, "待处理审批");
        assertTrue(texts(item), texts(item).contains(count));
        // Its adapter position is its child index plus the first visible position.
        workbench.performItemClick(item, workbench.indexOfChild(item) + workbench.getFirstVisiblePosition(), 0);
        FlowActivity flows = (FlowActivity) next(home);
        settle();
        return flows;
    }

    static void typeReason(Activity activity, String text) {
        // The reason field is the first EditText inside the at_edit view.
        EditText edit = find(activity.findViewById(R.id.at_edit), EditText.class);
        edit.setText(text);
    }

    /** The child of a list whose texts hold the given one. */
    static View row(ViewGroup list, String text) {
        // Searches direct children only, so just the rows the list has laid out; the first whose
        // texts contain the string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String texts(View view) {
        // Depth-first, each TextView's text followed by '|', EditTexts included; a row with the
        // texts A and B yields "A|B|".
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String text(Activity activity, int id) {
        // Reads the shown text of a TextView on the screen by its id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static PopupWindow latestPopup() {
        // The latest PopupWindow Robolectric recorded for the application, from which the keypad,
        // the menus and the wheels are read.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
