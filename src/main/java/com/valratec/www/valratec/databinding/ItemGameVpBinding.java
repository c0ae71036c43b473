/*
 * Binds a pager or list item layout to a Competition, filling three text views with its schedule
 * time, name and participant count. The views are resolved once from the inflated tree into
 * fields. Setting a Competition marks the binding dirty and schedules a rebind. executeBindings
 * pushes the three strings into their views in one pass. mDirtyFlags carries the pending state
 * between these calls and is locked on this object.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Competition;

public class ItemGameVpBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only two ids are mapped, to slots 5 and 6; slots 0 to 4 are the root, the three bound text
     * views and layoutMore.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 5);
        sViewsWithIds.put(R.id.img1, 6);
    }
    
    
    @NonNull
    public final ImageView img1;
    @NonNull
    public final FrameLayout layout;
    @NonNull
    public final LinearLayout layoutMore;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final TextView tvContent;
    private Competition mData;
    /**
     * Value 1 flags a new Competition, value 2 a full refresh; -1 is overwritten by 2 during
     * construction.
     */
    private long mDirtyFlags = -1L;
    
    
    
    public ItemGameVpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, filled from sViewsWithIds and the other views of the layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.img1 = (ImageView) bindings[6];
        this.layout = (FrameLayout) bindings[5];
        this.layoutMore = (LinearLayout) bindings[4];
        // layoutMore has its tag cleared like the text views, though executeBindings never writes
        // to it.
        this.layoutMore.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        setRootTag(root);
        // Forces a first pass so the three text views are written even with no Competition.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 2; a pending 1 is dropped but still covered by the 0x3
                // mask.
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any change and the pass that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is cast to Competition; any other id is refused with false.
        if (2 == variableId) {
            setData((Competition) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    /**
     * Accepts null, which sends null to all three text views on the next pass; otherwise stores
     * the Competition, sets bit 1, announces property 2 and asks for a rebind.
     */
    public void setData(@Nullable Competition Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Competition getData() {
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
            // The swap happens under the lock so a concurrent setData cannot be cleared before it
            // is seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGetScheduleTime = null;
        java.lang.String dataName = null;
        com.valratec.www.valratec.model.Competition data = mData;
        java.lang.String dataParticipantsNumber = null;

        // Example: flags of 1, 2 or 3 all give a nonzero result with 0x3 and lead to the reads.
        if ((dirtyFlags & 0x3L) != 0) {



                // All three getters run only for a non-null Competition; otherwise each string
                // stays null.
                if (data != null) {
                    // read data.getScheduleTime
                    dataGetScheduleTime = data.getScheduleTime();
                    // read data.name
                    dataName = data.getName();
                    // read data.participantsNumber
                    dataParticipantsNumber = data.getParticipantsNumber();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Schedule time fills slot 1, participant count slot 3, and name tvContent in slot 2.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataGetScheduleTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataParticipantsNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataName);
        }
    }
    
    
    
    @NonNull
    public static ItemGameVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
         // Inflates item_game_vp via DataBindingUtil, which returns this binding type for that
         // layout.
         return (ItemGameVpBinding)DataBindingUtil.<ItemGameVpBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_game_vp, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGameVpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach the view; bind then validates it.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_game_vp, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGameVpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameVpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not "layout/item_game_vp_0" is rejected with RuntimeException.
        if (!"layout/item_game_vp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGameVpBinding(bindingComponent, view);
    }
}
