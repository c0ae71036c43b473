/*
 * Fills the magazine item layout from an optional Magazine: title, brief, like and comment counts,
 * creation time, the author's nick and follow text, and a click listener on the nick. setData
 * stores the value, sets dirty bit 0x1, notifies property id 2 and requests a rebind.
 * invalidateAll sets 0x2 instead. executeBindings later takes and clears those flags under the
 * lock and, when either bit is set, reads the Magazine and its User and pushes each value into its
 * view. One OnClickListenerImpl is created on first use and then reused, forwarding clicks to the
 * current User.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

import com.airbnb.lottie.LottieAnimationView;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;

public class ItemMomentMagazineBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 8);
        sViewsWithIds.put(R.id.layout_cover, 9);
        sViewsWithIds.put(R.id.cover, 10);
        sViewsWithIds.put(R.id.mask, 11);
        sViewsWithIds.put(R.id.title_str, 12);
        sViewsWithIds.put(R.id.praise_icon, 13);
        sViewsWithIds.put(R.id.comment_icon, 14);
        sViewsWithIds.put(R.id.share_icon, 15);
        sViewsWithIds.put(R.id.more_prairse1, 16);
        sViewsWithIds.put(R.id.dot, 17);
        // These views have ids but no bound expression and take slots 8 to 18. Slots 0 to 7 hold
        // the root and the seven views that receive data, which gives the array its 19 entries.
        sViewsWithIds.put(R.id.more_comment1, 18);
    }
    // views
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView brief;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView dot;
    @NonNull
    public final TextView follow;
    @NonNull
    public final RelativeLayout layoutCover;
    @NonNull
    public final LinearLayout layoutMagazine;
    @NonNull
    public final ImageView mask;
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
    public final LottieAnimationView praiseIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleStr;
    // variables
    @Nullable
    private Magazine mData;
    // listeners
    private OnClickListenerImpl mDataUserOnClickAndroidViewViewOnClickListener;

    /**
     * -1L marks every bit dirty until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemMomentMagazineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[8];
        this.brief = (TextView) bindings[5];
        this.brief.setTag(null);
        this.commentIcon = (ImageView) bindings[14];
        this.cover = (ImageView) bindings[10];
        this.dot = (TextView) bindings[17];
        this.follow = (TextView) bindings[1];
        // Other bound views have their tag cleared here. Follow and nick instead end up holding
        // the strings "follow" and "nick".
        this.follow.setTag("follow");
        this.layoutCover = (RelativeLayout) bindings[9];
        this.layoutMagazine = (LinearLayout) bindings[0];
        this.layoutMagazine.setTag(null);
        this.mask = (ImageView) bindings[11];
        this.moreComment = (TextView) bindings[7];
        this.moreComment.setTag(null);
        this.moreComment1 = (TextView) bindings[18];
        this.morePrairse = (TextView) bindings[6];
        this.morePrairse.setTag(null);
        this.morePrairse1 = (TextView) bindings[16];
        this.nick = (TextView) bindings[2];
        this.nick.setTag("nick");
        this.praiseIcon = (LottieAnimationView) bindings[13];
        this.shareIcon = (ImageView) bindings[15];
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        this.titleStr = (TextView) bindings[12];
        // Stores this binding on the root. invalidateAll then schedules the first pass.
        setRootTag(root);

        invalidateAll();
    }


    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Plain assignment drops 0x1, which the 0x3 mask in
                // executeBindings covers anyway.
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
        // Variable id 2 maps to the Magazine. Other ids return false and leave the state
        // untouched.
        if (2 == variableId) {
            setData((Magazine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable Magazine Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses. A change made after a
            // pass has taken the flags therefore stays set for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 2, the same id setVariable accepts, before scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Magazine getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataUserTextFollow = null;
        java.lang.String dataTitle = null;
        com.valratec.www.valratec.model.Magazine data = mData;
        com.valratec.www.valratec.model.User dataUser = null;
        java.lang.String dataBrief = null;
        View.OnClickListener dataUserOnClickAndroidViewViewOnClickListener = null;
        java.lang.String dataAllLikeCount2 = null;
        java.lang.String dataUserNick = null;
        java.lang.String dataAllCommentCount3 = null;
        java.lang.String dataCreateTimeString = null;

        // Either bit passes the 0x3 mask. After construction the flags are 0x2, giving 0x2 & 0x3 =
        // 2. After setData on a clean binding they are 0x1, giving 1. Flags of 0 skip all reads
        // and view updates.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null Magazine leaves every local null, so each bound text view gets null text
                // and the nick loses its click listener.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.user
                    dataUser = data.getUser();
                    // read data.brief
                    dataBrief = data.getBrief();
                    // read data.allLikeCount2
                    dataAllLikeCount2 = data.getAllLikeCount2();
                    // read data.allCommentCount3
                    dataAllCommentCount3 = data.getAllCommentCount3();
                    // read data.createTime.string
                    dataCreateTimeString = data.getCreateTimeString();
                }


                // A Magazine with no user still fills its own fields, while follow and nick get
                // null text.
                if (dataUser != null) {
                    // read data.user.textFollow
                    dataUserTextFollow = dataUser.getTextFollow();
                }


                if (dataUser != null) {
                    // read data.user::onClick
                    dataUserOnClickAndroidViewViewOnClickListener = (((mDataUserOnClickAndroidViewViewOnClickListener == null) ? (mDataUserOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataUserOnClickAndroidViewViewOnClickListener).setValue(dataUser));
                    // read data.user.nick
                    dataUserNick = dataUser.getNick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.brief, dataBrief);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.follow, dataUserTextFollow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moreComment, dataAllCommentCount3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.morePrairse, dataAllLikeCount2);
            // Passing null removes a listener left from an earlier binding, so a row rebound to
            // data without a user stops forwarding clicks.
            this.nick.setOnClickListener(dataUserOnClickAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nick, dataUserNick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataCreateTimeString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }
    @NonNull
    public static ItemMomentMagazineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentMagazineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMomentMagazineBinding>inflate(inflater, R.layout.item_moment_magazine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMomentMagazineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentMagazineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_moment_magazine, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMomentMagazineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMomentMagazineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's plain tag must equal this layout's tag. A view from another layout is
        // rejected, and so is a root whose tag an earlier construction cleared.
        if (!"layout/item_moment_magazine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMomentMagazineBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valratec.www.valratec.model.User value;
        public OnClickListenerImpl setValue(com.valratec.www.valratec.model.User value) {
            this.value = value;
            // Returning null for a null user lets the caller attach no listener, rather than one
            // whose onClick would dereference a null user.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Clicks go to the User stored by the latest setValue, so the reused listener always
            // follows the most recently bound item.
            this.value.onClick(arg0);
        }
    }
}
