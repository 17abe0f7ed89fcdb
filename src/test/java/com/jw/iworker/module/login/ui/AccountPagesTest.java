/*
 * Walks through registration, the password reset and the private-cloud check from the login
 * screen's links. code reads the verification code that the server stored for an account in its
 * verify_codes records. askCode types an account, asks for a code and waits for either a started
 * screen or a new toast; fill sets several EditTexts from alternating id and text arguments.
 * Assertions compare toasts with string resources or server messages and check the users and
 * verify_codes records.
 */
package com.jw.iworker.module.login.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.splash;
import static com.jw.iworker.AppStart.tap;
import static com.jw.iworker.AppStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration and the forgotten password, from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // A server per test, stopped in tearDown.
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    @Test
    public void registerThenTheNewAccountLogsIntoItsNewCompany() {
        Activity login = splash();
        tap(login, R.id.register_tv);
        // Registration starts on a code screen, and asking for a code for an unused account opens
        // RegisterActivity.
        Activity form = askCode(next(login), "13900000009");
        assertTrue(form instanceof RegisterActivity);
        fill(form, R.id.verify_code_edit, code("13900000009"), R.id.user_password_et, "123456",
                R.id.company_name, "New Shop Ltd.", R.id.user_name, "Li Si");
        tap(form, R.id.register_complete_btn);
        // Completing registration returns to login with the success toast; the new account then
        // logs into the company created with it.
        assertTrue(next(form) instanceof LoginActivity);
        assertEquals("帐号创建成功", ShadowToast.getTextOfLatestToast());
        HomePageActivity home = AppStart.home("13900000009");
        tap(home, R.id.my_self_tv);
        settle();
        assertTrue(screen(home), screen(home).contains("Li Si") && screen(home).contains("New Shop Ltd."));
    }

    @Test
    public void aTakenAccountAndAWrongCodeAreRefusedWithTheServersMessage() {
        Activity login = splash();
        tap(login, R.id.register_tv);
        Activity ask = next(login);
        // For a taken account no screen opens, so askCode returns null and the server's message is
        // the toast.
        assertNull(askCode(ask, "13800000001"));
        assertEquals("该帐号已注册", ShadowToast.getTextOfLatestToast());
        Activity form = askCode(ask, "13900000008");
        // A four-digit code is refused with the enter-the-code prompt.
        fill(form, R.id.verify_code_edit, "1234", R.id.user_password_et, "123456", R.id.company_name, "Shop");
        tap(form, R.id.register_complete_btn);
        assertEquals(app(R.string.is_plz_input_verify_code), ShadowToast.getTextOfLatestToast());
        // A five-digit code sure to differ from the issued one: 12345, or 54321 if 12345 is the
        // issued code.
        String wrong = code("13900000008").equals("12345") ? "54321" : "12345";
        fill(form, R.id.verify_code_edit, wrong);
        // The toast count is taken before the tap, so the wait ends only on a toast shown after
        // it, the server's reply.
        int toasts = ShadowToast.shownToastCount();
        tap(form, R.id.register_complete_btn);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // No user record with the new account exists after the refusal.
        assertEquals(0, server.records.get("users").stream().filter(u -> u.getString("account").equals("13900000008")).count());
    }

    @Test
    public void aResetPasswordLogsInAndTheOldOneNoLonger() {
        Activity login = splash();
        tap(login, R.id.forgot_password_tv);
        Activity ask = next(login);
        // An empty number is refused with a prompt for the phone.
        tap(ask, R.id.next_btn);
        assertEquals(app(R.string.is_plz_phone), ShadowToast.getTextOfLatestToast());
        fill(ask, R.id.user_number_et, "13800000002");
        tap(ask, R.id.next_btn);
        Activity reset = next(ask);
        // The code screen finishes as it opens ResetPasswordActivity.
        assertTrue(reset instanceof ResetPasswordActivity && ask.isFinishing());
        // company_name_et holds the repeated password on this screen; 654320 differs from 654321,
        // so the mismatch toast shows.
        fill(reset, R.id.verify_code_edit, code("13800000002"), R.id.user_password_et, "654321", R.id.company_name_et, "654320");
        tap(reset, R.id.register_complete_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(reset, R.id.company_name_et, "654321");
        tap(reset, R.id.register_complete_btn);
        await(reset::isFinishing);
        assertTrue(reset.isFinishing());
        // The first login screen is still there after the reset screen finishes; the old password
        // now fails and the new one logs in.
        type(login, "13800000002", "123456");
        tap(login, R.id.btn_login);
        await(() -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserUtils.isUserLogin(IworkerApplication.getContext()));
        type(login, "13800000002", "654321");
        tap(login, R.id.btn_login);
        assertTrue(next(login) != null && UserUtils.isUserLogin(IworkerApplication.getContext()));
    }

    @Test
    public void aPrivateCloudBuildAsksItsServerFirstAndNeedsItsKey() {
        // With mNewUrlFlag at 1 and an empty private cloud key, asking for a reset shows the
        // configuration error; after a key is set the same tap opens ResetPasswordActivity and one
        // code is stored.
        IworkerApplication.mNewUrlFlag = 1;
        IworkerApplication.mPrivateCloudKey = "";
        Activity login = splash();
        tap(login, R.id.forgot_password_tv);
        Activity ask = next(login);
        fill(ask, R.id.user_number_et, "13800000003");
        tap(ask, R.id.next_btn);
        assertEquals("私有云配置有问题", ShadowToast.getTextOfLatestToast());
        IworkerApplication.mPrivateCloudKey = "YOUR_CONSUMER_KEY";
        tap(ask, R.id.next_btn);
        assertTrue(next(ask) instanceof ResetPasswordActivity);
        assertEquals(1, server.records.get("verify_codes").size());
    }

    /** Types the account on the code screen and asks for a code; the screen it opens, or null. */
    private Activity askCode(Activity ask, String account) {
        fill(ask, R.id.user_number_et, account);
        int toasts = ShadowToast.shownToastCount();
        tap(ask, R.id.get_check_number_btn);
        // peekNextStartedActivity does not remove the started intent, so it is still queued when
        // next is called.
        await(() -> shadowOf(ask).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        return shadowOf(ask).peekNextStartedActivity() == null ? null : next(ask);
    }

    /** The code the stand-in sent to the account (by SMS or mail, which this machine lacks). */
    private String code(String account) {
        // The first code stored for the account, or null if none was stored.
        return server.records.get("verify_codes").stream().filter(c -> c.getString("account").equals(account))
                .map(c -> c.getString("code")).findFirst().orElse(null);
    }

    /**
     * Arguments alternate a view id and its text; an odd count ends with an
     * ArrayIndexOutOfBoundsException, and a wrong type fails the casts.
     */
    private static void fill(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String app(int id) {
        return IworkerApplication.getContext().getString(id);
    }
}
