/*
 * Robolectric tests for the push-message settings, reached from SettingsActivity through its
 * message row. stored() reads a user's field straight from the private db of the in-process
 * ApiServer through reflection, so a test can check what was saved without going through the app.
 * One test flips the push switch and checks both the stored value and a freshly opened screen. The
 * other removes a user from the blacklist and confirms that the user's page menu offers
 * blacklisting again.
 */
package com.valratec.www.valratec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.databinding.FragmentUserBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.user.center.UserPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import apiserver.ApiServer;

/** The push-message settings: the push switch, the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class MessageToggleTest {

    /** The value the server keeps under the key for the user. */
    static JsonElement stored(long user, String key) throws Exception {
        // ApiServer.db is private, so reflection is needed to reach it.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        // Scans the users array of AppRun.server's db for the id; the first matching entry decides
        // the result.
        for (JsonElement u : ((JsonObject) db.get(AppRun.server)).getAsJsonArray("users")) {
            // Gson's JsonObject.get yields null when the user has no such key yet, which lets
            // callers poll until a value has been stored.
            if (u.getAsJsonObject().get("id").getAsLong() == user) return u.getAsJsonObject().get(key);
        }
        // Null when no user has this id.
        return null;
    }

    static MessageToggleActivity open() {
        // The message screen is reached the way a user would reach it, through the tagged row on
        // SettingsActivity.
        SettingsActivity settings = AppRun.start(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.getWindow().getDecorView().findViewWithTag("message").performClick();
        return (MessageToggleActivity) AppRun.next(settings);
    }

    @Test
    public void turnPushOff() throws Exception {
        final User me = AppRun.register("13966600011");
        MessageToggleActivity toggle = open();
        CheckBox box = toggle.findViewById(R.id.toggle);
        box.performClick();
        // The switch saves asynchronously, so the test polls until the push key exists before
        // reading it.
        AppRun.until(() -> stored(me.getId(), "push") != null);
        assertFalse(stored(me.getId(), "push").getAsBoolean());
        // A newly opened screen must read the state back and show the switch off.
        assertFalse(((CheckBox) open().findViewById(R.id.toggle)).isChecked());
    }

    @Test
    public void removeFromBlacklist() throws Exception {
        User other = AppRun.register("13915150011");
        // The later registration is the account that then blacklists the other user.
        AppRun.register("13915150012");
        ApiService.Creator.get().addBlackList(other.getId()).toBlocking().first();
        MessageToggleActivity toggle = open();
        toggle.getWindow().getDecorView().findViewWithTag("blacklist").performClick();
        final Activity list = AppRun.next(toggle);
        // Waits for the blocked user's entry, shown as 影友0011, before tapping remove.
        AppRun.until(() -> AppRun.texts(list.getWindow().getDecorView()).contains("影友0011"));
        list.findViewById(R.id.iv_remove).performClick();
        AppRun.until(() -> !AppRun.texts(list.getWindow().getDecorView()).contains("影友0011"));
        // Opening the other user's page and its settings menu confirms the removal from the
        // server's side: the first popup item offers 加入黑名单 again.
        FragmentUserBinding page = UserPageTest.open(other.getId()).getBinding();
        page.settings.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("加入黑名单", ((TextView) ((ViewGroup) menu.getContentView()).getChildAt(0)).getText().toString());
    }
}
