/*
 * Posts a high-importance chat notification whose tap opens the given intent's activity and then
 * dismisses the notification. The pending intent's request code and the notification id both come
 * from id.hashCode(), so posting again with the same id reuses both the slot and the pending
 * intent. Both showNotification overloads forward to show, and the one taking a target class
 * builds an explicit intent for it.
 */
package com.ixrator.date.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 消息与来电通知, 点击打开 intent 指向的页面; 同一个 id 的通知互相替换
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "message";

    public static void show(Context context, String id, String title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating one whose id already exists
            // only updates its name, so calling this on every post keeps one channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        // FLAG_UPDATE_CURRENT puts the new intent's extras into an existing pending intent with
        // the same request code; FLAG_IMMUTABLE is added only from API 23, where it exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // A null id throws NullPointerException here, before anything is posted.
        PendingIntent pending = PendingIntent.getActivity(context, id.hashCode(), intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id.hashCode(), builder.build());
    }

    public static void showNotification(Context context, String id, String title, String content, Intent intent) {
        show(context, id, title, content, intent);
    }

    public static void showNotification(Context context, String id, String title, String content, Class<?> target) {
        show(context, id, title, content, new Intent(context, target));
    }
}
