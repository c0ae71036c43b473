/*
 * Binds a magazine list item and keeps title and nick in step with a Magazine variable. setData,
 * or setVariable with id 2, stores the Magazine, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings then reads title, user and the user's nick, and
 * writes the title text, the nick text and a nick click listener that forwards to User.onClick.
 * The other views are only exposed as fields for callers to fill.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.User;

public class ItemDiscoveryMagazineBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without bound expressions are listed here, in slots 3 to 9. title and nick
        // take slots 1 and 2, which mapBindings finds through their own tags.
        sViewsWithIds.put(R.id.ll_group, 3);
        sViewsWithIds.put(R.id.layout_group, 4);
        sViewsWithIds.put(R.id.cover_magazine, 5);
        sViewsWithIds.put(R.id.avaer, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.praise_icon, 8);
        sViewsWithIds.put(R.id.share_icon, 9);
    }

    @NonNull
    public final ImageView avaer;
    @NonNull
    public final ImageView coverMagazine;
    @NonNull
    public final RelativeLayout layoutGroup;
    @NonNull
    public final LinearLayout llGroup;
    @NonNull
    private final LinearLayout mboundView0;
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

    @Nullable
    private Magazine mData;
    /**
     * Created lazily on the first rebind that has a user, then reused by calling setValue on each
     * later rebind.
     */
    private OnClickListenerImpl mUserOnClickListener;

    private long mDirtyFlags = -1L;

    public ItemDiscoveryMagazineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root, the two bound text views and the seven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avaer = (ImageView) bindings[6];
        this.coverMagazine = (ImageView) bindings[5];
        this.layoutGroup = (RelativeLayout) bindings[4];
        this.llGroup = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nick = (TextView) bindings[2];
        // Unlike title, nick keeps a tag after mapping: the literal string "nick".
        this.nick.setTag("nick");
        this.praiseIcon = (LottieAnimationView) bindings[8];
        this.shareIcon = (ImageView) bindings[9];
        this.time = (TextView) bindings[7];
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 requests a full refresh, separate from the data bit 0x1. Either bit alone passes
            // the 0x3 test in executeBindings.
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
        // Only id 2 is accepted. Other ids return false and leave mData unchanged.
        if (2 == variableId) {
            // A value that is not a Magazine fails this cast with a ClassCastException.
            setData((Magazine) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Magazine Data) {
        // The field is written before the flag is raised, so the rebind sees the new Magazine.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 2 changed, ahead of the deferred view
        // update.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Magazine getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under the lock. For example, a setData after construction
            // leaves 0x2 | 0x1 = 0x3, which is read here and then zeroed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Magazine data = mData;
        User dataUser = null;
        View.OnClickListener dataUserOnClickListener = null;
        String dataTitle = null;
        String dataUserNick = null;

        // Worked case: with flags 0x2 and no data, the test passes, all locals stay null, and the
        // views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null Magazine, title and user both stay null, and so does everything derived
            // from them.
            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
                // read data.user
                dataUser = data.getUser();
            }
            // Without a user, no listener is created and the nick text stays null, so the nick is
            // cleared and stops responding to clicks.
            if (dataUser != null) {
                // read data.user::onClick
                dataUserOnClickListener = ((mUserOnClickListener == null) ? (mUserOnClickListener = new OnClickListenerImpl()) : mUserOnClickListener).setValue(dataUser);
                // read data.user.nick
                dataUserNick = dataUser.getNick();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are written only after every value is computed, so title, nick text and nick
            // listener always come from the same Magazine.
            TextViewBindingAdapter.setText(this.title, dataTitle);
            // Passing null removes any listener left over from an earlier item that had a user.
            this.nick.setOnClickListener(dataUserOnClickListener);
            TextViewBindingAdapter.setText(this.nick, dataUserNick);
        }
    }

    @NonNull
    public static ItemDiscoveryMagazineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not the item_discovery_magazine layout string makes this throw a
        // RuntimeException.
        if (!"layout/item_discovery_magazine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryMagazineBinding(bindingComponent, view);
    }

    /**
     * Adapts a User into a View.OnClickListener, so one instance can be reused across rebinds by
     * swapping its user.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private User value;

        public OnClickListenerImpl setValue(User value) {
            this.value = value;
            // Returns null for a null user, so the caller installs no listener instead of one that
            // holds nothing.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the current user's onClick. Only a listener whose
            // setValue got a non-null user is ever installed.
            value.onClick(arg0);
        }
    }
}
