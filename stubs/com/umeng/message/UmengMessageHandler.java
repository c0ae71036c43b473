// Stand-in for Umeng push's com.umeng.message.UmengMessageHandler: handles arriving messages (none arrive here, there is no push server).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * @return null: 使用默认通知样式
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
