/*
 * Shows a swipeable list of works in one of two modes, chosen by the launching intent. In the
 * tabbed mode there is one OpusFragment page per tag type. In the single-page mode the page shows
 * a competition's entries, its prize winners or a titled list. The static start methods write the
 * extras that getParams copies into fields, and onCreate builds the pager and the inner adapter
 * from those fields; in tabbed mode the tag list is refreshed from the server, can be edited
 * through SubscriptionActivity, and goes back to the caller as the result when back is pressed.
 */
package com.valratec.www.valratec.ui.opus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.valratec.www.valratec.databinding.ActivityOpusBinding;
import com.valratec.www.valratec.model.Tag;
import com.valratec.www.valratec.model.Type;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpusActivity extends WActivity<ActivityOpusBinding> {

    /**
     * Tabbed mode is the default, and getParams also falls back to true when the extra is absent,
     * so only the competition and prize start methods turn it off.
     */
    private boolean hasTag = true;
    /**
     * Stays -1 when the intent carries no competition ID, as for the tabbed and titled starts.
     */
    private long competitionID;
    private String title;
    private OpusTagAdapter mOpusTagAdapter;
    /**
     * Current tag list in tabbed mode, also handed back to the caller from onBackPressed.
     */
    private List<Type> mTypeList = null;
    /**
     * Index of the tab to select first; it is applied in onCreate only when a type list came with
     * the intent.
     */
    private int selectedPosition = 0;
    private boolean isPrize = false;
    /**
     * When set, the titled prize list is shown, and mTitle is used as heading and name instead of
     * title.
     */
    private boolean isTitle;
    private String mTitle;

    @Override
    public int layoutId() {
        return R.layout.activity_opus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Tabbed mode hides the heading because the tabs label the pages; without an incoming type
        // list a single page titled with the title extra is added.
        if (hasTag) {
            getBinding().title.setVisibility(View.GONE);
            if (mTypeList != null && !mTypeList.isEmpty()) {
                for (Type type : mTypeList) {
                    pages.add(FragmentPagerItem.of(type.getName(), OpusFragment.class));
                }
            } else {
                pages.add(FragmentPagerItem.of(title, OpusFragment.class));
            }
            getBinding().smartTabLayout.setViewPager(getBinding().contents);
            getBinding().smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Sets the selected tab's label to 16 and all others to 14; with four tabs and
                    // position 2, tab 2 becomes 16 while tabs 0, 1 and 3 return to 14. The tab
                    // count comes from the adapter, which is assigned just below.
                    for (int i = 0; i < mOpusTagAdapter.getCount(); i++) {
                        TextView textView = (TextView) getBinding().smartTabLayout.getTabAt(i);
                        if (position == i) {
                            textView.setTextSize(16);
                        } else {
                            textView.setTextSize(14);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The tabbed adapter gets no competition ID, so its getItem works from the type IDs
            // alone.
            mOpusTagAdapter = new OpusTagAdapter(getSupportFragmentManager(), pages, false);
        } else {
            getBinding().title.setVisibility(View.VISIBLE);
            // The titled start sets no title extra, so title is null there and mTitle is shown
            // instead.
            getBinding().title.setText(isTitle ? mTitle : title);
            pages.add(FragmentPagerItem.of(title, OpusFragment.class));
            getBinding().subscription.setVisibility(View.GONE);
            getBinding().smartTabLayout.setVisibility(View.GONE);
            // Picks one of three single-page variants: competition entries when not a prize, a
            // competition's prize winners under the prize title, or the titled list, which passes
            // 0 as the competition ID and mTitle as the name.
            if (!isPrize) {
                mOpusTagAdapter = new OpusTagAdapter(getSupportFragmentManager(), pages, competitionID, false);
            } else {
                if (!isTitle) {
                    mOpusTagAdapter = new OpusTagAdapter(getSupportFragmentManager(), pages, competitionID, title, false);
                } else {
                    mOpusTagAdapter = new OpusTagAdapter(getSupportFragmentManager(), pages, 0, mTitle, true);
                }
            }
        }
        getBinding().contents.setAdapter(mOpusTagAdapter);

        // Types that came with the intent are loaded at once, and the tab layout is bound again so
        // its tabs are rebuilt from the new page titles. Then the passed position is enlarged and
        // shown. The server request that follows replaces this list when it returns.
        if (hasTag) {
            if (mTypeList != null && !mTypeList.isEmpty()) {
                mOpusTagAdapter.setTypes(mTypeList);
                getBinding().smartTabLayout.setViewPager(getBinding().contents);
                ((TextView) getBinding().smartTabLayout.getTabAt(selectedPosition)).setTextSize(16);
                getBinding().contents.setCurrentItem(selectedPosition);
            }
            getOpusTag();
            getBinding().subscription.setOnClickListener(this);
        }
    }

    /**
     * Fetches the tags on an IO thread and handles them on the main thread, because onNext touches
     * views. Each Tag received replaces mTypeList and the adapter's list, rebuilds the tabs and
     * enlarges the tab at selectedPosition, skipping that step if no tab has that index. Errors
     * are only printed, and the current tabs stay in place. The subscription is kept in
     * mCompositeSubscription from the base class.
     */
    private void getOpusTag() {
        Subscription subscription = ApiService.Creator.get().getOpusTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes()).subscribe(new Subscriber<Tag>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Tag tag) {
                        mTypeList = tag.getUser_tags();
                        mOpusTagAdapter.setTypes(tag.getUser_tags());
                        getBinding().smartTabLayout.setViewPager(getBinding().contents);
                        TextView selectedTab = (TextView) getBinding().smartTabLayout.getTabAt(selectedPosition);
                        if (selectedTab != null) {
                            selectedTab.setTextSize(16);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Fragment-launched starts use request code 5000, so the fragment can receive the edited types
     * that onBackPressed returns.
     */
    public static void start(Fragment fragment) {
        Intent starter = new Intent(fragment.getContext(), OpusActivity.class);
        starter.putExtra("title", "推荐");
        fragment.startActivityForResult(starter, 5000);
    }

    public static void start(Fragment fragment, ArrayList<Type> types, int position) {
        Intent starter = new Intent(fragment.getContext(), OpusActivity.class);
        // The first title is the name at the given position; types.get throws if position is out
        // of range.
        starter.putExtra("title", types.get(position).getName());
        starter.putParcelableArrayListExtra("types", types);
        starter.putExtra("position", position);
        fragment.startActivityForResult(starter, 5000);
    }

    /**
     * Context-launched starts use startActivity, so no result goes back to the caller.
     */
    public static void start(Context context, long competitionID) {
        Intent starter = new Intent(context, OpusActivity.class);
        starter.putExtra("competitionID", competitionID);
        starter.putExtra("title", "参赛作品");
        starter.putExtra("hasTag", false);
        context.startActivity(starter);
    }

    public static void start(Context context, long competitionID, String prizeTitle) { //获奖作品
        Intent starter = new Intent(context, OpusActivity.class);
        starter.putExtra("competitionID", competitionID);
        starter.putExtra("title", prizeTitle);
        starter.putExtra("hasTag", false);
        starter.putExtra("isPrize", true);
        context.startActivity(starter);
    }

    /**
     * Only mTitle is set here, so in getParams title stays null and competitionID falls back to
     * -1.
     */
    public static void start(Context context, String mTitle, boolean isTitle) {
        Intent starter = new Intent(context, OpusActivity.class);
        starter.putExtra("mTitle", mTitle);
        starter.putExtra("hasTag", false);
        starter.putExtra("isPrize", true);
        starter.putExtra("isTitle", isTitle);
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        competitionID = intent.getLongExtra("competitionID", -1);
        title = intent.getStringExtra("title");
        hasTag = intent.getBooleanExtra("hasTag", true);
        isPrize = intent.getBooleanExtra("isPrize", false);
        mTypeList = intent.getParcelableArrayListExtra("types");
        selectedPosition = intent.getIntExtra("position", 0);

        isTitle = intent.getBooleanExtra("isTitle", false);
        mTitle = intent.getStringExtra("mTitle");
    }

    @Override
    public void onClick(View v) {
        // A view without a tag maps to the empty string, which matches neither case, so clicks on
        // such views do nothing.
        switch (v.getTag() == null ? "" : v.getTag().toString()) {
            case "layout_bar":
                // Scrolls the visible page back to the top; getPage can return null when no
                // fragment exists yet for that position.
                OpusFragment currentPage = (OpusFragment) mOpusTagAdapter.getPage(getBinding().contents.getCurrentItem());
                if (currentPage != null) {
                    currentPage.returnToTop();
                }
                break;
            case "subscription":
                // Without a logged-in user a dialog offers login with request code 100, which
                // onActivityResult ignores because it acts only on 5000.
                if (User.getCurrent() == null) {
                    new AlertDialog.Builder(OpusActivity.this).setMessage("您还没有登录，是否前去登录？")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UI.toLogin(OpusActivity.this, 100);
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    Intent intent = new Intent(OpusActivity.this, SubscriptionActivity.class);
                    intent.putExtra("type", 1);
                    // The adapter's types are copied into a new ArrayList for the extra; when it
                    // has none, SubscriptionActivity gets no types extra.
                    if (mOpusTagAdapter.getTypes() != null) {
                        intent.putParcelableArrayListExtra("types", new ArrayList<>(mOpusTagAdapter.getTypes()));
                    }
                    startActivityForResult(intent, 5000);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 5000 that carries data updates the tags. The new
        // list replaces the adapter's and the tabs are rebuilt. The first tab is enlarged, while
        // selectedPosition itself is left unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 5000 && data != null) {
            mTypeList = data.getParcelableArrayListExtra("types");
            mOpusTagAdapter.setTypes(mTypeList);
            getBinding().smartTabLayout.setViewPager(getBinding().contents);
            TextView firstTab = (TextView) getBinding().smartTabLayout.getTabAt(0);
            if (firstTab != null) {
                firstTab.setTextSize(16);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK with the current type list, which is null in single-page
        // mode because no types extra was given. It then calls finish directly instead of
        // super.onBackPressed.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("types", (ArrayList<? extends Parcelable>) mTypeList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Declared as an inner class rather than a static one, so getItem and getCount read the
     * activity's hasTag and isPrize. Each constructor creates a RecycledViewPool that is shared by
     * every fragment the adapter creates, so their lists can reuse views across pages.
     */
    private class OpusTagAdapter extends FragmentPagerItemAdapter {

        private List<Type> types;
        private long competitionID = -1;
        private String prizeName = "";
        private boolean isTitle;
        private RecyclerView.RecycledViewPool mPool;

        OpusTagAdapter(FragmentManager fm, FragmentPagerItems pages, long competitionID, String prizeName, boolean isTitle) {
            super(fm, pages);
            this.competitionID = competitionID;
            this.prizeName = prizeName;
            this.isTitle = isTitle;
            mPool = new RecyclerView.RecycledViewPool();
        }

        OpusTagAdapter(FragmentManager fm, FragmentPagerItems pages, long competitionID, boolean isTitle) {
            super(fm, pages);
            this.competitionID = competitionID;
            this.isTitle = isTitle;
            mPool = new RecyclerView.RecycledViewPool();
        }

        OpusTagAdapter(FragmentManager fm, FragmentPagerItems pages, boolean isTitle) {
            super(fm, pages);
            this.isTitle = isTitle;
            mPool = new RecyclerView.RecycledViewPool();
        }

        public List<Type> getTypes() {
            return types;
        }

        public void setTypes(List<Type> types) {
            this.types = types;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the types list, so titles exist only after setTypes has supplied one.
            return types.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            OpusFragment fragment;
            if (hasTag) {
                fragment = OpusFragment.newInstance(types.get(position).getId(), false);
            } else if (!isPrize) {
                fragment = OpusFragment.newInstanceCompetition(competitionID);
            } else {
                if (!isTitle) {
                    fragment = OpusFragment.newInstance(competitionID, prizeName, false);
                } else {
                    fragment = OpusFragment.newInstance("", prizeName, true);
                }
            }
            // Every page receives the same pool instance from this adapter.
            fragment.mPool = mPool;
            return fragment;
        }

        @Override
        public int getCount() {
            // Tabbed mode shows one page per type and zero until types are set, so three types
            // give three pages. The other modes always show exactly one page.
            return hasTag ? (types == null ? 0 : types.size()) : 1;
        }

        @Override
        public long getItemId(int position) {
            // Returning the type ID as the item ID makes FragmentPagerAdapter name its cached
            // fragments by type. After the list changes, a position that now holds a different
            // type gets a fresh fragment from getItem instead of the old one.
            return types != null ? types.get(position).getId() : 0;
        }
    }
}
