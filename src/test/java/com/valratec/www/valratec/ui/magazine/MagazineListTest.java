/*
 * Covers the magazine lists. MagazineActivity, opened with a type extra, shows tag tabs for an
 * empty type and only matching magazines for a keyword. The test also covers the home screen's
 * magazine tab and the user's own magazines, drafts included, on the user page. titles() reads the
 * adapter of the first fragment once it is loaded, and saveDraft() drives the ReleasShadowTest
 * editor to save a draft. The draft test publishes one of two drafts and deletes it afterwards.
 */
package com.valratec.www.valratec.ui.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.main.UserFragment;
import com.valratec.www.valratec.ui.publish.ReleasShadowActivity;
import com.valratec.www.valratec.ui.publish.ReleasShadowTest;
import com.valratec.www.valratec.ui.user.center.UserPageTest;
import com.valratec.www.valratec.util.DateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Browse magazines by tag tabs, as keyword results, and one's own with drafts. */
@RunWith(RobolectricTestRunner.class)
public class MagazineListTest {

    /** Titles in the shown tab's list once loaded. */
    static List<String> titles(final MagazineActivity screen) {
        return AppRun.until(() -> {
            MagazineFragment tab = (MagazineFragment) screen.getSupportFragmentManager().getFragments().get(0);
            List<Magazine> list = tab.adapter.getList();
            // An empty or missing list maps to null, so AppRun.until keeps waiting until the first
            // page arrives.
            return list == null || list.isEmpty() ? null : list.stream().map(Magazine::getTitle).collect(Collectors.toList());
        });
    }

    private static MagazineActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazineActivity.class).putExtra("type", type);
        // The tests pass "" here for the tabbed list and "海" for keyword results.
        return AppRun.start(MagazineActivity.class, intent);
    }

    @Test
    public void tagTabsListMagazines() throws Exception {
        AppRun.guest();
        MagazineActivity screen = open("");
        assertTrue(titles(screen).containsAll(Arrays.asList("川西七日", "海的颜色")));
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("推荐", "最新")));
    }

    @Test
    public void homeMagazineTabListsTheRecommended() throws Exception {
        AppRun.guest();
        MainActivity main = AppRun.start(MainActivity.class, null);
        main.findViewById(R.id.tab_magazine).performClick();
        // The home screen holds other fragments too. The magazine one is found by type once the
        // tab has added it.
        MagazineFragment tab = AppRun.until(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MagazineFragment).map(f -> (MagazineFragment) f).findFirst().orElse(null));
        AppRun.until(() -> AppRun.texts(tab.getView()).contains("川西七日"));
    }

    @Test
    public void keywordShowsMatchingMagazinesOnly() throws Exception {
        AppRun.guest();
        // The whole list must equal this single title, so no other seeded magazine may match the
        // keyword.
        assertEquals(Arrays.asList("海的颜色"), titles(open("海")));
    }

    /** Saves a new magazine from one photo with this title as a draft (存草稿), in a second of its own (drafts are keyed by it). */
    private static void saveDraft(String title, String photo) throws Exception {
        String second = DateHelper.getTimeNow();
        // Waits for the clock to move into a new second, so that two drafts saved back to back get
        // different keys.
        AppRun.until(() -> !DateHelper.getTimeNow().equals(second));
        ReleasShadowActivity editor = ReleasShadowTest.create(ReleasShadowTest.photos(photo));
        ReleasShadowTest.head(editor).tvTitle.performClick();
        ReleasShadowTest.edit(editor, title);
        // Backing out of the editor opens a dialog. Its negative button saves the draft, after
        // which the editor finishes.
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.until(editor::isFinishing);
    }

    @Test
    public void ownDraftsAreListedAndPublishingOneKeepsTheOther() throws Exception {
        User me = AppRun.register("13933300011");
        saveDraft("未完成的影刊", "d1");
        saveDraft("另一份草稿", "d2");

        UserFragment user = UserPageTest.open(me.getId());
        // Page 1 of the user page's pager is the magazine list. Its fragment is a child of the
        // user fragment, not of the activity.
        user.getBinding().content.setCurrentItem(1);
        MagazineFragment tab = AppRun.until(() -> user.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MagazineFragment).map(f -> (MagazineFragment) f).findFirst().orElse(null));
        AppRun.until(() -> tab.adapter.getList() != null && tab.adapter.getList().size() == 2);
        // Index 1 holds the first saved draft, so the newer draft is listed first.
        assertEquals("未完成的影刊", tab.adapter.getData(1).getTitle());
        assertTrue(AppRun.texts(tab.getView()).contains("草稿"));

        RecyclerView list = tab.getView().findViewById(R.id.content);
        list.scrollToPosition(1);
        // Tapping the draft reopens it in the editor with its title restored.
        AppRun.until(() -> list.findViewHolderForAdapterPosition(1)).itemView.performClick();
        ReleasShadowActivity draft = (ReleasShadowActivity) AppRun.next(user.getActivity());
        assertEquals("未完成的影刊", ReleasShadowTest.head(draft).tvTitle.getText().toString());
        long id = ReleasShadowTest.publish(draft, "未完成的影刊", "描述", "城市");
        // After publishing, index 1 holds the published magazine's id, the count stays 2, and the
        // other draft stays at index 0.
        AppRun.until(() -> tab.adapter.getList().size() == 2 && tab.adapter.getData(1).getId() == id);
        assertEquals("另一份草稿", tab.adapter.getData(0).getTitle());
        // Removes the published magazine from the server again.
        ApiService.Creator.get().delMagazine(id).toBlocking().first();
    }
}
