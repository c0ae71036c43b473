/*
 * Exposes typed references to the views of a header layout: a banner, several TextViews, two
 * RecyclerViews and three LinearLayouts under a RelativeLayout root. The static block maps eleven
 * view IDs to slots 1 to 11. The constructor hands that map to mapBindings, which walks the tree
 * once, and then casts each slot to its field. Because there are no variables or observed fields,
 * invalidateAll and executeBindings only set and clear a dirty flag, and the binding itself never
 * updates a view.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

import org.wb.frame.view.banner.BGABanner;

public class FragmentDiscoveryHeadBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each ID's value is the index the constructor reads; for example R.id.opus maps to 7, so
        // that view lands in bindings[7] and then in the opus field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.layout_ll, 2);
        sViewsWithIds.put(R.id.tour, 3);
        sViewsWithIds.put(R.id.magazine, 4);
        sViewsWithIds.put(R.id.competition, 5);
        sViewsWithIds.put(R.id.photographer, 6);
        sViewsWithIds.put(R.id.opus, 7);
        sViewsWithIds.put(R.id.content_ranking, 8);
        sViewsWithIds.put(R.id.layout_tags, 9);
        sViewsWithIds.put(R.id.content_tags, 10);
        sViewsWithIds.put(R.id.layout_tour, 11);
    }

    @NonNull
    public final BGABanner banner;
    @NonNull
    public final TextView competition;
    @NonNull
    public final RecyclerView contentRanking;
    @NonNull
    public final RecyclerView contentTags;
    @NonNull
    public final LinearLayout layoutLl;
    @NonNull
    public final LinearLayout layoutTags;
    @NonNull
    public final LinearLayout layoutTour;
    @NonNull
    public final TextView magazine;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView opus;
    @NonNull
    public final TextView photographer;
    @NonNull
    public final TextView tour;

    private long mDirtyFlags = -1L;

    public FragmentDiscoveryHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 12 is the largest slot, 11, plus one for the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Each cast must match the view type declared under that ID in the layout, or construction
        // fails with a ClassCastException.
        this.banner = (BGABanner) bindings[1];
        this.competition = (TextView) bindings[5];
        this.contentRanking = (RecyclerView) bindings[8];
        this.contentTags = (RecyclerView) bindings[10];
        this.layoutLl = (LinearLayout) bindings[2];
        this.layoutTags = (LinearLayout) bindings[9];
        this.layoutTour = (LinearLayout) bindings[11];
        this.magazine = (TextView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.opus = (TextView) bindings[7];
        this.photographer = (TextView) bindings[6];
        this.tour = (TextView) bindings[3];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first executeBindings pass runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
        // sees either the set value or the cleared one, never a half-written long.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and returns true while discarding the value.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentDiscoveryHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this layout's exact marker string; a null tag also
        // fails, because equals is called on the literal.
        if (!"layout/fragment_discovery_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiscoveryHeadBinding(bindingComponent, view);
    }
}
