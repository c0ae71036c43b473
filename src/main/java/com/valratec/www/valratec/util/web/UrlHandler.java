/*
 * Base of a chain of handlers for links clicked in a web page. Each handler holds a context and an
 * optional next handler, and handlerUrl returns true once it has consumed a link. Forwarding
 * unknown links to getNextUrlHandler is left to each subclass.
 */
package com.valratec.www.valratec.util.web;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 网页内链接的处理链：每个处理者处理自己认识的链接，否则交给下一个
 */
public abstract class UrlHandler {
    protected Context mContext;
    private UrlHandler mNextUrlHandler;

    UrlHandler(Context context) {
        mContext = context;
    }

    /**
     * @return 链接已被处理（WebView 不再加载它）
     */
    public abstract boolean handlerUrl(@NonNull String url);

    public UrlHandler getNextUrlHandler() {
        return mNextUrlHandler;
    }

    public void setNextUrlHandler(UrlHandler nextUrlHandler) {
        mNextUrlHandler = nextUrlHandler;
    }
}
