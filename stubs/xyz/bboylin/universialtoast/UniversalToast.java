// Stand-in for UniversalToast (bboylin, not served): a Toast whose text sits on a rounded background of the asked colour, with an optional icon.
package xyz.bboylin.universialtoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class UniversalToast {

    private final Toast mToast;
    private final TextView mText;

    private UniversalToast(Context context, String text, int duration) {
        mToast = Toast.makeText(context, text, duration);
        float density = context.getResources().getDisplayMetrics().density;
        mText = new TextView(context);
        mText.setText(text);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER_VERTICAL);
        mText.setCompoundDrawablePadding((int) (8 * density));
        mText.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        mToast.setView(mText);
    }

    /** type: the toast's style; every type shows the same plain toast here (the app passes 0, the plain one). */
    public static UniversalToast makeText(Context context, String text, int duration, int type) {
        return new UniversalToast(context, text, duration);
    }

    public UniversalToast setColor(@ColorRes int colorRes) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(mText.getContext(), colorRes));
        background.setCornerRadius(mText.getPaddingTop() * 2);
        mText.setBackground(background);
        return this;
    }

    public void show() {
        mToast.show();
    }

    public void showSuccess() {
        showWithIcon(android.R.drawable.checkbox_on_background);
    }

    public void showError() {
        showWithIcon(android.R.drawable.ic_delete);
    }

    public void showWarning() {
        showWithIcon(android.R.drawable.ic_dialog_alert);
    }

    private void showWithIcon(int icon) {
        mText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        mToast.show();
    }
}
