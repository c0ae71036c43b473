/*
 * Sorts URLs from a web page by scheme. URLs starting with "http" in any case go wholly to the
 * next handler when one is set. Without one, "localApp" links carry a Base64 JSON command that
 * shares content or shows an error, and "appshare" links share the image, link and title given to
 * the constructor. Any other URL is launched as an Intent and reported as handled even if no
 * activity accepts it.
 */
package com.valratec.www.valratec.util.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginUrlHandler extends UrlHandler {
    private String mainImagsrc;
    private String linkUrl;
    private String shareTitle;

    OriginUrlHandler(Context context, String mainImagsrc, String linkUrl, String shareTitle) {
        super(context);
        this.mainImagsrc = mainImagsrc;
        this.linkUrl = linkUrl;
        this.shareTitle = shareTitle;
    }

    @Override
    public boolean handlerUrl(@NonNull String url) {
        boolean result = false;
        if (url.toLowerCase().startsWith("http")) {
            // A next handler takes precedence, so the localApp and appshare branches run only in
            // the last handler of a chain.
            if (getNextUrlHandler() != null) {
                result = getNextUrlHandler().handlerUrl(url);
            } else {
                if (url.indexOf("localApp") > 0) {
                    // The payload is everything after the first "?p=", e.g. ".../localApp?p=abc"
                    // gives "abc".
                    String str = url.substring(url.indexOf("?p=") + 3);
                    JSONObject object = getLocalAppJson(str);
                    try {
                        // A null object from bad Base64 or JSON maps to an empty action that
                        // matches no case, as does an unknown action; result still becomes true
                        // below.
                        switch (object == null ? "" : object.getString("action")) {
                            case "share": // 提取信息并且进入分享
                                String describe = object.getString("describe");
                                String link = object.getString("link");
                                String linktrue = "";
                                // A link that is itself a localApp URL is resolved from its p
                                // parameter into a gallery image or user page address built from
                                // the decoded id; other actions leave it empty.
                                if (link.indexOf("localApp") > 0) {
                                    String str2 = Uri.parse(link).getQueryParameter("p");
                                    JSONObject object2 = getLocalAppJson(str2);
                                    switch (object2 == null ? "" : object2.getString("action")) {
                                        case "getImgInfo":
                                            linktrue = "http://cp.gallery.example/cp_x/id/" + object2.getString("id");
                                            break;
                                        case "getUserInfo":
                                            linktrue = "http://home.gallery.example/index/id/" + object2.getString("id");
                                            break;
                                    }
                                } else {
                                    linktrue = link;
                                }
                                String image = object.getString("image");
                                Utils.share(mContext, describe, linktrue, image);
                                break;
                            case "error":
                                ToastUtils.showError(object.getString("info"));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result = true;
                } else if (url.indexOf("appshare") > 0) {
                    // The platform is everything after the first '=', so it must equal one of the
                    // four names exactly; other values share nothing but still count as handled.
                    String platform = url.substring(url.indexOf("=") + 1, url.length());
                    if (platform.equals("sinaminiblog") || platform.equals("weixin") || platform.equals("qzone") || platform.equals("douban")) {
                        Utils.share(mContext, shareTitle, linkUrl, mainImagsrc);
                    }
                    result = true;
                }
            }
        } else {
            Uri uri = Uri.parse(url);
            if ("local".equals(uri.getScheme())) {
                Intent intent = new Intent(uri.getHost());
                intent.addCategory(uri.getLastPathSegment());
                intent.setData(uri);
                result = true;
                // result is set before startActivity, so a failed launch still reports the URL as
                // handled.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    return result;
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                result = true;
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    return result;
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Decodes the text with default Base64 flags, builds a String in the platform charset and
     * parses it; any failure is printed and yields null.
     */
    private JSONObject getLocalAppJson(String str) {
        JSONObject object = null;
        try {
            byte[] btyes1 = Base64.decode(str, Base64.DEFAULT);
            String s2 = new String(btyes1);
            object = new JSONObject(s2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
