/*
 * Shows one competition: a header row followed either by a justified, paged grid of submitted
 * works (competition types 0 and 1) or by a list of prize rows that each hold a nested picture
 * grid (types 2 and 3). The competition arrives as an intent extra, and the paging list's
 * load-more callback does the loading: page 1 reloads the full details and later pages append
 * works for the grid types. The fields sizeBottom and sizeAllOpus are shared by the loaders and
 * the adapter; they set the row count, the paging offset and when the list reports NoMore.
 * Scrolling fades the title and slides in the avatar bar. Bus notifications can trigger reloads,
 * and Opus events from the preview screen are answered with the on-screen position of the matching
 * picture.
 */
package com.valratec.www.valratec.ui.competition;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.ActivityCompetitionDetailsBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionHeadBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionHeadRewardItemBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionOpusBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionPrizeBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionPrizeOpusBinding;
import com.valratec.www.valratec.databinding.ItemViewStubBinding;
import com.valratec.www.valratec.model.Competition;
import com.valratec.www.valratec.model.LocationModel;
import com.valratec.www.valratec.model.Opus;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.Prize;
import com.valratec.www.valratec.model.Reward;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.opus.OpusActivity;
import com.valratec.www.valratec.ui.opus.PreviewNewActivity;
import com.valratec.www.valratec.ui.publish.PublishOpusActivity;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.EventBusUtils;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.util.web.WebActivity;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;
import org.wb.frame.layout.GreedoLayoutManager;
import org.wb.frame.layout.GreedoLayoutSizeCalculator;
import org.wb.frame.layout.MyLayoutManager;
import org.wb.frame.layout.Size;
import org.wb.frame.util.RxBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CompetitionDetailsActivity extends WActivity<ActivityCompetitionDetailsBinding> {
    //赛事头
    public static final int HEAD = 1;
    /**
     * View-type values for the main adapter: position 0 is HEAD, and the other rows are OPUS for
     * competition types 0 and 1 or PRIZE for types 2 and 3. onClick also compares the competition
     * type against these same numbers.
     */
    public static final int OPUS = 2;
    public static final int PRIZE = 3;
    /**
     * Filled from the intent in getParams and replaced by the server copy on every successful
     * details load. While it is null the adapter reports zero items.
     */
    private Competition mCompetition = null;
    /**
     * type is the competition type and picks the layout manager, the view types and the
     * scroll-distance math. The two heights are the scroll distances where the avatar bar starts
     * and finishes appearing.
     */
    private int type, mTransHeightTop, mTransHeightEnd;
    /**
     * Rows below the header. For types 0 and 1 it counts the works loaded so far and doubles as
     * the offset for the next page; for types 2 and 3 it is the number of prizes.
     */
    private int sizeBottom = 0;
    /**
     * Total number of works reported by the first prize. Paging reports NoMore once sizeBottom
     * equals it.
     */
    private int sizeAllOpus = 0;
    /**
     * Created only for types 0 and 1. Paging, opus-row binding and the event handler rely on it,
     * so those paths assume a grid type.
     */
    private GreedoLayoutManager layoutManager;
    /**
     * Row view found by onEventMainThread; it keeps its value between events.
     */
    private ViewGroup childAt;
    /**
     * Read from the "nId" extra and 0 when absent. A nonzero value makes onResume call setRead and
     * makes back press finish directly.
     */
    private long nId;
    /**
     * Measured size of each prize row's nested grid, keyed by adapter position, so a rebound row
     * can take its final size at once. Created only for types 2 and 3 and cleared on each details
     * reload.
     */
    private SparseArray<Size> array;

    @Override
    public int layoutId() {
        return R.layout.activity_competition_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // finish() only schedules closing, so the rest of onCreate still runs; later steps check
        // mCompetition for null themselves.
        if (mCompetition == null) {
            finish();
        }

        showLoading();
        getBinding().setData(mCompetition);
        EventBusUtils.register(this);
        if (mCompetition != null) {
            type = mCompetition.getType();
        }
        // One pool for the main list. Only a single header view is kept, since the list has
        // exactly one header row.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //set recycledPool size
        viewPool.setMaxRecycledViews(HEAD, 1);
        // type stays at its default 0 when no competition came in, so that case takes the grid
        // branch.
        switch (type) {
            case 0:
            case 1:
                // Target row height is 9/16 of the screen width, e.g. 1080 px wide gives 607 px
                // rows, with 2dp gaps between cells. The size delegate below supplies the aspect
                // ratios.
                layoutManager = new GreedoLayoutManager(sizeCalculatorDelegate, Utils.getScreenWidth() * 9 / 16).setSpace((int) Utils.dp2px(2));
                //automatic judgment item have head
                layoutManager.setFirstViewAsHeader(true);
                getBinding().content.setLayoutManager(layoutManager);
                //remove click update
                getBinding().content.getItemAnimator().setChangeDuration(0);
                getBinding().content.setHasBottom(true);//true to load more
                // Labels around the count that tips2 receives after loading; the grid types show a
                // participant count.
                getBinding().tips1.setText("已有");
                getBinding().tips3.setText("人投稿");
                break;
            // Types 2 and 3 set up the same linear list and differ only in the tips3 label. Up to
            // ten prize row views are kept for reuse.
            case 2:
                //set recycledPool size
                viewPool.setMaxRecycledViews(PRIZE, 10);
                array = new SparseArray<>();
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
                layoutManager2.setRecycleChildrenOnDetach(true);
                getBinding().content.setLayoutManager(layoutManager2);
                getBinding().content.setHasBottom(false);//true to load more
                getBinding().tips1.setText("共有");
                getBinding().tips3.setText("张参赛作品");
                break;
            case 3:
                //set recycledPool size
                viewPool.setMaxRecycledViews(PRIZE, 10);
                array = new SparseArray<>();
                LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
                layoutManager3.setRecycleChildrenOnDetach(true);
                getBinding().content.setLayoutManager(layoutManager3);
                getBinding().content.setHasBottom(false);//true to load more
                getBinding().tips1.setText("共有");
                getBinding().tips3.setText("张获奖作品");
                break;
        }
        // The load-more listener drives both the first details load (page 1) and the later opus
        // pages.
        getBinding().content.setOnLoadMoreListener(onLoadMoreListener);
        getBinding().content.setRecycledViewPool(viewPool);
        getBinding().content.setAdapter(adapter);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        // Pull-to-refresh is allowed only while the list is idle with its first item at the top.
        // The grid checks the first visible item, while the linear lists require it to be fully
        // visible. canLoadMore is false because paging is handled by PagingRecyclerView, not by
        // the refresh layout.
        getBinding().refresh.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                boolean canRefresh = true;
                switch (type) {
                    case 0:
                    case 1:
                        canRefresh = (((GreedoLayoutManager) getBinding().content.getLayoutManager())
                                .findFirstVisibleItemPosition() == 0 && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
                        break;
                    case 2:
                    case 3:
                        canRefresh = (((LinearLayoutManager) getBinding().content.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition() == 0 && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
                        break;
                }
                return canRefresh;
            }

            @Override
            public boolean canLoadMore(View content) {
                return false;
            }
        });
        adapter.setItemClickListener(mOnItemClickListener);
        // The top threshold is the header cover height (screen width / 1.97, the same ratio used
        // when sizing the cover in initHolder) plus 15dp. For example, 1080 px at density 3 gives
        // 548 + 45 = 593 px, and the end threshold is 55dp later at 758 px.
        mTransHeightTop = (int) (Utils.getScreenWidth() / 1.97) + (Utils.dp2Px(15));
        mTransHeightEnd = mTransHeightTop + Utils.dp2Px(55);

        // The avatar bar starts 48dp below its final place; the first scroll callback also sets it
        // fully transparent.
        getBinding().layoutAvatar.setTranslationY(Utils.dp2Px(48));
        // distance is kept inside the listener. The grid adds up the dy deltas, while the linear
        // lists read the absolute offset from the RecyclerView on each callback.
        getBinding().content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int distance;
            float scale;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                switch (type) {
                    case 0:
                    case 1:
                        distance += dy;
                        break;
                    case 2:
                    case 3:
                        distance = getBinding().content.computeVerticalScrollOffset();
                        break;
                }

                // Three bands. Below the top threshold the title fades linearly, e.g. halfway
                // gives alpha 0.5, and the avatar stays hidden and shifted. Between the thresholds
                // scale runs from 1 to 0, so halfway (27.5dp before the end) gives avatar alpha
                // 0.5 and a 24dp shift. Past the end everything is fixed. A distance exactly equal
                // to either threshold matches no branch and keeps the previous values.
                if (distance < mTransHeightTop) {
                    getBinding().title.setAlpha((1 - distance * 1.0f / mTransHeightTop));
                    getBinding().layoutAvatar.setAlpha(0);
                    getBinding().layoutAvatar.setTranslationY(Utils.dp2Px(48));
                } else if (distance > mTransHeightTop && distance < mTransHeightEnd) {
                    scale = (mTransHeightEnd - distance) * 1.0f / Utils.dp2Px(55);
                    getBinding().layoutAvatar.setAlpha(1.0f - scale);
                    getBinding().layoutAvatar.setTranslationY(scale * Utils.dp2Px(48));
                } else if (distance > mTransHeightEnd) {
                    getBinding().layoutAvatar.setTranslationY(0);
                    getBinding().title.setAlpha(0);
                    getBinding().layoutAvatar.setAlpha(1);
                }

            }
        });
    }

    /**
     * Fetches the competition by id, unwraps both response layers, and delivers the result on the
     * main thread. onNext swaps in the new model, recomputes the row counters for the current
     * type, rebinds everything and ends the pull-to-refresh. It needs mCompetition to be non-null
     * for its id.
     */
    private void getCompetitionDetails() {
        Log.e("tag", "cometionId" + mCompetition.getId());
        Subscription subscription = ApiService.Creator.get()
                .getCompetitionDetails(mCompetition.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<Competition>())
                .subscribe(new Subscriber<Competition>() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading view is dismissed, the refresh is marked failed
                        // and the list shows LoadFail, so the user can retry.
                        if (e != null) {
                            e.printStackTrace();
                        }
                        CompetitionDetailsActivity.this.dismissLoading();
                        getBinding().refresh.finishRefresh(false);
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                    }

                    @Override
                    public void onNext(final Competition competition) {
                        // A null result leaves the old data in place, but the refresh is still
                        // finished as successful below.
                        if (competition != null) {
                            mCompetition = competition;
                            getBinding().setData(competition);
                            // The type is re-read from the server copy, but the layout manager
                            // picked in onCreate is not rebuilt here.
                            type = mCompetition.getType();
                            switch (type) {
                                case 0:
                                case 1:
                                    // The grid types keep every work in the first prize. For
                                    // example, getNum() 45 with 20 works returned gives sizeBottom
                                    // 20, state LoadSuccess, and the next page starts at offset
                                    // 20. With no prizes the total becomes 0 and sizeBottom keeps
                                    // its current value.
                                    List<Prize> list_prizes = mCompetition.getPrizes();
                                    if (list_prizes != null && !list_prizes.isEmpty()) {
                                        sizeAllOpus = list_prizes.get(0).getNum();
                                        List<Opus> list_opus = list_prizes.get(0).getOpuses();
                                        if (list_opus != null && !list_opus.isEmpty()) {
                                            sizeBottom = list_opus.size();
                                        } else {
                                            sizeBottom = 0;
                                        }
                                    } else {
                                        sizeAllOpus = 0;
                                    }
                                    getBinding().content.setState(sizeBottom
                                            == sizeAllOpus ? PagingRecyclerView.State.NoMore : PagingRecyclerView.State.LoadSuccess);
                                    getBinding().tips2.setText(competition.getPersonString());
                                    break;
                                case 2:
                                case 3:
                                    // Cached nested-grid sizes are dropped because the prize rows
                                    // may now hold different works. sizeBottom becomes the prize
                                    // count, so there is one row per prize.
                                    array.clear();
                                    if (mCompetition.getPrizes() != null)
                                        sizeBottom = mCompetition.getPrizes().size();
                                    getBinding().tips2.setText(competition.getOpusesString());
                                    break;
                            }

                            // A full rebind refreshes the header as well as every row.
                            adapter.notifyDataSetChanged();
                        }
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Requests the next 20 works starting at offset sizeBottom. They are appended to the first
     * prize's list, which is where the adapter reads the grid rows from, so the row count grows
     * with sizeBottom.
     */
    private void getCompetitionOpus() {
        Subscription subscription = ApiService.Creator.get()
                .getCompetitionOpus(mCompetition.getId(), sizeBottom, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<List<Opus>>())
                .subscribe(new Subscriber<List<Opus>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                            ToastUtils.showError(e.getMessage());
                        }
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                    }

                    @Override
                    public void onNext(List<Opus> opuses) {
                        if (opuses != null) {
                            sizeBottom += opuses.size();
                            mCompetition.getPrizes().get(0).getOpuses().addAll(opuses);
                            // h stays 0 unless the last laid-out row is taller than the 9/16-width
                            // target row height. Only in that case are some existing cells asked
                            // to rebind so the row can be laid out again with its new neighbours.
                            int h = 0;
                            if (adapter.getItemCount() > 0
                                    && layoutManager.getLastRowHeight() > Utils.getScreenWidth() * 9 / 16) {
                                //计算最后一行个数，重新刷新这一行
                                h = layoutManager.getLastRowCount();
                            }
                            if (h > 0) {
                                adapter.notifyItemRangeChanged(adapter.getItemCount() - 1
                                        - opuses.size() - h, h);
                            }
                            // The same end check as the details load, now using the grown count.
                            getBinding().content.setState(sizeBottom
                                    == sizeAllOpus ? PagingRecyclerView.State.NoMore : PagingRecyclerView.State.LoadSuccess);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Starts the screen with only the competition extra, so nId stays 0 and the read-marking and
     * direct-finish paths are off.
     */
    public static void start(Context context, Competition competition) {
        Intent starter = new Intent(context, CompetitionDetailsActivity.class);
        starter.putExtra("competition", competition);
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        mCompetition = intent.getParcelableExtra("competition");
        nId = intent.getLongExtra("nId", 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null)
            switch (view.getTag().toString()) {
                case "layout_bar":
                    getBinding().content.smoothScrollToPosition(0);
                    break;
                case "submit":
                    if (type == HEAD) {
                        if (User.getCurrent() == null) {
                            // Login prompt; confirming opens the login screen with request code
                            // 100 on whatever activity is on top.
                            new AlertDialog.Builder(WActivity.findTopActivity())
                                    .setMessage("您还没有登录，是否前去登录？")
                                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            UI.toLogin(WActivity.findTopActivity(), 100);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            choicePhotoWrapper();
                        }
                    } else if (type == OPUS || type == PRIZE) {
                        OpusActivity.start(this, mCompetition.getId());
                    }
                    break;
                case "share":
                    // Sharing also needs a logged-in user and is done by the competition model
                    // using this activity's subscriptions.
                    if (User.getCurrent() == null) {
                        new AlertDialog.Builder(WActivity.findTopActivity())
                                .setMessage("您还没有登录，是否前去登录？")
                                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        UI.toLogin(WActivity.findTopActivity(), 100);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    } else {
                        mCompetition.BottomShare(this, mCompositeSubscription);
                    }
                    break;
            }
    }

    @Override
    public void call(Notification notification) {
        if (notification.getCode() == 778) {
            if (notification.getId() == mCompetition.getId()) {
                getCompetitionDetails();
            }

        }
        if (notification.getCode() == 131313) {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
        if (notification.getCode() == 510) {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    }

    /**
     * Paths handed to the photo picker as already selected. onActivityResult reads the picker
     * result into a local variable of the same name rather than into this field.
     */
    ArrayList<String> selected = new ArrayList<>();

    /**
     * Requests storage and camera permission together; RxPermissions emits a single true only when
     * every requested permission is granted. The picker then saves camera shots under the
     * "Top6000" folder on external storage, allows up to 30 photos and returns with request code
     * 10020.
     */
    private void choicePhotoWrapper() {
        Subscription subscription = new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    File file = new File(Environment.getExternalStorageDirectory(), "Top6000");
                    Intent intent = new BGAPhotoPickerActivity.IntentBuilder(CompetitionDetailsActivity.this)
                            // 拍照文件保存目录
                            .cameraFileDir(file)
                            // 最多选择的图片数
                            .maxChooseCount(30)
                            // 已经选中的照片地址
                            .selectedPhotos(selected)
                            .pauseOnScroll(true)
                            .build();
                    startActivityForResult(intent, 10020);
                } else {
                    ToastUtils.showError("获取文件读写权限失败，无法访问相册");
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10020:
                    ArrayList<String> selected = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    PublishOpusActivity.start(this, selected, mCompetition.getName(), String.valueOf(mCompetition.getId()));
                    break;
            }
        }
    }

    /**
     * Main list adapter. Every row is a view stub whose real layout is chosen by view type in
     * initHolder and inflated once per holder. Rows read their data from mCompetition, not from
     * the adapter's own list.
     */
    WAdapter.SimpleAdapter<Competition, ItemViewStubBinding> adapter = new WAdapter.SimpleAdapter<Competition, ItemViewStubBinding>(0, R.layout.item_view_stub) {

        @Override
        public int getItemViewType(int position) {
            // Any type other than 0 to 3 maps a non-header row to view type 0, for which
            // initHolder picks no layout.
            return position == 0 ? HEAD : type == 0 || type == 1 ? OPUS : type == 2 || type == 3 ? PRIZE : 0;
        }

        @Override
        public int getItemCount() {
            // One header row plus sizeBottom rows.
            return mCompetition == null ? 0 : 1 + sizeBottom;
        }

        @Override
        protected void initHolder(WHolder<Competition, ItemViewStubBinding> holder, int viewType) {
            super.initHolder(holder, viewType);
            int res = 0;
            switch (viewType) {
                case HEAD:
                    res = R.layout.item_competition_head;
                    break;
                case OPUS:
                    res = R.layout.item_competition_opus;
                    break;
                case PRIZE:
                    res = R.layout.item_competition_prize;
                    break;
            }
            holder.getBinding().content.getViewStub().setLayoutResource(res);
            holder.getBinding().content.getViewStub().inflate();
            final ViewDataBinding binding = holder.getBinding().content.getBinding();
            if (binding instanceof ItemCompetitionHeadBinding) {
                final ItemCompetitionHeadBinding it = (ItemCompetitionHeadBinding) binding;
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.getScreenWidth(), (int) (Utils.getScreenWidth() / 1.97));
                it.cover.setLayoutParams(layoutParams);
                it.contentReward.setLayoutManager(new LinearLayoutManager(CompetitionDetailsActivity.this));
                it.contentReward.setAdapter(rewardAdapter);
                rewardAdapter.setItemClickListener(mRewardItemClickListener);
                holder.setClickListener(new WHolder.OnClickListener<Competition, ItemViewStubBinding>() {
                    @Override
                    public void onClick(WHolder<Competition, ItemViewStubBinding> holder, View view) {
                        switch (view.getId()) {
                            case R.id.details_h5:
                                if (User.getCurrent() == null) {
                                    new AlertDialog.Builder(WActivity.findTopActivity())
                                            .setMessage("您还没有登录，是否前去登录？")
                                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    UI.toLogin(WActivity.findTopActivity(), 100);
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .show();
                                } else {
                                    WebActivity.start(CompetitionDetailsActivity.this, mCompetition.getmUrl());
                                }
                                break;
                        }
                    }
                });
                holder.setClick(it.detailsH5);
            }
        }

        @Override
        public void onBindViewHolder(final WHolder<Competition, ItemViewStubBinding> holder, final int position) {
            super.onBindViewHolder(holder, position);
            ViewDataBinding binding = holder.getBinding().content.getBinding();
            if (binding instanceof ItemCompetitionHeadBinding) {
                final ItemCompetitionHeadBinding it = (ItemCompetitionHeadBinding) binding;
                it.setData(mCompetition);
                ImageHelper.loadImage(CompetitionDetailsActivity.this, it.cover, mCompetition.getImg(), 750, 381, R.mipmap.bg_default_magazine);
                if (mCompetition.getRewards() != null && !mCompetition.getRewards().isEmpty()) {
                    it.contentReward.setVisibility(View.VISIBLE);
                    rewardAdapter.setList(mCompetition.getRewards());
                    it.tvRewardContent.setVisibility(View.GONE);
                } else {
                    it.tvRewardContent.setVisibility(View.VISIBLE);
                    it.tvRewardContent.setText(mCompetition.getRewardName());
                    it.contentReward.setVisibility(View.GONE);
                }

                if (mCompetition.getPrizes() != null && !mCompetition.getPrizes().isEmpty()) {
                    it.titleNoPrize.setVisibility(View.GONE);
                    it.titlePrize.setVisibility(View.VISIBLE);
                } else {
                    switch (type) {
                        case 0:
                        case 3:
                            it.titlePrize.setVisibility(View.GONE);
                            it.titleNoPrize.setVisibility(View.GONE);
                            break;
                        case 1:
                            it.titleNoPrize.setText("暂无获奖作品，快来投稿吧！");
                            it.titleNoPrize.setVisibility(View.VISIBLE);
                            it.titlePrize.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            it.titleNoPrize.setText("暂无获奖作品，正在评选中！");
                            it.titleNoPrize.setVisibility(View.VISIBLE);
                            it.titlePrize.setVisibility(View.VISIBLE);
                            break;
                    }

                }

            } else if (binding instanceof ItemCompetitionOpusBinding) {
                // Grid rows sit one after the header, so the work index is adapter position minus
                // 1. The badge with the picture count is hidden for single-picture works.
                if (mCompetition.getPrizes() != null && mCompetition.getPrizes().get(0) != null
                        && mCompetition.getPrizes().get(0).getOpuses() != null) {
                    Opus opus = mCompetition.getPrizes().get(0).getOpuses().get(holder.getAdapterPosition() - 1);
                    if (opus != null) {
                        final ItemCompetitionOpusBinding it = (ItemCompetitionOpusBinding) binding;
                        it.count.setBackground(getResources().getDrawable(R.drawable.bg_picture_item_count));
                        Log.e("tag", "picturessCount" + opus.getPicturessCount());
                        if (opus.getPicturessCount() == 1) {
                            it.count.setVisibility(View.GONE);

                        } else {
                            it.count.setVisibility(View.VISIBLE);
                            it.count.setText(String.valueOf(opus.getPicturessCount()));
                        }
                        ViewGroup.LayoutParams layoutParams = it.picture.getLayoutParams();
                        // The cell takes exactly the size the justified layout computed for this
                        // position. A visible badge is 35x21dp, anchored at the bottom with its
                        // left edge 35dp from the cell's right, e.g. a 400 px cell at density 3
                        // gives a 295 px margin.
                        Size size = layoutManager.sizeForChildAtPosition(holder.getAdapterPosition());
                        layoutParams.width = size.getWidth();
                        layoutParams.height = size.getHeight();
                        it.picture.setLayoutParams(layoutParams);
                        if (it.count.getVisibility() == View.VISIBLE) {
                            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            layoutParams1.gravity = Gravity.BOTTOM;
                            layoutParams1.width = DensityUtils.dp2px(35);
                            layoutParams1.height = DensityUtils.dp2px(21);
                            layoutParams1.leftMargin = size.getWidth() - DensityUtils.dp2px(35);
                            it.count.setLayoutParams(layoutParams1);
                        }


                        if (opus.getPictures() != null && opus.getPictures().get(0) != null) {
                            Picture pic = opus.getPictures().get(0);
                            // The small URL is preferred, then the full one, else an empty string.
                            // The image is requested at half the cell size.
                            String url = "";
                            if (pic.getUrl_small() != null) {
                                url = pic.getUrl_small();
                            } else if (pic.getUrl() != null) {
                                url = pic.getUrl();
                            }
                            ImageHelper.loadImage(CompetitionDetailsActivity.this, it.picture, url, size.getWidth() / 2, size.getHeight() / 2);
                        }
                    }

                }

            } else if (binding instanceof ItemCompetitionPrizeBinding) {


                // Prize row index is adapter position minus 1. Each bind builds a fresh nested
                // adapter and layout manager with ratio 16:9; the third argument is 1 for the
                // first-prize name and 2 otherwise. The manager gets the adapter as its size
                // delegate before the list is set.
                Prize prize = mCompetition.getPrizes().get(holder.getAdapterPosition() - 1);
                if (prize != null) {
                    final ItemCompetitionPrizeBinding it = (ItemCompetitionPrizeBinding) binding;
                    it.setPrize(prize);

                    List<Opus> list_opus = prize.getOpuses();
                    if (list_opus != null && !list_opus.isEmpty()) {
                        PictureAdapter adapter = new PictureAdapter(prize.getName(), prize.getNum());
                        MyLayoutManager layoutManager = new MyLayoutManager(adapter, 1.7777777777777777, !"一等奖".equals(prize.getName()) ? 2 : 1);
                        layoutManager.setSpace((int) Utils.dp2px(2.5f));
                        // The first measurement reported for a position fixes the nested grid's
                        // size, with margins 26 px above and 30 px below, and caches it. Later
                        // binds apply the cached size right away instead of waiting for a layout
                        // pass.
                        layoutManager.setOnChildLayoutListener(new MyLayoutManager.OnChildLayoutListener() {
                            @Override
                            public void onChildLayout(int width, int height) {
                                if (array.get(holder.getAdapterPosition()) == null) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                                    layoutParams.setMargins(0, 26, 0, 30);
                                    it.pictures.setLayoutParams(layoutParams);
                                    array.put(holder.getAdapterPosition(), new Size(width, height));
                                }
                            }
                        });
                        adapter.setLayoutManager(layoutManager);
                        adapter.setList(list_opus);
                        it.pictures.setLayoutManager(layoutManager);
                        it.pictures.setAdapter(adapter);
                        Size size = array.get(holder.getAdapterPosition());
                        if (size != null) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size.getWidth(), size.getHeight());
                            layoutParams.setMargins(0, 26, 0, 30);
                            it.pictures.setLayoutParams(layoutParams);
                        }
                    }
                }


            }

        }

        @Override
        public void onViewRecycled(WHolder<Competition, ItemViewStubBinding> holder) {
            if (holder.getBinding() instanceof ItemViewStubBinding) {
                if (!CompetitionDetailsActivity.this.isFinishing()) {
                    ViewDataBinding binding = holder.getBinding().content.getBinding();
                    if (binding instanceof ItemCompetitionHeadBinding) {
                        ItemCompetitionHeadBinding it = (ItemCompetitionHeadBinding) binding;
                        GlideApp.with(CompetitionDetailsActivity.this).clear(it.cover);
                    }
                    if (binding instanceof ItemCompetitionOpusBinding) {
                        ItemCompetitionOpusBinding it = (ItemCompetitionOpusBinding) binding;
                        GlideApp.with(CompetitionDetailsActivity.this).clear(it.picture);
                    }
                }
            }
            super.onViewRecycled(holder);
        }

    };
    /**
     * Lists the rewards inside the header; every reward except the last shows a divider line below
     * it.
     */
    WAdapter<Reward, ItemCompetitionHeadRewardItemBinding> rewardAdapter = new WAdapter.SimpleAdapter<Reward, ItemCompetitionHeadRewardItemBinding>(0, R.layout.item_competition_head_reward_item) {

        @Override
        public void onBindViewHolder(WHolder<Reward, ItemCompetitionHeadRewardItemBinding> holder, int position) {
            Reward reward = getData(position);
            if (reward != null) {
                final ItemCompetitionHeadRewardItemBinding it = holder.getBinding();
                it.setData(reward);
                if (holder.getAdapterPosition() != getItemCount() - 1) {
                    it.line.setVisibility(View.VISIBLE);
                } else {
                    it.line.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Tapping a reward opens its URL in the in-app web screen.
     */
    WAdapter.OnItemClickListener<Reward, ItemCompetitionHeadRewardItemBinding> mRewardItemClickListener = new WAdapter.OnItemClickListener<Reward, ItemCompetitionHeadRewardItemBinding>() {
        @Override
        public void onItemClick(WHolder<Reward, ItemCompetitionHeadRewardItemBinding> holder) {
            WebActivity.start(CompetitionDetailsActivity.this, holder.getBinding().getData().getUrl());
        }
    };

    /**
     * Reused buffer holding a copy of one prize's works, handed to the preview screen when a prize
     * picture is tapped.
     */
    private ArrayList<Opus> prizeOpusList = new ArrayList<>();
    /**
     * Header taps are ignored. For grid rows the first prize's works are copied into mOpustList,
     * and the preview opens at index position minus 1 with the tapped picture's screen location
     * and size, a zero-length transition, and this class name as tag. onEventMainThread listens
     * for that same tag when the preview reports back.
     */
    WAdapter.OnItemClickListener<Competition, ItemViewStubBinding> mOnItemClickListener = new WAdapter.OnItemClickListener<Competition, ItemViewStubBinding>() {
        @Override
        public void onItemClick(WHolder<Competition, ItemViewStubBinding> holder) {
            if (holder.getAdapterPosition() != 0) {
                if (mOpustList != null) {
                    mOpustList.clear();
                }
                mOpustList.addAll(mCompetition.getPrizes().get(0).getOpuses());
                ViewDataBinding binding = holder.getBinding().content.getBinding();
                if (!(binding instanceof ItemCompetitionOpusBinding)) {
                    return;
                }
                int[] location = new int[2];
                ((ItemCompetitionOpusBinding) binding).picture.getLocationOnScreen(location);
                int h = ((ItemCompetitionOpusBinding) binding).picture.getHeight();
                int w = ((ItemCompetitionOpusBinding) binding).picture.getWidth();
                PreviewNewActivity.start(CompetitionDetailsActivity.this, mOpustList, 0,
                        holder.getAdapterPosition() - 1, mCompetition.getPrizes().get(0).getOpuses().get(holder.getAdapterPosition() - 1).getPictures().get(0).getId(),
                        mCompetition.getPrizes().get(0).getOpuses().get(holder.getAdapterPosition() - 1).getPictures().get(0).getUrl(),
                        location[0], location[1], h, w, "CompetitionDetailsActivity");
                overridePendingTransition(0, 0);
            }
        }
    };

    /**
     * Reused buffer holding the grid works for the preview screen.
     */
    private ArrayList<Opus> mOpustList = new ArrayList<>();
    /**
     * Nested adapter for one prize row. It also serves as the MyLayoutManager aspect-ratio
     * delegate and as its own click listener. prizeName is forwarded to the works list, and
     * opusCount is the prize's total number of works, used for the "+N" badge.
     */
    private class PictureAdapter extends WAdapter.SimpleAdapter<Opus, ItemCompetitionPrizeOpusBinding> implements MyLayoutManager.SizeCalculatorDelegate, WAdapter.OnItemClickListener<Opus, ItemCompetitionPrizeOpusBinding> {
        private String prizeName;
        private int opusCount;
        PictureAdapter(String name, int count) {
            super(5, R.layout.item_competition_prize_opus);
            prizeName = name;
            opusCount = count;
            this.setItemClickListener(this);
        }

        /**
         * Must be set before the first bind, because every bind asks it for the cell size.
         */
        private MyLayoutManager layoutManager;

        public void setLayoutManager(MyLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onBindViewHolder(WHolder<Opus, ItemCompetitionPrizeOpusBinding> holder, int position) {
            super.onBindViewHolder(holder, position);
            // The cell keeps the manager's size. The badge appears on a cell where the manager
            // reports isEnd and more items follow in the list, e.g. opusCount 12 with the end cell
            // at position 4 shows "+7".
            Size size = layoutManager.getSizeByPosition(position);
            holder.getBinding().getRoot().setLayoutParams(new ViewGroup.LayoutParams(
                    size.getWidth(), size.getHeight()));
            if (layoutManager.isEnd(position) && getItemCount() - position - 1 != 0) {
                holder.getBinding().count.setVisibility(View.VISIBLE);
                holder.getBinding().count.setText(String.format("+%d", opusCount - position - 1));
            } else {
                holder.getBinding().count.setVisibility(View.GONE);
            }

            //图片和个数控件的尺寸
            ViewGroup.LayoutParams param = holder.getBinding().picture.getLayoutParams();
            param.width = size.getWidth();
            param.height = size.getHeight();
            holder.getBinding().picture.setLayoutParams(param);
            // isShown also depends on the parents being visible. When shown, the badge covers the
            // picture by taking the same size.
            if (holder.getBinding().count.isShown()) {
                holder.getBinding().count.setLayoutParams(param);
            }
            String url = "";
            // Empty URLs are skipped as well as null ones when choosing the small or full picture.
            if (getData(position).getPictures() != null && getData(position).getPictures().get(0) != null) {
                Picture pic = getData(position).getPictures().get(0);
                if (!TextUtils.isEmpty(pic.getUrl_small())) {
                    url = pic.getUrl_small();
                } else if (!TextUtils.isEmpty(pic.getUrl())) {
                    url = pic.getUrl();
                }
            }
            ImageHelper.loadImage(CompetitionDetailsActivity.this, holder.getBinding().picture, url, size.getWidth() / 2, size.getHeight() / 2);
        }

        @Override
        public void onViewRecycled(WHolder<Opus, ItemCompetitionPrizeOpusBinding> holder) {
            if (holder.getBinding() instanceof ItemCompetitionPrizeOpusBinding) {
                GlideApp.with(CompetitionDetailsActivity.this).clear(holder.getBinding().picture);
            }
            super.onViewRecycled(holder);
        }

        @Override
        public double aspectRatioForIndex(int index) {
            double aspect = 0;
            if (index < getItemCount() && getData(index).getPictures() != null && getData(index).getPictures().get(0) != null) {
                aspect = getData(index).getPictures().get(0).getAspectRatio();
            }
            return aspect;
        }

        @Override
        public void onItemClick(WHolder<Opus, ItemCompetitionPrizeOpusBinding> holder) {
            Prize prize = null;
            for (int i = 0; i < mCompetition.getPrizes().size(); i++) {
                if (mCompetition.getPrizes().get(i).getOpuses() == getList()) {
                    prize = mCompetition.getPrizes().get(i);
                    break;
                }
            }
            if (prize != null) {
                if (holder.getBinding().count.getVisibility() == View.VISIBLE) {
                    OpusActivity.start(CompetitionDetailsActivity.this, mCompetition.getId(), prizeName);
                } else {
                    if (prizeOpusList != null) {
                        prizeOpusList.clear();
                    }
                    prizeOpusList.addAll(prize.getOpuses());
                    int[] location = new int[2];
                    holder.getBinding().picture.getLocationOnScreen(location);
                    int h = holder.getBinding().picture.getHeight();
                    int w = holder.getBinding().picture.getWidth();
                    PreviewNewActivity.start(CompetitionDetailsActivity.this, prizeOpusList, 0, holder.getAdapterPosition(), prize.getOpuses().get(holder.getAdapterPosition()).getPictures().get(0).getId(),
                            prize.getOpuses().get(holder.getAdapterPosition()).getPictures().get(0).getUrl(),
                            location[0], location[1], h, w, "CompetitionDetailsActivity");
                    overridePendingTransition(0, 0);
                }

            }
        }
    }

    //取第一个作品首图的宽高比，没有时默认为2
    GreedoLayoutSizeCalculator.SizeCalculatorDelegate sizeCalculatorDelegate = new GreedoLayoutSizeCalculator.SizeCalculatorDelegate() {
        @Override
        public double aspectRatioForIndex(int index) {
            return index < adapter.getItemCount() - 1
                    && mCompetition.getPrizes() != null && mCompetition.getPrizes().get(0) != null
                    && mCompetition.getPrizes().get(0).getOpuses() != null
                    && mCompetition.getPrizes().get(0).getOpuses().get(0) != null
                    && mCompetition.getPrizes().get(0).getOpuses().get(0).getPictures() != null
                    && mCompetition.getPrizes().get(0).getOpuses().get(0).getPictures().get(0) != null ?
                    mCompetition.getPrizes().get(0).getOpuses().get(0).getPictures().get(0).getAspectRatio() : 2;
        }
    };
    /**
     * A pull puts the paging list into Refresh state instead of calling the API here.
     */
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }

    };
    PagingRecyclerView.OnLoadMoreListener onLoadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            if (page == 1) {
                getCompetitionDetails();
            } else {
                if (type == 0 || type == 1)
                    getCompetitionOpus();
            }
        }
    };

    /**
     * Marks the system message nId as read. A response code of 200 posts Notification(999, 999L)
     * on RxBus, and errors are ignored.
     */
    private void setRead() {
        Subscription subscribe = ApiService.Creator.get().setReadSys(String.valueOf(nId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {
                        if (voidTopResponse.getCode() == 200) {
                            RxBus.getDefault().post(new Notification(999, 999L));
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void onResume() {
        if (nId != 0) setRead();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (nId != 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the EventBus registration made in onCreate.
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Main-thread EventBus callback from the preview screen, filtered by this class name. For grid
     * types it searches for the work whose first picture id matches; its row sits at adapter
     * position i + 1. A row outside the visible range is scrolled toward, down by half a screen or
     * up by 160dp, before the view is looked up. When a row is found, the screen location and size
     * of its inner picture are posted as a LocationModel.
     */
    public void onEventMainThread(Opus opus) {
        int[] location = new int[2];
        if (mCompetition != null && opus.getClassName() != null
                && opus.getClassName().equals("CompetitionDetailsActivity")) {
            if (type == 0 || type == 1) {
                if (mCompetition.getPrizes() != null) {
                    Prize prize = mCompetition.getPrizes().get(0);
                    if (prize != null) {
                        List<Opus> list = prize.getOpuses();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                Opus bean = list.get(i);
                                if (bean.getPictures().get(0).getId() == opus.getPictures().get(0).getId()) {
                                    int h = 0;
                                    int firest = layoutManager.findFirstVisibleItemPosition();
                                    int last = layoutManager.findLastVisibleItemPosition();
                                    if (i + 1 >= firest && i + 1 <= last) {
                                        childAt = (ViewGroup) layoutManager.findViewByPosition(i + 1);
                                    } else if (i + 1 > last) {
                                        getBinding().content.scrollBy(Utils.getScreenWidth() / 2, Utils.getScreenHeight() / 2);
                                        childAt = (ViewGroup) layoutManager.findViewByPosition(i + 1);
                                    } else if (i + 1 < firest) {
                                        getBinding().content.scrollBy(Utils.getScreenWidth() / 2, -DensityUtils.dp2px(160));
                                        childAt = (ViewGroup) layoutManager.findViewByPosition(i + 1);
                                    }
                                    Log.e("tag", "firest=" + firest + "last=" + last + "i~=" + i);
                                    if (childAt == null) {
                                        continue;
                                    }
                                    ViewGroup child = (ViewGroup) childAt.getChildAt(0);
                                    child.getChildAt(0).getLocationOnScreen(location);
                                    h = child.getChildAt(0).getHeight();
                                    int w = child.getChildAt(0).getWidth();
                                    EventBusUtils.post(new LocationModel(location[0], location[1], h, w));
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
