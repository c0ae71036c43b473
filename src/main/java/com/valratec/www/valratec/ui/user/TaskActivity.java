/*
 * Opens the Api.Task page in a WebView with JavaScript and DOM storage enabled. Requests carry the
 * headers from Utils.getHttpHeaders plus "is-app" set to "1". Links whose host matches Api.Task
 * are reloaded by the client with those headers, while links to other hosts fall back to the
 * WebView's own loading. The back key steps through page history before leaving the screen.
 */
package com.valratec.www.valratec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.Api;
import com.valratec.www.valratec.databinding.ActivityTaskBinding;
import com.valratec.www.valratec.util.Utils;

import java.util.Map;

/**
 * 每日任务(网页), 带上登录用户的请求头
 */
public class TaskActivity extends WActivity<ActivityTaskBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText("每日任务");

        // The same map object serves the first load and every same-host link, so the added is-app
        // entry travels with all of them.
        final Map<String, String> header = Utils.getHttpHeaders();
        header.put("is-app", "1");
        getBinding().web.getSettings().setJavaScriptEnabled(true);
        getBinding().web.getSettings().setDomStorageEnabled(true);
        getBinding().web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // Hosts are compared case-insensitively. A URL with no host, such as about:blank,
                // returns false and loads normally.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(Api.Task).getHost())) {
                    return false;
                }
                // Calling loadUrl with the header map and returning true is what attaches the
                // headers to the link. Returning false would let the WebView load it without them.
                view.loadUrl(url, header);
                return true;
            }
        });
        getBinding().web.loadUrl(Api.Task, header);
    }

    @Override
    public void onBackPressed() {
        if (getBinding().web.canGoBack()) {
            getBinding().web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
