/*
 * Shows the page whose address arrives in the "url" intent extra inside a WebView. onCreate sets
 * up JavaScript, DOM storage and viewport settings, connects the progress bar and title to the
 * page's progress and title, and loads url. Each link the page tries to follow is offered to a
 * freshly built UrlHandler chain, and if the chain does not claim it the WebView loads it itself.
 * Back walks the page history before closing the activity.
 */
package com.valratec.www.valratec.util.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valratec.www.valratec.base.WActivity;

import org.wb.frame.R;
import org.wb.frame.databinding.ActivityWebBinding;

/**
 * 应用内网页: 页面里的链接交给 UrlHandler 处理链(分享、本地跳转等), 未处理的在本页打开
 */
public class WebActivity extends WActivity<ActivityWebBinding> {
    private String url;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void getParams(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the title bar is padded down by the status bar height that
            // getStateHeight supplies.
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().back.setOnClickListener(this);

        WebSettings webSettings = getBinding().web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        getBinding().web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                getBinding().progress.setProgress(newProgress);
                // The bar stays visible below 100 and is hidden when loading completes.
                getBinding().progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                getBinding().title.setText(title);
            }
        });
        getBinding().web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //分享时用当前页面的标题和地址
                UrlHandler handler = new FirstUrlHandler(WebActivity.this);
                // The chain is rebuilt on every click, so it carries the URL and title of the page
                // at that moment rather than when the activity was created.
                handler.setNextUrlHandler(new OriginUrlHandler(WebActivity.this, null, view.getUrl(), view.getTitle()));
                if (!handler.handlerUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true means the app handles every navigation itself; unclaimed links go
                // through loadUrl so they still open in this WebView.
                return true;
            }
        });
        getBinding().web.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (getBinding().web.canGoBack()) {
            getBinding().web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the base class tears down the activity.
        getBinding().web.destroy();
        super.onDestroy();
    }
}
