/*
 * Runs one screen for three account flows (registration, forgotten password and password change),
 * chosen by the integer type read from the launching intent. The screen validates the phone
 * number, requests an SMS or voice verification code, and runs a 60 second resend countdown
 * through the base class handler. The submit button checks the inputs and calls User.resetPassword
 * with the flow type. On success the activity returns RESULT_OK to its caller; for registration
 * the result also carries the account and password.
 */
package com.valratec.www.valratec.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityRegisterNewBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.DialogUtils;
import com.valratec.www.valratec.util.SoftKeyBoardListener;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.orhanobut.logger.Logger;

import org.wb.frame.config.Callback;

import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also listens for the soft keyboard so the password-change layout can scroll its fields above it.
 */
public class RegisterActivityV4 extends WActivity<ActivityRegisterNewBinding> implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    /**
     * Length of the resend countdown in seconds; interval equal to this value means no countdown
     * is running.
     */
    private static final int INTERVAL = 60;

    @Override
    public int layoutId() {
        return R.layout.activity_register_new;
    }


    private String phone;

    /**
     * Counts down once per second while a code resend is blocked, and is reset to INTERVAL when
     * the countdown reaches zero.
     */
    private int interval = INTERVAL; // 倒计时 60 秒

    /**
     * Overwritten in getParams from the intent extra, which defaults to 1 when the extra is
     * missing.
     */
    private int type = 0; // 注册 0，忘记密码 1，修改密码 3

    private boolean eyeIsOpen = false; // 眼睛是否开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes the custom bar down by the status bar height so its content is not drawn under a
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上版本才能有沉浸式状态栏
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }

        // Routes keyboard show and hide events to keyBoardShow and keyBoardHide below.
        SoftKeyBoardListener.setListener(this, this);

        // Any type other than 0, 1 or 3 matches no case and leaves the layout as inflated.
        switch (type) {
            case 0:
                // 注册
                getBinding().layoutPwd.setVisibility(View.VISIBLE);
                getBinding().sure.setText("注册并登录");
                getBinding().tvRegist.setText("注册");
                getBinding().tvLogin.setVisibility(View.VISIBLE);
                getBinding().tvLogin.setText("登录");
                break;
            case 1:
                // 忘记密码
                getBinding().layoutPwd.setVisibility(View.VISIBLE);
                getBinding().tvLogin.setVisibility(View.GONE);
                getBinding().tvRegist.setText("忘记密码");
                getBinding().sure.setText("完成并登录");
                break;
            case 3:
                // 修改密码
                getBinding().tvInfo.setVisibility(View.GONE);
                getBinding().account.setEnabled(false);
                // The phone passed in the intent is shown but locked, so a password change always
                // targets the bound number.
                getBinding().account.setText(phone);
                getBinding().layoutPwd.setVisibility(View.VISIBLE);
                getBinding().tvRegist.setText("修改密码");
                getBinding().tvLogin.setVisibility(View.GONE);
                getBinding().sure.setText("完成");
                break;
        }
        // Applies the initial eyeIsOpen value of false, so the password starts masked with the
        // open-eye icon.
        changePwdStatus();
        getBinding().tvLogin.setOnClickListener(this);
        getBinding().hint.setOnClickListener(this);
        getBinding().voice.setOnClickListener(this);
        getBinding().sure.setOnClickListener(this);
        getBinding().ivEye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                eyeIsOpen = !eyeIsOpen;
                changePwdStatus();
                break;
            case R.id.tv_login:
                // Navigation continues only when Utils.isFastClick() returns true, which guards
                // against repeated taps opening the login screen twice.
                if (!Utils.isFastClick()) return;
                Login4Activity.start(this);
                finish();
                break;
            case R.id.hint:
                // SMS and voice requests share the same precondition: no countdown running and a
                // well-formed phone number.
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

    /**
     * When the eye is open the password is shown in plain text with the closed-eye icon, offering
     * to hide it again; otherwise it is masked with the open-eye icon.
     */
    private void changePwdStatus() {
        if (eyeIsOpen) {
            getBinding().ivEye.setImageResource(R.mipmap.ic_eye_close);
            getBinding().pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            getBinding().ivEye.setImageResource(R.mipmap.ic_eye_open);
            getBinding().pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 语音验证码
     */
    private void sendVoiceCodeHttp() {
        // The server only distinguishes register (0) from reset (1), so the password-change flow
        // (3) is sent as 1; for example, type 3 sends "1".
        Subscription subscription = ApiService.Creator.get()
                .sendVoiceMsgCode(getBinding().account.getText().toString().trim(),
                        String.valueOf(type == 3 ? 1 : type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Shows the throwable's message, or passes null to the error toast when no
                    // throwable is given.
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                            ToastUtils.showError(throwable.getMessage());
                        } else {
                            ToastUtils.showError(null);
                        }
                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        // Only 200 starts the countdown; codes 601, 1004 and 1023 just show the
                        // server text; 1001 opens the go-to-login dialog; unlisted codes are
                        // ignored silently.
                        switch (voidTopResponse.getCode()) {
                            case 200:
                                ToastUtils.showMessage(voidTopResponse.getInfo());
                                mHandler.sendEmptyMessage(100);
                                break;
                            case 601:
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                break;
                            case 1001:
                                popWarningWindow();
                                break;
                            case 1004:
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                break;
                            case 1005:
                                // 重新开始倒计时
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                // Clearing pending ticks before sending a new one keeps a single
                                // tick chain; two chains would decrement interval twice per
                                // second. interval itself is not reset here, so counting continues
                                // from its current value.
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(100);
                                break;
                            case 1023:
                                ToastUtils.showWarning(voidTopResponse.getInfo());
                                break;
                        }
                    }
                });
        // Tying the request to the base class's composite subscription lets it be managed together
        // with the activity's other requests.
        mCompositeSubscription.add(subscription);
    }


    /**
     * 获取验证码
     */
    private void sendMsgCodeHttp() {
        // Same flow and response-code handling as sendVoiceCodeHttp, but for a text-message code.
        Subscription subscription = ApiService.Creator.get()
                .sendMsgCode(getBinding().account.getText().toString().trim(),
                        String.valueOf(type == 3 ? 1 : type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the voice variant, this shows the throwable's toString, which
                        // includes its class name.
                        ToastUtils.showError(throwable.toString());
                    }

                    @Override
                    public void onNext(TopResponse<Void> data) {
                        switch (data.getCode()) {
                            case 200:
                                ToastUtils.showMessage(data.getInfo());
                                mHandler.sendEmptyMessage(100);
                                break;
                            case 601:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                            case 1001:
                                popWarningWindow();
                                break;
                            case 1004:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                            case 1005:
                                // 重新开始倒计时
                                ToastUtils.showWarning(data.getInfo());
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessage(100);
                                break;
                            case 1023:
                                ToastUtils.showWarning(data.getInfo());
                                break;
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Returns false and shows a warning at the first failing check, in order: countdown running,
     * empty number, bad format.
     */
    private boolean canSendCode() {
        if (interval != INTERVAL) {
            // For example, with interval at 42 the warning reads "42S后可重新发送验证码".
            ToastUtils.showWarning(String.format("%sS后可重新发送验证码", interval));
            return false;
        }
        String s = getBinding().account.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showWarning("请输入手机号");
            return false;
        }

        // Accepts exactly 11 digits starting with 1 and a second digit of 3, 4, 5, 7 or 8;
        // "13812345678" passes, while "16812345678" and "1381234567" fail.
        if (!Pattern.matches("^1(3|4|5|7|8)\\d{9}$", getBinding().account.getText().toString().trim())) {
            ToastUtils.showWarning("手机号输入不正确");
            return false;
        }
        return true;
    }

    /**
     * Each message advances the countdown regardless of msg.what. Trace: the first message turns
     * 60 into 59, shows "59S" and schedules the next tick in 1000 ms. At 0 the next message stops
     * scheduling, restores 60 and shows "重新发送", which lets canSendCode pass again.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (interval > 0) {
            interval--;
            getBinding().hint.setText(String.format("%sS", interval));
            mHandler.sendEmptyMessageDelayed(100, 1000);
        } else {
            interval = INTERVAL;
            getBinding().hint.setText("重新发送");
        }
    }

    /**
     * Shown when the server reports the user already exists; cancel does nothing, while confirm
     * opens the login screen and closes this one, subject to the same fast-click guard.
     */
    private void popWarningWindow() {
        DialogUtils.showAlert(this, "提示", "用户已存在,是否使用去登录", "取消",
                (dialog, which) -> {
                }, "确认",
                (dialog, which) -> {
                    if (!Utils.isFastClick()) return;
                    Login4Activity.start(RegisterActivityV4.this);
                    RegisterActivityV4.this.finish();
                });
    }

    /**
     * 确定按钮 点击
     */
    private void sure() {
        // Checks run in order (account, password, code, then password length), and only the first
        // failure is reported.
        final String account = getBinding().account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showWarning("请输入手机号");
            return;
        }
        final String pwd = getBinding().pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showWarning("请填写密码");
            return;
        }
        final String code = getBinding().checkCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showWarning("请输入验证码");
            return;
        }

        // The length is measured after trim, so "  abc12 " counts as 5 characters and is rejected;
        // the accepted range is 6 to 24 inclusive.
        if (pwd.length() < 6) {
            ToastUtils.showWarning("密码至少6位");
            return;
        }
        if (pwd.length() > 24) {
            ToastUtils.showWarning("密码最多24位");
            return;
        }

        // Stays null when type is not 0, 1 or 3, in which case nothing is sent.
        Subscription subscription = null;
        Callback<User> callback = new Callback.SimpleCallback<User>() {
            @Override
            public void onSuccess(User user) {
                //注册
                if (type == 0) {
                    // Only registration hands the credentials back to the caller in the result
                    // intent; the other flows return a bare RESULT_OK.
                    Intent i = new Intent();
                    i.putExtra("account", account);
                    i.putExtra("pwd", pwd);
                    Logger.e("account = " + account);
                    setResult(RESULT_OK, i);
                } else {
                    // 忘记密码/修改密码
                    setResult(RESULT_OK);
                }
                finish();
            }

            // Reports the framework error message, or passes null to the error toast when no error
            // object is given.
            @Override
            public void onFail(org.wb.frame.config.Error error) {
                if (error != null) {
                    error.printStackTrace();
                    ToastUtils.showError(error.getMessage());
                } else {
                    ToastUtils.showError(null);
                }
            }
        };
        // All three flows go through User.resetPassword, and only the final argument differs;
        // unlike the code requests, type 3 is passed on unchanged.
        switch (type) {
            case 0:
                // 注册
                subscription = User.resetPassword(account, pwd, code, callback, 0);

                break;
            case 1:
                // 忘记密码
                subscription = User.resetPassword(account, pwd, code, callback, 1);

                break;
            case 3:
                // 修改密码
                subscription = User.resetPassword(account, pwd, code, callback, 3);
                break;
        }
        // The null check covers the unmatched-type case above.
        if (subscription != null) mCompositeSubscription.add(subscription);
    }


    /**
     * Starter
     * @param type 0-注册登录;1-忘记密码;3-修改密码
     */
    public static void start(WActivity context, int type) {
        // Launches for a result with the fixed request code 200, so the caller can read the result
        // returned in onSuccess.
        Intent starter = new Intent(context, RegisterActivityV4.class);
        starter.putExtra("type", type);
        context.startActivityForResult(starter, 200);
    }

    /**
     * Like the two-argument starter, but also passes a phone number that only the type 3 layout
     * displays.
     */
    public static void start(WActivity context, String phone, int type) {
        Intent starter = new Intent(context, RegisterActivityV4.class);
        starter.putExtra("type", type);
        starter.putExtra("phone", phone);
        context.startActivityForResult(starter, 200);
    }

    /**
     * Always starts the password-change flow (type 3) with a caller-chosen request code, and
     * refuses to start when no phone number is given.
     */
    public static void start(WActivity context, int requestCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarning("您还未绑定手机号");
            return;
        }
        Intent starter = new Intent(context, RegisterActivityV4.class);
        starter.putExtra("type", 3);
        starter.putExtra("phone", phone);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        // The missing-extra default is 1 (forgotten password), not the field's initial value of 0.
        type = intent.getIntExtra("type", 1);
        phone = intent.getStringExtra("phone");
    }

    @Override
    public void keyBoardShow(int height) {
        // Only the password-change layout scrolls, lifting its content by 80 dp while the keyboard
        // is visible.
        if (type == 3) {
            getBinding().llLayout.scrollBy(0, Utils.dp2Px(80));
        }
    }

    @Override
    public void keyBoardHide(int height) {
        // Reverses the 80 dp scroll from keyBoardShow so the layout returns to its original
        // position.
        if (type == 3) {
            getBinding().llLayout.scrollBy(0, -Utils.dp2Px(80));
        }
    }
}
