/*
 * Shows magazine lists in a ViewPager, in one of two modes picked by the type extra. With an empty
 * type, tabs are built from tags fetched by getMagazineTags. The selected tab's text is drawn at
 * 16 and the others at 14. The subscription button opens SubscriptionActivity, and the tag list it
 * returns replaces the tabs in onActivityResult. With a non-empty type, a single page titled with
 * that type is shown, and the tab strip and subscription button are hidden. In both modes the
 * inner MagazineTagAdapter creates the MagazineFragment pages and hands each one the same
 * RecycledViewPool.
 */
package com.valratec.www.valratec.ui.magazine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.ActivityMagazineBinding;
import com.valratec.www.valratec.model.Tag;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.opus.SubscriptionActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MagazineActivity extends WActivity<ActivityMagazineBinding> {
    private List<Type> mTypeList;
    /**
     * Mode switch read from the launching intent. onCreate and the adapter's getCount call equals
     * on it, so it must not be null, and the empty string selects tabbed mode.
     */
    private String type;
    private MagazineTagAdapter mMagazineTagAdapter;

    /**
     * The empty string opens the tabbed tag view; any other value opens a single page titled with
     * that value.
     */
    public static void start(Context context,String type) {
        Intent starter = new Intent(context, MagazineActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        super.getParams(intent);
        type = intent.getStringExtra("type");
    }

    @Override
    public int layoutId() {
        return R.layout.activity_magazine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Tabbed mode starts with no pages. Tabs and pages appear only after setTypes supplies
        // tags, and the listener below restyles the tab text on every page change.
        if (type.equals("")) {
            getBinding().smartTabLayout.setViewPager(getBinding().contents);
            getBinding().smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every tab is visited up to the adapter's current count, so the sizes stay
                    // right after the tag list changes. For example, selecting page 2 of 4 sets
                    // tab 2 to 16 and tabs 0, 1 and 3 to 14.
                    for (int i = 0; i < mMagazineTagAdapter.getCount(); i++) {
                        TextView view = (TextView) getBinding().smartTabLayout.getTabAt(i);
                        if (position == i) {
                            view.setTextSize(16f);
                        } else {
                            view.setTextSize(14f);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            getBinding().title.setVisibility(View.VISIBLE);
            getBinding().title.setText(type);
            // Single-page mode adds its only page here with the type as title, and getCount
            // returns 1 for it whatever types holds.
            pages.add(FragmentPagerItem.of(type, MagazineFragment.class));
            getBinding().subscription.setVisibility(View.GONE);
            getBinding().smartTabLayout.setVisibility(View.GONE);
        }

        // The adapter is created after the mode branch because its getCount reads type. In tabbed
        // mode pages is empty and the count comes from types instead.
        mMagazineTagAdapter = new MagazineTagAdapter(getSupportFragmentManager(), pages);
        getBinding().contents.setAdapter(mMagazineTagAdapter);
        // Tags are fetched and the subscription click is wired only in tabbed mode, the only mode
        // where the subscription button stays visible.
        if (type.equals("")) {
            getMagazineTags();
            getBinding().subscription.setOnClickListener(this);
        }
    }

    private void getMagazineTags() {
        Subscription subscription = ApiService.Creator.get().getMagazineTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Tag res) {
                        // The response's user_tags become the tab set. setViewPager is called
                        // again so the tab strip rebuilds its tabs from the new count and titles.
                        // Tab 0 then gets the selected size of 16; the null check covers an empty
                        // list with no tab at 0.
                        mTypeList = res.getUser_tags();
                        mMagazineTagAdapter.setTypes(res.getUser_tags());
                        getBinding().smartTabLayout.setViewPager(getBinding().contents);
                        TextView view = (TextView) getBinding().smartTabLayout.getTabAt(0);
                        if (view != null) {
                            view.setTextSize(16f);
                        }

                    }
                });
        this.mCompositeSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5000 is the request code used when onClick opens SubscriptionActivity. A non-OK result
        // or a missing intent leaves the current tabs as they are.
        if (resultCode == RESULT_OK && requestCode == 5000) {
            if (data == null) {
                return;
            }
            // The tag list returned by SubscriptionActivity replaces the adapter's types, and the
            // tab strip is rebuilt the same way as after getMagazineTags.
            mTypeList = data.getParcelableArrayListExtra("types");
            mMagazineTagAdapter.setTypes(mTypeList);
            getBinding().smartTabLayout.setViewPager(getBinding().contents);
            TextView view = (TextView) getBinding().smartTabLayout.getTabAt(0);
            if (view != null) {
                view.setTextSize(16f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by the view's tag string, so a view without a tag does nothing here.
        if (v.getTag() != null) {
            switch (v.getTag().toString()) {
                case "layout_bar":
                    // getPage returns null when the current page's fragment has not been created
                    // yet, hence the check before scrolling it to the top.
                    MagazineFragment fragment = (MagazineFragment) mMagazineTagAdapter.getPage(getBinding().contents.getCurrentItem());
                    if (fragment != null) {
                        fragment.scrollToTop();
                    }
                    break;
                case "subscription":
                    // A logged-out user gets a dialog whose positive button goes to login with
                    // request code 100, and SubscriptionActivity is not opened.
                    if (User.getCurrent() == null) {
                        new AlertDialog.Builder(this)
                                .setMessage("您还没有登录，是否前去登录？")
                                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UI.toLogin(findTopActivity(), 100);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        return;
                    }
                    Intent intent = new Intent(this, SubscriptionActivity.class);
                    intent.putExtra("type", 2);
                    // The current types are copied into an ArrayList because this extra needs that
                    // type. When no tags have loaded, the extra is left out.
                    if (mMagazineTagAdapter.getTypes() != null) {
                        intent.putParcelableArrayListExtra("types", new ArrayList<>(mMagazineTagAdapter.getTypes()));
                    }
                    startActivityForResult(intent, 5000);

                    break;
            }
        }
    }

    /**
     * Page source for the pager. In tabbed mode the count, titles, fragment arguments and ids all
     * come from types, not from the FragmentPagerItems it was built with.
     */
    private class MagazineTagAdapter extends FragmentPagerItemAdapter {
        private List<Type> types;
        /**
         * The same RecycledViewPool is given to every fragment this adapter creates.
         */
        private RecyclerView.RecycledViewPool mPool = new RecyclerView.RecycledViewPool();
        MagazineTagAdapter(FragmentManager fm, FragmentPagerItems pages) {
            super(fm, pages);
        }

        public List<Type> getTypes() {
            return types;
        }

        /**
         * notifyDataSetChanged makes the pager re-read getCount. Callers still call setViewPager
         * afterwards so the tab strip is rebuilt.
         */
        public void setTypes(List<Type> types) {
            this.types = types;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return types.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // Arguments fall back to 0 when no user is logged in or no tags are loaded. In
            // single-page mode types is null, so the tag id is 0 and the type string carries the
            // selection.
            MagazineFragment fragment = MagazineFragment.newInstance(
                    1,
                    User.getCurrent() != null ? User.getCurrent().getId() : 0L,
                    types != null ? types.get(position).getId() : 0L,
                    type,
                    false);
            fragment.mPool = mPool;
            return fragment;
        }

        @Override
        public int getCount() {
            // For example, tabbed mode gives 5 with 5 tags and 0 before tags load, while
            // single-page mode gives 1.
            return type.equals("") ? (types == null ? 0 : types.size()) : 1;
        }

        @Override
        public long getItemId(int position) {
            // Page ids follow tag ids; FragmentPagerAdapter names its fragments by this id, so an
            // existing fragment is found by tag id rather than by position. Single-page mode uses
            // 0.
            return types != null ? types.get(position).getId() : 0;
        }
    }

}
