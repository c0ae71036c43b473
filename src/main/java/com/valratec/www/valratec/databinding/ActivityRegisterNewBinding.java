/*
 * Holds typed references to every view of the registration form. These include the account,
 * checkCode and pwd edit fields, the ivEye image, and text views such as hint, ispwd, voice and
 * sure. Fifteen ids map to slots 1–15 and the root LinearLayout is slot 0, so mapBindings is asked
 * for 16 slots and the constructor casts each slot into its field. Nothing on the form is bound to
 * data, and the only state is the dirty flag. invalidateAll sets that flag, executeBindings clears
 * it and hasPendingBindings reads it, and bind validates the layout tag before construction.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class ActivityRegisterNewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.tv_regist, 2);
        sViewsWithIds.put(R.id.tv_login, 3);
        // Slot numbers follow this order of ids, not the alphabetical order in which the
        // constructor assigns fields.
        sViewsWithIds.put(R.id.ll_layout, 4);
        sViewsWithIds.put(R.id.tv_info, 5);
        sViewsWithIds.put(R.id.account, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.check_code, 8);
        sViewsWithIds.put(R.id.hint, 9);
        sViewsWithIds.put(R.id.layout_pwd, 10);
        sViewsWithIds.put(R.id.pwd, 11);
        sViewsWithIds.put(R.id.iv_eye, 12);
        sViewsWithIds.put(R.id.ispwd, 13);
        sViewsWithIds.put(R.id.voice, 14);
        sViewsWithIds.put(R.id.sure, 15);
    }

    @NonNull
    public final EditText account;
    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final EditText checkCode;
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView ispwd;
    @NonNull
    public final ImageView ivEye;
    @NonNull
    public final LinearLayout layoutPwd;
    /**
     * line is typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llLayout;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText pwd;
    @NonNull
    public final TextView sure;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvRegist;
    @NonNull
    public final TextView voice;

    private long mDirtyFlags = -1L;

    public ActivityRegisterNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count must cover the highest slot, 15, plus one, which gives 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.account = (EditText) bindings[6];
        this.bar = (FrameLayout) bindings[1];
        this.checkCode = (EditText) bindings[8];
        this.hint = (TextView) bindings[9];
        this.ispwd = (TextView) bindings[13];
        this.ivEye = (ImageView) bindings[12];
        this.layoutPwd = (LinearLayout) bindings[10];
        this.line = (View) bindings[7];
        this.llLayout = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root tag is cleared here and replaced by the binding reference through setRootTag
        // below.
        this.mboundView0.setTag(null);
        this.pwd = (EditText) bindings[11];
        this.sure = (TextView) bindings[15];
        this.tvInfo = (TextView) bindings[5];
        this.tvLogin = (TextView) bindings[3];
        this.tvRegist = (TextView) bindings[2];
        this.voice = (TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single bit this binding uses, and it does not depend on any variable.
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
        // Zeroing the flag under the lock makes hasPendingBindings return false once the scheduled
        // rebind has run.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRegisterNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a view tagged layout/activity_register_new_0 passes this check, while a null
        // tag makes equals return false and the exception is thrown.
        if (!"layout/activity_register_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterNewBinding(bindingComponent, view);
    }
}
