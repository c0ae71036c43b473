/*
 * Shows a paged list of the users who praised one opus or magazine; the kind and its id arrive as
 * intent extras through start() and getParams(). PagingRecyclerView asks for a page through
 * loadMoreListener, getData fetches 20 rows from the endpoint chosen by type, and its subscriber
 * either replaces or extends the adapter list and sets the paging state. Each row shows an avatar,
 * a level icon and a follow button. Follow notifications from call() change the matching user's
 * "follow" extra and rebind only that button through the "follow" payload.
 */
package com.valratec.www.valratec.ui.opus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityPraiseListBinding;
import com.valratec.www.valratec.databinding.ItemPraiseListBinding;
import com.valratec.www.valratec.model.PraiseList;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.wb.frame.config.Notification;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PraiseListActivity extends WActivity<ActivityPraiseListBinding> {
    /**
     * Only these two values pick an endpoint in getData; any other type sends no request.
     */
    public static final int TYPE_OPUS = 1;     //作品
    public static final int TYPE_MAGAZINE = 2;
    /**
     * Filled by getParams from the launching intent, falling back to TYPE_OPUS and id 0.
     */
    private int type;
    private long id;

    /**
     * Full binds load the avatar, level icon and follow button; payload binds with "follow" redraw
     * only the button.
     */
    WAdapter<PraiseList, ItemPraiseListBinding> adapter = new WAdapter.SimpleAdapter<PraiseList, ItemPraiseListBinding>(2, R.layout.item_praise_list) {
        @Override
        public void onBindViewHolder(WHolder<PraiseList, ItemPraiseListBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            if (getData(position) != null) {
                ItemPraiseListBinding binding = holder.getBinding();
                User user = getData(position).getUser();
                ImageHelper.loadAvatar(PraiseListActivity.this, binding.userAvatar, user);
                if (user != null) {
                    // The level comes from the user's "level" extra and is clamped to
                    // 1..RES_LEVEL.length, with 1 on a parse failure or a missing value, so the
                    // array index stays in range: "3" maps to RES_LEVEL[2], while "0" or "abc"
                    // fall back to RES_LEVEL[0].
                    int level = 1;
                    try {
                        level = Integer.parseInt(user.getExtra().get("level"));
                        if (level < 1 || level > Constant.RES_LEVEL.length)
                            level = 1;
                    } catch (Exception e) {
                        level = 1;
                    }
                    binding.level.setImageResource(Constant.RES_LEVEL[level - 1]);

                    // A user cannot follow themselves, so the button is hidden on the current
                    // user's own row.
                    if (User. getCurrent() != null && User. getCurrent().getId() == user.getId()) {
                        binding.follow.setVisibility(View.GONE);
                    } else {
                        binding.follow.setVisibility(View.VISIBLE);
                        user. setFollowStatus(PraiseListActivity.this, binding.follow);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(WHolder<PraiseList, ItemPraiseListBinding> holder, int position, List<Object> payloads) {
            // An empty payload list means a full rebind; otherwise only the named parts are
            // refreshed, which avoids reloading the avatar.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ItemPraiseListBinding binding = holder.getBinding();
                binding.setData(getData(position));
                for (int i = 0; i < payloads.size(); i++) {
                    switch (payloads.get(i).toString()) {
                        case "follow":
                            getData(position).getUser().setFollowStatus(PraiseListActivity.this, binding.follow);
                            break;
                    }
                }
            }
        }

        @Override
        public void onViewRecycled(WHolder<PraiseList, ItemPraiseListBinding> holder) {
            // Cancels any pending avatar load, so a late image cannot land in a view that has been
            // reused for another row.
            if (holder.getBinding() instanceof ItemPraiseListBinding) {
                GlideApp.with(PraiseListActivity.this).clear(holder.getBinding().userAvatar);
            }
            super.onViewRecycled(holder);
        }
    };

    //刷新监听
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        // finishRefresh is called from getData's subscriber, so the pull indicator stays up until
        // a page arrives or fails.
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            //刷新加载第一页
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    //加载更多
    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            // The page number is passed through to getData, where page 1 means reload from the
            // start.
            getData(page);
        }
    };

    /**
     * Both extras are required for a meaningful list; type should be TYPE_OPUS or TYPE_MAGAZINE.
     */
    public static void start(Context context, int type, long id) {
        Intent starter = new Intent(context, PraiseListActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_praise_list;
    }

    @Override
    public void getParams(Intent intent) {
        type = intent.getIntExtra("type", TYPE_OPUS);
        id = intent.getLongExtra("id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes the bar below the status bar, on the assumption that from KitKat on the layout
        // draws under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        // The bar's tag "layout_bar" is handled in onClick to scroll back to the top.
        getBinding().bar.setOnClickListener(this);
    }

    /**
     * The offset comes from the rows already loaded rather than from page * 20: with 40 rows
     * shown, the next request is (id, 40, 20), and page 1 always starts at offset 0.
     */
    private void getData(final int page) {
        Observable< Response<TopResponse<List<PraiseList>>>> observable = null;
        switch (type) {
            case TYPE_OPUS:
                observable = ApiService.Creator.get().getPraiseList(id, page==1? 0 :adapter.getItemCount(), 20);
                break;
            case TYPE_MAGAZINE:
                observable = ApiService.Creator.get().getMagazinePraiseList(id, page==1? 0 :adapter.getItemCount(), 20);
                break;

        }

        // observable stays null for an unknown type, and in that case neither the paging state nor
        // the refresh indicator changes.
        if (observable != null) {
            // The request runs on the IO scheduler and results come back on the main thread; the
            // FlatMap steps unwrap the HTTP response and then the TopResponse body. The
            // subscription is added to mCompositeSubscription.
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new FlatMapResponse())
                    .flatMap(new FlatMapTopRes())
                    .subscribe(new Subscriber<List<PraiseList>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Marks the page as failed and ends a pull refresh as unsuccessful.
                            getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                            getBinding().refresh.finishRefresh(false);
                        }

                        @Override
                        public void onNext(List<PraiseList> list) {
                            // Page 1 replaces the list so that a refresh drops stale rows; later
                            // pages are appended.
                            if (page == 1) {
                                adapter.setList(list);
                            } else
                                adapter.addItems(list);
                            // A page shorter than the requested 20, or a null list, is taken as
                            // the end of the data: 20 rows keep paging on, while 7 rows or null
                            // switch to NoMore.
                            getBinding().content.setState(list != null && list.size() >= 20 ?
                                    PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                            getBinding().refresh.finishRefresh(true);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void call( Notification notification) {
        super.call(notification);

        //刷新关注状态
        if (notification.getCode() == 120 ||
                notification.getCode() == 121 ||
                notification.getCode() == 122) {
            // Codes 120, 121 and 122 set the user's "follow" extra to "1", "0" and "2".
            for (int i = 0; i < adapter.getList().size(); i++) {
                User user = adapter.getData(i).getUser();

                if (user != null && notification.getId() == user.getId()) {
                    switch (notification.getCode()) {
                        case 120:
                            user.getExtra().put("follow", "1");
                            break;
                        case 121:
                            user.getExtra().put("follow", "0");
                            break;
                        case 122:
                            user.getExtra().put("follow", "2");
                    }
                    // The "follow" payload routes to the partial bind, which redraws only the
                    // follow button.
                    adapter.notifyItemChanged(i, "follow");
                    // Stops at the first row with that user id, so if the same user appears in
                    // more than one row, only the first is updated.
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views with no tag are ignored; "layout_bar" scrolls the list back to the first row.
        if (view.getTag() != null) {
            switch (view.getTag().toString()) {
                case "layout_bar":
                    getBinding().content.smoothScrollToPosition(0);
                    break;

            }
        }
    }
}
