/*
 * Holds typed references to the title bar, a pull-to-refresh container and a paging list on a
 * LinearLayout root. The constructor lets mapBindings fill five slots using the four id entries,
 * then casts slots 0 to 4. invalidateAll, hasPendingBindings and executeBindings share one dirty
 * flag that marks and then clears a pending rebind. bind rejects roots without the expected tag.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.view.PagingRecyclerView;

public class ActivitySearchUserBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps ids to slots 1 through 4. Slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.content, 4);
    }

    @NonNull
    public final LinearLayout bar;
    @NonNull
    public final PagingRecyclerView content;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final TextView title;

    /**
     * Starts as all ones, so a rebind counts as pending from construction onward.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The length of 5 matches the highest slot index, 4, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bar = (LinearLayout) bindings[1];
        // Cast to the program's own PagingRecyclerView. If the layout declares a different class
        // at this id, the cast throws ClassCastException.
        this.content = (PagingRecyclerView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag on the root, which is what bind() examines.
        this.mboundView0.setTag(null);
        this.refresh = (SwipeRefreshLayout) bindings[3];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        // Runs last, so the scheduled rebind finds every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit in use. requestRebind follows after the lock is released.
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
        // Reports success whatever the id or value, keeping nothing.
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
            // Takes a snapshot and resets it atomically, after which hasPendingBindings returns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws with the observed tag in the message when the tag does not match, null included.
        if (!"layout/activity_search_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchUserBinding(bindingComponent, view);
    }
}
