/*
 * Binds one competition row: a Competition handed in through setData or setVariable is recorded in
 * a dirty bitmask, and executeBindings later copies its status name, schedule time and name into
 * three text views. The static inflate and bind methods all end in the constructor. The
 * constructor maps the layout's views into fields and calls invalidateAll, so the first binding
 * pass fills every bound view even before any data is set. The dirty bitmask is read and written
 * only under the binding's own lock. The competition reference is read without that lock.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valratec.www.valratec.R;

public class ItemCompetitionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings. Only views that have an id but no
     * bound expression are listed here, at slots 4 to 6. Slots 0 to 3 are found through the
     * binding tags in the layout instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.ImageView cover;
    @NonNull
    public final android.widget.RelativeLayout layoutCover;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView person;
    @NonNull
    public final android.widget.TextView status;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The competition currently shown. Null is allowed, and the next binding pass then gives all
     * three bound text views null text.
     */
    @Nullable
    private com.valratec.www.valratec.model.Competition mData;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_cover, 4);
        sViewsWithIds.put(R.id.cover, 5);
        sViewsWithIds.put(R.id.person, 6);
    }

    public ItemCompetitionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree into a 7-slot array: slot 0 is the root, slots 1 to 3 are status,
        // time and title, and slots 4 to 6 come from sViewsWithIds. Each cast below relies on its
        // slot number matching this layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cover = (android.widget.ImageView) bindings[5];
        this.layoutCover = (android.widget.RelativeLayout) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        // The same is done for every view that carries a bound expression.
        this.rootLayout.setTag(null);
        this.person = (android.widget.TextView) bindings[6];
        this.status = (android.widget.TextView) bindings[1];
        this.status.setTag(null);
        this.time = (android.widget.TextView) bindings[2];
        this.time.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        setRootTag(root);
        // Runs the first pass with no competition set yet, so the bound views start with null
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 forces every binding. It overwrites the all-ones starting value of mDirtyFlags,
            // and executeBindings treats it like a data change because both bits fall within mask
            // 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, including the 0x2 left by the constructor, means a binding pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable this layout accepts. Any other id returns false and changes
        // nothing. A value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setData((com.valratec.www.valratec.model.Competition) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.valratec.www.valratec.model.Competition Data) {
        this.mData = Data;
        synchronized (this) {
            // Or-ing keeps a pending 0x2, so a full invalidation requested earlier is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that id 2 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.valratec.www.valratec.model.Competition getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observable fields, so no field change ever calls for a
        // rebind; every path returns false.
        switch (localFieldId) {
        case 0 :
            return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setData arriving during this pass
        // therefore sets fresh flags and causes another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataScheduleTime = null;
        com.valratec.www.valratec.model.Competition data = mData;
        java.lang.String dataStatusName = null;
        java.lang.String dataName = null;

        // Example: after setData with a non-null competition, dirtyFlags is 0x1, or 0x3 if
        // invalidateAll was still pending. Either value ANDed with 0x3 is nonzero, so all three
        // getters run. With flags 0, nothing is read or set.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.scheduleTime
                    dataScheduleTime = data.getScheduleTime();
                    // read data.statusName
                    dataStatusName = data.getStatusName();
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three texts are always set together. A null competition sends null for each of
            // them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, dataStatusName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, dataScheduleTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataName);
        }
    }

    @NonNull
    public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and returns its binding, attaching to
        // root only when attachToRoot is true.
        return (ItemCompetitionBinding) DataBindingUtil.inflate(inflater, R.layout.item_competition, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so the layout's own root layout parameters are not applied,
        // then validates and wraps the view through bind.
        return bind(inflater.inflate(R.layout.item_competition, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCompetitionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string. A view from any other layout
        // throws here instead of being cast into the wrong fields.
        if (!"layout/item_competition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCompetitionBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
