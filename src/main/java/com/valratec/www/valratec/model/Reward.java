/*
 * Read-only name and url pair that describes one reward, with no setters.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 赛事奖励
 */

public class Reward {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
