/*
 * Holds the discovery page's sections as lists of banners, magazines, ranking types, tours and
 * types. Each list is exposed unchanged through a plain getter, and there are no setters.
 */
package com.valratec.www.valratec.model;

import java.util.List;

/**
 * @explain 发现页
 */

public class Discovery {

    private List<Banner> banners;
    private List<Magazine> magazines;
    private List<RankingType> ranking;
    private List<Tour> tours;
    private List<Type> types;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<Magazine> getMagazines() {
        return magazines;
    }

    public List<RankingType> getRanking() {
        return ranking;
    }

    public List<Tour> getTours() {
        return tours;
    }

    public List<Type> getTypes() {
        return types;
    }
}
