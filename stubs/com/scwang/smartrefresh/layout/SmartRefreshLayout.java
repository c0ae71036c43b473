// Stand-in for SmartRefreshLayout 1.1 (not served): a layout around its content that is pulled down to refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The child that is a RefreshHeader is the header (else the default creator makes one), the other child is the content.
 * Pulled down (when the content is at its top) past the header's height, or autoRefresh(): the refresh starts and the
 * OnRefreshListener is called; finishRefresh() ends it and the header springs back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnMultiPurposeListener mMultiPurposeListener;
    private ScrollBoundaryDecider mScrollBoundaryDecider;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private boolean mPullDown;
    private float mDownY;
    private int mSpinner;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else {
                mContent = child;
            }
        }
        if (mRefreshHeader == null && sHeaderCreator != null) {
            mRefreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            View header = mRefreshHeader.getView();
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(header);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeader(child)) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // the header sits above the content and comes down with it when pulled
            int childTop = isHeader(child) ? top - child.getMeasuredHeight() : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    private boolean isHeader(View child) {
        return mRefreshHeader != null && child == mRefreshHeader.getView();
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int maxDragHeight() {
        return headerHeight() * 5 / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    // The content follows half the finger's travel in a straight line, capped at
                    // two and a half header heights, while the library eases the pull with a
                    // damping curve.
                    int spinner = (int) ((ev.getY() - mDownY) / 2);
                    spinner = mPullDown ? Math.min(Math.max(spinner, 0), maxDragHeight()) : Math.max(Math.min(spinner, 0), -maxDragHeight());
                    moveSpinner(spinner, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Only a pull down past the header's height starts a refresh, and a pull up
                    // just springs back, since this stub has no footer and no load-more callback,
                    // unlike the library.
                    if (mSpinner > 0 && mSpinner >= headerHeight()) {
                        startRefresh();
                    } else {
                        moveSpinner(0, false);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Whether the move from mDownY to y drags the content (down at its top to refresh, up at its end when load more is on). */
    private boolean startDrag(float y) {
        if (!mDragging && !mRefreshing && mContent != null && Math.abs(y - mDownY) > mTouchSlop) {
            mPullDown = y > mDownY;
            if (mPullDown) {
                mDragging = mScrollBoundaryDecider != null ? mScrollBoundaryDecider.canRefresh(mContent) : !mContent.canScrollVertically(-1);
            } else {
                mDragging = mEnableLoadMore && (mScrollBoundaryDecider != null ? mScrollBoundaryDecider.canLoadMore(mContent) : !mContent.canScrollVertically(1));
            }
            mDownY = y;
        }
        return mDragging;
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            // The children jump straight to the new offset, so the spring back after a drag, the
            // move to the refresh height and the return after finishRefresh all happen at once,
            // while the library animates them.
            getChildAt(i).setTranslationY(spinner);
        }
        if (spinner >= 0) {
            int height = headerHeight();
            float percent = height == 0 ? 0 : 1f * spinner / height;
            if (mRefreshHeader != null) {
                mRefreshHeader.onMoving(isDragging, percent, spinner, height, maxDragHeight());
            }
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, percent, spinner, height, maxDragHeight());
            }
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        moveSpinner(headerHeight(), false);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, headerHeight(), maxDragHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (mRefreshing) {
            mRefreshing = false;
            int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveSpinner(0, false);
                }
            }, delay);
        }
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        mScrollBoundaryDecider = decider;
        return this;
    }
}
