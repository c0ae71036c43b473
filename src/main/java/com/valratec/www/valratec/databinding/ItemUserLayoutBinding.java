/*
 * Binds the item_user_layout view tree to a SearchResult, exposes its views as fields, and keeps
 * the count text view in step with the data's user_count value. The static inflate and bind
 * methods check the root view's layout tag and then build the binding. The constructor finds each
 * view and marks the whole binding dirty. setData and invalidateAll set bits in one shared
 * dirty-flag word under the object lock and then request a rebind. executeBindings later takes and
 * clears those bits, and if either bit is set it writes the text.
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
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.SearchResult;

public class ItemUserLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with an id go into fixed slots of the bindings array. Slot 0 is the root and slot
        // 1 is the count view; those two are found through their binding tags rather than through
        // this table.
        sViewsWithIds.put(R.id.layout1, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.content, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final android.widget.RelativeLayout layout1;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private SearchResult mData;

    // status bit flags
    private long mDirtyFlags = -1;

    public ItemUserLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots in all: the root, the tagged count view and the four id views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[5];
        this.layout1 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag that was used to find this view. The binding itself is attached to
        // the root later by setRootTag.
        this.mboundView0.setTag(null);
        this.tv1 = (TextView) bindings[4];
        this.tvCount = (TextView) bindings[1];
        this.tvCount.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        // Replaces the initial -1 flag word with the full-invalidate bit, so the first
        // executeBindings writes the text even if setData is never called. In that case the text
        // is set from null data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR: any pending 0x1 bit is overwritten by
                // 0x2. That is harmless, because 0x2 still falls inside the 0x3 mask that
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit set by setData or invalidateAll has not yet been taken by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the data variable, the same id that setData passes to notifyPropertyChanged. Any
        // other id leaves the binding untouched and returns false.
        if (2 == variableId) {
            setData((SearchResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable SearchResult Data) {
        // The value is stored before the flag is raised, so the rebind that follows reads the new
        // value. Null is accepted and leads to null count text.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public SearchResult getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes 0), so there is never a field
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A setData that arrives during
        // binding raises a fresh bit and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataUserCount = null;
        SearchResult data = mData;

        // The mask 0x3 covers the data bit 0x1 and the invalidate bit 0x2. For example, after
        // setData alone the flags are 0x1, and 0x1 & 0x3 = 1, so the text is refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, dataUserCount stays null and that null is what the count view
                // receives.
                if (data != null) {
                    // read data.user_count
                    dataUserCount = data.getUser_count();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, dataUserCount);
        }
    }

    @NonNull
    public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent and attach choice and returns the binding
        // for this layout.
        return (ItemUserLayoutBinding)DataBindingUtil.<ItemUserLayoutBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_user_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_user_layout, null, false), bindingComponent);
    }


    /**
     * Bind an android.view.View to an auto generated data.
     * @param view The android.view.View to bind to. Must have the layout used to inflate
     * this data binding as the root and must have a data tag in its layout 
     * configuration.  
     * @return A data binding; throws if the root view does not carry the expected tag.
     */
    @NonNull
        public static ItemUserLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemUserLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/item_user_layout_0. Any other view, including one
        // with no tag, throws a RuntimeException that names the tag it found.
        if (!"layout/item_user_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserLayoutBinding(bindingComponent, view);
    }
}
