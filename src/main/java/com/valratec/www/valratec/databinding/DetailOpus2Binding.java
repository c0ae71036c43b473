/*
 * Connects the views of the detail_opus2 layout to one Opus value and copies its title, brief,
 * praise count, comment-count text and praise state into them. A caller gets an instance from
 * inflate or bind, then passes an Opus to setOpus or setVariable. That marks the binding dirty and
 * asks the framework to rebind, which later runs executeBindings. The mDirtyFlags field is the
 * state these paths share: setters and invalidateAll set bits under the object lock, and
 * executeBindings takes and clears them in one step before touching views. Views with no bound
 * value, such as pictures and tags, are only exposed as fields for callers to fill.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;
import com.like.LikeButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DetailOpus2Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView brief;
    @NonNull
    public final RecyclerView contentPraise;
    @NonNull
    public final TextView countPraise;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView commentCountText;
    @NonNull
    private final TextView commentCountLabel;
    @NonNull
    public final RecyclerView pictures;
    @NonNull
    public final LikeButton praiseIcon;
    @Nullable
    private Opus mOpus;
    @NonNull
    public final TagFlowLayout tags;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleTag;
    /**
     * Starts as -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it; bit 0x1 means the Opus changed and 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.pictures, 7);
        sViewsWithIds.put(R.id.title_tag, 8);
        sViewsWithIds.put(R.id.tags, 9);
        sViewsWithIds.put(R.id.content_praise, 10);
    }

    public DetailOpus2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Builds an 11-slot array: slot 0 is the root, slots 1 to 6 are the views whose text,
        // visibility or liked state is bound, and slots 7 to 10 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.brief = (TextView) bindings[2];
        // Each bound view carried a marker tag so mapBindings could find it; the tag is cleared
        // once the view is captured.
        this.brief.setTag(null);
        this.contentPraise = (RecyclerView) bindings[10];
        this.countPraise = (TextView) bindings[4];
        this.countPraise.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentCountText = (TextView) bindings[5];
        this.commentCountText.setTag(null);
        this.commentCountLabel = (TextView) bindings[6];
        this.commentCountLabel.setTag(null);
        this.pictures = (RecyclerView) bindings[7];
        this.praiseIcon = (LikeButton) bindings[3];
        this.praiseIcon.setTag(null);
        this.tags = (TagFlowLayout) bindings[9];
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.titleTag = (TextView) bindings[8];
        setRootTag(root);
        // Queues the first bind so the views reflect the current Opus, which is still null here,
        // when the framework rebinds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them, so only bit 0x2 remains;
                // executeBindings treats it the same as an Opus change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the Opus variable; any other id returns false, and a value that is not an Opus
        // throws ClassCastException at the cast.
        if (5 == variableId) {
            setOpus((Opus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOpus(@Nullable Opus Opus) {
        // The field is written before the flag is set, so the pass that sees bit 0x1 reads the new
        // value.
        this.mOpus = Opus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public Opus getOpus() {
        return mOpus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setOpus during this pass sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String opusAllPraiseCount = null;
        java.lang.String opusBrief = null;
        boolean opusBriefIsEmpty = false;
        int opusCommentCount = 0;
        int briefVisibility = 0;
        java.lang.String opusTitle = null;
        int opusIsPraise = 0;
        java.lang.String opusAllCommentCount3 = null;
        boolean opusIsPraiseEqual1 = false;
        // Reads mOpus once so every view in this pass is filled from the same object.
        Opus Opus = mOpus;
        boolean opusCommentCountEqual0 = false;
        int commentCountLabelVisibility = 0;

        // bits 0x1/0x2: opus changed / full rebind; higher bits record which branch was taken
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null Opus every string stays null and both counts stay 0, so the brief is
                // hidden, the comment-count label shows and the praise icon is not liked.
                if (Opus != null) {
                    // read opus.allPraiseCount
                    opusAllPraiseCount = Opus.getAllPraiseCount();
                    // read opus.brief
                    opusBrief = Opus.getBrief();
                    // read opus.commentCount
                    opusCommentCount = Opus.getCommentCount();
                    // read opus.title
                    opusTitle = Opus.getTitle();
                    // read opus.allCommentCount3
                    opusAllCommentCount3 = Opus.getAllCommentCount3();
                    // read opus.isPraise
                    opusIsPraise = Opus.getIsPraise();
                }

                // read TextUtils.isEmpty(opus.brief)
                opusBriefIsEmpty = TextUtils.isEmpty(opusBrief);
                // read opus.commentCount == 0
                opusCommentCountEqual0 = (opusCommentCount) == (0);
                // read opus.isPraise == 1
                opusIsPraiseEqual1 = (opusIsPraise) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(opusBriefIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(opusCommentCountEqual0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read TextUtils.isEmpty(opus.brief) ? View.GONE : View.VISIBLE
                briefVisibility = ((opusBriefIsEmpty) ? (View.GONE) : (View.VISIBLE));
                // read opus.commentCount == 0 ? View.VISIBLE : View.GONE
                commentCountLabelVisibility = ((opusCommentCountEqual0) ? (View.VISIBLE) : (View.GONE));
            }

        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.brief, opusBrief);
                this.brief.setVisibility(briefVisibility);
                TextViewBindingAdapter.setText(this.countPraise, opusAllPraiseCount);
                TextViewBindingAdapter.setText(this.commentCountText, opusAllCommentCount3);
                this.commentCountLabel.setVisibility(commentCountLabelVisibility);
                // Only an isPraise of exactly 1 marks the icon liked; 0, 2 or -1 all show it
                // unliked.
                this.praiseIcon.setLiked(opusIsPraiseEqual1);
                TextViewBindingAdapter.setText(this.title, opusTitle);
        }
    }
    @NonNull
    public static DetailOpus2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailOpus2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout and attaches
        // the view to root only when attachToRoot is true.
        return (DetailOpus2Binding)DataBindingUtil.<DetailOpus2Binding>inflate(inflater, R.layout.detail_opus2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DetailOpus2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailOpus2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, then passes the root to
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.detail_opus2, null, false), bindingComponent);
    }
    @NonNull
    public static DetailOpus2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DetailOpus2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the detail_opus2 layout tag; a view from another layout, or one with
        // a null tag, fails here with a RuntimeException naming the tag it has.
        if (!"layout/detail_opus2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailOpus2Binding(bindingComponent, view);
    }
}
