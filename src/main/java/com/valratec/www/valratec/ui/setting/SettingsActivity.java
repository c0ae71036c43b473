/*
 * Shows the settings screen, where onClick dispatches each row by its view tag to another screen,
 * a web page, sharing, the app store, cache clearing or logout. The image-quality label comes from
 * the "quality" extra, and start chooses it from its argument, the per-user saved preference or a
 * default. The label is updated when the quality picker returns. Reading and clearing the cache
 * both wait for the storage permission through RxPermissions, and their subscriptions are added to
 * mCompositeSubscription.
 */
package com.valratec.www.valratec.ui.setting;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.valratec.www.valratec.Constant;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.databinding.ActivitySettingBinding;
import com.valratec.www.valratec.model.Picture;
import com.valratec.www.valratec.model.User;
import com.valratec.www.valratec.onekeyshare.OnekeyShare;
import com.valratec.www.valratec.util.FileUtil;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.ToastUtils;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.util.web.WebActivity;
import com.valratec.www.valratec.view.CustomToast;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingsActivity extends WActivity<ActivitySettingBinding> {
    /**
     * Label text for image quality, read from the intent in getParams and replaced by the picker's
     * result.
     */
    private String quality;
    private File mCacheFolder;
    /**
     * Makes clearing run once per activity instance; later taps only show the already-cleared
     * message.
     */
    private boolean isCleared = false;

    @Override
    public int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getBinding().bar.setPadding(0, getStateHeight(), 0, 0);
        }
        // The cache size is read only after the storage permission is granted; otherwise an error
        // toast is shown and the label stays unchanged.
        mCacheFolder = new File(FileUtil.getRootFile(), "cache");
        Subscription subscription = new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            getBinding().cacheSize.setText(FileUtil.FormatFileSize(mCacheFolder));
                        } else {
                            ToastUtils.showError("获取文件读写权限失败，无法读取缓存");
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
        getBinding().versionName.setText(Utils.getVersionName());
        getBinding().imageQuality.setText(quality);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and for request 1001 data is expected to carry the
        // "Quality" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    quality = data.getStringExtra("Quality");
                    getBinding().imageQuality.setText(quality);
                    // Saved under "quality" plus the current user id, the same key start reads, so
                    // the choice is shown on the next launch.
                    SpHelper.putString(SettingsActivity.class, "quality" + User.getCurrent().getId(), quality);
                    // The choice is also written into the current user's extras under "clarity".
                    User.editCurrent(new Action1<User>() {
                        @Override
                        public void call(User current) {
                            Logger.e("editCurrent = " + quality);
                            current.getExtra().put("clarity", quality);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored, and tags not listed below fall through with no effect.
        if (view.getTag() != null) {
            switch (view.getTag().toString()) {
                case "account_security":
                    AccountSecurityActivity.start(this);
                    break;
                case "message":
                    MessageToggleActivity.start(this);
                    break;
                case "check_image_quality":
                    // Request code 1001 is the one matched in onActivityResult.
                    startActivityForResult(new Intent(this, CheckImageQualityActivity.class), 1001);
                    break;
                case "clear_cache":
                    Subscription subscription = new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // The first granted attempt clears the memory and disk
                                        // image caches and sets the label to "0B".
                                        if (isCleared == false){
                                            isCleared = true;
                                            CustomToast.show(SettingsActivity.this);
                                            ImageHelper.clearImageMemoryCache();
                                            ImageHelper.clearImageDiskCache();
                                            getBinding().cacheSize.setText("0B");
                                        }else {
                                            ToastUtils.showMessage("已清理");
                                        }

                                    } else {
                                        ToastUtils.showError("获取文件读写权限失败，无法清理缓存");
                                    }
                                }
                            });
                    mCompositeSubscription.add(subscription);
                    // This runs right after subscribing, so the preview list is cleared before the
                    // permission outcome arrives and whatever that outcome is.
                    Constant.mListPreview.clear();
                    break;
                case "problems":
                    WebActivity.start(this, "http://wap.app-site.example/Webview/quesstion.html");
                    break;
                case "invite_friends":
                    shareApp();
                    break;
                case "star":
                    goToMarket();
                    break;
                case "feedback":
                    WebActivity.start(this, "http://wap.app-site.example/Help/help/id/123462");
                    break;
                case "about_us":
                    AboutUsActivity.start(this);
                    break;
                case "logout":
                    // Logging out needs confirmation, then the activity finishes; the negative
                    // button just closes the dialog.
                    new AlertDialog.Builder(this)
                            .setMessage("您确定要退出当前账号？")
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    User.logout();
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    break;
            }
        }
    }


    public void shareApp() {
        // Initializes the share SDK, configures one-key sharing with a title, text, links and the
        // default picture, then shows the share sheet.
        ShareSDK.initSDK(getApplicationContext());
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.disableSSOWhenAuthorize();
        oks.setSite("青禾影像");
        oks.setTitleUrl("http://sj.qq.com/myapp/detail.htm?apkName=com.top6000.www.top6000");
        oks.setUrl("http://sj.qq.com/myapp/detail.htm?apkName=com.top6000.www.top6000");
        oks.setSiteUrl("http://sj.qq.com/myapp/detail.htm?apkName=com.top6000.www.top6000");
        oks.setTitle("青禾一家专业的摄影平台");
        oks.setText("专业摄影发烧圈\n让图片链接你我\n我在青禾等你");
        oks.setImageUrl(Picture.Default);
        oks.show(getApplicationContext());
    }




    /**
     * go to market
     */
    private void goToMarket() {
        // Opens the store page through a market: URI; with no app to handle it, the exception is
        // caught and nothing opens.
        Uri uri = Uri.parse("market://details?id=" + "com.top6000.www.top6000");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the quality label before launching. A non-empty argument wins, then the saved
     * per-user value, then "中". For example, start(context, null) with nothing saved launches with
     * "中".
     */
    public static void start(Context context, String quality) {
        Intent starter = new Intent(context, SettingsActivity.class);
        if (quality != null && !TextUtils.isEmpty(quality)) {
            starter.putExtra("quality", quality);
        } else {
            String cache = SpHelper.getString(SettingsActivity.class, "quality" + User.getCurrent().getId());
            if (cache != null && !TextUtils.isEmpty(cache)) {
                starter.putExtra("quality", cache);
            } else {
                starter.putExtra("quality", "中");
            }
        }
        context.startActivity(starter);
    }

    @Override
    public void getParams(Intent intent) {
        // Read back into quality, which onCreate shows in the image-quality label.
        quality = intent.getStringExtra("quality");
    }
}
