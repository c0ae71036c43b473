/*
 * Holds typed references to the views of the activity_subscription layout: an app bar, a bar
 * frame, a scrolling body and two RecyclerView lists for user and system tags. It binds no
 * variables, so its dirty-flag cycle only meets the ViewDataBinding contract: invalidateAll sets a
 * bit and executeBindings clears it without writing to any view. Callers get an instance through
 * inflate or bind and then work with the public view fields directly.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valratec.www.valratec.R;

public class ActivitySubscriptionBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout, found through the tag it carries. The five id views
        // take slots 1 to 5, which is why mapBindings below is asked for six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_bar, 1);
        sViewsWithIds.put(R.id.bar, 2);
        sViewsWithIds.put(R.id.body, 3);
        sViewsWithIds.put(R.id.tag_user, 4);
        sViewsWithIds.put(R.id.tag_system, 5);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final NestedScrollView body;
    @NonNull
    public final AppBarLayout layoutBar;
    @NonNull
    public final RecyclerView tagSystem;
    @NonNull
    public final RecyclerView tagUser;
    /**
     * Only bit 0x1 is used, and invalidateAll sets it. Starting at -1L keeps hasPendingBindings
     * true until the first executeBindings clears the bits.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivitySubscriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns six views indexed by slot; each cast below depends on the layout placing that
        // view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[2];
        this.body = (NestedScrollView) bindings[3];
        this.layoutBar = (AppBarLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's lookup tag once its slot is filled; the id views had no lookup tag to
        // clear.
        this.rootLayout.setTag(null);
        this.tagSystem = (RecyclerView) bindings[5];
        this.tagUser = (RecyclerView) bindings[4];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot is read and cleared but never tested, since no view here takes a bound
            // value. Clearing it is what lets hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySubscriptionBinding) DataBindingUtil.<ActivitySubscriptionBinding>inflate(inflater, R.layout.activity_subscription, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the root's
        // layout tag.
        return bind(inflater.inflate(R.layout.activity_subscription, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not mark this layout, so a view from a different layout
        // is never cast into these fields.
        if (!"layout/activity_subscription_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubscriptionBinding(bindingComponent, view);
    }
}
