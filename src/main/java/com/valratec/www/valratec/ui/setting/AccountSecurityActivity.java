/*
 * Lets the signed-in user see and change how the account is linked to a phone number and to
 * WeChat, QQ and Weibo. On creation it loads the user's info and fills in the phone field and the
 * three platform rows. A row's checked switch means the platform is not linked, so a click binds
 * when checked and unbinds when unchecked. Binding first authorizes through ShareSDK and then
 * sends that platform's token, user id and name to the server. A 1034 reply opens a dialog whose
 * choice mergeAccount sends to finish the link. Each network call is an RxJava subscription added
 * to mCompositeSubscription.
 */
package com.valratec.www.valratec.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityAccountSecurityBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.login.RegisterActivityV4;
import com.valratec.www.valratec.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountSecurityActivity extends WActivity<ActivityAccountSecurityBinding> {

    /**
     * Shared by all three switches, this sets the label to the bind action when the switch is
     * checked and to unbind when it is unchecked, so the label names what the next click will do.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            compoundButton.setText(b ? "绑定" : "解绑");
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        // The listeners are attached after getInfo() starts, but its result is delivered later
        // through the main-thread scheduler, so the setChecked calls in its onNext still update
        // the labels.
        getInfo();
        getBinding().bindWx.setOnCheckedChangeListener(onCheckedChangeListener);
        getBinding().bindQq.setOnCheckedChangeListener(onCheckedChangeListener);
        getBinding().bindWb.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void getInfo() {
        // The reply is unwrapped twice, by FlatMapResponse and then FlatMapTopRes, into a User.
        // Both flatMaps come after observeOn, so they run on the main thread along with the
        // subscriber.
        Subscription subscription = ApiService.Creator.get()
                .getUserInfo(User.getCurrent().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<>())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e.toString());
                    }

                    @Override
                    public void onNext(User user) {
                        // The display names come from the user's extra map, and an empty or
                        // missing name leaves the row's label as set in the layout.
                        if (!TextUtils.isEmpty(user.getExtra().get("qq_name")))
                            getBinding().nameQq.setText(user.getExtra().get("qq_name").trim());
                        if (!TextUtils.isEmpty(user.getExtra().get("sina_name")))
                            getBinding().nameWb.setText(user.getExtra().get("sina_name").trim());
                        if (!TextUtils.isEmpty(user.getExtra().get("weixin_name")))
                            getBinding().nameWx.setText(user.getExtra().get("weixin_name").trim());
                        // The "bind" value is shown as the phone number unless it is "0". Only
                        // when it is not "0" is the phone field enabled and are the switches set.
                        // A platform flag of "1" means linked and gives an unchecked switch. For
                        // example, bind_weixin = "1" leads to setChecked(false), so the WeChat
                        // label becomes the unbind action. With "0", all three switches keep their
                        // layout state.
                        if (!"0".equals(user.getExtra().get("bind"))) {
                            getBinding().phone.setText(user.getExtra().get("bind"));
                            getBinding().phone.setEnabled(true);
                            getBinding().bindWx.setChecked("1".equals(user.getExtra().get("bind_weixin")) ? false : true);
                            getBinding().bindWb.setChecked("1".equals(user.getExtra().get("bind_sina")) ? false : true);
                            getBinding().bindQq.setChecked("1".equals(user.getExtra().get("bind_qq")) ? false : true);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onClick(View view) {
        // "reset_account" opens ResetAccountActivity with request code 1002, whose result is read
        // in onActivityResult. "reset_pwd" opens RegisterActivityV4 with the shown phone and mode
        // 3.
        if (null != view.getTag())
            switch (view.getTag().toString()) {
                case "reset_account":
                    ResetAccountActivity.start(this, 1002, getBinding().phone.getText().toString());
                    break;
                case "reset_pwd":
                    RegisterActivityV4.start(this, getBinding().phone.getText().toString(), 3);
                    break;
                case "bind_wx":
                    // The switch's current checked state picks the action. Bind takes the server's
                    // type name ("weixin", "qq", "sina"), while unBind takes the ShareSDK platform
                    // name and maps it back itself.
                    if (getBinding().bindWx.isChecked())
                        bind("weixin");
                    else
                        unBind(Wechat.NAME);
                    break;
                case "bind_qq":
                    if (getBinding().bindQq.isChecked())
                        bind("qq");
                    else
                        unBind(QQ.NAME);
                    break;
                case "bind_wb":
                    if (getBinding().bindWb.isChecked())
                        bind("sina");
                    else
                        unBind(SinaWeibo.NAME);
                    break;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to request 1002 is handled, and its "phone" extra replaces the
        // number shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    getBinding().phone.setText(data.getStringExtra("phone"));
                    break;
            }
        }
    }

    private void unBind(String name) {
        // Maps a ShareSDK platform name to the type name the server expects. Any other name leaves
        // type null.
        String type = null;
        switch (name) {
            case Wechat.NAME:
                type = "weixin";
                break;
            case QQ.NAME:
                type = "qq";
                break;
            case SinaWeibo.NAME:
                type = "sina";
                break;
        }
        // FlatMapVoid reduces the reply to an Integer status code, which onNext checks against
        // 200.
        Subscription subscription = ApiService.Creator.get()
                .unbindThirdAccount(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapVoid())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != e) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // On 200, the row's label goes back to the platform's default name and its
                        // switch is checked, so the row offers binding again. Any other code shows
                        // a generic error toast and changes nothing.
                        if (integer == 200) {
                            ToastUtils.showMessage("解绑成功");
                            switch (name) {
                                case Wechat.NAME:
                                    getBinding().nameWx.setText("微信");
                                    getBinding().bindWx.setChecked(true);
                                    break;
                                case SinaWeibo.NAME:
                                    getBinding().nameWb.setText("微博");
                                    getBinding().bindWb.setChecked(true);
                                    break;
                                case QQ.NAME:
                                    getBinding().nameQq.setText("QQ");
                                    getBinding().bindQq.setChecked(true);
                                    break;
                            }
                        } else ToastUtils.showError(null);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * ShareSDK platform name for the bind in progress. Each bind() call overwrites it, and it is
     * only read right after being set.
     */
    private String myName;

    private void bind(final String name) {
        // The SDK is initialized before getPlatform is called, and this happens again on every
        // bind.
        ShareSDK.initSDK(this);
        switch (name) {
            case "qq":
                myName = QQ.NAME;
                break;
            case "weixin":
                myName = Wechat.NAME;
                break;
            case "sina":
                myName = SinaWeibo.NAME;
                break;
        }
        Platform platform = ShareSDK.getPlatform(myName);
        // A still-valid earlier authorization is removed, so the showUser call below authorizes
        // again instead of reusing stored credentials.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        // The authorization result arrives only through this listener. onComplete reads the
        // platform's stored user id, token and user name, then sends them to the server.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {

                PlatformDb platDB = platform.getDb(); // 获取数平台数据DB
                // params keeps the platform user's uid, token and name for use after the server
                // replies. The name updates the row on success, and a 1034 reply adds "user_id"
                // before the map goes to the merge dialog.
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", platDB.getUserId());
                params.put("token", platDB.getToken());
                params.put("name", platDB.getUserName());
                // Sends the token, platform user id, server type name (the bind() argument) and
                // user name. The reply is unwrapped once, to the full TopResponse, so its code can
                // be checked here.
                Subscription subscription = ApiService.Creator.get().bindThirdAccount_new(platDB.getToken(), platDB.getUserId(), name, platDB.getUserName())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new FlatMapResponse<>())
                        .subscribe(new Subscriber<TopResponse<Void>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showError(e.getMessage());
                            }

                            @Override
                            public void onNext(TopResponse<Void> response) {
                                // Codes -1 and 1035 show the server's info text. 200 marks the row
                                // linked, and 1034 stores info as "user_id" and opens the merge
                                // dialog. Any other code shows the info text followed by a generic
                                // failure toast.
                                switch (response.getCode()) {
                                    case -1:
                                        ToastUtils.showMessage(response.getInfo());
                                        break;
                                    case 200:
                                        ToastUtils.showMessage("绑定成功");
                                        // If the platform returned an empty user name, the success
                                        // toast still shows but the row keeps its label and its
                                        // checked switch.
                                        if (!TextUtils.isEmpty(params.get("name")))
                                            switch (name) {
                                                case "weixin":
                                                    getBinding().nameWx.setText(params.get("name").trim());
                                                    getBinding().bindWx.setChecked(false);
                                                    break;
                                                case "sina":
                                                    getBinding().nameWb.setText(params.get("name").trim());
                                                    getBinding().bindWb.setChecked(false);
                                                    break;
                                                case "qq":
                                                    getBinding().nameQq.setText(params.get("name").trim());
                                                    getBinding().bindQq.setChecked(false);
                                                    break;
                                            }
                                        break;
                                    case 1034:
                                        params.put("user_id", response.getInfo());
                                        showDialog(params, name);
                                        // 跳转第三方合并选择
                                        break;
                                    case 1035:
                                        ToastUtils.showMessage(response.getInfo());
                                        break;
                                    default:// 其他code 错误提示
                                        ToastUtils.showError(response.getInfo());
                                        ToastUtils.showError("绑定失败");
                                        break;
                                }
                            }
                        });
                mCompositeSubscription.add(subscription);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showError(throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showWarning("取消绑定");
            }
        });
        // Starts authorization and the user-info fetch. The outcome arrives only through the
        // listener set just above, so that listener must be set before this call.
        platform.showUser(null);
    }

    private void showDialog(final Map<String, String> params, final String name) {
        // Both buttons call mergeAccount with the same params and platform name and differ only in
        // the tag passed.
        new AlertDialog.Builder(this).setMessage("您可将该账号中作品导入当前账号，如果您选择舍弃，那么该账号中的作品将无法查看。")
                .setPositiveButton("导入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mergeAccount(params, name, "1"); // 1 选择合并账号
                    }
                }).setNegativeButton("舍弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mergeAccount(params, name, "0");// 0 不选择合并账号，以当前账号为主
            }
        }).show();

    }

    private void mergeAccount(Map<String, String> params, final String name, String tag) {
        // Only "user_id" (set from the 1034 reply) and the tag are sent. The "name" entry in
        // params is used afterward, only to update the row.
        Subscription subscription = ApiService.Creator.get().mergeAccount_new(params.get("user_id"), tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapVoid())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // On 200 this applies the same row update as bind's success case: the
                        // platform user name becomes the label and the switch is unchecked. An
                        // empty name skips the update.
                        if (integer == 200) {
                            ToastUtils.showMessage("绑定成功");
                            if (!TextUtils.isEmpty(params.get("name")))
                                switch (name) {
                                    case "weixin":
                                        getBinding().nameWx.setText(params.get("name").trim());
                                        getBinding().bindWx.setChecked(false);
                                        break;
                                    case "sina":
                                        getBinding().nameWb.setText(params.get("name").trim());
                                        getBinding().bindWb.setChecked(false);
                                        break;
                                    case "qq":
                                        getBinding().nameQq.setText(params.get("name").trim());
                                        getBinding().bindQq.setChecked(false);
                                        break;
                                }
                        } else {
                            ToastUtils.showError("绑定失败");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Starts the screen without a request code, so it returns no result to the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(starter);
    }
}
