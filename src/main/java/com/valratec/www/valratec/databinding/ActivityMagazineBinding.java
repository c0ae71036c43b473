/*
 * Gives typed references to a LinearLayout root and five id-located children: a LinearLayout, a
 * TextView, a SmartTabLayout, an ImageView and a ViewPager. The constructor fills a six-slot array
 * through mapBindings, assigns each field from its slot, marks the root and invalidates. Nothing
 * is bound from data, so executeBindings simply takes and clears the dirty flag that invalidateAll
 * set.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valratec.www.valratec.R;

public class ActivityMagazineBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot from 1 to 5, and a slot's number must match the cast that
        // reads it; for example, slot 3 is cast to SmartTabLayout.
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.smart_tab_layout, 3);
        sViewsWithIds.put(R.id.subscription, 4);
        sViewsWithIds.put(R.id.contents, 5);
    }

    @NonNull
    public final LinearLayout bar;
    @NonNull
    public final ViewPager contents;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartTabLayout smartTabLayout;
    @NonNull
    public final ImageView subscription;
    @NonNull
    public final TextView title;

    private long mDirtyFlags = -1L;

    public ActivityMagazineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bar = (LinearLayout) bindings[1];
        this.contents = (ViewPager) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag once it has been read.
        this.mboundView0.setTag(null);
        this.smartTabLayout = (SmartTabLayout) bindings[3];
        this.subscription = (ImageView) bindings[4];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 before requestRebind keeps hasPendingBindings true until that pass
            // clears it.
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
            // Taking and zeroing the flags in one synchronized block keeps a concurrent
            // invalidateAll from being erased unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMagazineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Null or foreign tags throw, and the message names the tag that was found.
        if (!"layout/activity_magazine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMagazineBinding(bindingComponent, view);
    }
}
