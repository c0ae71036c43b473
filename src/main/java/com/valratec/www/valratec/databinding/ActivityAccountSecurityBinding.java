/*
 * Binds the account-security layout to typed view fields. A static table gives each view id a slot
 * in the array that mapBindings fills from the view tree, and the constructor casts each slot to
 * its field. The layout has no variables, so the binding methods only keep the dirty-flag
 * protocol: invalidateAll sets one bit, hasPendingBindings reports it, and executeBindings clears
 * it. The parentless inflate overloads and both bind overloads reach the constructor through bind,
 * which first checks the root view's layout tag.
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
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.view.QCheckBox;

public class ActivityAccountSecurityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is left out because it holds the root view; ids here map to slots 1 to 15, so the
        // array size of 16 passed to mapBindings must stay larger than the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.icon_phone, 2);
        sViewsWithIds.put(R.id.enter1, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.icon_pass, 5);
        sViewsWithIds.put(R.id.enter2, 6);
        sViewsWithIds.put(R.id.icon_wx, 7);
        sViewsWithIds.put(R.id.name_wx, 8);
        sViewsWithIds.put(R.id.bind_wx, 9);
        sViewsWithIds.put(R.id.icon_qq, 10);
        sViewsWithIds.put(R.id.name_qq, 11);
        sViewsWithIds.put(R.id.bind_qq, 12);
        sViewsWithIds.put(R.id.icon_weibo, 13);
        sViewsWithIds.put(R.id.name_wb, 14);
        sViewsWithIds.put(R.id.bind_wb, 15);
    }

    /**
     * Starts with every bit set, so a binding counts as pending until the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.FrameLayout bar;
    public final QCheckBox bindQq;
    public final QCheckBox bindWb;
    public final QCheckBox bindWx;
    public final android.widget.ImageView enter1;
    public final android.widget.ImageView enter2;
    public final android.widget.ImageView iconPass;
    public final android.widget.ImageView iconPhone;
    public final android.widget.ImageView iconQq;
    public final android.widget.ImageView iconWeibo;
    public final android.widget.ImageView iconWx;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    public final TextView nameQq;
    public final TextView nameWb;
    public final TextView nameWx;
    public final TextView phone;

    public ActivityAccountSecurityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below must match the view types in the layout, or construction fails with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bar = (android.widget.FrameLayout) bindings[1];
        this.bindQq = (QCheckBox) bindings[12];
        this.bindWb = (QCheckBox) bindings[15];
        this.bindWx = (QCheckBox) bindings[9];
        this.enter1 = (android.widget.ImageView) bindings[3];
        this.enter2 = (android.widget.ImageView) bindings[6];
        this.iconPass = (android.widget.ImageView) bindings[5];
        this.iconPhone = (android.widget.ImageView) bindings[2];
        this.iconQq = (android.widget.ImageView) bindings[10];
        this.iconWeibo = (android.widget.ImageView) bindings[13];
        this.iconWx = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root that bind checked, once the views have been
        // mapped.
        this.mboundView0.setTag(null);
        this.nameQq = (TextView) bindings[11];
        this.nameWb = (TextView) bindings[14];
        this.nameWx = (TextView) bindings[8];
        this.phone = (TextView) bindings[4];
        setRootTag(root);
        // Schedules the first binding pass; with no variables, that pass only clears the dirty
        // bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with executeBindings, which reads and clears the
        // flags under the same lock.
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
        // Returns true for any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is reported as not
        // handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together under the lock makes hasPendingBindings
            // return false after the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplying a parent sends the call through DataBindingUtil, which inflates the layout
        // under root and attaches it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAccountSecurityBinding)DataBindingUtil.<ActivityAccountSecurityBinding>inflate(inflater, R.layout.activity_account_security, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the layout tag is
        // still checked.
        return bind(inflater.inflate(R.layout.activity_account_security, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountSecurityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, such as one from a different layout, is rejected, and the
        // message shows the tag it had.
        if (!"layout/activity_account_security_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountSecurityBinding(bindingComponent, view);
    }
}
