/*
 * Opus is a photo work that Gson fills from JSON and that travels between components as a
 * Parcelable; it also runs the user actions on that work. praise, cang and toPraise first check
 * User.getCurrent() and show a login prompt instead of acting when nobody is signed in.
 * BottomShare builds the share sheet: collect, report and delete buttons call back into this
 * object, and the five share buttons go through the inner OnClickListener. That listener picks a
 * ShareSDK platform, attaches PlatformListener and shares getShareParams(); a completed share is
 * then reported to the server by shareApi. Network calls return RxJava Subscriptions, and
 * BottomShare adds them to the caller's CompositeSubscription so the caller can unsubscribe them
 * together.
 */
package com.valratec.www.valratec.model;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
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

import com.google.gson.annotations.SerializedName;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.TopAppContext;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.opus.PraiseListActivity;
import com.valratec.www.valratec.util.ToastUtils;
import com.like.LikeButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;
import org.wb.frame.util.TimeUtils;
import org.wb.frame.view.BottomSheet.BottomSheet;
import org.wb.frame.view.BottomSheet.BottomSheetListener;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("unused")
public class Opus implements Parcelable {

    /**
     * The opus id is used for collecting, reporting, the praise list, share links and RxBus
     * notifications. Praise and delete use the first picture's id instead.
     */
    private long id;
    private String title;
    private String brief;

    /**
     * Held in seconds, since getCreateTimeString multiplies it by 1000 before formatting.
     */
    private long createTime;
    private Type type;
    private List<Type> tags;
    private Locus locus;
    private List<Picture> pictures;
    /**
     * comment and praise are not parceled, so an Opus rebuilt through CREATOR has both lists null.
     */
    private List<Comment> comment;
    private List<Praise> praise;
    private User user;
    private int commentCount;
    /**
     * mPosition, page and className are not parceled either and read back as 0 or null after a
     * round trip.
     */
    private int mPosition;
    private String page;
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public static Creator<Opus> getCREATOR() {
        return CREATOR;
    }

    /**
     * size is parceled right after picturessCount and before the extra map.
     */
    private int size;


    /**
     * The four image fields are written last, after the extra map, and must be read back in that
     * same order.
     */
    private String url;

    private String url_small;

    private String width;

    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_small() {
        return url_small;
    }

    public void setUrl_small(String url_small) {
        this.url_small = url_small;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }


    public Opus() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Converts seconds to milliseconds for TimeUtils. For example, createTime 1500000000 becomes
     * 1500000000000 ms before formatting.
     */
    public String getCreateTimeString() {
        return TimeUtils.formatDate(createTime * 1000);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public String getBrief() {
        return brief;
    }

    /**
     * Returns the category label followed by the type name, or just the label when type is null,
     * so it never throws on a missing type.
     */
    public String getTypeString() {
        return getType() != null ? "分类：" + getType().getName() : "分类：";
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public List<Type> getTags() {
        return tags;
    }

    public void setTags(List<Type> tags) {
        this.tags = tags;
    }

    public Locus getLocus() {
        return locus;
    }

    public void setLocus(Locus locus) {
        this.locus = locus;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public List<Praise> getPraise() {
        return praise;
    }

    public void setPraise(List<Praise> praise) {
        this.praise = praise;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Creates the map on first access, so callers of getExtra never get null even when parceling
     * left extra unset.
     */
    public Map<String, String> getExtra() {

        if (this.extra == null) {
            this.extra = new HashMap<>();
        }
        return extra;
    }

    /**
     * Gson fills praiseCount from the JSON key shown, not from the field name.
     */
    @SerializedName("zang")
    private int praiseCount;

    /**
     * The flags are ints rather than booleans. BottomShare treats isCang == 0 as not collected and
     * any other value as collected.
     */
    @SerializedName("is_zang")
    private int isPraise; //是否点赞

    @SerializedName("is_cang")
    private int isCang; //是否收藏

    @SerializedName("is_gang")
    private int isFollow; //是否关注

    private int isMeImage;

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCang() {
        return isCang;
    }

    public void setIsCang(int isCang) {
        this.isCang = isCang;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsMeImage() {
        return isMeImage;
    }

    public void setIsMeImage(int isMeImage) {
        this.isMeImage = isMeImage;
    }

    /**
     * The JSON key is picturesCount, while the field and its accessors keep the doubled-s
     * spelling.
     */
    @SerializedName("picturesCount")
    private int picturessCount;  //当前作品的图片数量

    public int getPicturessCount() {
        return picturessCount;
    }

    public void setPicturessCount(int picturessCount) {
        this.picturessCount = picturessCount;
    }

    /**
     * Three cases: 0 gives the prompt text, above 6 gives the first format and 1 to 6 the second.
     * For example, 7 picks the first format and 6 the second.
     */
    public String getAllPraiseCount() {

        return this.praiseCount == 0 ? "赏个赞吧~" : this.praiseCount > 6 ? String.format("等%s人点赞", praiseCount) : String.format("%s人点赞", praiseCount);

    }

    public String getAllPraiseCount2() {
        // Counts below 1000 print as digits and anything at or above prints as "1000+". For
        // example, 999 gives "999" and 1000 gives "1000+".
        return praiseCount < 1000 ? String.valueOf(praiseCount) : "1000+";

    }

    public String getAllCommentCount() {
        // Embeds the raw comment count with no cap, unlike the other comment-count formatters.
        return String.format("评论  •  %s", getCommentCount());

    }

    public String getAllCommentCount2() {
        // Zero maps to a placeholder word instead of "0"; otherwise this behaves like
        // getAllCommentCount3.
        return commentCount == 0 ? String.valueOf("暂无") : commentCount < 1000 ? String.valueOf(commentCount) : "1000+";
    }

    public String getAllCommentCount3() {
        return commentCount < 1000 ? String.valueOf(commentCount) : "1000+";
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /**
     * Stays null until getExtra or setExtra assigns it, or until a parcel with at least one entry
     * is read.
     */
    private Map<String, String> extra;

    /**
     * 点赞
     */
    public Subscription praise() {
        // Passes no button, so a failed request leaves nothing to roll back in the UI.
        return praise(null);
    }

    /**
     * Returns null, without any request, when nobody is logged in or the work belongs to the
     * current user. Callers must check for null before adding the result to a subscription
     * container.
     */
    public Subscription praise(final LikeButton likeButton) {
        if (User.getCurrent() == null) {
            // The dialog is attached to the top activity, and the login screen is opened with
            // request code 100.
            new AlertDialog.Builder(WActivity.findTopActivity()).setMessage("您还没有登录，是否前去登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UI.toLogin(WActivity.findTopActivity(), 100);
                }
            }).setNegativeButton("取消", null).show();
            return null;
        }
        // Needs getUser() to be non-null. Comparing ids blocks praising one's own work.
        if (getUser().getId() == User.getCurrent().getId()) {
            ToastUtils.showWarning("不能为自己作品点赞");
            return null;
        }
        // Praise is keyed by the first picture's id, so pictures must be non-empty. The request
        // runs on the io scheduler, results come back on the main thread, and FlatMapResponse then
        // FlatMapTopRes reduce the response to a Boolean.
        return ApiService.Creator.get().praiseOpus(getPictures().get(0).getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            // on failure, revert the like button to its previous state
            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(null);
                if (likeButton != null) {
                    // Flipping isLiked assumes the caller already toggled the button before
                    // calling praise.
                    likeButton.setLiked(!likeButton.isLiked());
                }
                Logger.e(e, "Opus praise onError = " + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Broadcasts the opus id on RxBus, with one notification code for true and another
                // for false, so other screens can update their copies of this work.
                RxBus.getDefault().post(new Notification(aBoolean ? 230 : 231, getId()));
            }
        });
    }

    /**
     * 收藏
     */
    private Subscription cang() {
        // Uses the same login guard as praise. It is reached only from the collect button in
        // BottomShare.
        if (User.getCurrent() == null) {
            new AlertDialog.Builder(WActivity.findTopActivity()).setMessage("您还没有登录，是否前去登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UI.toLogin(WActivity.findTopActivity(), 100);
                }
            }).setNegativeButton("取消", null).show();
            return null;
        }
        // Blocks collecting one's own work; BottomShare also hides the collect button for the
        // owner.
        if (getUser().getId() == User.getCurrent().getId()) {
            ToastUtils.showWarning("不能收藏自己的作品");
            return null;
        }
        // Unlike praise, collecting is keyed by the opus id itself.
        return ApiService.Creator.get().cangOpus(getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(null);
                Logger.e(e, "Opus cang onError = " + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The Boolean tells whether the work is now collected, and both the toast and the
                // notification code follow it.
                ToastUtils.showMessage(aBoolean ? "收藏成功" : "已取消收藏");
                RxBus.getDefault().post(new Notification(aBoolean ? 310 : 311, getId()));
            }
        });
    }

    /**
     * jump to show praise list
     */
    public void toPraise(Context context) {
        // The prompt uses the given context, while the login screen opens from the top activity.
        if (User.getCurrent() == null) {
            new AlertDialog.Builder(context).setMessage("您还没有登录，是否前去登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UI.toLogin(WActivity.findTopActivity(), 100);
                }
            }).setNegativeButton("取消", null).show();
            return;
        }

        // Opens the praise list with the fixed argument 1 and this opus id.
        PraiseListActivity.start(context, 1, getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Opus(Parcel) constructor field for field; reordering
        // either side shifts every later read.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeLong(this.createTime);
        dest.writeParcelable(this.type, flags);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.locus, flags);
        dest.writeTypedList(this.pictures);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.isPraise);
        dest.writeInt(this.isCang);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.isMeImage);
        dest.writeInt(this.picturessCount);
        dest.writeInt(this.size);
        // The map is written as an entry count followed by key/value pairs. A null map is written
        // as count 0, so readers never need a null marker.
        if (extra != null) {
            dest.writeInt(extra.size());
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeString(this.url);
        dest.writeString(this.url_small);
        dest.writeString(this.width);
        dest.writeString(this.height);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected Opus(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.brief = in.readString();
        this.createTime = in.readLong();
        // Each nested Parcelable is read with its own class loader so its CREATOR can be found.
        this.type = in.readParcelable(Type.class.getClassLoader());
        this.tags = in.createTypedArrayList(Type.CREATOR);
        this.locus = in.readParcelable(Locus.class.getClassLoader());
        this.pictures = in.createTypedArrayList(Picture.CREATOR);
        this.user = in.readParcelable(User.class.getClassLoader());
        this.commentCount = in.readInt();
        this.praiseCount = in.readInt();
        this.isPraise = in.readInt();
        this.isCang = in.readInt();
        this.isFollow = in.readInt();
        this.isMeImage = in.readInt();
        this.picturessCount = in.readInt();
        this.size = in.readInt();
        int extraSize = in.readInt();
        // A count of 0 leaves extra null even when an empty map was written; getExtra recreates it
        // on demand. For example, an empty map in becomes null out.
        if (extraSize > 0) {
            this.extra = new HashMap<>(extraSize);
            for (int i = 0; i < extraSize; i++) {
                String key = in.readString();
                String value = in.readString();
                this.extra.put(key, value);
            }
        }
        this.url = in.readString();
        this.url_small = in.readString();
        this.width = in.readString();
        this.height = in.readString();

    }

    /**
     * Required by Parcelable; Android uses it to rebuild Opus objects and arrays from a Parcel.
     */
    public static final Creator<Opus> CREATOR = new Creator<Opus>() {
        @Override
        public Opus createFromParcel(Parcel source) {
            return new Opus(source);
        }

        @Override
        public Opus[] newArray(int size) {
            return new Opus[size];
        }
    };


    /**
     * share it
     */
    public void BottomShare(Activity context, final CompositeSubscription mCompositeSubscription, final String tag) {
        // Inflates the sheet layout and shows it at once; the buttons are wired afterward through
        // the inflated view.
        View inflate = View.inflate(context, R.layout.view_bottom_sheet_maga, null);
        final BottomSheet bottomSheet = new BottomSheet.Builder(context).setView(inflate).create();
        bottomSheet.show();
        // The cancel button is forced visible and only dismisses the sheet.
        inflate.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_bj).setVisibility(View.GONE);
        TextView tv_sc = (TextView) inflate.findViewById(R.id.tv_sc);
        TextView tv_jb = (TextView) inflate.findViewById(R.id.tv_jb);
        TextView tv_lj = (TextView) inflate.findViewById(R.id.tv_lj);
        final TextView tv_wx = (TextView) inflate.findViewById(R.id.tv_wx);
        final TextView tv_wb = (TextView) inflate.findViewById(R.id.tv_wb);
        final TextView tv_qq = (TextView) inflate.findViewById(R.id.tv_qq);
        final TextView tv_zone = (TextView) inflate.findViewById(R.id.tv_zone);
        final TextView tv_pyq = (TextView) inflate.findViewById(R.id.tv_pyq);
        // Only a logged-in owner sees the delete button (tv_lj), and for the owner the report and
        // collect buttons are hidden. Logged-out users and other users get collect and report but
        // no delete.
        if (User.getCurrent() == null) {
            tv_lj.setVisibility(View.GONE);
        } else if (user == null || User.getCurrent() == null) {
            tv_lj.setVisibility(View.GONE);
        } else if (user.getId() == User.getCurrent().getId()) {
            tv_lj.setVisibility(View.VISIBLE);
            tv_jb.setVisibility(View.GONE);
            tv_sc.setVisibility(View.GONE);
        } else {
            tv_lj.setVisibility(View.GONE);
        }
        // The collect icon and label reflect isCang when the sheet opens; they do not change while
        // it is shown.
        if (isCang == 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_shoucang_icon);
            // setCompoundDrawables draws the drawable using its own bounds, so bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_sc.setCompoundDrawables(null, drawable, null, null);
        } else {
            tv_sc.setText("已收藏");
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_shoucang_enable_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_sc.setCompoundDrawables(null, drawable, null, null);
        }
        tv_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cang() returns null when blocked, so only real subscriptions are added. The
                // analytics event records the caller's tag.
                Subscription cang = cang();
                if (cang != null) {
                    mCompositeSubscription.add(cang);
                }
                bottomSheet.dismiss();
                MobclickAgent.onEvent(TopAppContext.context, "c_index_fav", tag);
            }
        });
        tv_jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share sheet closes before the report menu opens, and the opus id is passed
                // to that menu as its object.
                bottomSheet.dismiss();
                openReportDialog(id, context, new BottomSheetListener() {
                    @Override
                    public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object o) {
                    }

                    @Override
                    public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, final MenuItem menuItem, @Nullable Object o) {
                        // Reports through the first picture, using the opus id and the chosen menu
                        // item's title as the reason.
                        Subscription report = pictures.get(0).report(Long.valueOf(String.valueOf(id)), menuItem.getTitle().toString());
                        if (report != null) {
                            mCompositeSubscription.add(report);
                        }
                        MobclickAgent.onEvent(TopAppContext.context, "c_index_tipoff", tag);
                    }

                    @Override
                    public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object o, int i) {
                    }
                });
            }
        });
        tv_lj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the first picture's id; the button is visible only for the owner.
                Subscription subscription = pictures.get(0).delPicture(pictures.get(0).getId());
                if (subscription != null) {
                    mCompositeSubscription.add(subscription);
                }
                bottomSheet.dismiss();
            }
        });
        // 250 ms after showing, each button bounces on translationY. Amplitude grows from 30 to 70
        // px and duration from 500 to 900 ms, so the buttons settle one after another.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ObjectAnimator shareWeixinAnim = ObjectAnimator.ofFloat(tv_wx, "translationY", 0f, -30f, 30f, 0f);
                shareWeixinAnim.setInterpolator(new OvershootInterpolator());
                shareWeixinAnim.setDuration(500);
                shareWeixinAnim.start();

                ObjectAnimator shareTimelineAnim = ObjectAnimator.ofFloat(tv_qq, "translationY", 0f, -40f, 40f, 0f);
                shareTimelineAnim.setInterpolator(new OvershootInterpolator());
                shareTimelineAnim.setDuration(600);
                shareTimelineAnim.start();

                ObjectAnimator shareWeiboAnim = ObjectAnimator.ofFloat(tv_wb, "translationY", 0f, -50f, 50f, 0f);
                shareWeiboAnim.setInterpolator(new OvershootInterpolator());
                shareWeiboAnim.setDuration(700);
                shareWeiboAnim.start();

                ObjectAnimator shareQqAnim = ObjectAnimator.ofFloat(tv_pyq, "translationY", 0f, -60f, 60f, 0f);
                shareQqAnim.setInterpolator(new OvershootInterpolator());
                shareQqAnim.setDuration(800);
                shareQqAnim.start();

                ObjectAnimator shareQzoneAnim = ObjectAnimator.ofFloat(tv_zone, "translationY", 0f, -70f, 70f, 0f);
                shareQzoneAnim.setInterpolator(new OvershootInterpolator());
                shareQzoneAnim.setDuration(900);
                shareQzoneAnim.start();
                ObjectAnimator animator = ObjectAnimator.ofFloat(tv_sc, "translationY", 0f, -50f, 50f, 0f);
                animator.setInterpolator(new OvershootInterpolator());
                animator.setDuration(700);
                animator.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(tv_jb, "translationY", 0f, -60f, 60f, 0f);
                animator2.setInterpolator(new OvershootInterpolator());
                animator2.setDuration(800);
                animator2.start();
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(tv_lj, "translationY", 0f, -70f, 70f, 0f);
                animator3.setInterpolator(new OvershootInterpolator());
                animator3.setDuration(900);
                animator3.start();
            }
        }, 250);

        /**
         * 初始化SDK
         */
        ShareSDK.initSDK(context);
        // This is the inner OnClickListener below, not View.OnClickListener. One instance serves
        // all five share buttons and tells them apart by view id.
        OnClickListener onClickListener = new OnClickListener(bottomSheet, mCompositeSubscription, tag);

        inflate.findViewById(R.id.tv_qq).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_wx).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_wb).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_pyq).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.tv_zone).setOnClickListener(onClickListener);
    }

    /**
     * Receives ShareSDK callbacks; on a completed share it reports the share to the server. The
     * BottomSheet argument is not kept.
     */
    @SuppressWarnings("unused")
    class PlatformListener implements PlatformActionListener {
        private final CompositeSubscription mCompositeSubscription;

        PlatformListener(BottomSheet bootomsheet, CompositeSubscription compositeSubscription) {
            mCompositeSubscription = compositeSubscription;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            // Passes the opus id as a string together with the caller's subscription container.
            shareApi(String.valueOf(getId()), mCompositeSubscription);

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Shows an error toast and logs the throwable; cancellations are ignored.
            ToastUtils.showError("分享失败");
            Logger.e(throwable, "Opus share onError = " + throwable.getMessage());
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    }

    /**
     * Reports the share with the opus id and "0". Only FlatMapResponse is applied, so onNext
     * receives the TopResponse itself. Errors are only logged, and the subscription is added only
     * when a container was given.
     */
    private void shareApi(String id, CompositeSubscription compositeSubscription) {
        Subscription subscribe = ApiService.Creator.get().share(id, "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).subscribe(new Subscriber<TopResponse<Void>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "Opus share onError = " + e.getMessage());
            }

            @Override
            public void onNext(TopResponse<Void> voidTopResponse) {
                ToastUtils.showSuccess("分享成功");
            }
        });
        if (compositeSubscription != null) {
            compositeSubscription.add(subscribe);
        }
    }

    /**
     * Holds the sheet to dismiss, the analytics tag and a PlatformListener built once in the
     * constructor.
     */
    class OnClickListener implements View.OnClickListener {
        private final BottomSheet bootomsheet;
        private Platform mPlatform;
        private PlatformListener mPlatformListener;
        private String tag;


        OnClickListener(BottomSheet bottomSheet, CompositeSubscription compositeSubscription, String s) {
            this.bootomsheet = bottomSheet;
            mPlatformListener = new PlatformListener(bootomsheet, compositeSubscription);
            this.tag = s;
        }

        @Override
        public void onClick(View v) {
            // Maps each share view id to a ShareSDK platform and an analytics event carrying the
            // tag. mPlatform is set only in these five cases, so this listener must only be
            // attached to these views.
            switch (v.getId()) {
                case R.id.tv_wx:
                    mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                    MobclickAgent.onEvent(TopAppContext.context, "c_index_share1", tag);


                    break;
                case R.id.tv_qq:
                    mPlatform = ShareSDK.getPlatform(QQ.NAME);
                    MobclickAgent.onEvent(TopAppContext.context, "c_index_share4", tag);
                    break;
                case R.id.tv_wb:
                    mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    MobclickAgent.onEvent(TopAppContext.context, "c_index_share3", tag);
                    break;
                case R.id.tv_pyq:
                    mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                    MobclickAgent.onEvent(TopAppContext.context, "c_index_share2", tag);
                    break;
                case R.id.tv_zone:
                    mPlatform = ShareSDK.getPlatform(QZone.NAME);
                    MobclickAgent.onEvent(TopAppContext.context, "c_index_share5", tag);
                    break;
            }
            // The sheet is dismissed before sharing starts, so it is gone when the platform UI
            // opens.
            bootomsheet.dismiss();
            if (mPlatformListener != null) {
                mPlatform.setPlatformActionListener(mPlatformListener);
                // The share content is rebuilt from current fields at each click.
                mPlatform.share(getShareParams());
            }
        }


    }

    /**
     * 设置分享内容
     */
    private Platform.ShareParams getShareParams() {
        // Share links embed the opus id, and the title joins the work title with the owner's nick,
        // so getUser() must be non-null.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setSite("云影摄影");
        sp.setTitleUrl("http://wap.photo-opus.example/Cp/cp_x.html?id=" + getId());
        sp.setUrl("http://wap.photo-opus.example/Cp/cp_x.html?id=" + getId());
        sp.setSiteUrl("http://wap.photo-opus.example/Cp/cp_x.html?id=" + getId());
        sp.setTitle("云影 | " + getTitle() + "-" + getUser().getNick());
        sp.setText(getBrief());
        // Falls back to fixed text when the brief is null or empty.
        if (TextUtils.isEmpty(sp.getText())) {
            sp.setText("云影—带你感受光影新世界！");
        }
        // Uses Picture.Default when there are no pictures or the first one has an empty URL.
        // getPictures() itself must not be null.
        if (getPictures().isEmpty() || TextUtils.isEmpty(getPictures().get(0).getUrl())) {
            sp.setImageUrl(Picture.Default);

        } else {
            sp.setImageUrl(getPictures().get(0).getUrl());
        }
        return sp;
    }

    /**
     * open report dialog
     */
    private void openReportDialog(long id, Activity context, BottomSheetListener bottomSheetListener) {
        // Builds a menu sheet from R.menu.list_report and passes the id as the sheet's object; the
        // item choice is handled in the given listener.
        new BottomSheet.Builder(context).setSheet(R.menu.list_report).setListener(bottomSheetListener).object(id).show();
    }
}
