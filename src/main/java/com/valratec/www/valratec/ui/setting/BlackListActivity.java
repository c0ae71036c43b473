/*
 * Shows the users the current user has blocked from private messages, loaded once in onCreate into
 * a vertical list. Each row's remove icon sends removeBlackList for that row's user. A reply code
 * of 200 drops the row locally instead of reloading the list.
 */
package com.valratec.www.valratec.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.databinding.ActivitySettingsBlacklistBinding;
import com.valratec.www.valratec.databinding.ItemBlackListBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 私信黑名单: 当前用户拉黑的用户, 可移除
 */
public class BlackListActivity extends WActivity<ActivitySettingsBlacklistBinding> {

    /**
     * The remove click reads the user from the row's data binding, not from the adapter position.
     */
    WAdapter<User, ItemBlackListBinding> adapter = new WAdapter.SimpleAdapter<User, ItemBlackListBinding>(12, R.layout.item_black_list) {
        @Override
        protected void initHolder(WHolder<User, ItemBlackListBinding> holder, int viewType) {
            holder.setClick(holder.getBinding().ivRemove);
            holder.setClickListener(new WHolder.OnClickListener<User, ItemBlackListBinding>() {
                @Override
                public void onClick(WHolder<User, ItemBlackListBinding> h, View v) {
                    removeBlackList(h.getBinding().getUser());
                }
            });
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BlackListActivity.class));
    }

    @Override
    public int layoutId() {
        return R.layout.activity_settings_blacklist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText("私信黑名单");
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setAdapter(adapter);
        getBlackList();
    }

    private void getBlackList() {
        // Fetched by the current user's id. A result replaces the whole list, and an error only
        // shows its message, leaving the list empty.
        Subscription subscription = ApiService.Creator.get().getBlackList(User.getCurrent().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<User> users) {
                        adapter.setList(users);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void removeBlackList(final User user) {
        // The reply goes through FlatMapVoid to give a status code, and only 200 counts as
        // removed. Any other code shows a failure toast and keeps the row.
        Subscription subscription = ApiService.Creator.get().removeBlackList(user.getId())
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
                    }

                    @Override
                    public void onNext(Integer code) {
                        if (code == 200) {
                            ToastUtils.showMessage("移除成功");
                            // The row is found by indexOf on the current list, because positions
                            // shift after earlier removals.
                            adapter.remove(adapter.getList().indexOf(user));
                        } else {
                            ToastUtils.showError("移除失败");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
