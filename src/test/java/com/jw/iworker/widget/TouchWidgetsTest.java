package com.jw.iworker.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jw.iworker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
/** Touch rules of the gesture lock and the letter index (no app needed: a plain Application). */
@Config(application = Application.class)
public class TouchWidgetsTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
    }

    /** A stroke links each cell it jumps over in a straight line, and no cell twice. */
    @Test
    public void strokeLinksJumpedCellAndReportsItsPattern() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication(), null);
        layout(view);
        final List<String> detected = new ArrayList<>();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override public void onPatternStart() { }
            @Override public void onPatternCleared() { }
            @Override public void onPatternCellAdded(List<LockPatternView.Cell> pattern) { }
            @Override public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected.add(LockPatternView.patternToString(pattern));
            }
        });
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 95, 95);   // between cells: outside every hit circle
        touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        touch(view, MotionEvent.ACTION_MOVE, 150, 150); // centre again: already used
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_UP, 250, 50);
        assertEquals(1, detected.size());
        assertEquals("04852", detected.get(0)); // 0 to 8 passes 4, 8 to 2 passes 5
        assertEquals("", LockPatternView.patternToString(null));
    }

    /** The side bar reports the letter under the finger once per change, clamped to the ends. */
    @Test
    public void sideBarReportsLetterUnderFingerOncePerChange() {
        MySideBar bar = new MySideBar(RuntimeEnvironment.getApplication(), null);
        bar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 30, 270);
        final List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(new MySideBar.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 15, 5);    // 27 rows of 10: row 0
        touch(bar, MotionEvent.ACTION_MOVE, 15, 8);    // same row: no report
        touch(bar, MotionEvent.ACTION_MOVE, 15, 25);   // row 2
        touch(bar, MotionEvent.ACTION_MOVE, 15, 900);  // below the bar: last row
        touch(bar, MotionEvent.ACTION_UP, 15, 900);
        touch(bar, MotionEvent.ACTION_DOWN, 15, 900);  // lifted: the same letter reports again
        assertEquals("[A, C, #, #]", letters.toString());
    }

    /** The home tab bar builds its four tabs side by side in order: home, contacts, applications, me. */
    @Test
    public void homeTabBarBuildsItsTabsInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        HomePageFunctionView bar = new HomePageFunctionView(app);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs.add(String.valueOf(com.jw.iworker.AppStart.find(bar.getChildAt(i), android.widget.TextView.class).getText()));
        }
        assertEquals(List.of(app.getString(R.string.is_text_home), app.getString(R.string.is_company_contacts),
                app.getString(R.string.is_application), app.getString(R.string.is_my_platform)), tabs);
    }
}
