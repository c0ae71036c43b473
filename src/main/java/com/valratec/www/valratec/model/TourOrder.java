/*
 * Parcelable trip order that formats its data for display and can cancel or delete itself on the
 * server. Both actions share action(): the call runs on the io scheduler and results arrive on the
 * main thread. Code 200 shows a success toast and posts a Notification with the given code and
 * this order's id on the default RxBus; other codes show the server's info as a warning. Display
 * getters fill in fallback text when a name, destination or date is missing.
 */
package com.valratec.www.valratec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;
import org.wb.frame.util.TimeUtils;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @explain 活动订单
 * type 0:待付款 1:已预约 2:待参与 3:进行中 4:已完成 5:已取消
 */

public class TourOrder implements Parcelable {

    private long id;            //活动id
    private String numbers;     //订单号
    private String name;
    private String didian;
    private String img;
    private long start_time;
    private long end_time;
    private double price;       //单价
    private int person;         //剩余名额
    private String payway;      //0:未支付 1:支付宝 2:微信
    private String service_tel;
    private int type;

    public long getId() {
        return id;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(name) ? name : "暂无";
    }

    public String getLocation() {
        return !TextUtils.isEmpty(didian) ? String.format("目的地：%s", didian) : "目的地未定";
    }

    public String getImg() {
        return img;
    }

    public String getScheduleTime2() {
        // Both timestamps must be nonzero, otherwise the whole range reads as undecided; they are
        // stored in seconds and multiplied by 1000 to milliseconds before being formatted as
        // yyyy-MM-dd.
        if (start_time != 0 && end_time != 0) {
            return TimeUtils.formatDate(start_time * 1000L, "yyyy-MM-dd") + " 至 " + TimeUtils.formatDate(end_time * 1000L, "yyyy-MM-dd");
        }
        return "时间未定";
    }

    public double getPrice() {
        return price;
    }

    // 价格，去掉多余的0
    public String getPriceInt() {
        return getPriceInt(1);
    }

    public String getPriceInt(int count) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 99.5 times 2 gives 199.0,
        // and stripTrailingZeros turns that into 199; toPlainString matters because 100.0 strips
        // to 1E+2, which it prints as 100.
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count)).stripTrailingZeros().toPlainString();
    }

    public int getPerson() {
        return person;
    }

    public String getPersonString() {
        return String.format("剩余名额：%s", person);
    }

    public String getPayway() {
        return payway;
    }

    public String getService_tel() {
        return service_tel;
    }

    public int getType() {
        return type;
    }

    /**
     * 取消订单
     */
    public Subscription cancelTourOrder() {
        // Addresses the server by order number, not id; on success it posts code 666.
        return action(ApiService.Creator.get().cancelTourOrder(numbers), 666, "订单已取消");
    }

    /**
     * 删除订单
     */
    public Subscription delTourOrder() {
        // Also addresses the server by order number; on success it posts code 667.
        return action(ApiService.Creator.get().delTourOrder(numbers), 667, "订单已删除");
    }

    /**
     * Callers can unsubscribe the returned Subscription to drop the toast and notification;
     * network or parsing failures reach onError with a generic toast and no notification.
     */
    private Subscription action(Observable<Response<TopResponse<Void>>> observable, final int code, final String message) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<TopResponse<Void>>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(null);
                        Logger.e(e, "TourOrder onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(TopResponse<Void> response) {
                        if (response.getCode() == 200) {
                            ToastUtils.showSuccess(message);
                            // getId() returns the trip id field, so listeners receive that id
                            // rather than the order number.
                            RxBus.getDefault().post(new Notification(code, getId()));
                        } else {
                            ToastUtils.showWarning(response.getInfo());
                        }
                    }
                });
    }

    /**
     * Reads in the same order writeToParcel writes; any mismatch shifts later fields, for example
     * price would be read from a long slot.
     */
    protected TourOrder(Parcel in) {
        id = in.readLong();
        numbers = in.readString();
        name = in.readString();
        didian = in.readString();
        img = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        price = in.readDouble();
        person = in.readInt();
        payway = in.readString();
        service_tel = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(numbers);
        dest.writeString(name);
        dest.writeString(didian);
        dest.writeString(img);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeDouble(price);
        dest.writeInt(person);
        dest.writeString(payway);
        dest.writeString(service_tel);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TourOrder> CREATOR = new Creator<TourOrder>() {
        @Override
        public TourOrder createFromParcel(Parcel source) {
            return new TourOrder(source);
        }

        @Override
        public TourOrder[] newArray(int size) {
            return new TourOrder[size];
        }
    };
}
