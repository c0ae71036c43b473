/*
 * Shows one paged list of users: either those a user follows (type 0) or that user's fans (type
 * 1), as chosen by the arguments from newInstance. initView sets the empty-state art and text and
 * wires up paging and pull-to-refresh, and lazyLoad attaches the adapter. getMyFollowOrFans
 * fetches pages, fills or extends the adapter and sets the list state. Follow-status notifications
 * update matching rows through a partial "follow" redraw and ask the host activity to reload the
 * other tab.
 */
package com.valratec.www.valratec.ui.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.FragmentFocusFansBinding;
import com.valratec.www.valratec.databinding.ItemFansFavorite2Binding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.wb.frame.config.Notification;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的关注,粉丝
 */

public class FocusFansFragment extends LazyLoadFragment<FragmentFocusFansBinding> {
    private int type;//0 关注,1粉丝
    /**
     * Shared with the sibling tab by FocusFansAdapter. initView applies it only when it has been
     * set.
     */
    RecyclerView.RecycledViewPool mPool;
    private long userId;
    @Override
    protected int layoutId() {
        return R.layout.fragment_focus_fans;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        User user=User.getCurrent();
        // True when viewing one's own list, which switches the empty text between the 我的 and TA的
        // wordings.
        boolean current=user!=null && user.getId()==userId;
        switch (type){
            case 0:
                getBinding().content.setEmptyIcon(R.mipmap.ic_empty_follow);
                getBinding().content.setEmptyHint(current?"我的关注消失了吗\n赶快找回007！":"TA的关注消失了吗\n赶快找回007！");
                break;
            case 1:
                getBinding().content.setEmptyIcon(R.mipmap.ic_empty_fans);
                getBinding().content.setEmptyHint(current?"我的粉丝都去哪了\n似乎都忙着拍照去了":"TA的粉丝都去哪了\n似乎都忙着拍照去了！");
                break;
            default:
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // When this list is detached from the window, its rows are recycled into the pool, where
        // the other tab sharing mPool can reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        getBinding().content.setLayoutManager(layoutManager);
        if (mPool!=null){
            getBinding().content.setRecycledViewPool(mPool);
        }
        getBinding().content.setOnLoadMoreListener(onLoadMoreListener);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);

    }

    @Override
    protected void lazyLoad() {
        getBinding().content.setAdapter(adapter);
    }

    WAdapter.SimpleAdapter<User, ItemFansFavorite2Binding> adapter=new WAdapter.SimpleAdapter<User, ItemFansFavorite2Binding>(0, R.layout.item_fans_favorite2) {
        @Override
        public void onBindViewHolder(final WHolder<User, ItemFansFavorite2Binding> holder, int position) {
            super.onBindViewHolder(holder, position);
            final User user= getData(position);
            if(user!=null){
                ItemFansFavorite2Binding binding=holder.getBinding();
                binding.setData(user);
                ImageHelper.loadAvatar(getActivity(),binding.userAvatar,user);
                int level;
                // Level comes from the "level" extra and must lie in 1..RES_LEVEL.length.
                // Out-of-range values and any parse failure, including a missing extra, fall back
                // to 1. For example, "3" shows RES_LEVEL[2] and "0" shows RES_LEVEL[0].
                try {
                    level=Integer.parseInt(user.getExtra().get("level"));
                    if (level<1 || level>Constant.RES_LEVEL.length){
                        level=1;
                    }
                } catch (Exception e) {
                    level=1;
                }
                binding.level.setImageResource(Constant.RES_LEVEL[level-1]);
                User current=User.getCurrent();
                // The follow button is hidden on the logged-in user's own row.
                if (current!=null && current.getId()==user.getId()){
                    binding.follow.setVisibility(View.GONE);
                }else {
                    binding.follow.setVisibility(View.VISIBLE);
                    // Without a context the bind stops here, so neither the follow status nor the
                    // click listener below is set.
                    if (getContext()==null)return;
                    user.setFollowStatus(getContext(),binding.follow);
                }
                binding.follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab's type is passed through to User.follow.
                        user.follow(type);
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(final WHolder<User, ItemFansFavorite2Binding> holder, int position, List<Object> payloads) {
            // An empty payload list means a full bind. Otherwise only the named parts are redrawn,
            // which here is just the follow button for the "follow" payload sent from call.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ItemFansFavorite2Binding binding = holder.getBinding();
                User data = getData(position);
                binding.setData(data);
                if (getContext()==null)return;
                for (int i = 0; i < payloads.size(); i++) {
                    switch (payloads.get(i).toString()) {
                        case "follow":
                            data.setFollowStatus(getContext(),binding.follow);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    OnRefreshListener mOnRefreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Puts the list into its Refresh state. The finishRefresh calls in getMyFollowOrFans's
            // callbacks end the pull indicator.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    PagingRecyclerView.OnLoadMoreListener onLoadMoreListener=new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            getMyFollowOrFans(page);
        }
    };

    /**
     * Page 1 starts at offset 0 and replaces the list. Any other page uses the current item count
     * as its offset, so with 40 rows loaded the next request asks for 20 rows from offset 40.
     */
    public void getMyFollowOrFans(final int page){
        Observable<Response<TopResponse<List<User>>>> observable;
        if (type==0){
            observable=ApiService.Creator.get().getMyFollow(userId,
                    page!=1?adapter.getItemCount():0,
                    20);
        }else {
            observable=ApiService.Creator.get().getMyFans(userId,
                    page!=1?adapter.getItemCount():0,
                    20);
        }

        // Subscribes on the io scheduler and handles results on the main thread. The two flatMaps
        // unwrap the response down to the user list.
        Subscription subscription= observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<List<User>>>())
                .flatMap(new FlatMapTopRes<List<User>>())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e!=null) {//调试用
                            e.printStackTrace();
                        }
                        // A failure marks the list LoadFail and ends the refresh as unsuccessful.
                        ToastUtils.showError(null);
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<User> list) {
                        if (page==1){
                            adapter.setList(list);
                        }else {
                            adapter.addItems(list);
                        }
                        // A batch of 20 or more rows keeps paging open. A shorter or null list,
                        // such as 13 rows, sets NoMore.
                        getBinding().content.setState((list!=null && list.size()>=20)?
                                                        PagingRecyclerView.State.LoadSuccess:
                                                        PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        // Stored in the base fragment's composite subscription.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void call(Notification notification) {
        //监听点击关注按钮
        super.call(notification);
        // Codes 120, 121 and 122 set the row's "follow" extra to "1", "0" and "2", which
        // setFollowStatus then draws.
        if (notification.getCode()==120 || notification.getCode()==121 || notification.getCode()==122){
            for (int i = 0; i < adapter.getList().size(); i++) {
                User data = adapter.getData(i);
                // A row matches when its id plus type equals the notification id, so on the fans
                // tab (type 1) a row with id 41 matches notification id 42. The loop does not stop
                // at the first match.
                if (notification.getId() == data.getId()+type) {
                    switch (notification.getCode()){
                        case 120:
                            data.getExtra().put("follow", "1");
                            break;
                        case 121:
                            data.getExtra().put("follow", "0");
                            break;
                        case 122:
                            data.getExtra().put("follow", "2");
                            break;
                        default:
                            break;
                    }
                    // The "follow" payload routes to the partial bind, so only the button is
                    // redrawn.
                    adapter.notifyItemChanged(i, "follow");
                    //更新关注数，粉丝数
                    if (getActivity()==null)return;
                    ((FocusFansActivity)getActivity()).refreshOther(type);
                }
            }
        }
    }

    /**
     * 返回顶部
     */
    public void returnToTop(){
        // Before the fragment is attached there is no list to scroll.
        if (isAdded()){
            getBinding().content.smoothScrollToPosition(0);
        }
    }

    /**
     * "type" and "id" are the keys getParams reads.
     */
    public static FocusFansFragment newInstance(int type,long id){
        Bundle args=new Bundle();
        args.putInt("type",type);
        args.putLong("id",id);
        FocusFansFragment fragment = new FocusFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getParams(Bundle arguments) {
        type=arguments.getInt("type");
        userId=arguments.getLong("id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page start and page end are paired across onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("FocusFansFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FocusFansFragment");
    }
}
