/*
 * Registers a user who favourites opus 101 and magazine 202 through the API, opens the third tab
 * of their own page, and removes the opus row. It then checks the shown list and the favourite
 * count the server reports.
 */
package com.valratec.www.valratec.ui.user.center;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.main.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My favorites (the 收藏 tab of my own page, UserFavoriteFragment). */
@RunWith(RobolectricTestRunner.class)
public class UserFavoriteTest {

    @Test
    public void removeAFavoriteOpus() throws Exception {
        User me = AppRun.register("13944400021");
        ApiService.Creator.get().cangOpus(101).toBlocking().first();
        ApiService.Creator.get().cangMagazine(202).toBlocking().first();
        UserFragment page = UserPageTest.open(me.getId());
        page.getBinding().smartTabLayout.getTabAt(2).performClick();
        final UserFavoriteFragment favorites = UserPageTest.tab(page, UserFavoriteFragment.class);
        // newest first: 海边的光's magazine, then 山野's opus
        AppRun.until(() -> AppRun.texts(favorites.getView()).contains("山野"));
        assertEquals("[海边的光, 一年四季的海, 山野]", AppRun.texts(favorites.getView()).subList(0, 3).toString());
        // Row 1 is the opus: rows are newest first, and the texts above put the magazine's owner
        // and title before 山野.
        View opus = favorites.getBinding().content.getLayoutManager().findViewByPosition(1);
        opus.findViewById(R.id.delete_favorite).performClick();
        AppRun.until(() -> !AppRun.texts(favorites.getView()).contains("山野"));
        // Only the magazine favourite is left on the server after the delete.
        assertEquals(1, ApiService.Creator.get().getUserFavorite(0, me.getId(), 0, 20).toBlocking().first().body().getData().size());
    }
}
