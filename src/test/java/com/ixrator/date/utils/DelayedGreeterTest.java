/*
 * Checks that greetUser stores the anchor's greeting in the message_hi table after a delay, and
 * that the work it starts does not leave a thread running. The test first counts the threads in
 * the greeter's nested classes, then polls the table while advancing Robolectric's main looper.
 * Last, it waits for the thread count to fall back to that first count.
 */
package com.ixrator.date.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.ixrator.date.utils.db.MessageHiDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DelayedGreeterTest {

    /** Threads now running code of the given greeter's own (inner) classes. */
    public static long threadsIn(Class<?> greeter) {
        // A thread is counted once, however many of its frames match. Only classes named after the
        // greeter plus "$" match, so frames of the greeter class itself are not counted.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(greeter.getName() + "$"))).count();
    }

    /**
     * Some seconds after a greeting, the anchor's greeting is stored in the message_hi table (CoreRulesTest has the
     * rest), and the greeting's thread ends.
     */
    @Test
    public void storesTheAnchorsGreetingLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putString(context, "greeting", "你好呀");
        // Taken before greetUser, so that threads left over from earlier tests don't fail the
        // final check, which compares against this count.
        long threads = threadsIn(DelayedGreeter.class);
        new DelayedGreeter(context).greetUser(true, 100006);
        MessageHiDao dao = new MessageHiDao(context);
        int stored = 0;
        // There are at most 100 passes, each with 20 ms of real sleep and 200 ms of main-looper
        // time. That is about 2 s real and 20 s simulated before the test gives up. The loop stops
        // at the first pass that finds a row.
        for (int i = 0; i < 100 && stored == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try (Cursor cursor = dao.getReadableDatabase().rawQuery("SELECT content FROM message_hi WHERE zhubo_id = ?", new String[]{"100006"})) {
                stored = cursor.getCount();
            }
        }
        dao.close();
        // Exactly one row is expected for anchor 100006, so the greeting must not be stored twice.
        assertEquals(1, stored);
        // Waits up to about 2 s of real time for the greeter's thread to end.
        for (int i = 0; i < 100 && threadsIn(DelayedGreeter.class) > threads; i++) Thread.sleep(20);
        assertTrue(threadsIn(DelayedGreeter.class) <= threads);
    }
}
