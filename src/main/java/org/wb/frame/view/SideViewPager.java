/*
 * Adds no behaviour to ViewPager; it only passes the XML constructor arguments through.
 */
package org.wb.frame.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 大图浏览页左右滑动切换图片的 ViewPager
 */
public class SideViewPager extends ViewPager {

    public SideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
