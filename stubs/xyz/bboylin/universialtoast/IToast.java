// Stand-in for UniversalToast (bboylin, not served): a toast to colour and show plain or with a success/error/warning icon.
package xyz.bboylin.universialtoast;

import android.support.annotation.ColorRes;

public interface IToast {

    IToast setColor(@ColorRes int colorRes);

    void show();

    void showSuccess();

    void showError();

    void showWarning();
}
