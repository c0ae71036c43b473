/*
 * Robolectric tests that drive the search screens through their views. Each test sets up an
 * account through AppRun, either registered or guest, and starts a screen with an Intent. It then
 * waits with AppRun.until for an expected text and checks either the view texts or the user data
 * kept on the server. The first test calls open() twice: once to search, and again afterwards to
 * read the history from a fresh screen.
 */
package com.valratec.www.valratec.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: hot words and history (SearchActivity), the aggregated results, the 'more' user list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Returns only once the vertical_layout texts include "风光", so callers act on a screen whose
     * hot words have loaded.
     */
    static SearchActivity open() {
        final SearchActivity search = AppRun.start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        AppRun.until(() -> AppRun.texts(search.findViewById(R.id.vertical_layout)).contains("风光"));
        return search;
    }

    @Test
    public void searchShowsResultsAndKeepsTheWordInHistory() throws Exception {
        AppRun.register("13900050101");
        SearchActivity search = open();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("川西");
        // Firing IME_ACTION_SEARCH on the field stands in for the keyboard's search key; the
        // results screen is the activity this starts, picked up with AppRun.next.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final Activity result = AppRun.next(search);
        AppRun.until(() -> AppRun.texts(result.getWindow().getDecorView()).contains("川西秋色摄影团"));
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("川西七日"));
        // A second SearchActivity, opened fresh, must list exactly one history entry, the word
        // just searched, so the history outlives the first screen.
        assertEquals("[川西]", AppRun.texts(open().findViewById(R.id.history_layout)).toString());
    }

    @Test
    public void aSearchWithNoHitsShowsNoOldResults() throws Exception {
        AppRun.guest();
        // Starts the results screen directly with the search extra, without going through
        // SearchActivity.
        final Activity result = AppRun.start(SerchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SerchResultActivity.class).putExtra("search", "川西"));
        AppRun.until(() -> AppRun.texts(result.getWindow().getDecorView()).contains("川西七日"));
        EditText edit = result.findViewById(R.id.search_edit);
        edit.setText("无此内容");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for the empty-state text first means the assertion below runs after the new
        // search has replaced the list, so "川西七日" being gone shows the old hits were cleared
        // rather than not yet drawn.
        AppRun.until(() -> AppRun.texts(result.getWindow().getDecorView()).contains("没有找到相关内容"));
        assertFalse(AppRun.texts(result.getWindow().getDecorView()).contains("川西七日"));
    }

    @Test
    public void followSomeoneFromTheMoreUsersList() throws Exception {
        AppRun.register("13900050102");
        final Activity result = AppRun.start(SerchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SerchResultActivity.class).putExtra("search", "城市"));
        AppRun.until(() -> AppRun.texts(result.getWindow().getDecorView()).contains("城市猎人"));
        // The view tagged user_layout opens the full user list for the query.
        result.getWindow().getDecorView().findViewWithTag("user_layout").performClick();
        final Activity users = AppRun.next(result);
        AppRun.until(() -> AppRun.texts(users.getWindow().getDecorView()).contains("城市猎人"));
        ((RecyclerView) users.findViewById(R.id.content)).getLayoutManager().findViewByPosition(0).findViewById(R.id.follow).performClick();
        AppRun.until(() -> AppRun.texts(users.getWindow().getDecorView()).contains("已关注"));
        // Checks the server side as well as the button label: the follow extra that userInfo
        // returns for id 2 must read "1" after the tap.
        assertEquals("1", AppRun.userInfo(2).getExtra().get("follow"));
    }
}
