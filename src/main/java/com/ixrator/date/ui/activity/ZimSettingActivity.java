/*
 * Settings screen that shows the app version and cache size, opens the version and cache-clearing
 * dialogs, opens the protocol and privacy pages in an external viewer, and logs the user out
 * through a server call. onCreate sets up the window and layout, binds views, and only then runs
 * refreshInfo, because refreshInfo writes into bound TextViews. One onClick dispatcher routes
 * every tap on the bound IDs. The version and cache dialogs are built on first use, kept in
 * fields, and released in onDestroy. The logout confirm dialog is built fresh each time and handed
 * to logout, so the response callback can close it.
 */
package com.ixrator.date.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrator.date.R;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.dialog.ClearCacheDialog;
import com.ixrator.date.ui.dialog.VersionTipDialog;
import com.ixrator.date.utils.CacheUtils;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimSettingActivity extends AppCompatActivity {

    /**
     * Uses the fully qualified class name as the log tag for the logout request.
     */
    private static final String TAG = ZimSettingActivity.class.getName();
    @BindView(R.id.back)
    ImageView mBack;

    /**
     * Both dialogs are created on first show and reused afterwards; onDestroy dismisses them and
     * sets them back to null.
     */
    private Dialog versionTipDialog = null;
    private Dialog clearCacheDialog = null;

    @BindView(R.id.current_versionName)
    TextView versionName;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.cache_size)
    TextView cacheSize;

    /**
     * 获取版本号
     */
    private static String getVersionName(Context context) {
        // Stays empty if the package lookup fails, so the label then shows only the prefix with no
        // version after it.
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Flags of 0 ask for no extra package data, because only versionName is read.
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * Posts the saved user id, or an empty string if none is saved, as the form field userId. Any
     * response, whatever its content, clears the saved id, closes the given dialog, opens the
     * login selection screen and finishes this one. A network failure is only logged, so the
     * dialog stays open and the id is kept.
     */
    private void logout(Dialog dialog){
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid","");

        // A new client is built for each logout call.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder mbody = new FormBody.Builder();
        mbody.add("userId",userId);
        FormBody body = mbody.build();
        Request request = new Request.Builder().url("http://app.example/chatserver//api/user/logoff").post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read in full but only written to the log; nothing in it is checked.
                String strResult = response.body().string();
                Log.d(TAG, "result : " + strResult );
                SpUtils.putString(ZimChatApplication.getInstance(), "userid", "");
                dialog.dismiss();
                Intent intent = new Intent(ZimSettingActivity.this, ZimLoginSelectActivity.class);
                startActivity(intent);
                // Finishing removes settings from the back stack, so Back from the login screen
                // does not return here.
                finish();

            }
        });
    }

    /**
     * Builds a new dialog on each call. Cancel only closes it, while confirm passes the dialog to
     * logout, which dismisses it only after the server answers.
     */
    private void showLogoutConfirm(String message) {
        final Dialog logoutDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_haveyve, null);
        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        logoutDialog.setContentView(view);

        view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
            logoutDialog.dismiss();
        });
        view.findViewById(R.id.dialog_sure).setOnClickListener(v -> {
            logout(logoutDialog);
        });

        logoutDialog.show();
    }

    /**
     * A failure while reading the cache size is only printed, so the version label below is still
     * set.
     */
    private void refreshInfo() {
        try {
            String size = CacheUtils.getCacheSize(this);
            cacheSize.setText(size);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //设置当前版本号
        versionName.setText("当前版本" + getVersionName(this));
    }

    /**
     * The callback passed to ClearCacheDialog writes "0KB" into the size label instead of
     * measuring the cache again.
     */
    private void showClearCacheDialog() {

        if (clearCacheDialog == null) {
            View vg = getLayoutInflater().inflate(R.layout.dialog_clear_cache, null);
            clearCacheDialog = new ClearCacheDialog(this, vg, () -> cacheSize.setText("0KB"));
            clearCacheDialog.setCancelable(true);
        }
        clearCacheDialog.show();
    }

    /**
     * The first call inflates the dialog, shows it, and wires both ok and cancel to dismiss it.
     * Later calls show the same instance again, so the listeners are attached only once.
     */
    public void showVersionTip() {
        if (versionTipDialog == null) {
            View vg = getLayoutInflater().inflate(R.layout.dialog_version_tip, null);
            versionTipDialog = new VersionTipDialog(this, vg, R.style.DialogTheme);
            versionTipDialog.setCancelable(true);
            versionTipDialog.show();
            vg.findViewById(R.id.ok).setOnClickListener(v -> versionTipDialog.dismiss());
            vg.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionTipDialog.dismiss();
                }
            });
        } else {
            versionTipDialog.show();
        }
    }

    /**
     * One handler serves six view IDs and switches on the id of the tapped view.
     */
    @OnClick({R.id.back, R.id.switch_user_name, R.id.ll_version, R.id.protocol, R.id.privacy, R.id.ll_clear})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_version:
                showVersionTip();
                break;
            case R.id.ll_clear:
                showClearCacheDialog();
                break;
            case R.id.switch_user_name:
                // The message argument passed here is an empty string.
                showLogoutConfirm("");
                break;
            case R.id.protocol:
                intent = new Intent();
                // ACTION_VIEW with an http Uri lets the system choose an app, usually a browser,
                // to open the page.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://app.example/public/app/protocol.html"));
                startActivity(intent);
                break;
            case R.id.privacy:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://app.example/public/app/privacy.html"));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window while secureMode is
        // on.
        if (UserUtils.secureMode) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        UserUtils.applySecure(this);
        setContentView(R.layout.activity_setting);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        // Binding has to follow setContentView so the views exist, and refreshInfo has to follow
        // binding so its TextViews are not null.
        ButterKnife.bind(this);
        refreshInfo();
        // Registers this activity with the application instance.
        ZimChatApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from staying attached to the window of a destroyed
        // activity.
        if (versionTipDialog != null) versionTipDialog.dismiss();
        if (clearCacheDialog != null) clearCacheDialog.dismiss();
        versionTipDialog = null;
        clearCacheDialog = null;
    }
}
