/*
 * Editor screen for a title of up to 50 characters. The hint includes the "type" extra, and the
 * field is prefilled from the "title" extra unless it is empty or the placeholder. A live counter
 * tracks the length. The "publish_opus" tag returns the text as "title" with RESULT_OK. The back
 * key and the "back" tag finish at once on an empty field and ask for confirmation otherwise.
 */
package com.valratec.www.valratec.ui.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivitySetTextBinding;
import com.valratec.www.valratec.util.KeyBoardUtil;
import com.valratec.www.valratec.util.ToastUtils;

public class SetTitileTextActivity extends WActivity<ActivitySetTextBinding> {

    /**
     * Word inserted into the hint, so a type of "视频" gives "请输入视频标题".
     */
    private String type;
    /**
     * Title passed in by the caller, used to prefill the field.
     */
    private String mTitle;
    @Override
    public int layoutId() {
        return R.layout.activity_set_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat on, the bar is padded at the top by getStateHeight() so it sits below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        setSwipeBackEnable(false);
        // The LengthFilter stops input at 50 characters, so the watcher's else branches are
        // reached exactly at 50.
        getBinding().content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        getBinding().tvTitle.setText("编辑标题");
        getBinding().content.setHint("请输入" + type + "标题");
        getBinding().tvCount.setVisibility(View.VISIBLE);
        getBinding().tvSum.setVisibility(View.VISIBLE);
        // An empty value or the placeholder "点击设置标题" leaves the field empty with the counter at 0.
        // Any other text is filled in, and "abc" sets the counter to 3.
        if (mTitle!=null) {
            if (mTitle.equals("")||mTitle.equals("点击设置标题")) {
                getBinding().content.setHint("请输入" + type + "标题");
                getBinding().tvSum.setText("0");
            } else {
                getBinding().content.setText(mTitle);
                getBinding().tvSum.setText(String.valueOf(mTitle.length()));
            }
        }
        // Below 50 the counter shows the current length; at 50 it shows "50" with a warning toast.
        getBinding().content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 50) {
                    getBinding().tvSum.setText("50");
                    ToastUtils.showWarning("最多可添加50字");
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() < 50) {
                    getBinding().tvSum.setText(String.valueOf(s.toString().length()));
                } else {
                    getBinding().tvSum.setText("50");
                    ToastUtils.showWarning("最多可添加50字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < 50) {
                    getBinding().tvSum.setText(String.valueOf(s.toString().length()));
                } else {
                    getBinding().tvSum.setText("50");
                    ToastUtils.showWarning("最多可添加50字");
                }
            }
        });
        // Focus is requested first so the keyboard opens on this field right away.
        getBinding().content.requestFocus();
        KeyBoardUtil.openKeybord(getBinding().content);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // After the base handling, the action is chosen by the view's tag string, so views without
        // a tag do nothing more here.
        if (view.getTag() != null) {
            switch (view.getTag().toString()) {


                case "back":
                    popWarningWindow();
                    break;

                // Returns the current text even if it is empty; the caller reads it from the
                // "title" extra.
                case "publish_opus":
                    Intent intent = new Intent();
                    intent.putExtra("title",getBinding().content.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;

            }
        }

    }

    /**
     * 弹出框
     */
    private void popWarningWindow() {
        // An empty field closes at once. Otherwise "确定" closes and "取消" only dismisses the dialog.
        // Neither path sets a result, so the caller receives RESULT_CANCELED.
        if (TextUtils.isEmpty(getBinding().content.getText().toString())) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("是否退出编辑")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }
    /**
     * Both extras are always put, and getParams reads them back by the same keys "title" and
     * "type".
     */
    public static void start(Activity context, int requestCode, String title, String type){
        Intent intent = new Intent(context,SetTitileTextActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        if (intent != null) {

            // Both values are read through Bundle.get and cast to String.
            mTitle = (String) intent.getExtras().get("title");
            type = (String) intent.getExtras().get("type");

        }
    }

    /**
     * The hardware back key goes through the same confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        popWarningWindow();
    }
}
