/*
 * Holds process-wide state reached through a static instance set in onCreate: open activities, a
 * count of started activities, the RTM helper and a lazily created RTC engine. Activities join the
 * list through addActivity and leave it when destroyed, so exitApp can finish whatever remains.
 * The RTC engine is created once, on demand, and reports to rtcEventHandler. That handler forwards
 * each event to every registered EngineEventHandler.
 */
package com.ixrator.date.ui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ixrator.date.R;
import com.ixrator.date.utils.rtc.EngineEventHandler;
import com.ixrator.date.utils.stats.StatsManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用: 页面栈, 前后台计数, 声网 RTM 与 RTC
 */
public class ZimChatApplication extends Application {

    /**
     * Set in onCreate; the static getters return null before that.
     */
    private static ZimChatApplication instance;

    public static String imei = "";
    public static IWXAPI wxApi;

    private final List<Activity> activities = new ArrayList<>();
    // 已开始 (可见) 的页面数, 0 表示应用在后台
    private int startedCount = 0;

    private RtmHelper rtmHelper;
    private RtcEngine rtcEngine;
    private final StatsManager statsManager = new StatsManager();
    private final List<EngineEventHandler> eventHandlers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The RTM helper is only constructed here; this class never calls its init.
        rtmHelper = new RtmHelper(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented on start and decremented on stop, so with two activities started and
                // one stopped the count is 1.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only activities added through addActivity are in the list; removing any other
                // activity has no effect.
                activities.remove(activity);
            }
        });
    }

    public static ZimChatApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Returns the same object as getInstance and getAppContext.
     */
    public static Context getContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有页面
     */
    public void exitApp() {
        // Iterates over a copy so list changes made while finishing cannot disturb the loop, then
        // empties the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 同意隐私政策后创建声网 RTC 引擎
     */
    public void initServices() {
        // Once the engine exists, later calls return at once. If creation throws, the field stays
        // null and the next call tries again.
        if (rtcEngine != null) {
            return;
        }
        try {
            // rtcEventHandler is a field initializer, so it is already set by the time onCreate or
            // later calls reach this line.
            rtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), rtcEventHandler);
        } catch (Exception e) {
            Log.e("ZimChatApplication", "RTC init failed", e);
        }
    }

    public RtmHelper getRtmHelper() {
        return rtmHelper;
    }

    public RtcEngine getRtcEngine() {
        // Creates the engine on first access, so this returns null if creation failed.
        initServices();
        return rtcEngine;
    }

    public void addEventHandler(EngineEventHandler handler) {
        // Duplicates are allowed, so a handler added twice receives each event twice.
        eventHandlers.add(handler);
    }

    public void removeEventHandler(EngineEventHandler handler) {
        // Removes one occurrence of the handler.
        eventHandlers.remove(handler);
    }

    public StatsManager getStatsManager() {
        return statsManager;
    }

    public int getStartedActivityCount() {
        return startedCount;
    }

    private List<EngineEventHandler> handlers() {
        // Dispatch works on a copy so a handler can add or remove handlers while an event is being
        // delivered.
        return new ArrayList<>(eventHandlers);
    }

    /**
     * Each override passes its arguments unchanged to every registered handler, in registration
     * order.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (EngineEventHandler handler : handlers()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (EngineEventHandler handler : handlers()) {
                handler.onLeaveChannel(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (EngineEventHandler handler : handlers()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (EngineEventHandler handler : handlers()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (EngineEventHandler handler : handlers()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            for (EngineEventHandler handler : handlers()) {
                handler.onLastmileQuality(quality);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (EngineEventHandler handler : handlers()) {
                handler.onLastmileProbeResult(result);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (EngineEventHandler handler : handlers()) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            for (EngineEventHandler handler : handlers()) {
                handler.onRtcStats(stats);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            for (EngineEventHandler handler : handlers()) {
                handler.onLocalVideoStats(stats);
            }
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            for (EngineEventHandler handler : handlers()) {
                handler.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            for (EngineEventHandler handler : handlers()) {
                handler.onRemoteAudioStats(stats);
            }
        }
    };
}
