/*
 * Static helpers that give a bounded random int, a fixed channel string and a VIP flag read from
 * stored preferences.
 */
package com.ixrator.date.config;

import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.SpUtils;

import java.util.Random;

public class AppConfigUtils {

    public static int randomInRange(int min, int max){
        // Gives a value in [min, max), e.g. min 3 and max 7 yield 3 to 6, while equal or reversed
        // bounds return 0.
        if(max > min) {
            return (new Random()).nextInt(max - min) + min;
        }
        return 0;
    }

    public static String getChannel() {
        return "xiaomi";
    }

    public static int getVipFlag() {
        return SpUtils.getInt(ZimChatApplication.getContext(), "vip", 0);
    }
}
