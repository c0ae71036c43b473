package com.valratec.www.valratec.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.setting.AccountSecurityActivity;
import com.valratec.www.valratec.ui.splash.InterestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithSmsCodeLogsInAndOpensTheInterests() throws Exception {
        AppRun.guest();
        Login3Activity landing = AppRun.start(Login3Activity.class, null);
        Accounts.tap(landing, "register");
        Activity form = AppRun.next(landing);
        ((EditText) form.findViewById(R.id.account)).setText("13900000301");
        Accounts.submitWithCode(form, "secret1");

        AppRun.handBack(landing, form);
        assertTrue(AppRun.next(landing) instanceof InterestActivity);
        assertEquals("13900000301", User.getCurrent().getPhone());
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        long id = AppRun.register("13900000302").getId();
        User.logout();
        Login4Activity login = AppRun.start(Login4Activity.class, null);
        Accounts.tap(login, "reset_pwd");
        Activity form = AppRun.next(login);
        ((EditText) form.findViewById(R.id.account)).setText("13900000302");
        Accounts.submitWithCode(form, "secret2");
        assertEquals(id, AppRun.login("13900000302", "secret2").getId());
    }

    @Test
    public void changePasswordFromAccountSecurity() throws Exception {
        long id = AppRun.register("13900000303").getId();
        final AccountSecurityActivity security = AppRun.start(AccountSecurityActivity.class, null);
        AppRun.until(() -> "13900000303".equals(((TextView) security.findViewById(R.id.phone)).getText().toString()));
        Accounts.tap(security, "reset_pwd");
        Activity form = AppRun.next(security);
        assertEquals("13900000303", ((EditText) form.findViewById(R.id.account)).getText().toString());
        assertFalse(form.findViewById(R.id.account).isEnabled());
        Accounts.submitWithCode(form, "secret2");
        assertEquals(id, AppRun.login("13900000303", "secret2").getId());
    }
}
