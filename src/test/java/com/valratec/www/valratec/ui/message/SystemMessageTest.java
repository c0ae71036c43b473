/*
 * Opens the system message screen as a new user, waits for a known message and taps the first row,
 * checking that it opens tour details for tour 401. It then clears all messages and checks that
 * the empty-state layout replaces the list.
 */
package com.valratec.www.valratec.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.ui.tour.TourDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System messages: the list, opening one, clearing them. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    @Test
    public void openAMessageThenClearThem() throws Exception {
        AppRun.register("13900050301");
        final Activity messages = AppRun.start(SystemMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class));
        // The list loads asynchronously, so the wait holds until the message text is on screen.
        AppRun.until(() -> AppRun.texts(messages.getWindow().getDecorView()).contains("新的行摄活动"));
        ((RecyclerView) messages.findViewById(R.id.content)).getLayoutManager().findViewByPosition(0).performClick();
        Activity tour = AppRun.next(messages);
        assertEquals(TourDetailsActivity.class, tour.getClass());
        // The tour is identified by the "id" extra, here 401.
        assertEquals(401, tour.getIntent().getLongExtra("id", 0));
        messages.getWindow().getDecorView().findViewWithTag("clear").performClick();
        // Clearing hides the list, and the empty layout must then be visible in its place.
        AppRun.until(() -> messages.findViewById(R.id.content).getVisibility() == View.GONE);
        assertTrue(messages.findViewById(R.id.no_system_layout).isShown());
    }
}
