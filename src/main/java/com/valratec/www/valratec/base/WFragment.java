/*
 * Fragment base that inflates a data-bound layout from layoutId, hands arguments to getParams
 * during onCreate, and gives subclasses a hook right after binding. canScroll reports whether any
 * view in the fragment can still scroll up, meaning the content is not at its top. Subscriptions
 * collected in mCompositeSubscription are dropped in onDestroy.
 */
package com.valratec.www.valratec.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.subscriptions.CompositeSubscription;

/**
 * Fragment 基类: 按 layoutId() 绑定布局, 参数交给 getParams
 */
public abstract class WFragment<B extends ViewDataBinding> extends Fragment {

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private B binding;

    protected abstract int layoutId();

    /**
     * 布局绑定之后调用
     */
    protected void onCreateView(Bundle savedInstanceState) {
    }

    protected void getParams(Bundle args) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParams is skipped when no arguments were set, so overrides never receive null.
        if (getArguments() != null) {
            getParams(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false; the root is returned and the fragment framework adds it to the
        // container.
        binding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        onCreateView(savedInstanceState);
        return binding.getRoot();
    }

    public B getBinding() {
        return binding;
    }

    /**
     * 状态栏高度
     */
    public int getStateHeight() {
        return getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * 内容是否还能向上滚动(未到顶部)
     */
    public boolean canScroll() {
        // False before the view is created and after it is destroyed.
        return getView() != null && canScrollUp(getView());
    }

    /**
     * Depth-first search that returns true as soon as any view in the tree can scroll toward the
     * top (direction -1); a list scrolled partway down anywhere inside makes the result true.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // This also ends LazyLoadFragment's notification subscription, which lives in the same
        // composite.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
