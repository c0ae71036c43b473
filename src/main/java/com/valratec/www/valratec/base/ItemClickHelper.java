/*
 * Declares two callback interfaces, one for a tap and one for a long press on an item view, each
 * given the view and its position.
 */
package com.valratec.www.valratec.base;

import android.view.View;

public class ItemClickHelper {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);
    }
}
