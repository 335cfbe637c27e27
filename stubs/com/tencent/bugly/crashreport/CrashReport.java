// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport, whose served package loads Arm-only
// native code and uploads crashes. Written from the app's callers; a crash-upload service is not
// rebuilt: it installs nothing and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
