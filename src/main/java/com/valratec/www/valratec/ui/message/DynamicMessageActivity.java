package com.valratec.www.valratec.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityDynamicMessageBinding;
import com.valratec.www.valratec.databinding.ListItemDynamicBinding;
import com.valratec.www.valratec.model.Extra;
import com.valratec.www.valratec.model.MessageList;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;
import org.wb.frame.util.TimeUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 动态消息: 点赞、评论、收藏、分享、关注(type 与未读数的键相同: dianzan, pinglun, shoucang, fenxiang, guanzhu)
 */
public class DynamicMessageActivity extends WActivity<ActivityDynamicMessageBinding> {
    String type;
    WAdapter<MessageList, ListItemDynamicBinding> adapter = new WAdapter.SimpleAdapter<MessageList, ListItemDynamicBinding>(
            2, R.layout.list_item_dynamic) {

        @Override
        public void onBindViewHolder(WHolder<MessageList, ListItemDynamicBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            MessageList data = holder.getBinding().getData();
            holder.getBinding().tvGener.setText(data.getTitle());
            holder.getBinding().content.setText(data.getContent());
            // Empty content hides its line, so a title-only message takes no extra space.
            holder.getBinding().content.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
            // The time is a string of seconds; times 1000 gives milliseconds, e.g. "60" becomes
            // 60000.
            holder.getBinding().tvTime.setText(TimeUtils.formatDate(Long.valueOf(data.getExtra().getTime()) * 1000L));
            ImageHelper.loadAvatar(DynamicMessageActivity.this, holder.getBinding().ivImg, data.getExtra().getLogo());
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_dynamic_message;
    }

    @Override
    public void getParams(Intent intent) {
        type = intent.getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        showLoading();
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        adapter.setItemClickListener(onItemClickListener);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);
    }

    //作品、影刊的动态打开作品、影刊, 主页的(关注、分享主页)打开用户
    WAdapter.OnItemClickListener<MessageList, ListItemDynamicBinding> onItemClickListener = new WAdapter.OnItemClickListener<MessageList, ListItemDynamicBinding>() {
        @Override
        public void onItemClick(WHolder<MessageList, ListItemDynamicBinding> holder) {
            Extra extra = holder.getBinding().getData().getExtra();
            // The target kind is the genre after its first two characters, e.g. "PLZP" gives "ZP".
            // Other kinds do nothing on click.
            switch (extra.getGenre().substring(2)) {
                case "ZP":
                    UI.toOpusDetail(DynamicMessageActivity.this, Long.valueOf(extra.getaId()));
                    break;
                case "YK":
                    UI.toMagazineDetail(DynamicMessageActivity.this, Long.valueOf(extra.getaId()));
                    break;
                case "ZY":
                    UI.toUserCenter(DynamicMessageActivity.this, Long.valueOf(extra.getaId()));
                    break;
            }
        }
    };

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };
    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            getData(page);
        }
    };

    private void getData(final int page) {
        // Page 1 starts at offset 0. Later pages start at the number of rows already shown, e.g.
        // after 20 rows the request asks for 10 rows from offset 20.
        Subscription subscribe = ApiService.Creator.get().DyList(type, page == 1 ? 0 : adapter.getItemCount(), 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<MessageList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load ends the loading view and the pull refresh, and marks the
                        // list as failed.
                        dismissLoading();
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<MessageList> messageLists) {
                        dismissLoading();
                        // Only page 1 replaces the list and chooses between the empty view and the
                        // list. Later pages append.
                        if (page == 1) {
                            if (messageLists == null || messageLists.size() == 0) {
                                getBinding().empty.setVisibility(View.VISIBLE);
                                getBinding().content.setVisibility(View.GONE);
                            } else {
                                getBinding().content.setVisibility(View.VISIBLE);
                                getBinding().empty.setVisibility(View.GONE);
                            }
                            adapter.setList(messageLists);
                        } else {
                            adapter.addItems(messageLists);
                        }
                        // A full page of 10 may have more behind it. Fewer rows, or null, ends
                        // paging.
                        getBinding().content.setState(messageLists != null && messageLists.size() >= 10 ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void onClick(View view) {
        // Only the view tagged clear is handled here.
        if ("clear".equals(view.getTag())) {
            if (adapter.getItemCount() > 0) {
                clearDy();
            } else {
                ToastUtils.showError("消息已为空,无需清空");
            }
        }
    }

    private void clearDy() {
        Subscription subscribe = ApiService.Creator.get().clearDy(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(null);
                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        // Only code 200 counts as cleared. Page 1 is then reloaded, so the empty
                        // view appears. Any other code is silent.
                        if (voidTopResponse.getCode() == 200) {
                            ToastUtils.showMessage(voidTopResponse.getInfo());
                            getData(1);
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    public static void start(Context context, String type) {
        Intent starter = new Intent(context, DynamicMessageActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted on leaving, so the message page refetches its unread counts.
        RxBus.getDefault().post(new Notification(999, 999L));
    }

    @Override
    public void call(Notification notification) {
        super.call(notification);
        // 1991 reloads from page 1. The message page also refetches its counts on this code.
        if (notification.getCode() == 1991) {
            getData(1);
        }
    }
}
