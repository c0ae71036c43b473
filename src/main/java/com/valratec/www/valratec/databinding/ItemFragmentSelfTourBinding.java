/*
 * Connects an inflated list-item view tree to a Magazine by writing the Magazine's brief and its
 * user's nick into two TextViews. inflate or bind builds an instance, locates the child views once
 * and caches them in fields. setData or setVariable then stores the Magazine, sets a bit in
 * mDirtyFlags and asks the base class for a rebind. executeBindings later takes and clears those
 * bits and updates the text. mDirtyFlags is shared by the setters and executeBindings and is
 * touched only while holding the object's lock.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;

public class ItemFragmentSelfTourBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slot in the array built by mapBindings; ids go to slots 3 to
     * 6, while slots 0 to 2 hold the root and the two text views that executeBindings writes.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_avatar, 3);
        sViewsWithIds.put(R.id.date_value, 4);
        sViewsWithIds.put(R.id.delete_favorite, 5);
        sViewsWithIds.put(R.id.logo, 6);
    }
    
    
    @NonNull
    public final TextView dateValue;
    @NonNull
    public final ImageButton deleteFavorite;
    @NonNull
    public final ImageView logo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final TextView nickValue;
    @NonNull
    public final ImageView userAvatar;
    private Magazine mData;
    /**
     * Bit value 1 means the Magazine changed and 2 means a full refresh; -1 sets every bit until
     * the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    
    
    
    public ItemFragmentSelfTourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, one per view kept in a field, indexed as in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dateValue = (TextView) bindings[4];
        this.deleteFavorite = (ImageButton) bindings[5];
        this.logo = (ImageView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag left on each mapped view; nickValue is instead given the fixed tag "nick"
        // two steps later.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nickValue = (TextView) bindings[1];
        this.nickValue.setTag("nick");
        this.userAvatar = (ImageView) bindings[3];
        setRootTag(root);
        // Marks everything dirty so the first pass writes both text views even if setData is never
        // called.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 1 becomes 2; the 0x3 mask in
                // executeBindings treats both alike, so no update is lost.
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled; its value is cast to Magazine, so another type throws
        // ClassCastException, and other ids return false without changes.
        if (2 == variableId) {
            setData((Magazine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Null is accepted, and on the next pass both text views then receive null; the reference is
     * stored before the lock, then bit 1 is set, listeners hear property 2 changed, and a rebind
     * is scheduled.
     */
    public void setData(@Nullable Magazine Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Magazine getData() {
        return mData;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a setter racing this pass either lands
            // before the read and is applied now, or after it and leaves a fresh bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBrief = null;
        com.valratec.www.valratec.model.Magazine data = mData;
        com.valratec.www.valratec.model.User dataUser = null;
        java.lang.String dataUserNick = null;

        // Example: after construction the flags are 2, after setData they are 3; 2 & 3 and 3 & 3
        // are both nonzero, so either case reads the Magazine.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.brief
                    dataBrief = data.getBrief();
                    // read data.user
                    dataUser = data.getUser();
                }


                // A Magazine without a user, or no Magazine at all, leaves the nick null.
                if (dataUser != null) {
                    // read data.user.nick
                    dataUserNick = dataUser.getNick();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The brief goes to the unnamed text view in slot 2, the nick to nickValue.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataBrief);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickValue, dataUserNick);
        }
    }
    
    
    
    @NonNull
    public static ItemFragmentSelfTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFragmentSelfTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
         // DataBindingUtil inflates item_fragment_self_tour and returns its binding; attachToRoot
         // decides whether the view is added to root.
         return (ItemFragmentSelfTourBinding)DataBindingUtil.<ItemFragmentSelfTourBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_fragment_self_tour, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFragmentSelfTourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFragmentSelfTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then routes the view through bind so the root
        // tag check still runs.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_fragment_self_tour, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFragmentSelfTourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFragmentSelfTourBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly "layout/item_fragment_self_tour_0" is accepted; any other
        // tag, including null, throws RuntimeException.
        if (!"layout/item_fragment_self_tour_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFragmentSelfTourBinding(bindingComponent, view);
    }
}
