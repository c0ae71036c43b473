/*
 * Walks the account flows that go through an SMS code form. These are registering from the home
 * screen and then choosing interests and following a suggested user, resetting a forgotten
 * password while logged out, and changing the password from account security while logged in.
 * Accounts.submitWithCode fills and submits each form. AppRun.login then proves that the new
 * password works for the same user id.
 */
package com.valratec.www.valratec.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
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
    public void registerFromTheHomeScreenThenPickFourInterestsAndFollowASuggestedUser() throws Exception {
        Login3Activity landing = LoginTest.guest();
        Accounts.tap(landing, "register");
        Activity form = AppRun.next(landing);
        ((EditText) form.findViewById(R.id.account)).setText("13900000301");
        Accounts.submitWithCode(form, "secret1");
        // The form's result is handed back to the landing, whose next started activity is
        // InterestActivity.
        AppRun.handBack(landing, form);
        final InterestActivity interests = (InterestActivity) AppRun.next(landing);
        assertEquals("13900000301", User.getCurrent().getPhone());

        final RecyclerView list = interests.findViewById(R.id.content);
        // The button is checked before each of the four taps, i.e. with 0, 1, 2 and 3 interests
        // chosen, and must be disabled every time. It is pressed only after the fourth choice.
        for (int i = 0; i < 4; i++) {
            assertFalse(interests.findViewById(R.id.btn).isEnabled());
            item(list, i).performClick();
        }
        // Sending the interests switches the same screen to suggested users, which shows as the
        // title change. The same list then holds users.
        interests.findViewById(R.id.btn).performClick();
        AppRun.until(() -> "值得关注的用户".equals(((TextView) interests.findViewById(R.id.title)).getText().toString()));
        // the server now holds the four interests after the fixed tabs
        assertEquals(6, ApiService.Creator.get().getOpusTags().toBlocking().first().body().getData().getUser_tags().size());

        // item() is reused on the same RecyclerView, whose first row is now a suggested user with
        // a view tagged follow.
        final TextView follow = item(list, 0).findViewWithTag("follow");
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        AppRun.until(() -> "已关注".equals(follow.getText().toString()));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        long id = AppRun.register("13900000302").getId();
        // Logs out so that the reset starts from the login form.
        User.logout();
        Login4Activity login = AppRun.start(Login4Activity.class, null);
        Accounts.tap(login, "reset_pwd");
        Activity form = AppRun.next(login);
        ((EditText) form.findViewById(R.id.account)).setText("13900000302");
        Accounts.submitWithCode(form, "secret2");
        assertEquals(id, AppRun.login("13900000302", "secret2").getId());
    }

    @Test
    public void changePasswordFromAccountSecurityKeepsTheSession() throws Exception {
        long id = AppRun.register("13900000303").getId();
        final AccountSecurityActivity security = AppRun.start(AccountSecurityActivity.class, null);
        // Waits until the screen shows the account's phone before opening the form. The form then
        // comes prefilled with that phone and the field disabled.
        AppRun.until(() -> "13900000303".equals(((TextView) security.findViewById(R.id.phone)).getText().toString()));
        Accounts.tap(security, "reset_pwd");
        Activity form = AppRun.next(security);
        assertEquals("13900000303", ((EditText) form.findViewById(R.id.account)).getText().toString());
        assertFalse(form.findViewById(R.id.account).isEnabled());
        Accounts.submitWithCode(form, "secret2");
        // the splash asks this at every start: false would log the user out
        assertTrue(ApiService.Creator.get().checkUserIsLogin().toBlocking().first().body().getData());
        assertEquals(id, AppRun.login("13900000303", "secret2").getId());
    }

    /**
     * Polls until the row at an adapter position is bound and returns its view.
     * findViewHolderForAdapterPosition gives null for a row not yet laid out, and that null keeps
     * AppRun.until waiting.
     */
    private static View item(final RecyclerView list, final int position) {
        return AppRun.until(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
