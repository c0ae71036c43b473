/*
 * Binds the activity_dynamic_message layout, in which the LinearLayout in slot 1, exposed as
 * empty, includes the no_system_layout layout, whose binding is kept as a child in slot 2. The
 * parent has no variables of its own. Apart from mapping the bar, the refresh container and the
 * paging list, it forwards its work to the child: invalidateAll also marks the child dirty,
 * hasPendingBindings also asks the child, and executeBindings runs the child's pass. The bind
 * methods check the root tag before constructing.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityDynamicMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 6, the same slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Within slot 1, the include named no_system_layout goes into slot 2 and is inflated from
        // that layout resource; mapBindings stores its binding object in that slot.
        sIncludes.setIncludes(1, 
            new String[] {"no_system_layout"},
            new int[] {2},
            new int[] {com.valratec.www.valratec.R.layout.no_system_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valratec.www.valratec.R.id.bar, 3);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.refresh, 4);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.content, 5);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout bar;
    @NonNull
    public final com.valratec.www.valratec.view.PagingRecyclerView content;
    @NonNull
    public final android.widget.LinearLayout empty;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.valratec.www.valratec.databinding.NoSystemLayoutBinding mboundView1;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refresh;

    public ActivityDynamicMessageBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: 0 is the root, 1 the empty container, 2 the included binding, and 3 to 5 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bar = (android.widget.FrameLayout) bindings[3];
        this.content = (com.valratec.www.valratec.view.PagingRecyclerView) bindings[5];
        this.empty = (android.widget.LinearLayout) bindings[1];
        this.empty.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.valratec.www.valratec.databinding.NoSystemLayoutBinding) bindings[2];
        // Makes this binding the container of the child binding, so the child's rebind requests go
        // through this parent.
        setContainedBinding(this.mboundView1);
        this.refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is marked dirty before the parent's rebind is requested, so the single pass
        // that follows also refreshes it.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent's own flags may be zero while the included layout still has work, so the
        // child is asked as well.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass; the parent itself writes nothing to
        // its own views.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static ActivityDynamicMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDynamicMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityDynamicMessageBinding>inflate(inflater, com.valratec.www.valratec.R.layout.activity_dynamic_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDynamicMessageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDynamicMessageBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs bind, so the root tag check
        // still applies.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.activity_dynamic_message, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDynamicMessageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDynamicMessageBinding bind(@NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or with no tag, raises a RuntimeException before
        // construction.
        if (!"layout/activity_dynamic_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDynamicMessageBinding(bindingComponent, view);
    }

}
