/*
 * Robolectric tests that drive the app's push-click handling directly. Each test builds a UMessage
 * whose extra map carries genre, aId and nId, then passes it to the handler stored in PushAgent.
 * The test checks which activities the handler starts by taking them in order from the shadow
 * application. The resulting screens are then started through AppRun to check what they load.
 */
package com.valratec.www.valratec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.splash.SplashActivity;
import com.valratec.www.valratec.ui.tour.TourDetailsActivity;
import com.valratec.www.valratec.ui.user.center.UserActivity;
import com.valratec.www.valratec.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;

/** Opening a push notification through the click handler Push.init gives the push agent. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void openingATourNotificationShowsTheTourAndMarksItRead() throws Exception {
        // The XSXX message below carries the tour as JSON in "travel", and its id 401 matches aId.
        AppRun.register("13900050601");
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("genre", "XSXX");
        message.extra.put("aId", "401");
        message.extra.put("nId", "503");
        message.extra.put("travel", "{\"id\":401,\"name\":\"川西秋色摄影团\"}");
        clickHandler(app).openUrl(app, message);
        // The tour intent is taken first and MainActivity second, so the handler must start them
        // in that order.
        Intent tour = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(401, AppRun.start(TourDetailsActivity.class, tour).getIntent().getLongExtra("id", 0));
        // Polls the fake server's unread counts until the xitong value reaches 2, which is how
        // opening message 503 shows up on the server side.
        AppRun.until(() -> ApiService.Creator.get().isReadCount().toBlocking().first().body().getData().getXitong() == 2);
    }

    @Test
    public void openingANotificationWhileTheAppIsNotRunningShowsTheUserAfterTheSplash() throws Exception {
        AppRun.guest();
        Application app = RuntimeEnvironment.getApplication();
        SpHelper.putLong(SplashActivity.class, "count", 1);
        // An empty process list makes the handler see the app as not running, so it starts a
        // launch intent rather than the target screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("genre", "FXZY");
        message.extra.put("aId", "3");
        message.extra.put("nId", "0");
        clickHandler(app).openActivity(app, message);
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launch activity is built from the intent's own component and is expected to pass on
        // to MainActivity, which in turn opens UserActivity for aId 3.
        Activity home = AppRun.next(AppRun.start(AppRun.activityClass(launch), launch));
        assertTrue(home instanceof MainActivity);
        final Activity user = AppRun.next(home);
        assertTrue(user instanceof UserActivity);
        AppRun.until(() -> AppRun.texts(user.getWindow().getDecorView()).contains("海边的光"));
    }

    @Test
    public void openingANotificationWithoutAGenreShowsTheHome() throws Exception {
        AppRun.guest();
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        // With an empty extra map the handler falls back to the home screen.
        clickHandler(app).openUrl(app, message);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWebNotificationForAnotherSiteOpensWithoutTheToken() throws Exception {
        AppRun.register("13900050602");
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("genre", "PTXX");
        message.extra.put("nId", "0");
        message.url = "http://other.example/page";
        clickHandler(app).openUrl(app, message);
        // other.example is not Api.Host's host, so only is_app=1 is appended and no access_token
        // or client_id appears.
        assertEquals("http://other.example/page?is_app=1", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * Reads the private notificationClickHandler field from the PushAgent singleton by reflection;
     * if the field does not exist, getDeclaredField throws and the test fails.
     */
    private static UmengNotificationClickHandler clickHandler(Application app) throws Exception {
        Field handler = PushAgent.class.getDeclaredField("notificationClickHandler");
        handler.setAccessible(true);
        return (UmengNotificationClickHandler) handler.get(PushAgent.getInstance(app));
    }
}
