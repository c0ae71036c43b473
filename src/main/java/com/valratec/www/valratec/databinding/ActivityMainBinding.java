/*
 * Holds typed references to a LinearLayout root and five id-located children: four TextViews and
 * an ImageView. The constructor fills a seven-slot array through mapBindings, assigns the fields,
 * clears the root's marker, stores itself on the root and invalidates. No data is bound, so the
 * dirty flag set by invalidateAll is the only state, and executeBindings simply takes and clears
 * it.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 2 to 6; slot 1 of the seven-slot array is not read by any field below.
        sViewsWithIds.put(R.id.tab_moments, 2);
        sViewsWithIds.put(R.id.tab_discovery, 3);
        sViewsWithIds.put(R.id.publish, 4);
        sViewsWithIds.put(R.id.tab_magazine, 5);
        sViewsWithIds.put(R.id.tab_user, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView publish;
    @NonNull
    public final TextView tabDiscovery;
    @NonNull
    public final TextView tabMagazine;
    @NonNull
    public final TextView tabMoments;
    @NonNull
    public final TextView tabUser;

    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each field below is cast from the slot its id maps to, for example slot 4 to ImageView;
        // a view of another class in that slot throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.publish = (ImageView) bindings[4];
        this.tabDiscovery = (TextView) bindings[3];
        this.tabMagazine = (TextView) bindings[5];
        this.tabMoments = (TextView) bindings[2];
        this.tabUser = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; requestRebind then schedules the pass that clears it.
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
        // Always answers true without storing anything, since no variable exists.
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
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with a null or different tag is refused with a RuntimeException that names the
        // tag.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
