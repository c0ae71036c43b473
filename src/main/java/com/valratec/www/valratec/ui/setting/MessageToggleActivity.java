/*
 * Shows a switch for push messages. Its starting state is the inverse of a locally stored "close"
 * flag kept under this class. Each user toggle sends the new state to the server through
 * setPushOpen. The flag is saved and Push is enabled or disabled to match only when the reply code
 * is 200. On an error or any other code, reset flips the switch back.
 */
package com.valratec.www.valratec.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.chat.Push;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.databinding.ActivitySettingsMessageToggleBinding;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息推送开关
 */
public class MessageToggleActivity extends WActivity<ActivitySettingsMessageToggleBinding> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageToggleActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_settings_message_toggle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText("消息推送");
        // The stored flag means closed, so a missing or false value shows the switch on. The
        // listener is attached only after this line, so this initial setChecked sends no request.
        getBinding().toggle.setChecked(!SpHelper.getBoolean(MessageToggleActivity.class, "close"));
        getBinding().toggle.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * isChecked is the state the user has just chosen. The request sends "1" for on and "0" for
     * off, and the outcome callbacks below compare against it.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // The reply passes through FlatMapResponse and then FlatMapVoid, so onNext receives an
            // Integer code rather than the raw response.
            Subscription subscription = ApiService.Creator.get().setPushOpen(isChecked ? "1" : "0")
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
                            ToastUtils.showError(e.getMessage());
                            // A failed request puts the switch back to its previous state, which
                            // is the opposite of isChecked.
                            reset(!isChecked);
                        }

                        @Override
                        public void onNext(Integer code) {
                            if (code == 200) {
                                // The key records "closed", so the saved value is the inverse of
                                // isChecked. For example, turning the switch on stores false, and
                                // the next onCreate shows it on.
                                SpHelper.putBoolean(MessageToggleActivity.class, "close", !isChecked);
                                if (isChecked) {
                                    Push.enable();
                                } else {
                                    Push.disable();
                                }
                            } else {
                                ToastUtils.showError("设置失败");
                                reset(!isChecked);
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    };

    @Override
    public void onClick(View v) {
        // Only views tagged "blacklist" do anything here, and they open the block list. Any other
        // clicked view is ignored.
        if ("blacklist".equals(v.getTag())) {
            BlackListActivity.start(this);
        }
    }

    //设置失败时恢复开关, 不再触发请求
    private void reset(boolean checked) {
        // Order matters here. Detaching first keeps the programmatic setChecked from reaching
        // onCheckedChanged, and reattaching afterwards keeps later user taps working.
        getBinding().toggle.setOnCheckedChangeListener(null);
        getBinding().toggle.setChecked(checked);
        getBinding().toggle.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
