/*
 * Backs a layout whose FrameLayout root holds a ViewStub, exposed through a ViewStubProxy so that
 * callers can inflate it later. The proxy is told which binding contains it. Once an inflated
 * layout has its own binding, executeBindings passes each rebind on to it; before inflation, a
 * pass only clears this binding's dirty flags.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.valratec.www.valratec.R;

public class ItemViewStubBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The stub is found by id into slot 1; slot 0 is the root, located by its tag.
        sViewsWithIds.put(R.id.content, 1);
    }

    @NonNull
    public final ViewStubProxy content;
    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemViewStubBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.content = new ViewStubProxy((ViewStub) bindings[1]);
        // Gives the proxy a reference to this binding, which the proxy uses when the stub is
        // inflated.
        this.content.setContainingBinding(this);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only dirty bit; it keeps hasPendingBindings true until the next pass.
            mDirtyFlags = 0x1L;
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
        // Returns true for any id and keeps nothing, as no variables are declared.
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
        // getBinding stays null until the stub has been inflated into a layout with its own
        // binding; from then on each pass here also runs that child binding's pending work.
        if (content.getBinding() != null) {
            executeBindingsOn(content.getBinding());
        }
    }

    @NonNull
    public static ItemViewStubBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact layout tag fails here with a RuntimeException that names the
        // tag found.
        if (!"layout/item_view_stub_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewStubBinding(bindingComponent, view);
    }
}
