/*
 * Drives the home screen's discovery tab at a 2000dp height. A logged-in user sees channel and
 * magazine items, opens the 风光 tag channel and gets its works, and a guest opens the photographer
 * list from the tab's button. Each step waits on rendered text or on a view appearing, because the
 * tab's content only shows after the tab is clicked.
 */
package com.valratec.www.valratec.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.ui.opus.OpusActivity;
import com.valratec.www.valratec.ui.opus.Works;
import com.valratec.www.valratec.ui.user.PhotographerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DiscoveryTest {

    @Test
    public void toursMagazinesAndATagChannel() throws Exception {
        AppRun.login("13800000001", "123456");
        MainActivity main = AppRun.start(MainActivity.class, null);
        main.findViewById(R.id.tab_discovery).performClick();
        // The tag list is looked up until it exists, then the test waits for the tab's listed
        // texts.
        final RecyclerView tags = AppRun.until(() -> main.findViewById(R.id.content_tags));
        AppRun.until(() -> AppRun.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("川西秋色摄影团", "城市夜景公开课", "海的颜色", "川西七日")));

        // Scrolls the tag list so that the row for 风光 can be bound before Works.row looks for it.
        tags.scrollToPosition(2);
        AppRun.until(() -> Works.row(tags, "风光")).performClick();
        final OpusActivity channel = (OpusActivity) AppRun.next(main);
        List<String> titles = AppRun.until(() -> Works.shown(channel));
        // The channel must list exactly these two works, in this order.
        assertEquals(Arrays.asList("潮汐", "雪后的长城"), titles);
        assertTrue(AppRun.texts(channel.getWindow().getDecorView()).containsAll(Arrays.asList("推荐", "最新", "风光", "人像", "街拍", "旅行")));
    }

    @Test
    public void photographerButtonOpensThePhotographers() throws Exception {
        AppRun.guest();
        MainActivity main = AppRun.start(MainActivity.class, null);
        main.findViewById(R.id.tab_discovery).performClick();
        // Waits for the photographer button to exist before the click.
        AppRun.until(() -> main.findViewById(R.id.photographer));
        main.findViewById(R.id.photographer).performClick();
        final PhotographerActivity photographers = (PhotographerActivity) AppRun.next(main);
        AppRun.until(() -> AppRun.texts(photographers.getBinding().content).contains("山野"));
    }
}
