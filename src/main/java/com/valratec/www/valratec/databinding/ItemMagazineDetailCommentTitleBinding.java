/*
 * Binds the header row above a magazine's comments. From one Magazine it shows the like count, the
 * like button's liked state and a comment-count text, plus an extra label that appears only when
 * there are no comments. setData (or setVariable with id 2) stores the magazine, sets bit 0 of
 * mDirtyFlags and requests a rebind, while invalidateAll sets bit 1. executeBindings takes and
 * clears the bits; if either was set, it reads the magazine once and writes all four views. The
 * praise list, tag layout, praise container and title are only located by id and exposed for
 * callers to fill.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;
import com.like.LikeButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ItemMagazineDetailCommentTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views with no binding expression to slots 5 to 8; slots 0 to 4 are the root and the
     * four views executeBindings writes.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView contentPraise;
    @NonNull
    public final TextView countPraise;
    @NonNull
    public final RelativeLayout layoutPraise;
    @NonNull
    public final LikeButton praiseIcon;
    @NonNull
    public final TagFlowLayout tags;
    @NonNull
    public final TextView titleTag;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.title_tag, 5);
        sViewsWithIds.put(R.id.tags, 6);
        sViewsWithIds.put(R.id.layout_praise, 7);
        sViewsWithIds.put(R.id.content_praise, 8);
    }
    /**
     * Bit 0 comes from setData and bit 1 from invalidateAll; the field is read and cleared only
     * under synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private Magazine mData;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView commentCountText;
    @NonNull
    private final TextView countLabel;

    public ItemMagazineDetailCommentTitleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nine slots; each cast below assumes the slot holds the view type the layout declares
        // there.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, ItemMagazineDetailCommentTitleBinding.sIncludes, ItemMagazineDetailCommentTitleBinding.sViewsWithIds);
        this.contentPraise = (RecyclerView)bindings[8];
        this.countPraise = (TextView)bindings[2];
        this.countPraise.setTag(null);
        this.layoutPraise = (RelativeLayout)bindings[7];
        (this.rootLayout = (LinearLayout)bindings[0]).setTag(null);
        (this.commentCountText = (TextView)bindings[3]).setTag(null);
        (this.countLabel = (TextView)bindings[4]).setTag(null);
        this.praiseIcon = (LikeButton)bindings[1];
        this.praiseIcon.setTag(null);
        this.tags = (TagFlowLayout)bindings[6];
        this.titleTag = (TextView)bindings[5];
        this.setRootTag(root);
        // Queues the first bind. With no magazine yet, it clears both count texts, unchecks the
        // like button and shows countLabel, because a missing magazine counts as zero comments.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            case 2: {
                this.setData((Magazine)variable);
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
     * Stores before flagging, so the scheduled rebind reads this magazine;
     * notifyPropertyChanged(2) informs observers of this binding.
     */
    public void setData(@Nullable final Magazine Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Magazine getData() {
        return this.mData;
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
        final Magazine data = this.mData;
        boolean dataIsLiked = false;
        String dataAllLikeCount = null;
        int dataIsLike = 0;
        int commentCount = 0;
        String dataAllCommentCount3 = null;
        boolean commentCountIsZero = false;
        int countLabelVISIBLE = 0;
        if ((0x3L & dirtyFlags) != 0x0L) {
            // The defaults cover a null magazine: texts null, isLike 0 and commentCount 0.
            if (data != null) {
                dataAllLikeCount = data.getAllLikeCount();
                dataIsLike = data.getIsLike();
                dataAllCommentCount3 = data.getAllCommentCount3();
                commentCount = data.getCommentCount();
            }
            // Only an isLike of exactly 1 counts as liked; 0 or any other value shows the button
            // unliked.
            dataIsLiked = (dataIsLike == 1);
            commentCountIsZero = (commentCount == 0);
            if ((0x3L & dirtyFlags) != 0x0L) {
                dirtyFlags |= (commentCountIsZero ? 8L : 4L);
            }
            // View.VISIBLE (0) when the count is zero, View.GONE (8) otherwise; for example,
            // commentCount 3 hides countLabel and commentCount 0 shows it.
            countLabelVISIBLE = (commentCountIsZero ? 0 : 8);
        }
        if ((0x3L & dirtyFlags) != 0x0L) {
            // The texts come from getAllLikeCount and getAllCommentCount3, while countLabel's
            // visibility comes from getCommentCount.
            TextViewBindingAdapter.setText((TextView)this.countPraise, dataAllLikeCount);
            TextViewBindingAdapter.setText((TextView)this.commentCountText, dataAllCommentCount3);
            this.countLabel.setVisibility(countLabelVISIBLE);
            // Sets the LikeButton's state directly from dataIsLiked; its count text was set
            // separately above.
            this.praiseIcon.setLiked(dataIsLiked);
        }
    }

    @NonNull
    public static ItemMagazineDetailCommentTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload lets callers supply
        // their own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMagazineDetailCommentTitleBinding>inflate(inflater, R.layout.item_magazine_detail_comment_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailCommentTitleBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the detached root, which must carry this layout's tag.
        return bind(inflater.inflate(R.layout.item_magazine_detail_comment_title, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailCommentTitleBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailCommentTitleBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A root whose tag names a different layout, or that has no tag, throws here rather than
        // binding the wrong views.
        if (!"layout/item_magazine_detail_comment_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMagazineDetailCommentTitleBinding(bindingComponent, view);
    }
}
