/*
 * Shows a user's favorites, a mix of opus rows and magazine rows, in a paging list inside a
 * pull-to-refresh layout, for either the signed-in user or someone else. Paging requests go
 * through getUserFavorite, which fetches 20 items per page, replaces the list on page 1 and
 * appends otherwise, sets the paging state, and rebuilds mOpusList, the non-deleted opus entries
 * handed to the preview screen on a tap. The isOwner flag, derived from id and the current user,
 * picks the empty-page layout and each row's delete-or-collect icon. Notifications in call reload
 * the list or patch rows after sign-in, sign-out or collect changes, and onEventMainThread reports
 * where a previewed opus sits on screen.
 */
package com.valratec.www.valratec.ui.user.center;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.FragmentSelfFavoriteListBinding;
import com.valratec.www.valratec.databinding.ItemFragmentSelfFavoriteBinding;
import com.valratec.www.valratec.databinding.ItemFragmentSelfTourBinding;
import com.valratec.www.valratec.model.FavoriteModel;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.opus.PreviewNewActivity;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏
 */
public class UserFavoriteFragment extends LazyLoadFragment<FragmentSelfFavoriteListBinding> {

    private LinearLayoutManager linearLayoutManager;
    /**
     * Id of the user whose favorites are shown; read from the arguments in getParams and, when
     * isFromMain is set, replaced on sign-in and reset to 0 on sign-out.
     */
    private long id;
    /**
     * View types: a FavoriteModel whose type is "0" becomes OPUS, any other type becomes MAGA.
     */
    private static final int OPUS = 0;
    private static final int MAGA = 1;
    /**
     * Same list object as the adapter's after each load; item clicks index it by adapter position
     * to check the deleted flag.
     */
    private List<FavoriteModel> mFavorites;
    private int screenWidth;
    /**
     * Cover height for both row kinds, screenWidth / 1.67 truncated; a 1080 px wide screen gives
     * 646 px.
     */
    private int heightOpus;
    /**
     * Holds only opus favorites that are present and have is_del "0", in load order, so it can be
     * shorter than the adapter list because magazine and deleted rows are left out.
     */
    ArrayList<Opus> mOpusList = new ArrayList<>();
    private boolean isOwner;
    /**
     * Row found by onEventMainThread whose second child's position is reported.
     */
    private ViewGroup groutItem;//获取当前点击Item
    private int halfScreenWidth;
    /**
     * Scroll distance used by onEventMainThread to bring an off-screen row into view: screen
     * height minus 380 dp.
     */
    private int calHeight;
    /**
     * True when created from the main screen; decides which host activity canRefresh casts to and
     * whether sign-in or sign-out change id.
     */
    private boolean isFromMain;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_self_favorite_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events
        // between those two calls.
        EventBusUtils.register(this);
    }

    @Override
    protected void initView() {
        screenWidth = Utils.getScreenWidth();
        heightOpus = (int) (screenWidth / 1.67);
        halfScreenWidth = screenWidth / 2;
        calHeight = Utils.getScreenHeight() - DensityUtils.dp2px(380.0F);
        // False when nobody is signed in; otherwise true only when the signed-in user's id equals
        // id.
        isOwner = User.getCurrent() != null && User.getCurrent().getId() == id;

        //根据是否为本人设置空页面
        if (isOwner) {
            getBinding().content.setEmptyLayout(R.layout.empty_cang);
            getBinding().content.setEmptyHint("记录生活中美好的时刻");
        } else {
            getBinding().content.setEmptyIcon(R.mipmap.bg_default);
            getBinding().content.setEmptyHint("TA的还没有收藏作品哦");
        }

        linearLayoutManager = new LinearLayoutManager(getContext());
        getBinding().content.setLayoutManager(linearLayoutManager);
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        getBinding().refresh.setScrollBoundaryDecider(new ScrollBoundaryDecider() {

            //决定是否可以下拉刷新
            @Override
            public boolean canRefresh(View content) {
                boolean result = false;
                if (!Constant.isTop) {
                    // While Constant.isTop is false the pull is never allowed; if the list sits on
                    // its first row and is idle, the host activity is asked to update its layout
                    // instead, MainActivity or UserActivity depending on isFromMain.
                    if (((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                            && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && getActivity() != null) {
                        if (isFromMain)
                            ((MainActivity) getActivity()).updateUserFragmentLayout();
                        else
                            ((UserActivity) getActivity()).updateUserFragmentLayout();
                    }
                } else {
                    // Once isTop is set, refresh is allowed only with the first row fully visible
                    // and scrolling stopped.
                    result = ((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                            && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                }
                return result;
            }

            //无论如何都不能上拉加载更多
            @Override
            public boolean canLoadMore(View content) {
                // The refresh layout never loads more; paging is driven by the list's own
                // OnLoadMoreListener.
                return false;
            }
        });

        // The click listener is attached here, while the adapter itself is only attached to the
        // list in lazyLoad.
        adapter.setItemClickListener(itemClick);
    }


    @Override
    protected void lazyLoad() {
        getBinding().content.setAdapter(adapter);
    }

    WAdapter adapter = new WAdapter.SimpleAdapter(2, R.layout.item_fragment_self_favorite) {

        @Override
        public int getItemViewType(int position) {
            FavoriteModel favoriteModel = (FavoriteModel) getList().get(position);
            return favoriteModel.getType().equals("0") ? OPUS : MAGA;
        }

        @Override
        public int holderLayout(int viewType) {
            // Magazine rows use the tour layout; opus rows fall back to the layout given to the
            // constructor.
            return viewType == MAGA ? R.layout.item_fragment_self_tour : super.holderLayout(viewType);
        }

        @Override
        protected void initHolder(final WHolder holder, int viewType) {
            if (viewType == OPUS) {
                final ItemFragmentSelfFavoriteBinding tourBinding = (ItemFragmentSelfFavoriteBinding) holder.getBinding();
                // Cover sized to full width by heightOpus, the same size passed to ImageHelper
                // when binding.
                tourBinding.logo.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, heightOpus));
                tourBinding.deleteFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button stays disabled for 1.8 s so repeated taps cannot send
                        // repeated collect calls; the returned Subscription, if any, joins
                        // mCompositeSubscription.
                        tourBinding.deleteFavorite.setEnabled(false);
                        // Collect is called on the opus's first picture with that picture's id, so
                        // the opus must have at least one picture.
                        Subscription detach = tourBinding.getData().getPictures().get(0).collect(tourBinding.getData().getPictures().get(0).getId());
                        if (detach != null) mCompositeSubscription.add(detach);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //防止多次点击，1.8s延迟有效
                                tourBinding.deleteFavorite.setEnabled(true);
                            }
                        }, 1800);
                    }
                });
            } else {
                final ItemFragmentSelfTourBinding binding = (ItemFragmentSelfTourBinding) holder.getBinding();
                binding.logo.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, heightOpus));
                binding.deleteFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same guard for magazine rows, re-enabled after 900 ms, with collect
                        // called on the bound magazine itself.
                        binding.deleteFavorite.setEnabled(false);
                        Subscription subscription = binding.getData().collect();
                        if (subscription != null) mCompositeSubscription.add(subscription);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //防止多次点击，900ms延迟有效
                                binding.deleteFavorite.setEnabled(true);
                            }
                        }, 900);
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(WHolder holder, int position) {
            // Opus rows skip binding when the model or its opus is null, magazine rows when the
            // model, its photoMagazine or that list's first item is null.
            FavoriteModel data = (FavoriteModel) getData(position);
            if (getItemViewType(position) == OPUS) {
                if (data != null && data.getOpus() != null) {
                    ItemFragmentSelfFavoriteBinding tourBinding = (ItemFragmentSelfFavoriteBinding) holder.getBinding();
                    tourBinding.setVariable(2, data.getOpus());
                    String url;
                    // The cover URL prefers url_small, then url, then an empty string: with no
                    // pictures it is "", and with url_small null but url set it is url.
                    if (tourBinding.getData().getPictures() == null || tourBinding.getData().getPictures().isEmpty()) {
                        url = "";
                    } else if (tourBinding.getData().getPictures().get(0).getUrl_small() == null) {
                        if (tourBinding.getData().getPictures().get(0).getUrl() == null)
                            url = "";
                        else
                            url = tourBinding.getData().getPictures().get(0).getUrl();
                    } else {
                        url = tourBinding.getData().getPictures().get(0).getUrl_small();
                    }
                    ImageHelper.loadImage(getContext(), tourBinding.logo, url, screenWidth, heightOpus);
                    ImageHelper.loadAvatar(getContext(), tourBinding.userAvatar, tourBinding.getData().getUser());
                    //本人显示删除图标，否则显示收藏状态
                    if (isOwner) {
                        // The owner sees a delete icon; other users see the collect state, isCang
                        // 0 meaning not yet collected.
                        tourBinding.deleteFavorite.setImageResource(R.mipmap.ic_collect_delete);
                    } else {
                        if (tourBinding.getData().getIsCang() == 0) {
                            tourBinding.deleteFavorite.setImageResource(R.mipmap.ic_moment_cang);
                        } else {
                            tourBinding.deleteFavorite.setImageResource(R.mipmap.ic_moment_canged);
                        }
                    }
                }

            } else {
                if (data != null && data.getPhotoMagazine() != null && data.getPhotoMagazine().get(0) != null) {
                    final ItemFragmentSelfTourBinding binding = (ItemFragmentSelfTourBinding) holder.getBinding();
                    // Magazine rows bind and show only the first element of photoMagazine.
                    binding.setVariable(2, data.getPhotoMagazine().get(0));
                    ImageHelper.loadImage(getContext(), binding.logo, data.getPhotoMagazine().get(0).getCover(), screenWidth, heightOpus);
                    ImageHelper.loadAvatar(getContext(), binding.userAvatar, data.getPhotoMagazine().get(0).getUser());
                    if (isOwner) {
                        binding.deleteFavorite.setImageResource(R.mipmap.ic_collect_delete);
                    } else {
                        // Magazine collect state comes from isCollect, 0 showing the uncollected
                        // icon.
                        if (binding.getData().getIsCollect() == 0) {
                            binding.deleteFavorite.setImageResource(R.mipmap.ic_moment_cang);
                        } else {
                            binding.deleteFavorite.setImageResource(R.mipmap.ic_moment_canged);
                        }
                    }
                }
            }
        }
    };

    /**
     * 刷新监听
     */
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // A pull only moves the list into its Refresh state; nothing here calls
            // getUserFavorite directly.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    /**
     * 加载更多监听
     */
    private PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // The page number comes from PagingRecyclerView; getUserFavorite treats 1 as the first
            // page.
            getUserFavorite(page);
        }
    };

    // 获取用户收藏
    private void getUserFavorite(final int page) {
        // Offset is 0 for page 1 and the current item count otherwise, with 20 per request; with
        // 40 rows shown, page 3 asks for offset 40.
        Subscription subscription = ApiService.Creator.get().getUserFavorite(0, id, page == 1 ? 0 : adapter.getItemCount(), 20)
                //在后台加载数据
                .subscribeOn(Schedulers.io())
                //最后在UI线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<List<FavoriteModel>>())
                .subscribe(new Subscriber<List<FavoriteModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure ends the pull as unsuccessful and marks the list LoadFail,
                        // leaving rows already shown in place.
                        getBinding().refresh.finishRefresh(false);
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                    }

                    @Override
                    public void onNext(List<FavoriteModel> favorites) {
                        // Page 1 replaces the adapter list and empties mOpusList first, so a
                        // reload keeps no stale opus entries; later pages append to both.
                        if (page == 1) {
                            if (mOpusList != null) mOpusList.clear();
                            adapter.setList(favorites);
                        } else {
                            adapter.addItems(favorites);
                        }
                        mFavorites = adapter.getList();
                        getBinding().refresh.finishRefresh(true);
                        // A full page of 20 may have more behind it, so LoadSuccess; fewer rows or
                        // a null list gives NoMore, so 13 rows end paging.
                        getBinding().content.setState(favorites != null && favorites.size() >= 20 ?
                                PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        if (favorites != null) {
                            for (int i = 0; i < favorites.size(); i++) {
                                // Only opus-type rows with an opus and is_del "0" enter mOpusList,
                                // in the order they arrived.
                                if (favorites.get(i).getType().equals("0") && favorites.get(i).getOpus() != null && favorites.get(i).getIs_del().equals("0")) {
                                    mOpusList.add(favorites.get(i).getOpus());
                                }
                            }
                        }
                    }
                });
        // The request joins mCompositeSubscription like the collect calls.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Arguments stored here are read back by getParams under the same keys.
     */
    public static UserFavoriteFragment newInstance(long id, boolean isFromMain) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putBoolean("isFromMain", isFromMain);
        UserFavoriteFragment fragment = new UserFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParams(Bundle bundle) {
        id = bundle.getLong("id", 0);
        // Without the arguments id falls back to 0 and isFromMain to true.
        isFromMain = bundle.getBoolean("isFromMain", true);
    }

    @Override
    public void call(Notification n) {
        //用于登录后的操作，仅从主页进入时更新用户id
        if (n.getCode() == 130 && User.getCurrent().getId() == n.getId()) {
            // Sign-in (code 130, for the signed-in user's id): from the main screen the list
            // switches to that user; isOwner is recomputed, the owner empty page set and page 1
            // reloaded.
            if (isFromMain) id = User.getCurrent().getId();
            isOwner = User.getCurrent() != null && User.getCurrent().getId() == id;
            getBinding().content.setEmptyLayout(R.layout.empty_cang);
            getBinding().content.setEmptyHint("记录生活中美好的时刻");
            getUserFavorite(1);
        }

        //用于登出后的操作，仅从主页进入时清空用户id
        if (n.getCode() == 131) {
            // Sign-out (code 131): from the main screen id becomes 0, so isOwner turns false; the
            // other-user empty page is set and page 1 reloaded.
            if (isFromMain) id = 0;
            isOwner = User.getCurrent() != null && User.getCurrent().getId() == id;
            getBinding().content.setEmptyLayout(R.layout.empty_view);
            getBinding().content.setEmptyHint("TA的还没有收藏作品哦");
            getUserFavorite(1);
        }

        //收藏作品页面，作品取消收藏或是收藏
        if (n.getCode() == 310) {
            //登录用户可以主动刷新自己的收藏作品，在非自己页面修改状态
            if (isOwner)
                getBinding().content.setState(PagingRecyclerView.State.Refresh);
            else {
                // Code 310 for a non-owner: rows whose opus's first picture id equals the
                // notification id are marked collected and the list redrawn; an owner's list is
                // refreshed instead.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    FavoriteModel favor = (FavoriteModel) adapter.getList().get(i);
                    if (favor.getOpus() != null && n.getId() == favor.getOpus().getPictures().get(0).getId()) {
                        favor.getOpus().setIsCang(1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        //用于作品页面取消收藏和收藏状态后刷新作品收藏列表
        if (n.getCode() == 311) {
            // Codes 311 and 1011 reload page 1 directly, while 1010 only sets the Refresh state.
            getUserFavorite(1);
        }

        //用于影刊页面取消收藏或是收藏
        if (n.getCode() == 1010) {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }

        //用于影刊页面取消收藏和收藏状态后刷新作品收藏列表
        if (n.getCode() == 1011) {
            getUserFavorite(1);
        }
    }

    /**
     * 作品item的点击位置
     */
    WAdapter.OnItemClickListener itemClick = new WAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(WHolder holder) {
            // Opus rows open the preview only when the entry at the adapter position has is_del
            // "0", passing mOpusList, that position, the first picture's id and URL, the logo's
            // screen position and size, and this fragment's name as tag; magazine rows open the
            // magazine detail under the same check; otherwise a toast reports the item deleted.
            if (holder.getBinding() instanceof ItemFragmentSelfFavoriteBinding) {
                //判断作品是否被删除
                if (mFavorites != null && mFavorites.get(holder.getAdapterPosition()) != null
                        && mFavorites.get(holder.getAdapterPosition()).getIs_del().equals("0")) {
                    int[] location = new int[2];
                    ((ItemFragmentSelfFavoriteBinding) holder.getBinding()).logo.getLocationOnScreen(location);
                    int width = ((ItemFragmentSelfFavoriteBinding) holder.getBinding()).logo.getWidth();
                    int height = ((ItemFragmentSelfFavoriteBinding) holder.getBinding()).logo.getHeight();
                    PreviewNewActivity.start(getContext(), mOpusList, 0, holder.getAdapterPosition(), ((ItemFragmentSelfFavoriteBinding) holder.getBinding()).getData().getPictures().get(0).getId(), ((ItemFragmentSelfFavoriteBinding) holder.getBinding()).getData().getPictures().get(0).getUrl(), location[0], location[1], height, width, "UserFavoriteFragment");
                    // Both transition animations are set to none, so the preview opens without the
                    // default activity animation.
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    ToastUtils.showError("用户已删除作品");
                }
            } else if (holder.getBinding() instanceof ItemFragmentSelfTourBinding) {
                //判断影刊作品是否存在
                if (mFavorites != null && mFavorites.get(holder.getAdapterPosition()) != null
                        && mFavorites.get(holder.getAdapterPosition()).getIs_del().equals("0"))
                    UI.toMagazineDetail(getActivity(), ((ItemFragmentSelfTourBinding) holder.getBinding()).getData().getId());
                else
                    ToastUtils.showError("用户已删除影刊");
            }
        }
    };

    /**
     * Handles an Opus posted back with class name "UserFavoriteFragment", the tag given to
     * PreviewNewActivity: finds the row with the same opus id, scrolls if needed so its view can
     * be found, and posts the screen position and size of its second child as a LocationModel.
     */
    public void onEventMainThread(Opus opus) {
        int[] location = new int[2];
        List<FavoriteModel> list = adapter.getList();
        if (list != null && opus.getClassName() != null && opus.getClassName().equals("UserFavoriteFragment")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOpus() != null) {
                    Opus mOpus = list.get(i).getOpus();
                    if (mOpus.getId() == opus.getId()) {
                        int first = linearLayoutManager.findFirstVisibleItemPosition();
                        int last = linearLayoutManager.findLastVisibleItemPosition();
                        // Rows strictly inside the visible range or equal to the first are read
                        // directly; the last visible row or one below it scrolls down by calHeight
                        // first, and one above the first scrolls up. With rows 2 to 5 visible, row
                        // 7 scrolls down, then is looked up.
                        if (first < i && i < last) {
                            //如果要查看的项显示在当前屏幕上，调用findViewByPosition返回查看项的Item
                            groutItem = (ViewGroup) linearLayoutManager.findViewByPosition(i);
                        } else if (first == i) {
                            //第一个可见项
                            groutItem = (ViewGroup) linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
                        } else if (i == last) {
                            //如果该Item为最后一个可见项，滑动一页，确保有足够Item量可见
                            getBinding().content.scrollBy(halfScreenWidth,calHeight);
                            //调用findViewByPosition返回查看项的Item
                            groutItem = (ViewGroup) linearLayoutManager.findViewByPosition(i);
                        } else if (i < first) {
                            //如果该Item在第一个可见项之前，向上滑动。参数为向上滑动的距离
                            getBinding().content.scrollBy(halfScreenWidth, -calHeight);
                            // findViewByPosition returns null when the row is still not laid out,
                            // and then nothing is posted.
                            groutItem = (ViewGroup) linearLayoutManager.findViewByPosition(i);
                        } else if (i > last) {
                            //如果该Item在最后一个可见项之后，向下滑动一页，确保有足够Item量可见
                            getBinding().content.scrollBy(halfScreenWidth, calHeight);
                            //调用findViewByPosition返回查看项的Item
                            groutItem = (ViewGroup) linearLayoutManager.findViewByPosition(i);
                        }
                        // The row must have at least two children, since child 1 is the view whose
                        // location is reported.
                        if (groutItem != null && groutItem.getChildCount() > 1) {
                            //获取需要定位控件，实际需要要按首次Item截图那个控件为准
                            final View childGroup = groutItem.getChildAt(1);
                            childGroup.getLocationOnScreen(location);
                            int height = childGroup.getHeight();
                            int width = childGroup.getWidth();
                            EventBusUtils.post(new LocationModel(location[0], location[1], height, width));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end use the same name so the two calls pair up.
        MobclickAgent.onPageStart("UserFavoriteFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserFavoriteFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusUtils.unregister(this);
    }
}
