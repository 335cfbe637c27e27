/*
 * Mutable static state shared across the app's screens. simulationWeight is read from preferences
 * only once, when the class is first loaded, so later writes to that preference are not seen by
 * this field.
 */
package com.ixrator.date.config;

import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigState {
    public static Map<Long, String> dateStateById = new HashMap<Long, String>();
    public static Map<String, String> signedInDays = new HashMap<String, String>();
    public static int simulationWeight = SpUtils.getInt(ZimChatApplication.getContext(), "SimulationWeight", 100); // 模拟权重，默认100
    public static boolean simulating = false;
    public static int selectedTab = 0;
    public static boolean userInfoLoaded = false;
}
