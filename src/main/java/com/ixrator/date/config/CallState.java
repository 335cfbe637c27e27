/*
 * Holds process-wide call state in mutable static fields that any screen can read or overwrite.
 * getState looks up a friend's date state by id in ConfigState.dateStateById.
 */
package com.ixrator.date.config;

import com.ixrator.date.model.entity.ZimPushBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 通话状态
 */
public class CallState {
    // 正在通话, 来电回复忙碌
    public static boolean inCall = false;
    public static boolean chatPageOpen = false;
    // 按秒计的推送计划
    public static Map<Integer, ZimPushBean> pushSchedule = new HashMap<>();
    // 当前通话对象, 只处理他发来的通话消息
    public static String currentPeerId = "";
    public static String imei = "";
    public static String channel = "";
    public static Map<String, Integer> params = new HashMap<>();
    public static Map<String, Integer> callData = new HashMap<>();

    /**
     * 对方的约会状态, 没有记录时为 null
     */
    public static String getState(long friendId) {
        return ConfigState.dateStateById.get(friendId);
    }
}
