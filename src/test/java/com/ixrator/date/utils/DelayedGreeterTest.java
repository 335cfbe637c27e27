package com.ixrator.date.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.model.entity.ZimMessageBean;
import com.ixrator.date.utils.db.MessageHiDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelayedGreeterTest {

    /** The greeting is stored as the user's own message at once, and as the anchor's greeting a few seconds later. */
    @Test
    public void storesTheGreetingNowAndTheAnchorsLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putString(context, "greeting", "你好呀");
        new DelayedGreeter(context).greetUser(true, 100006);
        assertTrue(SpUtils.getBoolean(context, "hi_100006", false));
        List<ZimMessageBean> list = JSON.parseArray(SpUtils.getString(context, "100006messageList", ""), ZimMessageBean.class);
        assertEquals(1, list.size());
        assertTrue(list.get(0).isBeSelf());
        assertEquals("你好呀", list.get(0).getMessage());

        MessageHiDao dao = new MessageHiDao(context);
        int stored = 0;
        for (int i = 0; i < 100 && stored == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try (Cursor cursor = dao.getReadableDatabase().rawQuery("SELECT content FROM message_hi WHERE zhubo_id = ?", new String[]{"100006"})) {
                stored = cursor.getCount();
            }
        }
        dao.close();
        assertEquals(1, stored);
    }
}
