/*
 * Holds the views of a photographer picture tile: a root frame, the picture image and a count
 * text, all found when the layout is bound. setData only stores the Picture reference.
 * executeBindings takes and clears the dirty mask without writing to any view, so the image and
 * count are reached through the public fields. One observable field slot is declared, and a change
 * reported on it with field id 0 sets bit 0x1 of the mask. The static inflate and bind methods all
 * lead to the constructor, and bind checks the root view's tag first.
 */
package com.valratec.www.valratec.databinding;

import android.view.View;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Picture;

public class ItemPhotographerOpusBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 and 2 are found by id; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.picture_photographer, 1);
        sViewsWithIds.put(R.id.count, 2);
    }
    @android.support.annotation.NonNull
    public final android.widget.TextView count;
    @android.support.annotation.Nullable
    private Picture mData;

    @android.support.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.ImageView picturePhotographer;

    public ItemPhotographerOpusBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Size 3 holds slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPhotographerOpusBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable field slot, local id 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            );
        this.count = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's binding tag is cleared. The children found by id keep their tags.
        this.mboundView0.setTag(null);
        this.picturePhotographer = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        // Sets bit 0x2 and queues a pass, and that pass clears the mask again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; others return false.
        if (2 == variableId) {
            setData((Picture) variable);
        }
        else {
            variableSet= false;
        }
            return variableSet;
    }

    public void setData(@android.support.annotation.Nullable Picture Data) {
        // Only the field changes. No dirty bit is set and no rebind is requested.
        this.mData = Data;
    }
    @android.support.annotation.Nullable
    public Picture getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only slot. Any other id returns false.
            case 0 :
                return onChangeData((Picture) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(Picture Data, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the data bit and reports the change as handled. Other field ids set
            // nothing and return false.
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so hasPendingBindings reports false
            // until another bit is raised.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ItemPhotographerOpusBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerOpusBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPhotographerOpusBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_photographer_opus, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerOpusBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerOpusBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and still goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_photographer_opus, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerOpusBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerOpusBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout fails with a RuntimeException that names its tag.
        if (!"layout/item_photographer_opus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPhotographerOpusBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
