/*
 * Lays out RecyclerView items in justified rows. getSizeByPosition fills the layoutSize cache a
 * row at a time: delegate ratios are added until the row at the target height would be too wide,
 * then it is rescaled so widths plus gaps fill the width exactly. Each full layout clears the
 * cache, places views left to right, wraps after each row's last item and reports width and height
 * to the optional listener.
 */
package org.wb.frame.layout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyLayoutManager extends RecyclerView.LayoutManager {


    /**
     * 根据列表的position返回对应的宽高比
     */
    private SizeCalculatorDelegate sizeCalculatorDelegate;
    /**
     * 每行设定的期望宽高比（获取计算行高）
     */
    private double minRowAspectRatio;
    /**
     * list列表的水平和垂直间距
     */
    private int horizontalSpace, verticalSpace;
    /**
     * 列表所有item对应的（width，height）
     */
    private SparseArray<Size> layoutSize;
    /**
     * list对外提供的接口
     */
    private OnChildLayoutListener onChildLayoutListener;
    /**
     * list最大显示行数
     */
    private int maxRowCount = -1;
    /**
     * 当前已经显示的行数（里面会判断）
     */
    private int currentRow = 0;

    public MyLayoutManager(SizeCalculatorDelegate sizeCalculatorDelegate, double minRowAspectRatio) {
        this.sizeCalculatorDelegate = sizeCalculatorDelegate;
        this.minRowAspectRatio = minRowAspectRatio;
        this.layoutSize = new SparseArray<>();
    }

    /**
     * With the default maxRowCount of -1 the limit never triggers, since currentRow starts at 0
     * and only grows.
     */
    public MyLayoutManager(SizeCalculatorDelegate sizeCalculatorDelegate, double minRowAspectRatio, int maxRowCount) {
        this(sizeCalculatorDelegate, minRowAspectRatio);
        this.maxRowCount = maxRowCount;
    }

    /*以下为链式编程设置参数*/
    public MyLayoutManager setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        return this;
    }

    public MyLayoutManager setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        return this;
    }

    public MyLayoutManager setOnChildLayoutListener(OnChildLayoutListener onChildLayoutListener) {
        this.onChildLayoutListener = onChildLayoutListener;
        return this;
    }

    public MyLayoutManager setSpace(int space) {
        this.verticalSpace = this.horizontalSpace = space;
        return this;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items the listener is still told the height is 0.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            if (onChildLayoutListener != null) {
                onChildLayoutListener.onChildLayout(getContentWidth(), 0);
            }
            return;
        }

        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);
        // The cache is rebuilt on every full layout, so new widths, spacing or ratios are picked
        // up from position 0.
        layoutSize.clear();
        currentRow = 0;
        fill(recycler);
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void fill(RecyclerView.Recycler recycler) {
        int left = 0, top = 0;

        for (int position = 0; position < getItemCount(); position++) {
            View childView = recycler.getViewForPosition(position);
            addView(childView);
            measureChildWithMargins(childView, 0, 0);
            Size size = getSizeByPosition(position);
            if (size == null) continue;
            layoutDecorated(childView, left, top, left + size.getWidth(), top + size.getHeight());

            //当前行不能放置下一个则移动到下一行
            if ((left + size.getWidth()) >= getContentWidth()) {
                // A finished row's widths and gaps total exactly the content width, so this fires
                // on its last item; all items in a row share one height.
                top += size.getHeight() + verticalSpace;
                left = 0;
                currentRow++;
                if (currentRow == maxRowCount) break;


            } else {
                left += size.getWidth() + horizontalSpace;
            }
        }
        if (onChildLayoutListener != null) {
            // top grows only on a wrap, so this is the completed rows' height minus the trailing
            // gap; a last row that never reaches the edge adds nothing.
            onChildLayoutListener.onChildLayout(getContentWidth(), top - verticalSpace);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 返回position对应的宽高，尚未计算时先计算到该position所在行
     */
    public Size getSizeByPosition(int position) {
        //目前的size大小小于当前的position：继续计算
        if (layoutSize.size() <= position) {
            calculateSize(position);
        }
        return layoutSize.get(position);
    }

    /*是否到末尾*/
    public boolean isEnd(int position) {
        // Always false when maxRowCount is -1, since currentRow is never negative.
        return (currentRow == maxRowCount - 1 && position == layoutSize.size() - 1);
    }

    /**
     * 传入不断累计的position
     */
    private void calculateSize(int position) {

        int index = layoutSize.size();
        double currentRowAspectRatio = 0;
        boolean overShot = false;
        List<Double> rowAspectRatios = new ArrayList<>();
        // overShot starting false forces at least one row, even when index already equals
        // position.
        while (index < position || !overShot) {//小于存储长度或者没offshot：继续计量！
            double currentAspectRatio = sizeCalculatorDelegate.aspectRatioForIndex(index);
            if (currentAspectRatio > 0) {
                rowAspectRatios.add(currentAspectRatio);
            }
            // A ratio of 0 is not added but still closes the row and gets no entry of its own;
            // unless the last row overflows, only a 0 closes it, so the delegate is then asked
            // about indexes past the last item.
            currentRowAspectRatio += currentAspectRatio;
            int currentMaxHeight = calculateHeight(getContentWidth(), minRowAspectRatio);
            // Example: width 1000, minRowAspectRatio 2.5 and horizontalSpace 10 give a target
            // height of 400; ratios 1.0 then 1.5 reach 1000 + 10 = 1010 > 1000, closing the row
            // with both.
            double currentWidth = calculateWidth(currentMaxHeight, currentRowAspectRatio) + horizontalSpace * (rowAspectRatios.size() - 1);
            if (currentWidth > getContentWidth() || currentAspectRatio == 0) {//当前行放满了或者当前宽高比为0
                overShot = true;
            } else {
                overShot = false;
                index++;
                continue;
            }
            int remainWidth = getContentWidth() - horizontalSpace * (rowAspectRatios.size() - 1);
            // Continuing: remainWidth 990 gives height ceil(990 / 2.5) = 396 and widths 396 and
            // 594, which with the gap total 1000.
            int height = calculateHeight(remainWidth, currentRowAspectRatio);
            for (int i = 0; i < rowAspectRatios.size(); i++) {
                int width = calculateWidth(height, rowAspectRatios.get(i));
                // Ceiling rounding can overshoot, so each width is clamped to what remains and the
                // row never exceeds it.
                width = Math.min(remainWidth, width);
                remainWidth -= width;
                layoutSize.put(layoutSize.size(), new Size(width, height));
            }
            rowAspectRatios.clear();
            currentRowAspectRatio = 0;
            index++;
        }
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int calculateWidth(int maxHeight, double ratio) {
        return (int) Math.ceil(maxHeight * ratio);
    }

    private int calculateHeight(int maxWidth, double ratio) {
        return (int) Math.ceil(maxWidth / ratio);
    }

    /**
     * Width over height for an index; positive values join the current row and 0 closes it.
     */
    public interface SizeCalculatorDelegate {
        double aspectRatioForIndex(int index);
    }

    public interface OnChildLayoutListener {
        void onChildLayout(int width, int height);
    }
}
