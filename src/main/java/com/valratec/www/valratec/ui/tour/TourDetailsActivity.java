/*
 * Shows a tour's details as a web page and links its special links back into the app. onCreate
 * sets up the WebView and then loads the details path plus id with the extra request headers built
 * in initWebView, so id from getParams must already be set by then. Taps on links to the site's
 * own host are reloaded with the same headers, links to other hosts are left to the WebView, and
 * links starting with "local" open order creation after a login check. When the activity is opened
 * with a nonzero nId, each resume marks that entry read on the server, and back finishes the
 * activity directly.
 */
package com.valratec.www.valratec.ui.tour;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityTourDetailsBinding;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.FileUtil;
import com.valratec.www.valratec.util.PhoneInfo;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import java.io.File;
import java.util.Map;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TourDetailsActivity extends WActivity<ActivityTourDetailsBinding> {

    /**
     * Path segment that sits between the site root and the tour id; loadUrl appends id straight
     * after it, so it must keep its trailing slash.
     */
    public final static String URL_TOUR_DETAILS = "Activity/xuzhi/id/";
    private long id;
    /**
     * Nonzero only when the launching intent carries an nId extra; start never puts one, so
     * screens opened through start behave as if nId were 0.
     */
    private long nId;
    private Tour tour;
    private WebView mWebView;
    private Map<String, String> header;

    @Override
    public int layoutId() {
        return R.layout.activity_tour_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }

        // The loading indicator stays until onPageFinished dismisses it; initWebView must run
        // before loadUrl because it creates the header map that loadUrl sends.
        showLoading();
        initWebView();
        loadUrl();
        getBinding().share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the page's close_window() script before sharing; the share sheet appears
                // only when a Tour extra was passed in.
                mWebView.loadUrl("javascript:close_window()");
                if (tour != null)
                    tour.BottomShare(TourDetailsActivity.this, mCompositeSubscription);
            }
        });
    }

    private void loadUrl() {
        // For example, id 42 requests the details path ending in /id/42.
        String loadUrl = "http://wap.tourapp.example/" + URL_TOUR_DETAILS + id;
        mWebView.loadUrl(loadUrl, header);
    }

    boolean isFinish;

    private void initWebView() {
        mWebView = getBinding().web;

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 16) {
            // These setters exist from API 16; they stop file URLs from reading other file or
            // cross-origin content.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        // 设置缓存模式
        /*	LOAD_CACHE_ONLY:不使用网络，只读取本地缓存数据
            LOAD_DEFAULT:（默认）根据cache-control决定是否从网络上取数据
            LOAD_NO_CACHE:不使用缓存，只从网络获取数据
            LOAD_CACHE_ELSE_NETWORK：只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据*/
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 缓存目录
        File cacheFile = new File(FileUtil.getRootFile(), "web");
        String cacheDirPath = cacheFile.getAbsolutePath();
        // The web folder under the app root is created if it is missing and is used as the
        // database storage path below.
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();// 如果文件路径不存在就自动创建
        }
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(cacheDirPath);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSavePassword(false);
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends "; MYAPP" to the platform user agent, so every request from this WebView carries
        // it.
        String newUa = ua + "; MYAPP";
        mWebView.getSettings().setUserAgentString(newUa);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//排版适应屏幕

        // Extra headers sent with the first load and with every same-host link reloaded in
        // shouldOverrideUrlLoading; is-app and version are added on top of the set returned by
        // Utils.getHttpHeaders().
        header = Utils.getHttpHeaders();
        header.put("is-app", "1");
        header.put("version", PhoneInfo.getInstance().getVersion());

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
                isFinish = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the URL itself, and returning true means
                // the app has handled it; an empty URL falls through to true, so nothing loads.
                if (!TextUtils.isEmpty(url)) {
                    if (!url.startsWith("local")) {
                        // Other hosts (compared case-insensitively) open normally without the
                        // extra headers; same-host links are reloaded here so that the headers go
                        // along.
                        if (!"wap.tourapp.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                            return false;
                        }
                        view.loadUrl(url, header);
                    } else if (url.startsWith("local")) {
                        // With no signed-in user, a dialog offers login; request code 100 brings
                        // the result back to onActivityResult, which then reloads the page.
                        if (User.getCurrent() == null) {
                            new AlertDialog.Builder(WActivity.findTopActivity())
                                    .setMessage("您还没有登录，是否前去登录？")
                                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            UI.toLogin(WActivity.findTopActivity(), 100);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            Uri uri = Uri.parse(url);
                            // For example, a local link with id=42 opens CreateOrderActivity for
                            // tour 42; a missing id, the literal text undefined, or non-numeric
                            // text such as abc all show the same failure toast.
                            String strId = uri.getQueryParameter("id");
                            if (TextUtils.isEmpty(strId) || "undefined".equals(strId)) {
                                ToastUtils.showError("报名失败，此批次不存在");
                            } else {
                                try {
                                    long tourId = Long.parseLong(strId);
                                    CreateOrderActivity.start(TourDetailsActivity.this, tourId);
                                } catch (NumberFormatException e) {
                                    ToastUtils.showError("报名失败，此批次不存在");
                                }
                            }
                        }
                    }
                }

                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only after a successful return from the login opened with request code 100, so
        // the page is fetched again after login.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mWebView.reload();
        }
    }

    public static void start(Context context, long id, Tour tour) {
        Intent starter = new Intent(context, TourDetailsActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("tour", tour);
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        id = intent.getLongExtra("id", 0);
        // Calling get on getExtras() assumes the intent has extras; a missing tour extra leaves
        // tour null, which the share button checks for.
        tour = (Tour) intent.getExtras().get("tour");
        nId = intent.getLongExtra("nId", 0);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; once on the first page, a nonzero nId finishes the
        // activity instead of using the default back handling.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (nId != 0) finish();
            else super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the read call is sent again each time the screen comes back to
        // the foreground.
        if (nId != 0) setRead();
        super.onResume();
    }

    private void setRead() {
        Subscription subscription = ApiService.Creator.get()
                .setReadSys(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        // Only a 200 response posts the notification with code 999; errors are
                        // ignored, and the subscription is held in mCompositeSubscription.
                        if (voidTopResponse.getCode() == 200)
                            RxBus.getDefault().post(new Notification(999, 999L));
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
