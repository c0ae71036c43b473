/*
 * Binds the activity_competition_details layout and shows one Competition in it. setData stores
 * the model, sets dirty bit 0x1 and requests a rebind; executeBindings later copies the model's
 * statusName, name and actionName into three TextViews. The constructor maps the view tree into
 * final fields once and sets bit 0x2, a full refresh, so the first pass always writes the texts.
 * mDirtyFlags is read and written only under the object's lock, so setData on one thread cannot
 * lose a bit while a pass on another thread zeroes the flags. The bind methods reject a root with
 * the wrong tag before constructing.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityCompetitionDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 3 are not in this map; the constructor reads them as the root RelativeLayout and
     * the three TextViews that executeBindings writes to, while the listed ids take slots 4 to 12.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valratec.www.valratec.R.id.layout_bar, 4);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.bar, 5);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.layout_avatar, 6);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.layout_bottom, 7);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.tips1, 8);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.tips2, 9);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.tips3, 10);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.refresh, 11);
        sViewsWithIds.put(com.valratec.www.valratec.R.id.content, 12);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout bar;
    @NonNull
    public final com.valratec.www.valratec.view.PagingRecyclerView content;
    @NonNull
    public final android.widget.LinearLayout layoutAvatar;
    @NonNull
    public final android.support.design.widget.AppBarLayout layoutBar;
    @NonNull
    public final android.widget.RelativeLayout layoutBottom;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView nickTitle;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refresh;
    @NonNull
    public final android.widget.TextView tips1;
    @NonNull
    public final android.widget.TextView tips2;
    @NonNull
    public final android.widget.TextView tips3;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private com.valratec.www.valratec.model.Competition mData;

    public ActivityCompetitionDetailsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the highest index used, 12, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bar = (android.widget.FrameLayout) bindings[5];
        this.content = (com.valratec.www.valratec.view.PagingRecyclerView) bindings[12];
        this.layoutAvatar = (android.widget.LinearLayout) bindings[6];
        this.layoutBar = (android.support.design.widget.AppBarLayout) bindings[4];
        this.layoutBottom = (android.widget.RelativeLayout) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // Its tag is replaced only after mapBindings has run, so any code that reads this view's
        // tag from now on sees "submit".
        this.mboundView3.setTag("submit");
        this.nickTitle = (android.widget.TextView) bindings[2];
        this.nickTitle.setTag(null);
        this.refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[11];
        this.tips1 = (android.widget.TextView) bindings[8];
        this.tips2 = (android.widget.TextView) bindings[9];
        this.tips3 = (android.widget.TextView) bindings[10];
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2; executeBindings tests with mask 0x3, so this bit alone rewrites
                // all three texts from the current mData.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "data" variable
        if (2 == variableId) {
            // A value of another type throws ClassCastException here; null is accepted and leads
            // to null texts on the next pass.
            setData((com.valratec.www.valratec.model.Competition) variable);
        }
        else {
            // Unknown ids leave the binding unchanged and report false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model first, then ORs in bit 0x1 so that a pending full refresh is kept.
     * notifyPropertyChanged(2) tells this binding's property listeners that data changed, and
     * requestRebind schedules executeBindings. Two calls before a pass still lead to one pass,
     * which uses the later model.
     */
    public void setData(@Nullable com.valratec.www.valratec.model.Competition Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.valratec.www.valratec.model.Competition getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step, so a setData arriving during this
            // pass sets a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataStatusName = null;
        java.lang.String dataName = null;
        java.lang.String dataActionName = null;
        // Read once into a local, so all three texts come from the same model even if setData
        // swaps it during the pass.
        com.valratec.www.valratec.model.Competition data = mData;
        // Mask 0x3 covers both the data bit and the full-refresh bit. Example: right after the
        // constructor the flags are 0x2, and after a later setData they are 0x1; either way 0x3
        // gives a nonzero result and the texts are refreshed, while flags of 0 skip all work.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no model, the three strings stay null and are written as null below.
                if (data != null) {
                    // read data.statusName
                    dataStatusName = data.getStatusName();
                    // read data.name
                    dataName = data.getName();
                    // read data.actionName
                    dataActionName = data.getActionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataActionName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickTitle, dataName);
            // title gets statusName and nickTitle gets name; the view tagged "submit" gets
            // actionName.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataStatusName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ActivityCompetitionDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompetitionDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and
        // returns this binding type.
        return android.databinding.DataBindingUtil.<ActivityCompetitionDetailsBinding>inflate(inflater, com.valratec.www.valratec.R.layout.activity_competition_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCompetitionDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompetitionDetailsBinding inflate(@NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs bind, so the root tag is still
        // checked.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.activity_competition_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCompetitionDetailsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCompetitionDetailsBinding bind(@NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects, with a RuntimeException, any view whose root tag is not this layout's, a null
        // tag included, before the constructor casts anything.
        if (!"layout/activity_competition_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompetitionDetailsBinding(bindingComponent, view);
    }

}
