package com.jw.iworker.module.taskFlow.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

/** Task flows: pick a template and create one, the lists, the detail, the node actions, transfer. */
@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest {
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
    public void createFromATemplateRefusesAnEmptyRequiredFieldThenSendsFieldsAndAssignees() {
        Activity create = createScreen(pendingList(AppStart.home("13800000001")));
        tap(create, R.id.right_text_tv);
        assertEquals("Item为必录项", ShadowToast.getTextOfLatestToast());
        assertTrue(flows().isEmpty());
        fill(create, "Printer paper", 102L, "Li Si");
        tap(create, R.id.right_text_tv);
        settle();
        assertEquals(create.getString(R.string.is_create_success), ShadowToast.getTextOfLatestToast());
        JSONObject flow = flows().get(0);
        assertEquals("Purchase request", flow.getString("name"));
        assertEquals("Printer paper", flow.getJSONArray("fields").getJSONObject(0).getString("value"));
        assertEquals(List.of(102L), flow.getJSONArray("user_ids").toJavaList(Long.class));
    }

    @Test
    public void theAssigneeFindsTheNewFlowInThePendingList() {
        HomePageActivity home = AppStart.home("13800000001");
        Activity list = pendingList(home);
        assertTrue(screen(list), !screen(list).contains("Printer paper"));
        created(list);
        Activity pending = pendingList(home);
        assertTrue(screen(pending), screen(pending).contains("Printer paper"));
        assertTrue(screen(pending), screen(pending).contains("Review"));
    }

    @Test
    public void theDetailShowsTheFormTheNodesAndTheComments() {
        HomePageActivity home = AppStart.home("13800000001");
        created(pendingList(home));
        Activity detail = detail(pendingList(home));
        assertTrue(shown(detail), seen(detail, "Item | Printer paper"));
        tap(detail, R.id.node_title);
        seen(detail, "Pay");
        assertTrue(shown(detail), shown(detail).contains("Review") && shown(detail).contains("Pay"));
        action(detail, ActionIds.REPLY);
        Activity comment = next(detail);
        ((EditText) view(comment, v -> v instanceof EditText)).setText("Ordered from the usual shop");
        tap(comment, R.id.right_text_tv);
        settle();
        back(detail, comment);
        assertEquals(1, server.records.get("comments").size());
        android.widget.ListView comments = detail.findViewById(R.id.list_comment);
        AppStart.await(() -> comments.getAdapter().getCount() > 0);
        List<String> row = new ArrayList<>();
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            view(comments.getAdapter().getView(i, null, comments), v -> v instanceof TextView && row.add(((TextView) v).getText().toString()) && false);
        }
        // the comment under the node it was made at
        assertTrue(row.toString(), row.indexOf("Review") < row.indexOf("Ordered from the usual shop") && row.indexOf("Review") >= 0);
    }

    @Test
    public void acceptThenFinishTheNodeWithItsRequiredFieldMovesTheFlowToTheNextNode() {
        HomePageActivity home = AppStart.home("13800000001");
        created(pendingList(home));
        Activity detail = detail(pendingList(home));
        action(detail, ActionIds.ACCEPT);
        settle();
        JSONObject flow = flows().get(0);
        assertEquals("accept", flow.getJSONArray("nodes").getJSONObject(0).getJSONArray("assigns").getJSONObject(0).getString("status"));
        AppStart.await(() -> view(detail, v -> v.getId() == ActionIds.FINISH) != null);
        action(detail, ActionIds.FINISH);
        settle();
        Activity finish = next(detail);
        settle();
        tap(finish, R.id.right_text_tv);
        assertEquals("Review note为必录项", ShadowToast.getTextOfLatestToast());
        assertEquals(1, flow.getIntValue("current_level"));
        ((EditText) view(finish.findViewById(R.id.setting_taskFlow_model_layout), v -> v instanceof EditText)).setText("Cheapest offer");
        tap(finish, R.id.right_text_tv);
        settle();
        assertEquals(2, flow.getIntValue("current_level"));
        assertEquals("Cheapest offer", flow.getJSONArray("fields").getJSONObject(4).getString("value"));
        assertEquals(List.of(101L), flow.getJSONArray("user_ids").toJavaList(Long.class));
        back(detail, finish);
        assertTrue(shown(detail), seen(detail, "Cheapest offer"));
    }

    @Test
    public void theSenderPausesResumesAndStopsTheFlow() {
        HomePageActivity home = AppStart.home("13800000001");
        created(pendingList(home));
        Activity detail = detail(pendingList(home));
        JSONObject flow = flows().get(0);
        action(detail, ActionIds.PAUSE);
        assertTrue(flow.getBooleanValue("paused"));
        assertEquals(List.of(), flow.getJSONArray("user_ids"));
        action(detail, ActionIds.RESUME);
        assertEquals(List.of(101L), flow.getJSONArray("user_ids").toJavaList(Long.class));
        action(detail, ActionIds.STOP);
        assertEquals(2, flow.getIntValue("state"));
    }

    /** Opens the flow's detail from a list. */
    static Activity detail(Activity list) {
        View text = view(list, v -> v instanceof TextView && ((TextView) v).getText().toString().contains("Printer paper"));
        while (!text.hasOnClickListeners()) text = (View) text.getParent();
        text.performClick();
        Activity detail = next(list);
        settle();
        return detail;
    }

    /** Taps one of the detail's actions, in its bar or under "more". */
    static void action(Activity detail, int id) {
        ViewGroup bar = detail.findViewById(R.id.action_layout);
        // the bar is built again once the flow's new state came back
        AppStart.await(() -> view(bar, v -> v.getId() == id && v.getParent() == bar) != null
                || ((List<?>) org.robolectric.util.ReflectionHelpers.getField(bar, "mMoreActionIds")).contains(id));
        View icon = view(bar, v -> v.getId() == id && v.getParent() == bar);
        if (icon == null) {
            view(bar, v -> v.getId() == -1 && v.getParent() == bar).performClick();
            settle();
            // the popup's grid shows the icons of the actions past the third, in their order
            AdapterView<?> grid = (AdapterView<?>) view(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView(),
                    v -> v instanceof AdapterView);
            int at = ((List<?>) org.robolectric.util.ReflectionHelpers.getField(bar, "mMoreActionIds")).indexOf(id);
            grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
            settle();
            return;
        }
        icon.performClick();
        settle();
    }

    /** A screen started for a result closes: its caller gets the result and is shown again. */
    static void back(Activity caller, Activity closed) {
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        settle();
    }

    /** Creates a flow of the template from the pending list, the user himself the first node's assignee. */
    static void created(Activity list) {
        Activity create = createScreen(list);
        fill(create, "Printer paper", 101L, "Zhang San");
        tap(create, R.id.right_text_tv);
        settle();
    }

    /** Me tab, the workbench's pending task flows: the list of pending task flows. */
    static Activity pendingList(HomePageActivity home) {
        tap(home, R.id.my_self_tv);
        settle();
        AdapterView<?> grid = home.findViewById(R.id.workbench_item_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("taskflow_nums".equals(((TopicSummary) grid.getAdapter().getItem(i)).getType())) {
                grid.performItemClick(null, i, i);
            }
        }
        Activity list = next(home);
        settle();
        return list;
    }

    /** The list's "new" button, the template picker, then the template. */
    static Activity createScreen(Activity list) {
        tap(list, R.id.right_iv);
        Activity templates = next(list);
        view(templates, v -> v instanceof TextView && "Purchase request".contentEquals(((TextView) v).getText())).performClick();
        Activity create = next(templates);
        settle();
        return create;
    }

    /** Types the first field and picks the first node's assignee as the user picker answers. */
    static void fill(Activity create, String item, long userId, String name) {
        ((EditText) view(create, v -> v instanceof EditText)).setText(item);
        ViewGroup nodes = create.findViewById(R.id.setting_taskFlow_node_layout);
        view(nodes, v -> Integer.valueOf(1).equals(v.getTag())).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        HashMap<Integer, LinkedHashMap<Long, String>> picked = new HashMap<>();
        picked.put(2, new LinkedHashMap<>(java.util.Map.of(userId, name)));
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra.param.obj.key", picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<JSONObject> flows() {
        List<JSONObject> flows = new ArrayList<>();
        server.records.getOrDefault("statuses", List.of()).stream().filter(r -> "taskflow".equals(r.getString("type"))).forEach(flows::add);
        return flows;
    }

    /** Waits until the screen shows the text (its background work done). */
    static boolean seen(Activity activity, String text) {
        AppStart.await(() -> shown(activity).contains(text));
        return shown(activity).contains(text);
    }

    /** The texts shown on the screen, those scrolled out of the window too. */
    static String shown(Activity activity) {
        List<String> texts = new ArrayList<>();
        view(activity.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
            return false;
        });
        return String.join(" | ", texts);
    }

    static View view(Activity activity, Predicate<View> test) {
        return view(activity.getWindow().getDecorView(), test);
    }

    static View view(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
