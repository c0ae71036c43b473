/*
 * Covers sharing a user's homepage as an image card. The first test goes from the settings popup's
 * second item and the share sheet's iv_mp button to SharePersonActivity, lets the card be
 * captured, and feeds its result back to the page. The second test starts the card screen with no
 * external storage and checks that back simply finishes it.
 */
package com.valratec.www.valratec.ui.user.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.ui.main.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/** Sharing a user's homepage as a card image (User.BottomShare, SharePersonActivity). */
@RunWith(RobolectricTestRunner.class)
public class SharePersonTest {

    @Test
    public void shareHomepageCard() throws Exception {
        // External storage is reported as mounted so the captured card can be written to a file;
        // the second test sets MEDIA_REMOVED for the opposite case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppRun.register("13944400031");
        UserFragment page = UserPageTest.open(1);
        ShadowActivity screen = shadowOf(page.getActivity());
        page.getBinding().settings.performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_mp).performClick();
        ShadowActivity.IntentForResult card = screen.getNextStartedActivityForResult();
        // Robolectric records a started activity but does not launch it, so the test starts
        // SharePersonActivity itself with the intent the page asked to start for a result.
        final SharePersonActivity share = AppRun.start(SharePersonActivity.class, card.intent);
        AppRun.until(() -> share.getBinding().ivCode.getDrawable() != null && AppRun.texts(share.getWindow().getDecorView()).contains("山野"));
        assertTrue(AppRun.texts(share.getWindow().getDecorView()).contains("风光摄影师，喜欢雪山和长城"));
        // the card is captured 2 s after it is shown; a touch then returns it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        share.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(new File(shadowOf(share).getResultIntent().getStringExtra("bitmap")).length() > 0);
        // Handing the result back by hand takes the place of the system's activity-result
        // delivery. The page must then show its share sheet and hold the card as its file image.
        screen.receiveResult(card.intent, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(page.getBinding().getData().getFileImage());
    }

    @Test
    public void withoutStorageBackLeavesTheCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AppRun.register("13944400032");
        SharePersonActivity share = AppRun.start(SharePersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SharePersonActivity.class).putExtra("id", "1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }
}
