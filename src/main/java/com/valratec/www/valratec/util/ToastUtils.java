/*
 * Shows short toasts through UniversalToast, using the application context and the bg_toast color,
 * in four styles: plain, success, error and warning. Each one-argument method forwards with type
 * 0. The two-argument methods differ only in their final show call.
 */
package com.valratec.www.valratec.util;

import android.widget.Toast;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.TopAppContext;

import xyz.bboylin.universialtoast.UniversalToast;

/**
 * 描述： toast
 */

public class ToastUtils {
    /*
      普通的toast
     */
    public static void showMessage(String message) {
        // Type 0 is passed straight to UniversalToast.makeText.
        showMessage(message, 0);
    }

    /*
       成功的toast
      */
    public static void showSuccess(String message) {
        showSuccess(message, 0);
    }

    /*
     错误的toast
    */
    public static void showError(String message) {
        showError(message, 0);
    }

    /*
     警告的toast
    */
    public static void showWarning(String message) {
        showWarning(message, 0);
    }

    /*
    * message : 静态字符串
    * type: 传给UniversalToast的类型
    * */
    public static void showMessage(String message, int type) {
        // A null message is replaced by a fixed Chinese text about a poor network. An empty string
        // is shown as it is.
        if (message == null)
            message = "网络不给力，请稍后再试";
        UniversalToast.makeText(TopAppContext.context, message, Toast.LENGTH_SHORT, type).setColor(R.color.bg_toast).show();
    }

    public static void showSuccess(String message, int type) {
        if (message == null)
            message = "网络不给力，请稍后再试";
        UniversalToast.makeText(TopAppContext.context, message, Toast.LENGTH_SHORT, type).setColor(R.color.bg_toast).showSuccess();
    }

    public static void showError(String message, int type) {
        if (message == null)
            message = "网络不给力，请稍后再试";
        UniversalToast.makeText(TopAppContext.context, message, Toast.LENGTH_SHORT, type).setColor(R.color.bg_toast).showError();
    }

    public static void showWarning(String message, int type) {
        if (message == null)
            message = "网络不给力，请稍后再试";
        UniversalToast.makeText(TopAppContext.context, message, Toast.LENGTH_SHORT, type).setColor(R.color.bg_toast).showWarning();
    }

}
