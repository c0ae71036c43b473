/*
 * Drives the bottom sheet of a work's detail screen and checks each action against what the server
 * then returns. One test has a visitor collect, uncollect and report someone else's work; the
 * other has an owner delete their own. opened waits for the title to render, sheet taps settings
 * and takes the newest dialog, and info re-reads the work through ApiService.
 */
package com.valratec.www.valratec.model;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.ui.opus.OpusDetailsActivity;
import com.valratec.www.valratec.ui.opus.OpusDetailsTest;
import com.valratec.www.valratec.ui.opus.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bottom sheet of a work (Opus.BottomShare) as the detail screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OpusTest {

    static Opus info(long id) {
        return ApiService.Creator.get().getOpusInfo(id).toBlocking().first().body().getData();
    }

    /**
     * Each call opens a new dialog, so callers that need fresh state, such as the collected label,
     * call it again instead of reusing an earlier sheet.
     */
    static Dialog sheet(OpusDetailsActivity screen) {
        screen.findViewById(R.id.settings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static OpusDetailsActivity opened(long id, String title) {
        final OpusDetailsActivity screen = OpusDetailsTest.open(id);
        AppRun.until(() -> AppRun.texts(screen.getWindow().getDecorView()).contains(title));
        return screen;
    }

    @Test
    public void collectUncollectAndReportOthersWork() throws Exception {
        // A freshly registered account, so work 102 belongs to someone else and the sheet offers
        // collect and report.
        AppRun.register("13927270003");
        OpusDetailsActivity screen = opened(102, "弄堂午后");

        sheet(screen).findViewById(R.id.tv_sc).performClick();
        AppRun.until(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals(1, info(102).getIsCang());

        TextView collect = sheet(screen).findViewById(R.id.tv_sc);
        assertEquals("已收藏", collect.getText().toString());
        collect.performClick();
        AppRun.until(() -> ShadowToast.showedToast("已取消收藏"));
        assertEquals(0, info(102).getIsCang());

        // Reporting opens a second dialog of reasons. The reason is found by its text among the
        // newest dialog's views.
        sheet(screen).findViewById(R.id.tv_jb).performClick();
        AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰").performClick();
        AppRun.until(() -> ShadowToast.showedToast("举报成功"));
    }

    @Test
    public void ownerDeletesWork() throws Exception {
        AppRun.register("13927270004");
        // Works.publish creates a work owned by the current user. Its sheet hides collect and
        // report, and tv_lj deletes it.
        Opus mine = Works.publish("t2 删除的作品");
        OpusDetailsActivity screen = opened(mine.getId(), "t2 删除的作品");

        Dialog sheet = sheet(screen);
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_sc).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_jb).getVisibility());
        sheet.findViewById(R.id.tv_lj).performClick();
        AppRun.until(screen::isFinishing);
        // The envelope's code is read from the raw body. Going through FlatMapTopRes would turn
        // any code other than 200, such as this 900, into an error.
        assertEquals(900, ApiService.Creator.get().getOpusInfo(mine.getId()).toBlocking().first().body().getCode());
    }
}
