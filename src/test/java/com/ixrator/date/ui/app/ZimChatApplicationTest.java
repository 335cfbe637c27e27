/*
 * Checks ZimChatApplication, the Application that Robolectric builds from the manifest. One test
 * checks that its started-activity count follows a SplashActivity's start and stop, and that
 * exitApp finishes an activity added with addActivity. The other checks that engine events reach
 * an EngineEventHandler only while it is registered.
 */
package com.ixrator.date.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixrator.date.ui.SplashActivity;
import com.ixrator.date.utils.rtc.EngineEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZimChatApplicationTest {

    /** The manifest's Application; 0 started screens means background, where messages become notifications. */
    @Test
    public void countsStartedScreensAndClosesTheAddedOnesOnExit() {
        ZimChatApplication app = (ZimChatApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ZimChatApplication.getInstance());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity screen = controller.get();
        // setup() has started the screen, so the count is 1; pause and stop bring it back to 0.
        assertEquals(1, app.getStartedActivityCount());
        controller.pause().stop();
        assertEquals(0, app.getStartedActivityCount());
        // The stopped screen is added by hand, and exitApp must still finish it.
        app.addActivity(screen);
        app.exitApp();
        assertTrue(screen.isFinishing());
    }

    /** A call screen's EngineEventHandler hears the engine's events until it is removed. */
    @Test
    public void engineEventsReachTheRegisteredHandlers() {
        ZimChatApplication app = (ZimChatApplication) RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // A dynamic proxy implements every EngineEventHandler callback and records each call as
        // the method name joined to its first argument.
        EngineEventHandler handler = (EngineEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EngineEventHandler.class}, (proxy, method, args) -> {
                    // equals and hashCode are answered by identity, so collections holding the
                    // handler compare it as itself and these calls are not recorded as events.
                    if (method.getName().equals("equals")) return proxy == args[0];
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    heard.add(method.getName() + args[0]);
                    return null;
                });
        app.addEventHandler(handler);
        // Joins channel 1001 with uid 7; the idle that follows delivers what the engine posted,
        // here onJoinChannelSuccess with 1001.
        app.getRtcEngine().joinChannel(null, "1001", null, 7);
        shadowOf(Looper.getMainLooper()).idle();
        app.removeEventHandler(handler);
        app.getRtcEngine().leaveChannel();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the join is heard, because the handler was removed before the leave.
        assertEquals(List.of("onJoinChannelSuccess1001"), heard);
    }
}
