/*
 * Binds the item_opus_detail_praise layout to Java fields: a root FrameLayout and two ImageViews,
 * avatar and more, plus a Praise value held as the binding's data. Instances come from the static
 * inflate overloads, which inflate the layout, or from bind, which wraps a view that already
 * carries the layout's root tag. No view is filled from the Praise: setData only stores it, and
 * executeBindings just clears the dirty flags, so callers fill images through the public view
 * fields.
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
import android.widget.ImageView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Praise;

public class ItemOpusDetailPraiseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final FrameLayout layout;
    @Nullable
    private Praise mData;
    private long mDirtyFlags;
    @NonNull
    public final ImageView more;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns: avatar to 1, more to 2,
        // with the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.more, 2);
    }

    public ItemOpusDetailPraiseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills a 3-slot array by walking the view tree; the casts below rely on the slot numbers
        // set in the static block, so changing a view's type or id in the layout means changing
        // both places.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.layout = (FrameLayout) bindings[0];
        // The root's tag is cleared here, so a view already wrapped by this constructor no longer
        // matches the tag check in bind and cannot be bound a second time.
        this.layout.setTag(null);
        this.more = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving only bit 2; hasPendingBindings reports true
            // until executeBindings resets the flags to 0.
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
        // Any other id returns false so the caller can report an unknown variable; a non-Praise
        // value here throws ClassCastException.
        if (2 == variableId) {
            setData((Praise) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Praise Data) {
        // Stores the reference only, with no dirty bit or rebind request.
        this.mData = Data;
    }

    @Nullable
    public Praise getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemOpusDetailPraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusDetailPraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemOpusDetailPraiseBinding) DataBindingUtil.inflate(inflater, R.layout.item_opus_detail_praise, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOpusDetailPraiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusDetailPraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.item_opus_detail_praise, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOpusDetailPraiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOpusDetailPraiseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's marker string; any other view throws
        // RuntimeException, with the tag in the message.
        if ("layout/item_opus_detail_praise_0".equals(view.getTag())) {
            return new ItemOpusDetailPraiseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
