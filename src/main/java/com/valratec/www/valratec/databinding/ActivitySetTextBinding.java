/*
 * Wraps a text-entry screen whose views are a title, an edit field, two text views and the bars
 * around them, reached here as typed fields. The ids are resolved through a seven-slot array that
 * is built in the static block. With no variables and no observed fields, binding does nothing
 * beyond resetting the dirty flag.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class ActivitySetTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final EditText content;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvSum;
    @NonNull
    public final TextView tvTitle;
    /**
     * Is all ones until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySetTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields means that onFieldChange never has anything to act on.
        super(bindingComponent, root, 0);
        // In the array, slot 0 is the root, and bar, tvTitle, layout, content, tvSum and tvCount
        // follow in slots 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[1];
        this.content = (EditText) bindings[4];
        this.layout = (RelativeLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag on the root, and setRootTag then attaches this binding to it.
        this.mboundView0.setTag(null);
        this.tvCount = (TextView) bindings[6];
        this.tvSum = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // There is only one flag bit, because this layout has no individual values to track.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, although no value is kept.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting the flag to 0 is the only work done, which makes hasPendingBindings false
            // until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivitySetTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySetTextBinding)DataBindingUtil.inflate(inflater, R.layout.activity_set_text, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySetTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Creates the view without attaching it to a parent, then sends it through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_set_text, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySetTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be this layout's marker string. Otherwise a RuntimeException is thrown that
        // shows the tag actually found.
        if (!"layout/activity_set_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivitySetTextBinding(bindingComponent, view);
        }
    }

    static {
        // Maps each view id to the array slot that mapBindings fills, using slots 1 to 6.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.bar, 1);
        sparseIntArray.put(R.id.tv_title, 2);
        sparseIntArray.put(R.id.layout, 3);
        sparseIntArray.put(R.id.content, 4);
        sparseIntArray.put(R.id.tv_sum, 5);
        sparseIntArray.put(R.id.tv_count, 6);
        sViewsWithIds = sparseIntArray;
    }
}
