/*
 * Exposes a LinearLayout root and four children found by id: an ImageButton, a RelativeLayout, an
 * ImageView and an ExpandableListView. The constructor maps them into a five-slot array, assigns
 * each field from its slot, drops the root's marker tag, registers itself on the root and
 * invalidates. Only the dirty flag changes after that; executeBindings takes and clears it, since
 * no values are bound.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valratec.www.valratec.R;

public class ActivityMusicBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the listed order, 1 to 4, with slot 0 kept for the root; that is why
        // mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.bt_back, 1);
        sViewsWithIds.put(R.id.rl_layout, 2);
        sViewsWithIds.put(R.id.music_yes, 3);
        sViewsWithIds.put(R.id.content, 4);
    }

    @NonNull
    public final ImageButton btBack;
    @NonNull
    public final ExpandableListView content;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView musicYes;
    @NonNull
    public final RelativeLayout rlLayout;

    /**
     * -1L marks every bit dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMusicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btBack = (ImageButton) bindings[1];
        this.content = (ExpandableListView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.musicYes = (ImageView) bindings[3];
        this.rlLayout = (RelativeLayout) bindings[2];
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
            // Returns true from inside the lock while a scheduled pass has not yet reset the flag.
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
        // The flags are copied and zeroed under the same lock that invalidateAll takes, so the two
        // never interleave.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMusicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag throws; only this layout's root marker is accepted.
        if (!"layout/activity_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMusicBinding(bindingComponent, view);
    }
}
