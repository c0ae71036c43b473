/*
 * Shows a paged home feed of mixed moments (works, photographer cards, tour strips, magazines and
 * ad banners) for the recommend or follow tab chosen by the "type" argument. One outer adapter
 * inflates a per-type layout into a ViewStub once per holder in initHolder, then fills it in
 * onBindViewHolder, with nested adapters for picture grids and tour strips. getMoments requests
 * pages offset by twelve, replaces the list and its cached JSON on page one and appends on later
 * pages, while lazyLoad first shows the list cached for the tab. Notifications patch praise,
 * collect and follow state in place and trigger partial rebinds through string payloads.
 * Position-keyed size caches and the parallel idList/mOpus lists are shared by the outer adapter,
 * the picture adapters and the preview hand-off, and are reset when page one loads.
 */
package com.valratec.www.valratec.ui.main;

import android.animation.Animator;
import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.valratec.www.valratec.databinding.FragmentMomentsBinding;
import com.valratec.www.valratec.databinding.ItemMomentAdBinding;
import com.valratec.www.valratec.databinding.ItemMomentMagazineBinding;
import com.valratec.www.valratec.databinding.ItemMomentOpusBinding;
import com.valratec.www.valratec.databinding.ItemMomentPhotographerBinding;
import com.valratec.www.valratec.databinding.ItemMomentPictureBinding;
import com.valratec.www.valratec.databinding.ItemMomentTourBinding;
import com.valratec.www.valratec.databinding.ItemMomentTourItemBinding;
import com.valratec.www.valratec.databinding.ItemPhotographerOpusBinding;
import com.valratec.www.valratec.databinding.ItemViewStubBinding;
import com.valratec.www.valratec.model.Banner;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.Moment;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.opus.PreviewNewActivity;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.MyRefreshLottieHeader;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wb.frame.config.Notification;
import org.wb.frame.layout.MyLayoutManager;
import org.wb.frame.layout.Size;
import org.wb.frame.view.banner.BGABanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MomentsFragment extends LazyLoadFragment<FragmentMomentsBinding> {

    /**
     * Tab selector read from the arguments in getParams. The cache key and analytics ternaries
     * treat any value other than RECOMMEND as the follow tab, while getMoments' logged-out check
     * tests for FOLLOW exactly.
     */
    private int type = 0;
    public static final int RECOMMEND = 0;
    public static final int FOLLOW = 1;

    /**
     * idList and mOpus are filled in step by getMoments, so index k of idList is the first-picture
     * id of mOpus[k]. The picture adapters pass mOpus plus the index found in idList to the
     * preview screen.
     */
    private ArrayList<String> idList = new ArrayList<>();
    ArrayList<Opus> mOpus = new ArrayList<>();
    /**
     * Kept as a field so onEventMainThread can query visible positions and find row views after
     * the list has been set up.
     */
    private LinearLayoutManager layoutManager;

    private int screenWidth;
    /**
     * Both heights are computed once in initView from the screen width and reused in every bind,
     * so magazine covers and banners keep a fixed ratio whatever image loads.
     */
    private int heightMagazine;
    private int heightAD;

    /**
     * Row view found by the latest onEventMainThread lookup. It is reassigned on every match, so
     * it can still point to a row from an earlier event when no branch sets it.
     */
    ViewGroup groutItem;
    /**
     * Half the screen size, used as scroll distances when onEventMainThread has to bring a row
     * into view.
     */
    private int halfScreenWidth;
    private int halfScreenHeight;

    @Override
    protected int layoutId() {
        return R.layout.fragment_moments;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, before any view exists, lets bus events such as the Opus
        // handler below reach the fragment for its whole lifetime.
        EventBusUtils.register(this);
    }

    @Override
    protected void initView() {
        screenWidth = Utils.getScreenWidth();
        // Magazine covers use a 1.6:1 box; a 1080 px screen gives 1080 / 1.60 = 675 px.
        heightMagazine = (int) (screenWidth / 1.60d);

        // The banner spans the width minus 8 dp margins on each side at a 1.875:1 ratio; at 1080
        // px and density 3 that is (1080 - 48) / 1.875 = 550.4, truncated to 550.
        heightAD = (int) ((screenWidth - DensityUtils.dp2px(16f)) / 1.875d);

        // Integer halves, so an odd width such as 1081 gives 540.
        halfScreenWidth = screenWidth / 2;
        halfScreenHeight = Utils.getScreenHeight() / 2;

        // Empty-state layout, icon and hint that the paging list shows when it has no items.
        getBinding().content.setEmptyLayout(R.layout.empty_moment);
        getBinding().content.setEmptyIcon(R.mipmap.bg_default);
        getBinding().content.setEmptyHint("添加关注，发现更多精彩内容");


        getBinding().content.setLoadmoreHint("正在努力筛选优质作品中...");

        layoutManager = new LinearLayoutManager(getContext());
        // Lets the linear manager hand its child views back to the pool when the list detaches, so
        // nested grids can be reused.
        layoutManager.setRecycleChildrenOnDetach(true);
        getBinding().content.setLayoutManager(layoutManager);
        // Paging requests arrive with a page number and go straight to getMoments.
        getBinding().content.setOnLoadMoreListener(onLoadMoreListener);

        ((MyRefreshLottieHeader) getBinding().refresh.getRefreshHeader()).setTip("正在为您筛选精品照片");
        // Pull-to-refresh does not fetch directly; mOnRefreshListener only puts the paging list
        // into its Refresh state.
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
    }
    /**
     * Factory that stores the tab in the argument bundle, so getParams can restore it when the
     * fragment is recreated.
     */
    public static MomentsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MomentsFragment fragment = new MomentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getParams(Bundle args) {
        // A missing "type" key reads as 0, which is RECOMMEND.
        type = args.getInt("type");
    }

    @Override
    protected void lazyLoad() {
        // Shows the JSON cached for this tab (and user) before any network reply, so the tab is
        // not blank while page one loads.
        List<Moment> moments = get();

        if (moments != null && !moments.isEmpty()) {
            adapter.setList(moments);
        } else {
            // An empty list rather than null keeps the adapter's list non-null for the loops in
            // call() and onEventMainThread.
            adapter.setList(new ArrayList<>());
        }
        // The adapter is attached only here, after its list is set, so the first layout already
        // has the cached rows.
        getBinding().content.setAdapter(adapter);
    }

    @Override
    public void call(Notification notification) {
        // Reload codes fetch page one again, which also resets every position cache.
        if (notification.getCode() == 130 || notification.getCode() == 131) { //重新加载
            getMoments(1);
        }

        if (notification.getCode() == 310 || notification.getCode() == 311) { //收藏作品(取消)
            // Only the model's collect flag changes; no rebind is requested, so the row shows the
            // new state at its next full bind.
            for (int i = 0; i < adapter.getList().size(); i++) {
                final Moment moment = adapter.getData(i);
                if (moment.getType() == 0 && notification.getId() == moment.getOpus().getId()) {
                    moment.getOpus().setIsCang(notification.getCode() == 310 ? 1 : 0);
                }
            }
        }

        if (notification.getCode() == 1010 || notification.getCode() == 1011) { //收藏杂志(取消)
            for (int i = 0; i < adapter.getList().size(); i++) {
                final Moment moment = adapter.getData(i);
                // Magazine moments (type 3) are matched on the id of their first magazine only.
                if (moment.getType() == 3 && notification.getId() == moment.getMagazines().get(0).getId()) {
                    moment.getMagazines().get(0).setIsCollect(notification.getCode() == 1010 ? 1 : 0);
                }
            }
        }

        if (notification.getCode() == 230 || notification.getCode() == 231) { //点赞作品
            for (int i = 0; i < adapter.getList().size(); i++) {
                final Moment moment = adapter.getData(i);
                if (moment.getType() == 0 && notification.getId() == moment.getOpus().getId()) {
                    moment.getOpus().setIsPraise(notification.getCode() == 230 ? 1 : 0);
                    // The count is adjusted locally: 230 on a work with 5 praises gives 6 and sets
                    // isPraise to 1; 231 gives 4 and sets it to 0.
                    moment.getOpus().setPraiseCount(moment.getOpus().getPraiseCount() + (notification.getCode() == 230 ? 1 : -1));
                    // The "praise_opus" payload makes the adapter refresh only the praise label
                    // and icon, not the whole row.
                    adapter.notifyItemChanged(i, "praise_opus");
                }
            }
        }

        if (notification.getCode() == 250 || notification.getCode() == 251) { //点赞杂志
            for (int i = 0; i < adapter.getList().size(); i++) {
                final Moment moment = adapter.getList().get(i);
                // Same type 3 match as the collect block; "praise_maga" later redraws just the
                // like count and icon.
                if (moment.getType() == 3 && notification.getId() == moment.getMagazines().get(0).getId()) {
                    moment.getMagazines().get(0).setIsLike(notification.getCode() == 250 ? 1 : 0);
                    moment.getMagazines().get(0).setLikeCount(moment.getMagazines().get(0).getLikeCount() + (notification.getCode() == 250 ? 1 : -1));
                    adapter.notifyItemChanged(i, "praise_maga");
                }
            }
        }

        if (notification.getCode() == 510) { //删除作品
            for (int i = 0; i < adapter.getList().size(); i++) {
                final Moment moment = adapter.getData(i);
                if (moment.getType() == 0 && notification.getId() == moment.getOpus().getId()) {
                    // Removing shifts every later row up one position, so the position-keyed size
                    // caches are cleared and rebuilt on the next layouts.
                    adapter.remove(i);
                    array.clear();
                    array2.clear();
                }
            }
        }

        if (notification.getCode() == 1916
                || notification.getCode() == 220
                || notification.getCode() == 220) { //刷新列表
            // Refresh codes go through the paging list's Refresh state, as pull-to-refresh does.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }

        // Follow changes are patched only on the recommend tab, the only tab that shows follow
        // buttons on work rows.
        if ((notification.getCode() == 120
                || notification.getCode() == 121
                || notification.getCode() == 122)
                && type == RECOMMEND) { //关注状态变化

            for (int i = 0; i < adapter.getList().size(); i++) {
                final Moment moment = adapter.getData(i);
                if ((moment.getType() == 0 || moment.getType() == 1)
                        && notification.getId() == moment.getOpus().getUser().getId()) {
                    // Stores the follow state as "1", "0" or "2" in the user's extra map, which
                    // the rebind passes on to setFollowStatus.
                    switch (notification.getCode()) {
                        case 120:
                            moment.getOpus().getUser().getExtra().put("follow", "1");
                            break;
                        case 121:
                            moment.getOpus().getUser().getExtra().put("follow", "0");
                            break;
                        case 122:
                            moment.getOpus().getUser().getExtra().put("follow", "2");
                            break;
                    }
                    // Work rows and photographer cards (types 0 and 1) both carry the author on
                    // their opus but redraw different views, so each gets its own payload.
                    if (moment.getType() == 0) {
                        adapter.notifyItemChanged(i, "follow_opus");
                    } else if (moment.getType() == 1) {
                        adapter.notifyItemChanged(i, "follow_photographer");
                    }
                }
                // A magazine row is matched on its first magazine's author and redrawn with
                // "follow_magazine" style payload "follow_maga".
                if (moment.getType() == 3 && notification.getId() == moment.getMagazines().get(0).getUser().getId()) {
                    switch (notification.getCode()) {
                        case 120:
                            moment.getMagazines().get(0).getUser().getExtra().put("follow", "1");
                            break;
                        case 121:
                            moment.getMagazines().get(0).getUser().getExtra().put("follow", "0");
                            break;
                        case 122:
                            moment.getMagazines().get(0).getUser().getExtra().put("follow", "2");
                            break;
                    }
                    adapter.notifyItemChanged(i, "follow_maga");
                }
            }
        }
    }

    private void getMoments(final int page) {
        // On the follow tab with nobody logged in there is nothing to fetch: the list is emptied,
        // paging is marked finished and the refresh header ends as failed.
        if (type == FOLLOW && User.getCurrent() == null) {
            adapter.setList(new ArrayList<Moment>());
            getBinding().content.setState(PagingRecyclerView.State.NoMore);
            getBinding().refresh.finishRefresh(false);
        } else {
            // Recorded before the request so refresh() can tell how deep the user has paged.
            this.currentPage = page;
            ApiService.Creator.get()
                    .getHome(this.type, (page - 1) * 12)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new FlatMapResponse<>())
                    .flatMap(new FlatMapTopRes<List<Moment>>())
                    .subscribe(new Subscriber<List<Moment>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed page leaves the current list untouched and only marks the
                            // load and the refresh as failed.
                            ToastUtils.showError(null);
                            getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                            getBinding().refresh.finishRefresh(false);
                            Logger.e(e, "getMoments onError = " + e.getMessage());
                        }

                        @Override
                        public void onNext(List<Moment> momentList) {
                            // 第一页时重置缓存数据
                            if (page == 1) {
                                // A fresh first page invalidates every position-keyed size and the
                                // preview index, since positions now refer to new rows.
                                array.clear();
                                array2.clear();
                                idList.clear();
                                mOpus.clear();
                                adapter.setList(momentList);
                                // Only page one is cached, so lazyLoad restores at most the first
                                // page.
                                save(momentList);
                            } else {
                                adapter.addItems(momentList);
                            }
                            getBinding().refresh.finishRefresh(true);
                            // A short page ends paging: 7 moments is below 12, so the state
                            // becomes NoMore and no further page is asked for; exactly 12 keeps
                            // LoadSuccess.
                            getBinding().content.setState(momentList == null || momentList.size() < 12 ?
                                    PagingRecyclerView.State.NoMore : PagingRecyclerView.State.LoadSuccess);

                            if (momentList != null && momentList.size() > 0) {
                                for (int i = 0; i < momentList.size(); i++) {
                                    // Only work and photographer moments with an opus enter the
                                    // preview lists, keyed by the id of their first picture;
                                    // tours, magazines and ads are skipped.
                                    if (momentList.get(i).getOpus() != null && (momentList.get(i).getType() == 0 || momentList.get(i).getType() == 1)) {
                                        idList.add(String.valueOf(momentList.get(i).getOpus().getPictures().get(0).getId()));
                                        mOpus.add(momentList.get(i).getOpus());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void save(List<Moment> moments) {
        if (moments != null && moments.size() != 0) {
            // Key per tab and user: the recommend tab uses "moments_recommend", the follow tab
            // "moments_focus" plus the current user id, or "moments_focus" when logged out.
            String k = "moments_" + (type == RECOMMEND ? "recommend" : "focus" + (User.getCurrent() != null ? User.getCurrent().getId() : ""));
            SpHelper.putString(MomentsFragment.class, k, NetConfig.getInstance().getGson().toJson(moments));
        }
    }

    private List<Moment> get() {
        String k = "moments_" + (type == RECOMMEND ? "recommend" : "focus" + (User.getCurrent() != null ? User.getCurrent().getId() : ""));
        String json = SpHelper.getString(MomentsFragment.class, k);
        // Returns null when nothing is stored; lazyLoad then shows an empty list.
        return TextUtils.isEmpty(json) ? null : NetConfig.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<Moment>>() {
        }.getType());
    }



    /**
     * Horizontal strip of tours inside a tour row; one instance is created per outer holder in
     * initHolder and given its list on each bind.
     */
    private class TourAdapter extends WAdapter.SimpleAdapter<Tour, ItemMomentTourItemBinding>
            implements WAdapter.OnItemClickListener<Tour, ItemMomentTourItemBinding> {

        TourAdapter() {
            super(2, R.layout.item_moment_tour_item);
            setItemClickListener(this);
        }

        @Override
        public void onBindViewHolder(WHolder<Tour, ItemMomentTourItemBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            final Tour tourItem = getData(position);
            if (tourItem != null) {
                //加载征集令首页的图片
                ImageHelper.loadMomentTour(getContext(), holder.getBinding().cover, tourItem.getImg());
                // Type 0 shows its own label; type 1 and every other value fall through to the
                // same second label.
                switch (tourItem.getType()) {
                    case 0: //报名中
                        holder.getBinding().tag.setText("报名中");
                        break;
                    case 1: //进行中
                        holder.getBinding().tag.setText("进行中");
                        break;
                    default: //进行中
                        holder.getBinding().tag.setText("进行中");
                        break;
                }
            }
        }

        @Override
        public void onViewRecycled(WHolder<Tour, ItemMomentTourItemBinding> holder) {
            // Cancels the cover load for a recycled view so a late image cannot land on the row it
            // is rebound to.
            if (holder.getBinding() instanceof ItemMomentTourItemBinding)
                GlideApp.with(MomentsFragment.this).clear(holder.getBinding().cover);
            super.onViewRecycled(holder);
        }

        @Override
        public void onItemClick(WHolder<Tour, ItemMomentTourItemBinding> holder) {
            List<Tour> tour = null;
            // The nested adapter does not know its row, so it finds the moment whose tour list is
            // the same object as its own list (reference comparison, not equals).
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (adapter.getData(i).getTours() == getList()) {
                    tour = adapter.getData(i).getTours();
                    break;
                }
            }

            // Opens the detail screen for the tapped tour, passing both its id and the object.
            if (tour != null)
                UI.toTourDetail(getContext(), tour.get(holder.getAdapterPosition()).getId(),
                        tour.get(holder.getAdapterPosition()));
        }
    }

    /**
     * Fills each banner page: loads the logo at the banner size and forwards clicks to the Banner
     * model.
     */
    class MomentBannerAdapter implements BGABanner.Adapter<FrameLayout, Banner> {
        @Override
        public void fillBannerItem(BGABanner bgaBanner, FrameLayout itemView, final Banner banner, int position) {
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.cover);
            //设置宽、高
            ImageHelper.loadImage(getContext(), imageView, banner.getLogo(),
                    screenWidth, heightAD, R.mipmap.ic_placeholder);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    banner.onClick(imageView);
                }
            });
        }
    }


    /**
     * Picture grid inside a photographer card. Sizes come from the MyLayoutManager set through
     * setLayoutManager, which must happen before any bind.
     */
    private class PhotoGrapherPictureAdapter extends WAdapter.SimpleAdapter<Picture, ItemPhotographerOpusBinding>
            implements MyLayoutManager.SizeCalculatorDelegate, WAdapter.OnItemClickListener<Picture, ItemPhotographerOpusBinding> {
        public void setLayoutManager(MyLayoutManager layoutManager) {
            this.photoGrapherlayoutManager = layoutManager;
        }

        private MyLayoutManager photoGrapherlayoutManager;

        public void setCount(int count) {
            this.count = count;
        }

        private int count;

        PhotoGrapherPictureAdapter() {
            super(2, R.layout.item_photographer_opus);
            setItemClickListener(this);
        }

        @Override
        public void onBindViewHolder(WHolder<Picture, ItemPhotographerOpusBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            final ItemPhotographerOpusBinding binding = holder.getBinding();

            // getSizeByPosition can return null for a position the manager has not measured; such
            // a bind leaves size, image and overlay unchanged.
            final Size size = photoGrapherlayoutManager.getSizeByPosition(position);
            if (size != null) {
                binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams
                        (size.getWidth(), size.getHeight()));

                if (binding.getData() != null)
                    ImageHelper.loadImage(getContext(), binding.picturePhotographer, binding.getData().getUrl_small(), size);
                ViewGroup.LayoutParams layoutParams = binding.picturePhotographer.getLayoutParams();
                layoutParams.width = size.getWidth();
                layoutParams.height = size.getHeight();
                binding.picturePhotographer.setLayoutParams(layoutParams);

                // The count overlay is given the picture's exact size so it covers the tile it
                // sits on.
                if (binding.count.isShown()) {
                    binding.count.setLayoutParams(layoutParams);
                }

                // If the manager places its last tile at this position while pictures remain, the
                // tile shows the rest as "+N": with 9 pictures and the last shown at position 3, N
                // = 9 - 3 - 1 = 5.
                if (photoGrapherlayoutManager.isEnd(position) && getItemCount() - position - 1 != 0) {
                    binding.count.setVisibility(View.VISIBLE);
                    binding.count.setText(String.format("+%d", getItemCount() - position - 1));
                } else {
                    binding.count.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onViewRecycled(WHolder<Picture, ItemPhotographerOpusBinding> holder) {
            // Cancels the pending image load on recycle so the view does not show a stale picture.
            if (holder.getBinding() instanceof ItemPhotographerOpusBinding)
                GlideApp.with(MomentsFragment.this).clear(holder.getBinding().picturePhotographer);
            super.onViewRecycled(holder);
        }

        @Override
        public double aspectRatioForIndex(int index) {
            // Ratio the layout manager uses to size each tile; out-of-range indexes and null items
            // yield 0.
            return index < getItemCount() && getData(index) != null ? getData(index).getAspectRatio() : 0;
        }

        @Override
        public void onItemClick(final WHolder<Picture, ItemPhotographerOpusBinding> holder) {
            Opus opus = null;
            // Finds the row whose opus picture list is this adapter's list by reference, since the
            // grid does not know its row.
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (adapter.getList().get(i) != null && adapter.getList().get(i).getOpus() != null
                        && adapter.getList().get(i).getOpus().getPictures() == getList()) {
                    opus = adapter.getData(i).getOpus();
                    break;
                }
            }
            if (opus != null) {
                int width = holder.getBinding().picturePhotographer.getWidth();
                int height = holder.getBinding().picturePhotographer.getHeight();
                // 获取在当前屏幕的位置
                int[] location = new int[2];
                holder.getBinding().picturePhotographer.getLocationOnScreen(location);

                // Index of this work within mOpus, found by its first picture id; -1 if it is not
                // in idList.
                int mIndex = idList.indexOf(String.valueOf(opus.getPictures().get(0).getId()));
                if (mOpus != null && mOpus.size() > 0) {
                    // Passes the whole feed of works, the tapped picture and its on-screen bounds
                    // so the preview can open from the tapped tile.
                    PreviewNewActivity.start(getContext(), mOpus, holder.getAdapterPosition(), mIndex,
                            opus.getPictures().get(0).getId(), opus.getPictures().get(holder.getAdapterPosition()).getUrl(),
                            location[0], location[1], height, width, "MomentsFragment");
                    // A zero transition hands the opening animation to the preview screen instead
                    // of the default activity animation.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
            // The analytics event fires on every tap, even when no preview opens.
            MobclickAgent.onEvent(TopAppContext.context, "c_index_show", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
        }
    }

    /**
     * Last page number requested through getMoments; 0 until the first request.
     */
    private int currentPage;

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Entering the Refresh state lets the paging list drive the reload instead of calling
            // getMoments here.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };
    PagingRecyclerView.OnLoadMoreListener onLoadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // Forwards the page number chosen by the paging list.
            getMoments(page);
        }
    };

    /**
     * Grid sizes keyed by outer adapter position: array for work rows, array2 for photographer
     * cards. The first layout of a position fills the entry and later binds reuse it.
     */
    private SparseArray<Size> array = new SparseArray<>();
    private SparseArray<Size> array2 = new SparseArray<>();
    /**
     * Outer feed adapter. Every holder starts as a ViewStub wrapper, and the moment type selects
     * what the stub becomes.
     */
    WAdapter.SimpleAdapter<Moment, ItemViewStubBinding> adapter = new WAdapter.SimpleAdapter<Moment, ItemViewStubBinding>
            (0, R.layout.item_view_stub) {

        @Override
        public int getItemViewType(int position) {
            // The view type is the moment's own type code, so holders are only reused between rows
            // of the same kind.
            return getData(position).getType();
        }

        @Override
        protected void initHolder(final WHolder<Moment, ItemViewStubBinding> holder, int viewType) {
            super.initHolder(holder, viewType);
            int res = 0;
            switch (viewType) {
                case 0:
                    res = R.layout.item_moment_opus;
                    break;
                case 1:
                    res = R.layout.item_moment_photographer;
                    break;
                case 2:
                    res = R.layout.item_moment_tour;
                    break;
                case 3:
                    res = R.layout.item_moment_magazine;
                    break;
                case 4:
                    res = R.layout.item_moment_ad;
                    break;
            }
            // A ViewStub inflates once, so the layout is chosen here, where each holder is set up
            // once for its view type; binds later only fill data.
            holder.getBinding().content.getViewStub().setLayoutResource(res);
            holder.getBinding().content.getViewStub().inflate();

            final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            //----------------------------作品-----------------------//
            if (bindingContent instanceof ItemMomentOpusBinding) {
                final ItemMomentOpusBinding binding = (ItemMomentOpusBinding) bindingContent;
                // Each work row owns its own picture adapter and layout manager for as long as the
                // holder lives.
                final OpusPictureAdapter pptAdapter = new OpusPictureAdapter();

                // The adapter doubles as the manager's size delegate through aspectRatioForIndex;
                // the manager is built with a 16:9 ratio, 2 and a 2.5 dp gap between tiles.
                MyLayoutManager layoutManager = new MyLayoutManager(pptAdapter, 16d / 9d, 2)
                        .setSpace((int) Utils.dp2px(2.5f))
                        .setOnChildLayoutListener(new MyLayoutManager.OnChildLayoutListener() {
                            @Override
                            public void onChildLayout(int width, int height) {
                                // Only the first layout reported for a position resizes the grid
                                // and records the size; later reports for that position are
                                // ignored until the cache is cleared.
                                if (array.get(holder.getAdapterPosition()) == null) {
                                    binding.pictures.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                                    array.put(holder.getAdapterPosition(), new Size(width, height));
                                }
                            }
                        });


                pptAdapter.setLayoutManager(layoutManager);
                binding.pictures.setLayoutManager(layoutManager);
                binding.pictures.setAdapter(pptAdapter);

                // The holder is reused for many opuses, so each click reads binding.getOpus() to
                // act on whatever opus is bound at that moment.
                holder.setClickListener(new WHolder.OnClickListener<Moment, ItemViewStubBinding>() {
                    @Override
                    public void onClick(WHolder holder, View v) {
                        switch (v.getId()) {
                            case R.id.title:
                            case R.id.more_comment:
                            case R.id.more_prairse:
                                if (binding.getOpus() != null) {
                                    UI.toOpusDetail(getContext(), binding.getOpus().getId());
                                }
                                break;
                            case R.id.avatar:
                                UI.toUserCenter(getContext(), binding.getOpus().getUser().getId());
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_clickAva", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                break;
                            case R.id.comment_icon:
                                if (binding.getOpus() != null) {
                                    UI.toOpusDetail(getContext(), binding.getOpus().getId());
                                }
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_comment", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                break;
                            case R.id.praise_icon:
                                // Logged-out users get a login prompt instead of a praise; the
                                // login screen is opened with request code 100.
                                if (User.getCurrent() == null) {
                                    new AlertDialog.Builder(WActivity.findTopActivity())
                                            .setMessage("您还没有登录，是否前去登录？")
                                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    UI.toLogin(WActivity.findTopActivity(), 100);
                                                }
                                            }).setNegativeButton("取消", null).show();
                                } else {
                                    // Praising one's own work is refused with a warning.
                                    if (binding.getOpus().getUser().getId() == User.getCurrent().getId()) {
                                        ToastUtils.showWarning("不能为自己作品点赞");
                                    } else {
                                        // Taps during the like animation are ignored, so one
                                        // animation cannot restart over another.
                                        if (!binding.praiseIcon.isAnimating()) {
                                            // Not yet praised: play the like animation, whose end
                                            // sets the praised icon. Already praised: show the
                                            // plain icon at once.
                                            switch (binding.getOpus().getIsPraise()) {
                                                case 0:
                                                    binding.praiseIcon.setAnimation("anim_like.json", LottieAnimationView.CacheStrategy.Weak);
                                                    MobclickAgent.onEvent(TopAppContext.context, "c_index_like");
                                                    binding.praiseIcon.playAnimation();
                                                    break;
                                                case 1:
                                                    binding.praiseIcon.setImageResource(R.mipmap.ic_home_praise);
                                                    break;
                                            }
                                            // The model's praise() runs after the icon change, so
                                            // the visual reacts before any result of the request.
                                            binding.getOpus().praise();
                                        }
                                    }
                                }
                                break;
                            case R.id.follow:
                                if (User.getCurrent() != null) {
                                    binding.getOpus().getUser().follow();
                                } else {
                                    // Without an attached activity there is nothing to host the
                                    // dialog, so the click ends before the analytics event.
                                    if (getActivity() == null) return;

                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("您还没有登录，是否前去登录？")
                                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    UI.toLogin(WActivity.findTopActivity(), 100);
                                                }
                                            }).setNegativeButton("取消", null).show();
                                }
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_follow");
                                break;
                            case R.id.time:
                                UI.toUserCenter(getContext(), binding.getOpus().getUser().getId());
                                break;
                            case R.id.share_icon:
                                // Passes the fragment's subscription holder so work started by the
                                // share sheet is tied to this fragment.
                                binding.getOpus().BottomShare(getActivity(), mCompositeSubscription, type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_share", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                break;
                            case R.id.layout_opus:
                                if (binding.getOpus() != null) {
                                    UI.toOpusDetail(getContext(), binding.getOpus().getId());
                                }
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_details", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                break;
                        }
                    }
                });

                // When the like animation finishes the icon is set to the static praised image,
                // replacing the animation's last frame.
                binding.praiseIcon.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.praiseIcon.setImageResource(R.mipmap.ic_home_praised);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Only these views deliver clicks to the listener above; taps elsewhere in the row
                // do nothing.
                holder.setClick(binding.avatar, binding.layoutOpus, binding.time, binding.commentIcon, binding.praiseIcon,
                        binding.shareIcon, binding.moreComment, binding.morePrairse, binding.title, binding.follow);
            }
            //----------------------------摄影师-----------------------//
            else if (bindingContent instanceof ItemMomentPhotographerBinding) {

                final ItemMomentPhotographerBinding binding = (ItemMomentPhotographerBinding) bindingContent;
                final PhotoGrapherPictureAdapter photoGrapherPicture = new PhotoGrapherPictureAdapter();

                // Built like the work grid but caches into array2, so work and photographer sizes
                // for one position never mix.
                MyLayoutManager layoutManager_photographer = new MyLayoutManager(photoGrapherPicture, 16d / 9d, 2)
                        .setSpace((int) Utils.dp2px(2.5f))
                        .setOnChildLayoutListener(new MyLayoutManager.OnChildLayoutListener() {
                            @Override
                            public void onChildLayout(int width, int height) {
                                // Same first-report-wins rule as work rows, stored in array2.
                                if (array2.get(holder.getAdapterPosition()) == null) {
                                    binding.picturesPhotographer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                                    array2.put(holder.getAdapterPosition(), new Size(width, height));
                                }
                            }
                        });

                photoGrapherPicture.setLayoutManager(layoutManager_photographer);
                binding.picturesPhotographer.setLayoutManager(layoutManager_photographer);
                binding.picturesPhotographer.setAdapter(photoGrapherPicture);

                holder.setClickListener(new WHolder.OnClickListener<Moment, ItemViewStubBinding>() {
                    @Override
                    public void onClick(WHolder holder, View v) {
                        switch (v.getId()) {
                            case R.id.avatar:
                                // The photographer card reacts only to its avatar, opening the
                                // author's page.
                                UI.toUserCenter(getContext(), binding.getData().getUser().getId());
                                break;
                        }
                    }
                });
                holder.setClick(binding.avatar);


            }
            //------------------------------征集令-------------------------------//
            else if (bindingContent instanceof ItemMomentTourBinding) {
                final ItemMomentTourBinding binding = (ItemMomentTourBinding) bindingContent;
                // Tours scroll sideways in a fixed horizontal strip; the list itself is supplied
                // on each bind.
                binding.content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                binding.content.setAdapter(new TourAdapter());
            }
            //-----------------------------杂志--------------------------------//
            else if (bindingContent instanceof ItemMomentMagazineBinding) {
                final ItemMomentMagazineBinding binding = (ItemMomentMagazineBinding) bindingContent;
                // The cover box is fixed to screen width by heightMagazine in initHolder, so binds
                // never resize it.
                binding.layoutCover.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, heightMagazine));
                // Mirrors the work-row handler, with the magazine model (binding.getData()) in
                // place of the opus and magazine detail screens as targets.
                holder.setClickListener(new WHolder.OnClickListener<Moment, ItemViewStubBinding>() {
                    @Override
                    public void onClick(WHolder holder, View v) {
                        switch (v.getId()) {
                            case R.id.title:
                            case R.id.more_comment:
                            case R.id.more_prairse:
                                if (binding.getData() != null) {
                                    UI.toMagazineDetail(getContext(), binding.getData().getId());
                                }
                                break;
                            case R.id.avatar:
                                UI.toUserCenter(getContext(), binding.getData().getUser().getId());
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_clickAva", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                break;

                            case R.id.comment_icon:
                                if (binding.getData() != null) {
                                    UI.toMagazineDetail(getContext(), binding.getData().getId());
                                }
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_comment", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                break;
                            case R.id.praise_icon:
                                if (User.getCurrent() == null) {
                                    new AlertDialog.Builder(WActivity.findTopActivity())
                                            .setMessage("您还没有登录，是否前去登录？")
                                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    UI.toLogin(WActivity.findTopActivity(), 100);
                                                }
                                            }).setNegativeButton("取消", null).show();
                                } else {
                                    // A magazine without an author ignores praise taps instead of
                                    // comparing ids.
                                    if (binding.getData().getUser() != null) {
                                        if (binding.getData().getUser().getId() == User.getCurrent().getId()) {
                                            ToastUtils.showWarning("不能为自己点赞");
                                        } else {
                                            if (!binding.praiseIcon.isAnimating()) {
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
                                }
                                break;
                            case R.id.follow:
                                if (User.getCurrent() != null) {
                                    binding.getData().getUser().follow();
                                } else {
                                    if (getActivity() == null) return;
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("您还没有登录，是否前去登录？")
                                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    UI.toLogin(WActivity.findTopActivity(), 100);
                                                }
                                            }).setNegativeButton("取消", null).show();
                                }
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_follow");
                                break;
                            case R.id.time:
                                UI.toUserCenter(getContext(), binding.getData().getUser().getId());
                                break;
                            case R.id.share_icon:
                                binding.getData().BottomShare(getActivity(), mCompositeSubscription, type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                MobclickAgent.onEvent(TopAppContext.context, "c_index_share", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
                                break;
                            case R.id.layout_magazine:
                                UI.toMagazineDetail(getContext(), binding.getData().getId());
                                break;
                        }
                    }
                });

                binding.praiseIcon.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.praiseIcon.setImageResource(R.mipmap.ic_home_praised);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                holder.setClick(binding.layoutMagazine, binding.avatar, binding.time, binding.commentIcon, binding.praiseIcon,
                        binding.shareIcon,binding.moreComment, binding.morePrairse, binding.title, binding.follow);
            }
            //------------------------------广告banner-------------------------------//
            else if (bindingContent instanceof ItemMomentAdBinding) {
                final ItemMomentAdBinding binding = (ItemMomentAdBinding) bindingContent;
                // Banner box: the screen width minus 16 dp by heightAD, with 8 dp side margins, 4
                // dp above and 8 dp below; at 1080 px and density 3 that is 1032 by 550 px.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth - DensityUtils.dp2px(16f), heightAD);
                lp.setMargins(DensityUtils.dp2px(8f), DensityUtils.dp2px(4f), DensityUtils.dp2px(8f), DensityUtils.dp2px(8f));
                binding.banner.setLayoutParams(lp);
                binding.banner.setAdapter(new MomentBannerAdapter());
            }
        }

        @Override
        public void onBindViewHolder(WHolder<Moment, ItemViewStubBinding> holder, int position) {
            // Chooses the bind branch from the already-inflated content binding, which matches the
            // row's view type.
            final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            //--------------------------------作品----------------------------------//
            if (bindingContent instanceof ItemMomentOpusBinding) {

                // A work moment without an opus binds nothing, so the row keeps whatever it showed
                // before.
                final Opus opus = getData(position).getOpus();
                if (opus != null) {
                    final ItemMomentOpusBinding binding = (ItemMomentOpusBinding) bindingContent;
                    binding.setOpus(opus);
                    if (opus.getUser() != null) {
                        ImageHelper.loadAvatar(getActivity(), binding.avatar, opus.getUser());
                        // The follow button shows only on the recommend tab and only for other
                        // users' works, logged-out viewers included.
                        if (type == RECOMMEND) {
                            if (User.getCurrent() == null || (User.getCurrent() != null && User.getCurrent().getId() != opus.getUser().getId())) {
                                binding.follow.setVisibility(View.VISIBLE);
                                // With the fragment detached, the rest of the bind (icons,
                                // counters, grid) is skipped.
                                if (getContext() == null) return;
                                opus.getUser().setFollowStatus(getContext(), binding.follow);
                            } else {
                                binding.follow.setVisibility(View.GONE);
                            }
                        } else {
                            binding.follow.setVisibility(View.GONE);
                        }
                    }

                    // The static icon reflects the stored praise flag; the animation is only used
                    // on the tap itself.
                    binding.praiseIcon.setImageResource(opus.getIsPraise() == 1 ? R.mipmap.ic_home_praised : R.mipmap.ic_home_praise);
                    binding.brief.setVisibility(!TextUtils.isEmpty(opus.getBrief()) ? View.VISIBLE : View.GONE);

                    // Counters appear only when non-zero, and the dot between them only when both
                    // are: 3 comments and 0 praises shows the comment label without the dot.
                    binding.moreComment.setVisibility(opus.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
                    binding.morePrairse.setVisibility(opus.getPraiseCount() > 0 ? View.VISIBLE : View.GONE);
                    binding.moreComment1.setVisibility(opus.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
                    binding.morePrairse1.setVisibility(opus.getPraiseCount() > 0 ? View.VISIBLE : View.GONE);
                    binding.dot.setVisibility(opus.getCommentCount() > 0 && opus.getPraiseCount() > 0 ? View.VISIBLE : View.GONE);

                    ((OpusPictureAdapter) binding.pictures.getAdapter()).setList(opus.getPictures());
                    ((OpusPictureAdapter) binding.pictures.getAdapter()).setCount(opus.getPicturessCount());

                    // Reapplies the size recorded at first layout, so a reused holder gets this
                    // row's grid height before the layout pass.
                    Size size = array.get(holder.getAdapterPosition());
                    if (size != null) {
                        binding.pictures.setLayoutParams(new LinearLayout.LayoutParams(size.getWidth(), size.getHeight()));
                    }
                }
            }

//-----------------------------------摄影师------------------------------//
            else if (bindingContent instanceof ItemMomentPhotographerBinding) {
                // Reads the moment by holder.getAdapterPosition() rather than the bind position
                // argument.
                Moment moment = getData(holder.getAdapterPosition());
                if (moment != null) {
                    final Opus opus = moment.getOpus();
                    if (opus != null) {
                        final ItemMomentPhotographerBinding binding = (ItemMomentPhotographerBinding) bindingContent;
                        binding.setData(opus);

                        ImageHelper.loadAvatar(getActivity(), binding.avatar, opus.getUser());

                        ((PhotoGrapherPictureAdapter) binding.picturesPhotographer.getAdapter()).setList(opus.getPictures());
                        ((PhotoGrapherPictureAdapter) binding.picturesPhotographer.getAdapter()).setCount(opus.getPicturessCount());

                        Size size = array2.get(holder.getAdapterPosition());
                        if (size != null) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size.getWidth(),
                                    size.getHeight());
                            // Margins here are raw pixels (26 above, 30 below), not dp, so they
                            // look smaller on dense screens.
                            layoutParams.setMargins(0, 26, 0, 30);
                            binding.picturesPhotographer.setLayoutParams(layoutParams);

                        }

                        // The follow checkbox is hidden on one's own card.
                        if (User.getCurrent() != null && User.getCurrent().getId() == opus.getUser().getId()) {
                            binding.checkbox.setVisibility(View.GONE);
                        } else {
                            binding.checkbox.setVisibility(View.VISIBLE);
                            if (getContext() == null) return;
                            // With no author or extra map, the checkbox gets the red follow style
                            // and icon; otherwise setFollowStatus styles it from the user.
                            if (opus.getUser() == null || opus.getUser().getExtra() == null) {
                                binding.checkbox.setBackgroundResource(R.drawable.bg_follow);
                                binding.checkbox.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_follow);
                                // setCompoundDrawables needs explicit bounds; they are set to the
                                // drawable's own minimum size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                binding.checkbox.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                opus.getUser().setFollowStatus(getContext(), binding.checkbox);
                            }
                        }
                    }
                }
            }
//--------------------------------征集令--------------------------//
            else if (bindingContent instanceof ItemMomentTourBinding) {
                ItemMomentTourBinding binding = (ItemMomentTourBinding) bindingContent;
                final TourAdapter adapter = (TourAdapter) binding.content.getAdapter();
                // The strip's adapter from initHolder is given this row's tour list on every bind.
                adapter.setList(getData(position).getTours());
            }
//--------------------------------杂志--------------------------//
            else if (bindingContent instanceof ItemMomentMagazineBinding) {
                if (getData(position).getMagazines() != null) {
                    // Only the first magazine of a moment is shown, matching the get(0) lookups in
                    // call().
                    final Magazine magazine = getData(position).getMagazines().get(0);
                    if (magazine != null) {
                        final ItemMomentMagazineBinding binding = (ItemMomentMagazineBinding) bindingContent;
                        binding.setData(magazine);

                        //------------------------------加载封面图片-------------------//
                        ImageHelper.loadImage(getContext(), binding.cover, magazine.getCover(), screenWidth, heightMagazine);

                        if (magazine.getUser() != null) {
                            ImageHelper.loadAvatar(getActivity(), binding.avatar, magazine.getUser());

                            // Unlike work rows, the magazine follow button is shown on both tabs
                            // for any author other than the logged-in user.
                            if (User.getCurrent() == null || (User.getCurrent() != null && User.getCurrent().getId() != magazine.getUser().getId())) {
                                binding.follow.setVisibility(View.VISIBLE);
                                if (getContext() == null) return;
                                magazine.getUser().setFollowStatus(getContext(), binding.follow);
                            } else {
                                binding.follow.setVisibility(View.GONE);
                            }
                        }

                        binding.titleStr.getPaint().setFakeBoldText(true);
                        binding.praiseIcon.setImageResource(magazine.getIsLike() == 1 ? R.mipmap.ic_home_praised : R.mipmap.ic_home_praise);
                        binding.brief.setVisibility(!TextUtils.isEmpty(magazine.getBrief()) ? View.VISIBLE : View.GONE);

                        binding.moreComment.setVisibility(magazine.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
                        // Like count and dot follow the same non-zero rules as work rows, using
                        // the like count.
                        binding.morePrairse.setVisibility(magazine.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
                        binding.moreComment1.setVisibility(magazine.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
                        binding.morePrairse1.setVisibility(magazine.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
                        binding.dot.setVisibility(magazine.getCommentCount() > 0 && magazine.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
//-------------------------------------广告-----------------------------------//
            else if (bindingContent instanceof ItemMomentAdBinding) {
                List<Banner> banner = getData(position).getBanner();
                // Ad rows without banners get one placeholder banner (type 1, default picture and
                // a link in its extra map) so the banner never has empty data.
                if (banner == null || banner.isEmpty()) {
                    banner = new ArrayList<>();
                    Banner defaultBanner = new Banner();
                    defaultBanner.setType(1);
                    defaultBanner.setLogo(Picture.Default);
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("url", "http://www.photo-site.example/");
                    defaultBanner.setExtra(extra);
                    banner.add(defaultBanner);
                }
                ((ItemMomentAdBinding) bindingContent).banner.setData(R.layout.item_moment_ad_item, banner, null);
            }
        }

        @Override
        public void onViewRecycled(WHolder<Moment, ItemViewStubBinding> holder) {
            // Clears pending avatar loads of work and photographer rows on recycle; other row
            // types keep their images until rebound.
            if (holder.getBinding() instanceof ItemViewStubBinding) {
                ViewDataBinding binding = holder.getBinding().content.getBinding();
                if (binding instanceof ItemMomentOpusBinding) {
                    GlideApp.with(MomentsFragment.this).clear(((ItemMomentOpusBinding) binding).avatar);
                }
                if (binding instanceof ItemMomentPhotographerBinding) {
                    GlideApp.with(MomentsFragment.this).clear(((ItemMomentPhotographerBinding) binding).avatar);
                }
            }

            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(WHolder<Moment, ItemViewStubBinding> holder, int position, List<Object> payloads) {
            // An empty payload list means a full change, so the plain bind runs; otherwise only
            // the views named by each payload are updated.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
                Moment moment = getData(position);
                // Several payloads can be merged into one rebind, so each is handled in order.
                for (int i = 0; i < payloads.size(); i++) {
                    // Payloads are matched on their text form, the strings passed to
                    // notifyItemChanged in call().
                    switch (payloads.get(i).toString()) {
                        case "praise_opus":
                            ((ItemMomentOpusBinding) bindingContent).morePrairse.setText(moment.getOpus().getAllPraiseCount2());
                            if (!((ItemMomentOpusBinding) bindingContent).praiseIcon.isAnimating()) {
                                switch (moment.getOpus().getIsPraise()) {
                                    case 0:
                                        ((ItemMomentOpusBinding) bindingContent).praiseIcon.setImageResource(R.mipmap.ic_home_praise);
                                        break;
                                    case 1:
                                        ((ItemMomentOpusBinding) bindingContent).praiseIcon.setImageResource(R.mipmap.ic_home_praised);
                                        break;
                                }
                            } else {
                                // While the like animation runs the icon is left to the animation
                                // listener, and the rest of the payloads in this batch are
                                // dropped.
                                return;
                            }
                            break;
                        case "follow_opus":
                            // Follow styling needs a context; a detached fragment skips it and the
                            // remaining payloads.
                            if (getContext() == null) return;
                            moment.getOpus().getUser().setFollowStatus(getContext(), ((ItemMomentOpusBinding) bindingContent).follow);
                            ((ItemMomentOpusBinding) bindingContent).follow.setText(moment.getOpus().getUser().getTextFollow());
                            break;
                        case "follow_photographer":
                            ((ItemMomentPhotographerBinding) bindingContent).fans.setText(moment.getOpus().getUser().getFansCount());
                            if (getContext() == null) return;
                            moment.getOpus().getUser().setFollowStatus(getContext(), ((ItemMomentPhotographerBinding) bindingContent).checkbox);
                            ((ItemMomentPhotographerBinding) bindingContent).checkbox.setText(moment.getOpus().getUser().getTextFollow());
                            break;
                        case "praise_maga":
                            ((ItemMomentMagazineBinding) bindingContent).morePrairse.setText(moment.getMagazines().get(0).getAllLikeCount2());
                            if (!((ItemMomentMagazineBinding) bindingContent).praiseIcon.isAnimating()) {
                                switch (moment.getMagazines().get(0).getIsLike()) {
                                    case 0:
                                        ((ItemMomentMagazineBinding) bindingContent).praiseIcon.setImageResource(R.mipmap.ic_home_praise);
                                        break;
                                    case 1:
                                        ((ItemMomentMagazineBinding) bindingContent).praiseIcon.setImageResource(R.mipmap.ic_home_praised);
                                        break;
                                }
                            } else {
                                return;
                            }
                            break;
                        case "follow_maga":
                            if (getContext() == null) return;
                            moment.getMagazines().get(0).getUser().setFollowStatus(getContext(), ((ItemMomentMagazineBinding) bindingContent).follow);
                            ((ItemMomentMagazineBinding) bindingContent).follow.setText(moment.getMagazines().get(0).getUser().getTextFollow());
                            break;

                            default:
                                break;
                    }
                }
            }
        }
    };

    /**
     * Picture grid inside a work row; sized by the MyLayoutManager set through setLayoutManager in
     * initHolder before any bind.
     */
    private class OpusPictureAdapter extends WAdapter.SimpleAdapter<Picture, ItemMomentPictureBinding>
            implements MyLayoutManager.SizeCalculatorDelegate, WAdapter.OnItemClickListener<Picture, ItemMomentPictureBinding> {

        private MyLayoutManager layoutManager;

        public void setLayoutManager(MyLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void setCount(int count) {
            this.count = count;
        }

        private int count;

        OpusPictureAdapter() {
            super(2, R.layout.item_moment_picture);
            setItemClickListener(this);
        }

        @Override
        public void onBindViewHolder(WHolder<Picture, ItemMomentPictureBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            ItemMomentPictureBinding binding = holder.getBinding();

            // A null size (position not yet measured) leaves the tile and its image as they are.
            Size size = layoutManager.getSizeByPosition(position);
            if (size != null) {
                binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams
                        (size.getWidth(), size.getHeight()));

                if (binding.getData() != null)
                    ImageHelper.loadImage(getContext(), binding.picture, binding.getData().getUrl_small(), size);

                ViewGroup.LayoutParams layoutParams = binding.picture.getLayoutParams();
                layoutParams.width = size.getWidth();
                layoutParams.height = size.getHeight();
                binding.picture.setLayoutParams(layoutParams);

            }


            // Unlike the photographer grid, the "+N" overlay is set even when no size was
            // measured: 6 pictures with the last shown at position 2 gives "+3".
            if (layoutManager.isEnd(position) && getItemCount() - position - 1 != 0) {
                binding.count.setVisibility(View.VISIBLE);
                binding.count.setText(String.format("+%d", getItemCount() - position - 1));
            } else {
                binding.count.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewRecycled(WHolder<Picture, ItemMomentPictureBinding> holder) {
            // Cancels the pending picture load so a recycled tile does not show another row's
            // image.
            if (holder.getBinding() instanceof ItemMomentPictureBinding)
                GlideApp.with(MomentsFragment.this).clear(holder.getBinding().picture);
            super.onViewRecycled(holder);
        }

        @Override
        public double aspectRatioForIndex(int index) {
            // Unknown or out-of-range tiles report 0.
            return index < getItemCount() && getData(index) != null ? getData(index).getAspectRatio() : 0;
        }

        @Override
        public void onItemClick(final WHolder<Picture, ItemMomentPictureBinding> holder) {
            Moment moment = null;
            // Finds the owning row by reference to this adapter's picture list, skipping rows
            // without an opus or pictures.
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (adapter.getList().get(i) != null && adapter.getList().get(i).getOpus() != null
                        && adapter.getList().get(i).getOpus().getPictures() != null
                        && adapter.getList().get(i).getOpus().getPictures() == getList()) {
                    moment = adapter.getData(i);
                    break;
                }
            }

            if (moment != null) {
                // A tile showing "+N" stands for hidden pictures, so it opens the work's detail
                // screen instead of the preview.
                if (holder.getBinding().count.getVisibility() == View.VISIBLE) { //显示剩余图片数时进入详情
                    UI.toOpusDetail(getContext(), moment.getOpus().getId());
                } else if (Utils.isFastClick()) {
                    int width = holder.getBinding().picture.getWidth();
                    int height = holder.getBinding().picture.getHeight();
                    // 获取在当前屏幕的位置
                    int[] location = new int[2];
                    holder.getBinding().picture.getLocationOnScreen(location);

                    // The work's index in mOpus, found by its first picture id; -1 when the id is
                    // not in idList.
                    int mIndex = idList.indexOf(String.valueOf(moment.getOpus().getPictures().get(0).getId()));
                    if (mOpus != null && mOpus.size() > 0) {
                        PreviewNewActivity.start(getContext(), mOpus, holder.getAdapterPosition(), mIndex,
                                moment.getOpus().getPictures().get(0).getId(), moment.getOpus().getPictures().get(holder.getAdapterPosition()).getUrl(),
                                location[0], location[1], height, width, "MomentsFragment");

                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            }
            // Logged on every tap, whichever branch ran.
            MobclickAgent.onEvent(TopAppContext.context, "c_index_show", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics under the name "MomentsFragment".
        MobclickAgent.onPageStart("MomentsFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MomentsFragment");
    }

    /**
     * Time the tab became visible, in milliseconds; 0 means no visible period is open.
     */
    private long enterTime;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only a hide that follows a recorded show reports a duration, so the first hide before
        // any show is ignored.
        if (isVisibleToUser) { //页面显示用户看的时长单位秒s

            enterTime = System.currentTimeMillis();

        } else if (enterTime != 0) { //页面不可见事件
            long outTime = System.currentTimeMillis();
            int count;
            // Durations are whole seconds with a floor of 1: 400 ms counts as 1, 7800 ms as 7.
            if (outTime - enterTime < 1000) {
                count = 1;
            } else {
                count = (int) ((outTime - enterTime) / 1000);
            }

            Map<String, String> map_value = new HashMap<>();
            // The event is tagged with the tab, and the seconds go as its numeric value.
            map_value.put("where", type == RECOMMEND ? "RECOMMEND" : "FOLLOW");

            MobclickAgent.onEventValue(TopAppContext.context, "s_index_hold", map_value, count);

            // Resetting closes the period so a second hide in a row does not report again.
            enterTime = 0;
        }
    }

    /**
     * Runs for every Opus posted on the bus, but only acts on events tagged "MomentsFragment". It
     * finds the row whose first picture matches, scrolls it into view if needed, and posts the
     * on-screen bounds of picture mPosition in that row.
     */
    public void onEventMainThread(Opus opus) { //定位预览图片所在列表项并发送其屏幕位置
        final List<Moment> list = adapter.getList();
        final int[] location = new int[2];
        // Index of the picture the preview is showing within its work.
        int mPosition = opus.getmPosition();

        // Events from other screens carry another class name and are ignored.
        if (list == null || opus.getClassName() == null || !opus.getClassName().equals("MomentsFragment")) {
            return;
        } else {

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOpus() != null) {
                    Opus opusMoment = list.get(i).getOpus();
                    Picture picture = opusMoment.getPictures().get(0);
                    // Rows are matched on their first picture's id, the same key idList uses.
                    if (picture.getId() == opus.getPictures().get(0).getId()) {

                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();
                        // Both positions are -1 when the list has no laid-out children, so this
                        // row is skipped.
                        if (first == -1 || last == -1) {
                            continue;
                        }

                        // Strictly inside the visible range: the row is on screen and taken as is.
                        if (first < i && i < last) {
                            groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                        }

                        if (first == i) {
                            groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                        }
                        // The last visible row may be cut off, so the list first scrolls down by
                        // half a screen plus 50 dp.
                        if (i == last) {
                            getBinding().content.scrollBy(halfScreenWidth, halfScreenHeight + DensityUtils.dp2px(50f));
                            groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                        }
                        // A row above the visible range scrolls the list up by half a screen.
                        if (i < first) {
                            getBinding().content.scrollBy(halfScreenWidth, -halfScreenHeight);
                            groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                        }
                        // Below the visible range: if the row before it is more than 200 dp taller
                        // than half a screen, scroll half a screen; otherwise scroll 350 dp.
                        if (i > last && i > 0) { //当前的i过大
                            View prevView = layoutManager.findViewByPosition(i - 1);
                            if (prevView != null && prevView.getHeight() - DensityUtils.dp2px(200f) > halfScreenHeight) {
                                getBinding().content.scrollBy(halfScreenWidth, halfScreenHeight);
                                groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                            } else {
                                getBinding().content.scrollBy(halfScreenWidth, DensityUtils.dp2px(350f));
                                groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                            }
                        }

                        // Expects the row's first child to be a group whose second child holds the
                        // picture tiles; rows without that shape are skipped.
                        ViewGroup viewById = (ViewGroup) groutItem.getChildAt(0);
                        if (viewById == null || viewById.getChildCount() < 2) {
                            continue;
                        }
                        ViewGroup childGroup = (ViewGroup) viewById.getChildAt(1);

                        int childCount = childGroup.getChildCount();
                        // If mPosition is beyond the tiles shown, the last tile is used: with 4
                        // tiles and mPosition 5, child 3 supplies the bounds.
                        if (mPosition + 1 <= childCount) {
                            childGroup.getChildAt(mPosition).getLocationOnScreen(location);
                            int height = childGroup.getChildAt(mPosition).getHeight();
                            int width = childGroup.getChildAt(mPosition).getWidth();
                            // Posts the tile's screen position and size, the bounds the preview
                            // needs for its closing animation.
                            EventBusUtils.post(new LocationModel(location[0], location[1], height, width));
                        } else {
                            childGroup.getChildAt(childCount - 1).getLocationOnScreen(location);
                            int height = childGroup.getChildAt(childCount - 1).getHeight();
                            int width = childGroup.getChildAt(childCount - 1).getWidth();
                            EventBusUtils.post(new LocationModel(location[0], location[1], height, width));
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-tap action for the tab: at the top it pulls to refresh and reloads page one, otherwise it
     * scrolls back to the top.
     */
    public void refresh() {
        // Position 0 fully visible means the list is already at the top.
        if (((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) { // 判断是否滚动到顶部
            getBinding().refresh.autoRefresh();
            getMoments(1);
        } else {
            // With fewer than three pages loaded the scroll is animated; deeper lists jump
            // straight to the top and clear the image memory cache.
            if (currentPage < 3) {
                getBinding().content.smoothScrollToPosition(0);
            } else {
                getBinding().content.scrollToPosition(0);
                ImageHelper.clearImageMemoryCache();
            }
        }
    }
}
