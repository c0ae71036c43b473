/*
 * Immutable screen rectangle of a tapped image, set once in the constructor.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 被点击图片在屏幕上的位置（EventBus 传给大图预览，用于退出动画）
 */

public class LocationModel {

    private int x;
    private int y;
    private int height;
    private int width;

    /**
     * Arguments go x, y, height, width, so height comes before width.
     */
    public LocationModel(int x, int y, int height, int width) {
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
