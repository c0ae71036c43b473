/*
 * Immutable pair of a user id and avatar string, set only through the constructor and read back
 * through getters.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 点赞人
 */

public class Praise {

    private String id;
    private String avatar;

    public Praise(String id, String avatar) {
        this.id = id;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }
}
