/*
 * Converts a dp value to pixels for the given Context by passing both straight to
 * DensityUtils.dp2px.
 */
package com.ixrator.date.common.util;

import android.content.Context;

import com.ixrator.date.utils.DensityUtils;

public class DpUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
