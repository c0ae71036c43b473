/*
 * Binds one Paragraph and its Picture to the item_release_bottom layout. It hides the image frame
 * when the picture has no URL, drives a circular progress bar and a status hint from the picture's
 * progress value, and shows the paragraph's content text. setData, invalidateAll and change
 * notices from the registered Picture each OR a bit into mDirtyFlags under the object's lock and
 * then request a rebind. executeBindings later takes and clears those bits, derives further bits
 * from the values it reads, and writes only the views whose inputs those bits cover. The static
 * bind method checks the root view's tag before the constructor maps the views.
 */
package com.valratec.www.valratec.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Paragraph;
import com.valratec.www.valratec.model.Picture;

import org.wb.frame.view.CircleProgressBar;

/**
 * Holds one Paragraph variable and observes at most one Picture at a time, in local field slot 0.
 */
public class ItemReleaseBottomBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with fixed ids go to slots 6 to 13 of the array mapBindings returns; slots 0 to 5
        // hold the views that carry bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_remove, 6);
        sViewsWithIds.put(R.id.sd_img, 7);
        sViewsWithIds.put(R.id.iv_up, 8);
        sViewsWithIds.put(R.id.iv_down, 9);
        sViewsWithIds.put(R.id.iv_add, 10);
        sViewsWithIds.put(R.id.rl_layout, 11);
        sViewsWithIds.put(R.id.iv_img, 12);
        sViewsWithIds.put(R.id.iv_tx, 13);
    }

    // views
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextView hint;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivDown;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivRemove;
    @NonNull
    public final ImageView ivTx;
    @NonNull
    public final ImageView ivUp;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final RelativeLayout rlLayout;
    @NonNull
    public final ImageView sdImg;
    @NonNull
    public final CircleProgressBar solidProgress;
    @NonNull
    public final TextView tvContent;
    // variables
    @Nullable
    private Paragraph mData;

    /**
     * Pending work bits: 0x1 comes from a Picture notice with field id 0, 0x2 from setData, 0x4
     * from a Picture notice with field id 8, and 0x8 from invalidateAll. Higher bits exist only
     * inside executeBindings. The starting -1 is replaced by 0x8 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemReleaseBottomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields, matching the single Picture slot that
        // updateRegistration uses.
        super(bindingComponent, root, 1);
        // 14 slots: the six bound views plus the eight fixed-id views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.frame = (android.widget.FrameLayout) bindings[1];
        // Only the bound views get their tags cleared after mapping; the fixed-id views below keep
        // theirs.
        this.frame.setTag(null);
        this.hint = (android.widget.TextView) bindings[4];
        this.hint.setTag(null);
        this.ivAdd = (android.widget.ImageView) bindings[10];
        this.ivDown = (android.widget.ImageView) bindings[9];
        this.ivImg = (android.widget.ImageView) bindings[12];
        this.ivRemove = (android.widget.ImageView) bindings[6];
        this.ivTx = (android.widget.ImageView) bindings[13];
        this.ivUp = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.rlLayout = (android.widget.RelativeLayout) bindings[11];
        this.sdImg = (android.widget.ImageView) bindings[7];
        this.solidProgress = (CircleProgressBar) bindings[2];
        this.solidProgress.setTag(null);
        this.tvContent = (android.widget.TextView) bindings[5];
        this.tvContent.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass writes every bound view even before any data
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x8 lies inside every mask executeBindings tests
            // (0xf, 0xb and 0xa), so every view is rewritten whatever bits were pending.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is pending, including the starting -1 before the constructor
            // reaches invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (2 == variableId) {
            setData((Paragraph) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the paragraph outside the lock, then sets bit 0x2, which reaches every bound view on
     * the next pass. A null paragraph is allowed: it hides mboundView3 and the frame, and leaves
     * progress at 0.
     */
    public void setData(@Nullable Paragraph Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's own listeners for id 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Paragraph getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only local field, as declared in the constructor. Any other slot reports
        // no change.
        switch (localFieldId) {
            case 0: {
                return onChangeDataPicture((Picture) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeDataPicture(Picture mDataPicture, int fieldId) {
        // Field id 0 sets 0x1, which lies in 0xb, so the frame visibility and the progress views
        // are refreshed. Field id 8 sets 0x4, which is in 0xf but not in 0xb or 0xa, so only the
        // hint and the progress bar are rewritten. Any other field id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so a change that arrives while views are
        // being written sets fresh bits for another pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Picture dataPicture = null;
        String dataContent = null;
        int dataJavaLangObjectNullViewGONEViewVISIBLE = 0;
        String dataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = null;
        int dataPictureProgressInt0BooleanTrueDataPictureProgressInt100ViewGONEViewVISIBLE = 0;
        boolean dataPictureProgressInt100 = false;
        int dataPictureUrlJavaLangObjectNullViewGONEViewVISIBLE = 0;
        boolean dataPictureProgressInt0 = false;
        boolean dataPictureProgressInt2 = false;
        boolean dataPictureProgressInt1 = false;
        Paragraph data = mData;
        String dataPictureUrl = null;
        String dataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = null;
        String hintAndroidStringProgressIngDataPictureProgress = null;
        boolean dataPictureProgressInt3 = false;
        int dataPictureProgress = 0;
        String dataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = null;
        String dataPictureProgressInt0HintAndroidStringProgressWaitDataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = null;
        // Any stored bit causes the picture and its progress to be read. The inner 0xb and 0xa
        // blocks narrow which other values are read.
        if ((0xfL & dirtyFlags) != 0L) {
            if (data != null) {
                dataPicture = data.getPicture();
            }
            // Registers the current picture, or null, as local field 0, so its later notifications
            // arrive in onFieldChange.
            updateRegistration(0, dataPicture);
            if ((0xbL & dirtyFlags) != 0L) {
                if (dataPicture != null) {
                    dataPictureUrl = dataPicture.getUrl();
                }
                boolean dataPictureUrlJavaLangObjectNull;
                if (dataPictureUrl == null) {
                    dataPictureUrlJavaLangObjectNull = true;
                } else {
                    dataPictureUrlJavaLangObjectNull = false;
                }
                if ((0xbL & dirtyFlags) != 0L) {
                    if (dataPictureUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (dataPictureUrlJavaLangObjectNull) {
                    // 8 and 0 are View.GONE and View.VISIBLE: a picture without a URL, or no
                    // picture at all, hides the frame.
                    dataPictureUrlJavaLangObjectNullViewGONEViewVISIBLE = 8;
                } else {
                    dataPictureUrlJavaLangObjectNullViewGONEViewVISIBLE = 0;
                }
            }
            if (dataPicture != null) {
                dataPictureProgress = dataPicture.getProgress();
            }
            // Example: with no paragraph or no picture, progress stays at its default 0, so the
            // hint reads progress_wait and the bar is hidden.
            if (dataPictureProgress == 0) {
                dataPictureProgressInt0 = true;
            } else {
                dataPictureProgressInt0 = false;
            }
            // Progress 0 ends the chain here. Any other value sets 0x10, which requests the test
            // against 100, and 0x40000, which starts the -1, -2, -3 chain below.
            if ((0xfL & dirtyFlags) != 0L) {
                if (dataPictureProgressInt0) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40000L;
                }
            }
            // Content and mboundView3 depend only on the paragraph, so a Picture notice alone (0x1
            // or 0x4) skips this block.
            if ((0xaL & dirtyFlags) != 0L) {
                if (data != null) {
                    dataContent = data.getContent();
                }
                boolean dataJavaLangObjectNull;
                if (data == null) {
                    dataJavaLangObjectNull = true;
                } else {
                    dataJavaLangObjectNull = false;
                }
                if ((0xaL & dirtyFlags) != 0L) {
                    if (dataJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if (dataJavaLangObjectNull) {
                    dataJavaLangObjectNullViewGONEViewVISIBLE = 8;
                } else {
                    dataJavaLangObjectNullViewGONEViewVISIBLE = 0;
                }
            }
        }
        // Entered only for non-zero progress. Example: progress 100 makes
        // dataPictureProgressInt100 true, which later hides the bar, while the -1 test fails and
        // sets 0x100.
        if ((0x40010L & dirtyFlags) != 0L) {
            if (data != null) {
                dataPicture = data.getPicture();
            }
            updateRegistration(0, dataPicture);
            if (dataPicture != null) {
                dataPictureProgress = dataPicture.getProgress();
            }
            if ((0x10L & dirtyFlags) != 0L) {
                if (dataPictureProgress == 100) {
                    dataPictureProgressInt100 = true;
                } else {
                    dataPictureProgressInt100 = false;
                }
            }
            if ((0x40000L & dirtyFlags) != 0L) {
                // -1 ends the chain with the fail hint. Any other value sets 0x100 to continue
                // with the -2 test.
                if (dataPictureProgress == -1) {
                    dataPictureProgressInt1 = true;
                } else {
                    dataPictureProgressInt1 = false;
                }
                if ((0x40000L & dirtyFlags) != 0L) {
                    if (dataPictureProgressInt1) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // The bar is GONE when progress is 0 or 100 and VISIBLE otherwise. When progress was 0,
        // dataPictureProgressInt100 is still false, but the true branch never reads it.
        if ((0xfL & dirtyFlags) != 0L) {
            boolean dataPictureProgressInt0BooleanTrueDataPictureProgressInt100;
            if (dataPictureProgressInt0) {
                dataPictureProgressInt0BooleanTrueDataPictureProgressInt100 = true;
            } else {
                dataPictureProgressInt0BooleanTrueDataPictureProgressInt100 = dataPictureProgressInt100;
            }
            if ((0xfL & dirtyFlags) != 0L) {
                if (dataPictureProgressInt0BooleanTrueDataPictureProgressInt100) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if (dataPictureProgressInt0BooleanTrueDataPictureProgressInt100) {
                dataPictureProgressInt0BooleanTrueDataPictureProgressInt100ViewGONEViewVISIBLE = 8;
            } else {
                dataPictureProgressInt0BooleanTrueDataPictureProgressInt100ViewGONEViewVISIBLE = 0;
            }
        }
        // -2 selects the success hint. Otherwise 0x10000 continues with the -3 test.
        if ((0x100L & dirtyFlags) != 0L) {
            if (data != null) {
                dataPicture = data.getPicture();
            }
            updateRegistration(0, dataPicture);
            if (dataPicture != null) {
                dataPictureProgress = dataPicture.getProgress();
            }
            if (dataPictureProgress == -2) {
                dataPictureProgressInt2 = true;
            } else {
                dataPictureProgressInt2 = false;
            }
            if ((0x100L & dirtyFlags) != 0L) {
                if (dataPictureProgressInt2) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        // -3 selects the repeat hint. Otherwise 0x4000 requests the formatted progress text.
        if ((0x10000L & dirtyFlags) != 0L) {
            if (data != null) {
                dataPicture = data.getPicture();
            }
            updateRegistration(0, dataPicture);
            if (dataPicture != null) {
                dataPictureProgress = dataPicture.getProgress();
            }
            if (dataPictureProgress == -3) {
                dataPictureProgressInt3 = true;
            } else {
                dataPictureProgressInt3 = false;
            }
            if ((0x10000L & dirtyFlags) != 0L) {
                if (dataPictureProgressInt3) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        // hint text: 0 wait, -1 fail, -2 success, -3 repeat, otherwise the progress value
        if ((0x4000L & dirtyFlags) != 0L) {
            // Reached only for a progress value other than 0, -1, -2 and -3. For example, 45 is
            // passed as the format argument of progress_ing.
            hintAndroidStringProgressIngDataPictureProgress = hint.getResources()
                    .getString(R.string.progress_ing, Integer.valueOf(dataPictureProgress));
        }
        // The hint is assembled from the innermost case outward, and each block falls back to the
        // string the previous block left. The order of these four blocks must therefore stay as it
        // is.
        if ((0x10000L & dirtyFlags) != 0L) {
            if (dataPictureProgressInt3) {
                dataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = hint.getResources()
                        .getString(R.string.progress_repeat);
            } else {
                dataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = hintAndroidStringProgressIngDataPictureProgress;
            }
        }
        if ((0x100L & dirtyFlags) != 0L) {
            if (dataPictureProgressInt2) {
                dataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = hint.getResources()
                        .getString(R.string.progress_success);
            } else {
                dataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = dataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress;
            }
        }
        if ((0x40000L & dirtyFlags) != 0L) {
            if (dataPictureProgressInt1) {
                dataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = hint.getResources()
                        .getString(R.string.progress_fail);
            } else {
                dataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = dataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress;
            }
        }
        // Trace for progress -2: 0x40000 is set; -2 is not -1, so 0x100 is set; it equals -2, so
        // 0x20000 is set and 0x10000 is not. The 0x100 block picks progress_success, the 0x40000
        // block passes it on, and this block passes it on again because progress is not 0.
        if ((0xfL & dirtyFlags) != 0L) {
            if (dataPictureProgressInt0) {
                dataPictureProgressInt0HintAndroidStringProgressWaitDataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = hint.getResources()
                        .getString(R.string.progress_wait);
            } else {
                dataPictureProgressInt0HintAndroidStringProgressWaitDataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress = dataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress;
            }
        }
        // Frame visibility is written only for bits in 0xb, so a field id 8 notice alone leaves
        // the frame as it was.
        if ((0xbL & dirtyFlags) != 0L) {
            frame.setVisibility(dataPictureUrlJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((0xfL & dirtyFlags) != 0L) {
            // The hint, progress value and bar visibility are written together whenever any stored
            // bit is set.
            TextViewBindingAdapter.setText(hint,
                    dataPictureProgressInt0HintAndroidStringProgressWaitDataPictureProgressInt1HintAndroidStringProgressFailDataPictureProgressInt2HintAndroidStringProgressSuccessDataPictureProgressInt3HintAndroidStringProgressRepeatHintAndroidStringProgressIngDataPictureProgress);
            // Receives the raw value, negative status codes included.
            solidProgress.setProgress(dataPictureProgress);
            solidProgress.setVisibility(dataPictureProgressInt0BooleanTrueDataPictureProgressInt100ViewGONEViewVISIBLE);
        }
        // With a null paragraph, dataContent stays null, so tvContent receives null text while
        // mboundView3 is hidden.
        if ((0xaL & dirtyFlags) != 0L) {
            mboundView3.setVisibility(dataJavaLangObjectNullViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(tvContent, dataContent);
        }
    }

    // Inflating
    @NonNull
    public static ItemReleaseBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReleaseBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_release_bottom with the given parent and attach flag.
        return android.databinding.DataBindingUtil.<ItemReleaseBottomBinding>inflate(inflater, com.valratec.www.valratec.R.layout.item_release_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemReleaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReleaseBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through bind, so the tag check below
        // applies.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_release_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static ItemReleaseBottomBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemReleaseBottomBinding bind(@NonNull View view,
                                                @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string. A view with any other tag, or with
        // none, fails with a RuntimeException that shows the tag found.
        if (!"layout/item_release_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReleaseBottomBinding(bindingComponent, view);
    }
}
