/*
 * Exercises the photo competition screens. open(position) starts the competition list, waits for
 * an entry title, taps the row at that position and returns the activity that row started. Tests
 * then read the page's three tips views, the submit and share views found by tag, and activities
 * started from the page through its shadow. The share test also reads the ApiServer instance's
 * private db field by reflection to confirm that the share was recorded.
 */
package com.valratec.www.valratec.ui.competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.publish.PublishOpusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import apiserver.ApiServer;

/** Photo competitions: the list, a competition's page with its entries or prizes, contributing. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {

    /**
     * In the tests below, row 0 is a collecting competition with id 301 and row 1 is a finished
     * one. findViewByPosition only finds rows already laid out, which is why the list is first
     * awaited until a title shows.
     */
    static Activity open(int position) {
        final CompetitionActivity list = AppRun.start(CompetitionActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompetitionActivity.class));
        AppRun.until(() -> AppRun.texts(list.getWindow().getDecorView()).contains("光影建筑"));
        ((RecyclerView) list.findViewById(R.id.content)).getLayoutManager().findViewByPosition(position).performClick();
        return AppRun.next(list);
    }

    static String tips(Activity page) {
        // Joins the three views' text lists, e.g. "[已有]" + "[2]" + "[人投稿]". Without the "" the
        // first + would be applied to two lists, which does not compile.
        return AppRun.texts(page.findViewById(R.id.tips1)) + "" + AppRun.texts(page.findViewById(R.id.tips2)) + AppRun.texts(page.findViewById(R.id.tips3));
    }

    @Test
    public void contributeToACollectingCompetition() throws Exception {
        AppRun.register("13900050201");
        // Both permissions are granted before the submit tap, so nothing stands between that click
        // and the picker being started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        final Activity page = open(0);
        // The entry count loads into tips2 after the page opens. The combined tips text is
        // compared only once tips2 reads 2.
        AppRun.until(() -> "2".equals(((TextView) page.findViewById(R.id.tips2)).getText().toString()));
        assertEquals("[已有][2][人投稿]", tips(page));
        page.getWindow().getDecorView().findViewWithTag("submit").performClick();
        Intent picker = AppRun.until(() -> shadowOf(page).getNextStartedActivity());
        // Returns one chosen photo to the page as the picker's result. The page then starts
        // PublishOpusActivity carrying the competition id 301 as a string.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList("/sdcard/a.jpg"))));
        Intent publish = AppRun.until(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(PublishOpusActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("301", publish.getStringExtra("competitionId"));
    }

    /**
     * At a 1000dp height the test scrolls the list to position 2 before waiting for that prize's
     * text.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void finishedCompetitionCountsItsAwardedWorks() throws Exception {
        AppRun.guest();
        final Activity page = open(1);
        AppRun.until(() -> AppRun.texts(page.getWindow().getDecorView()).contains("三脚架"));
        ((RecyclerView) page.findViewById(R.id.content)).scrollToPosition(2);
        AppRun.until(() -> AppRun.texts(page.getWindow().getDecorView()).contains("摄影包"));
        assertEquals("[共有][2][张获奖作品]", tips(page));
        // a prize's row opens nothing itself; its works open their pictures
        ((RecyclerView) page.findViewById(R.id.content)).getLayoutManager().findViewByPosition(1).performClick();
        // getNextStartedActivity returns null when nothing was started, so this proves the prize
        // row's click started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void shareFromTheBar() throws Exception {
        AppRun.guest();
        open(0).getWindow().getDecorView().findViewWithTag("share").performClick();
        // A guest's share tap shows a login prompt dialog instead of sharing.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有登录，是否前去登录？"));

        User me = AppRun.register("13900050202");
        open(0).getWindow().getDecorView().findViewWithTag("share").performClick();
        // Taps tv_wx in the newest dialog, then waits for the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
        AppRun.until(() -> ShadowToast.showedToast("分享成功"));
        // The server's private db field is read by reflection. It is a JSON object whose shares
        // array holds one object per recorded share.
        Field db = ApiServer.class.getDeclaredField("db");
        db.setAccessible(true);
        boolean held = false;
        for (JsonElement share : ((JsonObject) db.get(AppRun.server)).getAsJsonArray("shares")) {
            JsonObject row = share.getAsJsonObject();
            // held is OR-ed across all rows, so the check passes if any one row matches this user,
            // tag 4 and id 301, whatever the order of rows.
            held |= row.get("user").getAsLong() == me.getId() && row.get("tag").getAsInt() == 4 && row.get("id").getAsLong() == 301;
        }
        assertTrue(held);
    }
}
