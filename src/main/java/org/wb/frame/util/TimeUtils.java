/*
 * Formats millisecond timestamps as date strings, by default as year-month-day hour:minute, in the
 * device's time zone.
 */
package org.wb.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    private TimeUtils() {
    }

    /**
     * @param millis 毫秒时间戳
     */
    public static String formatDate(long millis) {
        return formatDate(millis, DEFAULT_PATTERN);
    }

    public static String formatDate(long millis, String pattern) {
        // SimpleDateFormat is not thread-safe, so each call creates its own. Locale.CHINA fixes
        // how month and day names are written.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
