/*
 * Robolectric test of the launch flow. On the first start, SplashActivity leads to GuideActivity,
 * whose skip button goes on to MainActivity. A second SplashActivity start within the same test
 * goes straight to MainActivity, so the guide having been seen is remembered between starts.
 */
package com.valratec.www.valratec.ui.splash;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstStartGoesThroughTheGuideAndTheNextStartSkipsIt() throws Exception {
        AppRun.guest();
        Activity guide = AppRun.next(AppRun.start(SplashActivity.class, null));
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.tv_guide_skip).performClick();
        assertTrue(AppRun.next(guide) instanceof MainActivity);

        assertTrue(AppRun.next(AppRun.start(SplashActivity.class, null)) instanceof MainActivity);
    }
}
