/*
 * Binds a screen holding a title bar, a share ImageButton and a WebView to typed fields.
 * mapBindings returns four slots, with slot 0 the root LinearLayout and slots 1–3 those keyed in
 * the id table, and the constructor casts each into its field. With no data bound, the dirty bit
 * only marks that a rebind is pending, and executeBindings just clears it. bind() guards
 * construction with a tag check.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valratec.www.valratec.R;

public class ActivityTourDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.share, 2);
        sViewsWithIds.put(R.id.web, 3);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageButton share;
    @NonNull
    public final WebView web;

    /**
     * All bits set means pending. invalidateAll in the constructor narrows this to 0x1, and
     * executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityTourDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.share = (ImageButton) bindings[2];
        this.web = (WebView) bindings[3];
        // Stores this binding on the root view so it can be looked up from that view later.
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
        // No observable field is registered, so every change notice is reported as needing no
        // rebind.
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
    public static ActivityTourDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws before any cast is tried.
        if (!"layout/activity_tour_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTourDetailsBinding(bindingComponent, view);
    }
}
