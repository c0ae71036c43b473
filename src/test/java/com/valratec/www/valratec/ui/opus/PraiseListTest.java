/*
 * Likes work 103 from its detail screen as a new user and checks the like-count text, the server's
 * like flag and the full praise list, then takes the like back. liked reads the flag from the
 * server, which the asserts expect to be 1 while liked and 0 after.
 */
package com.valratec.www.valratec.ui.opus;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PraiseListTest {

    static int liked(long opus) {
        return ApiService.Creator.get().getOpusInfo(opus).toBlocking().first().body().getData().getIsPraise();
    }

    @Test
    public void likeShowsInPraiseListThenUnlike() throws Exception {
        final User me = AppRun.register("13927270002");
        OpusDetailsActivity screen = OpusDetailsTest.open(103);
        final RecyclerView list = screen.getBinding().content;
        // Work 103 starts with one like from another user.
        AppRun.until(() -> AppRun.texts(list).contains("1人点赞"));

        list.findViewById(R.id.praise_icon).performClick();
        AppRun.until(() -> AppRun.texts(list).contains("2人点赞"));
        // The server's flag must agree with the screen's count.
        assertEquals(1, liked(103));

        final RecyclerView praisers = list.findViewById(R.id.content_praise);
        // The row of likers must list both users before one of them is tapped.
        AppRun.until(() -> praisers.getAdapter().getItemCount() == 2);
        praisers.getChildAt(0).findViewById(R.id.layout).performClick();
        final PraiseListActivity praise = (PraiseListActivity) AppRun.next(screen);
        AppRun.until(() -> AppRun.texts(praise.getWindow().getDecorView()).contains(me.getNick()));
        // The full list's adapter holds one item besides the two likers, so 1 is subtracted before
        // comparing.
        assertEquals(2, praise.getBinding().content.getAdapter().getItemCount() - 1);
        // Closing the praise list lets the next tap act on the details screen again.
        praise.finish();

        list.findViewById(R.id.praise_icon).performClick();
        AppRun.until(() -> AppRun.texts(list).contains("1人点赞"));
        assertEquals(0, liked(103));
    }
}
