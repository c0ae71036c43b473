/*
 * Wraps the message-list header layout: the constructor captures the root and six badge layouts
 * from the inflated view, and there is no model variable. The binding reserves six observed-field
 * slots, and onFieldChange routes each slot to a handler that sets one dirty bit when the field id
 * is 0. executeBindings only takes and clears the dirty mask and writes nothing to the views. The
 * badge layouts are used through the public fields. inflate and bind create instances, and bind
 * rejects a root whose tag isn't the one for this layout.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valratec.www.valratec.R;

public class ItemMessageHeadBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The six badge layouts take slots 1 to 6, and slot 0 is the root, which gives the array
        // size of 7 passed to mapBindings.
        sViewsWithIds.put(R.id.rl_dynamic_dz, 1);
        sViewsWithIds.put(R.id.rl_dynamic_pl, 2);
        sViewsWithIds.put(R.id.rl_dynamic_sc, 3);
        sViewsWithIds.put(R.id.rl_dynamic, 4);
        sViewsWithIds.put(R.id.rl_gz, 5);
        sViewsWithIds.put(R.id.rl_system, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final cn.bingoogolapple.badgeview.BGABadgeRelativeLayout rlDynamic;
    @NonNull
    public final cn.bingoogolapple.badgeview.BGABadgeRelativeLayout rlDynamicDz;
    @NonNull
    public final cn.bingoogolapple.badgeview.BGABadgeRelativeLayout rlDynamicPl;
    @NonNull
    public final cn.bingoogolapple.badgeview.BGABadgeRelativeLayout rlDynamicSc;
    @NonNull
    public final cn.bingoogolapple.badgeview.BGABadgeRelativeLayout rlGz;
    @NonNull
    public final cn.bingoogolapple.badgeview.BGABadgeRelativeLayout rlSystem;

    public ItemMessageHeadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of observed-field slots, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the six badge layouts keep theirs.
        this.mboundView0.setTag(null);
        this.rlDynamic = (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) bindings[4];
        this.rlDynamicDz = (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) bindings[1];
        this.rlDynamicPl = (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) bindings[2];
        this.rlDynamicSc = (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) bindings[3];
        this.rlGz = (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) bindings[5];
        this.rlSystem = (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the invalidate-all bit, placed above the six per-slot bits 0x1 to 0x20.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order differs from the view array order. Slot 0 is RlDynamicSc (bit 0x1), 1 is RlGz
        // (0x2), 2 is RlDynamicPl (0x4), 3 is RlSystem (0x8), 4 is RlDynamicDz (0x10) and 5 is
        // RlDynamic (0x20). Any other slot index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRlDynamicSc((ViewDataBinding) object, fieldId);
            case 1 :
                return onChangeRlGz((ViewDataBinding) object, fieldId);
            case 2 :
                return onChangeRlDynamicPl((ViewDataBinding) object, fieldId);
            case 3 :
                return onChangeRlSystem((ViewDataBinding) object, fieldId);
            case 4 :
                return onChangeRlDynamicDz((ViewDataBinding) object, fieldId);
            case 5 :
                return onChangeRlDynamic((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets the bit and returns true. Any other field id is ignored and returns
     * false. The five handlers below follow the same rule, each with its own bit.
     */
    private boolean onChangeRlDynamicSc(ViewDataBinding RlDynamicSc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRlGz(ViewDataBinding RlGz, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRlDynamicPl(ViewDataBinding RlDynamicPl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRlSystem(ViewDataBinding RlSystem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRlDynamicDz(ViewDataBinding RlDynamicDz, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Highest per-slot bit, 0x20, just below the 0x40 invalidate-all bit.
     */
    private boolean onChangeRlDynamic(ViewDataBinding RlDynamic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the mask makes hasPendingBindings return false until a handler or invalidateAll
        // sets a bit again. The copied value is not used to update any view.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMessageHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the layout and returns the binding for it, which is then cast
        // to this class.
        return (ItemMessageHeadBinding) DataBindingUtil.inflate(inflater, R.layout.item_message_head, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.item_message_head, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, throws a RuntimeException that names
        // the tag it found.
        if (!"layout/item_message_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageHeadBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: RlDynamicSc
        0x2L: RlGz
        0x4L: RlDynamicPl
        0x8L: RlSystem
        0x10L: RlDynamicDz
        0x20L: RlDynamic
        0x40L: invalidate all
    flag mapping end*/
}
