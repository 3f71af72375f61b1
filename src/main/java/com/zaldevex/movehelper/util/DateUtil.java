/*
 * Formats epoch milliseconds as text and parses text back to milliseconds. Every call builds a new
 * SimpleDateFormat with Locale.CHINA and the device's default time zone, so no formatter instance
 * is shared between threads. The fixed-pattern formatters and the format and parse aliases all go
 * through formatWithPattern and parseWithPattern.
 */
package com.zaldevex.movehelper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与解析
 */
public class DateUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatWithPattern(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String format(long time, String pattern) {
        return formatWithPattern(time, pattern);
    }

    public static String formatDateTimeSeconds(long time) {
        return formatWithPattern(time, DATETIME_PATTERN);
    }

    public static String formatDateMinute(long time) {
        return formatWithPattern(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatHour(long time) {
        return formatWithPattern(time, "HH");
    }

    public static String formatMinutes(long time) {
        return formatWithPattern(time, "mm");
    }

    /**
     * 上一个月的同一时刻
     */
    public static long minusOneMonth(long time) {
        // Calendar clamps the day to the shorter month and keeps the time of day, so the 31st of a
        // month whose previous month has 30 days becomes the 30th.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * 解析失败时返回0
     */
    public static long parseWithPattern(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static long parse(String text, String pattern) {
        return parseWithPattern(text, pattern);
    }
}
