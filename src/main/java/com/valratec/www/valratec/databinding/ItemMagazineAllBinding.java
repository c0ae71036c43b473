/*
 * Fills a magazine list row from a Magazine. It sets the title, brief, creation time, like,
 * comment and share counts, the liked state of the LikeButton and the author's nick. Sixteen views
 * are located once. Seven of them (avatar, more, level, cover, comment icon, share icon, tags) are
 * only exposed as fields, and `executeBindings` never writes to them. `setData` or `invalidateAll`
 * set dirty bits and request a rebind. `executeBindings` then clears the bits under the lock and
 * pushes the derived values into the views. Clicks on the nick go through a reusable
 * `OnClickListenerImpl` to the author User's `onClick`.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.User;
import com.like.LikeButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ItemMagazineAllBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView brief;
    @NonNull
    public final TextView commentCount;
    @NonNull
    public final ImageButton commentIcon;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final LikeButton iconPraise;
    @NonNull
    public final ImageButton iconShare;
    @NonNull
    public final ImageView level;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final ImageView more;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView shareCount;
    @NonNull
    public final TagFlowLayout tags;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    /**
     * Bit 1 marks a new Magazine and bit 2 a full invalidation; `executeBindings` works when any
     * bit under mask 3 is set.
     */
    private long mDirtyFlags;
    @Nullable
    private Magazine mData;
    /**
     * Created the first time a Magazine with a non-null user is bound, then reused for every later
     * user of this row.
     */
    private OnClickListenerImpl mUserClickListener;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Views that carry an id but no binding expression
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.more, 10);
        sViewsWithIds.put(R.id.level, 11);
        sViewsWithIds.put(R.id.cover, 12);
        sViewsWithIds.put(R.id.comment_icon, 13);
        sViewsWithIds.put(R.id.icon_share, 14);
        sViewsWithIds.put(R.id.tags, 15);
    }

    public ItemMagazineAllBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slots 0 to 8 hold the views with binding expressions, with 0 being the root; slots 9 to
        // 15 hold the id-only views listed in `sViewsWithIds`.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        // Id-only views keep whatever tag they had; only the views bound below have theirs
        // replaced.
        this.avatar = (ImageView) bindings[9];
        this.brief = (TextView) bindings[8];
        this.brief.setTag((Object) null);
        this.commentCount = (TextView) bindings[5];
        this.commentCount.setTag((Object) null);
        this.commentIcon = (ImageButton) bindings[13];
        this.cover = (ImageView) bindings[12];
        this.iconPraise = (LikeButton) bindings[3];
        this.iconPraise.setTag((Object) null);
        this.iconShare = (ImageButton) bindings[14];
        this.level = (ImageView) bindings[11];
        this.likeCount = (TextView) bindings[4];
        this.likeCount.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.more = (ImageView) bindings[10];
        this.nick = (TextView) bindings[1];
        // The nick view keeps the tag "nick", while the other bound views are reset to a null tag.
        this.nick.setTag("nick");
        this.shareCount = (TextView) bindings[6];
        this.shareCount.setTag((Object) null);
        this.tags = (TagFlowLayout) bindings[15];
        this.time = (TextView) bindings[2];
        this.time.setTag((Object) null);
        this.title = (TextView) bindings[7];
        this.title.setTag((Object) null);
        this.setRootTag(root);
        // Ensures a first pass fills the row even before any `setData` call.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-invalidation bit, which mask 3 still
            // matches.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 maps to the Magazine; other ids return false so the caller knows this
        // layout lacks them.
        if (2 == variableId) {
            this.setData((com.valratec.www.valratec.model.Magazine) variable);
        } else {
            return false;
        }

        return true;
    }

    public void setData(@Nullable com.valratec.www.valratec.model.Magazine Data) {
        // The field is written before the flag is set, so the pass scheduled below reads the new
        // Magazine.
        this.mData = Data;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public com.valratec.www.valratec.model.Magazine getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the setters' lock means a `setData` racing with this pass
        // sets bit 1 anew and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean isPraised = false;
        Magazine Data = this.mData;
        int briefVisibility = 0;
        String dataBrief = null;
        String createTimeString = null;
        String dataTitle = null;
        String valueOfShareCount = null;
        String valueOfCommentCount = null;
        String userNick = null;
        String valueOfLikeCount = null;
        boolean postIsLike = false;
        User User = null;
        android.view.View.OnClickListener userClickListener = null;
        int mDataLikeCount = 0;
        int mDataCommentCount = 0;
        int mDataShareCount = 0;
        // With a null Magazine the counts stay 0 and show as "0", the texts become null, and the
        // brief is hidden because null counts as empty.
        if ((dirtyFlags & 3L) != 0L) {
            if (Data != null) {
                mDataShareCount = Data.getShareCount();
                dataTitle = Data.getTitle();
                User = Data.getUser();
                dataBrief = Data.getBrief();
                // Only a value of exactly 1 counts as liked; 0, 2 or any other value leaves the
                // button unliked.
                postIsLike = Data.getIsLike() == 1;
                mDataCommentCount = Data.getCommentCount();
                mDataLikeCount = Data.getLikeCount();
                createTimeString = Data.getCreateTimeString();
            }

            // For example, a share count of 12 becomes the text "12"; a negative count prints as
            // is, such as "-3".
            valueOfShareCount = String.valueOf(mDataShareCount);
            // Empty means null or zero length, so a brief of only spaces still counts as present
            // and stays visible.
            boolean briefIsEmpty = TextUtils.isEmpty(dataBrief);
            if (postIsLike) {
                isPraised = true;
            }

            valueOfCommentCount = String.valueOf(mDataCommentCount);
            valueOfLikeCount = String.valueOf(mDataLikeCount);
            if ((dirtyFlags & 3L) != 0L) {
                if (briefIsEmpty) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // A Magazine without a user leaves the nick text null and removes its click listener.
            if (User != null) {
                OnClickListenerImpl impl;
                if (this.mUserClickListener == null) {
                    impl = new OnClickListenerImpl();
                    this.mUserClickListener = impl;
                } else {
                    impl = this.mUserClickListener;
                }

                userClickListener = impl.setValue(User);
                userNick = User.getNick();
            }

            // 8 is `View.GONE` and 0 is `View.VISIBLE`. A brief of "" therefore removes the view
            // from the layout instead of leaving a blank gap.
            briefVisibility = briefIsEmpty ? 8 : 0;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.brief, dataBrief);
            this.brief.setVisibility(briefVisibility);
            TextViewBindingAdapter.setText(this.commentCount, valueOfCommentCount);
            // Called on every pass, so a recycled row that showed a liked item is reset when the
            // new item is not liked.
            this.iconPraise.setLiked(isPraised);
            TextViewBindingAdapter.setText(this.likeCount, valueOfLikeCount);
            // `userClickListener` is null when there is no user, which clears any listener left
            // from the previous item.
            this.nick.setOnClickListener(userClickListener);
            TextViewBindingAdapter.setText(this.nick, userNick);
            TextViewBindingAdapter.setText(this.shareCount, valueOfShareCount);
            TextViewBindingAdapter.setText(this.time, createTimeString);
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }

    }

    @NonNull
    public static ItemMagazineAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMagazineAllBinding)DataBindingUtil.inflate(inflater, R.layout.item_magazine_all, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes through `bind`, so the root tag check also
        // guards this path.
        return bind(inflater.inflate(R.layout.item_magazine_all, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineAllBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of `item_magazine_all` carries this tag; any other view, or one with no
        // tag, throws.
        if (!"layout/item_magazine_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemMagazineAllBinding(bindingComponent, view);
        }
    }

    /**
     * Holds the author User whose `onClick` receives clicks on the nick view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener
    {
        private User value;

        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // A null return allows passing the result directly to `setOnClickListener`, detaching
            // any listener when there is no user.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
