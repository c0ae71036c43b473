/*
 * Lists the comments of one magazine, identified by the Magazine in the launching intent, and lets
 * the user post a comment or a reply through an embedded EmotionMainFragment input. Pages are
 * fetched by getData through the load-more listener: page 1 replaces the list and later pages
 * append, while pull-to-refresh only switches the list to its Refresh state. Tapping a comment
 * makes it the reply target via setComment. The fragment's send callback reaches submitComment,
 * which posts the text with that target's id and reloads page 1 on success. A global layout
 * listener lifts the layout above the soft keyboard.
 */
package com.valratec.www.valratec.ui.magazine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.databinding.ActivityMagazineCommentBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailCommentBinding;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.valratec.www.valratec.view.emoji.fragment.EmotionMainFragment;
import com.valratec.www.valratec.view.emoji.listener.OnEmojiKeyboardListener;
import com.valratec.www.valratec.view.emoji.utils.SpanStringUtils;
import com.like.LikeButton;

import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MagazineCommentActivity extends WActivity<ActivityMagazineCommentBinding> implements OnEmojiKeyboardListener {
    /**
     * Each row gets its avatar from the comment's user. Both the comment text and its target
     * string pass through SpanStringUtils.getEmotionContent together with the TextView that shows
     * them.
     */
    WAdapter<Comment, ItemMagazineDetailCommentBinding> adapter = new WAdapter.SimpleAdapter<Comment, ItemMagazineDetailCommentBinding>(
            2, R.layout.item_magazine_detail_comment) {
        @Override
        public void onBindViewHolder(WHolder<Comment, ItemMagazineDetailCommentBinding> holder, final int position) {
            final ItemMagazineDetailCommentBinding binding = holder.getBinding();
            binding.setComment(getData(position));
            ImageHelper.loadAvatar(MagazineCommentActivity.this, binding.avatar, getData(position).getUser());
            binding.content.setText(
                    SpanStringUtils.getEmotionContent(MagazineCommentActivity.this, binding.content, getData(position).getContent()));
            binding.target.setText(
                    SpanStringUtils.getEmotionContent(MagazineCommentActivity.this, binding.target, getData(position).getTargetString()));
        }
    };
    /**
     * A row tap hands its comment to setComment, which toggles it as the reply target.
     */
    WAdapter.OnItemClickListener<Comment, ItemMagazineDetailCommentBinding> onItemClickListener = new WAdapter.OnItemClickListener<Comment, ItemMagazineDetailCommentBinding>() {
        @Override
        public void onItemClick(WHolder<Comment, ItemMagazineDetailCommentBinding> holder) {
            ItemMagazineDetailCommentBinding binding = holder.getBinding();
            setComment(binding.getComment());
        }
    };
    /**
     * Magazine id used for both loading and posting; 0 when the intent carried no magazine.
     */
    private long id;
    /**
     * The refresh listener does not fetch by itself; it only sets the list state, and fetching
     * goes through loadMoreListener.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };
    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            getData(page);
        }
    };
    private EmotionMainFragment emotionMainFragment;
    /**
     * Comment being replied to, or null for a top-level comment. Its id is the second argument of
     * submitMagazineComment, and 0 is sent when it is null.
     */
    private Comment comment;

    @Override
    public int layoutId() {
        return R.layout.activity_magazine_comment;
    }

    public static void start(Context context, Magazine magazine) {
        Intent starter = new Intent(context, MagazineCommentActivity.class);
        starter.putExtra("magazine", magazine);
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        // Only the magazine's id is kept; a missing extra leaves id at 0.
        Magazine mMagazine = intent.getParcelableExtra("magazine");
        if (mMagazine != null) {
            id = mMagazine.getId();
        } else {
            id = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().refresh.setColorSchemeResources(R.color.colorAccent);
        getBinding().refresh.setOnRefreshListener(refreshListener);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);
        adapter.setItemClickListener(onItemClickListener);
        // On each layout pass, the gap between the screen height and the bottom of the visible
        // window frame is applied as the root's bottom margin, so the input stays above the
        // keyboard. For example, screen height 1920 and visible bottom 1100 give a margin of 820;
        // with the keyboard closed the gap is 0 and the margin resets.
        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int heightDifference;

            @Override
            public void onGlobalLayout() {

                Rect localRect = new Rect();
                decorView.getWindowVisibleDisplayFrame(localRect);
                heightDifference = Utils.getScreenHeight() - localRect.bottom;
                // This cast requires the root's parent to give it FrameLayout.LayoutParams.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getBinding().getRoot().getLayoutParams();
                layoutParams.setMargins(0, 0, 0, heightDifference);
                getBinding().getRoot().requestLayout();
                // The send button shows whenever the gap is non-zero. When the gap closes, the
                // button is hidden only if the fragment's emotion view is not shown, so it stays
                // usable with that view open.
                if (heightDifference != 0) {
                    emotionMainFragment.getBtnSend().setVisibility(View.VISIBLE);
                } else {
                    if (!emotionMainFragment.getEmotionView().isShown())
                        emotionMainFragment.getBtnSend().setVisibility(View.GONE);
                }

            }
        });
        // The layout listener above reads emotionMainFragment, which is assigned here, before any
        // later layout pass runs it.
        initEmotionMainFragment();
    }

    private void getData(final int page) {
        // The offset is 0 for page 1 and otherwise the number of comments already shown, with 20
        // per request. For example, 40 loaded comments and page 3 ask for offset 40.
        Subscription subscription = ApiService.Creator.get().getMagazineComment(id, page == 1 ? 0 : adapter.getItemCount(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure marks the list LoadFail and stops the refresh spinner, and the
                        // rows already shown stay.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<Comment> result) {
                        // Page 1 replaces the list, so a refresh or a reload after posting drops
                        // the older pages. Later pages append.
                        if (page == 1) {
                            adapter.setList(result);
                        } else {
                            adapter.addItems(result);
                        }
                        // 12 or more results keep loading enabled and fewer mark the end. For
                        // example, 20 results give LoadSuccess, while 8 or a null list give
                        // NoMore.
                        getBinding().content.setState(result != null && result.size() >= 12 ?
                                PagingRecyclerView.State.LoadSuccess :
                                PagingRecyclerView.State.NoMore);
                        getBinding().refresh.setRefreshing(false);
                    }
                });
        this.mCompositeSubscription.add(subscription);
    }

    private void submitComment(String content) {
        // The login check comes before the empty-text check, so a logged-out user sees the login
        // dialog even for empty input.
        if (User.getCurrent() == null) {
            new AlertDialog.Builder(this)
                    .setMessage("您还没有登录，是否前去登录？")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UI.toLogin(MagazineCommentActivity.this, 100);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // A reply sends the target comment's id, and a top-level comment sends 0.
        Subscription subscription = ApiService.Creator.get().submitMagazineComment(
                id,
                comment == null ? 0 : comment.getId(),
                content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapVoid())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissLoading();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and their message is shown as an error toast.
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        } else {
                            ToastUtils.showError(null);
                        }
                    }

                    @Override
                    public void onNext(Integer code) {
                        // Only code 200 counts as posted. Then the list reloads from page 1, the
                        // input is cleared, and a Notification built from 1919 and the code goes
                        // out on the default RxBus. Any other code changes nothing.
                        if (code == 200) {
                            getData(1);
                            emotionMainFragment.getEditText().setText("");
                            RxBus.getDefault().post(new Notification(1919, code));
                        }
                    }
                });
        this.mCompositeSubscription.add(subscription);
    }

    public void setComment(Comment comment) {
        // The comparison is by reference, so a second tap on the same Comment object clears the
        // target and returns to a top-level comment. The hint switches between the comment prompt
        // and a reply prompt naming the target user's nick.
        if (this.comment == comment) {
            this.comment = null;
        } else {
            this.comment = comment;
        }
        emotionMainFragment.getEditText().setHint(this.comment == null ? "写评论":"回复:" + comment.getUser().getNick());
    }

    public void initEmotionMainFragment() {
        // This activity becomes the fragment's listener, so text sent from the input reaches
        // onSend and then submitComment.
        emotionMainFragment = new EmotionMainFragment(false);
        emotionMainFragment.setOnSendListener(this);
        emotionMainFragment.bindToContentView(getBinding().refresh);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back. If it does not, the activity
        // finishes directly instead of calling super, which would pop the back-stack entry added
        // in initEmotionMainFragment and remove the input fragment rather than leave.
        if (!emotionMainFragment.isInterceptBackPress()) {
            finish();
        }
    }

    @Override
    public void liked(LikeButton likeButton) {

    }

    @Override
    public void unLiked(LikeButton likeButton) {

    }

    @Override
    public void share() {

    }

    @Override
    public void onSend(String content) {
        // The login and empty-text checks happen inside submitComment, not here.
        submitComment(content);
    }
}
