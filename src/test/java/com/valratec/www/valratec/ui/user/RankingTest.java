/*
 * Opens the rankings screen as a guest on the level list and picks that list's fragment. It checks
 * the podium and first row the fragment shows, then checks that tapping the first-place nick
 * starts a page for user id 1.
 */
package com.valratec.www.valratec.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rankings (RankingSomeActivity with a RankingFragment per list). */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void levelRankingOpensAUsersPage() throws Exception {
        AppRun.guest();
        final RankingSomeActivity screen = AppRun.start(RankingSomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingSomeActivity.class).putExtra("type", RankingFragment.LEVEL));
        RankingFragment level = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // One RankingFragment per list may be attached, so the loop keeps the one whose "type"
            // argument is LEVEL.
            if (f instanceof RankingFragment && f.getArguments().getInt("type") == RankingFragment.LEVEL) level = (RankingFragment) f;
        }
        // level is assigned inside the loop and so is not effectively final, which is why the
        // lambda below needs this final copy.
        final RankingFragment list = level;
        AppRun.until(() -> AppRun.texts(list.getView()).size() > 8);
        // podium: 2nd, 1st, 3rd; then one row per user from rank 4
        assertEquals("[城市猎人, 山野, 海边的光, LV4, LV6, LV3, 4]", AppRun.texts(list.getView()).subList(0, 7).toString());
        list.getView().findViewById(R.id.nick1).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(1L, page.getLongExtra("id", 0));
    }
}
