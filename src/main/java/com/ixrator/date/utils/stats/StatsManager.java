/*
 * Keeps per-uid call statistics in a map and turns numeric quality levels into labels.
 */
package com.ixrator.date.utils.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * 通话统计, 按用户 uid 保存; 未开启时不记录
 */
public class StatsManager {

    /**
     * The index is the quality level, so 2 gives GOOD; qualityToString falls back to UNKNOWN for
     * anything outside 0 to 6.
     */
    private static final String[] QUALITIES = {"UNKNOWN", "EXCELLENT", "GOOD", "POOR", "BAD", "VERY BAD", "DOWN"};

    private final Map<Integer, StatsData> statsData = new HashMap<>();
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public StatsData getStatsData(int uid) {
        // Returns null for a uid that has no entry.
        return statsData.get(uid);
    }

    public String qualityToString(int quality) {
        return quality >= 0 && quality < QUALITIES.length ? QUALITIES[quality] : QUALITIES[0];
    }

    public void clearAllData() {
        statsData.clear();
    }
}
