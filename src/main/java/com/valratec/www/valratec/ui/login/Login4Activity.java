/*
 * Lets the user sign in with a phone number and password, or through a third-party ShareSDK
 * platform. Its register and reset-password tags open RegisterActivityV4 with argument 0 or 1.
 * Clicks are routed by view tag, and both the login button and the keyboard's done action run
 * login(), which validates the fields before calling User.login. Every login path reports to
 * LoginCallback, which stores extra user fields, posts a bus notification, and then either
 * finishes or opens BindPhoneActivity with code 100. onActivityResult handles that bind result and
 * a code-200 replay of credentials returned from registration.
 */
package com.valratec.www.valratec.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.gyf.barlibrary.BarHide;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityLoggingv4Binding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import java.util.regex.Pattern;

import org.wb.frame.config.Callback;
import org.wb.frame.config.Error;
import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.Subscription;

public class Login4Activity extends WActivity<ActivityLoggingv4Binding> {
    /**
     * Tracks whether the password is shown as plain text. It starts false (masked), is flipped by
     * the iv_eye tag, and is applied by changePwdStatus().
     */
    protected boolean eyeIsOpen = false;

    @Override
    public int layoutId() {
        return R.layout.activity_loggingv4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        mImmersionBar.statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        // Applies the initial masked state, so the field and the eye icon agree before any tap.
        changePwdStatus();
        getBinding().pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE starts a login. Returning false leaves the action
                // unconsumed, so its default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        login();
                        break;
                }
                return false;
            }
        });

        if (Constant.IS_DEVELOPER) {
            getBinding().tvLoginBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Subscription subscription = User.login("13000000000", "PASSWORD", new LoginCallback());
                    mCompositeSubscription.add(subscription);
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {

            switch (view.getTag().toString()) {
                case "iv_eye":
                    // The flag is flipped first and then re-applied, so each tap alternates
                    // between masked and plain text.
                    eyeIsOpen = !eyeIsOpen;
                    changePwdStatus();
                    break;
                case "tv_regist":
                    if (Utils.isFastClick()) {
                        RegisterActivityV4.start(this, 0);
                    }
                    break;
                case "login":
                    // This tag has no fast-click check; login()'s field validation runs on every
                    // tap.
                    login();
                    break;
                case "reset_pwd":
                    if (Utils.isFastClick()) {
                        RegisterActivityV4.start(this, 1);
                    }
                    break;
                case "back":
                    // The back and look tags both just close the screen.
                    finish();
                    break;
                case "look":
                    finish();
                    break;
                case "login_wx":
                    if (Utils.isFastClick()) {
                        ShareSDK.initSDK(this);
                        User.loginByThird(Wechat.NAME, new LoginCallback(), mCompositeSubscription);
                    }
                    break;
                case "login_wb":
                    if (Utils.isFastClick()) {
                        ShareSDK.initSDK(this);
                        User.loginByThird(SinaWeibo.NAME, new LoginCallback(), mCompositeSubscription);
                    }
                    break;
                case "login_qq":
                    if (Utils.isFastClick()) {
                        ShareSDK.initSDK(this);
                        User.loginByThird(QQ.NAME, new LoginCallback(), mCompositeSubscription);
                    }
                    break;
            }
        }
    }

    //校验并登录
    private void login() {
        // Checks run in order and stop at the first failure with a warning toast: empty number,
        // bad number format, then empty password.
        if (TextUtils.isEmpty(getBinding().account.getText().toString().trim())) {
            ToastUtils.showWarning("请输入手机号");
            return;
        }
        // The trimmed number must be 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
        // digits. So 13812345678 passes, while 16812345678 and 1381234567 fail.
        if (!Pattern.matches("^1(3|4|5|7|8)\\d{9}$", getBinding().account.getText().toString().trim())) {
            ToastUtils.showWarning("手机号输入不正确");
            return;
        }
        if (TextUtils.isEmpty(getBinding().pwd.getText().toString().trim())) {
            ToastUtils.showWarning("请输入密码");
            return;
        }

        Subscription subscription = User.login(getBinding().account.getText().toString(), getBinding().pwd.getText().toString(), new LoginCallback());
        // The request's subscription is added to mCompositeSubscription along with the activity's
        // other subscriptions.
        mCompositeSubscription.add(subscription);
    }


    private void changePwdStatus() {
        // When open, the field shows plain text and the closed-eye icon; when closed, it masks the
        // text and shows the open-eye icon.
        if (eyeIsOpen) {
            getBinding().ivEye.setImageResource(R.mipmap.ic_eye_close);
            getBinding().pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            getBinding().ivEye.setImageResource(R.mipmap.ic_eye_open);
            getBinding().pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://三方登录绑定流程
                // Back from BindPhoneActivity: on success the guide opens and this screen closes;
                // otherwise the login that reached binding is undone by logging out.
                if (resultCode == RESULT_OK) {
                    firstLoginToGuide();
                    finish();
                } else {
                    User.logout();
                }
                break;
            case 200://三方登录绑定流程之注册关闭  模拟直接登录
                if (resultCode == RESULT_OK) {
                    // With no account extra there is nothing to replay, so the screen closes
                    // instead.
                    if (data == null || data.getStringExtra("account") == null) {
                        finish();
                        return;
                    }
                    // Passing true hides the loading dialog and opens the guide after success.
                    // This call's subscription is not added to the composite.
                    User.login(data.getStringExtra("account"), data.getStringExtra("pwd"), new LoginCallback(true));
                }
                break;
        }
    }


    /*
     * 首次登录引导
     * */
    private void firstLoginToGuide() {
        UI.toInterest(this);
    }


    public static void start(WActivity context) {
        // Unlike Login3Activity.start, this neither logs out first nor asks for a result.
        Intent starter = new Intent(context, Login4Activity.class);
        context.startActivity(starter);
    }

    /**
     * This is the shared handler for password, third-party and replayed logins. isFirstLogin only
     * suppresses the loading dialog and adds the guide step after success.
     */
    class LoginCallback extends Callback.SimpleCallback<User> {

        private boolean isFirstLogin = false;

        LoginCallback(boolean isFirstLogin) {
            this.isFirstLogin = isFirstLogin;
        }

        LoginCallback() {
            this(false);
        }

        @Override
        public void onStart() {
            super.onStart();
            if (!isFirstLogin) {
                // onStart and onAfter are paired, so any dialog shown here is dismissed once the
                // request ends.
                showLoading();
            }
        }

        @Override
        public void onAfter() {
            super.onAfter();
            if (!isFirstLogin) {
                dismissLoading();
            }
        }

        @Override
        public void onSuccess(User user) {
            // The server's sign_time is multiplied by 1000 before storage, e.g. "1500" is stored
            // as 1500000. level is parsed to an int, and city and province are stored as given.
            SpHelper.putLong(User.class, "sign_time", Long.valueOf(user.getExtra().get("sign_time")) * 1000);
            SpHelper.putInt(User.class, "level", Integer.valueOf(user.getExtra().get("level")));
            SpHelper.putString(User.class, "city", user.getExtra().get("city"));
            SpHelper.putString(User.class, "province", user.getExtra().get("province"));
            // RESULT_OK is set before the bind check, so it is already in place whichever later
            // path finishes the activity.
            setResult(RESULT_OK);
            RxBus.getDefault().post(new Notification(130, User.getCurrent().getId()));
            // An empty, missing or "0" bind value opens BindPhoneActivity with code 100 and
            // returns early. The screen stays open so onActivityResult can finish it or log out.
            if (TextUtils.isEmpty((CharSequence) user.getExtra().get("bind")) || "0".equals(user.getExtra().get("bind"))) {
                BindPhoneActivity.start(Login4Activity.this, 100);
                return;
            }
            if (isFirstLogin) {
                firstLoginToGuide();
            }
            finish();
        }

        @Override
        public void onFail(Error error) {
            // Both branches show an error toast; a null error passes a null message.
            if (error != null) {
                error.printStackTrace();
                ToastUtils.showError(error.getMessage());
            } else {
                ToastUtils.showError(null);
            }
        }
    }


}
