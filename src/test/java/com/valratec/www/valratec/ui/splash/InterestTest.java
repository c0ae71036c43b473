package com.valratec.www.valratec.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterestTest {

    @Test
    public void fourInterestsThenFollowASuggestedUser() throws Exception {
        AppRun.register("13900000201");
        final InterestActivity screen = AppRun.start(InterestActivity.class, null);
        final RecyclerView list = screen.findViewById(R.id.content);
        for (int i = 0; i < 4; i++) {
            assertFalse(screen.findViewById(R.id.btn).isEnabled());
            item(list, i).performClick();
        }
        assertTrue(screen.findViewById(R.id.btn).isEnabled());
        screen.findViewById(R.id.btn).performClick();
        AppRun.until(() -> "值得关注的用户".equals(((TextView) screen.findViewById(R.id.title)).getText().toString()));
        // the server now holds the four interests after the fixed tabs
        assertEquals(6, ApiService.Creator.get().getOpusTags().toBlocking().first().body().getData().getUser_tags().size());

        final TextView follow = item(list, 0).findViewWithTag("follow");
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        AppRun.until(() -> "已关注".equals(follow.getText().toString()));
    }

    private static android.view.View item(final RecyclerView list, final int position) {
        return AppRun.until(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
