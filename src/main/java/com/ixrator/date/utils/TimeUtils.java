/*
 * Formats and parses times as text in one fixed pattern, and measures how long ago a parsed time
 * was. parseTime returns null on failure; timeSince turns that null into a null TimeDiff, while
 * minutesSince turns it into 0. diff, getTimeDiff, elapsedSince and getElapsedTime only forward to
 * these.
 */
package com.ixrator.date.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: 时间统一用 yyyy-MM-dd HH:mm:ss 文本保存, 解析失败时不计时间差
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        // SimpleDateFormat keeps mutable state, so each call builds its own instance instead of
        // sharing one.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒时间戳转为时间文本
     */
    public static String formatTime(Long millis) {
        // Passing a null millis throws NullPointerException when it is unboxed.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(millis));
    }

    public static Date parseTime(String time) {
        try {
            // Parsing stops once the pattern is matched, so trailing text is ignored; missing
            // fields or a null time reach the catch and give null.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从 date 到现在的时间差
     */
    public static TimeDiff timeSince(Date date) {
        return date == null ? null : new TimeDiff(System.currentTimeMillis() - date.getTime());
    }

    public static TimeDiff getTimeDiff(String time) {
        return timeSince(parseTime(time));
    }

    public static TimeDiff diff(String time) {
        return getTimeDiff(time);
    }

    /**
     * 从 time 到现在过去的分钟数, 无法解析时为 0
     */
    public static long minutesSince(String time) {
        Date date = parseTime(time);
        // Integer division drops partial minutes, so 150 seconds ago gives 2; a time in the future
        // gives a negative count.
        return date == null ? 0 : (System.currentTimeMillis() - date.getTime()) / (60 * 1000L);
    }

    public static long elapsedSince(String time) {
        return minutesSince(time);
    }

    public static long getElapsedTime(String time) {
        return minutesSince(time);
    }
}
