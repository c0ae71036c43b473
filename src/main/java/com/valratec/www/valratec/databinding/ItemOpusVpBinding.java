/*
 * Binds the item_opus_vp layout: a root LinearLayout with an ImageView picture and a TextView
 * size. An Opus given to setOpus marks the data bit dirty and schedules a rebind; executeBindings
 * reads its picture count, writes it as text into size and hides size when the count is exactly 1.
 * The picture view is not bound to data and is left to callers through the public field.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;

public class ItemOpusVpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private Opus mOpus;
    private long mDirtyFlags;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final TextView size;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only picture is found by id, in slot 2; size sits in slot 1 and is located by its layout
        // tag, and the root is slot 0.
        sViewsWithIds.put(R.id.picture, 2);
    }

    public ItemOpusVpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots, 0 to 2; the casts below depend on this numbering.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.picture = (ImageView) bindings[2];
        this.size = (TextView) bindings[1];
        this.size.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves only bit 2 set, which the mask 3 in executeBindings matches, so the first
            // pass writes size even before any Opus is set.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this variable id routes to setOpus; any other returns false, and a value that is
        // not an Opus throws ClassCastException.
        if (5 == variableId) {
            setOpus((Opus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOpus(@Nullable Opus Opus) {
        this.mOpus = Opus;
        synchronized (this) {
            // Bit 1 marks a data change and is ORed in so a pending invalidateAll bit survives.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        // Defers the view update to executeBindings on the next frame.
        super.requestRebind();
    }

    @Nullable
    public Opus getOpus() {
        return this.mOpus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields inside Opus are not observed, so a changed count shows only after setOpus is
        // called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock; a setOpus during the update sets the flags again and
            // earns another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Opus opus = this.mOpus;
        String stringValueOfOpusPicturessCount = null;
        // These defaults cover a null Opus: count 0, so the text is "0" and visibility 0
        // (VISIBLE).
        int opusPicturessCountInt1ViewGONEViewVISIBLE = 0;
        int opusPicturessCount = 0;
        if ((3 & dirtyFlags) != 0) {
            if (opus != null) {
                opusPicturessCount = opus.getPicturessCount();
            }
            // Always non-null once this branch runs; for example 3 pictures gives "3".
            stringValueOfOpusPicturessCount = String.valueOf(opusPicturessCount);
            boolean opusPicturessCountInt1;
            // Example: count 1 gives GONE (8), so the label disappears; counts 0 or 5 give VISIBLE
            // (0).
            if (opusPicturessCount == 1) {
                opusPicturessCountInt1 = true;
            } else {
                opusPicturessCountInt1 = false;
            }
            if ((3 & dirtyFlags) != 0) {
                if (opusPicturessCountInt1) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (opusPicturessCountInt1) {
                opusPicturessCountInt1ViewGONEViewVISIBLE = 8;
            } else {
                opusPicturessCountInt1ViewGONEViewVISIBLE = 0;
            }
        }
        // Text and visibility are written together on every pass, so a count moving from 1 to 4
        // both updates the text and shows size again.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.size, stringValueOfOpusPicturessCount);
            this.size.setVisibility(opusPicturessCountInt1ViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static ItemOpusVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemOpusVpBinding) DataBindingUtil.inflate(inflater, R.layout.item_opus_vp, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOpusVpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent so no parent layout params apply, then wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.item_opus_vp, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOpusVpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusVpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root still tagged with this layout's marker; otherwise throws
        // RuntimeException naming the tag.
        if ("layout/item_opus_vp_0".equals(view.getTag())) {
            return new ItemOpusVpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
