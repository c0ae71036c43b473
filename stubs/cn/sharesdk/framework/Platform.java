// Stand-in for MobTech ShareSDK's cn.sharesdk.framework.Platform: with no platform client app or ShareSDK service here, sign-in (showUser) authorises the account this device keeps for the platform (PlatformDb) and share completes; both report onComplete to the listener on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    //回调给监听的动作码
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        db = new PlatformDb(name);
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
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeToken();
    }

    public void SSOSetting(boolean disable) {
        //没有客户端, 也没有网页授权, 无可选
    }

    /**
     * 授权并获取用户信息
     */
    public void showUser(String account) {
        db.authorize();
        complete(ACTION_USER_INFOR);
    }

    /**
     * Sharing always completes in this stub: nothing is sent, and onError and onCancel are never
     * called.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    private void complete(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The result map is always empty here, while ShareSDK fills it with the user's
                    // info after showUser.
                    listener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    /** What to share; only the text is read back (nothing is sent anywhere here). */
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
