/*
 * Wraps whatever adapter is set in a private PagingAdapter that adds at most one extra item after
 * the inner items. That item is chosen from the State, mLoading, mHasBottom and whether a listener
 * exists. Paging runs as a loop. load records the page, sets mLoading and calls the listener. The
 * caller reports the result through setState, which clears mLoading and refreshes the extra item.
 * A check posted after LoadSuccess or any scroll requests the next page once the last item is laid
 * out.
 */
package com.valratec.www.valratec.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.www.valratec.R;

import java.util.Collections;
import java.util.List;

/**
 * 分页列表：设置了 OnLoadMoreListener 后，列表末尾附加一项——
 * 列表为空时是加载中（Refresh）或空白页（其他状态），否则（setHasBottom(true)）是加载更多/没有更多/加载失败。
 * setState(Refresh) 请求第 1 页；LoadSuccess 后滑到底部时请求下一页；LoadFail 时点击底部重新请求该页。
 */
public class PagingRecyclerView extends RecyclerView {

    public enum State {
        Refresh, LoadSuccess, LoadFail, NoMore
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    // 附加项的类型
    private static final int TYPE_NONE = 0;
    /**
     * Negative values near Integer.MIN_VALUE, so they are unlikely to collide with the inner
     * adapter's view types, which share getItemViewType.
     */
    private static final int TYPE_BOTTOM = Integer.MIN_VALUE;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOADING = Integer.MIN_VALUE + 2;

    private PagingAdapter mAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Starting at LoadSuccess means an empty list with a listener shows the empty view, not the
     * loading item, until Refresh is set.
     */
    private State mState = State.LoadSuccess;
    /**
     * The page most recently requested: a retry after LoadFail asks for it again, and LoadSuccess
     * leads to mPage + 1.
     */
    private int mPage = 1;
    // 已请求第 mPage 页，还没有 setState
    private boolean mLoading;
    private boolean mHasBottom = true;
    private int mEmptyLayout = R.layout.empty_view;
    private int mEmptyIcon;
    private String mEmptyHint;
    private String mLoadmoreHint;

    private final Runnable mLoadMoreCheck = new Runnable() {
        @Override
        public void run() {
            // 列表最后一项已显示，即已滑到底部
            if (mState == State.LoadSuccess && !mLoading && mHasBottom && mOnLoadMoreListener != null
                    && mAdapter != null && findViewHolderForAdapterPosition(mAdapter.getItemCount() - 1) != null) {
                // If a loaded page still leaves the end on screen, this fires again without any
                // scrolling. After page 2 succeeds, page 3 is requested at once, and so on until
                // the end leaves the screen or the state changes.
                load(mPage + 1);
            }
        }
    };

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置适配器并开始加载第 1 页
     */
    @Override
    public void setAdapter(Adapter adapter) {
        setAdapterWithoutLoading(adapter);
        // Refresh shows the loading item when the inner list is empty and, if a listener is
        // already set, requests page 1.
        setState(State.Refresh);
    }

    public void setAdapterWithoutLoading(Adapter adapter) {
        mAdapter = new PagingAdapter(adapter);
        super.setAdapter(mAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            // 附加项占满一行
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The extra item, at or beyond the inner count, takes every span, and other
                    // positions keep the original lookup captured above. mAdapter is read at call
                    // time, so later setAdapter calls are followed.
                    return mAdapter != null && position >= mAdapter.mInner.getItemCount()
                            ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    public void setState(State state) {
        mState = state;
        // Any reported state ends the pending request, which re-enables the load-more check and
        // the retry click.
        mLoading = false;
        update();
        if (state == State.Refresh && mOnLoadMoreListener != null) {
            load(1);
        } else if (state == State.LoadSuccess) {
            // Posted so the check runs after this call returns, once the list has had a chance to
            // lay out the new items.
            post(mLoadMoreCheck);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        update();
        // Covers a listener set after setAdapter: that earlier Refresh could not load without a
        // listener, so page 1 is requested here, and !mLoading prevents a second request.
        if (listener != null && mAdapter != null && mState == State.Refresh && !mLoading) {
            load(1);
        }
    }

    /**
     * @param hasBottom 是否分页加载更多（列表末尾显示加载更多）
     */
    public void setHasBottom(boolean hasBottom) {
        mHasBottom = hasBottom;
        update();
    }

    public void setEmptyLayout(@LayoutRes int layout) {
        mEmptyLayout = layout;
        update();
    }

    public void setEmptyIcon(@DrawableRes int icon) {
        mEmptyIcon = icon;
        update();
    }

    public void setEmptyHint(String hint) {
        mEmptyHint = hint;
        update();
    }

    public void setLoadmoreHint(String hint) {
        mLoadmoreHint = hint;
        update();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Removing before posting leaves at most one pending check however many scroll events
        // arrive.
        removeCallbacks(mLoadMoreCheck);
        post(mLoadMoreCheck);
    }

    private void load(int page) {
        // Set before the callback, so a setState called synchronously inside onLoadMore sees the
        // right page, and its clearing of mLoading is not overwritten.
        mPage = page;
        mLoading = true;
        mOnLoadMoreListener.onLoadMore(page);
    }

    private void update() {
        if (mAdapter != null) {
            // rebind true redraws the extra item even when only the state or a hint changed and
            // its type did not.
            mAdapter.sync(true);
        }
    }

    private class PagingAdapter extends Adapter<ViewHolder> {

        private final Adapter mInner;
        // 当前显示的附加项
        private int mExtra = TYPE_NONE;

        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full reset can change the inner count arbitrarily, so the extra type is
                // recomputed directly and everything is redrawn.
                mExtra = extraType();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
                // Inserts and removals can cross between empty and non-empty; for example, the
                // first page arriving turns LOADING into BOTTOM at the new end position.
                sync(false);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
                sync(false);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        PagingAdapter(Adapter inner) {
            mInner = inner;
            mExtra = extraType();
        }

        private int extraType() {
            if (mOnLoadMoreListener == null) {
                return TYPE_NONE;
            }
            if (mInner.getItemCount() == 0) {
                // With no inner items, Refresh shows the loading item and every other state,
                // NoMore and LoadFail included, shows the empty view.
                return mState == State.Refresh ? TYPE_LOADING : TYPE_EMPTY;
            }
            return mHasBottom ? TYPE_BOTTOM : TYPE_NONE;
        }

        /**
         * 附加项（在内部列表之后）随状态或内部列表数量变化
         *
         * @param rebind 附加项类型不变时也重新绑定（状态、提示改变）
         */
        void sync(boolean rebind) {
            int old = mExtra;
            int position = mInner.getItemCount();
            mExtra = extraType();
            // Compares the old and new extra item at the end position to send the matching insert,
            // remove or change; for example, clearing the listener turns BOTTOM into NONE and
            // removes it.
            if (old == TYPE_NONE && mExtra != TYPE_NONE) {
                notifyItemInserted(position);
            } else if (old != TYPE_NONE && mExtra == TYPE_NONE) {
                notifyItemRemoved(position);
            } else if (mExtra != TYPE_NONE && (rebind || old != mExtra)) {
                notifyItemChanged(position);
            }
        }

        @Override
        public int getItemCount() {
            // Uses the stored mExtra rather than recomputing it, so the count matches what was
            // last reported to the RecyclerView.
            return mInner.getItemCount() + (mExtra == TYPE_NONE ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position < mInner.getItemCount() ? mInner.getItemViewType(position) : mExtra;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case TYPE_BOTTOM:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.load_view, parent, false);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retries only a failed page with no request pending; update then
                            // rebinds the item, and because mLoading is now true the hint shows
                            // loading instead of retry.
                            if (mState == State.LoadFail && !mLoading) {
                                load(mPage);
                                update();
                            }
                        }
                    });
                    break;
                case TYPE_LOADING:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, parent, false);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;
                case TYPE_EMPTY:
                    view = new FrameLayout(getContext());
                    view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    break;
                default:
                    return mInner.onCreateViewHolder(parent, viewType);
            }
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            switch (holder.getItemViewType()) {
                case TYPE_BOTTOM:
                    // Failure shows only while no retry is in flight, NoMore hides the spinner,
                    // and every other case shows the spinner with the custom or default loading
                    // text.
                    boolean failed = mState == State.LoadFail && !mLoading;
                    boolean loading = mState != State.NoMore && !failed;
                    holder.itemView.findViewById(R.id.progress).setVisibility(loading ? VISIBLE : GONE);
                    ((TextView) holder.itemView.findViewById(R.id.hint)).setText(mState == State.NoMore ? "没有更多了"
                            : failed ? "加载失败，点击重试" : mLoadmoreHint != null ? mLoadmoreHint : "正在加载...");
                    break;
                case TYPE_LOADING:
                    break;
                case TYPE_EMPTY:
                    bindEmpty((FrameLayout) holder.itemView);
                    break;
                default:
                    mInner.onBindViewHolder(holder, position, payloads);
            }
        }

        private void bindEmpty(FrameLayout container) {
            // The empty view is rebuilt on each bind, so changes to its layout, icon or hint take
            // effect.
            container.removeAllViews();
            LayoutInflater.from(getContext()).inflate(mEmptyLayout, container, true);
            ImageView icon = (ImageView) container.findViewById(R.id.icon);
            // Both views are optional in the layout; an icon of 0 or a null hint keeps what the
            // layout itself shows.
            if (icon != null && mEmptyIcon != 0) {
                icon.setImageResource(mEmptyIcon);
            }
            TextView hint = (TextView) container.findViewById(R.id.hint);
            if (hint != null && mEmptyHint != null) {
                hint.setText(mEmptyHint);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            // Extra items were never created by the inner adapter, so only its own holders go to
            // its recycling hook.
            if (type != TYPE_BOTTOM && type != TYPE_EMPTY && type != TYPE_LOADING) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The observer is registered only while attached and is removed on detach, so a
            // wrapper replaced by setAdapter stops forwarding changes.
            mInner.registerAdapterDataObserver(mObserver);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.unregisterAdapterDataObserver(mObserver);
        }
    }
}
