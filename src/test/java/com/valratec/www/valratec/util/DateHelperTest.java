/*
 * Checks DateHelper.getDuringTime on timestamps set a known span before now, one for each unit
 * from seconds to years.
 */
package com.valratec.www.valratec.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateHelperTest {

    private static String ago(long millis) {
        return DateHelper.getDuringTime(System.currentTimeMillis() - millis);
    }

    @Test
    public void timesAreToldInTheLargestWholeUnit() {
        long minute = 60000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("30秒前", ago(30000));
        // Spans carry a remainder, so only whole units count: 5 min + 1 s gives 5分钟前, and 65 days
        // gives 2月前.
        assertEquals("5分钟前", ago(5 * minute + 1000));
        assertEquals("3小时前", ago(3 * hour + minute));
        assertEquals("昨天", ago(day + hour));
        assertEquals("10天前", ago(10 * day + hour));
        assertEquals("2月前", ago(65 * day));
        assertEquals("1年前", ago(400 * day));
    }
}
