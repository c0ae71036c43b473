/*
 * Publishes a work from two generated photos as a new user: a title, a head tag chosen as the
 * type, and a tag from the second chip group. The test then reads the newest work back from the
 * server. pick waits for a chip group to fill before tapping the chip with the given text.
 */
package com.valratec.www.valratec.ui.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publish an opus: photos uploaded, title, type and tags chosen. */
@RunWith(RobolectricTestRunner.class)
public class PublishOpusTest {

    private static void pick(ViewGroup choices, String name) {
        AppRun.until(() -> choices.getChildCount() > 0);
        AppRun.withText(choices, name).performClick();
    }

    @Test
    public void publishesOpus() throws Exception {
        User me = AppRun.register("13933300020");
        ApiService.Creator.get().saveSubscription("2").toBlocking().first(); // subscribed to 人像
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishOpusActivity.class)
                .putStringArrayListExtra("paths", ReleasShadowTest.photos("p1", "p2"));
        // The upload queue is reset before the screen starts, so the photos of screens left from
        // earlier tests are not part of this upload.
        ReleasShadowTest.freshUploadQueue();
        PublishOpusActivity screen = AppRun.start(PublishOpusActivity.class, intent);
        screen.getBinding().info.title.setText("晨雾");
        pick(screen.getBinding().info.headTags, "风光");
        pick(screen.getBinding().info.tags, "人像");
        screen.getBinding().publish.performClick();
        // Uploads requested by the screen run by hand on each poll, until publishing finishes the
        // screen.
        AppRun.until(() -> ReleasShadowTest.runUploads() && screen.isFinishing());

        // The first entry of the user's newest works is the one just published.
        Opus opus = ApiService.Creator.get().getOpusList(me.getId(), 0, 20).toBlocking().first().body().getData().get(0);
        ApiService.Creator.get().delPicFormOpus(opus.getId()).toBlocking().first(); // others read the newest works
        // Expected in one string: title, type name, first tag name and the count of 2 pictures.
        assertEquals("晨雾 风光 人像 2", opus.getTitle() + " " + opus.getType().getName() + " " + opus.getTags().get(0).getName()
                + " " + opus.getPictures().size());
    }
}
