/*
 * Spaces a horizontal RecyclerView: every item gets space on its right, and only the first item
 * also gets it on its left, so both edges and every gap equal space.
 */
package com.valratec.www.valratec.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：横向列表项的间距（首项左边和每项右边）
 */

public class SpaceItemUserName extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemUserName(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
