/*
 * Adds no behaviour to DragPhotoView; it only passes the XML constructor arguments through.
 */
package org.wb.frame.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大图浏览页（ViewPager 的每一页）中使用的 DragPhotoView
 */
public class DragPhotoViewNew extends DragPhotoView {

    public DragPhotoViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
