/*
 * Alert dialog configured through a fluent Builder that collects title, content, button texts,
 * colors resolved from resources, and a positive callback. show() passes the builder to the
 * private constructor, which sets the tinted title and message and adds a button for each text
 * given. The builder is kept so onCreate can tint the buttons once they exist.
 */
package org.wb.frame.view.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 标题、内容、确定/取消按钮的对话框，可分别设置颜色；点击确定回调 onPositive 后关闭
 */
public class MaterialDialog extends AlertDialog {
    /**
     * Kept until onCreate, where the button views can first be looked up.
     */
    private final Builder mBuilder;

    private MaterialDialog(final Builder builder) {
        super(builder.context);
        mBuilder = builder;
        // Colors are applied as a span over the whole text rather than to a view.
        setTitle(colored(builder.title, builder.titleColor));
        setMessage(colored(builder.content, builder.contentColor));
        // A button is added only when its text was set; a dialog without button texts has no
        // buttons.
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.onPositive != null) {
                        builder.onPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            // The negative button has no listener of its own; AlertDialog dismisses the dialog
            // when a button is clicked.
            setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getButton only returns the views after super.onCreate has built the layout; 0 means no
        // color was chosen, so the theme color stays.
        if (mBuilder.positiveColor != 0) {
            getButton(BUTTON_POSITIVE).setTextColor(mBuilder.positiveColor);
        }
        if (mBuilder.negativeColor != 0) {
            getButton(BUTTON_NEGATIVE).setTextColor(mBuilder.negativeColor);
        }
    }

    private static CharSequence colored(CharSequence text, int color) {
        // Returns the text unchanged when there is nothing to color or no color was chosen; a
        // resource whose value is 0, fully transparent, is therefore treated as unset.
        if (text == null || color == 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        private Context context;
        private CharSequence title, content, positiveText, negativeText;
        /**
         * All default to 0, which the dialog reads as no color set.
         */
        private int titleColor, contentColor, positiveColor, negativeColor;
        private SingleButtonCallback onPositive;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColorRes(@ColorRes int colorRes) {
            // Resolves the resource to a color int immediately, so the context must be able to
            // read resources when the builder is used.
            this.titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColorRes(@ColorRes int colorRes) {
            this.contentColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder positiveText(@StringRes int textRes) {
            // getText keeps any styling in the string resource, unlike getString.
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder positiveColorRes(@ColorRes int colorRes) {
            this.positiveColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder negativeText(@StringRes int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder negativeColorRes(@ColorRes int colorRes) {
            this.negativeColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /**
         * Builds and shows in one step; no unshown dialog is handed out.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
