/*
 * Models a user account that Gson fills from server JSON, Realm stores locally and Android parcels
 * between screens, and bundles the account actions the app runs on it. The logged-in account is
 * the Realm row whose isLogin flag is true. The login, third-party login, registration and
 * password flows all end in setCurrent, which clears that flag on every row before storing the new
 * user; getCurrent, getCurrentFromRealm and editCurrent then read or change that row. Network
 * calls go through ApiService on the io scheduler, are unwrapped by FlatMapResponse and
 * FlatMapTopRes, and report back on the main thread through a Callback or through toasts. Follow,
 * blacklist, profile-update and logout results are also broadcast as Notification events on RxBus,
 * while display helpers turn the string flags in the extra map into labels and button styles.
 */
package com.valratec.www.valratec.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.annotations.SerializedName;
import com.valratec.www.valratec.ApiService;
import com.valratec.www.valratec.R;
import com.valratec.www.valratec.base.WActivity;
import com.valratec.www.valratec.chat.Push;
import com.valratec.www.valratec.config.FlatMapResponse;
import com.valratec.www.valratec.config.FlatMapTopRes;
import com.valratec.www.valratec.config.FlatMapVoid;
import com.valratec.www.valratec.config.TopResponse;
import com.valratec.www.valratec.onekeyshare.OnekeyShare;
import com.valratec.www.valratec.ui.UI;
import com.valratec.www.valratec.ui.main.UserFragment;
import com.valratec.www.valratec.ui.user.center.SharePersonActivity;
import com.valratec.www.valratec.util.DensityUtils;
import com.valratec.www.valratec.util.FileUtil;
import com.valratec.www.valratec.util.ImageHelper;
import com.valratec.www.valratec.util.MD5;
import com.valratec.www.valratec.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.wb.frame.config.Callback;
import org.wb.frame.config.Error;
import org.wb.frame.config.Notification;
import org.wb.frame.util.RxBus;
import org.wb.frame.view.BottomSheet.BottomSheet;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each instance also acts as the View.OnClickListener for views showing that user, so a single
 * object routes avatar, nick, follow, share and chat taps for the user it holds.
 */
public class User extends RealmObject implements Parcelable, View.OnClickListener {
    /**
     * Realm primary key. copyToRealmOrUpdate in setCurrent matches on it, so storing a user whose
     * id already exists overwrites that row instead of adding a second one.
     */
    @PrimaryKey
    @SerializedName("id")
    private long id;
    @SerializedName("nick")
    private String nick;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("token")
    private String token;
    @SerializedName("client")
    private String client;
    @SerializedName("phone")
    private String phone;
    /**
     * getSex maps 1 and 2 to labels; every other value, including the default 0, gives the
     * undisclosed label.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("cover")
    private String cover;
    /**
     * Realm skips this map, so it exists only on the Java object, in Gson results and in the
     * Parcel. Keys read in this class are bind, follow, black, fans_count, id, content, city and
     * province, all holding strings.
     */
    @Ignore
    @SerializedName("extra")
    private Map<String, String> extra;
    /**
     * Marks the logged-in account. Every current-user lookup queries on this field, and setCurrent
     * clears it on all rows before setting it on one.
     */
    @SerializedName("isLogin")
    private boolean isLogin;
    /**
     * Filled from the JSON key rongcloud_token, not from rongToken.
     */
    @SerializedName("rongcloud_token")
    private String rongToken;
    /**
     * These three fields carry no SerializedName, so Gson matches them by field name. fileImage
     * holds a local image file path that BottomShare loads or hands to QQ. is_sign and fileImage
     * are not written to the Parcel, so both are lost when a User is passed through an Intent.
     */
    private String user_id;
    private long is_sign;
    private String fileImage;

    public long getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(long is_sign) {
        this.is_sign = is_sign;
    }

    public String getFileImage() {
        return fileImage;
    }

    public void setFileImage(String fileImage) {
        this.fileImage = fileImage;
    }

    /**
     * Returns the same CREATOR object that the Parcel framework uses to rebuild instances.
     */
    public static Creator<User> getCREATOR() {
        return CREATOR;
    }

    //私有保护当前对象;防止乱改
    private static User current;

    /**
     * Returns the cached user, loading it on first use from the single Realm row whose isLogin is
     * true. When two or more rows are flagged, each one is logged out inside the same transaction
     * and null is returned; for example, rows 7 and 9 both flagged leave neither flagged. With
     * zero rows nothing changes and null is returned, and because the cache stays null the next
     * call queries again.
     */
    public static User getCurrent() {
        if (current == null) {
            // A write transaction is used even for this lookup because the multiple-row branch
            // changes data.
            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<User> result = realm.where(User.class)
                            .equalTo("isLogin", true)
                            .findAll();
                    if (result.size() == 1) {
                        current = result.first();
                    } else if (result.size() > 1) {
                        for (User user : result) {
                            user.setLogin(false);
                        }
                    }

                }
            });
        }
        return current;
    }

    /**
     * Always queries Realm and never touches the static cache or any row. The one-element array
     * lets the anonymous transaction pass its result back to this method. It returns null unless
     * exactly one row is flagged.
     */
    public static User getCurrentFromRealm() {
        final User[] cur = new User[1];
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<User> result = realm.where(User.class)
                        .equalTo("isLogin", true)
                        .findAll();

                if (result.size() == 1) {
                    User user = result.first();
                    cur[0] = user;
                }

            }
        });
        return cur[0];
    }

    /**
     * Runs the action on the managed logged-in row inside a write transaction, so setters called
     * from the action are saved when the transaction commits. When zero or several rows are
     * flagged, the action is not called and the caller gets no signal of that.
     */
    public static void editCurrent(final Action1<User> action) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<User> result = realm.where(User.class)
                        .equalTo("isLogin", true)
                        .findAll();

                if (result.size() == 1) {
                    action.call(result.first());
                }
            }
        });
    }

    //私有更改当前对象; 防止乱改
    private static void setCurrent(final User current) {
        // Clears isLogin on every flagged row before storing the new user, so after the commit
        // only the given user is flagged. Passing null only logs everyone out and empties the
        // static cache.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<User> result = realm.where(User.class)
                        .equalTo("isLogin", true)
                        .findAll();

                for (User user : result) {
                    user.setLogin(false);
                }

                if (current == null) {
                    // The assignment goes through User.current because the parameter named current
                    // hides the static field.
                    User.current = null;
                } else {
                    // For a real user, this reports the sign-in to analytics with the id, copies
                    // the phone from the extra key bind, and flags the object before
                    // copyToRealmOrUpdate writes it. The phone must be copied here because extra
                    // itself is not stored; a missing bind key sets phone to null.
                    MobclickAgent.onProfileSignIn(String.valueOf(current.getId()));
                    current.setPhone(current.getExtra().get("bind"));
                    current.setLogin(true);
                    realm.copyToRealmOrUpdate(current);
                }

            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Known avatar view ids are checked first and always open this user's center. Any other
        // view is routed by the text of its tag. A view with no matching id and no tag, or with a
        // tag not listed below, is ignored.
        if (v.getId() == R.id.avatar || v.getId() == R.id.user_avatar || v.getId() == R.id.layout_avatar || v.getId() == R.id.avatar_title) {
            //头像
            UI.toUserCenter(v.getContext(), getId());
        } else if (v.getTag() != null) {
            switch (v.getTag().toString()) {
                case "layout_user":
                case "layout_avatar":
                case "avatar_title":
                case "user_avatar":
                case "nick":
                case "time":
                case "read":
                    //用户
                    UI.toUserCenter(v.getContext(), getId());
                    break;
                case "link":
                    //作品
                    Opus opus = new Opus();
                    // The work id comes from the extra key id and is parsed with Long.decode, so
                    // 42 gives 42 and the hex form 0x2A gives the same value. A missing key throws
                    // a NullPointerException, and a non-numeric value throws a
                    // NumberFormatException.
                    opus.setId(Long.decode(extra.get("id")));
                    UI.toOpusDetail(v.getContext(), opus.getId());
                    break;
                case "follow":
                    //关注
                    follow();
                    break;
                case "share":
                    //分享
                    share(v.getContext());
                    break;
                case "msg":
                    // Starting a chat needs a logged-in user; without one, a dialog offers to open
                    // login from the top activity instead.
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
                    } else {
                        // Opens a private chat whose target id is this user's id as text and whose
                        // title is the nick.
                        RongIM.getInstance().startPrivateChat(v.getContext(), String.valueOf(getId()), getNick());
                    }
                    break;
            }
        }
    }

    /**
     * 第三方登陆
     *
     * @param name                 　第三方名称
     * @param callback             　回调方法
     * @param compositeSubscription
     */
    public static void loginByThird(final String name, final Callback<User> callback, final CompositeSubscription compositeSubscription) {
        // Unlike login, onStart fires here at once, before the platform authorization begins.
        if (callback != null)
            callback.onStart();
        Platform weibo = ShareSDK.getPlatform(name);
        // Any stored authorization for this platform is dropped first, so the user goes through
        // authorization again rather than reusing a saved account.
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
        }
        weibo.SSOSetting(false);
        // Results arrive through this listener after showUser below starts the flow, so the
        // listener has to be set before that call.
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb platDB = platform.getDb(); //获取平台数据DB
                // The server login request is built from the platform's stored token, user name
                // and user id, plus this device's push token.
                HashMap<String, String> params = new HashMap<>();
                params.put("push", Push.getDeviceToken());
                params.put("token", platDB.getToken()); //获取授权token
                params.put("username", platDB.getUserName()); //获取用户昵称
                params.put("uid", platDB.getUserId()); //获取用户ID
                params.put("brand", "2");

                // Only SinaWeibo, Wechat and QQ map to a type; any other platform name leaves type
                // out of the request.
                switch (platform.getName()) {
                    case "SinaWeibo":
                        params.put("type", "sina");
                        break;
                    case "Wechat":
                        params.put("type", "weixin");
                        break;
                    case "QQ":
                        params.put("type", "qq");
                        break;
                }

                // This chain works like login. The request runs on the io scheduler and is
                // unwrapped on the main thread. onAfter runs on either completion or error, and
                // the user is stored with setCurrent before onSuccess.
                Subscription subscribe = ApiService.Creator.get()
                        .loginByThird(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new FlatMapResponse<>())
                        .flatMap(new FlatMapTopRes<User>())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (callback != null) {
                                    callback.onAfter();
                                }
                            }
                        })
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onFail(Error.get(e));
                                }
                            }

                            @Override
                            public void onNext(User user) {
                                setCurrent(user);
                                if (callback != null) {
                                    callback.onSuccess(user);
                                }
                            }
                        });
                // compositeSubscription is used without a null check, so callers must pass one.
                // Adding the request to it lets its owner cancel the request together with the
                // others it holds.
                compositeSubscription.add(subscribe);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A platform authorization error reports onFail without calling onAfter. The
                // cancel path below calls only onAfter and never onFail.
                if (callback != null) {
                    callback.onFail(Error.get(throwable));
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (callback != null)
                    callback.onAfter();
            }
        });
        // Starts the platform flow; its outcome comes back only through the listener set above.
        weibo.showUser(null);
    }

    /**
     * 登陆
     *
     * @param account
     * @param pwd
     * @param callback
     * @return
     */
    public static Subscription login(final String account, String pwd, final Callback<User> callback) {

        // The password is sent as its MD5 digest, and the push device token fills two parameters.
        // onStart runs from doOnRequest when the subscriber requests data during subscribe.
        // onAfter runs from doOnTerminate on completion or error, and it runs on the main thread
        // because it sits after observeOn. The returned Subscription lets the caller cancel the
        // request.
        return ApiService.Creator.get()
                .login(account, MD5.getMD5(pwd), Push.getDeviceToken(), Push.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<User>())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onAfter();
                        }
                    }
                })
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFail(Error.get(e));
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        // The user is saved as current before onSuccess, so code run from the
                        // callback already finds the new row flagged in Realm.
                        setCurrent(user);
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param account  账号
     * @param pwd      密码
     * @param code     验证码
     * @param callback
     * @param type     0注册   1找回密码   3修改密码
     * @return
     */
    public static Subscription resetPassword(final String account, String pwd, String code, final Callback<User> callback, int type) {
        // For any type other than 0, 1 or 3 (for example 2), no request is started and null is
        // returned, so callers must check the result before storing or cancelling it.
        Subscription subscription = null;
        switch (type) {
            case 0: //注册
                // All three branches share one pipeline and differ only in the endpoint. Each
                // branch, registration included, stores the returned user as current on success,
                // so the account is logged in afterwards.
                subscription = ApiService.Creator.get()
                        .regist(account, MD5.getMD5(pwd), code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new FlatMapResponse<>())
                        .flatMap(new FlatMapTopRes<User>())
                        .doOnRequest(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (callback != null) {
                                    callback.onStart();
                                }

                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (callback != null) {
                                    callback.onAfter();
                                }
                            }
                        })
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onFail(Error.get(e));
                                }
                            }

                            @Override
                            public void onNext(User user) {
                                setCurrent(user);
                                if (callback != null) {
                                    callback.onSuccess(user);
                                }
                            }
                        });
                break;
            case 1:
                // Type 1 sends the account, new password digest and code to findPwd.
                subscription = ApiService.Creator.get()
                        .findPwd(account, MD5.getMD5(pwd), code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new FlatMapResponse<>())
                        .flatMap(new FlatMapTopRes<User>())
                        .doOnRequest(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (callback != null) {
                                    callback.onStart();
                                }
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (callback != null) {
                                    callback.onAfter();
                                }
                            }
                        })
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onFail(Error.get(e));
                                }
                            }

                            @Override
                            public void onNext(User user) {
                                setCurrent(user);
                                if (callback != null) {
                                    callback.onSuccess(user);
                                }
                            }
                        });
                break;
            case 3:
                // Type 3 sends the same three arguments to upDatePwd.
                subscription = ApiService.Creator.get()
                        .upDatePwd(account, MD5.getMD5(pwd), code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new FlatMapResponse<>())
                        .flatMap(new FlatMapTopRes<User>())
                        .doOnRequest(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (callback != null) {
                                    callback.onStart();
                                }
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (callback != null) {
                                    callback.onAfter();
                                }
                            }
                        })
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onFail(Error.get(e));
                                }
                            }

                            @Override
                            public void onNext(User user) {
                                setCurrent(user);
                                if (callback != null) {
                                    callback.onSuccess(user);
                                }
                            }
                        });
                break;
        }


        return subscription;
    }


    /**
     * 更新个人信息
     *
     * @param params
     * @return
     */
    public static Subscription updateInfo(Map<String, String> params) {
        // Sends the changed fields and, on success, copies selected values from the reply into the
        // logged-in Realm row instead of replacing the row. Fields the reply does not cover, such
        // as token and phone, keep their stored values. No Callback is taken: errors show a toast
        // with the exception message and are logged, and success is announced only by the toast
        // and the RxBus event.
        return ApiService.Creator.get()
                .userUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapTopRes<User>())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(e.getMessage());
                        Logger.e(e, "User updateInfo onError = " + e);
                    }

                    @Override
                    public void onNext(final User user) {
                        ToastUtils.showSuccess("修改成功");
                        User.editCurrent(new Action1<User>() {
                            @Override
                            public void call(User current) {
                                // These setters run inside editCurrent's transaction, so the four
                                // column values are saved. The three extra entries change only
                                // this object's in-memory map, because Realm does not store extra.
                                // If the reply has no extra map, an empty one is created and those
                                // keys are set to null.
                                current.setNick(user.getNick());
                                current.setAvatar(user.getAvatar());
                                current.setGender(user.getGender());
                                current.setCover(user.getCover());
                                current.getExtra().put("content", user.getExtra().get("content"));
                                current.getExtra().put("city", user.getExtra().get("city"));
                                current.getExtra().put("province", user.getExtra().get("province"));
                                // Posts Notification 140 keyed by the user's id with the updated
                                // user attached. It is sent from inside the transaction, and it is
                                // not sent at all when no single user is logged in.
                                RxBus.getDefault().post(new Notification(140, user.getId()).setExtra(user));
                            }
                        });
                    }
                });
    }

    public void follow() {
        // Type -1 keeps the notification id equal to this user's id.
        follow(-1);
    }

    /**
     * 关注对象
     */
    public void follow(final int type) {
        // Following needs a logged-in user; without one, a dialog offers login and no request is
        // sent. With one, the same request toggles the relation, and the server answers with the
        // new state.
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
        } else {
            ApiService.Creator.get()
                    .followUser(getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new FlatMapResponse<>())
                    .flatMap(new FlatMapTopRes<Integer>())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // Every failure shows a warning about acting on oneself when this user
                            // is the logged-in one, and a generic error toast otherwise; the
                            // actual cause is only logged.
                            if (User.getCurrent() != null && User.getCurrent().getId() == getId()) {
                                ToastUtils.showWarning("不能对自己进行该操作");
                            } else {
                                ToastUtils.showError(null);
                            }
                            Logger.e(e, "User follow onError = " + e);
                        }

                        @Override
                        public void onNext(Integer aBean) {
                            long notificationId;
                            // The type is added to the id: for id 500 and type 3 the notification
                            // id is 503, while -1 keeps 500.
                            if (type == -1) {
                                notificationId = getId();
                            } else {
                                notificationId = getId() + type;
                            }
                            //0取消关注 1关注 2互相关注
                            switch (aBean) {
                                case 0:
                                    RxBus.getDefault().post(new Notification(121, notificationId));
                                    ToastUtils.showMessage("取消关注成功");
                                    break;
                                case 1:
                                    RxBus.getDefault().post(new Notification(120, notificationId));
                                    ToastUtils.showMessage("关注成功");
                                    break;
                                case 2:
                                    RxBus.getDefault().post(new Notification(122, notificationId));
                                    ToastUtils.showMessage("互相关注成功");
                                    break;
                                default:
                                    ToastUtils.showError(null);
                                    break;
                            }
                        }
                    });

        }
    }

    /**
     * 加入/移除 黑名单
     */
    public void blackList() {
        Observable<Response<TopResponse<Void>>> observable;
        // Only the exact string 0 in the black flag sends an add request. A value of 1, a missing
        // key or any other value sends a remove request.
        if ("0".equals(getExtra().get("black"))) {
            observable = ApiService.Creator.get()
                    .addBlackList(getId());
        } else {
            observable = ApiService.Creator.get()
                    .removeBlackList(getId());
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .flatMap(new FlatMapVoid())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(null);
                        Logger.e(e, "User blackList onError = " + e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Only a result of 200 flips the local flag, which is checked again to
                        // choose the message, so the next call sends the opposite request. Any
                        // other result leaves the flag unchanged. The flag lives in extra, so it
                        // is never written to Realm.
                        if (integer == 200) {
                            if ("0".equals(getExtra().get("black"))) {
                                ToastUtils.showMessage("添加成功");
                                getExtra().put("black", "1");
                            } else {
                                ToastUtils.showMessage("移除成功");
                                getExtra().put("black", "0");
                            }
                        } else {
                            ToastUtils.showError(null);
                        }
                    }
                });
    }

    /**
     * 登出
     */
    public static void logout() {
        // The login flag is cleared, and Notification 131 is posted with the old id, only when a
        // current user exists. Push, the chat client and the analytics profile are shut down even
        // when nobody was logged in.
        if (getCurrent() != null) {
            // The id is read before setCurrent(null), because that call empties the cache that
            // getCurrent returns.
            long id = getCurrent().getId();
            setCurrent(null);
            RxBus.getDefault().post(new Notification(131, id));
        }
        Push.disable();
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
            RongIM.getInstance().logout();
        }
        MobclickAgent.onProfileSignOff();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Map<String, String> getExtra() {
        // Creates an empty map on first access, so callers never receive null, and writes to the
        // returned map change this object. A user rebuilt from a Parcel with zero entries also
        // starts with a null map and gets one here.
        if (extra == null) {
            extra = new HashMap<>();
        }
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * 性别
     *
     * @return
     */
    public String getSex() {
        String sex;
        // 1 maps to male, 2 to female, and every other value to the undisclosed label.
        switch (getGender()) {
            case 1:
                sex = "男";
                break;
            case 2:
                sex = "女";
                break;
            default:
                sex = "保密";
                break;
        }
        return sex;
    }

    /**
     * 粉丝数
     *
     * @return
     */
    public String getFansCount() {
        String fans = "暂无" + "粉丝";
        // A fans_count that is missing, empty or exactly 0 gives the no-fans text. Any other value
        // is shown as is before the fans suffix, so 12 gives 12 followed by the suffix, and 0012
        // stays 0012.
        if (getExtra().get("fans_count") != null) {
            if (!TextUtils.isEmpty(getExtra().get("fans_count")) && !getExtra().get("fans_count").equals("0"))
                fans = String.format("%s粉丝", getExtra().get("fans_count"));
        }
        return fans;
    }


    /**
     * 关注图标
     *
     * @return
     */
    public String getTextFollow() {
        String textFollow = "关注";
        // A missing, empty or unknown follow value keeps the plain follow label; 1 gives the
        // followed label and 2 the mutual label.
        if (!TextUtils.isEmpty(getExtra().get("follow"))) {
            switch (getExtra().get("follow")) {
                case "0":
                    textFollow = "关注";
                    break;
                case "1":
                    textFollow = "已关注";
                    break;
                case "2":
                    textFollow = "互相关注";
                    break;
            }
        }
        return textFollow;
    }

    public boolean isFollow() {
        boolean follow;
        // String.valueOf turns a missing entry into the text null, which falls to the default
        // branch; only 1 and 2 count as following.
        switch (String.valueOf(getExtra().get("follow"))) {
            case "0":
                follow = false;
                break;
            case "1":
            case "2":
                follow = true;
                break;
            default:
                follow = false;
                break;
        }
        return follow;
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public User() {
    }

    @Override
    public String toString() {
        // Leaves out phone, user_id, is_sign and fileImage.
        return "User{" +
                "id=" + id +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", rongToken='" + rongToken + '\'' +
                ", client='" + client + '\'' +
                ", gender=" + gender +
                ", cover='" + cover + '\'' +
                ", extra=" + extra +
                ", isLogin=" + isLogin +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: id, nick, avatar, token,
        // rongToken, client, phone, gender, cover, isLogin, user_id, then the count of extra
        // entries followed by key and value pairs. A null avatar is written as an empty string, so
        // it comes back empty rather than null.
        dest.writeLong(this.id);
        dest.writeString(this.nick);
        if (avatar != null) {
            dest.writeString(this.avatar);
        } else {
            dest.writeString("");
        }
        dest.writeString(this.token);
        dest.writeString(this.rongToken);
        dest.writeString(this.client);
        dest.writeString(this.phone);
        dest.writeInt(this.gender);
        dest.writeString(this.cover);
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.user_id);

        // Null map values become empty strings. For example, a map holding follow=1 and black=null
        // is written as 2, follow, 1, black, empty, and black is read back as empty. A null map
        // writes a count of 0.
        if (extra != null) {
            dest.writeInt(extra.size());
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                dest.writeString(entry.getKey());
                if (entry.getValue() != null) {
                    if (entry.getValue() instanceof String) {
                        dest.writeString(entry.getValue());
                    } else {

                        dest.writeString("");
                    }
                } else {
                    dest.writeString("");
                }
            }
        } else {
            dest.writeInt(0);
        }

    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; is_sign and fileImage keep
     * their default values.
     */
    protected User(Parcel in) {
        this.id = in.readLong();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.token = in.readString();
        this.rongToken = in.readString();
        this.client = in.readString();
        this.phone = in.readString();
        this.gender = in.readInt();
        this.cover = in.readString();
        this.isLogin = in.readByte() != 0;
        this.user_id = in.readString();

        int extraSize = in.readInt();
        // A count of 0 leaves extra null, and getExtra creates the map when it is first needed.
        if (extraSize > 0) {
            extra = new HashMap<>(extraSize);
            for (int i = 0; i < extraSize; i++) {
                String key = in.readString();
                String value = in.readString();
                extra.put(key, value);
            }
        }
    }

    /**
     * Entry point the Parcel framework uses; it delegates to the Parcel constructor above.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };


    public void share(Context context) {

        // Opens the one-key share panel for this user's profile page, whose address is built from
        // the id and used as the title link, link and site link. ShareSDK is initialized before
        // OnekeyShare is set up. An empty avatar is replaced by Picture.Default as the image.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setSite("华羽摄影");
        String siteUrl = "http://wap.photo-share.example/Home/index/id/" + getId() + ".html";
        oks.setTitleUrl(siteUrl);
        oks.setUrl(siteUrl);
        oks.setSiteUrl(siteUrl);
        oks.setTitle("华羽-摄影爱好者的交流圈");
        oks.setText("这里是" + getNick() + "在华羽的个人空间，快来和我一起玩转摄影吧");
        oks.setImageUrl(getAvatar());
        if (TextUtils.isEmpty(getAvatar())) {
            oks.setImageUrl(Picture.Default);
        }
        oks.show(context, String.valueOf(1), String.valueOf(getId()));

    }


    public void BottomShare(final Activity context, final long id, final UserFragment userFragment, final CompositeSubscription mComposite) {
        // Shows a bottom sheet with two share forms, an image share (cbMp, preview ivMp) and a
        // link share (cbLj), plus five platform buttons. Checking either box unchecks the other,
        // and pressing a platform button with neither checked only shows a warning.
        View inflate = context.getLayoutInflater().inflate(R.layout.view_bottom_sheet, null, false);
        final BottomSheet bottomSheet = new BottomSheet.Builder(context).setView(inflate).create();
        bottomSheet.show();
        // Fixes the content height at 276dp converted to pixels, hides the title and shows both
        // option rows.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(276));
        inflate.findViewById(R.id.layout_re).setLayoutParams(params);
        inflate.findViewById(R.id.tv_title).setVisibility(View.GONE);
        inflate.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
        ImageView ivMp = (ImageView) inflate.findViewById(R.id.iv_mp);
        ImageView ivLj = (ImageView) inflate.findViewById(R.id.iv_lj);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        final CheckBox cbMp = (CheckBox) inflate.findViewById(R.id.cb_mp);
        final CheckBox cbLj = (CheckBox) inflate.findViewById(R.id.cb_lj);
        cbMp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbLj.setChecked(false);
                }
                // Checking the image form while no image file exists opens SharePersonActivity
                // through the fragment with request 1025 and closes the sheet, so the result is
                // delivered to userFragment rather than to this object.
                if (isChecked) {
                    if (getFileImage() == null) {
                        Intent intent = new Intent(context, SharePersonActivity.class);
                        intent.putExtra("id", String.valueOf(id));
                        userFragment.startActivityForResult(intent, 1025);
                        bottomSheet.dismiss();
                    }
                }

            }
        });
        cbLj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbMp.setChecked(false);
                }
            }
        });
        ImageHelper.loadAvatar(context, ivMp, getAvatar());
        ImageHelper.loadAvatar(context, ivLj, getAvatar());
        tvContent.setText("猛戳这里进入" + getNick() + "个人主页，更多精彩影刊等你来赞！");
        // Tapping the image preview always opens SharePersonActivity, even when an image file
        // already exists.
        ivMp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SharePersonActivity.class);
                intent.putExtra("id", String.valueOf(id));
                userFragment.startActivityForResult(intent, 1025);
                bottomSheet.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {


            // Each platform listener keeps its most recent params in a field of its own.
            Platform.ShareParams sp;

            @Override
            public void onClick(View v) {
                // The link form is checked first. The image form builds params from the file at
                // fileImage, and for QQ it also passes that path.
                if (cbLj.isChecked()) {
                    sp = getShareParams(context);
                } else if (cbMp.isChecked()) {
                    sp = getShareParams(context, FileUtil.fileToBitmap(getFileImage(), 100), "qq", getFileImage());
                } else {
                    ToastUtils.showWarning("请选择分享内容");
                    return;
                }
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // The sheet is dismissed whatever the outcome. Only completion reports the share
                // to the server through shareApi with tag 1 and this id; errors are only logged.
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        bottomSheet.dismiss();
                        shareApi(String.valueOf(1), String.valueOf(id), mComposite);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        bottomSheet.dismiss();
                        Logger.e(throwable, "User share onError = " + throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        bottomSheet.dismiss();
                    }
                });
                qq.share(sp);
            }
        });

        inflate.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {

            Platform.ShareParams sp;

            @Override
            public void onClick(View v) {
                // Same flow as the QQ button, but with the name wx, so the image form sends the
                // decoded bitmap instead of the file path.
                if (cbLj.isChecked()) {
                    sp = getShareParams(context);
                } else if (cbMp.isChecked()) {
                    sp = getShareParams(context, FileUtil.fileToBitmap(getFileImage(), 100), "wx", getFileImage());

                } else {
                    ToastUtils.showWarning("请选择分享内容");
                    return;
                }

                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        bottomSheet.dismiss();
                        shareApi(String.valueOf(1), String.valueOf(id), mComposite);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        bottomSheet.dismiss();
                        Logger.e(throwable, "User share onError = " + throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        bottomSheet.dismiss();
                    }
                });
                wx.share(sp);

            }
        });

        inflate.findViewById(R.id.tv_wb).setOnClickListener(new View.OnClickListener() {
            Platform.ShareParams sp;

            @Override
            public void onClick(View v) {

                // Same flow with the name wb, so the image form sends the decoded bitmap.
                if (cbLj.isChecked()) {
                    sp = getShareParams(context);
                } else if (cbMp.isChecked()) {
                    sp = getShareParams(context, FileUtil.fileToBitmap(getFileImage(), 100), "wb", getFileImage());
                } else {
                    ToastUtils.showWarning("请选择分享内容");
                    return;
                }
                Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);

                wb.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        bottomSheet.dismiss();
                        shareApi(String.valueOf(1), String.valueOf(id), mComposite);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        bottomSheet.dismiss();
                        Logger.e(throwable, "User share onError = " + throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        bottomSheet.dismiss();
                    }
                });
                wb.share(sp);
            }
        });

        inflate.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            Platform.ShareParams sp;

            @Override
            public void onClick(View v) {
                // Same flow with the name pyq for WechatMoments; the image form sends the decoded
                // bitmap.
                if (cbLj.isChecked()) {
                    sp = getShareParams(context);
                } else if (cbMp.isChecked()) {
                    sp = getShareParams(context, FileUtil.fileToBitmap(getFileImage(), 100), "pyq", getFileImage());
                } else {
                    ToastUtils.showWarning("请选择分享内容");
                    return;
                }
                Platform pyq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        bottomSheet.dismiss();
                        shareApi(String.valueOf(1), String.valueOf(id), mComposite);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        bottomSheet.dismiss();
                        Logger.e(throwable, "User share onError = " + throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        bottomSheet.dismiss();
                    }
                });
                pyq.share(sp);
            }
        });


        inflate.findViewById(R.id.tv_zone).setOnClickListener(new View.OnClickListener() {

            Platform.ShareParams sp;

            @Override
            public void onClick(View v) {
                // Same flow with the name zone for QZone; the image form sends the decoded bitmap.
                if (cbLj.isChecked()) {
                    sp = getShareParams(context);
                } else if (cbMp.isChecked()) {
                    sp = getShareParams(context, FileUtil.fileToBitmap(getFileImage(), 100), "zone", getFileImage());
                } else {
                    ToastUtils.showWarning("请选择分享内容");
                    return;
                }
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        bottomSheet.dismiss();
                        shareApi(String.valueOf(1), String.valueOf(id), mComposite);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        bottomSheet.dismiss();
                        Logger.e(throwable, "User share onError = " + throwable);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        bottomSheet.dismiss();
                    }
                });
                qzone.share(sp);
            }
        });

    }

    private Platform.ShareParams getShareParams(Context context) {
        //网页
        ShareSDK.initSDK(context);
        // Builds a webpage share for the profile page. setText and setSite are each called twice
        // and the later call wins, so the text sent is the invitation line with the nick and the
        // site field holds the page address.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText("华羽-摄影爱好者的交流圈");
        sp.setSite("华羽摄影");
        sp.setTitle("猛戳这里进入" + getNick() + "的华羽摄影个人主页");
        String siteUrl = "http://wap.photo-share.example/Home/index/id/" + getId() + ".html";
        sp.setTitleUrl(siteUrl);
        sp.setUrl(siteUrl);
        sp.setSite(siteUrl);
        sp.setText("猛戳这里进入" + getNick() + "个人空间，更多精彩影刊等你来赞！");
        sp.setImageUrl(getAvatar());
        if (TextUtils.isEmpty(getAvatar())) {
            sp.setImageUrl(Picture.Default);
        }
        return sp;
    }

    private Platform.ShareParams getShareParams(Context context, Bitmap bitmap, String name, String path) {
        ShareSDK.initSDK(context);
        Platform.ShareParams sp2 = new Platform.ShareParams();
        sp2.setShareType(Platform.SHARE_IMAGE);
        // Only the name qq gets the file path. Every other name gets the decoded bitmap, and a
        // null bitmap leaves the image data unset. The default picture URL is added only when this
        // user has no avatar, whatever image was set above.
        if (name.equals("qq")) {
            sp2.setImagePath(path);
        } else if (bitmap != null) {
            sp2.setImageData(bitmap);
        }
        if (TextUtils.isEmpty(getAvatar())) {
            sp2.setImageUrl(Picture.Default);
        }
        return sp2;
    }


    private void shareApi(String numTag, String userId, CompositeSubscription mCompositeSubscription) {
        // Reports a finished share to the server and ignores the reply, since all three subscriber
        // methods are empty. Adding the subscription to the caller's composite lets it be
        // cancelled together with the others it holds.
        Subscription subscribe = ApiService.Creator.get()
                .share(userId, numTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new FlatMapResponse<>())
                .subscribe(new Subscriber<TopResponse<Void>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(TopResponse<Void> voidTopResponse) {

                    }
                });
        mCompositeSubscription.add(subscribe);
    }


    public void setFollowStatus(Context context, TextView view) {
        // Styles a follow button from the follow flag: 0 gives red text on bg_follow, 1 white text
        // on bg_followed, and 2 red text with no background. Any other value, including a missing
        // key, leaves the view as it was.
        switch (String.valueOf(getExtra().get("follow"))) {
            case "0":
                view.setBackgroundResource(R.drawable.bg_follow);
                view.setTextColor(ContextCompat.getColor(context, R.color.red));
                Drawable drawable0 = context.getResources().getDrawable(R.mipmap.ic_follow);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so each
                // drawable is first given its own minimum size as bounds.
                drawable0.setBounds(0, 0, drawable0.getMinimumWidth(), drawable0.getMinimumHeight());
                view.setCompoundDrawables(drawable0, null, null, null);
                break;
            case "1":
                view.setBackgroundResource(R.drawable.bg_followed);
                view.setTextColor(ContextCompat.getColor(context, R.color.white));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_followed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                view.setCompoundDrawables(drawable, null, null, null);
                break;

            case "2":
                view.setBackgroundResource(0);
                view.setTextColor(ContextCompat.getColor(context, R.color.red));
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.ic_follows);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                view.setCompoundDrawables(drawable2, null, null, null);

                break;
        }
    }
}
