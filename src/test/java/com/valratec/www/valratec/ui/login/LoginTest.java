/*
 * Covers signing in. guest() leaves no one logged in and follows the home screen's user tab to the
 * Login3Activity landing. From there the tests reach the phone-and-password form or the WeChat
 * path. Each test checks both the screen (finishing with RESULT_OK, or staying with a toast) and
 * User.getCurrent().
 */
package com.valratec.www.valratec.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.splash.InterestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Login3Activity landing = guest();
        Accounts.tap(landing, "login");
        Login4Activity form = (Login4Activity) AppRun.next(landing);
        fill(form, "13800000002", "123456");
        // Waits for the form to finish before its result code and the current user are read.
        AppRun.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(2, User.getCurrent().getId());
        assertEquals("13800000002", User.getCurrent().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        guest();
        Login4Activity form = AppRun.start(Login4Activity.class, null);
        fill(form, "13800000002", "654321");
        // Waits until a toast exists and compares its text with the error the server returned for
        // the wrong password.
        assertEquals("密码错误", AppRun.until(ShadowToast::getTextOfLatestToast));
        assertFalse(form.isFinishing());
        // A failed login must leave no current user behind.
        assertNull(User.getCurrent());
    }

    @Test
    public void weChatSignInBindsAPhoneThenThatPhoneLogsIn() throws Exception {
        Login3Activity landing = guest();
        Accounts.tap(landing, "login_wx");
        Activity bind = AppRun.next(landing);
        assertTrue(bind instanceof BindPhoneActivity);
        // The WeChat sign-in already creates a current user before any phone is bound. Its id is
        // kept to show that binding attaches the phone to that same account.
        long id = User.getCurrent().getId();
        ((EditText) bind.findViewById(R.id.account)).setText("13900000401");
        Accounts.submitWithCode(bind, "secret3");
        AppRun.handBack(landing, bind);
        assertTrue(AppRun.next(landing) instanceof InterestActivity);
        // Logging in with the bound phone and the password set while binding must reach the same
        // account id.
        assertEquals(id, AppRun.login("13900000401", "secret3").getId());
    }

    /** No one logged in: the home screen's 我的 tab opens the login landing. */
    static Login3Activity guest() throws Exception {
        // AppRun.guest runs first so that the user tab leads to the login landing.
        AppRun.guest();
        MainActivity home = AppRun.start(MainActivity.class, null);
        home.findViewById(R.id.tab_user).performClick();
        return (Login3Activity) AppRun.next(home);
    }

    /**
     * Types the credentials and taps login without waiting, so each caller waits for its own
     * outcome.
     */
    private static void fill(Login4Activity form, String phone, String password) {
        ((EditText) form.findViewById(R.id.account)).setText(phone);
        ((EditText) form.findViewById(R.id.pwd)).setText(password);
        form.findViewById(R.id.tv_login_btn).performClick();
    }
}
