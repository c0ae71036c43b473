/*
 * Binds a list-item layout to a SearchResult, whose game count is the only value written to a
 * view. The remaining child views are located once and exposed as fields for callers to fill.
 * setData records the SearchResult and a dirty bit and requests a rebind. executeBindings then
 * copies the count into tvCount. The dirty bits in mDirtyFlags are the handoff between the two and
 * are guarded by the object's lock.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

public class ItemGameLayoutBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the ids of the four views without bound values slots 2 to 5; slot 0 is the root and
     * slot 1 is tvCount.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout1, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    
    
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final RelativeLayout layout1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvTitle;
    private SearchResult mData;
    /**
     * Bit 1 is a new SearchResult, bit 2 a full refresh; the -1 start is replaced by 2 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    
    
    
    public ItemGameLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, matching the six view fields filled below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (RecyclerView) bindings[5];
        this.layout1 = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tv1 = (TextView) bindings[4];
        this.tvCount = (TextView) bindings[1];
        // tvCount and the root have their tags cleared once mapped; the id-mapped views keep
        // theirs.
        this.tvCount.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        // Ensures the first binding pass runs, so tvCount is written even before any data arrives.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 2, dropping any pending 1; both are inside the 0x3
                // mask, so the next pass still runs.
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is cast to SearchResult; every other id leaves the binding unchanged and
        // returns false.
        if (2 == variableId) {
            setData((SearchResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Null is allowed and makes the next pass write null into tvCount; the bit is set under the
     * lock after the field is stored, then property 2 is announced and a rebind requested.
     */
    public void setData(@Nullable SearchResult Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public SearchResult getData() {
        return mData;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags together, so a setData arriving during this pass is kept
            // for the following one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valratec.www.valratec.model.SearchResult data = mData;
        java.lang.String dataGameCount = null;

        // Either bit triggers the read: 1 & 3 and 2 & 3 are both nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null SearchResult skips the getter and leaves the count null.
                if (data != null) {
                    // read data.game_count
                    dataGameCount = data.getGame_count();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The count is already a String and is passed unchanged to the text adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, dataGameCount);
        }
    }
    
    
    
    @NonNull
    public static ItemGameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
         // Uses the item_game_layout resource; with attachToRoot false the view is returned
         // without being added to root.
         return (ItemGameLayoutBinding)DataBindingUtil.<ItemGameLayoutBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_game_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_game_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGameLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged anything other than "layout/item_game_layout_0", null included, makes bind
        // throw RuntimeException.
        if (!"layout/item_game_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGameLayoutBinding(bindingComponent, view);
    }
}
