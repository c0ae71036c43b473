/*
 * Gives typed handles to the ranking screen's pager, bar area and tab strip, resolved once when
 * the binding is built. Five ids map to slots 1–5 and the root FrameLayout is slot 0, six slots in
 * all. barLayout is kept as a plain View, so only View methods are available on it without a cast.
 * There are no bound variables. The dirty flag is the binding's only state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, while bind accepts only views tagged
 * with this layout's marker.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valratec.www.valratec.R;

public class ActivityRankingSomeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number is the index the constructor reads; here content is slot 1 and the tab
        // layout is slot 5.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.bar_layout, 2);
        sViewsWithIds.put(R.id.bar, 3);
        sViewsWithIds.put(R.id.smart_bar, 4);
        sViewsWithIds.put(R.id.smart_tab_layout, 5);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final View barLayout;
    @NonNull
    public final ViewPager content;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout smartBar;
    @NonNull
    public final SmartTabLayout smartTabLayout;

    private long mDirtyFlags = -1L;

    public ActivityRankingSomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[3];
        this.barLayout = (View) bindings[2];
        this.content = (ViewPager) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, so the layout marker no longer sits on the
        // view.
        this.mboundView0.setTag(null);
        this.smartBar = (FrameLayout) bindings[4];
        this.smartTabLayout = (SmartTabLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1L that construction
            // replaces with 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRankingSomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view tagged for any other layout, or not tagged at all, throws a RuntimeException
        // whose message shows the tag.
        if (!"layout/activity_ranking_some_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRankingSomeBinding(bindingComponent, view);
    }
}
