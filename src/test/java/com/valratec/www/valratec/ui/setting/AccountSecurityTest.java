/*
 * Robolectric tests for the account-security screen and the two-step phone change it starts. A
 * test registers a phone through AppRun, then opens AccountSecurityActivity with open(), which
 * returns once a given text shows. It clicks views by id or tag and follows each started activity
 * with AppRun.next. back() then unwinds those steps in reverse, handing each finished screen's
 * result to its starter, so the security screen ends up showing the new number.
 */
package com.valratec.www.valratec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account security: the phone number and third-party bindings, changing the phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * Returns only after the given text appears in the window, so callers know the account data
     * has loaded.
     */
    static AccountSecurityActivity open(final String shown) {
        final AccountSecurityActivity security = AppRun.start(AccountSecurityActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class));
        AppRun.until(() -> AppRun.texts(security.getWindow().getDecorView()).contains(shown));
        return security;
    }

    /** Hands the result the finished screen set to the screen that started it. */
    static void back(Activity from, Activity to) {
        // Waiting for isFinishing first ensures the finishing screen has already set its result
        // before handBack delivers it.
        AppRun.until(from::isFinishing);
        AppRun.handBack(to, from);
    }

    @Test
    public void changeThePhoneNumber() throws Exception {
        User me = AppRun.register("13900050401");
        AccountSecurityActivity security = open("13900050401");
        security.getWindow().getDecorView().findViewWithTag("reset_account").performClick();
        Activity old = AppRun.next(security);
        // The hint view on the old-number screen asks for a code, and AppRun.code reads that code
        // for the phone, so the click has to come before the setText.
        old.findViewById(R.id.hint).performClick();
        ((EditText) old.findViewById(R.id.code)).setText(AppRun.code("13900050401"));
        old.findViewById(R.id.sure).performClick();
        // Confirming the old number opens the screen for the new one.
        Activity fresh = AppRun.next(old);
        ((EditText) fresh.findViewById(R.id.account)).setText("13900050402");
        fresh.findViewById(R.id.hint).performClick();
        ((EditText) fresh.findViewById(R.id.check_code)).setText(AppRun.code("13900050402"));
        fresh.findViewById(R.id.sure).performClick();
        // Results go back innermost first: the new-number screen to the old-number screen, then
        // the old-number screen to the security screen.
        back(fresh, old);
        back(old, security);
        assertEquals("13900050402", ((TextView) security.findViewById(R.id.phone)).getText().toString());
        // The new number must also be stored on the server under the user's bind extra, not only
        // shown on screen.
        assertEquals("13900050402", AppRun.userInfo(me.getId()).getExtra().get("bind"));
    }

    @Test
    public void theNewPhoneStepsBackViewLeavesIt() throws Exception {
        AppRun.register("13900050404");
        // Starts the new-number step on its own, with only the phone extra, to check that its back
        // button finishes it.
        ResetAccount2Activity fresh = AppRun.start(ResetAccount2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetAccount2Activity.class).putExtra("phone", "13900050404"));
        fresh.findViewById(R.id.ib_back).performClick();
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void aBoundAccountShowsUnbindAndCanBeUnbound() throws Exception {
        User me = AppRun.register("13900050403");
        // Binds a WeChat account through the API before the screen opens, so the screen loads in
        // its bound state; toBlocking().first() waits for the call to finish.
        ApiService.Creator.get().bindThirdAccount_new("t", "wx-0403", "weixin", "微信昵称").toBlocking().first();
        final AccountSecurityActivity security = open("微信昵称");
        // The full text list pins the row order: the phone, then WeChat, QQ and Weibo, each
        // followed by its action label; only the bound row shows its nickname and 解绑.
        assertEquals("[13900050403, 微信昵称, 解绑, QQ, 绑定, 微博, 绑定]", AppRun.texts(security.getWindow().getDecorView()).toString());
        security.getWindow().getDecorView().findViewWithTag("bind_wx").performClick();
        // After the unbind, the WeChat row falls back to the plain label 微信 in place of the
        // nickname.
        AppRun.until(() -> AppRun.texts(security.getWindow().getDecorView()).contains("微信"));
        assertEquals("[13900050403, 微信, 绑定, QQ, 绑定, 微博, 绑定]", AppRun.texts(security.getWindow().getDecorView()).toString());
        // On the server the unbind shows as bind_weixin reading "0".
        assertEquals("0", AppRun.userInfo(me.getId()).getExtra().get("bind_weixin"));
    }
}
