/*
 * Binds the web page screen layout to typed view fields. bind first checks that the root carries
 * this layout's tag, and the constructor then reads the root and five views out of the hierarchy.
 * The layout declares no variables, so a binding pass only clears the dirty flag. The static block
 * assigns each view id a slot in the array that mapBindings returns, and the constructor casts
 * those same slots, so the two must be changed together.
 */
package org.wb.frame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.wb.frame.R;

public class ActivityWebBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView back;
    @NonNull
    public final FrameLayout bar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;
    @NonNull
    public final WebView web;
    private long mDirtyFlags = -1L;

    public ActivityWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: slot 0 is the root, and slots 1 to 5 are filled from the ids in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.back = (ImageView) bindings[2];
        this.bar = (FrameLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping, so a later bind on the same root no longer
        // sees "layout/activity_web_0" and throws.
        this.mboundView0.setTag(null);
        this.progress = (ProgressBar) bindings[4];
        this.title = (TextView) bindings[3];
        this.web = (WebView) bindings[5];
        this.setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the same lock that hasPendingBindings uses, so it reports
     * false afterward. No view needs a value set.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, means the view was not inflated from this layout.
        if (!"layout/activity_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityWebBinding(bindingComponent, view);
        }
    }

    static {
        // Slot numbers here must match the casts in the constructor. An id left out of this map is
        // not captured in a field.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.bar, 1);
        sparseIntArray.put(R.id.back, 2);
        sparseIntArray.put(R.id.title, 3);
        sparseIntArray.put(R.id.progress, 4);
        sparseIntArray.put(R.id.web, 5);
        sViewsWithIds = sparseIntArray;
    }
}
