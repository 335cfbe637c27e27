/*
 * Drives ZimStartActivity under Robolectric against a ChatServer to check where a launch leads.
 * The outcomes covered are the privacy overlay, the login after it, the home, register or
 * login-choice screen, and the toasts for an unknown user or no network. Each launch goes through
 * start, which builds the activity and turns the main looper through await until the overlay
 * shows, a screen is started or a toast appears. next then takes the started intent off the queue.
 * The relay helpers put a MockWebServer in front of the ChatServer by setting the http.proxyPort
 * system property. Tests that change it call ChatServer.start() when done so the next test talks
 * to the ChatServer again.
 */
package com.ixrator.date.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import chatserver.ChatServer;

import com.ixrator.date.R;
import com.ixrator.date.utils.SpUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

/** The start flow from the launch intent to the next screen, as AppStart runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private ChatServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // reset clears the server's users, so nothing registered by an earlier test is known here;
        // the second test relies on the same call to make the stored user unknown.
        server = ChatServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // The device id the first login carries; the first test reads it back as the created
        // user's imei.
        setDeviceId("5f3a9c2e7b1d4a60");
        // Fetches the permissions the package requests in its manifest, then grants all of them,
        // so each test starts fully granted; the fourth test denies location afterwards.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    private void setDeviceId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Runs the main looper, while the app's calls go on, until the condition holds or ten seconds have passed. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 200);
    }

    /**
     * Each step sleeps 50 ms of real time so background HTTP calls can progress, then advances the
     * paused main looper by 100 ms. The condition is checked before every step, so one that
     * already holds returns at once. Running out of steps returns without failing, and the
     * caller's asserts report it.
     */
    static void await(BooleanSupplier condition, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Activity start(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume. A toast left from an earlier launch also ends
        // this wait, which is why the second test resets ShadowToast before calling start again.
        Activity activity = Robolectric.buildActivity(ZimStartActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.dialog_permission).isShown() || shadowOf(app).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private Activity launch() throws InterruptedException {
        // The package's launcher intent, the same one a tap on the app icon delivers.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Points the app's calls at a relay to the stand-in that answers the settings with the given body and counts logins. */
    private MockWebServer relay(String settings, AtomicInteger logins) throws Exception {
        // Login requests are only counted; they still go through to the ChatServer because the
        // lambda returns null for them.
        return relay(request -> {
            if (request.getRequestLine().contains("/api/user/login ")) logins.incrementAndGet();
            // The trailing space in each match needs the path to end there, since a request line
            // is method, path, then protocol; any other request gets null and is forwarded.
            return request.getRequestLine().contains("/api/sys/setting/list ") ? new MockResponse().setBody(settings) : null;
        });
    }

    /**
     * Points the app's calls at a relay that answers a request itself where {@code answer} gives a response, and hands
     * the others to the stand-in; {@code ChatServer.start()} points them back at the stand-in.
     */
    public static MockWebServer relay(Function<RecordedRequest, MockResponse> answer) throws Exception {
        ChatServer server = ChatServer.start();
        MockWebServer relay = new MockWebServer();
        relay.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse own = answer.apply(request);
                // A null from answer means the relay has no reply of its own, so the ChatServer's
                // dispatch produces the response.
                return own != null ? own : server.dispatch(request);
            }
        });
        relay.start();
        // Every later app call goes through this relay until the property is set to another port.
        System.setProperty("http.proxyPort", String.valueOf(relay.getPort()));
        return relay;
    }

    private String next() {
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // following one or null; the waits use peekNextStartedActivity, which leaves it there.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchLogsTheDeviceInAfterPrivacyAndSecondLaunchTheStoredUser() throws Exception {
        Activity first = launch();
        assertEquals(View.VISIBLE, first.findViewById(R.id.dialog_permission).getVisibility());
        Spanned text = (Spanned) ((TextView) first.findViewById(R.id.dialog_tv)).getText();
        Set<String> links = new HashSet<>();
        // Clicks every link span in the overlay text. Each must start an ACTION_VIEW intent, and
        // the set of their URIs must hold two distinct addresses.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(first.findViewById(R.id.dialog_tv));
            // Taking each link's intent here empties the queue, so the next() below sees only what
            // follows the agreement.
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            links.add(view.getDataString());
        }
        assertEquals(2, links.size());

        first.findViewById(R.id.dialog_yes).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ZimHomeActivity.class.getName(), next());
        String userid = SpUtils.getString(app, "userid", "");
        // The user created by the device login carries the device id set in setUp as its imei.
        assertEquals("5f3a9c2e7b1d4a60", server.state().user(userid).getString("imei"));

        // a device id the server has not seen would make a new user: the stored one logs in instead
        setDeviceId("0000000000000002");
        Activity second = launch();
        // The overlay stays hidden once the agreement is stored, and the stored userid is reused
        // rather than replaced.
        assertEquals(View.GONE, second.findViewById(R.id.dialog_permission).getVisibility());
        assertEquals(ZimHomeActivity.class.getName(), next());
        assertEquals(userid, SpUtils.getString(app, "userid", ""));
    }

    @Test
    public void declinedPrivacyLeavesRefusedUserRegistersAnewUnreachableServerToasts() throws Exception {
        Activity declined = launch();
        // Declining finishes the splash without starting any screen.
        declined.findViewById(R.id.dialog_no).performClick();
        assertTrue(declined.isFinishing());
        assertEquals(null, next());

        // The next launch offers the overlay again; accepting it logs in and reaches home.
        launch().findViewById(R.id.dialog_yes).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ZimHomeActivity.class.getName(), next());
        // the server no longer knows the stored user: its toast, then the register screen
        server.reset();
        launch();
        // Read right after launch: start's wait ended on this toast, before the register screen
        // was started.
        assertEquals("服务器连接异常", ShadowToast.getTextOfLatestToast());
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(ZimBoyRegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register screen's new-account button starts a fresh splash, whose intent is then run
        // through start.
        Robolectric.buildActivity(ZimBoyRegisterActivity.class, register).setup().get().findViewById(R.id.register_new).performClick();
        // Clears the earlier toast so that start's wait ends on the new splash's own outcome and
        // not on the stale toast.
        ShadowToast.reset();
        start(shadowOf(app).getNextStartedActivity());
        assertEquals(ZimHomeActivity.class.getName(), next());
        // The account registered just now replaces the old stored userid.
        assertEquals("5000001", SpUtils.getString(app, "userid", ""));

        int closed;
        // Binding port 0 takes a free port; closing the socket leaves nothing listening there, so
        // a proxy on that port refuses every connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        launch();
        assertEquals("请连接网络！", ShadowToast.getTextOfLatestToast());
        // With the network unreachable only the toast appears and no next screen is started.
        assertEquals(null, next());
        // Puts the proxy back on the ChatServer for later tests.
        ChatServer.start();
    }

    @Test
    public void unreadableSettingsStillShowThePrivacyOverlayWhichOutlastsItsLinksAndARefusedStorageMovesOn() throws Exception {
        // The settings call gets an HTML body in place of the JSON list, and the login count is
        // not used in this test.
        MockWebServer relay = relay("<html>busy</html>", new AtomicInteger());
        try {
            // Keeps the controller so the test can pause and stop the splash itself.
            ActivityController<ZimStartActivity> splash = Robolectric.buildActivity(ZimStartActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            ZimStartActivity start = splash.get();
            await(() -> start.findViewById(R.id.dialog_permission).isShown());
            assertEquals(View.VISIBLE, start.findViewById(R.id.dialog_permission).getVisibility());
            Spanned text = (Spanned) ((TextView) start.findViewById(R.id.dialog_tv)).getText();
            // Opening the first link starts a viewer. Pausing and stopping the splash, as that
            // viewer does, must not finish it, so the overlay outlasts the link.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(start.findViewById(R.id.dialog_tv));
            splash.pause().stop();
            assertFalse(start.isFinishing());

            // with the permission switch off, granted phone and location but refused storage lead to the login choice
            shadowOf(app).getNextStartedActivity();
            SpUtils.putString(app, "permission.use", "off");
            int no = PackageManager.PERMISSION_DENIED;
            // Five results, 0 being PERMISSION_GRANTED: the first three are granted and the last
            // two denied. The permission names are left null.
            start.onRequestPermissionsResult(1000, new String[5], new int[]{0, 0, 0, no, no});
            // Runs whatever the result handler posted to the main looper before the started screen
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ZimLoginSelectActivity.class.getName(), next());
        } finally {
            relay.shutdown();
            ChatServer.start();
        }
    }

    @Test
    public void withThePermissionSwitchOffMissingPermissionsLogTheStoredUserInOnce() throws Exception {
        MeAccountScreensTest.logIn(app);
        SpUtils.putBoolean(app, "isChangeFirsStart", true);
        // Location is denied and both location providers are switched off, so the location
        // permissions are missing while the rest stay granted.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AtomicInteger logins = new AtomicInteger();
        // The settings list answers with permission.use set to off, and every login request is
        // counted.
        MockWebServer relay = relay("{\"code\":0,\"data\":[{\"keys\":\"permission.use\",\"values\":\"off\"}]}", logins);
        try {
            launch();
            // Waits up to 30 steps, about 1.5 s of real time, for a second login. The wait is
            // expected to run out, and the assert then checks that exactly one login took place.
            await(() -> logins.get() > 1, 30);
            assertEquals(1, logins.get());
        } finally {
            relay.shutdown();
            ChatServer.start();
        }
    }

    @Test
    public void aDeviceLoginAnsweredWithTheSwitchOpenStoresItOpen() throws Exception {
        // An empty device id: the flow then ends at the login choice, not home, and the switch
        // value from the login answer is stored.
        setDeviceId("");
        launch().findViewById(R.id.dialog_yes).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ZimLoginSelectActivity.class.getName(), next());
        assertEquals("开", SpUtils.getString(app, "switch", ""));
    }
}
