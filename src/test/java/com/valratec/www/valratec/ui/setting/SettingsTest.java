/*
 * Robolectric test that walks the settings screen from its static start helper, through the
 * image-quality picker, to logout. It checks the default labels, then picks high quality in the
 * child screen. The picker's result comes back through AppRun.handBack. Finally it checks the
 * label, the stored clarity extra, and that logout clears the current user.
 */
package com.valratec.www.valratec.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the version, image quality, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void chooseImageQualityThenLogOut() throws Exception {
        User me = AppRun.register("13900050501");
        // Under Robolectric the start helper only records its Intent; the test takes that Intent
        // from the shadow application and starts the activity from it, so the helper's own Intent
        // is what gets tested.
        SettingsActivity.start(RuntimeEnvironment.getApplication(), null);
        final SettingsActivity settings = AppRun.start(SettingsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[中]", AppRun.texts(settings.findViewById(R.id.image_quality)).toString());
        assertEquals("[1.0.0]", AppRun.texts(settings.findViewById(R.id.version_name)).toString());
        settings.getWindow().getDecorView().findViewWithTag("check_image_quality").performClick();
        final Activity choose = AppRun.next(settings);
        AppRun.until(() -> AppRun.texts(choose.getWindow().getDecorView()).contains("高"));
        choose.findViewById(R.id.high).performClick();
        // Choosing a quality finishes the picker; the choice reaches the settings screen only once
        // handBack delivers the result.
        AppRun.until(choose::isFinishing);
        AppRun.handBack(settings, choose);
        assertEquals("高", ((TextView) settings.findViewById(R.id.image_quality)).getText().toString());
        assertEquals("高", AppRun.userInfo(me.getId()).getExtra().get("clarity"));
        settings.getWindow().getDecorView().findViewWithTag("logout").performClick();
        // Logout asks for confirmation first, and AppRun.confirm accepts the dialog.
        AppRun.confirm();
        assertNull(User.getCurrent());
    }
}
