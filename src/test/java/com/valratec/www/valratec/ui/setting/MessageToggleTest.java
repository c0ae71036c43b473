package com.valratec.www.valratec.ui.setting;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import apiserver.ApiServer;

/** The push-message switch in the settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageToggleTest {

    /** The value the server keeps under the key for the user. */
    static JsonElement stored(long user, String key) throws Exception {
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        for (JsonElement u : ((JsonObject) db.get(AppRun.server)).getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsLong() == user) return u.getAsJsonObject().get(key);
        }
        return null;
    }

    static MessageToggleActivity open() {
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
        AppRun.until(() -> stored(me.getId(), "push") != null);
        assertFalse(stored(me.getId(), "push").getAsBoolean());
        assertFalse(((CheckBox) open().findViewById(R.id.toggle)).isChecked());
    }
}
