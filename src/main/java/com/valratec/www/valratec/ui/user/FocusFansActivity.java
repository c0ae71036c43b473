/*
 * Hosts a two-tab pager for one user's follow list (tab 0) and fans list (tab 1). The pager is
 * opened through start, and getParams reads the "id" and "tab" extras into userId and position.
 * onCreate builds the pages, hands them to FocusFansAdapter, links the tab strip to the pager and
 * enlarges the selected tab's title. The adapter keeps each tab's FocusFansFragment in the
 * activity fields so refreshOther can reach them, and gives both lists one shared view pool.
 * Tapping the bar scrolls the visible list back to the top.
 */
package com.valratec.www.valratec.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivitySelfFocusFansBinding;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 关注列表
 *
 */

public class FocusFansActivity extends WActivity<ActivitySelfFocusFansBinding> {
    private FocusFansAdapter adapter;
    /**
     * Tab to show first, 0 for follows and 1 for fans. It is set from the "pos" extra and defaults
     * to 0.
     */
    private int position=0;//传入位置
    /**
     * Both fragment fields are filled by FocusFansAdapter.getItem and stay null until that tab is
     * first requested, which is why refreshOther checks them.
     */
    private FocusFansFragment mFansFragment;
    private FocusFansFragment mFocusFragment;
    private long userId;

    @Override
    public int layoutId() {
        return R.layout.activity_self_focus_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pushes the bar below the status bar on API 19 and up, using getStateHeight from the base
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //自定义部分：设置padding
            getBinding().bar.setPadding(0,getStateHeight(),0,0);
        }

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("关注", FocusFansFragment.class));
        pages.add(FragmentPagerItem.of("粉丝", FocusFansFragment.class));
        // userId is passed once here, so both fragments are created for the id held at this point.
        adapter = new FocusFansAdapter(getSupportFragmentManager(), pages,userId);
        getBinding().content.setAdapter(adapter);
        getBinding().smartTabLayout.setViewPager(getBinding().content);
        getBinding().content.setCurrentItem(position);
        ((TextView) getBinding().
                smartTabLayout.getTabAt(0)).setTextSize(16);
        getBinding().smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's title is 16 and the other is 14. The loop bound of 2 matches
                // getCount.
                for (int i = 0; i < 2; i++) {
                    TextView tv = (TextView) getBinding().smartTabLayout.getTabAt(i);
                    if (position == i) {
                        //选中的tab
                        tv.setTextSize(16);
                    } else {
                        tv.setTextSize(14);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getBinding().bar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view without a tag maps to an empty string and falls through to default.
        switch (v.getTag() !=null?v.getTag().toString():"") {
            case "layout_bar":
                //返回顶部
                ((FocusFansFragment)adapter.getPage(getBinding().content.getCurrentItem())).returnToTop();
                break;
            default:
                break;
        }
    }

    /**
     * 启动关注粉丝界面
     *
     * @param context 上下文
     * @param id 需要查询的用户id
     * @param position 0是关注，1是粉丝
     */
    public static void start(Context context, long id, int position) {
        // getParams reads back the "id" and "pos" keys, and either one defaults to 0 when missing.
        Intent starter = new Intent(context, FocusFansActivity.class);
        starter.putExtra("id",id);
        starter.putExtra("pos",position);
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        userId=intent.getLongExtra("id",0);
        position=intent.getIntExtra("pos",0);
    }


    /**
     * 更新关注数，粉丝数
     * @param position0 0 关注,1 粉丝
     */
    public void refreshOther(int position0){
        // A follow change on one tab reloads the first page of the other: 0 reloads the fans list
        // and 1 reloads the follow list.
        switch (position0){
            case 0:
                if (mFansFragment!=null){
                    mFansFragment.getMyFollowOrFans(1);
                }
                break;
            case 1:
                if (mFocusFragment!=null){
                    mFocusFragment.getMyFollowOrFans(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the two tab fragments itself rather than from the page items, and reuses the cached
     * instances.
     */
    class FocusFansAdapter extends FragmentPagerItemAdapter {
        private long userId;
        private RecyclerView.RecycledViewPool mPool;
        FocusFansAdapter(FragmentManager fm, FragmentPagerItems pages,long id) {
            super(fm, pages);
            userId=id;
            mPool=new RecyclerView.RecycledViewPool();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return position==0?"关注":"粉丝";
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    // Each fragment is created once and returned again on later calls. The pool is
                    // reassigned every time so both lists share it.
                    if (mFocusFragment==null){
                        mFocusFragment=FocusFansFragment.newInstance(position,userId);
                    }
                    mFocusFragment.mPool=mPool;
                    return mFocusFragment;
                case 1:
                    if (mFansFragment==null){
                        mFansFragment=FocusFansFragment.newInstance(position,userId);
                    }
                    mFansFragment.mPool=mPool;
                    return mFansFragment;
                default:
                    break;
            }
            // Only reached for an index other than 0 or 1, which a getCount of 2 does not produce.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
