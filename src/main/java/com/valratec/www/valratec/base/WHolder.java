/*
 * ViewHolder that keeps the item's binding and routes clicks on chosen child views to one
 * listener, passing this holder along so the listener can read the position and the binding.
 */
package com.valratec.www.valratec.base;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带数据绑定的 ViewHolder, setClick 的子视图点击交给 OnClickListener
 */
public class WHolder<T, B extends ViewDataBinding> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final B binding;
    private OnClickListener<T, B> clickListener;

    public WHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }

    /**
     * Each view passed in gets this holder as its click listener, replacing any listener it had
     * before.
     */
    public void setClick(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setClickListener(OnClickListener<T, B> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (clickListener != null) {
            clickListener.onClick(this, v);
        }
    }

    public interface OnClickListener<T, B extends ViewDataBinding> {
        void onClick(WHolder<T, B> holder, View v);
    }
}
