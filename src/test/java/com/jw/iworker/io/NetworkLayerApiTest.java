/*
 * Calls NetworkLayerApi against an AppServer built from a JSON fixture and checks the stored
 * session, signed requests, failures, token expiry and socket pushes. Every listener appends to
 * the answers or errors list, and tests wait on list sizes with await, which pumps the main looper
 * where Volley delivers responses. Each login appends one answer, so later answers sit at indexes
 * counted from it: after one login, changeCompany's answer is at index 1. The socket test records
 * callbacks through a dynamic proxy as strings of method name plus first argument, which find
 * splits again.
 */
package com.jw.iworker.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.module.globeNetwork.IWSocket;
import com.jw.iworker.module.globeNetwork.OnServerResponse;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerApiTest {
    private AppServer server;
    private Activity activity;
    private final Context app = IworkerApplication.getContext();
    /**
     * Thread-safe lists, since callbacks may add to them from network or socket threads while
     * await polls on the test thread.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private final List<VolleyError> errors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(JSON.parseObject(new String(Files.readAllBytes(
                Paths.get("stubs/server/java/com/jw/iworker/server/app-server.json")), "UTF-8")), 0, 0);
        // Pointing the base URL preference at this server sends every request made by
        // NetworkLayerApi to it.
        PreferencesUtils.setKeyUrlBaseValue(app, server.url());
        // A plain activity built through Robolectric, because login needs one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresTheSessionAndLaterRequestsAreSignedWithIt() {
        login("13800000001");
        // Login stored the user, company, display name and socket URL from the server's answer in
        // preferences.
        assertEquals(101, PreferencesUtils.getUserID(app));
        assertEquals(1, PreferencesUtils.getCompanyID(app));
        assertEquals("Sample Trading Co.", PreferencesUtils.getCompanyName(app));
        assertEquals("Zhang San", PreferencesUtils.getUserName(app));
        assertEquals(server.socketUrl(), PreferencesUtils.getSocketUrl(app));

        // a signed POST whose parameter picks the answer: the same account's user in company 2
        NetworkLayerApi.changeCompany(params("company_id", 2, "api_version", "1.0"), answers::add, errors::add);
        // Two answers: the login at index 0 and this one at index 1.
        await(() -> answers.size() == 2);
        JSONObject user = (JSONObject) answers.get(1);
        assertEquals(201, user.getLongValue("id"));
        assertEquals("Second Works Ltd.", user.getJSONObject("company").getString("name"));

        // a signed GET now answered for company 2
        NetworkLayerApi.getLightApplicationsToNet(params("company_id", 2), answers::add, errors::add);
        // Index 2 holds the GET answer, which lists one application with id 3 for company 2.
        await(() -> answers.size() == 3);
        JSONArray oaApps = ((JSONObject) answers.get(2)).getJSONArray("oa_apps");
        assertEquals(1, oaApps.size());
        assertEquals(3, oaApps.getJSONObject(0).getIntValue("id"));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void failuresReachTheErrorListenerAndAnUnknownTokenBroadcastsExpiry() {
        login("13800000001");
        // Company 99 has no membership, so the failure goes to the error listener and the server's
        // message lands in ResponseCodeHandler.message.
        NetworkLayerApi.changeCompany(params("company_id", 99), answers::add, errors::add);
        await(() -> errors.size() == 1);
        assertEquals("not a member of this company", ResponseCodeHandler.message);

        // the server forgets the token at logout; the next request is refused with 21315
        NetworkLayerApi.exit(new HashMap<>(), answers::add);
        await(() -> answers.size() == 2);
        NetworkLayerApi.requestHomeMessage(answers::add);
        // The refused request gives no answer; the wait ends on the broadcast instead.
        await(() -> !shadowOf(IworkerApplication.getInstance()).getBroadcastIntents().isEmpty());
        Intent expired = shadowOf(IworkerApplication.getInstance()).getBroadcastIntents().get(0);
        assertEquals(Constants.RECEIVER_ACTION_TOKEN_EXPIRED, expired.getAction());
        // Still two answers: the listener of the refused request is never called.
        assertEquals(2, answers.size());
    }

    @Test
    public void aChatMessagePostedByOneUserReachesTheOtherOverTheSocket() throws Exception {
        // The receiving user logs in first, so the socket opens with that user's session.
        login("13800000002");
        List<String> events = new CopyOnWriteArrayList<>();
        IWSocket socket = IWSocket.getInstance();
        // Each callback is recorded as its name followed by the first element of its varargs
        // array, for example onConnect with no arguments as "onConnect" and onRed with a JSON
        // string as "onRed" plus that JSON.
        socket.open((OnServerResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OnServerResponse.class},
                (proxy, method, args) -> events.add(method.getName() + (((Object[]) args[0]).length > 0 ? ((Object[]) args[0])[0] : ""))));
        await(() -> events.contains("onConnect"));

        // Logging in again replaces the session, so the chat is created and sent as the other
        // user.
        login("13800000001");
        NetworkLayerApi.createNewChatMessage(params("company_id", 1, "user_ids", "[102]"), answers::add, errors::add);
        await(() -> answers.size() == 3);
        String linkId = ((JSONObject) answers.get(2)).getString("link_id");
        NetworkLayerApi.sendChatMessage(params("link_id", linkId, "company_id", 1, "type", "text", "status", "hello Li"),
                URLConstants.getUrl(URLConstants.SEND_TEXT_OR_IMAGE_URL), null, answers::add, errors::add);
        // Four answers are two logins, the new chat and the sent message; the socket needs
        // onConnect plus the three pushes read below.
        await(() -> answers.size() == 4 && events.size() >= 4);
        // Released before the assertions so the socket stops even if one fails.
        socket.release();

        JSONObject chat = JSON.parseObject(find(events, "onMessage"));
        assertEquals("hello Li", chat.getString("text"));
        assertEquals(linkId, chat.getString("link_id"));
        assertTrue(chat.getBooleanValue("un_read"));
        JSONObject red = JSON.parseObject(find(events, "onRed"));
        assertEquals("private", red.getString("type"));
        assertEquals(1, red.getIntValue("number"));
        assertEquals(1, JSON.parseObject(find(events, "onAndroidPush")).getIntValue("news"));
        assertTrue(errors.isEmpty());
    }

    /** Logs in through the app's login and waits for its listener. */
    private void login(String account) {
        // Waiting for any new answer, not a fixed index, lets login be called more than once in a
        // test.
        int before = answers.size();
        NetworkLayerApi.login(activity, params("x_auth_username", account, "x_auth_password", "123456",
                "x_auth_mode", "client_auth"), answers::add);
        await(() -> answers.size() > before);
        // A non-empty token shows the session was stored before the caller moves on.
        assertFalse(PreferencesUtils.getToken(app).isEmpty());
    }

    /**
     * Returns the first event starting with name, with the name cut off; for "onRed{...}" and
     * "onRed" it gives "{...}".
     */
    private static String find(List<String> events, String name) {
        for (String event : events) {
            if (event.startsWith(name)) return event.substring(name.length());
        }
        // No matching event fails the test and prints every recorded event.
        throw new AssertionError(name + " not in " + events);
    }

    /**
     * Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException, and a later
     * duplicate name replaces the earlier value.
     */
    private static Map<String, Object> params(Object... namesAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    private static void await(BooleanSupplier done) {
        // Fifteen seconds from now, checked before each round.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling runs responses posted to the main looper; the short sleep gives network and
            // socket threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
