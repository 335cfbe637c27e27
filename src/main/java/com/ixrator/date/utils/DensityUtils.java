/*
 * Converts dp values to whole pixels using the display density.
 */
package com.ixrator.date.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public DensityUtils(Context context, int spacing) {
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5, which becomes 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
