/*
 * Gives an activity direct, typed handles to the views of one layout, so it does not have to look
 * each view up by id. The constructor asks mapBindings to walk the inflated tree once. It places
 * each id-bearing view in the array slot given by sViewsWithIds and casts each slot into a final
 * field. A one-word dirty flag records whether a rebind is pending. invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it. No values are pushed into the views.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class ActivityReleasShadowBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the array that mapBindings returns.
        // Slot 0 is read as the root, and no id is mapped to slot 1, so the ids start at 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.publish_opus, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.fl_layout, 4);
        sViewsWithIds.put(R.id.floating_music, 5);
        sViewsWithIds.put(R.id.bq_content, 6);
        sViewsWithIds.put(R.id.bottom, 7);
        sViewsWithIds.put(R.id.comment, 8);
        sViewsWithIds.put(R.id.send, 9);
    }

    @NonNull
    public final LinearLayout bottom;
    @NonNull
    public final RecyclerView bqContent;
    @NonNull
    public final EditText comment;
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final FrameLayout flLayout;
    @NonNull
    public final ImageView floatingMusic;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView publishOpus;
    @NonNull
    public final TextView send;

    /**
     * Starts with every bit set, so the binding counts as pending as soon as the field is
     * initialised. The invalidateAll call at the end of the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityReleasShadowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 is the array length, which covers slots 0 through 9. Every index used in
        // sViewsWithIds and in the casts below must stay under it.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottom = (LinearLayout) bindings[7];
        this.bqContent = (RecyclerView) bindings[6];
        this.comment = (EditText) bindings[8];
        this.content = (RecyclerView) bindings[3];
        this.flLayout = (FrameLayout) bindings[4];
        this.floatingMusic = (ImageView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the plain tag on the slot-0 view. That is the same kind of tag that bind()
        // compares against the layout string.
        this.mboundView0.setTag(null);
        this.publishOpus = (TextView) bindings[2];
        this.send = (TextView) bindings[9];
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind it requests never sees a
        // half-built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used. Any non-zero value makes hasPendingBindings return true.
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
        // Reports success for any id and any value without storing anything, because the class
        // holds no variables.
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
            // The read and the reset share the lock used by invalidateAll. Afterwards
            // hasPendingBindings returns false until the next invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityReleasShadowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag fails the check instead of throwing
        // NullPointerException. The message then ends in "null".
        if (!"layout/activity_releas_shadow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReleasShadowBinding(bindingComponent, view);
    }
}
