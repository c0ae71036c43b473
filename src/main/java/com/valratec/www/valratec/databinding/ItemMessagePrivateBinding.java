/*
 * Wraps a private-message row: the constructor captures the RelativeLayout root and six child
 * views, and a User can be stored and read back through setData and getData. Storing a User sets
 * no dirty bit and requests no rebind, and executeBindings writes nothing, so none of the User's
 * data reaches the views through this class. One observed-field slot routes field id 0 to dirty
 * bit 0x1, and invalidateAll uses 0x4. inflate and bind create instances, and bind checks the
 * root's tag.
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
import com.valratec.www.valratec.model.User;

public class ItemMessagePrivateBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The child views take slots 1 to 6 and the root takes slot 0, which gives the array size
        // of 7 below.
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.tv_user_grade, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_message_number, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivHead;
    @NonNull
    public final android.widget.RelativeLayout rlUserMessage;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final cn.bingoogolapple.badgeview.BGABadgeRelativeLayout tvMessageNumber;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvUserGrade;
    @NonNull
    public final android.widget.TextView tvUserName;
    // variables
    @Nullable
    private User mData;

    public ItemMessagePrivateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the single observed-field slot, handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivHead = (android.widget.ImageView) bindings[1];
        this.rlUserMessage = (android.widget.RelativeLayout) bindings[0];
        // The root is exposed as rlUserMessage, and only its tag is cleared; the six children keep
        // theirs.
        this.rlUserMessage.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[6];
        this.tvMessageNumber = (cn.bingoogolapple.badgeview.BGABadgeRelativeLayout) bindings[5];
        this.tvTime = (android.widget.TextView) bindings[4];
        this.tvUserGrade = (android.widget.TextView) bindings[3];
        this.tvUserName = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. It sets the mask to nonzero, so
                // hasPendingBindings reports true until the next executeBindings.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted, and null is stored as given. Any other id
        // returns false.
        if (2 == variableId) {
            setData((User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable User Data) {
        // Only the reference is kept. No flag, notification or rebind follows, so the views stay
        // as they are.
        this.mData = Data;
    }
    @Nullable
    public User getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the message-count badge layout. Any other slot index returns false.
                return onChangeTvMessageNumber((ViewDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTvMessageNumber(ViewDataBinding TvMessageNumber, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; other field ids return false.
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
            // The mask is cleared under the lock, so hasPendingBindings then returns false. The
            // copied value is not used to update any view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMessagePrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessagePrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the layout and returns the binding for it, which is then cast
        // to this class.
        return (ItemMessagePrivateBinding) DataBindingUtil.inflate(inflater, R.layout.item_message_private, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessagePrivateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessagePrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_message_private, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessagePrivateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessagePrivateBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, throws a RuntimeException that names
        // the tag it found.
        if (!"layout/item_message_private_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessagePrivateBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: TvMessageNumber
        0x4L: invalidate all
    flag mapping end*/
}
