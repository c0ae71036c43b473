/*
 * Binds the publish-opus screen, which nests an included info editor layout inside its second
 * LinearLayout. The static tables assign seven slots: the root at 0, that container at 1, four
 * id-mapped views at 2–5 and the included binding at 6, which mapBindings creates as an
 * EditPublishOpusInfoBinding. The parent passes its binding cycle on to that child. invalidateAll
 * also invalidates the child, hasPendingBindings also asks it, and executeBindings runs its
 * pending work. No variables are bound on the parent itself.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class ActivityPublishOpusBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(7);
        // The include lives inside slot 1, is named edit_publish_opus_info, lands in slot 6 and
        // inflates R.layout.edit_publish_opus_info; the table size of 7 matches the slot count
        // used below.
        sIncludes.setIncludes(1, new String[]{"edit_publish_opus_info"}, new int[]{6}, new int[]{R.layout.edit_publish_opus_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.publish, 4);
        sViewsWithIds.put(R.id.content, 5);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final EditPublishOpusInfoBinding info;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final TextView publish;
    @NonNull
    public final TextView title;

    private long mDirtyFlags = -1L;

    public ActivityPublishOpusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[2];
        this.content = (RecyclerView) bindings[5];
        this.info = (EditPublishOpusInfoBinding) bindings[6];
        // Registers the included binding as contained in this one, so its rebinds are driven
        // through the parent.
        setContainedBinding(this.info);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Slot 1 is the include's container, and its tag is cleared the same way as the root's.
        this.mboundView1.setTag(null);
        this.publish = (TextView) bindings[4];
        this.title = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // A full invalidation reaches the included layout too, so both are refreshed on the next
        // pass.
        info.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here even when the parent's own
        // flag is 0.
        if (info.hasPendingBindings()) {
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
        // The child's bindings run on every parent pass, whatever the parent's flags were.
        executeBindingsOn(info);
    }

    @NonNull
    public static ActivityPublishOpusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_publish_opus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPublishOpusBinding(bindingComponent, view);
    }
}
