/*
 * Immutable emoji entry: the text code inserted into the EditText and matched by SpanStringUtils,
 * plus the drawable resource drawn in its place.
 */
package com.valratec.www.valratec.view.emoji.model;

/**
 * 表情：文字代码（如 "[微笑]"）和图标
 */
public class Emoji {

    private final String name;
    private final int res;

    public Emoji(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
