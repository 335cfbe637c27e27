/*
 * Exercises the account screens reached from the Me page: settings, task, fee sign-in with its
 * calendar, VIP purchase and coins. Before each test a new user is created through the chat
 * server's imei endpoint, and userid and vip=0 are stored in preferences. settle waits for network
 * answers by alternating short sleeps with runs of the main looper. One test points the
 * http.proxyPort system property at a MockWebServer and calls ChatServer.start() again in finally.
 * The billing outcome is switched with BillingService.setPaid and reset in finally.
 */
package com.ixrator.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.BillingService;
import chatserver.ChatServer;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.utils.SpUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MeAccountScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the app's network answers have arrived and done their work. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about four seconds in all, ending early once done is true. It
        // never fails on timeout, so the caller's asserts report a slow answer.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs whatever the final answer posted after done turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user on the server stand-in, logged in as the start screen leaves it. */
    public static String logIn(Context app) throws Exception {
        ChatServer.start();
        // System.nanoTime() makes each call post a different imei, so each test gets a new user.
        FormBody form = new FormBody.Builder().add("imei", "me-" + System.nanoTime()).build();
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url("http://server.example/chatserver/api/user/info/by/imei").post(form).build()).execute().body().string();
        String userid = JSON.parseObject(answer).getJSONObject("data").getString("userid");
        SpUtils.putString(app, "userid", userid);
        // vip 0, so the screens start with the user as a non-member.
        SpUtils.putInt(app, "vip", 0);
        return userid;
    }

    /**
     * Takes the next intent the activity started and checks its target class. It then builds and
     * sets up that screen, since Robolectric does not start it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String userid;

    @Before
    public void setUp() throws Exception {
        userid = logIn(app);
    }

    @Test
    public void settingsShowTheVersionTipClearTheCacheOpenTheLinksAndLogOff() throws Exception {
        ZimSettingActivity settings = Robolectric.buildActivity(ZimSettingActivity.class).setup().get();
        click(settings, R.id.ll_version);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.ok).performClick();
        assertFalse(tip.isShowing());
        click(settings, R.id.ll_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // After the clear is confirmed, the cache label reads "0KB".
        assertEquals("0KB", settings.cacheSize.getText());
        click(settings, R.id.privacy);
        // The privacy entry opens an intent whose data is the page URL.
        assertEquals("http://app.example/public/app/privacy.html", shadowOf(settings).getNextStartedActivity().getDataString());

        click(settings, R.id.switch_user_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // Logging off goes through the network, so the test settles until the screen finishes.
        // After that the stored userid is empty and the server no longer knows the user.
        settle(settings::isFinishing);
        assertEquals("", SpUtils.getString(app, "userid", null));
        assertNull(ChatServer.start().state().user(userid));
        assertEquals(ZimLoginSelectActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taskScreenMarksTheReleaseDialogSeenAndGoesHome() {
        ZimTaskActivity task = Robolectric.buildActivity(ZimTaskActivity.class).setup().get();
        // Merely opening the task screen stores isFirstReleaseDialog as false; the default of true
        // in the read shows the value was written.
        assertFalse(SpUtils.getBoolean(app, "isFirstReleaseDialog", true));
        click(task, R.id.back);
        assertEquals(ZimHomeActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
        assertTrue(task.isFinishing());
    }

    @Test
    public void feeScreenSignsInTodayAndTheCalendarMarksIt() throws Exception {
        ZimTelFeeActivity fee = Robolectric.buildActivity(ZimTelFeeActivity.class).setup().get();
        fee.findViewById(R.id.fee_handle).performClick();
        // The sign-in counts as done once the free list has one row.
        settle(() -> fee.freeRecycler.getAdapter().getItemCount() == 1);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        int today = LocalDate.now().getDayOfMonth();
        RecyclerView list = fee.freeRecycler;
        // measure and layout make the RecyclerView create its child views; without them
        // getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The row is labelled with today's day of the month, for example "[15日]" on the 15th.
        assertEquals("[" + today + "日]", ((TextView) list.getChildAt(0).findViewById(R.id.nameText)).getText());

        ZimSignInActivity signIn = Robolectric.buildActivity(ZimSignInActivity.class).setup().get();
        settle(() -> signIn.ll_calendar.getVisibility() == View.VISIBLE);
        assertEquals("本月签到天数1天", signIn.signInCurMon.getText());
        // The day arrays are indexed from zero, so day d is at index d - 1.
        assertEquals("已签到", signIn.dayTextViews[today - 1].getText());
        assertEquals(app.getColor(R.color.white), signIn.dayViews[today - 1].getCurrentTextColor());
    }

    @Test
    public void calendarHidesDaysPastTheMonthAndLabelsPastToday() throws Exception {
        MockWebServer server = new MockWebServer();
        // maxDate is 30 and curDay is 15. signDays holds 3 and 15, plus 0, 32 and null, which lie
        // outside days 1 to 30. The second queued answer has code 1.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"signInCurMonth\":2,\"signNumAmount\":1,"
                + "\"maxDate\":30,\"curDay\":15,\"signDays\":[3,15,0,32,null]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"用户不存在\"}"));
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            ZimSignInActivity month = Robolectric.buildActivity(ZimSignInActivity.class).setup().get();
            settle(() -> month.ll_calendar.getVisibility() == View.VISIBLE);
            // Index 30 is day 31, past maxDate, so it is hidden. Day 30 at index 29 is shown, but
            // its label is hidden because it comes after curDay 15. Day 14 is before today and
            // unsigned, while days 3 and 15 read as signed.
            assertEquals(View.INVISIBLE, month.dayViews[30].getVisibility());
            assertEquals(View.VISIBLE, month.dayViews[29].getVisibility());
            assertEquals(View.INVISIBLE, month.dayTextViews[29].getVisibility());
            assertEquals(View.VISIBLE, month.dayTextViews[13].getVisibility());
            assertEquals("未签到", month.dayTextViews[13].getText());
            assertEquals("已签到", month.dayTextViews[2].getText());
            assertEquals("已签到", month.dayTextViews[14].getText());

            // This screen receives the error answer; once both requests have been made, its
            // calendar stays invisible.
            ZimSignInActivity refused = Robolectric.buildActivity(ZimSignInActivity.class).setup().get();
            settle(() -> server.getRequestCount() == 2);
            assertEquals(View.INVISIBLE, refused.ll_calendar.getVisibility());
        } finally {
            server.shutdown();
            ChatServer.start();
        }
    }

    @Test
    public void vipPurchaseEndsUnpaidUnlessTheBillingServicePays() throws Exception {
        ZimVIPActivity vip = Robolectric.buildActivity(ZimVIPActivity.class).setup().get();
        vip.findViewById(R.id.btn1).performClick();
        assertEquals("会员规则", next(vip, ZimGuiZeActivity.class).mTitle.getText());
        // text_btn chooses plan type 2, which is kept in the static vipType.
        vip.text_btn.performClick();
        assertEquals(2, ZimVIPActivity.vipType);
        ZimEnsurePayActivity pay = next(vip, ZimEnsurePayActivity.class);
        assertEquals("钻石会员", ((TextView) pay.findViewById(R.id.pay_type)).getText());

        // Collects the pay extra of every pay.reportsucc broadcast.
        List<Integer> reported = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported.add(intent.getIntExtra("pay", 0));
            }
        }, new IntentFilter("pay.reportsucc"));
        // With the billing service unpaid, the click shows a toast, sends no broadcast, keeps the
        // screen open and leaves vip at 0.
        pay.findViewById(R.id.pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(reported.isEmpty());
        assertFalse(pay.isFinishing());
        assertEquals(0, SpUtils.getInt(app, "vip", 0));

        // Reset in finally, so later tests start unpaid even if the click throws.
        BillingService.setPaid(true);
        try {
            pay.findViewById(R.id.pay).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BillingService.setPaid(false);
        }
        // Exactly one report is expected, carrying the plan type 2 chosen above.
        assertEquals(List.of(2), reported);
        assertTrue(pay.isFinishing());

        // the plan screen's ticker stops with the screen
        ActivityController<ZimVIPActivity> left = Robolectric.buildActivity(ZimVIPActivity.class).setup().pause().stop().destroy();
        assertFalse(left.get().handler.hasCallbacks(left.get().scrollRunnable));
    }

    @Test
    public void coinScreenShowsTheBalanceAndBuysCoinsAsACoinPayment() {
        Intent intent = new Intent(app, ZimCoinActivity.class).putExtra("coin", 30);
        ZimCoinActivity coin = Robolectric.buildActivity(ZimCoinActivity.class, intent).setup().get();
        // The coin extra 30 shows up in the balance text.
        assertEquals("金币余额:30", ((TextView) coin.findViewById(R.id.corn_num)).getText());
        coin.findViewById(R.id.pay).performClick();
        // The static isCoinPay marks this as a coin purchase, and the pay screen then shows the
        // coin type.
        assertTrue(ZimCoinActivity.isCoinPay);
        assertEquals("金币", ((TextView) next(coin, ZimEnsurePayActivity.class).findViewById(R.id.pay_type)).getText());
    }
}
