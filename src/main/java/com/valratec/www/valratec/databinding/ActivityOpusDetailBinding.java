/*
 * Binds the opus detail screen by finding eight views and keeping one Opus as its only variable.
 * From that Opus's user it puts the same click listener on the avatar, nickname and follow views.
 * setData, or setVariable with id 2, stores the Opus, marks bit 0x1 dirty and asks for a rebind,
 * while invalidateAll marks bit 0x2 instead. executeBindings later takes and clears the flags
 * under the lock, and when either bit is set it reads the user and installs or removes the
 * listener. OnClickListenerImpl is one reusable wrapper that forwards clicks to User.onClick.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.view.PagingRecyclerView;

public class ActivityOpusDetailBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar, nickname and follow views take slots 1–3 without an entry here, so only the
        // other four ids are listed.
        sViewsWithIds.put(R.id.bar, 4);
        sViewsWithIds.put(R.id.settings, 5);
        sViewsWithIds.put(R.id.refresh, 6);
        sViewsWithIds.put(R.id.content, 7);
    }

    @NonNull
    public final ImageView avatarTitle;
    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final PagingRecyclerView content;
    @NonNull
    public final TextView follow;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView nickTitle;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final ImageButton settings;

    @Nullable
    private Opus mData;
    /**
     * Created on first need in executeBindings and reused on later rebinds; setValue swaps the
     * user it forwards to.
     */
    private OnClickListenerImpl mUserOnClickListener;

    /**
     * Bit 0x1 means the data changed and bit 0x2 means a full invalidation; all bits start set.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpusDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatarTitle = (ImageView) bindings[1];
        this.avatarTitle.setTag(null);
        this.bar = (FrameLayout) bindings[4];
        this.content = (PagingRecyclerView) bindings[7];
        this.follow = (TextView) bindings[3];
        // The follow and nickname views get fixed tags and the avatar's tag is cleared, so a
        // listener receiving one of the three views can tell them apart.
        this.follow.setTag("follow");
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickTitle = (TextView) bindings[2];
        this.nickTitle.setTag("nick");
        this.refresh = (SmartRefreshLayout) bindings[6];
        this.settings = (ImageButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Id 2 is the same id setData passes to notifyPropertyChanged; any other id is refused
        // with false and nothing is stored.
        if (2 == variableId) {
            setData((Opus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Opus Data) {
        this.mData = Data;
        // The bit is set under the same lock that executeBindings uses to read and reset the
        // flags, so a change is not lost between that read and reset.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Opus data = mData;
        User dataUser = null;
        View.OnClickListener dataUserOnClickListener = null;

        // Mask 0x3 covers both bits, so either setData or invalidateAll triggers a re-read.
        // Example: after setData alone, dirtyFlags is 0x1, 0x1 & 0x3 = 1, and the user is read
        // again.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.user
                dataUser = data.getUser();
            }
            // A null Opus or null user leaves the listener null, and setting null below removes
            // any listener installed by an earlier pass.
            if (dataUser != null) {
                // read data.user::onClick
                dataUserOnClickListener = ((mUserOnClickListener == null) ? (mUserOnClickListener = new OnClickListenerImpl()) : mUserOnClickListener).setValue(dataUser);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatarTitle.setOnClickListener(dataUserOnClickListener);
            this.follow.setOnClickListener(dataUserOnClickListener);
            this.nickTitle.setOnClickListener(dataUserOnClickListener);
        }
    }

    @NonNull
    public static ActivityOpusDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_opus_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOpusDetailBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private User value;

        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returning null for a null user means the caller installs no listener, so onClick is
            // not reached with a null value through this path.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            value.onClick(arg0);
        }
    }
}
