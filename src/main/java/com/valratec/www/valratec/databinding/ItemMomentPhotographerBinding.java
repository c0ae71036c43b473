/*
 * Shows one photographer entry: the nick, fans count and follow text come from the User inside the
 * bound Opus, and the nick and follow views share one click listener that forwards to that User.
 * setData stores the Opus, sets dirty bit 0x1, notifies property 2 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings runs its reads and writes when either bit is set. It
 * pulls every value from data.user, falls back to null at each missing link, and writes the
 * results to the views. The avatar and the RecyclerView are exposed by id for the caller to fill.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.User;

public class ItemMomentPhotographerBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only avatar and pictures_photographer are found by id, at slots 4 and 5. Slots 1 to 3
        // are the bound text views, which mapBindings locates by their tags.
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.pictures_photographer, 5);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView checkbox;
    @NonNull
    public final TextView fans;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView nick;
    @NonNull
    public final RecyclerView picturesPhotographer;

    @Nullable
    private Opus mData;
    /**
     * Created on the first bind that has a User and reused afterwards, so repeated rebinds do not
     * allocate new listeners.
     */
    private OnClickListenerImpl mUserOnClickListener;

    /**
     * Bit 0x1 means data was set and bit 0x2 means a full invalidate. Starting at all ones marks
     * the binding pending.
     */
    private long mDirtyFlags = -1L;

    public ItemMomentPhotographerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 to 3 are the nick, fans and follow views, and 4 and 5 are
        // the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[4];
        this.checkbox = (TextView) bindings[3];
        // Replaces the binding tag with the plain string follow after mapping, so the view keeps a
        // readable tag.
        this.checkbox.setTag("follow");
        this.fans = (TextView) bindings[2];
        this.fans.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nick = (TextView) bindings[1];
        this.nick.setTag("nick");
        this.picturesPhotographer = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, which is distinct from setData's 0x1. Both fall inside the 0x3 mask
            // checked in executeBindings.
            mDirtyFlags = 0x2L;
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
        // Id 2 is the only variable this binding knows. Any other id returns false and leaves the
        // binding unchanged.
        if (2 == variableId) {
            setData((Opus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Opus Data) {
        this.mData = Data;
        synchronized (this) {
            // ORs in the bit instead of overwriting it, so an earlier invalidateAll bit 0x2 is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 2 changed before the rebind is queued.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Opus getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Opus data = mData;
        User dataUser = null;
        View.OnClickListener dataUserOnClickListener = null;
        String dataUserNick = null;
        String dataUserFansCount = null;
        String dataUserTextFollow = null;

        // Example: after only setData, the flags are 0x1, 0x1 & 0x3 is nonzero, and the block
        // runs; with flags at 0 it is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.user
                dataUser = data.getUser();
            }
            // With no Opus or no User, the listener and all three strings stay null, so the texts
            // are cleared and both click listeners are removed.
            if (dataUser != null) {
                // read data.user::onClick
                dataUserOnClickListener = ((mUserOnClickListener == null) ? (mUserOnClickListener = new OnClickListenerImpl()) : mUserOnClickListener).setValue(dataUser);
                // read data.user.nick
                dataUserNick = dataUser.getNick();
                // read data.user.fansCount
                dataUserFansCount = dataUser.getFansCount();
                // read data.user.textFollow
                dataUserTextFollow = dataUser.getTextFollow();
            }
        }
        // The same mask is checked again so the view writes happen only when the reads above were
        // done.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both checkbox and nick get the same listener instance, so a tap on either reaches
            // the same User.onClick.
            this.checkbox.setOnClickListener(dataUserOnClickListener);
            TextViewBindingAdapter.setText(this.checkbox, dataUserTextFollow);
            TextViewBindingAdapter.setText(this.fans, dataUserFansCount);
            this.nick.setOnClickListener(dataUserOnClickListener);
            TextViewBindingAdapter.setText(this.nick, dataUserNick);
        }
    }

    @NonNull
    public static ItemMomentPhotographerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_moment_photographer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentPhotographerBinding(bindingComponent, view);
    }

    /**
     * Adapts a User into a View.OnClickListener, which lets one instance be rebound to different
     * users without reallocating.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private User value;

        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returns null for a null User so the caller installs no listener, rather than one
            // that would dereference null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Delegates the tap, with the clicked view, to the stored User.
            value.onClick(arg0);
        }
    }
}
