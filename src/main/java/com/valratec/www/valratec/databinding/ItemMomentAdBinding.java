/*
 * Connects the ad item layout, a FrameLayout root holding one BGABanner, to an optional Banner
 * value. The constructor maps the layout's views into an array, keeps the banner and root, stores
 * the binding on the root and marks it dirty so a rebind is scheduled. No view reads the Banner,
 * so setData only stores it and executeBindings just clears the dirty flags. The static inflate
 * and bind overloads build instances and use the default DataBindingComponent when none is passed.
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
import android.widget.FrameLayout;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Banner;

import org.wb.frame.view.banner.BGABanner;

public class ItemMomentAdBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the banner gets an id entry. It lands at index 1 of the two-slot array that
        // mapBindings fills, and the root takes index 0.
        sViewsWithIds.put(R.id.banner, 1);
    }
    // views
    @NonNull
    public final BGABanner banner;
    @NonNull
    private final FrameLayout rootLayout;
    // variables
    @Nullable
    private Banner mData;

    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMomentAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.banner = (BGABanner) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's plain tag is cleared after mapping. Calling bind again on the same view
        // therefore fails the tag check.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }


    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops the data bit, but 0x2 already stands for a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Only variable id 2 is taken as the Banner. Any other id changes nothing and returns false. A
     * non-Banner object passed with id 2 fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setData((Banner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without setting a dirty bit, notifying or requesting a rebind, since no
     * view here depends on it.
     */
    public void setData(@Nullable Banner Data) {
        this.mData = Data;
    }
    @Nullable
    public Banner getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the dirty flags are cleared
        long dirtyFlags = 0;
        // The flags are read and zeroed inside the lock, so a flag set by another thread
        // afterwards stays for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemMomentAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMomentAdBinding>inflate(inflater, R.layout.item_moment_ad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMomentAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_moment_ad, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMomentAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one whose tag an earlier construction already
        // cleared, is rejected with a RuntimeException that shows the tag it found.
        if (!"layout/item_moment_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentAdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
