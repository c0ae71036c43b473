/*
 * Exercises the work details screen: posting a comment, replying to someone else's, deleting one's
 * own through the long-press popup, and paging through a long comment list both there and on the
 * comment sheet. open pauses Robolectric's choreographer before starting the screen. comments and
 * find read the server's comment list directly, to check what was stored rather than what is
 * drawn.
 */
package com.valratec.www.valratec.ui.opus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Opus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OpusDetailsTest {

    /** The screen asks for a new layout on every layout (a frame each on a device): frames only as the clock moves. */
    public static OpusDetailsActivity open(long id) {
        // Pausing must come before the start. With a running choreographer, each layout would
        // schedule another frame and the screen would never settle.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpusDetailsActivity.class).putExtra("id", id);
        return AppRun.start(OpusDetailsActivity.class, intent);
    }

    static List<Comment> comments(long opus) {
        // Reads straight from the server, independent of the screen's own list.
        return ApiService.Creator.get().getCommentList(opus, 0).toBlocking().first().body().getData();
    }

    /**
     * Matches by exact content and returns null when nothing matches, so callers can wait for a
     * comment to appear or disappear.
     */
    static Comment find(List<Comment> comments, String content) {
        for (Comment c : comments) {
            if (c.getContent().equals(content)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void commentReplyAndDeleteOwn() throws Exception {
        AppRun.register("13927270001");
        OpusDetailsActivity screen = open(101);
        final RecyclerView list = screen.getBinding().content;
        // Waits both for an existing comment row and for the work's title, so the header and the
        // comments have both loaded.
        AppRun.until(() -> Works.row(list, "光线真好") != null && AppRun.texts(list).contains("雪后的长城"));
        EditText edit = screen.findViewById(R.id.bar_edit_text);

        edit.setText("好片");
        screen.findViewById(R.id.bar_btn_send).performClick();
        AppRun.until(() -> Works.row(list, "好片") != null);

        // Tapping another user's comment turns the input bar into a reply to that comment, and the
        // hint names its author.
        Works.row(list, "光线真好").performClick();
        assertEquals("回复:城市猎人", edit.getHint().toString());
        edit.setText("同感");
        screen.findViewById(R.id.bar_btn_send).performClick();
        AppRun.until(() -> find(comments(101), "同感") != null);
        // The server stores the reply with its target set to the comment that was tapped.
        assertEquals("光线真好", find(comments(101), "同感").getTarget().getContent());

        for (String mine : new String[]{"好片", "同感"}) {
            // A long press on one's own comment opens a popup, and its layout view is the delete
            // action.
            AppRun.until(() -> Works.row(list, mine)).performLongClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout).performClick();
            // Each deletion is confirmed on the server before the next long press.
            AppRun.until(() -> find(comments(101), mine) == null);
        }
        AppRun.until(() -> Works.row(list, "好片") == null && Works.row(list, "同感") == null);
    }

    /** How many comments the list holds once it has loaded its last page (scrolled to its end). */
    static Integer loaded(RecyclerView list, WAdapter<Comment, ?> comments) {
        // Each poll scrolls to the last item, which asks for the next page. Until the end-of-list
        // footer text shows, the result is null and the wait continues.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return AppRun.texts(list).contains("没有更多了") ? comments.getList().size() : null;
    }

    @Test
    public void commentPagesShowEachCommentOnce() throws Exception {
        AppRun.register("13927270008");
        Opus mine = Works.publish("t2 评论很多的作品");
        for (int i = 1; i <= 22; i++) {
            ApiService.Creator.get().submitComment("img_ping_add", mine.getId(), 0, "评论" + i).toBlocking().first();
        }
        OpusDetailsActivity screen = open(mine.getId());
        // The count must be exactly 22: a page loaded twice would give more, and a page skipped
        // would give fewer.
        assertEquals(22, AppRun.until(() -> loaded(screen.getBinding().content, screen.adapter)).intValue());
        LeavedActivity.start(screen, mine);
        LeavedActivity sheet = (LeavedActivity) AppRun.next(screen);
        // The comment sheet pages the same comments on its own and must reach the same count.
        assertEquals(22, AppRun.until(() -> loaded(sheet.getBinding().content, sheet.adapter)).intValue());
    }
}
