/*
 * Holds app-wide settings and shared static state: a developer switch, a table of level icon
 * resources, and two mutable static values that any class can read and replace.
 */
package com.valratec.www.valratec;

import com.valratec.www.valratec.model.Opus;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    //开发者模式: 跳过广告, 长按登录按钮用测试账号登录
    public static final boolean IS_DEVELOPER = false;

    //用户等级图标, 下标为等级-1
    public static final int[] RES_LEVEL = {
            R.drawable.ic_level_1, R.drawable.ic_level_2, R.drawable.ic_level_3, R.drawable.ic_level_4,
            R.drawable.ic_level_5, R.drawable.ic_level_6, R.drawable.ic_level_7, R.drawable.ic_level_8,
            R.drawable.ic_level_9, R.drawable.ic_level_10
    };

    //个人主页头部是否展开在顶部
    public static boolean isTop = true;

    //图片预览用的作品列表
    public static List<Opus> mListPreview = new ArrayList<>();
}
