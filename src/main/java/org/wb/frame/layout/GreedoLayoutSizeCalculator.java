/*
 * Packs items into rows of equal width from their aspect ratios, caching each item's size, its
 * row, and each row's first index. Results are computed lazily and in index order: asking for an
 * index past the cache extends it from the delegate, and the current row is always finished, even
 * past the requested index. reset must be called after the width, the gap or the data changes,
 * because nothing recomputes earlier rows.
 */
package org.wb.frame.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * 按宽高比把子项排成等宽的行：一行不断加入子项，直到按内容宽度算出的行高不超过最大行高为止。
 * 宽高比为0表示数据已到末尾，未排满的最后一行按内容宽度排满（行高会超过最大行高）。
 */
public class GreedoLayoutSizeCalculator {

    public interface SizeCalculatorDelegate {
        double aspectRatioForIndex(int index);
    }

    private SizeCalculatorDelegate mSizeCalculatorDelegate;
    private int mMaxRowHeight;
    private int mContentWidth;
    private int mSpace;
    /**
     * 已算出的每个子项的宽高
     */
    private List<Size> mSizes = new ArrayList<>();
    /**
     * 每个子项所在行
     */
    private List<Integer> mRowForIndex = new ArrayList<>();
    /**
     * 每行第一个子项的 index
     */
    private List<Integer> mFirstIndexForRow = new ArrayList<>();
    /**
     * 是否已算到数据末尾
     */
    private boolean mEnd;

    public GreedoLayoutSizeCalculator(SizeCalculatorDelegate sizeCalculatorDelegate, int maxRowHeight) {
        mSizeCalculatorDelegate = sizeCalculatorDelegate;
        mMaxRowHeight = maxRowHeight;
    }

    public void setContentWidth(int contentWidth) {
        mContentWidth = contentWidth;
    }

    public void setSpace(int space) {
        mSpace = space;
    }

    public void reset() {
        mSizes.clear();
        mRowForIndex.clear();
        mFirstIndexForRow.clear();
        mEnd = false;
    }

    /**
     * @return index 对应的宽高，index 超出数据末尾时为 null
     */
    public Size sizeForChildAtPosition(int index) {
        // Computes on demand. Asking for an index only grows the cache, so earlier indexes are
        // read as stored.
        if (index >= mSizes.size()) {
            computeSizesUpToIndex(index);
        }
        return index < mSizes.size() ? mSizes.get(index) : null;
    }

    /**
     * 需先通过 sizeForChildAtPosition 算出该 index
     */
    public int getRowForIndex(int index) {
        // Throws IndexOutOfBoundsException for an index not yet computed.
        return mRowForIndex.get(index);
    }

    public int getRowCount() {
        return mFirstIndexForRow.size();
    }

    public int getRowItemCount(int row) {
        int next = row + 1 < mFirstIndexForRow.size() ? mFirstIndexForRow.get(row + 1) : mSizes.size();
        return next - mFirstIndexForRow.get(row);
    }

    public int getRowHeight(int row) {
        // Every item in a row shares one height, so the first item's height stands for the row.
        return mSizes.get(mFirstIndexForRow.get(row)).getHeight();
    }

    private void computeSizesUpToIndex(int lastIndex) {
        int index = mSizes.size();
        double rowAspectRatio = 0;
        List<Double> aspectRatios = new ArrayList<>();
        // Stops once the data has ended. Otherwise it keeps going past lastIndex while a row is
        // still open, so every cached index belongs to a complete row.
        while (!mEnd && (index <= lastIndex || !aspectRatios.isEmpty())) {
            double aspectRatio = mSizeCalculatorDelegate.aspectRatioForIndex(index);
            if (aspectRatio > 0) {
                aspectRatios.add(aspectRatio);
                rowAspectRatio += aspectRatio;
                index++;
            } else {
                mEnd = true;
                if (aspectRatios.isEmpty()) {
                    break;
                }
            }
            // Width left for the items after the gaps between them. Example: a width of 1000 and a
            // gap of 10 with ratios 1.5, 1.0 and 2.0 give 1000, then 990, then 980.
            int rowWidth = mContentWidth - mSpace * (aspectRatios.size() - 1);
            // Height at which the items fill rowWidth. With the ratios above: 1000/1.5 rounds up
            // to 667, 990/2.5 to 396, and 980/4.5 to 218.
            int rowHeight = (int) Math.ceil(rowWidth / rowAspectRatio);
            // With a maximum of 300, the row closes at 218 with three items. At the end of the
            // data an open row closes at whatever height it has. A width of 0 gives height 0,
            // which puts each item in a row of its own.
            if (rowHeight <= mMaxRowHeight || mEnd) {
                addRow(aspectRatios, rowWidth, rowHeight);
                aspectRatios.clear();
                rowAspectRatio = 0;
            }
        }
    }

    /**
     * 行内子项按宽高比分配宽度，最后一个占满剩余宽度
     */
    private void addRow(List<Double> aspectRatios, int rowWidth, int rowHeight) {
        mFirstIndexForRow.add(mSizes.size());
        int row = mFirstIndexForRow.size() - 1;
        int remainWidth = rowWidth;
        for (int i = 0; i < aspectRatios.size(); i++) {
            // Widths are rounded up and capped at what remains, and the last item takes the rest.
            // In the example: 327, 218, then 980 - 545 = 435.
            int width = i == aspectRatios.size() - 1 ? remainWidth
                    : Math.min(remainWidth, (int) Math.ceil(rowHeight * aspectRatios.get(i)));
            remainWidth -= width;
            mSizes.add(new Size(width, rowHeight));
            mRowForIndex.add(row);
        }
    }
}
