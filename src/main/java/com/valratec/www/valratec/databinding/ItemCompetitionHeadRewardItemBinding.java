/*
 * Binds one reward entry: a Reward given to setData sets a dirty bit, and executeBindings writes
 * the reward's name into the tvRewardContent text view. The root RelativeLayout, the enter image
 * and the line view are exposed as fields but carry no bound data. All inflate and bind paths end
 * in the constructor, which maps four view slots and calls invalidateAll to force one initial
 * pass. Dirty bits are only touched while holding the binding's lock.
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

public class ItemCompetitionHeadRewardItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the enter and line views slots 2 and 3. The root and tvRewardContent are found through
     * binding tags at slots 0 and 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.ImageView enter;
    @NonNull
    public final android.widget.RelativeLayout layoutReward;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.widget.TextView tvRewardContent;
    /**
     * The reward whose name is shown. Null results in null text in tvRewardContent.
     */
    @Nullable
    private com.valratec.www.valratec.model.Reward mData;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.enter, 2);
        sViewsWithIds.put(R.id.line, 3);
    }

    public ItemCompetitionHeadRewardItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, which is also layoutReward; 1 is tvRewardContent; 2 and 3 are
        // enter and line, from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.enter = (android.widget.ImageView) bindings[2];
        this.layoutReward = (android.widget.RelativeLayout) bindings[0];
        // The root's binding tag is cleared here, then setRootTag attaches this binding to the
        // root view.
        this.layoutReward.setTag(null);
        this.line = (android.view.View) bindings[3];
        this.tvRewardContent = (android.widget.TextView) bindings[1];
        this.tvRewardContent.setTag(null);
        setRootTag(root);
        // Ensures tvRewardContent is written at least once, even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 requests a full pass and discards the all-ones value the field started with.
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
        // Only id 2 is known here. Anything else returns false, and a non-Reward value throws
        // ClassCastException.
        if (2 == variableId) {
            setData((com.valratec.www.valratec.model.Reward) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.valratec.www.valratec.model.Reward Data) {
        this.mData = Data;
        synchronized (this) {
            // Merges with any pending bits instead of overwriting them.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding about id 2, then schedules the pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.valratec.www.valratec.model.Reward getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the super constructor received 0, so a field
        // change never triggers a rebind.
        switch (localFieldId) {
        case 0 :
            return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically. A setData during this pass sets new bits and
        // causes a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valratec.www.valratec.model.Reward data = mData;
        java.lang.String dataName = null;

        // Example: setData alone leaves 0x1, and 0x1 & 0x3 = 1, so the name is read when data is
        // non-null. If data is null, dataName stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Written on every pass that saw a dirty bit, so a null reward replaces the old name
            // with null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRewardContent, dataName);
        }
    }

    @NonNull
    public static ItemCompetitionHeadRewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionHeadRewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the reward layout and returns its binding directly when a
        // parent is supplied.
        return (ItemCompetitionHeadRewardItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_competition_head_reward_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCompetitionHeadRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionHeadRewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation, followed by the same tag check as any other view passed to bind.
        return bind(inflater.inflate(R.layout.item_competition_head_reward_item, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCompetitionHeadRewardItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionHeadRewardItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must be this layout's marker. Otherwise a RuntimeException reports the tag
        // that was found.
        if (!"layout/item_competition_head_reward_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCompetitionHeadRewardItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
