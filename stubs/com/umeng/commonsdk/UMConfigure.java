// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (analytics set-up), which no registry serves.
// Written from the app's callers; an analytics service is not rebuilt: it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
