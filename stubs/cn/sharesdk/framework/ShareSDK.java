// Stand-in for MobTech ShareSDK's cn.sharesdk.framework.ShareSDK: hands out the platforms; there is no ShareSDK service to set up here, initSDK only keeps the app's context (the platforms' sign-in data lives in its preferences).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    static Context context;

    public static void initSDK(Context context) {
        //无ShareSDK服务可连接, 只记下应用的context
        ShareSDK.context = context.getApplicationContext();
    }

    /**
     * @return 名称对应的平台, 未知名称返回null
     */
    public static Platform getPlatform(String name) {
        switch (name) {
            case Wechat.NAME:
                return new Wechat();
            case WechatMoments.NAME:
                return new WechatMoments();
            case QQ.NAME:
                return new QQ();
            case QZone.NAME:
                return new QZone();
            case SinaWeibo.NAME:
                return new SinaWeibo();
            default:
                return null;
        }
    }
}
