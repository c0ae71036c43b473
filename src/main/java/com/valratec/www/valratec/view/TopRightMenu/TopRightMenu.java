/*
 * Builds a pop-up menu in code: a vertical LinearLayout inside a focusable PopupWindow, with one
 * TextView per MenuItem. The setters return this for chaining: callers set the size, add items and
 * a listener, then call showAsDropDown. A tap closes the window and reports the item's index to
 * the single registered listener.
 */
package com.valratec.www.valratec.view.TopRightMenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valratec.www.valratec.util.DensityUtils;

import java.util.List;

/**
 * 右上角弹出菜单：每项平分菜单高度，点击后关闭菜单并回调该项的位置
 */
public class TopRightMenu {

    private final Activity mContext;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mMenuLayout;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public TopRightMenu(Activity context) {
        mContext = context;
        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        // A focusable window with a background and outside touch enabled is dismissed by a touch
        // outside it.
        mPopupWindow = new PopupWindow(mMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    public TopRightMenu setHeight(int height) {
        mPopupWindow.setHeight(height);
        return this;
    }

    public TopRightMenu setWidth(int width) {
        mPopupWindow.setWidth(width);
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        int padding = DensityUtils.dp2px(16);
        for (MenuItem item : items) {
            // Taken from the current child count, so indexes continue across calls: adding two
            // items and then three more gives positions 0–1 and 2–4.
            final int position = mMenuLayout.getChildCount();
            TextView itemView = new TextView(mContext);
            itemView.setText(item.getText());
            itemView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            itemView.setCompoundDrawablePadding(padding / 2);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(padding, 0, padding, 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens before the listener runs, so the listener sees the menu
                    // already closed.
                    mPopupWindow.dismiss();
                    mOnMenuItemClickListener.onMenuItemClick(position);
                }
            });
            // Zero height with weight 1 gives every row an equal share of the popup height; for
            // example, 300px with three items gives 100px each.
            mMenuLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
