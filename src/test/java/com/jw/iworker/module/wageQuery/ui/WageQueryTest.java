/*
 * Drives the wage-query screen under Robolectric against a local AppServer that setUp starts and
 * tearDown stops for each test. The test opens the screen from the home screen and expects the
 * no-data toast for the current month. It then chooses months through the popup's two wheel views
 * with pick, and checks which wage and bonus entries the screen's text shows. It runs at a
 * 2400dp-tall screen configuration.
 */
package com.jw.iworker.module.wageQuery.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.wheel.JW_WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The wage query of this build (flag 1) from the applications tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class WageQueryTest {
    /**
     * Set in setUp and stopped in tearDown, so each test runs against a server of its own.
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

    /** Opens the month picker, turns its wheels to the year and month and confirms. */
    static void pick(WageQueryActivity wages, int year, int month) {
        // The tap opens the month picker as a PopupWindow. The next line takes the application's
        // latest popup as that picker, so nothing else may open a popup in between.
        tap(wages, R.id.wage_query_time);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        JW_WheelView years = picker.findViewById(R.id.first_wheelview), months = picker.findViewById(R.id.second_wheelview);
        // Shifts the year wheel by the gap between the current calendar year and the wanted one.
        // For example, with the current year 2027 and year 2026, the index drops by one from where
        // the wheel stands.
        years.setCurrentItem(years.getCurrentItem() - (Calendar.getInstance().get(Calendar.YEAR) - year));
        // Each set is followed by a touch with no drag, so the wheel goes through its touch
        // handling as it would when a user lets go.
        turn(years);
        // The month wheel is zero-based, so November (11) is item 10.
        months.setCurrentItem(month - 1);
        turn(months);
        // Confirms the choice. settle then lets the work that the choice starts run before the
        // caller reads the screen.
        picker.findViewById(R.id.sure_layout).performClick();
        settle();
    }

    /**
     * A down and an up at the same point and time, a touch without any movement.
     */
    private static void turn(JW_WheelView wheel) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aPickedMonthShowsItsWageAndBonusWithTheirItems() {
        // Logs in through the home screen and starts the wage application by its label on the
        // applications tab.
        WageQueryActivity wages = (WageQueryActivity) AppStart.application(AppStart.home("13800000001"), "工资查询");
        // Opening the screen queries the current month, and with no wage stored the screen shows
        // only the toast.
        assertEquals("this month has no wage yet", "暂无数据", ShadowToast.getTextOfLatestToast());
        pick(wages, 2026, 11);
        ExpandableListView list = wages.findViewById(R.id.wage_list_item_layout);
        // The list fills after the query answers, so this polls until both groups, wage and bonus,
        // are present.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // Only the first group is expanded, so the wage's item rows join the screen text while the
        // bonus shows only its header and date.
        list.expandGroup(0);
        settle();
        String screen = screen(wages);
        // The expected fragment lists the texts in screen order as the screen helper joins them.
        assertTrue(screen, screen.contains("工资: | 2026年11月 | 8000 | 基本工资 | 1500 | 绩效 | 奖金: | 2026-11-20"));

        // Counting toasts first lets the wait below notice a new toast even though its text equals
        // the earlier one.
        int toasts = ShadowToast.shownToastCount();
        pick(wages, 2026, 10);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // The empty month must also clear the list, so November's amount is no longer on screen.
        assertFalse("November's items are gone", screen(wages).contains("8000"));

        // at its first month, the wheel dragged further down stays there
        tap(wages, R.id.wage_query_time);
        // Reopens the picker and takes only its month wheel.
        JW_WheelView months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.second_wheelview);
        // Item 0 is the first month, the lowest index the wheel has.
        months.setCurrentItem(0);
        months.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A move from y 0 to y 500 drags the content downward, toward items before the first.
        months.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500, 0));
        // The wheel stays at index 0 instead of going negative.
        assertEquals(0, months.getCurrentItem());
    }
}
