/*
 * Checks that the message list counts unread incoming messages per conversation and clears the
 * count once that chat is opened. Host adds ZimNavMessageFragment in onCreate and records each
 * count the fragment reports through UnreadCountListener. The test stores two replies from friend
 * 100004 after RobotGreeter's greeting, lays out the list and checks the single row and the count.
 * It then opens the chat with the row's intent, resumes the host and waits for the greeter's
 * thread to finish.
 */
package com.ixrator.date.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.DelayedGreeterTest;
import com.ixrator.date.utils.RobotGreeter;
import com.ixrator.date.utils.SpUtils;

import chatserver.ChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZimNavMessageFragmentTest {

    public static class Host extends FragmentActivity implements ZimNavMessageFragment.UnreadCountListener {
        /**
         * -1 means the fragment has not reported yet, so a later count of 0 can only come from a
         * real report.
         */
        int unread = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches the fragment during setup, so its list exists as soon as
            // buildActivity(...).setup() returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZimNavMessageFragment()).commitNow();
        }

        @Override
        public void onUnreadCountChanged(int count) {
            unread = count;
        }
    }

    /**
     * A greeting and the anchor's two replies make one conversation with 2 unread, read once the chat is opened; the
     * greeting's thread ends once it has stored the anchor's greeting (at most 25 s on).
     */
    @Test
    public void countsUnreadRepliesUntilTheChatIsOpened() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.putString(context, "userid", "7001");
        SpUtils.putString(context, "greeting", "你好呀");
        // The number of RobotGreeter threads before this greeting starts, used as the baseline for
        // the final check.
        long threads = DelayedGreeterTest.threadsIn(RobotGreeter.class);
        new RobotGreeter(context).greetUser(true, 100004);
        ChatServer.start().reset();
        ZimMsgRuleRecord reply = new ZimMsgRuleRecord("在的", "word");
        reply.setNickName("林夕");
        ZimWebSocketHandler.saveMessage(JSON.toJSONString(reply), "100004", false);
        // This picture record is the last message saved, so the row previews it as "[图片]" instead
        // of the text reply.
        ZimWebSocketHandler.saveMessage(JSON.toJSONString(new ZimMsgRuleRecord("http://bucket.example/a.png", "pic")), "100004", false);

        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        RecyclerView list = host.findViewById(R.id.rv_message);
        // Robolectric does not lay views out by itself. Measuring, then laying out at 1080x1920,
        // gives the RecyclerView room to create the row read below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("林夕", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("[图片]", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_msg_count)).getText().toString());
        assertEquals(2, host.unread);

        row.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("100004", open.getStringExtra("friendId"));
        // Pausing the host, running the chat screen and resuming the host matches a real visit to
        // the chat. The count read after idle reflects what the host does on returning.
        controller.pause();
        Robolectric.buildActivity(ZimMessageActivity.class, open).setup();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.unread);
        // Up to 100 rounds advance the looper by 300 ms each, 30 s of looper time in all, past the
        // greeter's 25 s. The 20 ms real sleep lets the thread itself make progress.
        for (int i = 0; i < 100 && DelayedGreeterTest.threadsIn(RobotGreeter.class) > threads; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertTrue(DelayedGreeterTest.threadsIn(RobotGreeter.class) <= threads);
    }
}
