/*
 * Callback contract for sending a message string, reacting to a LikeButton turning liked or
 * unliked, and sharing.
 */
package com.valratec.www.valratec.view.emoji.listener;

import com.like.LikeButton;

public interface OnEmojiKeyboardListener {

    void onSend(String message);

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);

    void share();
}
