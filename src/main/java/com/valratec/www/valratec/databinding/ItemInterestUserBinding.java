/*
 * Binds a follow-list row layout to one User. The constructor locates the row's six views once.
 * `setData` or `invalidateAll` mark the binding dirty and request a rebind. On that rebind,
 * `executeBindings` copies the User's nick, its follow-label text and the "level" and "content"
 * entries of its extra map into the text views. A single reusable `OnClickListenerImpl` sends
 * clicks on the checkbox and the avatar to the bound User's `onClick`. Instances come from the
 * static `inflate` and `bind` factories, which reject a view without the expected root tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.view.QCheckBox;

import java.util.Map;

public class ItemInterestUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final QCheckBox checkbox;
    /**
     * Bit 1 records a new User and bit 2 a full invalidation. `executeBindings` acts when either
     * bit under mask 3 is set, and zero means nothing is pending.
     */
    private long mDirtyFlags;
    @Nullable
    private User mData;
    /**
     * Created on the first pass with a non-null User and reused afterwards, so rebinding a
     * recycled row to another User allocates no new listener.
     */
    private com.valratec.www.valratec.databinding.ItemInterestUserBinding.OnClickListenerImpl mClickListener;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView levelText;
    @NonNull
    private final TextView contentText;
    @NonNull
    public final TextView nick;
    @NonNull
    public final ImageView userAvatar;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemInterestUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Walks the root's tagged views into six slots; index 0 is the root and indices 1 to 5 are
        // the views cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkbox = (QCheckBox) bindings[2];
        // The checkbox gets the tag "follow", while every other bound view has its tag cleared to
        // null once mapped.
        this.checkbox.setTag("follow");
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.levelText = (TextView) bindings[4];
        this.levelText.setTag((Object) null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag((Object) null);
        this.nick = (TextView) bindings[3];
        this.nick.setTag((Object) null);
        this.userAvatar = (ImageView) bindings[1];
        this.userAvatar.setTag((Object) null);
        this.setRootTag(root);
        // Forces a first pass so the views are cleared or filled even if `setData` is never
        // called.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bit 1 with bit 2; mask 3 in `executeBindings`
            // still covers both.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is taken; any other id returns false to tell the caller this layout
        // has no such variable.
        if (2 == variableId) {
            this.setData((com.valratec.www.valratec.model.User) variable);
        } else {
            return false;
        }

        return true;
    }

    public void setData(@Nullable com.valratec.www.valratec.model.User Data) {
        this.mData = Data;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies observers of property 2 and schedules a rebind; the views themselves change
        // later in `executeBindings`, not within this call.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public com.valratec.www.valratec.model.User getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and resets the flags under the same lock the setters use. A `setData` arriving
        // while views are being updated therefore sets bit 1 again and causes another pass instead
        // of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String followTextFollow = null;
        String dataLevel = null;
        String levelLVLevel = null;
        User Data = this.mData;
        android.view.View.OnClickListener dataOnClickAndroidViewViewBCheckboxAndroidViewViewOnClickListener = null;
        String contentextraContent = null;
        String dataNick = null;
        com.valratec.www.valratec.databinding.ItemInterestUserBinding.OnClickListenerImpl DataClickListener = null;
        if ((dirtyFlags & 3L) != 0) {
            // With a null User every value stays null, so all texts are cleared and both views
            // lose their click listener.
            if (Data != null) {
                followTextFollow = Data.getTextFollow();
                if (this.mClickListener == null) {
                    DataClickListener = new com.valratec.www.valratec.databinding.ItemInterestUserBinding.OnClickListenerImpl();
                    this.mClickListener = DataClickListener;
                } else {
                    DataClickListener = this.mClickListener;
                }

                // `setValue` returns the listener itself for a non-null User, so the checkbox and
                // avatar both get the shared instance.
                dataOnClickAndroidViewViewBCheckboxAndroidViewViewOnClickListener = DataClickListener.setValue(Data);
                dataNick = Data.getNick();
                Map<String, String> Dataextra = Data.getExtra();
                if (Dataextra != null) {
                    dataLevel = Dataextra.get("level");
                    contentextraContent = Dataextra.get("content");
                }
            }

            // For example, an extra map holding level "5" yields the text "LV 5".
            levelLVLevel = "LV " + dataLevel;
            if (contentextraContent != null) {
                // Removes leading and trailing whitespace, so "  hello \n" shows as "hello".
                contentextraContent = contentextraContent.trim();
            }
        }

        // Views change only when a pass was requested, so a frame with no pending flags leaves
        // texts and listeners as they are.
        if ((dirtyFlags & 3L) != 0) {
            this.checkbox.setOnClickListener(dataOnClickAndroidViewViewBCheckboxAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.checkbox, followTextFollow);
            TextViewBindingAdapter.setText(this.levelText, levelLVLevel);
            TextViewBindingAdapter.setText(this.contentText, contentextraContent);
            TextViewBindingAdapter.setText(this.nick, dataNick);
            this.userAvatar.setOnClickListener(dataOnClickAndroidViewViewBCheckboxAndroidViewViewOnClickListener);
        }

    }

    @NonNull
    public static ItemInterestUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterestUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // `DataBindingUtil` inflates the layout, attaches it to root only when attachToRoot is
        // true, and returns this binding type.
        return (ItemInterestUserBinding)DataBindingUtil.inflate(inflater, R.layout.item_interest_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemInterestUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterestUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through `bind`, so the root tag check below
        // applies here too.
        return bind(inflater.inflate(R.layout.item_interest_user, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ItemInterestUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterestUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag differs, or that has no tag, makes this throw instead of mapping the
        // wrong views.
        if (!"layout/item_interest_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemInterestUserBinding(bindingComponent, view);
        }
    }

    /**
     * Holds the User that receives clicks; one instance serves both the checkbox and the avatar of
     * a row.
     */
    public static class OnClickListenerImpl implements View.OnClickListener
    {
        private User value;

        public ItemInterestUserBinding.OnClickListenerImpl setValue(User value) {
            this.value = value;
            // A null return lets the result go straight to `setOnClickListener`, removing any
            // listener when there is no User.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
