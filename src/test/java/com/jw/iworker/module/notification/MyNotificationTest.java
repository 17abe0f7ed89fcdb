/*
 * Checks what one user's notices list shows after another user acts, each test against a fresh
 * local server. In the first test, the user logged in with 13800000001 replies to a post through
 * the UI. The session is then logged out and the base URL pointed back at the server before the
 * second user opens "系统通知" from home. In the second test, the task is created by a direct server
 * call instead. Each test waits for the notice line, checks its content text and taps it to see
 * which detail screen opens with which id.
 */
package com.jw.iworker.module.notification;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.tap;
import static com.jw.iworker.module.dynamicState.ui.WorkCircleTest.details;
import static com.jw.iworker.module.dynamicState.ui.WorkCircleTest.openFromHome;
import static com.jw.iworker.module.dynamicState.ui.WorkCircleTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.myselfModule.LoginOutHelper;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.widget.AtEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationTest {
    /**
     * The application context is used here only to reset the preferences' base URL after logging
     * out.
     */
    private final Context app = IworkerApplication.getContext();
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
    public void aReplyToAnotherUsersPostIsListedInTheirNoticesAndOpensThePost() {
        // Zhang San replies on Li Si's vote, then Li Si reads the notice
        android.support.v4.app.FragmentActivity details = details("13800000001", "Team lunch on Friday?");
        tap(details, ActionIds.REPLY);
        Activity reply = next(details);
        ((AtEditText) reply.findViewById(R.id.status_content_edittext)).setEditText("Rice please");
        tap(reply, R.id.right_text_tv);
        // Waiting for the reply screen to finish before logging out keeps the reply step complete
        // before the second user's notices are read.
        await(reply::isFinishing);
        LoginOutHelper.loginoutActive(details);
        // Logging out is followed by pointing the stored base URL at the local server again, so
        // the next login inside openFromHome reaches the same server.
        PreferencesUtils.setKeyUrlBaseValue(app, server.url());
        Activity notices = openFromHome("13800000002", "系统通知");
        await(() -> screen(notices).contains("Zhang San回复了你"));
        assertTrue(screen(notices), screen(notices).contains("Rice please"));
        tapText(notices, "Zhang San回复了你");
        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Only the intent is checked here: the notice must start TaskDetailActivity with an id
        // extra of 400, and the started screen is never run.
        assertEquals(400, opened.getLongExtra("id", 0));
    }

    @Test
    public void aTaskAssignedToTheUserIsListedInTheirNoticesAndOpensTheTask() throws Exception {
        // Times are sent in seconds, so the task runs from now to one hour later: now + 3600.
        long now = System.currentTimeMillis() / 1000;
        JSONObject task = (JSONObject) server.send("13800000001", "CREATE_TASK", Map.of("status", "Fix the printer", "assign_users", "102",
                "startdate", "" + now, "enddate", "" + (now + 3600)));
        Activity notices = openFromHome("13800000002", "系统通知");
        await(() -> screen(notices).contains("Zhang San给你分配了任务"));
        assertTrue(screen(notices), screen(notices).contains("Fix the printer"));
        tapText(notices, "Zhang San给你分配了任务");
        Activity detail = next(notices);
        // Unlike the reply test, this one lets the detail actually start and compares its id extra
        // with the id the server returned for the created task.
        assertEquals(task.getLongValue("id"), detail.getIntent().getLongExtra("id", 0));
        await(() -> screen(detail).contains("Fix the printer"));
        assertTrue(screen(detail), detail instanceof TaskDetailActivity);
    }
}
