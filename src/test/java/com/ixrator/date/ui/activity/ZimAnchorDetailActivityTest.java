/*
 * Opens ZimAnchorDetailActivity with a same-city card's extras for a user fetched from the
 * ChatServer. The test checks that the name and distance are shown and that following raises the
 * fan count on screen at once and the user's concerns on the server later. It also checks that the
 * chat button starts ZimMessageActivity with the anchor's and the user's ids.
 */
package com.ixrator.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.utils.SpUtils;

import chatserver.ChatServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZimAnchorDetailActivityTest {

    /** A same-city card's extras: the profile shows them, follows the anchor on the server and opens the chat. */
    @Test
    public void showsTheAnchorFollowsItAndOpensTheChat() throws Exception {
        ChatServer server = ChatServer.start();
        // Asks the server directly with OkHttp, outside the app, for the user tied to this imei,
        // and keeps its userid from the JSON data object.
        String user = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url("http://server.example/chatserver//api/user/info/by/imei")
                .post(new FormBody.Builder().add("imei", "anchor-detail-test").build()).build())
                .execute().body().string()).getJSONObject("data").getString("userid");
        Context app = RuntimeEnvironment.getApplication();
        // The activity takes the current user from this stored userid, as the chat intent's userId
        // extra checked at the end shows.
        SpUtils.putString(app, "userid", user);
        Intent intent = new Intent(app, ZimAnchorDetailActivity.class)
                .putExtra("userid", "100001").putExtra("name", "小雨")
                .putExtra("photoUrl", "http://bucket.example/anchor/100001.png")
                .putExtra("distance", "0.6km").putExtra("onlinestatus", "在线");
        ZimAnchorDetailActivity activity = Robolectric.buildActivity(ZimAnchorDetailActivity.class, intent).setup().get();
        // Runs the work posted during setup, so the extras are bound to the views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小雨", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("0.6km", ((TextView) activity.findViewById(R.id.distance)).getText().toString());

        activity.findViewById(R.id.attention).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fan count on screen is already 1 after one looper pass, while the follow request may
        // still be on its way.
        assertEquals("1", ((TextView) activity.findViewById(R.id.ll_fans_num)).getText().toString());
        // Polls up to 100 times at 50 ms, about 5 s, because the follow call reaches the server
        // off the main thread.
        for (int i = 0; i < 100 && server.state().user(user).getIntValue("concerns") == 0; i++) Thread.sleep(50);
        assertEquals(1, server.state().user(user).getIntValue("concerns"));

        activity.findViewById(R.id.anchor_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZimMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("friendId"));
        assertEquals(user, chat.getStringExtra("userId"));
    }
}
