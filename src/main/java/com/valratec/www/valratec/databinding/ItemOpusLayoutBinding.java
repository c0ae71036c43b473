/*
 * Binds the item_opus_layout layout: a root RelativeLayout holding a header RelativeLayout, title
 * and label TextViews, a count TextView and a RecyclerView. A SearchResult given to setData or
 * setVariable marks the data bit dirty and schedules a rebind, and executeBindings then copies its
 * pic_count string into tvCount. Only tvCount is driven by data; the other views are public fields
 * for callers to fill. One binding is built per inflated view, through inflate or bind.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.SearchResult;

public class ItemOpusLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private SearchResult mData;
    private long mDirtyFlags;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvTitle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are the views found by id; slot 1, tvCount, is not listed, so mapBindings
        // locates it by its layout tag, which is why its tag is cleared in the constructor along
        // with the root's.
        sViewsWithIds.put(R.id.layout1, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.content, 5);
    }

    public ItemOpusLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots, indexes 0 to 5, matching the numbers in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (RecyclerView) bindings[5];
        this.layout1 = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tv1 = (TextView) bindings[4];
        this.tvCount = (TextView) bindings[1];
        this.tvCount.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, while setData sets bit 1; executeBindings tests the mask 3, so
            // either bit makes it rewrite tvCount.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            // True while any dirty bit is set; read under the same lock the writers use.
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this one id is handled; other ids return false and a value that is not a
        // SearchResult throws ClassCastException.
        if (2 == variableId) {
            setData((SearchResult) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable SearchResult Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 1 records a data change; it is ORed so a pending invalidateAll bit is kept.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than touching tvCount now, so several setData calls
        // before the next frame cost one update.
        super.requestRebind();
    }

    @Nullable
    public SearchResult getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a SearchResult do not trigger a
        // rebind; setData must be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a setData arriving during the update re-dirties
            // the flags and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchResult data = this.mData;
        String dataPicCount = null;
        // Trace of the first pass after construction: flags are 2, 2 & 3 is nonzero, data is null,
        // so dataPicCount stays null and tvCount gets null text.
        if ((3 & dirtyFlags) != 0 && data != null) {
            dataPicCount = data.getPic_count();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvCount, dataPicCount);
        }
    }

    @NonNull
    public static ItemOpusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemOpusLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.item_opus_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOpusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.item_opus_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOpusLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag passes; a view already bound had its tag
        // cleared and throws.
        if ("layout/item_opus_layout_0".equals(view.getTag())) {
            return new ItemOpusLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
