// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (page analytics), which no registry serves.
// Written from the app's callers; an analytics service is not rebuilt: it records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
