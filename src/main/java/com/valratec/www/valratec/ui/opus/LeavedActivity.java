/*
 * Shows the comments on the first picture of an opus passed in the intent, as a paged list, and
 * lets the user post a comment or a reply through an emoji keyboard fragment. onCreate reads opus
 * right after super.onCreate, so it relies on getParams having filled it by then. Tapping a row
 * makes that comment the reply target, and tapping it again clears it. A sent comment is posted to
 * the API, and on success a code-220 notification goes out on the RxBus. The call override
 * receives that notification to reload page 1 and raise the count. A global layout listener
 * follows the keyboard height to shift the root view and show or hide the send button.
 */
package com.valratec.www.valratec.ui.opus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valratec.www.valratec.databinding.ActivityLeavedBinding;
import com.valratec.www.valratec.databinding.ItemBigCommentBinding;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Opus;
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

public class LeavedActivity extends WActivity<ActivityLeavedBinding> implements OnEmojiKeyboardListener {
    private Opus opus;
    /**
     * The comment being replied to, chosen by setComment. When it is null, submitComment sends 0L
     * as the parent id, which makes a top-level comment.
     */
    private Comment comment;
    /**
     * Created in initEmotionMainFragment at the end of onCreate. setComment, the layout listener,
     * onBackPressed and submitComment all use it.
     */
    private EmotionMainFragment emotionMainFragment;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };
    /**
     * Replaces the base binding completely: it sets the row's data itself, then loads the avatar
     * and passes the target text and body through SpanStringUtils so emoji codes display as
     * images.
     */
    WAdapter<Comment, ItemBigCommentBinding> adapter = new WAdapter.SimpleAdapter<Comment, ItemBigCommentBinding>(0, R.layout.item_big_comment) {
        @Override
        public void onBindViewHolder(WHolder<Comment, ItemBigCommentBinding> holder, int position) {
            holder.getBinding().setData(getData(position));
            ImageHelper.loadAvatar(LeavedActivity.this, holder.getBinding().avatar, holder.getBinding().getData().getUser());
            holder.getBinding().target.setText(SpanStringUtils.getEmotionContent(LeavedActivity.this, holder.getBinding().target, holder.getBinding().getData().getTargetString()));
            holder.getBinding().tvContent.setText(SpanStringUtils.getEmotionContent(LeavedActivity.this, holder.getBinding().tvContent, holder.getBinding().getData().getContent()));
        }
    };
    WAdapter.OnItemClickListener<Comment, ItemBigCommentBinding> onItemClickListener = new WAdapter.OnItemClickListener<Comment, ItemBigCommentBinding>() {
        @Override
        public void onItemClick(WHolder<Comment, ItemBigCommentBinding> holder) {
            setComment(holder.getBinding().getData());
        }
    };


    @Override
    public int layoutId() {
        return R.layout.activity_leaved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads opus straight away, so a missing "opus" extra would fail here.
        getBinding().commentCount.setText(String.format("%s评论", opus.getAllCommentCount2()));
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().refresh.setColorSchemeResources(R.color.colorAccent);
        getBinding().refresh.setOnRefreshListener(refreshListener);
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.addOnScrollListener(scrollListener);
        getBinding().content.setAdapter(adapter);
        adapter.setItemClickListener(onItemClickListener);
        // Starts the first load through the load-more listener, which calls getComment(1).
        loadMoreListener.onLoadMore(1);
        getComment(1);
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int heightDifference;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);

                // The gap between the screen height and the bottom of the visible window frame is
                // taken as the keyboard height. With a screen of 1920 and a visible bottom of
                // 1200, the root gets a 720 bottom margin. With the keyboard closed the bottom
                // equals the screen height, so the margin is 0.
                heightDifference = Utils.getScreenHeight() - (r.bottom);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getBinding().getRoot().getLayoutParams();
                params.setMargins(0, 0, 0, heightDifference);
                getBinding().getRoot().requestLayout();
                // With no keyboard, the send button hides unless the emoji panel itself is
                // showing. Otherwise it stays visible.
                if (heightDifference == 0) {
                    if (!emotionMainFragment.getEmotionView().isShown())
                        emotionMainFragment.getBtnSend().setVisibility(View.GONE);
                } else emotionMainFragment.getBtnSend().setVisibility(View.VISIBLE);
            }
        });
        initEmotionMainFragment();
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Does not call getComment itself; it only puts the list into the Refresh state.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            getComment(page);
        }
    };

    private void getComment(final int page) {
        // Comments belong to the opus's first picture, so the pictures list must not be empty.
        // Page 1 requests from offset 0; later pages request from the number of rows already
        // shown.
        Subscription subscribe = ApiService.Creator.get()
                .getCommentList(opus.getPictures().get(0).getId(), page == 1 ? 0 : adapter.getItemCount())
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
                        // Both this path and onNext stop the swipe spinner, so it never stays
                        // stuck after a request ends.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        if (page == 1) {
                            adapter.setList(comments);
                        } else {
                            adapter.addItems(comments);
                        }
                        if (comments != null) {
                            // No page size is passed, but a page of fewer than 12 is taken as the
                            // last one. For example 5 comments set NoMore, and 12 allow loading
                            // more.
                            getBinding().content.setState(comments.size() < 12 ? PagingRecyclerView.State.NoMore : PagingRecyclerView.State.LoadSuccess);
                        } else {
                            getBinding().content.setState(PagingRecyclerView.State.NoMore);
                        }
                        getBinding().refresh.setRefreshing(false);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    public void setComment(Comment comment) {
        // Compares by reference, so only the very same Comment object clears the target. An equal
        // but different object replaces it.
        if (this.comment == comment) {
            this.comment = null;
        } else {
            this.comment = comment;
        }
        // The parameter is read only when this.comment is not null, and in that case the two are
        // the same object.
        emotionMainFragment.getEditText().setHint(this.comment == null ? "写评论" : "回复:" + comment.getUser().getNick());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Closing removes the screen with the pop_hidden exit animation and no enter animation.
        switch (view.getTag().toString()) {
            case "close_opus":
                finish();
                overridePendingTransition(0, R.anim.pop_hidden);
                break;

        }

    }

    private void submitComment(String content) {
        // A user who is not logged in gets a dialog offering the login screen with request code
        // 100. Text that is empty after trimming sends nothing.
        if (User.getCurrent() == null) {

            new AlertDialog.Builder(this)
                    .setMessage("您还没有登录，是否前去登录？")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UI.toLogin(LeavedActivity.this, 100);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else if (!TextUtils.isEmpty(content.trim())) {
            // "img_ping_add" is sent along with the picture id. The parent id is the reply
            // target's id, or 0L for a top-level comment.
            Subscription subscription = ApiService.Creator.get()
                    .submitComment("img_ping_add", opus.getPictures().get(0).getId(), comment != null ? this.comment.getId() : 0L, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new FlatMapResponse())
                    .flatMap(new FlatMapTopRes())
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
                    .subscribe(new Subscriber<Comment>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                e.printStackTrace();
                                ToastUtils.showError(e.getMessage());
                            } else {
                                ToastUtils.showError(null);
                            }

                        }

                        @Override
                        public void onNext(Comment comment) {
                            // Marks the result OK and broadcasts the new comment under code 220
                            // with the opus id. The call override below reacts to that code for
                            // this opus, so the list reloads. The reply target is left as it was.
                            LeavedActivity.this.setResult(RESULT_OK);
                            RxBus.getDefault().post(new Notification(220, opus.getId()).setExtra(comment));
                            emotionMainFragment.getEditText().setText(null);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }

    }


    @Override
    public void call(Notification notification) {
        super.call(notification);
        if (notification.getCode() == 220 && notification.getId() == opus.getId()) {
            getComment(1);
            // Increments the local comment count by one instead of fetching it again, then
            // refreshes the label from getAllCommentCount2().
            opus.setCommentCount(opus.getCommentCount() + 1);
            getBinding().commentCount.setText(String.format("%s评论", opus.getAllCommentCount2()));
        }
    }

    @Override
    public void onBackPressed() {
        // When the emoji fragment handles back, for example to close its panel, the activity stays
        // open. Otherwise it closes with the same animation as close_opus.
        if (!emotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
            finish();
            overridePendingTransition(0, R.anim.pop_hidden);
        }

    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        // Reads the extra put under "opus" by start() below and casts it to Opus.
        opus = (Opus) intent.getExtras().get("opus");
    }

    public static void start(Context context, Opus opus) {
        Intent intent = new Intent(context, LeavedActivity.class);
        intent.putExtra("opus", opus);
        context.startActivity(intent);
    }

    @Override
    public void liked(LikeButton likeButton) {

    }

    @Override
    public void unLiked(LikeButton likeButton) {

    }

    @Override
    public void onSend(String content) {
        submitComment(content);
    }

    @Override
    public void share() {

    }

    /**
     * The fragment reports sends back to this activity through onSend and is bound to the refresh
     * layout. It replaces whatever is in fl_emotionview_main, and the transaction is added to the
     * back stack.
     */
    public void initEmotionMainFragment() {
        emotionMainFragment = new EmotionMainFragment(false);
        emotionMainFragment.setOnSendListener(this);
        emotionMainFragment.bindToContentView(getBinding().refresh);
        //替换fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }
}
