/*
 * Starts and stops device vibration through the Vibrator system service, fetched from the
 * application context on every call, either for a fixed number of milliseconds or following an
 * on/off pattern.
 */
package com.ixrator.date.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动提醒
 */
public class DelayUtils {

    private static Vibrator vibrator(Context context) {
        return (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(Context context, long millis) {
        vibrator(context).vibrate(millis);
    }

    /**
     * repeat 为 pattern 中重复开始的下标, -1 不重复
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        vibrator(context).vibrate(pattern, repeat);
    }

    /**
     * cancel stops the vibration started by either vibrate method, whether it is a single run or a
     * pattern.
     */
    public static void cancelVibrate(Context context) {
        vibrator(context).cancel();
    }
}
