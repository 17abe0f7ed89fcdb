package com.jw.iworker.module.returnMoney.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.row;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.ppc.ui.PPCTest;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Return-money statistics and targets from the me tab's 本月回款. */
@RunWith(RobolectricTestRunner.class)
public class ReturnMoneyTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** Where the workbench holds 本月回款 (it may lie below the window), or -1. */
    private static int position(GridView workbench) {
        for (int i = 0; i < workbench.getCount(); i++) {
            if ("本月回款".equals(((TopicSummary) workbench.getItemAtPosition(i)).getName())) return i;
        }
        return -1;
    }

    @Test
    public void aTargetSetForAUserCountsAgainstWhatTheCompanyGotBackThisMonth() {
        // a return of 50,000 yuan by Li Si that the approvals passed this month
        long now = System.currentTimeMillis() / 1000;
        server.records.get("statuses").add(new JSONObject().fluentPut("id", 9001).fluentPut("type", "flow").fluentPut("apptype", 12)
                .fluentPut("company_id", 1).fluentPut("user_id", 102).fluentPut("state", 1).fluentPut("back_amount", "50000")
                .fluentPut("back_date", now).fluentPut("lastreply", now).fluentPut("auditor_ids", new JSONArray()));
        HomePageActivity home = AppStart.home("13800000001");
        tap(home, R.id.my_self_tv);
        settle();
        GridView workbench = home.findViewById(R.id.workbench_item_gv);
        await(() -> position(workbench) >= 0);
        workbench.performItemClick(null, position(workbench), 0);
        ReturnMoneyOrgDetailsActivity figures = (ReturnMoneyOrgDetailsActivity) next(home);
        await(() -> screen(figures).contains("回款5.00万"));
        assertTrue(screen(figures), screen(figures).contains("目标0.00万"));

        tap(figures, R.id.set_return_money_tv);
        SetReturnMoneyTargetActivity targets = (SetReturnMoneyTargetActivity) next(figures);
        RecyclerView users = targets.findViewById(R.id.recyclerview);
        await(() -> users.getAdapter().getItemCount() == 3);
        await(() -> row(users, "Zhang San") != null);
        row(users, "Zhang San").performClick();
        Activity amount = next(targets);
        ((TextView) amount.findViewById(R.id.formation_money_tv)).setText("12.5");
        tap(amount, R.id.right_text_tv);
        PPCTest.back(targets, amount);
        tap(targets, R.id.right_text_tv);
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject target = server.records.get("return_money_targets").get(0);
        assertEquals(101, target.getLongValue("user_id"));
        assertEquals(12.5, target.getDoubleValue("amount"), 1e-9);

        PPCTest.resume(figures);
        await(() -> screen(figures).contains("目标12.50万"));
        assertTrue(screen(figures), screen(figures).contains("40.00%") && screen(figures).contains("Head office"));
    }
}
