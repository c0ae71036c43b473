/*
 * Binds an order-details screen to a TourOrder. setData stores the order, marks bit 0x1 dirty and
 * requests a rebind; executeBindings later reads five strings from the order and writes them into
 * five TextViews. The constructor fills seventeen fields from the array mapBindings returns: slots
 * 1–5 are the data-bound TextViews and slots 6–16 the plain views keyed in the id table.
 * invalidateAll uses bit 0x2, and executeBindings acts when either bit is set. After construction,
 * every read and write of the flags happens under the object's lock.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.TourOrder;

public class ActivityTourOrderDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1–5 are absent here because mapBindings finds those data-bound views through their
        // own tags, which the constructor clears afterwards.
        sViewsWithIds.put(R.id.bar, 6);
        sViewsWithIds.put(R.id.layout_cover, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.img_payway, 9);
        sViewsWithIds.put(R.id.price_title, 10);
        sViewsWithIds.put(R.id.price_tag, 11);
        sViewsWithIds.put(R.id.price, 12);
        sViewsWithIds.put(R.id.tips, 13);
        sViewsWithIds.put(R.id.cancel, 14);
        sViewsWithIds.put(R.id.view_stub, 15);
        sViewsWithIds.put(R.id.pay, 16);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView imgPayway;
    @NonNull
    public final RelativeLayout layoutCover;
    @NonNull
    public final TextView location;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView numbers;
    @NonNull
    public final TextView pay;
    @NonNull
    public final TextView person;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceTag;
    @NonNull
    public final TextView priceTitle;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView tips;
    @NonNull
    public final TextView title;
    @NonNull
    public final View viewStub;

    @Nullable
    private TourOrder mData;

    /**
     * Bit 0x1 marks a new order from setData and bit 0x2 a full invalidation. Starting with all
     * bits set keeps hasPendingBindings true until invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityTourOrderDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 17 slots: the root, five bound TextViews and eleven id-keyed views.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[6];
        this.cancel = (TextView) bindings[14];
        this.cover = (ImageView) bindings[8];
        this.imgPayway = (ImageView) bindings[9];
        this.layoutCover = (RelativeLayout) bindings[7];
        this.location = (TextView) bindings[4];
        this.location.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.numbers = (TextView) bindings[1];
        this.numbers.setTag(null);
        this.pay = (TextView) bindings[16];
        this.person = (TextView) bindings[5];
        this.person.setTag(null);
        this.price = (TextView) bindings[12];
        this.priceTag = (TextView) bindings[11];
        this.priceTitle = (TextView) bindings[10];
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        this.tips = (TextView) bindings[13];
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.viewStub = (View) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is replaced by 0x2. executeBindings
            // still rebinds because its mask 0x3 covers both bits.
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
        // Only id 2, the same id setData passes to notifyPropertyChanged, is accepted, and other
        // ids return false. A value of another type fails the cast with ClassCastException.
        if (2 == variableId) {
            setData((TourOrder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable TourOrder Data) {
        // The field is written before the flag under the lock, so an executeBindings that takes
        // the lock and sees bit 0x1 also sees the new order.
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
            mDirtyFlags = 0;
        }
        TourOrder data = mData;
        String dataTitle = null;
        String dataNumbers = null;
        String dataScheduleTime2 = null;
        String dataLocation = null;
        String dataPersonString = null;

        // Example: after construction the flags are 0x2, and setData ORs in 0x1 to give 0x3. The
        // snapshot 0x3 & 0x3 is non-zero, so all five strings are read, while the stored flags
        // were already reset to 0 above.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null order every string stays null, and each TextView below is given null
            // text.
            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
                // read data.numbers
                dataNumbers = data.getNumbers();
                // read data.scheduleTime2
                dataScheduleTime2 = data.getScheduleTime2();
                // read data.location
                dataLocation = data.getLocation();
                // read data.personString
                dataPersonString = data.getPersonString();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All five views are written together whenever either bit is set, even if only one
            // property of the order changed.
            TextViewBindingAdapter.setText(this.title, dataTitle);
            TextViewBindingAdapter.setText(this.numbers, dataNumbers);
            TextViewBindingAdapter.setText(this.time, dataScheduleTime2);
            TextViewBindingAdapter.setText(this.location, dataLocation);
            TextViewBindingAdapter.setText(this.person, dataPersonString);
        }
    }

    @NonNull
    public static ActivityTourOrderDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws instead of building the binding.
        if (!"layout/activity_tour_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTourOrderDetailsBinding(bindingComponent, view);
    }
}
