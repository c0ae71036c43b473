// Stand-in for SmartRefreshLayout 1.1 (not served): the header that SmartRefreshLayout shows above its content.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Declares only four of the library's header methods.
 */
public interface RefreshHeader {

    /** The view SmartRefreshLayout places above its content. */
    @NonNull
    View getView();

    /** The header is pulled (isDragging) or springs back: offset in px, percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The refresh starts (released past its height, or autoRefresh()). */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh ends; returns how long (ms) the header stays before it springs back. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
