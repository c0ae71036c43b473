/*
 * Binds the wallet-binding layout to typed view fields: a static table gives each view id a slot
 * in the array that mapBindings fills, and the constructor casts each slot to its field. The
 * layout has no variables, so the binding methods only keep the dirty-flag protocol: invalidateAll
 * sets bit 0x1, hasPendingBindings reports whether any bit is set, and executeBindings clears
 * them. The parentless inflate overloads and both bind overloads reach the constructor through
 * bind, which first checks the root's layout tag.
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
import android.widget.RelativeLayout;

import com.valratec.www.valratec.R;

public class ActivityBindWalletBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root RelativeLayout, is left out; ids map to slots 1 to 13, so the array
        // size of 14 must stay larger than the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_bar, 1);
        sViewsWithIds.put(R.id.bar, 2);
        sViewsWithIds.put(R.id.layout_step, 3);
        sViewsWithIds.put(R.id.center, 4);
        sViewsWithIds.put(R.id.current, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.phone, 7);
        sViewsWithIds.put(R.id.line1, 8);
        sViewsWithIds.put(R.id.tv_wallet, 9);
        sViewsWithIds.put(R.id.wallet, 10);
        sViewsWithIds.put(R.id.line2, 11);
        sViewsWithIds.put(R.id.layout_url, 12);
        sViewsWithIds.put(R.id.next, 13);
    }

    /**
     * Starts with every bit set, so a binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.FrameLayout bar;
    @NonNull
    public final android.widget.TextView center;
    @NonNull
    public final android.widget.TextView current;
    public final android.support.design.widget.AppBarLayout layoutBar;
    public final RelativeLayout layoutStep;
    public final android.widget.LinearLayout layoutUrl;
    public final View line1;
    public final View line2;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.Button next;
    @NonNull
    public final android.widget.EditText phone;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.widget.TextView tvWallet;
    @NonNull
    public final android.widget.EditText wallet;

    public ActivityBindWalletBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the view type in the layout, or construction fails with a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bar = (android.widget.FrameLayout) bindings[2];
        this.center = (android.widget.TextView) bindings[4];
        this.current = (android.widget.TextView) bindings[5];
        this.layoutBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.layoutStep = (RelativeLayout) bindings[3];
        this.layoutUrl = (android.widget.LinearLayout) bindings[12];
        this.line1 = (View) bindings[8];
        this.line2 = (View) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked, once the views have been mapped.
        this.mboundView0.setTag(null);
        this.next = (android.widget.Button) bindings[13];
        this.phone = (android.widget.EditText) bindings[7];
        this.tvPhone = (android.widget.TextView) bindings[6];
        this.tvWallet = (android.widget.TextView) bindings[9];
        this.wallet = (android.widget.EditText) bindings[10];
        setRootTag(root);
        // Schedules the first pass, which with no variables only clears the dirty bit.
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
            // return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplying a parent sends the call through DataBindingUtil, which inflates under root and
        // attaches only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBindWalletBinding)DataBindingUtil.<ActivityBindWalletBinding>inflate(inflater, R.layout.activity_bind_wallet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag is still
        // checked.
        return bind(inflater.inflate(R.layout.activity_bind_wallet, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBindWalletBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBindWalletBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's marker, such as one from another layout,
        // and the message shows the tag it had.
        if (!"layout/activity_bind_wallet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindWalletBinding(bindingComponent, view);
    }
}
