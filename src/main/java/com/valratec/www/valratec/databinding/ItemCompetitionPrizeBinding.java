/*
 * Binds a prize entry: a Prize passed to setPrize or setVariable is flagged in a dirty bitmask,
 * and executeBindings writes its prize name into the prize text view. The pictures RecyclerView is
 * mapped into a field but gets no data from this binding. Every factory method reaches the
 * constructor. The constructor maps three view slots and calls invalidateAll, so the text is
 * written once before any prize is set. The flags are guarded by the binding's lock.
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

public class ItemCompetitionPrizeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.pictures to slot 2. The root and the prize text view are found by their binding
     * tags at slots 0 and 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView pictures;
    @NonNull
    public final android.widget.TextView prize;
    /**
     * The prize shown. A null prize leaves the prize text view with null text after the next pass.
     */
    @Nullable
    private com.valratec.www.valratec.model.Prize mPrize;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pictures, 2);
    }

    public ItemCompetitionPrizeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root LinearLayout, 1 is the prize text view, and 2 is pictures.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pictures = (android.support.v7.widget.RecyclerView) bindings[2];
        this.prize = (android.widget.TextView) bindings[1];
        // Clears the binding marker that mapBindings used to find this view. The pictures view had
        // none to clear.
        this.prize.setTag(null);
        setRootTag(root);
        // Forces the first binding pass, which writes null text while no prize has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit replaces every pending bit, including the all-ones value set
            // when the field was initialized.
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
        // This layout's variable uses id 7, not 2 as in the other item bindings. Other ids return
        // false, and a non-Prize value throws ClassCastException.
        if (7 == variableId) {
            setPrize((com.valratec.www.valratec.model.Prize) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPrize(@Nullable com.valratec.www.valratec.model.Prize Prize) {
        this.mPrize = Prize;
        synchronized (this) {
            // OR leaves a waiting 0x2 in place.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told id 7 changed before the pass is queued.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.valratec.www.valratec.model.Prize getPrize() {
        return mPrize;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, because 0 was passed to the super constructor, so false is
        // returned for any id.
        switch (localFieldId) {
        case 0 :
            return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setPrize arriving mid-pass is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valratec.www.valratec.model.Prize data = mPrize;
        java.lang.String dataPrizePrizeName = null;

        // Example: after setPrize the flags are 0x1, and 0x1 & 0x3 is nonzero, so getPrizeName is
        // called when the prize is non-null. Flags of 0 skip both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

            if (data != null) {
                // read prize.prizeName
                dataPrizePrizeName = data.getPrizeName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Always paired with the read above, so the text view tracks the current prize, null
            // included.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.prize, dataPrizePrizeName);
        }
    }

    @NonNull
    public static ItemCompetitionPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil returns the binding for the freshly inflated prize
        // layout.
        return (ItemCompetitionPrizeBinding) DataBindingUtil.inflate(inflater, R.layout.item_competition_prize, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCompetitionPrizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionPrizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_competition_prize, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCompetitionPrizeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCompetitionPrizeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root carries this layout's marker tag, which stops a
        // view from another layout being wrapped.
        if (!"layout/item_competition_prize_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCompetitionPrizeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prize
        flag 1 (0x2L): null
    flag mapping end*/
}
