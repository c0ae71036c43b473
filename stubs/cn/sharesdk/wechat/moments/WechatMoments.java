// Stand-in for MobTech ShareSDK's cn.sharesdk.wechat.moments.WechatMoments: the WeChat moments platform (see Platform: its actions complete).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
