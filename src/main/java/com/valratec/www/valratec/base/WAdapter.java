/*
 * RecyclerView adapter base that inflates a data-bound item for each view type, keeps the backing
 * list and forwards taps on a whole item to one listener. Subclasses supply the layout for each
 * view type and bind the data; SimpleAdapter does both for a single layout by setting one binding
 * variable. Every list change calls notifyDataSetChanged, so the whole list redraws rather than
 * single rows.
 */
package com.valratec.www.valratec.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带数据绑定的列表适配器: 数据列表, 按 holderLayout(viewType) 创建条目, 条目点击
 */
public abstract class WAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<WHolder<T, B>> {

    /**
     * Starts empty. setList stores the caller's list object itself, so later edits made through
     * either reference show up in the adapter.
     */
    private List<T> list = new ArrayList<>();
    private OnItemClickListener<T, B> itemClickListener;

    /**
     * 该类型条目的布局
     */
    public abstract int holderLayout(int viewType);

    /**
     * 条目创建后调用
     */
    protected void initHolder(WHolder<T, B> holder, int viewType) {
    }

    @Override
    public WHolder<T, B> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), holderLayout(viewType), parent, false);
        final WHolder<T, B> holder = new WHolder<>(binding);
        // The listener field is read at tap time, so a listener set after items exist still
        // applies to them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder);
                }
            }
        });
        // Runs once per created holder, not on every bind, which makes it the place for one-time
        // setup such as child click wiring.
        initHolder(holder, viewType);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A list set to null reads as zero items.
        return list == null ? 0 : list.size();
    }

    public T getData(int position) {
        // Throws for a position outside the current list.
        return list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; the int overload is chosen even when T is Integer, because position is
        // an int.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<T, B> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T, B extends ViewDataBinding> {
        void onItemClick(WHolder<T, B> holder);
    }

    /**
     * 单一布局的适配器, variableId 不为 0 时把条目数据设给绑定的该变量
     */
    public static class SimpleAdapter<T, B extends ViewDataBinding> extends WAdapter<T, B> {

        private final int variableId;
        private final int layoutId;

        /**
         * A variableId of 0 skips binding in onBindViewHolder, leaving items to be filled another
         * way.
         */
        public SimpleAdapter(int variableId, @LayoutRes int layoutId) {
            this.variableId = variableId;
            this.layoutId = layoutId;
        }

        @Override
        public int holderLayout(int viewType) {
            return layoutId;
        }

        @Override
        public void onBindViewHolder(WHolder<T, B> holder, int position) {
            if (variableId != 0) {
                holder.getBinding().setVariable(variableId, getData(position));
                // Applies the new value immediately instead of waiting, so a recycled row shows
                // this position's data at once.
                holder.getBinding().executePendingBindings();
            }
        }
    }
}
