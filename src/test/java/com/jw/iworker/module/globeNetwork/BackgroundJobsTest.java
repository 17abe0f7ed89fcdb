/*
 * Drives the app's screenless work under Robolectric against the in-process AppServer that
 * AppStart starts. Each test logs in through AppStart.home, runs the services the home page
 * started through started, then has the server act for other accounts or drop its sockets, and
 * waits with await until the Realm, the preferences, the notifications or the broadcasts show the
 * result. setUp and tearDown bracket every test with the same server, and tearDown also destroys
 * any socket service a test stored in socket. The push test calls the Xiaomi and Huawei receivers
 * directly with payloads that push builds, and reads each notification's target through opened.
 */
package com.jw.iworker.module.globeNetwork;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.huawei.android.pushagent.PushReceiver;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyInformation;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.MyCompanyListActivity;
import com.jw.iworker.receiver.HuaWeiPushServiceReceiver;
import com.jw.iworker.receiver.XiaoMiPushServiceReceiver;
import com.jw.iworker.service.FileWatchService;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PushServiceUtil;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The jobs that run without a screen: the socket service, push receivers, badges. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Cast to Application so that shadowOf returns the application shadow, which holds the queues
     * of started services, sent broadcasts and started activities these tests read.
     */
    private final Application app = (Application) IworkerApplication.getContext();
    private AppServer server;
    /**
     * Stays null in tests that never run SocketService; only a service built through started is
     * stored here, and tearDown destroys it before the server stops.
     */
    private ServiceController<SocketService> socket;

    @Before
    public void setUp() throws Exception {
        // The returned server supplies records, send, online and sockets to the tests, and
        // tearDown hands the same instance back to AppStart.stop.
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        if (socket != null) {
            socket.destroy();
        }
        AppStart.stop(server);
    }

    /** Runs the service of that class that the app started, as the system would. */
    private <T extends Service> ServiceController<T> started(Class<T> type) {
        Intent started;
        // Consumes the started-service queue in order and discards intents for other classes, so a
        // service skipped here cannot be found by a later call; with FileWatchService queued ahead
        // of SocketService, started(SocketService.class) drops the FileWatchService intent.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !type.getName().equals(started.getComponent().getClassName()));
        // The loop ends with null once the queue is empty, which fails here with the class's
        // simple name in the message.
        assertTrue("the home page starts " + type.getSimpleName(), started != null);
        // ServiceController.create() runs onCreate only; onStartCommand is not called.
        return Robolectric.buildService(type, started).create();
    }

    @Test
    public void theSocketConnectsAfterLoginAndAnotherUsersMessageReachesTheHomeTab() throws Exception {
        // A manufacturer that is neither Xiaomi nor Huawei, so, as the assertion below states, the
        // app registers with Xiaomi push.
        ShadowBuild.setManufacturer("samsung");
        // Without a confirmed binding the app uploads its push id, which is what creates the
        // push_bindings record awaited below.
        PushServiceUtil.setIsBindServer(false); // a new process: no binding confirmed yet
        HomePageActivity home = AppStart.home("13800000001");
        socket = started(SocketService.class);
        // Waits on both conditions, because user 101 can be online before the binding upload has
        // reached the server.
        await(() -> server.online(101) && server.records.containsKey("push_bindings"));
        assertTrue("connected with the query the app builds", server.online(101));
        assertEquals("a phone of another make registers with Xiaomi and uploads its id", MiPushClient.getRegId(app),
                server.records.get("push_bindings").get(0).getString("reg_id"));
        // The server delivers a chat event from the second account; link_id, status and type are
        // the fields the app reads from it.
        server.send("13800000002", "SEND_TEXT_OR_IMAGE_URL", Map.of("link_id", "90001", "status", "Lunch at noon?", "type", "0"));
        // The home tab is only checked once the message row is in the Realm, since the tab shows
        // stored rows.
        await(() -> DbHandler.findAll(MyMessage.class).stream().anyMatch(m -> "Lunch at noon?".equals(m.getText())));
        settle();
        AppStart.tap(home, R.id.home_modle_tv);
        // screen(home) is also the failure message, so a mismatch prints what the tab showed; the
        // expected row carries the unread count 2.
        assertTrue(screen(home), screen(home).contains("私信 | 2 | Lunch at noon?"));
        // reduce((a, b) -> b) keeps the last BADGE_COUNT_UPDATE broadcast, because earlier ones
        // may carry an older count.
        assertEquals("the socket's red sets the launcher's badge to the unread total", 2, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).reduce((a, b) -> b).get().getIntExtra("badge_count", 0));

        // a new account joins the company by invitation: its organisation changed, and the app reloads it
        PreferencesUtils.setStateChangeOrg(app, false);
        // The verification code must be requested before REGISTER, which reads the first
        // verify_codes record the server stored for it.
        server.send("13800000002", "REQUEST_REGISTER_CODE", Map.of("account", "13800000009"));
        server.send("13800000002", "REGISTER", Map.of("account", "13800000009", "password", "123456", "company", "Sun Studio",
                "fullname", "Sun Qi", "key", server.records.get("verify_codes").get(0).getString("code")));
        // The invite id comes from the server's reply and is the only link between the invitation
        // and ACCEPT_INVITE below.
        JSONObject invite = (JSONObject) server.send("13800000001", "INVITE_PERSON_BY_SELF",
                Map.of("names", "[\"Sun Qi\"]", "accounts", "[\"13800000009\"]"));
        server.send("13800000009", "ACCEPT_INVITE", Map.of("invite_id", invite.getString("id"), "agree", "1"));
        // Waits for the flag set when the app reloads the organisation after the acceptance.
        await(() -> PreferencesUtils.getStateChangeOrg(app));
        assertTrue("company.org reloads the changed organisation", PreferencesUtils.getStateChangeOrg(app));

        // the user edits his profile on his other phone: company.config names the base configuration's user, which the app reloads
        server.send("13800000001", "UPDATE_USER", Map.of("name", "Zhang Sanfeng"));
        // Waits for user 101's stored row; the next assertion then checks that the MyBaseAll row's
        // user was replaced as well, not only the MyUser row.
        await(() -> "Zhang Sanfeng".equals(DbHandler.findById(MyUser.class, 101).getName()));
        assertEquals("Zhang Sanfeng", DbHandler.findAll(MyBaseAll.class).get(0).getUser().getName());
    }

    @Test
    public void afterALostConnectionTheSocketConnectsAgainAndFetchesWhatItMissed() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        socket = started(SocketService.class);
        // The reconnect loop below needs a first live connection to lose.
        await(() -> server.online(101));
        settle();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each pair is a chat text and a new name for user 101; two rounds check that the socket
        // connects again more than once.
        for (String[] missed : new String[][]{{"Call me back", "Zhang Sanfeng"}, {"Meeting moved", "Zhang San"}}) {
            String text = missed[0];
            // Both events are sent while the sockets are down, so they can reach the app only
            // through what it fetches after sockets(true).
            server.sockets(false);
            server.send("13800000002", "SEND_TEXT_OR_IMAGE_URL", Map.of("link_id", "90001", "status", text, "type", "0"));
            server.send("13800000001", "UPDATE_USER", Map.of("name", missed[1]));
            server.sockets(true);
            // connected again, the app reloads the home tabs, the changed base configuration and shows the pushes it missed
            await(() -> missed[1].equals(DbHandler.findById(MyUser.class, 101).getName()));
            assertEquals(missed[1], DbHandler.findById(MyUser.class, 101).getName());
            await(() -> DbHandler.findAll(MyInformation.class).stream().anyMatch(m -> text.equals(m.getMessage())));
            assertTrue("the home tabs reloaded", DbHandler.findAll(MyInformation.class).stream().anyMatch(m -> text.equals(m.getMessage())));
            // Notification id 1 is reused, so the wait checks its text too: in the second round it
            // still holds the first round's text until it is replaced.
            await(() -> shadowOf(notifications).getNotification(1) != null
                    && ("Li Si: " + text).equals(String.valueOf(shadowOf(shadowOf(notifications).getNotification(1)).getContentText())));
            assertEquals("Li Si: " + text, shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
            // An empty pushes record is, per the message, the sign that the app fetched the push
            // list.
            assertTrue("the push list was fetched", server.records.get("pushes").isEmpty());
        }
        settle();
        AppStart.tap(home, R.id.home_modle_tv);
        // The home tab shows the last round's text.
        assertTrue(screen(home), screen(home).contains("| Meeting moved"));
        // The missed push's notification opens HomePageActivity.
        assertEquals(HomePageActivity.class.getName(), opened(shadowOf(notifications).getNotification(1)).getComponent().getClassName());
    }

    @Test
    public void theFileWatchWritesTheSocketSettingsAgainWhenTheyAreDeleted() {
        AppStart.home("13800000001");
        ServiceController<FileWatchService> watch = started(FileWatchService.class);
        // settle lets the app finish writing the settings, so that the deletion below is the only
        // change the watch sees.
        settle(); // nothing else writes the settings meanwhile
        File settings = new File(app.getCacheDir(), "app_cache");
        assertTrue(settings.delete());
        // Passes only once the settings read back the token held in the preferences, that is, once
        // the file has been written again.
        await(() -> PreferencesUtils.getToken(app).equals(SocketConfig.getToken(app)));
        assertEquals(101, SocketConfig.getUserId(app));
        // The watch is a local, not the socket field, so tearDown would not destroy it.
        watch.destroy();
    }

    /**
     * A push payload for user 101 with an unread count of 1. The tests change it by text:
     * replacing ":101" with ":102" alters only user_id, and replacing "\"1\"" with "\"0\"" alters
     * only badges, since badges holds the only quoted 1.
     */
    private static String push(long company, String alert) {
        return "{\"user_id\":101,\"company_id\":" + company + ",\"alert\":\"" + alert + "\",\"badges\":\"1\",\"sound\":\"default\"}";
    }

    private Intent opened(Notification notification) {
        // contentIntent is a PendingIntent; its shadow returns the Intent it wraps, which tells
        // which screen a tap opens.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushesFromXiaomiAndHuaweiBecomeNotificationsOfTheirCompany() throws Exception {
        // On a Huawei phone the app binds through Huawei push and uploads that token instead of a
        // Xiaomi id.
        ShadowBuild.setManufacturer("HUAWEI");
        PushServiceUtil.setIsBindServer(false); // a new process: no binding confirmed yet
        AppStart.home("13800000001");
        await(() -> server.records.containsKey("push_bindings"));
        // The token the app saved under this preference key must equal the one the server
        // recorded.
        String token = (String) PreferencesUtils.get(app, "key.iworker.channel.id", "");
        assertEquals("a Huawei phone uploads its push token", token, server.records.get("push_bindings").get(0).getString("token"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        XiaoMiPushServiceReceiver xiaomi = new XiaoMiPushServiceReceiver();
        xiaomi.onReceivePassThroughMessage(app, new MiPushMessage("", push(2, "Li Si: hello"), Map.of(), false));
        // Here the notification id equals the push's company_id: company 2 gives notification 2
        // and company 1, below, gives notification 1.
        Notification other = shadowOf(notifications).getNotification(2);
        assertEquals("Li Si: hello", shadowOf(other).getContentText());
        // a push for another user of the phone, or with nothing unread, shows nothing
        xiaomi.onReceivePassThroughMessage(app, new MiPushMessage("", push(2, "Not yours").replace(":101", ":102"), Map.of(), false));
        xiaomi.onReceivePassThroughMessage(app, new MiPushMessage("", push(2, "All read").replace("\"1\"", "\"0\""), Map.of(), false));
        // After the push for user 102 and the push with badges 0, notification 2 still holds the
        // first text, so neither replaced it.
        assertEquals("Li Si: hello", shadowOf(shadowOf(notifications).getNotification(2)).getContentText());
        // A push for company 2 opens the company list, while company 1's below opens the home
        // page.
        assertEquals(MyCompanyListActivity.class.getName(), opened(other).getComponent().getClassName());
        // A tapped Xiaomi notification with company_id 1 starts HomePageActivity directly.
        xiaomi.onNotificationMessageClicked(app, new MiPushMessage("", "", Map.of("company_id", "1"), true));
        assertEquals(HomePageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        HuaWeiPushServiceReceiver huawei = new HuaWeiPushServiceReceiver();
        huawei.onPushMsg(app, push(1, "Task due").getBytes(StandardCharsets.UTF_8), new Bundle());
        Notification own = shadowOf(notifications).getNotification(1);
        assertEquals("Task due", shadowOf(own).getContentText());
        assertEquals(HomePageActivity.class.getName(), opened(own).getComponent().getClassName());
        Bundle tapped = new Bundle();
        tapped.putLong("company_id", 2);
        huawei.onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, tapped);
        assertEquals("a tap on another company's Huawei push opens the company list", MyCompanyListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowBuild.setManufacturer("samsung");
        // With this manufacturer the badge goes out as a BADGE_COUNT_UPDATE broadcast with count
        // 3.
        xiaomi.onNotificationMessageArrived(app, new MiPushMessage("", "", Map.of("badge", "3"), true));
        Intent badge = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).findFirst().get();
        assertEquals("the unread count goes to a Samsung launcher's badge", 3, badge.getIntExtra("badge_count", 0));
        ShadowBuild.setManufacturer("Xiaomi");
        // With the Xiaomi manufacturer the count 4 goes out as text in an
        // APPLICATION_MESSAGE_UPDATE broadcast instead.
        xiaomi.onNotificationMessageArrived(app, new MiPushMessage("", "", Map.of("badge", "4"), true));
        Intent miui = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.APPLICATION_MESSAGE_UPDATE".equals(i.getAction())).findFirst().get();
        assertEquals("a Xiaomi launcher without MIUI's notification count takes it as text", "4",
                miui.getStringExtra("android.intent.extra.update_application_message_text"));
    }
}
