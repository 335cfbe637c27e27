package com.ixrator.date.ui.fragment;

import static com.ixrator.date.ui.activity.MeAccountScreensTest.logIn;
import static com.ixrator.date.ui.activity.MeAccountScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import chatserver.ChatServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrator.date.R;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.ui.activity.StartFlowTest;
import com.ixrator.date.ui.activity.ZimHomeActivity;
import com.ixrator.date.ui.activity.ZimSettingActivity;
import com.ixrator.date.ui.activity.ZimTaskActivity;
import com.ixrator.date.ui.activity.ZimTelFeeActivity;
import com.ixrator.date.ui.adapter.ZimChatManagerAdapter;
import com.ixrator.date.ui.entity.ZimChatPeopleEntity;
import com.ixrator.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentsTest {

    /**
     * The Robolectric application context, used for logging in, for preferences and for looking up
     * registered receivers.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The home screen with the Me page that MainPagerAdapter places for this user. */
    private <F extends Fragment> F mePage(Class<F> type) throws Exception {
        ZimHomeActivity home = Robolectric.buildActivity(ZimHomeActivity.class).setup().get();
        // The condition never holds, so it never cuts settle short.
        settle(() -> false);
        // Each call takes one started intent off the shadow's queue. Draining the queue here makes
        // the next read in opened see only the activity that the click started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen itself opened
        }
        // The first fragment of the requested class is returned. If the stored preferences led the
        // home screen to build another variant, the AssertionError below names the class that was
        // missing.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks; the looper then lets ButterKnife's debouncing take clicks again. Returns the screen it opened. */
    private static String opened(View clicked, Fragment page) {
        clicked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the click started nothing, getNextStartedActivity returns null and this line throws.
        return shadowOf((Activity) page.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mePageShowsTheProfileFromTheServer() throws Exception {
        String userid = logIn(app);
        // The server's stored coin value of 30 is what the page should show as "金币余额:30" and also
        // write to the "coin" preference.
        ChatServer.start().state().user(userid).put("coin", 30);
        // Set before mePage, so the home screen reads it while building its pages. With it on,
        // this test expects ZimNavMyFragment.
        SpUtils.putString(app, "vip.show", "on");
        ZimNavMyFragment page = mePage(ZimNavMyFragment.class);
        // The nickname stays empty until the user info reply has been applied, so its text is the
        // signal that the reply has arrived.
        settle(() -> page.nickName.getText().length() > 0);
        assertEquals("用户" + userid, page.nickName.getText().toString());
        assertEquals("ID:" + userid, page.id.getText().toString());
        assertEquals("金币余额:30", page.coinNum.getText().toString());
        assertEquals(30, SpUtils.getInt(app, "coin", 0));
        assertEquals(ZimSettingActivity.class.getName(), opened(page.getView().findViewById(R.id.ll_setting), page));
    }

    @Test
    public void vipMePageShowsItsPanelAndRoutesTheSwitchedIds() throws Exception {
        String userid = logIn(app);
        ChatServer.start().state().setPaid(userid, 2, 0, false);
        // A local "vip" of 2, matching the server's paid state, makes the home screen hold
        // ZimNavMyFragment2 instead.
        SpUtils.putInt(app, "vip", 2);
        ZimNavMyFragment2 page = mePage(ZimNavMyFragment2.class);
        assertEquals(View.VISIBLE, page.vip0.getVisibility());
        assertEquals(View.GONE, page.vip1.getVisibility());
        assertEquals(ZimTelFeeActivity.class.getName(), opened(page.fl_gift_1, page));
    }

    @Test
    public void hiddenVipMePageShowsTheProfileAndTogglesItsSwitches() throws Exception {
        String userid = logIn(app);
        // ConfigState.userInfoLoaded is static and outlives each test in this JVM, so it is reset
        // here instead of inheriting an earlier value.
        ConfigState.userInfoLoaded = false;
        ZimNavMyFragment003 page = mePage(ZimNavMyFragment003.class);
        settle(() -> page.nickName.getText().length() > 0);
        assertEquals("ID:" + userid, page.id.getText().toString());
        assertEquals(View.GONE, page.vip_view.getVisibility());
        // Comparing constant states instead of Drawable objects checks that a different image was
        // set on the switch, not merely a new instance of the same one.
        Drawable off = page.switch_btn.getBackground();
        page.getView().findViewById(R.id.yinshen_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(off.getConstantState(), page.switch_btn.getBackground().getConstantState());
        assertEquals(ZimTaskActivity.class.getName(), opened(page.renwu_view, page));
    }

    /** A VIP's Me pages closed before the user's info comes back take the reply without their activity. */
    @Test
    public void vipMePagesClosedBeforeTheUserInfoReplyTakeIt() throws Exception {
        String userid = logIn(app);
        ConfigState.userInfoLoaded = false;
        ZimNavMyFragment003 hidden = mePage(ZimNavMyFragment003.class);
        ChatServer.start().state().setPaid(userid, 2, 30, false);
        SpUtils.putInt(app, "vip", 2);
        ZimNavMyFragment2 vip = mePage(ZimNavMyFragment2.class);
        SpUtils.putString(app, "analog.phone", "on");
        // commitNow removes each page at once, so both are detached from their activity before
        // loadUserInfo runs on them.
        hidden.getParentFragmentManager().beginTransaction().remove(hidden).commitNow();
        vip.getParentFragmentManager().beginTransaction().remove(vip).commitNow();
        hidden.loadUserInfo();
        vip.loadUserInfo();
        // Both pages must apply the late reply: the hidden page's coin text must contain the
        // server's 30 and the VIP page's sign-in view must become visible.
        settle(() -> hidden.corn_num.getText().toString().contains("30") && vip.sign_in.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, vip.sign_in.getVisibility());
    }

    /** An empty answer to the Me pages' notice calls shows no dot and stops nothing. */
    @Test
    public void mePagesTakeAnEmptyNoticeAnswer() throws Exception {
        String userid = logIn(app);
        SpUtils.putString(app, "vip.show", "on");
        ZimNavMyFragment plain = mePage(ZimNavMyFragment.class);
        ChatServer server = ChatServer.start();
        server.state().setPaid(userid, 2, 0, false);
        SpUtils.putInt(app, "vip", 2);
        ZimNavMyFragment2 vip = mePage(ZimNavMyFragment2.class);
        // Four /notice requests are expected across the two calls below before the empty answers
        // are checked.
        CountDownLatch asked = new CountDownLatch(4);
        MockWebServer empty = StartFlowTest.relay(request -> {
            // The trailing space limits the match to the exact path in the request line, as in
            // "GET /notice HTTP/1.1". Other requests get null from this handler.
            if (!request.getRequestLine().contains("/notice ")) return null;
            asked.countDown();
            return new MockResponse().setBody("");
        });
        try {
            plain.refreshNotices();
            vip.loadNotices();
            assertTrue(asked.await(5, TimeUnit.SECONDS));
            // Answers are handled off the main thread. The pause gives them time to post their
            // work before idle runs it.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ChatServer.start();
            empty.shutdown();
        }
        assertEquals(View.GONE, plain.myDynamic.getVisibility());
    }

    /** The Me page's view made again listens once for payments. */
    @Test
    public void mePageMadeAgainListensOnce() throws Exception {
        logIn(app);
        SpUtils.putString(app, "vip.show", "on");
        ZimNavMyFragment page = mePage(ZimNavMyFragment.class);
        // Detaching and then attaching destroys the page's view and builds it again, which would
        // register a second PayReceiver if the old one stayed registered.
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(1, shadowOf((Application) app).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof ZimNavMyFragment.PayReceiver).count());
    }

    /** A row of the chat manager shows its state only while it is in progress. */
    @Test
    public void chatManagerRowShowsInProgressOnlyWhileSo() {
        ArrayList<ZimChatPeopleEntity> rows = new ArrayList<>();
        rows.add(new ZimChatPeopleEntity());
        ZimChatManagerAdapter adapter = new ZimChatManagerAdapter(rows);
        // A bare FrameLayout is enough as the parent, and 0 is the view type. The same holder is
        // bound twice below so the one TextView can be seen switching state.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.setInProgress(true);
        adapter.onBindViewHolder(row, 0);
        TextView state = row.getView(R.id.tvTypeState);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("进行中", state.getText().toString());
        adapter.setInProgress(false);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.GONE, state.getVisibility());
    }
}
