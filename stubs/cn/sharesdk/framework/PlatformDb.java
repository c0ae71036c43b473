// Stand-in for MobTech ShareSDK's cn.sharesdk.framework.PlatformDb: a platform's sign-in data; empty, as no sign-in succeeds here.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> data = new HashMap<>();

    public String getToken() {
        return data.get("token");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserId() {
        return data.get("userID");
    }

    void removeAccount() {
        data.clear();
    }
}
