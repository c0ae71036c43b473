// Stand-in for MobTech ShareSDK's cn.sharesdk.framework.PlatformDb: a platform's sign-in data; empty, as no sign-in succeeds here.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getToken() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
