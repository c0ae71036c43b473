package com.valratec.www.valratec.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.ui.message.SystemMessageActivity;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message page opened from the home screen: unread badges, the system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagePageTest {

    @Test
    public void unreadBadgesAndSystemMessages() throws Exception {
        AppRun.register("13966600021");
        final MainActivity main = AppRun.start(MainActivity.class, null);
        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)).getBinding().message.performClick();
        final View page = AppRun.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment && f.isVisible()) return f.getView();
            }
            return null;
        });
        final BGABadgeRelativeLayout system = AppRun.until(() -> page.findViewById(R.id.rl_system));
        AppRun.until(system::isShowBadge);
        assertEquals("3", system.getBadgeViewHelper().getBadgeText());
        assertFalse(((BGABadgeRelativeLayout) page.findViewById(R.id.rl_dynamic_dz)).isShowBadge());
        system.performClick();
        assertEquals(SystemMessageActivity.class, AppRun.next(main).getClass());
    }
}
