/*
 * Binds the activity_tour_create_order layout to one TourOrder by writing the order's title,
 * scheduled time, location and person string into four text views. The remaining id views, such as
 * the name, phone and card inputs, the plus and minus buttons and the count, price and submit
 * views, are only exposed as fields. setData stores the order, marks a dirty bit and requests a
 * rebind; executeBindings then takes and clears the bits under the object lock and pushes the four
 * strings. Instances come from the static inflate and bind methods.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.TourOrder;

public class ActivityTourCreateOrderBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable

    private static final SparseIntArray sViewsWithIds;

    static {
        // The ids map to slots 5 to 17. Slots 0 to 4 go to the root and the four text views that
        // get TourOrder strings, giving the 18 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.layout_cover, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.et_name, 9);
        sViewsWithIds.put(R.id.et_phone, 10);
        sViewsWithIds.put(R.id.et_card, 11);
        sViewsWithIds.put(R.id.btn_minus, 12);
        sViewsWithIds.put(R.id.tv_num, 13);
        sViewsWithIds.put(R.id.btn_plus, 14);
        sViewsWithIds.put(R.id.submit, 15);
        sViewsWithIds.put(R.id.price_title, 16);
        sViewsWithIds.put(R.id.price, 17);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final ImageView btnMinus;
    @NonNull
    public final ImageView btnPlus;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final EditText etCard;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final RelativeLayout layoutCover;
    @NonNull
    public final TextView location;
    /**
     * This view is private, unlike the other three bound text views, so outside code has no field
     * for it. Its text comes from the order's person string in executeBindings.
     */
    @NonNull
    private final TextView person;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceTitle;
    @NonNull
    public final TextView submit;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvNum;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private TourOrder mData;
    /**
     * Bit 0x1 marks a new TourOrder and bit 0x2 a full redraw. Starting at -1L sets every bit
     * until invalidateAll in the constructor narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityTourCreateOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 18 views indexed by slot; each cast below relies on the layout putting that view
        // type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[5];
        this.btnMinus = (ImageView) bindings[12];
        this.btnPlus = (ImageView) bindings[14];
        this.cover = (ImageView) bindings[8];
        this.etCard = (EditText) bindings[11];
        this.etName = (EditText) bindings[9];
        this.etPhone = (EditText) bindings[10];
        this.layoutCover = (RelativeLayout) bindings[7];
        this.location = (TextView) bindings[3];
        // Only the five tagged views have their lookup tags cleared; views found by id are left as
        // they are.
        this.location.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.person = (TextView) bindings[4];
        this.person.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        this.price = (TextView) bindings[17];
        this.priceTitle = (TextView) bindings[16];
        this.submit = (TextView) bindings[15];
        this.time = (TextView) bindings[2];
        this.time.setTag(null);
        this.title = (TextView) bindings[6];
        this.tvNum = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped. That does no harm, because 0x2
            // alone passes the 0x3 test in executeBindings.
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
        // Accepts only id 2, which matches the id setData passes to notifyPropertyChanged. A value
        // that is not a TourOrder fails the cast; any other id returns false.
        if (2 == variableId) {
            setData((TourOrder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable TourOrder Data) {
        // The field is written outside the lock. The dirty bit set under the lock is what
        // executeBindings uses to decide whether to read the order.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told about the change before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public TourOrder getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // After invalidateAll the snapshot is 0x2, and 0x2 & 0x3 is 2, so all four texts are
            // rewritten even if setData was never called. A later setData gives 0x1, which passes
            // the same test.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataScheduleTime2 = null;
        java.lang.String dataTitle = null;
        java.lang.String dataPersonString = null;
        java.lang.String dataLocation = null;
        com.valratec.www.valratec.model.TourOrder data = mData;

        if ((dirtyFlags & 0x3L) != 0) {


            // With no order set, all four strings stay null and are still passed on, so the views
            // are given null rather than keeping old text.
            if (data != null) {
                // read data.scheduleTime2
                dataScheduleTime2 = data.getScheduleTime2();
                // read data.title
                dataTitle = data.getTitle();
                // read data.personString
                dataPersonString = data.getPersonString();
                // read data.location
                dataLocation = data.getLocation();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title goes to the view held in name and scheduleTime2 goes to time; location and
            // personString go to the views with matching names.
            TextViewBindingAdapter.setText(this.location, dataLocation);
            TextViewBindingAdapter.setText(this.person, dataPersonString);
            TextViewBindingAdapter.setText(this.name, dataTitle);
            TextViewBindingAdapter.setText(this.time, dataScheduleTime2);
        }
    }

    @NonNull
    public static ActivityTourCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTourCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTourCreateOrderBinding) DataBindingUtil.<ActivityTourCreateOrderBinding>inflate(inflater, R.layout.activity_tour_create_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTourCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTourCreateOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root's
        // layout tag is checked.
        return bind(inflater.inflate(R.layout.activity_tour_create_order, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTourCreateOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTourCreateOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view not tagged with this layout, including one with
        // no tag, before any slot is cast.
        if (!"layout/activity_tour_create_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTourCreateOrderBinding(bindingComponent, view);
    }
}
