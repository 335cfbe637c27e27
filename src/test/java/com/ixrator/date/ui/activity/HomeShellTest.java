/*
 * Runs the real launch path for each test: ZimStartActivity with the launcher intent, acceptance
 * of the privacy overlay, and then ZimHomeActivity built from the intent the start screen sends.
 * Pages are looked up by the tag that FragmentPagerAdapter gives a page, "android:switcher:" plus
 * the pager id and the item id. The item ids asserted (4, 11, 14, 24) therefore show which page
 * set the adapter built. Before each test the chat server is reset, all requested permissions are
 * granted, ANDROID_ID is fixed and ConfigState.signedInDays is cleared. Asynchronous work is
 * awaited with StartFlowTest.await.
 */
package com.ixrator.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chatserver.ChatServer;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrator.date.R;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.ui.dialog.RewardDialog;
import com.ixrator.date.ui.entity.KefuEntity;
import com.ixrator.date.ui.fragment.ZimNavHomeFragment;
import com.ixrator.date.ui.fragment.ZimNavMessageFragment;
import com.ixrator.date.ui.fragment.ZimNavMyFragment;
import com.ixrator.date.ui.fragment.ZimNavMyFragment003;
import com.ixrator.date.ui.fragment.ZimNavMyFragment2;
import com.ixrator.date.ui.fragment.ZimNavRecommendFragment;
import com.ixrator.date.ui.fragment.ZimNavSelectChatFragment;
import com.ixrator.date.ui.fragment.ZimSameCityFragment;
import com.ixrator.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

/** The home screen as the start flow opens it: its tabs, the VIP page switch and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * Kept as the server object rather than its state, since tests call server.state() after
     * changing things.
     */
    private ChatServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so the app reads the same device id on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4a60");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests, so the flow's permission checks find them
        // held.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // a new process has not signed in today
        ConfigState.signedInDays.clear();
    }

    /** Launches the app, accepts the privacy overlay and returns the intent of the screen that the start opens. */
    private Intent startToHome() throws InterruptedException {
        // Launched with the launcher intent, as a user starting the app would; dialog_yes is the
        // overlay's accept button.
        View yes = Robolectric.buildActivity(ZimStartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .setup().get().findViewById(R.id.dialog_yes);
        // The click is made only once the button is shown.
        StartFlowTest.await(yes::isShown);
        yes.performClick();
        StartFlowTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, whereas the peek in the await
        // above leaves it there.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns null until the pager has created the page with that item id.
     */
    private static Fragment page(ZimHomeActivity home, long itemId) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + itemId);
    }

    /**
     * Depth-first search for a shown view with the given id and exact text. Any view carrying that
     * id must be a TextView for the cast to hold.
     */
    private static View find(View view, int id, String text) {
        if (view.getId() == id && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tabsOpenTheirPagesAndTheKefuBadgeCounts() throws Exception {
        ZimHomeActivity home = Robolectric.buildActivity(ZimHomeActivity.class, startToHome()).setup().get();
        // Waits for item 4, the last of the five default pages, before any tab is selected.
        StartFlowTest.await(() -> page(home, 4) != null);
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        ViewPager pager = home.findViewById(R.id.view_pager);
        int[] tabs = {R.id.item_tab1, R.id.item_tab2, R.id.item_tab3, R.id.item_tab4, R.id.item_tab5};
        Class<?>[] pages = {ZimSameCityFragment.class, ZimNavRecommendFragment.class, ZimNavHomeFragment.class,
                ZimNavMessageFragment.class, ZimNavMyFragment.class};
        // Walks the tabs from last to first, so each selection moves the pager back one page: tab5
        // gives item 4, then tab4 gives item 3, and so on.
        for (int i = tabs.length - 1; i >= 0; i--) {
            nav.setSelectedItemId(tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(page(home, i)));
            // The page's left edge equals the pager's scroll offset. This shows the pager really
            // scrolled to the page, not only changed its current item.
            assertEquals(pager.getScrollX(), page(home, i).getView().getLeft());
        }

        SpUtils.putInt(app, "kefu_message", 2);
        EventBus.getDefault().post(new KefuEntity());
        // With two kefu messages stored, the posted KefuEntity makes the badge read 3, one more
        // than the stored count.
        assertTrue(find(nav, R.id.tv_msg_count, "3") != null);
    }

    @Test
    public void vipPagesHideAndSwitchAfterAPurchase() throws Exception {
        Intent toHome = startToHome();
        // Both switches are set off before the home screen is built, so it builds the reduced set:
        // tab2 is absent and item 24 is ZimNavMyFragment003.
        SpUtils.putString(app, "vip.show", "off");
        SpUtils.putString(app, "appointment.show", "off");
        ZimHomeActivity home = Robolectric.buildActivity(ZimHomeActivity.class, toHome).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation);
        assertNull(nav.getMenu().findItem(R.id.item_tab2));
        StartFlowTest.await(() -> page(home, 24) != null);
        assertTrue(page(home, 24) instanceof ZimNavMyFragment003);

        // Makes the user paid on the server. Selecting tab5 then switches to the paid page set,
        // with items 11 and 14, and stores vip as 1.
        server.state().setPaid(SpUtils.getString(app, "userid", ""), 1, 100, false);
        nav.setSelectedItemId(R.id.item_tab5);
        StartFlowTest.await(() -> page(home, 14) != null);
        assertTrue(page(home, 14) instanceof ZimNavMyFragment2);
        assertTrue(page(home, 11) instanceof ZimNavSelectChatFragment);
        assertEquals(1, SpUtils.getInt(app, "vip", 0));
    }

    @Test
    public void recommendDialogGreetsItsSixGirlsAtOneClick() throws Exception {
        Intent toHome = startToHome();
        StringBuilder girls = new StringBuilder("[");
        // Builds a JSON array of seven online girls with ids 1 to 7. The first entry is
        // {"userid":1,"name":"g1","onlineState":"在线"}.
        for (int id = 1; id <= 7; id++) girls.append(id > 1 ? "," : "").append("{\"userid\":").append(id).append(",\"name\":\"g").append(id).append("\",\"onlineState\":\"在线\"}");
        SpUtils.putString(app, "firstList", girls.append("]").toString());
        Robolectric.buildActivity(ZimHomeActivity.class, toHome).setup();
        StartFlowTest.await(() -> recommendDialog() != null);
        Dialog dialog = recommendDialog();
        // Six of the seven are listed. The checks below show that girl 1 is the one left out,
        // since only hi_2 to hi_7 are set by the click.
        assertEquals(6, ((RecyclerView) dialog.findViewById(R.id.dialog_rv)).getAdapter().getItemCount());
        dialog.findViewById(R.id.dialog_accost).performClick();
        assertTrue(!dialog.isShowing());
        for (int id = 2; id <= 7; id++) assertTrue(SpUtils.getBoolean(app, "hi_" + id, false));
        assertTrue(!SpUtils.getBoolean(app, "hi_1", false));
    }

    private static Dialog recommendDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The accost button tells the recommend dialog apart from the other dialogs that have
            // been shown, such as the reward dialog.
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_accost) != null) return dialog;
        }
        return null;
    }

    @Test
    public void signInRewardShowsOnceADay() throws Exception {
        ActivityController<ZimHomeActivity> home = Robolectric.buildActivity(ZimHomeActivity.class, startToHome()).setup();
        // On the first start of the day the reward dialog appears, and the server credits 30 coins
        // to the new user.
        StartFlowTest.await(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("金币 +30", ((TextView) reward.findViewById(R.id.reward_text)).getText().toString());
        assertEquals(30, server.state().user(SpUtils.getString(app, "userid", "")).getIntValue("coin"));
        reward.dismiss();

        // the same day, even from a new process, the server answers that the user has signed in
        ConfigState.signedInDays.clear();
        // pause().resume() runs the resume-time check again, now with no local record of today's
        // sign-in.
        home.pause().resume();
        // The second argument, 60, bounds the wait. No new dialog may appear, so the wait runs out
        // and the same reward dialog is still the latest.
        StartFlowTest.await(() -> ShadowDialog.getLatestDialog() != reward, 60);
        assertSame(reward, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushedCallOnTheLockedScreenWakesItOnlyAWhile() throws Exception {
        ZimHomeActivity home = Robolectric.buildActivity(ZimHomeActivity.class, startToHome()).setup().get();
        SpUtils.putString(app, "startTime", "2020-01-01 00:00:00");
        // Robolectric's keyguard shadow is put in restricted input mode, so the device looks
        // locked.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        // A push check for 100002 must start the voice call screen and take a wake lock.
        home.pushCheckListener.checkPushFor("100002");
        StartFlowTest.await(() -> ShadowPowerManager.getLatestWakeLock() != null);
        assertEquals(ZimVoiceChatViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After six simulated seconds the wake lock must already be released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
