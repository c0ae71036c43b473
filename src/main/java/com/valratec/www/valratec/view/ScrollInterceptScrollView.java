/*
 * Vertical scroll container that declines to take over a gesture once it moves more sideways than
 * up or down, leaving horizontal drags to child views.
 */
package com.valratec.www.valratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖向滑动的 ScrollView，横向滑动留给里面的横向列表
 */
public class ScrollInterceptScrollView extends ScrollView {

    private float mDownX;
    private float mDownY;

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move in the same gesture.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100), move to (140,110) gives dx 40 > dy 10, so returning
                // false leaves the events with the child; a tie goes to the normal ScrollView
                // check.
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
