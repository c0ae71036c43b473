/*
 * A lazily loaded fragment that shows a paged grid of works (Opus), with each tile sized by a
 * Greedo layout from its first picture's aspect ratio. The arguments set by one of the newInstance
 * factories decide which ApiService query getData sends: by id, by competition, by competition
 * prize, or by search title. Load-more callbacks from the PagingRecyclerView go through
 * loadMoreListener into getData, which replaces or appends the adapter list and mirrors the
 * results into mOpus for the full-screen preview. EventBus notifications can reload the first
 * page, and an Opus event coming back from the preview makes the fragment find that item's tile
 * and post its on-screen position.
 */
package com.valratec.www.valratec.ui.opus;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.FragmentOpusBinding;
import com.valratec.www.valratec.databinding.ItemOpusBinding;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.layout.GreedoLayoutManager;
import org.wb.frame.layout.GreedoLayoutSizeCalculator;
import org.wb.frame.layout.Size;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpusFragment extends LazyLoadFragment<FragmentOpusBinding> {

    private String prizeName;
    private long id;
    private long competitionID;
    /**
     * Built in initView; both the adapter's binding code and the size delegate read it, so neither
     * may run before initView.
     */
    private GreedoLayoutManager layoutManager;
    private String title;
    /**
     * Applied only in initView and only when non-null, so a pool must be set before the view is
     * initialised to be shared.
     */
    RecyclerView.RecycledViewPool mPool;

    @Override
    protected int layoutId() {
        return R.layout.fragment_opus;
    }

    /**
     * Selects the search query in getData and also which picture count a tile shows.
     */
    private boolean isTitle;
    /**
     * Cleared when page 1 arrives and appended on every page, so its order matches the adapter's
     * list and an adapter position indexes it directly.
     */
    ArrayList<Opus> mOpus = new ArrayList<>();//保存数据以供大图滑动切换
    private int screenWidth;
    private int screenHeight;
    /**
     * The tile view that onEventMainThread last located; it keeps its value between events.
     */
    private ViewGroup groutItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so call and onEventMainThread
        // receive events for the fragment's whole life.
        EventBusUtils.register(this);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        screenWidth = Utils.getScreenWidth();
        screenHeight = Utils.getScreenHeight();
        // Target row height is 9/16 of the screen width; for example, a 1080 px wide screen gives
        // 1080*9/16 = 607 px by integer division, with 2 dp between tiles.
        layoutManager = new GreedoLayoutManager(sizeCalculatorDelegate, screenWidth * 9 / 16).setSpace((int) Utils.dp2px(2));
        getBinding().content.setEmptyIcon(R.mipmap.bg_default);
        getBinding().content.setEmptyHint("暂无作品");
        getBinding().content.setLayoutManager(layoutManager);
        // 同一页面，重复利用 RecycledViewPool
        if (mPool != null) {
            getBinding().content.setRecycledViewPool(mPool);
        }
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        // A zero change duration removes the change crossfade, so a rebound tile is not animated.
        getBinding().content.getItemAnimator().setChangeDuration(0);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        // The refresh header may only pull when the first item is visible and the list is idle;
        // canLoadMore returns false, so loading more is left to the PagingRecyclerView's own
        // listener.
        getBinding().refresh.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return ((GreedoLayoutManager) getBinding().content.getLayoutManager()).findFirstVisibleItemPosition() == 0 && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void lazyLoad() {
        // The adapter is attached here in lazyLoad, not in initView.
        getBinding().content.setAdapter(adapter);
    }

    WAdapter<Opus, ItemOpusBinding> adapter = new WAdapter.SimpleAdapter<Opus, ItemOpusBinding>(5, R.layout.item_opus) {

        @Override
        public void onBindViewHolder(WHolder<Opus, ItemOpusBinding> holder, int position) {
            super.onBindViewHolder(holder, position);

            ItemOpusBinding binding = holder.getBinding();
            // The size comes from the layout manager's calculation over the aspect ratios from
            // sizeCalculatorDelegate; when it is null, the picture is neither resized nor loaded.
            Size size = layoutManager.sizeForChildAtPosition(position);
            if (size != null) {
                ViewGroup.LayoutParams layoutParams = binding.picture.getLayoutParams();
                layoutParams.width = size.getWidth();
                layoutParams.height = size.getHeight();
                binding.picture.setLayoutParams(layoutParams);

                // Only the first picture is shown, and get(0) needs a non-empty pictures list;
                // url_small is preferred, then url, otherwise an empty path is passed.
                Picture picture = getData(position).getPictures().get(0);
                if (picture != null) {
                    if (picture.getUrl_small() != null) {
                        ImageHelper.loadImage(OpusFragment.this.getContext(), binding.picture, picture.getUrl_small(), size);
                    } else if (picture.getUrl() != null) {
                        ImageHelper.loadImage(OpusFragment.this.getContext(), binding.picture, picture.getUrl(), size);
                    } else {
                        ImageHelper.loadImage(OpusFragment.this.getContext(), binding.picture, "", size);
                    }
                } else {
                    ImageHelper.loadImage(OpusFragment.this.getContext(), binding.picture, "", size);
                }
            }
            //图集图片数量不为1就显示
            if (!isTitle) {
                if (getData(position).getPictures().size() != 1) {
                    binding.size.setVisibility(View.VISIBLE);
                    binding.size.setText(String.valueOf(getData(position).getPictures().size()));
                } else {
                    binding.size.setVisibility(View.GONE);
                }
            } else {
                if (getData(position).getPicturessCount() != 1) {
                    binding.size.setVisibility(View.VISIBLE);
                    binding.size.setText(String.valueOf(getData(position).getPicturessCount()));
                } else {
                    binding.size.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onViewRecycled(WHolder<Opus, ItemOpusBinding> holder) {
            if (holder.getBinding() instanceof ItemOpusBinding) {
                // Clearing the Glide request on recycle keeps a late image load from landing on a
                // view that now belongs to another item.
                GlideApp.with(OpusFragment.this).clear(holder.getBinding().picture);
            }
            super.onViewRecycled(holder);
        }

    };

    private WAdapter.OnItemClickListener<Opus, ItemOpusBinding> itemClickListener = new WAdapter.OnItemClickListener<Opus, ItemOpusBinding>() {
        @Override
        public void onItemClick(WHolder<Opus, ItemOpusBinding> holder) {
            // The preview opens only when Utils.isFastClick returns true. The tapped picture's
            // screen position and size, mOpus and the adapter position are passed along, with the
            // tag "OpusFragment" that onEventMainThread checks on return.
            if (Utils.isFastClick()) {
                int[] location = new int[2];
                holder.getBinding().picture.getLocationOnScreen(location);
                int width0 = holder.getBinding().picture.getWidth();
                int height0 = holder.getBinding().picture.getHeight();
                PreviewNewActivity.start(OpusFragment.this.getContext(), mOpus, 0, holder.getAdapterPosition(), holder.getBinding().getOpus().getPictures().get(0).getId(), holder.getBinding().getOpus().getPictures().get(0).getUrl(), location[0], location[1], height0, width0, "OpusFragment");
                if (OpusFragment.this.getActivity() != null) {
                    // Passing 0, 0 suppresses the default activity transition animation.
                    OpusFragment.this.getActivity().overridePendingTransition(0, 0);
                }
            }
        }
    };

    GreedoLayoutSizeCalculator.SizeCalculatorDelegate sizeCalculatorDelegate = new GreedoLayoutSizeCalculator.SizeCalculatorDelegate() {
        @Override
        public double aspectRatioForIndex(int index) {
            // An index past the adapter's item count yields a ratio of 0; otherwise the first
            // picture's aspect ratio is used.
            return index < adapter.getItemCount() ? adapter.getList().get(index).getPictures().get(0).getAspectRatio() : 0;
        }
    };


    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Pull-to-refresh only switches the list to the Refresh state; getData is not called
            // here directly.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    /**
     * Remembers the last page above 1 that was requested, so a repeated callback for the same page
     * sends no second request.
     */
    private int lastPage = 0;

    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int pager) {
            // Page 1 always loads and resets lastPage; for example, onLoadMore(3) arriving twice
            // sends one request, but onLoadMore(3) after a reload to page 1 sends it again.
            if (pager == 1) {
                getData(1);
                lastPage = 0;
            } else {
                if (lastPage != pager) {
                    getData(pager);
                    lastPage = pager;
                }
            }

        }
    };

    private void getData(final int pager) {
        Observable<Response<TopResponse<List<Opus>>>> observable;
        // The first matching branch wins: a non-zero id, then a competition without a prize name,
        // then a prize query unless isTitle is set, else the search. Page 1 uses offset 0 and
        // later pages use the current item count, with 15 per page, so 30 loaded items give offset
        // 30.
        if (id != 0) {//个人中心图集
            Logger.e("size = " + adapter.getItemCount());
            observable = ApiService.Creator.get().getOpus(id, pager == 1 ? 0 : adapter.getItemCount(), 15);
        } else if (competitionID != 0 && (prizeName == null || TextUtils.isEmpty(prizeName))) {
            observable = ApiService.Creator.get().getCompetitionOpus(competitionID, pager == 1 ? 0 : adapter.getItemCount(), 15);
        } else if (!isTitle) {
            observable = ApiService.Creator.get().getCompetitionPrizeOpus(competitionID, prizeName, pager == 1 ? 0 : adapter.getItemCount(), 15);
        } else {
            observable = ApiService.Creator.get().getSerchMoreOpus(title, "2", pager == 1 ? 0 : adapter.getItemCount(), 15);
        }

        // The work runs on the io scheduler and the results are delivered on the main thread; the
        // two flatMaps turn the Retrofit Response into the List<Opus> that the subscriber
        // receives.
        Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Opus>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list shows LoadFail and the refresh header finishes as
                        // unsuccessful.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<Opus> list) {
                        // Page 1 replaces the adapter list and clears mOpus; any other page
                        // appends to both.
                        if (pager == 1) {
                            if (mOpus != null)
                                mOpus.clear();
                            adapter.setList(list);
                        } else {
                            adapter.addItems(list);
                        }
                        getBinding().refresh.finishRefresh(true);
                        // A full page of 15 or more means more may exist; fewer items or a null
                        // list mean NoMore, so 12 results end paging.
                        getBinding().content.setState((list != null && list.size() >= 15) ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        if (list != null)
                            mOpus.addAll(list);
                    }
                });
        // Kept in the base class's mCompositeSubscription together with the fragment's other
        // subscriptions.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Each factory stores only its own keys; getParams reads the others as 0 or null, which steers
     * the branch that getData picks.
     */
    public static OpusFragment newInstance(long id, boolean isTitle) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putBoolean("isTitle", isTitle);
        OpusFragment fragment = new OpusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public static OpusFragment newInstanceCompetition(long competitionID) {
        Bundle bundle = new Bundle();
        bundle.putLong("competitionID", competitionID);
        bundle.putBoolean("isTitle", false);
        OpusFragment fragment = new OpusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OpusFragment newInstance(long competitionID, String prizeName, boolean isTitle) {
        Bundle bundle = new Bundle();
        bundle.putLong("competitionID", competitionID);
        bundle.putString("prizeName", prizeName);
        bundle.putBoolean("isTitle", isTitle);
        OpusFragment fragment = new OpusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With isTitle true, this factory leads getData to the search query by title; id and
     * competitionID stay 0.
     */
    public static OpusFragment newInstance(String prizeName, String title, boolean isTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("prizeName", prizeName);
        bundle.putString("title", title);
        bundle.putBoolean("isTitle", isTitle);
        OpusFragment fragment = new OpusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void getParams(Bundle bundle) {

        id = bundle.getLong("id", 0);
        competitionID = bundle.getLong("competitionID", 0);
        prizeName = bundle.getString("prizeName");
        title = bundle.getString("title");
        // A missing isTitle key reads as false.
        isTitle = bundle.getBoolean("isTitle");
    }

    @Override
    public void call(Notification target) {
        // Code 130 switches id to the current user's id when there is one and reloads page 1; code
        // 7001 reloads only when the notification's id equals the current user's id.
        if (target.getCode() == 130) {
            if (User.getCurrent() != null)
                id = User.getCurrent().getId();
            getData(1);
        }
        if (target.getCode() == 7001) {
            if (User.getCurrent() != null && User.getCurrent().getId() == target.getId()) {
                getData(1);
            }
        }
    }

    /**
     * Handles an Opus posted back from the preview. It is ignored unless its class name is the
     * "OpusFragment" tag passed in onItemClick. Items are matched by first-picture id, and the
     * loop keeps going after a match, so each matching tile posts a LocationModel.
     */
    public void onEventMainThread(Opus opus) {
        int[] location = new int[2];
        List<Opus> list = adapter.getList();
        if (list == null) return;
        if (opus.getClassName() == null) return;
        if (!opus.getClassName().equals("OpusFragment")) return;
        for (int i = 0; i < list.size(); i++) {
            Opus mOpus = list.get(i);
            if (mOpus.getPictures().get(0).getId() == opus.getPictures().get(0).getId()) {
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                Log.e("tag", "first=" + first + "~~~last=" + last + "~~~~i=" + i);
                //当前position在显示范围中间
                if (first < i && i < last) {
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                } else if (first == i) {//第一个就是当前position
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                }
                //最后一个为当前position
                else if (i == last) {
                    // For a 1080x1920 screen these offsets are 540 px across and 960 px down here,
                    // -480 px for an item past the last one, and -384 px for an item before the
                    // first; findViewByPosition returns null if the item still has no view.
                    getBinding().content.scrollBy(screenWidth / 2, screenHeight / 2);
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                }
                //当前position大于最后一个显示的
                else if (i > last) {
                    getBinding().content.scrollBy(screenWidth / 2, -screenHeight / 4);
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                }
                //当前position小于第一个显示的
                else if (i < first) {
                    getBinding().content.scrollBy(screenWidth / 2, -screenHeight / 5);
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                }
                // The position and size come from the tile's first child and are posted over
                // EventBus as a LocationModel.
                if (groutItem != null && groutItem.getChildCount() >= 1) {
                    View childGroup = groutItem.getChildAt(0);
                    childGroup.getLocationOnScreen(location);
                    int height = childGroup.getHeight();
                    int width = childGroup.getWidth();
                    EventBusUtils.post(new LocationModel(location[0], location[1], height, width));
                }
            }
        }
    }

    public void returnToTop() {
        // Any exception from the scroll is printed and swallowed.
        try {
            getBinding().content.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same name, so each
        // visible span is recorded once.
        MobclickAgent.onPageStart("OpusFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OpusFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
