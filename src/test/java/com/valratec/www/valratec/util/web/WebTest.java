package com.valratec.www.valratec.util.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valratec.www.valratec.AppRun;
import com.valratec.www.valratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Web pages inside the app: WebActivity and the links its UrlHandler chain takes over. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void aPageOpensItsLinksThroughTheHandlers() throws Exception {
        AppRun.serve();
        WebActivity web = AppRun.start(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://wap.site.example/a.html"));
        WebView view = web.findViewById(R.id.web);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A plain http link on the same host is loaded in the same WebView.
        client.shouldOverrideUrlLoading(view, "http://wap.site.example/b.html");
        assertEquals("http://wap.site.example/b.html", shadowOf(view).getLastLoadedUrl());
        // The p parameter is Base64 (NO_WRAP) of a JSON object; action "error" shows its info as a
        // toast.
        String error = Base64.encodeToString("{\"action\":\"error\",\"info\":\"活动已结束\"}".getBytes(), Base64.NO_WRAP);
        client.shouldOverrideUrlLoading(view, "http://wap.site.example/localApp?p=" + error);
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(view, "local://com.valratec.OPEN/page/detail?id=1");
        Intent local = shadowOf(web).getNextStartedActivity();
        assertEquals("com.valratec.OPEN", local.getAction());
        assertTrue(local.hasCategory("detail"));
        assertEquals("http://wap.site.example/b.html", shadowOf(view).getLastLoadedUrl());
    }
}
