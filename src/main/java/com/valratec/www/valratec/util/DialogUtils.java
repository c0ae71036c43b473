/*
 * Builds and shows a two-button alert dialog from an Activity in a single call.
 */
package com.valratec.www.valratec.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 描述：对话框
 */

public final class DialogUtils {

    /**
     * 左边按钮（negative）与右边按钮（positive）的提示框
     */
    public static void showAlert(Activity activity, String title, String message,
                                 String leftText, DialogInterface.OnClickListener leftListener,
                                 String rightText, DialogInterface.OnClickListener rightListener) {
        // The left text goes on the negative button and the right text on the positive one. The
        // dialog is shown at once and not returned, so the caller keeps no handle to dismiss it.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, leftListener)
                .setPositiveButton(rightText, rightListener)
                .show();
    }
}
