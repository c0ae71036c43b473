/*
 * Binds a Comment to one comment row. setData stores the Comment and marks it dirty.
 * executeBindings copies the user name and time string into two text views and hides the target
 * view when the Comment has no target. The avatar and content views are only looked up and exposed
 * as fields; nothing here writes to them. A dirty-flag mask guarded by synchronized(this) links
 * setData and invalidateAll to the next executeBindings.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valratec.www.valratec.R;

public class ItemBigCommentBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 and 5 come from view ids; slots 0 to 3 are the bound views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView target;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView user;
    // variables
    @Nullable
    private com.valratec.www.valratec.model.Comment mData;

    public ItemBigCommentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, indices 0 through 5; each cast below depends on those fixed indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on the root and the three bound text views are cleared once they are looked up.
        this.mboundView0.setTag(null);
        this.target = (android.widget.TextView) bindings[3];
        this.target.setTag(null);
        this.time = (android.widget.TextView) bindings[2];
        this.time.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[5];
        this.user = (android.widget.TextView) bindings[1];
        this.user.setTag(null);
        setRootTag(root);
        // Forces a first bind, which leaves target hidden until a Comment with a target is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is inside the 0x3 mask, so the next executeBindings recomputes
                // everything from mData.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 2 is the only one accepted; other ids return false and change nothing.
            if (2 == variableId) {
                setData((com.valratec.www.valratec.model.Comment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setData(@Nullable com.valratec.www.valratec.model.Comment Data) {
        // The field is stored before flag 0x1 is raised so the scheduled rebind reads the new
        // Comment; property id 2 is announced to callbacks.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.valratec.www.valratec.model.Comment getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change callback is handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setData arriving mid-bind sets new
        // bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence dataUserName = null;
        int dataTargetNullTargetGONETargetVISIBLE = 0;
        java.lang.String dataTimeString = null;
        com.valratec.www.valratec.model.Target dataTarget = null;
        com.valratec.www.valratec.model.Comment data = mData;
        boolean dataTargetNull = false;

        // With a null Comment all three reads are skipped, so user and time text become null and
        // target is treated as absent.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.userName
                    dataUserName = data.getUserName();
                    // read data.timeString
                    dataTimeString = data.getTimeString();
                    // read data.target
                    dataTarget = data.getTarget();
                }


                // read (data.target) == (null)
                dataTargetNull = (dataTarget) == (null);
            // Flag 0x8 marks a null target and 0x4 a present one.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataTargetNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (data.target) == (null) ? View.GONE : View.VISIBLE
                dataTargetNullTargetGONETargetVISIBLE = ((dataTargetNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only the visibility of target is set; its text is not bound here. For example, a Comment
        // whose getTarget returns null gives View.GONE, and any non-null Target gives
        // View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.target.setVisibility(dataTargetNullTargetGONETargetVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataTimeString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.user, dataUserName);
        }
    }
    @NonNull
    public static ItemBigCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBigCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemBigCommentBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_big_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBigCommentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBigCommentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_big_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBigCommentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBigCommentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_big_comment_0" is accepted; any other view throws before
        // any view is looked up.
        if (!"layout/item_big_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBigCommentBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.target == null ? View.GONE : View.VISIBLE
        flag 3 (0x8L): data.target == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
