/*
 * Robolectric test of the followings and fans screen. tab() finds a tab's fragment by the type
 * argument it was created with, so each list can be read whatever order the fragments are in. The
 * test gives the current user one fan and follows back from the fans tab. It then switches to the
 * followings tab to see the fan listed there.
 */
package com.valratec.www.valratec.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Followings and fans (FocusFansActivity). */
@RunWith(RobolectricTestRunner.class)
public class FocusFansTest {

    /**
     * Returns the first FocusFansFragment whose type argument matches, and fails the test with an
     * AssertionError when no such tab has been added yet.
     */
    static FocusFansFragment tab(FocusFansActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FocusFansFragment && f.getArguments().getInt("type") == type) return (FocusFansFragment) f;
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void followBackFromFansList() throws Exception {
        User me = AppRun.register("13944400012");
        User fan = AppRun.register("13944400011");
        // Sent while the fan, the later registration, is the current user, so the fan follows me;
        // the login that follows switches back to me.
        ApiService.Creator.get().followUser(me.getId()).toBlocking().first();
        AppRun.login("13944400012", "123456");
        final FocusFansActivity screen = AppRun.start(FocusFansActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FocusFansActivity.class).putExtra("id", me.getId()).putExtra("pos", 1));
        final FocusFansFragment fans = tab(screen, 1);
        AppRun.until(() -> AppRun.texts(fans.getView()).contains(fan.getNick()));
        assertTrue(AppRun.texts(fans.getView()).contains("关注"));
        fans.getView().findViewById(R.id.follow).performClick();
        // After the follow-back, the row label changes to 互相关注, and the fan's follow extra on the
        // server must read "2".
        AppRun.until(() -> AppRun.texts(fans.getView()).contains("互相关注"));
        assertEquals("2", AppRun.userInfo(fan.getId()).getExtra().get("follow"));
        // Tab 0 holds the followings, which must now include the fan.
        screen.getBinding().smartTabLayout.getTabAt(0).performClick();
        final FocusFansFragment follows = tab(screen, 0);
        AppRun.until(() -> AppRun.texts(follows.getView()).contains(fan.getNick()));
    }
}
