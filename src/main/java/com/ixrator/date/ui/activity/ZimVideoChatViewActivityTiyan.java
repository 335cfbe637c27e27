/*
 * Runs one video call screen. On start it checks three runtime permissions, reads the call
 * parameters from the launching Intent, rings or vibrates, and joins an RTC channel; it starts the
 * call clock once the call counts as connected. Call events arrive as typed ZimEventBean objects
 * through EventBus in eventReceiver. Replies go out the same way and also as asynchronous HTTP
 * form posts: chat messages, call records, online checks and pushes. The shared flags selfCall,
 * fromPush, isBeg, peerHungUp and callEnded decide which branch each step takes. hoursText,
 * minutesText and secondsText carry the elapsed time from the clock timer into the call record and
 * the hang-up message.
 */
package com.ixrator.date.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrator.date.R;
import com.ixrator.date.config.CallState;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.model.entity.ZimEventBean;
import com.ixrator.date.model.entity.ZimUserBean;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.utils.DelayUtils;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.RandomUtil;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;
import com.ixrator.date.utils.rtc.EngineEventHandler;
import com.ixrator.date.utils.stats.RemoteStatsData;
import com.ixrator.date.utils.stats.StatsData;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimVideoChatViewActivityTiyan extends AppCompatActivity {
    public ZimVideoChatViewActivityTiyan() {
    }
    /**
     * Fetched from the application in initRtcEngine, so it stays null until setupVideo runs;
     * releaseResources checks for that null before touching the channel.
     */
    private RtcEngine rtcEngine;
    private static final String TAG = ZimVideoChatViewActivityTiyan.class
            .getSimpleName();

    /**
     * Single-stream pool built in initSoundPool and used only for the looping ringtone. It is
     * released when a push call is accepted, when a call is refused, in releaseResources and in
     * onDestroy.
     */
    private SoundPool soundPool;
    /**
     * Created only in onCallConnected, together with hangUpCheckTimer; a non-null value stops a
     * second call to onCallConnected from starting a second clock. onDestroy cancels both timers
     * when this one is set.
     */
    Timer callTimer;
    private  Timer hangUpCheckTimer;
    /**
     * Sent as the "type" field of every call record posted by recordCallLog.
     */
    String callKind = "视频";
    /**
     * Multiplied by the billed minutes in recordCallLog; for example 3 minutes gives a coin value
     * of 1500.
     */
    int coinPerMinute = 500;
    private int soundId;
    private boolean muted;
    private SurfaceView localSurfaceView, remoteSurfaceView;
    private FrameLayout localVideoContainer;
    private RelativeLayout remoteVideoContainer;
    private ImageView muteButton;

    /**
     * Each entry is checked on its own with request code 22, but any missing one causes a request
     * for the whole array.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.btn_cancel)
    ImageView btn_cancel;
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.photo)
    ImageView mPeerPhoto;
    @BindView(R.id.photo_small)
    ImageView mPhotoSmall;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.call_time_calc)
    TextView callTime;

    @BindView(R.id.gift)
    ImageView mGift;

    @BindView(R.id.close_txt)
    TextView close_txt;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.control_panel)
    RelativeLayout controlPanel;
    @BindView(R.id.showCamera)
    Button showCamera;
    @BindView(R.id.videoCover)
    FrameLayout videoCover;
    @BindView(R.id.loadingTips)
    TextView loadingTips;
    @BindView(R.id.acceptController)
    LinearLayout acceptController;

    @BindView(R.id.noMoneyTip)
    ImageView noMoneyTip;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    /**
     * channelName serves as the peer's id when this side did not place the call. It fills
     * anchorUserid, the friendid of reply events, and the sender id in sendMessageToPeer.
     */
    private String channelName = "";
    private String friendId = "";
    private String peerPhotoUrl = "";
    private String peerName = "";
    private boolean fromPush = false;
    private boolean fromServer = false;
    /**
     * True when this side placed the call. onAcceptClicked also sets it for a push call, so later
     * messages and records treat this side as the caller.
     */
    boolean selfCall = false;
    /**
     * Set by a hang-up event, a peer going offline or the end-call button. hangUpCheckHandler
     * reads it once per second and ends the call.
     */
    boolean peerHungUp = false;
    /**
     * Selects the path in startCall that joins the channel at once and skips the ringtone,
     * vibration and accept controls.
     */
    boolean isBeg=false;
    /**
     * Serialized event from the launching Intent. When this side is the caller, it is reposted on
     * EventBus after setup.
     */
    private ZimEventBean eventBean;
    /**
     * Read from preferences; a value of 0 sends an accept of a normal incoming call to the VIP
     * screen instead.
     */
    private int vipLevel;
    private int elapsedSeconds = 0;
    private Handler handler = new Handler();
    // 每秒轮换提示文字，25秒无人接听则结束通话
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The tip rotates through indexes 0 to 3 (elapsedSeconds 5 gives index 1), so
            // getCallingTips must return at least four entries.
            int currentIndex = elapsedSeconds%4;
            tips.setText(UserUtils.getCallingTips()[currentIndex]);
            // The runnable reposts itself before the checks, so it keeps ticking each second until
            // something calls removeCallbacks on it, as endCall does.
            handler.postDelayed(this, 1000);
            elapsedSeconds++;
            // From the ninth tick on, the caller gets the cancel button and its label.
            if(elapsedSeconds>7){
               if(selfCall){
                   btn_cancel.setVisibility(View.VISIBLE);
                   txt_cancel.setVisibility(View.VISIBLE);}

            }
            // After 25 ticks with no answer, callEnded is set so endCall posts the hang-up reply.
            // The caller logs a missed call, and the unanswered marker is sent to the peer as a
            // chat message.
            if(elapsedSeconds >=25){
                callEnded = true;
                if(selfCall){
                    recordCallLog(true);
                }
                sendChatMessage("#未接听s#");
                endCall();
            }
        }
    };

    /**
     * 读取通话参数并初始化界面
     */
    private void initCallData() {
        // The pool must exist before the load calls below.
        initSoundPool();
        final Intent intent = getIntent();
        vipLevel = SpUtils.getInt(getApplicationContext(), "vip", 0);
        channelName = intent.getStringExtra("channelName");
        friendId = intent.getStringExtra("friendid");
        peerPhotoUrl = intent.getStringExtra("peerPhoto");
        peerName = intent.getStringExtra("name");
        final String state = intent.getStringExtra("state");
        selfCall = intent.getBooleanExtra("isSelfCall", false);
        isBeg = intent.getBooleanExtra("isBeg",false);
        fromPush = intent.getBooleanExtra("isFromPush", false);
        fromServer = intent.getBooleanExtra("isFromServer", false);
        Log.d(TAG, "isSelfCall : " + selfCall);
        // For an isBeg call there is no ringtone, no vibration and no accept panel.
        if (!isBeg) {
            if (selfCall) {
                tips.setVisibility(View.VISIBLE);
                acceptController.setVisibility(View.INVISIBLE);
                // The caller hears the outgoing tone and the callee the incoming tone; the callee
                // also vibrates with the 1000/1400 pattern, repeating from index 0.
                soundId = soundPool.load(getApplicationContext(), R.raw.call,
                        1);
            } else {
                soundId = soundPool.load(getApplicationContext(),
                        R.raw.receiver, 1);
                acceptController.setVisibility(View.VISIBLE);
                DelayUtils.vibrate(this, new long[]{1000, 1400}, 0);
            }
            // Loading is asynchronous, so playback starts in the completion callback, and only
            // when status is 0 (success). A loop of -1 repeats the tone until autoPause or release
            // stops it.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        soundPool.play(soundId, 1, 1, 1, -1, 1f);
                    }
                }
            });
        }
        Log.d(TAG, "channel name is : " + channelName);
        localVideoContainer = findViewById(R.id.local_video_view_container);
        remoteVideoContainer = findViewById(R.id.remote_video_view_container);
        muteButton = findViewById(R.id.btn_mute);
        final ImageView switchCamera = findViewById(R.id.btn_switch_camera);

        // Full-screen background is the peer photo, blurred, with a bundled drawable shown if
        // loading fails.
        Glide.with(this).load(peerPhotoUrl).dontAnimate().error(R.drawable.img_060).bitmapTransform(new BlurTransformation(this, 14, 4)).into(mPeerPhoto);
        mName.setText(peerName);

        // The small avatar is centre-cropped and wrapped in a circular RoundedBitmapDrawable
        // before it is shown.
        Glide.with(this).load(peerPhotoUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(mPhotoSmall) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mPhotoSmall.setImageDrawable(circularBitmapDrawable);
            }
        });
        onPrepareLayout();
        // The ringing tick starts at once; answering, refusing, cancelling and ending the call
        // each remove it.
        handler.post(timeoutRunnable);
        // The session id is the plain string concatenation of the peer id, own user id and a
        // random three-digit number. For example "12" + "34" + 567 gives "1234567". It is passed
        // to UserUtils.finishCallSession when the call ends.
        callSessionId = friendId +SpUtils.getString(getApplicationContext(), "userid", "")  + RandomUtil.randomInt(100, 999) ;
        showCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera state is read from the button's current background. If it matches the
                // close icon, the camera counts as on and is turned off; otherwise it is turned
                // on. The button, the label and the local preview view change with it. This needs
                // rtcEngine and localSurfaceView from setupVideo.
                Drawable background = showCamera.getBackground();
                Drawable.ConstantState constantState = background.getConstantState();
                if (constantState.equals(getResources().getDrawable(R.drawable.icon_camera_close).getConstantState())) {
                    rtcEngine.enableLocalVideo(false);
                    showCamera.setBackgroundResource(R.drawable.icon_camera_open);
                    localVideoContainer.removeView(localSurfaceView);
                    close_txt.setText("打开摄像头");
                    Toast.makeText(   ZimVideoChatViewActivityTiyan.this, "摄像头已关闭", Toast.LENGTH_LONG).show();
                } else {
                    rtcEngine.enableLocalVideo(true);
                    showCamera.setBackgroundResource(R.drawable.icon_camera_close);
                    localVideoContainer.addView(localSurfaceView);
                    close_txt.setText("关闭摄像头");
                    Toast.makeText(   ZimVideoChatViewActivityTiyan.this, "摄像头已打开", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Builds a one-stream pool on the music stream. API 21 and later use SoundPool.Builder with
     * AudioAttributes; older devices use the legacy constructor.
     */
    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的类
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
    }
    private void onPrepareLayout() {
    }
    void showLoading() {
        loading.show();
    }
    void hideLoading() {

        loading.hide();
    }
    /**
     * Consumes every back-key event here, so back never reaches the default handling that would
     * close the screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs on the main thread for every ZimEventBean posted. Reject, cancel and busy events fall
     * through to finish(). Accept and hang-up return early and keep the screen open. Any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventReceiver(ZimEventBean bean) {
        if ("拒绝".equals(bean.getType())) {
            Log.d(TAG, "对方已拒绝");
            // On a rejection, the refusal marker goes to the peer and the ring tick stops; the
            // push countdown stops too if it ran. A missed call is logged.
            sendMessageToPeer("#拒绝s#");
            handler.removeCallbacks(timeoutRunnable);
            if (fromPush) {
                handler.removeCallbacks(countdownRunnable);
            }
            recordCallLog(true);
            Toast.makeText(this,"对方已拒绝",Toast.LENGTH_LONG).show();
        } else if ("接收".equals(bean.getType()) || "回复接收".equals(bean.getType())) {
            Log.d("视频接受","对方已接收");
            if (fromPush) {
                hideLoading();
                loading.setVisibility(View.INVISIBLE);
                loadingTips.setVisibility(View.INVISIBLE);
                handler.removeCallbacks(countdownRunnable);
            }

            videoCover.setVisibility(View.INVISIBLE);
            mGift.setVisibility(View.VISIBLE);
            showCamera.setVisibility(View.VISIBLE);
            controlPanel.setVisibility(View.VISIBLE);
            joinChannel(channelName);
            onCallConnected();
            return;
        } else if ("挂断".equals(bean.getType())) {
            Log.d(TAG, "开始挂断");
            // A hang-up only sets the flag; the next hangUpCheckHandler tick does the teardown, so
            // nothing happens unless the call timers are running.
            peerHungUp = true;
            return;
        } else if ("取消".equals(bean.getType())) {
            Log.d(TAG, "对方取消");
            // On a cancel, the cancel marker goes to the peer and video views, ringtone and
            // channel are torn down before the screen finishes.
            sendMessageToPeer("#取消y#");
            cleanupCall();
            handler.removeCallbacks(timeoutRunnable);
        } else if ("忙碌".equals(bean.getType())) {
            Log.d(TAG, "对方忙碌");
            handler.removeCallbacks(timeoutRunnable);
            Toast.makeText(this,"对方忙碌",Toast.LENGTH_LONG).show();
        } else {
            return;
        }
        finish();
    }


    /**
     * Two paths. For a push call it raises the stored simulation weight, shows a loading
     * countdown, stops the ringtone and vibration, switches to the caller role and asks the server
     * whether the peer is online. For a normal incoming call, users at VIP level 0 are sent to the
     * VIP screen; otherwise a reply-accept event is posted with channelName as friendid.
     */
    public void onAcceptClicked(View view) {
        if (fromPush) {
            // The compound assignment updates the static weight and stores the new value, so 40
            // becomes 60 both in memory and in preferences.
            SpUtils.putInt(ZimChatApplication.getInstance(), "SimulationWeight", ConfigState.simulationWeight += 20);
            acceptController.setVisibility(View.INVISIBLE);
            controlPanel.setVisibility(View.INVISIBLE);
            videoCover.setVisibility(View.INVISIBLE);
            loading.setVisibility(View.VISIBLE);
            loadingTips.setVisibility(View.GONE);
            showLoading();
            handler.post(countdownRunnable);
            soundPool.autoPause();
            // After release the pool cannot play again for this screen.
            soundPool.release();
            DelayUtils.cancelVibrate(this);
            selfCall = true;
            String userid = SpUtils.getString(getApplicationContext(), "userid", "");
            String userName = SpUtils.getString(getApplicationContext(), "userName", "");
            String photoUrl = SpUtils.getString(getApplicationContext(), "photoUrl", "");
            ZimEventBean bean = new ZimEventBean();
            bean.setSenderid(userid);
            bean.setSenderName(userName);
            bean.setSenderPhoto(photoUrl);
            bean.setType("模拟视频");
            bean.setContent("");
            bean.setFriendid(friendId);
            // friendId must be numeric; parseLong throws NumberFormatException otherwise.
            checkAnchorOnline(Long.parseLong(friendId), bean);
        } else {
            if (vipLevel == 0) {
                startActivity(new Intent(this, ZimVIPActivity.class));
            } else {
                ZimEventBean bean = new ZimEventBean();
                bean.setSenderid(SpUtils.getString(getApplicationContext(), "userid", ""));
                bean.setFriendid(channelName);
                bean.setType("回复接收");
                EventBus.getDefault().post(bean);
            }
        }
    }
    /**
     * Start value of the push-accept countdown shown in loadingTips.
     */
    int countdown = 8;
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself first, so it keeps ticking until the accept event or onDestroy
            // removes it.
            handler.postDelayed(this, 1000);
            // 显示递减前的秒数，最小为0
            int remaining = countdown--;
            if (remaining <= 0) {
                remaining = 0;
            }

            loadingTips.setText("还有" + remaining + "秒抵达战场...");
        }
    };



    private boolean needsUserInfo = false;
    /**
     * Posts own id, peer id and content as a form to the chat server asynchronously, with own id
     * always as the sender. The response and any failure are only logged.
     */
    private void sendChatMessage(String content) {

        String userid = SpUtils.getString(getApplicationContext(),"userid","");
        OkHttpClient client = new OkHttpClient();
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("userid",userid);
        builder.add("friendid",friendId);
        builder.add("content",content);
        okhttp3.FormBody body = builder.build();
        Request request = new Request.Builder()
                .url("http://api.example/chatserver//api/message/add")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG,"result : " +result);
            }
        });
    }

    /**
     * Filled on the OkHttp callback thread from the user-info response in onResume.
     */
    ZimUserBean userBean ;
    private String callSessionId;
    /**
     * Reports the resume to Umeng analytics. When needsUserInfo is true, it fetches the user
     * profile one second later, skipping the fetch if no user id is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (needsUserInfo) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String userid = SpUtils.getString(getApplicationContext(),"userid","");
                    if(userid == null || userid.length() == 0 ) return;
                    OkHttpClient client = new OkHttpClient();
                    okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
                    builder.add("userid",userid);
                    okhttp3.FormBody body = builder.build();
                    Request request = new Request.Builder()
                            .url("http://api.example/chatserver//api/user/info")
                            .post(body)
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d(TAG,"获取用户信息失败");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                                String result = response.body().string();
                                Log.d("","result : " +result);
                                // Only a non-empty JSON body with a non-null "data" field replaces
                                // userBean; anything else leaves it unchanged.
                                if(result != null && result.length() > 0 && JsonUtils.isJson(result)){
                                    JSONObject json = JSON.parseObject(result);
                                    String data = json.getString("data");
                                    if(data != null){
                                        userBean= JSON.parseObject(data,ZimUserBean.class);
                                    }
                                }
                                   runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    });

                }
            }, 1000);
        }
        Log.d(TAG, "onresume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.d(TAG, "onpause");
    }

    public void onRefuseClicked(View view) {
        refuseCall();
    }

    /**
     * Only a normal incoming call, neither from push nor from the server, posts the reply-refuse
     * event and sends the refusal marker. A push call instead lowers the stored simulation weight
     * by 6, for example 60 to 54. Every path then stops the ring tick, ringtone and vibration and
     * closes the screen.
     */
    private void refuseCall() {
        if (!fromPush && !fromServer) {
            ZimEventBean bean = new ZimEventBean();
            bean.setSenderid(SpUtils.getString(getApplicationContext(), "userid", ""));
            bean.setFriendid(channelName);
            bean.setType("回复拒绝");
            EventBus.getDefault().post(bean);
            sendMessageToPeer("#拒绝s#");
        }
        if (fromPush) {
            ConfigState.simulationWeight-=6;
            SpUtils.putInt(ZimChatApplication.getInstance(), "SimulationWeight", ConfigState.simulationWeight);
        }
        handler.removeCallbacks(timeoutRunnable);
        soundPool.autoPause();
        soundPool.release();
        DelayUtils.cancelVibrate(this);
        finish();
    }

    public void onSwitchCameraClicked(View view) {
        // Needs rtcEngine from setupVideo.
        rtcEngine.switchCamera();
    }

    public void onLocalAudioMuteClicked(View view) {
        // The flag flips on each tap; the engine mute and the icon follow it, so the icon always
        // shows the current state.
        muted = !muted;
        rtcEngine.muteLocalAudioStream(muted);
        int res = muted ? R.drawable.btn_mute : R.drawable.btn_unmute;
        muteButton.setImageResource(res);
    }

    /**
     * Only sets the flags; the actual teardown waits for the next hangUpCheckHandler tick plus its
     * one-second delay. The caller also notifies the hang-up and closes the call session right
     * away.
     */
    public void onCallEndClicked(View view) {
        peerHungUp = true;
        callEnded = true;
        if (selfCall) {
            UserUtils.notifyHangUp(friendId, UserUtils.getUserId(this), true);
            UserUtils.finishCallSession(callSessionId);
        }
    }

    /**
     * Order matters: configureVideoEncoder and setupLocalVideo both use rtcEngine, which
     * initRtcEngine assigns.
     */
    void setupVideo() {
        initRtcEngine();
        configureVideoEncoder();
        setupLocalVideo();
    }

    private void setupLocalVideo() {
        localSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        // Media overlay puts the local preview surface above the remote video surface.
        localSurfaceView.setZOrderMediaOverlay(true);
        localVideoContainer.addView(localSurfaceView);
        // Hidden render mode scales the video to fill the view and crops the overflow; uid 0 binds
        // the canvas to the local user.
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine.enableLocalVideo(true);
    }

    private void configureVideoEncoder() {
        rtcEngine.enableVideo();
        // Encodes at 960x720, 24 fps, standard bitrate, with orientation fixed to portrait.
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_960x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        // Plays the call through the speakerphone.
        rtcEngine.setEnableSpeakerphone(true);
    }

    /**
     * Caller cancels before an answer: media and channel are torn down, the cancel marker is sent,
     * a reply-cancel event is posted, and finish is deferred by one second.
     */
    public void onCallCancelClicked(View view) {
        cleanupCall();
        handler.removeCallbacks(timeoutRunnable);
        sendMessageToPeer("#取消s#");
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(SpUtils.getString(getApplicationContext(), "userid", ""));
        bean.setFriendid(friendId);
        bean.setType("回复取消");
        EventBus.getDefault().post(bean);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Detaches both video views, then stops the ringtone and leaves the channel through
     * releaseResources.
     */
    private void cleanupCall() {
        removeLocalVideo();
        removeRemoteVideo();
        releaseResources();
    }

    /**
     * Tears down media, stops the ring tick and closes the call session. The reply-hang-up event
     * is posted only when callEnded is set or the call came from push.
     */
    void endCall() {
        cleanupCall();
        handler.removeCallbacks(timeoutRunnable);
        if (callEnded || fromPush) {
            ZimEventBean bean = new ZimEventBean();
            bean.setSenderid(SpUtils.getString(getApplicationContext(), "userid", ""));
            bean.setFriendid(friendId);
            bean.setType("回复挂断");
            EventBus.getDefault().post(bean);
        }
        UserUtils.finishCallSession(callSessionId);
        finish();
    }

    /**
     * Acts only for isBeg calls. It re-checks permissions and requests them if any is missing.
     * Otherwise it joins the channel, shows loading, and after a random delay has startHandler
     * mark the call connected. nextInt(2) yields 0 or 1, so the delay is 2 or 3 seconds.
     */
    private void startCall() {
        if(isBeg){
            if(checkPermission(PERMISSIONS[0], 22) && checkPermission(PERMISSIONS[1], 22) && checkPermission(PERMISSIONS[2], 22)){
                acceptController.setVisibility(View.INVISIBLE);
                controlPanel.setVisibility(View.INVISIBLE);
                videoCover.setVisibility(View.INVISIBLE);
                mGift.setVisibility(View.VISIBLE);
                showCamera.setVisibility(View.VISIBLE);
                handler.removeCallbacks(timeoutRunnable);
                joinChannel(channelName);
                loading.setVisibility(View.VISIBLE);
                showLoading();
                Random random = new Random();
                int delaySeconds = random.nextInt(2) + 2;
                startHandler.sendEmptyMessageDelayed(0, delaySeconds * 1000);
            }
        }
    }
    /**
     * Any message here ends the loading state and marks the call connected.
     */
    private Handler startHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            hideLoading();
            loading.setVisibility(View.INVISIBLE);
            onCallConnected();
        }

    };

    /**
     * 已接通: 停止铃声, 显示通话面板, 开始计时
     */
    void onCallConnected() {
        // The UI and ringtone steps rerun on every call; only the timer creation below is guarded.
        soundPool.autoPause();
        DelayUtils.cancelVibrate(this);
        handler.removeCallbacks(timeoutRunnable);
        acceptController.setVisibility(View.INVISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        if (callTimer != null) {
            return;
        }
        // The clock runs on the Timer thread and hands the formatted text to callTimeHandler on
        // the main thread. For example, 3725 seconds gives "01", "02" and "05", shown as
        // "01:02:05"; 75 seconds shows as "01:15" because hours are left out below one hour.
        callTimer = new Timer();
        callTimer.schedule(new TimerTask() {
            int seconds = 0;

            @Override
            public void run() {
                seconds++;
                hoursText = String.format("%02d", seconds / 3600);
                minutesText = String.format("%02d", seconds / 60 % 60);
                secondsText = String.format("%02d", seconds % 60);
                callTimeHandler.obtainMessage(0, (seconds < 3600 ? "" : hoursText + ":") + minutesText + ":" + secondsText).sendToTarget();
            }
        }, 1000, 1000);
        // Polls peerHungUp once per second by messaging the main-thread hangUpCheckHandler.
        hangUpCheckTimer = new Timer();
        hangUpCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                hangUpCheckHandler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }
    /**
     * Posts one call record. Billed minutes are hours times 60 plus minutes plus 1, so 01:02:05
     * gives 63 and 00:00:40 gives 1; coins are 500 times that, for example 31500. A missed call
     * sends duration 0, callType "2" and coin 0. Otherwise callType is 3 with channelName as
     * anchor when this side answered a normal call, and 1 with friendId as anchor in all other
     * cases.
     */
    void recordCallLog(boolean missed) {
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        OkHttpClient client = new OkHttpClient();
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        int currentMinute = 0;

        //处理通话时间
        if (!hoursText.equals("00")) {
            currentMinute = Integer.parseInt(hoursText) * 60;
        }
        if (!minutesText.equals("00")) {
            currentMinute = currentMinute + Integer.parseInt(minutesText);
        }

        //补齐最后秒数计算为1分钟
        currentMinute = currentMinute + 1;

        int callType;
        if (!selfCall && !fromPush) {
            builder.add("anchorUserid", channelName);
            callType = 3;
        } else {
            builder.add("anchorUserid", friendId);
            callType = 1;
        }
        builder.add("userid", userid);
        builder.add("callTime", TimeUtils.getCurrentTime());
        builder.add("type", callKind);
        if (missed) {
            builder.add("continueTime", "0");
            builder.add("callType", "2");
            builder.add("coin", "0");
        } else {
            builder.add("continueTime", "" + currentMinute);
            builder.add("callType", "" + callType);
            builder.add("coin", "" + (coinPerMinute * currentMinute));
        }

        okhttp3.FormBody body = builder.build();

        Request request = new Request.Builder()
                .url("http://api.example/chatserver//api/anchor/call/record/insert")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);

                }
            }
        });

    }

    private void releaseResources() {
        // Does nothing until rtcEngine is set. Once it is, the ringtone and vibration stop, the
        // listener is unregistered and the channel is left. The engine itself belongs to the
        // application and is not destroyed here.
        if (rtcEngine != null) {

            soundPool.autoPause();
            soundPool.release();
            DelayUtils.cancelVibrate(this);

            ZimChatApplication.getInstance().removeEventHandler(engineListener);
            rtcEngine.leaveChannel();
        }

    }

    private void handlePeerOffline() {
        removeRemoteVideo();
    }

    /**
     * Clearing the field after removal makes repeat calls do nothing.
     */
    private void removeRemoteVideo() {
        if (remoteSurfaceView != null) {
            remoteVideoContainer.removeView(remoteSurfaceView);
        }
        remoteSurfaceView = null;
    }

    private void removeLocalVideo() {
        if (localSurfaceView != null) {
            localVideoContainer.removeView(localSurfaceView);
        }
        localSurfaceView = null;
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it requests all three
     * permissions with the given code and returns false. Callers chain it with &&, so only the
     * first missing permission triggers a request.
     */
    private boolean checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Handles only request code 22 with a non-empty result. If everything was granted it runs the
     * same setup as onCreate. Otherwise it lists the permissions that are denied and for which no
     * rationale should be shown. If any are listed, a dialog appears, then setup runs and
     * refuseCall closes the screen. If none are, the caller ends the call after 0.5 s, and the
     * callee runs setup and then refuses.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 22 && grantResults.length > 0) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = granted && (result == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                initCallData();
                if (selfCall && eventBean != null) {
                    EventBus.getDefault().post(eventBean);
                }
                setupVideo();
                CallState.params.put("duration", 0);
                startCall();
            } else {
                List<String> requests = new ArrayList<>();
                for (String permission : permissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                            && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        requests.add(permission);
                    }
                }
                if (requests.size() > 0) {
                    new AlertDialog.Builder(this).setTitle("请开启语音权限").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(ZimVideoChatViewActivityTiyan.this, "请开启语音通话权限", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(() -> {
                                initCallData();
                                setupVideo();
                                CallState.params.put("duration", 0);
                                startCall();
                                refuseCall();
                            }, 500);
                        }
                    }).show();
                } else {
                    if (selfCall) {
                        callEnded = true;
                        new Handler().postDelayed(() -> {
                            endCall();
                        }, 500);
                    } else {
                        new Handler().postDelayed(() -> {
                            initCallData();
                            setupVideo();
                            CallState.params.put("duration", 0);
                            startCall();
                            refuseCall();
                        }, 500);
                    }
                }
            }
        }
    }


    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("coin","成功加入聊天");
                }
            });
        }
        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handlePeerOffline();
                    peerHungUp = true;
                }
            });
        }
    };

    /**
     * Registered with the application in initRtcEngine and removed in releaseResources and
     * onDestroy. Like the handler above, it moves view changes onto the UI thread.
     */
    private final EngineEventHandler engineListener = new EngineEventHandler() {
        @Override
        public void onLastmileQuality(int quality) {

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // When the peer leaves, its video view is removed and peerHungUp is set, so the next
            // check tick ends the call.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handlePeerOffline();
                    peerHungUp = true;
                }
            });
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

        }

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats) {

        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {

        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, final int width, final int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // addRemoteVideo skips uids that already have a view, so repeated decode
                    // events do not stack surfaces.
                    addRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
            // Stats are copied only while the stats manager is enabled, and only into an existing
            // entry for that uid; no entry is created here.
            if (!ZimChatApplication.getInstance().getStatsManager().isEnabled()) {
                return;
            }

            RemoteStatsData remoteStreamStats = (RemoteStatsData) ZimChatApplication.getInstance().getStatsManager().getStatsData(remoteVideoStats.uid);
            if (remoteStreamStats == null)
                return;

            remoteStreamStats.setWidth(remoteVideoStats.width);
            remoteStreamStats.setHeight(remoteVideoStats.height);
            remoteStreamStats.setFramerate(remoteVideoStats.rendererOutputFrameRate);
            remoteStreamStats.setVideoDelay(remoteVideoStats.delay);
        }

        @Override
        public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {
            if (!ZimChatApplication.getInstance().getStatsManager().isEnabled()) {
                return;
            }

            RemoteStatsData remoteStreamStats = (RemoteStatsData) ZimChatApplication.getInstance().getStatsManager().getStatsData(remoteAudioStats.uid);
            if (remoteStreamStats == null)
                return;

            remoteStreamStats.setAudioNetDelay(remoteAudioStats.networkTransportDelay);
            remoteStreamStats.setAudioJitterDelay(remoteAudioStats.jitterBufferDelay);
            remoteStreamStats.setAudioLoss(remoteAudioStats.audioLossRate);
            remoteStreamStats.setAudioQuality(ZimChatApplication.getInstance().getStatsManager().qualityToString(remoteAudioStats.quality));
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            if (!ZimChatApplication.getInstance().getStatsManager().isEnabled()) {
                return;
            }

            StatsData remoteStreamStats = ZimChatApplication.getInstance().getStatsManager().getStatsData(uid);
            if (remoteStreamStats == null)
                return;
            // Numeric send and receive quality levels are turned into text by the stats manager
            // before they are stored.
            remoteStreamStats.setSendQuality(ZimChatApplication.getInstance().getStatsManager().qualityToString(txQuality));

            remoteStreamStats.setRecvQuality(ZimChatApplication.getInstance().getStatsManager().qualityToString(rxQuality));
        }
    };

    /**
     * Any failure to get the engine or add the listener is rethrown as a RuntimeException with the
     * stack trace, which crashes the screen.
     */
    void initRtcEngine() {
        try {
            rtcEngine = ZimChatApplication.getInstance().getRtcEngine();
            ZimChatApplication.getInstance().addEventHandler(engineListener);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n"
                    + Log.getStackTraceString(e));
        }
    }

    private void joinChannel(String channel) {
        String token = null;
        // token is null at this point, so the condition always holds and the channel is joined
        // without a token.
        if (TextUtils.isEmpty(token) || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
            token = null; // default, no token
        }
      String userid =   SpUtils.getString(getApplicationContext(),"userid","");
        // The stored user id doubles as the RTC uid. It must be a decimal that fits in an int, or
        // parseInt throws.
        int finalUid = Integer.parseInt(userid);
        rtcEngine.joinChannel(token, channel, "Extra Optional ZimData", finalUid);
    }

    /**
     * Sends a call marker to the peer through the chat server. When friendId is strictly between 2
     * and 1000000, the text is wrapped as JSON of a ZimMsgRuleRecord tagged "call" ("5000" is
     * wrapped, "2000000" is not). As caller or push call, the message goes from own id to
     * friendId. Otherwise channelName is the sender and own id the receiver.
     */
    private void sendMessageToPeer(String message) {

        String userid = SpUtils.getString(getApplicationContext(),"userid","");
        OkHttpClient client = new OkHttpClient();
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        if(Long.valueOf(friendId) < 1000000 && Long.valueOf(friendId) > 2 ){
            message = JSON.toJSONString(new ZimMsgRuleRecord(message, "call"));
        }

        String sendMsgFriend = userid;
        if(selfCall || fromPush){
            builder.add("userid",userid);
            sendMsgFriend = friendId;
        }else{
            Log.d(TAG, "channelName : " +channelName );
            builder.add("userid",channelName);
        }
        builder.add("friendid",sendMsgFriend);
        builder.add("content",message);
        okhttp3.FormBody body = builder.build();
        Request request = new Request.Builder()
                .url("http://api.example/chatserver//api/message/add")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG,"result : " +result);
            }
        });
    }

    private void addRemoteVideo(int uid) {
        // Looks for a child already tagged with this uid. If one exists, the remote view is
        // already set up and nothing is added.
        int container_count = remoteVideoContainer.getChildCount();
        View tempView = null;
        for (int i = 0; i < container_count; i++) {
            View view = remoteVideoContainer.getChildAt(i);
            if (view.getTag() instanceof Integer && ((int) view.getTag()) == uid) {
                tempView = view;
            }
        }
        if (tempView != null) {
            return;
        }
        remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        remoteVideoContainer.addView(remoteSurfaceView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteSurfaceView.setTag(uid);

        // Records the current peer id in preferences under the session key.
        SpUtils.putString(ZimChatApplication.getInstance(),  "session_key_friendid", "" + friendId);
    }


    /**
     * Asks the server for the peer's state. With code 0 and an online state of "在线" or "上线", the
     * event is posted on EventBus when rtmState is "Y" and sent as a push otherwise. If the peer
     * is not online, the screen closes after 2 s. A non-JSON body, a non-zero code or a network
     * failure only logs or does nothing, and the loading countdown keeps running.
     */
    private void checkAnchorOnline(long anchor,ZimEventBean bean){
        OkHttpClient client  = new OkHttpClient();
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("userid",anchor+"");
        okhttp3.FormBody body = builder.build();
        Request request = new Request.Builder()
                .url("http://api.example/chatserver//api/anchor/online/state")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if(result != null && result.length() > 0 && JsonUtils.isJson(result)){
                    JSONObject json = JSON.parseObject(result);
                    int code = json.getInteger("code");
                    String rtmState = json.getString("rtmState");
                    String onlineState = json.getString("onlineState");
                    if(code == 0){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线")) ){
                                    if(rtmState != null && rtmState.equals("Y")){
                                        EventBus.getDefault().post(bean);
                                    }else{
                                        Log.d(TAG,"对方rtm下线");
                                        pushCallMessage(anchor+"",bean);
                                    }
                                }else{
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    },2000);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Pushes the call event to the peer through the server. It sends the sender's name, id and
     * photo and the event type, with the stored "address" preference as content; the response is
     * only logged.
     */
    private void pushCallMessage(String userid, ZimEventBean bean) {
        OkHttpClient client  = new OkHttpClient();
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        builder.add("anchorId",userid);
        builder.add("senderName",bean.getSenderName());
        builder.add("senderid",bean.getSenderid());
        builder.add("senderPhoto",bean.getSenderPhoto());
        builder.add("content",SpUtils.getString(getApplicationContext(),"address",""));
        builder.add("type",bean.getType());
        okhttp3.FormBody body = builder.build();
        Request request = new Request.Builder()
                .url("http://api.example/chatserver//api/msg/push")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG,"res : " +result );
            }
        });

    }
    /**
     * Written by the call timer thread and read on the main thread by recordCallLog and
     * hangUpCheckHandler; all three start at "00".
     */
    private String hoursText = "00";
    private String minutesText = "00";
    private String secondsText = "00";
    private Handler hangUpCheckHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(android.os.Message msg) {
            if (callTime != null) {
                // Both timers are cancelled first, so this branch runs at most once. The duration
                // message leaves out hours when they are zero, so 00:03:07 is sent as
                // "#通话时长s#03:07". endCall follows one second later.
                if (peerHungUp) {
                    callTimer.cancel();
                    hangUpCheckTimer.cancel();
                    if (Integer.parseInt(hoursText) == 0) {
                        sendMessageToPeer("#通话时长s#" + minutesText + ":" + secondsText);
                    } else {
                        sendMessageToPeer("#通话时长s#" + hoursText + ":" + minutesText + ":" + secondsText);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endCall();
                        }
                    }, 1000);
                }
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler callTimeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Shows the text formatted on the timer thread, on the main thread.
            if (callTime != null) {
                callTime.setText((String) msg.obj);
            }
        }
    };


    @Override
    public void finish() {
        super.finish();
        // Per-uid stats collected by engineListener are dropped whenever the screen finishes.
        ZimChatApplication.getInstance().getStatsManager().clearAllData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the global call and simulation flags so other screens see that no call is active.
        CallState.inCall = false;
        CallState.params.put("duration", 0);
        ConfigState.simulating = false;
        // Runs whether or not the pool was already released on an earlier path.
        if (soundPool != null) {
            soundPool.autoPause();
            soundPool.release();
        }
        DelayUtils.cancelVibrate(this);
        // Both timers are created together, so checking callTimer also covers hangUpCheckTimer.
        if (callTimer != null) {
            callTimer.cancel();
            hangUpCheckTimer.cancel();
        }
        if (engineListener != null) {
            ZimChatApplication.getInstance().removeEventHandler(engineListener);

        }
        releaseResources();

        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            // countdownRunnable is posted only on the push-accept path, so it is removed only for
            // push calls.
            if (fromPush) {
                handler.removeCallbacks(countdownRunnable);
            }
        }
        // Pairs with the register in onCreate so no further events reach this destroyed screen.
        EventBus.getDefault().unregister(this);

    }
    /**
     * Set by the ring timeout, the end-call button and the caller's denial path; makes endCall
     * post the reply-hang-up event.
     */
    boolean callEnded = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back as caller, clears the simulation flag, notifies the hang-up and closes the call
        // session, then passes the key to default handling.
        if(selfCall){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ConfigState.simulating = false;
                UserUtils.notifyHangUp(friendId, UserUtils.getUserId(this), true);
                UserUtils.finishCallSession(callSessionId);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    int layoutId() {
        return R.layout.activity_video_chat_view_tiyan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup runs before setContentView, and ButterKnife.bind must follow it so the
        // bound views exist.
        UserUtils.applySecure(this);
        ConfigState.simulating = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(layoutId());
        ButterKnife.bind(this);
        CallState.inCall = true;
        // Registering before the repost below means eventReceiver also gets eventBean and handles
        // it if its type matches a branch.
        EventBus.getDefault().register(this);
        eventBean = (ZimEventBean) getIntent().getSerializableExtra("ZimEventBean");
        peerPhotoUrl = getIntent().getStringExtra("peerPhoto");
        // If any permission is missing, setup stops here and continues in
        // onRequestPermissionsResult once the user answers.
        if (checkPermission(PERMISSIONS[0], 22) && checkPermission(PERMISSIONS[1], 22) && checkPermission(PERMISSIONS[2], 22)) {
            initCallData();
            if (selfCall && eventBean != null) {
                EventBus.getDefault().post(eventBean);
            }
            setupVideo();

            CallState.params.put("duration", 0);
            startCall();
        }
    }
}
