/*
 * Binds a Magazine to a header layout holding a title and a brief text view inside a LinearLayout.
 * setData and invalidateAll record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the object lock and, if either bit is
 * set, copies the title and brief into the views. The brief view is hidden whenever the brief is
 * null or empty. The static inflate and bind methods build the binding and reject a root view
 * without this layout's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Magazine;

public class ItemMagazineDetailHeadBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView brief;
    @Nullable
    private Magazine mData;
    /**
     * Bit 1 marks a new Magazine from setData and bit 2 a full invalidation; executeBindings acts
     * when either is set (mask 3). Always read and written inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;

    public ItemMagazineDetailHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll below then narrows it to bit 2, so the first
        // bind pass still runs.
        this.mDirtyFlags = -1;
        // Collects the root and its two tagged views into three slots whose indexes match the
        // casts below; with sIncludes and sViewsWithIds both null, views are found only through
        // their binding tags.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.brief = (TextView) bindings[2];
        this.brief.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Stays true from any setData or invalidateAll call until executeBindings resets the flags to
     * zero.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only id 2, the same id setData passes to notifyPropertyChanged; the value is cast to
     * Magazine, so an object of another type throws ClassCastException, and any other id returns
     * false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 2:
                setData((Magazine) variable);
                return true;
            default:
                return false;
        }
    }

    public void setData(@Nullable Magazine Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Magazine getData() {
        return this.mData;
    }

    /**
     * No fields are observed, because the super constructor is given 0. Edits to the Magazine's
     * own fields after setData therefore show only after setData or invalidateAll runs again.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;

        int dataTitleBriefIsEmptyDataBriefViewGONEViewVISIBLE = 0;
        // Copying and clearing the flags in one locked step means a setData that arrives while the
        // views are being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String dataTitle = null;
        String stringDataBrief = null;
        Magazine data = this.mData;
        if ((dirtyFlags & 3) != 0) {
            // With a null Magazine both strings stay null, so the title text is cleared and the
            // brief is hidden.
            if (data != null) {
                dataTitle = data.getTitle();
                stringDataBrief = data.getBrief();
            }
            boolean dataTitleBriefIsEmptyDataBrief = TextUtils.isEmpty(stringDataBrief);
            if ((dirtyFlags & 3) != 0) {
                if (dataTitleBriefIsEmptyDataBrief) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE: a brief of "" gives 8 and hides the view,
            // while "Spring issue" gives 0 and shows it.
            dataTitleBriefIsEmptyDataBriefViewGONEViewVISIBLE = dataTitleBriefIsEmptyDataBrief ? 8 : 0;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.brief, stringDataBrief);
            this.brief.setVisibility(dataTitleBriefIsEmptyDataBriefViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    @NonNull
    public static ItemMagazineDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMagazineDetailHeadBinding) DataBindingUtil.inflate(inflater, R.layout.item_magazine_detail_head, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so the root's tag
        // is still checked.
        return bind(inflater.inflate(R.layout.item_magazine_detail_head, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // ends in a RuntimeException that names the tag found.
        if ("layout/item_magazine_detail_head_0".equals(view.getTag())) {
            return new ItemMagazineDetailHeadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Neither included layouts nor id lookups are needed, since every bound view here is
        // reached by tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
