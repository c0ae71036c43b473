/*
 * Builds an input bar with an emoji panel, a text field, and like, share and send buttons.
 * onCreateView inflates the layout and finds the views. It then binds them into an
 * EmotionKeyboard, wires the click, like and text listeners, fills the emoji pager and attaches
 * the text field to the shared item-click manager. Like, unlike, share and send events all go to
 * the one OnEmojiKeyboardListener set through setOnSendListener. That listener is called without a
 * null check, so it must be set before the user can tap. bindToContentView must likewise come
 * before onCreateView, because the keyboard reads contentView when it is built.
 */
package com.valratec.www.valratec.view.emoji.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.view.emoji.adapter.NoHorizontalScrollerVPAdapter;
import com.valratec.www.valratec.view.emoji.emotionkeyboardview.EmotionKeyboard;
import com.valratec.www.valratec.view.emoji.emotionkeyboardview.NoHorizontalScrollerViewPager;
import com.valratec.www.valratec.view.emoji.listener.OnEmojiKeyboardListener;
import com.valratec.www.valratec.view.emoji.utils.GlobalOnItemClickManagerUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * EmotionKeyboard的主界面布局
 */
public class EmotionMainFragment extends Fragment implements View.OnClickListener {

    /**
     * Defaults to true; when false, the like and share buttons are hidden and get no listeners.
     */
    private boolean isShowLikeShare = true;

    /**
     * Marked ValidFragment because Android recreates fragments through the no-argument
     * constructor, which restores the default true instead of the value passed here.
     */
    @SuppressLint("ValidFragment")
    public EmotionMainFragment(boolean bool) {
        isShowLikeShare = bool;
    }

    public EmotionMainFragment() {

    }

    private NoHorizontalScrollerViewPager viewPager;

    //需要绑定的View
    private View contentView;
    private View emotionView;

    //底部的EditText
    private EditText mEditText;

    private ImageView mEmotionIcon;
    private LikeButton mLikeIcon;
    private ImageView mShareIcon;
    private Button mBtnSend;

    private EmotionKeyboard mEmotionKeyboard;

    private OnEmojiKeyboardListener mOnEmojiKeyboardListener;

    List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_emotion, container, false);

        // initView must run first, because the builder below takes the views it assigns.
        initView(rootView);

        mEmotionKeyboard = EmotionKeyboard.with(getActivity(), isShowLikeShare)
                .setEmotionView(emotionView)//绑定表情面板
                .bindToContent(contentView)//绑定内容view
                .bindToEditText(mEditText)//绑定EditText
                .bindToEmotionButton(mEmotionIcon) //绑定表情按钮
                .bindToLikeButton(mLikeIcon) //绑定Like按钮
                .bindToShareButton(mShareIcon) //绑定share按钮
                .bindToSendButton(mBtnSend) //绑定发送按钮
                .build();

        initListener();

        initDatas();

        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance();
        //绑定当前Activity的EditText
        globalOnItemClickManager.attachToEditText(mEditText);

        return rootView;
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    protected void initView(View rootView) {

        emotionView = rootView.findViewById(R.id.ll_emotion_layout);

        viewPager = (NoHorizontalScrollerViewPager) rootView.findViewById(R.id.vp_emotionview_layout);

        mEditText = (EditText) rootView.findViewById(R.id.bar_edit_text);
        mEmotionIcon = (ImageView) rootView.findViewById(R.id.emotion_button);
        mLikeIcon = (LikeButton) rootView.findViewById(R.id.like_button);
        mShareIcon = (ImageView) rootView.findViewById(R.id.share_button);
        mBtnSend = (Button) rootView.findViewById(R.id.bar_btn_send);

        // GONE rather than INVISIBLE, so the hidden buttons take no space in the bar.
        if (!isShowLikeShare) {
            mLikeIcon.setVisibility(View.GONE);
            mShareIcon.setVisibility(View.GONE);
        }

        mEmotionIcon.setBackgroundResource(R.mipmap.ic_emotion);
        mEditText.setVisibility(View.VISIBLE);
    }

    protected void initListener() {
        if (isShowLikeShare) {
            mLikeIcon.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    mOnEmojiKeyboardListener.liked(likeButton);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    mOnEmojiKeyboardListener.unLiked(likeButton);
                }
            });

            mShareIcon.setOnClickListener(this);
        }

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw text; the field is not cleared here.
                mOnEmojiKeyboardListener.onSend(mEditText.getText().toString());
            }
        });

        //当editText内容超过三行时，删除刚输入的字符，并把光标移到最后
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // getLineCount counts laid-out lines, so text that wraps past three lines triggers
                // this as well as explicit line breaks.
                if (mEditText.getLineCount() > 3) {
                    String str = s.toString();
                    int cursorStart = mEditText.getSelectionStart();
                    int cursorEnd = mEditText.getSelectionEnd();
                    // E.g. "abcd" with the cursor at 2 and no selection gives substring(0,1) "a"
                    // plus substring(2) "cd", so "acd". A cursor at the end, at 0 or with a
                    // selection falls to the else branch, which drops the last character;
                    // cursorStart >= 1 keeps the end index from going negative.
                    if (cursorStart == cursorEnd && cursorStart < str.length() && cursorStart >= 1) {//光标在里面
                        str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                    mEditText.setText(str);
                    // setText resets the cursor, so it is moved to the end explicitly.
                    mEditText.setSelection(mEditText.getText().length());
                }
            }
        });
    }

    /**
     * Only the share button is registered with this listener, and only when isShowLikeShare is
     * true.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_button:
                mOnEmojiKeyboardListener.share();
                break;
            default:
                break;
        }
    }

    /**
     * The pager gets a single page, one EmotiomComplateFragment from the factory singleton. The
     * page is attached through the activity's fragment manager rather than this fragment's child
     * manager.
     */
    protected void initDatas() {
        FragmentFactory factory = FragmentFactory.getSingleFactoryInstance();
        EmotiomComplateFragment f1 = (EmotiomComplateFragment) factory.getFragment();
        fragments.add(f1);
        NoHorizontalScrollerVPAdapter adapter = new NoHorizontalScrollerVPAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    //点击发送
    public void setOnSendListener(OnEmojiKeyboardListener onEmojiKeyboardListener) {
        // Holds one listener at a time; a later call replaces the earlier one.
        mOnEmojiKeyboardListener = onEmojiKeyboardListener;
    }

    public View getEmotionView() {
        return this.emotionView;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public LikeButton getLikeIcon() {
        return mLikeIcon;
    }

    public ImageView getShareIcon() {
        return mShareIcon;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    /**
     * Delegates to the keyboard built in onCreateView, so it may only be called after the view
     * exists.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

}
