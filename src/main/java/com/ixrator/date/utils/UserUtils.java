/*
 * Collects user-side helpers that build on the other utilities: chat history and the user id live
 * in SpUtils, images go through ImageLoader, timestamps come from TimeUtils, and call events go
 * out on EventBus. applySecure reads the static secureMode flag, so that flag must be set before
 * an activity calls it if it is to take effect. Date types map to names by their position in one
 * fixed array.
 */
package com.ixrator.date.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.config.CallState;
import com.ixrator.date.model.entity.ZimEventBean;
import com.ixrator.date.model.entity.ZimMessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户相关的工具
 */
public class UserUtils {

    // 服务器关闭截屏 (screenshot.show 为 off) 时, 页面加 FLAG_SECURE
    public static boolean secureMode = false;
    public static boolean secureScreen = false;

    /**
     * The position in this array is the date type number; getTypeName and b both depend on this
     * order, so reordering it changes which name each number maps to.
     */
    private static final String[] TYPE_NAMES = {"吃饭", "看电影", "唱歌", "喝酒", "逛街", "运动", "美容", "旅游", "美食", "散步"};

    /**
     * getCallingTips hands out this array itself, so a change made by any caller is seen by every
     * later caller.
     */
    private static final String[] CALLING_TIPS = {"正在等待对方接受邀请", "对方可能不在手机旁边", "请耐心等待", "建议稍后再次尝试"};

    public static void applySecure(Activity activity) {
        // Only this activity's window gets the flag; when secureMode is false nothing is cleared,
        // so a flag that is already set stays.
        if (secureMode) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static String getUserId(Context context) {
        // An empty string means that no user id has been saved.
        return SpUtils.getString(context, "userid", "");
    }

    /**
     * 把一条消息加到与 peerId 的聊天记录 (peerId + "messageList") 末尾
     */
    public static void saveMessage(Context context, String content, String peerId, String selfId, boolean isSelf) {
        // The history is one JSON string under peerId + "messageList" (for peer 1001 the key is
        // 1001messageList); it is read, grown by one entry and written back whole.
        String saved = SpUtils.getString(context, peerId + "messageList", "");
        List<ZimMessageBean> list = new ArrayList<>();
        // Missing or empty history starts a new list; otherwise the whole stored array is parsed
        // on each call, so the cost grows with the history.
        if (!TextUtils.isEmpty(saved)) {
            list = JSON.parseArray(saved, ZimMessageBean.class);
        }
        ZimMessageBean message = new ZimMessageBean();
        message.setBeSelf(isSelf);
        message.setSendTime(TimeUtils.getCurrentTime());
        message.setMessage(content);
        message.setBackground(0);
        // account is always the peer's id, whichever side sent the message; isSelf alone records
        // the direction.
        message.setAccount(peerId);
        list.add(message);
        SpUtils.putString(context, peerId + "messageList", JSON.toJSONString(list));
    }

    public static void loadImage(ImageView view, Context context, String url) {
        ImageLoader.load(context, url, view);
    }

    public static void loadAvatar(ImageView view, Context context, String url) {
        ImageLoader.loadCircle(context, url, view);
    }

    /**
     * 约会类型 0 到 9 的名称
     */
    public static String getTypeName(int type) {
        // Numbers out of range, including negatives, give an empty string instead of throwing: 2
        // gives the third name, while 10 gives an empty string.
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "";
    }

    /**
     * 约会类型名称对应的类型, 未知名称为 -1
     */
    public static int b(String typeName) {
        // indexOf compares with equals, so only an exact, case-sensitive match counts; a null name
        // also gives -1.
        return Arrays.asList(TYPE_NAMES).indexOf(typeName);
    }

    public static String today() {
        // Only the date part, in the same pattern that daysBetween reads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 两个日期 (yyyy-MM-dd 开头) 之间相差的天数, 无法解析时为 0
     */
    public static long daysBetween(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Both texts parse to local midnight, and the difference is divided by one day of
            // milliseconds with truncation: from day 3 to day 5 of a month gives 2, and an end
            // before the start gives a negative count. A day shortened by a daylight-saving switch
            // can lower the count by one.
            return (format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000L);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String[] getCallingTips() {
        return CALLING_TIPS;
    }

    /**
     * 通知对方已挂断, 由首页经 RTM 发出
     */
    public static void notifyHangUp(String friendId, String aid, boolean isVideo) {
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(aid);
        bean.setFriendid(friendId);
        bean.setType("回复挂断");
        // The event goes to the default EventBus and reaches only subscribers registered for
        // ZimEventBean; aid is set as the sender and friendId as the friend.
        EventBus.getDefault().post(bean);
    }

    public static void finishCallSession(String sessionId) {
        // Only resets the shared CallState.inCall flag to false.
        CallState.inCall = false;
    }

    /**
     * 上报设备信息, 在后台线程调用
     */
    public static void uploadSystemInfo(Context context, String channel, String userId, String flag, boolean isVip) {
        // A null channel, userId or flag makes the form builder throw here, outside the try, so
        // that exception reaches the caller.
        FormBody body = new FormBody.Builder()
                .add("channel", channel)
                .add("userid", userId)
                .add("flag", flag)
                .add("model", Build.MODEL)
                .add("system", Build.VERSION.RELEASE)
                .build();
        Request request = new Request.Builder().url("http://chat.example/chatserver//api/user/system/info").post(body).build();
        try {
            // execute blocks until the response arrives, and the response is closed without
            // reading its body. On the main thread Android throws NetworkOnMainThreadException,
            // which the catch only prints, as it does every other failure.
            new OkHttpClient().newCall(request).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
