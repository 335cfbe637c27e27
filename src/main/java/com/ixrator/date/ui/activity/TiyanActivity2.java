/*
 * Trial matching screen. On create it binds the loading label, then asks the anchor fetch endpoint
 * for an anchor for the stored user id. If an anchor is parsed, it opens
 * ZimVideoChatViewActivityTiyan with that anchor's name, photo, id and state, and this screen
 * finishes. If no anchor comes back, or the network fails, only the loading text changes.
 */
package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.ui.entity.ZimAnchorUser;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 免费体验: 匹配一位在线主播, 然后打开体验视频通话
 */
public class TiyanActivity2 extends AppCompatActivity {

    @BindView(R.id.loading)
    TextView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyan2);
        // Binding must come before fetchAnchor, because both callbacks write to loading.
        ButterKnife.bind(this);
        fetchAnchor();
    }

    private void fetchAnchor() {
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        HttpUrl url = HttpUrl.parse("http://chat.example/chatserver//api/anchor/fetch/get").newBuilder()
                .addQueryParameter("userid", userid)
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> loading.setText("网络错误, 请稍后再试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // data is null for a non-JSON body or a reply without data. Parsing runs here, off
                // the main thread, and only the result is posted to the UI thread.
                ZimAnchorUser.DataBean data = JsonUtils.isJson(body) ? JSON.parseObject(body, ZimAnchorUser.class).getData() : null;
                runOnUiThread(() -> {
                    if (data == null) {
                        loading.setText("暂无主播在线, 请稍后再试");
                        return;
                    }
                    Intent intent = new Intent(TiyanActivity2.this, ZimVideoChatViewActivityTiyan.class);
                    // The channel is named after the user's own id, not the anchor's.
                    intent.putExtra("channelName", userid);
                    intent.putExtra("isSelfCall", true);
                    intent.putExtra("isBeg", true);
                    intent.putExtra("name", data.getNickName());
                    intent.putExtra("peerPhoto", data.getPhoto());
                    // Concatenating with an empty string turns the long id into text; for example,
                    // 1024 becomes "1024".
                    intent.putExtra("friendid", "" + data.getUserid());
                    intent.putExtra("state", data.getState());
                    startActivity(intent);
                    finish();
                });
            }
        });
    }
}
