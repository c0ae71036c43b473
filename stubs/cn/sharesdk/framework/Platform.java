// Stand-in for MobTech ShareSDK's cn.sharesdk.framework.Platform: with no platform client app or ShareSDK service here, sign-in (showUser) and share report onError to the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    //回调给监听的动作码
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        //没有登录成功过, 无授权
        return false;
    }

    public void removeAccount(boolean removeCookie) {
        //无授权可移除
    }

    public void SSOSetting(boolean disable) {
        //没有客户端, 也没有网页授权, 无可选
    }

    /**
     * 授权并获取用户信息
     */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new Throwable(name + " is not available: no client app or ShareSDK service"));
        }
    }

    /** What to share; only the text is read back (share itself fails here). */
    public static class ShareParams {

        private String text;

        public void setShareType(int shareType) {
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setUrl(String url) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageData(Bitmap imageData) {
        }
    }
}
