// Stand-in for LikeButton (jd-alexander, not served): told when a click likes or unlikes the button.
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
