/*
 * Formats and compares timestamps for display, and most entry points accept either seconds or
 * milliseconds. A string input shorter than 13 digits gets three zeros appended, and a long input
 * under 13 digits is multiplied by 1000, so both scales end up in milliseconds. Day comparisons
 * either match yyyy-MM-dd strings or count local midnights through startOfLocalDay and
 * localDaysBetween, and the relative-day labels are built on these. Other helpers shift compact
 * dates, format countdowns against the elapsed-realtime clock and test whether now falls inside a
 * daily time window. All formatting goes through the shared static patterns in the default time
 * zone.
 */
package com.tortetor.common.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.sina.anime.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * These pattern instances are shared by the format helpers, and each formats in the device's
     * default time zone and locale.
     */
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dateHourFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dotDateMinuteFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat timeFormatSeconds = new SimpleDateFormat("HH:mm:ss");

    private static boolean isToday(String timeMillisOrSeconds) {
        if (StringUtils.isEmpty(timeMillisOrSeconds)) return false;
        // Fewer than 13 digits is taken as seconds, so a 10-digit value gains three zeros and
        // becomes a 13-digit millisecond value.
        if (timeMillisOrSeconds.length() < 13) {
            timeMillisOrSeconds += "000";
        }
        long d1 = Long.valueOf(timeMillisOrSeconds);
        long d2 = currentMillis();
        String day1 = formatDate(d1);
        String day2 = formatDate(d2);
        // Both instants are rendered as yyyy-MM-dd in the default time zone, so equal strings mean
        // the same local calendar day.
        return day1.equals(day2);
    }

    private static boolean isSameDay(String timeMillisOrSeconds, String anotherMillisOrSeconds) {
        if (StringUtils.isEmpty(timeMillisOrSeconds)) return false;
        if (timeMillisOrSeconds.length() < 13) {
            timeMillisOrSeconds += "000";
        }
        long d1 = Long.valueOf(timeMillisOrSeconds);
        // The second value is not padded here, but formatDate still multiplies it by 1000 when it
        // has fewer than 13 digits.
        long d2 = Long.valueOf(anotherMillisOrSeconds);
        String day1 = formatDate(d1);
        String day2 = formatDate(d2);
        return day1.equals(day2);
    }

    public static boolean isYesterday(String timeMillisOrSeconds) {
        if (StringUtils.isEmpty(timeMillisOrSeconds)) return false;
        if (timeMillisOrSeconds.length() < 13) {
            timeMillisOrSeconds += "000";
        }
        // Yesterday means the local calendar day before today, also across a new year.
        return localDaysBetween(Long.valueOf(timeMillisOrSeconds), System.currentTimeMillis()) == 1;
    }

    /**
     * True when the time falls on the local calendar day before the second time. Both arguments
     * accept seconds or milliseconds.
     */
    public static boolean isYesterdayOf(String timeMillisOrSeconds, String anotherMillisOrSeconds) {
        if (StringUtils.isEmpty(timeMillisOrSeconds)) return false;
        if (timeMillisOrSeconds.length() < 13) {
            timeMillisOrSeconds += "000";
        }
        if (anotherMillisOrSeconds.length() < 13) {
            anotherMillisOrSeconds += "000";
        }
        // The count runs from the first time's midnight to the second's, so 1 means the first time
        // falls on the anchor's previous day, and a later first time gives a negative count.
        return localDaysBetween(Long.valueOf(timeMillisOrSeconds), Long.valueOf(anotherMillisOrSeconds)) == 1;
    }

    public static String describeRelativeDay(String timeMillisOrSeconds) {
        if (StringUtils.isEmpty(timeMillisOrSeconds)) return "";
        if (timeMillisOrSeconds.length() < 13) {
            timeMillisOrSeconds += "000";
        }
        String _default = "";
        long time1 = Long.valueOf(timeMillisOrSeconds);
        Date date = new Date(time1);
        long time2 = date.getTime();
        boolean isToday = isToday(String.valueOf(time2));
        // Labels are tried in order: today, yesterday, then 2 to 6 days ago as a day count. Any
        // other difference, such as 7 or more or a future day, gives the week-ago label.
        if (isToday)
            _default = "今天";
        else if (isYesterday(String.valueOf(time2))) _default = "昨天";
        else if (2 <= daysAgo(String.valueOf(time2)) && daysAgo(String.valueOf(time2)) < 7)
            _default = daysAgo(String.valueOf(time2)) + "天前";
        else _default = "一周前";
        return _default;
    }

    private static int localDaysBetween(long fromMillis, long toMillis) {
        // The difference between local midnights is divided by a 24-hour day and rounded, which
        // absorbs days of 23 or 25 hours. A 23-hour day gives 82800000 / 86400000, about 0.96,
        // which rounds to 1. Going from 23:50 one day to 00:10 the next also gives 1, though only
        // 20 minutes pass.
        return (int) Math.round((startOfLocalDay(toMillis) - startOfLocalDay(fromMillis)) / (24.0 * 60 * 60 * 1000));
    }

    private static long startOfLocalDay(long millis) {
        // Truncates the instant to local midnight in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String describeRelativeTo(String targetMillisOrSeconds, String anchorMillisOrSeconds) {
        if (StringUtils.isEmpty(targetMillisOrSeconds)) return "";
        if (targetMillisOrSeconds.length() < 13) {
            targetMillisOrSeconds += "000";
        }
        if (anchorMillisOrSeconds.length() < 13) {
            anchorMillisOrSeconds += "000";
        }
        String _default = "";
        long time1 = Long.valueOf(targetMillisOrSeconds);
        Date date = new Date(time1);
        long time2 = date.getTime();
        // Here the reference point is the anchor rather than now. Anything that is neither the
        // anchor's day nor its previous day falls back to a yyyy-MM-dd date.
        boolean isToday = isSameDay(String.valueOf(time2), anchorMillisOrSeconds);
        if (isToday)
            _default = "今天";
        else if (isYesterdayOf(String.valueOf(time2), anchorMillisOrSeconds))
            _default = "昨天";
        else _default = formatDate(time2);
        return _default;
    }

    public static String formatClock(long timeMillis) {
        // The value is treated as an epoch instant and shown as its local time of day, not as a
        // duration.
        return timeFormatSeconds.format(timeMillis);
    }

    public static String formatCountdown(long targetClock) {
        // The target must be on the SystemClock.elapsedRealtime scale, not wall-clock time.
        // Integer division truncates, so 999 ms left gives 0 and an empty result.
        long secondCutdown = (targetClock - SystemClock.elapsedRealtime()) / 1000;
        StringBuilder text = new StringBuilder();
        long compensationCounter = secondCutdown;
        // Zero or negative remaining time skips the block, and the method returns an empty string.
        if (compensationCounter > 0) {
            long days = compensationCounter / (60 * 60 * 24);
            long hours = (compensationCounter % (60 * 60 * 24)) / (60 * 60);
            long minutes = ((compensationCounter % (60 * 60 * 24)) % (60 * 60)) / 60;
            long seconds = ((compensationCounter % (60 * 60 * 24)) % (60 * 60)) % 60;
            // Leftover seconds round the minutes up, and the rounding can carry into hours and
            // days. 3661 seconds is 1 h 1 min 1 s and prints 0天1时2分, while 3599 seconds becomes 60
            // minutes and carries to 0天1时0分.
            if (seconds > 0) {
                minutes++;
            }
            if (minutes == 60) {
                hours++;
                minutes = 0;
            }
            if (hours == 24) {
                days++;
                hours = 0;
            }
            text.append(days + "天");
            text.append(hours + "时");
            text.append(minutes + "分");
        }

        return text.toString();
    }

    public static String formatChineseDate(long seconds) {
        // This method takes seconds only, and zero is treated as absent.
        if (0 == seconds) {
            return "";
        }
        return chineseDateFormat.format(seconds * 1000);
    }

    public static String formatDate(long millisOrSeconds) {
        if (0 == millisOrSeconds) {
            return "";
        }
        String tmp = String.valueOf(millisOrSeconds);
        // The scale is detected by counting decimal digits. A 10-digit seconds value is multiplied
        // up to 13-digit milliseconds, while a value already at 13 digits is used as it is.
        if (tmp.length() < 13) {
            millisOrSeconds = millisOrSeconds * 1000;
        }
        return dateFormat.format(millisOrSeconds);
    }

    public static String formatDotDate(long millisOrSeconds) {
        if (0 == millisOrSeconds) {
            return "";
        }
        String tmp = String.valueOf(millisOrSeconds);
        if (tmp.length() < 13) {
            millisOrSeconds = millisOrSeconds * 1000;
        }
        return dotDateFormat.format(millisOrSeconds);
    }

    /**
     * Unlike formatDate, this helper and the two after it assume seconds and do not detect the
     * scale.
     */
    public static String formatDateMinute(long seconds) {
        if (0 == seconds) {
            return "";
        }
        return dateMinuteFormat.format(seconds * 1000);
    }

    public static String formatDotDateMinute(long seconds) {
        if (0 == seconds) {
            return "";
        }
        return dotDateMinuteFormat.format(seconds * 1000);
    }

    public static String formatDateTime(long seconds) {
        if (0 == seconds) {
            return "";
        }
        return dateTimeFormat.format(seconds * 1000);
    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format(System.currentTimeMillis());
    }

    public static String currentHourString() {
        // Yields a yyyy-MM-dd-HH hour bucket, which changes once per hour. ImageUrlUtils uses it
        // as a fallback version.
        return formatNow(dateHourFormat);
    }

    public static String formatWith(SimpleDateFormat format, long millis) {
        return format.format(millis);
    }

    public static String shiftDate(String compactDate, int days) {
        if (!TextUtils.isEmpty(compactDate)) {
            Date date;
            try {
                date = compactDateFormat.parse(compactDate);
                // The day count is multiplied through a long literal, so large shifts do not
                // overflow int arithmetic. The shift adds whole 24-hour blocks to local midnight
                // of the parsed day.
                return compactDateFormat.format(new Date(date.getTime() + days * 24L * 60 * 60 * 1000));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static long parseCompactDate(String compactDate) {
        if (!TextUtils.isEmpty(compactDate)) {
            try {
                // Returns local midnight of the parsed day in epoch milliseconds. Empty or
                // unparsable input gives 0.
                return compactDateFormat.parse(compactDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isInTimeWindow(int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
        boolean isIn = false;
        // Both bounds are today's local date at the given hour and minute, in epoch milliseconds.
        long from = timeOfDayMillis(hourFrom, minuteFrom);
        // A window whose end lies before its start runs past midnight into the next day.
        long to = (hourTo >= hourFrom && (hourTo != hourFrom || minuteTo >= minuteFrom)) ? timeOfDayMillis(hourTo, minuteTo) : timeOfDayMillis(hourTo, minuteTo) + 24 * 60 * 60 * 1000;
        SimpleDateFormat formats = new SimpleDateFormat("HH:mm");
        Date dates = new Date(currentMillis());
        // The current time is reduced to hour and minute, so seconds are dropped and the
        // comparison works at whole-minute precision.
        String[] hms = formats.format(dates).split(":");
        int hs = Integer.parseInt(hms[0]);
        int ms = Integer.parseInt(hms[1]);

        long millis = timeOfDayMillis(hs, ms);
        // Both bounds are inclusive. The second clause covers overnight windows after midnight:
        // for 22:00 to 06:00 at 01:00, from is 22:00 today and to is 06:00 tomorrow. Now fails the
        // first test, but now plus 24 hours, 01:00 tomorrow, lies inside. Equal start and end give
        // a one-minute window.
        if (millis >= from && millis <= to ||
                (millis <= from &&
                        millis + 24 * 60 * 60 * 1000 >= from &&
                                millis + 24 * 60 * 60 * 1000 <= to)) {
            isIn = true;
        }
        return isIn;
    }

    /**
     * Difference in local calendar days from the time to now. It is 0 when the input is empty,
     * and negative for future times.
     */
    public static int daysAgo(String timeMillisOrSeconds) {
        if (StringUtils.isEmpty(timeMillisOrSeconds)) return 0;
        if (timeMillisOrSeconds.length() < 13) {
            timeMillisOrSeconds += "000";
        }
        return localDaysBetween(Long.valueOf(timeMillisOrSeconds), System.currentTimeMillis());
    }

    public static long timeOfDayMillis(int hours, int minutes) {
        // Returns today's local date at the given hour and minute, with seconds and milliseconds
        // set to zero. Calendar is lenient, so out-of-range values roll over; for example, hour 24
        // lands on tomorrow's midnight.
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();
        return time;
    }
}
