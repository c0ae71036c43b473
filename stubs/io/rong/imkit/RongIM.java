// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM: no RongCloud server here, so connect reports RC_NET_UNAVAILABLE to its callback; private chat opens the conversation screen by RongIM's rong:// intent.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM instance = new RongIM();

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        //无IM服务进程可启动
    }

    /**
     * 连接IM服务器: 服务器不可达, 在主线程回调onError
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        // This always fails on the main thread, unlike RongIM, which tries to reach the server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                }
            }
        });
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        //无会话界面读取用户信息, 无需缓存
    }

    public void disconnect() {
        //从未连上服务器, 无连接可断开
    }

    public void logout() {
        //从未连上服务器, 无连接可断开, 也无推送可停
    }
}
