/*
 * Drives the app's return-money screens under Robolectric against a local AppServer that is
 * started fresh before each test and stopped after it. Tests seed the server's records with passed
 * returns, customers and targets, then go from the me tab's workbench tile to the company figures.
 * From there they either open targets, where a user row leads to an amount screen fed by a popup
 * number keyboard, or open organisation and user rows on the month and year tabs. Checks read the
 * rendered screen text and the records the server kept, so each helper must run after the one that
 * opened its screen.
 */
package com.jw.iworker.module.returnMoney.ui;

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
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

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

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Return-money statistics and targets from the me tab's 本月回款. */
@RunWith(RobolectricTestRunner.class)
public class ReturnMoneyTest {
    /**
     * The server of the running test; passedReturn writes into its records and the assertions read
     * back what the app sent.
     */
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
        // Walks the adapter's items rather than child views, so a tile whose view was never laid
        // out is still found.
        for (int i = 0; i < workbench.getCount(); i++) {
            // Every workbench item is cast to TopicSummary, so an item of another type would throw
            // here.
            if ("本月回款".equals(((TopicSummary) workbench.getItemAtPosition(i)).getName())) return i;
        }
        return -1;
    }

    /** A return of so many yuan by the user on that date (in seconds) that the approvals passed. */
    private void passedReturn(long id, long user, String yuan, long date) {
        // Appends to the shared statuses list the server serves; back_amount is a string of yuan
        // that the figures show in 万, so "50000" appears as 5.00万.
        server.records.get("statuses").add(new JSONObject().fluentPut("id", id).fluentPut("type", "flow").fluentPut("apptype", 12)
                .fluentPut("company_id", 1).fluentPut("user_id", user).fluentPut("state", 1).fluentPut("back_amount", yuan)
                .fluentPut("back_date", date).fluentPut("lastreply", date).fluentPut("auditor_ids", new JSONArray()));
    }

    /** The me tab's 本月回款: the company's figures. */
    private static ReturnMoneyOrgDetailsActivity figures(HomePageActivity home) {
        tap(home, R.id.my_self_tv);
        // Lets the me tab's fragment load before its workbench is looked up.
        settle();
        GridView workbench = home.findViewById(R.id.workbench_item_gv);
        // The tile arrives after a server round trip, so the position is waited for and then
        // computed again for the click.
        await(() -> position(workbench) >= 0);
        workbench.performItemClick(null, position(workbench), 0);
        // The tile's click must start the org figures screen, otherwise the cast fails.
        return (ReturnMoneyOrgDetailsActivity) next(home);
    }

    /** Taps the row of this name in the list of the figures' tab (0 month, 1 year) and opens what it starts. */
    private static Activity open(Activity figures, int tab, String name) {
        ((TabLayout) figures.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        ViewPager pager = figures.findViewById(R.id.viewpager);
        // Selecting a tab only starts a smooth scroll; computeScroll advances it until the offset
        // is tab times the page width, e.g. 1 × 480 = 480 for the year tab on a 480-wide pager.
        await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == tab * pager.getWidth();
        });
        settle();
        // The tab's fragment comes from the adapter, so its view exists only after the scroll and
        // settle above.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.month_return_money_listview);
        await(() -> row(list, name) != null);
        View row = row(list, name);
        // The screen dump is the failure message, showing which rows were there instead.
        assertTrue(screen(figures), row != null);
        // The row's adapter position is derived from its view so the list's own click handling
        // runs.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity opened = next(figures);
        settle();
        return opened;
    }

    /** The figures' 设置目标: the targets screen with the company's users. */
    private static SetReturnMoneyTargetActivity targets(Activity figures) {
        tap(figures, R.id.set_return_money_tv);
        SetReturnMoneyTargetActivity targets = (SetReturnMoneyTargetActivity) next(figures);
        RecyclerView users = targets.findViewById(R.id.recyclerview);
        // Waits for all three users of the test data and Zhang San's row, since the list loads
        // from the server.
        await(() -> users.getAdapter().getItemCount() == 3 && row(users, "Zhang San") != null);
        return targets;
    }

    /** Taps the user's row and enters the target (万元) with these keys of the number keyboard. */
    private static void amount(SetReturnMoneyTargetActivity targets, String user, int... keys) {
        row(targets.findViewById(R.id.recyclerview), user).performClick();
        Activity amount = next(targets);
        settle();
        // The number keyboard is the latest popup window; keys are pressed in order, so one then
        // zero types 10.
        View keyboard = shadowOf(amount.getApplication()).getLatestPopupWindow().getContentView();
        for (int key : keys) keyboard.findViewById(key).performClick();
        // Confirms the amount, then hands its result back to the targets screen as the system
        // would.
        tap(amount, R.id.right_text_tv);
        PPCTest.back(targets, amount);
    }

    @Test
    public void aTargetForNextMonthIsSetForTheUserFoundBySearchAndLeavesThisMonthAlone() {
        ReturnMoneyOrgDetailsActivity figures = figures(AppStart.home("13800000001"));
        // A fresh company has no target, shown as 0.00万.
        await(() -> screen(figures).contains("目标0.00万"));
        SetReturnMoneyTargetActivity targets = targets(figures);
        LocalDate next = LocalDate.now().plusMonths(1);
        // Moves the targets screen one month ahead; its header then reads year年month月 without a
        // leading zero.
        tap(targets, R.id.btn_next_day);
        settle();
        assertTrue(screen(targets), screen(targets).contains(next.getYear() + "年" + next.getMonthValue() + "月"));
        ((EditText) targets.findViewById(R.id.search_et)).setText("Li");
        settle();
        RecyclerView users = targets.findViewById(R.id.recyclerview);
        // Searching "Li" leaves exactly one row, Li Si.
        assertTrue(screen(targets), users.getAdapter().getItemCount() == 1 && row(users, "Li Si") != null);
        amount(targets, "Li Si", R.id.seven_btn);
        tap(targets, R.id.right_text_tv);
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject target = server.records.get("return_money_targets").get(0);
        // Li Si is user 102; the record holds next month's year and month and the 7 typed on the
        // keyboard.
        assertEquals(List.of(102L, next.getYear(), next.getMonthValue(), 7.0), List.of(target.getLongValue("user_id"), target.getIntValue("year"),
                target.getIntValue("month"), target.getDoubleValue("amount")));
        assertEquals(1, server.records.get("return_money_targets").size());

        // Resuming makes the figures reload, and the month shown is still this one, so its target
        // stays 0.
        PPCTest.resume(figures);
        settle();
        assertTrue(screen(figures), screen(figures).contains("目标0.00万"));
    }

    @Test
    public void aTargetSetForAUserCountsAgainstWhatTheCompanyGotBackThisMonth() {
        // a return of 50,000 yuan by Li Si that the approvals passed this month
        passedReturn(9001, 102, "50000", System.currentTimeMillis() / 1000);
        ReturnMoneyOrgDetailsActivity figures = figures(AppStart.home("13800000001"));
        await(() -> screen(figures).contains("回款5.00万"));
        assertTrue(screen(figures), screen(figures).contains("目标0.00万"));

        SetReturnMoneyTargetActivity targets = targets(figures);
        RecyclerView users = targets.findViewById(R.id.recyclerview);
        // 10 (万元) on the number keyboard
        amount(targets, "Zhang San", R.id.one_btn, R.id.zero_btn);
        // The targets list shows the typed 10 as 10万元 on Zhang San's row before it is saved.
        assertTrue(screen(targets), row(users, "Zhang San") != null && screen(targets).contains("10万元"));
        tap(targets, R.id.right_text_tv);
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject target = server.records.get("return_money_targets").get(0);
        // Zhang San is user 101.
        assertEquals(101, target.getLongValue("user_id"));
        assertEquals(10, target.getDoubleValue("amount"), 1e-9);

        PPCTest.resume(figures);
        await(() -> screen(figures).contains("目标10.00万"));
        // 5.00万 returned against a 10.00万 target gives 5 / 10 = 50.00%, on the Head office row.
        assertTrue(screen(figures), screen(figures).contains("50.00%") && screen(figures).contains("Head office"));
    }

    @Test
    public void aUsersReturnsOfTheMonthAndOfTheYearOpenFromTheOrganisationsFigures() {
        // Zhang San got 60,000 yuan back from Acme today and 90,000 more than a year ago; his targets:
        // 10 (万) this month, 5 another month of this year
        long now = System.currentTimeMillis() / 1000;
        server.records.get("statuses").add(new JSONObject().fluentPut("id", 9002).fluentPut("type", "customer").fluentPut("company_id", 1)
                .fluentPut("customer_name", "Acme Ltd"));
        passedReturn(9003, 101, "60000", now);
        // Links the return just added (9003), the last status, to the customer 9002 so its detail
        // can name Acme Ltd.
        server.records.get("statuses").get(server.records.get("statuses").size() - 1).put("customer_id", 9002);
        // 400 days back lies outside both this month and this year, so these 9.00万 must be left
        // out of every figure.
        passedReturn(9004, 101, "90000", now - 400 * 86400);
        LocalDate today = LocalDate.now();
        // month % 12 + 1 is the next month, and December wraps to 1, so the second target always
        // falls in another month of this year.
        for (int[] target : new int[][]{{today.getMonthValue(), 10}, {today.getMonthValue() % 12 + 1, 5}}) {
            server.records.computeIfAbsent("return_money_targets", k -> new ArrayList<>()).add(new JSONObject().fluentPut("company_id", 1)
                    .fluentPut("user_id", 101).fluentPut("year", today.getYear()).fluentPut("month", target[0]).fluentPut("amount", target[1]));
        }
        // Opens the Head office row on the month tab of the figures.
        Activity office = open(figures(AppStart.home("13800000001")), 0, "Head office");

        Activity month = open(office, 0, "Zhang San");
        assertTrue(month instanceof ReturnMoneyUserDetailsActivity);
        await(() -> screen(month).contains("Acme Ltd"));
        String shown = screen(month);
        assertTrue(shown, shown.contains("Zhang San") && shown.contains("目标10.00万") && shown.contains("回款6.00万") && shown.contains("60.00%"));
        // The return's date is shown as year-month-day with no zero padding; the absent 9.00 shows
        // the old return is left out.
        assertTrue(shown, shown.contains(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth()) && !shown.contains("9.00"));

        // The year tab of the same office screen; the targets add up to 10 + 5 = 15万, and 6 / 15 =
        // 40.00%.
        Activity year = open(office, 1, "Zhang San");
        await(() -> screen(year).contains("Acme Ltd"));
        shown = screen(year);
        assertTrue(shown, shown.contains("目标15.00万") && shown.contains("回款6.00万") && shown.contains("40.00%") && !shown.contains("9.00"));
    }
}
