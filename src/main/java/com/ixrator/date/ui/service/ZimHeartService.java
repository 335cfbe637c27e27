/*
 * Pings the robot chat socket every 30 seconds while the service runs, using a runnable that
 * reschedules itself on a handler of the thread that creates the service.
 */
package com.ixrator.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.UserUtils;

/**
 * 心跳: 每 30 秒在机器人聊天长连接上发一次 ping
 */
public class ZimHeartService extends Service {

    private static final long INTERVAL = 30 * 1000;

    private final Handler handler = new Handler();

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // Looks up the socket by a URL built from the current user id and pings it, then
            // queues the runnable again.
            ZimWebSocketHandler.getInstance("ws://chat.example/chatserver/robot/chat/" + UserUtils.getUserId(ZimHeartService.this)).sendPing();
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing first keeps repeated start commands from running several ping loops at once.
        handler.removeCallbacks(heartbeat);
        handler.postDelayed(heartbeat, INTERVAL);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(heartbeat);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
