/*
 * Binds a phone number to the signed-in user on a reused registration layout. The user asks for a
 * code by text or voice, then enters the code and a password. newBindTel sends the phone, the MD5
 * of the password and the code. Sends use canSendCode and a 60-second countdown in handleMessage,
 * driven by messages posted to mHandler. A 200 bind reply returns the phone to the caller and sets
 * isBind; leaving by back press or destruction while isBind is false clears the stored User and
 * logs out.
 */
package com.valratec.www.valratec.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityRegisterNewBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.MD5;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;

import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneActivity extends WActivity<ActivityRegisterNewBinding>{

    private static final int INTERVAL = 60;

    /**
     * Equals INTERVAL when idle; any other value means the resend countdown is running and
     * canSendCode refuses.
     */
    private int interval = INTERVAL;
    /**
     * Set to true only by a 200 bind reply; onBackPressed and onDestroy read it to decide whether
     * to log out.
     */
    private boolean isBind;

    @Override
    protected void handleMessage(Message msg) {
        if (interval > 0) {
            interval--;
            getBinding().hint.setText(String.format("%sS", interval));
            mHandler.sendEmptyMessageDelayed(100, 1000);
        } else {
            interval = INTERVAL;
            getBinding().hint.setText("\u91cd\u65b0\u53d1\u9001");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, the top of bar is padded by getStateHeight().
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // Adapts the registration layout for binding: shows the password area, hides ispwd and
        // tvLogin, and relabels the title and the submit button.
        getBinding().line.setVisibility(View.VISIBLE);
        getBinding().ispwd.setVisibility(View.GONE);
        getBinding().layoutPwd.setVisibility(View.VISIBLE);
        getBinding().tvRegist.setText("\u7ed1\u5b9a\u624b\u673a\u53f7");
        getBinding().tvLogin.setVisibility(View.GONE);
        getBinding().sure.setText("\u5b8c\u6210");
        getBinding().hint.setOnClickListener(this);
        getBinding().voice.setOnClickListener(this);
        getBinding().sure.setOnClickListener(this);
        getBinding().ivEye.setOnClickListener(this);
    }
    /**
     * Starts false; each tap on iv_eye flips it and switches the password field between
     * HideReturnsTransformationMethod and PasswordTransformationMethod.
     */
    private boolean eyeIsOpen;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                if (eyeIsOpen) {
                    eyeIsOpen = false;
                    getBinding().ivEye.setImageResource(R.mipmap.ic_eye_close);//展开
                    getBinding().pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eyeIsOpen = true;
                    getBinding().ivEye.setImageResource(R.mipmap.ic_eye_open);//关闭
                    getBinding().pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.hint:
                // The request goes out only if canSendCode passes; otherwise it has already shown
                // why not.
                if (canSendCode()) {
                    sendMsgCodeHttp();
                }
                break;
            case R.id.voice:
                if (canSendCode()) {
                    sendVoiceCodeHttp();
                }
                break;
            case R.id.sure:
                sure();
                break;
        }
    }

    private void sendVoiceCodeHttp() {
        // The second argument is always "3". Only FlatMapResponse is applied, so the subscriber
        // receives the whole TopResponse and can show its getInfo text.
        Subscription subscription = ApiService.Creator.get().sendVoiceMsgCode(getBinding().account.getText().toString().trim(),
                String.valueOf(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showError(throwable.toString());
                    }

                    @Override
                    public void onNext(TopResponse<Void> data) {
                        // 200 starts the countdown, and 1005 clears pending messages before
                        // restarting it. 1001 opens the login dialog; the remaining codes only
                        // show getInfo.
                        switch (data.getCode()){
                            case 200:
                                ToastUtils.showMessage(data.getInfo());
                                mHandler.sendEmptyMessage(100);

                                break;
                            case 1023:
                                ToastUtils.showWarning(data.getInfo());

                                break;
                            case 1001:
                                popWarningWindow();
                                break;
                            case 1004:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                            case 1005:

                                ToastUtils.showWarning(data.getInfo());
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(100);
                                break;
                            case 601:
                                ToastUtils.showWarning(data.getInfo());

                                break;

                                default:
                                    ToastUtils.showError("\u53d1\u9001\u5931\u8d25" + data.getInfo());
                                    break;
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void sendMsgCodeHttp() {
        // Same handling as sendVoiceCodeHttp, but through sendMsgCode.
        Subscription subscription = ApiService.Creator.get().sendMsgCode(getBinding().account.getText().toString().trim(),
                String.valueOf(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showError(throwable.toString());
                    }

                    @Override
                    public void onNext(TopResponse<Void> data) {
                        switch (data.getCode()){
                            case 200:
                                ToastUtils.showMessage(data.getInfo());
                                mHandler.sendEmptyMessage(100);
                                break;
                            case 1023:
                                ToastUtils.showWarning(data.getInfo());

                                break;
                            case 1001:
                                popWarningWindow();
                                break;
                            case 1004:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                            case 1005:

                                ToastUtils.showWarning(data.getInfo());
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(100);
                                break;
                            case 601:
                                ToastUtils.showWarning(data.getInfo());

                                break;
                            default:
                                ToastUtils.showError("\u53d1\u9001\u5931\u8d25" + data.getInfo());
                                break;
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Same rules as AuthFragment.canSendCode: refuse during a countdown, then require a non-empty
     * 11-digit number that starts with 1 followed by 3, 4, 5, 7 or 8.
     */
    private boolean canSendCode() {
        if (interval != INTERVAL) {
            ToastUtils.showWarning(String.format("%sS\u540e\u53ef\u91cd\u65b0\u53d1\u9001\u9a8c\u8bc1\u7801", interval));
            return false;
        } else {
            String account = getBinding().account.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showWarning("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                return false;
            } else if (!Pattern.matches("^1(3|4|5|7|8)\\d{9}$", getBinding().account.getText().toString().trim())) {
                ToastUtils.showWarning("\u624b\u673a\u53f7\u8f93\u5165\u4e0d\u6b63\u786e");
                return false;
            }
        }
        return true;
    }

    /**
     * The positive button starts Login4Activity and finishes this one; the negative button only
     * closes the dialog. Finishing here while isBind is false leads onDestroy to clear the user.
     */
    private void popWarningWindow() {
        new AlertDialog.Builder(this)
                .setMessage("\u8be5\u7528\u6237\u5df2\u5b58\u5728,\u662f\u5426\u53bb\u767b\u5f55?")
                .setPositiveButton("\u662f", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Login4Activity.start(BindPhoneActivity.this);
                        finish();
                    }
                })
                .setNegativeButton("\u5426", null)
                .show();
    }

    /**
     * Checks in this order: phone, code, then the trimmed password, which must be 6 to 24
     * characters inclusive. For example, 5 or 25 characters are rejected and 24 is accepted. The
     * number format is not rechecked.
     */
    private void sure() {
        final String account = getBinding().account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showWarning("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }

        final String code = getBinding().checkCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showWarning("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }

        String password = getBinding().pwd.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            ToastUtils.showWarning("\u8bf7\u586b\u5199\u5bc6\u7801");
            return;
        }
        if(password.length()<6){
            ToastUtils.showWarning("\u5bc6\u7801\u81f3\u5c116\u4f4d");
            return;
        }
        if(password.length()>24){
            ToastUtils.showWarning("\u5bc6\u7801\u6700\u591a24\u4f4d");
            return;
        }

        // Only the MD5 of the password is sent, never the plain text.
        Subscription subscription = ApiService.Creator.get().newBindTel(account, MD5.getMD5(password),code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapVoid())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            // isBind is reset only when an exception object is present.
                            isBind = false;
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError(null);
                        }
                    }

                    @Override
                    public void onNext(Integer code) {
                        switch (code) {
                            // Puts the bound phone into the launching intent and returns it with
                            // RESULT_OK before finishing, so the caller's onActivityResult can
                            // read "phone".
                            case 200:
                                isBind = true;
                                Intent intent = getIntent();
                                intent.putExtra("phone", account);
                                setResult(RESULT_OK, intent);

                                ToastUtils.showMessage("\u7ed1\u5b9a\u6210\u529f");
                                finish();
                                break;
                            case 1005:
                                isBind = false;
                                ToastUtils.showWarning("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                                break;
                            case 401:
                                isBind = false;
                                popWarningWindow();
                                break;
                            case 1006:
                                isBind = false;
                                ToastUtils.showWarning("\u9a8c\u8bc1\u7801\u9519\u8bef");
                                break;
                            default:
                                isBind = false;
                                ToastUtils.showError(null);
                                break;
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Takes a WActivity and uses startActivityForResult, so the caller gets the result under
     * requestCode.
     */
    public static void start(WActivity context, int requestCode) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isBind) {
            SpHelper.clear(User.class);
            User.logout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isBind) {
            SpHelper.clear(User.class);
            User.logout();
        }
    }
}
