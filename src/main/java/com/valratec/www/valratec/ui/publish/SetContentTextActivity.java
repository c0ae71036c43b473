/*
 * Editor screen for a description text of up to 500 characters. It is prefilled from the "content"
 * extra read in getParams, unless that extra is empty or the placeholder. A live counter shows the
 * length. The "publish_opus" tag returns the text as "content" with RESULT_OK. The back key and
 * the "back" tag ask for confirmation only when the field is not empty.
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
import com.valratec.www.valratec.databinding.ActivitySetContentBinding;
import com.valratec.www.valratec.util.KeyBoardUtil;
import com.valratec.www.valratec.util.ToastUtils;

public class SetContentTextActivity extends WActivity<ActivitySetContentBinding> {

    /**
     * Set from the "content" extra in getParams, and stays null when the activity is started
     * through the two-argument start.
     */
    private String content;
    @Override
    public int layoutId() {
        return R.layout.activity_set_content;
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
        // The LengthFilter stops input at 500 characters, so the watcher's else branch is reached
        // exactly at 500.
        getBinding().content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        getBinding().tvTitle.setText("编辑文字");
        getBinding().content.setHint("请编辑文字");
        getBinding().tvCount.setVisibility(View.VISIBLE);
        getBinding().tvSum.setVisibility(View.VISIBLE);
        // An empty value or the placeholder "点击添加描述" leaves the field empty with the counter at 0.
        // Any other text is filled in, and "hello" sets the counter to 5.
        if (content!=null) {
            if (content.equals("")||content==null||content.equals("点击添加描述")) {
                getBinding().content.setHint("请编辑文字");
                getBinding().tvSum.setText("0");
            } else {
                getBinding().content.setText(content);
                getBinding().tvSum.setText(String.valueOf(content.length()));
            }
        }
        // onTextChanged and afterTextChanged update the counter the same way: below 500 they show
        // the length, and at 500 they show "500" with a warning toast.
        getBinding().content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() < 500) {
                    getBinding().tvSum.setText(String.valueOf(s.toString().length()));
                } else {
                    getBinding().tvSum.setText("500");
                    ToastUtils.showWarning("最多只能输入500个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < 500) {
                    getBinding().tvSum.setText(String.valueOf(s.toString().length()));
                } else {
                    getBinding().tvSum.setText("500");
                    ToastUtils.showWarning("最多只能输入500个字符");
                }
            }
        });
        // Focus is requested first so the keyboard opens on this field and typing can start at
        // once.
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
                // "content" extra.
                case "publish_opus":
                    Intent intent = new Intent();
                    intent.putExtra("content",getBinding().content.getText().toString());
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
     * Prefills the editor with the given content; the caller chooses the request code.
     */
    public static void start(Activity context, int requestCode, String content){
        Intent intent = new Intent(context,SetContentTextActivity.class);
        intent.putExtra("content",content);
        context.startActivityForResult(intent,requestCode);
    }
    public static void start(Activity context, int requestCode){
        Intent intent = new Intent(context,SetContentTextActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        // started without extras by the two-argument start()
        if (intent != null && intent.getExtras() != null) {

            // Read through Bundle.get and cast, so a non-String value under "content" would throw
            // ClassCastException.
            content = (String) intent.getExtras().get("content");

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
