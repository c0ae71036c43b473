/*
 * Holds typed references to the views of the edit_publish_opus_info layout and accepts an Opus
 * through setData or setVariable. No view receives a value from that Opus. executeBindings only
 * takes and clears the dirty flags, so callers read and fill the title and description fields, the
 * two tag layouts and the loading indicator themselves. Instances come from the inflate overloads
 * or from bind, which checks the root tag first.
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
import com.valratec.www.valratec.model.Opus;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.telvevo.android.buffertextinputlayout.BufferTextInputLayout;

public class EditPublishOpusInfoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText desc;
    @NonNull
    public final BufferTextInputLayout descInputLayout;
    @NonNull
    public final TagFlowLayout headTags;
    @NonNull
    public final View line;
    @NonNull
    public final AVLoadingIndicatorView loading;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TagFlowLayout tags;
    @NonNull
    public final EditText title;
    @NonNull
    public final BufferTextInputLayout titleInputLayout;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private Opus mData;
    /**
     * Starts with every bit set, so a pending bind is reported until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.title_input_layout, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.desc_input_layout, 5);
        sViewsWithIds.put(R.id.desc, 6);
        sViewsWithIds.put(R.id.loading, 7);
        sViewsWithIds.put(R.id.tags, 8);
        sViewsWithIds.put(R.id.head_tags, 9);
    }

    public EditPublishOpusInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 10-slot array holds the root at 0 and the nine id-mapped views at 1 to 9; only the
        // root's marker tag is cleared, since no child carries one.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.desc = (EditText) bindings[6];
        this.descInputLayout = (BufferTextInputLayout) bindings[5];
        this.headTags = (TagFlowLayout) bindings[9];
        this.line = (View) bindings[2];
        this.loading = (AVLoadingIndicatorView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tags = (TagFlowLayout) bindings[8];
        this.title = (EditText) bindings[4];
        this.titleInputLayout = (BufferTextInputLayout) bindings[3];
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 and queues a rebind; the pass that follows changes no view.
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
        // Id 2 is the data variable; other ids return false, and a value that is not an Opus
        // throws ClassCastException.
        if (2 == variableId) {
            setData((Opus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable Opus Data) {
        // Only stores the reference: it sets no dirty bit and queues no rebind, so the views
        // change only when callers change them.
        this.mData = Data;
    }
    @Nullable
    public Opus getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock makes hasPendingBindings return false afterwards;
            // the copied flags are not read again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static EditPublishOpusInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditPublishOpusInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (EditPublishOpusInfoBinding)DataBindingUtil.<EditPublishOpusInfoBinding>inflate(inflater, R.layout.edit_publish_opus_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static EditPublishOpusInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditPublishOpusInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.edit_publish_opus_info, null, false), bindingComponent);
    }
    @NonNull
    public static EditPublishOpusInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EditPublishOpusInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the edit_publish_opus_info layout tag, including one with a null tag,
        // throws a RuntimeException naming the tag it has.
        if (!"layout/edit_publish_opus_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditPublishOpusInfoBinding(bindingComponent, view);
    }
}
