/*
 * Shows one user's published works as a justified picture grid that fills in page by page, and
 * reports where a tapped work's thumbnail sits on screen so a full-screen preview can animate from
 * it. The layout manager asks the size delegate for each work's aspect ratio and then hands
 * per-position sizes back to the adapter, which sizes each thumbnail to match. The load-more
 * listener drives getData, which replaces or appends the adapter list and sets the paging state.
 * Bus notifications change the viewed user id and empty state and trigger reloads, and Opus events
 * reply with a LocationModel for the matching cell.
 */
package com.valratec.www.valratec.ui.user.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.FragmentUserOpusBinding;
import com.valratec.www.valratec.databinding.ItemOpusBinding;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.opus.PreviewNewActivity;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.layout.GreedoLayoutManager;
import org.wb.frame.layout.GreedoLayoutSizeCalculator;
import org.wb.frame.layout.Size;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户作品Fragment
 */
public class UserOpusFragment extends LazyLoadFragment<FragmentUserOpusBinding> {

    private boolean isFromMain;

    private long id;

    private GreedoLayoutManager layoutManager;

    @Override
    protected int layoutId() {
        return R.layout.fragment_user_opus;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    protected void initView() {
        screenWidth = Utils.getScreenWidth();
        screenHeight = Utils.getScreenHeight();
        halfScreenWidth = screenWidth / 2;

        // The same 9/16-of-width value is used in onNext as the threshold on the last row's
        // height; on a 1080 px wide screen it is 607.
        layoutManager = new GreedoLayoutManager(sizeCalculatorDelegate, screenWidth * 9 / 16)
                .setSpace((int) Utils.dp2px(2f));

        // Compares against id, so the choice between the owner's empty layout and the visitor's
        // hint depends on id already holding the viewed user's id at this point.
        if (User.getCurrent() != null && User.getCurrent().getId() == id) {
            getBinding().content.setEmptyLayout(R.layout.empty_opus);
            getBinding().content.setEmptyIcon(R.mipmap.bg_default);
            getBinding().content.setEmptyHint("记录生活中美好的时刻");
        } else {
            getBinding().content.setEmptyIcon(R.mipmap.bg_default);
            getBinding().content.setEmptyHint("TA的还没有发布作品哦");
        }

        getBinding().content.setLayoutManager(layoutManager);
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.getItemAnimator().setChangeDuration(0);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        // Pull-to-refresh only starts when the grid is at its first item and not scrolling;
        // canLoadMore returns false because paging comes from the PagingRecyclerView listener
        // instead.
        getBinding().refresh.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                boolean canRefresh = false;
                // While Constant.isTop is false, refresh is refused, but reaching the top asks the
                // host activity to adjust its layout; isFromMain picks whether the host is cast to
                // MainActivity or UserActivity.
                if (!Constant.isTop) {
                    if (((GreedoLayoutManager) getBinding().content.getLayoutManager()).findFirstVisibleItemPosition() == 0
                            && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        if (getActivity() != null) {
                            if (isFromMain) {
                                ((MainActivity) getActivity()).updateUserFragmentLayout();
                            } else {
                                ((UserActivity) getActivity()).updateUserFragmentLayout();
                            }
                        }
                    }
                } else {
                    canRefresh = ((GreedoLayoutManager) getBinding().content.getLayoutManager()).findFirstVisibleItemPosition() == 0
                            && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
                }
                return canRefresh;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        // The click listener reads layoutManager and adapter, so it is wired here, after the
        // layout manager exists.
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void lazyLoad() {
        // Attaching the adapter is deferred until the fragment is lazily loaded.
        getBinding().content.setAdapter(adapter);
    }

    /**
     * Each cell's size comes from the layout manager's row computation, so the bound image view is
     * resized to exactly that size rather than keeping its layout size.
     */
    WAdapter<Opus, ItemOpusBinding> adapter = new WAdapter.SimpleAdapter<Opus, ItemOpusBinding>(5, R.layout.item_opus) {
        @Override
        public void onBindViewHolder(WHolder<Opus, ItemOpusBinding> holder, int position) {
            super.onBindViewHolder(holder, position);

            ItemOpusBinding binding = holder.getBinding();
            // A null size leaves the image unloaded and the view at its previous dimensions.
            Size size = layoutManager.sizeForChildAtPosition(position);
            if (size != null) {
                Picture picture = getData(position).getPictures().get(0);
                if (picture != null) {
                    ImageHelper.loadImage(getContext(), binding.picture, picture.getUrl_small(), size);
                }

                ViewGroup.LayoutParams layoutParams = binding.picture.getLayoutParams();
                layoutParams.width = size.getWidth();
                layoutParams.height = size.getHeight();
                binding.picture.setLayoutParams(layoutParams);
            }

            // The badge shows the picture count whenever it is not exactly one, e.g. a work with 3
            // pictures shows "3", while single-picture works hide it.
            if (getData(position).getPictures().size() != 1) {
                binding.size.setVisibility(View.VISIBLE);
                binding.size.setText(String.valueOf(getData(position).getPictures().size()));
            } else {
                binding.size.setVisibility(View.GONE);
            }
        }
    };

    private WAdapter.OnItemClickListener<Opus, ItemOpusBinding> itemClickListener
            = new WAdapter.OnItemClickListener<Opus, ItemOpusBinding>() {

        @Override
        public void onItemClick(final WHolder<Opus, ItemOpusBinding> holder) {
            if (getActivity() != null) {
                int[] location = new int[2];
                holder.getBinding().picture.getLocationOnScreen(location);
                int width = holder.getBinding().picture.getWidth();
                int height = holder.getBinding().picture.getHeight();
                // Passes the whole list, the tapped position, the first picture's id and full url,
                // and the cell's on-screen x, y, height and width so the preview can start from
                // the thumbnail; the "UserOpusFragment" tag comes back on Opus events and is
                // matched in onEventMainThread.
                PreviewNewActivity.start(getContext(), adapter.getList(), 0, holder.getAdapterPosition()
                        , holder.getBinding().getOpus().getPictures().get(0).getId(), holder.getBinding().getOpus().getPictures().get(0).getUrl(), location[0], location[1], height, width, "UserOpusFragment");
                // Zero enter and exit animations keep the window transition out of the way of the
                // preview's own animation.
                getActivity().overridePendingTransition(0, 0);
            }
        }
    };

    GreedoLayoutSizeCalculator.SizeCalculatorDelegate sizeCalculatorDelegate
            = new GreedoLayoutSizeCalculator.SizeCalculatorDelegate() {
        @Override
        public double aspectRatioForIndex(int index) {
            // Uses the first picture's aspect ratio for each work; indexes past the adapter's
            // count get 0.
            return index < adapter.getItemCount()
                    ? adapter.getList().get(index).getPictures().get(0).getAspectRatio() : 0;
        }
    };

    private int screenWidth, screenHeight;
    private int halfScreenWidth;
    private ViewGroup groutItem;
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Refresh is delegated to the paging view by switching its state.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };
    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            getData(page);
        }
    };

    /**
     * Page 1 requests offset 0; later pages use the current item count as offset, so with 40 items
     * loaded the next request is offset 40, limit 20.
     */
    private void getData(int page) {
        Subscription subscription = ApiService.Creator.get()
                .getOpusList(id, page == 1 ? 0 : adapter.getItemCount(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Opus>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shared by first load and paging, so a failure both marks paging as
                        // failed and closes the refresh spinner as unsuccessful.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<Opus> opuses) {
                        // Page 1 replaces the list, which is how refreshes and notification
                        // reloads discard old items.
                        if (page == 1) {
                            adapter.setList(opuses);
                        } else {
                            // If the old last row is taller than the threshold, it was laid out
                            // with too few items, so its items are re-bound once new ones can join
                            // that row.
                            int lastRowCount = 0;
                            if (adapter.getItemCount() > 0
                                    && layoutManager.getLastRowHeight() > screenWidth * 9 / 16) {
                                lastRowCount = layoutManager.getLastRowCount();
                            }
                            adapter.addItems(opuses);
                            if (lastRowCount > 0 && opuses != null) {
                                // Example: 30 items with 2 in the last row, then 20 new ones gives
                                // 50 items; the range starts at 50 - 20 - 2 = 28 and covers items
                                // 28 and 29.
                                adapter.notifyItemRangeChanged(adapter.getItemCount() - opuses.size() - lastRowCount, lastRowCount);
                            }
                        }

                        getBinding().refresh.finishRefresh(true);
                        // A page of fewer than 20 items, or a null list, is taken as the end and
                        // switches to NoMore.
                        getBinding().content.setState(opuses != null && opuses.size() >= 20
                                ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * Arguments are read back in getParams under the same keys "id" and "isFromMain".
     */
    public static UserOpusFragment newInstance(long id, boolean isFromMain) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putBoolean("isFromMain", isFromMain);
        UserOpusFragment fragment = new UserOpusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParams(Bundle bundle) {
        // Missing arguments default to id 0 and isFromMain true.
        id = bundle.getLong("id", 0L);
        isFromMain = bundle.getBoolean("isFromMain", true);
    }

    @Override
    public void call(Notification notification) {
        // Each code is tested separately, not as else-if; code 130 for the current user, when
        // hosted from main, adopts the current user's id and switches to the owner's empty state
        // before reloading.
        if (notification.getCode() == 130
                && User.getCurrent().getId() == notification.getId()) {
            if (isFromMain) {
                id = User.getCurrent().getId();
            }

            getBinding().content.setEmptyLayout(R.layout.empty_opus);
            getBinding().content.setEmptyIcon(R.mipmap.bg_default);
            getBinding().content.setEmptyHint("记录生活中美好的时刻");
            getData(1);
        }

        // Code 131 clears id only when hosted from main and switches to the visitor empty view; no
        // reload is done.
        if (notification.getCode() == 131) {
            if (isFromMain) {
                id = 0;
            }

            getBinding().content.setEmptyLayout(R.layout.empty_view);
            getBinding().content.setEmptyHint("TA的还没有发布作品哦");
        }

        // Codes 131313 and 510 reload from the first page unconditionally, while 7001 reloads only
        // when the notification's id is the current user's.
        if (notification.getCode() == 131313) {
            getData(1);
        }

        if (notification.getCode() == 510) {
            getData(1);
        }

        if (notification.getCode() == 7001 && User.getCurrent() != null && User.getCurrent().getId() == notification.getId()) {
            getData(1);
        }
    }

    /**
     * Answers only Opus events tagged "UserOpusFragment", and posts a LocationModel for every list
     * item whose id matches, scrolling first when the item sits at or beyond the last visible
     * position or before the first.
     */
    public void onEventMainThread(Opus opus) {
        int[] location = new int[2];
        List<Opus> list = adapter.getList();
        if (list == null)
            return;
        if (opus.getClassName() == null || !opus.getClassName().equals("UserOpusFragment"))
            return;
        for (int i = 0; i < list.size(); i++) {
            Opus mOpus = list.get(i);
            if (mOpus.getId() == opus.getId()) {
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                if (first < i && i < last) {
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                } else if (first == i) {
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                } else if (i == last) {
                    // Scrolls by half the screen height downward (e.g. 960 px on a 1920 px screen)
                    // when the item is last or below view, or a fifth upward (384 px) when above
                    // view.
                    getBinding().content.scrollBy(halfScreenWidth, screenHeight / 2);
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                } else if (i < first) {
                    getBinding().content.scrollBy(halfScreenWidth, -screenHeight / 5);
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                } else if (i > last) {
                    getBinding().content.scrollBy(halfScreenWidth, screenHeight / 2);
                    groutItem = (ViewGroup) layoutManager.findViewByPosition(i);
                }
                // The first child of the cell is measured; its y is shifted down by 10 dp before
                // posting.
                if (groutItem != null && groutItem.getChildCount() >= 1) {
                    View childGroup = groutItem.getChildAt(0);
                    childGroup.getLocationOnScreen(location);
                    int height = childGroup.getHeight();
                    int width = childGroup.getWidth();
                    EventBusUtils.post(new LocationModel(location[0], location[1] + DensityUtils.dp2px(10), height, width));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same "UserOpusFragment" name so the analytics pair matches.
        MobclickAgent.onPageStart("UserOpusFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserOpusFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusUtils.unregister(this);
    }
}
