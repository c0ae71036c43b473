/*
 * Lets the user pick an image quality from options loaded from the server. The options fill up to
 * three fixed views in order: high, middle, low. Tapping one sends its id to imgClarity. A 200
 * reply returns RESULT_OK with the option's name under "Quality" and closes the screen; any other
 * code shows a failure and stays open.
 */
package com.valratec.www.valratec.ui.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.databinding.ActivityCheckImageQualityBinding;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.util.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择浏览图片的清晰度(高/中/低, 由服务器下发), 选中后以 "Quality" 返回其名称
 */
public class CheckImageQualityActivity extends WActivity<ActivityCheckImageQualityBinding> {

    @Override
    public int layoutId() {
        return R.layout.activity_check_image_quality;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText("图片质量");
        getClarity();
    }

    private void getClarity() {
        Subscription subscription = ApiService.Creator.get().clarity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Type>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Type> types) {
                        // Options are mapped by position in server order, and entries beyond three
                        // are ignored. With only two options, high and middle are filled, while
                        // low gets no text, tag or click listener here.
                        TextView[] views = {getBinding().high, getBinding().middle, getBinding().low};
                        for (int i = 0; i < views.length && i < types.size(); i++) {
                            views[i].setText(types.get(i).getName());
                            views[i].setTag(types.get(i));
                            views[i].setOnClickListener(CheckImageQualityActivity.this);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a Type in getClarity react; any other click reaches this method
        // and is ignored.
        if (v.getTag() instanceof Type) {
            setClarity((Type) v.getTag());
        }
    }

    private void setClarity(final Type type) {
        // The option's id is narrowed to int for the request.
        Subscription subscription = ApiService.Creator.get().imgClarity((int) type.getId())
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
                        // The result carries the option's name, not its id. The screen only closes
                        // after the server accepts the change.
                        if (code == 200) {
                            setResult(RESULT_OK, new Intent().putExtra("Quality", type.getName()));
                            finish();
                        } else {
                            ToastUtils.showError("设置失败");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
