package com.valratec.www.valratec.ui.main;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.FragmentMessageBinding;
import com.valratec.www.valratec.databinding.ItemMessageHeadBinding;
import com.valratec.www.valratec.model.IsReadCount;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.message.DynamicMessageActivity;
import com.valratec.www.valratec.ui.message.SystemMessageActivity;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import org.wb.frame.config.Notification;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息页: 系统消息、点赞、评论、收藏、分享、关注的未读数
 */
public class MessageFragment extends LazyLoadFragment<FragmentMessageBinding> {

    private IsReadCount count;

    @Override
    protected int layoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // From KitKat on, the bar gets top padding equal to the status bar height, so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        getBinding().title.setText("消息");
        getBinding().content.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().content.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        getUnread();
    }

    /**
     * The list is a single header row. Its badges read the count field, not the adapter's data.
     */
    WAdapter<IsReadCount, ItemMessageHeadBinding> adapter = new WAdapter.SimpleAdapter<IsReadCount, ItemMessageHeadBinding>(0, R.layout.item_message_head) {
        @Override
        public int getItemCount() {
            return 1; //消息入口一直显示
        }

        @Override
        protected void initHolder(WHolder<IsReadCount, ItemMessageHeadBinding> holder, int viewType) {
            holder.getBinding().rlSystem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemMessageActivity.start(getContext());
                }
            });
            // Each row opens the dynamic list with the key of its own badge, so rlDynamic pairs
            // with "fenxiang".
            toDynamic(holder.getBinding().rlDynamicDz, "dianzan");
            toDynamic(holder.getBinding().rlDynamicPl, "pinglun");
            toDynamic(holder.getBinding().rlDynamicSc, "shoucang");
            toDynamic(holder.getBinding().rlDynamic, "fenxiang");
            toDynamic(holder.getBinding().rlGz, "guanzhu");
        }

        @Override
        public void onBindViewHolder(WHolder<IsReadCount, ItemMessageHeadBinding> holder, int position) {
            ItemMessageHeadBinding binding = holder.getBinding();
            // Until counts arrive, or after notification 131, count is null and every badge is
            // hidden.
            showBadge(binding.rlSystem, count == null ? 0 : count.getXitong());
            showBadge(binding.rlDynamicDz, count == null ? 0 : count.getDianzan());
            showBadge(binding.rlDynamicPl, count == null ? 0 : count.getPinglun());
            showBadge(binding.rlDynamicSc, count == null ? 0 : count.getShoucang());
            showBadge(binding.rlDynamic, count == null ? 0 : count.getFenxiang());
            showBadge(binding.rlGz, count == null ? 0 : count.getGuanzhu());
        }
    };

    //动态消息入口, type 与未读数的键相同
    private void toDynamic(View row, final String type) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicMessageActivity.start(getContext(), type);
            }
        });
    }

    private void showBadge(BGABadgeRelativeLayout layout, int count) {
        // Zero or below hides the badge. Values above 99 are capped, e.g. 150 shows "99+".
        if (count > 0) {
            layout.showTextBadge(count > 99 ? "99+" : String.valueOf(count));
        } else {
            layout.hiddenBadge();
        }
    }

    private void getUnread() {
        // When signed out nothing is fetched, and the badges keep what they last showed.
        if (User.getCurrent() == null) {
            return;
        }
        Subscription subscription = ApiService.Creator.get().isReadCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<IsReadCount>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "isReadCount onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(IsReadCount target) {
                        // Replaces all six counts at once and redraws the row.
                        count = target;
                        adapter.notifyDataSetChanged();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void call(Notification notification) {
        switch (notification.getCode()) {
            // These codes refetch the counts. 999 is posted when the dynamic message list is left
            // with back.
            case 130:
            case 999:
            case 1990:
            case 1991:
            case 9090:
                getUnread();
                break;
            case 131:
                // 131 drops the counts, so every badge hides without a request.
                count = null;
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
