/*
 * Lays out a vertically scrolling RecyclerView as rows of items whose sizes come from
 * GreedoLayoutSizeCalculator, plus full-width items that have no computed size. Positions map to
 * calculator indexes by subtracting one when the first item is a header. Positions that map to no
 * size, which are the header and anything past the end of the data, are measured at content width.
 * Layout uses one scroll offset and no anchors: each fill walks every position from 0, summing row
 * tops in content coordinates, and only attaches views that intersect the visible window.
 * onLayoutChildren recomputes all sizes for the current width, and scrolling changes only the
 * offset before filling again.
 */
package org.wb.frame.layout;

import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 按图片宽高比排成等宽行的列表（GreedoLayoutSizeCalculator 计算尺寸）。
 * 头部（setFirstViewAsHeader）和数据末尾之后的子项（如加载更多的脚部）占满一行，高度按自身测量。
 */
public class GreedoLayoutManager extends RecyclerView.LayoutManager {

    private GreedoLayoutSizeCalculator mSizeCalculator;
    private boolean mIsFirstViewHeader;
    private int mHeaderHeight;
    /**
     * Gap in pixels, used both between items in a row and between consecutive sized rows. It is
     * not added next to a full-width item.
     */
    private int mSpace;
    /**
     * 内容已向上滚动的距离
     */
    private int mScrollY;

    public GreedoLayoutManager(GreedoLayoutSizeCalculator.SizeCalculatorDelegate sizeCalculatorDelegate, int maxRowHeight) {
        mSizeCalculator = new GreedoLayoutSizeCalculator(sizeCalculatorDelegate, maxRowHeight);
    }

    /**
     * 子项之间的水平和垂直间距
     */
    public GreedoLayoutManager setSpace(int space) {
        mSpace = space;
        mSizeCalculator.setSpace(space);
        // Cached sizes depend on the gap, so they are dropped and recomputed on the next layout.
        mSizeCalculator.reset();
        requestLayout();
        return this;
    }

    /**
     * 第一个子项作为头部，不参与尺寸计算
     */
    public void setFirstViewAsHeader(boolean isFirstViewHeader) {
        mIsFirstViewHeader = isFirstViewHeader;
        requestLayout();
    }

    /**
     * 列表 position 对应的宽高，头部和数据末尾之后的子项为 null
     */
    public Size sizeForChildAtPosition(int position) {
        // Example: with a header, position 3 is calculator index 2, and position 0 gives -1 and
        // therefore null.
        int index = position - (mIsFirstViewHeader ? 1 : 0);
        return index < 0 ? null : mSizeCalculator.sizeForChildAtPosition(index);
    }

    /**
     * 最后一行的子项个数
     */
    public int getLastRowCount() {
        int row = lastRow();
        return row < 0 ? 0 : mSizeCalculator.getRowItemCount(row);
    }

    /**
     * 最后一行的行高（数据不足排满时会超过最大行高）
     */
    public int getLastRowHeight() {
        int row = lastRow();
        return row < 0 ? 0 : mSizeCalculator.getRowHeight(row);
    }

    private int lastRow() {
        // Forces the calculator to compute through the last position, so the row count covers all
        // data. With no items, the index is negative and nothing is computed.
        sizeForChildAtPosition(getItemCount() - 1);
        return mSizeCalculator.getRowCount() - 1;
    }

    public int findFirstVisibleItemPosition() {
        // fill adds views in increasing position order, so the first child has the lowest attached
        // position and the last child the highest.
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(0));
    }

    public int findLastVisibleItemPosition() {
        return getChildCount() == 0 ? RecyclerView.NO_POSITION : getPosition(getChildAt(getChildCount() - 1));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, everything is recycled and the scroll resets to the top.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollY = 0;
            return;
        }
        mSizeCalculator.setContentWidth(getContentWidth());
        // Drops cached sizes so rows are recomputed for the current width, and for any data
        // changes since the last layout.
        mSizeCalculator.reset();
        detachAndScrapAttachedViews(recycler);
        if (mIsFirstViewHeader) {
            View header = recycler.getViewForPosition(0);
            addView(header);
            // Measures the header before fill, so fill knows its height and can skip creating it
            // once it has scrolled fully above the window.
            mHeaderHeight = measureFullRow(header);
            detachAndScrapView(header, recycler);
        }
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int oldScrollY = mScrollY;
        // Clamped only at the top here. fill pulls the offset back when it passes the bottom of
        // the content.
        mScrollY = Math.max(0, mScrollY + dy);
        // fill leaves in scrap any view it did not re-add. The loop below recycles them, iterating
        // over a copy because recycling removes entries from the scrap list.
        fill(recycler);
        // 没有重新摆放的子项回收掉
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        // Returns the distance actually moved after both clamps. For example, at 100 with dy of
        // -300 this returns -100.
        return mScrollY - oldScrollY;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Scrolls up when the target comes before the first attached position, otherwise
                // down. The scroller keeps stepping until the target is attached.
                return new PointF(0, targetPosition < findFirstVisibleItemPosition() ? -1 : 1);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 占满一行的子项：宽度为内容宽度，返回测量的高度
     */
    private int measureFullRow(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Width is exactly the content width. Height follows the child's layout param through the
        // scrolling variant of getChildMeasureSpec, so a wrap_content height is not capped by the
        // list height.
        view.measure(View.MeasureSpec.makeMeasureSpec(getContentWidth(), View.MeasureSpec.EXACTLY),
                getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom(), lp.height, true));
        return view.getMeasuredHeight();
    }

    /**
     * 摆放与可见区域 [mScrollY, mScrollY + 内容高度) 相交的子项
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every fill starts from an empty layout. Views that are reused come back from scrap in
        // getViewForPosition.
        detachAndScrapAttachedViews(recycler);
        // Tops here are in content coordinates, with 0 at the top of the first item. Example: a
        // content height of 1000 and mScrollY of 500 give a window of 500 to 1500.
        int bottomLimit = mScrollY + getContentHeight();
        int top = 0, left = 0, rowHeight = 0, row = -1;
        boolean reachEnd = true;
        for (int position = 0; position < getItemCount(); position++) {
            Size size = sizeForChildAtPosition(position);
            if (size == null) {
                // A full-width item closes any open row. row becomes -1, so no gap is added before
                // the next sized row.
                top += rowHeight;
                rowHeight = 0;
                row = -1;
                // Skips creating the header once its last known height lies fully above the
                // window, and advances top by that height.
                if (position == 0 && mIsFirstViewHeader && mHeaderHeight <= mScrollY) {
                    top += mHeaderHeight;
                    continue;
                }
                // The first item starting at or below the window bottom ends the walk, and
                // reachEnd records that more content follows.
                if (top >= bottomLimit) {
                    reachEnd = false;
                    break;
                }
                View view = recycler.getViewForPosition(position);
                addView(view);
                int height = measureFullRow(view);
                if (position == 0 && mIsFirstViewHeader) {
                    mHeaderHeight = height;
                }
                // A full-width item that ends above the window is recycled straight away, but its
                // height still advances top.
                if (top + height <= mScrollY) {
                    removeAndRecycleView(view, recycler);
                } else {
                    layout(view, 0, top, getContentWidth(), height);
                }
                top += height;
                continue;
            }
            int sizeRow = mSizeCalculator.getRowForIndex(position - (mIsFirstViewHeader ? 1 : 0));
            if (sizeRow != row) {
                // A new row starts below the previous row plus one gap. The first sized row, or
                // one that follows a full-width item, gets no gap.
                top += rowHeight + (row >= 0 ? mSpace : 0);
                rowHeight = size.getHeight();
                row = sizeRow;
                left = 0;
            }
            // Checked per item, but every item in a row shares top, so a row is either laid out or
            // stopped as a whole.
            if (top >= bottomLimit) {
                reachEnd = false;
                break;
            }
            // Views are created only for rows that reach into the window. Example: a row at top
            // 300 with height 200 is skipped when mScrollY is 500.
            if (top + rowHeight > mScrollY) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                view.measure(View.MeasureSpec.makeMeasureSpec(size.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(size.getHeight(), View.MeasureSpec.EXACTLY));
                layout(view, left, top, size.getWidth(), size.getHeight());
            }
            // Advances past this item and the gap. The calculator already sized widths so that
            // each row fills its width once the gaps are added.
            left += size.getWidth() + mSpace;
        }
        // 滚动超出内容底部时退回
        int contentBottom = top + rowHeight;
        // Only when the walk reached the last item. Example: contentBottom 1200, content height
        // 1000 and mScrollY 500 move the offset to 200, and the refill ends with the bottoms
        // equal, so it does not repeat.
        if (reachEnd && mScrollY > 0 && contentBottom < bottomLimit) {
            mScrollY = Math.max(0, contentBottom - getContentHeight());
            fill(recycler);
        }
    }

    private void layout(View view, int left, int top, int width, int height) {
        int l = getPaddingLeft() + left;
        // Converts content coordinates to child coordinates by adding the padding and subtracting
        // the scroll offset.
        int t = getPaddingTop() + top - mScrollY;
        layoutDecorated(view, l, t, l + width, t + height);
    }
}
