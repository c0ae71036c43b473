/*
 * Binds the ranking_item layout: its four views with ids become public fields and the root
 * LinearLayout a private one. One nullable Ranking variable, user, can be set by id through
 * setVariable or directly through setUser. Construction and the static inflate and bind overloads
 * work as in the other bindings, with bind rejecting any view whose tag is not the layout tag.
 * executeBindings only takes and clears the dirty flags, so setting user changes no view by
 * itself.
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

public class RankingItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root; tv_nick through tv_count take slots 1 to 4, so tvNick is read from
        // bindings[1] and tvCount from bindings[4].
        sViewsWithIds.put(R.id.tv_nick, 1);
        sViewsWithIds.put(R.id.iv_avaer, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
    }
    @NonNull
    public final android.widget.ImageView ivAvaer;
    @Nullable
    private com.valratec.www.valratec.model.Ranking mUser;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNick;
    /**
     * All bits are set until invalidateAll replaces them with 0x2L, the flag that the mapping
     * below assigns to user.
     */
    private long mDirtyFlags = -1L;

    public RankingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 covers the root slot plus the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivAvaer = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the layout tag cleared, a later bind on this same root fails the tag check.
        this.mboundView0.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[4];
        this.tvName = (android.widget.TextView) bindings[3];
        this.tvNick = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the generated id of the "user" variable
        if (12 == variableId) {
            // The cast accepts null but throws ClassCastException for any other type passed under
            // this id.
            setUser((com.valratec.www.valratec.model.Ranking) variable);
        }
        else {
            // Unknown ids return false, telling the caller that this binding did not take the
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.valratec.www.valratec.model.Ranking User) {
        // Only stores the reference; mDirtyFlags is left as it is and no rebind is requested, so
        // hasPendingBindings does not change.
        this.mUser = User;
    }
    @Nullable
    public com.valratec.www.valratec.model.Ranking getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this reset hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): user
    flag mapping end*/
    @NonNull
    public static RankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RankingItemBinding)DataBindingUtil.<RankingItemBinding>inflate(inflater, com.valratec.www.valratec.R.layout.ranking_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RankingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the returned root is not attached to any ViewGroup.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.ranking_item, null, false), bindingComponent);
    }
    @NonNull
    public static RankingItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankingItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any other tag throws RuntimeException, with the found tag in the message.
        if (!"layout/ranking_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankingItemBinding(bindingComponent, view);
    }
}
