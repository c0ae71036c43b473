// Stand-in for MobTech ShareSDK's cn.sharesdk.framework.PlatformDb: a platform's sign-in data, kept in the app's preferences: the platform account (user id and name) is made once on this device, a token at each sign-in.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PlatformDb {

    private final String platform;

    PlatformDb(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return prefs().getString(platform + "_token", null);
    }

    public String getUserName() {
        return prefs().getString(platform + "_name", null);
    }

    public String getUserId() {
        return prefs().getString(platform + "_id", null);
    }

    /**
     * 授权: 本设备上首次授权时生成该平台的账号, 每次授权生成新的token
     */
    void authorize() {
        String id = getUserId() != null ? getUserId() : UUID.randomUUID().toString().replace("-", "");
        // Id and name are made up on this device, not fetched from the platform.
        prefs().edit().putString(platform + "_id", id)
                .putString(platform + "_name", platform + "用户" + id.substring(0, 6))
                .putString(platform + "_token", UUID.randomUUID().toString().replace("-", ""))
                .apply();
    }

    void removeToken() {
        prefs().edit().remove(platform + "_token").apply();
    }

    private SharedPreferences prefs() {
        return ShareSDK.context.getSharedPreferences("ShareSDK", Context.MODE_PRIVATE);
    }
}
