/*
 * Drives an account whose first user record has no company from login into UserCenterActivity,
 * then checks its two exits: creating or picking a company, or quitting. setUp adds two user
 * records with the same account and password, the first without a company_id and the second in
 * company 2, so the centre has one company to list. Each test starts with userCenter, creates or
 * picks a company, then calls home, which draws the gesture pattern twice before the home page
 * opens. Server records are read by list index, so the assertions depend on the records
 * AppStart.start seeds.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static com.jw.iworker.module.homepage.ui.myselfModule.MySelfFragmentTest.confirm;
import static com.jw.iworker.module.homepage.ui.myselfModule.MySelfFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre a user with no company reaches from login: create a company, or quit. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    /**
     * Application context, used to read the company id and token the app keeps in preferences.
     */
    private final Context app = IworkerApplication.getContext();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it, so records added by one test do
        // not reach the next.
        server = AppStart.start();
        // an account whose login record has no company (it still belongs to the second one)
        server.records.get("users").add(JSON.parseObject("{\"id\":301,\"account\":\"13800000009\",\"password\":\"123456\",\"name\":\"Zhao Liu\",\"state\":1}"));
        // Same account and password as the record above, so one login matches both; the centre is
        // expected to list this record's company 2.
        server.records.get("users").add(JSON.parseObject("{\"id\":302,\"account\":\"13800000009\",\"password\":\"123456\",\"name\":\"Zhao Liu\",\"state\":1,\"company_id\":2}"));
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /**
     * Logs in from the splash screen and fails unless the next screen is UserCenterActivity;
     * settle runs pending work so the caller reads the loaded screen.
     */
    private static Activity userCenter() {
        Activity login = AppStart.splash();
        AppStart.type(login, "13800000009", "123456");
        tap(login, R.id.btn_login);
        Activity center = next(login);
        assertTrue(String.valueOf(center), center instanceof UserCenterActivity);
        settle();
        return center;
    }

    /**
     * The dialog is taken as the latest one shown, so this must run right after the row's tap with
     * no other dialog opening in between.
     */
    private static void createCompany(Activity center, String name) {
        tapRow(center, "创建公司");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText(name);
        confirm();
    }

    /** From the centre through the forced gesture lock (drawn twice) to the home page. */
    private static HomePageActivity home(Activity center) {
        // The screen after the centre is taken to be the gesture lock; the cast fails if drawing
        // the pattern twice does not lead on to HomePageActivity.
        Activity lock = next(center);
        AppStart.pattern(lock, AppStart.PATTERN);
        AppStart.pattern(lock, AppStart.PATTERN);
        HomePageActivity home = (HomePageActivity) next(lock);
        settle();
        return home;
    }

    @Test
    public void theCreateRowCreatesACompanyAndTheHomePageOpensForIt() {
        Activity center = userCenter();
        // The screen text must show the title, the quit action, the listed company and the create
        // row in this order.
        assertTrue(screen(center), screen(center).contains("个人中心 | 退出 | Second Works Ltd. | 创建公司"));
        createCompany(center, "New Works");
        HomePageActivity home = home(center);
        // Index 2 is the third company record, the first one after the two seeded companies that
        // the refused-name test counts.
        JSONObject company = server.records.get("companies").get(2);
        assertEquals("New Works", company.getString("name"));
        // The fifth user record, the one the creation added, must point at the new company, and
        // the stored company id must match it too.
        assertEquals(company.getLongValue("id"), server.records.get("users").get(4).getLongValue("company_id"));
        assertEquals(company.getLongValue("id"), PreferencesUtils.getCompanyID(app));
        // The my-self tab shows the current company and, because this user created it, the company
        // management row.
        tap(home, R.id.my_self_tv);
        settle();
        assertTrue(screen(home), screen(home).contains("New Works"));
        assertTrue("the creator manages the company", screen(home).contains("公司管理"));
    }

    @Test
    public void aListedCompanyPickedOpensItsHomeWhereMyCompaniesOffersTheCreateRow() {
        Activity center = userCenter();
        // Picking the listed company and confirming makes company 2 the stored current company.
        tapRow(center, "Second Works Ltd.");
        confirm();
        HomePageActivity home = home(center);
        assertEquals(2, PreferencesUtils.getCompanyID(app));
        tap(home, R.id.my_self_tv);
        settle();
        assertTrue(screen(home), screen(home).contains("Second Works Ltd."));
        // the centre stored its list with the create row, which my companies lists from the store
        tap(home, R.id.my_company);
        Activity companies = next(home);
        settle();
        // The same dialog steps work from the my-companies screen, and the new company must then
        // appear in that list.
        createCompany(companies, "New Works");
        assertEquals("New Works", server.records.get("companies").get(2).getString("name"));
        assertTrue(screen(companies), screen(companies).contains("New Works"));
    }

    @Test
    public void aNameOfSpacesIsRefusedAndTheUserStaysToQuit() {
        Activity center = userCenter();
        // For a name of only spaces the dialog still closes, yet the company count stays at the
        // two seeded and the centre stays open.
        createCompany(center, "  ");
        assertFalse("the dialog took the name and sent it", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, server.records.get("companies").size());
        assertFalse(center.isFinishing());
        // The title's right-hand text quits: the next screen is login and the stored token is
        // gone.
        tap(center, R.id.right_text_tv);
        assertTrue(next(center) instanceof LoginActivity);
        assertNull(PreferencesUtils.getToken(app));
    }
}
