/*
 * The input box must stay the last child at all times. Tags are inserted just before it, and every
 * index over tags stops at getChildCount() - 1 or uses getChildCount() - 2 for the last tag.
 * mSelectedTag is the only shared selection state: selectTag keeps at most one tag selected, and
 * the field is reset whenever its view leaves the layout. Duplicate checks compare the prefixed
 * text of the existing tag views.
 */
package com.valratec.www.valratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.util.DensityUtils;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * 可编辑的标签栏：标签（"#标签"）后面是输入框。
 * 输入后按完成添加标签（TagAddCallback 返回 true 才添加）；
 * 输入框为空时按删除键先选中最后一个标签，再按一次删除选中的标签（点击标签也可选中）。
 */
public class EditTagLayout extends FlowLayout implements TextView.OnEditorActionListener, View.OnKeyListener {

    private static final String PREFIX = "#";

    private final EditText mInput;
    // 选中待删除的标签
    private TextView mSelectedTag;
    private TagAddCallback mTagAddCallback;
    private TagDeletedCallback mTagDeletedCallback;
    private TagSoftListener mTagSoftListener;

    public EditTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false so it takes its layout from XML without being added
        // here; it is added explicitly at the end of the constructor.
        mInput = (EditText) LayoutInflater.from(context).inflate(R.layout.view_default_input_tag, this, false);
        mInput.setSingleLine(true);
        mInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInput.setMinWidth(DensityUtils.dp2px(80));
        mInput.setOnEditorActionListener(this);
        mInput.setOnKeyListener(this);
        mInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mTagSoftListener != null) {
                    if (hasFocus) {
                        mTagSoftListener.onSoftPut();
                    } else {
                        mTagSoftListener.onSoftClose();
                    }
                }
            }
        });
        addView(mInput, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示这些标签（不带 #）
     */
    public void setTagList(List<String> tags) {
        // Removes every child except the last one, the input, so typed text survives; with 3 tags
        // plus the input this is removeViews(0, 3).
        removeViews(0, getChildCount() - 1);
        mSelectedTag = null;
        for (String tag : tags) {
            addTagView(tag);
        }
    }

    public void setTagAddCallBack(TagAddCallback callback) {
        mTagAddCallback = callback;
    }

    public void setTagDeletedCallback(TagDeletedCallback callback) {
        mTagDeletedCallback = callback;
    }

    public void setTagSoftListener(TagSoftListener listener) {
        mTagSoftListener = listener;
    }

    private void addTagView(String value) {
        final TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_default_tag, this, false);
        tag.setText(PREFIX + value);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected tag deselects it, and tapping any other tag moves the
                // selection to it.
                selectTag(tag == mSelectedTag ? null : tag);
            }
        });
        // Index getChildCount() - 1 inserts before the input: with 2 tags plus the input the new
        // tag goes to index 2 and the input moves to 3.
        addView(tag, getChildCount() - 1, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private boolean hasTag(String value) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            // The cast holds because only tags sit before the input, and the '#' is added because
            // the view text carries it.
            if (((TextView) getChildAt(i)).getText().toString().equals(PREFIX + value)) {
                return true;
            }
        }
        return false;
    }

    private void selectTag(TextView tag) {
        if (mSelectedTag != null) {
            mSelectedTag.setSelected(false);
        }
        mSelectedTag = tag;
        if (tag != null) {
            tag.setSelected(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String value = mInput.getText().toString().trim();
        // The callback runs only for non-empty trimmed text, and when it returns false the text
        // stays in the input. A duplicate that the callback accepts is not added again but still
        // clears the input.
        if (value.length() > 0 && (mTagAddCallback == null || mTagAddCallback.onTagAdd(value))) {
            if (!hasTag(value)) {
                addTagView(value);
            }
            mInput.setText("");
        }
        // Consuming every editor action keeps TextView's default done handling from closing the
        // keyboard.
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down counts, so one press acts once, and only when the input is empty and at
        // least one tag exists.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && mInput.getText().length() == 0 && getChildCount() > 1) {
            if (mSelectedTag == null) {
                // The first delete only selects the last tag; nothing is removed until the next
                // delete.
                selectTag((TextView) getChildAt(getChildCount() - 2));
            } else {
                // Read before removal, so the reported value still includes the '#' prefix.
                String value = mSelectedTag.getText().toString();
                removeView(mSelectedTag);
                mSelectedTag = null;
                if (mTagDeletedCallback != null) {
                    mTagDeletedCallback.onTagDelete(value);
                }
            }
            return true;
        }
        return false;
    }

    public interface TagAddCallback {
        /**
         * @return 是否添加这个标签
         */
        boolean onTagAdd(String currentTagValue);
    }

    public interface TagDeletedCallback {
        /**
         * @param currentTagValue 被删除的标签（带 #）
         */
        void onTagDelete(String currentTagValue);
    }

    public interface TagSoftListener {
        // 输入框获得焦点（弹出键盘）
        void onSoftPut();

        // 输入框失去焦点（收起键盘）
        void onSoftClose();
    }
}
