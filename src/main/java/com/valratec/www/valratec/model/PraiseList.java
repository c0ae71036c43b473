/*
 * Wraps one User for a praise list row; it has no setters.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 点赞列表项
 */

public class PraiseList {

    private User user;

    public User getUser() {
        return user;
    }
}
