/*
 * Binds a payment screen's views to typed fields: a title bar, a price TextView, two
 * RelativeLayout rows each paired with a CheckBox, and a pay TextView. mapBindings returns eight
 * slots, with slot 0 the root LinearLayout and slots 1–7 keyed in the id table, and the
 * constructor casts each into its field. No data is bound, so the dirty flag only tracks a pending
 * rebind. This class attaches no listeners to the rows or check boxes.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class ActivityTourPayOrderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each row and its check box sit in adjacent slots, 3–4 and 5–6, and the casts in the
        // constructor rely on this order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.price, 2);
        sViewsWithIds.put(R.id.layout_ali, 3);
        sViewsWithIds.put(R.id.check_ali, 4);
        sViewsWithIds.put(R.id.layout_wechat, 5);
        sViewsWithIds.put(R.id.check_wechat, 6);
        sViewsWithIds.put(R.id.pay, 7);
    }

    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final CheckBox checkAli;
    @NonNull
    public final CheckBox checkWechat;
    @NonNull
    public final RelativeLayout layoutAli;
    @NonNull
    public final RelativeLayout layoutWechat;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView pay;
    @NonNull
    public final TextView price;

    private long mDirtyFlags = -1L;

    public ActivityTourPayOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 covers the root plus the seven id-keyed views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bar = (FrameLayout) bindings[1];
        this.checkAli = (CheckBox) bindings[4];
        this.checkWechat = (CheckBox) bindings[6];
        this.layoutAli = (RelativeLayout) bindings[3];
        this.layoutWechat = (RelativeLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout string tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        this.pay = (TextView) bindings[7];
        this.price = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variable is held here: the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flags under the lock makes hasPendingBindings return false
        // afterwards. No view is changed.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTourPayOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or a RuntimeException is thrown; a null tag
        // throws as well.
        if (!"layout/activity_tour_pay_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTourPayOrderBinding(bindingComponent, view);
    }
}
