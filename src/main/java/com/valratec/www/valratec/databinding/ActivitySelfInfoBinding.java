/*
 * Holds typed references to the views of a profile editing form: a title bar, a save action, an
 * avatar image, two editable text fields and two text displays. The constructor calls mapBindings
 * once, with eight id entries, into a nine-slot array and casts every slot into a field. A single
 * dirty bit marks a pending rebind. executeBindings only resets it, so values in the form are read
 * and written through the fields by outside code.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;

public class ActivitySelfInfoBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids are mapped to slots 1 to 8 in the order the entries are listed. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.save, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.nick, 5);
        sViewsWithIds.put(R.id.sex, 6);
        sViewsWithIds.put(R.id.address, 7);
        sViewsWithIds.put(R.id.desc, 8);
    }

    @NonNull
    public final TextView address;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final FrameLayout bar;
    @NonNull
    public final EditText desc;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText nick;
    @NonNull
    public final TextView save;
    @NonNull
    public final TextView sex;
    @NonNull
    public final TextView title;

    /**
     * -1L, all bits set, means a rebind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelfInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots, indexes 0 to 8, all cast below. Moving an id to a new slot means changing both
        // the map and the matching cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[7];
        this.avatar = (ImageView) bindings[4];
        this.bar = (FrameLayout) bindings[1];
        // desc and nick are EditText, so the form's editable text is read from these two fields.
        this.desc = (EditText) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's plain tag, the value bind() compares.
        this.mboundView0.setTag(null);
        this.nick = (EditText) bindings[5];
        this.save = (TextView) bindings[3];
        this.sex = (TextView) bindings[6];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        // Called after every field is assigned, so the rebind it requests sees the full form.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x1 is written. requestRebind runs after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any non-zero flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True for any input, with nothing stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Atomic copy and reset. After this, hasPendingBindings is false until the next
            // invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySelfInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the tag matches exactly, and the message includes the tag, null or not.
        if (!"layout/activity_self_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelfInfoBinding(bindingComponent, view);
    }
}
