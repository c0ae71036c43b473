/*
 * Binds the activity_share_person layout to one ShareImage value by copying its nick, content,
 * gender and address strings into four text views, while ten more views found by id are exposed as
 * plain fields. setShare stores the value, sets a dirty bit and asks for a rebind. executeBindings
 * later reads and clears the bits under the object lock and pushes the strings, so setting the
 * value and updating the views happen in separate steps. The static inflate and bind methods build
 * an instance, either from the layout resource or from a view already inflated from it.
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
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.ShareImage;

public class ActivitySharePersonBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable

    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id without a binding expression to its slot in the bindings array. Slots
        // 0 to 4 are taken by the root and the four text views that get ShareImage strings, so
        // these ids run from 5 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 5);
        sViewsWithIds.put(R.id.iv_code, 6);
        sViewsWithIds.put(R.id.bg, 7);
        sViewsWithIds.put(R.id.mask, 8);
        sViewsWithIds.put(R.id.fans_count, 9);
        sViewsWithIds.put(R.id.follow_count, 10);
        sViewsWithIds.put(R.id.textView6, 11);
        sViewsWithIds.put(R.id.iv_img1, 12);
        sViewsWithIds.put(R.id.iv_img2, 13);
        sViewsWithIds.put(R.id.iv_img3, 14);
    }

    @NonNull
    public final TextView address;
    @NonNull
    public final ImageView bg;
    @NonNull
    public final TextView fansCount;
    @NonNull
    public final TextView followCount;
    @NonNull
    public final ImageView ivCode;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final ImageView ivImg1;
    @NonNull
    public final ImageView ivImg2;
    @NonNull
    public final ImageView ivImg3;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ImageView mask;
    @NonNull
    public final TextView sex;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvName;
    @Nullable
    private ShareImage mShare;
    /**
     * Bit 0x1 means the ShareImage changed and bit 0x2 means a full redraw. Starting at -1L sets
     * every bit until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Expects a root that already carries this layout's tag; the static bind method checks the tag
     * before calling.
     */
    public ActivitySharePersonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 15 views indexed by slot, so each cast below relies
        // on the layout having that view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[3];
        // The tags on bound views were only needed for the slot lookup, so they are cleared here;
        // views found by id keep theirs.
        this.address.setTag(null);
        this.bg = (ImageView) bindings[7];
        this.fansCount = (TextView) bindings[9];
        this.followCount = (TextView) bindings[10];
        this.ivCode = (ImageView) bindings[6];
        this.ivHead = (ImageView) bindings[5];
        this.ivImg1 = (ImageView) bindings[12];
        this.ivImg2 = (ImageView) bindings[13];
        this.ivImg3 = (ImageView) bindings[14];
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.mask = (ImageView) bindings[8];
        this.sex = (TextView) bindings[4];
        this.sex.setTag(null);
        this.textView6 = (TextView) bindings[11];
        this.tvContent = (TextView) bindings[2];
        this.tvContent.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Comes last so that the first rebind it schedules finds every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. That does no harm: 0x2
            // alone passes the 0x3 test in executeBindings and forces all four texts to be
            // rewritten.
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
        // Accepts only variable id 9, the same id setShare passes to notifyPropertyChanged. A
        // value that is not a ShareImage fails the cast; any other id returns false to show the
        // variable was not used.
        if (9 == variableId) {
            setShare((ShareImage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShare(@Nullable ShareImage Share) {
        this.mShare = Share;
        synchronized (this) {
            // The lock pairs with the snapshot in executeBindings, so a bit set here while a pass
            // is running survives into the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ShareImage getShare() {
        return mShare;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the bits and clears them in one locked step. For example, after setShare on an
            // already bound view, dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the getters are
            // read once and the texts are rewritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shareNick = null;
        java.lang.String shareContentString = null;
        java.lang.String shareGenderString = null;
        java.lang.String shareAddress = null;
        com.valratec.www.valratec.model.ShareImage share = mShare;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null ShareImage the four strings stay null, and they are still passed to the
            // views below rather than skipped.
            if (share != null) {
                // read share.nick
                shareNick = share.getNick();
                // read share.contentString
                shareContentString = share.getContentString();
                // read share.genderString
                shareGenderString = share.getGenderString();
                // read share.address
                shareAddress = share.getAddress();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.address, shareAddress);
            TextViewBindingAdapter.setText(this.sex, shareGenderString);
            TextViewBindingAdapter.setText(this.tvContent, shareContentString);
            TextViewBindingAdapter.setText(this.tvName, shareNick);
        }
    }

    @NonNull
    public static ActivitySharePersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySharePersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySharePersonBinding) DataBindingUtil.<ActivitySharePersonBinding>inflate(inflater, R.layout.activity_share_person, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySharePersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySharePersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind so the root's layout
        // tag is checked.
        return bind(inflater.inflate(R.layout.activity_share_person, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySharePersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySharePersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag names the layout the view was inflated from. A view with another tag, or with no
        // tag at all, is refused with a RuntimeException before any slot is cast.
        if (!"layout/activity_share_person_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySharePersonBinding(bindingComponent, view);
    }
}
