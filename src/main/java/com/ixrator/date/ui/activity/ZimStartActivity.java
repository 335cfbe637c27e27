/*
 * Runs the app's launch screen: it shows a blurred random background, pulls server settings into
 * shared preferences, then chooses between a privacy dialog, permission requests and a login call
 * before routing to another activity. onCreate posts a device activation and fetches settings
 * once. It may then check permissions, and finally fetches settings again and calls navigateNext
 * on the UI thread. Login replies arrive on OkHttp worker threads and become integer messages for
 * startHandler, which opens the login-select, home or register screen, or shows a server-error
 * toast. Preference keys such as permission.use, isChangeFirsStart, userid and vip carry state
 * between launches and steer each branch.
 */
package com.ixrator.date.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.caimuhao.rxpicker.RxPicker;
import com.ixrator.date.R;
import com.ixrator.date.config.AppConfigUtils;
import com.ixrator.date.config.CallState;
import com.ixrator.date.model.entity.ZimUserBean;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimJumpEntity;
import com.ixrator.date.ui.entity.ZimSettingEntity;
import com.ixrator.date.ui.service.ZimMyDateService;
import com.ixrator.date.ui.service.ZimMyGirlPagerService;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.Callbacks;
import com.ixrator.date.utils.DeviceIdUtil;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.PickerImageLoader;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimStartActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = ZimStartActivity.class.getName();
    /**
     * Container of the privacy dialog, looked up only in showPrivacyDialog. It stays null until
     * the dialog is first shown, and onStop relies on that null check.
     */
    private RelativeLayout permissionDialog;

    private ImageView startImageView;

    /**
     * Last settings list parsed from the server. Both fetchSettings and fetchSettingsAndNavigate
     * replace it from OkHttp worker threads, and each entry is copied into shared preferences
     * under its keys value.
     */
    private List<ZimSettingEntity.DataBean> settingList = new ArrayList<>();

    /**
     * Kept so onDestroy can unregister the receiver that initWeChat registers. It stays null when
     * initWeChat never ran on this instance, which is why onDestroy checks it.
     */
    private BroadcastReceiver wxRefreshReceiver;

    private static final String[] permissions = {

            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Reads versionName of this app's own package from the package manager. On
     * NameNotFoundException it logs and returns the empty string, so the settings requests then
     * send an empty version field.
     */
    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }


    /**
     * Posts a channel value and the app version to the settings endpoint, then writes every
     * returned key/value pair into shared preferences. The listener fires on both failure and
     * success, so startup continues either way. Settings are stored only when the body is
     * non-empty JSON with a non-null data field.
     */
    private void fetchSettings(Callbacks.FinishListener listen) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("channel", "xiaomi");
        builder.add("version", getAppVersionName(this));
        FormBody body = builder.build();

        okhttp3.Request request = new okhttp3.Request.Builder().url("http://server.example/chatserver//api/sys/setting/list").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listen.onFinish();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                Log.e(TAG, "result-Settring2:" + result);
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    if (json.getString("data") != null) {
                        // data is parsed as an array of key/value entries, and each entry's keys
                        // becomes a preference name. Example: an entry with keys permission.use
                        // and values off makes later reads of permission.use return off instead of
                        // the default on.
                        settingList = JSON.parseArray(json.getString("data"), ZimSettingEntity.DataBean.class);
                        for (int i = 0; i < settingList.size(); i++) {
                            SpUtils.putString(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                        }
                    }
                }
                listen.onFinish();
            }
        });
    }

    /**
     * Chooses between the system permission dialog and skipping it, using the server-supplied
     * permission.use flag (default on). When on, all given permissions are requested with code
     * 1000 and onRequestPermissionsResult continues the flow. When off, the first pass with no
     * stored userid goes to login-select and clears is_reject_1; later passes log in and start the
     * date service.
     */
    private void checkPermissions(String[] permissions) {
        if (SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on")) {
            ActivityCompat.requestPermissions(ZimStartActivity.this, permissions, 1000);
        } else {
            boolean reject1 = SpUtils.getBoolean(ZimChatApplication.getInstance(), "is_reject_1", true);//第一次拒绝
            String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
            if (reject1 && userId.equals("")) {
                // A zero delay still goes through the handler, so the screen change runs on the
                // handler's thread after the current call returns.
                startHandler.sendEmptyMessageDelayed(1, 0);
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_1", false);
            } else {
                loginUser(false);
                startDateService();
            }
        }
    }


    /**
     * Logs in through one of two endpoints: with no stored userid it looks the user up by device
     * id, otherwise it logs in by userid. A code 0 reply caches the profile and sends message 2
     * (home). A code 1 reply carries a switch value that picks message 4 (register) or 1
     * (login-select). Other codes or a non-JSON body send message 3, a server-error toast. quick
     * shortens the wait before home.
     */
    private void loginUser(boolean quick) {
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        if (userId.equals("")) {
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            // The imei field is only added when a device id was obtained, so the request can go
            // out as an empty form.
            if (!ZimChatApplication.imei.equals(""))
                builder.add("imei", ZimChatApplication.imei);
            FormBody body = builder.build();

            okhttp3.Request request = new okhttp3.Request.Builder().url("http://server.example/chatserver//api/user/info/by/imei").post(body).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showToast("请连接网络！");
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    Log.e(TAG, "result-DataBefore:" + result);
                    if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                        // A JSON reply that does not contain the text switch anywhere goes
                        // straight to login-select after one second (message 1).
                        if (result.contains("switch")) {
                            JSONObject json = JSON.parseObject(result);
                            // code 1 with switch 关 stores that value and opens the register screen
                            // after a second (message 4). 开 stores it and opens login-select
                            // instead.
                            if ((json.getInteger("code") == 1) && (json.getString("switch").equals("关"))) {
                                SpUtils.putString(getApplicationContext(), "switch", "关");
                                startHandler.sendEmptyMessageDelayed(4, 1000);
                            }
                            if ((json.getInteger("code") == 1) && (json.getString("switch").equals("开"))) {
                                SpUtils.putString(getApplicationContext(), "switch", "开");
                                startHandler.sendEmptyMessageDelayed(1, 1000);
                            } else if (json.getInteger("code") == 0) {
                                // code 0 means a user record came back, and its fields are cached
                                // under fixed preference keys that other screens read.
                                ZimUserBean bean = JSON.parseObject(json.getString("data"), ZimUserBean.class);
                                SpUtils.putString(getApplicationContext(), "userid", bean.getUserid() + "");
                                SpUtils.putString(getApplicationContext(), "usercreatetime", bean.getCreateTime() + "");
                                SpUtils.putString(getApplicationContext(), "photoUrl", bean.getPhoto());
                                SpUtils.putString(getApplicationContext(), "userName", bean.getNickName());
                                SpUtils.putInt(getApplicationContext(), "coin", bean.getCoin());
                                SpUtils.putInt(getApplicationContext(), "vip", bean.getVip());
                                SpUtils.putString(getApplicationContext(), "address", bean.getAddress());
                                // isNeedPush is only ever set to YES here, for a positive coin
                                // balance. A zero balance leaves any earlier value in place.
                                if (bean.getCoin() > 0) SpUtils.putString(getApplicationContext(), "isNeedPush", "YES");
                                // Non-quick logins wait 1000 ms before opening home, quick ones
                                // 500 ms. The early return keeps the 500 ms send from also firing.
                                if (!quick) {
                                    startHandler.sendEmptyMessageDelayed(2, 1000);
                                    return;
                                }
                                startHandler.sendEmptyMessageDelayed(2, 500);
                            } else {
                                startHandler.sendEmptyMessageDelayed(3, 0);
                            }
                        } else {
                            startHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } else {
                        startHandler.sendEmptyMessageDelayed(3, 0);
                    }
                }
            });


        } else {

            // Known user: logs in by the stored userid. The reply handling matches the device
            // lookup but skips the text check for switch. Its delays are 2000 ms for the two
            // switch cases and 500 or 1500 ms before home.
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("userid", userId);
            FormBody body = builder.build();

            okhttp3.Request request = new okhttp3.Request.Builder().url("http://server.example/chatserver//api/user/login").post(body).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showToast("请连接网络！");
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                        JSONObject json = JSON.parseObject(result);
                        if ((json.getInteger("code") == 1) && (json.getString("switch").equals("关"))) {
                            SpUtils.putString(getApplicationContext(), "switch", "关");
                            startHandler.sendEmptyMessageDelayed(4, 2000);
                        }
                        if ((json.getInteger("code") == 1) && (json.getString("switch").equals("开"))) {
                            SpUtils.putString(getApplicationContext(), "switch", "开");
                            startHandler.sendEmptyMessageDelayed(1, 2000);
                        } else if (json.getInteger("code") == 0) {
                            ZimUserBean bean = JSON.parseObject(json.getString("data"), ZimUserBean.class);
                            SpUtils.putString(getApplicationContext(), "userid", bean.getUserid() + "");
                            SpUtils.putString(getApplicationContext(), "usercreatetime", bean.getCreateTime() + "");
                            SpUtils.putString(getApplicationContext(), "photoUrl", bean.getPhoto());
                            SpUtils.putString(getApplicationContext(), "userName", bean.getNickName());
                            SpUtils.putInt(getApplicationContext(), "coin", bean.getCoin());
                            SpUtils.putInt(getApplicationContext(), "vip", bean.getVip());
                            SpUtils.putString(getApplicationContext(), "address", bean.getAddress());
                            if (bean.getCoin() > 0)
                                SpUtils.putString(getApplicationContext(), "isNeedPush", "YES");
                            if (quick) {
                                startHandler.sendEmptyMessageDelayed(2, 500);
                            } else {
                                startHandler.sendEmptyMessageDelayed(2, 1500);
                            }
                        } else {
                            startHandler.sendEmptyMessageDelayed(3, 0);
                        }
                    } else {
                        startHandler.sendEmptyMessageDelayed(3, 0);
                    }
                }
            });
        }
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled. With both off
     * it returns false, and navigateNext then shows the GPS toast and stops.
     */
    public static final boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Short toast asking the user to turn on GPS and relaunch. navigateNext returns right after
     * showing it, so startup goes no further on this launch.
     */
    public static final void showGpsToast(Context context) {
        Toast.makeText(context, "为确保此软件的正常使用请打开GPS,重新启动", Toast.LENGTH_SHORT).show();
    }

    // 第一次启动
    private void onFirstLaunch(boolean permissionUse) {
        // Runs once the privacy dialog is accepted. It requests any missing permissions, marks
        // first start as done so later launches skip the dialog, and initialises the SDKs.
        boolean granted = requestStartPermissions();
        // The flag is set before any permission result comes back, so a launch that a denial later
        // closes still counts as a completed first start.
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "isChangeFirsStart", true);
        initSdks();
        if (granted) {
            // 权限已全部允许: 不会再有授权回调, 直接登录
            loginUser(false);
            startDateService();
        }
    }


    /**
     * Shows the in-layout privacy dialog, turns fixed character ranges of its text into links that
     * open the agreement and privacy pages through ACTION_VIEW, and wires the buttons. Accept
     * hides the dialog and runs onFirstLaunch; decline exits the whole app.
     */
    private void showPrivacyDialog(boolean permissionUse) {
        permissionDialog = findViewById(R.id.dialog_permission);
        permissionDialog.setVisibility(View.VISIBLE);

        TextView d_tv = findViewById(R.id.dialog_tv);
        TextView d_no = findViewById(R.id.dialog_no);
        TextView d_yes = findViewById(R.id.dialog_yes);

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("欢迎登陆！\n" +
                "重视与保障您的个人隐私，我们依据最新的监管要求更新了《用户协议》和《隐私政策》，特向您说明如下：\n" +
                "1、未经您的同意，我们不会从第三方获取、共享或向其提供您的信息\n" +
                "2、为了更好的提升体验我们将会经由您的授权同意后使用文件存储功能以保存您的聊天记录和头像等字符\n" +
                "3、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道\n" +
                "我们非常重视你的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击《用户协议》和《隐私政策》进行了解。");

        ForegroundColorSpan linkColor = new ForegroundColorSpan(Color.parseColor("#32c5f3"));
        // Offsets are hard-coded character indexes into the text above. The text before the first
        // 《用户协议》 is 32 characters long, so 32 to 38 covers that title and 39 to 45 the 《隐私政策》
        // after 和. Editing the text means recomputing every range.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://server.example/public/app/protocol.html"));
                startActivity(i);
            }
        }, 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(linkColor, 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        d_tv.setText(style);
        // LinkMovementMethod is what lets the view pass taps on to the ClickableSpans.
        d_tv.setMovementMethod(LinkMovementMethod.getInstance());

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://server.example/public/app/privacy.html"));
                startActivity(i);
            }
        }, 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(linkColor, 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        d_tv.setText(style);
        d_tv.setMovementMethod(LinkMovementMethod.getInstance());

        // 205 to 211 and 212 to 218 mark the two document names again near the end of the text, by
        // the same fixed-position scheme.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://server.example/public/app/protocol.html"));
                startActivity(i);
            }
        }, 205, 211, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(linkColor, 205, 211, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        d_tv.setText(style);
        d_tv.setMovementMethod(LinkMovementMethod.getInstance());

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://server.example/public/app/privacy.html"));
                startActivity(i);
            }
        }, 212, 218, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(linkColor, 212, 218, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        d_tv.setText(style);
        d_tv.setMovementMethod(LinkMovementMethod.getInstance());

        d_yes.setOnClickListener(view -> {
            // The dialog is hidden before onFirstLaunch, so from then on onStop no longer keeps
            // the activity alive for it.
            permissionDialog.setVisibility(View.GONE);
            onFirstLaunch(permissionUse);
        });

        d_no.setOnClickListener(view -> {
            // Decline leaves through the application's exitApp rather than only finishing this
            // screen.
            ZimChatApplication.getInstance().exitApp();

        });
    }

    /**
     * Reports device activation with the current CallState.imei and a fixed channel value. Both
     * outcomes are ignored, so a failed report never holds up startup. In this class
     * CallState.imei is assigned only in initSdks, so the value sent is whatever the field held
     * when onCreate ran.
     */
    private void activateDevice() {
//激活上报
        OkHttpClient client = new OkHttpClient();
        Request request;
        FormBody.Builder builder = new FormBody.Builder();
        Log.i("2021-6-4", "initActive: " + CallState.imei);
        builder.add("imei", CallState.imei);
        builder.add("channel", "xiaomi");

        FormBody body = builder.build();
        request = new Request.Builder().url("http://server.example/chatserver//api/device/active").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();

            }
        });

    }


    /**
     * nextInt(3) returns 0, 1 or 2, matching the three drawables, so each launch picks one at
     * random. Glide animates it in and blurs it with radius 7 and sampling 2 as the backdrop.
     */
    private void loadStartImage() {
        Random rand = new Random();
        int i = rand.nextInt(3);
        int[] backgrounds = {R.drawable.loading001, R.drawable.loading002, R.drawable.loading003};
        startImageView = findViewById(R.id.startImageBg);
        Glide.with(ZimChatApplication.getInstance()).load(backgrounds[i]).animate(R.anim.scale_large)
                .bitmapTransform(new BlurTransformation(this, 7, 2)).into(startImageView);
    }

    /**
     * On Android 6.0 and later, each of the five permissions is checked, and every missing one
     * triggers a request for the whole set with code 1000. The result is false when any is
     * missing. The device id is read only when READ_PHONE_STATE is already granted. Below 6.0,
     * where permissions are granted at install, the id is always read.
     */
    private boolean requestStartPermissions() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1000);
                granted = false;
            } else {
                ZimChatApplication.imei = DeviceIdUtil.getDeviceId(ZimStartActivity.this);
            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, 1000);
                granted = false;

            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, 1000);
                granted = false;

            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, 1000);
                granted = false;

            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, 1000);
                granted = false;

            }
        } else {
            //低于6.0的不需要运行时申请权限
            ZimChatApplication.imei = DeviceIdUtil.getDeviceId(ZimStartActivity.this);
        }

        return granted;
    }

    /**
     * Checks in the order coarse location, fine location, write storage, read storage, phone
     * state. Only the first missing one calls checkPermissions, because granted turns false right
     * after. A missing phone state returns false before the device id is read. Example: with only
     * coarse location missing there is one checkPermissions call, the id is read, and false is
     * returned.
     */
    private boolean checkAndRequestPermissions() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                if (granted) checkPermissions(permissions);
                granted = false;

            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                if (granted) checkPermissions(permissions);
                granted = false;

            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                if (granted) checkPermissions(permissions);
                granted = false;

            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                if (granted) checkPermissions(permissions);
                granted = false;

            }
            if (ContextCompat.checkSelfPermission(ZimStartActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                if (granted) checkPermissions(permissions);
                return false;
            }

        }
        ZimChatApplication.imei = DeviceIdUtil.getDeviceId(ZimStartActivity.this);
        return granted;
    }

    /**
     * Initialises the image picker, WeChat, the application's RTM helper, Umeng analytics and
     * Bugly crash reporting, then the application's services. The Umeng key and channel come from
     * the manifest meta-data entries UMENG_APPKEY and UMENG_CHANNEL. It is called only from
     * onFirstLaunch, so this setup happens only on a launch that accepted the privacy dialog.
     */
    private void initSdks() {
        RxPicker.init(new PickerImageLoader());
        //初始化微信
        initWeChat();
        ZimChatApplication.getInstance().getRtmHelper().init();
        //初始化UMENG
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String APPKEY = appInfo.metaData.getString("UMENG_APPKEY");
        Log.d(TAG, "UMENG_APPKEY : " + APPKEY);

        String u_channel = appInfo.metaData.getString("UMENG_CHANNEL");

        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, APPKEY, u_channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        //获取渠道在此
        CallState.channel = AppConfigUtils.getChannel();
        CallState.imei = DeviceIdUtil.getDeviceId(ZimChatApplication.getInstance());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);//Bugly
        ZimChatApplication.getInstance().initServices();
    }

    private void startDateService() {
        startService(new Intent(ZimStartActivity.this, ZimMyDateService.class));
    }

    /**
     * Started from the onCreate listener, after the first settings fetch and any permission check
     * that lets startup continue.
     */
    private void startGirlPagerService() {
        startService(new Intent(ZimStartActivity.this, ZimMyGirlPagerService.class));
    }

    /**
     * Second settings fetch, made after the girl pager service starts. It stores the same
     * key/value pairs and also derives the screenshot policy. Success and failure both move to the
     * UI thread with runOnUiThread and call navigateNext, so routing always happens.
     */
    private void fetchSettingsAndNavigate() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("channel", "xiaomi");
        builder.add("version", getAppVersionName(this));
        FormBody body = builder.build();

        okhttp3.Request request = new okhttp3.Request.Builder().url("http://server.example/chatserver//api/sys/setting/list").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("exception", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                Log.e(TAG, "result-Setting:" + result);
                if (result != null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    if (json.getString("data") != null) {
                        settingList = JSON.parseArray(json.getString("data"), ZimSettingEntity.DataBean.class);
                        for (int i = 0; i < settingList.size(); i++) {
                            SpUtils.putString(ZimChatApplication.getInstance(), settingList.get(i).getKeys(), settingList.get(i).getValues());
                        }

                        // Secure mode is on unless screenshot.show is on. Example: a stored value
                        // off makes the comparison false, so both UserUtils flags become true.
                        UserUtils.secureMode = UserUtils.secureScreen = !SpUtils.getString(ZimChatApplication.getInstance(), "screenshot.show", "on").equals("on");
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext();
                    }
                });
            }
        });
    }

    /**
     * Routes the launch from stored preferences. With a non-zero vip or permission.use off: after
     * first start, GPS on checks permissions and starts the date service; before it, GPS on shows
     * the privacy dialog; GPS off shows the toast. Otherwise GPS is not read. A first start shows
     * the privacy dialog, and later starts do a quick login and start the date service.
     */
    private void navigateNext() {
        boolean gps = isGpsEnabled(this);
        boolean permissionUse = SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
        boolean firstStartDone = SpUtils.getBoolean(ZimChatApplication.getInstance(), "isChangeFirsStart", false);

        if (vip != 0 || !permissionUse) {
            if (firstStartDone) {
                if (gps) {
                    checkAndRequestPermissions();
                }
                if (gps) {
                    // The date service starts here whatever checkAndRequestPermissions returned.
                    startDateService();
                    return;
                }
            } else if (gps) {
                showPrivacyDialog(permissionUse);
                return;
            }
            showGpsToast(this);
            return;
        }

        if (!firstStartDone) {
            showPrivacyDialog(permissionUse);
            // cityName is set to the fixed 附近 text on both branches of this path.
            ZimWebSocketHandler.cityName = "附近";

        } else {
            ZimWebSocketHandler.cityName = "附近";
            loginUser(true);
            startDateService();
            // userid is read before the quick login above has replied, so it reflects what earlier
            // launches stored.
            if (!SpUtils.getString(ZimChatApplication.getInstance(), "userid", "").equals("")) {
                checkAndRequestPermissions();
            }
        }
    }

    private void initWeChat() {
        //IWXAPI 是第三方app和微信通信的openapi接口
        ZimChatApplication.wxApi = WXAPIFactory.createWXAPI(this,
                ZimChatApplication.getInstance().getResources().getString(R.string.wx_api_key), true);

        // 将该app注册到微信
        ZimChatApplication.wxApi.registerApp(
                ZimChatApplication.getInstance().getResources().getString(R.string.wx_api_key));

        // The receiver's onReceive is empty. Storing it in wxRefreshReceiver lets onDestroy
        // unregister it.
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Turns worker-thread login results into navigation on the main thread, since the no-argument
     * Handler binds to the looper of the thread that builds the activity. Message 1 opens
     * login-select, 2 opens home and 4 opens boy register, each finishing this screen. Message 3
     * only shows a server-error toast and leaves the user here. Callers choose the delay.
     */
    private Handler startHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(ZimStartActivity.this, ZimLoginSelectActivity.class));
                    finish();
                    break;
                case 2:
                    startActivity(new Intent(ZimStartActivity.this, ZimHomeActivity.class));
                    finish();
                    break;
                case 3:
                    Toast.makeText(ZimStartActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    startActivity(new Intent(ZimStartActivity.this, ZimBoyRegisterActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called from OkHttp failure callbacks, which run off the UI thread, so the toast is posted
     * with runOnUiThread.
     */
    public void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ZimStartActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference flag for the login-select screen is cleared on every creation of this
        // screen.
        UserUtils.applySecure(this);
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "ZimLoginSelectActivity", false);
        // Registration happens before the early-finish checks. finish() inside onCreate still
        // leads to onDestroy, which unregisters, so instances that close at once stay balanced.
        EventBus.getDefault().register(this);
        ZimChatApplication.getInstance().addActivity(this);
        // Sent before the duplicate-launch checks, so even an instance that finishes at once
        // reports activation.
        activateDevice();
        // An instance brought to the front, or one not at the root of its task, finishes
        // immediately, so only one launch screen runs the flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (!this.isTaskRoot()) {
            finish();
            return;
        }

        if (!this.isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_start);
        loadStartImage();
        // Read before the fetch, so the listener sees the value from the start of this launch
        // rather than one that onFirstLaunch sets later.
        boolean firstStartDone = SpUtils.getBoolean(ZimChatApplication.getInstance(), "isChangeFirsStart", false);
        // The listener runs after the first settings fetch ends, whether it failed or not, so
        // permission.use and is_reject_2 reflect any server values.
        fetchSettings(() -> {
            if (firstStartDone) {
                boolean permissionUse = SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
                boolean reject2 = SpUtils.getBoolean(ZimChatApplication.getInstance(), "is_reject_2", false);
                // With permission.use on, a missing permission stops startup here, and the
                // permission callback then logs in. With it off, permissions are still checked
                // unless is_reject_2 recorded a location denial, and startup continues either way.
                if (permissionUse) {
                    if (!checkAndRequestPermissions()) {
                        return;
                    }
                } else {
                    if (!reject2) {
                        checkAndRequestPermissions();
                    }
                }
            }
            // Reached on a first launch, or when the permission check lets startup continue, so a
            // first launch always goes on to navigateNext and its privacy dialog.
            startGirlPagerService();
            //获取配置项
            fetchSettingsAndNavigate();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (wxRefreshReceiver != null) unregisterReceiver(wxRefreshReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (grantResults.length > 0) {
                boolean permissionUse = SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on").equals("on");
                boolean allPermissionGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {//PackageManager.PERMISSION_GRANTED = 0
                        allPermissionGranted = false;
                        break;
                    }
                }
                if (!allPermissionGranted) {
                    if (permissionUse) {
                        finish();
                    } else {
                        // Results follow the requested order: phone state, coarse, fine, write,
                        // read. A denied index 0 sends message 1, sets is_reject_1 and finishes.
                        // With index 0 granted and index 1 or 2 denied, the user logs in,
                        // is_reject_2 is set and the date service starts. With only index 3 or 4
                        // denied, the loop reaches that index and takes the login-select path.
                        for (int j = 0; j < grantResults.length; j++) {
                            if (grantResults[j] != PackageManager.PERMISSION_GRANTED) {
                                //第一次拒绝
                                startHandler.sendEmptyMessageDelayed(1, 0);
                                SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_1", true);
                                finish();
                                break;
                            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED
                                    || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                                //第二次拒绝
                                Log.e("local", "拒绝定位");
                                loginUser(false);
                                SpUtils.putBoolean(ZimChatApplication.getInstance(), "is_reject_2", true);
                                startDateService();
                                return;
                            }
                        }
                    }
                } else {
                    //权限全部允许
                    ZimChatApplication.imei = DeviceIdUtil.getDeviceId(ZimStartActivity.this);
                    loginUser(false);
                    startDateService();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends it, except while the privacy dialog is visible. Following the
        // dialog's links to a browser therefore keeps this screen for the user's return.
        if (permissionDialog == null || permissionDialog.getVisibility() != View.VISIBLE) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJump(ZimJumpEntity jump) {
        if (jump.isJump()) {
            loginUser(true);
        }
    }

}
