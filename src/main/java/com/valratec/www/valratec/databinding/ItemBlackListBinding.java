/*
 * Binds a User to the item_black_list row: a relative layout root holding a name TextView and a
 * remove ImageView. setUser stores the user, sets bit 0x1 and requests a rebind; executeBindings
 * then copies the user's nick into tvName. invalidateAll runs at the end of the constructor and
 * sets bit 0x2, so the first pass also writes the name. Every read and write of mDirtyFlags is
 * synchronized on the instance.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;

public class ItemBlackListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @Nullable
    private User mUser;
    @NonNull
    public final ImageView ivRemove;
    @NonNull
    private final RelativeLayout rootLayout;                                                      
    @NonNull
    public final TextView tvName;
    
              /**
               * Starts with all bits set so the binding counts as pending from the moment it is
               * created.
               */
              private long mDirtyFlags = -1L; 


    public ItemBlackListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields are tracked, so changes inside a User reach the views only through
        // another setUser call or invalidateAll.
        super(bindingComponent, root, 0);
        // Three slots are filled: the root at 0, tvName at 1, found through its binding tag, and
        // ivRemove at 2, found through its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivRemove =  (ImageView) bindings[2];
        this.rootLayout =  (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName =  (TextView) bindings[1];
        // The binding tag on tvName is cleared once the view has been captured.
        this.tvName.setTag(null);
                setRootTag(root);
                                                        invalidateAll();
                    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
               // Replaces pending bits with only the full-rebind bit 0x2, which executeBindings'
               // 0x3 mask also accepts.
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
                // Variable id 12 is the only id handled; any other id returns false, and a
                // non-User value for 12 throws ClassCastException.
                if (12 == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
                    return variableSet;
    }

    public void setUser(@Nullable User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 records that the user changed; notifyPropertyChanged(12) then informs this
            // binding's property listeners, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every callback returns false and asks for no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, and the copy drives the checks
            // below.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String userNick = null;
            User user = mUser;

        // Mask 0x3 covers both the user bit 0x1 and the full-rebind bit 0x2. For example, right
        // after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the name is read and
        // written.
        if ((dirtyFlags & 0x3L) != 0) {



                    // With no user set, userNick stays null and the name view is given null text.
                    if (user != null) {
                        // read user.nick
                        userNick = user.getNick();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, userNick);
        }
    }
    @NonNull
    public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches the inflated row to root only when
        // attachToRoot is true.
        return (ItemBlackListBinding)DataBindingUtil.inflate(inflater, com.valratec.www.valratec.R.layout.item_black_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the tag check in bind still applies.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_black_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBlackListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBlackListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view whose tag is not the item_black_list layout tag.
        if (!"layout/item_black_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBlackListBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        // Only ivRemove is located by id; the root and tvName are found through their binding
        // tags.
        sViewsWithIds.put(R.id.iv_remove, 2);
    }
}
