/*
 * Binds the competition detail header: a Competition passed to setData is flagged in a dirty
 * bitmask, and executeBindings then writes its name, host name, second schedule time, content name
 * and price title into five text views. The other views in the layout, including the reward list,
 * icons and the titleNoPrize text, are only exposed as fields and get no data here. Every inflate
 * and bind path reaches the constructor. The constructor maps 15 view slots and calls
 * invalidateAll, so one binding pass happens even if no competition is ever set. The flags are
 * guarded by the binding's lock.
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

public class ItemCompetitionHeadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the nine views that have ids but no bound expression, at slots 6 to 14. Slots 0 to 5
     * are located by the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final com.valratec.www.valratec.view.PagingRecyclerView contentReward;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.RelativeLayout detailsH5;
    @NonNull
    public final android.widget.ImageView icHost;
    @NonNull
    public final android.widget.ImageView icIntroduce;
    @NonNull
    public final android.widget.ImageView icTime;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Private because it is reached only through data binding. It is filled from getHostName and
     * is not visible to callers.
     */
    @NonNull
    private final android.widget.TextView hostName;
    @NonNull
    public final android.widget.TextView titleNoPrize;
    /**
     * Receives getScheduleTime2, not getScheduleTime as in the row binding.
     */
    @NonNull
    private final android.widget.TextView scheduleTime;
    @NonNull
    private final android.widget.TextView contentName;
    /**
     * Receives getPriceTitle on each binding pass, whereas titleNoPrize is never written here.
     */
    @NonNull
    public final android.widget.TextView titlePrize;
    @NonNull
    public final android.widget.TextView tvRewardContent;
    @NonNull
    public final android.widget.TextView tvRewardTitle;
    /**
     * The competition whose five text fields are shown. When it is null, each of those views
     * receives null text.
     */
    @Nullable
    private com.valratec.www.valratec.model.Competition mData;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cover, 6);
        sViewsWithIds.put(R.id.ic_host, 7);
        sViewsWithIds.put(R.id.ic_time, 8);
        sViewsWithIds.put(R.id.ic_introduce, 9);
        sViewsWithIds.put(R.id.tv_reward_title, 10);
        sViewsWithIds.put(R.id.content_reward, 11);
        sViewsWithIds.put(R.id.tv_reward_content, 12);
        sViewsWithIds.put(R.id.details_h5, 13);
        sViewsWithIds.put(R.id.title_no_prize, 14);
    }

    public ItemCompetitionHeadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Builds 15 slots. Slot 0 is the root; slots 1 to 5 are title, hostName, scheduleTime,
        // contentName and titlePrize; slots 6 to 14 follow sViewsWithIds. For example,
        // contentReward is cast from slot 11 because R.id.content_reward was mapped to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.contentReward = (com.valratec.www.valratec.view.PagingRecyclerView) bindings[11];
        this.cover = (android.widget.ImageView) bindings[6];
        this.detailsH5 = (android.widget.RelativeLayout) bindings[13];
        this.icHost = (android.widget.ImageView) bindings[7];
        this.icIntroduce = (android.widget.ImageView) bindings[9];
        this.icTime = (android.widget.ImageView) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root and the five bound text views have their binding tags cleared. The views
        // found by id never carried one.
        this.rootLayout.setTag(null);
        this.hostName = (android.widget.TextView) bindings[2];
        this.hostName.setTag(null);
        this.scheduleTime = (android.widget.TextView) bindings[3];
        this.scheduleTime.setTag(null);
        this.contentName = (android.widget.TextView) bindings[4];
        this.contentName.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        this.titleNoPrize = (android.widget.TextView) bindings[14];
        this.titlePrize = (android.widget.TextView) bindings[5];
        this.titlePrize.setTag(null);
        this.tvRewardContent = (android.widget.TextView) bindings[12];
        this.tvRewardTitle = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Schedules the initial pass that writes all five texts, null ones included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever was pending with the full-invalidate bit. The all-ones initial
            // value is overwritten here during construction.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero mask means the five bound texts may not match mData yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 routes to setData. Other ids return false so the caller can tell the variable is
        // not part of this layout.
        if (2 == variableId) {
            setData((com.valratec.www.valratec.model.Competition) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.valratec.www.valratec.model.Competition Data) {
        this.mData = Data;
        synchronized (this) {
            // OR keeps the 0x2 bit if a full rebind is already waiting.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about id 2 first; requestRebind then queues
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.valratec.www.valratec.model.Competition getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields passed to the super constructor, field changes are never
        // tracked, so false is returned in every case.
        switch (localFieldId) {
        case 0 :
            return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock keeps a concurrent setData from being lost. Its bit
        // lands in the fresh mDirtyFlags and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataScheduleTime = null;
        java.lang.String dataPriceTitle = null;
        java.lang.String dataContentName = null;
        com.valratec.www.valratec.model.Competition data = mData;
        java.lang.String dataName = null;
        java.lang.String dataHostName = null;

        // Both bit 0x1 from setData and bit 0x2 from invalidateAll pass this mask. The five
        // getters are read only when the competition is non-null; otherwise all five strings stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.scheduleTime2
                    dataScheduleTime = data.getScheduleTime2();
                    // read data.priceTitle
                    dataPriceTitle = data.getPriceTitle();
                    // read data.contentName
                    dataContentName = data.getContentName();
                    // read data.name
                    dataName = data.getName();
                    // read data.hostName
                    dataHostName = data.getHostName();
                }
        }
        // All five texts are written together on every pass, so no view keeps a value from an
        // earlier competition.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hostName, dataHostName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTime, dataScheduleTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentName, dataContentName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titlePrize, dataPriceTitle);
        }
    }

    @NonNull
    public static ItemCompetitionHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil when a parent is given, so the result is already bound to the
        // inflated root.
        return (ItemCompetitionHeadBinding) DataBindingUtil.inflate(inflater, R.layout.item_competition_head, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCompetitionHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and leaves attaching to the caller.
        return bind(inflater.inflate(R.layout.item_competition_head, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCompetitionHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, throwing RuntimeException with
        // the actual tag, before any cast could fail silently.
        if (!"layout/item_competition_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCompetitionHeadBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
