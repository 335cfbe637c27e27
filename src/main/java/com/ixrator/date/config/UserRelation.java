/*
 * isFollowed ignores its userId. It returns true for every user once the stored robot.run value is
 * anything but "off", and an unset value counts as "off".
 */
package com.ixrator.date.config;

import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.SpUtils;

/**
 * 对方是否跟进用户的招呼: 服务器开启机器人聊天 (robot.run) 时跟进
 */
public class UserRelation {

    public static boolean isFollowed(String userId) {
        return !SpUtils.getString(ZimChatApplication.getContext(), "robot.run", "off").equals("off");
    }
}
