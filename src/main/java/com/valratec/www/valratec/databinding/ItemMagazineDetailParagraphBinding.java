/*
 * Binds a Paragraph to a layout with a text view and an image view inside a LinearLayout. setData
 * or invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and, when either is set, writes the paragraph content into the
 * text view. It hides that view when the content is null or empty. The static inflate and bind
 * methods create the binding after checking the root view's layout tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Paragraph;

public class ItemMagazineDetailParagraphBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView cover;
    @Nullable
    private Paragraph mData;
    /**
     * Bit 1 is set by setData and bit 2 by invalidateAll; mask 3 in executeBindings tests for
     * either. Guarded by synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemMagazineDetailParagraphBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set first, and invalidateAll then leaves only bit 2, so a first bind pass
        // is always scheduled.
        this.mDirtyFlags = -1;
        // Fills three slots: the root and text view are found by binding tag, while cover is found
        // by R.id.cover through sViewsWithIds at index 2, so it is the only view whose tag is not
        // cleared here.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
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
     * True from a setData or invalidateAll call until the next executeBindings clears the flags.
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
     * Id 2 is the one setData reports through notifyPropertyChanged; the object is cast to
     * Paragraph, so a wrong type throws ClassCastException, and other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 2:
                setData((Paragraph) variable);
                return true;
            default:
                return false;
        }
    }

    public void setData(@Nullable Paragraph Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Paragraph getData() {
        return this.mData;
    }

    /**
     * Returns false because no fields are observed (the super constructor is given 0). Changes
     * made inside the Paragraph after setData appear only when setData or invalidateAll is called
     * again.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;

        int dataContentIsEmptyDataContentViewGONEViewVISIBLE = 0;
        // Taking and zeroing the flags in one locked block lets a setData that lands during the
        // update set a new bit and trigger another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String dataContent = null;
        Paragraph data = this.mData;
        if ((dirtyFlags & 3) != 0) {
            // A null Paragraph leaves the content null, so the text is cleared and the view is
            // hidden.
            if (data != null) {
                dataContent = data.getContent();
            }
            boolean dataContentIsEmptyDataContent = TextUtils.isEmpty(dataContent);
            if ((dirtyFlags & 3) != 0) {
                if (dataContentIsEmptyDataContent) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE: content "" yields 8, and content "Intro"
            // yields 0.
            dataContentIsEmptyDataContentViewGONEViewVISIBLE = dataContentIsEmptyDataContent ? 8 : 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // Only the text view is updated from the Paragraph; the layout root and cover get no
            // values in this method.
            TextViewBindingAdapter.setText(this.mboundView1, dataContent);
            this.mboundView1.setVisibility(dataContentIsEmptyDataContentViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static ItemMagazineDetailParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMagazineDetailParagraphBinding) DataBindingUtil.inflate(inflater, R.layout.item_magazine_detail_paragraph, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailParagraphBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailParagraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_magazine_detail_paragraph, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMagazineDetailParagraphBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMagazineDetailParagraphBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root missing this layout's tag, for example one inflated from another layout, causes a
        // RuntimeException that reports the tag it had.
        if ("layout/item_magazine_detail_paragraph_0".equals(view.getTag())) {
            return new ItemMagazineDetailParagraphBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        // Maps R.id.cover to slot 2 so mapBindings can find that view by id instead of by a
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover, 2);
    }
}
