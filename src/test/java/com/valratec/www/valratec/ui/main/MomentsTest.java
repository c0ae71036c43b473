/*
 * Drives the home screen's moment feeds and checks rows, likes, deletion and the picture preview.
 * The static helpers work together: feed finds a loaded feed fragment among the child fragments of
 * the home screen's fragments, position maps a work id to its adapter index, row turns that index
 * into the bound item view, and openPicture taps a picture inside that row and returns the preview
 * it starts. Each test signs in, registers or runs as guest, starts MainActivity, waits for a
 * feed, then acts on rows found by work id. Works 101 and 103 are shared server data that other
 * test classes also read.
 */
package com.valratec.www.valratec.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Moment;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.ui.opus.PreviewNewActivity;
import com.valratec.www.valratec.ui.opus.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The h6000dp height makes the feed lay out far more rows than a phone screen would, so
 * findViewHolderForAdapterPosition can reach rows of older works without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class MomentsTest {

    /** The feed of the given tab of the home screen, once it shows its first page. */
    static MomentsFragment feed(MainActivity main, int type) {
        // The feed fragments are not in the activity's own manager but nested in each home
        // fragment's child manager, so both levels are scanned.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // The item-count check makes a feed whose first page has not arrived count as not
                // found, so a wait on feed keeps polling instead of handing back an empty list.
                if (f instanceof MomentsFragment && f.getArguments().getInt("type") == type && ((MomentsFragment) f).adapter.getItemCount() > 0) {
                    return (MomentsFragment) f;
                }
            }
        }
        // Null while no feed of that type has data yet.
        return null;
    }

    /**
     * Linear scan of the adapter data. Moments without a work, such as magazine entries, are
     * skipped. The result is -1 when the work is absent, which the deletion test waits for.
     */
    static int position(MomentsFragment feed, long opus) {
        for (int i = 0; i < feed.adapter.getItemCount(); i++) {
            Opus o = feed.adapter.getData(i).getOpus();
            if (o != null && o.getId() == opus) {
                return i;
            }
        }
        return -1;
    }

    static View row(MomentsFragment feed, long opus) {
        // The holder is null when the work's row is not bound right now, so callers wrap row in a
        // wait rather than using it once.
        RecyclerView.ViewHolder holder = feed.getBinding().content.findViewHolderForAdapterPosition(position(feed, opus));
        return holder == null ? null : holder.itemView;
    }

    /**
     * Taps picture `index` of the work's row in the feed, once the row shows its `count` pictures; the preview it opens.
     * The row is looked up again each time: a page coming in rebinds the rows.
     */
    static PreviewNewActivity openPicture(MomentsFragment feed, long opus, int count, int index) {
        // Waits until the row's inner picture list has exactly count children, so a row still
        // laying out, or one rebound to another work, is never tapped.
        RecyclerView pictures = AppRun.until(() -> {
            View row = row(feed, opus);
            RecyclerView shown = row == null ? null : row.findViewById(R.id.pictures);
            return shown != null && shown.getChildCount() == count ? shown : null;
        });
        pictures.getChildAt(index).performClick();
        // The preview is started from the feed's host activity, so the next activity of that host
        // is the one the tap opened.
        return (PreviewNewActivity) AppRun.next(feed.getActivity());
    }

    @Test
    public void recommendedThenFollowedWorks() throws Exception {
        AppRun.login("13800000002", "123456");
        MainActivity main = AppRun.start(MainActivity.class, null);
        MomentsFragment recommend = AppRun.until(() -> feed(main, MomentsFragment.RECOMMEND));
        // 雪后的长城, the oldest work, is listed (works that other tests published may push it below the screen)
        AppRun.until(() -> position(recommend, 101) >= 0);
        assertEquals(4, recommend.adapter.getData(0).getType());

        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).getBinding().smartTabLayout.getTabAt(1).performClick();
        // Tapping the second tab of the home tab bar brings up the follow feed, which is only
        // found once it has loaded a page.
        MomentsFragment follow = AppRun.until(() -> feed(main, MomentsFragment.FOLLOW));
        for (Moment m : follow.adapter.getList()) {
            // Every followed moment must come from user 1. For a work the owner is read from the
            // work, otherwise from the first magazine of the moment.
            assertEquals(1, (m.getOpus() != null ? m.getOpus().getUser() : m.getMagazines().get(0).getUser()).getId());
        }
        AppRun.until(() -> AppRun.texts(follow.getView()).contains("川西七日"));
    }

    @Test
    public void recommendedFeedShowsPhotographers() throws Exception {
        AppRun.guest();
        MainActivity main = AppRun.start(MainActivity.class, null);
        MomentsFragment feed = AppRun.until(() -> feed(main, MomentsFragment.RECOMMEND));
        // Index of the first moment of type 1. orElse(null) keeps the wait going until such a
        // moment has loaded; the non-null result then unboxes into at.
        int at = AppRun.until(() -> feed.adapter.getList().stream().filter(m -> m.getType() == 1).findFirst().map(feed.adapter.getList()::indexOf).orElse(null));
        // The holder for that index may be bound after the data arrives, so it is waited for as
        // well.
        View row = AppRun.until(() -> feed.getBinding().content.findViewHolderForAdapterPosition(at)).itemView;
        RecyclerView pictures = row.findViewById(R.id.pictures_photographer);
        // The photographer's picture strip fills after the row binds; the row's texts are read
        // only once it has children.
        AppRun.until(() -> pictures.getChildCount() > 0);
        // The row must show the nickname of the work's owner, taken from the adapter data at the
        // same index.
        assertTrue(AppRun.texts(row).contains(feed.adapter.getData(at).getOpus().getUser().getNick()));
    }

    @Test
    public void likeInFeedCountsAndUnlikes() throws Exception {
        // A newly registered user, so work 103 still shows only the like it started with ("1") and
        // the tap below adds this user's.
        AppRun.register("13927270005");
        MainActivity main = AppRun.start(MainActivity.class, null);
        MomentsFragment feed = AppRun.until(() -> feed(main, MomentsFragment.RECOMMEND));
        View row = AppRun.until(() -> row(feed, 103));
        assertTrue(AppRun.texts(row).contains("1"));
        LottieAnimationView icon = row.findViewById(R.id.praise_icon);
        icon.performClick();
        // The row is looked up again on each poll because the like can rebind it. The wait also
        // covers the end of the icon's animation, so the second tap is not made while it still
        // plays.
        AppRun.until(() -> AppRun.texts(row(feed, 103)).contains("2") && !icon.isAnimating());
        // The second tap goes to the freshly bound row's icon and takes the like back, so the
        // count returns to 1.
        row(feed, 103).findViewById(R.id.praise_icon).performClick();
        AppRun.until(() -> AppRun.texts(row(feed, 103)).contains("1"));
    }

    @Test
    public void ownWorkDeletedFromFeedDisappears() throws Exception {
        AppRun.register("13927270006");
        // The work is published before the app starts, so the first page of the recommended feed
        // already holds it.
        Opus mine = Works.publish("t2 动态里删除");
        MainActivity main = AppRun.start(MainActivity.class, null);
        MomentsFragment feed = AppRun.until(() -> feed(main, MomentsFragment.RECOMMEND));
        // The share icon opens a dialog, and tv_lj in the most recent dialog is the action this
        // test uses to delete the work.
        AppRun.until(() -> row(feed, mine.getId())).findViewById(R.id.share_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lj).performClick();
        // Deletion is confirmed by the work leaving the adapter data, not only the screen.
        AppRun.until(() -> position(feed, mine.getId()) == -1);
        // the rows that moved up lay their pictures out at their own size, not at the size of the row once there
        RecyclerView list = feed.getBinding().content;
        // Only the children currently laid out are checked, and rows without a picture list are
        // passed over by the null test in the inner loop.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView pictures = list.getChildAt(i).findViewById(R.id.pictures);
            for (int j = 0; pictures != null && j < pictures.getChildCount(); j++) {
                // Each picture's bottom edge must stay within its own list's height. A picture
                // sized for the row that used to sit at that place could reach past it.
                assertTrue(pictures.getChildAt(j).getBottom() <= pictures.getHeight());
            }
        }
    }

    @Test
    public void backFromPictureShrinksToItInFeed() throws Exception {
        AppRun.guest();
        MainActivity main = AppRun.start(MainActivity.class, null);
        MomentsFragment feed = AppRun.until(() -> feed(main, MomentsFragment.RECOMMEND));
        // Work 101 has two pictures, and index 1 is the second of them.
        PreviewNewActivity preview = openPicture(feed, 101, 2, 1);
        preview.onBackPressed();
        // Back does not finish the preview at once, because the picture first shrinks back toward
        // its row; finishing comes later, so the next step waits for it.
        assertFalse(preview.isFinishing());
        AppRun.until(preview::isFinishing);
    }

    @Test
    public void likeInPictureViewCountsOnceInFeed() throws Exception {
        AppRun.register("13927270009");
        MainActivity main = AppRun.start(MainActivity.class, null);
        MomentsFragment feed = AppRun.until(() -> feed(main, MomentsFragment.RECOMMEND));
        // Work 103 has three pictures; the first one is opened.
        PreviewNewActivity preview = openPicture(feed, 103, 3, 0);
        preview.findViewById(R.id.praise_icon).performClick();
        AppRun.until(() -> AppRun.texts(row(feed, 103)).contains("2"));
        // The like made in the preview must reach the feed's model as exactly 2 (one earlier like
        // plus this one), not 3 from counting the change in both places.
        assertEquals(2, feed.adapter.getData(position(feed, 103)).getOpus().getPraiseCount());
        preview.findViewById(R.id.praise_icon).performClick();
        // A second tap in the preview takes the like back, and the feed row follows with 1.
        AppRun.until(() -> AppRun.texts(row(feed, 103)).contains("1"));
    }
}
