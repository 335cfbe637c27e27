/*
 * Drives the call screens as their callers would: an intent with the extras a tab's call or an
 * incoming call carries, then clicks, ZimEventBean events on the default EventBus, and the timer
 * service. Results are checked against what the chat server recorded. Before each test the server
 * is reset, a user is created by posting an imei, and the returned userid is stored in shared
 * preferences. Every screen opened through start() is kept in opened and destroyed after the test.
 * Reads of the server's messages and calls hold the state object's lock while scanning its lists.
 */
package com.ixrator.date.ui.activity;

import static com.ixrator.date.ui.fragment.DiscoveryTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import chatserver.ChatServer;
import chatserver.ChatState;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimEventBean;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.service.ZimMyTimerServiceExperience;
import com.ixrator.date.utils.SpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The call screens' state changes as a tab, the RTM handler and the timer service open them, and the trial gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZimChatApplication.class)
public class CallScreensTest {

    /**
     * The peer's id. It is always sent as friendid, and as channelName only when the user neither
     * calls nor was reached by push.
     */
    private static final String ANCHOR = "100002";
    private ChatState server;
    private String userid;
    /**
     * Every controller that start() builds, so tearDown can destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ChatServer chatServer = ChatServer.start();
        // Resetting before the state is taken means the checks on messages and calls are made
        // against the reset state rather than what earlier tests left.
        chatServer.reset();
        server = chatServer.state();
        // Posts an imei and takes data.userid from the JSON answer. A failed or non-JSON answer
        // throws and fails setUp.
        String answer = new OkHttpClient().newCall(new Request.Builder().url("http://chat.example/chatserver/api/user/info/by/imei")
                .post(new FormBody.Builder().add("imei", "call-test").build()).build()).execute().body().string();
        userid = JSON.parseObject(answer).getJSONObject("data").getString("userid");
        Application app = RuntimeEnvironment.getApplication();
        // Audio, camera and storage are granted up front, so the call screens find these
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpUtils.putString(app, "userid", userid);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) screen.destroy();
    }

    /**
     * setup() brings the activity to resumed and visible. The controller is kept for tearDown and
     * only the activity is returned.
     */
    private <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Advances the main looper's clock by the given number of seconds and runs the delayed tasks
     * that fall due in that span. For example, idleFor(8) lets eight seconds of posted delays run.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The extras that a tab's call (StartCallRunnable) sends, or those of an incoming call. */
    private <T extends ZimVideoChatViewActivityTiyan> T open(Class<T> screen, boolean selfCall, boolean fromPush) {
        // channelName is the user's own id when the user calls or the call came by push, and
        // ANCHOR otherwise. For example, open(screen, false, false) joins channel 100002.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("channelName", selfCall || fromPush ? userid : ANCHOR)
                .putExtra("isSelfCall", selfCall)
                .putExtra("name", "安琪")
                .putExtra("friendid", ANCHOR)
                .putExtra("peerPhoto", "http://bucket.example/anchor/100002.png")
                .putExtra("state", "可约")
                .putExtra("isFromPush", fromPush);
        return start(screen, intent);
    }

    private boolean messageSent(String content) {
        synchronized (server) {
            // Matches on a substring of content, so a marker such as "#取消s#" is found inside
            // longer message text.
            for (JSONObject message : server.messages) if (message.getString("content").contains(content)) return true;
        }
        return false;
    }

    private JSONObject lastCall() {
        synchronized (server) {
            // Returns the newest recorded call, or null while none has arrived, which is what the
            // waitFor(() -> lastCall() != null) calls poll for.
            return server.calls.isEmpty() ? null : server.calls.get(server.calls.size() - 1);
        }
    }

    @Test
    public void callerSeesTheAnchorAndCanCancel() throws Exception {
        // A self call: the user rings the anchor, so the screen shows the anchor's name and photo.
        ZimVideoChatViewActivity call = open(ZimVideoChatViewActivity.class, true, false);
        assertEquals("安琪", call.mName.getText().toString());
        waitFor(() -> call.mPhotoSmall.getDrawable() != null);
        // The cancel button starts invisible, so eight simulated seconds pass before it is
        // clicked.
        assertEquals(View.INVISIBLE, call.btn_cancel.getVisibility());
        idleFor(8);
        call.btn_cancel.performClick();
        // Cancelling sends a chat message carrying the cancel marker. Finishing is checked only
        // after one more simulated second.
        waitFor(() -> messageSent("#取消s#"));
        idleFor(1);
        assertTrue(call.isFinishing());
    }

    @Test
    public void refusingOrBusyPeerEndsTheCall() throws Exception {
        ZimVoiceChatViewActivity voice = open(ZimVoiceChatViewActivity.class, true, false);
        ZimEventBean bean = new ZimEventBean();
        bean.setType("拒绝");
        // isFinishing is asserted right after post, so the screen must act on the event during the
        // post call itself.
        EventBus.getDefault().post(bean);
        assertTrue(voice.isFinishing());
        waitFor(() -> lastCall() != null);
        assertEquals("语音", lastCall().getString("type"));
        assertEquals("2", lastCall().getString("callType"));

        // A second screen gets the same bean instance with only its type changed. The busy case
        // also shows a toast.
        ZimVideoChatViewActivity busy = open(ZimVideoChatViewActivity.class, true, false);
        bean.setType("忙碌");
        EventBus.getDefault().post(bean);
        assertTrue(busy.isFinishing());
        assertEquals("对方忙碌", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedIncomingCallTellsTheCaller() throws Exception {
        // Neither a self call nor a push: an incoming call, so the accept controls are shown.
        // onRefuseClicked is called with null as its view.
        ZimVideoChatViewActivity call = open(ZimVideoChatViewActivity.class, false, false);
        assertEquals(View.VISIBLE, call.acceptController.getVisibility());
        call.onRefuseClicked(null);
        assertTrue(call.isFinishing());
        waitFor(() -> messageSent("#拒绝s#"));
    }

    @Test
    public void timerServiceStartsAnIncomingCallFromAFetchedAnchor() throws Exception {
        // The service is created and onBind is called by hand. The test then polls until an
        // activity start is recorded on the application.
        Robolectric.buildService(ZimMyTimerServiceExperience.class).create().get().onBind(new Intent());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZimVideoChatViewActivity.class.getName(), incoming.getComponent().getClassName());
        assertTrue(incoming.getBooleanExtra("isFromPush", false));
        // The captured intent is started unchanged, so the name and controls shown come from the
        // service's extras.
        ZimVideoChatViewActivity call = start(ZimVideoChatViewActivity.class, incoming);
        assertEquals("小雨", call.mName.getText().toString());
        assertEquals(View.VISIBLE, call.acceptController.getVisibility());
    }

    @Test
    public void simulatedCallAcceptedAndHungUpIsRecordedWithItsTime() throws Exception {
        // A pushed incoming call, so channelName is the user's own id.
        ZimVideoChatViewActivity call = open(ZimVideoChatViewActivity.class, false, true);
        call.onAcceptClicked(null);
        // Accepting first shows loading. The control panel appears only after the answer event
        // below.
        assertEquals(View.VISIBLE, call.loading.getVisibility());
        // the anchor answers over RTM, which the home screen hands on as this event
        ZimEventBean answer = new ZimEventBean();
        answer.setType("接收");
        EventBus.getDefault().post(answer);
        assertEquals(View.VISIBLE, call.controlPanel.getVisibility());
        // Waiting until the timer reads one second makes the recorded continueTime "1", which is
        // billed as 500 coins below.
        waitFor(() -> "00:01".equals(call.callTime.getText().toString()));
        call.onCallEndClicked(null);
        waitFor(() -> messageSent("#通话时长s#"));
        idleFor(1);
        waitFor(() -> lastCall() != null);
        assertEquals("1", lastCall().getString("continueTime"));
        assertEquals("500", lastCall().getString("coin"));
        assertTrue(call.isFinishing());
    }

    @Test
    public void trialCallOpensOnlyWhenTheServerGrantsIt() throws Exception {
        // Started with a null intent, which buildActivity accepts.
        TiyanActivity1 entry = start(TiyanActivity1.class, null);
        entry.findViewById(R.id.tiyan_start).performClick();
        // With no trial granted, the server's refusal shows a toast and no screen is started.
        waitFor(() -> "免费体验次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(entry).getNextStartedActivity());

        // Grants the trial on the server. The same click then finishes the entry screen and starts
        // the matching screen.
        server.setPaid(userid, 0, 0, true);
        entry.findViewById(R.id.tiyan_start).performClick();
        waitFor(() -> entry.isFinishing());
        // Each step's intent is taken from the screen that started it and started by hand, because
        // Robolectric records started activities but does not launch them.
        Intent match = shadowOf(entry).getNextStartedActivity();
        TiyanActivity2 matching = start(TiyanActivity2.class, match);
        waitFor(() -> matching.isFinishing());
        Intent trial = shadowOf(matching).getNextStartedActivity();
        ZimVideoChatViewActivityTiyan call = start(ZimVideoChatViewActivityTiyan.class, trial);
        // After three simulated seconds the trial call must show its control panel.
        idleFor(3);
        assertEquals(View.VISIBLE, call.controlPanel.getVisibility());
    }

    /** With the screen off, the incoming call that the timer service starts wakes the screen only for a while. */
    @Test
    public void timerServiceWakesTheScreenOnlyForAWhile() throws Exception {
        PowerManager power = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        // Reports the screen as off, so the wake path in the service takes a wake lock.
        shadowOf(power).setIsInteractive(false);
        Robolectric.buildService(ZimMyTimerServiceExperience.class).create().get().onBind(new Intent());
        waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // After six simulated seconds the wake lock must already be released.
        idleFor(6);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
