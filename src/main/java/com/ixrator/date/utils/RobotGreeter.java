/*
 * Greets a user. greetUser sets preference flags, picks a random greeting count and greeting form,
 * saves the outgoing text through UserUtils, may send a hi or choice frame over the websocket
 * handler, and then calls scheduleGreeting. scheduleGreeting waits a random delay, which is longer
 * when the user is offline, on a background Looper thread. It then inserts the content into the
 * MessageHi table and posts a list refresh event.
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
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.db.MessageHiBean;
import com.ixrator.date.utils.db.MessageHiDao;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 机器人问候生成器
 * 处理机器人问候的延迟发送 + 消息写入
 */
public class RobotGreeter {
    private Context context;
    private MessageHiDao messageDao;
    private ZimWebSocketHandler chatSocket;
    private String greetingText;
    private Random random;

    public RobotGreeter(Context context) {
        this.greetingText = AppConfig.getGreeting();
        this.random = new Random();
        this.context = context;
        // The websocket URL embeds the current user's ID, and the handler is obtained from
        // ZimWebSocketHandler.getInstance with that URL.
        String url = "ws://robotchat.example/chatserver/robot/chat/" + UserUtils.getUserId(ZimChatApplication.getInstance());
        this.chatSocket = ZimWebSocketHandler.getInstance(url);
        messageDao = new MessageHiDao(this.context);
    }

    private void scheduleGreeting(boolean isOnline, long userId, String content) {
        // 计算延迟时间
        int livenessRange = RandomUtil.randomInt(0, 100);
        // livenessRange is 0–100 inclusive, so when online, values 0–49 (50 of 101) pick the 6–15
        // s band and the rest pick 15–25 s; offline users always wait 100–200 s.
        int randomDelay;
        if (isOnline) {
            if (livenessRange < 50) {
                randomDelay = RandomUtil.randomInt(6, 15);
            } else {
                randomDelay = RandomUtil.randomInt(15, 25);
            }
        } else {
            randomDelay = RandomUtil.randomInt(100, 200);
        }
        // For example, online with livenessRange 30 and randomDelay 9 gives 9000 ms.
        int delayMillis = randomDelay * 1000;
        // One-shot Looper thread: prepare, post the delayed insert, then loop until the callback
        // quits the Looper, which it does even after a caught insert failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                new Handler().postDelayed(() -> {
                    try {
                        MessageHiBean messageHiBean = new MessageHiBean();
                        messageHiBean.setZhubo_id(userId + "");
                        messageHiBean.setContent(content);
                        messageDao.insert(messageHiBean);
                        EventBus.getDefault().post(new RefreshMessageListEntity());
                    } catch (Exception e) {
                        Log.e("write", "writeStatus:error");
                    }
                    Looper.myLooper().quit();
                }, delayMillis);
                Looper.loop();
            }
        }).start();
    }

    public void greetUser(boolean isOnline, long userId) {
        SpUtils.put(ZimChatApplication.getInstance(), "hi_" + userId, true);
        // Stores 5–99 under the user's newShowRead key, since nextInt(95) gives 0–94 and 5 is
        // added.
        SpUtils.put(ZimChatApplication.getInstance(), userId + "newShowRead", random.nextInt(95) + 5);

        // 随机取值，随消息一起发送
        int hiCountRange = RandomUtil.randomInt(0, 100);
        // Offline users always get 200–230 whatever hiCountRange is; online users get 18–55 when
        // hiCountRange is below 50, else 40–100.
        int greetingsCount;
        if (hiCountRange < 50) {
            if (isOnline) {
                greetingsCount = RandomUtil.randomInt(18, 55);
            } else {
                greetingsCount = RandomUtil.randomInt(200, 230);
            }
        } else {
            if (isOnline) {
                greetingsCount = RandomUtil.randomInt(40, 100);
            } else {
                greetingsCount = RandomUtil.randomInt(200, 230);
            }
        }

        // 随机选择问候类型
        int typeRange = RandomUtil.randomInt(0, 100);
        // randomResult is drawn once and reused: it picks the text sub-form below and, in the
        // question branch, whether a choice is sent.
        int randomResult = RandomUtil.randomInt(0, 100);

        // typeRange values 0–69 (70 of 101) select a text greeting; 70–100 use a question instead.
        if (typeRange < 70) {
            // By randomResult, 0–34 only saves and schedules, 35–74 also calls sendHiSimple with
            // the text and count, and 75–100 calls sendHi with the count only; the saved and
            // scheduled text is the same in all three.
            if (randomResult < 35) {
                // 简单文本问候
                UserUtils.saveMessage(context, greetingText, userId + "", UserUtils.getUserId(context), true);
                scheduleGreeting(isOnline, userId, greetingText);
            } else if (randomResult < 75) {
                // 文本问候，并附带数值发送
                UserUtils.saveMessage(context, greetingText, userId + "", UserUtils.getUserId(context), true);
                scheduleGreeting(isOnline, userId, greetingText);
                chatSocket.sendHiSimple(String.valueOf(userId), greetingText, greetingsCount);
            } else {
                // 发送不带文本的问候
                UserUtils.saveMessage(context, greetingText, userId + "", UserUtils.getUserId(context), true);
                scheduleGreeting(isOnline, userId, greetingText);
                chatSocket.sendHi(String.valueOf(userId), greetingsCount);
            }
        } else {
            // 选择问题形式
            String questionText, choiceText;
            // randomNumber1 picks which stored question pair to use, and randomNumber2 switches to
            // its second option when it is 50 or more; each lookup passes its own default.
            int randomNumber1 = random.nextInt(100);
            int randomNumber2 = random.nextInt(100);

            if (randomNumber1 < 50) {
                questionText = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1", "你是本地人吗？");
                choiceText = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest1", "是的");
                if (randomNumber2 >= 50) {
                    choiceText = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest2", "不是");
                }
            } else {
                questionText = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2", "你喜欢直男还是渣男？");
                choiceText = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest1", "直男");
                if (randomNumber2 >= 50) {
                    choiceText = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest2", "渣男");
                }
            }

            // The flag key joins the Context's string form, the question text and a fixed suffix.
            SpUtils.put(ZimChatApplication.getInstance(), context + questionText + "auction", true);
            UserUtils.saveMessage(context, questionText, userId + "", UserUtils.getUserId(context), true);

            // randomResult below 40 skips sending the chosen answer; otherwise sendChoose carries
            // the choice and greetingsCount.
            if (randomResult < 40) {
                // 不发送选择
            } else {
                chatSocket.sendChoose(String.valueOf(userId), choiceText, greetingsCount);
            }

            // The delayed record holds the question text, not the choice.
            scheduleGreeting(isOnline, userId, questionText);
        }

        // Posted after every branch, so the pager refreshes whichever form was sent.
        EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
    }
}
