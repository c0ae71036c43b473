/*
 * Binds the activity_interest layout by mapping its view tree once into final fields: a title, a
 * description, a button with its frame, and a paging list. No model values flow into these views.
 * A dirty-flag word, guarded by the object's lock, tracks whether a rebind is pending, and
 * executeBindings only clears it. The bind methods check the root tag before constructing, and the
 * inflate methods go either through bind or through DataBindingUtil.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public class ActivityInterestBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five listed view ids to slots 1 to 5; slot 0 is read as the root RelativeLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valratec.www.valratec.R.id.title, 1);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.des, 2);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.layout_button, 3);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.btn, 4);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.content, 5);
    }
    // views
    @NonNull
    public final android.widget.Button btn;
    @NonNull
    public final com.valratec.www.valratec.view.PagingRecyclerView content;
    @NonNull
    public final android.widget.TextView des;
    @NonNull
    public final android.widget.FrameLayout layoutButton;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView title;

    public ActivityInterestBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots; a layout view whose type no longer matches its cast below throws
        // ClassCastException at this point.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btn = (android.widget.Button) bindings[4];
        this.content = (com.valratec.www.valratec.view.PagingRecyclerView) bindings[5];
        this.des = (android.widget.TextView) bindings[2];
        this.layoutButton = (android.widget.FrameLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapping read on the root RelativeLayout.
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Leaves the flags at 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x1, the only bit defined here, under the same lock
                // that executeBindings uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a pass is still owed, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Ignores the value and returns true for any id, since no variables are handled.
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
        synchronized(this) {
            // Taking and zeroing the flags under the lock ends the pending state; no view is
            // written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static ActivityInterestBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInterestBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and
        // returns this binding type.
        return android.databinding.DataBindingUtil.<ActivityInterestBinding>inflate(inflater, com.valratec.www.valratec.R.layout.activity_interest, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInterestBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInterestBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then calls bind, which still checks the
        // root tag.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.activity_interest, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInterestBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInterestBinding bind(@NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view whose root tag is not this layout's, a null tag
        // included, before the constructor runs.
        if (!"layout/activity_interest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInterestBinding(bindingComponent, view);
    }

}
