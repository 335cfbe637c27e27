/*
 * Opens the robot chat socket, addressed by the current user id, when the service is created, and
 * hands clients a plain Binder.
 */
package com.ixrator.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.UserUtils;

/**
 * 首页绑定的机器人聊天长连接
 */
public class ZimMySocketService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so extra bindings do not reconnect.
        ZimWebSocketHandler.getInstance("ws://chat.example/chatserver/robot/chat/" + UserUtils.getUserId(this)).connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
