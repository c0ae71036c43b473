/*
 * Binds one Opus favorite row. executeBindings reads the creation time, the Opus's User and its
 * picture list. It then fills the date, nickname and picture-count texts, hides the count when
 * there is exactly one picture, and routes clicks on both the avatar and a user container to the
 * User. setData and invalidateAll set bits in mDirtyFlags under the instance lock; executeBindings
 * snapshots and clears them, so any setter call after a pass schedules another one. The delete
 * button and logo are only located, never bound. The static inflate and bind methods build
 * instances after a root tag check.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.User;

public class ItemFragmentSelfFavoriteBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // delete_favorite and logo take slots 6 and 7 of the eight slots that mapBindings fills;
        // slots 0 to 5 hold the root and the bound views.
        sViewsWithIds.put(R.id.delete_favorite, 6);
        sViewsWithIds.put(R.id.logo, 7);
    }

    @NonNull
    public final TextView dateValue;
    @NonNull
    public final ImageButton deleteFavorite;
    @NonNull
    public final ImageView logo;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    public final TextView nickValue;
    @NonNull
    public final ImageView userAvatar;

    @Nullable
    private Opus mData;
    /**
     * A single listener shared by mboundView2 and userAvatar, created for the first non-null User
     * and repointed on later passes.
     */
    private OnClickListenerImpl mDataUserOnClickAndroidViewViewOnClickListener;


    /**
     * All bits start set. 0x1 marks a data change and 0x2 a full invalidation; executeBindings
     * tests both through the 0x3 mask.
     */
    private long mDirtyFlags = -1L;

    public ItemFragmentSelfFavoriteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dateValue = (TextView)bindings[4];
        this.dateValue.setTag(null);
        this.deleteFavorite = (ImageButton)bindings[6];
        this.logo = (ImageView)bindings[7];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout)bindings[2];
        // The user container keeps the tag "layout_user" and nickValue keeps "nick", while the
        // other bound views have their tags cleared.
        this.mboundView2.setTag("layout_user");
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag(null);
        this.nickValue = (TextView)bindings[3];
        this.nickValue.setTag("nick");
        this.userAvatar = (ImageView)bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still passes the 0x3 mask, so the
                // first pass writes every view.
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
        // Only id 2 is accepted, and a non-null value must be an Opus or the cast throws
        // ClassCastException.
        if (2 == variableId) {
            setData((Opus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable Opus Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Views are updated only when the scheduled executeBindings runs, not within this call.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Opus getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the Opus, its User or its picture list is observed; a change there shows
        // only after another setData.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setData arriving mid-pass leaves a bit set
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Opus data = mData;
        java.lang.String createTimeString = null;
        User user = null;
        java.util.List<com.valratec.www.valratec.model.Picture> pictures = null;
        boolean picturesSize1 = false;
        android.view.View.OnClickListener userOnClickAndroidViewViewOnClickListener = null;
        int picturesSize1ViewGONEViewVISIBLE = 0;
        java.lang.String userNick = null;
        java.lang.String picturesSizeString = null;
        int picturesSize = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Opus leaves user and pictures null, so the user block below is skipped as
                // well.
                if (data != null) {
                    // read data.createTimeString
                    createTimeString = data.getCreateTimeString();
                    // read data.user
                    user = data.getUser();
                    // read data.pictures
                    pictures = data.getPictures();
                }
                // Without a User, the nickname text is null and both the avatar and the container
                // get a null listener.
                if (user != null) {
                    // read user::onClick
                    userOnClickAndroidViewViewOnClickListener = (((mDataUserOnClickAndroidViewViewOnClickListener == null) ? (mDataUserOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataUserOnClickAndroidViewViewOnClickListener).setValue(user));
                    // read user.nick
                    userNick = user.getNick();
                }
            // A null list counts as zero pictures, so the count shows "0" and stays visible.
            if (pictures != null) {
                // read pictures.size()
                picturesSize = pictures.size();
            }
            // read String.valueOf(pictures.size())
            picturesSizeString = String.valueOf(picturesSize);

                // read pictures.size() == 1
                picturesSize1 = (picturesSize) == (1);
            // Records the visibility branch in the local copy of the flags: 0x8 for exactly one
            // picture, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(picturesSize1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read pictures.size() == 1 ? View.GONE : View.VISIBLE
            picturesSize1ViewGONEViewVISIBLE = ((picturesSize1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dateValue, createTimeString);
            // The container and, below, the avatar receive the same listener object, so a tap on
            // either one reaches the same User.
            this.mboundView2.setOnClickListener(userOnClickAndroidViewViewOnClickListener);
            // For example, 3 pictures give "3" and the view stays visible; 1 picture gives "1" but
            // the view is GONE; no list gives "0" and it stays visible.
            TextViewBindingAdapter.setText(this.mboundView5, picturesSizeString);
            this.mboundView5.setVisibility(picturesSize1ViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.nickValue, userNick);
            this.userAvatar.setOnClickListener(userOnClickAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static ItemFragmentSelfFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFragmentSelfFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFragmentSelfFavoriteBinding)DataBindingUtil.<ItemFragmentSelfFavoriteBinding>inflate(inflater, R.layout.item_fragment_self_favorite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFragmentSelfFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFragmentSelfFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then sends the root through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.item_fragment_self_favorite, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFragmentSelfFavoriteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFragmentSelfFavoriteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any root whose tag is not this layout's, including a
        // null tag.
        if (!"layout/item_fragment_self_favorite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFragmentSelfFavoriteBinding(bindingComponent, view);
    }
    /**
     * Adapts View.OnClickListener to User.onClick(View), holding the User of the current Opus.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private User value;
        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returns null for a null User so that the caller's setOnClickListener clears the
            // handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to the User held at the time of the click.
            value.onClick(arg0);
        }
    }
}
