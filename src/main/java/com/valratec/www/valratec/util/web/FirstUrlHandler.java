/*
 * Shows a URL in a short toast when it contains a fixed archive address; otherwise it passes the
 * URL to the next handler, and returns false when there is none.
 */
package com.valratec.www.valratec.util.web;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

public class FirstUrlHandler extends UrlHandler {
    FirstUrlHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handlerUrl(@NonNull String url) {
        boolean result = false;
        if (url.contains("http://blog.example/archives/")) {
            Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show();
            result = true;
        } else if (getNextUrlHandler() != null) {
            result = getNextUrlHandler().handlerUrl(url);
        }
        return result;
    }
}
