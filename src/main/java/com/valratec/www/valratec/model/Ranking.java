/*
 * Read-only leaderboard entry with user id, nick, avatar, int level and integral; integral is kept
 * as a String, so sorting or arithmetic on it needs parsing first.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 排行榜用户
 */

public class Ranking {

    private long id;
    private String nick;
    private String avatar;
    private int level;
    private String integral;

    public long getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getIntegral() {
        return integral;
    }
}
