/*
 * Shows a Type's name prefixed with "#" in a single TextView that is also the layout root. setData
 * registers the Type for change callbacks as local field 0, stores it, sets bit 0x1 and requests a
 * rebind. A later change that the Type reports with field id 0 sets the same bit through
 * onFieldChange. executeBindings rebuilds the text from the current name whenever bit 0x1 or the
 * full-rebind bit 0x2 is set.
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
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Type;

public class ItemBqBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @Nullable
    private Type mData;                                                      
    @NonNull
    public final TextView tvBq;
    
              /**
               * Starts with all bits set, so the binding is pending until its first pass.
               */
              private long mDirtyFlags = -1L; 


    public ItemBqBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot, which setData fills through updateRegistration to watch the Type.
        super(bindingComponent, root, 1);
        // The layout holds one view, the root TextView in slot 0, so no id table is needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvBq =  (TextView) bindings[0];
        this.tvBq.setTag(null);
                setRootTag(root);
                                                        invalidateAll();
                    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
               // Leaves only bit 0x2 set, which still passes the 0x3 mask and forces the text to
               // be rebuilt.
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
                // Id 2 is the only variable handled; other ids return false, and a non-Type value
                // for 2 throws ClassCastException.
                if (2 == variableId) {
            setData((Type) variable);
        }
        else {
            variableSet = false;
        }
                    return variableSet;
    }

    public void setData(@Nullable Type Data) {
        // Registering before storing moves the change listener off any previous Type, so only the
        // current object's changes mark this binding dirty.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Type getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the registered Type; any other local id is ignored and returns
                // false.
                return onChangeData((Type) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(Type Data, int fieldId) {
        // Only fieldId 0 marks the text dirty; a change reported with any other field id returns
        // false and leaves the text as it is.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed under the lock; only the copy is tested below.
            mDirtyFlags = 0;
        }
            java.lang.String dataNameTag = null;
            Type data = mData;
            java.lang.String dataName = null;

        // Both the data bit 0x1 and the full-rebind bit 0x2 lead here; with neither set, the text
        // is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                    // With no Type set, dataName stays null and the concatenation below yields
                    // "#null"; a Type named "news" gives "#news".
                    if (data != null) {
                        // read data.name
                        dataName = data.getName();
                    }

                    // read ("#") + (data.name)
                    dataNameTag = ("#") + (dataName);
        }
        // Uses the same mask as the computation, so the text is written in exactly the passes
        // where it was rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvBq, dataNameTag);
        }
    }
    @NonNull
    public static ItemBqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches to root only when attachToRoot is true.
        return (ItemBqBinding)DataBindingUtil.inflate(inflater, com.valratec.www.valratec.R.layout.item_bq, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBqBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the tag check still applies.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_bq, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBqBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBqBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries the item_bq layout tag.
        if (!"layout/item_bq_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBqBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        
        // No view is looked up by id, so the id table is left null.
        sViewsWithIds = null;
    }
}
