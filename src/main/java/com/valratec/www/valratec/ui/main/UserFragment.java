/*
 * Shows a user profile page, either the logged-in user's own page (owner mode) or another user's
 * page chosen by id. lazyLoad registers the upload listener and calls getData, which fetches the
 * user, binds it and calls judgeOwner to set up owner or visitor controls and rebuild the tab
 * pager. Header scroll callbacks fade the header and title and retint the bar icons. For a cover
 * or avatar change, getPic opens an image picker, onActivityResult crops the image through cropImg
 * and queues the file for upload, and uploadListener sends the new id through updateInfo. call()
 * reacts to bus notifications by refetching or patching the bound user.
 */
package com.valratec.www.valratec.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.LazyLoadFragment;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.databinding.FragmentUserBinding;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.oss.OnUploadListener;
import com.valratec.www.valratec.oss.UploadManager;
import com.valratec.www.valratec.oss.UploadService;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.magazine.MagazineFragment;
import com.valratec.www.valratec.ui.setting.SettingsActivity;
import com.valratec.www.valratec.ui.tour.UserTourFragment;
import com.valratec.www.valratec.ui.user.TaskActivity;
import com.valratec.www.valratec.ui.user.center.UserFavoriteFragment;
import com.valratec.www.valratec.ui.user.center.UserHeadPictureActivity;
import com.valratec.www.valratec.ui.user.center.UserOpusFragment;
import com.valratec.www.valratec.ui.user.center.UserPageAdapter;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.FileUtil;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.util.web.WebActivity;
import com.valratec.www.valratec.view.SignInDialog;
import com.valratec.www.valratec.view.TopRightMenu.MenuItem;
import com.valratec.www.valratec.view.TopRightMenu.TopRightMenu;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;
import org.wb.frame.view.AutoScr;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserFragment extends LazyLoadFragment<FragmentUserBinding> {
    /**
     * When true, the page follows the logged-in account: a login notification switches id to the
     * current user and a logout notification resets id to 0. The flag is also passed to
     * UserPageAdapter.
     */
    private boolean isFromMain = true;

    /**
     * Id of the profile user; 0 means no user, and getData then does nothing. It is set from the
     * arguments in getParams and can change in call().
     */
    public long id;

    /**
     * crop is the output file of the crop that is still pending. When its result arrives it moves
     * to background or avatar, and uploadListener compares finished uploads with these two fields
     * by equals to choose the request parameter.
     */
    private File crop, background, avatar;
    /**
     * Avatar URL from the last fetch; a visitor tapping the avatar opens it full size.
     */
    private String mUrl;

    /**
     * Recomputed on every judgeOwner call from the logged-in user and id; it decides tinting,
     * click behaviour and the number of tabs.
     */
    private boolean isOwner = false;
    /**
     * Whether the owner has signed in today; it picks between the sign() request and opening
     * TaskActivity.
     */
    private boolean isSign = false;
    /**
     * Last header position reported by AutoScr; changeBar reads it to style the status bar.
     */
    private boolean isTop = true;

    @Override
    protected int layoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // On KitKat and later, the bar is padded down by getStateHeight() so its contents sit
        // below the status bar drawn over the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
    }

    @Override
    protected void initView() {
        // Runs before any data arrives, so the owner or visitor controls and the tab adapter exist
        // at once. getData returns early while adapter is null, so this call is what lets a fetch
        // go ahead.
        judgeOwner(null);

        // The collapsed body keeps at least the status bar height plus 48dp, which leaves room for
        // the bar when the header scrolls away.
        getBinding().body.setMinHeight((int) (getStateHeight() + Utils.dp2px(48)));
        getBinding().body.setCanScroll(adapter);
        getBinding().body.setHeadIsTopChangeListener(headIsTopChangeListener);
        getBinding().body.setOnScrollListener(onScrollListener);

        // The share, settings, level, follow, fans, cover and avatar listeners are attached here
        // for both modes; sign, info and back get the listener inside judgeOwner, depending on
        // ownership.
        getBinding().share.setOnClickListener(onClickListener);

        getBinding().settings.setOnClickListener(onClickListener);
        getBinding().level.setOnClickListener(onClickListener);

        getBinding().follow.setOnClickListener(onClickListener);
        getBinding().fans.setOnClickListener(onClickListener);
        getBinding().cover.setOnClickListener(onClickListener);

        getBinding().avatar.setOnClickListener(onClickListener);
    }

    @Override
    protected void lazyLoad() {
        // Registers for upload results so that a cover or avatar upload that finishes later can
        // still reach this fragment; getPic registers again before each pick.
        UploadManager.getInstance().register(uploadListener);
        getData();
    }

    private void getData() {
        // No user id (logged out, or opened from main with no account) or no adapter yet means
        // there is nothing to show, so no request is sent.
        if (id == 0 || adapter == null) {
            return;
        }

        // The request runs on the io scheduler and its results come back on the main thread; the
        // two flatMap stages turn the raw response into a User before it reaches the subscriber.
        Subscription subscription = ApiService.Creator.get()
                .getUserInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissing the loading indicator here matters after a login
                        // notification, which may have shown it; otherwise it would stay up when
                        // the fetch fails.
                        dismissLoading();
                        ToastUtils.showError(null);
                        Logger.e(e, "User getUserInfo onError = "+e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // A null user leaves the page showing whatever was bound before.
                        if (user == null) return;

                        mUrl = user.getAvatar();
                        getBinding().setData(user);
                        ImageHelper.loadUserBackground(getContext(), getBinding().cover, user.getCover());
                        ImageHelper.loadAvatar(getContext(), getBinding().avatar, user);
                        ImageHelper.loadAvatar(getContext(), getBinding().avatarTitle, user);

                        // Calling judgeOwner again with the fetched user lets the server's is_sign
                        // and follow values drive the sign label and follow button; it also
                        // rebuilds the tab adapter.
                        judgeOwner(user);
                    }
                });

        // Adding to mCompositeSubscription ties the request to the base class's subscription set
        // instead of leaving it loose.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Switches between two fixed looks when the header reaches or leaves the top, while
     * onScrollListener blends between them in the middle. The value is mirrored into
     * Constant.isTop so other code can read it.
     */
    AutoScr.OnHeadIsTopChangeListener headIsTopChangeListener = new AutoScr.OnHeadIsTopChangeListener() {
        @Override
        public void headIsTop(boolean isTop) {
            UserFragment.this.isTop = isTop;
            changeBar();
            Constant.isTop = isTop;

            if (isTop) {
                // At the top the full header shows over the cover with a transparent bar, so the
                // small title and avatar are hidden and the icons are tinted white for contrast.
                getBinding().head.setAlpha(1f);
                getBinding().title.setAlpha(0f);
                getBinding().avatarTitle.setAlpha(0f);
                getBinding().bar.setBackgroundResource(android.R.color.transparent);

                if (isOwner) {
                    getBinding().sign.setTextColor(Color.parseColor("#ffffff"));
                    setTint(getBinding().settings, R.mipmap.ic_user_setting, "#ffffff");
                    setTint(getBinding().share, R.mipmap.ic_user_title_share, "#ffffff");

                } else {
                    setTint(getBinding().back, R.mipmap.back, "#ffffff");
                    setTint(getBinding().settings, R.mipmap.ic_more,"#ffffff");
                }

            } else {
                // Once scrolled away the bar turns white and the compact title and avatar show;
                // setTint with id 0 clears the tint and restores the drawable's own colours, and
                // in that branch the colour argument is ignored.
                getBinding().head.setAlpha(0f);
                getBinding().title.setAlpha(1f);
                getBinding().avatarTitle.setAlpha(1f);
                getBinding().bar.setBackgroundResource(R.color.white);

                if (isOwner) {
                    getBinding().sign.setTextColor(Color.parseColor("#424242"));
                    setTint(getBinding().share, 0, "#424242");
                } else {
                    setTint(getBinding().back, 0, "#424242");
                }

                // Settings is untinted in both modes, so this call sits outside the isOwner
                // branch.
                setTint(getBinding().settings, 0, "#424242");
            }
        }
    };

    /**
     * percent drives every value together. With percent 0.25 the head alpha is 0.25, title and
     * small avatar 0.75, bar alpha (int)(255 - 63.75) = 191, and the owner's sign grey (int)(66 +
     * 47.25) = 113. At percent 1 the bar is fully transparent and the sign is white (255); at 0
     * the bar is opaque white and the sign is 66, the same grey as #424242.
     */
    AutoScr.OnScrollListener onScrollListener = new AutoScr.OnScrollListener() {
        @Override
        public void onScroll(View view, int top, double percent) {
            getBinding().head.setAlpha((float) percent);
            getBinding().title.setAlpha(1f - (float) percent);
            getBinding().avatarTitle.setAlpha(1f - (float) percent);
            getBinding().bar.setBackgroundColor(Color.argb((int) (255 - percent * 255), 255, 255, 255));
            if (isOwner) {
                getBinding().sign.setTextColor(Color.rgb((int) (66 + percent * 189), (int) (66 + percent * 189), (int) (66 + percent * 189)));
            }
        }
    };

    /**
     * Dispatches by view id; several navigation actions go ahead only when Utils.isFastClick()
     * returns true.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                case R.id.settings:
                    if (isOwner) {
                        if (!Utils.isFastClick())return;
                        // Only reached in owner mode, and isOwner requires a logged-in user, so
                        // User.getCurrent() is present here; its clarity extra is passed on to the
                        // settings screen.
                        SettingsActivity.start(getContext(), User.getCurrent().getExtra().get("clarity"));
                    } else {
                        // The visitor menu reads the bound user's black extra, so it cannot open
                        // before the first fetch has bound data.
                        if (getBinding().getData() == null)return;

                        showPopWindow();
                    }
                    break;
                case R.id.info:
                    if (isOwner) {
                        if (!Utils.isFastClick())return;
                        UI.toSelfInfo(getContext());
                    }
                    break;
                case R.id.sign:
                    // canClick blocks overlapping sign requests. It is cleared here and set again
                    // by sign()'s completion or error, by the sign-in dialog's dismissal, by the
                    // already-signed branch, or right after opening TaskActivity.
                    if (!canClick) return;
                    canClick = false;

                    if (!isSign) {
                        sign();
                    } else {
                        if (!Utils.isFastClick())return;
                        TaskActivity.start(getContext());
                        canClick = true;
                    }

                    break;
                case R.id.fans:
                    if (!Utils.isFastClick())return;
                    // The last argument selects the list: 1 for fans here, 0 for follows below,
                    // both for this page's user id.
                    UI.toSelfFocusFans(getContext(), id, 1);
                    break;
                case R.id.follow:
                    if (!Utils.isFastClick())return;
                    UI.toSelfFocusFans(getContext(), id, 0);
                    break;
                case R.id.level:
                    if (isOwner) {
                        if (!Utils.isFastClick())return;
                        // Only the owner can open the level page; the page's user id is appended
                        // to the address.
                        WebActivity.start(getContext(), "http://wap.site.example/Member/djsm.html?id=" + id);
                    }
                    break;
                case R.id.cover:
                    // The cover can be changed only when the logged-in user is this page's user;
                    // request code 1000 marks a cover pick in onActivityResult.
                    if (User.getCurrent() == null ||
                            User.getCurrent().getId() != id)
                        return;
                    getPic(1000);
                    break;
                case R.id.avatar:
                    // On your own page a tap on the avatar starts a pick with code 2000. On
                    // another user's page it opens the fetched avatar full size, if a URL was
                    // stored; TextUtils.isEmpty also treats null as empty.
                    if (User.getCurrent() != null && User.getCurrent().getId() == id) {
                        getPic(2000);
                    } else if (!isOwner && mUrl != null && !TextUtils.isEmpty(mUrl)) {
                        UserHeadPictureActivity.start(getActivity(), mUrl);
                    }
                    break;
                case R.id.share:
                    if (getBinding().getData() == null || getBinding().getData() == null) {
                        return;
                    }
                    // Sharing needs the bound user, the hosting activity and the subscription set,
                    // so that any request it starts is tracked with the fragment's other work.
                    getBinding().getData().BottomShare(getActivity(), getBinding().getData().getId(), UserFragment.this, mCompositeSubscription);
                    break;
            }
        }
    };

    /**
     * Delegates to the scroll container; what down() does is defined there.
     */
    public void refresh() {
        getBinding().body.down();
    }

    /**
     * At the top the status bar is transparent with light icons over the cover; scrolled away it
     * uses dark icons with the 0.2f argument. call() also triggers this on notification code 1101.
     */
    public void changeBar() {
        if (isTop) {
            mImmersionBar.transparentStatusBar()
                    .navigationBarColor(android.R.color.white)
                    .statusBarDarkFont(false)
                    .init();
        } else {
            mImmersionBar.navigationBarColor(android.R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    /**
     * Starts true so the first tap on sign is accepted; see the sign case in onClickListener for
     * how it is reset.
     */
    private boolean canClick = true;

    /**
     * Posts the daily sign-in, and the response code decides the outcome. 200 and 1014 both store
     * the current time under "sign_time" + id, which judgeOwner reads through DateUtils.isToday,
     * and switch the button to its task label. Only 200 opens the reward dialog, built from the
     * response data and info. Any other code shows an error toast and leaves isSign false.
     */
    private void sign() {
        Subscription subscription = ApiService.Creator.get()
                .sign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .subscribe(new Subscriber<TopResponse>() {
                    @Override
                    public void onCompleted() {
                        canClick = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(null);
                        canClick = true;
                        Logger.e(e, "User sign onError = " + e);
                    }

                    @Override
                    public void onNext(TopResponse response) {
                        switch (response.getCode()) {
                            case 200:
                                // If the fragment has lost its context by the time the reply
                                // arrives, nothing is stored or shown, and onCompleted still
                                // resets canClick.
                                if (getContext() != null) {
                                    SpHelper.putLong(User.class, "sign_time"+id, System.currentTimeMillis());
                                    getBinding().sign.setText("任务");
                                    isSign = true;
                                    SignInDialog dialog = new SignInDialog(getContext(), String.valueOf(response.getData()), response.getInfo());
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            canClick = true;
                                        }
                                    });
                                    dialog.show();
                                }
                                break;
                            case 1014:
                                SpHelper.putLong(User.class, "sign_time"+id, System.currentTimeMillis());
                                getBinding().sign.setText("任务");
                                isSign = true;
                                canClick = true;
                                ToastUtils.showWarning("已签过到");

                                break;
                            default:
                                ToastUtils.showError("签到失败，请重试");
                                break;
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Builds the visitor's drop-down under the settings icon, 144dp wide and 106dp high: item 0 is
     * about blocking and item 1 shares the page. Both items ask a logged-out user to log in first,
     * through a dialog on the top activity that starts login with request code 100.
     */
    private void showPopWindow() {
        TopRightMenu mTopRightMenu = new TopRightMenu(getActivity());
        List<MenuItem> menuItems = new ArrayList<>();

        // Only the exact value "0" shows the add-to-blacklist label; a missing or any other value
        // shows the already-blocked label.
        if (getBinding().getData().getExtra().get("black") != null
                && getBinding().getData().getExtra().get("black").equals("0")) {
            menuItems.add(new MenuItem(R.mipmap.ic_user_block, "加入黑名单"));
        } else {
            menuItems.add(new MenuItem(R.mipmap.ic_user_block, "已加入黑名单"));
        }
        menuItems.add(new MenuItem(R.mipmap.ic_user_share, "分享主页"));

        mTopRightMenu.setHeight(DensityUtils.dp2px(106))
                .setWidth(DensityUtils.dp2px(144))
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position) {
                            case 0:
                                if (User.getCurrent() == null) {
                                    new AlertDialog.Builder(WActivity.findTopActivity())
                                            .setMessage("您还没有登录，是否前去登录？")
                                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    UI.toLogin(WActivity.findTopActivity(), 100);
                                                }
                                            })
                                            .setNegativeButton("取消", null)
                                            .show();
                                    return;
                                }

                                // The black extra is checked again at tap time. An already-blocked
                                // user only gets a hint to remove the block from settings, because
                                // the menu has no unblock action.
                                if (getBinding().getData().getExtra().get("black") != null
                                        && getBinding().getData().getExtra().get("black").equals("0")) {
                                    getBinding().getData().blackList();
                                } else {
                                    ToastUtils.showWarning("请前往设置-消息推送-私信黑名单中移除");
                                }

                                break;
                            case 1:
                                // getData() is checked again because the menu stays open while a
                                // refetch could replace the bound user.
                                if (getBinding().getData() != null) {
                                    if (User.getCurrent() == null) {
                                        new AlertDialog.Builder(WActivity.findTopActivity())
                                                .setMessage("您还没有登录，是否前去登录？")
                                                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        UI.toLogin(WActivity.findTopActivity(), 100);
                                                    }
                                                })
                                                .setNegativeButton("取消", null)
                                                .show();
                                        return;
                                    }
                                    getBinding().getData().BottomShare(getActivity(), getBinding().getData().getId(), UserFragment.this, mCompositeSubscription);
                                }
                                break;
                        }
                    }
                }).showAsDropDown(getBinding().settings, 0, 0);
    }

    /**
     * Sends the changed profile fields and returns the subscription for the caller to store. On
     * success it re-enables the avatar and cover, refreshes RongIM's cached name and avatar for
     * this user id, updates the stored current user, and posts notification 140 carrying the new
     * user. call() uses that notification to patch the page whose id matches.
     */
    public Subscription updateInfo(Map<String, String> params) {
        return ApiService.Creator.get()
                .userUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getData, the error toast here shows the exception message.
                        ToastUtils.showError(e.getMessage());
                        Logger.e(e, "User updateInfo onError = " + e);
                    }

                    @Override
                    public void onNext(final User user) {
                        getBinding().avatar.setEnabled(true);
                        getBinding().cover.setEnabled(true);
                        Log.e("tag","avater~~~~~~~~~~~~~~~"+user.getAvatar());
                        /**
                         * 更新融云的用户信息缓存
                         */
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(user.getId()), user.getNick(), Uri.parse(user.getAvatar())));
                        /**
                         * 更新APP对应的用户信息缓存
                         */
                        User.editCurrent(new Action1<User>() {
                            @Override
                            public void call(User current) {
                                current.setNick(user.getNick());
                                current.setAvatar(user.getAvatar());
                                current.setGender(user.getGender());
                                current.setCover(user.getCover());
                                // Only city and province are copied from the extras into the
                                // current user, while call()'s code 140 branch also copies content
                                // into the bound user.
                                current.getExtra().put("city",user.getExtra().get("city"));
                                current.getExtra().put("province",user.getExtra().get("province"));
                                RxBus.getDefault().post(new Notification(140, user.getId()).setExtra(user));
                            }
                        });
                    }
                });
    }

    /**
     * Request codes form two chains. For the cover, 1000 is the pick, which starts a 7:4 crop that
     * returns as 1001; for the avatar, 2000 is the pick, which starts a 1:1 crop that returns as
     * 2001. Code 1025 brings a share image back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getPic disables the cover while picking, so a cancelled picker or crop must re-enable
        // it; any other result that is not OK just ends here.
        if (resultCode == Activity.RESULT_CANCELED) {
            getBinding().cover.setEnabled(true);
        }
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 1000:
                if (data != null) {
                    // cropImg returns its output file at once, before the crop has run; the file
                    // is kept in crop until the 1001 result confirms it.
                    crop = cropImg(data.getData(), 7, 4, 1001);
                }
                break;
            case 1001:
                if (data != null) {
                    // Moving the file to background and clearing crop lets the next crop start
                    // fresh, and lets uploadListener recognise this file as the cover.
                    background = crop;
                    crop = null;

                    // The local cropped file is shown at once as a preview; the server value
                    // arrives later through updateInfo.
                    ImageHelper.loadUserBackground(getContext(), getBinding().cover, Uri.fromFile(background));
                    UploadManager.getInstance().add(background);
                /*
                 * 启动上传服务
                 */
                    UploadService.start();
                }
                break;
            case 2000:
                if (data != null) {
                    crop = cropImg(data.getData(), 1, 1, 2001);
                }
                break;
            case 2001:
                if (data != null) {
                    // Same hand-off as the cover, but the file becomes avatar, so a successful
                    // upload sends oss_id rather than cover_id.
                    avatar = crop;
                    crop = null;

                    ImageHelper.loadAvatar(getContext(), getBinding().avatar, Uri.fromFile(avatar));
                    ImageHelper.loadAvatar(getContext(), getBinding().avatarTitle, Uri.fromFile(avatar));

                    UploadManager.getInstance().add(avatar);
                /*
                 * 启动上传服务
                 */
                    UploadService.start();
                }
                break;
            case 1025:
                // The share image arrives as a String under the bitmap extra. It is stored on the
                // bound user before sharing again, and any failure, such as missing extras, is
                // only logged.
                if (data != null && getBinding().getData() != null) {
                    try {
                        String bitmap = (String) data.getExtras().get("bitmap");
                        getBinding().getData().setFileImage(bitmap);
                        getBinding().getData().BottomShare(getActivity(),
                                getBinding().getData().getId(),
                                UserFragment.this,
                                mCompositeSubscription);
                    } catch (Exception e) {
                        Logger.e("UserFragment 1025 error");
                    }
                }
                break;
        }

    }

    /**
     * Handles bus notifications. Codes 110 (when the id matches) and 102410 to 102412 refetch.
     * Codes 120, 121 and 122 set the follow extra to "1", "0" or "2" with matching button styles.
     * Code 130 adopts or refreshes after login and 131 clears or refetches after logout. Code 140
     * patches the bound user from updateInfo's payload.
     */
    @Override
    public void call(Notification notification) {
        if (notification == null) return;
        switch (notification.getCode()) {
            case 110:
                // Refetches only when the notification is about this page's user.
                if (notification.getId() == id) {
                    getData();
                }
                break;
            case 102410:
            case 102411:
            case 102412:
                getData();
                break;
            case 120:
                // When the notification is about this page's user, their fan count changes;
                // otherwise, on the owner's own page, the owner's follow count changes. Example:
                // fansCount "12" becomes 13 and is written back as "13". The extra must hold a
                // decimal integer string, because Integer.parseInt throws otherwise.
                if (notification.getId() == id) {
                    getBinding().getData().getExtra().put("follow", "1");
                    getBinding().followButton.setTextColor(Color.parseColor("#919191"));
                    Drawable followDrawable = getResources().getDrawable(R.mipmap.unfollow_bt2);
                    getBinding().followButton.setText("已关注");
                    followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(), followDrawable.getMinimumHeight());
                    getBinding().followButton.setCompoundDrawables(followDrawable, null, null, null);
                    int count = Integer.parseInt(getBinding().getData().getExtra().get("fansCount")) + 1;
                    getBinding().getData().getExtra().put("fansCount", String.valueOf(count));
                    getBinding().fansCount.setText(String.valueOf(count));
                } else if (id == User.getCurrent().getId()) {
                    int count = Integer.parseInt(getBinding().getData().getExtra().get("followCount")) + 1;
                    getBinding().getData().getExtra().put("followCount", String.valueOf(count));
                    getBinding().followCount.setText(String.valueOf(count));
                }
                break;
            case 121:
                if (notification.getId() == id) {
                    // The reverse of code 120: the follow extra becomes "0", the button returns to
                    // its follow style, and the count goes down by one.
                    getBinding().getData().getExtra().put("follow", "0");
                    getBinding().followButton.setTextColor(Color.parseColor("#424242"));
                    Drawable followDrawable = getResources().getDrawable(R.mipmap.ic_user_follow_user_center);
                    getBinding().followButton.setText("关注");
                    followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(), followDrawable.getMinimumHeight());
                    getBinding().followButton.setCompoundDrawables(followDrawable, null, null, null);
                    int count = Integer.parseInt(getBinding().getData().getExtra().get("fansCount")) - 1;
                    getBinding().getData().getExtra().put("fansCount", String.valueOf(count));
                    getBinding().fansCount.setText(String.valueOf(count));
                } else if (id == User.getCurrent().getId()) {
                    int count = Integer.parseInt(getBinding().getData().getExtra().get("followCount")) - 1;
                    getBinding().getData().getExtra().put("followCount", String.valueOf(count));
                    getBinding().followCount.setText(String.valueOf(count));
                }

                break;
            case 122:
                if (notification.getId() == id) {
                    // Like code 120 but for the mutual state "2", with its own icon; the counts go
                    // up by one as in 120.
                    getBinding().getData().getExtra().put("follow", "2");
                    getBinding().followButton.setTextColor(Color.parseColor("#919191"));
                    Drawable followDrawable = getResources().getDrawable(R.mipmap.ic_follow_each);
                    getBinding().followButton.setText("互相关注");
                    followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(), followDrawable.getMinimumHeight());
                    getBinding().followButton.setCompoundDrawables(followDrawable, null, null, null);
                    int count = Integer.parseInt(getBinding().getData().getExtra().get("fansCount")) + 1;
                    getBinding().getData().getExtra().put("fansCount", String.valueOf(count));
                    getBinding().fansCount.setText(String.valueOf(count));
                } else if (id == User.getCurrent().getId()) {
                    int count = Integer.parseInt(getBinding().getData().getExtra().get("followCount")) + 1;
                    getBinding().getData().getExtra().put("followCount", String.valueOf(count));
                    getBinding().followCount.setText(String.valueOf(count));
                }
                break;
            case 130:
                // A page opened from main switches to the newly logged-in account. A page opened
                // for a specific user shows the loading indicator only when that user is the one
                // who logged in; judgeOwner or onError dismiss it.
                if (isFromMain) {
                    id = User.getCurrent().getId();
                } else {
                    if (id == User.getCurrent().getId()) {
                        showLoading();
                    }
                }
                adapter.updateLoginStatus(true);
                getData();
                break;
            case 1101:
                changeBar();
                break;
            case 131:
                if (isFromMain) {
                    // Setting id to 0 turns later getData calls into no-ops for the main page; a
                    // page opened for a specific user instead refetches to switch to visitor mode.
                    id = 0;
                } else {
                    getData();
                }
                break;
            case 140:
                if (id == notification.getId()) {
                    User user = (User) notification.getExtra();
                    getBinding().getData().setNick(user.getNick());
                    getBinding().getData().setAvatar(user.getAvatar());
                    getBinding().getData().setGender(user.getGender());
                    getBinding().getData().setCover(user.getCover());
                    getBinding().getData().getExtra().put("content",user.getExtra().get("content"));
                    getBinding().getData().getExtra().put("city",user.getExtra().get("city"));
                    getBinding().getData().getExtra().put("province",user.getExtra().get("province"));
                    // Setting the same object again makes the binding re-read the fields changed
                    // just above.
                    getBinding().setData(getBinding().getData());
                }
                break;
        }
    }

    /**
     * Disables the cover so repeat taps do nothing until a result or a refusal re-enables it. It
     * then asks for camera and storage permissions and, if they are granted, opens the image
     * picker with the given request code (1000 or 2000). Nothing happens when the fragment has no
     * activity.
     */
    protected void getPic(final int requestCode) {
        getBinding().cover.setEnabled(false);

        UploadManager.getInstance().register(uploadListener);

        if (getActivity() != null) {
            Subscription subscription = new RxPermissions(getActivity())
                    .request(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, requestCode);
                            } else {
                                ToastUtils.showError("获取文件读写权限失败，无法访问相册");
                                getBinding().cover.setEnabled(true);
                            }
                        }
                    });

            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Starts the system crop on the picked image with aspect w:h, and output w*150 by h*150
     * pixels: 1050x600 for the 7:4 cover and 150x150 for the 1:1 avatar. With return-data false,
     * the result is written to the file given in EXTRA_OUTPUT rather than returned in the intent.
     * The returned file exists only after the crop activity has written it.
     */
    protected File cropImg(Uri uri, int w, int h, int requestCode) {
        // 启动系统裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", w);
        intent.putExtra("aspectY", h);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", w * 150);
        intent.putExtra("outputY", h * 150);
        intent.putExtra("scale", true);

        File image = getFile(requestCode);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);

        startActivityForResult(intent, requestCode);

        return image;
    }

    /**
     * Chooses the subdirectory of FileUtil.getRootFile(): request code 2001 gives "cover", and any
     * other code, including 1001, gives "head". The name carries a timestamp down to seconds, so
     * two calls within the same second produce the same path.
     */
    private File getFile(int requestCode) {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        File dir;
        if (requestCode == 2001) {
            dir = new File(FileUtil.getRootFile(), "cover");
        } else {
            dir = new File(FileUtil.getRootFile(), "head");
        }
        if (!dir.exists()) {
            dir.mkdirs();// 创建文件夹
        }
        File f = new File(dir, "image_" + df1.format(System.currentTimeMillis()) + ".png");
        return f;
    }

    /**
     * Connects UploadManager results back to the profile. Only onSuccess and onFailure act, and
     * each tells the cover from the avatar by comparing the file with background and avatar.
     */
    OnUploadListener uploadListener = new OnUploadListener() {

        @Override
        public void onProgress(File file, long currentSize, long totalSize) {
        }

        @Override
        public void onSuccess(File file, long id) {

            // The id parameter here is the uploaded file's id from UploadManager, which shadows
            // the fragment's user id. If the file matches neither field, updateInfo is still sent
            // with empty params.
            Map<String, String> params = new HashMap<>();

            if (file.equals(background)) {
                params.put("cover_id", String.valueOf(id));
            } else if (file.equals(avatar)) {
                params.put("oss_id", String.valueOf(id));
            }

            Subscription subscription = updateInfo(params);
            mCompositeSubscription.add(subscription);
        }

        @Override
        public void onFailure(final File file, org.wb.frame.config.Error e) {
            // A callback that arrives after the fragment has detached cannot build a dialog, so it
            // is dropped.
            if (getContext() == null) return;

            if (file.equals(background)) {
                new AlertDialog.Builder(getContext())
                        .setMessage("封面上传失败，是否重试？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retrying re-queues the same cropped file; the field still points
                                // at it because it is cleared only by a later crop.
                                UploadManager.getInstance().add(background);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
                getBinding().cover.setEnabled(true);

            } else if (file.equals(avatar)) {
                new AlertDialog.Builder(getContext())
                        .setMessage("头像上传失败，是否重试？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UploadManager.getInstance().add(avatar);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }
        }
    };

    private UserPageAdapter adapter = null;

    /**
     * A non-zero drawable id loads that drawable, wraps it and tints it with color. An id of 0
     * instead unwraps the view's current drawable and clears its tint list, ignoring color, which
     * undoes an earlier tint.
     */
    private void setTint(ImageView mImageView, @DrawableRes int id, String color) {
        if (id != 0){
            Drawable normalDrawable = getResources().getDrawable(id);
            Drawable wrapDrawable = DrawableCompat.wrap(normalDrawable);
            DrawableCompat.setTint(wrapDrawable, Color.parseColor(color));
            mImageView.setImageDrawable(wrapDrawable);
        } else {
            Drawable normalDrawable = mImageView.getDrawable();
            Drawable unwrapDrawable = DrawableCompat.unwrap(normalDrawable);
            DrawableCompat.setTintList(unwrapDrawable, null);
            mImageView.setImageDrawable(unwrapDrawable);
        }
    }

    /**
     * Owner mode holds only when a user is logged in and their id equals id. Owner mode shows
     * share, settings, sign and the edit icon and hides back and action. Visitor mode hides those
     * and styles the follow button from the fetched follow extra, "0", "1" or "2"; other values
     * leave it as it was. Both modes then rebuild the tab pager and dismiss the loading indicator.
     */
    private void judgeOwner(User userObj) {
        /*
         * 判断是否是个人中心
         */
        isOwner = User.getCurrent() != null && User.getCurrent().getId() == id;

        if (isOwner) {
            getBinding().action.setVisibility(View.GONE);
            getBinding().back.setVisibility(View.GONE);

            // INVISIBLE keeps the sign view's layout space in owner mode, while visitor mode uses
            // GONE.
            getBinding().sign.setVisibility(View.INVISIBLE);
            getBinding().share.setVisibility(View.VISIBLE);
            getBinding().settings.setImageResource(R.mipmap.ic_user_setting);

            Drawable image = getResources().getDrawable(R.mipmap.ic_user_edit);
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            getBinding().desc.setCompoundDrawables(null, null, image, null);

            // Stores the current user's clarity extra under "quality" plus their id, for other
            // screens to read.
            SpHelper.putString(UserFragment.class, "quality"+User.getCurrent().getId(), User.getCurrent().getExtra().get("clarity"));

            // Without a fetched user, the local sign time decides whether the owner already signed
            // today. A fetched user's is_sign overrides it: 1 means signed and anything else means
            // not signed.
            isSign = DateUtils.isToday(SpHelper.getLong(User.class, "sign_time"+id));
            if (null != userObj){
                long sign_time = userObj.getIs_sign();
                Log.e("tag","sign_time"+sign_time+"current"+User.getCurrent().getIs_sign());
                if (sign_time == 1){
                   isSign = true;
                    getBinding().sign.setText("任务");
                }else {
                    isSign = false;
                    getBinding().sign.setText("签到");
                }
            }
            getBinding().sign.setOnClickListener(onClickListener);
            getBinding().info.setOnClickListener(onClickListener);
        } else {
            getBinding().action.setVisibility(View.VISIBLE);
            getBinding().back.setVisibility(View.VISIBLE);

            getBinding().sign.setVisibility(View.GONE);
            getBinding().share.setVisibility(View.GONE);
            getBinding().settings.setImageResource(R.mipmap.ic_more);

            getBinding().desc.setCompoundDrawables(null, null, null, null);

            getBinding().back.setOnClickListener(onClickListener);

            if(userObj!=null){
                // Switches on the follow extra string, so it expects that extra on every fetched
                // user.
                switch (userObj.getExtra().get("follow"))
                {
                    case "1":
                        getBinding().followButton.setTextColor(Color.parseColor("#919191"));
                        Drawable followDrawable = getResources().getDrawable(R.mipmap.unfollow_bt2);
                        followDrawable.setBounds(0, 0, followDrawable.getMinimumWidth(), followDrawable.getMinimumHeight());
                        getBinding().followButton.setCompoundDrawables(followDrawable, null, null, null);
                        break;
                    case "0":
                        getBinding().followButton.setTextColor(Color.parseColor("#424242"));
                        Drawable followedDrawable = getResources().getDrawable(R.mipmap.ic_user_follow_user_center);
                        followedDrawable.setBounds(0,0,followedDrawable.getMinimumWidth(),followedDrawable.getMinimumHeight());
                        getBinding().followButton.setCompoundDrawables(followedDrawable,null,null,null);
                        break;
                    case "2":
                        getBinding().followButton.setTextColor(Color.parseColor("#919191"));
                        Drawable followEachDrawable = getResources().getDrawable(R.mipmap.ic_follow_each);
                        followEachDrawable.setBounds(0,0,followEachDrawable.getMinimumWidth(),followEachDrawable.getMinimumHeight());
                        getBinding().followButton.setCompoundDrawables(followEachDrawable,null,null,null);
                        break;
                    default:
                        break;
                }
            }
        }
        /*
         * 设置分页标签
         */
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        pages.add(FragmentPagerItem.of("作品", UserOpusFragment.class));
        pages.add(FragmentPagerItem.of("影刊", MagazineFragment.class));
        pages.add(FragmentPagerItem.of("收藏", UserFavoriteFragment.class));

        if (isOwner) {
            pages.add(FragmentPagerItem.of("活动", UserTourFragment.class));
        }

        // The adapter receives id and isFromMain as they are now; a later change of id takes
        // effect when judgeOwner runs again and builds a new adapter.
        adapter = new UserPageAdapter(getChildFragmentManager(), pages, id, isFromMain);
        getBinding().content.setAdapter(adapter);

        getBinding().smartTabLayout.setViewPager(getBinding().content);
        // The first tab starts at 16sp, the size the selection listener gives the selected tab.
        TextView textView = (TextView) getBinding().smartTabLayout.getTabAt(0);
        textView.setTextSize(16);

        getBinding().smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The loop bound must match the number of tabs added above (4 for the owner, 3
                // otherwise); the selected tab gets 16sp and the rest 14sp.
                for (int i = 0; i < (isOwner ? 4 : 3); ++i) {
                    TextView textView = (TextView) getBinding().smartTabLayout.getTabAt(i);
                    if (position == i)
                        textView.setTextSize(16);
                    else
                        textView.setTextSize(14);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        dismissLoading();
    }

    /**
     * -1 asks for the logged-in user's own page (id 0 if nobody is logged in) and marks it as
     * opened from main; any other value opens that user's page with isFromMain false.
     */
    public static UserFragment newInstance(long id) {
        UserFragment fragment = new UserFragment();
        Bundle bundle = new Bundle();
        if (id != -1) {
            bundle.putLong("id", id);
            bundle.putBoolean("isFromMain", false);
        } else {
            bundle.putLong("id", User.getCurrent() == null ? 0 : User.getCurrent().getId());
            bundle.putBoolean("isFromMain", true);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getParams(Bundle bundle) {
        // Missing arguments fall back to no user (0) and the from-main behaviour (true).
        id = bundle.getLong("id", 0);
        isFromMain = bundle.getBoolean("isFromMain", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("UserFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops upload results from touching the binding after the view is gone;
        // lazyLoad or getPic register the listener again.
        UploadManager.getInstance().unregister(uploadListener);
    }
}
