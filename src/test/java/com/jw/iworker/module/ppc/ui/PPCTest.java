/*
 * Exercises the project, customer and business-opportunity screens reached from the applications
 * tab, each test against a fresh local server started in setUp and stopped in tearDown. Static
 * helpers do the shared steps: they open a list by its tile label, fill create forms through
 * editor screens and wheel pop-ups, and hand a closed screen's result back to its caller. Another
 * helper reads a detail's rows as one "name | value" string. Records made by direct server calls
 * play changes from other clients, and every test checks both what the screens show and what the
 * server stored under "statuses".
 */
package com.jw.iworker.module.ppc.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.row;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.location.ui.CustomerLocationActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.LinkManHelper;
import com.jw.iworker.util.wheel.JW_WheelView;
import com.jw.iworker.widget.ContentRelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Projects, customers and business opportunities from the applications tab. */
@RunWith(RobolectricTestRunner.class)
public class PPCTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** The applications tab's application of this name: the lists of one kind. */
    static MyPPCActivity open(HomePageActivity home, String app) {
        tap(home, R.id.application_tv);
        settle();
        RecyclerView apps = home.findViewById(R.id.application_fragment_rv);
        // The tile may not be listed at once, so the helper polls until row finds one with this
        // label before clicking it.
        await(() -> row(apps, app) != null);
        row(apps, app).performClick();
        // The cast fails with ClassCastException if the tile starts anything other than
        // MyPPCActivity.
        MyPPCActivity lists = (MyPPCActivity) next(home);
        settle();
        return lists;
    }

    /** Taps a row of a create screen that opens a text or money editor, enters the value and hands it back. */
    static void edit(Activity create, int rowId, String value) {
        edit(create, create.findViewById(rowId), value);
    }

    static void edit(Activity create, View row, String value) {
        row.performClick();
        Activity editor = next(create);
        EditText text = editor.findViewById(R.id.formation_content_et);
        // A visible formation_content_et marks a text editor. When that field is absent or hidden,
        // the editor is treated as a money editor and the value goes to formation_money_tv. An
        // empty value is written as is, which the blank-amount test relies on.
        if (text != null && text.isShown()) {
            text.setText(value);
        } else {
            ((TextView) editor.findViewById(R.id.formation_money_tv)).setText(value);
        }
        tap(editor, R.id.right_text_tv);
        // Confirming only finishes the editor; back must then deliver its result so the form row
        // shows the value.
        back(create, editor);
    }

    /** The screen closes and its caller gets its answer. */
    public static void back(Activity caller, Activity closed) {
        // await polls until the closed screen finishes. If it never does, the assert fails with
        // that screen's text.
        await(closed::isFinishing);
        assertTrue(screen(closed), closed.isFinishing());
        // Robolectric does not pass results between activities by itself, so the closed screen's
        // result code and intent are delivered to the caller here. The closed screen's starting
        // intent is what matches the result to the caller's request.
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        settle();
    }

    /** The row of a form whose name reads so (a required row's name carries a mark). */
    static ContentRelativeLayout field(Activity form, int containerId, String name) {
        // Only direct children of the container are searched, in order, and a partial match
        // counts. For example, "联系人" is also contained in "更多联系人", so whichever of those rows
        // comes first is returned.
        ViewGroup group = form.findViewById(containerId);
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            if (row instanceof ContentRelativeLayout && ((ContentRelativeLayout) row).getLeftText().contains(name)) {
                return (ContentRelativeLayout) row;
            }
        }
        // A missing row fails the test with an AssertionError naming the row.
        throw new AssertionError("no row " + name);
    }

    /** Taps a row that opens a wheel, turns the wheel to the given place and lets go. */
    public static void wheel(View row, int index) {
        row.performClick();
        settle();
        // The wheel is looked up in the latest popup window the application showed, so the row
        // click must have opened its pop-up first.
        JW_WheelView wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first_wheelview);
        wheel.setCurrentItem(index);
        // After setCurrentItem, a down and an up touch at (0,0) play the release that lets the
        // wheel take the chosen place.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    /** The screen comes to the front again (its lists reload). */
    public static void resume(Activity activity) {
        // Pausing before resuming makes onResume run as it would when the screen returns from
        // another one, without starting a new activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    List<JSONObject> records(String type) {
        // Projects, customers and businesses all sit in the single "statuses" list and are told
        // apart by "type". Before anything is stored the list may be absent, and then an empty
        // list is used, so isEmpty holds.
        return server.records.getOrDefault("statuses", List.of()).stream().filter(r -> type.equals(r.getString("type"))).collect(Collectors.toList());
    }

    @Test
    public void aProjectCreatedFromTheListIsStoredAndListed() {
        MyPPCActivity projects = open(AppStart.home("13800000001"), "项目");
        tap(projects, R.id.right_iv);
        Activity create = next(projects);
        tap(create, R.id.right_text_tv);
        // An unnamed project is refused with a toast, and the following check confirms nothing was
        // stored.
        await(() -> "请输入项目名称".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("a project without a name is refused", "请输入项目名称", ShadowToast.getTextOfLatestToast());
        assertTrue(records("project").isEmpty());
        edit(create, R.id.projectName_crl, "Harbour bridge");
        edit(create, R.id.projectAmount_crl, "1200");
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        JSONObject project = records("project").get(0);
        assertEquals("Harbour bridge", project.getString("project_name"));
        // With no manager picked, the stored manager is 101, the logged-in user, and the list row
        // later reads "Zhang San | Harbour bridge".
        assertEquals(101, project.getJSONObject("manager").getLongValue("id"));
        // The "1200" typed into the money editor is stored with two decimals, as "1200.00".
        assertEquals("1200.00", project.getString("amount"));
        // The list does not show the new project until resume runs its reload.
        resume(projects);
        await(() -> screen(projects).contains("Harbour bridge"));
        assertTrue(screen(projects), screen(projects).contains("Zhang San | Harbour bridge"));
    }

    @Test
    public void aProjectWhoseAmountIsConfirmedBlankIsCreated() {
        MyPPCActivity projects = open(AppStart.home("13800000001"), "项目");
        tap(projects, R.id.right_iv);
        Activity create = next(projects);
        edit(create, R.id.projectName_crl, "Harbour bridge");
        // the money editor confirmed without a key typed
        edit(create, R.id.projectAmount_crl, "");
        // Saving must succeed with the amount left empty, and the project is then stored by name.
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        assertEquals("Harbour bridge", records("project").get(0).getString("project_name"));
    }

    /** Another client of the account (a second device of the user) creates a project with Li Si in its team. */
    JSONObject project(String name) throws Exception {
        // Times are in seconds, so the project starts one day before now and ends one day after
        // it: now ± 86400.
        long now = System.currentTimeMillis() / 1000;
        return (JSONObject) server.send("13800000001", "CREATE_PROJECT", Map.of("name", name, "manager", "101", "assign_users", "[102]",
                "startdate", String.valueOf(now - 86400), "enddate", String.valueOf(now + 86400)));
    }

    /** The detail of a listed row, opened from the list's first tab. */
    static MyPPCDetailActivity detail(MyPPCActivity lists, String name) {
        // The first fragment is the list screen's first tab, and the first RecyclerView found in
        // its view is the list searched for the row.
        RecyclerView list = AppStart.find(lists.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        await(() -> row(list, name) != null);
        row(list, name).performClick();
        MyPPCDetailActivity detail = (MyPPCDetailActivity) next(lists);
        // The helper returns only once the detail's rows include the name, so callers get a loaded
        // screen.
        await(() -> rows(detail).contains(name));
        return detail;
    }

    /** The detail's field rows and footer rows, "name | value" each, whether scrolled into the window or not. */
    static String rows(MyPPCDetailActivity detail) {
        // The string starts with the title text and appends every ContentRelativeLayout child of
        // the field container and then the footer container as " | name | value". Reading the
        // children instead of the screen text keeps rows outside the window.
        StringBuilder rows = new StringBuilder(((TextView) detail.findViewById(R.id.project_name_content)).getText());
        for (int container : new int[]{R.id.content, R.id.llHeaderContainer}) {
            ViewGroup group = detail.findViewById(container);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ContentRelativeLayout) {
                    ContentRelativeLayout row = (ContentRelativeLayout) group.getChildAt(i);
                    rows.append(" | ").append(row.getLeftText()).append(" | ").append(row.getText());
                }
            }
        }
        return rows.toString();
    }

    static void action(MyPPCDetailActivity detail, int id) {
        // The action button may not exist yet, so the helper waits for a view with that id before
        // clicking.
        await(() -> detail.findViewById(id) != null);
        detail.findViewById(id).performClick();
        settle();
    }

    @Test
    public void aProjectDetailIsFollowedClosedRestartedEditedAndDeleted() throws Exception {
        JSONObject record = project("Canal works");
        long id = record.getLongValue("id");
        MyPPCDetailActivity detail = detail(open(AppStart.home("13800000001"), "项目"), "Canal works");
        String shown = rows(detail);
        // The project was sent with Li Si as its one team member, so the footer reads "成员 | 1".
        assertTrue(shown, shown.contains("项目负责人 | Zhang San") && shown.contains("项目状态 | 进行中") && shown.contains("成员 | 1"));
        action(detail, ActionIds.ADD_ATTEND);
        await(() -> detail.findViewById(ActionIds.CANCEL_ATTEND) != null);
        // Following is stored per user, under can.101.is_attend, and the detail swaps its button
        // to CANCEL_ATTEND.
        assertTrue(record(id).getJSONObject("can").getJSONObject("101").getBooleanValue("is_attend"));
        action(detail, ActionIds.CLOSE);
        await(() -> rows(detail).contains("项目状态 | 已关闭"));
        // Closing sets the record's state to 2, and the CLOSE action is gone afterwards.
        assertEquals(2, record(id).getIntValue("state"));
        assertNull("a closed project is not edited", detail.findViewById(ActionIds.CLOSE));
        action(detail, ActionIds.RESTART);
        await(() -> rows(detail).contains("项目状态 | 进行中"));
        detail.findViewById(ActionIds.EDIT).performClick();
        Activity edit = next(detail);
        edit(edit, R.id.projectName_crl, "Canal works II");
        tap(edit, R.id.right_text_tv);
        await(edit::isFinishing);
        assertEquals("Canal works II", record(id).getString("project_name"));
        // The detail only shows the edited name after resume reloads it.
        resume(detail);
        await(() -> rows(detail).contains("Canal works II"));
        action(detail, ActionIds.DELETE);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog's positive button deletes the project. The detail then finishes
        // and no "project" record remains.
        await(detail::isFinishing);
        assertTrue(records("project").isEmpty());
    }

    @Test
    public void aCustomerWithTypeProvinceCityContactAndLocationIsCreatedAndListed() {
        MyPPCActivity customers = open(AppStart.home("13800000001"), "客户");
        tap(customers, R.id.right_iv);
        Activity create = next(customers);
        tap(create, R.id.right_text_tv);
        // Saving an empty form is refused with a toast ending in "不能为空"; which field the toast
        // names is not checked.
        assertTrue("a required field left empty: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("不能为空"));
        edit(create, field(create, R.id.customerContent_ll, "客户名称"), "Lotus");
        // Wheel places are indexes. Place 1 gives the type "Retail", place 9 the province "江苏省",
        // and place 0 the first city listed for that province in LinkManHelper.PROVINCE_CITYS, as
        // the asserts below check.
        wheel(field(create, R.id.customerContent_ll, "客户类型"), 1);
        wheel(field(create, R.id.customerContent_ll, "省份"), 9);
        wheel(field(create, R.id.customerContent_ll, "城市"), 0);
        field(create, R.id.customerContent_ll, "定位").performClick();
        // The location screen is never run. Its intent is read, and a RESULT_OK answer with
        // address, lat and lng is delivered as if it had returned.
        Intent locate = shadowOf(create).getNextStartedActivity();
        assertEquals(CustomerLocationActivity.class.getName(), locate.getComponent().getClassName());
        shadowOf(create).receiveResult(locate, Activity.RESULT_OK, new Intent().putExtra("address", "1 Riverside Road").putExtra("lat", 32.05).putExtra("lng", 118.78));
        edit(create, field(create, R.id.customerContacts_ll, "联系人"), "Chen Liu");
        edit(create, field(create, R.id.customerContacts_ll, "联系电话"), "13900000000");
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        JSONObject customer = records("customer").get(0);
        assertEquals("Retail", customer.getString("customer_type_name"));
        assertEquals("江苏省", customer.getString("province"));
        assertEquals(LinkManHelper.PROVINCE_CITYS.get("江苏省").split(",")[0], customer.getString("city"));
        assertEquals("1 Riverside Road", customer.getString("customer_address"));
        assertEquals(32.05, customer.getDoubleValue("lat"), 1e-9);
        assertEquals("13900000000", customer.getJSONArray("contacts").getJSONObject(0).getString("phone"));
        resume(customers);
        await(() -> screen(customers).contains("Lotus"));
        assertTrue(screen(customers), screen(customers).contains("Chen Liu"));
    }

    @Test
    public void aCustomerWithASecondContactIsCreatedWithBothContacts() {
        MyPPCActivity customers = open(AppStart.home("13800000001"), "客户");
        tap(customers, R.id.right_iv);
        Activity create = next(customers);
        edit(create, field(create, R.id.customerContent_ll, "客户名称"), "Lotus");
        edit(create, field(create, R.id.customerContacts_ll, "联系人"), "Chen Liu");
        edit(create, field(create, R.id.customerContacts_ll, "联系电话"), "13900000000");
        field(create, R.id.customerContacts_ll, "更多联系人").performClick();
        // the second group's rows follow the first group's two fields, its picker and its hidden "more" row
        ViewGroup contacts = create.findViewById(R.id.customerContacts_ll);
        // Indexes 4 and 5 are therefore the second contact's name and phone rows, and adding rows
        // to the first group would shift them.
        edit(create, contacts.getChildAt(4), "Zhou Qi");
        edit(create, contacts.getChildAt(5), "13900000001");
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        com.alibaba.fastjson.JSONArray held = records("customer").get(0).getJSONArray("contacts");
        // Both contacts are stored, with the second at index 1 of "contacts".
        assertEquals(held.toString(), 2, held.size());
        assertEquals("Zhou Qi", held.getJSONObject(1).getString("name"));
        assertEquals("13900000001", held.getJSONObject(1).getString("phone"));
    }

    @Test
    public void aBusinessLinkedToAPickedCustomerIsCreatedAndCountedOnTheCustomer() throws Exception {
        // The customer is made by a direct server call with one main contact, so it can be picked
        // by name here and later shows "主联系人 | Chen Liu".
        JSONObject customer = (JSONObject) server.send("13800000001", "CREATE_CUSTOMER", Map.of("customer_name", "Lotus", "manager", "101",
                "assign_users", "[101]", "link_array", "[{\"is_main\":\"1\",\"name\":\"Chen Liu\",\"phone\":\"13900000000\"}]"));
        MyPPCActivity businesses = open(AppStart.home("13800000001"), "商机");
        tap(businesses, R.id.right_iv);
        Activity create = next(businesses);
        tap(create, R.id.right_text_tv);
        assertEquals("请输入商机名称", ShadowToast.getTextOfLatestToast());
        edit(create, R.id.businessName_crl, "Cold store fit-out");
        edit(create, R.id.expectedAmount_crl, "35");
        // Phase place 1 is stored as "Proposal", as asserted below.
        wheel(create.findViewById(R.id.businessPhase_crl), 1);
        tap(create, R.id.businessManager_crl);
        Activity users = next(create);
        settle();
        ListView managers = users.findViewById(R.id.recyclerview);
        // Every MyUser entry named Zhang San is clicked, and entries of other types are skipped by
        // the instanceof check.
        for (int i = 0; i < managers.getCount(); i++) {
            if (managers.getItemAtPosition(i) instanceof MyUser && "Zhang San".equals(((MyUser) managers.getItemAtPosition(i)).getName())) {
                managers.performItemClick(null, i, i);
            }
        }
        // The click may already close the picker. Only if it is still open is its confirm tapped,
        // and back then hands the choice to the form either way.
        if (!users.isFinishing()) tap(users, R.id.right_text_tv);
        back(create, users);
        tap(create, R.id.linkCustomer_crl);
        MyPPCActivity picker = (MyPPCActivity) next(create);
        // The customer picker is a MyPPCActivity, searched through its first tab like in detail.
        RecyclerView list = AppStart.find(picker.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        await(() -> row(list, "Lotus") != null);
        row(list, "Lotus").performClick();
        back(create, picker);
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        assertTrue(screen(create), create.isFinishing());
        JSONObject business = records("business").get(0);
        assertEquals(customer.getLongValue("id"), business.getJSONObject("customer").getLongValue("id"));
        assertEquals("Proposal", business.getJSONObject("phase").getString("name"));
        // The business amount is stored as typed, "35", unlike the project's "1200.00".
        assertEquals("35", business.getString("amount"));
        resume(businesses);
        MyPPCDetailActivity detail = detail(businesses, "Cold store fit-out");
        await(() -> rows(detail).contains("关联客户 | Lotus"));
        assertTrue(rows(detail), rows(detail).contains("阶段 | Proposal") && rows(detail).contains("商机状态 | 跟踪"));
        field(detail, R.id.content, "关联客户").performClick();
        MyPPCDetailActivity linked = (MyPPCDetailActivity) next(detail);
        // Opening the linked customer's detail shows its main contact and counts the new business
        // as "商机 | 1".
        await(() -> rows(linked).contains("主联系人 | Chen Liu") && rows(linked).contains("商机 | 1"));
        assertTrue(rows(linked), rows(linked).contains("主联系人 | Chen Liu") && rows(linked).contains("商机 | 1"));
    }

    @Test
    public void aCustomerFoundBySearchIsHandedBackToTheProjectThatAskedForIt() throws Exception {
        // Two customers are made so that the search's filtering shows: a match must be listed and
        // the other name left out.
        for (String name : new String[]{"Lotus", "Maple"}) {
            server.send("13800000001", "CREATE_CUSTOMER", Map.of("customer_name", name, "manager", "101", "assign_users", "[101]"));
        }
        MyPPCActivity projects = open(AppStart.home("13800000001"), "项目");
        tap(projects, R.id.right_iv);
        Activity create = next(projects);
        tap(create, R.id.projectLinkMan_crl);
        MyPPCActivity customers = (MyPPCActivity) next(create);
        settle();
        tap(customers, R.id.search);
        SearchActivity search = (SearchActivity) next(customers);
        ((EditText) search.findViewById(R.id.keyword_et)).setText("oak");
        // imageView3 runs the search. "oak" matches neither name, so the no-results toast appears.
        tap(search, R.id.imageView3);
        await(() -> search.getString(R.string.is_no_search_some).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("nothing matches", search.getString(R.string.is_no_search_some), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.keyword_et)).setText("map");
        tap(search, R.id.imageView3);
        RecyclerView found = AppStart.find(search.getWindow().getDecorView(), RecyclerView.class);
        await(() -> row(found, "Maple") != null);
        // "map" matches only "Maple", so no "Lotus" row is listed.
        assertNull(row(found, "Lotus"));
        row(found, "Maple").performClick();
        // The pick travels back two screens in order, from search to the customer list and from
        // the list to the create form, each through back.
        back(customers, search);
        back(create, customers);
        assertEquals("Maple", ((ContentRelativeLayout) create.findViewById(R.id.projectLinkMan_crl)).getText());
        edit(create, R.id.projectName_crl, "Orchard");
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        assertEquals("Maple", records("project").get(0).getJSONObject("customer").getString("customer_name"));
    }

    @Test
    public void aCustomersTimelinesShowTheTaskAndTheProjectOthersLinkedToIt() throws Exception {
        long customer = ((JSONObject) server.send("13800000001", "CREATE_CUSTOMER", Map.of("customer_name", "Lotus", "manager", "101",
                "assign_users", "[101]"))).getLongValue("id");
        long now = System.currentTimeMillis() / 1000;
        long project = ((JSONObject) server.send("13800000001", "CREATE_PROJECT", Map.of("name", "Canal works", "manager", "101",
                "customer", String.valueOf(customer), "startdate", String.valueOf(now), "enddate", String.valueOf(now + 86400)))).getLongValue("id");
        // The task is sent by the second user, assigned to 101 and linked to both the project and
        // the customer, so the customer's footer counts one project and one status.
        server.send("13800000002", "CREATE_TASK", Map.of("status", "Pour the footings", "assign_users", "[101]", "project", String.valueOf(project),
                "customer", String.valueOf(customer), "startdate", String.valueOf(now), "enddate", String.valueOf(now + 86400)));
        MyPPCDetailActivity detail = detail(open(AppStart.home("13800000001"), "客户"), "Lotus");
        await(() -> rows(detail).contains("项目 | 1") && rows(detail).contains("动态 | 1"));
        assertTrue(rows(detail), rows(detail).contains("项目 | 1") && rows(detail).contains("动态 | 1"));
        // Footer rows live in llHeaderContainer, and "项目" returns the first row whose name
        // contains it.
        field(detail, R.id.llHeaderContainer, "项目").performClick();
        Activity projects = next(detail);
        await(() -> screen(projects).contains("Canal works"));
        assertTrue(screen(projects), screen(projects).contains("Canal works"));
        field(detail, R.id.llHeaderContainer, "动态").performClick();
        Activity statuses = next(detail);
        await(() -> screen(statuses).contains("Pour the footings"));
        assertTrue(screen(statuses), screen(statuses).contains("Pour the footings"));
        // the project's own related projects and businesses (none name it) are answered, not refused
        com.jw.iworker.module.dynamicState.ui.WorkCircleTest.tapText(projects, "Canal works");
        MyPPCDetailActivity canal = (MyPPCDetailActivity) next(projects);
        await(() -> rows(canal).contains("项目 | 0") && rows(canal).contains("商机 | 0"));
        // The server's answers are logged while the canal project's "项目" and "商机" rows are opened,
        // and each timeline request must have been answered with 0.
        String answers = answers(canal, "项目", "商机");
        assertTrue(answers, answers.contains("project_timeline.json -> 0 ") && answers.contains("business_timeline.json -> 0 "));
    }

    /** The stand-in's log of what it answered while the detail's footer rows were opened. */
    private String answers(MyPPCDetailActivity detail, String... rows) {
        // System.out is swapped for a buffer while server.log is on, so the server's printed lines
        // end up in the returned string. The finally restores both even when field throws for a
        // missing row.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(log, true));
        server.log = true;
        try {
            for (String row : rows) {
                field(detail, R.id.llHeaderContainer, row).performClick();
                // Each opened screen is taken with next, and the run settles before the following
                // row is clicked.
                next(detail);
                settle();
            }
        } finally {
            server.log = false;
            System.setOut(out);
        }
        return log.toString();
    }

    /** Renames the record the detail shows on its edit screen (the name's row), sees the detail show the row kept as it was, then deletes it there. */
    private void renameAndDelete(MyPPCDetailActivity detail, long id, Function<Activity, View> nameRow, String key, String name, String kept) {
        // nameRow lets one flow serve both kinds: the business edit screen has a fixed id for its
        // name row, while the customer's name row is found by its label.
        action(detail, ActionIds.EDIT);
        Activity edit = next(detail);
        settle();
        edit(edit, nameRow.apply(edit), name);
        tap(edit, R.id.right_text_tv);
        await(edit::isFinishing);
        assertTrue(screen(edit), edit.isFinishing());
        // The server record must carry the new name under key before resume reloads the detail.
        assertEquals(name, record(id).getString(key));
        resume(detail);
        await(() -> rows(detail).contains(name));
        // kept checks an untouched row survived the edit. For example, "可能性 | 60% |" with its
        // trailing bar pins 60% as that row's whole value.
        assertTrue(rows(detail), rows(detail).contains(kept));
        action(detail, ActionIds.DELETE);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(detail::isFinishing);
        // After deletion the record lookup returns null.
        assertNull(record(id));
    }

    @Test
    public void aBusinessAndItsCustomerAreEditedAndDeletedFromTheirDetail() throws Exception {
        long customer = ((JSONObject) server.send("13800000001", "CREATE_CUSTOMER", Map.of("customer_name", "Lotus", "manager", "101",
                "assign_users", "[101]", "link_array", "[{\"is_main\":\"1\",\"name\":\"Chen Liu\",\"phone\":\"13900000000\"}]"))).getLongValue("id");
        long business = ((JSONObject) server.send("13800000001", "CREATE_BUSINESS", Map.of("name", "Cold store fit-out", "customer",
                String.valueOf(customer), "state", "1", "manager", "101", "assign_users", "[101]", "possibility", "60"))).getLongValue("id");
        HomePageActivity home = AppStart.home("13800000001");
        // Both flows run from one home screen; the business is renamed and deleted first, then its
        // customer.
        renameAndDelete(detail(open(home, "商机"), "Cold store fit-out"), business, edit -> edit.findViewById(R.id.businessName_crl),
                "business_name", "Cold store II", "可能性 | 60% |");
        renameAndDelete(detail(open(home, "客户"), "Lotus"), customer, edit -> field(edit, R.id.customerContent_ll, "客户名称"),
                "customer_name", "Lotus Group", "主联系人 | Chen Liu");
    }

    JSONObject record(long id) {
        // Looks up a record of any type by id and returns null when none matches, which the delete
        // checks rely on. Unlike records, it needs the "statuses" list to exist.
        return server.records.get("statuses").stream().filter(r -> r.getLongValue("id") == id).findFirst().orElse(null);
    }
}
