/*
 * Robolectric tests of the system message list against the in-process ApiServer. One test opens a
 * seeded message that leads to tour 401, then clears the list and expects the empty layout to
 * show. The other inserts a raw message row into the server's private db before the screen loads,
 * and checks that a link to another host opens in WebActivity without login parameters.
 */
package com.valratec.www.valratec.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.tour.TourDetailsActivity;
import com.valratec.www.valratec.util.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import apiserver.ApiServer;

/** System messages: the list, opening one, clearing them. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    @Test
    public void openAMessageThenClearThem() throws Exception {
        AppRun.register("13900050301");
        final Activity messages = AppRun.start(SystemMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class));
        // Waits until the first page has loaded, because rows are bound asynchronously and
        // position 0 has no view before that.
        AppRun.until(() -> AppRun.texts(messages.getWindow().getDecorView()).contains("新的行摄活动"));
        ((RecyclerView) messages.findViewById(R.id.content)).getLayoutManager().findViewByPosition(0).performClick();
        Activity tour = AppRun.next(messages);
        assertEquals(TourDetailsActivity.class, tour.getClass());
        assertEquals(401, tour.getIntent().getLongExtra("id", 0));
        // The clear control is found by its view tag, not by an id.
        messages.getWindow().getDecorView().findViewWithTag("clear").performClick();
        AppRun.until(() -> messages.findViewById(R.id.content).getVisibility() == View.GONE);
        assertTrue(messages.findViewById(R.id.no_system_layout).isShown());
    }

    @Test
    public void aLinkToAnotherSiteOpensWithoutTheToken() throws Exception {
        User me = AppRun.register("13900050302");
        // The server's private db field is a JsonObject, and its "messages" array is what the list
        // endpoint serves, so rows added here appear on the next load.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonObject link = new JsonObject();
        link.addProperty("id", 504);
        link.addProperty("title", "外站的链接");
        link.addProperty("url", "other.example/page");
        link.addProperty("genre", "PTXX");
        link.addProperty("time", 1800000000);
        // The row is tied to the newly registered user's id, so it only shows in that user's list.
        link.addProperty("user", me.getId());
        ((JsonObject) db.get(AppRun.server)).getAsJsonArray("messages").add(link);
        final Activity messages = AppRun.start(SystemMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class));
        AppRun.until(() -> AppRun.texts(messages.getWindow().getDecorView()).contains("外站的链接"));
        ((RecyclerView) messages.findViewById(R.id.content)).getLayoutManager().findViewByPosition(0).performClick();
        Activity web = AppRun.next(messages);
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("http://other.example/page?is_app=1", web.getIntent().getStringExtra("url"));
    }
}
