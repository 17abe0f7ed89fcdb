/*
 * Walks the home page's contacts tab through the AppStart helpers, which tap views, settle pending
 * work, return the next started activity and render a screen as text. contacts opens the tab and
 * finds a page among the child fragments of AddressListFragment. rows reads a RecyclerView row by
 * row by laying out each position, and can tap the row showing a given text; texts flattens a
 * row's TextViews in order. Tests add records to the server, an organisation or a user's posts,
 * and then reload the screen to see them.
 */
package com.jw.iworker.module.addressList.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.module.dynamicState.ui.StatusDetailsActivity;
import com.jw.iworker.module.homepage.ui.AddressListFragment;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The contacts tab of the home page: company members, organisation, outside members, a user's posts. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {
    /**
     * The server whose records the tests read and add to.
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

    /** Opens the home page's contacts tab; gives its page of the given class. */

    static <T extends Fragment> T contacts(HomePageActivity home, Class<T> page) {
        // The tab must be tapped and settled before its child fragments exist.
        tap(home, R.id.address_list_tv);
        settle();
        // Pages are child fragments of AddressListFragment; the first one of the requested class
        // is returned.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AddressListFragment) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(f)) return page.cast(f);
                }
            }
        }
        // Fails the test when no page of that class is attached.
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void companyMembersAlphabeticalSearchAndCard() {
        HomePageActivity home = AppStart.home("13800000001");
        MyContactsFragment members = contacts(home, MyContactsFragment.class);
        ListView list = members.getView().findViewById(R.id.company_members_lv);
        // Three company members fill the list before any search.
        assertEquals(3, list.getAdapter().getCount());
        // The screen text puts index letters between member names, in alphabetical order.
        assertTrue(screen(home), screen(home).contains("L | Li Si | W | Wang Wu | Z"));
        ((EditText) members.getView().findViewById(R.id.search_et)).setText("wang");
        assertEquals(1, list.getAdapter().getCount());
        // Clicking position 0 with a null view and id 0 opens that member's card, read by next.
        list.performItemClick(null, 0, 0);
        Activity card = next(home);
        settle();
        assertTrue(card instanceof UserViewActivity);
        assertTrue(screen(card), screen(card).contains("个人资料 | Wang Wu"));
    }

    @Test
    public void organisationTreeAndPullToRefreshReloadsIt() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        MyOrgFragment org = contacts(home, MyOrgFragment.class);
        MySwipeRefreshLayout swipe = org.getView().findViewById(R.id.swipeRefreshLayout);
        // A null tap matches no row, so rows returns the whole list: the company and each
        // organisation with its member count in brackets, and members under them.
        String tree = rows(swipe, null);
        assertTrue(tree, tree.startsWith("Sample Trading Co.(3)\nHead office(3)\nZhang San\nEngineering(2)\n"));
        // Tapping a row returns at once, so the tree is read again afterwards to see the expanded
        // organisation.
        rows(swipe, "Engineering(2)");
        tree = rows(swipe, null);
        assertTrue(tree, tree.contains("Engineering(2)\nLi Si\nWang Wu\n"));
        // A new organisation under parent 11 with no members, dated a second in the future.
        server.records.get("orgs").add(new JSONObject().fluentPut("id", 13).fluentPut("parent", 11).fluentPut("order", 3).fluentPut("name", "Sales")
                .fluentPut("manager_id", 0).fluentPut("company_id", 1).fluentPut("status", 1).fluentPut("other_manager_ids", List.of())
                .fluentPut("updated_at", System.currentTimeMillis() / 1000 + 1));
        // The refresh listener is private to MySwipeRefreshLayout; calling its onRefresh acts like
        // a pull.
        Field pull = MySwipeRefreshLayout.class.getDeclaredField("listener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        settle();
        // The added organisation shows last, with 0 members.
        assertTrue(rows(swipe, null).endsWith("Sales(0)\n"));
    }

    /** The texts of the rows of a list, one row a line; taps the row showing the text to tap (if any). */
    static String rows(MySwipeRefreshLayout swipe, String tap) {
        StringBuilder rows = new StringBuilder();
        RecyclerView list = swipe.getRecyclerView();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and laying the list out at 480 by 800 binds that
            // position's view holder, which would be null for a row off screen.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Trimming drops the space texts leaves after the last TextView.
            String text = texts(row).trim();
            // Only a tap returns early, and it returns the tapped row's text instead of the list.
            if (text.equals(tap)) {
                row.performClick();
                return text;
            }
            rows.append(text).append('\n');
        }
        return rows.toString();
    }

    private static String texts(View view) {
        // A TextView gives its text and a space, a ViewGroup its children in order, any other view
        // nothing; TextViews "A" and "B" in one row give "A B ".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aUsersPostsTenAPageThenMoreAndATapOpensOne() throws Exception {
        // Twelve posts by user 103, ids 701 to 712, each newer than the last, so post 12 sorts
        // first.
        List<JSONObject> statuses = server.records.computeIfAbsent("statuses", k -> new CopyOnWriteArrayList<>());
        for (int i = 1; i <= 12; i++) {
            statuses.add(new JSONObject().fluentPut("id", 700 + i).fluentPut("company_id", 1).fluentPut("user_id", 103)
                    .fluentPut("apptype", 1).fluentPut("text", "Post " + i).fluentPut("created_at", 1765000000 + i)
                    .fluentPut("lastreply", 1765000000 + i));
        }
        HomePageActivity home = AppStart.home("13800000001");
        MyContactsFragment members = contacts(home, MyContactsFragment.class);
        ((EditText) members.getView().findViewById(R.id.search_et)).setText("wang");
        ListView list = members.getView().findViewById(R.id.company_members_lv);
        list.performItemClick(null, 0, 0);
        Activity card = next(home);
        settle();
        tap(card, R.id.look_person_status);
        Activity posts = next(card);
        settle();
        MySwipeRefreshLayout swipe = posts.findViewById(R.id.swipeRefreshLayout);
        // The first page holds only 10 of the 12 posts.
        assertEquals(10, swipe.getAdapter().getItemCount());
        RecyclerView rows = swipe.getRecyclerView();
        assertEquals("Post 12", ((TextView) rows.getChildAt(0).findViewById(R.id.flow_title)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(posts).getNextStartedActivity();
        assertEquals(StatusDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The tapped first row is post 12, so its id 712 is passed as postid.
        assertEquals(712, open.getLongExtra("postid", 0));
        // Scrolling to the last loaded row and laying out a 4000-pixel list makes every row
        // visible.
        rows.scrollToPosition(9);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // setScrollState is private; going from dragging to idle is the state change a real drag
        // ends with, which makes the list load its next page.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rows, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rows, RecyclerView.SCROLL_STATE_IDLE);
        settle();
        // The second page added the remaining two posts.
        assertEquals(12, swipe.getAdapter().getItemCount());
    }
}
