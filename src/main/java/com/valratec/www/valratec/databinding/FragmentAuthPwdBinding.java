/*
 * Gives typed access to the views of the fragment_auth_pwd layout: a page icon and title, account
 * and password inputs, and a sure button. No variable is bound, so the instance only finds views
 * by id and keeps one dirty bit, which executeBindings clears without touching any view. Callers
 * get an instance through inflate or bind, then set text and listeners on the public fields.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class FragmentAuthPwdBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child id to its slot, 1 to 5; this mapping decides which array index each
     * constructor cast reads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText account;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView pageIcon;
    @NonNull
    public final TextView pageTitle;
    @NonNull
    public final EditText pwd;
    @NonNull
    public final Button sure;
    /**
     * Starts with every bit set, so a bind is pending from construction until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.page_icon, 1);
        sViewsWithIds.put(R.id.page_title, 2);
        sViewsWithIds.put(R.id.account, 3);
        sViewsWithIds.put(R.id.pwd, 4);
        sViewsWithIds.put(R.id.sure, 5);
    }

    public FragmentAuthPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root sits at slot 0; account is slot 3 and pwd is slot 4, matching the table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.account = (EditText) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carried a marker tag for mapBindings, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.pageIcon = (ImageView) bindings[1];
        this.pageTitle = (TextView) bindings[2];
        this.pwd = (EditText) bindings[4];
        this.sure = (Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; setting it and queueing a rebind makes
                // hasPendingBindings true until the pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value and stores nothing.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass, since no view holds a bound
            // value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentAuthPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which attaches the inflated view to root only when
        // attachToRoot is true.
        return (FragmentAuthPwdBinding)DataBindingUtil.<FragmentAuthPwdBinding>inflate(inflater, R.layout.fragment_auth_pwd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAuthPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_auth_pwd, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAuthPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root without the fragment_auth_pwd layout tag, including one with a null tag,
        // with a RuntimeException.
        if (!"layout/fragment_auth_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAuthPwdBinding(bindingComponent, view);
    }
}
