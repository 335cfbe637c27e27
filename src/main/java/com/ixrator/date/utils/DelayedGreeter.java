/*
 * Records a greeting sent to another user. greetUser sets a flag in shared preferences, saves the
 * outgoing greeting text through UserUtils, then schedules the same text to be written into the
 * MessageHi table after a random 5–10 second delay on a short-lived background thread. Each
 * greeting, and each database write, posts an EventBus event so the pager and message lists can
 * refresh.
 */
package com.ixrator.date.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixrator.date.config.AppConfig;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.RefreshMessageListEntity;
import com.ixrator.date.ui.entity.ZimGirlPagerRefreshEntity;
import com.ixrator.date.utils.db.MessageHiBean;
import com.ixrator.date.utils.db.MessageHiDao;

import org.greenrobot.eventbus.EventBus;

/**
 * 延迟问候生成器
 * 处理延迟问候消息的发送
 */
public class DelayedGreeter {
    private Context context;
    private MessageHiDao messageDao;
    private String greetingText;

    public DelayedGreeter(Context context) {
        // The greeting text is read from AppConfig once, so every greeting from this instance uses
        // that value.
        this.greetingText = AppConfig.getGreeting();
        this.context = context;
        messageDao = new MessageHiDao(this.context);
    }

    private void scheduleMessage(long id, String content) {
        // 计算随机的延迟时间，单位为秒
        int delayMillis = RandomUtil.randomInt(5, 10) * 1000;
        // Starts a thread with its own Looper so that a plain Handler can run the delayed write
        // there; for example, randomInt returning 7 gives 7000 ms.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without prepare, creating a Handler on this new thread would throw because the
                // thread has no Looper.
                Looper.prepare();
                new Handler().postDelayed(() -> {
                    try {
                        MessageHiBean bean = new MessageHiBean();
                        bean.setZhubo_id(id + "");
                        bean.setContent(content);
                        messageDao.insert(bean);
                        EventBus.getDefault().post(new RefreshMessageListEntity());
                    } catch (Exception e) {
                        Log.e("write", "writeStatus:error");
                    }
                    // This runs after the try/catch, so the loop ends and the thread exits even
                    // when the insert fails.
                    Looper.myLooper().quit();
                }, delayMillis);
                Looper.loop();
            }
        }).start();
    }

    public void greetUser(boolean isOnline, long id) {
        // The per-user hi_ flag is written before the message is saved or scheduled.
        SpUtils.put(ZimChatApplication.getInstance(), "hi_" + id, true);

        UserUtils.saveMessage(context, greetingText, id + "", UserUtils.getUserId(context), true);

        scheduleMessage(id, greetingText);
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
    }
}
