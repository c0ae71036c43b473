/*
 * Keeps a photographer row in step with an Opus. executeBindings reads the Opus's user and extra
 * map, fills the nickname, the follow text and the trimmed "content" text, and points the avatar,
 * follow and nick click listeners at that user. setData marks bit 0x1 of a dirty mask and
 * schedules a rebind, invalidateAll sets bit 0x2, and executeBindings consumes the mask under the
 * instance lock and rebinds everything when either bit is set. One OnClickListenerImpl is kept
 * across rebinds and re-pointed at the current user. All static inflate and bind methods end in
 * the constructor, and bind rejects a view whose root tag is not this layout's.
 */
package com.valratec.www.valratec.databinding;

import android.view.View;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.User;

public class ItemPhotographerBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // level and pictures are found by id into slots 5 and 6. Slots 0 to 4 come from views the
        // layout tags for binding.
        sViewsWithIds.put(R.id.level, 5);
        sViewsWithIds.put(R.id.pictures, 6);
    }
    @android.support.annotation.NonNull
    public final android.widget.ImageView avatar;
    @android.support.annotation.NonNull
    public final android.widget.TextView follow;
    @android.support.annotation.NonNull
    public final android.widget.ImageView level;
    @android.support.annotation.Nullable
    private Opus mData;
    /**
     * Created on the first rebind that has a non-null user and reused after that, so avatar,
     * follow and nick share one listener object.
     */
    private OnClickListenerImpl mDataUserOnClickAndroidViewViewOnClickListener;

    @android.support.annotation.NonNull
    public final android.widget.TextView nick;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView pictures;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView4;

    public ItemPhotographerBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Size 7 holds slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPhotographerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.follow = (android.widget.TextView) bindings[2];
        // follow and nick get the literal tags "follow" and "nick" after lookup. The avatar, the
        // root and the content text view have their tags cleared.
        this.follow.setTag("follow");
        this.level = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nick = (android.widget.TextView) bindings[3];
        this.nick.setTag("nick");
        this.pictures = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        // A full pass is queued at once, so texts and listeners are set even before setData is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; others return false without touching the mask.
        if (2 == variableId) {
            setData((Opus) variable);
        }
        else {
            variableSet= false;
        }
            return variableSet;
    }

    public void setData(@android.support.annotation.Nullable Opus Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The bit is set before the rebind is scheduled so executeBindings picks it up. For
        // example, mask 0 becomes 0x1.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public Opus getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the mask under the lock lets a setData that arrives during the view updates
            // raise a new bit and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataUserTextFollow = null;
        com.valratec.www.valratec.model.User dataUser = null;
        java.lang.String dataExtraGetJavaLangStringContent = null;
        com.valratec.www.valratec.model.Opus data = mData;
        java.util.Map<java.lang.String, java.lang.String> dataExtra = null;
        android.view.View.OnClickListener dataUserOnClickAndroidViewViewOnClickListener = null;
        com.valratec.www.valratec.databinding.ItemPhotographerBinding.OnClickListenerImpl dataUserOnClickAndroidViewViewOnClickListenerImpl = null;
        java.lang.String dataUserNick = null;
        java.lang.String dataExtraGetJavaLangStringContentTrim = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null Opus every derived value stays null. All three click listeners are
                // then removed and all three texts are set to null.
                if (data != null) {
                    // read data.user
                    dataUser = data.getUser();
                    // read data.extra
                    dataExtra = data.getExtra();
                }


                if (dataUser != null) {
                    // read data.user.textFollow
                    dataUserTextFollow = dataUser.getTextFollow();


                    // read data.user.onClick(view), reusing the cached listener
                    if (mDataUserOnClickAndroidViewViewOnClickListener == null) {
                        // The first use creates the listener and caches it in the field. Later
                        // rebinds reuse that object with a new user.
                        dataUserOnClickAndroidViewViewOnClickListenerImpl = new OnClickListenerImpl();
                        mDataUserOnClickAndroidViewViewOnClickListener = dataUserOnClickAndroidViewViewOnClickListenerImpl;
                    }
                    else {
                        dataUserOnClickAndroidViewViewOnClickListenerImpl = mDataUserOnClickAndroidViewViewOnClickListener;
                    }
                    // setValue returns null only for a null user. This branch has already checked
                    // dataUser, so it yields the cached listener here.
                    dataUserOnClickAndroidViewViewOnClickListener = dataUserOnClickAndroidViewViewOnClickListenerImpl.setValue(dataUser);

                    // read data.user.nick
                    dataUserNick = dataUser.getNick();
                }


                // A missing map or a missing "content" key leaves the content text null instead of
                // throwing.
                if (dataExtra != null) {
                    // read data.extra.get("content")
                    dataExtraGetJavaLangStringContent = dataExtra.get("content");
                }


                // Trimming runs only on a non-null value. For example, "  nice shot " becomes
                // "nice shot".
                if (dataExtraGetJavaLangStringContent != null) {
                    // read data.extra.get("content").trim()
                    dataExtraGetJavaLangStringContentTrim = dataExtraGetJavaLangStringContent.trim();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener goes to avatar, follow and nick, so a tap on any of them calls
            // User.onClick with the tapped view.
            this.avatar.setOnClickListener(dataUserOnClickAndroidViewViewOnClickListener);
            this.follow.setOnClickListener(dataUserOnClickAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.follow, dataUserTextFollow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataExtraGetJavaLangStringContentTrim);
            this.nick.setOnClickListener(dataUserOnClickAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nick, dataUserNick);
        }
    }

    @android.support.annotation.NonNull
    public static ItemPhotographerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemPhotographerBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_photographer, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and routes through bind, so the tag check still runs.
        return bind(inflater.inflate(R.layout.item_photographer, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemPhotographerBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout fails here with a RuntimeException that shows the tag it
        // carried.
        if (!"layout/item_photographer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPhotographerBinding(bindingComponent, view);
    }
    /**
     * Adapts a User's onClick(View) to View.OnClickListener. The held user is swapped on each
     * rebind rather than creating a new listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private User value;
        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returning null for a null user lets the same call either set or clear a view's click
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the user stored at the most recent rebind.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
