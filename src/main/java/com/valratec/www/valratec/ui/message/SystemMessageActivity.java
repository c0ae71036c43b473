/*
 * Shows the system messages from the API as a paged list, ten per request, and opens a screen that
 * matches each message's genre when a row is tapped. The list's load-more callback calls getData
 * with a page number. Page 1 asks from offset 0 and replaces the adapter's list and the empty
 * view. Any other page asks from the current item count and appends. A successful clear, and a bus
 * notification with code 1990, both reload page 1. Pressing back posts a notification of its own
 * on the shared RxBus.
 */
package com.valratec.www.valratec.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivitySystemMessageBinding;
import com.valratec.www.valratec.databinding.ListItemSystemBinding;
import com.valratec.www.valratec.model.Competition;
import com.valratec.www.valratec.model.MessageList;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.competition.CompetitionDetailsActivity;
import com.valratec.www.valratec.ui.tour.TourDetailsActivity;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.util.web.WebActivity;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;
import org.wb.frame.util.TimeUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统消息
 */

public class SystemMessageActivity extends WActivity<ActivitySystemMessageBinding> {
    /**
     * Holds only the last page that getData received, because each onNext replaces it. onClick
     * checks it to decide whether a clear request is worth sending.
     */
    List<MessageList> messageList = new ArrayList<>();
    /**
     * Each row is drawn by the base adapter's binding first; this override then sets the time text
     * and the logo visibility for messages that have an extra.
     */
    WAdapter<MessageList, ListItemSystemBinding> adapter = new WAdapter.SimpleAdapter<MessageList, ListItemSystemBinding>(
            2, R.layout.list_item_system) {

        @Override
        public void onBindViewHolder(WHolder<MessageList, ListItemSystemBinding> holder, int position) {
            // Runs the base binding before the lines below read the item back through
            // getBinding().getData().
            super.onBindViewHolder(holder, position);
            if (holder.getBinding().getData()!=null && holder.getBinding().getData().getExtra()!=null){
                Log.e("tag","timeSys"+ holder.getBinding().getData().getExtra().getTime());
                Log.e("tag","timeSys~~~~"+ new Date().getTime());
                // The extra's time is a count of seconds held as a string, so it is scaled to
                // milliseconds before formatting: "1500000000" becomes 1500000000000L. A time that
                // is not numeric makes Long.valueOf throw.
                holder.getBinding().tvTime.setText(TimeUtils.formatDate(Long.valueOf(holder.getBinding().getData().getExtra().getTime()) * 1000L));
                if (holder.getBinding().getData().getExtra()!=null){
                    // Both branches set the visibility, so each bind decides afresh whether the
                    // image shows rather than keeping a value from an earlier bind.
                    if (holder.getBinding().getData().getExtra().getLogo()!=null){
                        holder.getBinding().ivImg.setVisibility(View.VISIBLE);
                        ImageHelper.loadImage(SystemMessageActivity.this,holder.getBinding().ivImg,holder.getBinding().getData().getExtra().getLogo());
                    }else {
                        holder.getBinding().ivImg.setVisibility(View.GONE);
                    }

                }
            }

        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds top padding of getStateHeight() to the bar only from API level 19 on. Earlier
        // versions keep the layout's own padding.
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // The loading indicator is dismissed in getData's onNext or onError, whichever comes
        // first.
        showLoading();
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        adapter.setItemClickListener(onItemClickListener);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);
    }

    WAdapter.OnItemClickListener<MessageList, ListItemSystemBinding> onItemClickListener = new WAdapter.OnItemClickListener<MessageList, ListItemSystemBinding>() {
        @Override
        public void onItemClick(WHolder<MessageList, ListItemSystemBinding> holder) {
            // The genre is checked for null first because a switch on a null String throws
            // NullPointerException.
            if (holder.getBinding().getData() != null && holder.getBinding().getData().getExtra() != null && holder.getBinding().getData().getExtra().getGenre()!=null) {
                switch (holder.getBinding().getData().getExtra().getGenre()) {
                    case "XSXX":
                        Tour travel = holder.getBinding().getData().getExtra().getTravel();
                        if (travel != null) {
                            // aId arrives as a string and is parsed to a long. The tour screen
                            // opens only when the extra also carries a travel object.
                            TourDetailsActivity.start(SystemMessageActivity.this, Long.valueOf(holder.getBinding().getData().getExtra().getaId()),travel);
                        }
                        break;
                    case "ZPXX":
                        UI.toOpusDetail(SystemMessageActivity.this, Long.valueOf(holder.getBinding().getData().getExtra().getaId()));
                        break;
                    case "BSXX":
                        Competition game = holder.getBinding().getData().getExtra().getGame();
                        if (game != null) {
                            CompetitionDetailsActivity.start(SystemMessageActivity.this, game);
                        }
                        break;
                    case "YHXX":
                        UI.toUserCenter(SystemMessageActivity.this, Long.valueOf(holder.getBinding().getData().getExtra().getUserId()));
                        break;
                    case "PTXX":
                        Log.e("tag","~~~~~~~~~~~url===="+holder.getBinding().getData().getUrl());
                        if(holder.getBinding().getData().getUrl().startsWith("http://") || holder.getBinding().getData().getUrl().startsWith("https://")){
                            Log.e("tag","~~~~~~~~~~~url~~~~"+holder.getBinding().getData().getUrl()+"?is_app=1");
                            WebActivity.start(SystemMessageActivity.this, holder.getBinding().getData().getUrl()+(holder.getBinding().getData().getUrl().indexOf("?")!=-1?"&":"?")+"is_app=1" + Utils.getUrlToken(holder.getBinding().getData().getUrl()));
                        }else {
                            WebActivity.start(SystemMessageActivity.this, "http://"+holder.getBinding().getData().getUrl()+(holder.getBinding().getData().getUrl().indexOf("?")!=-1?"&":"?")+"is_app=1" + Utils.getUrlToken("http://" + holder.getBinding().getData().getUrl()));
                        }

                        break;
                    case "YKXX":
                        UI.toMagazineDetail(SystemMessageActivity.this, Long.valueOf(holder.getBinding().getData().getExtra().getaId()));
                        break;
               // Tapping a message of any other genre does nothing.
               default:
                        break;
                }


            }
        }
    };

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Does not call getData itself; it only puts the list into the Refresh state.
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
        // The page number only chooses between offset 0 and an offset equal to the rows already
        // shown. With 20 rows loaded, the next request asks for 10 from offset 20. Results are
        // observed on the main thread before the flatMaps, so the unwrapping steps and the
        // subscriber both run there.
        Subscription subscribe = ApiService.Creator.get().SysList(page == 1 ? 0 : adapter.getItemCount(), 10)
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
                        // A failed load ends the loading indicator, marks the list LoadFail and
                        // ends the refresh with failure, so the user can retry.
                        dismissLoading();

                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<MessageList> messageLists) {
                        dismissLoading();
                        messageList = messageLists;
                        // Only page 1 switches between the empty view and the list. A later page
                        // that comes back empty leaves both views as they are.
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
                        // Only a full page of 10 or more allows further loading. A page of 7, or a
                        // null list, sets NoMore.
                        getBinding().content.setState(messageLists != null && messageLists.size() >= 10 ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);

                    }
                });
        // The request is registered with the base class's composite subscription.
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void onClick(View view) {
        // Only views tagged "clear" are handled here; untagged views are ignored.
        if (view.getTag() != null) {
            switch (view.getTag().toString()) {
                case "clear":
                    // Because messageList holds only the last page received, this check reflects
                    // that page, not every row on screen.
                    if (messageList != null && messageList.size() > 0) {
                        clearSys();
                    } else {
                        ToastUtils.showError("系统消息已为空,无需清空");
                    }

                    break;
            }
        }

    }

    private void clearSys() {
        // Only FlatMapResponse is applied, so the subscriber receives the whole TopResponse and
        // reads its code and info itself.
        Subscription subscribe = ApiService.Creator.get().clearSys()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows an error toast without message text.
                        ToastUtils.showError(null);
                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        // Only code 200 shows the server's info and reloads page 1. Any other code
                        // is ignored without a message.
                        if (voidTopResponse.getCode() == 200) {
                            ToastUtils.showMessage(voidTopResponse.getInfo());
                            getData(1);

                        }


                    }
                });
        mCompositeSubscription.add(subscribe);

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SystemMessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts code 999 on the shared RxBus after the normal back handling, for other subscribers
        // to act on.
        RxBus.getDefault().post(new Notification(999, 999L));
    }

    @Override
    public void call(Notification notification) {
        super.call(notification);
        // Code 1990 reloads the list from the first page, replacing what is shown.
        if (notification.getCode() == 1990) {
            getData(1);
        }
    }
}
