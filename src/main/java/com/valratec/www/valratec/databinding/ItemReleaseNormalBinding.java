/*
 * Binds a Magazine to the item_release_normal layout. The title, brief and music-name text views
 * show the Magazine's values, or a fixed placeholder string when a value is null. setData stores
 * the object, sets bit 1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 2
 * instead. executeBindings later reads and clears those flags under the object lock and writes the
 * texts only when either bit is set. Instances come from the static inflate and bind methods,
 * which reach the constructor only for a root view that carries this layout's tag.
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
import com.valratec.www.valratec.view.EditTagLayout;

public class ItemReleaseNormalBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views get a field but no data expression. Each value is the view's slot in the
        // array built by mapBindings, after slots 0 to 3, which hold the root and the three bound
        // text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 4);
        sViewsWithIds.put(R.id.tv_replace_bg, 5);
        sViewsWithIds.put(R.id.tag, 6);
    }

    @NonNull
    public final TextView addMusic;
    @NonNull
    public final ImageView bg;
    @Nullable
    private Magazine mData;
    /**
     * Bit 1 marks a changed Magazine and bit 2 a full invalidation. The constructor's call to
     * invalidateAll replaces the starting -1 with 2, so the first binding pass always writes every
     * text.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditTagLayout tag;
    @NonNull
    public final TextView tvDescribe;
    @NonNull
    public final TextView tvReplaceBg;
    @NonNull
    public final TextView tvTitle;

    public ItemReleaseNormalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are seven slots: 0 is the root LinearLayout, 1 to 3 are tvTitle, addMusic and
        // tvDescribe, and 4 to 6 are the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addMusic = (TextView) bindings[2];
        // addMusic is given a fixed string tag, whereas the other bound views have their tags
        // cleared after mapping.
        this.addMusic.setTag("public_music");
        this.bg = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tag = (EditTagLayout) bindings[6];
        this.tvDescribe = (TextView) bindings[3];
        this.tvDescribe.setTag(null);
        this.tvReplaceBg = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // No view is written here; invalidateAll only marks everything dirty and schedules
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending bit 1, but bit 2 alone still passes
            // the mask-3 test in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable this binding accepts; any other id returns false, so the
        // caller can see the value was ignored.
        if (2 == variableId) {
            setData((Magazine) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable Magazine Data) {
        // The reference is stored before the flag is set, so any rebind triggered by the flag sees
        // the new object. A null Magazine is allowed and makes all three texts fall back to
        // placeholders.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String dataBrief;
        String briefText;
        String dataMusicName;
        String musicNameText;
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setData that arrives
            // during binding sets a fresh bit and schedules another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean titleNull;
        boolean briefNull = false;
        boolean musicNameNull = false;
        String titleText;
        Magazine magazine = this.mData;
        String dataTitle = null;
        // Mask 3 covers both setData (1) and invalidateAll (2); when neither bit is set, no view
        // is touched.
        if ((3 & dirtyFlags) != 0) {
            if (magazine != null) {
                dataTitle = magazine.getTitle();
                dataBrief = magazine.getBrief();
                dataMusicName = magazine.getMusicName();
            } else {
                dataBrief = null;
                dataMusicName = null;
            }
            // With a null Magazine, dataTitle stays null. For example, a Magazine with title
            // "Spring" and a null brief shows "Spring", the description placeholder and its own
            // music name.
            if (dataTitle == null) {
                titleNull = true;
            } else {
                titleNull = false;
            }
            if (dataBrief == null) {
                briefNull = true;
            }
            if (dataMusicName == null) {
                musicNameNull = true;
            }
            if ((3 & dirtyFlags) != 0) {
                if (titleNull) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (briefNull) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (musicNameNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // Missing fields show a hint text instead
            musicNameText = musicNameNull ? "添加音乐" : dataMusicName;
            TextViewBindingAdapter.setText(this.addMusic, musicNameText);
            briefText = briefNull ? "点击添加描述" : dataBrief;
            TextViewBindingAdapter.setText(this.tvDescribe, briefText);
            titleText = titleNull ? "点击设置标题" : dataTitle;
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }

    @NonNull
    public static ItemReleaseNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReleaseNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemReleaseNormalBinding) DataBindingUtil.inflate(inflater, R.layout.item_release_normal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemReleaseNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReleaseNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is never attached, and then goes through the same
        // tag check in bind.
        return bind(inflater.inflate(R.layout.item_release_normal, null, false), bindingComponent);
    }

    @NonNull
    public static ItemReleaseNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemReleaseNormalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. Any other view, including one
        // with a null tag, throws with the actual tag in the message.
        if ("layout/item_release_normal_0".equals(view.getTag())) {
            return new ItemReleaseNormalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
