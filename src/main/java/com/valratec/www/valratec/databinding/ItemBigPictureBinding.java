/*
 * Holds the views of the item_big_picture layout, a frame root with one DragPhotoViewNew, together
 * with a Picture variable. The static inflate and bind methods produce an instance. The
 * constructor maps the view tree into a slot array, keeps the two views, and calls invalidateAll
 * so a first binding pass is scheduled. Dirty bits in mDirtyFlags, read and written while
 * synchronized on the instance, are what hasPendingBindings reports and executeBindings clears.
 * executeBindings writes nothing to the views, so the Picture only passes through setPic and
 * getPic.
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

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Picture;

import org.wb.frame.view.DragPhotoViewNew;

public class ItemBigPictureBinding extends ViewDataBinding {

    /**
     * Set to null in the static block, so mapBindings sees no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @Nullable
    private Picture mPic;
    @NonNull
    public final DragPhotoViewNew picture;                                                      
    @NonNull
    private final FrameLayout rootLayout;                                                      
    
              /**
               * Starts with every bit set, so the binding counts as pending until the first
               * executeBindings; onChangePic sets bit 0x1 and invalidateAll sets bit 0x2.
               */
              private long mDirtyFlags = -1L; 


    public ItemBigPictureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots are filled: the root goes into slot 0, and the view with id picture goes into
        // slot 1, as placed by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout =  (FrameLayout) bindings[0];
        // The root's layout tag, which bind checked, is cleared once read; setRootTag then
        // attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.picture =  (DragPhotoViewNew) bindings[1];
                                        setRootTag(root);
                                                        invalidateAll();
                    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
               // Replaces any pending bits with only 0x2, the full-rebind bit; requestRebind then
               // schedules executeBindings.
               mDirtyFlags = 2L;
        }
                requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                    if (mDirtyFlags != 0) {
                return true;
            }
                return false;
        }
    }

    @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
                // Variable id 6 is the only id accepted; any other id returns false so the caller
                // knows it was not set here, and a non-Picture value for 6 throws
                // ClassCastException.
                if (6 == variableId) {
            setPic((Picture) variable);
        }
        else {
            variableSet = false;
        }
                    return variableSet;
    }

    public void setPic(@Nullable Picture Pic) {
        // Only stores the reference: no dirty bit is set, no rebind is requested and no change
        // registration is made.
        this.mPic = Pic;
    }

    @Nullable
    public Picture getPic() {
        return mPic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePic((Picture) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported with fieldId 0 sets bit 0x1 and returns true, which asks for a rebind; any
     * other field id returns false.
     */
    private boolean onChangePic(Picture Pic, int fieldId) {
        if (fieldId == 0) {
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
            // The flags are read and zeroed together under the lock, so a change that arrives
            // afterwards sets bits again for the next pass; no view is updated here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemBigPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBigPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches the inflated view to root only when
        // attachToRoot is true.
        return (ItemBigPictureBinding)DataBindingUtil.inflate(inflater, com.valratec.www.valratec.R.layout.item_big_picture, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBigPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so bind's tag check applies.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_big_picture, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBigPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBigPictureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the view does not carry the item_big_picture layout tag,
        // for example a view inflated from another layout.
        if (!"layout/item_big_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBigPictureBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        // Maps R.id.picture to slot 1 so mapBindings finds that view by its id.
        sViewsWithIds.put(R.id.picture, 1);
    }
}
