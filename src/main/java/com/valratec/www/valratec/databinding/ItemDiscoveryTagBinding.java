/*
 * Binds a tag item whose TextView name shows the name of a Type variable, next to an ImageView
 * content. setData, or setVariable with id 2, stores the Type, sets dirty bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2. When either bit is set, executeBindings reads the name and
 * writes it into name. A null Type gives null text.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Type;

public class ItemDiscoveryTagBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only content is mapped by id, into slot 2. name has a bound expression, so mapBindings
        // finds it through its tag and places it in slot 1.
        sViewsWithIds.put(R.id.content, 2);
    }

    @NonNull
    public final ImageView content;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView name;

    /**
     * May be null; the name text is then cleared.
     */
    @Nullable
    private Type mData;

    private long mDirtyFlags = -1L;

    public ItemDiscoveryTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, name and content.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (ImageView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        // Clears name's binding tag once the view has been mapped.
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit, kept apart from the data bit 0x1.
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
        // Only id 2 is accepted. Any other id returns false and mData stays as it was.
        if (2 == variableId) {
            setData((Type) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Type Data) {
        // Written before the flag is raised, so the next rebind reads this Type.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 2 to observers of this binding before the deferred rebind.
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
            // For example, construction leaves 0x2 and setData adds 0x1, so 0x3 is read here and
            // the flags drop to 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Type data = mData;
        String dataName = null;

        // Worked case: flags 0x2 with a null Type pass the 0x3 test, dataName stays null and the
        // text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.name
                dataName = data.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Writes the name only when a dirty bit was set; otherwise the text from the previous
            // rebind stays.
            TextViewBindingAdapter.setText(this.name, dataName);
        }
    }

    @NonNull
    public static ItemDiscoveryTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not the item_discovery_tag layout string makes this throw a
        // RuntimeException.
        if (!"layout/item_discovery_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryTagBinding(bindingComponent, view);
    }
}
