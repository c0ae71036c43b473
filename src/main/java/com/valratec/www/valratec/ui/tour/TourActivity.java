/*
 * Lists tours in a paging RecyclerView with pull-to-refresh. With no search word it loads all
 * tours; with a search word it loads more results for that word and shows the word as the title.
 * Pull-to-refresh only sets the list's state to Refresh; within this class getData runs only from
 * the load-more callback, which passes a page number. Page 1 replaces the adapter's list and later
 * pages append. After each reply the list is marked LoadSuccess or NoMore, and the refresh header
 * is closed.
 */
package com.valratec.www.valratec.ui.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityTourBinding;
import com.valratec.www.valratec.databinding.ItemTourBinding;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.view.PagingRecyclerView;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行摄活动列表; 带搜索词时为搜索结果的更多行摄
 */
public class TourActivity extends WActivity<ActivityTourBinding> {
    /**
     * This is the page size. A reply with fewer items than this marks the list NoMore.
     */
    private static final int SIZE = 10;
    private String search;

    /**
     * On top of the base binding, each row also loads the cover image and shows reShengyu of the
     * item as its status text.
     */
    WAdapter<Tour, ItemTourBinding> adapter = new WAdapter.SimpleAdapter<Tour, ItemTourBinding>(2, R.layout.item_tour) {
        @Override
        public void onBindViewHolder(WHolder<Tour, ItemTourBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            ImageHelper.loadImage(TourActivity.this, holder.getBinding().cover, getData(position).getImg(), 340, 206, R.color.line);
            holder.getBinding().status.setText(getData(position).reShengyu());
        }
    };

    WAdapter.OnItemClickListener<Tour, ItemTourBinding> itemClickListener = new WAdapter.OnItemClickListener<Tour, ItemTourBinding>() {
        @Override
        public void onItemClick(WHolder<Tour, ItemTourBinding> holder) {
            // The holder's adapter position is read at click time, so the item looked up matches
            // the row actually tapped.
            Tour tour = adapter.getData(holder.getAdapterPosition());
            UI.toTourDetail(TourActivity.this, tour.getId(), tour);
        }
    };

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Refresh does not fetch anything itself; it only hands the list the Refresh state.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // The page number is passed straight to getData, which treats page 1 as a fresh load.
            getData(page);
        }
    };

    public static void start(Context context, String search) {
        Intent starter = new Intent(context, TourActivity.class);
        starter.putExtra("search", search);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_tour;
    }

    @Override
    public void getParams(Intent intent) {
        // The extra may be null or empty, and either one selects the full tour list instead of a
        // search.
        search = intent.getStringExtra("search");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText(TextUtils.isEmpty(search) ? "行摄" : search);
        adapter.setItemClickListener(itemClickListener);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
    }

    private void getData(final int page) {
        // The offset comes from the number of items already shown, not from page times SIZE. For
        // example, with 20 items loaded, page 3 asks from offset 20. Page 1 always starts at 0.
        int offset = page == 1 ? 0 : adapter.getItemCount();
        // TextUtils.isEmpty treats null and "" alike, so both of them use getAllTour.
        Observable<Response<TopResponse<List<Tour>>>> observable = TextUtils.isEmpty(search)
                ? ApiService.Creator.get().getAllTour(0, offset, SIZE)
                : ApiService.Creator.get().getSerchMoreTour(search, "5", offset, SIZE);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Tour>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure both widgets are updated: the list shows LoadFail and the
                        // refresh header closes with false.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<Tour> list) {
                        // Page 1 replaces the list so that refreshed data is not appended to old
                        // rows.
                        if (page == 1) {
                            adapter.setList(list);
                        } else {
                            adapter.addItems(list);
                        }
                        // A full page of at least SIZE items keeps paging open. For example, 7
                        // items or a null list sets NoMore.
                        getBinding().content.setState(list != null && list.size() >= SIZE ?
                                PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
