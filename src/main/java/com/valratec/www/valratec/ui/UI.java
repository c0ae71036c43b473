/*
 * Static helpers that open screens; most forward to the target activity's own start method, while
 * toMain builds its intent directly.
 */
package com.valratec.www.valratec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.ui.login.Login3Activity;
import com.valratec.www.valratec.ui.magazine.MagazineDetailsActivity;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.opus.OpusDetailsActivity;
import com.valratec.www.valratec.ui.splash.InterestActivity;
import com.valratec.www.valratec.ui.tour.OrderDetailActivity;
import com.valratec.www.valratec.ui.tour.TourDetailsActivity;
import com.valratec.www.valratec.ui.user.FocusFansActivity;
import com.valratec.www.valratec.ui.user.SelfInfoActivity;
import com.valratec.www.valratec.ui.user.center.UserActivity;

/**
 * 界面跳转
 */
public class UI {

    /**
     * 首页; 应用未运行时点开的推送(EXTRA_BUNDLE)转交给首页打开
     */
    public static void toMain(Activity activity) {
        // Copies EXTRA_BUNDLE from the calling activity's intent so that a push opened while the
        // app was not running is handed on to the home screen; when the extra is absent, null is
        // put.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .putExtra("EXTRA_BUNDLE", activity.getIntent().getBundleExtra("EXTRA_BUNDLE")));
    }

    public static void toLogin(Activity activity, int requestCode) {
        // The cast requires a WActivity; any other Activity throws ClassCastException. requestCode
        // is passed on unchanged.
        Login3Activity.start((WActivity) activity, requestCode);
    }

    public static void toInterest(Context context) {
        InterestActivity.start(context);
    }

    public static void toUserCenter(Context context, long id) {
        UserActivity.start(context, id);
    }

    public static void toSelfInfo(Context context) {
        SelfInfoActivity.start(context);
    }

    public static void toSelfFocusFans(Context context, long id, int position) {
        FocusFansActivity.start(context, id, position);
    }

    public static void toOpusDetail(Context context, long id) {
        OpusDetailsActivity.start(context, id);
    }

    public static void toMagazineDetail(Context context, long id) {
        MagazineDetailsActivity.start(context, id);
    }

    public static void toTourDetail(Context context, long id, Tour tour) {
        TourDetailsActivity.start(context, id, tour);
    }

    /**
     * The order is identified by a numbers string rather than a long id.
     */
    public static void toOrderDetails(Context context, String numbers) {
        OrderDetailActivity.start(context, numbers);
    }
}
