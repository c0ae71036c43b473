/*
 * Binds one Magazine to a list-item layout. The constructor captures the inflated views into
 * fields. setData stores the model and marks it dirty, and executeBindings later copies the title,
 * brief, counts, time and like state into the views. A long dirty-flag mask, guarded by
 * synchronizing on the binding, records what changed: invalidateAll and setData set bits and
 * request a rebind, and executeBindings takes and clears the mask before writing. The static
 * inflate and bind methods create instances, and bind rejects a root whose tag doesn't match this
 * layout. The cover, tags, mark, icons and container layouts are exposed as fields but never
 * written here.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;

public class ItemMagazineUserBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the array that mapBindings fills. Slots 8 to 17
        // hold views reached only by id, while slots 0 to 7 hold the views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 8);
        sViewsWithIds.put(R.id.mark, 9);
        sViewsWithIds.put(R.id.layout_cover, 10);
        sViewsWithIds.put(R.id.cover, 11);
        sViewsWithIds.put(R.id.tags, 12);
        sViewsWithIds.put(R.id.layout_action, 13);
        sViewsWithIds.put(R.id.layout_praise, 14);
        sViewsWithIds.put(R.id.layout_comment, 15);
        sViewsWithIds.put(R.id.comment_icon, 16);
        sViewsWithIds.put(R.id.share_icon, 17);
    }
    // views
    @NonNull
    public final android.widget.TextView brief;
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final android.widget.ImageButton commentIcon;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.RelativeLayout layoutAction;
    @NonNull
    public final android.widget.FrameLayout layoutComment;
    @NonNull
    public final android.widget.RelativeLayout layoutCover;
    @NonNull
    public final android.widget.FrameLayout layoutPraise;
    @NonNull
    public final android.widget.LinearLayout layoutTop;
    @NonNull
    public final android.widget.TextView likeCount;
    @NonNull
    public final android.widget.TextView mark;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.like.LikeButton praiseIcon;
    @NonNull
    public final android.widget.TextView shareCount;
    @NonNull
    public final android.widget.ImageButton shareIcon;
    @NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout tags;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private Magazine mData;

    public ItemMagazineUserBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 is the slot count, one more than the highest index read below (17).
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.brief = (android.widget.TextView) bindings[2];
        // Only the views in slots 0 to 7 get their tag set to null once captured; the id-only
        // views keep theirs.
        this.brief.setTag(null);
        this.commentCount = (android.widget.TextView) bindings[5];
        this.commentCount.setTag(null);
        this.commentIcon = (android.widget.ImageButton) bindings[16];
        this.cover = (android.widget.ImageView) bindings[11];
        this.layoutAction = (android.widget.RelativeLayout) bindings[13];
        this.layoutComment = (android.widget.FrameLayout) bindings[15];
        this.layoutCover = (android.widget.RelativeLayout) bindings[10];
        this.layoutPraise = (android.widget.FrameLayout) bindings[14];
        this.layoutTop = (android.widget.LinearLayout) bindings[8];
        this.likeCount = (android.widget.TextView) bindings[4];
        this.likeCount.setTag(null);
        this.mark = (android.widget.TextView) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.praiseIcon = (com.like.LikeButton) bindings[3];
        this.praiseIcon.setTag(null);
        this.shareCount = (android.widget.TextView) bindings[6];
        this.shareCount.setTag(null);
        this.shareIcon = (android.widget.ImageButton) bindings[17];
        this.tags = (com.zhy.view.flowlayout.TagFlowLayout) bindings[12];
        this.time = (android.widget.TextView) bindings[7];
        this.time.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        // invalidateAll runs last, after every field is assigned. The first pass then fills every
        // bound view from mData, which is still null here: the counts show "0", the brief is
        // hidden and the like button is unliked.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Every test in executeBindings checks 0x3, so this
                // bit alone rewrites all bound views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted. Any other id returns false and changes nothing.
        if (2 == variableId) {
            setData((Magazine) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The reference is stored before bit 0x1 is set under the lock. Passing the same object again
     * still marks it dirty and schedules a rebind, which is how edits to its fields get shown.
     */
    public void setData(@Nullable Magazine Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Magazine getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed-field slots, so no field is watched and this always
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is swapped out under the lock, so flags set while the views are being written
        // land in a fresh mask for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataShareCountToString = null;
        int dataBriefIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String dataLikeCountToString = null;
        int dataShareCount = 0;
        java.lang.String dataTitle = null;
        java.lang.String dataBrief = null;
        int dataIsLike = 0;
        boolean dataIsLikeInt1 = false;
        // mData is read once, so every value in this pass comes from the same object even if
        // setData runs meanwhile.
        com.valratec.www.valratec.model.Magazine data = mData;
        int dataCommentCount = 0;
        boolean dataBriefIsEmpty = false;
        java.lang.String dataCommentCountToString = null;
        java.lang.String dataCreateTimeString = null;
        int dataLikeCount = 0;

        // 0x3 covers both the data bit and the invalidate-all bit, so either one triggers a full
        // recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every local keeps its default. For example, shareCount 0 becomes
                // the text "0", a null brief counts as empty, and isLike 0 gives an unliked
                // button.
                if (data != null) {
                    // read data.shareCount
                    dataShareCount = data.getShareCount();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.brief
                    dataBrief = data.getBrief();
                    // read data.isLike
                    dataIsLike = data.getIsLike();
                    // read data.commentCount
                    dataCommentCount = data.getCommentCount();
                    // read data.likeCount
                    dataLikeCount = data.getLikeCount();
                    // read data.createTimeString
                    dataCreateTimeString = data.getCreateTimeString();
                }


                // read String.valueOf(data.shareCount)
                dataShareCountToString = java.lang.String.valueOf(dataShareCount);
                // read TextUtils.isEmpty(data.brief)
                dataBriefIsEmpty = android.text.TextUtils.isEmpty(dataBrief);
            if((dirtyFlags & 0x3L) != 0) {
                if(dataBriefIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read data.isLike == 1
                dataIsLikeInt1 = (dataIsLike) == (1);
                // read String.valueOf(data.commentCount)
                dataCommentCountToString = java.lang.String.valueOf(dataCommentCount);
                // read String.valueOf(data.likeCount)
                dataLikeCountToString = java.lang.String.valueOf(dataLikeCount);
        }

        // An empty or null brief gives GONE, so the view takes no space. A brief of "Hi" gives
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(data.brief) ? View.GONE : View.VISIBLE
                dataBriefIsEmptyViewGONEViewVISIBLE = dataBriefIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;

        }
        // All eight bound views are written together; there are no per-field bits. Changing one
        // field on the Magazine shows up only after setData or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.brief, dataBrief);
            this.brief.setVisibility(dataBriefIsEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, dataCommentCountToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, dataLikeCountToString);
            // The button shows liked only when isLike is exactly 1. Values such as 0, 2 or -1 all
            // show unliked.
            this.praiseIcon.setLiked(dataIsLikeInt1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.shareCount, dataShareCountToString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataCreateTimeString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    @NonNull
    public static ItemMagazineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the layout and returns the binding for it, which is then cast
        // to this class.
        return (ItemMagazineUserBinding) DataBindingUtil.inflate(inflater, R.layout.item_magazine_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and then goes through bind, so the tag check below
        // applies.
        return bind(inflater.inflate(R.layout.item_magazine_user, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, throws a RuntimeException that names
        // the tag it found.
        if (!"layout/item_magazine_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMagazineUserBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: data
        0x2L: invalidate all
        0x4L: data.brief not empty
        0x8L: data.brief empty
    flag mapping end*/
}
