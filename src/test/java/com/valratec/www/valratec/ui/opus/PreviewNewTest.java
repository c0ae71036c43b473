/*
 * One guest flow from opus 101's details into the full-screen picture preview and its comments.
 * The test checks the page counter, the comment screen's back handling with the emotion panel
 * open, and that the preview finishes only after a delay.
 */
package com.valratec.www.valratec.ui.opus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier gives a very tall screen, so the RecyclerView lays out rows further down
 * and the pictures row can be found without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PreviewNewTest {

    @Test
    public void picturesFullScreenWithComments() throws Exception {
        AppRun.guest();
        OpusDetailsActivity screen = OpusDetailsTest.open(101);
        final RecyclerView list = screen.getBinding().content;
        // Waits for both pictures to be bound, because tapping index 1 before then would hit a
        // missing child.
        AppRun.until(() -> list.findViewById(R.id.pictures) != null && ((RecyclerView) list.findViewById(R.id.pictures)).getChildCount() == 2);
        ((RecyclerView) list.findViewById(R.id.pictures)).getChildAt(1).performClick();

        final PreviewNewActivity preview = (PreviewNewActivity) AppRun.next(screen);
        TextView title = preview.findViewById(R.id.title);
        // The counter is the 1-based page over the total, so the second of two pictures shows
        // "2/2".
        assertEquals("2/2", title.getText().toString());
        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("1/2", title.getText().toString());

        preview.findViewById(R.id.comment_icon).performClick();
        final LeavedActivity comments = (LeavedActivity) AppRun.next(preview);
        AppRun.until(() -> AppRun.texts(comments.getBinding().content).contains("光线真好"));
        comments.findViewById(R.id.emotion_button).performClick();
        assertTrue(comments.findViewById(R.id.ll_emotion_layout).isShown());
        // The first back press only closes the emotion panel and brings back the text field; the
        // second one finishes the activity.
        comments.onBackPressed();
        assertFalse(comments.isFinishing());
        assertFalse(comments.findViewById(R.id.ll_emotion_layout).isShown());
        assertTrue(comments.findViewById(R.id.bar_edit_text).isShown());
        comments.onBackPressed();
        assertTrue(comments.isFinishing());

        preview.onBackPressed();
        // The preview does not finish at once on back, so the test polls until it does.
        assertFalse(preview.isFinishing());
        AppRun.until(preview::isFinishing);
    }
}
