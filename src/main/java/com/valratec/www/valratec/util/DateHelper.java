/*
 * Converts between epoch-millisecond timestamps and text: a relative Chinese "time ago" label, and
 * a fixed yyyy-MM-dd-HH-mm-ss string in both directions. The relative label steps from seconds up
 * to years through chained integer divisions. The format helpers build a new SimpleDateFormat on
 * every call, so no formatter is shared between threads.
 */
package com.valratec.www.valratec.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    private final static String ONE_MONTH_AGO = "月前";
    private final static String ONE_YEAR_AGO = "年前";
    private final static String ONE_DAY_AGO = "天前";
    private final static String ONE_HOUR_AGO = "小时前";
    private final static String ONE_MINUTE_AGO = "分钟前";
    private final static String ONE_SECOND_AGO = "秒前";

    private final static long ONE_MINUTE = 60000L;
    private final static long ONE_HOUR = 3600000L;
    private final static long ONE_DAY = 86400000L;
    private final static long ONE_WEEK = 604800000L;

    /**
     * Elapsed time is now minus oldTime, so a future oldTime gives a negative difference, which
     * lands in the seconds branch and is clamped to 1; every branch also turns zero into 1.
     * Example: 5,400,000 ms (90 minutes) passes the minute and hour checks, and toHours gives 5400
     * s / 60 / 60 = 1, so the result is 1 followed by the hours suffix. A difference between one
     * and two days returns the literal for yesterday.
     */
    public static String getDuringTime(long oldTime) {
        long dateTime = (new Date()).getTime() - oldTime;
        if (dateTime < ONE_MINUTE) {
            long seconds = toSeconds(dateTime);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (dateTime < ONE_HOUR) {
            long minutes = toMinutes(dateTime);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (dateTime < ONE_DAY) {
            long hours = toHours(dateTime);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        if (dateTime < ONE_DAY * 2) {
            return "昨天";
        }
        if (dateTime < ONE_DAY * 30) {
            long days = toDays(dateTime);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // Up to 335 days this yields at most 11 months (335 / 30). From 336 days toYears gives 336
        // / 30 = 11 and 11 / 12 = 0, which is clamped to 1 year; 720 days gives 24 / 12 = 2.
        if (dateTime < ONE_DAY * 336) {
            long months = toMonths(dateTime);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        }
        long years = toYears(dateTime);
        return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * Each unit helper divides the result of the previous one, so every step truncates. A month is
     * a fixed 30 days and a year is 12 such months, or 360 days.
     */
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

    public static String getTimeNow() {
        Date date = new Date();
        // Uses the device's default locale and time zone. dataOne parses this same pattern back.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = format.format(date);
        return time;
    }

    /**
     * Parses a string in the getTimeNow pattern into epoch milliseconds, returned as decimal text.
     * Any parse failure is caught and printed, and the method then returns null.
     */
    public static  String dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            long l = date.getTime();
            times = String.valueOf(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /*
    * 时间戳转换成字符窜
    */
    public static String stampToDate(String s) {
        // Inverse of dataOne. The input must be decimal milliseconds, because Long.valueOf throws
        // NumberFormatException on anything else and nothing here catches it.
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        //将时间戳转换为时间
        long lt = Long.valueOf(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

}
