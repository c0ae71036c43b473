/*
 * Shows and hides the soft keyboard through an InputMethodManager taken from the application
 * context, so callers only pass a view or a window token.
 */
package com.valratec.www.valratec.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valratec.www.valratec.TopAppContext;

/**
 * 描述： 键盘处理的工具类
 */

public class KeyBoardUtil {
    public static void openKeybord(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) TopAppContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns false when the request is not accepted. In that case the fallback
        // toggles the keyboard with SHOW_FORCED.
        if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void closeKeybord(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) TopAppContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown, unlike HIDE_NOT_ALWAYS in hideSoftInput.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public static void hideSoftInput(IBinder token) {
        // A null token is ignored. HIDE_NOT_ALWAYS leaves a keyboard that was opened with
        // SHOW_FORCED, for example by openKeybord, on screen.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) TopAppContext.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
        }
    }
}
