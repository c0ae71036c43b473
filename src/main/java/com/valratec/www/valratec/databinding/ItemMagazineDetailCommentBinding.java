/*
 * Binds one comment row of a magazine detail list. It takes the views of the inflated
 * item_magazine_detail_comment layout, holds a Comment, and copies the commenter's nick, the reply
 * target's nick and the time into text views. It also wires the avatar to the commenter.
 * setComment (or setVariable with id 1) stores the comment and marks bit 0 of mDirtyFlags, and
 * invalidateAll marks bit 1. requestRebind later runs executeBindings, which clears the flags and
 * pushes the values to the views. The static inflate and bind methods build instances; bind
 * rejects any root view whose tag does not name this layout.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Target;
import com.valratec.www.valratec.model.User;

public class ItemMagazineDetailCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that have no binding expression to their slots in the mapBindings array (7 to
     * 9); slots 0 to 6 hold the root and the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView content;
    @NonNull
    public final LinearLayout layoutName;
    @NonNull
    public final RelativeLayout layoutRight;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView nickTarget;
    @NonNull
    public final TextView target;
    @NonNull
    public final TextView time;
    /**
     * Hidden or shown together with nickTarget and target, depending on whether the comment has a
     * reply target.
     */
    @NonNull
    private final TextView targetLabel;
    @NonNull
    private final RelativeLayout rootLayout;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_right, 7);
        sViewsWithIds.put(R.id.layout_name, 8);
        sViewsWithIds.put(R.id.content, 9);
    }
    /**
     * Bit 0 is set by setComment and bit 1 by invalidateAll. executeBindings rebinds when either
     * is set (mask 0x3) and resets the field to 0; every read and write goes through
     * synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private Comment mComment;
    /**
     * Created on the first bind that has a non-null user and reused afterwards, so a rebind only
     * swaps the User it forwards to.
     */
    private OnClickListenerImpl mCommentUserClickListener;

    public ItemMagazineDetailCommentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll below narrows them to bit 1, which still passes the
        // 0x3 mask, so the first executeBindings writes every view.
        this.mDirtyFlags = -1L;
        // Collects the layout's 10 views into an array indexed by slot; each cast below relies on
        // the layout keeping that view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, ItemMagazineDetailCommentBinding.sIncludes, ItemMagazineDetailCommentBinding.sViewsWithIds);
        this.avatar = (ImageView)bindings[1];
        this.avatar.setTag(null);
        this.content = (TextView)bindings[9];
        this.layoutName = (LinearLayout)bindings[8];
        this.layoutRight = (RelativeLayout)bindings[7];
        (this.rootLayout = (RelativeLayout)bindings[0]).setTag(null);
        (this.targetLabel = (TextView)bindings[3]).setTag(null);
        (this.nick = (TextView)bindings[2]).setTag(null);
        (this.nickTarget = (TextView)bindings[4]).setTag(null);
        (this.target = (TextView)bindings[6]).setTag(null);
        (this.time = (TextView)bindings[5]).setTag(null);
        this.setRootTag(root);
        // Schedules the first bind; if no comment has been set by then, every text is cleared, the
        // avatar gets no listener and the target views are hidden.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is enough: 2 & 0x3 = 2, so executeBindings rebinds everything even when
            // no comment was ever set.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1: {
                this.setComment((Comment)variable);
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    /**
     * Stores the comment before flagging bit 0, so the rebind that requestRebind schedules reads
     * the new value; notifyPropertyChanged(1) informs observers of this binding.
     */
    public void setComment(@Nullable final Comment Comment) {
        this.mComment = Comment;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Comment getComment() {
        return this.mComment;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Comment Comment = this.mComment;
        User CommentTargetUser = null;
        View.OnClickListener CommentUserClickListener = null;
        Target CommentTarget = null;
        int targetVisibility = 0;
        String CommentUserNick = null;
        String CommentTargetUserNick = null;
        User CommentUser = null;
        boolean CommentTargetisNull = false;
        String CommentTimeString = null;
        // Reads each value from the comment once. With a null comment all of them stay null, which
        // clears the texts, removes the avatar listener and hides the target views.
        if ((0x3L & dirtyFlags) != 0x0L) {
            if (Comment != null) {
                CommentTarget = Comment.getTarget();
                CommentTimeString = Comment.getTimeString();
                CommentUser = Comment.getUser();
            }
            CommentTargetisNull = (CommentTarget == null);
            if ((0x3L & dirtyFlags) != 0x0L) {
                dirtyFlags |= (CommentTargetisNull ? 8L : 4L);
            }
            if (CommentTarget != null) {
                CommentTargetUser = CommentTarget.getUser();
            }
            if (CommentUser != null) {
                OnClickListenerImpl CommentUserClickListener2 = this.mCommentUserClickListener;
                if (CommentUserClickListener2 == null) {
                    CommentUserClickListener2 = new OnClickListenerImpl();
                    this.mCommentUserClickListener = CommentUserClickListener2;
                }
                // setValue returns the shared listener now pointing at this user. This line is
                // only reached with a non-null user, so the avatar has a listener exactly when the
                // comment has a user.
                CommentUserClickListener = CommentUserClickListener2.setValue(CommentUser);
                CommentUserNick = CommentUser.getNick();
            }
            // View.GONE (8) when there is no reply target, View.VISIBLE (0) otherwise; for
            // example, a comment whose getTarget() returns null hides targetLabel, nickTarget and
            // target.
            targetVisibility = (CommentTargetisNull ? 8 : 0);
            if (CommentTargetUser != null) {
                CommentTargetUserNick = CommentTargetUser.getNick();
            }
        }
        if ((0x3L & dirtyFlags) != 0x0L) {
            // A null listener here removes any listener left on the avatar by an earlier bind of
            // the same row.
            this.avatar.setOnClickListener(CommentUserClickListener);
            this.targetLabel.setVisibility(targetVisibility);
            TextViewBindingAdapter.setText((TextView)this.nick, CommentUserNick);
            TextViewBindingAdapter.setText((TextView)this.nickTarget, CommentTargetUserNick);
            this.nickTarget.setVisibility(targetVisibility);
            this.target.setVisibility(targetVisibility);
            TextViewBindingAdapter.setText((TextView)this.time, CommentTimeString);
        }
    }

    @NonNull
    public static ItemMagazineDetailCommentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMagazineDetailCommentBinding>inflate(inflater, R.layout.item_magazine_detail_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailCommentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params are applied, then binds the
        // detached root.
        return bind(inflater.inflate(R.layout.item_magazine_detail_comment, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailCommentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one whose tag was
        // replaced, throws instead of being cast to the wrong views.
        if (!"layout/item_magazine_detail_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMagazineDetailCommentBinding(bindingComponent, view);
    }

    /**
     * Forwards avatar clicks to whichever User was last passed to setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener
    {
        private User value;

        /**
         * Returns null for a null user, so the result can go straight into setOnClickListener to
         * clear the listener.
         */
        public OnClickListenerImpl setValue(final User value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(final View arg0) {
            // Delegates to User.onClick with the clicked view; when installed through
            // executeBindings, value is non-null because setValue otherwise returns null.
            this.value.onClick(arg0);
        }
    }
}
