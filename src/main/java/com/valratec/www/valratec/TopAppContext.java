/*
 * Application subclass that starts the app's libraries once per process and exposes the
 * application and its context through static fields. onCreate stores both statics first. It then
 * sets up logging, the Realm database, analytics, crash reporting, sharing, the chat client and
 * push, in that order. A static block installs the default refresh header factory when the class
 * loads, so the factory is set before any refresh layout is built.
 */
package com.valratec.www.valratec;

import android.app.Application;
import android.content.Context;

import com.valratec.www.valratec.chat.Push;
import com.valratec.www.valratec.view.MyRefreshLottieHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

import cn.sharesdk.framework.ShareSDK;
import io.realm.Realm;
import io.rong.imkit.RongIM;

public class TopAppContext extends Application {

    //Bugly 崩溃上报与升级的应用ID
    private static final String BUGLY_APP_ID = "valratec";

    public static Context context;
    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        application = this;

        Logger.addLogAdapter(new AndroidLogAdapter());

        Realm.init(this);

        //友盟统计, appkey 取自 AndroidManifest 的 UMENG_APPKEY
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        Bugly.init(this, BUGLY_APP_ID, BuildConfig.DEBUG);

        ShareSDK.initSDK(this);
        RongIM.init(this);
        Push.init();
    }

    static {
        //所有刷新布局的头部都用 Lottie 动画
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each refresh layout gets its own header instance, built with the context the
                // layout passes in.
                return new MyRefreshLottieHeader(context);
            }
        });
    }
}
