/*
 * Binds one Tour item row. The constructor finds the row's views by slot, marks the binding fully
 * dirty and requests a rebind. setData stores a Tour and sets bit 0x1; executeBindings then copies
 * four Tour strings into four TextViews. The only shared state is the mDirtyFlags bitmask, which
 * setters and the binding pass read and write under the instance lock. Instances come from the
 * static inflate and bind methods, and bind rejects a view whose tag does not match this layout.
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
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Tour;

public class ItemDiscoveryTourBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots after the bound ones, so cover
        // takes slot 5 of the six-slot array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 5);
    }

    /**
     * cover is only located here; executeBindings never writes to it.
     */
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView location;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvCount;

    /**
     * Holds the last Tour passed to setData. When it is null, every bound text is set from a null
     * value.
     */
    @Nullable
    private Tour mData;


    /**
     * Starts with every bit set. Bit 0x1 means the data changed and bit 0x2 means a full
     * invalidation; executeBindings tests both through the mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemDiscoveryTourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 to 4 are the bound TextViews and 5 is the id-only cover.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cover = (ImageView)bindings[5];
        this.location = (TextView)bindings[3];
        // Each bound view has its tag cleared once it is mapped; cover keeps whatever tag it has.
        this.location.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView)bindings[1];
        this.name.setTag(null);
        this.time = (TextView)bindings[2];
        this.time.setTag(null);
        this.tvCount = (TextView)bindings[4];
        this.tvCount.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Sets bit 0x2 so that the first binding pass fills every text, even if setData was never
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced; 0x2 alone still
                // passes the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until a binding pass clears the flags, and again
            // after any setData or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable this layout accepts. Any other id is ignored and reported with
        // false. A non-null value that is not a Tour makes the cast throw ClassCastException.
        if (2 == variableId) {
            setData((Tour) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable Tour Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id 2 that setVariable accepts, then schedules a
        // rebind; the views change only when executeBindings runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Tour getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so later changes inside a Tour are not seen until
        // setData is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so a setData that arrives during the
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Tour data = mData;
        java.lang.String dataScheduleTime2 = null;
        java.lang.String dataTitle = null;
        java.lang.String dataLocation = null;
        java.lang.String dataReShengyu = null;

        // For example, after setData alone the flags are 0x1, and 0x1 & 0x3 = 1, so the Tour
        // getters are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.scheduleTime2
                    dataScheduleTime2 = data.getScheduleTime2();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.location
                    dataLocation = data.getLocation();
                    // read data.reShengyu()
                    dataReShengyu = data.reShengyu();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text mapping follows the getters: location shows scheduleTime2, name shows
            // title, time shows location, and tvCount shows reShengyu().
            TextViewBindingAdapter.setText(this.location, dataScheduleTime2);
            TextViewBindingAdapter.setText(this.name, dataTitle);
            TextViewBindingAdapter.setText(this.time, dataLocation);
            TextViewBindingAdapter.setText(this.tvCount, dataReShengyu);
        }
    }
    @NonNull
    public static ItemDiscoveryTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiscoveryTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDiscoveryTourBinding)DataBindingUtil.<ItemDiscoveryTourBinding>inflate(inflater, R.layout.item_discovery_tour, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDiscoveryTourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiscoveryTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the root through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_discovery_tour, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDiscoveryTourBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDiscoveryTourBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other view is rejected with a RuntimeException, including an untagged view whose tag
        // is null.
        if (!"layout/item_discovery_tour_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryTourBinding(bindingComponent, view);
    }
}
