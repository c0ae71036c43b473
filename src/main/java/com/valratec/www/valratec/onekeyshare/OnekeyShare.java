/*
 * Shares one webpage to a platform the user picks from a list dialog. Callers fill the shared
 * ShareParams through the setters and then call show. The clicked index selects a ShareSDK
 * platform, applies the SSO flag and shares the params. On success a toast is shown directly, or,
 * when a tag is given, the share is first recorded on the server through shareApi, which shows the
 * toast only after that request succeeds.
 */
package com.valratec.www.valratec.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一键分享: 选择平台后分享网页
 */
public class OnekeyShare {

    /**
     * Dialog labels; position i must name the same platform as PLATFORMS[i], because the clicked
     * index is used to look the platform up.
     */
    private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    /**
     * One params object is reused for every share from this instance, so a value set once stays
     * until it is overwritten.
     */
    private final Platform.ShareParams params = new Platform.ShareParams();
    /**
     * Read when a platform is clicked, not when show is called, so calling disableSSOWhenAuthorize
     * at any time before the click is enough.
     */
    private boolean disableSSO;

    public OnekeyShare() {
        params.setShareType(Platform.SHARE_WEBPAGE);
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void show(Context context) {
        // With no tag, a successful share only toasts and nothing is sent to the server.
        show(context, null, null);
    }

    /**
     * 分享成功后按 tag 和 id 向服务器记录这次分享
     */
    public void show(Context context, final String tag, final String id) {
        //ApplicationContext 无法弹框, 用最上层界面
        new AlertDialog.Builder(context instanceof Activity ? context : WActivity.findTopActivity())
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in NAMES; for example, picking the third entry,
                        // QQ, gives which 2 and PLATFORMS[2].
                        Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
                        platform.SSOSetting(disableSSO);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                                // With a tag, the toast is left to shareApi, so it appears only
                                // after the server call succeeds.
                                if (tag == null) {
                                    ToastUtils.showSuccess("分享成功");
                                } else {
                                    shareApi(tag, id);
                                }
                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable throwable) {
                                ToastUtils.showError("分享失败");
                                Logger.e(throwable, "OnekeyShare share onError = " + throwable);
                            }

                            // Cancelling is silent: no toast and no server call.
                            @Override
                            public void onCancel(Platform platform, int action) {
                            }
                        });
                        platform.share(params);
                    }
                })
                .show();
    }

    private void shareApi(String tag, String id) {
        ApiService.Creator.get().share(id, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Void>>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed recording is only logged; the user gets no success toast even
                        // though the share itself completed.
                        Logger.e(e, "OnekeyShare shareApi onError = " + e);
                    }

                    @Override
                    public void onNext(TopResponse<Void> response) {
                        ToastUtils.showSuccess("分享成功");
                    }
                });
    }
}
