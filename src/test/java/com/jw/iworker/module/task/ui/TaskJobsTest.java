package com.jw.iworker.module.task.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.widget.AtEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** Tasks as Zhang San (101) sends them to Li Si (102): create, list, detail and the detail's actions. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.server(AppStart.DATA);
        server.log = true;
        PreferencesUtils.setKeyUrlBaseValue(IworkerApplication.getContext(), server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTaskCreatedFromTheMeTabShowsInItsListsAndCounters() {
        HomePageActivity home = AppStart.home("13800000001");
        Activity list = counter(home, "未完成任务");
        Activity create = create(list, "Write the report", "Zhang San", "Li Si");
        tap(create, R.id.right_text_tv);
        settle();
        assertTrue(screen(create), create.isFinishing());
        back(list, create);
        assertTrue(screen(list), screen(list).contains("Write the report"));
        JSONObject task = tasks().get(0);
        assertEquals(101, task.getLongValue("user_id"));
        assertEquals(List.of(102L), task.getJSONArray("assigns").stream().map(a -> ((JSONObject) a).getLong("user_id")).collect(Collectors.toList()));
        // back on the home page, it comes to the front again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        settle();
        assertEquals("1", shown(home, "未完成任务"));
        assertEquals("0", shown(home, "超期任务"));
    }

    // ---- helpers: the screens as the user goes through them

    /** The number a counter of the me tab shows. */
    private static String shown(HomePageActivity home, String title) {
        AdapterView<?> grid = home.findViewById(R.id.workbench_item_gv);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((TopicSummary) grid.getItemAtPosition(i)).getName())) {
                return ((TopicSummary) grid.getItemAtPosition(i)).getNumber();
            }
        }
        return null;
    }

    /** Taps a counter of the me tab by its title and opens the list it starts. */
    private static Activity counter(HomePageActivity home, String title) {
        tap(home, R.id.my_self_tv);
        settle();
        AdapterView<?> grid = home.findViewById(R.id.workbench_item_gv);
        for (int i = 0; i < grid.getCount(); i++) {
            if (title.equals(((TopicSummary) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                Activity list = next(home);
                settle();
                return list;
            }
        }
        throw new AssertionError("no counter " + title + " in " + screen(home));
    }

    /** From a task list, opens the create screen, writes the text and toggles the named users in the executor picker. */
    private static Activity create(Activity list, String text, String... executors) {
        tap(list, R.id.right_iv);
        Activity create = next(list);
        ((AtEditText) create.findViewById(R.id.header_content_layout)).setEditText(text);
        create.findViewById(R.id.task_todo_user_layout).performClick();
        pick(create, executors);
        return create;
    }

    /** In the user picker the screen opened, taps the named users, confirms and hands the answer back. */
    static void pick(Activity from, String... names) {
        Activity picker = next(from);
        settle();
        ListView users = picker.findViewById(R.id.recyclerview);
        for (String name : names) {
            for (int i = 0; i < users.getCount(); i++) {
                Object item = users.getItemAtPosition(i);
                if (item instanceof MyUser && name.equals(((MyUser) item).getName())) {
                    users.performItemClick(null, i, i);
                }
            }
        }
        tap(picker, R.id.right_text_tv);
        back(from, picker);
    }

    /** The screen closed: its caller gets its result as the system hands it on, a copy through a parcel. */
    static void back(Activity caller, Activity closed) {
        assertTrue(closed.getClass().getSimpleName() + " still open: " + screen(closed), closed.isFinishing());
        Intent result = shadowOf(closed).getResultIntent();
        if (result != null) {
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), result);
        settle();
    }

    private List<JSONObject> tasks() {
        return server.records.getOrDefault("statuses", List.of()).stream().filter(s -> "task".equals(s.getString("type"))).collect(Collectors.toList());
    }
}
