/*
 * Acts as a SmartRefreshLayout header: a vertical, centered column holding a 40 dp Lottie
 * animation above a tip text that stays hidden until setTip. The refresh layout drives it through
 * the RefreshHeader callbacks. During a pull, onMoving sets the animation frame from the pull
 * percentage. onStartAnimator plays the animation on a loop, and onFinish stops it.
 */
package com.valratec.www.valratec.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.util.DensityUtils;

/**
 * 下拉刷新头：Lottie 动画随下拉进度变化，刷新时循环播放；下方可显示提示文字
 */
public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    private final LottieAnimationView mAnimationView;
    private final TextView mTip;

    public MyRefreshLottieHeader(Context context) {
        this(context, null);
    }

    public MyRefreshLottieHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(10);
        setPadding(0, padding, 0, padding);

        mAnimationView = new LottieAnimationView(context);
        mAnimationView.setAnimation(R.raw.refresh_loading);
        // Infinite repeat keeps playAnimation looping until onFinish cancels it.
        mAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        int size = DensityUtils.dp2px(40);
        addView(mAnimationView, new LayoutParams(size, size));

        mTip = new TextView(context);
        mTip.setTextSize(12);
        mTip.setVisibility(GONE);
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 刷新头下方的提示文字
     */
    public void setTip(String tip) {
        mTip.setText(tip);
        // Once set, the tip stays visible for the life of the header.
        mTip.setVisibility(VISIBLE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            // Percent passes 1 when pulled beyond the header height, so clamping holds the last
            // frame (1.4 gives 1.0). Movement without dragging, such as the bounce back, is
            // ignored, so the frame stays put.
            mAnimationView.setProgress(Math.min(percent, 1f));
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mAnimationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mAnimationView.cancelAnimation();
        // SmartRefreshLayout takes the return value as the delay in ms before the header closes,
        // so 0 closes it at once.
        return 0;
    }
}
