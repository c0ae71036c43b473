/*
 * Binds a Comment to the item_comment row: avatar, author nick, time, and, when the comment has a
 * target, a label, the target user's nick and the target text. setComment stores the comment, sets
 * bit 0x1 and requests a rebind. executeBindings reads the comment's user, target, target string
 * and time string, then writes the texts, the avatar click listener and the visibility of the
 * three target views. One OnClickListenerImpl is created lazily and reused; it is handed the
 * current User on each pass, so an avatar click reaches that user's onClick. Dirty flags are read
 * and written under the instance lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Target;
import com.valratec.www.valratec.model.User;

public class ItemCommentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    @Nullable
    private Comment mComment;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView content;
    @NonNull
    public final LinearLayout layoutName;
    @NonNull
    public final RelativeLayout layoutRight;
    @NonNull
    private final RelativeLayout rootLayout;                                                      
    @NonNull
    private final TextView labelView;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView nickTarget;
    @NonNull
    public final TextView target;
    @NonNull
    public final TextView time;
    
              /**
               * Starts with all bits set so the binding is pending until its first pass.
               */
              private long mDirtyFlags = -1L; 
    /**
     * Created on the first pass that sees a non-null user and kept for later passes; only its User
     * is replaced.
     */
    private OnClickListenerImpl mUserClickListener;

    public ItemCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked: changes inside a Comment show only after setComment is
        // called again or invalidateAll runs.
        super(bindingComponent, root, 0);
        // Ten slots are filled. The root at 0 and the six tagged views at 1 to 6 come from their
        // binding tags, while layoutRight, layoutName and content at 7 to 9 are found through
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar =  (ImageView) bindings[1];
        // Binding tags are cleared on the tagged views once they are captured; the id-located
        // views at 7 to 9 are not touched.
        this.avatar.setTag(null);
        this.content =  (TextView) bindings[9];
        this.layoutName =  (LinearLayout) bindings[8];
        this.layoutRight =  (RelativeLayout) bindings[7];
        this.rootLayout =  (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView =  (TextView) bindings[3];
        this.labelView.setTag(null);
        this.nick =  (TextView) bindings[2];
        this.nick.setTag(null);
        this.nickTarget =  (TextView) bindings[4];
        this.nickTarget.setTag(null);
        this.target =  (TextView) bindings[6];
        this.target.setTag(null);
        this.time =  (TextView) bindings[5];
        this.time.setTag(null);
                setRootTag(root);
                                                        // Sets bit 0x2, so the first pass binds every view
                                                        // even before any comment is set.
                                                        invalidateAll();
                    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
               mDirtyFlags = 2L;
        }
                requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                    if (mDirtyFlags != 0) {
                return true;
            }
                return false;
        }
    }

    @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
                // Id 1 is the only variable handled; other ids return false, and a non-Comment
                // value for 1 throws ClassCastException.
                if (1 == variableId) {
            setComment((Comment) variable);
        }
        else {
            variableSet = false;
        }
                    return variableSet;
    }

    public void setComment(@Nullable Comment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            // Bit 0x1 marks the comment as changed; notifyPropertyChanged(1) then informs
            // listeners, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Comment getComment() {
        return mComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so field changes never trigger a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one locked step, and the copy drives this pass.
            mDirtyFlags = 0;
        }
            // This one value sets the visibility of labelView, nickTarget and target, based on
            // whether the comment has a target.
            int boolean_False_View_GONE_View_VISIBLE = 0;
            java.lang.String commentTargetString = null;
            java.lang.String commentUserNick = null;
            com.valratec.www.valratec.model.Target commentTarget = null;
            java.lang.String commentTargetUserNick = null;
            java.lang.String commentTimeString = null;
            com.valratec.www.valratec.model.User commentUser = null;
            Comment comment = mComment;
            OnClickListenerImpl userOnClickAvatarCommentJavaLangObjectAndroidViewViewOnClickListener = null;
            boolean targetNull = false;
            com.valratec.www.valratec.model.User commentTargetUser = null;

        // Entered when the comment bit 0x1 or the full-rebind bit 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {



                    // A null comment leaves every read null, so the texts are cleared, the avatar
                    // listener is removed and the target views are hidden.
                    if (comment != null) {
                        // read comment.target
                        commentTarget = comment.getTarget();
                        // read comment.targetString
                        commentTargetString = comment.getTargetString();
                        // read comment.timeString
                        commentTimeString = comment.getTimeString();
                        // read comment.user
                        commentUser = comment.getUser();
                    }


                    // read comment.target == null
                    targetNull = (commentTarget) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(targetNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // The target's user is read only when a target exists; otherwise
                // commentTargetUserNick stays null.
                if (commentTarget != null) {
                    // read comment.target.user
                    commentTargetUser = commentTarget.getUser();
                }
                if(commentUser != null) {
                    // read comment.user::onClick
                        // read comment.user
                    commentUserNick = commentUser.getNick();
                    // Built once per binding and reused; setValue swaps in the current user and,
                    // because that user is non-null, returns the listener itself.
                    if (mUserClickListener == null) {
                        mUserClickListener = new OnClickListenerImpl();
                    }
                    userOnClickAvatarCommentJavaLangObjectAndroidViewViewOnClickListener = mUserClickListener.setValue(commentUser);
                }
            // read target ? View.GONE : View.VISIBLE
        boolean_False_View_GONE_View_VISIBLE = targetNull ? android.view.View.GONE : android.view.View.VISIBLE;


                    // A target whose user is null leaves nickTarget's text null while the view
                    // stays visible.
                    if (commentTargetUser != null) {
                        // read comment.target.user.nick
                        commentTargetUserNick = commentTargetUser.getNick();
                    }
        }
        // For example, a comment whose target is null gets labelView, nickTarget and target set to
        // GONE and nickTarget's text set to null; with a target, all three are VISIBLE and show
        // the target user's nick and the target string.
        if ((dirtyFlags & 0x3L) != 0) {

            // When the comment has no user this passes null, which removes any click listener set
            // on the avatar in an earlier pass.
            this.avatar.setOnClickListener(userOnClickAvatarCommentJavaLangObjectAndroidViewViewOnClickListener);
            this.labelView.setVisibility(boolean_False_View_GONE_View_VISIBLE);
            TextViewBindingAdapter.setText(this.nick, commentUserNick);
            TextViewBindingAdapter.setText(this.nickTarget, commentTargetUserNick);
            this.nickTarget.setVisibility(boolean_False_View_GONE_View_VISIBLE);
            TextViewBindingAdapter.setText(this.target, commentTargetString);
            this.target.setVisibility(boolean_False_View_GONE_View_VISIBLE);
            TextViewBindingAdapter.setText(this.time, commentTimeString);
        }
    }
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches to root only when attachToRoot is true.
        return (ItemCommentBinding)DataBindingUtil.inflate(inflater, com.valratec.www.valratec.R.layout.item_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the tag check in bind still applies.
        return bind(inflater.inflate(com.valratec.www.valratec.R.layout.item_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries the item_comment layout tag.
        if (!"layout/item_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        // These three views carry no binding tag, so they are placed by id into slots 7, 8 and 9.
        sViewsWithIds.put(R.id.layout_right, 7);
        sViewsWithIds.put(R.id.layout_name, 8);
        sViewsWithIds.put(R.id.content, 9);
    }
    // Listener Stub Implementations
        public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valratec.www.valratec.model.User value;
        /**
         * Stores the user and returns this listener, or returns null when the user is null so that
         * no listener is installed for a missing user.
         */
        public OnClickListenerImpl setValue(com.valratec.www.valratec.model.User value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the stored User's onClick.
            this.value.onClick(arg0); 
        }
    }
}
