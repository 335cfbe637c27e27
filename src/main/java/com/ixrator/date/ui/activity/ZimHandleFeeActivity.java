/*
 * Signs the user in for a phone-fee reward and lists the days signed. post sends the saved user id
 * as a form to a path under the api root. loadSignDays turns the returned signDays into one row
 * per day. The fee_handle branch signs the user in, shows the server's message and then reloads
 * the days. Both callbacks run on OkHttp threads and switch to the UI thread before touching
 * feeEntities or the adapter.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimSignWrapper;
import com.ixrator.date.ui.adapter.ZimHandleFeeAdapter;
import com.ixrator.date.ui.entity.ZimHandFeeEntity;
import com.ixrator.date.ui.entity.ZimSignInEntity;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 话费: fee_handle signs the user in for today (/api/fee/sign) and the list shows the days of this month
 * that were signed (/api/sign/list). The Me pages open it as ZimTelFeeActivity.
 */
public class ZimHandleFeeActivity extends AppCompatActivity {

    /**
     * The simple class name, without the package, serves as the log tag.
     */
    private static final String TAG = ZimHandleFeeActivity.class.getSimpleName();

    @BindView(R.id.freeRecycler)
    RecyclerView freeRecycler;

    /**
     * This is the adapter's backing list; it is cleared and refilled in place on the UI thread
     * rather than replaced.
     */
    private final List<ZimHandFeeEntity> feeEntities = new ArrayList<>();
    private ZimHandleFeeAdapter handleFeeAdapter;

    /**
     * Shared by both endpoints: path is appended to the api root, so "sign/list" gives
     * .../chatserver//api/sign/list. A missing userid is sent as an empty string. A new client is
     * built per call, and enqueue runs it asynchronously.
     */
    private void post(String path, Callback callback) {
        String userId = SpUtils.getString(getApplicationContext(), "userid", "");
        FormBody body = new FormBody.Builder().add("userid", userId).build();
        Request request = new Request.Builder().url("http://app.example/chatserver//api/" + path).post(body).build();
        new OkHttpClient().newCall(request).enqueue(callback);
    }

    private void loadSignDays() {
        post("sign/list", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                JSONObject json = JSON.parseObject(result);
                ZimSignWrapper signWrapper = JSON.parseObject(json.getString("data"), ZimSignWrapper.class);
                // The wrapper is parsed before the code check. A nonzero code, missing data or
                // null signDays all leave the current rows as they are.
                if (json.getIntValue("code") != 0 || signWrapper == null || signWrapper.getSignDays() == null) {
                    return;
                }
                runOnUiThread(() -> {
                    // Clearing first makes each reload replace the rows; for example, signDays [1,
                    // 3] gives two rows, "[1日]" and "[3日]".
                    feeEntities.clear();
                    for (Integer day : signWrapper.getSignDays()) {
                        ZimHandFeeEntity entity = new ZimHandFeeEntity();
                        entity.setName("[" + day + "日]");
                        entity.setInfo("完成签到并领取了话费");
                        feeEntities.add(entity);
                    }
                    handleFeeAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    void onClick(View view) {
        // The branch depends on the clicked view's id: back closes the page, fee_handle signs in,
        // and any other id does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fee_handle:
                post("fee/sign", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "http request error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole response body is parsed as the sign-in result, and its msg is
                        // shown as the toast whatever the outcome.
                        ZimSignInEntity entity = JSON.parseObject(response.body().string(), ZimSignInEntity.class);
                        runOnUiThread(() -> {
                            Toast.makeText(ZimHandleFeeActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            // The day list is reloaded after each sign-in reply, so a newly signed
                            // day appears in the rows.
                            loadSignDays();
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_fee);
        // Binding must follow setContentView; freeRecycler is null until this call.
        ButterKnife.bind(this);
        handleFeeAdapter = new ZimHandleFeeAdapter(feeEntities);
        freeRecycler.setLayoutManager(new LinearLayoutManager(this));
        freeRecycler.setAdapter(handleFeeAdapter);
        loadSignDays();
    }
}
