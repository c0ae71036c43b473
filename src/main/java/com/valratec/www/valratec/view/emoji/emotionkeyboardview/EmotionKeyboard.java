/*
 * Swaps the bottom of an input screen between the system soft keyboard and an emoji panel of the
 * same height. The builder-style calls wire the views in. build must come after the send button is
 * bound, and, when like/share is on, after those buttons too, since build and setInputButtons use
 * them. Around each swap, the content view's height is frozen, the swap is made, and its weight is
 * restored 200 ms later. The measured keyboard height is stored in SharedPreferences for later
 * panels.
 */
package com.valratec.www.valratec.view.emoji.emotionkeyboardview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.like.LikeButton;

/**
 * 表情键盘：表情按钮在软键盘和表情面板之间切换，面板高度取软键盘的高度；
 * 切换时先锁定内容区高度，避免界面跳动。面板显示时隐藏点赞、分享按钮并显示发送按钮。
 */
public class EmotionKeyboard {

    /**
     * File and key holding the last measured keyboard height, so the panel can match it even when
     * opened before the keyboard has appeared in this run.
     */
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    // 还没弹出过软键盘时面板的默认高度
    private static final int DEFAULT_SOFT_INPUT_HEIGHT = 787;

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private SharedPreferences sp;
    private boolean mShowLikeShare;
    private View mEmotionLayout;
    private View mContentView;
    private EditText mEditText;
    private LikeButton mLikeButton;
    private ImageView mShareButton;
    private Button mSendButton;

    /**
     * Private so that instances come only from with().
     */
    private EmotionKeyboard() {
    }

    /**
     * @param showLikeShare 输入栏是否有点赞、分享按钮
     */
    public static EmotionKeyboard with(Activity activity, boolean showLikeShare) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mShowLikeShare = showLikeShare;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * 点击输入框时收起表情面板、弹出软键盘
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger-up while the panel is showing; returning false lets the
                // EditText still handle the touch, placing the cursor and taking focus.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(ImageView emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: an open panel switches to the keyboard; an open keyboard switches
                // to the panel with the content locked; with neither open, the panel is shown
                // alone, with no lock because no keyboard collapses.
                if (mEmotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public EmotionKeyboard bindToLikeButton(LikeButton likeButton) {
        mLikeButton = likeButton;
        return this;
    }

    public EmotionKeyboard bindToShareButton(ImageView shareButton) {
        mShareButton = shareButton;
        return this;
    }

    public EmotionKeyboard bindToSendButton(Button sendButton) {
        mSendButton = sendButton;
        return this;
    }

    public EmotionKeyboard build() {
        // ADJUST_RESIZE shrinks the window when the keyboard appears, which is why the content
        // height is locked during swaps; ALWAYS_HIDDEN together with hideSoftInput starts with the
        // keyboard down.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        mSendButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * 返回键：表情面板显示时收起它
     *
     * @return 是否已处理返回键
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout.isShown()) {
            // Back closes the panel without reopening the keyboard, so the buttons return to the
            // like/share state.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showEmotionLayout() {
        // A nonzero value means the keyboard is up right now, so it is the exact height to reuse;
        // zero falls back to the stored value or the default.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DEFAULT_SOFT_INPUT_HEIGHT);
        }
        hideSoftInput();
        // The height is set before VISIBLE so the layout pass caused by the visibility change uses
        // it.
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
        setInputButtons(true);
    }

    /**
     * @param showSoftInput 收起面板后是否弹出软键盘
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        mEmotionLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            // The send button stays visible because the user goes back to typing.
            showSoftInput();
        } else {
            setInputButtons(false);
        }
    }

    /**
     * 输入时显示发送按钮，否则显示点赞、分享按钮
     */
    private void setInputButtons(boolean inputting) {
        mSendButton.setVisibility(inputting ? View.VISIBLE : View.GONE);
        if (mShowLikeShare) {
            mLikeButton.setVisibility(inputting ? View.GONE : View.VISIBLE);
            mShareButton.setVisibility(inputting ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 锁定内容区高度（在 LinearLayout 中按权重占满剩余高度时）
     */
    private void lockContentHeight() {
        if (mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
            // Pins the current pixel height and drops the weight, so the view keeps its size while
            // the keyboard or panel appears or disappears.
            params.height = mContentView.getHeight();
            params.weight = 0.0F;
        }
    }

    /**
     * 软键盘或面板出现后再恢复内容区的权重
     */
    private void unlockContentHeightDelayed() {
        // The 200 ms delay lets the keyboard or panel settle before weight 1 lets the content fill
        // the remaining space again.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
                    mContentView.requestLayout();
                }
            }
        }, 200L);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Posted so the show request runs after requestFocus has taken effect.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 软键盘高度：屏幕高度减去窗口可见区域的底部和导航栏高度；记下来供面板使用
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        View decorView = mActivity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        // Example: root 1920, visible bottom 1080 and navigation bar 126 give 714, which is saved.
        // Any result that is not positive is not saved, and 0 is returned.
        int softInputHeight = decorView.getRootView().getHeight() - r.bottom;
        softInputHeight -= getSoftButtonsBarHeight();
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return Math.max(softInputHeight, 0);
    }

    /**
     * 底部导航栏高度
     */
    private int getSoftButtonsBarHeight() {
        // getRealMetrics exists only from API 17, so earlier versions report no bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Real minus usable height, for example 1920 − 1794 = 126; 0 when the two match.
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }
}
