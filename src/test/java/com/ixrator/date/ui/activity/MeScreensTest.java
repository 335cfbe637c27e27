/*
 * Opens each screen reached from the Me page with the intent its caller would send, drives it by
 * clicks and typed text, and checks what it shows. Several tests then open the same screen a
 * second time to check that what the first one stored (the album, the kefu messages, a comment) is
 * read back. List rows are taken after measuring and laying out the RecyclerView at a fixed 1080
 * by 1920. The chat manager test makes an anchor appear as a looker by writing through the chat
 * server's robot websocket.
 */
package com.ixrator.date.ui.activity;

import static com.ixrator.date.ui.fragment.DiscoveryTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chatserver.ChatServer;

import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimDynamicBean;
import com.ixrator.date.utils.SpUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The screens that the Me page opens, each through its own job. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent is accepted; such screens read only stored preferences.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out and returns the row at position. */
    private static View row(RecyclerView list, int position) {
        // Exact measure specs give the list a full screen to fill, so its first rows get views. A
        // child index equals an adapter position only while the list sits at its top, as it does
        // right after opening.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view, so any view in the window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks and runs the main looper, where ButterKnife's debouncing lets clicks through again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(Activity activity, String message) {
        ((EditText) activity.findViewById(R.id.input)).setText(message);
        // The text is set before the click, so send reads the message from the input field.
        click(activity.findViewById(R.id.send));
    }

    @Test
    public void profileScreensShowTheCallersExtrasAndTheStoredQuestions() {
        Intent intent = new Intent(app, ZimEditInfoActivity.class).putExtra("name", "小明").putExtra("height", "175");
        Activity info = open(ZimEditInfoActivity.class, intent);
        assertEquals("昵称：小明", text(info, R.id.name));
        assertEquals("身高：175", text(info, R.id.height));

        ZimCommonActivity2 fans = open(ZimCommonActivity2.class, new Intent(app, ZimCommonActivity2.class).putExtra("type", "粉丝"));
        assertEquals("粉丝", fans.mTitle.getText().toString());
        click(fans.findViewById(R.id.back));
        assertTrue(fans.isFinishing());

        // Stored before opening, so the screen can read it when it is created.
        SpUtils.putString(app, "care_quest2", "你喜欢猫吗？");
        Activity care = open(ZimMyCareActivity.class, null);
        assertEquals("你喜欢猫吗？", text(care, R.id.care_quest2));
        assertEquals("是的 / 不是", text(care, R.id.care_quest1_answers));
    }

    @Test
    public void albumKeepsAPickedPhotoShowsItLargeAndRemovesItOnALongTap() {
        ZimAlbumActivity album = open(ZimAlbumActivity.class, null);
        click(album.findViewById(R.id.photo_add));
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers the pick result as if the picker had returned this content URI.
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // A new album screen must list the photo, which shows that the first screen stored it.
        ZimAlbumActivity reopened = open(ZimAlbumActivity.class, null);
        View image = row(reopened.recyclerView, 0).findViewById(R.id.iv_img);
        click(image);
        assertEquals(View.VISIBLE, reopened.mViewPager.getVisibility());
        assertEquals(1, reopened.mViewPager.getAdapter().getCount());
        click(reopened.findViewById(R.id.back));
        assertEquals(View.GONE, reopened.mViewPager.getVisibility());
        // A long tap on the same image removes it from the list and leaves an empty JSON array
        // under "album".
        image.performLongClick();
        assertEquals(0, reopened.recyclerView.getAdapter().getItemCount());
        assertEquals("[]", SpUtils.getString(app, "album", ""));
    }

    @Test
    public void kefuGreetsReadsTheBadgeAndKeepsTheUsersMessage() {
        // hiInfo is static, so it is set before the screen opens.
        ZimKefuActivity.hiInfo = "您好，我是在线客服";
        SpUtils.putInt(app, "kefu_message", 2);
        send(open(ZimKefuActivity.class, null), "怎么开会员？");
        // Sending clears the stored unread count from 2 to 0.
        assertEquals(0, SpUtils.getInt(app, "kefu_message", -1));

        RecyclerView list = open(ZimKefuActivity.class, null).findViewById(R.id.rv_list);
        // The greeting is row 0 on the left side and the user's message is row 1 on the right
        // side, with its left layout gone.
        assertEquals("您好，我是在线客服", text(row(list, 0), R.id.item_msg_l));
        View mine = row(list, 1);
        assertEquals("怎么开会员？", text(mine, R.id.item_msg_r));
        assertEquals(View.GONE, mine.findViewById(R.id.item_layout_l).getVisibility());
    }

    @Test
    public void dynamicDetailsShowsThePostAndKeepsTheUsersComment() {
        SpUtils.putString(app, "userName", "小明");
        ZimDynamicBean post = new ZimDynamicBean();
        post.setDynamicid(42);
        post.setNickName("小雨");
        post.setContent("今天去爬山了");
        // Passed as an extra, ZimDynamicBean must be Serializable or Parcelable.
        Intent intent = new Intent(app, ZimDynamicDetailsActivity.class).putExtra("DyEntity", post);
        Activity details = open(ZimDynamicDetailsActivity.class, intent);
        assertEquals("小雨", text(details, R.id.name));
        assertEquals("今天去爬山了", text(details, R.id.content));
        send(details, "真好");

        // Reopening with the same intent shows the stored comment as floor 1, under the stored
        // user name.
        View comment = row(open(ZimDynamicDetailsActivity.class, intent).findViewById(R.id.rv_list), 0);
        assertEquals("真好", text(comment, R.id.msg));
        assertEquals("小明", text(comment, R.id.tvTalkName));
        assertEquals("1楼", text(comment, R.id.tvTalkNumber));
    }

    @Test
    public void chatManagerListsWhoLookedAtTheUserAndStoresThemAsSeen() throws Exception {
        ChatServer.start();
        SpUtils.putString(app, "userid", "7770001");
        // An anchor's robot writes to the user, which puts her on the user's lookme list.
        CountDownLatch written = new CountDownLatch(1);
        // The last path segment is the userid stored just above.
        Request chat = new Request.Builder().url("ws://chat.example/chatserver/robot/chat/7770001").build();
        WebSocket socket = new OkHttpClient().newWebSocket(chat, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                written.countDown();
            }
        });
        socket.send("{\"type\":\"hi\",\"anchorid\":100001}");
        // Waits up to five seconds for any reply, which is taken as the sign that the robot has
        // written.
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // 1000 is the normal-closure code.
        socket.close(1000, null);

        RecyclerView list = open(ZimChatManagerActivity.class, null).findViewById(R.id.rv_list);
        // The wait ends once the chat manager has stored 1 under "look".
        waitFor(() -> SpUtils.getInt(app, "look", 0) == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
