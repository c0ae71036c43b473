/*
 * Binds the activity_competition layout by mapping its view tree once into final, typed view
 * fields: the app bar, its bar frame, the title text, the refresh container and the paging list. A
 * dirty-flag word, guarded by the object's lock, tells the data-binding base class whether a
 * rebind is pending. No values are written to these views, so executeBindings only clears the
 * flags. The bind methods check the root tag before constructing, and the inflate methods go
 * either through bind or through DataBindingUtil.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public class ActivityCompetitionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each listed view id to its slot in the array mapBindings returns; these ids take slots
     * 1 to 5, and slot 0 is read as the root LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valratec.www.valratec.R.id.layout_bar, 1);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.bar, 2);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.title, 3);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.refresh, 4);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.content, 5);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout bar;
    @NonNull
    public final com.valratec.www.valratec.view.PagingRecyclerView content;
    @NonNull
    public final android.support.design.widget.AppBarLayout layoutBar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refresh;
    @NonNull
    public final android.widget.TextView title;

    public ActivityCompetitionBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the root's view tree once and returns 6 slots, one more than the highest index
        // used; the casts below go by slot, so a layout view whose type no longer matches throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bar = (android.widget.FrameLayout) bindings[2];
        this.content = (com.valratec.www.valratec.view.PagingRecyclerView) bindings[5];
        this.layoutBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout once mapping has read it.
        this.mboundView0.setTag(null);
        this.refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4];
        this.title = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Leaves the flags at 0x1 and schedules a first pass, even though nothing has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with 0x1, the only bit defined here; the lock keeps this from
        // racing with executeBindings reading and zeroing them.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // No variable ids are handled: the value is ignored and true is returned for every id.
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
            // Reads and zeroes the flags under the lock, so a change made during the pass sets a
            // fresh bit instead of being lost; the snapshot is not used further because nothing is
            // bound.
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
    public static ActivityCompetitionBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompetitionBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns it as this binding type.
        return android.databinding.DataBindingUtil.<ActivityCompetitionBinding>inflate(inflater, com.valratec.www.valratec.R.layout.activity_competition, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCompetitionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompetitionBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // is still checked.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.activity_competition, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCompetitionBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompetitionBinding bind(@NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; a view from another layout, or one with a null
        // tag, fails with a RuntimeException before any cast happens.
        if (!"layout/activity_competition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompetitionBinding(bindingComponent, view);
    }

}
