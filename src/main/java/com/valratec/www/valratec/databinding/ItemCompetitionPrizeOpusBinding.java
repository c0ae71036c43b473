/*
 * Binds a list item layout with a picture ImageView and a count TextView under a FrameLayout root,
 * and holds one Opus variable. setOpus, or setVariable with id 5, stores the Opus, sets dirty bit
 * 0x1, notifies listeners and requests a rebind. invalidateAll uses bit 0x2 for a full refresh.
 * executeBindings consumes both bits but sets nothing on the views from the Opus.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Opus;

public class ItemCompetitionPrizeOpusBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.picture, 1);
        // Maps picture to slot 1 and count to slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.count, 2);
    }

    @NonNull
    public final TextView count;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final ImageView picture;

    @Nullable
    private Opus mOpus;

    /**
     * Starts at all ones. After construction it is 0x2, and once an Opus is set it becomes 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemCompetitionPrizeOpusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Reads the mapped views out of a three-slot array filled by mapBindings.
        this.count = (TextView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.picture = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, kept apart from the Opus bit 0x1; with an Opus set
            // afterwards the flags become 0x3.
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
        // Id 5 is the only one accepted. Any other id returns false, so the caller can tell the
        // variable was not taken.
        if (5 == variableId) {
            // A value of the wrong type fails this cast with a ClassCastException.
            setOpus((Opus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOpus(@Nullable Opus Opus) {
        // Stores the reference before raising the flag, so a rebind that reads the flag also sees
        // the new Opus.
        this.mOpus = Opus;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 5 before the rebind, so observers of this binding hear about the
        // change even though the rebind is deferred.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step; any bit set later waits for the next
        // rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemCompetitionPrizeOpusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a view whose tag is not the layout string of
        // item_competition_prize_opus.
        if (!"layout/item_competition_prize_opus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCompetitionPrizeOpusBinding(bindingComponent, view);
    }
}
