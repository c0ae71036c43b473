/*
 * Connects the app to the Umeng push SDK. init registers the device, keeps the returned token in a
 * static field and in SpHelper storage, and installs a message handler and a notification-click
 * handler on the shared PushAgent. Incoming notifications are sorted by their extra "genre" value
 * into RxBus events, and custom messages raise a separate RxBus event from the main looper. A tap
 * routes by genre to a detail screen stacked above MainActivity when SystemUtils reports the app
 * running; otherwise it relaunches the app with a bundle of raw ids. enable and disable toggle
 * delivery on the same PushAgent instance.
 */
package com.valratec.www.valratec.chat;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valratec.www.valratec.TopAppContext;
import com.valratec.www.valratec.model.Competition;
import com.valratec.www.valratec.model.Tour;
import com.valratec.www.valratec.ui.competition.CompetitionDetailsActivity;
import com.valratec.www.valratec.ui.magazine.MagazineDetailsActivity;
import com.valratec.www.valratec.ui.main.MainActivity;
import com.valratec.www.valratec.ui.opus.OpusDetailsActivity;
import com.valratec.www.valratec.ui.tour.TourDetailsActivity;
import com.valratec.www.valratec.ui.user.center.UserActivity;
import com.valratec.www.valratec.util.SpHelper;
import com.valratec.www.valratec.util.Utils;
import com.valratec.www.valratec.util.web.WebActivity;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.rong.common.SystemUtils;

import org.wb.frame.util.RxBus;

public class Push {

    /**
     * Token cache shared by getDeviceToken and the register callback. It is null until either the
     * callback fires or a stored value is read back.
     */
    private static String DeviceToken;

    /**
     * Returns the in-memory token, falling back to the value persisted under the "DeviceToken" key
     * when the field is null or empty. The fallback result is kept in the field, so storage is
     * read again only while the field stays empty. Before any successful registration, the result
     * is whatever SpHelper yields for a missing key.
     */
    public static String getDeviceToken() {
        if (TextUtils.isEmpty(DeviceToken)) {
            DeviceToken = SpHelper.getString(Push.class, "DeviceToken");
        }

        Logger.d("~~~~~~~~~~~~~~ getDeviceToken = " + DeviceToken);
        return DeviceToken;
    }


    /**
     * Relies on TopAppContext.context being set. Until this runs, no handler exists to turn
     * incoming pushes into RxBus events or navigation.
     */
    public static void init() {


        PushAgent mPushAgent = PushAgent.getInstance(TopAppContext.context);
        /**
         * 注册推送服务
         */
        mPushAgent.register(new IUmengRegisterCallback() {

            // Writes the token to storage as well as to the field, so a later process start can
            // recover it through getDeviceToken before a new callback arrives.
            @Override
            public void onSuccess(String deviceToken) {
                SpHelper.putString(Push.class, "DeviceToken", deviceToken);
                DeviceToken = deviceToken;
                Logger.d("~~~~~~~~~~~~~~onSuccess deviceToken = " + DeviceToken);
            }

            // Failure only logs. The cached and stored token are left unchanged, so getDeviceToken
            // keeps returning any earlier stored value.
            @Override
            public void onFailure(String s, String s1) {
                Logger.e("~~~~~~~~~~~~~~ PushAgent onFailure" + s + " " + s1);
            }


        });

        //设置消息通知处理
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            // Posts an RxBus event chosen by genre and then still builds the default notification,
            // so subscribers hear about the message whether or not the user taps it.
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                if (msg.extra != null) {
                    // The first eleven genres post code 1991 with value 1, and the next six post
                    // code 1990 with value 0. Any other genre posts nothing. A missing genre
                    // becomes the text "null" through String.valueOf, so it also posts nothing.
                    switch (String.valueOf(msg.extra.get("genre"))) {
                        case "PLZP":
                        case "DZZP":
                        case "FXZP":
                        case "SCZP":
                        case "HFZP":
                        case "PLYK":
                        case "HFYK":
                        case "DZYK":
                        case "FXYK":
                        case "SCYK":
                        case "FXZY":
                            RxBus.getDefault().post(new org.wb.frame.config.Notification(1991, 1l));
                            break;
                        case "BSXX":
                        case "XSXX":
                        case "PTXX":
                        case "YKXX":
                        case "YHXX":
                        case "ZPXX":
                            RxBus.getDefault().post(new org.wb.frame.config.Notification(1990, 0l));
                            break;
                    }
                }
                return super.getNotification(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                // Moves the post onto the main looper, so it happens on the main thread whatever
                // thread the SDK calls back on. The message content is not read. Any exception
                // thrown by the post is printed rather than propagated.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RxBus.getDefault().post(new org.wb.frame.config.Notification(700, 0l));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // A notification without extras is ignored entirely, and nothing is opened.
                if (uMessage.extra != null) {
                    Log.e("tag", "ljl~~~~~id~~~~=" + uMessage.extra.get("aId"));
                    // Chooses between building a back stack in the running app and restarting the
                    // app through its launcher activity.
                    boolean appisLive = SystemUtils.isAppRunning(context, context.getPackageName());
                    if (appisLive) {
                        Log.e("tag", "appislive");
                        Log.e("tag", String.valueOf(uMessage.extra.get("genre")));
                        // MainActivity is placed beneath the detail screen, so leaving the detail
                        // screen lands inside the app.
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        // This intent stays without a component unless a genre below matches. That
                        // missing component is the signal checked before launching.
                        Intent intent = new Intent();

                        // These genres map to three screens, each receiving aId and nId parsed as
                        // longs plus the genre string. Only the opus screen also receives
                        // isFromBig. For example, genre "DZYK" with aId "42" opens
                        // MagazineDetailsActivity with id 42L.
                        switch (String.valueOf(uMessage.extra.get("genre"))) {
                            case "PLZP":
                            case "DZZP":
                            case "FXZP":
                            case "SCZP":
                            case "HFZP":
                                intent = new Intent();
                                intent.setClass(context, OpusDetailsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("isFromBig", true);
                                intent.putExtra("id", Long.valueOf(uMessage.extra.get("aId")));
                                intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                                intent.putExtra("genre", uMessage.extra.get("genre"));
                                break;
                            case "PLYK":
                            case "HFYK":
                            case "DZYK":
                            case "FXYK":
                            case "SCYK":
                                intent = new Intent();
                                intent.setClass(context, MagazineDetailsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", Long.valueOf(uMessage.extra.get("aId")));
                                intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                                intent.putExtra("genre", uMessage.extra.get("genre"));
                                break;
                            case "FXZY":
                                intent = new Intent();
                                intent.setClass(context, UserActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("id", Long.valueOf(uMessage.extra.get("aId")));
                                intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                                intent.putExtra("genre", uMessage.extra.get("genre"));
                                break;
                            default:

                                break;
                        }

                        // startActivities pushes both intents in order, so the detail screen ends
                        // on top of MainActivity. When no genre matched, only MainActivity is
                        // opened.
                        Intent[] intents = {intent1, intent};
                        if (intent.getComponent() == null)
                            context.startActivity(intent1);
                        else
                            context.startActivities(intents);
                    } else {
                        Log.e("tag", "appisdie");
                        // With the app not running, genre routing is skipped. The launcher
                        // activity starts with the raw aId and genre strings in EXTRA_BUNDLE,
                        // under the keys "id" and "price", and whatever reads that bundle decides
                        // where to go.
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                        Bundle bundle = new Bundle();

                        bundle.putString("id", uMessage.extra.get("aId"));
                        bundle.putString("price", uMessage.extra.get("genre"));

                        launchIntent.putExtra("EXTRA_BUNDLE", bundle);
                        context.startActivity(launchIntent);
                    }
                }
            }

            // Handles the six genres that post event 1990 on arrival. It uses the same running and
            // not-running split as openActivity, but some payloads arrive as JSON strings or URLs.
            @Override
            public void openUrl(Context context, UMessage uMessage) {
                if (uMessage.extra == null) {
                    return;
                }
                boolean appisLive = SystemUtils.isAppRunning(context, context.getPackageName());
                if (appisLive) {
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent = new Intent();

                    switch (String.valueOf(uMessage.extra.get("genre"))) {
                        case "BSXX":
                            intent = new Intent();
                            // A missing game payload leaves the intent without a component, so
                            // only MainActivity is opened.
                            if (uMessage.extra.get("game") == null) {
                                break;
                            }
                            String game = uMessage.extra.get("game");
                            Gson js = new Gson();
                            // The game extra is JSON that Gson turns into a Competition, which is
                            // passed whole as an extra. No aId is sent for this genre.
                            Competition competition = js.fromJson(game, Competition.class);
                            intent.setClass(context, CompetitionDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("competition", competition);
                            intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                            intent.putExtra("genre", uMessage.extra.get("genre"));
                            break;
                        case "XSXX":
                            intent = new Intent();
                            if (uMessage.extra.get("travel") == null) {
                                break;
                            }
                            // Mirrors the game case. A missing travel payload opens only
                            // MainActivity; otherwise the JSON becomes a Tour, sent together with
                            // aId.
                            String travel = uMessage.extra.get("travel");
                            Log.e("tag","~~~~~~~" +travel);
                            Gson js1 = new Gson();
                            Tour tour = js1.fromJson(travel, Tour.class);
                            intent.setClass(context, TourDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", Long.valueOf(uMessage.extra.get("aId")));
                            intent.putExtra("tour", tour);
                            intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                            intent.putExtra("genre", uMessage.extra.get("genre"));

                            break;
                        case "PTXX":

                            intent = new Intent();
                            Log.e("tag","~~~~~~~~~~~url="+uMessage.extra.get("url"));
                            String url = uMessage.url;
                            intent.setClass(context, WebActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("genre", uMessage.extra.get("genre"));
                            if (url.contains("http"))
                                intent.putExtra("url", uMessage.url + (url.contains("?") ? "&" : "?") + "is_app=1" + Utils.getUrlToken(url));
                            else
                                intent.putExtra("url", "http://" + uMessage.url + (url.contains("?") ? "&" : "?") + "is_app=1" + Utils.getUrlToken("http://" + url));

                            // Also posts event 9090 carrying this message's nId from the main
                            // looper. A missing or non-numeric nId makes Long.valueOf throw inside
                            // the try, where the exception is only printed.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        RxBus.getDefault().post(new org.wb.frame.config.Notification(9090, Long.valueOf(uMessage.extra.get("nId"))));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                        // Same target and extras as the magazine genres in openActivity.
                        case "YKXX":
                            intent = new Intent();
                            intent.setClass(context, MagazineDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", Long.valueOf(uMessage.extra.get("aId")));
                            intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                            intent.putExtra("genre", uMessage.extra.get("genre"));
                            break;
                        // Same target and extras as the FXZY genre in openActivity.
                        case "YHXX":
                            intent = new Intent();
                            intent.setClass(context, UserActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", Long.valueOf(uMessage.extra.get("aId")));
                            intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                            intent.putExtra("genre", uMessage.extra.get("genre"));
                            break;
                        // Same target and extras as the opus genres in openActivity, including
                        // isFromBig.
                        case "ZPXX":
                            intent = new Intent();
                            intent.setClass(context, OpusDetailsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("isFromBig", true);
                            intent.putExtra("id", Long.valueOf(uMessage.extra.get("aId")));
                            intent.putExtra("nId", Long.valueOf(uMessage.extra.get("nId")));
                            intent.putExtra("genre", uMessage.extra.get("genre"));
                            break;
                        default:
                            break;
                    }

                    // As in openActivity, the detail screen is launched above MainActivity only
                    // when a case above gave the intent a component.
                    Intent[] intents = {intent1, intent};
                    if (intent.getComponent() == null)
                        context.startActivity(intent1);
                    else
                        context.startActivities(intents);

                } else {
                    Log.e("tag", "appisdie");
                    // This fallback is identical to the one in openActivity. Only the raw id and
                    // genre strings reach the relaunched app.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    Bundle bundle = new Bundle();

                    bundle.putString("id", uMessage.extra.get("aId"));
                    bundle.putString("price", uMessage.extra.get("genre"));

                    launchIntent.putExtra("EXTRA_BUNDLE", bundle);
                    context.startActivity(launchIntent);
                }
            }
        });
    }

    /**
     * Turns push delivery back on for this device. Both callbacks are empty, so neither success
     * nor failure reaches callers.
     */
    public static void enable() {
        PushAgent.getInstance(TopAppContext.context).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * Stops push delivery for this device. As with enable, the outcome is discarded.
     */
    public static void disable() {
        PushAgent.getInstance(TopAppContext.context).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }
}
