/*
 * Lists the user's tour orders in a paging list with pull-to-refresh and an action button on each
 * order. The list requests pages through onLoadMoreListener, and getUserOrders fetches ten orders
 * from an offset, replacing the adapter's list on page 1 and appending on later pages. The adapter
 * binds each order's price, plus a status label and action button chosen by its type; the button
 * opens payment, a call dialog or a delete dialog. Pull-to-refresh only sets the list state to
 * Refresh, notifications with codes 666 or 667 reload page 1, and the adapter is attached only in
 * lazyLoad.
 */
package com.valratec.www.valratec.ui.tour;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.FragmentTourUserBinding;
import com.valratec.www.valratec.databinding.ItemTourUserBinding;
import com.valratec.www.valratec.model.TourOrder;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.user.center.UserActivity;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.view.materialdialogs.DialogAction;
import org.wb.frame.view.materialdialogs.MaterialDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserTourFragment extends LazyLoadFragment<FragmentTourUserBinding> {

    /**
     * Binds TourOrder rows; the click listener is replaced on every bind, so it always captures
     * the order at the bound position.
     */
    WAdapter.SimpleAdapter<TourOrder, ItemTourUserBinding> adapter = new WAdapter.SimpleAdapter<TourOrder, ItemTourUserBinding>(0, R.layout.item_tour_user) {

        @Override
        public void onBindViewHolder(final WHolder<TourOrder, ItemTourUserBinding> holder, int position) {
            super.onBindViewHolder(holder, position);

            final ItemTourUserBinding binding = holder.getBinding();
            final TourOrder tourOrder = getList().get(position);
            // A null entry leaves the recycled row showing whatever it held last.
            if (tourOrder != null) {
                binding.setData(tourOrder);

                ImageHelper.loadImage(getContext(), binding.cover
                        , tourOrder.getImg(), 250, 150, R.mipmap.bg_default_magazine, 2.5f);

                // A price of exactly zero hides the amount and shows a dash placeholder; any other
                // value shows the text from getPriceInt().
                if (tourOrder.getPrice() != 0.00) {

                    binding.priceTitle.setText("金额：");
                    binding.priceTag.setVisibility(View.VISIBLE);
                    binding.price.setVisibility(View.VISIBLE);
                    binding.price.setText(tourOrder.getPriceInt());

                } else {

                    binding.priceTitle.setText("金额： ————");
                    binding.priceTag.setVisibility(View.GONE);
                    binding.price.setVisibility(View.GONE);

                }
                // Setting the status needs a context for colours, so a detached fragment stops
                // after binding the data, image and price.
                if (getContext() == null) return;
                // The type picks the status text and button style: types 0 and 1 both show a pay
                // button, but type 1 is grayed; types 2 to 4 offer customer service; type 5 offers
                // deletion in red. Any other value changes neither.
                switch (tourOrder.getType()) {
                    case 0:
                        binding.status.setText("待付款");
                        binding.phone.setText("去付款");
                        binding.phone.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
                        binding.phone.setBackgroundResource(R.drawable.bg_tour_user_phone);
                        break;
                    case 1:
                        binding.status.setText("已预约");
                        binding.phone.setText("去付款");
                        binding.phone.setTextColor(ContextCompat.getColor(getContext(), R.color.textGray));
                        binding.phone.setBackgroundResource(R.drawable.bg_tour_user_phone_gray);
                        break;
                    case 2:
                        binding.status.setText("待参与");
                        binding.phone.setText("联系客服");
                        binding.phone.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
                        binding.phone.setBackgroundResource(R.drawable.bg_tour_user_phone);
                        break;
                    case 3:
                        binding.status.setText("进行中");
                        binding.phone.setText("联系客服");
                        binding.phone.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
                        binding.phone.setBackgroundResource(R.drawable.bg_tour_user_phone);
                        break;
                    case 4:
                        binding.status.setText("已完成");
                        binding.phone.setText("联系客服");
                        binding.phone.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
                        binding.phone.setBackgroundResource(R.drawable.bg_tour_user_phone);
                        break;
                    case 5:
                        binding.status.setText("已取消");
                        binding.phone.setText("删除订单");
                        binding.phone.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                        binding.phone.setBackgroundResource(R.drawable.bg_tour_user_phone_red);
                        break;

                }

                // Only the phone button is registered for clicks here; taps on the row itself go
                // through mOnItemClickListener, set in initView.
                holder.setClick(binding.phone);
                holder.setClickListener(new WHolder.OnClickListener<TourOrder, ItemTourUserBinding>() {
                    @Override
                    public void onClick(WHolder<TourOrder, ItemTourUserBinding> holder, View v) {

                        switch (v.getId()) {
                            case R.id.phone:

                                // Type 1 has no case here, so its gray pay button does nothing;
                                // type 0 opens PayOrderActivity, which needs the hosting activity
                                // to be a WActivity.
                                switch (tourOrder.getType()) {
                                    case 0: {
                                        PayOrderActivity.start((WActivity) getActivity(), tourOrder);
                                        break;
                                    }
                                    case 2:
                                    case 3:
                                    case 4: {
                                        // This dialog and the delete dialog below open only when
                                        // Utils.isFastClick() returns true.
                                        if (Utils.isFastClick())
                                            new MaterialDialog.Builder(getContext())
                                                    .title("联系客服")
                                                    .content(tourOrder.getService_tel())
                                                    .positiveText(R.string.call)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                            // Dials the service number that is shown as the
                                                            // dialog content.
                                                            Utils.call(getContext(), tourOrder.getService_tel());
                                                        }
                                                    })
                                                    .negativeText(R.string.cancel)
                                                    .titleColorRes(R.color.textBlack)
                                                    .contentColorRes(R.color.textGray)
                                                    .positiveColorRes(R.color.textBlack)
                                                    .negativeColorRes(R.color.textGray)
                                                    .show();
                                        break;
                                    }
                                    case 5: {
                                        if (Utils.isFastClick())
                                            new MaterialDialog.Builder(getContext())
                                                    .title("删除订单")
                                                    .content("确定要删除订单吗？")
                                                    .positiveText(R.string.delete)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                            // The delete request's subscription joins the
                                                            // fragment's mCompositeSubscription; the list itself
                                                            // is not changed here.
                                                            mCompositeSubscription.add(tourOrder.delTourOrder());
                                                        }
                                                    })
                                                    .negativeText(R.string.cancel)
                                                    .titleColorRes(R.color.textBlack)
                                                    .contentColorRes(R.color.textGray)
                                                    .positiveColorRes(R.color.red)
                                                    .negativeColorRes(R.color.textGray)
                                                    .show();
                                        break;
                                    }
                                }
                                break;


                        }
                    }
                });


            }
        }
    };

    WAdapter.OnItemClickListener<TourOrder, ItemTourUserBinding> mOnItemClickListener = new WAdapter.OnItemClickListener<TourOrder, ItemTourUserBinding>() {
        @Override
        public void onItemClick(WHolder<TourOrder, ItemTourUserBinding> holder) {
            // Opens order details keyed by the order number of the row's bound data, not by
            // adapter position.
            UI.toOrderDetails(getContext(), holder.getBinding().getData().getNumbers());
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.fragment_tour_user;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

    }

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // This listener makes no request itself; getUserOrders calls finishRefresh on success
            // or failure to end the pull.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    @Override
    protected void initView() {

        getBinding().content.setEmptyIcon(R.mipmap.bg_default);
        getBinding().content.setEmptyHint("暂无订单");
        getBinding().content.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().content.setOnLoadMoreListener(onLoadMoreListener);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        getBinding().refresh.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                // 列表在顶部且静止时才允许下拉刷新
                if (!Constant.isTop) {

                    // When Constant.isTop is false, the pull is never allowed; instead, reaching
                    // the top while idle asks the hosting MainActivity or UserActivity to update
                    // its user layout, and any other non-null host is cast to UserActivity.
                    if (((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                            && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).updateUserFragmentLayout();
                        } else if (getActivity() != null) {
                            ((UserActivity) getActivity()).updateUserFragmentLayout();
                        }
                    }
                    return false;

                }
                // With Constant.isTop set, pull-to-refresh starts only when item 0 is fully
                // visible and the list is not scrolling.
                return ((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                        && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public boolean canLoadMore(View content) {
                // The refresh layout's own load-more is turned off; paging comes from the list's
                // onLoadMoreListener.
                return false;
            }
        });

        adapter.setItemClickListener(mOnItemClickListener);
    }

    @Override
    protected void lazyLoad() {

        // Attaching the adapter is put off until the lazy load, so no rows are bound before then.
        getBinding().content.setAdapter(adapter);
    }

    PagingRecyclerView.OnLoadMoreListener onLoadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            getUserOrders(page);
        }
    };

    private void getUserOrders(final int page) {

        // The offset is 0 for page 1 and the current item count otherwise, with a fixed limit of
        // 10; for example, page 3 after 20 rows asks for offset 20. Page numbers above 1 only
        // decide between appending and replacing.
        Subscription subscription = ApiService.Creator.get()
                .getUserOrders(page == 1 ? 0 : adapter.getItemCount()
                        , 10
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<List<TourOrder>>())
                .subscribe(new Subscriber<List<TourOrder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the default error toast, marks the list LoadFail and
                        // ends the refresh as failed.
                        if (e != null)
                            e.printStackTrace();
                        ToastUtils.showError(null);
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<TourOrder> tourOrders) {
                        // Page 1 replaces the whole list; later pages are appended.
                        if (page == 1) {
                            adapter.setList(tourOrders);
                        } else {
                            adapter.addItems(tourOrders);
                        }
                        // A page of 10 or more rows keeps paging open; fewer rows, or a null list,
                        // mark NoMore. For example, a page of 7 rows ends paging.
                        getBinding().content.setState(tourOrders != null && tourOrders.size() >= 10
                                ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void call(Notification notification) {
        // Codes 666 and 667 reload from page 1; any other notification is ignored here.
        if (notification.getCode() == 666 || notification.getCode() == 667)
            getUserOrders(1);
    }

    public static UserTourFragment newInstance() {
        UserTourFragment fragment = new UserTourFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        // Starts page timing under the same name that onPause ends, so the two calls pair up.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("UserTourFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("UserTourFragment");
    }

}
