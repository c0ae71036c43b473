/*
 * Binds the big-picture layout to typed view fields and shows the nick of an Opus's user. setOpus
 * stores the Opus, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2.
 * executeBindings runs the lookup when either bit is set, following opus to its user to its nick
 * with a null check at each step, and writes the result, which may be null, into the nick
 * TextView. The inflate and bind helpers work as in the other bindings, with bind checking the
 * root's layout tag first.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;

import org.wb.frame.view.SideViewPager;

public class ActivityBigPictureBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root frame, and slot 1, the nick view, is not listed here; mapBindings
        // still places it in slot 1, where the constructor reads it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.bar, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.rl_comment, 6);
        sViewsWithIds.put(R.id.comment_count1, 7);
        sViewsWithIds.put(R.id.close1, 8);
        sViewsWithIds.put(R.id.layout_collapsed, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.detail_icon, 11);
        sViewsWithIds.put(R.id.comment_icon, 12);
        sViewsWithIds.put(R.id.praise_icon, 13);
    }

    public final android.widget.ImageView avatar;
    public final android.widget.ImageButton back;
    public final android.widget.FrameLayout bar;
    public final android.widget.ImageView close1;
    public final TextView commentCount1;
    public final android.widget.ImageButton commentIcon;
    public final android.widget.ImageButton detailIcon;
    @NonNull
    public final android.widget.FrameLayout flLayout;
    public final RelativeLayout layoutCollapsed;
    public final TextView nick;
    public final android.widget.ImageButton praiseIcon;
    public final RelativeLayout rlComment;
    public final TextView title;
    public final SideViewPager viewpager;
    /**
     * Bit 0x1 marks a changed opus and bit 0x2 a full rebind; starting at -1 sets every bit until
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Opus opus;

    public ActivityBigPictureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 14 slots because the highest slot used, 13, must fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.ImageView) bindings[10];
        this.back = (android.widget.ImageButton) bindings[4];
        this.bar = (android.widget.FrameLayout) bindings[3];
        this.close1 = (android.widget.ImageView) bindings[8];
        this.commentCount1 = (TextView) bindings[7];
        this.commentIcon = (android.widget.ImageButton) bindings[12];
        this.detailIcon = (android.widget.ImageButton) bindings[11];
        this.flLayout = (android.widget.FrameLayout) bindings[0];
        this.flLayout.setTag(null);
        this.layoutCollapsed = (RelativeLayout) bindings[9];
        this.nick = (TextView) bindings[1];
        // Gives the nick view the literal tag "nick" once it has been mapped.
        this.nick.setTag("nick");
        this.praiseIcon = (android.widget.ImageButton) bindings[13];
        this.rlComment = (RelativeLayout) bindings[6];
        this.title = (TextView) bindings[5];
        this.viewpager = (SideViewPager) bindings[2];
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
        // Only id 5 is accepted, and it goes to setOpus, which notifies with the same id; any
        // other id leaves the binding unchanged and returns false.
        if (5 == variableId) {
            setOpus((Opus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null Opus is allowed and leaves the nick view with null text on the next pass.
     */
    public void setOpus(@Nullable Opus opus) {
        // The field is written before the flag is raised, so a pass that sees the flag also sees
        // the new value.
        this.opus = opus;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Schedules a binding pass instead of updating the view here.
        super.requestRebind();
    }

    @Nullable
    public Opus getOpus() {
        return opus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags are taken, so a setOpus call during this pass leaves
        // its flag set and triggers a later pass.
        final Opus opus = this.opus;
        String opusUserNick = null;
        com.valratec.www.valratec.model.User opusUser = null;

        // Mask 0x3 covers both bits: after construction only 0x2 is set and after setOpus only
        // 0x1, and either one runs the lookup.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null opus or a null user leaves opusUserNick null instead of throwing.
            if (opus != null) {
                opusUser = opus.getUser();
            }


            if (opusUser != null) {
                opusUserNick = opusUser.getNick();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The nick is passed on unchanged, including when it is null.
            TextViewBindingAdapter.setText(this.nick, opusUserNick);
        }
    }

    @NonNull
    public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Supplying a parent sends the call through DataBindingUtil, which inflates the layout
        // under root and attaches it only when attachToRoot is true.
        return (ActivityBigPictureBinding) DataBindingUtil.<ActivityBigPictureBinding>inflate(inflater, R.layout.activity_big_picture, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBigPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the layout tag is
        // still checked.
        return bind(inflater.inflate(R.layout.activity_big_picture, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBigPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBigPictureBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's marker, and the message shows the tag it
        // had.
        if (!"layout/activity_big_picture_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBigPictureBinding(bindingComponent, view);
    }
}
