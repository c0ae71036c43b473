/*
 * Builds message data through two accounts. The first account publishes a work; the second likes
 * it and comments on it through ApiService. The test then signs in again as the first account and
 * walks the message page: it waits for the comment badge, opens the comment list, which marks
 * comments as read on the server, opens the work from a row, and clears the list. Afterwards the
 * comment badge is gone while the like badge stays.
 */
package com.valratec.www.valratec.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.main.MessagePageTest;
import com.valratec.www.valratec.ui.opus.OpusDetailsActivity;
import com.valratec.www.valratec.ui.opus.Works;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Dynamic messages from the message page: another user's like and comment on my work, opened and cleared. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMessageTest {

    @Test
    public void commentsOnMyWork() throws Exception {
        AppRun.register("13915150001");
        final Opus work = Works.publish("动态消息的作品");
        // Registering a second account makes it the current user, so the like and the comment
        // below are sent as that account.
        AppRun.register("13915150002");
        ApiService.Creator.get().praiseOpus(work.getId()).toBlocking().first();
        ApiService.Creator.get().submitComment("img_ping_add", work.getId(), 0, "光影很美").toBlocking().first();
        // Switches back to the author's account so the message page shows what the second account
        // did.
        AppRun.login("13915150001", "123456");
        MainActivity main = AppRun.start(MainActivity.class, null);
        View page = MessagePageTest.open(main);
        final BGABadgeRelativeLayout comments = page.findViewById(R.id.rl_dynamic_pl);
        // The comment badge shows only once the unread counts have loaded.
        AppRun.until(comments::isShowBadge);
        comments.performClick();
        final Activity screen = AppRun.next(main);
        AppRun.until(() -> AppRun.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("影友0002", "评论了你的作品", "光影很美")));
        // Opening the comment list has already reset the server's unread comment count to zero.
        assertEquals(0, ApiService.Creator.get().isReadCount().toBlocking().first().body().getData().getPinglun());
        ((RecyclerView) screen.findViewById(R.id.content)).getLayoutManager().findViewByPosition(0).performClick();
        // Robolectric records the activity the row click starts instead of running it, so the
        // intent can be inspected.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpusDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The work's id travels in the "id" extra.
        assertEquals(work.getId(), opened.getLongExtra("id", 0));
        screen.getWindow().getDecorView().findViewWithTag("clear").performClick();
        // Once cleared, the list view is hidden.
        AppRun.until(() -> screen.findViewById(R.id.content).getVisibility() == View.GONE);
        screen.onBackPressed();
        // After going back, the comment badge must clear, while the like badge stays shown because
        // likes were never opened.
        AppRun.until(() -> !comments.isShowBadge());
        assertTrue(((BGABadgeRelativeLayout) page.findViewById(R.id.rl_dynamic_dz)).isShowBadge());
    }
}
