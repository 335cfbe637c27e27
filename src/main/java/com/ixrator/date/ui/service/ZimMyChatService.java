/*
 * A bound service whose binder is a plain Binder with no methods, so binding only keeps it
 * running.
 */
package com.ixrator.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 首页在前台期间绑定的聊天服务, 首页的连接不取用它的任何方法
 */
public class ZimMyChatService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
