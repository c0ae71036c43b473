/*
 * Read-only profile card data read through Gson, with display helpers that substitute fallback
 * text for gender and for an empty bio.
 */
package com.valratec.www.valratec.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @explain 个人主页分享名片
 */

public class ShareImage {

    private String nick;
    private String avatar;
    private String cover;
    private String address;
    private int gender;
    private String content;
    /**
     * Gson maps the JSON keys fans_count and follow_count onto these camelCase fields; both counts
     * stay Strings.
     */
    @SerializedName("fans_count")
    private String fansCount;
    @SerializedName("follow_count")
    private String followCount;
    private List<Picture> pictures;

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Maps 1 and 2 to the two gender labels; 0 and any other value fall through to the undisclosed
     * label.
     */
    public String getGenderString() {
        switch (gender) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "保密";
        }
    }

    public String getContentString() {
        // Null and empty content both show the placeholder sentence.
        return TextUtils.isEmpty(content) ? "这个人很懒，什么都没有留下" : content;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public List<Picture> getPictures() {
        return pictures;
    }
}
