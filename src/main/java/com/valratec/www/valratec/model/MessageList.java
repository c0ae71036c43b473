/*
 * Read-only holder of a message list item's title, content, url and an Extra; with no setters, its
 * fields keep their null defaults unless they are filled reflectively.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 消息列表项
 */

public class MessageList {

    private String title;
    private String content;
    private String url;
    private Extra extra;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public Extra getExtra() {
        return extra;
    }
}
