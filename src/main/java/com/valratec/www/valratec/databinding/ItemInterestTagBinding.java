/*
 * Holds the views of an interest-tag item together with a Type. executeBindings takes and clears
 * the flags but writes nothing to any view, so the four child views are filled by callers through
 * the public fields. The constructor reserves one observable local field, and onFieldChange routes
 * a change in field 0 to onChangeType, which sets bit 1 of mDirtyFlags.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Type;

public class ItemInterestTagBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All four child views are found by id, at slots 1 to 4; slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.mask, 2);
        sViewsWithIds.put(R.id.tag, 3);
        sViewsWithIds.put(R.id.mark, 4);
    }
    
    
    @NonNull
    public final ImageView content;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final ImageView mark;
    @NonNull
    public final ImageView mask;
    @NonNull
    public final TextView tag;
    private Type mType;
    /**
     * Starts at -1 and is set to 2 by the constructor's invalidateAll; onChangeType ORs in 1.
     */
    private long mDirtyFlags = -1L;
    
    
    
    public ItemInterestTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves one observable local field, which is why onFieldChange only
        // handles id 0.
        super(bindingComponent, root, 1);
        // Five slots: the root plus the four id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.content = (ImageView) bindings[1];
        this.layout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the child views keep theirs.
        this.layout.setTag(null);
        this.mark = (ImageView) bindings[4];
        this.mask = (ImageView) bindings[2];
        this.tag = (TextView) bindings[3];
        setRootTag(root);
        // Schedules an initial pass, which here only resets the flags.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is handled, cast to Type; other ids return false.
        if (11 == variableId) {
            setType((Type) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Only keeps the reference; it does not set a dirty bit, register the Type for observation or
     * request a rebind.
     */
    public void setType(@Nullable Type Type) {
        this.mType = Type;
    }
    @Nullable
    public Type getType() {
        return mType;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the one observable field reserved in the constructor; other ids report
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeType((Type) object, fieldId);
        }
        return false;
    }
    /**
     * Handles only fieldId 0; a change to a single property returns false and leaves the flags
     * alone.
     */
    private boolean onChangeType(Type Type, int fieldId) {
        switch (fieldId) {
            // 0 means every property of the observed object changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true tells the caller this binding became dirty.
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are consumed and cleared under the lock, and no view is updated
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    
    
    
    @NonNull
    public static ItemInterestTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInterestTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
         // Inflates item_interest_tag through DataBindingUtil, attaching to root only when
         // attachToRoot is true.
         return (ItemInterestTagBinding)DataBindingUtil.<ItemInterestTagBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_interest_tag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemInterestTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInterestTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and with no parent, then checks the root tag in bind.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_interest_tag, null, false), bindingComponent);
    }
    @NonNull
    public static ItemInterestTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemInterestTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root tag is exactly "layout/item_interest_tag_0".
        if (!"layout/item_interest_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemInterestTagBinding(bindingComponent, view);
    }
}
