/*
 * Binds a Tour to the item_tour layout by writing its schedule time, title and location into three
 * text views. The cover image, its container and the status text are exposed as fields but are
 * never written here. setData stores the Tour, sets bit 1 of mDirtyFlags and requests a rebind,
 * while invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock before
 * writing. The static inflate and bind methods create instances, and bind accepts only a view
 * tagged for this layout.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Tour;

public class ItemTourBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views are reached by id only; their values are slots 4 to 6 in the mapBindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_cover, 4);
        sViewsWithIds.put(R.id.cover, 5);
        sViewsWithIds.put(R.id.status, 6);
    }

    @NonNull
    public final ImageView cover;
    @NonNull
    public final RelativeLayout layoutCover;
    @NonNull
    public final TextView location;
    @Nullable
    private Tour mData;
    /**
     * Bit 1 means the Tour changed and bit 2 means a full invalidation. The constructor's
     * invalidateAll overwrites the starting -1 with 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView title;

    public ItemTourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, and slots 1 to 3 are the schedule-time, title and location views
        // found through their binding tags.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[5];
        this.layoutCover = (RelativeLayout) bindings[4];
        this.location = (TextView) bindings[3];
        this.location.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This private view receives the Tour's schedule time in executeBindings.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.status = (TextView) bindings[6];
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every bit with 2, which still satisfies the mask-3 check in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is handled; any other id leaves the binding unchanged and returns false.
        if (2 == variableId) {
            setData((Tour) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Tour Data) {
        // A null Tour is accepted; it makes all three views receive null on the next pass.
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Tour getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock lets a concurrent setData schedule a
            // new pass instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String dataTitle = null;
        String dataLocation = null;
        String scheduleTime = null;
        Tour tour = this.mData;
        // With a null Tour, all three strings stay null and are still passed to the views below,
        // so the earlier texts are not kept.
        if ((3 & dirtyFlags) != 0 && tour != null) {
            scheduleTime = tour.getScheduleTime();
            dataTitle = tour.getTitle();
            dataLocation = tour.getLocation();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.location, dataLocation);
            TextViewBindingAdapter.setText(this.mboundView1, scheduleTime);
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    @NonNull
    public static ItemTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemTourBinding) DataBindingUtil.inflate(inflater, R.layout.item_tour, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.item_tour, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTourBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not inflated from item_tour fails this check and throws, with its tag in the
        // message.
        if ("layout/item_tour_0".equals(view.getTag())) {
            return new ItemTourBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
