/*
 * Models a photo magazine, both as loaded from the server and as a local draft, and carries the
 * user actions on it. praise, collect and the private delete each send one request off the main
 * thread and return its Subscription, or null when the action is refused. On success they post a
 * Notification code on RxBus. BottomShare builds the action sheet, choosing which actions appear
 * from ownership and collect state, and routes taps to those methods or to share, which reports a
 * completed platform share back to the server.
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
import com.valratec.www.valratec.config.Api;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.opus.PraiseListActivity;
import com.valratec.www.valratec.ui.publish.ReleasShadowActivity;
import com.valratec.www.valratec.util.ToastUtils;
import com.like.LikeButton;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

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

/**
 * @explain 影刊
 */

public class Magazine implements Parcelable {

    private long id;
    private String title;
    private String brief;
    private String cover;
    private String ossID;       //封面的oss id
    private String music;       //音乐地址
    private String musicName;
    @SerializedName("music_id")
    private String musicID;
    /**
     * Expected as yyyy-MM-dd-HH-mm-ss. getCreateTimeString slices it by position, so it needs at
     * least 16 characters.
     */
    private String myCreateTime; //本地草稿的创建时间
    /**
     * Server creation time in seconds. A value of 0 marks a local draft in getCreateTimeString and
     * makes getTime return null.
     */
    private long createTime;
    private User user;
    private List<Type> tags;
    private List<Paragraph> paragraph;
    private List<Comment> comment;
    private List<Praise> praise;
    private int likeCount;
    private int isLike;         //是否点赞
    /**
     * 0 means not collected; for any other value BottomShare switches the collect label and icon.
     */
    private int isCollect;      //是否收藏
    private int commentCount;
    private int shareCount;
    private int browseCount;

    public Magazine() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOssID() {
        return ossID;
    }

    public void setOssID(String ossID) {
        this.ossID = ossID;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicID() {
        return musicID;
    }

    public void setMusicID(String musicID) {
        this.musicID = musicID;
    }

    public String getMyCreateTime() {
        return myCreateTime;
    }

    public void setMyCreateTime(String myCreateTime) {
        this.myCreateTime = myCreateTime;
    }

    public String getCreateTimeString() {
        //本地草稿没有 createTime, 显示草稿自己的创建时间(yyyy-MM-dd-HH-mm-ss)
        if (createTime == 0 && myCreateTime != null) {
            // Positions 0–9 give yyyy-MM-dd and positions 11–15 give HH-mm, whose dash becomes a
            // colon, so a draft time shows as yyyy-MM-dd HH:mm.
            return myCreateTime.substring(0, 10) + " " + myCreateTime.substring(11, 16).replace('-', ':');
        }
        // createTime * 1000 is long arithmetic that converts seconds to the milliseconds TimeUtils
        // takes.
        return TimeUtils.formatDate(createTime * 1000);
    }

    // 创建时间（毫秒）
    public String getTime() {
        // A draft with createTime 0 yields null rather than "0".
        return createTime != 0 ? String.valueOf(createTime * 1000) : null;
    }

    public User getUser() {
        return user;
    }

    public List<Type> getTags() {
        return tags;
    }

    public void setTags(List<Type> tags) {
        this.tags = tags;
    }

    public List<Paragraph> getParagraph() {
        return paragraph;
    }

    public void setParagraph(List<Paragraph> paragraph) {
        this.paragraph = paragraph;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public List<Praise> getPraise() {
        return praise;
    }

    public void setPraise(List<Praise> praise) {
        this.praise = praise;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public String getAllLikeCount() {
        // A count of 0 gives the invitation to like, 1 to 6 give the plain count, and 7 or more
        // give the longer "N people" wording; for example, 3 takes the plain form and 7 the longer
        // one.
        return likeCount == 0 ? "赏个赞吧~" : likeCount > 6 ? String.format("等%s人点赞", likeCount) : String.format("%s人点赞", likeCount);
    }

    public String getAllLikeCount2() {
        // Caps the display: 999 prints as 999, while 1000 and above print as 1000+.
        return likeCount < 1000 ? String.valueOf(likeCount) : "1000+";
    }

    public String getAllCommentCount3() {
        return commentCount < 1000 ? String.valueOf(commentCount) : "1000+";
    }

    private boolean isMine() {
        // True only when someone is logged in, the magazine has an owner and their ids match; a
        // logged-out viewer is never the owner.
        return User.getCurrent() != null && user != null && user.getId() == User.getCurrent().getId();
    }

    /**
     * 未登录时提示去登录
     */
    private static boolean toLogin(Context context) {
        // Returns false at once when a user is logged in. Otherwise it shows a login prompt and
        // returns true without waiting, so the caller drops the current action. The login screen
        // opens on the top activity with request code 100 and does not resume that action.
        if (User.getCurrent() != null) {
            return false;
        }
        new AlertDialog.Builder(context).setMessage("您还没有登录，是否前去登录？").setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UI.toLogin(WActivity.findTopActivity(), 100);
            }
        }).setNegativeButton("取消", null).show();
        return true;
    }

    /**
     * 点赞
     */
    public Subscription praise() {
        // Same as praise(LikeButton), but with no button to correct on failure.
        return praise(null);
    }

    public Subscription praise(final LikeButton likeButton) {
        // Login is checked before ownership, so a logged-out user sees the login prompt rather
        // than the own-magazine warning. Both cases return null and send no request.
        if (toLogin(WActivity.findTopActivity())) {
            return null;
        }
        if (isMine()) {
            ToastUtils.showWarning("不能为自己的影刊点赞");
            return null;
        }
        // Runs the request on the io scheduler and delivers results on the main thread; the
        // FlatMapResponse and FlatMapTopRes stages turn the response into the Boolean that onNext
        // receives.
        return ApiService.Creator.get().praiseMagazine(getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(null);
                if (likeButton != null) {
                    // On failure the passed button's liked state is inverted. The no-argument
                    // overload passes null, so then only the toast and log run.
                    likeButton.setLiked(!likeButton.isLiked());
                }
                Logger.e(e, "Magazine praise onError = " + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Posts code 250 with the id when the result is true and 251 when it is false, for
                // any RxBus subscriber.
                RxBus.getDefault().post(new Notification(aBoolean ? 250 : 251, getId()));
            }
        });
    }

    /**
     * 收藏/取消收藏
     */
    public Subscription collect() {
        if (toLogin(WActivity.findTopActivity())) {
            return null;
        }
        if (isMine()) {
            ToastUtils.showWarning("不能收藏自己的影刊");
            return null;
        }
        // Same guard order and threading as praise; the Boolean result picks both the toast text
        // and the posted code.
        return ApiService.Creator.get().cangMagazine(getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse()).flatMap(new FlatMapTopRes()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(null);
                Logger.e(e, "Magazine collect onError = " + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                ToastUtils.showMessage(aBoolean ? "收藏成功" : "已取消收藏");
                // Posts code 1010 with the id for true and 1011 for false.
                RxBus.getDefault().post(new Notification(aBoolean ? 1010 : 1011, getId()));
            }
        });
    }

    /**
     * 举报影刊或其评论
     */
    public Subscription report(long id, String name) {
        // Passes TYPE_MAGAZINE, the given id and the reason to Picture.report and returns its
        // Subscription.
        return Picture.report(PraiseListActivity.TYPE_MAGAZINE, id, name);
    }

    /**
     * 删除影刊
     */
    private Subscription delete() {
        // Makes no login or ownership check of its own. It is reached only through the sheet's
        // delete entry, which BottomShare shows only when isMine is true.
        return ApiService.Creator.get().delMagazine(getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse<TopResponse<Void>>()).subscribe(new Subscriber<TopResponse<Void>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(null);
                Logger.e(e, "Magazine delete onError = " + e.getMessage());
            }

            @Override
            public void onNext(TopResponse<Void> response) {
                // Only code 200 counts as deleted and posts code 510 with the id; any other code
                // shows the server's info text as a warning.
                if (response.getCode() == 200) {
                    ToastUtils.showSuccess("删除成功");
                    RxBus.getDefault().post(new Notification(510, getId()));
                } else {
                    ToastUtils.showWarning(response.getInfo());
                }
            }
        });
    }

    /**
     * 点赞列表
     */
    public void toPraise(Context context) {
        // Opens the praise list only for a logged-in user; otherwise toLogin has already shown the
        // prompt.
        if (!toLogin(context)) {
            PraiseListActivity.start(context, PraiseListActivity.TYPE_MAGAZINE, getId());
        }
    }

    /**
     * 分享、收藏、举报、编辑、删除
     */
    public void BottomShare(final Activity context, final CompositeSubscription mCompositeSubscription, final String tag) {
        // tag is used only as the value of the share analytics event.
        View inflate = View.inflate(context, R.layout.view_bottom_sheet_maga, null);
        final BottomSheet bottomSheet = new BottomSheet.Builder(context).setView(inflate).create();
        bottomSheet.show();
        inflate.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
        TextView tv_sc = (TextView) inflate.findViewById(R.id.tv_sc);
        TextView tv_jb = (TextView) inflate.findViewById(R.id.tv_jb);
        TextView tv_lj = (TextView) inflate.findViewById(R.id.tv_lj);
        TextView tv_bj = (TextView) inflate.findViewById(R.id.tv_bj);
        // Owners get delete, plus edit when paragraph is loaded, but not collect or report. Others
        // get collect and report, but neither delete nor edit.
        if (isMine()) {
            tv_sc.setVisibility(View.GONE);
            tv_jb.setVisibility(View.GONE);
            tv_lj.setVisibility(View.VISIBLE);
            // 列表中的影刊不带段落，只能在详情中编辑
            tv_bj.setVisibility(paragraph != null ? View.VISIBLE : View.GONE);
        } else {
            tv_lj.setVisibility(View.GONE);
            tv_bj.setVisibility(View.GONE);
        }
        if (isCollect != 0) {
            tv_sc.setText("已收藏");
        }
        // Picks the filled or the empty collect icon. Bounds must be set before
        // setCompoundDrawables, which draws with the drawable's current bounds.
        Drawable drawable = context.getResources().getDrawable(isCollect == 0 ? R.mipmap.ic_shoucang_icon : R.mipmap.ic_shoucang_enable_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_sc.setCompoundDrawables(null, drawable, null, null);

        View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the sheet first for every entry, including cancel, then dispatches by
                // view id.
                bottomSheet.dismiss();
                Subscription subscription = null;
                switch (v.getId()) {
                    case R.id.tv_sc:
                        subscription = collect();
                        break;
                    case R.id.tv_jb:
                        // Report needs login. The nested sheet lists reasons from
                        // R.menu.list_report, sends the selected item's title as the reason and
                        // adds the request to the composite.
                        if (!toLogin(context)) {
                            new BottomSheet.Builder(context).setSheet(R.menu.list_report).setListener(new BottomSheetListener() {
                                @Override
                                public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object o) {
                                }

                                @Override
                                public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object o) {
                                    mCompositeSubscription.add(report(getId(), menuItem.getTitle().toString()));
                                }

                                @Override
                                public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object o, int i) {
                                }
                            }).object(getId()).show();
                        }
                        break;
                    case R.id.tv_lj:
                        subscription = delete();
                        break;
                    case R.id.tv_bj:
                        // Opens ReleasShadowActivity to edit this magazine, passing its music id.
                        ReleasShadowActivity.start(context, Magazine.this, "three", getMusicID());
                        break;
                    case R.id.cancel:
                        break;
                    // Among the wired views, the only ids that reach here are the five share
                    // targets; each logs the analytics event with tag and then starts share.
                    default:
                        MobclickAgent.onEvent(TopAppContext.context, "c_magazine_share", tag);
                        share(v.getId(), mCompositeSubscription);
                        break;
                }
                // collect returns null when refused, and report, edit and cancel set nothing, so
                // only a real subscription is added.
                if (subscription != null) {
                    mCompositeSubscription.add(subscription);
                }
            }
        };
        // The first five ids are the share targets. The animation loop below indexes only 0–4, so
        // they must stay first.
        final int[] ids = {R.id.tv_wx, R.id.tv_qq, R.id.tv_wb, R.id.tv_pyq, R.id.tv_zone, R.id.tv_sc, R.id.tv_jb, R.id.tv_lj, R.id.tv_bj, R.id.cancel};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = inflate.findViewById(ids[i]);
            views[i].setOnClickListener(actionListener);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offsets grow 30, 40, 50, 60 and 70 px and durations run from 500 to 900 ms, so
                // the five targets bounce in a stagger.
                for (int i = 0; i < 5; i++) {
                    float offset = 30 + 10 * i;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(views[i], "translationY", 0f, -offset, offset, 0f);
                    animator.setInterpolator(new OvershootInterpolator());
                    animator.setDuration(500 + 100 * i).start();
                }
            }
        }, 250);
        // ShareSDK is initialised before this method returns, so before any tap on the sheet can
        // reach share.
        ShareSDK.initSDK(context);
    }

    private void share(int viewId, final CompositeSubscription mCompositeSubscription) {
        Platform platform;
        // tv_zone and any unmatched id select QZone.
        switch (viewId) {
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
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Reports a completed share with this id and the type argument "2", then adds the
                // request to the caller's composite; its onError only logs.
                Subscription subscription = ApiService.Creator.get().share(String.valueOf(getId()), "2").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new FlatMapResponse<TopResponse<Void>>()).subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "Magazine shareApi onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(TopResponse<Void> response) {
                        ToastUtils.showSuccess("分享成功");
                    }
                });
                mCompositeSubscription.add(subscription);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showError("分享失败");
                Logger.e(throwable, "Magazine share onError = " + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // The link is Api.MAZIN plus the id and .html, and it is used as the title, content and
        // site URL.
        String url = Api.MAZIN + getId() + ".html";
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setSite("影刊");
        sp.setTitleUrl(url);
        sp.setUrl(url);
        sp.setSiteUrl(url);
        // The title appends "-nick" only when the owner is known.
        sp.setTitle("影刊 | " + getTitle() + (user != null ? "-" + user.getNick() : ""));
        // Brief and cover fall back to a fixed prompt text and Picture.Default when they are
        // empty.
        sp.setText(!TextUtils.isEmpty(getBrief()) ? getBrief() : "猛戳这里查看影刊详情");
        sp.setImageUrl(!TextUtils.isEmpty(getCover()) ? getCover() : Picture.Default);
        platform.share(sp);
    }

    /**
     * Field order mirrors writeToParcel exactly. comment and praise are not written, so they are
     * null after a Parcel round trip, and user is read with User's class loader.
     */
    protected Magazine(Parcel in) {
        id = in.readLong();
        title = in.readString();
        brief = in.readString();
        cover = in.readString();
        ossID = in.readString();
        music = in.readString();
        musicName = in.readString();
        musicID = in.readString();
        myCreateTime = in.readString();
        createTime = in.readLong();
        user = in.readParcelable(User.class.getClassLoader());
        tags = in.createTypedArrayList(Type.CREATOR);
        paragraph = in.createTypedArrayList(Paragraph.CREATOR);
        likeCount = in.readInt();
        isLike = in.readInt();
        isCollect = in.readInt();
        commentCount = in.readInt();
        shareCount = in.readInt();
        browseCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeString(cover);
        dest.writeString(ossID);
        dest.writeString(music);
        dest.writeString(musicName);
        dest.writeString(musicID);
        dest.writeString(myCreateTime);
        dest.writeLong(createTime);
        dest.writeParcelable(user, flags);
        // tags and paragraph are written as typed lists and read back with Type.CREATOR and
        // Paragraph.CREATOR.
        dest.writeTypedList(tags);
        dest.writeTypedList(paragraph);
        dest.writeInt(likeCount);
        dest.writeInt(isLike);
        dest.writeInt(isCollect);
        dest.writeInt(commentCount);
        dest.writeInt(shareCount);
        dest.writeInt(browseCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Magazine> CREATOR = new Creator<Magazine>() {
        @Override
        public Magazine createFromParcel(Parcel source) {
            return new Magazine(source);
        }

        @Override
        public Magazine[] newArray(int size) {
            return new Magazine[size];
        }
    };
}
