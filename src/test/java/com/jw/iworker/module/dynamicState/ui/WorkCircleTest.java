/*
 * Checks the work-circle feed and its post details against an AppServer started for each test. It
 * covers paging and refresh, posting to a group with text, voice, a file, a picture and a mention,
 * praise and its withdrawal, replies, deletion, votes and a survey. post() adds posts straight to
 * the server's "statuses" records, and the assertions read those same records, so the screens and
 * the stored data are checked together. openFromHome, tapText and details are public static so
 * other tests reuse them; tapText finds a view by its text, scrolling a RecyclerView when needed.
 */
package com.jw.iworker.module.dynamicState.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.help.AudioRecordHelper;
import com.jw.iworker.module.groupModule.ui.GroupTest;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.module.task.ui.TaskJobsTest;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.widget.AtEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WorkCircleTest {
    /**
     * Replaced in setUp for each test; its "statuses" list holds two seeded posts before a test
     * adds any, as the empty-post test asserts.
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

    /** Opens a row of the home page's message tab ("工作圈", "系统通知", "公众平台") as the account. */
    public static Activity openFromHome(String account, String row) {
        // Signs in as the account and taps the row on the new home page; settle() lets the opened
        // screen load before it is returned.
        Activity home = AppStart.home(account);
        tapText(home, row);
        Activity screen = next(home);
        settle();
        return screen;
    }

    /** Taps the row or button showing the text: its clickable ancestor, or its row of a RecyclerView. */
    public static void tapText(Activity activity, String text) {
        // The visible tree is searched first; only when the text is absent is a shown RecyclerView
        // looked for, so that its rows can be scrolled into being.
        View view = find(activity.getWindow().getDecorView(), text);
        RecyclerView list = view == null ? list(activity.getWindow().getDecorView()) : null;
        // Scrolls one position at a time and idles the main looper so the adapter binds that row.
        // It stops at the first match or after the last item; for a text at position 7 it scrolls
        // through positions 0 to 7.
        for (int i = 0; view == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            view = find(activity.getWindow().getDecorView(), text);
        }
        // Fails with the screen's text when no view shows the text, even after scrolling.
        assertTrue(text + " in " + screen(activity), view != null);
        // Climbs from the matched view through its parents and stops at the first list row or
        // clickable view; if neither is found, nothing is clicked.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Checked before clickability, so a row also gets the list's item-touch listeners,
            // which a plain click would not reach.
            if (v.getParent() instanceof RecyclerView) {
                // a row: its click listener and the list's item-touch listeners
                v.performClick();
                touch((RecyclerView) v.getParent(), v);
                break;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                break;
            }
        }
        // Runs whatever the click posted to the main thread before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(RecyclerView list, View row) {
        // The row's centre in the list's coordinates, since getLeft and getTop are relative to the
        // parent; a row at left 0, width 480, top 200 and height 100 gives (240, 250).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // the row's item-touch listener sees the tap as the list hands it on
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a tap rather than a
        // move; only interception is called, which is where RecyclerView hands events to its
        // item-touch listeners.
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first, returning the first RecyclerView that isShown, which needs the list and every
     * ancestor to be visible, so a hidden page's list is passed over.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE cuts off its whole subtree, and a
     * TextView matches when its text contains the string, so the first containing match wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JSONObject post(String text, long time) {
        // Defaults the author to user 102.
        return post(text, time, 102);
    }

    private JSONObject post(String text, long time, long user) {
        // id, created_at and lastreply all take the same time, so one argument fixes both the
        // post's identity and its place in the order.
        JSONObject post = new JSONObject().fluentPut("id", time).fluentPut("type", "post").fluentPut("apptype", 1).fluentPut("company_id", 1)
                .fluentPut("user_id", user).fluentPut("text", text).fluentPut("created_at", time).fluentPut("lastreply", time).fluentPut("source", "手机");
        // Added to the server's records directly, with no request from the app.
        server.records.get("statuses").add(post);
        return post;
    }

    private List<JSONObject> posts(String text) {
        // Matches the text exactly; an empty result means no such post is stored.
        return server.records.get("statuses").stream().filter(p -> text.equals(p.getString("text"))).collect(Collectors.toList());
    }

    @Test
    public void feedShowsNewestPostsThenOlderOnScrollAndNewerOnRefresh() throws Exception {
        // Times rise with i, so "Post 10" is the newest and shows first.
        for (int i = 1; i <= 10; i++) post("Post " + i, 1765800000L + i);
        StatusActivity feed = (StatusActivity) openFromHome("13800000001", "工作圈");
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        await(() -> screen(feed).contains("Post 10"));
        assertTrue(screen(feed), screen(feed).contains("Post 10"));
        assertEquals("a page of ten", 10, list.getAdapter().getItemCount());
        // Scrolling to the last row of the first page loads the older page; 12 is the ten added
        // posts plus the two seeded ones.
        list.smoothScrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        // Zhang San assigns Li Si a task: the company's newest status, a task of the feed
        long now = System.currentTimeMillis() / 1000;
        server.send("13800000001", "CREATE_TASK", Map.of("status", "Fresh news", "assign_users", "102", "startdate", "" + now, "enddate", "" + (now + 3600)));
        // The refresh pulls the task's status, which is newer than all the others, raising the
        // count from 12 to 13.
        feed.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 13);
        // The newest row is at the top; scrolling there binds it before the screen text is read.
        list.scrollToPosition(0);
        settle();
        assertTrue(screen(feed), screen(feed).contains("Fresh news"));
    }

    @Test
    public void newPostGoesToTheChosenGroupAndShowsInTheFeed() {
        StatusActivity feed = (StatusActivity) openFromHome("13800000002", "工作圈");
        Activity create = form(feed);
        ((AtEditText) create.findViewById(R.id.layout_tool_num)).setEditText("Release on Monday");
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        JSONObject sent = posts("Release on Monday").get(0);
        // Group 12 comes from the form's choice of Engineering, and user 102 from the signed-in
        // account.
        assertEquals(12, sent.getLongValue("groupid"));
        assertEquals(102, sent.getLongValue("user_id"));
        // Resuming the feed by hand, as returning from the form would, makes it show the new post.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed);
        settle();
        await(() -> screen(feed).contains("Release on Monday"));
        assertTrue(screen(feed), screen(feed).contains("Release on Monday"));
    }

    @Test
    public void anEmptyPostIsRefusedAndNothingIsSent() {
        StatusActivity feed = (StatusActivity) openFromHome("13800000002", "工作圈");
        tap(feed, R.id.right_iv);
        Activity create = next(feed);
        tap(create, R.id.right_text_tv);
        // The empty form is refused with a toast and stays open, and the store keeps only its two
        // seeded posts.
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(2, server.records.get("statuses").size());
    }

    @Test
    public void aVoicePostRecordedOnTheFormPlaysItsLengthInTheDetail() throws Exception {
        // Storage is mounted so the recording has somewhere to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StatusActivity feed = (StatusActivity) openFromHome("13800000002", "工作圈");
        Activity create = form(feed);
        tap(create, R.id.change_mode_btn);
        tap(create, R.id.recorder_media_oprator_iv);
        // Three seconds pass on the main looper between start and stop, which the stored sound_len
        // and the detail's 00:03 both reflect.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        tap(create, R.id.recorder_media_oprator_iv);
        // the microphone's clip, where the recorder was told to write it
        Files.write(new File(AudioRecordHelper.STATUS_RECORD_VOICE_FILE_NAME).toPath(), "#!AMR\n".getBytes());
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        // The voice post is the stored status marked is_media 1; get() fails the test if there is
        // none.
        JSONObject sent = server.records.get("statuses").stream().filter(p -> p.getIntValue("is_media") == 1).findFirst().get();
        assertEquals(3, sent.getJSONObject("media").getIntValue("sound_len"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed);
        settle();
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        // Position 0 is the newest post, the one just sent; touch() reaches the list's item-touch
        // listener, which opens the details.
        touch(list, list.findViewHolderForAdapterPosition(0).itemView);
        Activity details = next(feed);
        await(() -> screen(details).contains("00:03"));
        // The player shows the time played over the length, 00:00 before playback.
        assertTrue(screen(details), screen(details).contains("00:00/00:03"));
    }

    /** The feed's new-post form, sent to the group Engineering. */
    private static Activity form(Activity feed) {
        tap(feed, R.id.right_iv);
        Activity create = next(feed);
        tap(create, R.id.send_to);
        // Peeked, not taken, before next(), so the same request intent can carry the group's
        // result back.
        Intent pick = shadowOf(create).peekNextStartedActivity();
        Activity groups = next(create);
        settle();
        // Tapping the group sets the picker's result; receiveResult then hands it to the form, as
        // the system would on return.
        tapText(groups, "Engineering");
        shadowOf(create).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        return create;
    }

    @Test
    public void aPostCarriesAPhotoAFileAndAnAtMentionToItsDetail() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(Environment.getExternalStorageDirectory(), "plan.pdf").toPath(), "%PDF-1.4".getBytes());
        StatusActivity feed = (StatusActivity) openFromHome("13800000002", "工作圈");
        Activity create = form(feed);
        ((AtEditText) create.findViewById(R.id.layout_tool_num)).setEditText("Fair photos @");
        // Typing "@" into the text opens the people picker.
        Activity people = next(create);
        GroupTest.pick(people, R.id.select_user_gridview, "Zhang San");
        tap(people, R.id.right_text_tv);
        TaskJobsTest.back(create, people);
        // Attach entry 2 opens the file picker; entry 0 below is the camera.
        GroupTest.attach(create, 2);
        Activity files = next(create);
        GroupTest.pick(files, R.id.select_doc_lv, "plan.pdf");
        tap(files, R.id.right_text_tv);
        TaskJobsTest.back(create, files);
        PhoneMedia.install();
        GroupTest.attach(create, 0);
        GroupTest.shoot(create);
        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        JSONObject sent = server.records.get("statuses").stream().filter(p -> p.getString("text").startsWith("Fair photos")).findFirst().get();
        // The mention is stored as the picked user's id, 101.
        assertEquals(List.of(101L), sent.getJSONArray("at_user_ids").toJavaList(Long.class));
        assertEquals(1, sent.getJSONArray("pictures").size());
        // The mention also stores a notification for user 101 that points at this post's id.
        assertTrue(server.records.get("notifications").stream().anyMatch(n -> n.getLongValue("user_id") == 101 && n.getLongValue("post_id") == sent.getLongValue("id")));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed);
        await(() -> screen(feed).contains("Fair photos"));
        tapText(feed, "Fair photos");
        Activity details = next(feed);
        await(() -> screen(details).contains("plan.pdf"));
        assertTrue(screen(details), screen(details).contains("plan.pdf"));
        // One picture in the detail's grid, the camera's shot.
        assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.gridView)).getChildCount());
    }

    /** Opens the feed as the account and the post showing the text. */
    public static StatusDetailsActivity details(String account, String text) {
        // Waits for the text in the feed before tapping, since the feed loads after it opens.
        Activity feed = openFromHome(account, "工作圈");
        await(() -> screen(feed).contains(text));
        tapText(feed, text);
        Activity details = next(feed);
        settle();
        return (StatusDetailsActivity) details;
    }

    @Test
    public void postDetailPraisedUnpraisedRepliedThenDeleted() {
        // A post by user 101, which is the account 13800000001 that opens it, as praised_by later
        // shows.
        JSONObject post = post("Lunch at noon", 1765800000L, 101);
        StatusDetailsActivity details = details("13800000001", "Lunch at noon");
        assertTrue(screen(details), screen(details).contains("还没有人赞过"));
        // Praising adds the viewer's id to praised_by and cancelling empties it; each change is
        // awaited on screen first.
        tap(details, ActionIds.PRAISE);
        await(() -> screen(details).contains("Zhang San已赞"));
        assertEquals(List.of(101L), post.getJSONArray("praised_by").toJavaList(Long.class));
        tap(details, ActionIds.CANCEL_PRAISE);
        await(() -> screen(details).contains("还没有人赞过"));
        assertTrue(post.getJSONArray("praised_by").isEmpty());
        // The reply screen's text is sent and stored as the first comment.
        tap(details, ActionIds.REPLY);
        Activity reply = next(details);
        ((AtEditText) reply.findViewById(R.id.status_content_edittext)).setEditText("See you there");
        tap(reply, R.id.right_text_tv);
        await(reply::isFinishing);
        // Resuming the details by hand reloads its replies.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        assertEquals("See you there", server.records.get("comments").get(0).getString("text"));
        ListView replies = details.findViewById(R.id.list_view);
        // the list's own adapter counts the post's header row too
        Adapter shown = ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter();
        // The wrapped adapter's count leaves out the header, so 1 means the reply alone.
        await(() -> shown.getCount() == 1);
        assertEquals("See you there", ((MyComment) shown.getItem(1)).getText());
        // Deleting closes the details and removes the post from the store.
        tap(details, ActionIds.DELETE);
        await(details::isFinishing);
        assertTrue(posts("Lunch at noon").isEmpty());
    }

    private JSONObject seeded(long id) {
        // Finds a stored status by id; get() fails the test when no record has that id.
        return server.records.get("statuses").stream().filter(r -> r.getLongValue("id") == id).findFirst().get();
    }

    @Test
    public void aSingleChoiceVoteCountsTheChosenOption() {
        // Opens the seeded vote, status 400.
        StatusDetailsActivity details = details("13800000001", "Team lunch on Friday?");
        // A single-choice vote with no votes cast yet.
        assertTrue(screen(details), screen(details).contains("(单选)总共0票"));
        tapText(details, "Rice");
        tap(details, R.id.vote_btn);
        await(() -> screen(details).contains("已投票"));
        assertTrue(screen(details), screen(details).contains("总共1票"));
        JSONObject vote = seeded(400);
        // Counts per option in order: the first stays 0 and the tapped option rises to 1; the
        // voter's id is recorded too.
        assertEquals(List.of(0, 1), vote.getJSONArray("opt_list").stream().map(o -> ((JSONObject) o).getIntValue("num")).collect(Collectors.toList()));
        assertEquals(List.of(101L), vote.getJSONArray("voted_by").toJavaList(Long.class));
    }

    @Test
    public void aMultipleChoiceVoteTakesEveryOption() {
        // choice 2 makes the seeded vote take more than one option, so both tapped options count
        // once.
        seeded(400).put("choice", 2);
        StatusDetailsActivity details = details("13800000001", "Team lunch on Friday?");
        tapText(details, "Noodles");
        tapText(details, "Rice");
        tap(details, R.id.vote_btn);
        await(() -> screen(details).contains("已投票"));
        assertEquals(List.of(1, 1), seeded(400).getJSONArray("opt_list").stream().map(o -> ((JSONObject) o).getIntValue("num")).collect(Collectors.toList()));
    }

    @Test
    public void aVotePastItsDeadlineTakesNoVote() {
        // An end time in the past marks the vote ended and disables its button.
        seeded(400).put("endtime", 1765800000L);
        StatusDetailsActivity details = details("13800000001", "Team lunch on Friday?");
        assertTrue(screen(details), screen(details).contains("已结束"));
        assertFalse(details.findViewById(R.id.vote_btn).isEnabled());
    }

    @Test
    public void aSurveyIsAnsweredPageByPageThenSubmitted() {
        // Opens the seeded survey, status 500.
        StatusDetailsActivity details = details("13800000001", "How do you come to work?");
        tapText(details, "回答");
        Activity survey = next(details);
        tapText(survey, "Bus");
        tap(survey, R.id.right_text_tv);
        // Sending with a page left unanswered brings a toast asking to go on, and nothing is
        // submitted.
        assertEquals("请继续答题", ShadowToast.getTextOfLatestToast());
        ((android.support.v4.view.ViewPager) survey.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the second page show before its answer field is filled.
        settle();
        ((EditText) survey.findViewById(R.id.answer)).setText("Walk sometimes");
        tap(survey, R.id.right_text_tv);
        await(() -> screen(survey).contains("已提交"));
        JSONObject answers = seeded(500).getJSONArray("answers").getJSONObject(0);
        // Answers are keyed by question: opt_501 holds the chosen option's id and text_502 the
        // typed text.
        assertEquals("511", answers.getString("opt_501"));
        assertEquals("Walk sometimes", answers.getString("text_502"));
    }
}
