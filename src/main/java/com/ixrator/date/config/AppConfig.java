/*
 * Reads the greeting text stored in preferences under the key "greeting", and returns an empty
 * string when none is stored.
 */
package com.ixrator.date.config;

import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.SpUtils;

/**
 * 服务器下发的打招呼配置 (/api/sys/setting/list 的 greeting), 为空时只在本地记下已打招呼
 */
public class AppConfig {

    public static String getGreeting() {
        return SpUtils.getString(ZimChatApplication.getContext(), "greeting", "");
    }
}
