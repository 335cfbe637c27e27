/*
 * Splits a millisecond span into whole days plus the hours and minutes left over; for example,
 * 90,000,000 ms is 1 day, 1 hour and 0 minutes.
 */
package com.ixrator.date.utils;

/**
 * 两个时间之间的差: 整天数, 余下的小时数和分钟数
 */
public class TimeDiff {

    private final long millis;

    public TimeDiff(long millis) {
        this.millis = millis;
    }

    public long getDays() {
        return millis / (24 * 60 * 60 * 1000L);
    }

    public long getHours() {
        return millis / (60 * 60 * 1000L) % 24;
    }

    public long getMinutes() {
        return millis / (60 * 1000L) % 60;
    }
}
