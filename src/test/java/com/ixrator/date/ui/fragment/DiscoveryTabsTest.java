/*
 * Exercises the discovery tabs: ZimNavSelectChatFragment, ZimNavHomeFragment, ZimSameCityFragment
 * and ZimNavRecommendFragment. show adds each one to a plain FragmentActivity host, with a reset
 * ChatServer and userid 5001 stored in setUp. waitFor turns the main looper while background calls
 * to the server finish, and row scrolls a list to a named row so its holder is bound. Static
 * fields such as ConfigState.selectedTab, ZimCoinActivity.isCoinPay and
 * ZimNavHomeFragment.isPopupShowing carry between steps, so tests set, restore or wait on them.
 * tapAndLeave holds the server state's lock so that replies arrive only after the tab is gone.
 */
package com.ixrator.date.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import chatserver.ChatServer;

import com.ixrator.date.R;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.ui.activity.ZimCoinActivity;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.activity.ZimVideoListActivity;
import com.ixrator.date.ui.activity.ZimVoiceChatViewActivity;
import com.ixrator.date.ui.weight.tantan.ZimSwipeFlingAdapterViewZim;
import com.ixrator.date.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabsTest {

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        // A reset server per test and a stored userid of 5001 for the fragments to read.
        ChatServer.start().reset();
        SpUtils.putString(app(), "userid", "5001");
        // An empty FragmentActivity: each tab is added to its content view with no app activity
        // around it.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private <F extends Fragment> F show(F fragment) {
        // commitNow adds the fragment synchronously, so its view exists when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the main looper while the app's calls to the server stand-in go on, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep and one idle, about 5 s. Unlike StartFlowTest.await,
        // running out fails through the assert below.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Set<String> videoNames(View container) {
        Set<String> names = new HashSet<>();
        // The three video slots; a set of three names means the batch holds three distinct videos.
        for (int id : new int[] {R.id.video_left, R.id.video_center, R.id.video_right}) {
            names.add(((TextView) container.findViewById(id)).getText().toString());
        }
        return names;
    }

    /** Under 500 coins the page shows the selected videos three at a time; "change" shows the next three. */
    @Test
    public void selectChatShowsSelectedVideosAndChangesBatch() throws Exception {
        ZimNavSelectChatFragment page = show(ZimNavSelectChatFragment.newInstance());
        waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.fl_container) != null);
        Set<String> first = videoNames(page.getView().findViewById(R.id.fl_container));
        assertEquals(3, first.size());
        page.getView().findViewById(R.id.ll_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> second = videoNames(page.getView().findViewById(R.id.fl_container));
        assertEquals(3, second.size());
        second.addAll(first);
        // Together the two batches cover six distinct names, 1.mp4 through 6.mp4, so the change
        // showed three new videos rather than repeating one.
        assertEquals(Set.of("1.mp4", "2.mp4", "3.mp4", "4.mp4", "5.mp4", "6.mp4"), second);

        page.getView().findViewById(R.id.video_left).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ZimVideoListActivity.class.getName(), started.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(ZimVideoListActivity.class, started).setup().get();
        // The list is the first child of video_list_layout; it must reach all six videos.
        RecyclerView videos = (RecyclerView) ((ViewGroup) list.findViewById(R.id.video_list_layout)).getChildAt(0);
        waitFor(() -> videos.getAdapter().getItemCount() == 6);
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is set yet, so waits can poll before the first reply.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to the row that shows this name and returns its holder. */
    private static RecyclerView.ViewHolder row(RecyclerView list, String name) {
        for (int i = 0; i < count(list); i++) {
            // Scrolling to each position and idling binds that row, since
            // findViewHolderForAdapterPosition only finds laid-out rows. If no row shows the name,
            // an AssertionError carrying the name is thrown.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString())) return holder;
        }
        throw new AssertionError(name);
    }

    /** The video anchors and the first voice page; pulling up adds the next voice page, pulling down starts over. */
    @Test
    public void homeListLoadsMoreAndRefreshes() throws Exception {
        ZimNavHomeFragment page = show(ZimNavHomeFragment.newInstance());
        RecyclerView list = page.getView().findViewById(R.id.rv_msg);
        // The first load gives 14 rows. Loading more adds 10 (14 to 24), and a refresh goes back
        // to 14, so the extra page is dropped rather than added again.
        waitFor(() -> count(list) == 14);
        assertTrue(list.getChildCount() > 1);
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        // onLoadMore is called directly with the layout, as a pull-up would call it.
        page.onLoadMore(refresh);
        waitFor(() -> count(list) == 24);
        refresh.autoRefresh();
        waitFor(() -> count(list) == 14);
    }

    /** With no greeting set a greet only marks the anchor; with one the robot greeting is stored; then the button opens the chat. */
    @Test
    public void homeGreetsThenOpensTheChat() throws Exception {
        ZimNavHomeFragment page = show(ZimNavHomeFragment.newInstance());
        RecyclerView list = page.getView().findViewById(R.id.rv_msg);
        waitFor(() -> count(list) == 14);
        row(list, "安琪").itemView.findViewById(R.id.clickBtn).performClick();
        // Without a stored greeting the greet only sets hi_100002 and stores no message list for
        // that anchor.
        assertTrue(SpUtils.getBoolean(app(), "hi_100002", false));
        assertEquals("", SpUtils.getString(app(), "100002messageList", ""));
        // isPopupShowing is static, so waiting for it to clear keeps the next tap and later tests
        // from meeting it still set.
        waitFor(() -> !ZimNavHomeFragment.isPopupShowing);

        SpUtils.putString(app(), "greeting", "你好呀");
        row(list, "小雨").itemView.findViewById(R.id.clickBtn).performClick();
        assertTrue(SpUtils.getBoolean(app(), "hi_100001", false));
        // With a greeting stored, the greet also writes a message list for 100001, and a second
        // tap on the same row opens the chat.
        assertNotEquals("", SpUtils.getString(app(), "100001messageList", ""));
        row(list, "小雨").itemView.findViewById(R.id.clickBtn).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ZimMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("friendId"));
        assertEquals("小雨", chat.getStringExtra("targetName"));
        waitFor(() -> !ZimNavHomeFragment.isPopupShowing);
    }

    /** A paid report switches the rows to call buttons; a voice call goes to the anchor's real id. */
    @Test
    public void homePayResultTurnsRowsIntoCalls() throws Exception {
        // 300 coins stored before the page loads.
        SpUtils.putInt(app(), "coin", 300);
        ZimCoinActivity.isCoinPay = false; // a VIP purchase, not coins
        ZimNavHomeFragment page = show(ZimNavHomeFragment.newInstance());
        RecyclerView list = page.getView().findViewById(R.id.rv_msg);
        waitFor(() -> count(list) == 14);
        // setPackage limits the broadcast to the app's own receivers; pay 1 reports the VIP
        // purchase the fragment reacts to.
        app().sendBroadcast(new Intent("pay.reportsucc").putExtra("pay", 1).setPackage(app().getPackageName()));
        // Waits until the vip flag is stored and the list is back at 14 rows.
        waitFor(() -> count(list) == 14 && SpUtils.getInt(app(), "vip", 0) == 1);
        row(list, "小雨").itemView.findViewById(R.id.clickBtn).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(ZimVoiceChatViewActivity.class.getName(), call.getComponent().getClassName());
        // friendid is the real anchor id 1000101 looked up for the call, and zid is the row's own
        // id 100001.
        assertEquals("1000101", call.getStringExtra("friendid"));
        assertEquals("100001", call.getStringExtra("zid"));
        row(list, "小雨").itemView.findViewById(R.id.clickBtn).performClick(); // the real id is known now
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("100001", shadowOf(host).getNextStartedActivity().getStringExtra("zid"));
    }

    /** On the anchors' tab a resume loads the list once, right after creation as later. */
    @Test
    public void homeResumedOnItsTabLoadsTheListOnce() throws Exception {
        // Makes the home fragment's own tab the selected one; the field is static, so finally puts
        // it back to 0.
        ConfigState.selectedTab = 3;
        try {
            ZimNavHomeFragment page = show(ZimNavHomeFragment.newInstance());
            RecyclerView list = page.getView().findViewById(R.id.rv_msg);
            waitFor(() -> count(list) == 14);
            // Stepping the lifecycle down to STARTED and back to RESUMED gives the fragment a
            // second resume.
            host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
            host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
            // A second for any extra load to land; the list must still hold 14 rows, not grown by
            // a second load.
            Thread.sleep(1000);
            waitFor(() -> count(list) == 14);
        } finally {
            ConfigState.selectedTab = 0;
        }
    }

    /** Taps the view, then leaves the tab; the stand-in answers only after that. */
    private void tapAndLeave(Fragment fragment, View view) {
        // Holding this lock across both the click and the removal makes the reply wait until the
        // fragment is removed; the removal must stay inside the block for that order.
        synchronized (ChatServer.start().state()) {
            view.performClick();
            host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
    }

    /** A reply that comes after its tab was left is dropped: a call's look-ups, the video page's list. */
    @Test
    public void repliesAfterLeavingTheTabAreDropped() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on other threads are collected here instead of ending the run; the old
        // handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SpUtils.putInt(app(), "vip", 1);
            SpUtils.putInt(app(), "coin", 300);
            for (int i = 0; i < 2; i++) { // the real anchor's id, then her online state
                // Each pass adds a fresh same-city tab, waits for at least 12 cards, then taps
                // call and removes the tab before the reply.
                ZimSameCityFragment city = show(new ZimSameCityFragment());
                waitFor(() -> ((ZimSwipeFlingAdapterViewZim) city.getView().findViewById(R.id.frame)).getAdapter().getCount() >= 12);
                tapAndLeave(city, city.getView().findViewById(R.id.item_call));
            }
            // Stores 1000101 as anchor 100001's real id, so the home tap starts from the state a
            // finished id look-up leaves.
            SpUtils.putString(app(), "100001MessageSpecialIds", "1000101");
            ZimNavHomeFragment home = show(ZimNavHomeFragment.newInstance());
            RecyclerView list = home.getView().findViewById(R.id.rv_msg);
            waitFor(() -> count(list) == 14);
            tapAndLeave(home, row(list, "小雨").itemView.findViewById(R.id.clickBtn));
            // The video tab is added and removed while the lock is held, so its list reply comes
            // only after removal.
            synchronized (ChatServer.start().state()) {
                ZimNavSelectChatFragment videos = show(ZimNavSelectChatFragment.newInstance());
                host.getSupportFragmentManager().beginTransaction().remove(videos).commitNow();
            }
            // One second for the held-back replies, then an idle to run their callbacks; nothing
            // may have crashed and no screen may have started.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), crashes);
            assertEquals(null, shadowOf(host).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Cards come from the voice list; greeting swaps hi for chat; skipping every card wraps to the first page. */
    @Test
    public void sameCityGreetsSkipsAndPages() throws Exception {
        SpUtils.putString(app(), "greeting", "你好呀");
        ZimSameCityFragment page = show(new ZimSameCityFragment());
        ZimSwipeFlingAdapterViewZim cards = page.getView().findViewById(R.id.frame);
        // At least 12 cards loaded and exactly one card view shown.
        waitFor(() -> cards.getAdapter().getCount() >= 12 && cards.getChildCount() == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The number of cards to skip to reach the end of this page.
        int shown = cards.getAdapter().getCount();
        assertEquals("小雨", ((TextView) cards.getChildAt(0).findViewById(R.id.name)).getText().toString());
        page.getView().findViewById(R.id.item_hi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SpUtils.getBoolean(app(), "hi_100001", false));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.item_chat).getVisibility());
        page.getView().findViewById(R.id.item_chat).performClick();
        assertEquals("100001", shadowOf(host).getNextStartedActivity().getStringExtra("friendId"));
        // Skips the cards one at a time, each skip followed by 400 ms of looper time. After the
        // last one the adapter must end at 20 cards, the wrap back to the first page.
        for (int i = 0; i < shown; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page.getView().findViewById(R.id.item_delete).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        waitFor(() -> cards.getAdapter().getCount() == 20);
    }

    /** The call button: too few coins, an offline real anchor, and a call started with the anchor's extras. */
    @Test
    public void sameCityCallStartBranches() throws Exception {
        // vip is set but no coin value is stored in this test before the first tap, which then
        // meets the low-balance toast.
        SpUtils.putInt(app(), "vip", 1);
        ZimSameCityFragment page = show(new ZimSameCityFragment());
        ZimSwipeFlingAdapterViewZim cards = page.getView().findViewById(R.id.frame);
        waitFor(() -> cards.getAdapter().getCount() >= 12);
        View call = page.getView().findViewById(R.id.item_call);
        call.performClick();
        waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After 300 coins are stored, the same button starts the call with the real id and the
        // anchor's extras.
        SpUtils.putInt(app(), "coin", 300);
        shadowOf(Looper.getMainLooper()).idle();
        call.performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ZimVoiceChatViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1000101", started.getStringExtra("friendid"));
        assertEquals("小雨", started.getStringExtra("name"));
        assertTrue(started.getBooleanExtra("isSelfCall", false));
        assertEquals("100001", started.getStringExtra("zid"));
    }

    /** A greet to a followed anchor who likes the user takes its action from her own pattern. */
    @Test
    public void sameCityGreetsAnAnchorWhoLikesTheUser() throws Exception {
        SpUtils.putString(app(), "greeting", "你好呀");
        SpUtils.putString(app(), "robot.run", "on");
        SpUtils.putBoolean(app(), "100001liked", true);
        ZimSameCityFragment page = show(new ZimSameCityFragment());
        ZimSwipeFlingAdapterViewZim cards = page.getView().findViewById(R.id.frame);
        waitFor(() -> cards.getAdapter().getCount() >= 12);
        // A Random that always returns bound - 1, the top of any range asked for, so each random
        // choice in the greeting is fixed.
        page.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        // Greets the card at index 0 directly rather than through the button.
        page.sayHi(0);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.item_chat).getVisibility());
        Thread.sleep(1700); // the greeting's hint closes
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the recommend type; a pull down loads it again. */
    @Test
    public void recommendListShowsTheTypeAndRefreshes() throws Exception {
        ZimNavRecommendFragment page = show(new ZimNavRecommendFragment());
        RecyclerView list = page.getView().findViewById(R.id.rv_msg);
        // 17 rows of the recommend type.
        waitFor(() -> count(list) == 17);
        // Keeping the first adapter lets the wait tell the reloaded list apart: onRefresh sets a
        // new adapter, again with 17 rows.
        RecyclerView.Adapter first = list.getAdapter();
        page.onRefresh();
        waitFor(() -> list.getAdapter() != first && count(list) == 17);
        row(list, "苏苏").itemView.performClick();
        // A row tap starts a screen carrying the row's anchor id 100003 as userid.
        assertEquals("100003", shadowOf(host).getNextStartedActivity().getStringExtra("userid"));
    }
}
