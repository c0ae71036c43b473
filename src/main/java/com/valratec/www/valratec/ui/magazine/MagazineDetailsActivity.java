/*
 * Shows one magazine entry as a single RecyclerView whose rows are typed by position: a head row,
 * one row per paragraph, a comment title row with tags and praise avatars, up to four comments, a
 * more row, and an optional row of recommended magazines. getMagazineDetails loads the entry into
 * mMagazine. getRecommendMagazine then fetches recommendations, runs calculateIndex to set the row
 * ranges and size, and attaches the adapter, which maps each position back into mMagazine through
 * those index fields. Bus events handled in call patch mMagazine or reload it, and a MediaPlayUtil
 * plays the entry's music in step with the activity lifecycle.
 */
package com.valratec.www.valratec.ui.magazine;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityMagazineDetailsBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailCommentBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailCommentMoreBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailCommentTitleBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailHeadBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailParagraphBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailRecommendBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailRecommendItemBinding;
import com.valratec.www.valratec.databinding.ItemOpusDetailPraiseBinding;
import com.valratec.www.valratec.databinding.ItemViewStubBinding;
import com.valratec.www.valratec.model.Comment;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.Paragraph;
import com.valratec.www.valratec.model.Praise;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.TopGlideUrl;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.emoji.utils.SpanStringUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.MediaPlayer.IPlayerListener;
import org.wb.frame.MediaPlayer.MediaPlayUtil;
import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;
import org.wb.frame.view.BottomSheet.BottomSheet;
import org.wb.frame.view.BottomSheet.BottomSheetListener;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds on WActivity, whose binding, showLoading and dismissLoading, mCompositeSubscription,
 * getParams and call hooks are used below.
 */
public class MagazineDetailsActivity extends WActivity<ActivityMagazineDetailsBinding> implements View.OnClickListener {

    private static final int mIndexHead = 0;//详情头布局

    /**
     * These row boundaries are recomputed by calculateIndex from the current mMagazine and stay 0
     * until its first run. With no comments, mIndexStartComment and mIndexEndComment stay 0, so
     * the COMMENT range matches only position 0, which the head already takes.
     */
    private int mIndexEndParagraph;//段落最后位置
    private int mIndexCommentTitle;//评论标题
    private int mIndexStartComment;//评论开始位置
    private int mIndexEndComment;//评论结束位置
    private int mIndexCommentMore;//评论更多
    /**
     * Recommended magazines with the shown entry filtered out by id. It is null until the
     * recommend request returns, and it adds a row only when non-empty.
     */
    private List<Magazine> list_recommend;//推荐列表
    private Magazine mMagazine;
    /**
     * Row count returned by getItemCount: mIndexCommentMore + 1 from calculateIndex, plus one when
     * list_recommend is non-empty.
     */
    private int size;
    /**
     * Magazine id read from the "id" extra; 0 when absent.
     */
    private long id;
    /**
     * Id from the "nId" extra. When non-zero, onResume may mark it read and back press finishes
     * directly; start never sets it, so it stays 0 on that path.
     */
    private long nId;
    private String genre;
    /**
     * Screen width captured in onCreate and used as the width of every paragraph picture.
     */
    private int screenWidth;
    /**
     * PraiseAdapter shows at most this many avatars, then one extra more cell at index 6.
     */
    private static final int MAX_PRAISE_COUNT = 6;
    /**
     * Number of comment rows shown inline; above this count the more row's link becomes visible.
     */
    private static final int MAX_VISABLE_COMMENTS_SIZE = 4;
    /**
     * Created lazily by play and set back to null by releasePlayer, so every use checks for null.
     */
    private MediaPlayUtil mediaPlayUtil = null;
    /**
     * Rotation for the floating music button, loaded on demand in play or onPlay and dropped in
     * releasePlayer.
     */
    private Animation rotate;

    // 该日志类型分6种
    public static final int HEAD = 1;//日志标题
    /**
     * View type ids returned by getMagazineItemViewType. They are used both to pick the stub
     * layout in initHolder and to cap the recycled view pool in onCreate.
     */
    public static final int PARAGRAPH = 2;//  段落
    public static final int COMMENT_TITLE = 3;
    public static final int COMMENT = 4;
    public static final int COMMENT_MORE = 5;//评论更多
    public static final int RECOMMEND = 6;

    @Override
    public int layoutId() {
        return R.layout.activity_magazine_details;
    }


    /**
     * Every row uses the same item_view_stub shell, and initHolder inflates the real layout into
     * it by view type. A holder's inner binding class is therefore fixed for its life, and
     * onBindViewHolder dispatches on that class. Rows read mMagazine and list_recommend directly,
     * and the count comes from size.
     */
    WAdapter.SimpleAdapter<Magazine, ItemViewStubBinding> adapter = new WAdapter.SimpleAdapter<Magazine, ItemViewStubBinding>(0, R.layout.item_view_stub) {


        @Override
        public int getItemViewType(int position) {
            return getMagazineItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return size;
        }


        @Override
        protected void initHolder(final WHolder<Magazine, ItemViewStubBinding> holder, int viewType) {
            super.initHolder(holder, viewType);
            int res = 0;
            switch (viewType) {

                case HEAD:
                    res = R.layout.item_magazine_detail_head;
                    break;
                case PARAGRAPH:
                    res = R.layout.item_magazine_detail_paragraph;
                    break;
                case COMMENT_TITLE:
                    res = R.layout.item_magazine_detail_comment_title;
                    break;
                case COMMENT:
                    res = R.layout.item_magazine_detail_comment;
                    break;
                case COMMENT_MORE:
                    res = R.layout.item_magazine_detail_comment_more;
                    break;
                case RECOMMEND:
                    res = R.layout.item_magazine_detail_recommend;
                    break;
            }

            // The stub is inflated once, when the holder is created, and the holder is then only
            // rebound for positions of the same view type.
            holder.getBinding().content.getViewStub().setLayoutResource(res);
            holder.getBinding().content.getViewStub().inflate();
            ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            // Only these three row kinds need setup at creation: the praise area and the more link
            // get clicks, and the recommend row gets its horizontal inner list and adapter, which
            // onBindViewHolder later reads back and fills.
            if (bindingContent instanceof ItemMagazineDetailCommentTitleBinding) {
                ItemMagazineDetailCommentTitleBinding binding = (ItemMagazineDetailCommentTitleBinding) bindingContent;
                holder.setClick(binding.layoutPraise);
            } else if (bindingContent instanceof ItemMagazineDetailCommentMoreBinding) {
                ItemMagazineDetailCommentMoreBinding binding = (ItemMagazineDetailCommentMoreBinding) bindingContent;
                holder.setClick(binding.layoutMore);
            } else if (bindingContent instanceof ItemMagazineDetailRecommendBinding) {
                ItemMagazineDetailRecommendBinding binding = (ItemMagazineDetailRecommendBinding) bindingContent;
                binding.content.setLayoutManager(new LinearLayoutManager(MagazineDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                binding.content.setAdapter(new RecommendAdapter());
            }

            // Clicks forwarded by the holder are routed by view id. Avatar, level, tags and nick
            // open the author's user center, the praise area calls mMagazine.toPraise, and the
            // more link opens MagazineCommentActivity with the whole entry.
            holder.setClickListener(new WHolder.OnClickListener<Magazine, ItemViewStubBinding>() {
                @Override
                public void onClick(WHolder holder, View v) {
                    switch (v.getId()) {
                        case R.id.avatar:
                        case R.id.level:
                        case R.id.tags:
                        case R.id.nick:
                            UI.toUserCenter(MagazineDetailsActivity.this, mMagazine.getUser().getId());
                            break;
                        case R.id.layout_praise:
                            mMagazine.toPraise(MagazineDetailsActivity.this);
                            break;
                        case R.id.layout_more:
                            MagazineCommentActivity.start(MagazineDetailsActivity.this, mMagazine);
                            break;
                    }
                }
            });
        }

        // Dispatches on the inflated binding's class. Each branch reads mMagazine, which is always
        // set before the adapter is attached, because attachment happens only after the details
        // have loaded.
        @Override
        public void onBindViewHolder(final WHolder<Magazine, ItemViewStubBinding> holder, int position) {
            final ViewDataBinding viewDataBinding = holder.getBinding().content.getBinding();
            if (viewDataBinding instanceof ItemMagazineDetailHeadBinding) {

                ItemMagazineDetailHeadBinding binding = (ItemMagazineDetailHeadBinding) viewDataBinding;
                binding.setData(mMagazine);
            } else if (viewDataBinding instanceof ItemMagazineDetailParagraphBinding) {
                // Position 1 is paragraph 0, since the head occupies position 0.
                final Paragraph paragraph = getParagraphByPosition(position);
                if (paragraph != null) {
                    final ItemMagazineDetailParagraphBinding binding = (ItemMagazineDetailParagraphBinding) viewDataBinding;
                    binding.setData(paragraph);
                    // Width-to-height ratio used for the first sizing, with 1.67 as the fallback
                    // when the picture lacks dimensions. Example: 1080x720 gives 1.5, so on a 1080
                    // px wide screen the cover is 1080x720; with no dimensions it is 1080 / 1.67 =
                    // 646 px tall.
                    double scale = 1.67;
                    if (paragraph.getPicture() != null) {
                        binding.cover.setVisibility(View.VISIBLE);
                        if (paragraph.getPicture().getWidth() != 0 && paragraph.getPicture().getHeight() != 0) {
                            scale = paragraph.getPicture().getWidth() * 1.0 / paragraph.getPicture().getHeight();
                        }
                        binding.cover.setLayoutParams(new LinearLayout.LayoutParams(
                                screenWidth, (int) (screenWidth / scale)
                        ));
                        // Falls back to the small URL when the full one is null or empty.
                        String url = paragraph.getPicture().getUrl();
                        if (url == null || TextUtils.isEmpty(url)) {
                            url = paragraph.getPicture().getUrl_small();
                        }
                        // Decodes as RGB_565 at 0.9 of the target size, which uses fewer bytes per
                        // pixel. The default magazine image is shown both as the placeholder and
                        // on error.
                        GlideApp.with(MagazineDetailsActivity.this)
                                .asBitmap()
                                .load(new TopGlideUrl(url))
                                .sizeMultiplier(0.9f)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .placeholder(R.mipmap.bg_default_magazine)
                                .error(R.mipmap.bg_default_magazine)
                                .into(new BitmapImageViewTarget(binding.cover) {

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        // When the bitmap arrives, the height is reset from the
                                        // bitmap's real ratio, replacing the size guessed from the
                                        // paragraph data; super then sets the bitmap on the view.
                                        double scale = bitmap.getWidth() * 1.0 / bitmap.getHeight();
                                        binding.cover.setLayoutParams(new LinearLayout.LayoutParams(
                                                screenWidth, (int) (screenWidth / scale)
                                        ));
                                        super.onResourceReady(bitmap, transition);
                                    }
                                });

                    } else {
                        binding.cover.setVisibility(View.GONE);
                    }
                }
            } else if (viewDataBinding instanceof ItemMagazineDetailCommentTitleBinding) {
                final ItemMagazineDetailCommentTitleBinding binding = (ItemMagazineDetailCommentTitleBinding) viewDataBinding;
                binding.setData(mMagazine);
                // The tag title and flow layout appear only when the tag list is non-null; an
                // empty list still shows the title.
                if (mMagazine.getTags() != null) {
                    binding.tags.setAdapter(new MagaZineTagAdapter(mMagazine.getTags()));
                    binding.titleTag.setVisibility(View.VISIBLE);
                    binding.tags.setVisibility(View.VISIBLE);
                } else {
                    binding.titleTag.setVisibility(View.GONE);
                    binding.tags.setVisibility(View.GONE);
                }
                binding.praiseIcon.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {

                        // With nobody signed in, or on the user's own magazine, the button is
                        // reset to unliked before praise runs. praise receives the button and may
                        // return null, in which case nothing is tracked.
                        if (User.getCurrent() == null || mMagazine.getUser().getId() == User.getCurrent().getId()) {
                            likeButton.setLiked(false);
                        }
                        Subscription subscription = mMagazine.praise(likeButton);
                        if (subscription != null) {
                            mCompositeSubscription.add(subscription);
                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        // Unliking skips the sign-in and owner check and goes straight to praise.
                        Subscription subscription = mMagazine.praise(likeButton);
                        if (subscription != null) {
                            mCompositeSubscription.add(subscription);
                        }
                    }
                });
                //点赞人头像
                binding.contentPraise.setLayoutManager(new LinearLayoutManager(MagazineDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // A new PraiseAdapter is built on each full bind. setCount passes the total like
                // count so getItemCount can decide whether to add the more cell.
                PraiseAdapter praiseAdapter = new PraiseAdapter();
                praiseAdapter.setCount(mMagazine.getLikeCount());
                binding.contentPraise.setAdapter(praiseAdapter);

                if (mMagazine.getPraise() != null && !mMagazine.getPraise().isEmpty()) {
                    praiseAdapter.setList(mMagazine.getPraise());
                    binding.contentPraise.setVisibility(View.VISIBLE);
                } else {
                    binding.contentPraise.setVisibility(View.GONE);
                }

            } else if (viewDataBinding instanceof ItemMagazineDetailCommentBinding) {
                final Comment comment = getCommentByPosition(position);
                if (comment != null) {
                    ItemMagazineDetailCommentBinding binding = (ItemMagazineDetailCommentBinding) viewDataBinding;
                    binding.setComment(comment);
                    // The avatar comes from the comment's user; onViewRecycled clears the pending
                    // load when the holder is reused.
                    ImageHelper.loadAvatar(MagazineDetailsActivity.this, binding.avatar, comment.getUser());

                    //解析评论的@部分文字
                    binding.content.setText(SpanStringUtils.getEmotionContent(MagazineDetailsActivity.this, binding.content, comment.getContent()));
                    //解析被回复信息
                    binding.target.setText(SpanStringUtils.getEmotionContent(MagazineDetailsActivity.this, binding.target, comment.getTargetString()));

                    //长按评论删除或举报
                    removeMagaPin(holder, binding, comment);
                }
            } else if (viewDataBinding instanceof ItemMagazineDetailCommentMoreBinding) {
                ItemMagazineDetailCommentMoreBinding binding = (ItemMagazineDetailCommentMoreBinding) viewDataBinding;
                // Example: 6 comments show the link, while 4 or fewer hide it; the row itself is
                // always present.
                if (mMagazine.getComment() != null && mMagazine.getComment().size() > MAX_VISABLE_COMMENTS_SIZE) {
                    binding.moreComment.setVisibility(View.VISIBLE);
                } else {
                    binding.moreComment.setVisibility(View.GONE);
                }
            } else if (viewDataBinding instanceof ItemMagazineDetailRecommendBinding) {
                ItemMagazineDetailRecommendBinding binding = (ItemMagazineDetailRecommendBinding) viewDataBinding;
                // The inner adapter was set in initHolder for this binding type, so the cast
                // holds; each bind hands it the current list_recommend.
                RecommendAdapter adapter = (RecommendAdapter) binding.content.getAdapter();
                adapter.setList(list_recommend);

            }
        }

        @Override
        public void onViewRecycled(WHolder<Magazine, ItemViewStubBinding> holder) {
            // Glide loads on the cover and avatar are cleared so a reused holder cannot receive a
            // late image for its old row. This is skipped once the activity is finishing.
            if (holder.getBinding() instanceof ItemViewStubBinding && !isFinishing()) {
                final ViewDataBinding binding = holder.getBinding().content.getBinding();
                if (binding instanceof ItemMagazineDetailParagraphBinding) {
                    GlideApp.with(MagazineDetailsActivity.this).clear(((ItemMagazineDetailParagraphBinding) binding).cover);
                }
                if (binding instanceof ItemMagazineDetailCommentBinding) {
                    GlideApp.with(MagazineDetailsActivity.this).clear(((ItemMagazineDetailCommentBinding) binding).avatar);
                }

            }
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(WHolder<Magazine, ItemViewStubBinding> holder, int position, List<Object> payloads) {
            // Empty payloads mean a full rebind. Otherwise only the "praise" payload is acted on,
            // and only for the comment title row, where it refreshes the like state, count text
            // and avatar strip without rebuilding the row. Any other payload string leaves the row
            // as it is.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ViewDataBinding binding = holder.getBinding().content.getBinding();
                if (binding != null) {
                    try {
                        for (int i = 0; i < payloads.size(); i++) {
                            switch (payloads.get(i).toString()) {
                                case "praise":
                                    if (binding instanceof ItemMagazineDetailCommentTitleBinding) {
                                        ((ItemMagazineDetailCommentTitleBinding) binding).praiseIcon.setLiked(mMagazine.getIsLike() == 1);
                                        ((ItemMagazineDetailCommentTitleBinding) binding).countPraise.setText(mMagazine.getAllLikeCount());

                                        // The strip's adapter is the PraiseAdapter set in the full
                                        // bind, reused here with the fresh count and list.
                                        if (mMagazine.getPraise() != null && !mMagazine.getPraise().isEmpty()) {
                                            ((PraiseAdapter) ((ItemMagazineDetailCommentTitleBinding) binding).contentPraise.getAdapter()).setCount(mMagazine.getLikeCount());
                                            ((PraiseAdapter) ((ItemMagazineDetailCommentTitleBinding) binding).contentPraise.getAdapter()).setList(mMagazine.getPraise());
                                            ((ItemMagazineDetailCommentTitleBinding) binding).contentPraise.setVisibility(View.VISIBLE);
                                        } else {
                                            ((ItemMagazineDetailCommentTitleBinding) binding).contentPraise.setVisibility(View.GONE);
                                        }
                                    }
                            }
                        }
                    } catch (ClassCastException e) {
                        // A failed cast is only printed, and the row keeps its old content.
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above, the bar is padded at its top by getStateHeight().
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // The loading indicator stays until the recommend request completes or fails.
        showLoading();
        screenWidth = Utils.getScreenWidth();
        getBinding().content.setHasBottom(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setRecycleChildrenOnDetach(true);
        getBinding().content.setLayoutManager(layoutManager);
        // A dedicated pool with per-type caps. Because stub holders are type-specific, each type
        // keeps its own spares, for example up to 30 paragraph rows.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(HEAD, 1);
        viewPool.setMaxRecycledViews(PARAGRAPH, 30);
        viewPool.setMaxRecycledViews(COMMENT_TITLE, 1);
        viewPool.setMaxRecycledViews(COMMENT, 4);
        viewPool.setMaxRecycledViews(COMMENT_MORE, 1);
        viewPool.setMaxRecycledViews(RECOMMEND, 20);
        getBinding().content.setRecycledViewPool(viewPool);


        getBinding().iconPraise.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Same guard as the comment title's praise button, plus a null check, because this
                // bar button exists before the details have loaded.
                if (User.getCurrent() == null || mMagazine == null || mMagazine.getUser().getId() == User.getCurrent().getId()) {
                    likeButton.setLiked(false);
                }
                if (mMagazine == null) {
                    return;
                }
                Subscription subscription = mMagazine.praise(likeButton);
                if (subscription != null) {
                    mCompositeSubscription.add(subscription);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Subscription subscription = mMagazine.praise(likeButton);
                if (subscription != null) {
                    mCompositeSubscription.add(subscription);
                }
            }
        });

        // Settings and both share views share one handler, as do the two comment views.
        // floating_music is wired later, in onPrepared.
        getBinding().settings.setOnClickListener(this);
        getBinding().bar.setOnClickListener(this);
        getBinding().layoutComment.setOnClickListener(this);
        getBinding().iconComment.setOnClickListener(this);
        getBinding().layoutShare.setOnClickListener(this);
        getBinding().iconShare.setOnClickListener(this);
        // Starts the load chain: details, then recommendations, then the adapter and music.
        getMagazineDetails();
    }

    private void getMagazineDetails() {
        // Each call replaces mMagazine with a fresh object from the server. It runs on create,
        // after a comment is deleted, and on the reload codes handled in call.
        Subscription subscription = ApiService.Creator.get().getMagazineDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<Magazine>())
                .subscribe(new Subscriber<Magazine>() {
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
                        // A failed detail load shows the toast and closes the screen.
                        finish();
                    }

                    @Override
                    public void onNext(Magazine magazine) {

                        mMagazine = magazine;
                        // The count shown is the server's browse count plus one.
                        mMagazine.setBrowseCount(mMagazine.getBrowseCount() + 1);
                        getBinding().setData(mMagazine);
                        ImageHelper.loadAvatar(MagazineDetailsActivity.this, getBinding().avatarTitle, mMagazine.getUser());
                        getBinding().nickTitle.setText(mMagazine.getUser().getNick());
                        setFollowState(getBinding().follow);
                        // Rows are not built here; the adapter is attached or refreshed only after
                        // the recommend request ends.
                        getRecommendMagazine();

                    }
                });
        // Kept in mCompositeSubscription alongside the activity's other requests.
        mCompositeSubscription.add(subscription);
    }


    private void getRecommendMagazine() {
        // Requests recommendations with arguments 1 and 4. Both onNext and onError run
        // calculateIndex and attach or refresh the adapter, so the page appears either way; on
        // failure it has no recommend row.
        Subscription subscription = ApiService.Creator.get().getRecommendMagazine(1, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<List<Magazine>>())
                .subscribe(new Subscriber<List<Magazine>>() {
                    @Override
                    public void onCompleted() {
                        // On success, loading ends here, after onNext has attached the adapter.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        if (e != null) {
                            e.printStackTrace();
                        }
                        // On the error path, the row layout comes from the details alone, so size
                        // includes no recommend row.
                        calculateIndex(mMagazine);
                        if (getBinding().content.getAdapter() == null) {
                            getBinding().content.setAdapter(adapter);
                            // Music starts only on the first attach; later reloads just refresh
                            // the rows.
                            play(mMagazine.getMusic());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(List<Magazine> magazine) {
                        calculateIndex(mMagazine);
                        if (magazine != null) {
                            // Removes the entry being shown from its own recommendations, matching
                            // by id.
                            for (int i = 0; i < magazine.size(); i++) {
                                if (magazine.get(i).getId() == id) {
                                    magazine.remove(i);
                                }
                            }
                            list_recommend = magazine;
                            if (!list_recommend.isEmpty()) {
                                // One extra row holds the whole horizontal recommend list.
                                // Example: 3 paragraphs and 6 comments give size 10, which becomes
                                // 11 with recommendations, the recommend row sitting at position
                                // 10.
                                size = size + 1;
                            }
                        }

                        if (getBinding().content.getAdapter() == null) {
                            getBinding().content.setAdapter(adapter);
                            play(mMagazine.getMusic());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 长按评论弹出删除或举报
     *
     * @param holder
     * @param viewDataBinding
     * @param comment
     */
    private void removeMagaPin(final WHolder<Magazine, ItemViewStubBinding> holder, final ItemMagazineDetailCommentBinding viewDataBinding, final Comment comment) {
        // The listener is reattached on every bind and reads the comment from the binding at
        // long-press time. Signed-out users get no popup, the comment's author gets a delete
        // popup, and anyone else gets a report popup. Returning false leaves the long press
        // unconsumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (User.getCurrent() != null) {
                    if (User.getCurrent().getId() == viewDataBinding.getComment().getUser().getId()) {
                        final EasyPopup popup = new EasyPopup(MagazineDetailsActivity.this)
                                .setContentView(R.layout.ping_layout)
                                .setFocusAndOutsideEnable(true)
                                .setBackgroundDimEnable(false)
                                .createPopup();
                        TextView textView = (TextView) popup.getView(R.id.tv_delete);
                        textView.setText("删除");
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_delete_ping);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        popup.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes the comment id first and the magazine id second.
                                removePing(String.valueOf(viewDataBinding.getComment().getId()), String.valueOf(mMagazine.getId()));
                                popup.dismiss();
                            }
                        });
                        popup.showAtAnchorView(holder.itemView, 1, 0, 0, 0);
                    } else {
                        final EasyPopup popup = new EasyPopup(MagazineDetailsActivity.this)
                                .setContentView(R.layout.ping_layout)
                                .setFocusAndOutsideEnable(true)
                                .setBackgroundDimEnable(false)
                                .createPopup();
                        TextView textView = (TextView) popup.getView(R.id.tv_delete);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_jubao);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setText("举报");
                        popup.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the report sheet carrying this comment's id as its
                                // payload.
                                openReportDialog(comment.getId());
                                popup.dismiss();
                            }
                        });
                        popup.showAtAnchorView(holder.itemView, 1, 0, 0, 0);
                    }
                }
                return false;
            }
        });
    }


    /**
     * Deletes a comment. On code 200 it reloads the details and posts Notification 1919, which
     * call also answers with a reload; any other code shows the server's info text. Errors are
     * ignored.
     */
    private void removePing(final String userId, final String cpId) {
        Subscription subscription = ApiService.Creator.get().deleteMagaPin(userId, cpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode() == 200) {
                            ToastUtils.showMessage("删除评论成功");
                            getMagazineDetails();
                            RxBus.getDefault().post(new Notification(1919, voidTopResponse.getCode()));
                        } else {
                            ToastUtils.showWarning(voidTopResponse.getInfo());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Bus events are matched by code and, for most, by id against the author or the magazine; each
     * branch edits mMagazine and the bar binding in place or reloads. Codes 120, 121 and 122 set
     * the author's "follow" extra to "1", "0" or "2" and redraw the follow button.
     */
    @Override
    public void call(org.wb.frame.config.Notification notification) {
        if ((notification.getCode() == 120 || notification.getCode() == 121 || notification.getCode() == 122)
                && notification.getId() == mMagazine.getUser().getId()) {
            switch (notification.getCode()) {
                case 120:
                    mMagazine.getUser().getExtra().put("follow", "1");
                    break;
                case 121:
                    mMagazine.getUser().getExtra().put("follow", "0");
                    break;
                case 122:
                    mMagazine.getUser().getExtra().put("follow", "2");
                    break;
            }
            setFollowState(getBinding().follow);
        }
        // Code 250 for this magazine marks it liked and adds one to the like count. It puts the
        // current user's praise at the head of the list, creating the list if null, and refreshes
        // only the comment title row with the "praise" payload.
        if (notification.getCode() == 250 && notification.getId() == mMagazine.getId()) {
            getBinding().iconPraise.setLiked(true);
            mMagazine.setIsLike(1);

            mMagazine.setLikeCount(mMagazine.getLikeCount() + 1);
            getBinding().setData(mMagazine);
            if (mMagazine.getPraise() != null) {
                mMagazine.getPraise().add(0, new Praise(String.valueOf(User.getCurrent().getId()), String.valueOf(User.getCurrent().getAvatar())));
            } else {
                List<Praise> list_temp = new ArrayList<>();
                list_temp.add(new Praise(String.valueOf(User.getCurrent().getId()), String.valueOf(User.getCurrent().getAvatar())));
                mMagazine.setPraise(list_temp);
            }
            adapter.notifyItemChanged(mIndexCommentTitle, "praise");
        }
        // Code 251 reverses 250: it marks the magazine unliked, subtracts one from the count,
        // removes praise entries matching the current user's id, and refreshes the title row the
        // same way.
        if (notification.getCode() == 251 && notification.getId() == mMagazine.getId()) {

            getBinding().iconPraise.setLiked(false);
            mMagazine.setIsLike(0);
            mMagazine.setLikeCount(mMagazine.getLikeCount() - 1);
            getBinding().setData(mMagazine);
            for (int i = 0; i < mMagazine.getPraise().size(); i++) {
                if (String.valueOf(User.getCurrent().getId()).equals(mMagazine.getPraise().get(i).getId())) {
                    mMagazine.getPraise().remove(i);
                }
            }
            adapter.notifyItemChanged(mIndexCommentTitle, "praise");
        }
        // Codes 1010 and 1011 set the collect flag to 1 and 0 respectively; nothing is redrawn.
        if ((notification.getCode() == 1010 || notification.getCode() == 1011)
                && notification.getId() == mMagazine.getId()) {
            mMagazine.setIsCollect(notification.getCode() == 1010 ? 1 : 0);
        }

        // Code 510 for this magazine closes the screen.
        if (notification.getCode() == 510 && notification.getId() == mMagazine.getId()) {
            finish();
        }

        // Codes 1919, 7230000 and 102410 reload the details whatever the id.
        if (notification.getCode() == 1919) {
            getMagazineDetails();
        }

        if (notification.getCode() == 7230000) {
            getMagazineDetails();
        }
        if (notification.getCode() == 102410) {
            getMagazineDetails();

        }
    }


    /**
     * 计算需要显示的 position;(head,paragraph,comment,comment_more)
     *
     * @param magazine
     */
    private void calculateIndex(Magazine magazine) {
        // Example with 3 paragraphs and 6 comments: paragraphs end at 3, the title is at 4,
        // comments fill 5 to 8 (capped at four), more is at 9 and size is 10. With 3 paragraphs
        // and no comments, the title is at 4, more at 5 and size is 6. With no paragraphs, the
        // title sits at 1.
        mIndexEndParagraph = 0;
        mIndexCommentTitle = 0;
        mIndexStartComment = 0;
        mIndexEndComment = 0;
        mIndexCommentMore = 0;

        if (magazine.getParagraph() == null || magazine.getParagraph().size() == 0) {
            mIndexEndParagraph = 0;
        } else {
            mIndexEndParagraph = magazine.getParagraph().size();
        }

        // mIndexEndParagraph自加一位为评论标题的位置
        mIndexCommentTitle = mIndexEndParagraph + 1;

        if (magazine.getComment() == null || magazine.getComment().size() == 0) {
            // 无评论时评论更多紧跟评论标题
            mIndexCommentMore = mIndexCommentTitle + 1;
        } else {
            // 评论的起始位置
            mIndexStartComment = mIndexCommentTitle + 1;
            // 评论的结束位置
            if (magazine.getComment().size() > MAX_VISABLE_COMMENTS_SIZE) {
                mIndexEndComment = mIndexStartComment + MAX_VISABLE_COMMENTS_SIZE - 1;

            } else {
                mIndexEndComment = mIndexStartComment + magazine.getComment().size() - 1;
            }

            mIndexCommentMore = mIndexEndComment + 1;
        }

        size = mIndexCommentMore + 1;

    }

    /**
     * 获取该日志当前position的类型
     *
     * @param pos
     * @return
     */
    private int getMagazineItemViewType(int pos) {
        // Checks run in order, so each earlier test wins over later ranges. Example with the title
        // at 4, comments at 5..8 and more at 9: position 2 is PARAGRAPH, 7 is COMMENT, 9 is
        // COMMENT_MORE and 10 is RECOMMEND.
        int r = 0;

        if (pos == mIndexHead) {
            r = HEAD;
        } else if (pos > mIndexHead && pos <= mIndexEndParagraph) {
            r = PARAGRAPH;
        } else if (pos == mIndexCommentTitle) {
            r = COMMENT_TITLE;
        } else if (pos >= mIndexStartComment && pos <= mIndexEndComment) {
            r = COMMENT;
        } else if (pos == mIndexCommentMore) {
            r = COMMENT_MORE;
        } else if (pos >= mIndexCommentMore) {
            r = RECOMMEND;
        }
        return r;
    }

    private Paragraph getParagraphByPosition(int layoutPosition) {
        // Only reached for positions in the PARAGRAPH range, which is empty unless the paragraph
        // list is non-empty.
        return mMagazine.getParagraph().get(layoutPosition - 1);
    }


    private Comment getCommentByPosition(int layoutPosition) {
        Comment comment = null;
        if (mMagazine != null && mMagazine.getComment() != null) {
            // Example: with comments starting at 5, position 7 maps to comment 2. Returns null
            // when the magazine or its comment list is null.
            comment = mMagazine.getComment().get(layoutPosition - (mIndexStartComment));
        }
        return comment;
    }


    private void setFollowState(TextView view) {

        // The follow button is hidden on the signed-in user's own magazine; in both cases its text
        // and state come from the author's user object.
        if (User.getCurrent() != null && User.getCurrent().getId() == mMagazine.getUser().getId()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        view.setText(mMagazine.getUser().getTextFollow());
        mMagazine.getUser().setFollowStatus(this, view);
    }

    /**
     * Puts only the "id" extra, so screens opened this way have nId 0 and a null genre.
     */
    public static void start(Context context, long id) {
        Intent starter = new Intent(context, MagazineDetailsActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        // Missing extras give 0 ids and a null genre.
        id = intent.getLongExtra("id", 0);
        nId = intent.getLongExtra("nId", 0);
        genre = intent.getStringExtra("genre");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar:
                // Tapping the bar scrolls the list back to the top.
                getBinding().content.smoothScrollToPosition(0);
                break;
            case R.id.settings:
            case R.id.layout_share:
            case R.id.icon_share:
                if (mMagazine != null) {
                    mMagazine.BottomShare(this, mCompositeSubscription, "MagazineDetail");
                }
                break;
            case R.id.layout_comment:
            case R.id.icon_comment:
                if (id != 0) {
                    MagazineCommentActivity.start(this,mMagazine);
                }
                break;
            // Reachable only after onPrepared sets this activity as the button's click listener.
            case R.id.floating_music:
                toggleMusic();
                break;
        }
    }

    /**
     * Does nothing for an empty or null URL. Otherwise it shows the floating button, creates the
     * player and registers the listener once, and starts playback unless it is already playing;
     * the rotation itself starts in onPlay.
     */
    private void play(String musicUrl) {
        if (!TextUtils.isEmpty(musicUrl)) {
            getBinding().floatingMusic.setVisibility(View.VISIBLE);
            if (mediaPlayUtil == null) {
                mediaPlayUtil = new MediaPlayUtil();
                mediaPlayUtil.addPlayListener(mPlayerListener);
            }
            if (rotate == null) {
                rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_magazine_floating_music);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
            }


            if (!mediaPlayUtil.isPlaying()) {
                mediaPlayUtil.play(musicUrl);
            }
        }
    }

    /**
     * Keeps the floating button in step with playback: onPlay starts the rotation, pause and stop
     * clear it, and each of these notifies the head row with a payload. An error releases the
     * player entirely.
     */
    IPlayerListener mPlayerListener = new IPlayerListener() {
        @Override
        public void onPreparing(String filePath) {

        }

        @Override
        public void onPrepared(String filePath) {
            getBinding().floatingMusic.setOnClickListener(MagazineDetailsActivity.this);
        }

        @Override
        public void onComplete(String filePath) {

        }

        @Override
        public void onPause(String filePath) {
            adapter.notifyItemChanged(mIndexHead, "pause");
            getBinding().floatingMusic.clearAnimation();
        }

        @Override
        public void onPlay(String filePath) {
            adapter.notifyItemChanged(mIndexHead, "playing");
            if (rotate == null) {
                rotate = AnimationUtils.loadAnimation(MagazineDetailsActivity.this, R.anim.rotate_magazine_floating_music);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
            }
            getBinding().floatingMusic.setAnimation(rotate);
            getBinding().floatingMusic.startAnimation(rotate);

        }

        @Override
        public void onStopped(String filePath) {
            adapter.notifyItemChanged(mIndexHead, "pause");
            getBinding().floatingMusic.clearAnimation();
        }

        @Override
        public void onError(String filePath, int what, int extra) {
            // After release the player is null, so later toggles and resumes do nothing until play
            // creates a new one.
            releasePlayer();
        }
    };

    /**
     * Pauses when playing and resumes otherwise; does nothing without a player.
     */
    private void toggleMusic() {
        if (mediaPlayUtil != null) {
            if (mediaPlayUtil.isPlaying()) {
                mediaPlayUtil.pause();
            } else {
                mediaPlayUtil.resume();
            }
        }
    }


    /**
     * Stops, unregisters and drops the player and its animation so that the next play builds fresh
     * ones. onDestroy and player errors both come here.
     */
    private void releasePlayer() {
        if (mediaPlayUtil != null) {
            mediaPlayUtil.stop();
            mediaPlayUtil.removePlayListener(mPlayerListener);
            mediaPlayUtil = null;
        }
        getBinding().floatingMusic.clearAnimation();
        rotate = null;
    }


    @Override
    public void onResume() {
        // Resumes music paused in onPause or onStop.
        if (mediaPlayUtil != null) {
            mediaPlayUtil.resume();
        }
        // When the screen is opened with a non-zero nId and a genre, the genre decides which read
        // call is made: one group of codes goes to setRead, another to setSysRead, and any other
        // genre makes no call. This runs on every resume.
        if (nId != 0 && genre != null) {
            switch (genre) {
                case "PLZP":
                case "DZZP":
                case "FXZP":
                case "SCZP":
                case "HFZP":
                case "PLYK":
                case "HFYK":
                case "DZYK":
                case "FXYK":
                case "SCYK":
                case "FXZY":
                    setRead();
                    break;
                case "BSXX":
                case "XSXX":
                case "PTXX":
                case "YKXX":
                case "ZPXX":
                case "YHXX":
                    setSysRead();
                    break;

            }
        }
        super.onResume();
    }


    /**
     * Both read calls post Notification(999, 999L) on code 200 and ignore errors and other codes.
     */
    private void setSysRead() {
        Subscription subscribe = ApiService.Creator.get().setReadSys(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode() == 200) {
                            RxBus.getDefault().post(new Notification(999, 999L));

                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    private void setRead() {
        Subscription subscribe = ApiService.Creator.get().setReadDy(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode() == 200) {
                            RxBus.getDefault().post(new Notification(999, 999L));
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }


    @Override
    protected void onPause() {
        // Music pauses whenever the screen leaves the foreground; onStop pauses it again.
        if (mediaPlayUtil != null) {
            mediaPlayUtil.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mediaPlayUtil != null) {
            mediaPlayUtil.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears down.
        releasePlayer();
        super.onDestroy();
    }

    private void openReportDialog(long id) {
        // The comment id rides along as the sheet's object and comes back in onSheetItemSelected.
        new BottomSheet.Builder(this)
                .setSheet(R.menu.list_report)
                .setListener(bottomSheetListener)
                .object(id)
                .show();
    }

    BottomSheetListener bottomSheetListener = new BottomSheetListener() {
        @Override
        public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object o) {

        }

        @Override
        public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object o) {

            // Turns the object back into a long through its string form and passes it to report
            // with the chosen menu item's title.
            Subscription subscription = mMagazine.report(Long.valueOf(String.valueOf(o)), menuItem.getTitle().toString());
            mCompositeSubscription.add(subscription);
        }

        @Override
        public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object o, int i) {

        }
    };

    @Override
    public void onBackPressed() {
        // When opened with an nId, back calls finish directly instead of the default handling.
        if (nId != 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Flow-layout adapter for the magazine tags: each tag gets its own inflated TextView showing
     * its name, with the item set as the view's tag.
     */
    private class MagaZineTagAdapter extends TagAdapter<Type> {

        MagaZineTagAdapter(List<Type> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, Type type) {
            TextView tagView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_magazine_tag_details, parent, false);
            tagView.setText(type.getName());
            tagView.setTag(getItem(position));
            return tagView;
        }

    }

    /**
     * Horizontal list inside the recommend row; each item shows a cover and opens that magazine's
     * detail screen when clicked.
     */
    private class RecommendAdapter extends WAdapter.SimpleAdapter<Magazine, ItemMagazineDetailRecommendItemBinding> implements WAdapter.OnItemClickListener<Magazine, ItemMagazineDetailRecommendItemBinding> {
        RecommendAdapter() {
            super(2, R.layout.item_magazine_detail_recommend_item);
            setItemClickListener(this);
        }

        @Override
        public void onBindViewHolder(WHolder<Magazine, ItemMagazineDetailRecommendItemBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            Magazine magazine = getData(position);
            if (magazine != null) {
                // Cover loads go through ImageHelper and are cleared in onViewRecycled.
                ImageHelper.loadImage(MagazineDetailsActivity.this, holder.getBinding().cover, magazine.getCover(), 360, 246, R.color.image_placeholder, 1);
            }
        }

        @Override
        public void onViewRecycled(WHolder<Magazine, ItemMagazineDetailRecommendItemBinding> holder) {
            if (holder.getBinding() instanceof ItemMagazineDetailRecommendItemBinding) {
                GlideApp.with(MagazineDetailsActivity.this).clear(holder.getBinding().cover);
            }
            super.onViewRecycled(holder);

        }

        @Override
        public void onItemClick(WHolder<Magazine, ItemMagazineDetailRecommendItemBinding> holder) {
            // Uses the adapter position at click time to find the magazine in the current list.
            UI.toMagazineDetail(MagazineDetailsActivity.this, getList().get(holder.getAdapterPosition()).getId());

        }
    }


    /**
     * Avatar strip of users who praised the magazine. count holds the total like count, which can
     * exceed the list size.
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
        protected void initHolder(final WHolder<Praise, ItemOpusDetailPraiseBinding> holder, int viewType) {
            // Every avatar cell and the more cell call toPraise on the magazine.
            holder.getBinding().layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMagazine.toPraise(MagazineDetailsActivity.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Example: 3 praises give 3 cells; 8 praises with a like count of 20 give 7 cells, six
            // avatars plus the more cell; 6 praises with a count of 6 give 6 cells.
            if (getList() == null) {
                return 0;
            } else if (getList().size() < MAX_PRAISE_COUNT) {
                return getList().size();
            } else {
                if (getList().size() < count) {
                    return 7;
                } else {
                    return 6;
                }
            }
        }

        @Override
        public void onBindViewHolder(WHolder<Praise, ItemOpusDetailPraiseBinding> holder, int position) {
            final ItemOpusDetailPraiseBinding binding = holder.getBinding();
            // Index 6 is the more cell, which exists only when getItemCount returned 7. The other
            // cells load the item's avatar, or a default one when the item is null.
            if (position != MAX_PRAISE_COUNT) {
                binding.avatar.setVisibility(View.VISIBLE);
                binding.more.setVisibility(View.GONE);
                if (getData(position) != null) {
                    ImageHelper.loadAvatar(MagazineDetailsActivity.this, binding.avatar, getData(position).getAvatar());
                } else {
                    ImageHelper.loadDefaultAvatar(MagazineDetailsActivity.this, binding.avatar);
                }
            } else {
                binding.avatar.setVisibility(View.GONE);
                binding.more.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onViewRecycled(WHolder<Praise, ItemOpusDetailPraiseBinding> holder) {
            if (holder.getBinding() instanceof ItemOpusDetailPraiseBinding) {
                // Clears pending avatar loads so a recycled cell does not show an image meant for
                // another user.
                GlideApp.with(MagazineDetailsActivity.this).clear(holder.getBinding().avatar);
            }
            super.onViewRecycled(holder);
        }
    }
}
