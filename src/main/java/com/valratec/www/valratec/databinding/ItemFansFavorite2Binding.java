/*
 * Binds one User row. setData stores the User and sets a dirty bit. executeBindings then reads the
 * follow text, the nickname and the "content" entry of the extra map, writes them into three
 * TextViews, and routes avatar clicks to the User. The dirty flags are shared between the setters
 * and the binding pass under the instance lock. One OnClickListenerImpl is created lazily, reused
 * across rebinds and pointed at the current User. The static inflate and bind methods build
 * instances, and bind checks the root tag first.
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

public class ItemFansFavorite2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // level is id-only and takes slot 5 of the six slots.
        sViewsWithIds.put(R.id.level, 5);
    }

    @NonNull
    public final TextView follow;
    @NonNull
    public final ImageView level;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final TextView nick;
    @NonNull
    public final ImageView userAvatar;

    @Nullable
    private User mData;
    /**
     * Created for the first non-null User and then kept; later rebinds repoint it through setValue
     * instead of creating a new one.
     */
    private OnClickListenerImpl mDataOnClickAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1L;

    public ItemFansFavorite2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.follow = (TextView)bindings[2];
        // follow keeps a non-null tag after mapping, while the other bound views have their tags
        // cleared.
        this.follow.setTag("follow");
        this.level = (ImageView)bindings[5];
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView)bindings[4];
        this.mboundView4.setTag(null);
        this.nick = (TextView)bindings[3];
        this.nick.setTag(null);
        this.userAvatar = (ImageView)bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Full-invalidation bit; together with the 0x3 mask in executeBindings it forces
                // all four views to be written.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted, and a non-null value must be a User or the cast throws
        // ClassCastException.
        if (2 == variableId) {
            setData((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable User Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public User getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so changes inside the User are not observed; only a new
        // setData call refreshes the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means any bits set during the pass schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTextFollow = null;
        User data = mData;
        android.view.View.OnClickListener dataOnClickAndroidViewViewOnClickListener = null;
        java.lang.String dataExtraGetJavaLangStringContent = null;
        java.lang.String dataNick = null;
        java.util.Map<java.lang.String, java.lang.String> dataExtra = null;
        java.lang.String dataExtraGetJavaLangStringContentTrim = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every local stays null. The three texts are then set from null
                // and the avatar's click handler is cleared.
                if (data != null) {
                    // read data.textFollow
                    dataTextFollow = data.getTextFollow();
                    // read data::onClick
                    dataOnClickAndroidViewViewOnClickListener = (((mDataOnClickAndroidViewViewOnClickListener == null) ? (mDataOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataOnClickAndroidViewViewOnClickListener).setValue(data));
                    // read data.nick
                    dataNick = data.getNick();
                    // read data.extra
                    dataExtra = data.getExtra();
                }
            // If the extra map is missing, or has no "content" key, both content locals stay null
            // and the trim is skipped.
            if (dataExtra != null) {
                // read extra.get("content")
                dataExtraGetJavaLangStringContent = dataExtra.get("content");
            }
            // Removes surrounding whitespace; for example, content "  hello  " is shown as
            // "hello".
            if (dataExtraGetJavaLangStringContent != null) {
                // read extra.get("content").trim()
                dataExtraGetJavaLangStringContentTrim = dataExtraGetJavaLangStringContent.trim();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.follow, dataTextFollow);
            // mboundView4 shows the trimmed content, not the raw map value.
            TextViewBindingAdapter.setText(this.mboundView4, dataExtraGetJavaLangStringContentTrim);
            TextViewBindingAdapter.setText(this.nick, dataNick);
            // The listener is null whenever data is null, which removes any click handler left
            // from a previous User.
            this.userAvatar.setOnClickListener(dataOnClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ItemFansFavorite2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFansFavorite2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFansFavorite2Binding)DataBindingUtil.<ItemFansFavorite2Binding>inflate(inflater, R.layout.item_fans_favorite2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFansFavorite2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFansFavorite2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_fans_favorite2, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFansFavorite2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFansFavorite2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including an untagged one, throws
        // a RuntimeException.
        if (!"layout/item_fans_favorite2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFansFavorite2Binding(bindingComponent, view);
    }
    /**
     * Adapts View.OnClickListener to User.onClick(View). Each binding has one instance, repointed
     * on each rebind.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private User value;
        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returning null for a null User lets the caller pass the result straight to
            // setOnClickListener to clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the User set most recently through setValue.
            value.onClick(arg0);
        }
    }
}
