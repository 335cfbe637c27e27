package com.ixrator.date.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.model.entity.ZimMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric supplies the application Context, so SpUtils works on real SharedPreferences.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private static String ago(long minutes) {
        // minutes is a long, so minutes * 60 * 1000 can't overflow: 400 days back is
        // 34,560,000,000 ms, beyond an int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - minutes * 60 * 1000));
    }

    /** Server bodies go on to JSON.parseObject only when isJson says they are a JSON object. */
    @Test
    public void onlyJsonObjectsPassTheResponseCheck() {
        assertTrue(JsonUtils.isJson("{\"code\":0,\"data\":[{\"keys\":\"vip.show\",\"values\":\"on\"}]}"));
        // Only objects pass: a top-level array is turned away even when well formed.
        assertFalse(JsonUtils.isJson("[{\"keys\":\"vip.show\"}]"));
        assertFalse(JsonUtils.isJson("<html>502 Bad Gateway</html>"));
        // A cut-off body fails too, so a leading brace alone is not enough.
        assertFalse(JsonUtils.isJson("{\"code\":0,"));
        assertFalse(JsonUtils.isJson(""));
        assertFalse(JsonUtils.isJson(null));
    }

    /** The lists label a create time as N年前 / N月前 / N天前 / N小时前 / N分钟前 from these parts. */
    @Test
    public void timeDiffSplitsTheElapsedTimeIntoDaysHoursAndMinutes() {
        // 3065 minutes back: 2 days, 3 hours and 5 minutes.
        TimeDiff diff = TimeUtils.getTimeDiff(ago((2 * 24 + 3) * 60 + 5));
        assertEquals(2, diff.getDays());
        assertEquals(3, diff.getHours());
        assertEquals(5, diff.getMinutes());
        // Days are not folded into months or years: 400 days back still reads as 400 days.
        TimeDiff old = TimeUtils.timeSince(TimeUtils.parseTime(ago(400L * 24 * 60)));
        assertEquals(400, old.getDays());
        assertEquals(0, old.getHours());
        // Text that is not a yyyy-MM-dd HH:mm:ss time gives null rather than throwing.
        assertNull(TimeUtils.getTimeDiff("昨天"));
    }

    /** The robot start time is stored as text and read back as minutes (push calls wait 12 of them). */
    @Test
    public void robotStartTimeIsReadBackInMinutes() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putString(context, "startTime", TimeUtils.getCurrentTime());
        // Elapsed time counts whole minutes, so a time stored just now reads as 0.
        assertEquals(0, TimeUtils.elapsedSince(SpUtils.getString(context, "startTime", "")));
        SpUtils.putString(context, "startTime", ago(15));
        assertEquals(15, TimeUtils.elapsedSince(SpUtils.getString(context, "startTime", "")));
        // An empty start time reads as 0 minutes instead of failing.
        assertEquals(0, TimeUtils.getElapsedTime(""));
    }

    /** Keys are written through one overload and read through another. */
    @Test
    public void preferencesWrittenByOneOverloadAreReadByTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.put(context, "hi_7", true);
        SpUtils.put(context, "7newShowRead", 42);
        SpUtils.putString(context, "7click_item", "7");
        assertTrue(SpUtils.getBoolean(context, "hi_7", false));
        assertEquals(42, SpUtils.getInt(context, "7newShowRead", 0));
        assertEquals("7", SpUtils.get(context, "7click_item", ""));
        // A key never written gives the default.
        assertEquals("", SpUtils.getString(context, "8click_item", ""));
    }

    /** A greeting marks the anchor as greeted and is appended to her chat history as the user's own line. */
    @Test
    public void greetingGoesIntoTheChatHistory() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putString(context, "greeting", "你好呀");
        // One line is stored first, so the greeting must be appended after it, at index 1.
        UserUtils.saveMessage(context, "在吗", "7", "1", false);
        // The account 7 names both keys checked below, hi_7 and 7messageList.
        new DelayedGreeter(context).greetUser(true, 7);
        assertTrue(SpUtils.getBoolean(context, "hi_7", false));
        List<ZimMessageBean> history = JSON.parseArray(SpUtils.getString(context, "7messageList", ""), ZimMessageBean.class);
        assertEquals(2, history.size());
        assertEquals("你好呀", history.get(1).getMessage());
        assertTrue(history.get(1).isBeSelf());
        assertEquals("7", history.get(1).getAccount());
    }
}
