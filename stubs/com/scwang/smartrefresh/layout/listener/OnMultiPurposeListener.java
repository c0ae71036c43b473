// Stand-in for SmartRefreshLayout 1.1 (not served): follows the header while it moves and when its refresh ends.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Only two of the library's callbacks.
 */
public interface OnMultiPurposeListener {

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);
}
