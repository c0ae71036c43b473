/*
 * Keeps a row layout in step with a Paragraph. The constructor pulls the layout's views into
 * fields. setData records a change as bit 0x1 in a dirty mask and schedules a rebind.
 * executeBindings later reads and clears that mask, and if bit 0x1 or the invalidate-all bit 0x2
 * is set it writes the paragraph's content into the inner text view. Every static inflate and bind
 * method ends in the constructor, and bind rejects a view whose root tag does not belong to this
 * layout.
 */
package com.valratec.www.valratec.databinding;

import android.view.View;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Paragraph;

public class ItemParashVpBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts two view ids into fixed slots of the array that mapBindings fills. Slots 3 and 4 are
     * found by id, while slots 0 to 2 come from views the layout tags for binding.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.img1, 4);
    }
    @android.support.annotation.NonNull
    public final android.widget.ImageView img1;
    @android.support.annotation.Nullable
    private Paragraph mData;

    @android.support.annotation.NonNull
    public final android.widget.FrameLayout layout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layoutMore;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView1;

    public ItemParashVpBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Size 5 covers slots 0 to 4. sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemParashVpBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, so a Paragraph change reaches the views only
        // through setData.
        super(bindingComponent, root, 0
            );
        this.img1 = (android.widget.ImageView) bindings[4];
        this.layout = (android.widget.FrameLayout) bindings[3];
        this.layoutMore = (android.widget.LinearLayout) bindings[2];
        // Binding tags are cleared from the tagged views after lookup, while layout and img1,
        // found by id, keep whatever tag they carry.
        this.layoutMore.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues a full pass so the text is applied once even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask with only the invalidate-all bit. The 0x3 test in executeBindings
            // treats this like a data change, so every binding runs.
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
        // Variable id 2 is the only one accepted. Any other id returns false and leaves the state
        // untouched.
        if (2 == variableId) {
            setData((Paragraph) variable);
        }
        else {
            variableSet= false;
        }
            return variableSet;
    }

    public void setData(@android.support.annotation.Nullable Paragraph Data) {
        this.mData = Data;
        synchronized(this) {
            // Sets the bit before the rebind is scheduled so the pending pass sees it. For
            // example, a clean mask 0 becomes 0x1, and 0x1 & 0x3 is nonzero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public Paragraph getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock. A setData that arrives while views are
            // being updated therefore raises a fresh bit and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataContent = null;
        com.valratec.www.valratec.model.Paragraph data = mData;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null Paragraph leaves dataContent null, so the text view is given null text.
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataContent);
        }
    }

    @android.support.annotation.NonNull
    public static ItemParashVpBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemParashVpBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemParashVpBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_parash_vp, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemParashVpBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemParashVpBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag check still applies.
        return bind(inflater.inflate(R.layout.item_parash_vp, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemParashVpBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemParashVpBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from another layout fails with a
        // RuntimeException that shows the tag it had.
        if (!"layout/item_parash_vp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemParashVpBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
