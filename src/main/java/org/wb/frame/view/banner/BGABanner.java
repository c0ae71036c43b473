/*
 * Paging banner built on a ViewPager that the constructor creates and adds as a full-size child.
 * setData builds one view per model and hands both lists to an inner PagerAdapter, which adds each
 * view to the pager and has the user Adapter fill it. Optional enter and skip views, once
 * registered, are toggled after each data change and page change, so only the last page shows
 * enter.
 */
package org.wb.frame.view.banner;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右滑动的轮播图/引导页：每个数据对应一页，页面由 Adapter 填充；
 * 引导页模式下最后一页显示“进入”按钮、其余页显示“跳过”按钮。
 */
public class BGABanner extends RelativeLayout {
    private ViewPager mViewPager;
    private List<View> mViews = new ArrayList<>();
    /**
     * Parallel to mViews: the model at index i fills the view at index i.
     */
    private List<?> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private View mEnterView;
    private View mSkipView;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 填充每页内容
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * @param layoutResId 每页的布局
     * @param models      每页的数据
     * @param tips        每页的提示文字，可为 null
     */
    public void setData(@LayoutRes int layoutResId, List<?> models, List<String> tips) {
        List<View> views = new ArrayList<>();
        // Inflates one page per model, using the pager as parent only for layout parameters and
        // not attaching it, because the pager adapter adds the view later.
        for (int i = 0; i < models.size(); i++) {
            views.add(LayoutInflater.from(getContext()).inflate(layoutResId, mViewPager, false));
        }
        setData(views, models);
    }

    /**
     * 每页显示一张图片
     */
    public void setData(@DrawableRes int... resIds) {
        List<View> views = new ArrayList<>();
        List<Integer> models = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(resId);
            views.add(imageView);
            models.add(resId);
        }
        setData(views, models);
    }

    /**
     * Both public setData overloads end here, replacing the page views and models together.
     */
    private void setData(List<View> views, List<?> models) {
        mViews = views;
        mModels = models;
        // Because getItemPosition answers POSITION_NONE, this rebuilds every page, so the new
        // views and models are shown.
        mPagerAdapter.notifyDataSetChanged();
        // Jumps back to the first page without animation, since the old position may not exist in
        // the new data.
        mViewPager.setCurrentItem(0, false);
        updateGuideViews();
    }

    /**
     * 引导页：enterResId 为最后一页显示的“进入”按钮，skipResId 为“跳过”按钮，点击都回调 delegate
     */
    public void setEnterSkipViewIdAndDelegate(@IdRes int enterResId, @IdRes int skipResId, final GuideDelegate delegate) {
        // Looks the views up from the banner's root view, so they can sit outside the banner in
        // the same view hierarchy.
        mEnterView = getRootView().findViewById(enterResId);
        mSkipView = getRootView().findViewById(skipResId);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClickEnterOrSkip();
            }
        };
        mEnterView.setOnClickListener(listener);
        mSkipView.setOnClickListener(listener);
        updateGuideViews();
    }

    private void updateGuideViews() {
        // Nothing to toggle until setEnterSkipViewIdAndDelegate has found the views.
        if (mEnterView == null) {
            return;
        }
        // For example, with 3 pages, page 2 is last and shows enter; with no pages, size - 1 is
        // -1, so page 0 is never last and skip stays visible.
        boolean last = mViewPager.getCurrentItem() == mViews.size() - 1;
        mEnterView.setVisibility(last ? VISIBLE : GONE);
        mSkipView.setVisibility(last ? GONE : VISIBLE);
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Hands out the stored views themselves, so each page is re-added and re-filled by the
            // Adapter each time it is instantiated.
            View view = mViews.get(position);
            container.addView(view);
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, view, mModels.get(position), position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, making the pager destroy and instantiate all pages on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    };

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
