package com.ixrator.date.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimMessageBean;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.adapter.ZimMessageAdapter;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.utils.SpUtils;

import chatserver.ChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * Robot chat through ZimWebSocketHandler: filling placeholders, storing and answering records, bad
 * input and reconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class ZimWebSocketHandlerTest {

    /** Robot chat for the test user: the server stand-in started afresh and the app's socket connected to it. */
    public static ZimWebSocketHandler connect() throws Exception {
        String userid = "7001";
        // The userid is stored and also put in the socket URL before connecting.
        ChatServer.start().reset();
        SpUtils.putString(RuntimeEnvironment.getApplication(), "userid", userid);
        ZimWebSocketHandler socket = ZimWebSocketHandler.getInstance("ws://chat.example/chatserver/robot/chat/" + userid);
        socket.connect();
        return socket;
    }

    /** Runs the main looper while the socket's threads work, until done (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Each round idles the main looper so that work
        // posted from the socket's threads runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Date and weather placeholders are filled; with no map service the weather falls back to mild and 25 degrees. */
    @Test
    public void wordPlaceholdersAreFilled() {
        ZimWebSocketHandler.cityName = "杭州";
        ZimMsgRuleRecord record = new ZimMsgRuleRecord("{cityName}{afterDayD:2}{beforeDayX:1}，{judgeWeather}，有点{coldandhot}，{humidity}度", "word");
        String[] ready = new String[1];
        // The check below runs without waiting, so the record is ready within this call. The array
        // holds the result because the lambda can only capture an effectively final local.
        ZimWebSocketHandler.handleRecord(record, 100001L, r -> ready[0] = r.getContent());
        // Calendar months count from 0, hence the +1. For example, if today is 30 March,
        // afterDayD:2 gives "4月1号" and beforeDayX:1 gives "29号".
        Calendar after = Calendar.getInstance();
        after.add(Calendar.DAY_OF_MONTH, 2);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("杭州" + (after.get(Calendar.MONTH) + 1) + "月" + after.get(Calendar.DAY_OF_MONTH) + "号"
                + before.get(Calendar.DAY_OF_MONTH) + "号，有点舒服，25度", ready[0]);
    }

    /**
     * A greeting starts the robot's records: stored with placeholders filled, the question's rule kept until the
     * user taps an answer on the chat screen; the answer's records follow, the recalled picture is marked, the map
     * (no map service) is dropped, and the anchor reads the answer a second later.
     */
    @Test
    public void robotRecordsAreStoredAndAnswered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZimWebSocketHandler socket = connect();
        ZimWebSocketHandler.cityName = "杭州";
        socket.sendHi("100002", 0);
        // Three records come before the question is answered.
        await(() -> ZimMessageAdapter.messages(context, "100002").size() == 3);
        List<ZimMessageBean> list = ZimMessageAdapter.messages(context, "100002");
        for (ZimMessageBean bean : list) {
            assertFalse(bean.isBeSelf());
            assertFalse(ZimMessageAdapter.displayText(bean).contains("{"));
        }
        assertTrue(ZimMessageAdapter.displayText(list.get(1)).endsWith("感觉有点舒服，25度"));
        // The pending question's rule is stored under the friend id followed by
        // "zimMsgRuleRecord"; tapping an answer clears it.
        assertNotEquals("", SpUtils.getString(context, "100002zimMsgRuleRecord", ""));
        // no screen is started: the app is in the background, so the messages are notified
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).size() > 0);

        ZimMessageActivity chat = Robolectric.buildActivity(ZimMessageActivity.class,
                new Intent(context, ZimMessageActivity.class).putExtra("friendId", "100002")).setup().get();
        LinearLayout answers = chat.findViewById(R.id.ll_answer);
        assertEquals("运动", ((TextView) answers.getChildAt(1)).getText().toString());
        answers.getChildAt(1).performClick();
        assertEquals("", SpUtils.getString(context, "100002zimMsgRuleRecord", ""));
        // 7 is the earlier 3, plus the user's answer at index 3, plus the picture, the recall
        // notice and the call at indexes 4 to 6.
        await(() -> ZimMessageAdapter.messages(context, "100002").size() == 7);
        assertTrue(SpUtils.getBoolean(context, "100002Last", false));
        list = ZimMessageAdapter.messages(context, "100002");
        assertEquals("运动", ZimMessageAdapter.record(list.get(3)).getContent());
        assertTrue(list.get(3).isBeSelf());
        ZimMsgRuleRecord pic = ZimMessageAdapter.record(list.get(4));
        assertEquals("pic", pic.getType());
        assertTrue(SpUtils.getBoolean(context, pic.getId() + "isBackMessage", false));
        assertEquals("她撤回了一条消息", ZimMessageAdapter.displayText(list.get(5)));
        assertEquals("call", ZimMessageAdapter.record(list.get(6)).getType());
        // Two seconds of looper time cover the one-second delay before the answer is shown as
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(SpUtils.getBoolean(context, "100002showRead", false));
    }

    /** A text that is no record fails the socket, which connects again: nothing is stored, later records arrive. */
    @Test
    public void malformedTextIsIgnored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZimWebSocketHandler socket = connect();
        String[] texts = {"{not json", "{\"id\":1,\"anchorid\":100009,\"nickName\":\"小米\",\"type\":\"word\",\"content\":\"在吗\",\"pushTime\":1}"};
        int[] served = {0};
        MockWebServer server = new MockWebServer();
        try {
            // Each queued response accepts one connection and sends one text. The bad first text
            // fails that socket, and the reconnect gets the valid record.
            server.enqueue(upgrade(texts[0], served));
            server.enqueue(upgrade(texts[1], served));
            server.start();
            // Points the proxy port at this server so the socket's connections reach it.
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            socket.reconnect();
            await(() -> served[0] == 2 && ZimMessageAdapter.messages(context, "100009").size() == 1);
            assertEquals("在吗", ZimMessageAdapter.displayText(ZimMessageAdapter.messages(context, "100009").get(0)));
        } finally {
            ChatServer.start();
            server.shutdown();
        }
    }

    /** A socket that the server refuses is opened again after a pause, not at once and on without end. */
    @Test
    public void refusedSocketReconnectsAfterAPause() throws Exception {
        ZimWebSocketHandler socket = connect();
        MockWebServer server = new MockWebServer();
        QueueDispatcher refusing = new QueueDispatcher();
        // With fail-fast on and nothing queued, every request gets a 404 at once, so the upgrade
        // is refused.
        refusing.setFailFast(true);
        server.setDispatcher(refusing);
        try {
            server.start();
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            socket.reconnect();
            // Within a second, only the first attempt may reach the server. A second request would
            // mean the socket reconnected with no pause.
            Thread.sleep(1000);
            assertEquals(1, server.getRequestCount());
        } finally {
            ChatServer.start();
            server.shutdown();
        }
    }

    private static MockResponse upgrade(String text, int[] served) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // served is counted on open, before the text is sent, so a waiting test sees each
                // connection that was made.
                served[0]++;
                webSocket.send(text);
            }
        });
    }
}
