/*
 * Robolectric test that loads the recommended photographers as a guest and checks that at least
 * three entries appear. It then taps an avatar in the list and checks that the screen started is
 * for the first entry's user id.
 */
package com.valratec.www.valratec.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recommended photographers (PhotographerActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhotographerTest {

    @Test
    public void photographersWithTheirPictures() throws Exception {
        AppRun.guest();
        final PhotographerActivity screen = AppRun.start(PhotographerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotographerActivity.class));
        AppRun.until(() -> AppRun.texts(screen.getBinding().content).contains("山野"));
        assertTrue(screen.adapter.getItemCount() >= 3);
        User first = screen.adapter.getData(0).getUser();
        // findViewById on the list returns the first avatar in view order, which is why its target
        // is compared with entry 0.
        screen.getBinding().content.findViewById(R.id.avatar).performClick();
        assertEquals(first.getId(), shadowOf(screen).getNextStartedActivity().getLongExtra("id", 0));
    }
}
