/*
 * Binds a Magazine to a FrameLayout-rooted layout: counts, a like state and click listeners come
 * from the data, while the other children are only exposed as typed fields. setData, or
 * setVariable, stores the Magazine, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets
 * bit 0x2. When executeBindings runs with either bit set, it reads the user, the like and comment
 * counts and the like flag from the current Magazine and pushes them into the views. One cached
 * click listener is shared across passes and forwards clicks to the User.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.like.LikeButton;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.view.PagingRecyclerView;

public class ActivityMagazineDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 14 come from ids. Slots 1 to 6 are absent from this table, so mapBindings
        // must find those views by their binding tags, which the constructor later overwrites.
        sViewsWithIds.put(R.id.bar, 7);
        sViewsWithIds.put(R.id.settings, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.layout_comment, 10);
        sViewsWithIds.put(R.id.icon_comment, 11);
        sViewsWithIds.put(R.id.layout_share, 12);
        sViewsWithIds.put(R.id.icon_share, 13);
        sViewsWithIds.put(R.id.floating_music, 14);
    }

    @NonNull
    public final ImageView avatarTitle;
    @NonNull
    public final LinearLayout bar;
    @NonNull
    public final PagingRecyclerView content;
    @NonNull
    public final TextView countComment;
    @NonNull
    public final TextView countPraise;
    @NonNull
    public final ImageView floatingMusic;
    @NonNull
    public final TextView follow;
    @NonNull
    public final ImageView iconComment;
    @NonNull
    public final LikeButton iconPraise;
    @NonNull
    public final ImageButton iconShare;
    @NonNull
    public final LinearLayout layoutComment;
    @NonNull
    public final LinearLayout layoutShare;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView nickTitle;
    @NonNull
    public final ImageButton settings;

    @Nullable
    private Magazine mData;
    /**
     * Reused on each pass instead of creating a new listener; its setValue swaps in the current
     * User.
     */
    private OnClickListenerImpl mUserOnClickListener;

    /**
     * Bit 0x1 marks a changed Magazine and bit 0x2 a full invalidation; -1L sets both until the
     * constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMagazineDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatarTitle = (ImageView) bindings[1];
        this.avatarTitle.setTag(null);
        this.bar = (LinearLayout) bindings[7];
        this.content = (PagingRecyclerView) bindings[9];
        this.countComment = (TextView) bindings[4];
        this.countComment.setTag(null);
        this.countPraise = (TextView) bindings[6];
        this.countPraise.setTag(null);
        this.floatingMusic = (ImageView) bindings[14];
        this.follow = (TextView) bindings[3];
        // follow and nickTitle get fixed string tags in place of the marker, unlike the other
        // bound views, whose tags become null.
        this.follow.setTag("follow");
        this.iconComment = (ImageView) bindings[11];
        this.iconPraise = (LikeButton) bindings[5];
        this.iconPraise.setTag(null);
        this.iconShare = (ImageButton) bindings[13];
        this.layoutComment = (LinearLayout) bindings[10];
        this.layoutShare = (LinearLayout) bindings[12];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickTitle = (TextView) bindings[2];
        this.nickTitle.setTag("nick");
        this.settings = (ImageButton) bindings[8];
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
        // Only variable id 2 is accepted, and its value is cast to Magazine, so a value of another
        // type throws ClassCastException; any other id returns false and changes nothing.
        if (2 == variableId) {
            setData((Magazine) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Magazine Data) {
        // The Magazine is stored first, so the pass requested below reads this value.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 2 to any registered observers before the rebind is scheduled.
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
        Magazine data = mData;
        User dataUser = null;
        View.OnClickListener dataUserOnClickListener = null;
        String dataAllLikeCount = null;
        String dataAllCommentCount3 = null;
        int dataIsLike = 0;

        // Mask 0x3 covers both bits: flags of 0x2 after invalidateAll and 0x1 after setData both
        // lead here, while 0 skips every view update.
        if ((dirtyFlags & 0x3L) != 0) {
            // When data is null every value keeps its default: no user, null counts and a like
            // flag of 0. The listeners are then cleared, null is passed as the count text and the
            // button shows not liked.
            if (data != null) {
                // read data.user
                dataUser = data.getUser();
                // read data.allLikeCount
                dataAllLikeCount = data.getAllLikeCount();
                // read data.allCommentCount3
                dataAllCommentCount3 = data.getAllCommentCount3();
                // read data.isLike
                dataIsLike = data.getIsLike();
            }
            // Without a User no listener is made, so the three header views receive a null
            // listener.
            if (dataUser != null) {
                // read data.user::onClick
                dataUserOnClickListener = ((mUserOnClickListener == null) ? (mUserOnClickListener = new OnClickListenerImpl()) : mUserOnClickListener).setValue(dataUser);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatarTitle.setOnClickListener(dataUserOnClickListener);
            this.follow.setOnClickListener(dataUserOnClickListener);
            this.nickTitle.setOnClickListener(dataUserOnClickListener);
            TextViewBindingAdapter.setText(this.countPraise, dataAllLikeCount);
            TextViewBindingAdapter.setText(this.countComment, dataAllCommentCount3);
            // Only 1 counts as liked; 0 or any other value shows the button unliked.
            this.iconPraise.setLiked(dataIsLike == 1);
        }
    }

    @NonNull
    public static ActivityMagazineDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_magazine_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMagazineDetailsBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private User value;

        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returning null for a null User lets the caller pass the result straight to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the tapped view to the User's own onClick.
            value.onClick(arg0);
        }
    }
}
