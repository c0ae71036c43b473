/*
 * Wraps an inflated ranking_head layout and exposes its twelve child views that have ids as public
 * final fields, next to a private root LinearLayout: three avaer image views, three nick text
 * views and three count image/text pairs. The static inflate overloads either call DataBindingUtil
 * or inflate the layout themselves and pass the root to bind, which checks the root tag before
 * constructing. The layout has no variables: setVariable stores nothing, and executeBindings only
 * clears the dirty flags. Every read and write of mDirtyFlags happens inside synchronized(this).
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

public class RankingHeadBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avaer2, 1);
        sViewsWithIds.put(R.id.avaer1, 2);
        sViewsWithIds.put(R.id.avaer3, 3);
        sViewsWithIds.put(R.id.nick2, 4);
        sViewsWithIds.put(R.id.nick1, 5);
        sViewsWithIds.put(R.id.nick3, 6);
        sViewsWithIds.put(R.id.iv_count2, 7);
        sViewsWithIds.put(R.id.tv_count2, 8);
        sViewsWithIds.put(R.id.iv_count1, 9);
        sViewsWithIds.put(R.id.tv_count1, 10);
        sViewsWithIds.put(R.id.iv_count3, 11);
        sViewsWithIds.put(R.id.tv_count3, 12);
    }
    @NonNull
    public final android.widget.ImageView avaer1;
    @NonNull
    public final android.widget.ImageView avaer2;
    @NonNull
    public final android.widget.ImageView avaer3;
    @NonNull
    public final android.widget.ImageView ivCount1;
    @NonNull
    public final android.widget.ImageView ivCount2;
    @NonNull
    public final android.widget.ImageView ivCount3;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView nick1;
    @NonNull
    public final android.widget.TextView nick2;
    @NonNull
    public final android.widget.TextView nick3;
    @NonNull
    public final android.widget.TextView tvCount1;
    @NonNull
    public final android.widget.TextView tvCount2;
    @NonNull
    public final android.widget.TextView tvCount3;
    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction on, until
     * invalidateAll narrows it to the one flag this layout has.
     */
    private long mDirtyFlags = -1L;

    public RankingHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 is the root slot plus the twelve ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avaer1 = (android.widget.ImageView) bindings[2];
        this.avaer2 = (android.widget.ImageView) bindings[1];
        this.avaer3 = (android.widget.ImageView) bindings[3];
        this.ivCount1 = (android.widget.ImageView) bindings[9];
        this.ivCount2 = (android.widget.ImageView) bindings[7];
        this.ivCount3 = (android.widget.ImageView) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that bind checked, so the same root view no longer passes that
        // check; setRootTag below ties this binding to the view instead.
        this.mboundView0.setTag(null);
        this.nick1 = (android.widget.TextView) bindings[5];
        this.nick2 = (android.widget.TextView) bindings[4];
        this.nick3 = (android.widget.TextView) bindings[6];
        this.tvCount1 = (android.widget.TextView) bindings[10];
        this.tvCount2 = (android.widget.TextView) bindings[8];
        this.tvCount3 = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Sets flag 0 and requests a rebind, so executeBindings runs and hasPendingBindings then
        // turns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variable id is handled here, yet true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the same lock invalidateAll uses, so a concurrent
        // invalidation is either taken here or left pending for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static RankingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RankingHeadBinding)DataBindingUtil.<RankingHeadBinding>inflate(inflater, com.valratec.www.valratec.R.layout.ranking_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RankingHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.ranking_head, null, false), bindingComponent);
    }
    @NonNull
    public static RankingHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RankingHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from ranking_head, or a root already bound by this class (its tag
        // was cleared to null), fails here with a RuntimeException that shows the found tag.
        if (!"layout/ranking_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankingHeadBinding(bindingComponent, view);
    }
}
