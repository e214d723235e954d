package com.tellavo.oa.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time helpers on millisecond timestamps in the device's time zone.
 */
public class DateUtils {

    /**
     * 86,400,000 ms, a day without daylight-saving change.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Formats a timestamp with a SimpleDateFormat pattern, e.g. parse("yyyy-MM-dd", t).
     */
    public static String parse(String pattern, long millis) {
        // A new formatter each call, because SimpleDateFormat is not thread-safe. Locale.CHINA
        // fixes month and weekday names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /**
     * Parses a time text with the pattern; an empty or unparsable text gives 0.
     */
    public static long convertTimeToLong(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // Parsing is lenient by default, so text like a month 13 rolls over into the next year
            // instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Comparing the year as well keeps the same day of another year from counting as today.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Sets the calendar to the start (00:00:00.000) of its day and returns it.
     */
    public static Calendar setZeroTimeStamp(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The start (00:00:00.000) of the day of the timestamp.
     */
    public static long setZeroTimeStamp2(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return setZeroTimeStamp(calendar).getTimeInMillis();
    }

    /**
     * The timestamp with its seconds and milliseconds set to zero.
     */
    public static long setSecondZeroTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.SECOND, 0);
        // E.g. 09:41:37.512 becomes 09:41:00.000.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Hours from start to end, e.g. 18:00 to 20:30 gives 2.5.
     */
    public static float getHours(long start, long end) {
        // When end is before start the result is negative.
        return (end - start) / (60f * 60 * 1000);
    }

    /**
     * Calendar days from the start day to the end day, both counted: the same day gives 1.
     */
    public static int getDays(long start, long end) {
        // Rounding absorbs 23- or 25-hour days around daylight-saving changes. E.g. Monday 09:00
        // to Wednesday 08:00 gives 2 + 1 = 3. An end day before the start day gives 0 or less.
        long days = Math.round((setZeroTimeStamp2(end) - setZeroTimeStamp2(start)) / (double) DAY_MILLIS);
        return (int) days + 1;
    }
}
