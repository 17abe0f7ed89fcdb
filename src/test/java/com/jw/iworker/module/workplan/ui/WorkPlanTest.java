package com.jw.iworker.module.workplan.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.row;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.widget.AtEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Work plans from the applications tab's work-plan application. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** The applications tab's work-plan application: the plan lists by type. */
    private static WorkPlanListActivity workPlans(HomePageActivity home) {
        tap(home, R.id.application_tv);
        settle();
        RecyclerView apps = home.findViewById(R.id.application_fragment_rv);
        await(() -> row(apps, "日志") != null);
        row(apps, "日志").performClick();
        WorkPlanListActivity plans = (WorkPlanListActivity) next(home);
        settle();
        return plans;
    }

    private List<JSONObject> plans() {
        return server.records.get("statuses").stream().filter(r -> "workplan".equals(r.getString("type"))).collect(Collectors.toList());
    }

    private static void write(Activity create, String text) {
        AppStart.find(create.getWindow().getDecorView(), AtEditText.class).setEditText(text);
    }

    @Test
    public void aDailyLogGoesToTheReportorAndListsUnderTheDailyTab() {
        WorkPlanListActivity plans = workPlans(AppStart.home("13800000002"));
        tap(plans, R.id.right_iv);
        Activity create = next(plans);
        tap(create, R.id.right_text_tv);
        assertEquals("an empty log is not sent", create.getString(R.string.is_plz_input_content), ShadowToast.getTextOfLatestToast());
        assertTrue(plans().isEmpty());
        write(create, "Fixed the login page");
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        JSONObject plan = plans().get(0);
        assertEquals(101, plan.getJSONObject("evaluate_user").getLongValue("id"));
        assertEquals(1, plan.getIntValue("plan_type"));
        shadowOf(plans).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        await(() -> screen(plans).contains("Fixed the login page"));
        assertTrue(screen(plans), screen(plans).contains("Fixed the login page"));
    }
}
