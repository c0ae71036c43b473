/*
 * Binds the item_user_name view tree to a User, shows the user's nick in the name text view and
 * exposes the root, image and name views as fields. Building the binding locates three views and
 * sets the full-invalidate flag. setData raises a data bit and requests a rebind. executeBindings
 * consumes both kinds of bit under the object lock and rewrites the name text. The static
 * factories refuse any root whose tag is not this layout's.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

public class ItemUserNameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image is looked up by id, into slot 2. Slot 0 (the root) and slot 1 (the name
        // view) are found by their binding tags.
        sViewsWithIds.put(R.id.img1, 2);
    }
    // views
    @NonNull
    public final ImageView img1;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private User mData;

    // status bit flags
    private long mDirtyFlags = -1;

    public ItemUserNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the name view and the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.img1 = (ImageView) bindings[2];
        this.layout = (RelativeLayout) bindings[0];
        // Unlike the other item bindings, this one exposes the root publicly as layout. Its
        // locating tag is still cleared like that of any bound view.
        this.layout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit so the first pass writes the nick, or null if no user has been set by
        // then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever bits are pending with 0x2; the result still passes the 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true as long as a setData or invalidateAll has not yet been followed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is bound. The cast means a non-User object for that id throws
        // ClassCastException, while other ids return false.
        if (2 == variableId) {
            setData((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable User Data) {
        // Stored first, so that the requested rebind reads this user; a null user is allowed.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public User getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means an update made during binding
            // triggers a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        User data = mData;
        java.lang.String dataNick = null;
        if ((dirtyFlags & 0x3L) != 0) {


                // read data.nick
                dataNick = data == null ? null : data.getNick();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either bit. For example, flags 0x2 from invalidateAll give 0x2 & 0x3 = 2,
            // which is nonzero.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataNick);
        }
    }

    @NonNull
    public static ItemUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // The parent and attachToRoot are passed straight to DataBindingUtil, which returns the
        // binding for this layout.
        return (ItemUserNameBinding)DataBindingUtil.<ItemUserNameBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_user_name, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUserNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and then goes through bind, so the tag check applies
        // here as well.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_user_name, null, false), bindingComponent);
    }


    /**
     * Bind an android.view.View to an auto generated data.
     * @param view The android.view.View to bind to. Must have the layout used to inflate
     * this data binding as the root and must have a data tag in its layout 
     * configuration.  
     * @return A data binding; throws if the root view does not carry the expected tag.
     */
    @NonNull
        public static ItemUserNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserNameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/item_user_name_0 is accepted; anything else throws a
        // RuntimeException that shows the actual tag.
        if (!"layout/item_user_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserNameBinding(bindingComponent, view);
    }
}
