/*
 * Home tab with a ViewPager of two MomentsFragment pages, recommended and followed, which differ
 * only in their type argument, plus search and message buttons. The message button needs a
 * logged-in user and otherwise offers to log in. refresh lets the host reload whichever page is
 * showing.
 */
package com.valratec.www.valratec.ui.main;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.base.WFragment;
import com.valratec.www.valratec.databinding.FragmentHomeBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.search.SearchActivity;

/**
 * 首页标签: 推荐 / 关注 两个动态列表, 搜索和消息入口
 */
public class HomeFragment extends WFragment<FragmentHomeBinding> {

    private FragmentPagerItemAdapter adapter;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // Both pages use the same class; the type value in each page's arguments selects its feed.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add("推荐", MomentsFragment.class, new Bundler().putInt("type", MomentsFragment.RECOMMEND).get())
                .add("关注", MomentsFragment.class, new Bundler().putInt("type", MomentsFragment.FOLLOW).get())
                .create());
        getBinding().content.setAdapter(adapter);
        // The pager gets its adapter first, since the tab strip builds its tabs from the pager's
        // pages.
        getBinding().smartTabLayout.setViewPager(getBinding().content);

        getBinding().search.setOnClickListener(onClickListener);
        getBinding().message.setOnClickListener(onClickListener);
    }

    /**
     * The field initializer runs when the fragment is constructed, so the listener exists before
     * onCreateView attaches it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.search:
                    SearchActivity.start(getContext());
                    break;
                case R.id.message:
                    // With no current user, a dialog offers login instead of opening messages;
                    // otherwise getActivity is cast to MainActivity, so this fragment must be
                    // hosted there.
                    if (User.getCurrent() == null) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("您还没有登录，是否前去登录？")
                                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Login opens from the top activity with request code 100;
                                        // UI.toLogin requires that activity to be a WActivity.
                                        UI.toLogin(WActivity.findTopActivity(), 100);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    } else {
                        ((MainActivity) getActivity()).showMessage();
                    }
                    break;
            }
        }
    };

    /**
     * 刷新当前列表
     */
    public void refresh() {
        // adapter is null before onCreateView, and the current page may not have been created yet,
        // so both are checked; every page is a MomentsFragment, so the cast holds.
        if (adapter != null && adapter.getPage(getBinding().content.getCurrentItem()) != null) {
            ((MomentsFragment) adapter.getPage(getBinding().content.getCurrentItem())).refresh();
        }
    }
}
