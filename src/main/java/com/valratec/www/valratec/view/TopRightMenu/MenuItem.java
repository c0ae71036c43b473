/*
 * Immutable pair of a drawable resource id for the item's left icon and its label text, read by
 * TopRightMenu.addMenuList.
 */
package com.valratec.www.valratec.view.TopRightMenu;

/**
 * 右上角弹出菜单的一项：图标和文字
 */
public class MenuItem {

    private final int icon;
    private final String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
