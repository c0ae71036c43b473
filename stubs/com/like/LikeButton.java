// Stand-in for LikeButton (jd-alexander, not served): a star that a click toggles between liked and not liked.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout implements View.OnClickListener {

    private final ImageView mIcon;
    private boolean mLiked;
    private OnLikeListener mLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setLiked(false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click only swaps the star image, while the library's LikeButton also plays its circle
        // and dots animation on a click.
        setLiked(!mLiked);
        if (mLikeListener != null) {
            if (mLiked) {
                mLikeListener.liked(this);
            } else {
                mLikeListener.unLiked(this);
            }
        }
    }

    public void setLiked(Boolean status) {
        mLiked = status;
        mIcon.setImageResource(mLiked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        setSelected(mLiked);
    }

    public boolean isLiked() {
        return mLiked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        mLikeListener = likeListener;
    }
}
