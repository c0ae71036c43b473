// Stand-in for MobTech ShareSDK's cn.sharesdk.tencent.qzone.QZone: the QQ zone platform (see Platform: its actions complete).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
