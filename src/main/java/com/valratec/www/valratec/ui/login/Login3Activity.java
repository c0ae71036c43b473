/*
 * Shows a login entry screen that leads to registration, to Login4Activity for password login, or
 * to third-party login through ShareSDK, and returns RESULT_OK to its caller once a login
 * completes here. Clicks are routed by each view's tag string. Third-party logins and replayed
 * logins both report to LoginCallback, which stores extra user fields with SpHelper, posts a bus
 * notification, and then either finishes or opens BindPhoneActivity with request code 100.
 * onActivityResult handles that bind result and the code-200 replay of credentials that come back
 * from registration.
 */
package com.valratec.www.valratec.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.gyf.barlibrary.BarHide;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityLoginv3Binding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import org.wb.frame.config.Callback;
import org.wb.frame.config.Error;
import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

public class Login3Activity extends WActivity<ActivityLoginv3Binding> {

    @Override
    public int layoutId() {
        return R.layout.activity_loginv3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the top bar is padded by getStateHeight() so its content starts
            // below the status bar.
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // The status bar gets light text and the navigation bar is hidden; the chained settings
        // take effect only when init() is called.
        mImmersionBar.statusBarDarkFont(false).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored, and a tag that matches no case does nothing.
        if (view.getTag() != null) {
            switch (view.getTag().toString()) {
                case "register":
                    if (Utils.isFastClick()) {
                        RegisterActivityV4.start(this, 0);
                    }
                    break;
                case "login":
                    if (Utils.isFastClick()) {
                        // The password screen replaces this one instead of stacking on top of it,
                        // so backing out of it does not return here.
                        Login4Activity.start(this);
                        finish();
                    }
                    break;
                case "login_wx":
                    if (Utils.isFastClick()) {
                        // ShareSDK is initialised before every third-party call, and loginByThird
                        // receives the composite subscription.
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
                case "look":
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100://三方登录绑定流程
                // Back from BindPhoneActivity: on success the first-login guide opens and this
                // screen closes; otherwise the login that reached binding is undone by logging
                // out.
                if (resultCode == RESULT_OK) {
                    firstLoginToGuide();
                    finish();
                } else {
                    User.logout();
                }
                break;
            case 200://三方登录绑定流程之注册关闭  模拟直接登录
                if (resultCode == RESULT_OK) {
                    // Without an account extra there is nothing to replay, so the screen just
                    // closes.
                    if (data == null || data.getStringExtra("account") == null) {
                        finish();
                        return;
                    }
                    // Passing true suppresses the loading dialog and opens the guide after a
                    // successful login.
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


    public static void start(WActivity context, int requestCode) {
        // Any current session is cleared before the screen opens, and the caller receives the
        // result under its own requestCode.
        User.logout();
        Intent starter = new Intent(context, Login3Activity.class);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * This is the shared result handler for every login path here. isFirstLogin controls only the
     * loading dialog and whether the guide opens after success.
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
            // The server value is multiplied by 1000 before it is stored, e.g. "1500" is stored as
            // 1500000.
            SpHelper.putLong(User.class, "sign_time", Long.valueOf(user.getExtra().get("sign_time")) * 1000);
            SpHelper.putInt(User.class, "level", Integer.valueOf(user.getExtra().get("level")));
            SpHelper.putString(User.class, "city", user.getExtra().get("city"));
            SpHelper.putString(User.class, "province", user.getExtra().get("province"));
            // The result is set before either branch, so it is already in place whichever path
            // later calls finish().
            setResult(RESULT_OK);
            RxBus.getDefault().post(new Notification(130, User.getCurrent().getId()));
            // An empty, missing or "0" bind value opens BindPhoneActivity with code 100. This
            // activity stays open so onActivityResult can finish or log out.
            if (TextUtils.isEmpty((CharSequence) user.getExtra().get("bind")) || "0".equals(user.getExtra().get("bind"))) {
                BindPhoneActivity.start(Login3Activity.this, 100);
                return;
            }
            if (isFirstLogin) {
                firstLoginToGuide();
            }
            finish();
        }

        @Override
        public void onFail(Error error) {
            // A null error still shows an error toast, with a null message.
            if (error != null) {
                error.printStackTrace();
                ToastUtils.showError(error.getMessage());
            } else {
                ToastUtils.showError(null);
            }
        }
    }


}
