/*
 * Shows AuthFragment for the current number. When the fragment reports a phone and code, unbindTel
 * is sent to the server. A reply code of 200 opens ResetAccount2Activity under REQUEST_NEW_PHONE;
 * any other code shows the server's info text, and a failed request shows the error message. When
 * the second step returns RESULT_OK, its Intent is passed back unchanged to this screen's own
 * caller and this screen closes.
 */
package com.valratec.www.valratec.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityResetAccountBinding;
import com.valratec.www.valratec.ui.login.AuthFragment;
import com.valratec.www.valratec.util.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更换手机号第一步: 验证原手机号, 解绑后进入绑定新手机号; 完成后以 "phone" 返回新号码
 */
public class ResetAccountActivity extends WActivity<ActivityResetAccountBinding> implements AuthFragment.OnAuthListener {
    /**
     * This is the request code for the second step. onActivityResult reacts only to this code
     * combined with RESULT_OK.
     */
    private static final int REQUEST_NEW_PHONE = 1003;
    private String phone;

    public static void start(Activity activity, int requestCode, String phone) {
        Intent starter = new Intent(activity, ResetAccountActivity.class);
        starter.putExtra("phone", phone);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_reset_account;
    }

    @Override
    public void getParams(Intent intent) {
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText("验证原手机号");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, AuthFragment.newInstance(2, phone))
                .commit();
    }

    @Override
    public void onAuth(int type, final String phone, String code) {
        // FlatMapResponse sits between the raw reply and onNext, but onNext still checks the
        // TopResponse code itself before moving on.
        Subscription subscription = ApiService.Creator.get().unbindTel(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Void>>())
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
                        if (response.getCode() == 200) {
                            // Opens the second step for a result, passing the verified number as
                            // its "phone" extra.
                            ResetAccount2Activity.start(ResetAccountActivity.this, phone, REQUEST_NEW_PHONE);
                        } else {
                            ToastUtils.showError(response.getInfo());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful second step ends this screen. If the user backs out of the second
        // step, the result is not OK, so this screen stays open for another try.
        if (requestCode == REQUEST_NEW_PHONE && resultCode == RESULT_OK) {
            // data is forwarded unchanged, so the caller reads the new number under "phone"
            // exactly as ResetAccount2Activity set it.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
