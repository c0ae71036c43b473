/*
 * Draws a ring-shaped progress indicator: a faint full circle as the track, with an opaque white
 * arc over it whose sweep is the share of progress in the total, starting at the top and running
 * clockwise.
 */
package org.wb.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，进度 0~总进度（默认 100）
 */
public class CircleProgressBar extends View {
    private int mTotalProgress = 100;
    private int mProgress;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // Stroke is 3 dp, converted to pixels with the screen density.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setTotalProgress(int totalProgress) {
        mTotalProgress = totalProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps progress into 0..mTotalProgress, so a setProgress(150) with total 100 draws a
        // full ring.
        mProgress = Math.max(0, Math.min(progress, mTotalProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke width on each side so the stroke, which is centred on
        // the oval's edge, stays inside the padded bounds.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(Color.WHITE);
        // Sweep starts at -90 degrees, the top; for example, progress 25 of 100 sweeps 360 * 25 /
        // 100 = 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / mTotalProgress, false, mPaint);
    }
}
