/*
 * Shows one opus together with its comment thread in a paging RecyclerView, and lets the user
 * like, share, comment, reply, delete or report from it. Position 0 of the list is a header
 * inflated from a ViewStub, holding the picture grid, tags and praise avatars; every later
 * position is one comment. loadMoreListener fetches the opus through getOpusInfo while the opus
 * field is null and fetches comment pages through getComments after that. The notifications
 * handled in call, and the EventBus events handled in onEventMainThread, then update the shared
 * opus, adapter, emotionMainFragment and picLayoutManager in place. A global layout listener
 * watches the soft keyboard and swaps the like and share icons of the input bar for its send
 * button.
 */
package com.valratec.www.valratec.ui.opus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityOpusDetailBinding;
import com.valratec.www.valratec.databinding.DetailOpus2Binding;
import com.valratec.www.valratec.databinding.ItemCommentBinding;
import com.valratec.www.valratec.databinding.ItemOpusDetailPraiseBinding;
import com.valratec.www.valratec.databinding.ItemPicture3Binding;
import com.valratec.www.valratec.databinding.ItemViewStubBinding;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.Praise;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.valratec.www.valratec.view.emoji.fragment.EmotionMainFragment;
import com.valratec.www.valratec.view.emoji.listener.OnEmojiKeyboardListener;
import com.valratec.www.valratec.view.emoji.utils.SpanStringUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.layout.MyLayoutManager;
import org.wb.frame.layout.Size;
import org.wb.frame.util.RxBus;
import org.wb.frame.view.BottomSheet.BottomSheet;
import org.wb.frame.view.BottomSheet.BottomSheetListener;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 作品详情
 */
public class OpusDetailsActivity extends WActivity<ActivityOpusDetailBinding> implements OnEmojiKeyboardListener {
    /**
     * Opus id from the "id" extra, or 0 when the extra is absent; it is used to load the opus,
     * submit comments and build the comment notification.
     */
    private long id;
    /**
     * Message id from the "nId" extra. A non-zero value makes onResume mark that message read and
     * makes onBackPressed finish the screen at once.
     */
    private long nId;
    /**
     * Message category from the "genre" extra; onResume switches on it to choose which read call
     * to make.
     */
    private String genre;
    //评论
    private Comment comment;
    /**
     * Stays null until the first successful getOpusInfo. While it is null, the adapter reports
     * zero items, and onClick and call return early.
     */
    private Opus opus;
    /**
     * Input bar fragment that provides the edit text, send button, emoji panel and the like and
     * share icons; initEmotionMainFragment creates it in onCreate.
     */
    private EmotionMainFragment emotionMainFragment;
    /**
     * After each load it holds only the current opus; it is the list handed to PreviewNewActivity.
     */
    ArrayList<Opus> mOpusList = new ArrayList<>();
    /**
     * Cleared and refilled with the current opus id, as a string, on every successful load.
     */
    ArrayList<String> idList = new ArrayList<>();
    /**
     * Largest number of praise avatars drawn. PraiseAdapter adds one extra "more" cell at this
     * index when further praises exist.
     */
    private static final int MAX_PRAISE_COUNT = 6;

    @Override
    public int layoutId() {
        return R.layout.activity_opus_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, the top bar is padded by getStateHeight so that its content starts
        // below that offset.
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        EventBusUtils.register(this);

        // Nothing here requests data directly. getOpusInfo is reached through loadMoreListener
        // while opus is null, or through onNewIntent, and its callbacks dismiss this loading view.
        showLoading();
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        // Position 0 is the only item of view type 0, so the shared pool keeps at most one
        // recycled header; extra header views are dropped instead of being held.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(0, 1);
        getBinding().content.setRecycledViewPool(viewPool);
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);

        // A tap on a row picks or clears the reply target through setComment.
        adapter.setItemClickListener(onItemClickListener);
        // onClick dispatches on the view's tag, so this view opens the share sheet only if it
        // carries the tag "settings".
        getBinding().settings.setOnClickListener(this);
        // The fragment must exist before the layout listener below runs and before getOpusInfo
        // callbacks touch its like icon.
        initEmotionMainFragment();
        final View decorView = getWindow().getDecorView();
        // Detects the soft keyboard by comparing screen height with the visible frame. For
        // example, a 1920 px screen whose visible bottom is 1100 gives 820, so the root gets an
        // 820 px bottom margin and lifts above the keyboard. Like and share are hidden and send is
        // shown; a difference of 0 restores them.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            int heightDifference;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                heightDifference = Utils.getScreenHeight() - r.bottom;
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) getBinding().getRoot().getLayoutParams();
                p.setMargins(0, 0, 0, heightDifference);
                getBinding().getRoot().requestLayout();
                if (heightDifference != 0) {
                    emotionMainFragment.getLikeIcon().setVisibility(View.GONE);
                    emotionMainFragment.getShareIcon().setVisibility(View.GONE);
                    emotionMainFragment.getBtnSend().setVisibility(View.VISIBLE);
                } else {
                    // When the keyboard closes because the emoji panel opened, the send button
                    // stays, since the user is still composing.
                    if (!emotionMainFragment.getEmotionView().isShown()){
                        emotionMainFragment.getLikeIcon().setVisibility(View.VISIBLE);
                        emotionMainFragment.getShareIcon().setVisibility(View.VISIBLE);
                        emotionMainFragment.getBtnSend().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Requests the opus by id and unwraps the response through FlatMapResponse and then
     * FlatMapTopRes. Because observeOn comes first, both flatMaps and the subscriber run on the
     * main thread. On success it fills the header, the title bar and the first page of comments.
     */
    private void getOpusInfo() {
        Subscription subscription = ApiService.Creator.get()
                .getOpusInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Opus>>())
                .flatMap(new FlatMapTopRes<Opus>())
                .subscribe(new Subscriber<Opus>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        getBinding().refresh.finishRefresh(false);
                        if (e != null) {
                            // Error code 900 means the opus has been deleted: the toast says so
                            // and the screen closes, rather than showing the LoadFail state.
                            if (org.wb.frame.config.Error.get(e).getCode() == 900) {
                                ToastUtils.showError("该作品已被删除");
                                finish();
                            } else {
                                ToastUtils.showError(e.getMessage());
                                // removeAll empties only the comment list; if an earlier opus is
                                // still set, getItemCount keeps reporting the header.
                                adapter.removeAll();
                                getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                            }
                        } else {
                            ToastUtils.showError(null);
                            adapter.removeAll();
                            getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        }
                    }

                    @Override
                    public void onNext(Opus opus) {
                        // Assigned before setList so that getItemCount, which adds one for the
                        // header only when opus is non-null, already counts the header when the
                        // list changes.
                        OpusDetailsActivity.this.opus = opus;

                        if (mOpusList != null) {
                            mOpusList.clear();
                        } else {
                            mOpusList = new ArrayList<>();
                        }
                        if (opus!=null){
                            mOpusList.add(opus);
                            // The comments embedded in the opus response become page one, so
                            // getComments is needed only from page two onward.
                            adapter.setList(opus.getComment());
                            getBinding().setData(opus);
                            ImageHelper.loadAvatar(OpusDetailsActivity.this, getBinding().avatarTitle, opus.getUser());
                            getBinding().nickTitle.setText(opus.getUser().getNick());
                            setFollowState(getBinding().follow);
                            // The like icon in the input bar is lit for any non-zero isPraise
                            // value.
                            emotionMainFragment.getLikeIcon().setLiked(opus.getIsPraise() != 0);

                            getBinding().refresh.finishRefresh(true);
                            if (opus.getComment()!=null){
                                getBinding().content.setHasBottom(true);
                                // The first page uses a threshold of 9: five embedded comments
                                // give NoMore, while nine or more give LoadSuccess so that further
                                // paging can run. Later pages use 12 in getComments.
                                getBinding().content.setState(opus.getComment().size() < 9 ? PagingRecyclerView.State.NoMore : PagingRecyclerView.State.LoadSuccess);
                            }else {
                                // A null comment list turns off the list's bottom footer entirely.
                                getBinding().content.setHasBottom(false);
                            }
                            idList.clear();
                            idList.add(String.valueOf(opus.getId()));
                        }
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    /**
     * Loads a comment page for the current opus and expects opus to be non-null, which
     * loadMoreListener ensures. Page 1 asks from offset 0. Later pages pass the number of comments
     * already loaded, which is the item count minus the header: with 9 comments the count is 10,
     * so the offset is 9.
     */
    private void getComments(int page) {
        Subscription subscription = ApiService.Creator.get()
                .getCommentList(opus.getId(), page == 1 ? 0 : adapter.getItemCount() - 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<List<Comment>>>())
                .flatMap(new FlatMapTopRes<List<Comment>>())
                .subscribe(new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e == null) {
                            ToastUtils.showError(null);
                        } else {
                            ToastUtils.showError(e.getMessage());
                        }
                        getBinding().refresh.finishRefresh(false);
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        // Page 1 replaces the whole list, as after a pull refresh; any other page
                        // appends.
                        if (page == 1) {
                            adapter.setList(comments);
                        } else {
                            adapter.addItems(comments);
                        }
                        getBinding().refresh.finishRefresh(true);
                        if (comments != null) {
                            // A page with fewer than 12 comments is taken as the last one; a null
                            // page also ends paging.
                            getBinding().content.setState(comments.size() < 12 ? PagingRecyclerView.State.NoMore : PagingRecyclerView.State.LoadSuccess);
                        } else {
                            getBinding().content.setState(PagingRecyclerView.State.NoMore);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until the opus has loaded, and views without a tag are ignored as well.
        if (v.getTag() == null || opus == null) {
            return;
        }
        switch (v.getTag().toString()) {
            case "layout_bar":
                getBinding().content.smoothScrollToPosition(0);
                break;
            case "settings":
            // The settings button and the share_opus view open the same share sheet.
            case "share_opus":
                opus.BottomShare(OpusDetailsActivity.this, mCompositeSubscription,"OpusDetails");
                break;
            case "praise_list":
                opus.toPraise(OpusDetailsActivity.this);
                break;
            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 动态修改状态
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void call(Notification notification) {
        if (opus == null) {
            return;
        }
        // Follow changes: 120 stores "1", 121 stores "0" and 122 stores "2" in the author's
        // "follow" extra, and the follow button is then redrawn from that extra.
        if (notification.getCode() == 120 ||
                notification.getCode() == 121 ||
                notification.getCode() == 122) {
            switch (notification.getCode()) {
                case 120:
                    opus.getUser().getExtra().put("follow", "1");
                    break;
                case 122:
                    opus.getUser().getExtra().put("follow", "2");
                    break;
                case 121:
                    opus.getUser().getExtra().put("follow", "0");
                    break;
            }
            setFollowState(getBinding().follow);
        }

        //评论成功
        if (notification.getCode() == 220 && notification.getId() == opus.getId()) {
            opus.setCommentCount(opus.getCommentCount() + 1);
            if (notification.getExtra() != null && notification.getExtra() instanceof Comment) {
                adapter.addItem((Comment) notification.getExtra());
            }
            adapter.notifyDataSetChanged();
            getBinding().content.scrollToPosition(adapter.getItemCount() - 1);
        }

        //点赞
        if (notification.getCode() == 230 && notification.getId() == opus.getId()) {
            opus.setIsPraise(1);
            opus.setPraiseCount(opus.getPraiseCount() + 1);
            emotionMainFragment.getLikeIcon().setLiked(true);
            if (opus.getPraise() != null) {
                opus.getPraise().add(0, new Praise(String.valueOf(User.getCurrent().getId()), String.valueOf(User.getCurrent().getAvatar())));
            } else {
                List<Praise> list_temp = new ArrayList<>();
                list_temp.add(new Praise(String.valueOf(User.getCurrent().getId()), String.valueOf(User.getCurrent().getAvatar())));
                opus.setPraise(list_temp);
            }
            adapter.notifyItemChanged(0, "praise");
        }
        //取消点赞
        if (notification.getCode() == 231 && notification.getId() == opus.getId()) {
            opus.setIsPraise(0);
            opus.setPraiseCount(opus.getPraiseCount() - 1);
            emotionMainFragment.getLikeIcon().setLiked(false);
            for (int i = 0; i < opus.getPraise().size(); i++) {
                if ((String.valueOf(User.getCurrent().getId())).equals(opus.getPraise().get(i).getId())) {
                    opus.getPraise().remove(i);
                }
            }
            adapter.notifyItemChanged(0, "praise");
        }
        // Collect state: 310 sets isCang to 1 and 311 sets it to 0.
        if (notification.getCode() == 310 || notification.getCode() == 311) {
            opus.setIsCang(notification.getCode() == 310 ? 1 : 0);
        }
        // Code 510 closes this screen.
        if (opus != null && notification.getCode() == 510) {
            finish();
        }
    }

    /**
     * Sends a comment or a reply. Without a logged-in user, a dialog offers to open login with
     * request code 100. Blank text after trimming shows a warning instead. Otherwise the current
     * reply target's id, or 0, is sent as the parent.
     */
    private void submitComment(String content) {
        if (User.getCurrent() == null) {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage("您还没有登录，是否前去登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UI.toLogin(OpusDetailsActivity.this, 100);
                }
            }).setNegativeButton("取消", null).show();
        } else if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showWarning("请填写评论");
        } else {
            // doOnRequest shows the loading view when the subscriber requests data, and
            // doOnTerminate hides it on both success and error.
            Subscription subscription = ApiService.Creator.get()
                    .submitComment("img_ping_add", id, comment == null ? 0 : comment.getId(), content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new FlatMapResponse<TopResponse<Comment>>())
                    .flatMap(new FlatMapTopRes<Comment>())
                    .doOnRequest(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showLoading();
                        }
                    }).doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissLoading();
                        }
                    }).subscribe(new Subscriber<Comment>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                e.printStackTrace();
                                ToastUtils.showError(e.getMessage());
                            } else {
                                ToastUtils.showError("发生未知错误");
                            }
                        }

                        @Override
                        public void onNext(Comment comment) {
                            // RESULT_OK tells a caller that started this screen for a result that
                            // a comment was added. The 220 notification carries the new Comment so
                            // that listeners, call included, can append it without reloading.
                            setResult(RESULT_OK);
                            ///////////////////////////////////////////////////////////////////////////
                            // 通知下一个页面更新评论
                            ///////////////////////////////////////////////////////////////////////////
                            RxBus.getDefault().post(new Notification(220, id).setExtra(comment));
                            // Only the input text is cleared here; the reply target and the hint
                            // stay as set by setComment.
                            emotionMainFragment.getEditText().setText("");
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Toggles the reply target: passing the current target again clears it, and any other comment
     * replaces it. Passing null always clears it. The hint shows "写评论" with no target and "回复:"
     * followed by the author's nick when replying.
     */
    public void setComment(Comment comment) {
        if (this.comment == comment) {
            this.comment = null;
        } else {
            this.comment = comment;
        }
        emotionMainFragment.getEditText().setHint(this.comment == null ? "写评论" : "回复:" + comment.getUser().getNick());
    }

    @Override
    public void getParams(Intent intent) {
        // Missing extras leave id and nId at 0 and genre at null.
        id = intent.getLongExtra("id", 0);
        nId = intent.getLongExtra("nId", 0);
        genre = intent.getStringExtra("genre");
    }

    /**
     * When an existing instance receives a new intent, the extras are replaced and the opus is
     * fetched again. The old opus stays displayed until the response arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id = intent.getLongExtra("id", 0);
        nId = intent.getLongExtra("nId", 0);
        genre = intent.getStringExtra("genre");
        showLoading();
        getOpusInfo();
    }

    /**
     * Puts only the "id" extra, so nId is 0 and genre is null; onResume then marks nothing read
     * and back navigation goes through the emoji fragment.
     */
    public static void start(Context context, long id) {
        Intent starter = new Intent(context, OpusDetailsActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    ///////////////////////////////////////////////////////////////////////////
    // listener
    ///////////////////////////////////////////////////////////////////////////
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };
    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // Until an opus has loaded, a load request fetches the opus itself, which also
            // delivers the first comment page; only after that are comment pages requested.
            if (opus == null) {
                getOpusInfo();
            } else {
                getComments(page);
            }
        }
    };
    ///////////////////////////////////////////////////////////////////////////
    // 图片 Adapter
    ///////////////////////////////////////////////////////////////////////////
    private class PictureAdapter extends WAdapter.SimpleAdapter<Picture, ItemPicture3Binding> implements MyLayoutManager.SizeCalculatorDelegate, WAdapter.OnItemClickListener<Picture, ItemPicture3Binding> {
        MyLayoutManager layoutManager;
        public void setLayoutManager(MyLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        PictureAdapter() {
            super(2, R.layout.item_picture3);
            setItemClickListener(this);
        }

        @Override
        public void onBindViewHolder(WHolder<Picture, ItemPicture3Binding> holder, int position) {
            super.onBindViewHolder(holder, position);
            ItemPicture3Binding binding = holder.getBinding();
            // When the layout manager has no size for this position, the view keeps its old size
            // and no image is requested.
            Size size = layoutManager.getSizeByPosition(position);
            if (size != null) {
                binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
                ViewGroup.LayoutParams lp = binding.picture.getLayoutParams();
                lp.width = size.getWidth();
                lp.height = size.getHeight();
                binding.picture.setLayoutParams(lp);
                // The full-size url is preferred, then url_small; an empty string is passed when
                // the data or both urls are null.
                String url = "";
                if (binding.getData() != null) {
                    if (binding.getData().getUrl() != null) {
                        url = binding.getData().getUrl();
                    } else if (binding.getData().getUrl_small() != null) {
                        url = binding.getData().getUrl_small();
                    }
                }
                ImageHelper.loadImage(OpusDetailsActivity.this, binding.picture, url, size.getWidth(), size.getHeight());
            }
            // The overlay appears on the cell where the layout manager reports the end, if
            // pictures follow it, and shows how many follow. With 9 pictures and an end at
            // position 5, it shows "+3" (9 - 5 - 1).
            binding.count.setVisibility(layoutManager.isEnd(position) && getItemCount() - position - 1 != 0 ? View.VISIBLE : View.GONE);
            // The text is set only when the overlay is actually shown, so a hidden overlay keeps
            // its previous text.
            if (binding.count.isShown()) {
                binding.count.setText(String.format("+%d", (getItemCount() - position - 1)));
            }
        }

        @Override
        public double aspectRatioForIndex(int index) {
            // Indexes beyond the data give a ratio of 0 instead of throwing.
            if (index < getItemCount()) {
                return getData(index).getAspectRatio();
            }
            return 0;
        }

        /**
         * Records the tapped picture's screen position and size and opens the preview with them.
         * The preview also gets the opus list, the tapped index twice, the first picture's id, the
         * tapped picture's url and the source name "OpusDetailsActivity". The size is passed as
         * height before width. overridePendingTransition(0, 0) suppresses the default window
         * animation.
         */
        @Override
        public void onItemClick(WHolder<Picture, ItemPicture3Binding> holder) {
            int location[] = new int[2];
            holder.getBinding().picture.getLocationOnScreen(location);
            int width = holder.getBinding().picture.getWidth();
            int height = holder.getBinding().picture.getHeight();
            PreviewNewActivity.start(OpusDetailsActivity.this,
                    mOpusList,
                    holder.getAdapterPosition(),
                    holder.getAdapterPosition(),
                    opus.getPictures().get(0).getId(),
                    opus.getPictures().get(holder.getAdapterPosition()).getUrl(),
                    location[0], location[1], height, width,"OpusDetailsActivity");
            OpusDetailsActivity.this.overridePendingTransition(0,0);
        }
    }

    /**
     * Comment adapter with a header row: type 0 at position 0 is the opus, and type 1 marks
     * comments. Comment data is offset by one, so adapter position p shows getData(p - 1).
     * getItemCount reports zero before the opus loads and comments + 1 after.
     */
    WAdapter<Comment, ItemViewStubBinding> adapter = new WAdapter.SimpleAdapter<Comment, ItemViewStubBinding>(0, R.layout.item_view_stub) {
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return opus == null ? 0 : super.getItemCount() + 1;
        }

        // Every holder wraps a ViewStub that is inflated once, with the layout for its view type,
        // so a holder never changes type afterwards. The inflate listener is registered before
        // inflate() so that it sees the inflated view.
        @Override
        protected void initHolder(final WHolder<Comment, ItemViewStubBinding> holder, int viewType) {
            super.initHolder(holder, viewType);
            int res;
            if (viewType == 0) {
                res = R.layout.detail_opus2;
            } else {
                res = R.layout.item_comment;
            }
            holder.getBinding().content.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, final View inflated) {
                    // Only the header layout contains a pictures RecyclerView. Inside this
                    // listener, the local named adapter is the picture adapter and shadows the
                    // outer comment adapter.
                    final RecyclerView pictures = inflated.findViewById(R.id.pictures);
                    if (pictures != null) {
                        final PictureAdapter adapter = new PictureAdapter();
                        // Each header inflation builds a new grid layout manager with a 16:9 ratio
                        // and 2 dp spacing and stores it in picLayoutManager, which
                        // onEventMainThread reads later. When the grid is laid out, the picture
                        // RecyclerView is resized to the reported width and height with 8 dp top
                        // and 12 dp bottom margins.
                        picLayoutManager = new MyLayoutManager(adapter, 16.0 / 9.0)
                                .setSpace((int) Utils.dp2px(2))
                                .setOnChildLayoutListener(new MyLayoutManager.OnChildLayoutListener() {
                                    @Override
                                    public void onChildLayout(int width, int height) {
                                        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width,height);
                                        lp.topMargin=DensityUtils.dp2px(8);
                                        lp.bottomMargin= DensityUtils.dp2px(12);
                                        pictures.setLayoutParams(lp);
                                    }
                                });
                        adapter.setLayoutManager(picLayoutManager);
                        pictures.setLayoutManager(picLayoutManager);
                        pictures.setAdapter(adapter);
                    }
                }
            });
            holder.getBinding().content.getViewStub().setLayoutResource(res);
            holder.getBinding().content.getViewStub().inflate();
        }

        @Override
        public void onBindViewHolder(WHolder<Comment, ItemViewStubBinding> holder, int position) {
            final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            if (bindingContent instanceof DetailOpus2Binding) {
                final DetailOpus2Binding binding = (DetailOpus2Binding) bindingContent;
                binding.setOpus(opus);
                ((PictureAdapter) binding.pictures.getAdapter()).setList(opus.getPictures());

                List<Type> types = new ArrayList<>();
                if (opus.getType() != null) {
                    types.add(opus.getType());
                }
                if (opus.getTags() != null) {
                    types.addAll(opus.getTags());
                }
                if (!types.isEmpty()) {
                    binding.tags.setAdapter(new OpusTagAdapter(types));
                    binding.titleTag.setVisibility(View.VISIBLE);
                    binding.tags.setVisibility(View.VISIBLE);
                } else {
                    binding.titleTag.setVisibility(View.GONE);
                    binding.tags.setVisibility(View.GONE);
                }
                binding.praiseIcon.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // When no user is logged in, or the user owns the opus, the button is set
                        // back to unliked before opus.praise is called. opus.praise may return
                        // null, in which case nothing is tracked.
                        if (User.getCurrent() == null || opus.getUser().getId() == User.getCurrent().getId()) {
                            likeButton.setLiked(false);
                        }
                        Subscription subscription = opus.praise(likeButton);
                        if (subscription != null) {
                            mCompositeSubscription.add(subscription);
                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        Subscription subscription = opus.praise(likeButton);
                        if (subscription != null) {
                            mCompositeSubscription.add(subscription);
                        }
                    }
                });
                binding.contentPraise.setLayoutManager(new LinearLayoutManager(OpusDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // A new PraiseAdapter is created on every full header bind, with the total praise
                // count so that it can decide whether to show the "more" cell.
                PraiseAdapter praiseAdapter = new PraiseAdapter();
                praiseAdapter.setCount(opus.getPraiseCount());
                binding.contentPraise.setAdapter(praiseAdapter);
                if (opus.getPraise() != null && !opus.getPraise().isEmpty()) {
                    praiseAdapter.setList(opus.getPraise());
                    binding.contentPraise.setVisibility(View.VISIBLE);
                } else {
                    binding.contentPraise.setVisibility(View.GONE);
                }
            } else if (bindingContent instanceof ItemCommentBinding) {
                final ItemCommentBinding binding = (ItemCommentBinding) bindingContent;
                // A long press works only for a logged-in user. On the user's own comment it
                // offers "删除", which deletes through removePing; on any other comment it offers
                // "举报", which opens the report sheet with the comment id. Returning false leaves
                // the long press unconsumed.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (User.getCurrent()!=null){
                            if (User.getCurrent().getId() == binding.getComment().getUser().getId()) {
                                final EasyPopup popup = new EasyPopup(OpusDetailsActivity.this).setContentView(R.layout.ping_layout)
                                        .setFocusAndOutsideEnable(true)
                                        .setBackgroundDimEnable(false)
                                        .createPopup();
                                TextView textView = popup.getView(R.id.tv_delete);
                                textView.setText("删除");
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_delete_ping);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);
                                popup.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        removePing(String.valueOf(binding.getComment().getId()), String.valueOf(opus.getId()));
                                        popup.dismiss();
                                    }
                                });
                                popup.showAtAnchorView(holder.itemView, 1, 0, 0, 0);
                            } else {
                                final EasyPopup popup = new EasyPopup(OpusDetailsActivity.this).setContentView(R.layout.ping_layout)
                                        .setFocusAndOutsideEnable(true)
                                        .setBackgroundDimEnable(false)
                                        .createPopup();
                                TextView textView = popup.getView(R.id.tv_delete);
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_jubao);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                textView.setCompoundDrawables(drawable, null, null, null);
                                textView.setText("举报");
                                popup.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openReportDialog(binding.getComment().getId());
                                        popup.dismiss();
                                    }
                                });
                                popup.showAtAnchorView(holder.itemView, 1, 0, 0, 0);
                            }
                        }
                        return false;
                    }
                });
                // Comment rows read position - 1 because the header takes position 0. Content and
                // target text are converted to emoji spans before display.
                binding.setComment(getData(position - 1));
                ImageHelper.loadAvatar(OpusDetailsActivity.this, binding.avatar, getData(position - 1).getUser());
                binding.content.setText(SpanStringUtils.getEmotionContent(OpusDetailsActivity.this, binding.content, getData(position - 1).getContent()));
                binding.target.setText(SpanStringUtils.getEmotionContent(OpusDetailsActivity.this, binding.target, getData(position - 1).getTargetString()));
            }
        }

        @Override
        public void onBindViewHolder(WHolder<Comment, ItemViewStubBinding> holder, int position, List<Object> payloads) {
            // An empty payload list means a full bind. Otherwise only the "praise" payload is
            // handled, and only on the header, where it updates the like button, the count text
            // and the praise avatars. Any other payload does nothing.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
                if (bindingContent instanceof DetailOpus2Binding) {
                    DetailOpus2Binding binding = (DetailOpus2Binding) bindingContent;
                    for (int i = 0; i < payloads.size(); i++) {
                        switch (payloads.get(i).toString()) {
                            case "praise":
                                binding.praiseIcon.setLiked(opus.getIsPraise() == 1);
                                binding.countPraise.setText(opus.getAllPraiseCount());
                                if (opus.getPraise() != null && !opus.getPraise().isEmpty()) {
                                    ((PraiseAdapter) binding.contentPraise.getAdapter()).setCount(opus.getPraiseCount());
                                    ((PraiseAdapter) binding.contentPraise.getAdapter()).setList(opus.getPraise());
                                    binding.contentPraise.setVisibility(View.VISIBLE);
                                } else {
                                    binding.contentPraise.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }
            }
        }

        // Clears the pending Glide request on comment avatars, so a recycled row cannot later
        // receive an image meant for another comment.
        @Override
        public void onViewRecycled(WHolder<Comment, ItemViewStubBinding> holder) {
            if (holder.getBinding() instanceof ItemViewStubBinding) {
                ViewDataBinding binding = holder.getBinding().content.getBinding();
                if (binding instanceof ItemCommentBinding) {
                    GlideApp.with(OpusDetailsActivity.this).clear(((ItemCommentBinding) binding).avatar);
                }
            }
            super.onViewRecycled(holder);
        }
    };


    /**
     * A tap on a comment passes it to setComment, so tapping the same comment twice cancels the
     * reply. A tap on the header passes null, which always clears the reply target.
     */
    WAdapter.OnItemClickListener<Comment, ItemViewStubBinding> onItemClickListener = new WAdapter.OnItemClickListener<Comment, ItemViewStubBinding>() {
        @Override
        public void onItemClick(WHolder<Comment, ItemViewStubBinding> holder) {
            ViewDataBinding binding = holder.getBinding().content.getBinding();
            if (binding instanceof ItemCommentBinding) {
                setComment(((ItemCommentBinding) binding).getComment());
            } else {
                setComment(null);
            }
        }
    };
    BottomSheetListener bottomSheetListener = new BottomSheetListener() {
        @Override
        public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object o) {

        }

        @Override
        public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object o) {
            // The sheet's object is the comment id given to openReportDialog; it is converted back
            // through its string form and sent with the chosen menu title as the reason. The call
            // goes through the opus's first picture, so it needs the opus to have at least one
            // picture.
            Subscription subscription = opus.getPictures().get(0).report(Long.valueOf(String.valueOf(o)), menuItem.getTitle().toString());
            if (subscription != null) {
                mCompositeSubscription.add(subscription);
            }
        }

        @Override
        public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object o, int i) {

        }
    };

    /**
     * Opens the report menu and attaches the comment id as the sheet object, which
     * bottomSheetListener receives on selection.
     */
    private void openReportDialog(long id) {
        new BottomSheet.Builder(this)
                .setSheet(R.menu.list_report)
                .setListener(bottomSheetListener)
                .object(id)
                .show();
    }

    /**
     * Called with the comment id as userId and the opus id as cpId. Only FlatMapResponse is
     * applied, so the TopResponse code is checked here. Code 200 shows a toast, reloads the whole
     * opus, which also replaces the comment list, and posts notification 1916. Any other code
     * shows the server's info text. Errors are ignored.
     */
    public void removePing(String userId, String cpId) {
        Subscription subscription = ApiService.Creator.get().deletping(userId,cpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Void>>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode()==200){
                            ToastUtils.showMessage("删除评论成功");
                            getOpusInfo();
                            RxBus.getDefault().post(new Notification(1916,voidTopResponse.getCode()));
                        }else {
                            ToastUtils.showWarning(voidTopResponse.getInfo());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onResume() {
        // Only a screen opened from a message, with nId non-zero and genre set, marks that message
        // read. The first genre group goes through setSysRead and the second through setRead;
        // other genres do nothing. This runs on every resume, not only the first.
        if (nId != 0 && genre != null) {
            switch (genre) {
                case "XSXX":
                case "BSXX":
                case "ZPXX":
                case "YKXX":
                case "PTXX":
                case "YHXX":
                    setSysRead();
                    break;
                case "FXZY":
                case "PLZP":
                case "DZZP":
                case "PLYK":
                case "DZYK":
                case "HFZP":
                case "HFYK":
                case "FXZP":
                case "FXYK":
                case "SCZP":
                case "SCYK":
                    setRead();
                    break;
            }
        }
        super.onResume();
    }
    /**
     * Marks message nId read through setReadSys; on code 200 it posts notification 999 with id
     * 999. Errors are ignored.
     */
    private void setSysRead() {
        Subscription subscribe = ApiService.Creator.get().setReadSys(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Void>>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode()==200){
                            RxBus.getDefault().post(new Notification(999, 999));
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Same flow as setSysRead, but through setReadDy.
     */
    private void setRead() {
        Subscription subscribe = ApiService.Creator.get().setReadDy(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Void>>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode()==200){
                            RxBus.getDefault().post(new Notification(999, 999));
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    /**
     * Header row of praise avatars. It shows at most MAX_PRAISE_COUNT avatars, plus a "more" cell
     * when the total praise count exceeds the praises loaded. Any cell opens the full praise list.
     */
    public class PraiseAdapter extends WAdapter.SimpleAdapter<Praise, ItemOpusDetailPraiseBinding> {
        private int count;

        PraiseAdapter() {
            super(2, R.layout.item_opus_detail_praise);
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        protected void initHolder(WHolder<Praise, ItemOpusDetailPraiseBinding> holder, int viewType) {
            holder.getBinding().layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opus.toPraise(OpusDetailsActivity.this);
                }
            });
        }

        @Override
        public void onBindViewHolder(WHolder<Praise, ItemOpusDetailPraiseBinding> holder, int position) {
            ItemOpusDetailPraiseBinding binding = holder.getBinding();
            // Index MAX_PRAISE_COUNT (6) is the "more" cell; getItemCount creates it only when
            // further praises exist. A null entry loads an empty avatar url.
            if (position != MAX_PRAISE_COUNT) {
                binding.avatar.setVisibility(View.VISIBLE);
                binding.more.setVisibility(View.GONE);
                if (getData(position) != null) {
                    ImageHelper.loadAvatar(OpusDetailsActivity.this, binding.avatar, getData(position).getAvatar());
                } else {
                    ImageHelper.loadAvatar(OpusDetailsActivity.this, binding.avatar, "");
                }
            } else {
                binding.avatar.setVisibility(View.GONE);
                binding.more.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onViewRecycled(WHolder<Praise, ItemOpusDetailPraiseBinding> holder) {
            if (holder.getBinding() instanceof ItemOpusDetailPraiseBinding) {
                GlideApp.with(OpusDetailsActivity.this).clear(holder.getBinding().avatar);
            }
            super.onViewRecycled(holder);
        }

        /**
         * Chooses the cell count. With 3 praises loaded it returns 3. With 8 loaded and a total of
         * 20 it returns 7, meaning avatars 0–5 plus the "more" cell at 6. With 6 loaded and a
         * total of 6 it returns 6, with no "more" cell.
         */
        @Override
        public int getItemCount() {
            int c = MAX_PRAISE_COUNT;
            if (getList().size() < MAX_PRAISE_COUNT) {
                c = getList().size();
            } else if (getList().size() < count) {
                c = MAX_PRAISE_COUNT + 1;
            }
            return c;
        }
    }

    /**
     * Builds one TextView from item_opus_tag for each Type, showing its name and carrying the Type
     * as the view tag.
     */
    private class OpusTagAdapter extends TagAdapter<Type> {
        OpusTagAdapter(List<Type> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, Type type) {
            TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opus_tag, parent, false);
            tagView.setText(type.getName());
            tagView.setTag(getItem(position));
            return tagView;
        }
    }
    @Override
    public void onBackPressed() {
        // A screen opened from a message closes immediately. Otherwise the like and share icons
        // come back, and the screen closes unless the emoji fragment handles the back press
        // itself. super.onBackPressed is not called, so the fragment's back-stack entry is not
        // popped on this path.
        if (nId != 0){
            finish();
        }else {
            emotionMainFragment.getLikeIcon().setVisibility(View.VISIBLE);
            emotionMainFragment.getShareIcon().setVisibility(View.VISIBLE);
            if (!emotionMainFragment.isInterceptBackPress()) {
                finish();
            }
        }
    }
    /**
     * Creates the input bar, routes its send, like and share callbacks to this activity, attaches
     * it to the refresh layout as its content view, and places it in fl_emotionview_main with a
     * back-stack entry.
     */
    public void initEmotionMainFragment() {
        emotionMainFragment = new EmotionMainFragment();
        emotionMainFragment.setOnSendListener(this);
        //绑定对应到内容布局
        emotionMainFragment.bindToContentView(getBinding().refresh);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Text sent from the input bar goes through submitComment, with its login and blank-text
     * checks.
     */
    @Override
    public void onSend(String content) {
        submitComment(content);
    }
    /**
     * Like from the input bar, with the same rule as the header button: a guest or the opus owner
     * gets the icon reset to unliked before opus.praise runs. It needs a loaded opus.
     */
    @Override
    public void liked(LikeButton likeButton) {
        if (User.getCurrent() == null || opus.getUser().getId() == User.getCurrent().getId()) {
            likeButton.setLiked(false);
        }
        Subscription subscription = opus.praise(likeButton);
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        Subscription subscription = opus.praise(likeButton);
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void share() {
        opus.BottomShare(this,mCompositeSubscription,"OpusDetails");
    }
    /**
     * Grid layout manager of the most recently inflated header; it stays null until the header
     * inflates.
     */
    private MyLayoutManager picLayoutManager;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration done in onCreate.
        EventBusUtils.unregister(this);
    }



    /**
     * Handles an Opus event whose className is "OpusDetailsActivity". It finds the grid cell at
     * the event's mPosition and scrolls the list by that cell's current screen y; the horizontal
     * amount has no effect on the vertical LinearLayoutManager. It then posts a LocationModel with
     * the cell's new screen position and its size.
     */
    public void onEventMainThread(Opus opus) {
        int location[] = new int[2];
        int location1[] = new int[2];
        int mPosition = opus.getmPosition();
        if (this.opus!=null&&this.opus.getPictures()!=null){
            if (opus.getClassName()!=null&&opus.getClassName().equals("OpusDetailsActivity")){
                View grouImage = picLayoutManager.getChildAt(mPosition);
                grouImage.getLocationOnScreen(location);
                int height = grouImage.getHeight();
                int width = grouImage.getWidth();
                getBinding().content.scrollBy(Utils.getScreenWidth() / 2, location[1]);
                grouImage.getLocationOnScreen(location1);
                EventBusUtils.post(new LocationModel(location1[0], location1[1], height, width));
            }

        }


    }


    /**
     * The follow button is hidden when the logged-in user wrote the opus. Its text and follow
     * state always come from the author's User object, which also reads the "follow" extra updated
     * in call.
     */
    private void setFollowState(TextView view) {
        if (User.getCurrent() != null&&User.getCurrent().getId()==opus.getUser().getId()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setText(opus.getUser().getTextFollow());
        opus.getUser().setFollowStatus(OpusDetailsActivity.this, view);
    }

}
