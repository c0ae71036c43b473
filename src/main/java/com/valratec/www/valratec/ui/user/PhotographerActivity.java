/*
 * Shows a paged, pull-to-refresh list of photographer works, each row holding the author's avatar,
 * level badge, follow button and a nested picture grid laid out by MyLayoutManager. On create, the
 * last saved first page is read from SpHelper and shown at once. Pages are then fetched through
 * loadMoreListener, 12 works per request: page 1 replaces the list and is saved again, and later
 * pages are appended. Follow changes arrive in call() and redraw only the follow button through a
 * "follow" payload, while onEventMainThread answers the preview screen with the on-screen bounds
 * of a picture.
 */
package com.valratec.www.valratec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.NetConfig;
import com.valratec.www.valratec.databinding.ActivityPhotographerBinding;
import com.valratec.www.valratec.databinding.ItemPhotographerBinding;
import com.valratec.www.valratec.databinding.ItemPhotographerOpusBinding;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.opus.PreviewNewActivity;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.layout.MyLayoutManager;
import org.wb.frame.layout.Size;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotographerActivity extends WActivity<ActivityPhotographerBinding> {


    /**
     * Grid size per row adapter position, stored the first time that row's grid is laid out and
     * reapplied on every rebind so reused holders get the right height; cleared when page 1
     * reloads because positions then refer to other works.
     */
    private SparseArray<Size> array = new SparseArray<Size>();

    /**
     * Works handed to PreviewNewActivity, seeded from the cached page in onCreate and extended
     * with each loaded page; cleared before a fresh page 1 is added back.
     */
    private ArrayList<Opus> mOpusList = new ArrayList<Opus>();
    private LinearLayoutManager groupLayoutManager;
    private ViewGroup groutItem;
    /**
     * Row index of the work owning the last clicked picture, set in PictureAdapter.onItemClick and
     * passed to the preview.
     */
    private int indext;

    @Override
    public int layoutId() {
        return R.layout.activity_photographer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }

        // The loading indicator stays up until the first network response, since both onNext and
        // onError dismiss it.
        showLoading();
        EventBusUtils.register(this);
        // Showing the cached page first fills the screen before the network answers, and seeding
        // mOpusList lets a preview open from cached rows.
        List<Opus> users = get();
        if (users != null && !users.isEmpty()) {
            adapter.setList(users);
            mOpusList.addAll(users);
        } else {
            adapter.setList(new ArrayList<>());
        }
        groupLayoutManager = new LinearLayoutManager(this);
        getBinding().content.setEmptyIcon(R.mipmap.bg_default);
        getBinding().content.setEmptyHint("暂无推荐摄影师");
        getBinding().content.setLayoutManager(groupLayoutManager);
        // Pull-to-refresh only switches the list into its Refresh state; every network request is
        // made from this load-more listener.
        getBinding().content.setOnLoadMoreListener(loadMoreListener);
        getBinding().content.setAdapter(adapter);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        getBinding().bar.setOnClickListener(this);
    }

    WAdapter<Opus, ItemPhotographerBinding> adapter = new WAdapter.SimpleAdapter<Opus, ItemPhotographerBinding>(2, R.layout.item_photographer) {

        @Override
        protected void initHolder(final WHolder<Opus, ItemPhotographerBinding> holder, int viewType) {
            super.initHolder(holder, viewType);

            final ItemPhotographerBinding binding = holder.getBinding();

            // Each holder owns one PictureAdapter and MyLayoutManager, built once here and reused
            // whenever the holder is rebound to another work.
            final PictureAdapter adapter = new PictureAdapter();
            final MyLayoutManager layoutManager = new MyLayoutManager(adapter, 16d / 9, 2).setSpace((int) Utils.dp2px(2.5f)).setOnChildLayoutListener(new MyLayoutManager.OnChildLayoutListener() {
                @Override
                public void onChildLayout(int width, int height) {
                    // Only the first measurement at a position resizes the grid and is cached;
                    // later layouts for the same position are ignored, so the cached size stays
                    // fixed.
                    if (array.get(holder.getAdapterPosition()) == null) {
                        //满人ViewGroup宽高。
                        binding.pictures.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                        array.put(holder.getAdapterPosition(), new Size(width, height));
                    }
                }
            });
            adapter.setLayoutManager(layoutManager);
            binding.pictures.setLayoutManager(layoutManager);
            binding.pictures.setAdapter(adapter);

            holder.setClickListener(new WHolder.OnClickListener<Opus, ItemPhotographerBinding>() {
                @Override
                public void onClick(WHolder holder, View v) {
                    switch (v.getId()) {
                        case R.id.avatar: {
                            UI.toUserCenter(PhotographerActivity.this, binding.getData().getUser().getId());
                            break;
                        }
                    }
                }
            });
            holder.setClick(binding.avatar);
        }

        @Override
        public void onBindViewHolder(WHolder<Opus, ItemPhotographerBinding> holder, int position) {
            // A null item leaves the holder untouched.
            Opus model = getData(position);
            holder.itemView.setTag(position);
            if (model != null) {
                ItemPhotographerBinding binding = holder.getBinding();
                binding.setData(model);
                ((PictureAdapter) binding.pictures.getAdapter()).setPicturesCount(model.getPicturessCount());
                ((PictureAdapter) binding.pictures.getAdapter()).setList(model.getPictures());
                Size size = array.get(holder.getAdapterPosition());
                if (size != null) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size.getWidth(), size.getHeight());
                    //满人ViewGroup宽高。
                    binding.pictures.setLayoutParams(lp);
                }
                ImageHelper.loadAvatar(PhotographerActivity.this, binding.avatar, model.getUser());

                // The level comes from the user's extras; a missing, unparseable or out-of-range
                // value falls back to 1, keeping RES_LEVEL[index - 1] in bounds. For example "3"
                // selects RES_LEVEL[2], while "0" or "abc" selects RES_LEVEL[0].
                int index;
                try {
                    index = Integer.parseInt(model.getUser().getExtra().get("level"));
                    if (index < 1 || index > Constant.RES_LEVEL.length) {
                        index = 1;
                    }
                } catch (Exception e) {
                    index = 1;
                }

                binding.level.setImageResource(Constant.RES_LEVEL[index - 1]);

                // The follow button is hidden on the current user's own works.
                if (User.getCurrent() != null && User.getCurrent().getId() == model.getUser().getId()) {
                    binding.follow.setVisibility(View.GONE);
                } else {
                    binding.follow.setVisibility(View.VISIBLE);
                    model.getUser().setFollowStatus(PhotographerActivity.this, binding.follow);
                }
            }

        }
        //这个回复画的时候取消加载
        @Override
        public void onViewRecycled(WHolder<Opus, ItemPhotographerBinding> holder) {
            // Clearing the pending avatar load stops a late image from landing on a holder already
            // reused for another row.
            if (holder.getBinding() instanceof ItemPhotographerBinding) {
                GlideApp.with(PhotographerActivity.this).clear(holder.getBinding().avatar);
            }
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(WHolder<Opus, ItemPhotographerBinding> holder, int position, List<Object> payloads) {
            // An empty payload means a full bind; a "follow" payload, sent from call(), only
            // redraws the follow button without reloading the avatar or grid.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                ItemPhotographerBinding binding = holder.getBinding();
                Opus model = getData(position);
                binding.setData(model);

                for (int i = 0; i < payloads.size(); i++) {
                    switch (payloads.get(i).toString()) {
                        case "follow": {
                            model.getUser().setFollowStatus(PhotographerActivity.this, binding.follow);
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only views tagged "layout_bar" react, scrolling the list back to the top.
        if (view.getTag() != null) {
            switch (view.getTag().toString()) {
                case "layout_bar": {
                    getBinding().content.smoothScrollToPosition(0);
                    break;
                }
            }
        }
    }

    /**
     * 下拉刷新
     */
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    PagingRecyclerView.OnLoadMoreListener loadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int currentPageIndex) {
            getPhotographerList(currentPageIndex);
        }
    };

    private void getPhotographerList(final int page) {
        // Page 1 asks from offset 0; later pages use the current item count as the offset, so with
        // 24 items loaded the next request starts at 24, 12 per request.
        Subscription subscription = ApiService.Creator.get().getPhotographer(page == 1 ? 0 : adapter.getItemCount(), 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<List<Opus>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        if (e != null) {
                            e.printStackTrace();
                        }

                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                        dismissLoading();
                    }

                    @Override
                    public void onNext(List<Opus> o) {
                        dismissLoading();
                        // A fresh page 1 replaces everything: the preview list and the size cache
                        // are cleared because positions now point at different works, and the new
                        // page becomes the saved cache.
                        if (page == 1) {
                            if (mOpusList != null) {
                                mOpusList.clear();
                            }
                            array.clear();
                            adapter.setList(o);
                            save(o);
                        } else {
                            adapter.addItems(o);
                        }

                        // A short page ends paging: 7 results (or a null list) give NoMore, while
                        // exactly 12 allow another load.
                        getBinding().content.setState(o != null && o.size() >= 12 ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);

                        if (o != null) {
                            for (int i = 0; i < o.size(); i++) {
                                mOpusList.add(o.get(i));
                            }
                        }
                        dismissLoading();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void call(Notification obj) {
        super.call(obj);
        // Codes 120, 121 and 122 set the user's "follow" extra to "1", "0" and "2". Every row by
        // that user is updated, as one user may appear in several works, and only its follow
        // button is redrawn.
        if (obj.getCode() == 120 || obj.getCode() == 121 || obj.getCode() == 122) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                User user = adapter.getData(i).getUser();
                if (obj.getId() == user.getId()) {
                    switch (obj.getCode()) {
                        case 120:
                            user.getExtra().put("follow", "1");
                            break;
                        case 121:
                            user.getExtra().put("follow", "0");
                            break;
                        case 122:
                            user.getExtra().put("follow", "2");
                            break;
                    }
                    adapter.notifyItemChanged(i, "follow");
                }
            }
        }
    }

    /**
     * Binds one work's pictures into its nested grid, taking each cell's size from
     * MyLayoutManager, giving it each picture's aspect ratio, and opening the detail or preview
     * screen on click.
     */
    private class PictureAdapter extends WAdapter.SimpleAdapter<Picture, ItemPhotographerOpusBinding> implements MyLayoutManager.SizeCalculatorDelegate, WAdapter.OnItemClickListener<Picture, ItemPhotographerOpusBinding> {

        private MyLayoutManager layoutManager;

        /**
         * Total pictures in the work, which can exceed the bound list; used for the hidden-count
         * badge.
         */
        private int picturesCount;

        public void setLayoutManager(MyLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public void setPicturesCount(int picturesCount) {
            this.picturesCount = picturesCount;
        }

        PictureAdapter() {
            super(2, R.layout.item_photographer_opus);
            setItemClickListener(this);
        }

        @Override
        public void onBindViewHolder(final WHolder<Picture, ItemPhotographerOpusBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            final ItemPhotographerOpusBinding binding = holder.getBinding();
            // A cell with no computed size keeps its default params and loads no image.
            Size size = layoutManager.getSizeByPosition(position);
            if (size != null) {
                binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
                Picture picture = getData(position);
                // The small URL is preferred, then the full URL, then an empty string when both
                // are empty or the picture is null.
                String image = picture != null ? !TextUtils.isEmpty(picture.getUrl_small()) ? picture.getUrl_small() : !TextUtils.isEmpty(picture.getUrl()) ? picture.getUrl() : "" : "";
                ImageHelper.loadImage(PhotographerActivity.this, binding.picturePhotographer, image, size.getWidth(), size.getHeight());

                ViewGroup.LayoutParams layoutParams = binding.picturePhotographer.getLayoutParams();
                layoutParams.width = size.getWidth();
                layoutParams.height = size.getHeight();
                binding.picturePhotographer.setLayoutParams(layoutParams);
            }
            // On the last cell the layout shows, the badge gives the number of pictures not
            // displayed: with 9 in total and the last shown at position 2 it reads 6, and a result
            // of 0 hides it.
            if (layoutManager.isEnd(position) && picturesCount - position - 1 != 0) {
                binding.count.setVisibility(View.VISIBLE);
                binding.count.setText(String.valueOf(picturesCount - position - 1));
            } else {
                binding.count.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewRecycled(WHolder<Picture, ItemPhotographerOpusBinding> holder) {
            if (holder.getBinding() instanceof ItemPhotographerOpusBinding) {
                GlideApp.with(PhotographerActivity.this).clear(holder.getBinding().picturePhotographer);
            }
            super.onViewRecycled(holder);
        }

        @Override
        public double aspectRatioForIndex(int index) {
            // Positions beyond the list or null pictures report a ratio of 0.
            return index < getItemCount() && getData(index) != null ? getData(index).getAspectRatio() : 0D;
        }

        @Override
        public void onItemClick(WHolder<Picture, ItemPhotographerOpusBinding> holder) {
            Opus opus = null;

            // The owning work is found by identity, matching the row whose picture list is this
            // adapter's own list object. indext keeps the index reached, so it names the matching
            // row when one is found.
            for (int i = 0; i < adapter.getList().size(); i++) {
                indext = i;
                if (adapter.getData(i).getPictures() == getList()) {
                    opus = adapter.getData(i);
                    break;
                }
            }
            if (opus != null) {
                // A cell showing the hidden-count badge opens the work's detail by its first
                // picture id. Any other cell opens the preview with its screen bounds and this
                // class's name, which onEventMainThread later uses to match replies.
                if (holder.getBinding().count.getVisibility() == View.VISIBLE) {
                    UI.toOpusDetail(PhotographerActivity.this, opus.getPictures().get(0).getId());
                } else {
                    int[] location = new int[2];
                    holder.getBinding().picturePhotographer.getLocationOnScreen(location);
                    int width0 = holder.getBinding().picturePhotographer.getWidth();
                    int height0 = holder.getBinding().picturePhotographer.getHeight();
                    Log.e("tag", "left~=" + location[0] + "top~=" + location[1] + "width~=" + width0 + "height~=" + height0);
                    PreviewNewActivity.start(PhotographerActivity.this, mOpusList, holder.getAdapterPosition(),indext, opus.getPictures().get(0).getId(), opus.getPictures().get(holder.getAdapterPosition()).getUrl()
                            , location[0], location[1], height0, width0,"PhotographerActivity");
                    // Turning off the default activity animation leaves the preview's own
                    // transition from the cell bounds as the only one shown.
                    overridePendingTransition(0, 0);
                }
            }
        }
    }

    /**
     * Null or empty pages are never saved, so the previous cache survives a failed or empty
     * refresh.
     */
    private void save(List<Opus> users) {
        if (users == null || users.size() == 0) {
            return;
        }

        SpHelper.putString(PhotographerActivity.class, "Photographer", NetConfig.getInstance().getGson().toJson(users));
    }

    /**
     * Returns null when nothing has been saved, which onCreate treats as an empty list.
     */
    private List<Opus> get() {
        String json = SpHelper.getString(PhotographerActivity.class, "Photographer");

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return NetConfig.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<Opus>>() {
        }.getType());
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PhotographerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed screen.
        EventBusUtils.unregister(this);
    }

    /**
     * Replies to the preview: it finds each row whose first picture id matches, scrolls by half a
     * screen when that row sits at or beyond the visible edges, then posts the bounds of the
     * picture at mPosition in that row's grid.
     */
    public void onEventMainThread(Opus opus) {
        int[] location = new int[2];
        int mPosition = opus.getmPosition();

        List<Opus> list = adapter.getList();
        // Only events tagged with this class name are handled, since other screens send the same
        // Opus event.
        if (list != null && opus.getClassName() != null && opus.getClassName().equals("PhotographerActivity")) {
            for (int i = 0; i < list.size(); i++) {
                Opus mOpus = list.get(i);
                if (mOpus.getPictures().get(0).getId() == opus.getPictures().get(0).getId()) {
                    int first = groupLayoutManager.findFirstVisibleItemPosition();
                    int last = groupLayoutManager.findLastVisibleItemPosition();
                    Log.e("tag", "first=" + first + "last=" + last + "i=" + i);
                    groutItem = null;
                    // Rows strictly between the first and last visible ones are looked up
                    // directly; rows at the edges or outside are scrolled toward first so their
                    // view can be found.
                    if (first < i && i < last) {
                        groutItem = (ViewGroup) groupLayoutManager.findViewByPosition(i);
                    } else if (first == i) {
                        groutItem = (ViewGroup) groupLayoutManager.findViewByPosition(groupLayoutManager.findFirstVisibleItemPosition());
                    } else if (i == last) {
                        getBinding().content.scrollBy(Utils.getScreenWidth() / 2, Utils.getScreenHeight() / 2);
                        groutItem = (ViewGroup) groupLayoutManager.findViewByPosition(i);
                    } else if (i < first) {
                        getBinding().content.scrollBy(Utils.getScreenWidth() / 2, -Utils.getScreenHeight() / 2);
                        groutItem = (ViewGroup) groupLayoutManager.findViewByPosition(i);
                    }

                    if (i > last) {
                        getBinding().content.scrollBy(Utils.getScreenWidth() / 2, Utils.getScreenHeight() / 2);
                        groutItem = (ViewGroup) groupLayoutManager.findViewByPosition(i);
                    }

                    // The row view may still be null if scrolling did not bring it into layout;
                    // its child at index 1 is read as the picture grid. When mPosition is past the
                    // laid-out children the last one is used, so mPosition 5 with 3 children
                    // reports child 2.
                    if (groutItem != null && groutItem.getChildCount() >= 2) {

                        ViewGroup childGroup = (ViewGroup) groutItem.getChildAt(1);
                        int childCount = childGroup.getChildCount();

                        if (mPosition+1 <= childCount) {//判断图片数量是否大于点击的位置
                            childGroup.getChildAt(mPosition).getLocationOnScreen(location);
                            int height = childGroup.getChildAt(mPosition).getHeight();
                            int width = childGroup.getChildAt(mPosition).getWidth();
                            EventBusUtils.post(new LocationModel(location[0], location[1], height, width));
                        } else if (mPosition+1 > childCount) {//如果图片数量小于点击的位置,则返回最后一张图片
                            childGroup.getChildAt(childCount - 1).getLocationOnScreen(location);
                            int height = childGroup.getChildAt(childCount - 1).getHeight();
                            int width = childGroup.getChildAt(childCount - 1).getWidth();
                            EventBusUtils.post(new LocationModel(location[0], location[1], height, width));
                        }

                    } else {
                        Log.e("tag", "couuuuuuuuuuuuuu");
                    }
                }
            }
        }
    }
}
