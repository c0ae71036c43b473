/*
 * Connects the activity_system_message layout to typed view fields and to a nested binding for the
 * included no_system_layout, which sits inside the LinearLayout exposed as empty. It has no
 * variables of its own, so its work is keeping the child binding in step. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's single dirty bit and then pass
 * the call on to the child. Callers get an instance through inflate or bind and use the bar,
 * refresh layout and paging list directly.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitySystemMessageBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots in total. setIncludes says the view in slot 1 holds one include, inflated from
        // no_system_layout, whose binding goes into slot 2.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"no_system_layout"}, new int[]{2}, new int[]{R.layout.no_system_layout});
        sViewsWithIds = new SparseIntArray();
        // The id views take slots 3 to 5, after the root at 0, the include's container at 1 and
        // the include binding at 2.
        sViewsWithIds.put(R.id.bar, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.content, 5);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final PagingRecyclerView content;
    @NonNull
    public final LinearLayout empty;
    @Nullable
    private final NoSystemLayoutBinding noSystemLayout;
    @NonNull
    public final SmartRefreshLayout refresh;
    /**
     * Only bit 0x1 is used; starting at -1L keeps this binding pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivitySystemMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[3];
        this.content = (PagingRecyclerView) bindings[5];
        this.empty = (LinearLayout) bindings[1];
        this.empty.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 holds a binding object rather than a View, because the include is listed in
        // sIncludes.
        this.noSystemLayout = (NoSystemLayoutBinding) bindings[2];
        // Links the child to this binding so that rebind requests from the child are routed
        // through this parent.
        setContainedBinding(this.noSystemLayout);
        this.refresh = (SmartRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes a full redraw reach the included layout, not just
        // this binding's own bit.
        noSystemLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked too, so pending work inside the include keeps this method returning
        // true even when this binding's own bits are clear.
        if (noSystemLayout.hasPendingBindings()) {
            return true;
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
        // Runs the child's pending bindings in the same pass, after this binding's bits have been
        // cleared.
        executeBindingsOn(noSystemLayout);
    }

    @NonNull
    public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySystemMessageBinding) DataBindingUtil.<ActivitySystemMessageBinding>inflate(inflater, R.layout.activity_system_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind for the layout tag check.
        return bind(inflater.inflate(R.layout.activity_system_message, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySystemMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySystemMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses a view whose tag does not mark this layout, including an untagged one, by
        // throwing a RuntimeException.
        if (!"layout/activity_system_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySystemMessageBinding(bindingComponent, view);
    }
}
