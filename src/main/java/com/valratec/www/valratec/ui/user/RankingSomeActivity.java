/*
 * Hosts two RankingFragment pages in a ViewPager tied to a tab strip: page 0 shows the LEVEL
 * ranking and page 1 the TOP ranking. It sizes and pads the top bar from the status bar height and
 * opens on the page that matches the type extra. Each page change is forwarded to the single
 * listener that a fragment registers, so that fragment can reset the bar's look.
 */
package com.valratec.www.valratec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivityRankingSomeBinding;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RankingSomeActivity extends WActivity<ActivityRankingSomeBinding> {
    private int type;
    /**
     * Cached page fragments: topJinFragment holds the LEVEL page at position 0, and levelFragment
     * holds the TOP page at position 1.
     */
    private RankingFragment topJinFragment,levelFragment;
    /**
     * Holds the listener from whichever fragment ran initView last. It stays null until then, and
     * while it is null page changes notify no one.
     */
    private PagerListener pagerListener;

    @Override
    public int layoutId() {
        return R.layout.activity_ranking_some;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // The -1 width is MATCH_PARENT. The height in pixels is twice the status bar height plus
        // 66; for example, a 24-pixel status bar gives 48 + 66 = 114.
        getBinding().barLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, getStateHeight()*2+66));
        FragmentPagerItems pages = new FragmentPagerItems(this);
        RankingTagAdapter rankingTagAdapter = new RankingTagAdapter(getSupportFragmentManager(), pages);
        getBinding().content.setAdapter(rankingTagAdapter);
        getBinding().smartTabLayout.setViewPager(getBinding().content);
        getBinding().content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pagerListener!=null){
                    pagerListener.getPageListener();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // LEVEL opens page 0; any other value, TOP included, opens page 1.
        if (type == RankingFragment.LEVEL) {
            getBinding().content.setCurrentItem(0);
        } else {
            getBinding().content.setCurrentItem(1);
        }
    }

    /**
     * 监听左滑，右滑
     * @param pagerListener
     */
    public void setOnPagerListener(PagerListener pagerListener) {

        this.pagerListener = pagerListener;
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        // The extra must be present, as start puts it; get returns an Object that is unboxed to
        // int, and a missing value throws.
        type = (int) intent.getExtras().get("type");
    }

    private class RankingTagAdapter extends FragmentPagerItemAdapter {
        RankingTagAdapter(FragmentManager fm, FragmentPagerItems pages) {
            super(fm, pages);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "等级";
            else return "Top金";
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Each fragment is created on its first request, and later calls return the
                    // same instance.
                    if (topJinFragment == null) {
                        topJinFragment = RankingFragment.newInstance(RankingFragment.LEVEL);
                    }
                    fragment = topJinFragment;
                    break;
                case 1:
                    if (levelFragment == null) {
                        levelFragment = RankingFragment.newInstance(RankingFragment.TOP);
                    }
                    fragment = levelFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Launches the activity with the ranking type under "type", the key getParams reads.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, RankingSomeActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    interface PagerListener {
        void getPageListener();
    }
}
