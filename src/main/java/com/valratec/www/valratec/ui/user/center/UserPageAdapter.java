/*
 * Supplies the tabs of a user page: works, magazines and favorites for everyone, plus an activity
 * tab only when the viewed user is the signed-in one. Each tab fragment is created once on first
 * request and cached in a field, so later getItem calls return the same instance. The adapter
 * tracks the fragment currently shown so the hosting scroll container can ask it whether it may
 * scroll.
 */
package com.valratec.www.valratec.ui.user.center;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WFragment;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.magazine.MagazineFragment;
import com.valratec.www.valratec.ui.tour.UserTourFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.wb.frame.view.AutoScr;

public class UserPageAdapter extends FragmentPagerItemAdapter implements AutoScr.CanScroll {

    private static final String[] TITLES = new String[]{"作品", "影刊", "收藏", "活动"};
    private long user_id;
    private boolean isOwner;
    private boolean isFromMain;

    private UserOpusFragment mUserOpusFragment;
    private MagazineFragment mMagazineFragment;
    private UserFavoriteFragment mUserFavoriteFragment;
    private UserTourFragment mUserTourFragment;

    public UserPageAdapter(FragmentManager fm, FragmentPagerItems pages, long user_id, boolean isFromMain) {
        super(fm, pages);
        this.user_id = user_id;
        this.isFromMain = isFromMain;
        // Ownership is computed once here and afterwards only changed through updateLoginStatus.
        isOwner = User.getCurrent() != null && User.getCurrent().getId() == user_id;
    }

    @Override
    public int getCount() {
        // Four tabs for the owner, three otherwise, so TITLES' last entry and case 3 are only
        // reached for the owner.
        return isOwner ? 4 : 3;
    }

    @Override
    public Fragment getItem(int position) {
        LazyLoadFragment item = null;
        switch (position) {
            case 0:
                // Cached fragments keep the user_id and isFromMain they were created with, even if
                // ownership changes later.
                if (mUserOpusFragment == null) {
                    mUserOpusFragment = UserOpusFragment.newInstance(user_id, isFromMain);
                }
                item = mUserOpusFragment;
                break;
            case 1:
                if (mMagazineFragment == null) {
                    mMagazineFragment = MagazineFragment.newInstance(0, user_id, 0, "", isFromMain);
                }
                item = mMagazineFragment;
                break;
            case 2:
                if (mUserFavoriteFragment == null) {
                    mUserFavoriteFragment = UserFavoriteFragment.newInstance(user_id, isFromMain);
                }
                item = mUserFavoriteFragment;
                break;
            case 3:
                if (mUserTourFragment == null) {
                    mUserTourFragment = UserTourFragment.newInstance();
                }
                item = mUserTourFragment;
                break;
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    private WFragment currentFragment;

    /**
     * Records the displayed fragment only when it is a WFragment; otherwise the previous one is
     * kept.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof WFragment) {
            currentFragment = (WFragment) object;
        }
    }

    @Override
    public boolean canScroll() {
        // Returns the inverse of the current fragment's canScroll, and false before any fragment
        // has been shown.
        return currentFragment != null && !currentFragment.canScroll();
    }

    /**
     * Changing isOwner changes getCount, so notifyDataSetChanged adds or removes the activity tab.
     */
    public void updateLoginStatus(boolean isOwner) {
        this.isOwner = isOwner;
        notifyDataSetChanged();
    }
}
