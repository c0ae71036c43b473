/*
 * Binds a tour card to a Tour: setData stores the tour, sets bit 0x1 and requests a rebind.
 * executeBindings then writes the tour's title, schedule time and location into three TextViews.
 * The image img1 and the layoutMore container are only located by id and exposed for callers. The
 * constructor's invalidateAll sets bit 0x2, so the first pass runs even with no tour set.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Tour;

public class ItemTourVpBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img1, 5);
        // These two views fill slots 5 and 6 by id; slots 1 to 3 are the bound text views, located
        // by their layout tags.
        sViewsWithIds.put(R.id.layout_more, 6);
    }

    @NonNull
    public final ImageView img1;
    @NonNull
    public final LinearLayout layoutMore;
    @NonNull
    public final TextView location;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tvContent;

    @Nullable
    private Tour mData;

    private long mDirtyFlags = -1L;

    public ItemTourVpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root 0, tvContent 1, time 2, location 3, an unused 4, img1 5, layoutMore 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.img1 = (ImageView) bindings[5];
        this.layoutMore = (LinearLayout) bindings[6];
        this.location = (TextView) bindings[3];
        // Only the root and the tagged, bound views have their tags cleared; the id-mapped views
        // keep theirs.
        this.location.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.time = (TextView) bindings[2];
        this.time.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full rebind and lies within the 0x3 mask that executeBindings
            // tests.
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
        // Variable id 2 is the tour; any other id returns false and the value is ignored.
        if (2 == variableId) {
            setData((Tour) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Tour Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and zeroed together under the lock, so a setData during this
            // pass sets bit 0x1 again instead of being lost.
            mDirtyFlags = 0;
        }
        Tour data = mData;
        String dataTitle = null;
        String dataScheduleTime = null;
        String dataLocation = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null tour leaves all three strings null, so the three text views are set to null
            // and lose any earlier tour's text.
            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
                // read data.scheduleTime
                dataScheduleTime = data.getScheduleTime();
                // read data.location
                dataLocation = data.getLocation();
            }
        }
        // Example: the first pass sees 0x2 (or 0x3 if setData ran first), both non-zero under the
        // 0x3 mask, so all three texts are written.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.location, dataLocation);
            TextViewBindingAdapter.setText(this.time, dataScheduleTime);
            // tvContent shows the tour's title.
            TextViewBindingAdapter.setText(this.tvContent, dataTitle);
        }
    }

    @NonNull
    public static ItemTourVpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact layout tag fails here with a RuntimeException that names the
        // tag found.
        if (!"layout/item_tour_vp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTourVpBinding(bindingComponent, view);
    }
}
