/*
 * Shows a discovery screen as one vertical list whose row kinds are chosen by position: a head
 * row, then tour rows, one magazine title row, then magazine rows. The head row holds a banner,
 * shortcut buttons and two horizontal strips for rankings and tags. Data comes first from a
 * Discovery cached as JSON in preferences and then from the network. Each time, calculateIndex
 * turns the tour and magazine counts into the row count and title position that
 * getDiscoveryItemViewType and the bind methods read. Notifications, result intents and
 * pull-to-refresh update the shared Discovery, the type list and these counters.
 */
package com.valratec.www.valratec.ui.main;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.reflect.TypeToken;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.TopAppContext;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.NetConfig;
import com.valratec.www.valratec.databinding.FragmentDiscoveryBinding;
import com.valratec.www.valratec.databinding.FragmentDiscoveryHeadBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryMagazineBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryRankingBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryTagBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryTitleMagazineBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryTourBinding;
import com.valratec.www.valratec.databinding.ItemViewStubBinding;
import com.valratec.www.valratec.model.Banner;
import com.valratec.www.valratec.model.Discovery;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.RankingType;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.competition.CompetitionActivity;
import com.valratec.www.valratec.ui.magazine.MagazineActivity;
import com.valratec.www.valratec.ui.opus.OpusActivity;
import com.valratec.www.valratec.ui.opus.SubscriptionActivity;
import com.valratec.www.valratec.ui.tour.TourActivity;
import com.valratec.www.valratec.ui.user.PhotographerActivity;
import com.valratec.www.valratec.ui.user.RankingSomeActivity;
import com.valratec.www.valratec.util.DateHelper;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.view.banner.BGABanner;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The main adapter, the ranking adapter and the tag adapter all read mDiscovery and mTypeList.
 * Both fields must be set, and calculateIndex run, before the main adapter is attached or
 * notified, or rows would index into stale lists.
 */
public class DiscoveryFragment extends LazyLoadFragment<FragmentDiscoveryBinding> {
    /**
     * View type codes returned by getDiscoveryItemViewType. The same numbers key the per-type
     * limits of the recycled view pool in initView and the magazine-row check in call.
     */
    public static final int HEAD = 1;
    public static final int TOUR = 2;
    public static final int TITLE_MAGAZINE = 3;
    public static final int MAGAZINE = 4;
    /**
     * Scroll offset in pixels over which the top bar fades from transparent to opaque.
     */
    private static final int MAX_TRANSLATE_Y = 200;
    private Discovery mDiscovery;
    private List<Type> mTypeList;

    /**
     * Row count set by calculateIndex and returned as the adapter's item count; zero hides every
     * row, including the head.
     */
    private int size;
    private int screenWidth;
    /**
     * Adapter position of the magazine title row: tours count plus one when there are tours, 1
     * when there are only magazines, and 0 when there are neither.
     */
    private int mIndexMagazineTitle;
    /**
     * Magazine cover height, fixed in initView as screenWidth / 1.67, so a 1080 px wide screen
     * gives 646 px.
     */
    private int heightMaga;
    /**
     * Last vertical scroll offset measured while the head row was the first visible item; refresh
     * reads it to decide between reloading and scrolling to the top.
     */
    private int distance;



    @Override
    protected int layoutId() {
        return R.layout.fragment_discovery;
    }

    /**
     * Main list adapter. Rows are counted by size and typed by position rather than by the
     * adapter's own list, and each row is a view stub filled with the layout for its type.
     */
    WAdapter.SimpleAdapter<Magazine, ItemViewStubBinding> adapter = new WAdapter.SimpleAdapter<Magazine, ItemViewStubBinding>(0, R.layout.item_view_stub) {

        @Override
        public int getItemViewType(int position) {
            return getDiscoveryItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // Uses the computed size, which covers the head, tours, title and magazines, not the
            // number of items in the adapter's list.
            return size;
        }

        @Override
        protected void initHolder(WHolder<Magazine, ItemViewStubBinding> holder, int viewType) {
            super.initHolder(holder, viewType);
            // Runs once per holder when it is created, so a holder stays tied to one layout for
            // its whole life, and recycling only ever reuses it for the same view type.
            int res = 0;
            switch (viewType) {
                case HEAD://头部
                    res = R.layout.fragment_discovery_head;
                    break;
                case TOUR://系列
                    res = R.layout.item_discovery_tour;
                    break;
                case TITLE_MAGAZINE://标题
                    res = R.layout.item_discovery_title_magazine;
                    break;
                case MAGAZINE://文章
                    res = R.layout.item_discovery_magazine;
                    break;
            }
            holder.getBinding().content.getViewStub().setLayoutResource(res);
            holder.getBinding().content.getViewStub().inflate();
            // After inflation the stub's binding class tells which row kind this holder is, and
            // the branches below set up only that kind.
            final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            if (bindingContent instanceof FragmentDiscoveryHeadBinding) {
                final FragmentDiscoveryHeadBinding binding = (FragmentDiscoveryHeadBinding) bindingContent;
                // Banner height is width / 1.43. For a 1080 px screen that is 755 px; the shortcut
                // block then gets a top margin of 85% of that height (641 px), so it overlaps the
                // bottom of the banner.
                binding.banner.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / 1.43)));
                binding.banner.setAdapter(new DiscoveryBannerAdapter());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = (int) ((screenWidth / 1.43) * .85);
                layoutParams.leftMargin = 15;
                layoutParams.rightMargin = 15;
                binding.layoutLl.setLayoutParams(layoutParams);

                // The ranking and tag strips share the fragment-level adapters, so the head holder
                // only attaches them here; their contents are filled in onBindViewHolder.
                binding.contentRanking.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                binding.contentRanking.setAdapter(rankingAdapter);

                binding.contentTags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                binding.contentTags.setAdapter(tagAdapter);

                holder.setClick(binding.tour, binding.magazine, binding.competition, binding.photographer,
                        binding.opus, binding.layoutTags, binding.layoutTour);
                holder.setClickListener(new WHolder.OnClickListener<Magazine, ItemViewStubBinding>() {
                    @Override
                    public void onClick(WHolder holder, View v) {
                        switch (v.getId()) {
                            case R.id.tour:
                                // In each case below the screen opens only when
                                // Utils.isFastClick() returns true.
                                if (Utils.isFastClick()) {
                                    TourActivity.start(getContext(), "");
                                }
                                break;
                            case R.id.magazine:
                                if (Utils.isFastClick()) {
                                    MagazineActivity.start(getContext(), "");
                                }
                                break;
                            case R.id.photographer:
                                if (Utils.isFastClick()) {
                                    PhotographerActivity.start(getContext());
                                }
                                break;
                            case R.id.competition:
                                if (Utils.isFastClick()) {
                                    CompetitionActivity.start(getContext(), "");
                                }
                                break;
                            case R.id.opus:
                                if (Utils.isFastClick()) {
                                    // Passes a copy of the current type list, starting at index 0;
                                    // the tag strip opens the same screen at the tapped tag's
                                    // index.
                                    OpusActivity.start(DiscoveryFragment.this, new ArrayList<Type>(mTypeList), 0);
                                }
                                break;
                            case R.id.layout_tags:
                                // Editing tags needs a signed-in user; otherwise a dialog offers
                                // the login screen with request code 100.
                                if (User.getCurrent() == null) {
                                    new AlertDialog.Builder(getContext()).setMessage("您还没有登录，是否前去登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            UI.toLogin(WActivity.findTopActivity(), 100);
                                        }
                                    }).setNegativeButton("取消", null).show();
                                } else {
                                    if (Utils.isFastClick()) {
                                        Intent intent = new Intent(getContext(), SubscriptionActivity.class);
                                        intent.putExtra("type", 1);
                                        intent.putParcelableArrayListExtra("types", new ArrayList<Parcelable>(mTypeList));
                                        // Request code 5000 is matched in onActivityResult, which
                                        // takes the edited "types" list back from the result.
                                        startActivityForResult(intent, 5000);
                                    }
                                }
                                break;
                            case R.id.layout_tour:
                                if (Utils.isFastClick()) {
                                    TourActivity.start(getContext(), "");
                                }
                                break;
                            case R.id.layout_magazine:
                                if (Utils.isFastClick()) {
                                    MagazineActivity.start(getContext(), "");
                                }
                                break;
                        }
                    }
                });
                // Item listeners for the two strips are attached on every head holder creation,
                // each time to the same shared listeners.
                rankingAdapter.setItemClickListener(mOnRankingItemClickListener);
                tagAdapter.setItemClickListener(mOnTagItemClickListener);

            } else if (bindingContent instanceof ItemDiscoveryTitleMagazineBinding) {
                final ItemDiscoveryTitleMagazineBinding binding = (ItemDiscoveryTitleMagazineBinding) bindingContent;
                holder.setClick(binding.layoutMagazine);
                holder.setClickListener(new WHolder.OnClickListener<Magazine, ItemViewStubBinding>() {
                    @Override
                    public void onClick(WHolder<Magazine, ItemViewStubBinding> holder, View v) {
                        switch (v.getId()) {
                            case R.id.layout_magazine:
                                if (Utils.isFastClick()) {
                                }
                                break;
                        }
                    }
                });
            } else if (bindingContent instanceof ItemDiscoveryMagazineBinding) {
                final ItemDiscoveryMagazineBinding binding = (ItemDiscoveryMagazineBinding) bindingContent;
                // Cover, group and outer block share the width of the screen minus 32 dp; the
                // outer block is 58 dp taller than the cover to hold the footer.
                binding.coverMagazine.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth - DensityUtils.dp2px(32), heightMaga));
                binding.layoutGroup.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - DensityUtils.dp2px(32), heightMaga));
                binding.llGroup.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - DensityUtils.dp2px(32), heightMaga + DensityUtils.dp2px(58)));

                holder.setClick(binding.praiseIcon, binding.shareIcon);
                holder.setClickListener(new WHolder.OnClickListener<Magazine, ItemViewStubBinding>() {
                    @Override
                    public void onClick(WHolder<Magazine, ItemViewStubBinding> holder, View v) {
                        switch (v.getId()) {
                            case R.id.praise_icon:
                                // Liking needs a signed-in user, and a user cannot like their own
                                // magazine, which only shows a warning.
                                if (User.getCurrent() == null) {
                                    new AlertDialog.Builder(WActivity.findTopActivity()).setMessage("您还没有登录，是否前去登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            UI.toLogin(WActivity.findTopActivity(), 100);
                                        }
                                    }).setNegativeButton("取消", null).show();
                                } else {
                                    if (binding.getData().getUser() != null) {
                                        if (binding.getData().getUser().getId() == User.getCurrent().getId()) {
                                            ToastUtils.showWarning("不能为自己点赞");
                                            return;
                                        }
                                        // A tap during the like animation is ignored, so the icon
                                        // state and the model's like flag cannot drift apart
                                        // mid-animation.
                                        if (!binding.praiseIcon.isAnimating()) {
                                            // isLike 0 plays the like animation, whose end
                                            // listener below swaps in the liked icon; isLike 1
                                            // resets the icon at once. In both cases the model's
                                            // praise() is called afterwards.
                                            switch (binding.getData().getIsLike()) {
                                                case 0:
                                                    binding.praiseIcon.setAnimation("anim_like.json", LottieAnimationView.CacheStrategy.Weak);
                                                    MobclickAgent.onEvent(TopAppContext.context, "c_index_like");
                                                    binding.praiseIcon.playAnimation();
                                                    break;
                                                case 1:
                                                    binding.praiseIcon.setImageResource(R.mipmap.ic_home_praise);
                                                    break;
                                            }
                                            binding.getData().praise();
                                        }
                                    }

                                }
                                break;
                            case R.id.share_icon:
                                // Sharing runs on the fragment's composite subscription, and
                                // "Discovery" is passed as the source label.
                                binding.getData().BottomShare(getActivity(), mCompositeSubscription, "Discovery");
                                break;
                        }
                    }
                });
                binding.praiseIcon.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Leaves the static liked icon showing once the like animation completes.
                        binding.praiseIcon.setImageResource(R.mipmap.ic_home_praised);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }

        }

        @Override
        public void onBindViewHolder(WHolder<Magazine, ItemViewStubBinding> holder, int position) {
            // Full bind: the head fills the banner and both strips, tours and magazines read their
            // item from mDiscovery by position, and the title row needs no data.
            final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            if (bindingContent instanceof FragmentDiscoveryHeadBinding) {
                final FragmentDiscoveryHeadBinding binding = (FragmentDiscoveryHeadBinding) bindingContent;
                binding.banner.setData(R.layout.item_discovery_banner, mDiscovery.getBanners(), null);
                tagAdapter.setList(mTypeList);
                rankingAdapter.setList(mDiscovery.getRanking());
            } else if (bindingContent instanceof ItemDiscoveryTourBinding) {
                // Tours start at position 1 because the head takes position 0, so position 1 maps
                // to tour index 0.
                Tour tour = mDiscovery.getTours().get(position - 1);
                if (tour != null) {
                    ItemDiscoveryTourBinding binding = (ItemDiscoveryTourBinding) bindingContent;
                    binding.setData(tour);
                    // The count label shows only when the remaining-count text is non-empty.
                    if (tour.getShengyu() != null && !TextUtils.isEmpty(tour.getShengyu())) {
                        binding.tvCount.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvCount.setVisibility(View.GONE);
                    }
                    ImageHelper.loadImage(getContext(), binding.cover, tour.getImg(), 332, 216, R.color.divider, 1);
                }
            } else if (bindingContent instanceof ItemDiscoveryMagazineBinding) {
                // Magazine index is position - mIndexMagazineTitle - 1; with 3 tours the title
                // sits at 4, so position 5 maps to magazine 0.
                Magazine magazine = getMagazineByPosition(position);
                if (magazine != null) {
                    ItemDiscoveryMagazineBinding binding = (ItemDiscoveryMagazineBinding) bindingContent;
                    binding.setData(getMagazineByPosition(position));
                    binding.praiseIcon.setImageResource(magazine.getIsLike() == 1 ? R.mipmap.ic_home_praised : R.mipmap.ic_home_praise);
                    if (magazine.getTime() != null) {
                        // The time string is parsed as a long and shown as an elapsed-time text; a
                        // value that is not a number makes Long.valueOf throw.
                        binding.time.setText(DateHelper.getDuringTime(Long.valueOf(magazine.getTime())));
                    }
                    ImageHelper.loadAvatar(getContext(), binding.avaer, magazine.getUser());
                    ImageHelper.loadImage(getContext(), binding.coverMagazine, magazine.getCover(), screenWidth - DensityUtils.dp2px(32), heightMaga, R.color.divider, 2);
                }

            }
        }
        @Override
        public void onBindViewHolder(WHolder<Magazine, ItemViewStubBinding> holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // An empty payload list means a full rebind; otherwise only the parts named by the
            // payloads are updated.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
                if (bindingContent instanceof ItemDiscoveryMagazineBinding) {
                    ItemDiscoveryMagazineBinding binding = (ItemDiscoveryMagazineBinding) bindingContent;
                    for (int i = 0; i < payloads.size(); i++) {
                        switch (payloads.get(i).toString()) {
                            case "praise":
                                // A "praise" payload sets the static icon from the current like
                                // flag, but returns without change while the animation runs so
                                // that the animation is not cut off.
                                if (!binding.praiseIcon.isAnimating()) {
                                    switch (binding.getData().getIsLike()) {
                                        case 0:
                                            binding.praiseIcon.setImageResource(R.mipmap.ic_home_praise);
                                            break;
                                        case 1:
                                            binding.praiseIcon.setImageResource(R.mipmap.ic_home_praised);
                                            break;
                                    }
                                } else {
                                    return;
                                }
                                break;
                            // A "collect" payload, sent by call for collect notifications, changes
                            // nothing in the row.
                            case "collect":

                                break;
                        }
                    }
                }
            }
        }
    };
    /**
     * Row taps open the detail screen for tour and magazine rows, using the data bound to that
     * holder; head and title rows do nothing here.
     */
    private WAdapter.OnItemClickListener<Magazine, ItemViewStubBinding> itemClickListener = new WAdapter.OnItemClickListener<Magazine, ItemViewStubBinding>() {
        @Override
        public void onItemClick(WHolder<Magazine, ItemViewStubBinding> holder) {
            final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            if (bindingContent instanceof ItemDiscoveryTourBinding) {
                UI.toTourDetail(getContext(), ((ItemDiscoveryTourBinding) bindingContent).getData().getId(), ((ItemDiscoveryTourBinding) bindingContent).getData());
            } else if (bindingContent instanceof ItemDiscoveryMagazineBinding) {
                UI.toMagazineDetail(getContext(), ((ItemDiscoveryMagazineBinding) bindingContent).getData().getId());
            }
        }
    };

    /**
     * Ranking strip items show a background chosen by ranking id: 0 and 1 each have their own
     * image, and any other id keeps whatever background the layout has.
     */
    WAdapter<RankingType, ItemDiscoveryRankingBinding> rankingAdapter = new WAdapter.SimpleAdapter<RankingType, ItemDiscoveryRankingBinding>(0, R.layout.item_discovery_ranking) {

        @Override
        public void onBindViewHolder(WHolder<RankingType, ItemDiscoveryRankingBinding> holder, int position) {
            RankingType rankingType = getData(position);
            if (rankingType != null) {
                ItemDiscoveryRankingBinding binding = holder.getBinding();
                switch (rankingType.getId()) {
                    case 0:
                        binding.ivRanking.setBackgroundResource(R.mipmap.bg_discovery_ranking_level);
                        break;
                    case 1:
                        binding.ivRanking.setBackgroundResource(R.mipmap.bg_discovery_ranking_top);
                        break;
                }
            }
        }
    };

    WAdapter.OnItemClickListener<RankingType, ItemDiscoveryRankingBinding> mOnRankingItemClickListener = new WAdapter.OnItemClickListener<RankingType, ItemDiscoveryRankingBinding>() {
        @Override
        public void onItemClick(WHolder<RankingType, ItemDiscoveryRankingBinding> holder) {
            if (Utils.isFastClick()) {
                // Maps the tapped adapter position back into mDiscovery's ranking list, which is
                // the same list handed to this adapter in the head bind.
                RankingSomeActivity.start(getContext(), mDiscovery.getRanking().get(holder.getAdapterPosition()).getId());
            }
        }
    };

    WAdapter<Type, ItemDiscoveryTagBinding> tagAdapter = new WAdapter.SimpleAdapter<Type, ItemDiscoveryTagBinding>(0, R.layout.item_discovery_tag) {

        @Override
        public void onBindViewHolder(WHolder<Type, ItemDiscoveryTagBinding> holder, int position) {
            // Tag images are loaded at 334 by 204 with the divider color shown while loading.
            Type type = getData(position);
            if (type != null) {
                holder.getBinding().setData(type);
                ImageHelper.loadImage(getContext(), holder.getBinding().content, type.getImg(), 334, 204, R.color.divider, 1);
            }
        }
    };

    WAdapter.OnItemClickListener<Type, ItemDiscoveryTagBinding> mOnTagItemClickListener = new WAdapter.OnItemClickListener<Type, ItemDiscoveryTagBinding>() {
        @Override
        public void onItemClick(WHolder<Type, ItemDiscoveryTagBinding> holder) {
            if (Utils.isFastClick()) {
                OpusActivity.start(DiscoveryFragment.this, new ArrayList<Type>(mTypeList), holder.getAdapterPosition());
            }
        }
    };

    /**
     * Hides the top bar while the refresh header is pulled down (offset above 0) and shows it
     * again once the header is back.
     */
    OnMultiPurposeListener onMultiListener = new SimpleMultiPurposeListener() {
        @Override
        public void onHeaderFinish(RefreshHeader header, boolean success) {
            super.onHeaderFinish(header, success);
        }

        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            if (offset > 0) {
                getBinding().bar.setVisibility(View.GONE);
            } else {
                getBinding().bar.setVisibility(View.VISIBLE);
            }
        }
    };

    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Pulling to refresh only refetches; the refresh indicator is closed in the request's
            // onNext or onError.
            getDiscovery();
        }
    };

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the bar is padded by the status bar height so its content sits below it.
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // Bar background height is twice the status bar height plus 66. It starts fully
        // transparent and the scroll listener fades it in.
        getBinding().barLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStateHeight() * 2 + 66));
        getBinding().barLayout.setAlpha(0);
    }

    @Override
    protected void initView() {
        // Screen width must be read here, before any holder is created, because initHolder and the
        // bind methods size views from it.
        screenWidth = Utils.getScreenWidth();
        heightMaga = (int) (screenWidth/1.67);
        getBinding().content.setHasBottom(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Lets the layout manager hand its child views back to the pool when the list is detached.
        layoutManager.setRecycleChildrenOnDetach(true);
        getBinding().content.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Pool limits follow the view type codes: one head, five tours, one title and five
        // magazines.
        viewPool.setMaxRecycledViews(1, 1);
        viewPool.setMaxRecycledViews(2, 5);
        viewPool.setMaxRecycledViews(3, 1);
        viewPool.setMaxRecycledViews(4, 5);
        getBinding().content.setRecycledViewPool(viewPool);

        adapter.setItemClickListener(itemClickListener);
        getBinding().refresh.setEnableLoadMore(false);
        getBinding().refresh.setOnRefreshListener(onRefreshListener);
        getBinding().refresh.setOnMultiPurposeListener(onMultiListener);

        //监听RecyclerView的滚动距离变化
        getBinding().content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx当前x轴的偏移量；dy当前y轴的偏移量
                int firstVisibleItem = ((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstVisibleItemPosition();
                //判断是否是第一item
                if (firstVisibleItem == 0) {
                        distance = getBinding().content.computeVerticalScrollOffset();//计算第一个item的移动距离
                        if (0 == distance) {
                            getBinding().barLayout.setAlpha(0);
                        } else if (distance < MAX_TRANSLATE_Y) {
                            // Alpha rises in proportion to the offset, so an offset of 50 px gives
                            // 50 / 200 = 0.25.
                            getBinding().barLayout.setAlpha(1.0f * distance / MAX_TRANSLATE_Y);
                        } else {
                            getBinding().barLayout.setAlpha(1);
                        }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Shows the cached Discovery, if any, before the network request that always follows.
        mDiscovery = get();
        if (mDiscovery != null) {
            calculateIndex(mDiscovery);
            mTypeList = mDiscovery.getTypes();
            // The adapter is attached only on the first fill, so that later fills just notify the
            // existing adapter.
            if (getBinding().content.getAdapter() == null) {
                getBinding().content.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        getDiscovery();
    }


    private void getDiscovery() {
        // The request runs on the IO scheduler and is delivered on the main thread, after the
        // response passes through the two FlatMap steps.
        Subscription subscription = ApiService.Creator.get()
                .getDiscovery()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<Discovery>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps whatever data it already showed and only the
                        // refresh indicator is closed, marked as failed.
                        getBinding().refresh.finishRefresh(false);
                        Logger.e(e, "getDiscovery onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Discovery discovery) {
                        if (discovery != null) {
                            // calculateIndex runs before mDiscovery is replaced and before the
                            // adapter is notified, so the row counts and the list always describe
                            // the same data.
                            calculateIndex(discovery);
                            mDiscovery = discovery;
                            mTypeList = discovery.getTypes();
                            if (getBinding().content.getAdapter() == null) {
                                getBinding().content.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Each successful response overwrites the cache that lazyLoad reads
                            // next time.
                            save(discovery);
                        } else {
                            // A null result clears the row count, which empties the whole list,
                            // the head included.
                            size = 0;
                            mIndexMagazineTitle = 0;
                            adapter.notifyDataSetChanged();
                        }
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        // The request is kept in the fragment's composite subscription together with the share
        // requests.
        mCompositeSubscription.add(subscription);
    }

    private void calculateIndex(Discovery discovery) {
        // Row count starts at 1 for the head. With 3 tours and 5 magazines the title goes to 4 and
        // size becomes 1 + 4 + 5 = 10. With only 2 magazines the title goes to 1 and size becomes
        // 4. With only 3 tours size is 4, which leaves out the title row.
        size = 1;
        mIndexMagazineTitle = 0;
        if (discovery.getTours() != null && !discovery.getTours().isEmpty()) {
            mIndexMagazineTitle = discovery.getTours().size() + 1;
            size = size + mIndexMagazineTitle;
        }
        if (discovery.getMagazines() != null && !discovery.getMagazines().isEmpty()) {
            if (mIndexMagazineTitle == 0) {
                mIndexMagazineTitle = 1;
                size = size + mIndexMagazineTitle;
            }
            size = size + discovery.getMagazines().size();
        } else if (mIndexMagazineTitle > 0) {
            size = mIndexMagazineTitle;
        }
    }

    /**
     * 获取列表的类型
     */
    private int getDiscoveryItemViewType(int pos) {
        // Position 0 is always the head; positions before the title index are tours, the title
        // index itself is the title row, and everything after it is a magazine.
        return pos == 0 ? HEAD
                : pos < mIndexMagazineTitle ? TOUR
                : pos == mIndexMagazineTitle ? TITLE_MAGAZINE
                : pos > mIndexMagazineTitle ? MAGAZINE : 0;
    }

    /**
     * 获取文章Magazine
     */
    private Magazine getMagazineByPosition(int position) {
        // Callers must pass a position after the title row; smaller positions give a negative
        // index.
        return mDiscovery.getMagazines().get(position - mIndexMagazineTitle - 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tag editing result with request code 5000 and data is handled; it replaces the
        // type list that the tag strip and the Opus screen read.
        if (resultCode == Activity.RESULT_OK && requestCode == 5000 && data != null) {
            mTypeList = data.getParcelableArrayListExtra("types");
            tagAdapter.setList(mTypeList);
        }
    }

    @Override
    public void call(Notification notification) {
        // Codes 130 and 131 trigger a full refetch.
        if (notification.getCode() == 130 || notification.getCode() == 131) {
            getDiscovery();
        }
        // Codes 250 and 251 set the like flag to 1 and 0. For each magazine row found, the whole
        // magazine list is scanned, and each item with the notified id is updated and given a
        // partial "praise" rebind.
        if (notification.getCode() == 250 || notification.getCode() == 251) {
            for (int i = 0; i < size; i++) {
                if (adapter != null && 4 == adapter.getItemViewType(i)) {
                    List<Magazine> data = mDiscovery.getMagazines();
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j) != null && notification.getId() == data.get(j).getId()) {
                            data.get(j).setIsLike(notification.getCode() == 250 ? 1 : 0);
                            // magazine rows follow the head, tours and the title row
                            adapter.notifyItemChanged(j + mIndexMagazineTitle + 1, "praise");
                        }
                    }
                }
            }
        }

        // Codes 1010 and 1011 set the collect flag to 1 and 0 in the same way and send a "collect"
        // payload, which the partial bind leaves as is.
        if (notification.getCode() == 1010 || notification.getCode() == 1011) {
            for (int i = 0; i < size; i++) {
                if (adapter != null && 4 == adapter.getItemViewType(i)) {
                    List<Magazine> data = mDiscovery.getMagazines();
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j) != null && notification.getId() == data.get(j).getId()) {
                            data.get(j).setIsCollect(notification.getCode() == 1010 ? 1 : 0);
                            adapter.notifyItemChanged(j + mIndexMagazineTitle + 1, "collect");
                        }
                    }
                }
            }
        }

    }


    /**
     * Fills each banner page with the banner's logo, sized like the banner itself (width by width
     * / 1.43), and hands taps to the Banner model's own click handling.
     */
    class DiscoveryBannerAdapter implements BGABanner.Adapter<FrameLayout, Banner> {

        @Override
        public void fillBannerItem(BGABanner bgaBanner, FrameLayout itemView, final Banner banner, int position) {
            final ImageView imageView = itemView.findViewById(R.id.content);
            ImageHelper.loadImage(getContext(), imageView, banner.getLogo(), screenWidth, (int) (screenWidth / 1.43), R.mipmap.ic_placeholder);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    banner.onClick(imageView);
                }
            });
        }


    }


    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }


    /**
     * Stores the whole Discovery as JSON with the shared Gson under the key "Discovery", scoped to
     * this class.
     */
    private void save(Discovery discovery) {
        SpHelper.putString(DiscoveryFragment.class, "Discovery", NetConfig.getInstance().getGson().toJson(discovery));
    }

    /**
     * Returns null when nothing is stored, so lazyLoad skips the cached fill and goes straight to
     * the network.
     */
    private Discovery get() {
        String str = SpHelper.getString(DiscoveryFragment.class, "Discovery");
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return NetConfig.getInstance().getGson().fromJson(str, new TypeToken<Discovery>() {
            }.getType());
        }
    }

    public void refresh() {
        // Near the top (distance under 10 px) this refetches. Otherwise it cancels any touch in
        // progress so that a drag cannot fight the jump, then scrolls to the first row.
        if(distance < 10){
            getBinding().refresh.finishRefresh(true);
            getDiscovery();
        }else {
            getBinding().content.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            LinearLayoutManager linearManager = (LinearLayoutManager) getBinding().content.getLayoutManager();
            linearManager.scrollToPositionWithOffset(0, 0);
            linearManager.setStackFromEnd(true);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs under the same page name, in onResume and
        // onPause.
        MobclickAgent.onPageStart("DiscoveryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DiscoveryFragment");
    }
}
