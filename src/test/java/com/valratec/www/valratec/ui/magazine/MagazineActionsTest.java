/*
 * Drives actions on a magazine's detail screen and checks each one against the server. sheet()
 * taps settings and then an action in the newest dialog, and stored() re-reads the magazine as the
 * current user sees it. likeCollectAndReport works on magazine 201, owned by someone else.
 * ownerDeletes publishes a new magazine through ReleasShadowTest and deletes it.
 */
package com.valratec.www.valratec.ui.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.like.LikeButton;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.ui.publish.ReleasShadowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Like, collect, report and delete a magazine from its detail screen (edit: ReleasShadowTest). */
@RunWith(RobolectricTestRunner.class)
public class MagazineActionsTest {

    /** The magazine as the current user now gets it from the server. */
    public static Magazine stored(long id) {
        return ApiService.Creator.get().getMagazineDetails(id).toBlocking().first().body().getData();
    }

    /** Opens the detail's action sheet (share, collect, report, delete, edit) and taps the given action. */
    public static void sheet(MagazineDetailsActivity screen, int action) {
        screen.findViewById(R.id.settings).performClick();
        // The condition is already true, so this call only gives AppRun.until one pass before the
        // newest dialog is looked up.
        AppRun.until(() -> true);
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    @Test
    public void likeCollectAndReport() throws Exception {
        AppRun.register("13933300001");
        final MagazineDetailsActivity screen = MagazineDetailsTest.open(201);
        screen.findViewById(R.id.icon_praise).performClick();
        TextView likes = screen.findViewById(R.id.count_praise);
        // Waits until the server marks the like and the counter's text equals the server's total.
        // The shown count is thus compared with stored data, not with a fixed number.
        AppRun.until(() -> stored(201).getIsLike() == 1 && likes.getText().toString().equals(stored(201).getAllLikeCount()));
        assertTrue(((LikeButton) screen.findViewById(R.id.icon_praise)).isLiked());

        sheet(screen, R.id.tv_sc);
        AppRun.until(() -> ShadowToast.showedToast("收藏成功"));
        assertEquals(1, stored(201).getIsCollect());

        // The sheet is opened anew so that the collected label can be checked before the report
        // action is tapped.
        screen.findViewById(R.id.settings).performClick();
        AppRun.until(() -> true);
        assertEquals("已收藏", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sc)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jb).performClick();
        AppRun.until(() -> true);
        // Reporting opens a dialog of reasons, and the reason is chosen by its text.
        AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰").performClick();
        AppRun.until(() -> ShadowToast.showedToast("举报成功"));
    }

    @Test
    public void ownerDeletes() throws Exception {
        AppRun.register("13933300002");
        long id = ReleasShadowTest.publish(ReleasShadowTest.create(ReleasShadowTest.photos("x1")), "要删的影刊", "描述", "城市");
        MagazineDetailsActivity screen = MagazineDetailsTest.open(id);
        sheet(screen, R.id.tv_lj);
        AppRun.until(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("删除成功"));
        // After deletion the detail endpoint answers with envelope code 404, read from the raw
        // body.
        assertEquals(404, ApiService.Creator.get().getMagazineDetails(id).toBlocking().first().body().getCode());
    }
}
