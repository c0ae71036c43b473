/*
 * Posts a comment on a magazine through MagazineCommentActivity, once as a logged-in user and once
 * as a guest. open(id) starts the screen with a Magazine carrying only the id, and send types into
 * the bar and taps send. The logged-in test checks both the screen's adapter and the server's
 * comment list, while the guest test expects the login prompt.
 */
package com.valratec.www.valratec.ui.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Magazine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Comment on a magazine. */
@RunWith(RobolectricTestRunner.class)
public class MagazineCommentTest {

    private static MagazineCommentActivity open(long id) {
        // Only the id is set, so every other field of the extra stays at its default.
        Magazine magazine = new Magazine();
        magazine.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineCommentActivity.class).putExtra("magazine", magazine);
        // the screen asks for a new layout on every layout (keyboard watcher): frames only as the clock moves on
        ShadowChoreographer.setPaused(true);
        MagazineCommentActivity screen = AppRun.start(MagazineCommentActivity.class, intent);
        // The edit bar is awaited until it exists before the screen is handed back.
        AppRun.until(() -> screen.findViewById(R.id.bar_edit_text) != null);
        return screen;
    }

    private static void send(MagazineCommentActivity screen, String text) {
        ((TextView) screen.findViewById(R.id.bar_edit_text)).setText(text);
        screen.findViewById(R.id.bar_btn_send).performClick();
    }

    @Test
    public void commentIsSavedAndListed() throws Exception {
        AppRun.login("13800000002", "123456");
        final MagazineCommentActivity screen = open(202);
        send(screen, "T3 的评论");
        // getList can be null before the first load, hence the null check before streaming it.
        AppRun.until(() -> screen.adapter.getList() != null
                && screen.adapter.getList().stream().anyMatch(c -> "T3 的评论".equals(c.getContent())));
        // Reads 20 comments from offset 0 and expects the new one among them, written by user 2,
        // the account logged in above.
        List<Comment> stored = ApiService.Creator.get().getMagazineComment(202, 0, 20).toBlocking().first().body().getData();
        assertTrue(stored.stream().anyMatch(c -> "T3 的评论".equals(c.getContent()) && c.getUser().getId() == 2));
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        AppRun.guest();
        MagazineCommentActivity screen = open(201);
        send(screen, "游客评论");
        // The guest's send opens a dialog instead of posting. Its text sits in the platform's
        // android.R.id.message view.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您还没有登录，是否前去登录？", message.getText().toString());
    }
}
