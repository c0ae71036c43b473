/*
 * Binds a praise-list row to a PraiseList item: setData stores the item and schedules a rebind,
 * and executeBindings later reads the item's User to fill the nick and follow texts. That pass
 * also attaches one shared click listener to the nick, follow and avatar views. mDirtyFlags links
 * the two steps, guarded by the object's monitor: bit 0x1 marks a new item and bit 0x2 a full
 * invalidation. The static bind method checks the root tag before constructing, and the
 * constructor maps the five views once and requests the first bind.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.PraiseList;
import com.valratec.www.valratec.model.User;

public class ItemPraiseListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the level image is found by id, as slot 4 of the bindings array; the other four
        // views are located through their layout tags.
        sViewsWithIds.put(R.id.level, 4);
    }

    @NonNull
    public final TextView follow;
    @NonNull
    public final ImageView level;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView nick;
    @NonNull
    public final ImageView userAvatar;

    @Nullable
    private PraiseList mData;
    private OnClickListenerImpl mUserOnClickListener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x2
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemPraiseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, avatar 1, nick 2, follow 3, level 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.follow = (TextView) bindings[3];
        // Unlike the root and avatar, whose tags are cleared after mapping, this view is given the
        // tag string "follow", and nick below gets "nick".
        this.follow.setTag("follow");
        this.level = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nick = (TextView) bindings[2];
        this.nick.setTag("nick");
        this.userAvatar = (ImageView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebuild everything; it lies inside the 0x3 mask tested in
            // executeBindings, so a full rebind happens even when no item has been set.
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
        // Variable id 2 is the data variable; any other id returns false and the value is ignored.
        if (2 == variableId) {
            setData((PraiseList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable PraiseList Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change first, then requestRebind schedules the
        // executeBindings pass that reads the new item.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setData that races with this
            // pass sets fresh bits for the next pass instead of being lost. Example: the
            // constructor leaves 0x2 and setData adds 0x1, giving 0x3; this pass sees 0x3 and
            // leaves 0 behind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PraiseList data = mData;
        User dataUser = null;
        View.OnClickListener dataUserOnClickListener = null;
        String dataUserNick = null;
        String dataUserTextFollow = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.user
                dataUser = data.getUser();
            }
            // With a null item or a null user all three values stay null, so the views lose their
            // listeners and texts. Otherwise the single OnClickListenerImpl is created on first
            // use and then reused, retargeted to the current user.
            if (dataUser != null) {
                // read data.user::onClick
                dataUserOnClickListener = ((mUserOnClickListener == null) ? (mUserOnClickListener = new OnClickListenerImpl()) : mUserOnClickListener).setValue(dataUser);
                // read data.user.nick
                dataUserNick = dataUser.getNick();
                // read data.user.textFollow
                dataUserTextFollow = dataUser.getTextFollow();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.follow.setOnClickListener(dataUserOnClickListener);
            TextViewBindingAdapter.setText(this.follow, dataUserTextFollow);
            this.nick.setOnClickListener(dataUserOnClickListener);
            TextViewBindingAdapter.setText(this.nick, dataUserNick);
            this.userAvatar.setOnClickListener(dataUserOnClickListener);
        }
    }

    @NonNull
    public static ItemPraiseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, or one with no tag, fails
        // here with a RuntimeException that names the tag it found.
        if (!"layout/item_praise_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPraiseListBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private User value;

        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returning null for a null user makes the caller detach the listener instead of
            // attaching one with nothing to forward to.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The click goes to the user's own onClick with the clicked view, so nick, follow and
            // avatar all share that one handler.
            value.onClick(arg0);
        }
    }
}
