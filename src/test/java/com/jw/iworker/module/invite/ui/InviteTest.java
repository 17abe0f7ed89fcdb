/*
 * Exercises invitations started from the contacts tab's right-hand action on the home page.
 * contacts switches the home page to that tab and returns its fragment; tapRow and has search a
 * RecyclerView for a row holding a TextView with exactly the given text; findOutside finds the
 * outside-members child tab. The first test invites by hand, checks the local phone check and the
 * server's refusal of an existing member, then logs in as the invited account and accepts. The
 * second feeds the contacts provider a fixed cursor and invites two outside members, and the third
 * sets mNewUrlFlag to 1 and expects a different invite screen. Server records, keyed by table
 * name, are read directly to check what each step stored.
 */
package com.jw.iworker.module.invite.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.addressList.ui.MyOutSideUsersFragment;
import com.jw.iworker.module.homepage.ui.AddressListFragment;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.LoginOutHelper;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.service.TaskService;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Invitations: from the contacts tab's invite button, by hand or from the phone's contacts, and their answer. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * Context for string resources and preferences.
     */
    private final Context app = IworkerApplication.getContext();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // A server per test, stopped again in tearDown.
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** The contacts tab of the home page. */
    static AddressListFragment contacts(HomePageActivity home) {
        // settle runs the pending tab switch before the fragment manager's list is read.
        tap(home, R.id.address_list_tv);
        settle();
        // Returns the first AddressListFragment attached to the home page and fails the test if
        // there is none.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof AddressListFragment) return (AddressListFragment) tab;
        }
        throw new AssertionError("no contacts tab");
    }

    /** Scrolls the list row by row and taps the row showing the text. */
    static void tapRow(RecyclerView list, String text) {
        // Each position is scrolled to, then the list is measured and laid out at a fixed 480 by
        // 800; a RecyclerView binds view holders only in layout, so without this pass
        // findViewHolderForAdapterPosition returns null for unbound rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (has(row, text)) {
                (row instanceof SwipeLayout ? ((SwipeLayout) row).getSurfaceView() : row).performClick();
                settle();
                return;
            }
        }
        // Reached only when no row in the whole adapter held the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string;
     * a partial match such as "abc" inside "abcd" does not count.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void byHandThenTheInvitedAccountAcceptsAndTheCompanyJoinsItsList() {
        // an account of the other company, not yet in the first
        server.records.get("users").add(new JSONObject().fluentPut("id", 204).fluentPut("account", "13800000004").fluentPut("password", "123456")
                .fluentPut("name", "Sun Qi").fluentPut("company_id", 2).fluentPut("org_id", 21).fluentPut("state", 1));
        HomePageActivity home = AppStart.home("13800000001");
        AddressListFragment contacts = contacts(home);
        contacts.getView().findViewById(R.id.right_text_tv).performClick();
        Activity table = next(home);
        // The banner opens a web page: the next started activity must be an ACTION_VIEW intent
        // with an http URI; the null check gives a plain assertion failure instead of a null
        // pointer.
        tap(table, R.id.iworker_invite_bg_iv);
        Intent web = shadowOf(table).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web == null ? null : web.getAction());
        assertEquals("http", web.getData().getScheme());
        tap(table, R.id.iworker_invite_from_input_layout);
        Activity byHand = next(table);
        ((EditText) byHand.findViewById(R.id.invite_user_name_et)).setText("Sun Qi");
        ((EditText) byHand.findViewById(R.id.invite_user_phone_et)).setText("1380000");
        // A seven-digit number is refused with the phone-or-email toast, and the invites table has
        // not been created.
        tap(byHand, R.id.sure_invite);
        assertEquals(app.getString(R.string.is_phone_email_right), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.records.get("invites"));
        ((EditText) byHand.findViewById(R.id.invite_user_phone_et)).setText("13800000002");
        // This number belongs to someone already in the company; the reply is asynchronous, so the
        // test waits for the server's refusal toast, and still no invite is stored.
        tap(byHand, R.id.sure_invite);
        await(() -> "Sun Qi 已是公司成员".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("the stand-in refuses a member", "Sun Qi 已是公司成员", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.records.get("invites"));
        ((EditText) byHand.findViewById(R.id.invite_user_phone_et)).setText("13800000004");
        // An account from the other company is accepted: the screen finishes with the success
        // toast and the first invite record holds that account.
        tap(byHand, R.id.sure_invite);
        await(byHand::isFinishing);
        assertEquals(app.getString(R.string.is_invite_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13800000004", server.records.get("invites").get(0).getString("account"));

        // Logs the inviting account out so the invited account can log in in the same app.
        LoginOutHelper.loginoutActive(home);
        // logging out wipes the settings, the server address among them
        PreferencesUtils.setKeyUrlBaseValue(app, server.url());
        // The invited account's home list has a row leading to its invitations.
        HomePageActivity invited = AppStart.home("13800000004");
        tapRow(invited.findViewById(R.id.recyclerview), "邀请");
        Activity invites = next(invited);
        settle();
        assertTrue(screen(invites), screen(invites).contains("Zhang San 邀请你加入 Sample Trading Co."));
        tapRow(invites.findViewById(R.id.recyclerview), "Zhang San 邀请你加入 Sample Trading Co.");
        // Tapping the invitation opens a confirmation dialog, and its positive button accepts.
        MaterialDialog answer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(screen(invites), screen(invites).contains("是否接受Sample Trading Co.的邀请?"));
        answer.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(app.getString(R.string.is_send_issue_success), ShadowToast.getTextOfLatestToast());
        // Company ids of every user record with the invited account, in record order: the existing
        // one in company 2 and then a new one in company 1, so accepting adds a record rather than
        // moving the old one.
        List<Long> companies = server.records.get("users").stream().filter(u -> "13800000004".equals(u.getString("account")))
                .map(u -> u.getLongValue("company_id")).collect(Collectors.toList());
        assertEquals(List.of(2L, 1L), companies);
        // After acceptance the invite's nested invitation has state 1.
        assertEquals(1, server.records.get("invites").get(0).getJSONObject("invitation").getIntValue("state"));
    }

    @Test
    public void fromThePhonesContactsAsOutsideMembersWhomTheOutsideTabThenLists() {
        // the phone's address book, as the contacts provider answers (name, number)
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
            private final String[][] rows = {{"Qian Ba", "+86 139 0000 0001"}, {"Chen Jiu", "139-0000-0002"}};
            // Starts before the first row, so the first moveToNext lands on row 0 and the call
            // after the last row returns false.
            private int row = -1;

            @Override
            public boolean moveToNext() {
                return ++row < rows.length;
            }

            @Override
            public String getString(int column) {
                return rows[row][column];
            }

            @Override
            public void close() {
            }
        });
        HomePageActivity home = AppStart.home("13800000001");
        AddressListFragment contacts = contacts(home);
        // The outside-members list starts with a single entry.
        ListView outside = findOutside(contacts).getView().findViewById(R.id.company_outsidemembers_lv);
        assertEquals(1, outside.getAdapter().getCount());
        contacts.getView().findViewById(R.id.right_text_tv).performClick();
        Activity table = next(home);
        // Switches the invite screen to outside members before choosing the phone's contacts as
        // the source.
        tap(table, R.id.invite_outside);
        tap(table, R.id.iworker_invite_from_contacts_layout);
        Activity book = next(table);
        // The contacts load asynchronously, so the test waits until both rows are there.
        await(() -> ((RecyclerView) book.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        // Sending with nothing selected shows an error toast.
        tap(book, R.id.right_text_tv);
        assertEquals(app.getString(R.string.is_show_invite_error), ShadowToast.getTextOfLatestToast());
        // Selecting both contacts and sending finishes the screen and brings the outside users to
        // three: the one listed before plus the two new ones.
        tapRow(book.findViewById(R.id.recyclerview), "Qian Ba");
        tapRow(book.findViewById(R.id.recyclerview), "Chen Jiu");
        tap(book, R.id.right_text_tv);
        await(book::isFinishing);
        assertEquals(3, server.records.get("outside_users").size());

        // back on the home page, the contacts tab shown again refreshes the outside members
        tap(home, R.id.home_modle_tv);
        tap(home, R.id.address_list_tv);
        android.content.Intent started = shadowOf(home.getApplication()).getNextStartedService();
        while (started != null && !"out_user_intent".equals(started.getAction())) {
            started = shadowOf(home.getApplication()).getNextStartedService();
        }
        // Runs TaskService's handleIntent with that intent on this thread; after it the outside
        // list shows three entries.
        Robolectric.buildIntentService(TaskService.class, started).create().handleIntent();
        await(() -> outside.getAdapter().getCount() == 3);
        assertEquals(3, outside.getAdapter().getCount());
        ((EditText) findOutside(contacts).getView().findViewById(R.id.search_et)).setText("0002");
        assertEquals(1, outside.getAdapter().getCount());
    }

    /**
     * Finds the outside-members tab among the contacts fragment's child fragments and fails the
     * test if it is not attached.
     */
    private static MyOutSideUsersFragment findOutside(AddressListFragment contacts) {
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            if (f instanceof MyOutSideUsersFragment) return (MyOutSideUsersFragment) f;
        }
        throw new AssertionError("no outside tab");
    }

    @Test
    public void withBothFlagsAt1TheOutsideInviteAsksForAJobNumberAndInvitesAnOutsideMemberByHand() {
        // With mNewUrlFlag at 1 the invite action opens InviteShenhuaActivity instead of the
        // standard invite screen.
        IworkerApplication.mNewUrlFlag = 1;
        HomePageActivity home = AppStart.home("13800000001");
        contacts(home).getView().findViewById(R.id.right_text_tv).performClick();
        Activity invite = next(home);
        assertTrue(invite instanceof InviteShenhuaActivity);
        settle();
        // Going next without a job number shows a toast asking for one.
        tap(invite, R.id.the_next_layout);
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());
        tap(invite, R.id.iworker_invite_from_input_layout);
        Activity byHand = next(invite);
        ((EditText) byHand.findViewById(R.id.invite_user_name_et)).setText("Zhao Liu");
        ((EditText) byHand.findViewById(R.id.invite_user_phone_et)).setText("13900000005");
        // A by-hand invite from this screen adds an outside user; the last record is checked
        // because the list already holds the seeded ones.
        tap(byHand, R.id.sure_invite);
        await(byHand::isFinishing);
        List<JSONObject> outsiders = server.records.get("outside_users");
        JSONObject outside = outsiders.get(outsiders.size() - 1);
        assertEquals("Zhao Liu", outside.getString("name"));
        assertEquals("13900000005", outside.getString("phone"));
    }
}
