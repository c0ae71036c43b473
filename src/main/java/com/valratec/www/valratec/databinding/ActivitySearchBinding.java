/*
 * Collects the search bar, search field, history views and layout containers of one screen into
 * typed fields. The constructor runs mapBindings once with seven id-to-slot entries and casts
 * slots 0 to 7 into fields. A dirty flag tracks whether a rebind is pending; executeBindings just
 * resets it, because no data is bound to these views. bind is the checked entry point: it only
 * accepts a root carrying the expected layout tag.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valratec.www.valratec.R;

public class ActivitySearchBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 7 are assigned in layout id order. Slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.search_edit, 2);
        sViewsWithIds.put(R.id.vertical_layout, 3);
        sViewsWithIds.put(R.id.line1, 4);
        sViewsWithIds.put(R.id.parent_layout, 5);
        sViewsWithIds.put(R.id.ruabish_history, 6);
        sViewsWithIds.put(R.id.history_layout, 7);
    }

    @NonNull
    public final LinearLayout bar;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final View line1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final ImageView ruabishHistory;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final LinearLayout verticalLayout;

    /**
     * -1L sets all 64 bits, so the binding reports pending work before the constructor body
     * finishes.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots, indexes 0 to 7. Adding an id needs a larger count here as well as a new map
        // entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bar = (LinearLayout) bindings[1];
        this.historyLayout = (LinearLayout) bindings[7];
        // Cast to the plain View type, so whatever widget class the layout uses at this id will
        // pass the cast.
        this.line1 = (View) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the slot-0 view's plain tag, the one bind() tests.
        this.mboundView0.setTag(null);
        this.parentLayout = (LinearLayout) bindings[5];
        this.ruabishHistory = (ImageView) bindings[6];
        this.searchEdit = (EditText) bindings[2];
        this.verticalLayout = (LinearLayout) bindings[3];
        setRootTag(root);
        // Called after every field is set, so the rebind it requests sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is ever set. Zero means nothing is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read takes the same lock as the writes in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any input and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and zeroed in one locked step, so no concurrent invalidation is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag does not throw NullPointerException here, because the literal is the receiver
        // of equals. It leads to the RuntimeException instead.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
}
