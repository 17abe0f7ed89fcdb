/*
 * Drives the contacts tab under Robolectric against a local app server that is started before each
 * test and stopped after it. The test changes a colleague's stored phone number on the server,
 * finds the colleague by search and opens their card. It then checks three things: the card shows
 * the server's new number, sending a chat creates a chat group whose link id reaches the chat
 * screen, and assigning a task passes the colleague's id and name on.
 */
package com.jw.iworker.module.more.ui;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A colleague's card, opened from the contacts tab. */
@RunWith(RobolectricTestRunner.class)
public class UserViewActivityTest {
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
    public void aColleaguesCardShowsTheServersDetailsStartsAChatAndAssignsATask() {
        HomePageActivity home = AppStart.home("13800000001");
        // the colleague's card asks the server for the latest details
        server.records.get("users").get(2).fluentPut("work_mobile", "13911112222").fluentPut("phone", "13911112222");
        tap(home, R.id.address_list_tv);
        settle();
        ((EditText) home.findViewById(R.id.search_et)).setText("wang");
        ((ListView) home.findViewById(R.id.company_members_lv)).performItemClick(null, 0, 0);
        Activity card = next(home);
        settle();
        // The card must show both the searched colleague's name and the number written on the
        // server before the card opened, so an older copy of the details would fail here; the
        // card's text serves as the failure message.
        assertTrue(screen(card), screen(card).contains("Wang Wu") && screen(card).contains("13911112222"));
        tap(card, R.id.send_chat);
        settle();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals("com.jw.iworker.module.chat.ui.ChatDetailsActivity", chat.getComponent().getClassName());
        // The last stored chat group is taken as the one the send-chat tap created, and its link
        // id must equal the extra handed to the chat screen.
        JSONObject group = server.records.get("chat_groups").get(server.records.get("chat_groups").size() - 1);
        assertEquals(group.getString("link_id"), chat.getStringExtra("link_id"));
        // The group's members are expected as exactly 101 and 103, and 103 is the id the task
        // intent below pairs with Wang Wu.
        assertEquals("[101,103]", group.getJSONArray("user_ids").toJSONString());
        tap(card, R.id.set_task);
        Intent task = shadowOf(card).getNextStartedActivity();
        assertEquals(103L, task.getLongExtra("id", 0));
        assertEquals("Wang Wu", task.getStringExtra("name"));
    }
}
