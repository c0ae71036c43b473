// Stand-in for EasyPopup 1.0 (zyyoona7, not served): a PopupWindow built from a layout and shown beside an anchor view.
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

public class EasyPopup {

    private final Context mContext;
    private int mLayoutId;
    private boolean mFocusAndOutsideEnable;
    private boolean mBackgroundDimEnable;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private ColorDrawable mDim;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    /** Focusable, and a touch outside dismisses it. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    /** Dims the activity behind it while it shows. */
    public EasyPopup setBackgroundDimEnable(boolean backgroundDimEnable) {
        mBackgroundDimEnable = backgroundDimEnable;
        return this;
    }

    public EasyPopup createPopup() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDim != null) {
                    dimOverlay().remove(mDim);
                    mDim = null;
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    /**
     * Shows the popup beside anchor, moved by (x, y).
     * vertGravity: 0 centred, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
     * horizGravity: 0 centred, 1 left of it, 2 right of it, 3 left edges aligned, 4 right edges aligned.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mContentView.getMeasuredWidth(), height = mContentView.getMeasuredHeight();
        // offsets from the anchor's bottom left corner, where showAsDropDown puts the popup
        int[] yOffsets = {-(anchor.getHeight() + height) / 2, -(anchor.getHeight() + height), 0, -anchor.getHeight(), -height};
        int[] xOffsets = {(anchor.getWidth() - width) / 2, -width, anchor.getWidth(), 0, anchor.getWidth() - width};
        if (mBackgroundDimEnable && mContext instanceof Activity) {
            mDim = new ColorDrawable(Color.BLACK);
            mDim.setAlpha(178);
            View root = ((Activity) mContext).getWindow().getDecorView();
            mDim.setBounds(0, 0, root.getWidth(), root.getHeight());
            dimOverlay().add(mDim);
        }
        mPopupWindow.showAsDropDown(anchor, xOffsets[horizGravity] + x, yOffsets[vertGravity] + y, Gravity.NO_GRAVITY);
    }

    private ViewGroupOverlay dimOverlay() {
        return ((ViewGroup) ((Activity) mContext).getWindow().getDecorView()).getOverlay();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
