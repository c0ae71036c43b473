/*
 * Binds a magazine title item: a LinearLayout root holding another LinearLayout, exposed as
 * layoutMagazine. Construction maps the two views, attaches the binding and flags a rebind. There
 * are no variables, so rebinding only resets the dirty flags and leaves both layouts as they were.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.valratec.www.valratec.R;

public class ItemDiscoveryTitleMagazineBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The inner layout takes slot 1; the root always occupies slot 0.
        sViewsWithIds.put(R.id.layout_magazine, 1);
    }

    @NonNull
    public final LinearLayout layoutMagazine;
    /**
     * The root is private; callers reach it through the binding's root view.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Begins at all ones, so work is pending until the first rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemDiscoveryTitleMagazineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and layoutMagazine.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutMagazine = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks the whole binding dirty before the rebind request.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id as set, and no value is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags under one lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemDiscoveryTitleMagazineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view whose tag does not match the
        // item_discovery_title_magazine layout string.
        if (!"layout/item_discovery_title_magazine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryTitleMagazineBinding(bindingComponent, view);
    }
}
