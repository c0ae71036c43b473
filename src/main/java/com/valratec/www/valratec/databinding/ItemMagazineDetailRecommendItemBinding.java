/*
 * Binds a Magazine to a recommendation item showing the title and the browse count, with cover and
 * mask image views looked up by id. setData and invalidateAll mark mDirtyFlags and request a
 * rebind. executeBindings takes and clears those flags under the lock and, when either bit is set,
 * writes the title and the count as text. The static inflate and bind methods create the binding
 * after confirming the root view's layout tag.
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
import com.valratec.www.valratec.model.Magazine;

public class ItemMagazineDetailRecommendItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView cover;
    @Nullable
    private Magazine mData;
    /**
     * Bit 1 comes from setData and bit 2 from invalidateAll; executeBindings tests both with mask
     * 3. Accessed only inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView mask;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final TextView title;

    public ItemMagazineDetailRecommendItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set first, and invalidateAll then reduces it to bit 2, so the first pass
        // still binds.
        this.mDirtyFlags = -1;
        // Fills five slots: slots 0 to 2 hold the root and two text views found by binding tag,
        // and slots 3 and 4 hold cover and mask, found by id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[3];
        this.mask = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.title = (TextView) bindings[2];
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
     * True from a setData or invalidateAll call until executeBindings zeroes the flags.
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
     * Id 2 matches the id setData sends to notifyPropertyChanged; the value is cast to Magazine,
     * so another type throws ClassCastException, and unknown ids return false.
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
     * Always false, since the super constructor is given 0 observed fields. A changed browse count
     * on the same Magazine shows only after setData or invalidateAll is called again.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;

        int dataBrowseCount = 0;
        // The flags are copied and cleared in one locked step, so a setData arriving during the
        // update sets a new bit and triggers a further pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String dataTitle = null;
        String stringDataBrowseCount = null;
        Magazine data = this.mData;
        if ((dirtyFlags & 3) != 0) {
            // With a null Magazine the title stays null but the count keeps its starting value 0.
            if (data != null) {
                dataTitle = data.getTitle();
                dataBrowseCount = data.getBrowseCount();
            }
            // String.valueOf turns the int into text: a browse count of 15 becomes "15", and a
            // null Magazine gives "0" rather than an empty view.
            stringDataBrowseCount = String.valueOf(dataBrowseCount);
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, stringDataBrowseCount);
            // The cover and mask image views receive no values from the Magazine in this method.
            TextViewBindingAdapter.setText(this.title, dataTitle);
        }
    }

    @NonNull
    public static ItemMagazineDetailRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMagazineDetailRecommendItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_magazine_detail_recommend_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailRecommendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then uses bind so the layout tag is verified.
        return bind(inflater.inflate(R.layout.item_magazine_detail_recommend_item, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailRecommendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailRecommendItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, or none, throws a
        // RuntimeException that includes the tag found.
        if ("layout/item_magazine_detail_recommend_item_0".equals(view.getTag())) {
            return new ItemMagazineDetailRecommendItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        // Maps the two image views' ids to slots 3 and 4, matching the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 3);
        sViewsWithIds.put(R.id.mask, 4);
    }
}
