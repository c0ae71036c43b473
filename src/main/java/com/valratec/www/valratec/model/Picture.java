/*
 * Image model that also runs network actions on a work: favouriting, deleting and reporting. Each
 * action builds an ApiService call on the io scheduler, switches to the main thread, and passes
 * the response through FlatMapResponse (and, for collect, also FlatMapTopRes). It then shows a
 * toast and, for collect and successful deletes, posts a Notification on the default RxBus. Upload
 * progress can be observed through data binding. The whole object is Parcelable with a fixed field
 * order.
 */
package com.valratec.www.valratec.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.BR;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.ui.opus.PraiseListActivity;
import com.valratec.www.valratec.util.ToastUtils;
import com.orhanobut.logger.Logger;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @explain 图片
 */

public class Picture extends BaseObservable implements Parcelable {

    // 默认分享图片
    public static final String Default = "http://www.photo-site.example/Public/images/logo.png";

    private long id;
    private String url;
    private String url_small;
    private int width;
    private int height;
    private int progress;   //上传进度 -1:失败 -2:完成
    private boolean isloading;

    public Picture() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_small() {
        return url_small;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Multiplying by 1.0 avoids integer division, so 1920x1080 gives about 1.78 rather than 1;
     * when either side is 0 it returns 1 instead of dividing by zero or yielding 0.
     */
    public double getAspectRatio() {
        return width == 0 || height == 0 ? 1 : width * 1.0 / height;
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(BR.progress);
    }

    public void setIsloading(boolean isloading) {
        this.isloading = isloading;
    }

    /**
     * 收藏/取消收藏
     */
    public Subscription collect(final long id) {
        // Callers can unsubscribe the returned Subscription, after which no toast or notification
        // fires. onNext gets true when the work is now favourited and false when it was
        // unfavourited, and posts code 310 or 311 carrying the id argument.
        return ApiService.Creator.get().cangOpus(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, including one raised inside the flatMap steps, ends here with a
                // generic error toast and a log entry; no notification is posted.
                ToastUtils.showError(null);
                Logger.e(e, "Picture collect onError = " + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                ToastUtils.showMessage(aBoolean ? "收藏成功" : "已取消收藏");
                RxBus.getDefault().post(new Notification(aBoolean ? 310 : 311, id));
            }
        });
    }

    /**
     * 删除作品
     */
    public Subscription delPicture(final long id) {
        // Deletes by the id argument, not this object's id field; the stream stays a TopResponse
        // after FlatMapResponse so onNext can read its code.
        return ApiService.Creator.get().delPicFormOpus(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse<TopResponse<Void>>()).subscribe(new Subscriber<TopResponse<Void>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(null);
                Logger.e(e, "Picture delPicture onError = " + e.getMessage());
            }

            @Override
            public void onNext(TopResponse<Void> response) {
                // Only code 200 counts as success and posts code 510 with the id; any other code
                // shows the server's info text as a warning.
                if (response.getCode() == 200) {
                    ToastUtils.showSuccess("删除成功");
                    RxBus.getDefault().post(new Notification(510, id));
                } else {
                    ToastUtils.showWarning(response.getInfo());
                }
            }
        });
    }

    /**
     * 举报作品或其评论
     */
    public Subscription report(long id, String name) {
        // Reports with type PraiseListActivity.TYPE_OPUS; the static overload is package-private
        // and accepts any type value.
        return report(PraiseListActivity.TYPE_OPUS, id, name);
    }

    /**
     * Same pipeline as delPicture, but no RxBus notification is posted: code 200 shows a success
     * toast, and anything else shows the response info as a warning.
     */
    static Subscription report(int type, long id, String name) {
        return ApiService.Creator.get().report(type, id, name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse<TopResponse<Void>>()).subscribe(new Subscriber<TopResponse<Void>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(null);
                Logger.e(e, "report onError = " + e.getMessage());
            }

            @Override
            public void onNext(TopResponse<Void> response) {
                if (response.getCode() == 200) {
                    ToastUtils.showSuccess("举报成功");
                } else {
                    ToastUtils.showWarning(response.getInfo());
                }
            }
        });
    }

    /**
     * Field order must mirror writeToParcel; isloading travels as one byte, and any nonzero byte
     * reads back as true.
     */
    protected Picture(Parcel in) {
        id = in.readLong();
        url = in.readString();
        url_small = in.readString();
        width = in.readInt();
        height = in.readInt();
        progress = in.readInt();
        isloading = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(url_small);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(progress);
        dest.writeByte(isloading ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses createFromParcel to rebuild a Picture from a Parcel and newArray to build typed
     * arrays.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
