/*
 * Tag subscription editor: it loads the user's tags and the system tags for opus or magazine and
 * shows them in two two-column grids. Tapping a tag moves it from one adapter to the other and
 * then calls save(), which posts the ids in list_user as a comma-joined string. getTags must
 * complete before edits are meaningful, and a loading indicator stays up until it finishes. Back
 * returns list_user to the caller under "types" with RESULT_OK.
 */
package com.valratec.www.valratec.ui.opus;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivitySubscriptionBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryAllTagBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryEditTagBinding;
import com.valratec.www.valratec.model.Tag;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 标签编辑
 */
public class SubscriptionActivity extends WActivity<ActivitySubscriptionBinding> {
    /**
     * Only TYPE_OPUS selects the opus tags in getTags; every other value loads the magazine tags.
     */
    public static final int TYPE_OPUS = 1;
    public static final int TYPE_MAGAZINE = 2;

    private int type;
    /**
     * Assigned from the server response in getTags; save() and onBackPressed read these fields
     * rather than the adapters.
     */
    private List<Type>    list_user   = new ArrayList<>();
    private List<Type>    list_system = new ArrayList<>();

    /**
     * Screen width captured once when the activity is created, and used to size both grids' cells.
     */
    private int width = Utils.getScreenWidth();

    /**
     * Pixel spacing between cells: the horizontal margin and the bottom margin set in initHolder.
     */
    private int leftToRight = 44;
    private int topToBottom = 35;

    //用户标签上下移动
    WAdapter.OnItemClickListener<Type, ItemDiscoveryEditTagBinding> userItemClickListener = new WAdapter.OnItemClickListener<Type, ItemDiscoveryEditTagBinding>() {
        @Override
        public void onItemClick(WHolder<Type, ItemDiscoveryEditTagBinding> holder) {
            // Positions 0 and 1 are fixed tags that cannot be removed, matching the delete icon,
            // which is shown only from position 2 on.
            if (holder.getAdapterPosition() > 1) {
                //添加系统标签
                systemAdapter.addItem(userAdapter.getData(holder.getAdapterPosition()));
                userAdapter.remove(holder.getAdapterPosition());
                save();
            }
        }
    };

    //系统标签
    WAdapter.OnItemClickListener<Type, ItemDiscoveryAllTagBinding> systemItemClickListener = new WAdapter.OnItemClickListener<Type, ItemDiscoveryAllTagBinding>() {
        @Override
        public void onItemClick(WHolder<Type, ItemDiscoveryAllTagBinding> holder) {
            // Guards against RecyclerView.NO_POSITION (-1), which is reported while a holder's
            // position is pending.
            if (holder.getAdapterPosition() >= 0) {
                //添加到用户标签
                userAdapter.addItem(systemAdapter.getData(holder.getAdapterPosition()));
                systemAdapter.remove(holder.getAdapterPosition());
                save();
            }
        }
    };

    /**
     * 用户标签
     */
    WAdapter<Type, ItemDiscoveryEditTagBinding> userAdapter = new WAdapter.SimpleAdapter<Type, ItemDiscoveryEditTagBinding>(0, R.layout.item_discovery_edit_tag) {
        @Override
        public void onBindViewHolder(WHolder<Type, ItemDiscoveryEditTagBinding> holder, int position) {
            ItemDiscoveryEditTagBinding binding = holder.getBinding();
            // The image is requested at half and a quarter of (screen width - 132): on a 1080 px
            // screen that is 474 by 237.
            ImageHelper.loadImage(SubscriptionActivity.this, binding.content, getData(position).getImg(), (Utils.getScreenWidth() - 132) / 2, (Utils.getScreenWidth() - 132) / 4,
                    R.color.divider, 3.0F);
            binding.tag.setText(getData(position).getName());
            // The delete icon appears only on tags that the click listener allows to be removed.
            binding.delete.setVisibility(holder.getAdapterPosition() > 1 ? View.VISIBLE : View.GONE);

        }

        @Override
        protected void initHolder(WHolder<Type, ItemDiscoveryEditTagBinding> holder, int viewType) {
            // A cell is half of (width - 4 * 44) wide and half that high: on a 1080 px screen,
            // (1080 - 176) / 2 = 452 by 226.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((width - leftToRight * 4) / 2, (width - leftToRight * 4) / 4);
            // Positions whose value divided by two is 0 get a right margin; all others get a left
            // margin. Every cell gets a bottom margin of topToBottom.
            if (holder.getAdapterPosition() / 2 == 0)
                lp.setMargins(0, 0, leftToRight, topToBottom);
            else
                lp.setMargins(leftToRight, 0, 0, topToBottom);

            holder.getBinding().layout.setLayoutParams(lp);
        }
    };

    /**
     * 系统标签
     */
    WAdapter<Type, ItemDiscoveryAllTagBinding> systemAdapter = new WAdapter.SimpleAdapter<Type, ItemDiscoveryAllTagBinding>(0, R.layout.item_discovery_all_tag) {
        @Override
        public void onBindViewHolder(WHolder<Type, ItemDiscoveryAllTagBinding> holder, int position) {
            ImageHelper.loadImage(SubscriptionActivity.this, holder.getBinding().content, getData(position).getImg(), (Utils.getScreenWidth() - 132) / 2, (Utils.getScreenWidth() - 132) / 4,
                    R.color.divider, 3.0F);
            holder.getBinding().tag.setText(getData(position).getName());
        }

        @Override
        protected void initHolder(WHolder<Type, ItemDiscoveryAllTagBinding> holder, int viewType) {
            // The same sizing and margins as the user grid, so the two grids line up.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((width - leftToRight * 4) / 2, (width - leftToRight * 4) / 4);
            if (holder.getAdapterPosition() / 2 == 0)
                lp.setMargins(0, 0, leftToRight, topToBottom);
            else
                lp.setMargins(leftToRight, 0, 0, topToBottom);

            holder.getBinding().layout.setLayoutParams(lp);
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_subscription;
    }

    @Override
    public void getParams(Intent intent) {
        type = intent.getIntExtra("type", TYPE_OPUS);
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // The argument is ignored and false is always passed on, so nothing can turn swipe-back on
        // for this screen.
        super.setSwipeBackEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);

        // Dismissed in getTags' onCompleted or onError.
        showLoading();

        // Nested scrolling is off in both grids so that the enclosing body view does the
        // scrolling; the bar scrolls it back to the top.
        getBinding().tagUser.setNestedScrollingEnabled(false);
        getBinding().tagUser.setHasFixedSize(false);
        getBinding().tagUser.setLayoutManager(new GridLayoutManager(this, 2));
        getBinding().tagUser.setAdapter(userAdapter);

        getBinding().tagSystem.setNestedScrollingEnabled(false);
        getBinding().tagSystem.setHasFixedSize(false);
        getBinding().tagSystem.setLayoutManager(new GridLayoutManager(this, 2));
        getBinding().tagSystem.setAdapter(systemAdapter);

        // The click listeners are attached after the request starts, but the grids stay empty
        // until onNext fills the adapters.
        getTags();  //获取标签
        userAdapter.setItemClickListener(userItemClickListener);
        systemAdapter.setItemClickListener(systemItemClickListener);

        getBinding().bar.setOnClickListener(this);
    }

    /**
     * 获取标签
     */
    private void getTags() {
        // Both endpoints return the same Tag shape, which holds the user and system lists.
        Observable< Response<TopResponse<Tag>>> observable;
        if (TYPE_OPUS == type)
            observable = ApiService.Creator.get().getOpusTags();
        else
            observable = ApiService.Creator.get().getMagazineTags();

        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtils.showError("获取标签出错");
                    }

                    @Override
                    public void onNext(Tag tag) {
                        // The response lists replace the field lists and are handed to the
                        // adapters; later moves go through the adapters.
                        list_user = tag.getUser_tags();
                        list_system = tag.getSystem_tags();
                        systemAdapter.setList(list_system);
                        userAdapter.setList(list_user);

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 保存标签
     */
    private void save() {
        // Collects the ids of the tags in list_user that are zero or above, comma-separated with
        // no trailing comma: ids 5, -1 and 8 give "5,8". An empty list sends an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list_user.size(); i++) {
            if (list_user.get(i).getId() >= 0) {
                if (!TextUtils.isEmpty(stringBuilder))
                    stringBuilder.append(",");
                stringBuilder.append(list_user.get(i).getId());
            }
        }

        // The result carries no data; the user only sees a toast when the save fails.
        Subscription subscription = ApiService.Creator.get().saveSubscription(stringBuilder.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapVoid())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError("保存订阅失败");
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onClick(View view) {
        // Only the bar's "layout_bar" tag is handled, by scrolling the body back to the top.
        if (view.getTag() != null) {
            switch (view.getTag().toString()) {
                case "layout_bar":
                    getBinding().body.smoothScrollTo(0, 0);
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with the current list_user under "types", then calls
        // finish() in place of the default back handling.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("types", (ArrayList) list_user);
        setResult(RESULT_OK, intent);

        finish();
    }

}
