/*
 * Forwards register, unregister and post to the default EventBus instance, so every caller shares
 * one bus. A subscriber should be unregistered with the same object it was registered with.
 */
package com.valratec.www.valratec.util;

import de.greenrobot.event.EventBus;

/**
 * 描述：EventBus 封装（订阅方法按 EventBus 约定命名，如 onEventMainThread(Opus)）
 */

public final class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
