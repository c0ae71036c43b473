/*
 * Shows a pageable, pull-to-refresh list of users returned for the search word passed in the
 * "type" extra, which also becomes the title. Pages are requested by offset in blocks of 20. Each
 * row shows avatar, a level badge and a follow button. Follow changes broadcast as Notification
 * codes 120, 121 and 122 update the matching users' "follow" extra. Those rows are then redrawn
 * with a "follow" payload, so only the button is refreshed.
 */
package com.valratec.www.valratec.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.valratec.www.valratec.databinding.ActivitySearchUserBinding;
import com.valratec.www.valratec.databinding.ItemFansFavorite2Binding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.view.PagingRecyclerView;

import java.util.List;

import org.wb.frame.config.Notification;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchUserActivity extends WActivity<ActivitySearchUserBinding> {
    @Override
    public int layoutId() {
        return R.layout.activity_search_user;
    }

    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getBinding().bar.setPadding(0,getStateHeight(),0,0);
        }
        // type is filled by getParams from the intent extra "type".
        getBinding().title.setText(type);
        getBinding().content.setOnLoadMoreListener(onLoadMoreListener);
        getBinding().refresh.setOnRefreshListener(onRefreshListener);
        getBinding().content.setLayoutManager(new LinearLayoutManager(this));
        getBinding().content.setAdapter(adapter);
    }

    PagingRecyclerView.OnLoadMoreListener onLoadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int pageNum) {
            getList(pageNum);
        }
    };

    /**
     * The listener only switches the list into its Refresh state; no request is made here
     * directly.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);

        }
    };

    /**
     * Page 1 always starts at offset 0 and replaces the list; later pages start at the number of
     * items already loaded and append. For example, after two full pages of 20, page 3 asks for
     * offset 40. A page with fewer than 20 users marks the list NoMore.
     */
    public void getList(final int pageNum){
        Subscription subscription = ApiService.Creator.get()
                .getSerchMoreUser(type,"1",pageNum==1?0:adapter.getItemCount(),20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Stops the refresh spinner on failure too, so it does not keep spinning.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<User> users) {
                        if(pageNum==1){
                            adapter.setList(users);
                        }else {
                            adapter.addItems(users);
                        }
                        getBinding().content.setState(users!=null&&users.size()>=20? PagingRecyclerView.State.LoadSuccess: PagingRecyclerView.State.NoMore);
                        getBinding().refresh.setRefreshing(false);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    WAdapter adapter = new WAdapter.SimpleAdapter<User,ItemFansFavorite2Binding>(2,R.layout.item_fans_favorite2) {
        @Override
        public void onBindViewHolder(final WHolder<User, ItemFansFavorite2Binding> holder, int position) {
            super.onBindViewHolder(holder, position);
            final User user=getData(position);
            if(user!=null){
                final ItemFansFavorite2Binding binding= holder.getBinding();
                binding.setData(user);
                ImageHelper.loadAvatar(SearchUserActivity.this,binding.userAvatar,user);
                // The "level" extra selects a badge from Constant.RES_LEVEL, clamped to 1 when it
                // is below 1, past the array's length, or unparsable. For example "0" or "abc"
                // both show RES_LEVEL[0], and "3" shows RES_LEVEL[2].
                int level=0;
                try {
                    level= Integer.parseInt(user.getExtra().get("level"));
                    if(level<1 ||level>Constant.RES_LEVEL.length){
                        level=1;
                    }
                }catch (Exception e){
                    level=1;
                }
                binding.level.setImageResource(Constant.RES_LEVEL[level-1]);

                // The current user cannot follow themselves, so the button is hidden on their own
                // row.
                if(User.getCurrent()!=null&&User.getCurrent().getId()==user.getId()){
                    holder.getBinding().follow.setVisibility(View.GONE);
                }else {
                    holder.getBinding().follow.setVisibility(View.VISIBLE);
                    // Follow status is applied only when the user's extras carry a "follow" value.
                    if ( user.getExtra().get("follow")!= null){
                        user.setFollowStatus(SearchUserActivity.this,binding.follow);
                    }
                }
                binding.follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        user.follow();
                    }
                });



            }
        }

        @Override
        public void onBindViewHolder(WHolder<User, ItemFansFavorite2Binding> holder, int position, List<Object> payloads) {
            // A payload bind skips the full bind, which would also reload the avatar and level
            // badge. It rebinds the data and, for a "follow" payload, refreshes only the follow
            // button.
            if(payloads.isEmpty()){
                onBindViewHolder(holder,position);
            }else {
                    ItemFansFavorite2Binding binding = holder.getBinding();
                    User todo = getData(position);
                    binding.setData(todo);
                    for (int i = 0; i < payloads.size(); i++) {
                        switch (payloads.get(i).toString()) {
                            case "follow":
                                todo.setFollowStatus(SearchUserActivity.this, binding.follow);
                                break;
                        }
                    }

            }
        }
    };

    @Override
    public void call(Notification notification) {
        super.call(notification);
        // Every loaded user whose id matches the notification gets "follow" set to "1", "0" or "2"
        // for codes 120, 121 and 122. Each match is redrawn through the payload path.
        if(notification.getCode()==120||notification.getCode()==121||notification.getCode()==122){
            for (int i = 0; i < adapter.getList().size(); i++) {
                User user=(User) adapter.getData(i);
                if(notification.getId()==user.getId()){
                    switch (notification.getCode()){
                        case 120:
                            user.getExtra().put("follow","1");
                            break;
                        case 121:
                            user.getExtra().put("follow","0");
                            break;
                        case 122:
                            user.getExtra().put("follow","2");
                            break;
                    }
                    adapter.notifyItemChanged(i,"follow");
                }
            }
        }
    }


    /**
     * The type string given here is both the search term sent to the server and the screen title.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context,SearchUserActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        type= (String) intent.getExtras().get("type");
    }
}
