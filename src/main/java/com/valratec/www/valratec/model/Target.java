/*
 * Read-only pair of the replied-to comment's User and its text.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 评论回复的对象（被回复的评论）
 */

public class Target {

    private User user;
    private String content;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }
}
