/*
 * A two-step onboarding screen that shares one PagingRecyclerView. First the system tags load into
 * a two-column grid, and taps toggle them in list; the button is enabled only while at least four
 * are selected. Pressing the button saves the selected tag ids, and on success initFollowUserUI
 * swaps the same recycler to a paged, single-column list of recommended users. The first page of
 * those users is already fetched when the tags arrive. On step two the button just finishes the
 * activity, and the title text is what tells the two steps apart. Follow and unfollow
 * notifications update the matching rows through partial rebinds, and every request is added to
 * mCompositeSubscription.
 */
package com.valratec.www.valratec.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.valratec.www.valratec.databinding.ActivityInterestBinding;
import com.valratec.www.valratec.databinding.ItemInterestTagBinding;
import com.valratec.www.valratec.databinding.ItemInterestUserBinding;
import com.valratec.www.valratec.model.Tag;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户兴趣选择界面
 */

public class InterestActivity extends WActivity<ActivityInterestBinding> {
    /**
     * Read once when the activity object is constructed; all tag cell sizes are derived from it.
     */
    private int width = Utils.getScreenWidth();
    /**
     * The button turns on when the selection reaches exactly this count and turns off below it.
     */
    private static final int MIN_SELECTED_COUNT = 4;
    /**
     * Bottom margin of each tag cell, in dp.
     */
    private static final int topToBottom = 12;
    /**
     * Margin in dp on the inner side of each tag cell. Both columns add it, so the gap between the
     * two cells is 44dp.
     */
    private static final int leftToRight = 22;
    /**
     * Selected tags. contains and remove depend on how Type compares for equality.
     */
    private List<Type> list = new ArrayList<>();
    WAdapter<Type, ItemInterestTagBinding> tagAdapter = new WAdapter.SimpleAdapter<Type, ItemInterestTagBinding>
            (0, R.layout.item_interest_tag) {
        @Override
        protected void initHolder(final WHolder<Type, ItemInterestTagBinding> holder, int viewType) {
            // Each cell's width is half of (screen width minus 52dp), and its height is half of
            // that width. For example, on a 1080px screen where 52dp is 156px, the cell is 462 by
            // 231px. Two cells plus the two 22dp margins fill the screen width minus 8dp.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((width - Utils.dp2Px(52.0F)) / 2, (width - Utils.dp2Px(52.0F)) / 4);
            // Even positions are the left column, so their margin goes on the right; odd positions
            // are the right column and get it on the left.
            if (holder.getAdapterPosition() % 2 == 0) {
                lp.setMargins(0, 0, Utils.dp2Px(leftToRight), Utils.dp2Px(topToBottom));
            } else {
                lp.setMargins(Utils.dp2Px(leftToRight), 0, 0, Utils.dp2Px(topToBottom));
            }
            holder.getBinding().layout.setLayoutParams(lp);
        }

        @Override
        public void onBindViewHolder(WHolder<Type, ItemInterestTagBinding> holder, int position) {
            // Recycled holders can move between columns, so the margins are applied again on every
            // bind.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getBinding().layout.getLayoutParams();
            if (position % 2 == 0) {
                lp.setMargins(0, 0, Utils.dp2Px(leftToRight), Utils.dp2Px(topToBottom));
            } else {
                lp.setMargins(Utils.dp2Px(leftToRight), 0, 0, Utils.dp2Px(topToBottom));
            }
            holder.getBinding().layout.setLayoutParams(lp);
            ImageHelper.loadImage(InterestActivity.this, holder.getBinding().content, getData(position).getImg(), 105, 77, R.color.divider, 3.0f);
            holder.getBinding().tag.setText(getData(position).getName());
            // The mark comes from membership in list, so a recycled holder never shows a stale
            // selection.
            if (!list.contains(getData(position)))
                holder.getBinding().mark.setBackground(ContextCompat.getDrawable(InterestActivity.this, R.mipmap.ic_tag_unselect));
            else
                holder.getBinding().mark.setBackground(ContextCompat.getDrawable(InterestActivity.this, R.mipmap.ic_tag_selected));
        }

        @Override
        public void onBindViewHolder(WHolder<Type, ItemInterestTagBinding> holder, int position, List<Object> payloads) {
            // An empty payload means a full bind. The "selected" and "unselect" payloads sent by
            // the click listener only swap the mark drawable, which avoids reloading the image.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                for (int i = 0; i < payloads.size(); i++) {
                    switch (payloads.get(i).toString()) {
                        case "selected":
                            holder.getBinding().mark.setBackground(ContextCompat.getDrawable(InterestActivity.this, R.mipmap.ic_tag_selected));
                            break;
                        case "unselect":
                            holder.getBinding().mark.setBackground(ContextCompat.getDrawable(InterestActivity.this, R.mipmap.ic_tag_unselect));
                            break;
                    }
                }
            }
        }
    };

    WAdapter.OnItemClickListener<Type, ItemInterestTagBinding> mTagOnItemClickListener = new WAdapter.OnItemClickListener<Type, ItemInterestTagBinding>() {
        @Override
        public void onItemClick(WHolder<Type, ItemInterestTagBinding> holder) {
            // Each tap toggles the tag in or out of list and sends a payload, so only the mark is
            // redrawn.
            Type type = tagAdapter.getData(holder.getAdapterPosition());
            if (!list.contains(type)) {
                list.add(type);
                tagAdapter.notifyItemChanged(holder.getAdapterPosition(), "selected");
                // The size changes by one per tap, so this catches the moment the selection
                // reaches four, and further additions leave the button enabled.
                if (list.size() == MIN_SELECTED_COUNT)
                    getBinding().btn.setEnabled(true);
            } else {
                list.remove(type);
                tagAdapter.notifyItemChanged(holder.getAdapterPosition(), "unselect");
                // Dropping from four to three disables the button again.
                if (list.size() < MIN_SELECTED_COUNT)
                    getBinding().btn.setEnabled(false);
            }
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_interest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The override below forces false whatever value is passed.
        setSwipeBackEnable(false);
        getBinding().content.setLayoutManager(new GridLayoutManager(InterestActivity.this, 2));
        getBinding().content.setAdapter(tagAdapter);
        getBinding().content.setHasBottom(false);
        // The request runs asynchronously, so the click listener attached afterwards is in place
        // before any data shows.
        getTags();
        tagAdapter.setItemClickListener(mTagOnItemClickListener);
        // Stays disabled until four tags are selected.
        getBinding().btn.setEnabled(false);
        // onClick routes by the view's tag, so the button must carry the tag "btn".
        getBinding().btn.setOnClickListener(this);

    }

    /**
     * 获取作品分类标签
     */
    private void getTags() {
        // Unwraps the response through the two flatMap steps into a Tag. On success it fills the
        // grid and starts loading the first page of users.
        Subscription subscription = ApiService.Creator.get()
                .getOpusTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes<Tag>())
                .subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown; the grid stays empty and no users are
                        // requested.
                        ToastUtils.showError("获取标签失败");
                    }

                    @Override
                    public void onNext(Tag tag) {
                        tagAdapter.setList(tag.getSystem_tags());
                        // Preloads the first user page into userAdapter, which is attached later
                        // by initFollowUserUI.
                        getFollowUser(1);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            switch (v.getTag().toString()) {
                case "btn":
                    // This text is set by initFollowUserUI, so it marks step two; both strings
                    // must stay identical.
                    if (getBinding().title.getText().toString().equals("值得关注的用户")) {
                        finish();
                    } else {
                        save();
                    }
                    break;
            }
        }
    }

    /**
     * 保存标签
     */
    private void save() {
        // 组拼参数
        final StringBuilder tags = new StringBuilder();
        // Joins the non-negative ids with commas, adding a comma only once something has been
        // appended. For example, ids 3, -1 and 7 give "3,7"; if every id is negative, an empty
        // string is sent.
        for (int i = 0; i < list.size(); i++) {
            // 跳过 id 为负的标签
            if (list.get(i).getId() >= 0) {
                if (!TextUtils.isEmpty(tags)) {
                    tags.append(",");
                }
                tags.append(list.get(i).getId());
            }
        }
        // Only a successful save moves the screen on to the user step; a failure shows a toast and
        // leaves the tag grid in place.
        Subscription subscription = ApiService.Creator.get()
                .saveSubscription(tags.toString())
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
                        initFollowUserUI();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Adapter for the recommended users shown in step two.
     */
    WAdapter.SimpleAdapter<User, ItemInterestUserBinding> userAdapter = new WAdapter.SimpleAdapter<User, ItemInterestUserBinding>(0, R.layout.item_interest_user) {
        @Override
        public void onBindViewHolder(final WHolder<User, ItemInterestUserBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            User user = getData(position);
            if (user != null) {
                ItemInterestUserBinding binding = holder.getBinding();
                binding.setData(user);
                ImageHelper.loadAvatar(InterestActivity.this, binding.userAvatar, user);
                // Hides the follow button on the current user's own row; if no user is logged in,
                // every row shows it.
                if (User.getCurrent() != null && User.getCurrent().getId() == user.getId()) {
                    binding.checkbox.setVisibility(View.GONE);
                } else {
                    binding.checkbox.setVisibility(View.VISIBLE);
                    // Expects the extra "follow" to be "1" or "0". Any other value leaves whatever
                    // styling a recycled holder had before.
                    switch (user.getExtra().get("follow")) {
                        case "1":   // 已关注
                            binding.checkbox.setTextColor(ContextCompat.getColor(InterestActivity.this, R.color.textGray));
                            Drawable unfollowDrawable = InterestActivity.this.getResources().getDrawable(R.mipmap.unfollow_bt2);
                            // setCompoundDrawables draws using the drawable's bounds, so without
                            // setBounds the icon would not appear.
                            unfollowDrawable.setBounds(0, 0, unfollowDrawable.getMinimumWidth(),
                                    unfollowDrawable.getMinimumHeight());
                            binding.checkbox.setCompoundDrawables(unfollowDrawable, null, null, null);
                            binding.checkbox.setBackgroundResource(R.drawable.bg_follow_white);
                            break;
                        case "0":   // 可关注
                            binding.checkbox.setTextColor(ContextCompat.getColor(InterestActivity.this, R.color.textBlack));
                            Drawable followDrawable = InterestActivity.this.getResources().getDrawable(R.mipmap.ic_user_follow_user_center);
                            followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(),
                                    followDrawable.getMinimumHeight());
                            binding.checkbox.setCompoundDrawables(followDrawable, null, null, null);
                            binding.checkbox.setBackgroundResource(R.drawable.bg_follow_black2);
                            break;
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(WHolder<User, ItemInterestUserBinding> holder, int position, List<Object> payloads) {
            // The "follow" payload, sent from call, restyles only the follow button using the
            // updated extra.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ItemInterestUserBinding binding = holder.getBinding();
                User user = getData(position);
                binding.setData(user);
                for (int i = 0; i < payloads.size(); i++) {
                    switch (payloads.get(i).toString()) {
                        case "follow":
                            switch (user.getExtra().get("follow")) {
                                case "1":   // 已关注
                                    binding.checkbox.setTextColor(ContextCompat.getColor(InterestActivity.this, R.color.textGray));
                                    Drawable unfollowDrawable = InterestActivity.this.getResources().getDrawable(R.mipmap.unfollow_bt2);
                                    unfollowDrawable.setBounds(0, 0, unfollowDrawable.getMinimumWidth(),
                                            unfollowDrawable.getMinimumHeight());
                                    binding.checkbox.setCompoundDrawables(unfollowDrawable, null, null, null);
                                    binding.checkbox.setBackgroundResource(R.drawable.bg_follow_white);
                                    break;
                                case "0":   // 可关注
                                    binding.checkbox.setTextColor(ContextCompat.getColor(InterestActivity.this, R.color.textBlack));
                                    Drawable followDrawable = InterestActivity.this.getResources().getDrawable(R.mipmap.ic_user_follow_user_center);
                                    followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(),
                                            followDrawable.getMinimumHeight());
                                    binding.checkbox.setCompoundDrawables(followDrawable, null, null, null);
                                    binding.checkbox.setBackgroundResource(R.drawable.bg_follow_black2);
                                    break;
                            }
                            break;
                    }
                }
            }
        }
    };
    /**
     * The recycler asks for the next page here as the list scrolls.
     */
    PagingRecyclerView.OnLoadMoreListener onLoadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            getFollowUser(page);
        }
    };

    /**
     * Page 1 starts at offset 0. Later pages start at the current item count, with 12 users per
     * page; after 24 users, for example, the next request starts at 24.
     */
    private void getFollowUser(final int page) {
        Subscription subscription = ApiService.Creator.get()
                .getRecommendUser(page == 1 ? 0 : userAdapter.getItemCount(), 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes<List<User>>())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the recycler's loading state is not
                        // changed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<User> users) {
                        // Page 1 replaces the whole list, and later pages are appended to it.
                        if (page == 1) {
                            userAdapter.setList(users);
                        } else {
                            userAdapter.addItems(users);
                        }
                        // A full page of 12 leaves paging open. Fewer, for example 7, or a null
                        // list marks NoMore.
                        getBinding().content.setState(users != null && users.size() >= 12 ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 初始化关注用户列表
     */
    private void initFollowUserUI() {
        // These texts switch the screen to step two, and the title also serves as the step marker
        // checked in onClick.
        getBinding().title.setText("值得关注的用户");
        getBinding().des.setText("关注后可以看到他们发布的作品和影刊");
        getBinding().btn.setText("完成，进入首页");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The same recycler drops the two-column grid for a vertical list with a bottom area for
        // paging.
        getBinding().content.setLayoutManager(layoutManager);
        getBinding().content.setHasBottom(true);
        // userAdapter may already hold the first page requested from getTags.
        getBinding().content.setAdapterWithoutLoading(userAdapter);
        getBinding().content.setOnLoadMoreListener(onLoadMoreListener);
    }

    /**
     * Code 120 marks a user as followed and 121 as unfollowed. Every row whose id matches gets its
     * "follow" extra updated and a "follow" payload rebind.
     */
    @Override
    public void call(Notification notification) {
        super.call(notification);
        switch (notification.getCode()) {
            case 120:   // 关注用户
            case 121:   // 关注取消
                // The loop does not stop at the first match, so duplicate entries of the same user
                // are all updated.
                for (int i = 0; i < userAdapter.getList().size(); i++) {
                    User user = userAdapter.getData(i);
                    if (notification.getId() == user.getId()) {
                        switch (notification.getCode()) {
                            case 120:
                                user.getExtra().put("follow", "1");
                                break;
                            case 121:
                                user.getExtra().put("follow", "0");
                                break;
                        }
                        userAdapter.notifyItemChanged(i, "follow");
                    }
                }
                break;
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Ignores the argument, so swipe-back stays off for this screen.
        super.setSwipeBackEnable(false);
    }


    /**
     * Opens the interest screen from any context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, InterestActivity.class);
        context.startActivity(starter);
    }
}
