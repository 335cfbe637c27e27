package com.ixrator.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.date.R;

import chatserver.ChatServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZimMyDynamicActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void restoreServer() throws Exception {
        server.shutdown();
        ChatServer.start();
    }

    /** The anchor's dynamics are listed; a like shows at once and is posted once, a second tap does nothing. */
    @Test
    public void aDynamicIsLikedOnce() throws Exception {
        BlockingQueue<String> likes = new LinkedBlockingQueue<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String line = request.getRequestLine();
                if (line.contains("/api/dynamic/list")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"dynamicid\":7,\"userid\":100001,"
                            + "\"nickName\":\"小雨\",\"content\":\"今天去爬山\",\"fileType\":\"P\",\"isLike\":\"N\",\"likeNum\":2}]}");
                }
                if (line.contains("/api/dynamic/like/ok")) likes.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZimMyDynamicActivity.class).putExtra("anchorId", "100001");
        ZimMyDynamicActivity activity = Robolectric.buildActivity(ZimMyDynamicActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.dynamic_rv);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getChildAt(0);
        assertEquals("今天去爬山", ((TextView) row.findViewById(R.id.topic)).getText().toString());

        row.findViewById(R.id.ll_liked).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.like_num)).getText().toString());
        String like = likes.poll(5, TimeUnit.SECONDS);
        assertTrue(like, like.contains("dynamicid=7"));

        row.findViewById(R.id.ll_liked).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.like_num)).getText().toString());
        assertNull(likes.poll(500, TimeUnit.MILLISECONDS));
    }
}
