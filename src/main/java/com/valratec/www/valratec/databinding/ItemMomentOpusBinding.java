/*
 * Fills the opus item layout from an optional Opus: brief, title, praise and comment counts,
 * creation time, and the author's nick and follow text, with a click listener on the nick. setOpus
 * records the value, sets dirty bit 0x1, notifies property id 5 and schedules a rebind, while
 * invalidateAll sets 0x2. executeBindings swaps the flags to zero under the lock, reads the Opus
 * and its User when either bit is set, and writes the results to the views. The pictures
 * RecyclerView and the icons are mapped for callers but receive nothing here.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;

public class ItemMomentOpusBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 8);
        sViewsWithIds.put(R.id.pictures, 9);
        sViewsWithIds.put(R.id.praise_icon, 10);
        sViewsWithIds.put(R.id.comment_icon, 11);
        sViewsWithIds.put(R.id.share_icon, 12);
        sViewsWithIds.put(R.id.more_prairse1, 13);
        sViewsWithIds.put(R.id.dot, 14);
        // Unbound views with ids fill slots 8 to 15. Slots 0 to 7 hold the root and the seven
        // data-driven views, which makes 16 array entries.
        sViewsWithIds.put(R.id.more_comment1, 15);
    }
    // views
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView brief;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final TextView dot;
    @NonNull
    public final TextView follow;
    @NonNull
    public final LinearLayout layoutOpus;
    @NonNull
    public final TextView moreComment;
    @NonNull
    public final TextView moreComment1;
    @NonNull
    public final TextView morePrairse;
    @NonNull
    public final TextView morePrairse1;
    @NonNull
    public final TextView nick;
    @NonNull
    public final RecyclerView pictures;
    @NonNull
    public final LottieAnimationView praiseIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    // variables
    @Nullable
    private Opus mOpus;
    // listeners
    private OnClickListenerImpl mOpusUserOnClickAndroidViewViewOnClickListener;

    /**
     * All bits start set, so a pending binding is reported until the constructor's invalidateAll
     * replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMomentOpusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[8];
        this.brief = (TextView) bindings[5];
        this.brief.setTag(null);
        this.commentIcon = (ImageView) bindings[11];
        this.dot = (TextView) bindings[14];
        this.follow = (TextView) bindings[1];
        // Unlike the other bound views, whose tags are cleared, follow and nick keep the strings
        // "follow" and "nick".
        this.follow.setTag("follow");
        this.layoutOpus = (LinearLayout) bindings[0];
        this.layoutOpus.setTag(null);
        this.moreComment = (TextView) bindings[7];
        this.moreComment.setTag(null);
        this.moreComment1 = (TextView) bindings[15];
        this.morePrairse = (TextView) bindings[6];
        this.morePrairse.setTag(null);
        this.morePrairse1 = (TextView) bindings[13];
        this.nick = (TextView) bindings[2];
        this.nick.setTag("nick");
        this.pictures = (RecyclerView) bindings[9];
        this.praiseIcon = (LottieAnimationView) bindings[10];
        this.shareIcon = (ImageView) bindings[12];
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        setRootTag(root);

        invalidateAll();
    }


    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards bit 0x1, which is harmless since the 0x3 mask in
                // executeBindings treats both alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the Opus. Any other id returns false and changes nothing.
        if (5 == variableId) {
            setOpus((Opus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOpus(@Nullable Opus Opus) {
        this.mOpus = Opus;
        synchronized(this) {
            // Setting the bit under the lock shared with executeBindings keeps a change made after
            // a pass has taken the flags, so the next pass picks it up.
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 5, matching setVariable, and notifies before requesting the rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Opus getOpus() {
        return mOpus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valratec.www.valratec.model.Opus opus = mOpus;
        java.lang.String opusBrief = null;
        java.lang.String opusUserTextFollow = null;
        View.OnClickListener opusUserOnClickAndroidViewViewOnClickListener = null;
        java.lang.String opusCreateTimeString = null;
        java.lang.String opusAllPraiseCount2 = null;
        java.lang.String opusTitle = null;
        java.lang.String opusAllCommentCount3 = null;
        com.valratec.www.valratec.model.User opusUser = null;
        java.lang.String opusUserNick = null;

        // Example: a clean binding given setOpus has flags 0x1, and 0x1 & 0x3 = 1, so all values
        // are read. Flags of 0 skip both blocks and leave the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Opus every local stays null, so all bound texts become null and the
                // nick's listener is removed.
                if (opus != null) {
                    // read opus.brief
                    opusBrief = opus.getBrief();
                    // read opus.createTime.string
                    opusCreateTimeString = opus.getCreateTimeString();
                    // read opus.allPraiseCount2
                    opusAllPraiseCount2 = opus.getAllPraiseCount2();
                    // read opus.title
                    opusTitle = opus.getTitle();
                    // read opus.allCommentCount3
                    opusAllCommentCount3 = opus.getAllCommentCount3();
                    // read opus.user
                    opusUser = opus.getUser();
                }


                // An Opus without a user still shows its own fields, while follow and nick get
                // null text.
                if (opusUser != null) {
                    // read opus.user.textFollow
                    opusUserTextFollow = opusUser.getTextFollow();
                }


                if (opusUser != null) {
                    // read opus.user::onClick
                    opusUserOnClickAndroidViewViewOnClickListener = (((mOpusUserOnClickAndroidViewViewOnClickListener == null) ? (mOpusUserOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOpusUserOnClickAndroidViewViewOnClickListener).setValue(opusUser));
                    // read opus.user.nick
                    opusUserNick = opusUser.getNick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.brief, opusBrief);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.follow, opusUserTextFollow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreComment, opusAllCommentCount3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.morePrairse, opusAllPraiseCount2);
            // Setting null clears a listener from a previous item, so a row recycled for an Opus
            // without a user no longer forwards clicks.
            this.nick.setOnClickListener(opusUserOnClickAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nick, opusUserNick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, opusCreateTimeString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, opusTitle);
        }
    }
    @NonNull
    public static ItemMomentOpusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentOpusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMomentOpusBinding>inflate(inflater, R.layout.item_moment_opus, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMomentOpusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentOpusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_moment_opus, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMomentOpusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentOpusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's plain tag must equal this layout's tag. A root already bound once had its tag
        // cleared by the constructor and fails this check.
        if (!"layout/item_moment_opus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentOpusBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): opus
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valratec.www.valratec.model.User value;
        public OnClickListenerImpl setValue(com.valratec.www.valratec.model.User value) {
            this.value = value;
            // A null user yields a null listener, so nothing is attached whose onClick would
            // dereference a null user.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to whichever User the latest setValue stored.
            this.value.onClick(arg0);
        }
    }
}
