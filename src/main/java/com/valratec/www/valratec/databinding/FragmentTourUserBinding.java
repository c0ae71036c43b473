/*
 * Gives typed references to a SmartRefreshLayout and a PagingRecyclerView inside a FrameLayout
 * root. Construction follows a fixed order: map IDs to slots with mapBindings, cast the slots into
 * fields, store the binding on the root, then mark everything dirty and request a rebind. With no
 * variables or observed fields, executeBindings has no view to update and only clears the flags.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.view.PagingRecyclerView;

public class FragmentTourUserBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are view IDs and values are slots in the array built by mapBindings; slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.content, 2);
    }

    @NonNull
    public final PagingRecyclerView content;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refresh;

    /**
     * -1 sets every bit, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    public FragmentTourUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 equals the largest mapped slot, 2, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (PagingRecyclerView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh = (SmartRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the flag is set, so the pass it triggers sees a nonzero
        // flag.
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentTourUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the tag is not this layout's marker, which stops a view from another layout
        // being cast into these fields.
        if (!"layout/fragment_tour_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTourUserBinding(bindingComponent, view);
    }
}
