package com.valratec.www.valratec.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.ui.message.SystemMessageActivity;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message page opened from the home screen: unread badges, the system messages seen and counted read. */
@RunWith(RobolectricTestRunner.class)
public class MessagePageTest {

    /** The message page, opened by its button on the home screen. */
    public static View open(final MainActivity main) {
        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)).getBinding().message.performClick();
        // The click swaps the page in through a fragment transaction, so the visible
        // MessageFragment is polled for; null keeps the wait going.
        return AppRun.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment && f.isVisible()) return f.getView();
            }
            return null;
        });
    }

    @Test
    public void unreadBadgesAndSystemMessages() throws Exception {
        AppRun.register("13966600021");
        final MainActivity main = AppRun.start(MainActivity.class, null);
        final View page = open(main);
        final BGABadgeRelativeLayout system = AppRun.until(() -> page.findViewById(R.id.rl_system));
        // The badge shows only once the unread counts come back from the server, after the page is
        // already laid out.
        AppRun.until(system::isShowBadge);
        // A newly registered user has three unread system messages and no unread likes.
        assertEquals("3", system.getBadgeViewHelper().getBadgeText());
        assertEquals("[消息, 点赞, 评论, 收藏, 分享, 关注, 系统消息]", AppRun.texts(page).toString());
        assertFalse(((BGABadgeRelativeLayout) page.findViewById(R.id.rl_dynamic_dz)).isShowBadge());
        system.performClick();
        final Activity messages = AppRun.next(main);
        assertEquals(SystemMessageActivity.class, messages.getClass());
        AppRun.until(() -> AppRun.texts(messages.getWindow().getDecorView()).contains("新的行摄活动"));
        messages.onBackPressed();
        // Opening the system messages and coming back is what clears the badge on this page.
        AppRun.until(() -> !system.isShowBadge());
    }
}
