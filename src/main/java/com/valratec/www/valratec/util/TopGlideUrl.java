/*
 * A GlideUrl whose cache key drops everything from the first '?', so a.jpg?x=1 and a.jpg?x=2 map
 * to one cache entry.
 */
package com.valratec.www.valratec.util;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 描述：图片地址的缓存键去掉查询参数（签名、过期时间会变），同一张图只缓存一次
 */

public class TopGlideUrl extends GlideUrl {

    private final String mUrl;

    public TopGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        int index = mUrl.indexOf('?');
        return index < 0 ? mUrl : mUrl.substring(0, index);
    }
}
