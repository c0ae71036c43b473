/*
 * Static helpers that read screen metrics, network state and the app version through
 * TopAppContext.context, which must already be set when any of them runs. A single shared
 * timestamp throttles clicks app-wide. The current User's token and client id are attached either
 * as HTTP headers or as URL parameters, and URL parameters are only added for pages on the
 * Api.Host host. Dialing and sharing hand off to the system dialer and the OnekeyShare sheet.
 */
package com.valratec.www.valratec.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.valratec.www.valratec.TopAppContext;
import com.valratec.www.valratec.config.Api;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.onekeyshare.OnekeyShare;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：常用工具
 */

public final class Utils {

    // 两次点击间隔不能少于500ms
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by every caller, so one accepted click anywhere blocks clicks everywhere for the next
     * 500 ms; it starts at 0, so the first call always passes.
     */
    private static long lastClickTime;

    public static int getScreenWidth() {
        return TopAppContext.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return TopAppContext.context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(float dp) {
        return dp * TopAppContext.context.getResources().getDisplayMetrics().density;
    }

    public static int dp2Px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5,
        // plus 0.5 is 5.0, which becomes 5.
        return (int) (dp2px(dp) + 0.5f);
    }

    /**
     * 防止重复点击：距上次有效点击超过 MIN_CLICK_DELAY_TIME 时返回 true
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // The test is >=, so a click exactly 500 ms later is accepted; a rejected click leaves
        // lastClickTime unchanged, so the window counts from the last accepted click.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) TopAppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and the result is false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getVersionName() {
        try {
            return TopAppContext.context.getPackageManager()
                    .getPackageInfo(TopAppContext.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 网页请求头：登录用户的 access_token 和 client_id
     */
    public static Map<String, String> getHttpHeaders() {
        Map<String, String> headers = new HashMap<>();
        User user = User.getCurrent();
        // With no logged-in user the map is returned empty rather than null.
        if (user != null) {
            headers.put("access_token", user.getToken());
            headers.put("client_id", user.getClient());
        }
        return headers;
    }

    /**
     * 网页链接上的登录参数：只带给本站 (Api.Host) 的网页
     */
    public static String getUrlToken(String url) {
        // The hosts are compared ignoring case, and the token is added only when they match; a url
        // with no host gives null on the right, so the result is "". A match needs a logged-in
        // user. The fragment starts with "&", so it only forms a valid query after an existing
        // parameter.
        return Uri.parse(Api.Host).getHost().equalsIgnoreCase(Uri.parse(url).getHost()) ? "&access_token=" + User.getCurrent().getToken() + "&client_id=" + User.getCurrent().getClient() : "";
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void call(Context context, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * 分享链接
     */
    public static void share(Context context, String title, String url, String image) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(title);
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.setImageUrl(image);
        oks.show(context);
    }
}
