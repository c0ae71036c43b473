// Stand-in for Umeng push's com.umeng.message.UmengNotificationClickHandler: handles clicks on push notifications (none arrive here).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Empty handlers here; the library's defaults open the activity or url.
 */
public class UmengNotificationClickHandler {

    public void openActivity(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }
}
