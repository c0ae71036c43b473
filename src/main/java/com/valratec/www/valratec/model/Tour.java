/*
 * Holds one tour record (id, type, name, didian, image, start and end times in seconds, price and
 * shengyu) and turns those fields into display strings, with a fallback text whenever a value is
 * missing. It is Parcelable: the Parcel constructor and writeToParcel handle the same nine fields
 * in the same order. BottomShare shows a bottom sheet of five share targets, animates them, and
 * wires them to one OnClickListener. A tap closes the sheet, picks a ShareSDK platform and shares
 * parameters built from the title and id. When that platform reports completion, PlatformListener
 * calls shareApi, which reports the share to the server and can register its subscription in the
 * caller's CompositeSubscription.
 */
package com.valratec.www.valratec.model;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.wb.frame.util.TimeUtils;
import org.wb.frame.view.BottomSheet.BottomSheet;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @explain 活动实体类
 */

public class Tour implements Parcelable {

    private long id;
    private int type;
    private String name;
    private String didian;
    private String img;
    /**
     * Both times are in seconds, with 0 meaning unset; the schedule methods multiply by 1000 to
     * get milliseconds before formatting.
     */
    private long start_time;
    private long end_time;
    /**
     * Kept as text; getMoneyType formats it as currency only when it is a plain unsigned decimal
     * number.
     */
    private String price;


    public String getShengyu() {
        return shengyu;
    }

    public void setShengyu(String shengyu) {
        this.shengyu = shengyu;
    }

    /**
     * Wraps shengyu in a fixed prefix and suffix with no check, so a null shengyu is rendered as
     * the literal text "null" between them.
     */
    public String reShengyu() {
        return "余" + shengyu + "名额";
    }


    /**
     * Stored as a String, so reShengyu passes whatever text it holds through unchanged.
     */
    private String shengyu;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDidian() {
        return didian;
    }

    public void setDidian(String didian) {
        this.didian = didian;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    // 标题
    public String getTitle() {
        // A null or empty name falls back to a placeholder; getShareParams also relies on this, so
        // shared titles are never empty.
        return !TextUtils.isEmpty(name) ? name : "暂无";
    }

    // 活动时间
    public String getScheduleTime() {
        // Both times must be nonzero; if either is 0 the "undetermined" text is returned, even
        // when the other time is known.
        if (getStart_time() != 0 && getEnd_time() != 0) {
            return "活动时间：" + TimeUtils.formatDate(getStart_time() * 1000L, "yyyy-MM-dd") + " 至 " + TimeUtils.formatDate(getEnd_time() * 1000L, "yyyy-MM-dd");
        }
        return "活动时间：未定";
    }

    /**
     * Same rule and same full-date pattern as getScheduleTime, without the leading label.
     */
    public String getScheduleTime2() {
        if (getStart_time() != 0 && getEnd_time() != 0) {
            return TimeUtils.formatDate(getStart_time() * 1000L, "yyyy-MM-dd") + " 至 " + TimeUtils.formatDate(getEnd_time() * 1000L, "yyyy-MM-dd");
        }
        return "时间未定";
    }

    public String getScheduleTime3() {
        if (getStart_time() != 0 && getEnd_time() != 0) {
            // This shorter month-and-day pattern has no year, so a range spanning two years shows
            // only months and days.
            return TimeUtils.formatDate(getStart_time() * 1000L, "MM·dd") + "-" + TimeUtils.formatDate(getEnd_time() * 1000L, "MM·dd");
        }
        return "时间未定";
    }

    // 地点
    public String getLocation() {

        // Null or empty didian gives the fallback text; otherwise didian is inserted after a fixed
        // label.
        return !TextUtils.isEmpty(didian) ? String.format("目的地：%s", didian) : "目的地未定";
    }

    public String getLocation1() {

        return !TextUtils.isEmpty(didian) ? didian : "目的地未定";
    }


    public Tour() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; adding or reordering a
     * field on only one side shifts every later value.
     */
    protected Tour(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        name = in.readString();
        didian = in.readString();
        img = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        price = in.readString();
        shengyu = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(didian);
        dest.writeString(img);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeString(price);
        dest.writeString(shengyu);
    }


    /**
     * Android uses CREATOR to rebuild a Tour from a Parcel and to allocate typed arrays.
     */
    public static final Creator<Tour> CREATOR = new Creator<Tour>() {
        @Override
        public Tour createFromParcel(Parcel source) {
            return new Tour(source);
        }

        @Override
        public Tour[] newArray(int size) {
            return new Tour[size];
        }
    };


    /**
     * Shows the sheet first, then adjusts its child views; mCompositeSubscription may be null,
     * since shareApi checks it before use.
     */
    public void BottomShare(Activity context, CompositeSubscription mCompositeSubscription) {
        final View inflate = View.inflate(context, R.layout.view_bottom_sheet_maga, null);
        final BottomSheet bottomSheet = new BottomSheet.Builder(context).setView(inflate).create();
        bottomSheet.show();
        inflate.findViewById(R.id.line).setVisibility(View.GONE);
        inflate.findViewById(R.id.layout).setVisibility(View.GONE);
        inflate.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        final TextView tvWx = (TextView) inflate.findViewById(R.id.tv_wx);
        final TextView tvWb = (TextView) inflate.findViewById(R.id.tv_wb);
        final TextView tvQq = (TextView) inflate.findViewById(R.id.tv_qq);
        final TextView tvZone = (TextView) inflate.findViewById(R.id.tv_zone);
        final TextView tvPyq = (TextView) inflate.findViewById(R.id.tv_pyq);
        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        // After a 250 ms delay each icon bounces up, down and back along translationY. Offsets
        // grow by 10 px and durations by 100 ms per icon, so the icons stagger: wx goes 0, -30,
        // 30, 0 over 500 ms, while zone swings 70 px over 900 ms. The overshoot interpolator makes
        // each icon pass its target slightly before settling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator wx = ObjectAnimator.ofFloat(tvWx, "translationY", 0, -30, 30, 0);
                wx.setInterpolator(new OvershootInterpolator());
                wx.setDuration(500).start();
                ObjectAnimator qq = ObjectAnimator.ofFloat(tvQq, "translationY", 0, -40, 40, 0);
                qq.setInterpolator(new OvershootInterpolator());
                qq.setDuration(600).start();
                ObjectAnimator wb = ObjectAnimator.ofFloat(tvWb, "translationY", 0, -50, 50, 0);
                wb.setInterpolator(new OvershootInterpolator());
                wb.setDuration(700).start();
                ObjectAnimator peq = ObjectAnimator.ofFloat(tvPyq, "translationY", 0, -60, 60, 0);
                peq.setInterpolator(new OvershootInterpolator());
                peq.setDuration(800).start();
                ObjectAnimator zone = ObjectAnimator.ofFloat(tvZone, "translationY", 0, -70, 70, 0);
                zone.setInterpolator(new OvershootInterpolator());
                zone.setDuration(900).start();

            }
        }, 250L);

        // ShareSDK is initialized here, before any tap can reach ShareSDK.getPlatform in
        // OnClickListener.
        ShareSDK.initSDK(context);

        // One listener instance serves all five targets and tells them apart by view id.
        OnClickListener onClickListener = new OnClickListener(bottomSheet, mCompositeSubscription);
        inflate.findViewById(R.id.tv_qq).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_wx).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_wb).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_pyq).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_zone).setOnClickListener(onClickListener);
        // Cancel only closes the sheet; no platform is chosen and nothing is reported.
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });
    }


    /**
     * Sends the tour id as a string plus the fixed value "3" to ApiService.share. The request runs
     * on the io scheduler, and results arrive on the main thread so the toast can touch the UI.
     * FlatMapResponse is applied before the subscriber sees the response. Errors are only logged,
     * while each onNext shows a success toast.
     */
    private void shareApi(CompositeSubscription mCompositeSubscription) {

        Subscription subscribe = ApiService.Creator.get().share(getId() + "", "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "Tour shareApi onError = " + e);

                    }

                    @Override
                    public void onNext(TopResponse<Void> response) {
                        ToastUtils.showSuccess("分享成功");

                    }
                });
        // When a composite is given, the caller can unsubscribe this request together with its
        // others; when it is null, the request runs untracked.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(subscribe);
        }
    }


    /**
     * 收费方式
     */

    public String getMoneyType() {
        String everage ;
        // The regex accepts digits with an optional dot and more digits. For example, "12.5"
        // parses to 12.5 and is formatted in the China-locale currency style with two decimals.
        // Null, "", "-5", ".5" and "12." all fall back to the placeholder text.
        if (price != null && price.matches("\\d+(\\.\\d+)?")) {
            Double num = Double.parseDouble(price);
            NumberFormat currency = NumberFormat.getCurrencyInstance(Locale.CHINA);
            everage = currency.format(num);
        } else {
            everage = "核算中";
        }
        return everage;
    }

    /**
     * Inner class so its callbacks can call shareApi on this Tour. Completion reports the share to
     * the server, an error shows a toast and logs it, and a cancel does nothing.
     */
    class PlatformListener implements PlatformActionListener {

        private final CompositeSubscription mCompositeSubscription;

        PlatformListener(BottomSheet bottomSheet, CompositeSubscription mCompositeSubscription) {
            this.mCompositeSubscription = mCompositeSubscription;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            shareApi(mCompositeSubscription);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showError("分享失败");

            Logger.e(throwable, "Tour share onError = " + throwable);

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }

    private Platform.ShareParams getShareParams() {
        // Title and text both come from getTitle, and the title URL and URL are set to the same
        // page address with this tour's id before the .html suffix.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(getTitle());
        sp.setText("猛戳这里进入" + getTitle() + "活动详情");
        sp.setSite("星舟活动");
        sp.setTitleUrl("http://wap.share-site.example/Activity/xuzhi/id/" + getId() + ".html");
        sp.setUrl("http://wap.share-site.example/Activity/xuzhi/id/" + getId() + ".html");
        return sp;
    }

    /**
     * Created once per BottomShare call, together with a single PlatformListener that every tap
     * reuses.
     */
    public class OnClickListener implements View.OnClickListener {

        private final BottomSheet bottomSheet;

        /**
         * Kept as a field, so it holds the most recently chosen platform between taps.
         */
        private Platform mPlatform;
        private final PlatformListener mPlatformListener;

        public OnClickListener(BottomSheet bottomSheet, CompositeSubscription mCompositeSubscription) {
            this.bottomSheet = bottomSheet;
            this.mPlatformListener = new PlatformListener(this.bottomSheet, mCompositeSubscription);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_wx:
                    mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                    break;
                case R.id.tv_qq:

                    mPlatform = ShareSDK.getPlatform(QQ.NAME);
                    break;
                case R.id.tv_wb:

                    mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    break;
                case R.id.tv_pyq:

                    mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                    break;
                case R.id.tv_zone:

                    mPlatform = ShareSDK.getPlatform(QZone.NAME);
                    break;
                default:
            }
            // The sheet closes before sharing begins. The listener must be attached before
            // share(), or completion would not reach shareApi.
            bottomSheet.dismiss();
            mPlatform.setPlatformActionListener(mPlatformListener);
            mPlatform.share(getShareParams());

        }
    }
}
