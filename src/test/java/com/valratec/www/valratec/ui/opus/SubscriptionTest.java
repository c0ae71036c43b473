/*
 * Subscribes the user to two system tags and drops one, checking the server's subscription list
 * after each change and the screen's lists at the end. It then checks that back returns the tags
 * as the screen's result. subscribed reads the names in the server's user_tags in the order the
 * server sends them.
 */
package com.valratec.www.valratec.ui.opus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.model.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubscriptionTest {

    static List<String> subscribed() {
        List<String> names = new ArrayList<>();
        for (Type t : ApiService.Creator.get().getOpusTags().toBlocking().first().body().getData().getUser_tags()) {
            names.add(t.getName());
        }
        return names;
    }

    @Test
    public void subscribeAndDropATag() throws Exception {
        AppRun.register("13927270007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class).putExtra("type", SubscriptionActivity.TYPE_OPUS);
        SubscriptionActivity screen = AppRun.start(SubscriptionActivity.class, intent);
        // tagSystem holds the tags that can be subscribed, and tagUser holds the user's current
        // ones. A tap in the first adds a tag, a tap in the second drops it.
        final RecyclerView system = screen.getBinding().tagSystem, mine = screen.getBinding().tagUser;
        AppRun.until(() -> Works.row(system, "人像")).performClick();
        // Each tap is confirmed on the server before the next tag is tapped.
        AppRun.until(() -> subscribed().contains("人像"));
        AppRun.until(() -> Works.row(system, "建筑")).performClick();
        AppRun.until(() -> subscribed().contains("建筑"));

        AppRun.until(() -> Works.row(mine, "人像")).performClick();
        AppRun.until(() -> !subscribed().contains("人像"));
        // A dropped tag is still offered among the system tags.
        assertTrue(AppRun.texts(system).contains("人像"));
        // The user's list also holds 推荐 and 最新, ahead of the added tag, and the server keeps this
        // order.
        assertEquals("[推荐, 最新, 建筑]", subscribed().toString());

        screen.onBackPressed();
        // Back finishes the screen with RESULT_OK and a "types" list of the same three tags.
        List<Type> types = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("types");
        assertEquals(3, types.size());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
