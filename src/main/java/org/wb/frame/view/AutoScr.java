/*
 * Vertical LinearLayout that collapses its first child by scrolling itself up, until only
 * mMinHeight of that child remains. onMeasure stretches the last child to fill the space left once
 * collapsed, and onLayout derives the maximum scroll from the first child's height. Touch
 * interception decides when a drag belongs to this view instead of its children. scrollTo clamps
 * every change, and onScrollChanged reports the head state and the fraction expanded.
 */
package org.wb.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 头部可折叠的纵向布局：第一个子 View 为头部，向上滑动时整体上移直到头部只剩 minHeight，
 * 最后一个子 View（内容）高度撑满折叠后的剩余空间。内容可以继续向上滚动时（CanScroll 返回 false）不展开头部。
 */
public class AutoScr extends LinearLayout {
    private int mMinHeight;
    private int mMaxScroll;
    private CanScroll mCanScroll;
    private OnHeadIsTopChangeListener mHeadIsTopChangeListener;
    private OnScrollListener mOnScrollListener;
    private boolean mHeadIsTop = true;

    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop, mMinimumVelocity, mMaximumVelocity;
    private float mLastY;

    public AutoScr(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 头部折叠后保留的高度
     */
    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
        requestLayout();
    }

    public void setCanScroll(CanScroll canScroll) {
        mCanScroll = canScroll;
    }

    public void setHeadIsTopChangeListener(OnHeadIsTopChangeListener listener) {
        mHeadIsTopChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * 展开头部
     */
    public void down() {
        // Animates from the current offset back to 0. computeScroll then drives each frame.
        mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
        postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        // The first child is not subtracted because it scrolls away to mMinHeight. Example: a
        // height of 1000, mMinHeight of 100 and a middle child of 80 give the last child 820.
        int height = getMeasuredHeight() - mMinHeight;
        for (int i = 1; i < getChildCount() - 1; i++) {
            height -= getChildAt(i).getMeasuredHeight();
        }
        View content = getChildAt(getChildCount() - 1);
        // Re-measures only the last child, at its measured width and the computed height, which is
        // floored at 0.
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: a first child of 400 with mMinHeight 100 allows 300 of scroll. With fewer than
        // two children nothing scrolls.
        mMaxScroll = getChildCount() < 2 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - mMinHeight);
        // Re-applies the clamp, so the current offset stays in range when the head shrinks.
        scrollTo(0, getScrollY());
    }

    private boolean canContentScroll() {
        return mCanScroll == null || mCanScroll.canScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // A touch stops a running fling or the animation started by down().
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // Takes the drag past the touch slop when moving up while not fully collapsed, or
                // when moving down while scrolled and canContentScroll is true.
                if (Math.abs(dy) > mTouchSlop
                        && (dy < 0 && getScrollY() < mMaxScroll || dy > 0 && getScrollY() > 0 && canContentScroll())) {
                    // Resets the anchor, so the first move in onTouchEvent scrolls only by what
                    // follows the interception.
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers y, which gives a positive delta that collapses the
                // head. scrollBy goes through the clamping scrollTo.
                scrollBy(0, (int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    // The velocity is negated, because an upward fling has negative y velocity but
                    // must raise the scroll, and the range is limited to 0 through mMaxScroll.
                    mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxScroll);
                    postInvalidateOnAnimation();
                }
            // ACTION_UP falls through to here, so the tracker is recycled whether or not a fling
            // started.
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Ignores x and clamps y to 0 through mMaxScroll. Example: with mMaxScroll 300, 350
        // becomes 300 and -20 becomes 0.
        super.scrollTo(0, Math.max(0, Math.min(y, mMaxScroll)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only when the offset crosses 0 in either direction, not on every scroll.
        boolean headIsTop = t == 0;
        if (headIsTop != mHeadIsTop) {
            mHeadIsTop = headIsTop;
            if (mHeadIsTopChangeListener != null) {
                mHeadIsTopChangeListener.headIsTop(headIsTop);
            }
        }
        if (mOnScrollListener != null) {
            // Example: t of 150 with mMaxScroll of 300 gives 0.5. With no room to scroll it
            // reports 1, which avoids dividing by 0.
            mOnScrollListener.onScroll(this, t, mMaxScroll == 0 ? 1 : 1 - (double) t / mMaxScroll);
        }
    }

    /**
     * 内容是否已到顶部（可以展开/折叠头部）
     */
    public interface CanScroll {
        boolean canScroll();
    }

    /**
     * 头部完全展开（true）或开始折叠（false）
     */
    public interface OnHeadIsTopChangeListener {
        void headIsTop(boolean isTop);
    }

    /**
     * 滚动时回调：top 为已上移的距离，percent 为头部展开的比例（1 完全展开，0 完全折叠）
     */
    public interface OnScrollListener {
        void onScroll(View view, int top, double percent);
    }
}
