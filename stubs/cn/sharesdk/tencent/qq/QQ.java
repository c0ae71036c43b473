// Stand-in for MobTech ShareSDK's cn.sharesdk.tencent.qq.QQ: the QQ platform (see Platform: its actions complete).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
