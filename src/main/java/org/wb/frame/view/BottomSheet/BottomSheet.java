/*
 * Dialog pinned to the bottom edge at full width, built through Builder. Its content is either the
 * caller's view or a column of rows made from a menu resource. The builder holds all settings,
 * including a listener and an object that is passed back. Tapping a row reports the menu item and
 * that object to the listener, then dismisses the dialog.
 */
package org.wb.frame.view.BottomSheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.MenuRes;
import android.support.v7.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的面板：显示自定义 View，或把菜单资源的每一项显示为一行，点击后回调 BottomSheetListener
 */
public class BottomSheet extends Dialog {
    private final Builder mBuilder;

    private BottomSheet(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // A custom view takes priority, and the menu resource is used only when no view was given.
        setContentView(builder.view != null ? builder.view : createMenuView());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reuses the platform's input method animation, so the sheet slides in from the bottom.
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    private View createMenuView() {
        Context context = getContext();
        Menu menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(mBuilder.sheet, menu);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TypedValue background = new TypedValue();
        // Resolves the theme's selectable background, so each row shows touch feedback.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        // Converts 15 dp to pixels for this display, as padding on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Hidden menu items get no row.
            if (!item.isVisible()) {
                continue;
            }
            TextView textView = new TextView(context);
            textView.setText(item.getTitle());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundResource(background.resourceId);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.listener != null) {
                        // The listener is optional. Either way, the tap dismisses the sheet.
                        mBuilder.listener.onSheetItemSelected(BottomSheet.this, item, mBuilder.object);
                    }
                    // Dismisses after the callback, so the listener runs while the dialog is still
                    // showing.
                    dismiss();
                }
            });
            layout.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layout;
    }

    public static class Builder {
        private Context context;
        @MenuRes
        private int sheet;
        private View view;
        private BottomSheetListener listener;
        private Object object;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 菜单资源，每一项显示为一行
         */
        public Builder setSheet(@MenuRes int sheet) {
            this.sheet = sheet;
            return this;
        }

        /**
         * 自定义内容，设置后不显示菜单
         */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 随回调返回的数据
         */
        public Builder object(Object object) {
            this.object = object;
            return this;
        }

        public BottomSheet create() {
            return new BottomSheet(this);
        }

        public BottomSheet show() {
            // Builds a new dialog on each call, so calling show twice opens two sheets.
            BottomSheet bottomSheet = create();
            bottomSheet.show();
            return bottomSheet;
        }
    }
}
