/*
 * Fragment base that defers data loading until its view exists and the page is visible, and then
 * loads once per view. initView runs right after the view is made. Both onViewCreated and
 * setUserVisibleHint call load(), and only a call that finds the view prepared, the hint true and
 * nothing loaded yet runs lazyLoad. Notifications from the bus arrive through call, which
 * subclasses override.
 */
package com.valratec.www.valratec.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.functions.Action1;

/**
 * 懒加载 Fragment: 布局创建后 initView(), 第一次对用户可见时 lazyLoad(); 接收 RxBus 通知
 */
public abstract class LazyLoadFragment<B extends ViewDataBinding> extends WFragment<B> implements Action1<Notification> {

    protected ImmersionBar mImmersionBar;

    /**
     * True only between onViewCreated and onDestroyView.
     */
    private boolean isPrepared;
    /**
     * Keeps lazyLoad to a single run per created view.
     */
    private boolean isLoaded;

    protected abstract void initView();

    protected abstract void lazyLoad();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        // The subscription joins the parent's composite, which WFragment.onDestroy unsubscribes;
        // bus errors are only logged.
        mCompositeSubscription.add(RxBus.getDefault().toObservable(Notification.class).subscribe(this, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.e(e, "LazyLoadFragment notification onError");
            }
        }));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Set after initView, so lazyLoad never runs before the views it fills are set up.
        isPrepared = true;
        load();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This may arrive before the view exists, and isPrepared then holds the load back until
        // onViewCreated.
        load();
    }

    private void load() {
        // Example: the hint turns true first (prepared is false, so nothing happens), then
        // onViewCreated sets prepared and this call runs lazyLoad; a later hint change finds
        // isLoaded true and skips it.
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void call(Notification notification) {
    }

    protected void showLoading() {
        ((WActivity) getActivity()).showLoading();
    }

    protected void dismissLoading() {
        ((WActivity) getActivity()).dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next created view load again once it is visible.
        isPrepared = false;
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        mImmersionBar.destroy();
        super.onDestroy();
    }
}
