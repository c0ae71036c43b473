/*
 * Shows one tour entry: the title text comes from the bound Tour, while cover and tag are exposed
 * by id for the caller to fill. setData stores the Tour, sets dirty bit 0x1, notifies property 2
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings reads the title only
 * when either bit is set and writes it to the title view, so a null Tour clears the text. bind
 * rejects views not tagged for this layout.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Tour;

public class ItemMomentTourItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // cover goes to slot 2 and tag to slot 3 by id. The title at slot 1 is found by its
        // binding tag.
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.tag, 3);
    }

    @NonNull
    public final ImageView cover;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tag;
    @NonNull
    public final TextView title;

    @Nullable
    private Tour mData;

    /**
     * Bit 0x1 means the Tour changed and bit 0x2 means invalidateAll. Every bit set at the start
     * marks the binding pending.
     */
    private long mDirtyFlags = -1L;

    public ItemMomentTourItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the title, cover and tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tag = (TextView) bindings[3];
        this.title = (TextView) bindings[1];
        // The title was located by its binding tag, so that tag is cleared once it has been
        // mapped.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 so that a full invalidate and a data change stay distinguishable, though
            // both pass the 0x3 mask.
            mDirtyFlags = 0x2L;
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
        // Id 2 is the only variable accepted. Other ids return false.
        if (2 == variableId) {
            setData((Tour) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Tour Data) {
        this.mData = Data;
        synchronized (this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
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
        Tour data = mData;
        String dataTitle = null;

        // Example: after setData the flags are 0x1, and 0x1 & 0x3 is nonzero, so the title is
        // read; if the flags are 0 this is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null Tour leaves dataTitle null, and the title text is then cleared below.
            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same mask guard means an unrelated rebind with no flags set leaves the current
            // title untouched.
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    @NonNull
    public static ItemMomentTourItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout's marker exactly, or a RuntimeException is thrown.
        if (!"layout/item_moment_tour_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentTourItemBinding(bindingComponent, view);
    }
}
