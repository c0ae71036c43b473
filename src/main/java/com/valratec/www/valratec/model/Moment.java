/*
 * Read-only home feed entry that pairs an int type code with one Opus and lists of Tour, Magazine
 * and Banner; nothing here sets fields, so they stay null or 0 unless filled reflectively.
 */
package com.valratec.www.valratec.model;

import java.util.List;

/**
 * @explain 首页动态 type 0:作品 1:摄影师 2:活动 3:影刊 4:广告
 */

public class Moment {

    private int type;
    private Opus opus;
    private List<Tour> tours;
    private List<Magazine> magazines;
    private List<Banner> banner;

    public int getType() {
        return type;
    }

    public Opus getOpus() {
        return opus;
    }

    public List<Tour> getTours() {
        return tours;
    }

    public List<Magazine> getMagazines() {
        return magazines;
    }

    public List<Banner> getBanner() {
        return banner;
    }
}
