/*
 * Returns an identifier for the device: the telephony device ID below Android 10 (Q) when it is
 * non-null, otherwise the ANDROID_ID secure setting.
 */
package com.ixrator.date.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 获取唯一标识符的工具类
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        // 优先尝试获取设备ID
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            // A null device ID falls through to the ANDROID_ID lookup.
            if (deviceId != null) {
                return deviceId;
            }
        }

        // 如果设备ID获取失败，则获取Android ID
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
