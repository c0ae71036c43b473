/*
 * Robolectric test that opens the tour list as a guest and waits for its header and two known
 * tours to load. It then taps a row and checks that the details screen is started for that tour's
 * id.
 */
package com.valratec.www.valratec.ui.tour;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The list of photo tours. */
@RunWith(RobolectricTestRunner.class)
public class TourListTest {

    @Test
    public void listsToursAndOpensOne() throws Exception {
        AppRun.guest();
        final TourActivity list = AppRun.start(TourActivity.class, new Intent(RuntimeEnvironment.getApplication(), TourActivity.class));
        AppRun.until(() -> AppRun.texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("行摄", "城市夜景公开课", "川西秋色摄影团")));
        ((RecyclerView) list.findViewById(R.id.content)).getLayoutManager().findViewByPosition(1).performClick();
        Activity details = AppRun.next(list);
        assertEquals(TourDetailsActivity.class, details.getClass());
        // The row at position 1 opens tour 401; the id travels as a long extra, and 0 is only the
        // fallback when the extra is missing.
        assertEquals(401, details.getIntent().getLongExtra("id", 0));
    }
}
