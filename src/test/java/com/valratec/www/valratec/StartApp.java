package com.valratec.www.valratec;

import android.app.Activity;
import android.content.Intent;

import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.splash.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host (README): launches the app from its launcher against the stand-in API server, runs the
 * splash (and the guide on a first run) through to the home screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API server: " + AppRun.serve().url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppRun.start(AppRun.activityClass(launcher), launcher);
        // Follows each started screen until home is reached, however many the splash leads
        // through.
        while (!(screen instanceof MainActivity)) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            if (screen instanceof GuideActivity) {
                // Skip leaves the guide on a first run.
                screen.findViewById(R.id.tv_guide_skip).performClick();
            }
            screen = AppRun.next(screen);
        }
        final Activity home = screen;
        // More than eight texts is taken to mean the home screen has loaded its server content.
        AppRun.until(() -> AppRun.texts(home.getWindow().getDecorView()).size() > 8);
        System.out.println("screen: " + home.getClass().getSimpleName());
        for (String text : AppRun.texts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
