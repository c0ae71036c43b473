/*
 * Shows a paged list of magazines with pull-to-refresh, either for one user or for a tag. When the
 * PagingRecyclerView asks for a page, onLoadMoreListener sends it to getMagazine, or to
 * getDataList when a search type string is set. Both loaders fetch 10 items off the main thread,
 * unwrap the response in two flatMap steps, and then replace or extend the list shown by the
 * adapter. On the owner's own user list, drafts read from Realm are put in front on page 1, and
 * the offset for later pages leaves them out. Notifications arriving in call either patch like or
 * collect state in place or reload page 1.
 */
package com.valratec.www.valratec.ui.magazine;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.google.gson.Gson;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WAdapter;
import com.valratec.www.valratec.base.WHolder;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.FragmentMagazineBinding;
import com.valratec.www.valratec.databinding.ItemMagazineAllBinding;
import com.valratec.www.valratec.databinding.ItemMagazineUserBinding;
import com.valratec.www.valratec.databinding.ItemViewStubBinding;
import com.valratec.www.valratec.model.Magazine;
import com.valratec.www.valratec.model.Mzgacache;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.publish.ReleasShadowActivity;
import com.valratec.www.valratec.ui.user.center.UserActivity;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.view.PagingRecyclerView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.wb.frame.config.Notification;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Set up only through the arguments written by newInstance and read back in getParams. The rest is
 * driven by overridden LazyLoadFragment hooks and the Notification callback call.
 */
public class MagazineFragment extends LazyLoadFragment<FragmentMagazineBinding> {
    /**
     * These two constants pick the fragment's mode, and they are also returned as the adapter's
     * view type, which selects the row layout.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_TAG = 1;

    /**
     * TYPE_TAG is also the fallback in getParams when the argument is missing.
     */
    private int type = TYPE_TAG;

    private long userID;
    private long tagID;
    /**
     * Worked out in initView and again on notification 510. Notifications 130 and 131 also set it
     * directly, and it decides whether drafts and the public/draft mark appear.
     */
    private boolean isOwner = false;

    /**
     * Backing list handed to adapter.setList on page 1; later pages append into it.
     */
    private List<Magazine> list;
    /**
     * An empty string sends paging to getMagazine, and any other value sends it to the search call
     * in getDataList. It is read from the "myTpye" argument key.
     */
    private String myType;

    /**
     * Stays null when the user has no cached drafts, because getMagazineDraft returns null rather
     * than an empty list.
     */
    private List<Magazine> magazineDraft;
    private int screenWidth;
    /**
     * Cover height is the screen width divided by 1.67 and truncated. For example, 1080 px gives
     * 646 px.
     */
    private int heightMaga;
    /**
     * Decides which host activity canRefresh casts to, and whether notifications 130 and 131
     * overwrite userID.
     */
    private boolean isFromMain;


    /**
     * Scratch list that getMagazineDraft refills on each call. Callers get a copy of it, never
     * this instance.
     */
    private List<Magazine> magaList = new ArrayList<Magazine>();
    /**
     * Assigned inside the Realm transaction in getMagazineDraft and read right after it.
     */
    private RealmResults<Mzgacache> results1;


    @Override
    protected int layoutId() {
        return R.layout.fragment_magazine;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Screen size and cover height must be known here, because the adapter's initHolder and
        // bind code size every cover with them.
        screenWidth = Utils.getScreenWidth();
        heightMaga = (int) (screenWidth / 1.67);
        // Relies on getParams having already set userID. With no logged-in user, ownership is
        // always false.
        isOwner = User.getCurrent() != null && User.getCurrent().getId() == userID;
        if (type == TYPE_USER) {
            if (isOwner) {
                //自己的影刊需要加载本地草稿
                magazineDraft = getMagazineDraft();
                getBinding().content.setEmptyLayout(R.layout.empty_magazine);
                getBinding().content.setEmptyIcon(R.mipmap.bg_default);
                getBinding().content.setEmptyHint("记录生活中美好的时刻");

            } else {
                getBinding().content.setEmptyIcon(R.mipmap.bg_default);
                getBinding().content.setEmptyHint("TA的还没有发布影刊哦");
            }

            // Adds 80 dp of bottom padding on the refresh layout, in user mode only.
            getBinding().refresh.setPadding(0, 0, 0, DensityUtils.dp2px(80));
            // 列表滚到顶部时才允许下拉刷新
            getBinding().refresh.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
                @Override
                public boolean canRefresh(View content) {
                    boolean result = false;
                    // When Constant.isTop is false, result stays false, so pull-to-refresh is
                    // refused. Instead, once the first row is fully visible and scrolling has
                    // stopped, the host activity is asked to update its layout.
                    if (!Constant.isTop) {
                        if (((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0 && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && getActivity() != null) {
                            if (isFromMain) {
                                ((MainActivity) getActivity()).updateUserFragmentLayout();
                            } else {
                                ((UserActivity) getActivity()).updateUserFragmentLayout();
                            }
                        }

                    } else {
                        // When Constant.isTop is true, refresh is allowed only while the first row
                        // is fully visible and the list is idle.
                        result = ((LinearLayoutManager) getBinding().content.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                                && getBinding().content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;

                    }
                    return result;

                }

                @Override
                public boolean canLoadMore(View content) {
                    // Paging is handled by PagingRecyclerView's load-more listener, so the refresh
                    // layout never loads more.
                    return false;
                }
            });
        } else {

            getBinding().content.setEmptyIcon(R.mipmap.bg_default);
            getBinding().content.setEmptyHint("暂无影刊");
        }

        getBinding().content.setLayoutManager(new LinearLayoutManager(getContext()));
        // A shared view pool is reused only if one has been assigned to mPool.
        if (mPool != null) {
            getBinding().content.setRecycledViewPool(mPool);
        }
        getBinding().content.setOnLoadMoreListener(onLoadMoreListener);
        getBinding().refresh.setOnRefreshListener(mOnRefreshListener);
        // A change duration of zero keeps the partial "like" rebinds from notifyItemChanged from
        // cross-fading the row.
        getBinding().content.getItemAnimator().setChangeDuration(0);
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void lazyLoad() {
        // The adapter is attached in lazyLoad rather than in initView, so rows are not bound
        // before the lazy load step.
        getBinding().content.setAdapter(adapter);
    }

    RecyclerView.RecycledViewPool mPool;

    /**
     * Every row inflates item_view_stub. initHolder then inflates the real layout into the stub
     * once per holder, so onBindViewHolder only fills in data.
     */
    WAdapter.SimpleAdapter<Magazine, ItemViewStubBinding> adapter = new WAdapter.SimpleAdapter<Magazine, ItemViewStubBinding>(0, R.layout.item_view_stub) {
        @Override
        public int getItemViewType(int position) {
            // Every row has the same view type, equal to the fragment's mode, so one list never
            // mixes layouts.
            return type;
        }

        @Override
        protected void initHolder(WHolder<Magazine, ItemViewStubBinding> holder, int viewType) {
            super.initHolder(holder, viewType);
            int res;
            if (viewType == TYPE_USER) {
                res = R.layout.item_magazine_user;
            } else {
                res = R.layout.item_magazine_all;
            }
            // The layout resource has to be set before inflate, and a ViewStub can be inflated
            // only once. That is why this runs in initHolder, which is once per holder, and not on
            // every bind.
            holder.getBinding().content.getViewStub().setLayoutResource(res);
            holder.getBinding().content.getViewStub().inflate();
            final ViewDataBinding bindingContent = holder.getBinding().content.getBinding();
            // One LayoutParams object fixes the cover at full screen width by heightMaga.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, heightMaga);
            if (bindingContent instanceof ItemMagazineUserBinding) {
                final ItemMagazineUserBinding binding = (ItemMagazineUserBinding) bindingContent;
                binding.layoutCover.setLayoutParams(lp);
                binding.praiseIcon.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        // With no logged-in user, or on the user's own magazine, the button is
                        // visually reset to unliked. praise is still called afterwards with the
                        // button.
                        if (User.getCurrent() == null || binding.getData().getUser().getId() == User.getCurrent().getId()) {
                            likeButton.setLiked(false);
                        }
                        // A non-null subscription from praise is kept in mCompositeSubscription,
                        // alongside the fragment's other requests.
                        Subscription subscription = binding.getData().praise(likeButton);
                        if (subscription!=null){
                            mCompositeSubscription.add(subscription);
                        }

                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        binding.getData().praise(likeButton);
                    }
                });
                // In the user layout, only the comment and share icons are routed to the click
                // listener below.
                holder.setClick(binding.commentIcon,binding.shareIcon);
            } else {
                final ItemMagazineAllBinding binding = (ItemMagazineAllBinding) bindingContent;
                binding.cover.setLayoutParams(lp);
                holder.setClick(binding.avatar,binding.nick,binding.level,binding.tags,binding.commentIcon,binding.commentCount,binding.iconShare,binding.shareCount,binding.more);

                binding.iconPraise.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        if (User.getCurrent() == null || binding.getData().getUser().getId() == User.getCurrent().getId()) {
                            likeButton.setLiked(false);
                        }
                        Subscription subscription = binding.getData().praise(likeButton);
                        if (subscription!=null){
                            mCompositeSubscription.add(subscription);
                        }
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        binding.getData().praise(likeButton);
                    }
                });
            }
            // A single listener dispatches on view id. Each cast assumes the layout that owns that
            // id: avatar, nick, tags and level are registered only for the all-magazines layout.
            holder.setClickListener(new WHolder.OnClickListener<Magazine, ItemViewStubBinding>() {
                @Override
                public void onClick(WHolder holder, View v) {
                    switch (v.getId()) {
                        case R.id.avatar:
                        case R.id.nick:
                        case R.id.tags:
                        case R.id.level:
                            UI.toUserCenter(getContext(), ((ItemMagazineAllBinding) bindingContent).getData().getUser().getId());
                            break;
                        case R.id.comment_icon:
                        case R.id.comment_count:
                            if(bindingContent instanceof ItemMagazineUserBinding){
                                // An id of 0 marks a local draft. A draft opens
                                // ReleasShadowActivity keyed by its creation time as a string,
                                // while a published magazine opens the detail page.
                                if(((ItemMagazineUserBinding)bindingContent).getData().getId()==0){
                                    ReleasShadowActivity.start(getContext(),String.valueOf(((ItemMagazineUserBinding)bindingContent).getData().getMyCreateTime()));
                                } else {
                                    UI.toMagazineDetail(getContext(), ((ItemMagazineUserBinding)bindingContent).getData().getId());
                                }
                            }else {
                                UI.toMagazineDetail(getContext(), ((ItemMagazineAllBinding)bindingContent).getData().getId());
                            }
                            break;
                        // share_icon exists in the user layout and passes the "MagazineUser" tag.
                        // The all-magazines share views below pass "MagazineList".
                        case R.id.share_icon:
                            ((ItemMagazineUserBinding) bindingContent).getData().BottomShare(getActivity(), mCompositeSubscription,"MagazineUser");
                            break;
                        case R.id.more:
                        case R.id.icon_share:
                        case R.id.share_count:
                            ((ItemMagazineAllBinding) bindingContent).getData().BottomShare(getActivity(), mCompositeSubscription,"MagazineList");
                            break;

                    }
                }
            });

        }

        @Override
        public void onBindViewHolder(WHolder<Magazine, ItemViewStubBinding> holder, int position) {
            // When getData gives null, nothing is bound and the row keeps whatever it showed
            // before.
            Magazine magazine = getData(position);
            ViewDataBinding contentBinding = holder.getBinding().content.getBinding();
            if (magazine != null && contentBinding instanceof ItemMagazineUserBinding) {
                ItemMagazineUserBinding binding = (ItemMagazineUserBinding) contentBinding;

                binding.setData(magazine);

                // Covers starting with "http" go through ImageHelper. Any other cover string is
                // given straight to Glide, with the same size override and a center crop.
                if (magazine.getCover().startsWith("http")) {
                    ImageHelper.loadImage(getActivity(), binding.cover, magazine.getCover(), screenWidth, heightMaga);
                } else {
                    GlideApp.with(getActivity()).load(magazine.getCover())
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .override(screenWidth, heightMaga)
                            .dontAnimate()
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .into(binding.cover);
                }

                // Only the owner sees the mark. Published items (id other than 0) show "公开" and
                // the action row, while drafts show "草稿" and hide the actions.
                if (isOwner) {
                    binding.mark.setVisibility(View.VISIBLE);
                    if (magazine.getId() != 0) {
                        binding.layoutAction.setVisibility(View.VISIBLE);
                        binding.mark.setText("公开");
                        binding.mark.setBackgroundResource(R.drawable.bg_magazine_mark);
                    } else {
                        binding.layoutAction.setVisibility(View.GONE);
                        binding.mark.setText("草稿");
                        binding.mark.setBackgroundResource(R.drawable.bg_magazine_mark_draft);
                    }
                } else {
                    binding.mark.setVisibility(View.GONE);
                }
                // A new tag adapter is built on every bind. A null tag list hides the flow layout.
                if (magazine.getTags() != null) {
                    binding.tags.setAdapter(new MagaZineTagAdapter(magazine.getTags(), R.layout.item_magazine_tag_user));
                    binding.tags.setVisibility(View.VISIBLE);
                } else {
                    binding.tags.setVisibility(View.GONE);
                }
            }else if (magazine != null && contentBinding instanceof ItemMagazineAllBinding) {
                ItemMagazineAllBinding binding1 = (ItemMagazineAllBinding) contentBinding;
                binding1.setData(magazine);
                ImageHelper.loadAvatar(getActivity(), binding1.avatar, magazine.getUser());
                ImageHelper.loadImage(getActivity(),binding1.cover,magazine.getCover(),screenWidth, heightMaga);
                // The level comes from the user's extra map. It falls back to 1 when it is
                // missing, cannot be parsed, or lies outside 1..RES_LEVEL.length. For example, "3"
                // picks RES_LEVEL[2], while "0" or "abc" picks RES_LEVEL[0].
                int level = 1;
                try {
                    level = Integer.parseInt(magazine.getUser().getExtra().get("level"));
                    if (level < 1 || level > Constant.RES_LEVEL.length)
                        level = 1;
                } catch (Exception e) {
                    level = 1;
                }
                binding1.level.setImageResource(Constant.RES_LEVEL[level - 1]);
                if (magazine.getTags() != null) {
                    binding1.tags.setAdapter(new MagaZineTagAdapter(magazine.getTags(), R.layout.item_magazine_tag_list));
                    binding1.tags.setVisibility(View.VISIBLE);
                } else {
                    binding1.tags.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onViewRecycled(WHolder<Magazine, ItemViewStubBinding> holder) {
            // Clears pending Glide loads on the cover (and, for the all layout, the avatar) so a
            // recycled view cannot receive a late image meant for its old row.
            if (holder.getBinding() instanceof ItemViewStubBinding) {
                ViewDataBinding binding = holder.getBinding().content.getBinding();
                if (binding instanceof ItemMagazineUserBinding) {
                    GlideApp.with(MagazineFragment.this).clear(((ItemMagazineUserBinding) binding).cover);
                }
                if (binding instanceof ItemMagazineAllBinding) {
                    GlideApp.with(MagazineFragment.this).clear(((ItemMagazineAllBinding) binding).cover);
                    GlideApp.with(MagazineFragment.this).clear(((ItemMagazineAllBinding) binding).avatar);
                }
            }
            super.onViewRecycled(holder);
        }

        // Empty payloads do a full bind. A "like" payload, as sent by call for codes 250 and 251,
        // refreshes only the like button and its count. Other payloads are ignored.
        @Override
        public void onBindViewHolder(WHolder<Magazine, ItemViewStubBinding> holder, int position, final List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                Magazine magazine = getData(position);
                ViewDataBinding binding = holder.getBinding().content.getBinding();
                for (int i = 0; i < payloads.size(); i++) {
                    switch (payloads.get(i).toString()) {
                        case "like":
                            if (binding instanceof ItemMagazineUserBinding) {
                                ((ItemMagazineUserBinding) binding).praiseIcon.setLiked(magazine.getIsLike() == 1);
                                ((ItemMagazineUserBinding) binding).likeCount.setText(String.valueOf(magazine.getLikeCount()));
                            } else {
                                ((ItemMagazineAllBinding) binding).iconPraise.setLiked(magazine.getIsLike() == 1);
                                ((ItemMagazineAllBinding) binding).likeCount.setText(String.valueOf(magazine.getLikeCount()));
                            }
                            break;
                    }
                }
            }
        }

    };

    /**
     * A tap on the whole row follows the same routing as the comment icon: drafts (id 0) open the
     * editor, and anything else opens the detail page.
     */
    private WAdapter.OnItemClickListener<Magazine, ItemViewStubBinding> itemClickListener = new WAdapter.OnItemClickListener<Magazine, ItemViewStubBinding>() {
        @Override
        public void onItemClick(WHolder<Magazine, ItemViewStubBinding> holder) {
            ViewDataBinding binding = holder.getBinding().content.getBinding();
            if (binding instanceof ItemMagazineUserBinding) {
                Magazine magazine = ((ItemMagazineUserBinding) binding).getData();
                if (magazine.getId() == 0) {
                    //是草稿
                    ReleasShadowActivity.start(getContext(), String.valueOf(magazine.getMyCreateTime()));
                } else {
                    UI.toMagazineDetail(getContext(), magazine.getId());
                }
            } else {
                UI.toMagazineDetail(getContext(), ((ItemMagazineAllBinding) binding).getData().getId());
            }
        }
    };

    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Refresh only moves PagingRecyclerView into its Refresh state. The refresh layout is
            // closed later by finishRefresh in the loader callbacks.
            getBinding().content.setState(PagingRecyclerView.State.Refresh);
        }
    };

    PagingRecyclerView.OnLoadMoreListener onLoadMoreListener = new PagingRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            if (myType.equals("")) {//未指定类型时加载影刊列表
                getMagazine(page);
            } else {
                getDataList(page);
            }

        }
    };

    private void getDataList(final int page) {
        // Searches with myType and the fixed argument "3". The offset is 0 on page 1 and the
        // current item count otherwise, with a limit of 10. For example, with 20 rows shown, the
        // next page asks for offset 20.
        Subscription subscription = ApiService.Creator.get().getSerchMoreMaza(myType, "3", page == 1 ? 0 : adapter.getItemCount(), 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<List<Magazine>>>())
                .flatMap(new FlatMapTopRes<List<Magazine>>())
                .subscribe(new Subscriber<List<Magazine>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure marks the list LoadFail and closes the refresh indicator as
                        // unsuccessful.
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<Magazine> _list) {
                        // The search path never adds drafts, so on page 1 the server result simply
                        // replaces list.
                        if (page == 1) {
                            if (type == TYPE_USER && isOwner) {
                                if (_list != null) {
                                    if (list == null) {
                                        list = _list;
                                    } else {
                                        list = _list;
                                    }
                                }
                            } else {
                                list = _list;
                            }
                            adapter.setList(list);
                        } else {
                            if (_list != null) {
                                // Later pages are appended to both list and the adapter. A null
                                // batch appends nothing.
                                list.addAll(_list);
                                adapter.addItems(_list);
                            }
                        }

                        // Paging continues only after a full batch of 10. For example, 7 items, or
                        // null, switches to NoMore.
                        getBinding().content.setState((_list != null && _list.size() >= 10) ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    public void getMagazine(final int page) {
        Observable<Response<TopResponse<List<Magazine>>>> observable;
        if (type == TYPE_USER) {
            // For the owner, drafts fill the first adapter rows but do not exist on the server, so
            // they are taken out of the offset. For example, 3 drafts plus 10 server items gives
            // 13 rows and an offset of 10.
            observable = ApiService.Creator.get().getUserMagazine(userID, page == 1 ? 0 : adapter.getItemCount() - (isOwner && magazineDraft != null ? magazineDraft.size() : 0), 10);

        } else {
            // Tag mode pages by item count, because no drafts are mixed in.
            observable = ApiService.Creator.get().getAllMagazine(tagID, page == 1 ? 0 : adapter.getItemCount(), 10);
        }

        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<List<Magazine>>>())
                .flatMap(new FlatMapTopRes<List<Magazine>>())
                .subscribe(new Subscriber<List<Magazine>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed, then the list is marked LoadFail and the
                        // refresh is closed as unsuccessful.
                        if (e != null) {
                            e.printStackTrace();
                        }
                        getBinding().content.setState(PagingRecyclerView.State.LoadFail);
                        getBinding().refresh.finishRefresh(false);
                    }

                    @Override
                    public void onNext(List<Magazine> _list) {
                        if (page == 1) {

                            // For the owner on page 1, drafts go in at index 0 ahead of the server
                            // items. If the server batch is null, the list becomes just the
                            // drafts, which may itself be null.
                            if (type == TYPE_USER && isOwner) {
                                if (_list != null) {
                                    if (list == null) {
                                        list = _list;
                                        if (magazineDraft != null) {
                                            list.addAll(0, magazineDraft);
                                        }
                                    } else {
                                        list.clear();
                                        list = _list;
                                        if (magazineDraft != null) {
                                            list.addAll(0, magazineDraft);
                                        }
                                    }
                                } else {
                                    list = magazineDraft;
                                }
                            } else {
                                // For other users, or in tag mode, page 1 is exactly the server
                                // batch.
                                list = _list;
                            }
                            adapter.setList(list);
                        } else {
                            if (_list != null) {
                                list.addAll(_list);
                                // The new items are appended to list and the whole adapter is
                                // redrawn with notifyDataSetChanged, rather than addItems as in
                                // getDataList.
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Only the server batch size decides the state, so drafts never count
                        // toward the 10 needed to keep paging.
                        getBinding().content.setState((_list != null && _list.size() >= 10) ? PagingRecyclerView.State.LoadSuccess : PagingRecyclerView.State.NoMore);
                        getBinding().refresh.finishRefresh(true);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Any exception from the smooth scroll is printed and ignored.
     */
    public void scrollToTop() {
        try {
            getBinding().content.smoothScrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The bundle keys, including the "myTpye" spelling, must match those read in getParams.
     */
    public static MagazineFragment newInstance(int type, long userID, long tagID, String myTpe, boolean isFromMain) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("userID", userID);
        bundle.putLong("tagID", tagID);
        bundle.putString("myTpye", myTpe);
        bundle.putBoolean("isFromMain", isFromMain);
        MagazineFragment fragment = new MagazineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParams(Bundle bundle) {
        // Missing arguments fall back to TYPE_TAG, ids of 0, and isFromMain true. myType stays
        // null when absent.
        type = bundle.getInt("type", TYPE_TAG);
        userID = bundle.getLong("userID", 0);
        tagID = bundle.getLong("tagID", 0);
        myType = bundle.getString("myTpye");
        isFromMain = bundle.getBoolean("isFromMain", true);
    }

    /**
     * Renders each tag with the given layout as "#name", so a name of "travel" shows "#travel".
     * The Type item is stored as the view's tag.
     */
    private class MagaZineTagAdapter extends TagAdapter<Type> {
        private int res;

        MagaZineTagAdapter(List<Type> datas, int res) {
            super(datas);
            this.res = res;
        }

        @Override
        public View getView(FlowLayout parent, int position, Type type) {
            TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
            tagView.setText(String.format("#%s", type.getName()));
            tagView.setTag(getItem(position));
            return tagView;
        }
    }

    /**
     * Loads cached drafts whose id equals the current user's id, or 0 when logged out, sorted
     * newest createTime first. Each JSON string is parsed into a Magazine, and entries that parse
     * to null are skipped.
     */
    private List<Magazine> getMagazineDraft() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                long uId = 0;
                if (User.getCurrent() != null) {
                    uId = User.getCurrent().getId();
                }
                results1 = realm.where(Mzgacache.class).equalTo("id", uId).findAll().sort("createTime", Sort.DESCENDING);
            }
        });
        // The scratch list is emptied first, so drafts from an earlier call are not repeated.
        if (magaList != null && magaList.size() > 0) {
            magaList.clear();
        }
        if (results1 != null && results1.size() > 0) {
            Gson gson = new Gson();
            for (Mzgacache mzgacache : results1) {
                Magazine bingo = gson.fromJson(mzgacache.getJson(), Magazine.class);
                if (bingo != null)
                    magaList.add(bingo);
            }
        }
        // Returns a fresh copy, or null when there are no drafts. Callers test magazineDraft for
        // null before using it.
        return magaList != null && magaList.size() > 0 ? new ArrayList<Magazine>(magaList) : null;
    }

    /**
     * Each code is checked separately. Code 130 with the current user's id makes this the owner's
     * view and reloads page 1. Code 131 removes ownership and reloads. Codes 250 and 251 patch the
     * like state in place. Codes 1010 and 1011 patch the collect flag. Code 510 recomputes
     * ownership and the empty view. The remaining listed codes reread drafts and reload page 1.
     */
    @Override
    public void call(Notification notification) {
        if (notification.getCode() == 130 && User.getCurrent().getId() == notification.getId()) {
            isOwner = true;
            if (isFromMain) {
                // Only a list hosted from the main screen takes the notified id as its user.
                // Otherwise it keeps the id it was created with.
                userID = notification.getId();
            }

            getBinding().content.setEmptyLayout(R.layout.empty_magazine);
            getBinding().content.setEmptyIcon(R.mipmap.bg_default);
            getBinding().content.setEmptyHint("记录生活中美好的时刻");
            getMagazine(1);
        }
        if (notification.getCode() == 131) {
            isOwner = false;
            if (isFromMain) {
                // Likewise, only a list hosted from the main screen drops its user id to 0.
                userID = 0;
            }

            getBinding().content.setEmptyLayout(R.layout.empty_view);
            getBinding().content.setEmptyIcon(R.mipmap.bg_default);
            getBinding().content.setEmptyHint("TA的还没有发布影刊哦");
            getMagazine(1);

        }

        if (notification.getCode() == 250 || notification.getCode() == 251) {
            // Every row whose id matches is updated. Code 250 sets isLike to 1 and adds 1, and
            // code 251 clears it and subtracts 1, so a count of 5 becomes 4 on 251. The "like"
            // payload rebinds just the button and count.
            for (int i = 0; i < adapter.getList().size(); i++) {
                Magazine magazine = adapter.getData(i);
                if (notification.getId() == magazine.getId()) {
                    magazine.setIsLike(notification.getCode() == 250 ? 1 : 0);
                    magazine.setLikeCount(magazine.getLikeCount() + (notification.getCode() == 250 ? 1 : -1));
                    adapter.notifyItemChanged(i, "like");
                }
            }
        }

        if (notification.getCode() == 1010 || notification.getCode() == 1011) {
            for (int i = 0; i < adapter.getList().size(); i++) {
                Magazine magazine = adapter.getData(i);
                if (notification.getId() == magazine.getId()) {
                    // Only the model's collect flag changes. No row is redrawn.
                    magazine.setIsCollect(notification.getCode() == 1010 ? 1 : 0);
                }
            }
        }

        if (notification.getCode() == 7230000) {
            // Drafts are read again before the reload so page 1 puts the current drafts in front.
            magazineDraft = getMagazineDraft();
            getMagazine(1);
        }
        if (notification.getCode() == 7240000) {
            magazineDraft = getMagazineDraft();
            getMagazine(1);
        }

        if (notification.getCode() == 7290000) {
            magazineDraft = getMagazineDraft();
            getMagazine(1);
        }
        if (notification.getCode() == 510) {
            // Repeats initView's ownership and empty-state setup, then rereads drafts and reloads
            // page 1.
            isOwner = User.getCurrent() != null && User.getCurrent().getId() == userID;
            if (type == TYPE_USER) {
                if (isOwner) {
                    getBinding().content.setEmptyLayout(R.layout.empty_magazine);
                    getBinding().content.setEmptyIcon(R.mipmap.bg_default);
                    getBinding().content.setEmptyHint("记录生活中美好的时刻");

                } else {
                    getBinding().content.setEmptyIcon(R.mipmap.bg_default);
                    getBinding().content.setEmptyHint("TA的还没有发布影刊哦");
                }
            } else {
                getBinding().content.setEmptyIcon(R.mipmap.bg_default);
                getBinding().content.setEmptyHint("暂无影刊");
            }
            magazineDraft = getMagazineDraft();
            getMagazine(1);

        }
        if (notification.getCode() == 1919) {
            magazineDraft = getMagazineDraft();

            getMagazine(1);

        }
        if (notification.getCode() == 102410) {
            magazineDraft = getMagazineDraft();

            getMagazine(1);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timing here, and onPause ends it, so each start is paired with
        // an end under the same page name.
        MobclickAgent.onPageStart("MagazineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MagazineFragment");
    }

}
