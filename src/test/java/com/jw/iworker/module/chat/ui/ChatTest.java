/*
 * Robolectric tests that drive the app's chat screens, mostly through taps, clicks and touch
 * events on their views, and check both what the screens show and the records that the server from
 * AppStart.start keeps in its records map. setUp starts a fresh server for each test, and tearDown
 * stops it after destroying any SocketService that connectSocket built. The navigation helpers
 * call one another in a fixed order: chats(account) sets the home field, chats() connects the
 * socket and opens the chat list, open and conversation tap a row into a conversation, and newChat
 * goes through the new-chat picker. The lookups group, message and sent read the server's records,
 * while find, row, texts and pictureShown read the view tree and adapters.
 */
package com.jw.iworker.module.chat.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.home;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.daimajia.swipe.SwipeLayout;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.module.flow.ui.FlowTest;
import com.jw.iworker.module.globeNetwork.SocketService;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.publicModule.ui.SHChatMessageActivity;
import com.jw.iworker.module.task.ui.TaskJobsTest;
import com.jw.iworker.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/** A tall screen, so that a conversation's rows all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ChatTest {
    /**
     * Replaced in every setUp; tests read and change its records directly, for example to add a
     * user or give one a mobile number.
     */
    private AppServer server;
    /**
     * Set by chats(account) and newChatPicker; chats() reads it, so one of those must run first.
     */
    private Activity home;
    /**
     * Built only when connectSocket finds the SocketService start intent; it stays null otherwise,
     * which is why tearDown checks it.
     */
    private ServiceController<SocketService> socket;

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        // The service is destroyed before the server is stopped.
        if (socket != null) {
            socket.destroy();
        }
        AppStart.stop(server);
    }

    @Test
    public void chatListShowsTheUsersChatsAndASwipeRemovesOne() {
        Activity list = chats("13800000001");
        await(() -> screen(list).contains("Welcome aboard"));
        // The row is expected to read title, unread count 1, then last message, in that order.
        assertTrue(screen(list), screen(list).contains("Li Si,Zhang San | 1 | Welcome aboard"));
        // The delete button sits inside the row's SwipeLayout, which row() returns.
        row(list, "Li Si,Zhang San").findViewById(R.id.delete).performClick();
        await(() -> !screen(list).contains("Li Si,Zhang San"));
        assertFalse(screen(list), screen(list).contains("Li Si,Zhang San"));
        // Deleting does not remove the group; the server records user 101 under the group's hidden
        // key instead.
        assertTrue(group("90001").getJSONObject("hidden").containsKey("101"));
    }

    @Test
    public void aChatReadByAMemberLosesItsCountOnTheChatListWhileAnotherKeepsIts() throws Exception {
        // User 101 creates a second chat with 102 and 103 and posts in both chats, so user 102
        // (account 13800000002) has two chats with one unread message each.
        JSONObject crew = (JSONObject) server.send("13800000001", "CREATE_NEW_CHAT_MESSAGE", Map.of("user_ids", "[102,103]"));
        server.send("13800000001", "SEND_TEXT_OR_IMAGE_URL", Map.of("link_id", crew.getString("link_id"), "status", "Crew at eight", "type", "0"));
        server.send("13800000001", "SEND_TEXT_OR_IMAGE_URL", Map.of("link_id", "90001", "status", "Hi Li", "type", "0"));
        Activity list = chats("13800000002");
        await(() -> screen(list).contains("Li Si,Zhang San | 1 | Hi Li"));
        // Opening the chat as user 102 marks it read. After going back, its row loses the count,
        // while the crew chat, titled with all three names, still shows 1.
        Activity chat = open(list, "Li Si,Zhang San");
        await(() -> screen(chat).contains("Hi Li"));
        chat.onBackPressed();
        await(() -> screen(list).contains("Li Si,Zhang San | Hi Li"));
        assertTrue(screen(list), screen(list).contains("Li Si,Zhang San | Hi Li") && screen(list).contains("Zhang San,Li Si,Wang Wu | 1 | Crew at eight"));
    }

    @Test
    public void conversationSendsTextAndReceivesTheOtherUsersMessage() throws Exception {
        Activity chat = conversation("13800000001", "Li Si,Zhang San");
        await(() -> screen(chat).contains("Welcome aboard"));
        assertTrue(screen(chat), screen(chat).contains("Welcome aboard"));
        // The send button stays hidden until the text field has text, and the next assertion shows
        // it once text is set.
        assertFalse("no 发送 before text is typed", chat.findViewById(R.id.btnSend).isShown());
        ((EditText) chat.findViewById(R.id.txtMessage)).setText("Hello Li");
        assertTrue(chat.findViewById(R.id.btnSend).isShown());
        tap(chat, R.id.btnSend);
        await(() -> message("Hello Li") != null);
        // The server's record carries the sender, so a message typed here is stored under user
        // 101.
        assertEquals(101, message("Hello Li").getLongValue("user_id"));
        // A message user 102 sends through the server must reach the open conversation without any
        // user action.
        server.send("13800000002", "SEND_TEXT_OR_IMAGE_URL", Map.of("link_id", "90001", "status", "Hi Zhang", "type", "0"));
        await(() -> screen(chat).contains("Hi Zhang"));
        assertTrue(screen(chat), screen(chat).contains("Hello Li"));
        assertTrue(screen(chat), screen(chat).contains("Hi Zhang"));
    }

    @Test
    public void aFaceCodeInTheOtherUsersMessageShowsAsItsEmoji() throws Exception {
        Activity chat = conversation("13800000001", "Li Si,Zhang San");
        // The text wraps a hex code point in [e] and [/e] tags.
        server.send("13800000002", "SEND_TEXT_OR_IMAGE_URL", Map.of("link_id", "90001", "status", "Hi [e]1f604[/e]", "type", "0"));
        await(() -> screen(chat).contains("Hi "));
        // The conversation is expected to show the code point 1f604 as its UTF-16 surrogate pair
        // D83D DE04 in place of the tag.
        assertTrue(screen(chat), screen(chat).contains("Hi \uD83D\uDE04"));
    }

    @Test
    public void readReceiptsOfASentMessageListWhoHasNotReadIt() {
        Activity chat = conversation("13800000001", "Li Si,Zhang San");
        ((EditText) chat.findViewById(R.id.txtMessage)).setText("Read this");
        tap(chat, R.id.btnSend);
        // The label 未读 appears on the sent message; clicking it opens the list of readers. Of the
        // two members, only Li Si has not read it, hence the count of 1.
        await(() -> find(chat.getWindow().getDecorView(), "未读") != null);
        find(chat.getWindow().getDecorView(), "未读").performClick();
        Activity readers = next(chat);
        await(() -> screen(readers).contains("Li Si"));
        assertTrue(screen(readers), screen(readers).contains("未读(1)"));
    }

    @Test
    public void newChatFromTheListCreatesItOnTheServerAndOpensIt() {
        // The creator comes first in user_ids, followed by the people picked in order: 101, then
        // 102 and 103.
        Activity chat = newChat("13800000001", "Li Si", "Wang Wu");
        JSONObject group = group(chat.getIntent().getStringExtra("link_id"));
        assertEquals(List.of(101L, 102L, 103L), group.getJSONArray("user_ids").toJavaList(Long.class));
        // The title joins the members' names with the creator first.
        assertTrue(screen(chat), screen(chat).startsWith("Zhang San,Li"));
    }

    @Test
    public void aDepartmentPickedForANewChatStartsItWithItsPeople() {
        Activity list = newChatPicker("13800000001");
        Activity users = next(list);
        tap(users, R.id.task_select_department_layout);
        Activity orgs = next(users);
        ListView tree = orgs.findViewById(R.id.org_List);
        // The organisation tree loads asynchronously, so the row is waited for before it is
        // clicked.
        await(() -> AppStart.row(tree, "Head office") != null);
        AppStart.row(tree, "Head office").performClick();
        tap(orgs, R.id.right_text_tv);
        TaskJobsTest.back(users, orgs);
        tap(users, R.id.right_text_tv);
        TaskJobsTest.back(list, users);
        Activity chat = next(list);
        settle();
        JSONObject group = group(chat.getIntent().getStringExtra("link_id"));
        // Sorting makes the check independent of the order in which the department's people were
        // added.
        assertEquals("the user and the office's two below", List.of(101L, 102L, 103L), group.getJSONArray("user_ids").toJavaList(Long.class).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void groupSettingsRenameMuteAndQuitReachTheServer() {
        Activity chat = newChat("13800000001", "Li Si", "Wang Wu");
        JSONObject group = group(chat.getIntent().getStringExtra("link_id"));
        // The title bar's right icon opens the group settings.
        tap(chat, R.id.right_iv);
        Activity settings = next(chat);
        await(() -> screen(settings).contains("Wang Wu"));
        assertTrue(screen(settings), screen(settings).contains("Li Si | Wang Wu"));
        // An empty name must not reach the server's title, as the next assertion checks.
        rename(settings, "");
        settle();
        assertEquals("an empty name leaves the title", "Zhang San,Li Si,Wang Wu", group.getString("title"));
        rename(settings, "Launch team");
        // The new name reaches both the server record and the still open conversation's title.
        await(() -> screen(chat).startsWith("Launch team"));
        assertEquals("Launch team", group.getString("title"));
        assertTrue(screen(chat), screen(chat).startsWith("Launch team"));
        tap(settings, R.id.group_message_not_disturb);
        // the stand-in makes the list, then adds the user: wait for both
        await(() -> group.containsKey("muted") && !group.getJSONArray("muted").isEmpty());
        // Muting stores the user's id in the group's muted list.
        assertEquals(List.of(101L), group.getJSONArray("muted").toJavaList(Long.class));
        // Quitting removes user 101 from user_ids, leaving 102 and 103, and finishes the settings
        // screen.
        tap(settings, R.id.chatting_mutip_exit_btn);
        await(settings::isFinishing);
        assertEquals(List.of(102L, 103L), group.getJSONArray("user_ids").toJavaList(Long.class));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aMemberAddedInTheGroupSettingsThroughThePickerJoinsIt() {
        // Zhao Liu, user 104, exists only for this test, so the server's users list is extended
        // before the picker loads.
        server.records.get("users").add(JSONObject.parseObject("{\"id\":104,\"account\":\"13800000004\",\"password\":\"123456\",\"name\":\"Zhao Liu\",\"state\":1,\"company_id\":1,\"org_id\":12}"));
        Activity chat = newChat("13800000001", "Li Si", "Wang Wu");
        tap(chat, R.id.right_iv);
        Activity settings = next(chat);
        GridView members = settings.findViewById(R.id.gridView);
        // The grid holds five cells: the three members at positions 0 to 2, the add cell at 3, and
        // one more.
        await(() -> members.getCount() == 5);
        // the add cell follows the three members
        members.performItemClick(members.getChildAt(3), 3, 3);
        TaskJobsTest.pick(settings, "Zhao Liu");
        JSONObject group = group(chat.getIntent().getStringExtra("link_id"));
        await(() -> screen(settings).contains("Zhao Liu"));
        assertEquals(List.of(101L, 102L, 103L, 104L), group.getJSONArray("user_ids").toJavaList(Long.class));
        assertTrue(screen(settings), screen(settings).contains("Wang Wu | Zhao Liu"));
    }

    @Test
    public void conversationSendsAnEmojiAndAPhotoFromTheCamera() throws Exception {
        Activity chat = conversation("13800000001", "Li Si,Zhang San");
        tap(chat, R.id.btn_to_face);
        // The face panel is the GridView inside the add_tool container; item 0 is a face string,
        // which is then sent as the message text.
        GridView faces = AppStart.find(chat.findViewById(R.id.add_tool), GridView.class);
        String face = (String) faces.getItemAtPosition(0);
        faces.performItemClick(null, 0, 0);
        tap(chat, R.id.btnSend);
        await(() -> message(face) != null);
        assertEquals(101, message(face).getLongValue("user_id"));

        // The camera tool starts an activity that the shadow records. The photo is written to
        // takePhotoLastPath, where the activity expects the camera's output, before RESULT_OK is
        // delivered.
        tool(chat, "拍照");
        Intent camera = shadowOf(chat).getNextStartedActivity();
        try (FileOutputStream out = new FileOutputStream(((ChatDetailsActivity) chat).takePhotoLastPath)) {
            // A 40 by 30 bitmap saved as JPEG at quality 90 gives a real file for the upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> message("[图片]") != null);
        // The picture is uploaded to the server and served back, so its URL can be fetched here.
        String url = message("[图片]").getJSONArray("pictures").getJSONObject(0).getString("original_pic");
        assertTrue("the photo is served back", new URL(url).openStream().readAllBytes().length > 0);
        // After sending, the list's last message must point at the server URL the record holds.
        await(() -> url.equals(pictureShown(chat)));
        assertEquals(url, pictureShown(chat));
    }

    @Test
    public void conversationSendsAVoiceClipAndALocationPickedOnTheMap() throws Exception {
        Activity chat = conversation("13800000001", "Li Si,Zhang San");
        // Recording needs mounted external storage and free space on it; registerStats gives that
        // directory 100000 blocks, 50000 of them free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        tap(chat, R.id.btn_to_voice);
        View speak = chat.findViewById(R.id.btnSendVoice);
        speak.performLongClick();
        // A release straight after the long press gives a clip too short to send, and only the
        // toast results.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录音时间太短了!", ShadowToast.getTextOfLatestToast());
        speak.performLongClick();
        // voiceFile is private, so reflection reads the path the recorder writes to, and the test
        // fills it with bytes in AMR form.
        java.lang.reflect.Field clip = ChatDetailsActivity.class.getDeclaredField("voiceFile");
        clip.setAccessible(true);
        Files.write(new File((String) clip.get(chat)).toPath(), "#!AMR\n voice".getBytes()); // what the microphone records
        // The main looper is advanced 3.5 seconds of clock time, so the recording lasts that long
        // before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> sent("sound") != null);
        assertEquals("only the clip held long enough is sent", 1, server.records.get("chat_messages").stream().filter(m -> m.containsKey("sound")).count());
        JSONObject sound = sent("sound").getJSONObject("sound");
        // The 3500 ms clip is stored with a sound_len of 3.
        assertEquals(3, sound.getIntValue("sound_len"));
        // The bytes served back from sound_url must equal what was written to the clip file.
        assertEquals("#!AMR\n voice", new String(new URL(sound.getString("sound_url")).openStream().readAllBytes()));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.909);
        here.setLongitude(116.4605);
        // The location manager reports the point set here, and the geocoder for the chat returns
        // the SOHO Tower address for it.
        shadowOf(chat.getSystemService(LocationManager.class)).simulateLocation(here);
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("SOHO Tower");
        place.setAddressLine(0, "Chaoyang, Beijing SOHO Tower");
        place.setLatitude(39.909);
        place.setLongitude(116.4605);
        shadowOf(RegeocodeAddress.geocoder(chat)).setFromLocation(List.of(place));
        tool(chat, "位置");
        Activity map = next(chat);
        settle();
        // The map's OK sets a result and finishes; the result is then delivered by hand to the
        // chat, since the test shadows do not route it themselves.
        tap(map, R.id.right_text_tv);
        await(map::isFinishing);
        shadowOf(chat).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        await(() -> sent("lat") != null);
        JSONObject sent = sent("lat");
        // The sent latitude must match within 0.001.
        assertEquals(39.909, sent.getDoubleValue("lat"), 1e-3);
        assertTrue(sent.toJSONString(), sent.getString("address").contains("SOHO Tower"));
        // The map's picture is sent together with the location as a single picture.
        assertEquals("the map's picture goes with it", 1, sent.getJSONArray("pictures").size());
    }

    @Test
    public void conversationLoadsEarlierMessagesCopiesOneAndDeletesTheUsersOwn() throws Exception {
        // the seeded chat, after its data file's message
        for (int i = 1; i <= 11; i++) {
            // Notes 101 to 111 come from user 102 into chat 90001.
            server.send("13800000002", "SEND_TEXT_OR_IMAGE_URL", Map.of("link_id", "90001", "status", "Note " + (100 + i), "type", "0"));
            // Each record's created_at is set on the server after sending, 60 seconds apart: Note
            // 101 at 1765800060, up to Note 111 at 1765800660.
            message("Note " + (100 + i)).put("created_at", 1765800000 + i * 60); // a minute apart
        }
        Activity chat = conversation("13800000001", "Li Si,Zhang San");
        ListView list = chat.findViewById(R.id.recyclerview);
        // The first page holds ten messages, so of the twelve only Note 102 to Note 111 show and
        // the list starts at Note 102.
        await(() -> texts(list).contains("Note 111"));
        assertEquals("ten messages at first", "Note 102", texts(list).get(0));
        ((ChatDetailsActivity) chat).onRefresh();
        await(() -> texts(list).contains("Welcome aboard"));
        assertEquals(List.of("Welcome aboard", "Note 101", "Note 102"), texts(list).subList(0, 3));

        // The copy action puts the message text on the system clipboard.
        action(list, "Note 105", "拷贝");
        ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
        assertEquals("Note 105", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) chat.findViewById(R.id.txtMessage)).setText("Sent by mistake");
        tap(chat, R.id.btnSend);
        await(() -> message("Sent by mistake") != null);
        // settle before the long press, so the sent message is in the list texts() reads.
        settle();
        // Deleting the user's own message removes its server record, and the list no longer shows
        // it.
        action(list, "Sent by mistake", "删除");
        await(() -> message("Sent by mistake") == null);
        settle();
        assertFalse(texts(list).toString(), texts(list).contains("Sent by mistake"));
    }

    /** The texts of the messages the conversation's list holds, oldest first. */
    private static List<String> texts(ListView list) {
        // Each adapter item is cast to MyMessage, so the list must hold only those; adapter order
        // is kept.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((MyMessage) list.getAdapter().getItem(i)).getText());
        }
        return texts;
    }

    @Test
    public void aMessageGoesByTextToTheMembersPickedWithAMobile() {
        // Only Li Si, user 102, is given a work mobile; Wang Wu has none.
        server.records.get("users").stream().filter(u -> u.getLongValue("id") == 102).findFirst().get().put("work_mobile", "13900000002");
        Activity chat = conversation("13800000001", "Li Si,Zhang San");
        ListView messages = chat.findViewById(R.id.recyclerview);
        await(() -> texts(messages).contains("Welcome aboard"));
        action(messages, "Welcome aboard", "发短信");
        Activity sms = next(chat);
        ListView people = sms.findViewById(R.id.act_send_sms_lv);
        await(() -> AppStart.row(people, "Wang Wu") != null);
        // Picking only Wang Wu leaves no recipient with a number, so OK shows the toast instead of
        // starting the SMS app.
        pick(people, "Wang Wu");
        tap(sms, R.id.right_text_tv);
        assertEquals("Wang Wu has no mobile", "请选择短信接收人", ShadowToast.getTextOfLatestToast());
        pick(people, "Li Si");
        tap(sms, R.id.right_text_tv);
        // Once Li Si is also picked, OK starts an ACTION_SENDTO intent to his number, with the
        // message as sms_body.
        Intent text = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:13900000002", text.getData().toString());
        assertEquals("Welcome aboard", text.getStringExtra("sms_body"));
    }

    private static void pick(ListView list, String text) {
        View row = AppStart.row(list, text);
        // The row's index among the visible children is offset by the first visible position to
        // get the adapter position; with first visible 4 and child index 2, position 6 is clicked.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void aSharedTextIsSentIntoTheChatPicked() {
        home("13800000001");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Read this article");
        // The package manager resolves a plain text ACTION_SEND to SHChatMessageActivity as its
        // first target.
        List<ResolveInfo> targets = IworkerApplication.getContext().getPackageManager().queryIntentActivities(share, 0);
        assertEquals(SHChatMessageActivity.class.getName(), targets.get(0).activityInfo.name);
        // The share intent goes straight to the picker activity, which lists the user's chats;
        // picking one opens the conversation with the shared text already filled in.
        Activity picker = Robolectric.buildActivity(SHChatMessageActivity.class, share).setup().get();
        await(() -> screen(picker).contains("Li Si,Zhang San"));
        Activity chat = open(picker, "Li Si,Zhang San");
        assertEquals("Read this article", ((EditText) chat.findViewById(R.id.txtMessage)).getText().toString());
        tap(chat, R.id.btnSend);
        await(() -> message("Read this article") != null);
        assertEquals("90001", message("Read this article").getString("link_id"));
        // Sending finishes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aConferenceCallOfTheGroupStartsRemovesRecallsAddsAndStops() {
        Activity chat = newChat("13800000001", "Li Si", "Wang Wu");
        tool(chat, "电话会议");
        Activity call = next(chat);
        RecyclerView people = call.findViewById(R.id.recyclerview);
        await(() -> AppStart.row(people, "Wang Wu") != null);
        // With no phone numbers yet, starting is refused with the minimum-of-three toast.
        tap(call, R.id.start_mult_call);
        assertEquals("no one else has a phone yet", "多人会议人数最少为3人", ShadowToast.getTextOfLatestToast());
        dialIn(people, "Li Si", "13900000002");
        dialIn(people, "Wang Wu", "13900000003");
        tap(call, R.id.start_mult_call);
        await(() -> server.records.containsKey("multi_talks"));
        JSONObject talk = server.records.get("multi_talks").get(0);
        assertEquals(chat.getIntent().getStringExtra("link_id"), talk.getString("link_id"));
        // The server record lists members in order: the user first, then 102 and 103, all tied to
        // the group's link_id.
        assertEquals(List.of(101L, 102L, 103L), talk.getJSONArray("members").stream().map(m -> ((JSONObject) m).getLong("user_id")).collect(Collectors.toList()));
        await(() -> screen(call).contains("通话中..."));
        assertTrue(screen(call), screen(call).contains("停止会议"));

        // The row's action button hangs up a member in the call, giving call_state 3; a second
        // press recalls them, giving call_state 1.
        AppStart.row(people, "Wang Wu").findViewById(R.id.action_btn).performClick();
        await(() -> callState(talk, 103) == 3);
        await(() -> screen(call).contains("通话结束"));
        assertTrue(screen(call), screen(call).contains("通话结束"));
        AppStart.row(people, "Wang Wu").findViewById(R.id.action_btn).performClick();
        await(() -> callState(talk, 103) == 1);
        assertEquals(1, callState(talk, 103));

        tap(call, R.id.right_iv);
        Intent picker = shadowOf(call).getNextStartedActivity();
        // A contact picker result with name, id 901 and phone adds a fourth member to the call in
        // progress.
        shadowOf(call).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra.param.user.name.key", "Zhao Liu")
                .putExtra("extra.param.user.id.key", "901").putExtra("extra.param.id.key", "13900000009"));
        await(() -> callState(talk, 901) == 1);
        assertEquals(4, talk.getJSONArray("members").size());

        // The same button stops the running call; the record's talk_state goes to 0 and the screen
        // finishes.
        tap(call, R.id.start_mult_call);
        await(call::isFinishing);
        assertEquals(0, talk.getIntValue("talk_state"));
    }

    @Test
    public void aConferenceCallPickedFromTheHomePagesContactsStarts() {
        Activity picker = conferencePicker(home("13800000001"));
        ListView contacts = picker.findViewById(R.id.company_members_lv);
        await(() -> AppStart.row(contacts, "Wang Wu") != null);
        pick(contacts, "Li Si");
        pick(contacts, "Wang Wu");
        // The first child of the horizontal scroll view holds one view per chosen person; three
        // means the user plus the two picked.
        assertEquals("the user and the two picked", 3, ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.horizontalScrollView)).getChildAt(0)).getChildCount());
        JSONObject talk = call(picker, null);
        assertEquals(List.of(101L, 102L, 103L), talk.getJSONArray("members").stream().map(m -> ((JSONObject) m).getLong("user_id")).collect(Collectors.toList()));
    }

    @Test
    public void aConferenceCallRecalledFromTheHistoryWithAContactAddedCallsThemAll() {
        Activity picker = conferencePicker(home("13800000001"));
        ViewPager pages = picker.findViewById(R.id.viewpager);
        // the history tab, its page shown at once (the tab's slide moves only as the screen draws)
        pages.setCurrentItem(1, false);
        // The first RecyclerView inside the pager is taken as the history list.
        RecyclerView history = AppStart.find(pages, RecyclerView.class);
        await(() -> AppStart.row(history, "Li Si,Zhang San") != null);
        // A history entry of chat 90001 adds its two people, and Wang Wu is then picked on the
        // contacts page.
        AppStart.row(history, "Li Si,Zhang San").performClick();
        settle();
        pages.setCurrentItem(0, false);
        pick(picker.findViewById(R.id.company_members_lv), "Wang Wu");
        assertEquals("the chat's two and the contact", 3, ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.horizontalScrollView)).getChildAt(0)).getChildCount());
        JSONObject talk = call(picker, null);
        assertEquals(List.of(101L, 102L, 103L), talk.getJSONArray("members").stream().map(m -> ((JSONObject) m).getLong("user_id")).collect(Collectors.toList()));
    }

    @Test
    public void aConferenceCallOfMoreThanTenPeopleIsNotStarted() {
        Activity picker = conferencePicker(home("13800000001"));
        // OK with nobody picked opens the call screen with the user alone.
        tap(picker, R.id.right_text_tv);
        Activity call = next(picker);
        RecyclerView people = call.findViewById(R.id.recyclerview);
        // Ten guests named Guest A to Guest J, with ids 910 to 919 and phones 13900000010 to
        // 13900000019, are added and selected; with the user that makes 11.
        for (int i = 0; i < 10; i++) {
            tap(call, R.id.right_iv);
            // Each add taps the icon that starts the contact picker, then delivers a result with
            // the guest's extras.
            shadowOf(call).receiveResult(shadowOf(call).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("extra.param.user.name.key", "Guest " + (char) ('A' + i))
                    .putExtra("extra.param.user.id.key", String.valueOf(910 + i)).putExtra("extra.param.id.key", "139000000" + (10 + i)));
            settle();
            AppStart.row(people, "Guest " + (char) ('A' + i)).findViewById(R.id.select_iamge).performClick();
        }
        tap(call, R.id.start_mult_call);
        assertEquals("the user and ten others", "多人会议人数最多为10人", ShadowToast.getTextOfLatestToast());
        settle();
        // Nothing is recorded when the limit is exceeded; getOrDefault covers a server with no
        // multi_talks list at all.
        assertTrue(server.records.getOrDefault("multi_talks", List.of()).isEmpty());
    }

    /** The home page's "+", its conference call: the picker of the people to call. */
    private static Activity conferencePicker(Activity home) {
        tap(home, R.id.right_iv);
        // The entry is picked from the menu the plus icon opens.
        FlowTest.pick("电话会议");
        Activity picker = next(home);
        settle();
        return picker;
    }

    /** The picker's OK: the call screen with Li Si and Wang Wu given phones, started; the call the stand-in keeps. */
    private JSONObject call(Activity picker, String linkId) {
        tap(picker, R.id.right_text_tv);
        Activity call = next(picker);
        // linkId is null when the people come from the home page, since no chat is attached.
        assertEquals(linkId, call.getIntent().getStringExtra("link_id"));
        RecyclerView people = call.findViewById(R.id.recyclerview);
        await(() -> AppStart.row(people, "Wang Wu") != null);
        // Li Si and Wang Wu need phone numbers before the three-person minimum is met.
        dialIn(people, "Li Si", "13900000002");
        dialIn(people, "Wang Wu", "13900000003");
        tap(call, R.id.start_mult_call);
        await(() -> server.records.containsKey("multi_talks"));
        await(() -> screen(call).contains("停止会议"));
        assertTrue(screen(call), screen(call).contains("停止会议"));
        // The first recorded call is returned; each test starts a fresh server, so it is the one
        // just started.
        return server.records.get("multi_talks").get(0);
    }

    /** Gives the person of the call list a phone number and picks them. */
    private static void dialIn(RecyclerView people, String name, String phone) {
        // The action button opens an input dialog for the number; after confirming, the row's
        // select image marks the person as chosen.
        AppStart.row(people, name).findViewById(R.id.action_btn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(phone);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        AppStart.row(people, name).findViewById(R.id.select_iamge).performClick();
        settle();
    }

    /**
     * Returns -1 when the user is not among the members, so a condition waiting for 1 or 3 keeps
     * waiting.
     */
    private static int callState(JSONObject talk, long user) {
        return talk.getJSONArray("members").stream().map(m -> (JSONObject) m).filter(m -> m.getLongValue("user_id") == user)
                .mapToInt(m -> m.getIntValue("call_state")).findFirst().orElse(-1);
    }

    /** Long-presses the conversation's message with the text and picks the action from its menu. */
    private static void action(ListView list, String text, String name) {
        // The message must be in the adapter; the long-click listener is called directly with the
        // adapter position as both position and id, and with no view.
        int i = texts(list).indexOf(text);
        list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The menu item is found by its label; the rows are not touched.
        int which = menu.getItems().stream().map(CharSequence::toString).collect(Collectors.toList()).indexOf(name);
        menu.onItemSelected(menu, new View(list.getContext()), which, name, false);
        settle();
    }

    /** Opens the conversation's tools (the plus button) and picks the one named; the phone has its SD card in. */
    private static void tool(Activity chat, String title) {
        // Tools that use storage need it mounted. Every item whose title matches is clicked, so
        // the title must name exactly one tool.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneMedia.install();
        tap(chat, R.id.btn_to_image);
        GridView tools = chat.findViewById(R.id.chat_more_tool_gridview);
        for (int i = 0; i < tools.getCount(); i++) {
            if (title.equals(((Map<?, ?>) tools.getItemAtPosition(i)).get("title"))) {
                tools.performItemClick(null, i, i);
            }
        }
    }

    /** The picture URL of the conversation's last message, as its list holds it. */
    private static String pictureShown(Activity chat) {
        ListView list = chat.findViewById(R.id.recyclerview);
        // The adapter's last item is the newest message; null when it has no pictures.
        MyMessage last = (MyMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        return last.getPictures() == null || last.getPictures().isEmpty() ? null : last.getPictures().get(0).getOriginal_pic();
    }

    private static void rename(Activity settings, String name) {
        // The group name opens an input dialog; confirming sends the typed name, empty or not.
        tap(settings, R.id.group_name);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The chat list's new-chat button, the people picked by name on its picker. */
    private Activity newChat(String account, String... names) {
        Activity list = newChatPicker(account);
        // The names are picked in order on the people picker opened by the chat list's right icon.
        TaskJobsTest.pick(list, names);
        Activity chat = next(list);
        settle();
        return chat;
    }

    /** The company's contacts looked at first, then the chat list, its new-chat button tapped. */
    private Activity newChatPicker(String account) {
        home = home(account);
        // The contacts tab is opened and settled before the messages tab is shown.
        tap(home, R.id.address_list_tv);
        settle();
        tap(home, R.id.home_modle_tv);
        Activity list = chats();
        // The chat list's right icon opens the new-chat people picker, which next(list) returns.
        tap(list, R.id.right_iv);
        return list;
    }

    /** From the home page's messages tab, the chat row opens the chat list. */
    private Activity chats(String account) {
        home = home(account);
        return chats();
    }

    private Activity chats() {
        connectSocket();
        ((SwipeLayout) row(home, "私信")).getSurfaceView().performClick();
        Activity list = next(home);
        settle();
        return list;
    }

    /** Opens a chat of the list by tapping its row. */
    private Activity conversation(String account, String title) {
        return open(chats(account), title);
    }

    /** Taps the chat's row of a chat list and opens the conversation it starts. */
    private Activity open(Activity list, String title) {
        View row = row(list, title);
        // The row must sit directly in a RecyclerView; the tap is sent as down and up events to
        // that list.
        RecyclerView recycler = (RecyclerView) row.getParent();
        long now = SystemClock.uptimeMillis();
        // The point is 10 px in from the row's left edge at half its height; for a row at top 200
        // with height 120, y is 260.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity chat = next(list);
        settle();
        return chat;
    }

    /** The socket service the app started after login, run as the system runs a started service. */
    private void connectSocket() {
        Application app = (Application) IworkerApplication.getContext();
        Intent started;
        // Every pending start intent is drained, so only intents started after this call remain.
        // Only a SocketService intent builds a service, and if several match, the last one wins.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(SocketService.class.getName())) {
                socket = Robolectric.buildService(SocketService.class, started).create();
            }
        }
        // settle after create, so the service's start-up work runs before the chat list opens.
        settle();
    }

    /** The list row (its swipe layout) that shows the text. */
    static View row(Activity activity, String text) {
        // The text must be on screen inside a SwipeLayout; otherwise the walk up from a null view
        // throws NullPointerException.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view instanceof SwipeLayout)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first search in child order, matching the whole text exactly; the first match wins
        // and null means none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private JSONObject group(String linkId) {
        // get() throws NoSuchElementException when no chat group has the link_id.
        return server.records.get("chat_groups").stream().filter(g -> g.getString("link_id").equals(linkId)).findFirst().get();
    }

    /** The message sent with the field (sound, lat), or null. */
    private JSONObject sent(String field) {
        // The first record that has the key at all, whatever its value.
        return server.records.get("chat_messages").stream().filter(m -> m.containsKey(field)).findFirst().orElse(null);
    }

    private JSONObject message(String text) {
        // Matches the whole text exactly and returns the first such record, or null once it has
        // been deleted.
        return server.records.get("chat_messages").stream().filter(m -> text.equals(m.getString("text"))).findFirst().orElse(null);

    }
}


