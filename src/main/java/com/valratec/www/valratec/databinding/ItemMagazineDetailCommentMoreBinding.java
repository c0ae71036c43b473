/*
 * Holds the views of the item_magazine_detail_comment_more row: a LinearLayout root and the
 * more_comment TextView. It accepts a Magazine through setData or setVariable with id 2. setData
 * only stores the magazine: it marks no dirty bit and requests no rebind. executeBindings just
 * clears the pending flags without writing to any view, so the row shows what the layout declares,
 * and callers work through layoutMore and moreComment. inflate and bind build instances, with bind
 * checking the root's layout tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;

public class ItemMagazineDetailCommentMoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only more_comment is located by id, at slot 1; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout layoutMore;
    @NonNull
    public final TextView moreComment;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.more_comment, 1);
    }
    /**
     * Starts at -1, is narrowed to bit 1 by invalidateAll and reset to 0 by executeBindings;
     * setData never changes it.
     */
    private long mDirtyFlags;
    @Nullable
    private Magazine mData;

    public ItemMagazineDetailCommentMoreBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots, the root at 0 and moreComment at 1, so the count must stay 2 while the layout
        // keeps these views.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, ItemMagazineDetailCommentMoreBinding.sIncludes, ItemMagazineDetailCommentMoreBinding.sViewsWithIds);
        (this.layoutMore = (LinearLayout)bindings[0]).setTag(null);
        this.moreComment = (TextView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the next executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2: {
                this.setData((Magazine)variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    /**
     * Stores the reference only; since no rebind is requested, getData reflects the change but no
     * view is updated.
     */
    public void setData(@Nullable final Magazine Data) {
        this.mData = Data;
    }

    @Nullable
    public Magazine getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemMagazineDetailCommentMoreBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentMoreBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMagazineDetailCommentMoreBinding>inflate(inflater, R.layout.item_magazine_detail_comment_more, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailCommentMoreBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentMoreBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the detached root through the tag check below.
        return bind(inflater.inflate(R.layout.item_magazine_detail_comment_more, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailCommentMoreBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentMoreBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Guards against binding a view inflated from a different layout, which would put the
        // wrong views in the slots.
        if (!"layout/item_magazine_detail_comment_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMagazineDetailCommentMoreBinding(bindingComponent, view);
    }
}
