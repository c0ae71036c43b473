/*
 * Holds a competition's details and turns them into display strings chosen by its type code. It is
 * Parcelable so it can be passed between screens. BottomShare drives sharing: it shows a bottom
 * sheet of five share targets and hands the chosen ShareSDK platform the parameters from
 * getShareParams. On a completed share it calls shareApi to report the share to the server, and
 * the CompositeSubscription passed in is used only to track that report request.
 */
package com.valratec.www.valratec.model;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.annotations.SerializedName;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.config.Api;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

import org.wb.frame.util.TimeUtils;
import org.wb.frame.view.BottomSheet.BottomSheet;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @explain 赛事
 * type 0:即将开始 1:征稿中 2:评选中 3:已结束
 */

public class Competition implements Parcelable {

    private long id;
    private String name;
    private String img;
    /**
     * getStatusName sends any value other than 0, 1 and 2 to the ended label.
     */
    private int type;
    /**
     * Start and end times are in seconds; getScheduleTime2 multiplies them by 1000 before
     * formatting.
     */
    private long start_time;
    private long end_time;
    private String host;        //主办方
    private String content;     //赛事主题
    private String reward;      //奖励说明
    private int personCount;    //投稿人数
    private int opusCount;      //作品数
    /**
     * Filled from the JSON key url through Gson's SerializedName.
     */
    @SerializedName("url")
    private String mUrl;        //赛事详情页
    private List<Reward> rewards;
    private List<Prize> prizes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getmUrl() {
        return mUrl;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }

    public String getStatusName() {
        // Types 0, 1 and 2 each get their own label; 3 and any unexpected code fall to default.
        switch (type) {
            case 0:
                return "即将开始";
            case 1:
                return "征稿中";
            case 2:
                return "评选中";
            default:
                return "已结束";
        }
    }

    public String getActionName() {
        // Only 0 and 1 have distinct action labels; 2, 3 and any other code share the view-works
        // label.
        switch (type) {
            case 0:
                return "敬请期待";
            case 1:
                return "我要投稿";
            default:
                return "查看作品";
        }
    }

    public String getPriceTitle() {
        // Types 0 and 1 show the entries title, and every other type shows the winners title.
        return type == 0 || type == 1 ? "参赛作品" : "获奖作品";
    }

    public String getHostName() {
        // A null or empty host yields the placeholder text inside the same prefix.
        return String.format("主办方：%s", !TextUtils.isEmpty(host) ? host : "暂无");
    }

    public String getContentName() {
        return String.format("赛事主题：%s", !TextUtils.isEmpty(content) ? content : "暂无");
    }

    public String getRewardName() {
        return !TextUtils.isEmpty(reward) ? reward : "暂无奖励";
    }

    public String getPersonString() {
        return String.valueOf(personCount);
    }

    public String getOpusesString() {
        return String.valueOf(opusCount);
    }

    public String getParticipantsNumber() {
        return String.format("%s人参与", personCount);
    }

    public String getScheduleTime() {
        return "赛事时间：" + getScheduleTime2();
    }

    public String getScheduleTime2() {
        // Both times must be non-zero; if either is 0 the undecided label is returned instead of
        // half a range. Otherwise each seconds value is scaled to milliseconds, formatted as
        // yyyy-MM-dd, and the two are joined by the range word.
        if (start_time != 0 && end_time != 0) {
            return TimeUtils.formatDate(start_time * 1000L, "yyyy-MM-dd") + " 至 " + TimeUtils.formatDate(end_time * 1000L, "yyyy-MM-dd");
        }
        return "时间未定";
    }

    public Competition() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. rewards and prizes are not
     * parcelled, so they are null on a copy built from a Parcel.
     */
    protected Competition(Parcel in) {
        id = in.readLong();
        name = in.readString();
        img = in.readString();
        type = in.readInt();
        start_time = in.readLong();
        end_time = in.readLong();
        host = in.readString();
        content = in.readString();
        reward = in.readString();
        personCount = in.readInt();
        opusCount = in.readInt();
        mUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeInt(type);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeString(host);
        dest.writeString(content);
        dest.writeString(reward);
        dest.writeInt(personCount);
        dest.writeInt(opusCount);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Competition> CREATOR = new Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel source) {
            return new Competition(source);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };

    /**
     * 分享
     */
    public void BottomShare(Activity context, final CompositeSubscription mCompositeSubscription) {
        // The sheet layout is shared with Magazine. Here the line and layout views are hidden and
        // cancel is shown, leaving the five share targets.
        View inflate = View.inflate(context, R.layout.view_bottom_sheet_maga, null);
        final BottomSheet bottomSheet = new BottomSheet.Builder(context).setView(inflate).create();
        bottomSheet.show();
        inflate.findViewById(R.id.line).setVisibility(View.GONE);
        inflate.findViewById(R.id.layout).setVisibility(View.GONE);
        inflate.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });
        // Order matters: the animation staggers by index, so the first view gets offset 30 and 500
        // ms, and the fifth gets offset 70 and 900 ms.
        final int[] ids = {R.id.tv_wx, R.id.tv_qq, R.id.tv_wb, R.id.tv_pyq, R.id.tv_zone};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = inflate.findViewById(ids[i]);
        }
        // Runs 250 ms after the sheet is shown. Each view moves up by its offset, then down by the
        // same amount, and settles back at 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < views.length; i++) {
                    float offset = 30 + 10 * i;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(views[i], "translationY", 0, -offset, offset, 0);
                    animator.setInterpolator(new OvershootInterpolator());
                    animator.setDuration(500 + 100 * i).start();
                }
            }
        }, 250L);

        // Initialised before the listeners are built; platforms are only fetched later, inside the
        // click handler.
        ShareSDK.initSDK(context);
        // One listener is shared by every platform. Only a completed share reaches shareApi; an
        // error shows a toast and logs, and a cancel does nothing.
        final PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareApi(mCompositeSubscription);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showError("分享失败");
                Logger.e(throwable, "Competition share onError = " + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform platform;
                // tv_zone and any other id fall to default and pick QZone.
                switch (v.getId()) {
                    case R.id.tv_wx:
                        platform = ShareSDK.getPlatform(Wechat.NAME);
                        break;
                    case R.id.tv_qq:
                        platform = ShareSDK.getPlatform(QQ.NAME);
                        break;
                    case R.id.tv_wb:
                        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        break;
                    case R.id.tv_pyq:
                        platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        break;
                    default:
                        platform = ShareSDK.getPlatform(QZone.NAME);
                        break;
                }
                // The sheet is dismissed before sharing starts, and the listener is attached
                // before share so that the callback is in place.
                bottomSheet.dismiss();
                platform.setPlatformActionListener(listener);
                platform.share(getShareParams());
            }
        };
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    private Platform.ShareParams getShareParams() {
        // Builds the page link from Api.COME, the id and .html; the same link serves as both the
        // title link and the content link.
        String url = Api.COME + getId() + ".html";
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(getName());
        sp.setText("猛戳这里进入" + getName() + "赛事详情");
        sp.setSite("赛事");
        sp.setTitleUrl(url);
        sp.setUrl(url);
        // Falls back to Picture.Default when the competition has no image.
        sp.setImageUrl(!TextUtils.isEmpty(getImg()) ? getImg() : Picture.Default);
        return sp;
    }

    private void shareApi(CompositeSubscription mCompositeSubscription) {
        // Reports the share with this id and the type argument "4"; the response passes through
        // FlatMapResponse before onNext, which shows the success toast.
        Subscription subscribe = ApiService.Creator.get().share(String.valueOf(getId()), "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Void>>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "Competition shareApi onError = " + e);
                    }

                    @Override
                    public void onNext(TopResponse<Void> response) {
                        ToastUtils.showSuccess("分享成功");
                    }
                });
        // With a null CompositeSubscription the request still runs, but it is not tracked for
        // later unsubscription.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscribe);
        }
    }
}
