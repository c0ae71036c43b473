/*
 * Read-only favourite entry. type and is_del are string codes, and the item is either an Opus or a
 * list of magazines, depending on type.
 */
package com.valratec.www.valratec.model;

import java.util.List;

/**
 * @explain 收藏项 type "0":作品 其他:影刊
 */

public class FavoriteModel {

    private String type;
    private String is_del;  //"0" 未删除
    private Opus opus;
    private List<Magazine> photoMagazine;

    public String getType() {
        return type;
    }

    public String getIs_del() {
        return is_del;
    }

    public Opus getOpus() {
        return opus;
    }

    public List<Magazine> getPhotoMagazine() {
        return photoMagazine;
    }
}
