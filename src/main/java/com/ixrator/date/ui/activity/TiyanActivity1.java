/*
 * Start screen of the free trial. Tapping tiyan_start posts the stored user id to the free-call
 * query endpoint. When the JSON reply's data is true, the screen opens TiyanActivity2 and closes
 * itself. Any other reply shows a toast saying the free tries are used up, and a network failure
 * is only logged.
 */
package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 免费体验入口: 服务器答应免费通话时才去匹配主播
 */
public class TiyanActivity1 extends AppCompatActivity {

    private static final String TAG = "TiyanActivity1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan1);
        findViewById(R.id.tiyan_start).setOnClickListener(v -> queryFreeCall());
    }

    private void queryFreeCall() {
        // When no id is stored, the request still goes out, with userId set to the empty default.
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .build();
        Request request = new Request.Builder()
                .url("http://chat.example/chatserver//api/user/free/call/query")
                .post(formBody)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // Computed on the OkHttp worker thread. A non-JSON body, a missing data field or a
                // false value all give false, and Boolean.TRUE.equals keeps a null lookup from
                // throwing.
                boolean free = JsonUtils.isJson(result) && Boolean.TRUE.equals(JSON.parseObject(result).getBoolean("data"));
                runOnUiThread(() -> {
                    if (free) {
                        startActivity(new Intent(TiyanActivity1.this, TiyanActivity2.class));
                        // Finishing removes this screen from the back stack, so pressing back from
                        // the trial does not return here.
                        finish();
                    } else {
                        Toast.makeText(TiyanActivity1.this, "免费体验次数已用完", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
