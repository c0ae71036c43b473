/*
 * Binds a User to the profile layout. The constructor looks up each view once and stores it in a
 * final field. setData stores the User, marks it dirty and asks for a rebind. When executeBindings
 * runs, it reads the nick and the extra string map from the User and turns them into the texts for
 * name, title, description, counts, level and the follow button. It also installs one shared click
 * listener that forwards to the User. A long bit mask of dirty flags, guarded by
 * synchronized(this), records what changed between setData or invalidateAll and the next
 * executeBindings.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valratec.www.valratec.R;

public class FragmentUserBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 10 through 28 of the bindings array to views that have an id but no bound
        // expression; slots 0 through 9 hold the views that carry bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action, 10);
        sViewsWithIds.put(R.id.body, 11);
        sViewsWithIds.put(R.id.head, 12);
        sViewsWithIds.put(R.id.cover, 13);
        sViewsWithIds.put(R.id.mask, 14);
        sViewsWithIds.put(R.id.avatar, 15);
        sViewsWithIds.put(R.id.info, 16);
        sViewsWithIds.put(R.id.follow, 17);
        sViewsWithIds.put(R.id.fans, 18);
        sViewsWithIds.put(R.id.level, 19);
        sViewsWithIds.put(R.id.smartTabLayout, 20);
        sViewsWithIds.put(R.id.smartLine, 21);
        sViewsWithIds.put(R.id.content, 22);
        sViewsWithIds.put(R.id.bar, 23);
        sViewsWithIds.put(R.id.sign, 24);
        sViewsWithIds.put(R.id.back, 25);
        sViewsWithIds.put(R.id.avatar_title, 26);
        sViewsWithIds.put(R.id.settings, 27);
        sViewsWithIds.put(R.id.share, 28);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout action;
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.ImageView avatarTitle;
    @NonNull
    public final android.widget.ImageButton back;
    @NonNull
    public final android.widget.RelativeLayout bar;
    @NonNull
    public final org.wb.frame.view.AutoScr body;
    @NonNull
    public final android.support.v4.view.ViewPager content;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.TextView desc;
    @NonNull
    public final android.widget.LinearLayout fans;
    @NonNull
    public final android.widget.TextView fansCount;
    @NonNull
    public final android.widget.LinearLayout follow;
    @NonNull
    public final android.widget.CheckBox followButton;
    @NonNull
    public final android.widget.TextView followCount;
    @NonNull
    public final android.widget.RelativeLayout head;
    @NonNull
    public final android.widget.LinearLayout info;
    @NonNull
    public final android.widget.LinearLayout level;
    @NonNull
    public final android.widget.ImageView mask;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    public final android.widget.ImageButton settings;
    @NonNull
    public final android.widget.ImageButton share;
    @NonNull
    public final android.widget.TextView sign;
    @NonNull
    public final android.view.View smartLine;
    @NonNull
    public final com.valratec.www.valratec.view.MySmartTabLayout smartTabLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView username;
    // variables
    @Nullable
    private com.valratec.www.valratec.model.User mData;
    /**
     * Created on the first bind that has a User and reused afterwards; each rebind only swaps the
     * User it forwards to.
     */
    private OnClickListenerImpl mDataOnClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 0 passed to super declares no observed local fields, which matches onFieldChange never
     * reporting a change.
     */
    public FragmentUserBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 29-slot array with indices 0 through 28, so each cast below reads a fixed index;
        // if the layout's views change without these indices changing, the wrong view would be
        // cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.action = (android.widget.LinearLayout) bindings[10];
        this.avatar = (android.widget.ImageView) bindings[15];
        this.avatarTitle = (android.widget.ImageView) bindings[26];
        this.back = (android.widget.ImageButton) bindings[25];
        this.bar = (android.widget.RelativeLayout) bindings[23];
        this.body = (org.wb.frame.view.AutoScr) bindings[11];
        this.content = (android.support.v4.view.ViewPager) bindings[22];
        this.cover = (android.widget.ImageView) bindings[13];
        this.desc = (android.widget.TextView) bindings[5];
        // Views in slots 0 through 9 have their tags cleared once looked up, except three that get
        // the literal tags "follow" or "msg", so getTag on them returns those strings.
        this.desc.setTag(null);
        this.fans = (android.widget.LinearLayout) bindings[18];
        this.fansCount = (android.widget.TextView) bindings[7];
        this.fansCount.setTag(null);
        this.follow = (android.widget.LinearLayout) bindings[17];
        this.followButton = (android.widget.CheckBox) bindings[2];
        this.followButton.setTag("follow");
        this.followCount = (android.widget.TextView) bindings[6];
        this.followCount.setTag(null);
        this.head = (android.widget.RelativeLayout) bindings[12];
        this.info = (android.widget.LinearLayout) bindings[16];
        this.level = (android.widget.LinearLayout) bindings[19];
        this.mask = (android.widget.ImageView) bindings[14];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag("follow");
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag("msg");
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.settings = (android.widget.ImageButton) bindings[27];
        this.share = (android.widget.ImageButton) bindings[28];
        this.sign = (android.widget.TextView) bindings[24];
        this.smartLine = (android.view.View) bindings[21];
        this.smartTabLayout = (com.valratec.www.valratec.view.MySmartTabLayout) bindings[20];
        this.title = (android.widget.TextView) bindings[9];
        this.title.setTag(null);
        this.username = (android.widget.TextView) bindings[4];
        this.username.setTag(null);
        // Links the root view to this binding object so DataBindingUtil can find the binding from
        // the view later.
        setRootTag(root);
        // Forces a first full bind, so the views are set even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x2, which falls inside the 0x3 mask that executeBindings checks,
                // so every expression is recomputed from the current mData.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means setData or invalidateAll ran since the last executeBindings,
            // which resets the mask to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 2 is the only one this layout accepts; any other id leaves the binding
            // unchanged and returns false so the caller can tell it was not taken.
            if (2 == variableId) {
                setData((com.valratec.www.valratec.model.User) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the User before raising flag 0x1 so the next executeBindings reads the new object.
     * notifyPropertyChanged(2) informs registered callbacks that variable 2 changed, and
     * requestRebind schedules executeBindings rather than updating the views at once.
     */
    public void setData(@Nullable com.valratec.www.valratec.model.User Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.valratec.www.valratec.model.User getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change callback is reported as not
        // handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying the flags and zeroing them in one locked step means a setData that runs during
        // the bind sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGetNick = null;
        java.util.Map<java.lang.String, java.lang.String> dataGetExtra = null;
        boolean strEqualsExtraGetFollow0 = false;
        java.lang.String dataGetNickTrim = null;
        com.valratec.www.valratec.model.User data = mData;
        boolean strEqualsExtraGetFollow1 = false;
        java.lang.String followButtonAndroidStringFollow = null;
        android.view.View.OnClickListener dataOnClickListener = null;
        java.lang.String dataExtraFollow = null;
        java.lang.String dataExtraContent = null;
        java.lang.String dataExtraLevel = null;
        java.lang.String dataExtraFansCount = null;
        java.lang.String followButtonAndroidStringFollowed = null;
        java.lang.String dataExtraContentTrim = null;
        java.lang.String stringBuilderLV = null;
        java.lang.String dataExtraFollowCount = null;

        // Both 0x1 (new data) and 0x2 (invalidateAll) lead to a full read of the User; with a null
        // User every value below stays null or false.
        if ((dirtyFlags & 0x3L) != 0) {



                // The nick, the extra map and the click listener are read only when a User is
                // present; the same listener object is given this User on each bind.
                if (data != null) {
                    // read data.nick
                    dataGetNick = data.getNick();
                    // read data.extra
                    dataGetExtra = data.getExtra();
                    // read data.onClick
                    dataOnClickListener = (((mDataOnClickListener == null) ? (mDataOnClickListener = new OnClickListenerImpl()) : mDataOnClickListener).setValue(data));
                }


                if (dataGetNick != null) {
                    // read data.nick.trim()
                    dataGetNickTrim = dataGetNick.trim();
                }
                // Five keys are read from the extra map. A missing key or a null map leaves the
                // matching text null, and the counts are shown exactly as the stored strings.
                if (dataGetExtra != null) {
                    // read data.extra.get("follow")
                    dataExtraFollow = dataGetExtra.get("follow");
                    // read data.extra.get("fansCount")
                    dataExtraFansCount = dataGetExtra.get("fansCount");
                    // read data.extra.get("level")
                    dataExtraLevel = dataGetExtra.get("level");
                    // read data.extra.get("content")
                    dataExtraContent = dataGetExtra.get("content");
                    // read data.extra.get("followCount")
                    dataExtraFollowCount = dataGetExtra.get("followCount");
                }


                if (dataExtraFollow != null) {
                    // read (data.extra.get("follow")).equals("0")
                    strEqualsExtraGetFollow0 = (dataExtraFollow).equals("0");
                }
            // A follow value equal to "0" raises flag 0x8; anything else, including null, raises
            // 0x4, which gates the second string lookup below.
            if((dirtyFlags & 0x3L) != 0) {
                if(strEqualsExtraGetFollow0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ("LV ") + (data.extra.get("level"))
                stringBuilderLV = "LV " + dataExtraLevel;


                // The content text is trimmed before display, while the level text is plain
                // concatenation, so a level of "3" shows as "LV 3".
                if (dataExtraContent != null) {
                    // read data.extra.get("content").trim()
                    dataExtraContentTrim = dataExtraContent.trim();
                }
        }
        // Runs only when follow is not "0": a value of "1" selects the followed string, and any
        // other value, including null, selects follow_each.
        if ((dirtyFlags & 0x4L) != 0) {


                if (dataExtraFollow != null) {
                    // read (data.extra.get("follow")).equals("1")
                    strEqualsExtraGetFollow1 = (dataExtraFollow).equals("1");
                }
                if ((strEqualsExtraGetFollow1)) {
                    // read R.string.followed
                    followButtonAndroidStringFollowed = this.followButton.getResources().getString(R.string.followed);
                }
                else {
                    // read R.string.follow_each
                    followButtonAndroidStringFollowed = this.followButton.getResources().getString(R.string.follow_each);
                }


                // Flags 0x20 and 0x10 record which of the two strings was chosen.
                if (strEqualsExtraGetFollow1) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
        }
        // Final button text: follow "0" gives R.string.follow; "1" gives R.string.followed; "2" or
        // null gives follow_each, because strEqualsExtraGetFollow0 stays false and the 0x4 block
        // picked follow_each.
        if ((dirtyFlags & 0x3L) != 0) {

                // read data.extra.get("follow").equals("0") ? R.string.follow : followButtonAndroidStringFollowed
                followButtonAndroidStringFollow = (strEqualsExtraGetFollow0) ? (this.followButton.getResources().getString(R.string.follow)) : (followButtonAndroidStringFollowed);
        }
        // All bound views are written together under one mask, so a rebind replaces every bound
        // value. The follow button and both frame layouts share one listener, and title shows the
        // nick untrimmed while username shows it trimmed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.desc, dataExtraContentTrim);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fansCount, dataExtraFansCount);
            this.followButton.setOnClickListener(dataOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, followButtonAndroidStringFollow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followCount, dataExtraFollowCount);
            this.mboundView1.setOnClickListener(dataOnClickListener);
            this.mboundView3.setOnClickListener(dataOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, stringBuilderLV);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataGetNick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.username, dataGetNickTrim);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The User that clicks are forwarded to; it is replaced on every bind that has data.
         */
        private com.valratec.www.valratec.model.User value;
        /**
         * Returns null for a null User so no listener is installed; otherwise returns this same
         * instance so it can be used directly as the listener.
         */
        public OnClickListenerImpl setValue(com.valratec.www.valratec.model.User value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the User, so the User can tell which of the three
            // views fired.
            this.value.onClick(arg0); 
        }
    }
    @NonNull
    public static FragmentUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentUserBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.valratec.www.valratec.R.layout.fragment_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout params are not resolved against a
        // container, and then binds the detached view.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.fragment_user, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUserBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUserBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/fragment_user_0" is accepted; any other view, including one
        // with no tag, throws before any view is looked up.
        if (!"layout/fragment_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUserBinding(bindingComponent, view);
    }
}
