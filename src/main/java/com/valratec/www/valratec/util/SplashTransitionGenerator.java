/*
 * Produces an endless chain of Ken Burns pan-and-zoom transitions for KenBurnsView. Each call
 * returns a move from a source crop rectangle to a new random destination crop of the drawable.
 * The last transition and the drawable bounds are kept between calls so that consecutive moves
 * join end to start. When the drawable or the viewport's shape changes, the chain restarts from a
 * fresh random rectangle. Every crop has the viewport's aspect ratio and covers 90 to 100 percent
 * of the largest such crop.
 */
package com.valratec.www.valratec.util;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

import java.util.Random;

/**
 * 启动页的背景随机生成器
 */

public class SplashTransitionGenerator implements TransitionGenerator {

    private static final float MIN_RECT_FACTOR = .9f;
    /**
     * Duration in milliseconds, passed unchanged to every Transition.
     */
    private static final int DEFAULT_TRANSITION_DURATION = 3600;

    private final Random mRandom;

    private RectF mLastDrawableBounds;
    private Transition mLastGenTrans;
    private long mTransitionDuration;
    private Interpolator mTransitionInterpolator;

    public SplashTransitionGenerator() {
        // Seeded from the clock, so each run picks different crops.
        mRandom = new Random(System.currentTimeMillis());
        mTransitionDuration = DEFAULT_TRANSITION_DURATION;
        mTransitionInterpolator = new AccelerateDecelerateInterpolator();
    }


    /**
     * The previous destination becomes the new source only when three things hold: an earlier
     * transition exists, the drawable bounds equal the stored ones, and the last destination's
     * ratio still matches the viewport within 0.01. Otherwise both ends are random, so no move
     * starts from a crop made for another image or shape.
     */
    @Override
    public Transition generateNextTransition(RectF drawableBounds, RectF viewportRect) {
        boolean firstTransition = mLastGenTrans == null;

        boolean hasNewDrawableBounds = false;
        boolean hasNewViewportRatio = false;
        RectF lastDstRect = null;

        if (!firstTransition) {
            lastDstRect = mLastGenTrans.getDestinyRect();

            hasNewDrawableBounds = !drawableBounds.equals(mLastDrawableBounds);
            hasNewViewportRatio = !haveSameAspectRatio(lastDstRect, viewportRect);
        }

        RectF srcRect, dstRect;
        if (lastDstRect != null &&
                !hasNewDrawableBounds &&
                !hasNewViewportRatio) {
            srcRect = lastDstRect;
        } else {
            srcRect = generateRandomRect(drawableBounds, viewportRect);
        }
        dstRect = generateRandomRect(drawableBounds, viewportRect);

        mLastGenTrans = new Transition(
                srcRect, dstRect, mTransitionDuration, mTransitionInterpolator
        );
        // Stored as a copy, so later changes to the caller's RectF cannot affect the next equality
        // check.
        mLastDrawableBounds = new RectF(drawableBounds);

        return mLastGenTrans;
    }


    /**
     * maxCrop is the largest rectangle with the viewport's ratio that fits the drawable, anchored
     * at the origin. Example: with a 2000x1000 drawable and a 1080x1920 viewport, the drawable is
     * wider, so h = 1000 and w = 1000 / 1920 * 1080 = 562.5.
     */
    private RectF generateRandomRect(RectF drawableBounds, RectF viewportRect) {
        float drawableRatio = getRectRatio(drawableBounds);
        float viewportRectRatio = getRectRatio(viewportRect);
        RectF maxCrop;
        if (drawableRatio > viewportRectRatio) {
            float w = (drawableBounds.height() / viewportRect.height()) * viewportRect.width();
            float h = drawableBounds.height();
            maxCrop = new RectF(0, 0, w, h);
        } else {
            float w = drawableBounds.width();
            float h = (drawableBounds.width() / viewportRect.width()) *
                    viewportRect.height();
            maxCrop = new RectF(0, 0, w, h);
        }
        // nextFloat is rounded to two places, so the factor moves in steps of 0.001 from 0.9 to
        // 1.0.
        float factor = MIN_RECT_FACTOR + (1 - MIN_RECT_FACTOR) * truncate(mRandom.nextFloat(), 2);

        float w = maxCrop.width() * factor;
        float h = maxCrop.height() * factor;

        // Continuing the example with factor 0.95, the crop is 534.375x950, leaving 1465 and 50
        // pixels of slack, and left and top are drawn below those values. Zero or negative slack
        // pins the crop to the edge, because nextInt needs a positive bound.
        int widthDiff = (int) (drawableBounds.width() - w);
        int heightDiff = (int) (drawableBounds.height() - h);

        int left = widthDiff > 0 ? mRandom.nextInt(widthDiff) : 0;
        int top = heightDiff > 0 ? mRandom.nextInt(heightDiff) : 0;

        return new RectF(left, top, left + w, top + h);
    }


    private static float getRectRatio(RectF rect) {
        return rect.width() / rect.height();
    }


    private static boolean haveSameAspectRatio(RectF r1, RectF r2) {
        // Both ratios are rounded to three places before the 0.01 tolerance check.
        float srcRectRatio = truncate(getRectRatio(r1), 3);
        float dstRectRatio = truncate(getRectRatio(r2), 3);
        return Math.abs(srcRectRatio - dstRectRatio) <= 0.01f;
    }


    /**
     * Despite the name, this rounds to the nearest value: 0.456 with two places gives round(45.6)
     * / 100 = 0.46.
     */
    private static float truncate(float f, int decimalPlaces) {
        float decimalShift = (float) Math.pow(10, decimalPlaces);
        return Math.round(f * decimalShift) / decimalShift;
    }
}
