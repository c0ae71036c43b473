/*
 * Shows one leaderboard, chosen by the type argument, as a pull-to-refresh list. Its first row
 * groups the top three entries, and each later row shows one entry with its rank number. The list
 * is fetched when the view is set up and again on each pull, and every result replaces the
 * adapter's data. While the list sits at its top, the vertical scroll offset drives the host
 * activity's bar: its background opacity, its indicator colour and its tab shape. The fragment
 * also registers a page-change callback on the host activity, which puts the bar back to its
 * zero-offset look when the user switches tabs.
 */
package com.valratec.www.valratec.ui.user;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.RankingFragmentLayoutBinding;
import com.valratec.www.valratec.databinding.RankingHeadBinding;
import com.valratec.www.valratec.databinding.RankingItemBinding;
import com.valratec.www.valratec.model.Ranking;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingFragment extends LazyLoadFragment<RankingFragmentLayoutBinding> {
    /**
     * Type values sent with the ranking request. They also choose what the count column shows: TOP
     * shows the integral value and LEVEL shows an LV label.
     */
    public static final int TOP = 1;
    public static final int LEVEL = 0;
    /**
     * Scroll offset, in pixels, at which the activity's bar becomes fully opaque; smaller offsets
     * map linearly to alpha.
     */
    private static final float MAX_TRANSLATE_Y = 300;
    /**
     * Host activity, cast in initView, so the fragment only works inside RankingSomeActivity; any
     * other host makes the cast throw ClassCastException.
     */
    RankingSomeActivity mActivity;

    @Override
    protected void initView() {
        mActivity = (RankingSomeActivity) getActivity();
        getBinding().content.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().content.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
        getBinding().refresh.setOnMultiPurposeListener(onMultiListener);
        // Only pull-to-refresh is used. The request takes no page argument, so load-more stays
        // off.
        getBinding().refresh.setEnableLoadMore(false);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        setScrollListener();
        // Loading starts here rather than in lazyLoad, which is empty, so each fragment fetches as
        // soon as its view is built.
        showLoading();
        getRankingList();

        // The activity holds a single listener, so each fragment's initView replaces the one
        // registered before it. The callback applies the same styling as a zero scroll offset.
        mActivity.setOnPagerListener(new RankingSomeActivity.PagerListener() {
            @Override
            public void getPageListener() {
                mActivity.getBinding().smartTabLayout.setDefaultTabTextColor(R.color.color_tab_text_hot);
                mActivity.getBinding().smartTabLayout.setSelectedIndicatorColors(Color.WHITE);
                mActivity.getBinding().smartBar.setBackground(getResources().getDrawable(R.drawable.shape_bg_white_20dp));
                mActivity.getBinding().barLayout.setAlpha(0.0f);

            }
        });
    }

    /**
     * Latest vertical scroll offset of the list, updated only while the head row is the first
     * visible item.
     */
    private int distance;
    private void setScrollListener() {
        getBinding().content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bar only changes while the head row is visible; once the head scrolls off,
                // the bar keeps whatever state the last update set.
                int firstVisibleItemPosition = ((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    distance = getBinding().content.computeVerticalScrollOffset();
                    if (distance == 0) {
                        mActivity.getBinding().smartTabLayout.setDefaultTabTextColor(R.color.color_tab_text_hot);
                        mActivity.getBinding().smartTabLayout.setSelectedIndicatorColors(Color.WHITE);
                        mActivity.getBinding().smartBar.setBackground(getResources().getDrawable(R.drawable.shape_bg_white_20dp));
                        mActivity.getBinding().barLayout.setAlpha(0.0f);

                    } else if (distance < MAX_TRANSLATE_Y) {
                        // Between 0 and 300 the alpha grows with the offset, and past 100 the
                        // indicator and tab shape switch to red. For example, an offset of 150
                        // gives red styling and alpha 0.5, while an offset of 60 gives white
                        // styling and alpha 0.2.
                        if (distance>100){
                            mActivity.getBinding().smartTabLayout.setSelectedIndicatorColors(0xFFE22E2E);
                            mActivity.getBinding().smartBar.setBackground(getResources().getDrawable(R.drawable.shape_bg_red_20dp));
                        }else {
                            mActivity.getBinding().smartTabLayout.setSelectedIndicatorColors(Color.WHITE);
                            mActivity.getBinding().smartBar.setBackground(getResources().getDrawable(R.drawable.shape_bg_white_20dp));
                        }
                        mActivity.getBinding().barLayout.setAlpha(distance * 1.0f / MAX_TRANSLATE_Y);

                    } else {
                        // From 300 on, the bar is fully opaque, with red styling and the selected
                        // tab text colour.
                        mActivity.getBinding().smartTabLayout.setSelectedIndicatorColors(0xFFE22E2E);
                        mActivity.getBinding().smartTabLayout.setDefaultTabTextColor(R.color.color_tab_text_hot_select);
                        mActivity.getBinding().smartBar.setBackground(getResources().getDrawable(R.drawable.shape_bg_red_20dp));
                        mActivity.getBinding().barLayout.setAlpha(1.0f);
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int layoutId() {
        return R.layout.ranking_fragment_layout;
    }

    /**
     * Pulling down reruns the same request for the same type, and its result replaces the whole
     * list.
     */
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            getRankingList();
        }
    };
    OnMultiPurposeListener onMultiListener = new SimpleMultiPurposeListener() {

        @Override
        public void onHeaderFinish(RefreshHeader header, final boolean success) {
            super.onHeaderFinish(header, success);
        }

        @Override
        public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
            // Hides the activity's bar whenever the refresh header is pulled out past zero offset,
            // and shows the bar again once the header is fully back.
            if (offset > 0) {
                mActivity.getBinding().bar.setVisibility(View.GONE);
            } else {
                mActivity.getBinding().bar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

    }

    /**
     * Stores the ranking type in the arguments bundle under "type", the key getParams reads back.
     */
    public static RankingFragment newInstance(int type) {
        RankingFragment rankingFragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    /**
     * Ranking type taken from the arguments. Until getParams sets it, it holds 0, which equals
     * LEVEL.
     */
    private int type;

    @Override
    protected void getParams(Bundle args) {
        super.getParams(args);
        type = args.getInt("type");
    }

    /**
     * Requests the ranking for the current type on an IO thread and delivers the result on the
     * main thread. FlatMapResponse and then FlatMapTopRes unwrap the response into a list of
     * entries. Both onNext and onError hide the loading view and end the refresh animation. Only
     * onNext replaces the adapter list, so after a failure the previous rows stay on screen.
     */
    private void getRankingList() {
        Subscription subscribe = ApiService.Creator.get().getRanking(type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes()).
                        subscribe(new Subscriber<List<Ranking>>() {
                            @Override
                            public void onCompleted() {
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                dismissLoading();
                                getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                                getBinding().refresh.finishRefresh(true);
                            }

                            @Override
                            public void onNext(List<Ranking> list) {
                                dismissLoading();
                                getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                                getBinding().refresh.finishRefresh(true);
                                adapter.setList(list);
                            }
                        });
        // Kept in the inherited composite subscription together with the fragment's other
        // requests.
        mCompositeSubscription.add(subscribe);
    }

    WAdapter.OnItemClickListener itemClickListener = new WAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(WHolder holder) {
            // Adapter position 0 is the head row, whose three users get their own click targets in
            // initHolder. Every other row opens the user stored on its binding during bind.
            if (holder.getAdapterPosition() != 0) {
                RankingItemBinding binding = (RankingItemBinding) holder.getBinding();
                UI.toUserCenter(getActivity(), binding.getUser().getId());
            }
        }
    };
    /**
     * Adapter with two view types: type 0 for the head row at position 0, and type 1 for every
     * later row.
     */
    WAdapter adapter = new WAdapter.SimpleAdapter<Ranking, ViewDataBinding>(0, R.layout.ranking_item) {

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int holderLayout(int viewType) {
            // View type 0 uses the head layout; any other type falls back to the superclass.
            if (viewType == 0) {
                return R.layout.ranking_head;
            }
            return super.holderLayout(viewType);
        }

        // The first three entries share the head row, the rest get one row each
        @Override
        public int getItemCount() {
            // For example, 10 entries give 8 rows: the head for entries 0 to 2, then one row each
            // for entries 3 to 9. One to three entries give only the head, and a null or empty
            // list gives no rows.
            if (getList() != null && !getList().isEmpty()) {
                if (getList().size() < 4) {
                    return 1;
                }
                return getList().size() - 2;
            }
            return 0;
        }

        @Override
        protected void initHolder(WHolder holder, int viewType) {
            super.initHolder(holder, viewType);
            ViewDataBinding binding1 = holder.getBinding();
            // Click handlers are set once, when the holder is created, so they read the adapter's
            // data at click time instead of capturing one entry.
            if (binding1 instanceof RankingHeadBinding) {
                RankingHeadBinding binding = (RankingHeadBinding) binding1;
                holder.setClick(binding.avaer1, binding.nick1, binding.avaer2, binding.nick2, binding.avaer3, binding.nick3);
                holder.setClickListener(new WHolder.OnClickListener<Ranking, ViewDataBinding>() {
                    @Override
                    public void onClick(WHolder holder, View view) {
                        switch (view.getId()) {
                            case R.id.avaer1:
                            case R.id.nick1:
                                UI.toUserCenter(getActivity(), getData(0).getId());
                                break;
                            case R.id.avaer2:
                            case R.id.nick2:
                                // The second and third slots check for a null entry, because the
                                // head row also appears when the list has fewer than three
                                // entries.
                                if (getData(1) != null) UI.toUserCenter(getActivity(), getData(1).getId());
                                break;
                            case R.id.avaer3:
                            case R.id.nick3:
                                if (getData(2) != null) UI.toUserCenter(getActivity(), getData(2).getId());
                                break;
                        }
                    }
                });

            } else if (binding1 instanceof RankingItemBinding) {
                RankingItemBinding binding = (RankingItemBinding) binding1;
                holder.setClick(binding.tvNick, binding.ivAvaer, binding.tvName);
                holder.setClickListener(new WHolder.OnClickListener<Ranking, ViewDataBinding>() {
                    @Override
                    public void onClick(WHolder holder, View view) {
                        switch (view.getId()) {
                            case R.id.tv_nick:
                            case R.id.tv_name:
                            case R.id.iv_avaer:
                                // Reads the user the row's binding holds at click time.
                                // onBindViewHolder replaces that user on every bind, so a recycled
                                // row opens the user it currently shows.
                                UI.toUserCenter(getActivity(), binding.getUser().getId());
                                break;
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(WHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ViewDataBinding binding1 = holder.getBinding();
            if (binding1 instanceof RankingHeadBinding) {
                RankingHeadBinding binding = (RankingHeadBinding) binding1;
                // The head fills a slot only when the list is long enough to have that entry;
                // slots beyond the list size keep their earlier content.
                Ranking user1 = getData(0);
                if (user1 != null) {
                    setUser(user1, binding.avaer1, binding.nick1, binding.tvCount1, binding.ivCount1);
                }
                if (getList().size() > 1) {
                    Ranking user2 = getData(1);
                    if (user2 != null) {
                        setUser(user2, binding.avaer2, binding.nick2, binding.tvCount2, binding.ivCount2);
                    }
                }
                if (getList().size() > 2) {
                    Ranking user = getData(2);
                    if (user != null) {
                        setUser(user, binding.avaer3, binding.nick3, binding.tvCount3, binding.ivCount3);
                    }
                }

            } else if (binding1 instanceof RankingItemBinding) {
                RankingItemBinding binding = (RankingItemBinding) binding1;
                // Row position p shows entry p + 2 with rank p + 3, because the head covers
                // entries 0 to 2. For example, position 1 shows entry 3, labelled rank 4.
                Ranking user = getData(position + 2);
                if (user != null) {
                    binding.setUser(user);
                    binding.tvName.setText(user.getNick());
                    binding.tvNick.setText(String.valueOf(position + 3));
                    ImageHelper.loadAvatar(getActivity(), binding.ivAvaer, user.getAvatar());
                    // Types other than TOP and LEVEL leave the count icon and text unchanged.
                    switch (type) {
                        case TOP:
                            Drawable drawablekin = getResources().getDrawable(R.mipmap.ic_top_gold);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first; with empty bounds the icon would
                            // be drawn with no size.
                            drawablekin.setBounds(0, 0, drawablekin.getMinimumWidth(), drawablekin.getMinimumHeight());
                            binding.tvCount.setCompoundDrawables(drawablekin, null, null, null);
                            binding.tvCount.setText(user.getIntegral());
                            break;
                        case LEVEL:
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_top_level_gold);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            binding.tvCount.setCompoundDrawables(drawable, null, null, null);
                            binding.tvCount.setText(String.format("LV%s", user.getLevel()));
                            break;
                    }

                }
            }
        }
    };

    /**
     * Fills one head slot with the avatar, loaded at 100 by 100, and the nickname. It then sets
     * the count icon and text by type, as the list rows do, but uses the head's own icons.
     */
    private void setUser(Ranking user, ImageView avatar, TextView nick, TextView tount, ImageView img) {
        ImageHelper.loadAvatar(getActivity(), avatar, user.getAvatar(), 100, 100);
        nick.setText(user.getNick());
        switch (type) {
            case TOP:
                img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_top_count));
                tount.setText(user.getIntegral());
                break;
            case LEVEL:
                img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_top_level));
                tount.setText(String.format("LV%s", user.getLevel()));
                break;
        }
    }
}
