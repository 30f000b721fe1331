/*
 * Checks DateUtils.describeRelativeTo across a year boundary, with both times given as
 * epoch-millisecond strings built in the default time zone.
 */
package com.tortetor.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history list labels the last read time against the server time. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static String millis(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, which set() does not touch, so the result
        // falls exactly on the hour.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }

    @Test
    public void newYearsEveIsYesterdayOnNewYearsDay() {
        assertEquals("昨天", DateUtils.describeRelativeTo(millis(2026, Calendar.DECEMBER, 31, 20),
                millis(2027, Calendar.JANUARY, 1, 9)));
    }
}
