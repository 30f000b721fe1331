/*
 * Static helpers that turn millisecond values into countdown text and formatted dates, and parse
 * date-time text back to milliseconds, all in the fixed GMT+8 zone.
 */
package com.sina.anime.widget.chest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ChestBoxFormatHelper {

    /**
     * Splits milliseconds into hours, minutes and seconds with no day rollover: 3725000 ms gives
     * 01:02:05, and anything under one second shows 00:00:01 rather than zero.
     */
    public static String formatTime(long time) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.delete(0, stringBuilder.length());

        long intSecondTime = time / 1000;
        long hourLong = intSecondTime / 3600;
        long leaveLong = (intSecondTime - hourLong * 3600 * 1L);
        long minerLong = leaveLong / 60;
        long secondLong = leaveLong - minerLong * 60;

        if (hourLong == 0 && minerLong == 0 && secondLong == 0)
            secondLong = 1;

        stringBuilder.append(String.format("%02d", hourLong) + ":" + String.format("%02d", minerLong) + ":" + String.format("%02d", secondLong));
        return stringBuilder.toString();
    }


    public static String fromatDate(long time, int days) {
        if (0L == time)
            return "";
        else {
            // Values with fewer than 13 digits are treated as seconds and scaled to milliseconds;
            // days then shifts the result by whole days.
            if (String.valueOf(time).length() < 13) {
                time *= 1000L;
            }
            time = time + days * 24L * 60 * 60 * 1000L;
            return getSimpleDateFormat("yyyy-MM-dd").format(time);
        }
    }


    public static String fromatYmdhmsData(long time) {
        return getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }


    /**
     * Returns 0 when the text does not match the pattern.
     */
    public static long getMills(String date) {
        long yourMilliseconds = 0L;
        try {
            SimpleDateFormat sdf = getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date yourDate = sdf.parse(date);
            yourMilliseconds = yourDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yourMilliseconds;
    }


    /**
     * Builds a new formatter on each call, so no instance is shared between callers or threads.
     */
    private static SimpleDateFormat getSimpleDateFormat(String format) {
        SimpleDateFormat namedFormat = new SimpleDateFormat(format);
        namedFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return namedFormat;
    }

}
