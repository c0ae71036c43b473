/*
 * Runs the launch screen as a chain of handler messages. After a permission request, a stored
 * count of 0 sends the user to the guide. Any other count checks the login, and a second later the
 * ad step either opens the main screen or shows a banner with a countdown that repeats ENTER_HOME
 * until progressTotal. The banner is first read from SpHelper in onCreate, then replaced by the
 * server's one in getAd, which also saves it for later launches. Taps on the picture or the timer
 * leave early.
 */
package com.valratec.www.valratec.ui.splash;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.BarHide;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.NetConfig;
import com.valratec.www.valratec.databinding.ActivitySplashBinding;
import com.valratec.www.valratec.model.Banner;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.util.GlideApp;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.SplashTransitionGenerator;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.TopGlideUrl;
import com.valratec.www.valratec.util.Utils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends WActivity<ActivitySplashBinding> {
    /**
     * Number of 14 ms countdown steps: 360 × 14 ms is about 5 seconds of ad before the main screen
     * opens.
     */
    private static final int progressTotal = 360;
    /**
     * Message codes handled in handleMessage; each step posts the next one.
     */
    private static final int GUIDE = 0;
    private static final int CHECK_LOGIN = 1;
    private static final int SHOW_AD = 2;
    private static final int ENTER_HOME = 3;

    /**
     * Countdown steps taken so far; only ENTER_HOME changes it.
     */
    private int progress = 0;
    /**
     * Ad to show; null when neither the cache nor the server gave one, which skips the ad.
     */
    private Banner banner;

    @Override
    public int layoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        // The cached banner is loaded first so the ad step has something to show even if getAd has
        // not answered within the wait.
        banner=get();
        getAd();
        init();
    }

    /**
     * Fetches the current ad; a non-null result replaces banner and is saved for the next launch.
     * Errors are only logged, leaving the cached banner in place.
     */
    private void getAd() {
        Subscription s= ApiService.Creator.get()
                .getAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<Banner>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getAd onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Banner target) {
                        if (target != null) {
                            banner=target;
                            save(banner);
                        }
                    }
                });
        mCompositeSubscription.add(s);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GUIDE:
                GuideActivity.start(this);
                finish();
                break;
            case CHECK_LOGIN:
                // Without a current user no server check is needed, so the ad step simply follows
                // after one second.
                if (User.getCurrent()==null){
                    User.logout();
                    mHandler.sendEmptyMessageDelayed(SHOW_AD, 1000);
                }else {
                    checkUserIsLogin();
                }
                break;
            case SHOW_AD:
                // The developer flag, a missing banner or an empty logo each skip the ad and open
                // the main screen at once.
                if (Constant.IS_DEVELOPER||banner==null||banner.getLogo()==null||TextUtils.isEmpty(banner.getLogo())){
                    UI.toMain(this);
                    finish();
                }else {
                    getBinding().picture.setTransitionGenerator(new SplashTransitionGenerator());
                    // Avoids starting an image load for an activity that is already closing.
                    if (!isFinishing()){
                        GlideApp.with(this).load(new TopGlideUrl(banner.getLogo())).format(DecodeFormat.PREFER_ARGB_8888).
                                thumbnail(0.1F).override(Utils.getScreenWidth(), Utils.getScreenHeight()).centerCrop()
                                .priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade())
                                .into(getBinding().picture);
                    }
                    getBinding().ad.setVisibility(View.VISIBLE);
                    getBinding().time.setTotalProgress(progressTotal);
                    // Starts the countdown; SHOW_AD runs once, so progress begins at 0.
                    mHandler.sendEmptyMessageDelayed(ENTER_HOME, 14);
                }
                break;
            case ENTER_HOME:
                // Incremented before the test, so setProgress sees 1..359 and the 360th step
                // leaves: progress 359 becomes 360, fails the test and opens the main screen.
                progress++;
                if (progress < progressTotal){
                    getBinding().time.setProgress(progress);
                    mHandler.sendEmptyMessageDelayed(ENTER_HOME, 14);
                }else {
                    // Clears the image request on the picture before the activity goes.
                    GlideApp.with(this).clear(getBinding().picture);
                    UI.toMain(this);
                    finish();
                }
                break;
        }
    }

    /**
     * Asks for phone state and storage permissions; the flow goes on even when they are refused,
     * with only an error toast. A stored count of 0 shows the guide after one second, and any
     * other value checks the login at once.
     */
    private void init() {
        Subscription s = new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            ToastUtils.showError("获取权限失败");
                        }
                        Long i=getCount();
                        if(i==0) {
                            mHandler.sendEmptyMessageDelayed(GUIDE, 1000);
                        }else{
                            mHandler.sendEmptyMessage(CHECK_LOGIN);
                        }
                    }
                });
        mCompositeSubscription.add(s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the ad opens the main screen, then after 10 ms drops the pending countdown,
            // passes the tap to banner.onClick and closes this screen.
            case R.id.picture:
                UI.toMain(this);
                if (banner!=null){
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.removeCallbacksAndMessages(null);
                            banner.onClick(view);
                            finish();
                        }
                    }, 10);
                }
                break;
            // The timer doubles as a skip button: pending steps are dropped so no later message
            // opens the main screen again.
            case R.id.time:
                mHandler.removeCallbacksAndMessages(null);
                UI.toMain(this);
                finish();
                break;
        }
    }

    /**
     * Asks the server whether the session is still valid. A false result warns that the account is
     * signed in on another device and logs out. Completion and error both post SHOW_AD after one
     * second, so the launch never stalls on this call.
     */
    private void checkUserIsLogin(){
        Subscription s = ApiService.Creator.get().checkUserIsLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse())
                .flatMap(new FlatMapTopRes())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        mHandler.sendEmptyMessageDelayed(SHOW_AD, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mHandler.sendEmptyMessageDelayed(SHOW_AD, 1000);
                    }

                    @Override
                    public void onNext(Boolean target) {
                        if (!target){
                            ToastUtils.showWarning("您的账号已在其它设备登录，请重新登录", 1);
                            User.logout();
                        }
                    }
                });
        mCompositeSubscription.add(s);
    }
    /**
     * Read by init only; nothing here writes the count key.
     */
    private long getCount() {
        return SpHelper.getLong(SplashActivity.class,"count");
    }
    /**
     * Stores the banner as Gson JSON under banner_logo; get reads the same key back.
     */
    private void save(Banner target){
        SpHelper.putString(SplashActivity.class,"banner_logo",NetConfig.getInstance().getGson().toJson(target));
    }
    private Banner get(){
        String data= SpHelper.getString(SplashActivity.class,"banner_logo");
        // An empty stored string means no banner was saved yet, so null is returned and the ad is
        // skipped.
        return TextUtils.isEmpty(data)?null: NetConfig.getInstance().getGson().fromJson(data,
                new TypeToken<Banner>(){}.getType());
    }

    @Override
    public void onPause() {
        // The picture view is paused and resumed along with the activity's lifecycle.
        getBinding().picture.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        getBinding().picture.resume();
        super.onResume();
    }
}
