/*
 * Checks the contact loads that showing the contacts tab queues as TaskService intents.
 * Robolectric only records started services, so runTaskServices runs each queued TaskService
 * intent on the test thread and returns their actions in order, and a TaskReceiver registered in
 * setUp counts every finished load in heard. The tests change the server's records between showing
 * the tab and running the loads, then check the actions, the count, the stored rows and
 * preferences, and what the screen and the organisation tree display. orgTree and texts flatten
 * views into " | "-separated text for those checks.
 */
package com.jw.iworker.module.globeNetwork;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.receiver.TaskReceiver;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;
import com.jw.iworker.service.TaskService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** TaskService's contact loads, which the contacts tab starts, and the TaskReceiver steps they report. */
@RunWith(RobolectricTestRunner.class)
public class ContactLoadsTest {
    private final Application app = (Application) IworkerApplication.getContext();
    private AppServer server;
    /**
     * An array so that the receiver's lambda can increment it; JUnit builds a new instance for
     * each test, so the count starts at 0 every time.
     */
    private final int[] heard = {0};

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
        // Registered before any load runs, so each finished load is counted.
        new TaskReceiver(() -> heard[0]++).registerTaskReceiver(app);
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** Runs, as the system would, the TaskService intents the app started; gives their actions. */
    private List<String> runTaskServices() {
        List<String> actions = new ArrayList<>();
        // Drains the whole queue; intents for other services are consumed and dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (TaskService.class.getName().equals(started.getComponent().getClassName())) {
                actions.add(started.getAction());
                // handleIntent runs the service's work synchronously, so its results exist before
                // the next intent is taken.
                Robolectric.buildIntentService(TaskService.class, started).create().handleIntent();
            }
        }
        return actions;
    }

    @Test
    public void theContactsTabsFirstShowReloadsMembersAndOrganisationAndEachStepIsHeard() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        AppStart.tap(home, R.id.address_list_tv);
        settle();
        // meanwhile Li Si renames himself on his phone and the admin renames his department
        server.send("13800000002", "UPDATE_USER", Map.of("name", "Li Sisi"));
        server.records.get("orgs").stream().filter(o -> o.getLongValue("id") == 12).forEach(o -> o.put("name", "R&D"));
        // Exactly these three loads, in this order, are queued by the tab's first show.
        assertEquals(List.of("internal_intent", "org_intent", "user_list_intent"), runTaskServices());
        await(() -> heard[0] == 3);
        assertEquals("TaskReceiver hears each load finish", 3, heard[0]);
        settle();
        assertTrue(screen(home), screen(home).contains("Li Sisi"));
        // The renamed department 12 shows with its count, R&D(2).
        assertTrue(orgTree(home), orgTree(home).contains("R&D(2)"));
    }

    @Test
    public void theTabShownAgainLoadsOutsideMembersKeepingOnlyTheActiveIdsAndAnIntentWithoutActionIsDropped() {
        HomePageActivity home = AppStart.home("13800000001");
        AppStart.tap(home, R.id.address_list_tv);
        settle();
        runTaskServices();
        await(() -> heard[0] == 3);
        // an outside member who has left (state 3) is stored but not counted among the outside ids
        server.records.get("outside_users").add(new JSONObject().fluentPut("id", 902).fluentPut("name", "Qian Ba").fluentPut("company_id", 1)
                .fluentPut("phone", "13900000008").fluentPut("state", 3).fluentPut("is_external", true));
        // Switching away and back shows the tab again, which queues only the outside-member load.
        AppStart.tap(home, R.id.home_modle_tv);
        AppStart.tap(home, R.id.address_list_tv);
        assertEquals(List.of("out_user_intent"), runTaskServices());
        await(() -> heard[0] == 4);
        assertEquals(4, heard[0]);
        // Only 901 is kept in the outside ids, while 902, with state 3, is still stored as a row.
        assertEquals("901", PreferencesUtils.getOutSideUserId(app));
        assertEquals("Qian Ba", DbHandler.findById(MyUser.class, 902).getName());

        // An intent with no action loads nothing, so heard stays at 4.
        Robolectric.buildIntentService(TaskService.class, new Intent(app, TaskService.class)).create().handleIntent();
        settle();
        assertEquals("nothing loaded, nothing heard", 4, heard[0]);
    }

    /** The rows of the organisation page's tree, as the screen shows them when scrolled through. */
    private static String orgTree(HomePageActivity home) {
        RecyclerView tree = ((MySwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).getRecyclerView();
        StringBuilder rows = new StringBuilder();
        // Each position is scrolled to and laid out at a fixed 480 by 800 size first, because
        // findViewHolderForAdapterPosition has no holder for a row that is not laid out.
        for (int i = 0; i < tree.getAdapter().getItemCount(); i++) {
            tree.scrollToPosition(i);
            tree.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            tree.layout(0, 0, 480, 800);
            rows.append(texts(tree.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows.toString();
    }

    private static String texts(View view) {
        // Depth first: a TextView adds its text and " | ", and a ViewGroup then adds its children
        // in order.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " | " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
