/*
 * Gives typed access to the views of the fragment_auth layout: the account and code inputs, the
 * hint and voice texts, and the sure button. The layout binds no variables, so the binding only
 * locates views and tracks a single dirty bit. executeBindings clears that bit without updating
 * any view. Callers create an instance with inflate or bind, then set listeners and text on the
 * public fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class FragmentAuthBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText account;
    @NonNull
    public final EditText code;
    @NonNull
    public final TextView hint;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button sure;
    @NonNull
    public final TextView voice;
    /**
     * A value of -1 sets every bit, so a bind is pending from construction until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.account, 1);
        sViewsWithIds.put(R.id.code, 2);
        sViewsWithIds.put(R.id.hint, 3);
        sViewsWithIds.put(R.id.voice, 4);
        sViewsWithIds.put(R.id.sure, 5);
    }

    public FragmentAuthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five id-mapped views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.account = (EditText) bindings[1];
        this.code = (EditText) bindings[2];
        this.hint = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sure = (Button) bindings[5];
        this.voice = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; setting it makes hasPendingBindings
                // true until the queued pass runs.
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
        // Reports success for any id and value without storing either, since the layout declares
        // no variable.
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
            // Resetting the flags is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAuthBinding)DataBindingUtil.<FragmentAuthBinding>inflate(inflater, R.layout.fragment_auth, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind, which checks its layout tag.
        return bind(inflater.inflate(R.layout.fragment_auth, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentAuthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAuthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not the fragment_auth layout tag, including a null tag, throws a
        // RuntimeException.
        if (!"layout/fragment_auth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAuthBinding(bindingComponent, view);
    }
}
