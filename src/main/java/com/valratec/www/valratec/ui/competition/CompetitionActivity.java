/*
 * Paged list of photo competitions, or of more competition search results when a search word is
 * passed. start puts the word in the intent, getParams reads it, and onCreate wires up the
 * adapter, the paging list and pull-to-refresh. The paging view asks for pages through
 * loadMoreListener. getData picks the endpoint according to whether there is a search word, then
 * either replaces or extends the adapter's items and sets the paging state.
 */
package com.valratec.www.valratec.ui.competition;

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
import com.valratec.www.valratec.databinding.ActivityCompetitionBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionBinding;
import com.valratec.www.valratec.model.Competition;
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
 * 比赛列表; 带搜索词时为搜索结果的更多比赛
 */
public class CompetitionActivity extends WActivity<ActivityCompetitionBinding> {
    /**
     * Page size: used both as the request limit and as the threshold for deciding whether more
     * pages exist.
     */
    private static final int SIZE = 10;
    /**
     * Null or empty means the full list and the default title; otherwise the value is both the
     * search word and the title.
     */
    private String search;

    WAdapter<Competition, ItemCompetitionBinding> adapter = new WAdapter.SimpleAdapter<Competition, ItemCompetitionBinding>(2, R.layout.item_competition) {
        @Override
        public void onBindViewHolder(WHolder<Competition, ItemCompetitionBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            // Cover and participant count are set here, after super.onBindViewHolder, from the
            // item at this position.
            ImageHelper.loadImage(CompetitionActivity.this, holder.getBinding().cover, getData(position).getImg(), 340, 173, R.color.line);
            holder.getBinding().person.setText(getData(position).getParticipantsNumber());
        }
    };

    WAdapter.OnItemClickListener<Competition, ItemCompetitionBinding> itemClickListener = new WAdapter.OnItemClickListener<Competition, ItemCompetitionBinding>() {
        @Override
        public void onItemClick(WHolder<Competition, ItemCompetitionBinding> holder) {
            // Opens the details screen with the Competition object itself, read at the tapped
            // holder's adapter position.
            CompetitionDetailsActivity.start(CompetitionActivity.this, adapter.getData(holder.getAdapterPosition()));
        }
    };

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Pull-to-refresh only sets the paging view to Refresh; finishRefresh is called from
            // both the success and the error path of getData.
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
     * The search word may be null, which opens the full list.
     */
    public static void start(Context context, String search) {
        Intent starter = new Intent(context, CompetitionActivity.class);
        starter.putExtra("search", search);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_competition;
    }

    @Override
    public void getParams(Intent intent) {
        search = intent.getStringExtra("search");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // search must already have been set by getParams at this point; a search word replaces the
        // default title.
        getBinding().title.setText(TextUtils.isEmpty(search) ? "摄影比赛" : search);
        adapter.setItemClickListener(itemClickListener);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
    }

    private void getData(final int page) {
        // The offset is the number of items already shown: page 1 starts at 0, and after two full
        // pages of 10 the next request uses offset 20 and limit 10.
        int offset = page == 1 ? 0 : adapter.getItemCount();
        Observable<Response<TopResponse<List<Competition>>>> observable = TextUtils.isEmpty(search)
                ? ApiService.Creator.get().getAllCompetition(offset, SIZE)
                : ApiService.Creator.get().getSerchMoreGame(search, "4", offset, SIZE);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Competition>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the paging view is set to LoadFail and the refresh ends as
                        // failed; the items already shown are left unchanged.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<Competition> list) {
                        // Page 1 replaces the list, so a refresh drops the old items; later pages
                        // are appended.
                        if (page == 1) {
                            adapter.setList(list);
                        } else {
                            adapter.addItems(list);
                        }
                        // A short or null page ends paging: 10 items keeps LoadSuccess, while 7
                        // items or null gives NoMore.
                        getBinding().content.setState(list != null && list.size() >= SIZE ?
                                PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        // Added to mCompositeSubscription from WActivity, so it is tracked with the screen's other
        // requests.
        mCompositeSubscription.add(subscription);
    }
}
