/*
 * Checks which work titles the opus screen lists for each way of opening it: by competition, by
 * competition plus a prize name, and by a search keyword. titles hands a bare host activity to a
 * start helper, replays the intent that helper recorded to start OpusActivity, then waits for the
 * titles of the visible page.
 */
package com.valratec.www.valratec.ui.opus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valratec.www.valratec.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OpusActivityTest {

    /** Titles of the works shown by the opus screen the starter opens. */
    static List<String> titles(Consumer<Activity> starter) {
        // A plain activity serves as the context. Under Robolectric, startActivity on it only
        // records the intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        final OpusActivity screen = AppRun.start(OpusActivity.class, shadowOf(host).getNextStartedActivity());
        // Works.shown answers null until the visible page has loaded, so the wait ends with the
        // first loaded list of titles.
        return AppRun.until(() -> Works.shown(screen));
    }

    @Test
    public void competitionEntriesPrizesAndSearchResults() throws Exception {
        AppRun.guest();
        assertEquals(Arrays.asList("林间小径", "潮汐"), titles(c -> OpusActivity.start(c, 301)));
        assertEquals(Arrays.asList("玻璃幕墙"), titles(c -> OpusActivity.start(c, 302, "一等奖")));
        // The search for 风光 must return these two titles, in this order.
        assertEquals(Arrays.asList("潮汐", "雪后的长城"), titles(c -> OpusActivity.start(c, "风光", true)));
    }
}
