package com.jw.iworker;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.pattern;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.splash;
import static com.jw.iworker.AppStart.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: sign-in, the gesture lock, the
 * home page's four tabs and each screen or dialog up to three touches from a tab. Every control shown on the
 * way must have a size, lie on the screen (or in something that scrolls to it) and get a touch at
 * its middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private final Set<String> faults = new LinkedHashSet<>();
    private final Set<String> screens = new HashSet<>();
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
    public void everyControlFromTheStartHasASizeAPlaceOnTheScreenAndTakesATouch() {
        Activity login = splash();
        check("login", login.getWindow().getDecorView());
        type(login, "13800000001", "123456");
        touch(login.findViewById(R.id.btn_login));
        Activity lock = next(login);
        check("gesture lock", lock.getWindow().getDecorView());
        pattern(lock, AppStart.PATTERN);
        pattern(lock, AppStart.PATTERN);
        HomePageActivity home = (HomePageActivity) next(lock);
        settle();
        View tabs = (View) home.findViewById(R.id.home_modle_tv).getParent();
        for (int tab : new int[]{R.id.home_modle_tv, R.id.address_list_tv, R.id.application_tv, R.id.my_self_tv}) {
            touch(home.findViewById(tab));
            settle();
            walk(home.getResources().getResourceEntryName(tab), home, tabs, 3);
        }
        assertEquals("", String.join("\n", faults));
    }

    /** Checks the screen, then, as deep as asked, touches each of its controls outside the part to skip. */
    private void walk(String name, Activity activity, View skip, int depth) {
        check(name, activity.getWindow().getDecorView());
        if (depth == 0) {
            return;
        }
        for (View control : controls(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (!isIn(control, skip) && control.isEnabled()) {
                open(name, activity, control, depth);
            }
        }
    }

    /** Touches the control and checks the screen (once each) or dialog it opens, then goes back. */
    private void open(String from, Activity activity, View control, int depth) {
        shadowOf(activity).clearNextStartedActivities();
        Dialog before = ShadowDialog.getLatestDialog();
        touch(control);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (intent != null && intent.getComponent() != null && screens.add(intent.getComponent().getClassName())) {
            Activity opened = AppStart.open(intent);
            settle();
            walk(from + " > " + opened.getClass().getSimpleName(), opened, null, depth - 1);
            opened.finish();
        } else if (dialog != null && dialog != before && dialog.isShowing()) {
            check(from + " > dialog", dialog.getWindow().getDecorView());
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Notes each shown control of the window that is 0 px, off the screen or covered. */
    private void check(String screen, View root) {
        for (View control : controls(root, new ArrayList<>())) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
            Rect shown = new Rect();
            View taken = hit(root, x, y);
            String fault = control.getWidth() == 0 || control.getHeight() == 0 ? "0 px"
                    : !control.getGlobalVisibleRect(shown) || !shown.contains(x, y) ? (scrolls(control) ? null : "off the screen")
                    : !isIn(taken, control) && !(control.getParent() instanceof AdapterView && taken == control.getParent()) ? "covered by " + name(taken)
                    : null;
            if (fault != null) {
                faults.add(screen + ": " + name(control) + " " + control.getWidth() + "x" + control.getHeight() + " at " + at[0] + "," + at[1] + " is " + fault);
            }
        }
    }

    /** The shown views a user can touch: clickable views and the rows of lists. */
    private static List<View> controls(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.isClickable() && !(view instanceof AdapterView) || view.getParent() instanceof AdapterView) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            controls(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The view a touch at the point of the window goes to, as the views hand it on: the top one that takes it. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taken = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (taken != null) {
                return taken;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isIn(View view, View group) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    /** Whether something shown around the view scrolls to it: a list, a scroll view or a pager's other pages. */
    private static boolean scrolls(View view) {
        for (View at = view; at.getParent() instanceof View; at = (View) at.getParent()) {
            View parent = (View) at.getParent();
            if (parent instanceof AbsListView || parent instanceof ScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof android.support.v4.view.ViewPager || parent instanceof android.support.v7.widget.RecyclerView) {
                if (parent.getGlobalVisibleRect(new Rect())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        String id = view == null || view.getId() <= 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        return view == null ? "nothing" : view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id)
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
    }

    /** A finger's tap at the middle of the view, given to its window, once what holds it has scrolled it into sight. */
    private static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // a list hands a tap on a row to its listener after the pressed state's time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
