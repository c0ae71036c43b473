/*
 * A lazily created single instance that reports the app's version name by delegating to
 * Utils.getVersionName.
 */
package com.valratec.www.valratec.util;

/**
 * 描述：本机信息（应用版本）
 */

public class PhoneInfo {

    private static PhoneInfo instance;

    public static PhoneInfo getInstance() {
        if (instance == null) {
            instance = new PhoneInfo();
        }
        return instance;
    }

    /**
     * 应用版本名
     */
    public String getVersion() {
        return Utils.getVersionName();
    }
}
