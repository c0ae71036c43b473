/*
 * Image view that can be dragged down to dismiss it. Touch events go first to a GestureDetector,
 * which reports single taps and sets a flag on a downward fling, and then to a switch that tracks
 * a vertical drag. drag() turns the drag offset into a translation, a scale and a background alpha
 * that onDraw applies. On release the view either reports an exit, reports a downward fling, or
 * animates back with restore(), which reuses drag() for each frame.
 */
package org.wb.frame.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可向下拖动退出的图片：拖动时图片跟随手指并缩小、黑色背景变淡，
 * 松手时超过退出距离回调 OnExitListener，向下快速滑动回调 OnTapListener.onDown，否则恢复原状。
 */
public class DragPhotoView extends AppCompatImageView {
    /**
     * Smallest scale, reached when the drag is at or beyond mMaxTranslateY.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final long RESTORE_DURATION = 300;

    private Paint mPaint = new Paint();
    private GestureDetector mGestureDetector;
    private int mTouchSlop;
    /**
     * Drag distance of 160 dp: it is both the distance at which scale and alpha bottom out and the
     * threshold past which releasing counts as an exit.
     */
    private float mMaxTranslateY;
    private float mDownX, mDownY;
    private float mTranslateX, mTranslateY;
    private float mScale = 1;
    private int mAlpha = 255;
    private boolean mDragging;
    /**
     * Set by onFling during the same gesture; cleared on each ACTION_DOWN.
     */
    private boolean mFlingDown;
    private OnTapListener mTapListener;
    private OnExitListener mExitListener;

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaxTranslateY = 160 * getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onTap(DragPhotoView.this);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings that are mainly vertical count: downward ones are remembered until
                // release, upward ones go straight to onTop.
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    if (velocityY > 0) {
                        mFlingDown = true;
                    } else if (mTapListener != null) {
                        mTapListener.onTop();
                    }
                }
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        mTapListener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        mExitListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Black background whose alpha fades as the drag grows, letting what lies behind the view
        // show through.
        mPaint.setAlpha(mAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        // Scales around the view's centre after the translation, so the image shrinks in place
        // while following the finger.
        canvas.scale(mScale, mScale, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the switch, so on ACTION_UP onFling has already set
        // mFlingDown before the release branch reads it.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mFlingDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // A drag starts only once the finger has moved down past the touch slop and more
                // vertically than horizontally; a horizontal swipe never starts one.
                if (!mDragging && dy > mTouchSlop && dy > Math.abs(dx)) {
                    mDragging = true;
                    // Keeps the parent, such as a paging container, from taking the rest of the
                    // gesture once a vertical drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Horizontal movement is followed freely, but vertical movement is held at 0,
                    // so dragging above the start point leaves the image at its original height.
                    drag(dx, Math.max(0, dy));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Distance is checked before the fling, so a release past the threshold always
                    // exits, even after a downward fling.
                    if (mTranslateY > mMaxTranslateY && mExitListener != null) {
                        mExitListener.onExit(this, mTranslateX, mTranslateY, getWidth() * mScale, getHeight() * mScale);
                    } else if (mFlingDown && mTapListener != null) {
                        mTapListener.onDown();
                    } else {
                        restore();
                    }
                }
                break;
        }
        // Consumes every event, including ACTION_DOWN, so this view keeps receiving the rest of
        // the gesture.
        return true;
    }

    private void drag(float translateX, float translateY) {
        // Progress of the drag from 0 to 1; for example, 80 dp down with a 160 dp maximum gives
        // percent 0.5, scale 1 - 0.5 * 0.5 = 0.75 and alpha 127.
        float percent = Math.min(1, translateY / mMaxTranslateY);
        mTranslateX = translateX;
        mTranslateY = translateY;
        mScale = 1 - (1 - MIN_SCALE) * percent;
        mAlpha = (int) (255 * (1 - percent));
        invalidate();
    }

    /**
     * 动画恢复到原位置
     */
    private void restore() {
        // Keeps the offsets at release, because each drag() call overwrites the fields the
        // animation would otherwise be reading from.
        final float translateX = mTranslateX, translateY = mTranslateY;
        // Runs a factor from 1 down to 0, shrinking both offsets toward zero, so scale and alpha
        // return to 1 and 255 through drag().
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(RESTORE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                drag(translateX * fraction, translateY * fraction);
            }
        });
        animator.start();
    }

    public interface OnTapListener {
        /**
         * 单击
         */
        void onTap(DragPhotoView view);

        /**
         * 向下快速滑动
         */
        void onDown();

        /**
         * 向上快速滑动
         */
        void onTop();
    }

    public interface OnExitListener {
        /**
         * 拖动超过退出距离后松手
         *
         * @param x 水平移动距离
         * @param y 垂直移动距离
         * @param w 当前显示宽度
         * @param h 当前显示高度
         */
        void onExit(DragPhotoView view, float x, float y, float w, float h);
    }
}
