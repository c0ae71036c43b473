package com.valratec.www.valratec.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.databinding.ActivityMainBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.magazine.MagazineFragment;
import com.valratec.www.valratec.ui.publish.PublishOpusActivity;
import com.valratec.www.valratec.ui.publish.ReleasShadowActivity;
import com.valratec.www.valratec.ui.splash.SplashActivity;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;

import java.io.File;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.wb.frame.config.Notification;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页: 首页(动态)、发现、影刊、我的 四个标签, 中间发布按钮; 消息页由首页的消息按钮打开
 */
public class MainActivity extends WActivity<ActivityMainBinding> {
    /**
     * Request codes for results that come back through onActivityResult. The two publish codes
     * also choose which publish screen gets the picked photos.
     */
    private static final int REQUEST_LOGIN = 100;
    private static final int REQUEST_PUBLISH_OPUS = 2001;
    private static final int REQUEST_PUBLISH_MAGAZINE = 2002;

    private HomeFragment mHomeFragment;
    private DiscoveryFragment mDiscoveryFragment;
    private MagazineFragment mMagazineFragment;
    private UserFragment mUserFragment;
    private MessageFragment mMessageFragment;
    private Fragment mCurrentFragment;
    private TextView mCurrentTab;

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //记录进入首页的次数, 启动页据此判断是否已看过引导页
        SpHelper.putLong(SplashActivity.class, "count", SpHelper.getLong(SplashActivity.class, "count") + 1);

        getBinding().tabMoments.setText("首页");
        getBinding().tabDiscovery.setText("发现");
        getBinding().tabMagazine.setText("影刊");
        getBinding().tabUser.setText("我的");
        getBinding().tabMoments.setOnClickListener(this);
        getBinding().tabDiscovery.setOnClickListener(this);
        getBinding().tabMagazine.setOnClickListener(this);
        getBinding().tabUser.setOnClickListener(this);
        getBinding().publish.setOnClickListener(this);

        // Only the home page is built here. The other pages are built on first use and then kept
        // and hidden or shown, so their state survives tab switches.
        mHomeFragment = new HomeFragment();
        showFragment(mHomeFragment, getBinding().tabMoments);
        connectRong();
        // The bundle is absent when the app was not opened from a push, and openPush then does
        // nothing.
        openPush(getIntent().getBundleExtra("EXTRA_BUNDLE"));
    }

    /**
     * 应用未运行时点开的推送: 启动页转交的 id 与类别(price), 按类别打开, 同应用运行时 Push 所做
     */
    private void openPush(Bundle push) {
        if (push == null) {
            return;
        }
        String id = push.getString("id");
        // The value decides the target: the ZP codes open a work, the YK codes a magazine, FXZY
        // and YHXX a user, and XSXX a tour. Any other value is ignored. The id is parsed as a long
        // for each target.
        switch (push.getString("price")) {
            case "PLZP":
            case "DZZP":
            case "FXZP":
            case "SCZP":
            case "HFZP":
            case "ZPXX":
                UI.toOpusDetail(this, Long.valueOf(id));
                break;
            case "PLYK":
            case "HFYK":
            case "DZYK":
            case "FXYK":
            case "SCYK":
            case "YKXX":
                UI.toMagazineDetail(this, Long.valueOf(id));
                break;
            case "FXZY":
            case "YHXX":
                UI.toUserCenter(this, Long.valueOf(id));
                break;
            case "XSXX":
                UI.toTourDetail(this, Long.valueOf(id), null);
                break;
        }
    }

    /**
     * 显示页面, 再次点击当前标签时刷新该页
     */
    private void showFragment(Fragment fragment, TextView tab) {
        // The message page has no branch below, so showing it again while it is current does
        // nothing.
        if (fragment == mCurrentFragment) {
            //再次点击当前标签
            if (fragment == mHomeFragment) {
                mHomeFragment.refresh();
            } else if (fragment == mDiscoveryFragment) {
                mDiscoveryFragment.refresh();
            } else if (fragment == mMagazineFragment) {
                mMagazineFragment.scrollToTop();
            } else if (fragment == mUserFragment) {
                mUserFragment.refresh();
            }
            return;
        }
        // Pages are hidden and shown rather than replaced, so each keeps its views. A page is
        // added only the first time it is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content, fragment);
        }
        transaction.commit();
        mCurrentFragment = fragment;

        // A null tab (the message page) turns the previous tab grey and highlights none.
        // mCurrentTab then stays null until a tab is chosen again.
        if (mCurrentTab != null) {
            mCurrentTab.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        }
        if (tab != null) {
            tab.setTextColor(ContextCompat.getColor(this, R.color.textBlack));
        }
        mCurrentTab = tab;
    }

    /**
     * 首页消息按钮打开消息页
     */
    public void showMessage() {
        // Built once and kept, like the tab pages.
        if (mMessageFragment == null) {
            mMessageFragment = new MessageFragment();
        }
        showFragment(mMessageFragment, null);
    }

    private void showUser() {
        //首次显示时才创建, 此时已登录
        if (mUserFragment == null) {
            mUserFragment = UserFragment.newInstance(-1);
        }
        showFragment(mUserFragment, getBinding().tabUser);
    }

    /**
     * 个人页里的列表滑到顶部时展开个人页头部
     */
    public void updateUserFragmentLayout() {
        if (mUserFragment != null && mUserFragment.isAdded()) {
            mUserFragment.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_moments:
                showFragment(mHomeFragment, getBinding().tabMoments);
                break;
            case R.id.tab_discovery:
                if (mDiscoveryFragment == null) {
                    mDiscoveryFragment = DiscoveryFragment.newInstance();
                }
                showFragment(mDiscoveryFragment, getBinding().tabDiscovery);
                break;
            case R.id.tab_magazine:
                if (mMagazineFragment == null) {
                    // Without a current user the page is built with user id 0. It is built only
                    // once, so a later login does not change that id.
                    mMagazineFragment = MagazineFragment.newInstance(MagazineFragment.TYPE_TAG,
                            User.getCurrent() != null ? User.getCurrent().getId() : 0L, -1L, "", false);
                }
                showFragment(mMagazineFragment, getBinding().tabMagazine);
                break;
            case R.id.tab_user:
                // Without a user the tab opens login for a result. The page appears only if login
                // returns RESULT_OK.
                if (User.getCurrent() == null) {
                    UI.toLogin(this, REQUEST_LOGIN);
                } else {
                    showUser();
                }
                break;
            case R.id.publish:
                if (User.getCurrent() == null) {
                    new AlertDialog.Builder(this)
                            .setMessage("您还没有登录，是否前去登录？")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UI.toLogin(MainActivity.this, REQUEST_LOGIN);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setItems(new String[]{"发布作品", "发布影刊"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Item 0 publishes a work and any other item publishes a
                                    // magazine. The request code carries this choice through the
                                    // photo picker.
                                    choicePhoto(which == 0 ? REQUEST_PUBLISH_OPUS : REQUEST_PUBLISH_MAGAZINE);
                                }
                            })
                            .show();
                }
                break;
        }
    }

    private void choicePhoto(final int requestCode) {
        // Both storage and camera must be granted. One denial gives false, and the picker does not
        // open.
        Subscription subscription = new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Up to 30 photos can be chosen. Camera shots are saved under Top6000
                            // in external storage.
                            Intent intent = new BGAPhotoPickerActivity.IntentBuilder(MainActivity.this)
                                    .cameraFileDir(new File(Environment.getExternalStorageDirectory(), "Top6000"))
                                    .maxChooseCount(30)
                                    .pauseOnScroll(true)
                                    .build();
                            startActivityForResult(intent, requestCode);
                        } else {
                            ToastUtils.showError("获取文件读写权限失败，无法访问相册");
                        }
                    }
                });
        // Kept with the activity's other subscriptions.
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled login or picker results are ignored, so backing out of either changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    showUser();
                    break;
                case REQUEST_PUBLISH_OPUS:
                    PublishOpusActivity.start(this, BGAPhotoPickerActivity.getSelectedPhotos(data), null, null);
                    break;
                case REQUEST_PUBLISH_MAGAZINE:
                    ReleasShadowActivity.start(this, BGAPhotoPickerActivity.getSelectedPhotos(data), "first");
                    break;
            }
        }
    }

    /**
     * 登录用户连接融云私信
     */
    private void connectRong() {
        // Skipped when signed out. Notification 130 calls this again.
        if (User.getCurrent() == null) {
            return;
        }
        Subscription subscription = ApiService.Creator.get().getRongToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged and not retried. The next attempt comes from
                        // notification 130 or a new onCreate.
                        Logger.e(e, "getRongToken onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(String token) {
                        RongIM.connect(token, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                                Logger.e("RongIM onTokenIncorrect");
                            }

                            @Override
                            public void onSuccess(String userId) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Logger.e("RongIM connect onError = " + errorCode.getMessage());
                            }
                        });
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void call(Notification notification) {
        switch (notification.getCode()) {
            // 130 reconnects private messages.
            case 130:
                connectRong();
                break;
            case 131:
                // 131 moves the user and message pages back to home. Other pages stay as they are.
                if (mCurrentFragment == mUserFragment || mCurrentFragment == mMessageFragment) {
                    showFragment(mHomeFragment, getBinding().tabMoments);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the message page returns to home instead of leaving the activity.
        if (mCurrentFragment == mMessageFragment) {
            showFragment(mHomeFragment, getBinding().tabMoments);
        } else {
            super.onBackPressed();
        }
    }
}
