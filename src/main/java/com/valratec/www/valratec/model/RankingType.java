package com.valratec.www.valratec.model;

/**
 * @explain 排行榜类型 0:等级榜 1:积分榜
 */

public class RankingType {

    /**
     * Per the class note, 0 is the level board and 1 the points board. A missing value reads as 0.
     */
    private int id;

    public int getId() {
        return id;
    }
}
