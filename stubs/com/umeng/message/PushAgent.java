// Stand-in for Umeng push's com.umeng.message.PushAgent: no push server or channel here, so register, enable and disable report onFailure (on the main thread).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * 注册设备: 推送服务器不可达
     */
    public void register(final IUmengRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "register failed: push server is not reachable");
            }
        });
    }

    public void enable(IUmengCallback callback) {
        fail(callback, "enable");
    }

    public void disable(IUmengCallback callback) {
        fail(callback, "disable");
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        //无推送服务器, 不会有消息到达
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    private void fail(final IUmengCallback callback, final String action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", action + " failed: push server is not reachable");
            }
        });
    }
}
