/*
 * Single shared click handler for emoji grids that edits one attached EditText, inserting an
 * emoji's code or deleting backwards. attachToEditText must run before the first click. Each
 * getOnItemClickListener call returns a new listener, but all of them use the same attached
 * EditText.
 */
package com.valratec.www.valratec.view.emoji.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.valratec.www.valratec.view.emoji.model.Emoji;

/**
 * 表情面板的点击：在绑定的 EditText 光标处插入表情，点击删除项时删除光标前的字符（或整个表情）
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance() {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    /**
     * 表格的项是 Emoji，删除项为 null
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Emoji emoji = (Emoji) parent.getItemAtPosition(position);
                int cursor = mEditText.getSelectionStart();
                if (emoji == null) {
                    if (cursor > 0) {
                        String before = mEditText.getText().toString().substring(0, cursor);
                        // Example: "ok[微笑]" with the cursor at 6 finds '[' at 2. If "[微笑]" is a
                        // known code, positions 2–6 are removed as one unit; otherwise only the
                        // last character is removed.
                        int start = before.lastIndexOf('[');
                        if (!before.endsWith("]") || start < 0 || EmotionUtils.getImgByName(before.substring(start)) == 0) {
                            start = cursor - 1;
                        }
                        mEditText.getText().delete(start, cursor);
                    }
                } else {
                    StringBuilder text = new StringBuilder(mEditText.getText().toString());
                    text.insert(cursor, emoji.getName());
                    // The whole text is re-spanned so the new code and any existing ones show as
                    // images. The cursor then goes after the inserted code: position 3 plus a
                    // 4-character code gives 7.
                    mEditText.setText(SpanStringUtils.getEmotionContent(mEditText.getContext(), mEditText, text.toString()));
                    mEditText.setSelection(cursor + emoji.getName().length());
                }
            }
        };
    }
}
