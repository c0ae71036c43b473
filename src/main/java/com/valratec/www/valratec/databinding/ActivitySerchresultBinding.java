/*
 * Wraps the search-results screen layout so that its views and five included item layouts can be
 * reached as typed fields. The static block maps each view to a slot in a sixteen-entry array, and
 * the constructor reads the views back from that array. A bit mask in mDirtyFlags, guarded by
 * synchronizing on the instance, records pending work. When any of the five includes reports a
 * change, the matching bit is set, and a later executeBindings clears the mask and re-runs the
 * bindings of all five includes. The single variable, a SearchResult, is only stored.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.SearchResult;
import com.valratec.www.valratec.view.ScrollInterceptScrollView;

public class ActivitySerchresultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bar;
    @NonNull
    public final ScrollInterceptScrollView content;
    @Nullable
    public final ItemGameLayoutBinding gameInclude;
    @NonNull
    public final LinearLayout gameLayout;
    @NonNull
    public final View line;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final ItemOpusLayoutBinding opusInclude;
    @NonNull
    public final LinearLayout opusLayout;
    @Nullable
    public final ItemParashLayoutBinding parashInclude;
    @NonNull
    public final LinearLayout parashLayout;
    @NonNull
    public final EditText searchEdit;
    @Nullable
    public final ItemTourLayoutBinding tourInclude;
    @NonNull
    public final LinearLayout tourLayout;
    @NonNull
    public final TextView tvNull;
    @Nullable
    public final ItemUserLayoutBinding userInclude;
    @NonNull
    public final LinearLayout userLayout;
    @Nullable
    private SearchResult mData;
    /**
     * Starts with every bit set and is overwritten to 64 by the constructor's invalidateAll. Bits
     * 1, 2, 4, 8 and 16 mark changes in the parash, opus, tour, game and user includes, and bit 64
     * marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivitySerchresultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable local fields. They are the five included bindings,
        // numbered 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        // The slots are laid out as follows: 0 is the root, 1 to 5 are the user, tour, parash,
        // game and opus containers, 6 to 10 are the include bindings in that same order, and 11 to
        // 15 are the views looked up by id. For example, userLayout is slot 1, and the
        // item_user_layout it contains comes back in slot 6 as userInclude.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bar = (LinearLayout) bindings[11];
        this.content = (ScrollInterceptScrollView) bindings[13];
        this.gameInclude = (ItemGameLayoutBinding) bindings[9];
        // Registers the include as a contained binding of this one. Each of the five includes goes
        // through the same step right after it is read from the array.
        this.setContainedBinding(this.gameInclude);
        this.gameLayout = (LinearLayout) bindings[4];
        // Each container layout is given a plain string tag that names its section.
        this.gameLayout.setTag("game_layout");
        this.line = (View) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping has finished. That tag was the layout marker checked
        // by bind.
        this.mboundView0.setTag(null);
        this.opusInclude = (ItemOpusLayoutBinding) bindings[10];
        this.setContainedBinding(this.opusInclude);
        this.opusLayout = (LinearLayout) bindings[5];
        this.opusLayout.setTag("opus_layout");
        this.parashInclude = (ItemParashLayoutBinding) bindings[8];
        this.setContainedBinding(this.parashInclude);
        this.parashLayout = (LinearLayout) bindings[3];
        this.parashLayout.setTag("parash_layout");
        this.searchEdit = (EditText) bindings[12];
        this.tourInclude = (ItemTourLayoutBinding) bindings[7];
        this.setContainedBinding(this.tourInclude);
        this.tourLayout = (LinearLayout) bindings[2];
        this.tourLayout.setTag("tour_layout");
        this.tvNull = (TextView) bindings[15];
        this.userInclude = (ItemUserLayoutBinding) bindings[6];
        this.setContainedBinding(this.userInclude);
        this.userLayout = (LinearLayout) bindings[1];
        this.userLayout.setTag("user_layout");
        // Records this binding on the root view so that it can be found again from the view.
        this.setRootTag(root);
        // Marks everything dirty and schedules the first bind. This happens as the final step,
        // after every field has been assigned.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs into the mask, so any per-include bits are dropped and only
            // the full-invalidation bit remains.
            this.mDirtyFlags = 64L;
        }

        // Each include keeps its own dirty state, so each one has to be invalidated separately for
        // the whole screen to rebind.
        this.userInclude.invalidateAll();
        this.tourInclude.invalidateAll();
        this.parashInclude.invalidateAll();
        this.gameInclude.invalidateAll();
        this.opusInclude.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work can sit either in this mask or in any one of the includes. The chain stops
        // at the first include that reports pending bindings.
        return this.userInclude.hasPendingBindings() || this.tourInclude.hasPendingBindings() || this.parashInclude.hasPendingBindings() || this.gameInclude.hasPendingBindings() || this.opusInclude.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The only variable id accepted is 2, which is routed to setData. Any other id returns
        // false.
        if (2 == variableId) {
            this.setData((SearchResult)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable SearchResult Data) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested.
        this.mData = Data;
    }

    @Nullable
    public SearchResult getData() {
        return this.mData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id: 0 is parash, 1 is opus, 2 is tour, 3 is game and 4 is
        // user. The return value tells the caller whether the change was taken up.
        switch(localFieldId) {
            case 0:
                return this.onChangeParashInclude((ItemParashLayoutBinding)object, fieldId);
            case 1:
                return this.onChangeOpusInclude((ItemOpusLayoutBinding)object, fieldId);
            case 2:
                return this.onChangeTourInclude((ItemTourLayoutBinding)object, fieldId);
            case 3:
                return this.onChangeGameInclude((ItemGameLayoutBinding)object, fieldId);
            case 4:
                return this.onChangeUserInclude((ItemUserLayoutBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeParashInclude(ItemParashLayoutBinding ParashInclude, int fieldId) {
        // The change is counted only when fieldId is 0. Any other field id returns false and
        // leaves the mask unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeOpusInclude(ItemOpusLayoutBinding OpusInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeTourInclude(ItemTourLayoutBinding TourInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeGameInclude(ItemGameLayoutBinding GameInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeUserInclude(ItemUserLayoutBinding UserInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // The mask is read and cleared under the lock, so a change flagged during the include
            // rebinds below lands in a fresh mask.
            this.mDirtyFlags = 0L;
        }

        // All five includes are rebound on every pass, whichever bits were set.
        this.executeBindingsOn(this.userInclude);
        this.executeBindingsOn(this.tourInclude);
        this.executeBindingsOn(this.parashInclude);
        this.executeBindingsOn(this.gameInclude);
        this.executeBindingsOn(this.opusInclude);
    }

    @NonNull
    public static ActivitySerchresultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySerchresultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the layout id. The result is cast, so the layout
        // must produce this binding class.
        return (ActivitySerchresultBinding)DataBindingUtil.inflate(inflater, R.layout.activity_serchresult, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySerchresultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySerchresultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is never attached, and then passes the view to
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_serchresult, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySerchresultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySerchresultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the layout marker tag for this screen. If it does not, a
        // RuntimeException naming the tag it found is thrown.
        if (!"layout/activity_serchresult_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivitySerchresultBinding(bindingComponent, view);
        }
    }

    static {
        IncludedLayouts includes = new IncludedLayouts(16);
        // Each call gives the container slot, the include's layout name, the array slot for the
        // include's binding, and its layout resource. For example, container slot 3 holds
        // item_parash_layout, whose binding goes to slot 8.
        includes.setIncludes(3, new String[]{"item_parash_layout"}, new int[]{8}, new int[]{R.layout.item_parash_layout});
        includes.setIncludes(4, new String[]{"item_game_layout"}, new int[]{9}, new int[]{R.layout.item_game_layout});
        includes.setIncludes(1, new String[]{"item_user_layout"}, new int[]{6}, new int[]{R.layout.item_user_layout});
        includes.setIncludes(5, new String[]{"item_opus_layout"}, new int[]{10}, new int[]{R.layout.item_opus_layout});
        includes.setIncludes(2, new String[]{"item_tour_layout"}, new int[]{7}, new int[]{R.layout.item_tour_layout});
        sIncludes = includes;
        // Views that are known only by resource id are mapped to slots 11 to 15, so that
        // mapBindings can place them in the array.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.bar, 11);
        sparseIntArray.put(R.id.search_edit, 12);
        sparseIntArray.put(R.id.content, 13);
        sparseIntArray.put(R.id.line, 14);
        sparseIntArray.put(R.id.tv_null, 15);
        sViewsWithIds = sparseIntArray;
    }
}
