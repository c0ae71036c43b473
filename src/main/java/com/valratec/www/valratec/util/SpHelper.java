/*
 * A thin SharedPreferences wrapper that keys each store by a class. The fully qualified class name
 * is the private preference file, so callers that pass different classes never share keys. Writes
 * use apply(), which updates memory at once and writes to disk in the background. Reads of absent
 * keys give null, 0 or false.
 */
package com.valratec.www.valratec.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valratec.www.valratec.TopAppContext;

/**
 * 描述：SharedPreferences 工具类，每个类一个文件（文件名为类名）
 */

public final class SpHelper {

    /**
     * Uses the application context held in TopAppContext, so that field must be set before any
     * call.
     */
    private static SharedPreferences sp(Class<?> clazz) {
        return TopAppContext.context.getSharedPreferences(clazz.getName(), Context.MODE_PRIVATE);
    }

    public static void putString(Class<?> clazz, String key, String value) {
        sp(clazz).edit().putString(key, value).apply();
    }

    public static String getString(Class<?> clazz, String key) {
        return sp(clazz).getString(key, null);
    }

    public static void putLong(Class<?> clazz, String key, long value) {
        sp(clazz).edit().putLong(key, value).apply();
    }

    public static long getLong(Class<?> clazz, String key) {
        return sp(clazz).getLong(key, 0);
    }

    public static void putInt(Class<?> clazz, String key, int value) {
        sp(clazz).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Class<?> clazz, String key, boolean value) {
        sp(clazz).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Class<?> clazz, String key) {
        return sp(clazz).getBoolean(key, false);
    }

    public static void clear(Class<?> clazz) {
        sp(clazz).edit().clear().apply();
    }
}
