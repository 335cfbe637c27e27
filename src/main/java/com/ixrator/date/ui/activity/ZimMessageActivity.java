/*
 * Shows one conversation from the locally stored messages and keeps it current. onResume, each
 * message reported through MessageSender, each sent text and each answer tap all call
 * loadMessages. loadMessages re-reads the whole list, records how many were shown, and redraws the
 * read mark and the answer buttons. Per-friend state lives in SpUtils under keys that start with
 * friendId. A sent text is saved locally, posted over HTTP and passed to the chat socket. The
 * socket's state listener redraws the read mark only for this friend.
 */
package com.ixrator.date.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.config.CallState;
import com.ixrator.date.config.MessageSender;
import com.ixrator.date.model.entity.ZimMessageBean;
import com.ixrator.date.ui.adapter.ZimChatAdapter;
import com.ixrator.date.ui.adapter.ZimMessageAdapter;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecordAnswerBo;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 和一个人的聊天页: 显示本地存的聊天记录, 发文字 (/api/message/add 和机器人聊天长连接),
 * 对方的回复经 MessageSender 送到这里; 机器人问题的选项显示在输入框上方
 */
public class ZimMessageActivity extends AppCompatActivity {

    /**
     * Registered with MessageSender for one friend; only the arrival matters here, because the
     * text is never read.
     */
    public interface ChatMessageCallback {
        void onMessage(String text);
    }

    /**
     * Read from a required intent extra and used as the prefix of every preference key;
     * friendId.equals in the state listener throws if the extra is missing.
     */
    private String friendId;
    private ZimWebSocketHandler chatSocket;
    private ZimChatAdapter adapter;
    private RecyclerView chatList;
    private LinearLayout answerLayout;
    private TextView state;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        friendId = getIntent().getStringExtra("friendId");
        // The special photo wins; the plain photoUrl extra is used only when it is null or empty.
        String photoUrl = getIntent().getStringExtra("special_photoUrl");
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = getIntent().getStringExtra("photoUrl");
        }
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("targetName"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        state = findViewById(R.id.state);
        answerLayout = findViewById(R.id.ll_answer);
        input = findViewById(R.id.et_content);
        chatList = findViewById(R.id.rv_chat);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZimChatAdapter(this, photoUrl);
        chatList.setAdapter(adapter);
        findViewById(R.id.send).setOnClickListener(v -> sendText());

        // Obtained through getInstance with an address that ends in the signed-in user's id.
        chatSocket = ZimWebSocketHandler.getInstance("ws://chat.example/chatserver/robot/chat/" + UserUtils.getUserId(this));
        // Fires for any user's state change; the id check keeps other conversations from touching
        // this page's read mark.
        chatSocket.setStateListener(newState -> {
            if (friendId.equals(newState.getUserid())) {
                showState();
            }
        });
        // Messages for friendId are delivered to chatMessageCallback; onDestroy hands null back
        // for the same id.
        MessageSender.getInstance(getApplicationContext()).setListener(friendId, chatMessageCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only between onResume and onPause, while this page is in the foreground.
        CallState.chatPageOpen = true;
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CallState.chatPageOpen = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatSocket.setStateListener(null);
        MessageSender.getInstance(getApplicationContext()).setListener(friendId, null);
    }

    /**
     * Instance field initializers run before the constructor body, so this is set before onCreate
     * uses it, even though it is declared below.
     */
    private final ChatMessageCallback chatMessageCallback = text -> loadMessages();

    /**
     * Replaces the whole list rather than appending, so calling it after any change is enough to
     * stay in step with storage.
     */
    private void loadMessages() {
        List<ZimMessageBean> list = ZimMessageAdapter.messages(this, friendId);
        adapter.setMessages(list);
        chatList.scrollToPosition(adapter.getItemCount() - 1);
        // Storing list.size() counts every shown message as seen; for example, 12 messages on
        // screen store 12 under friendId + "readCount".
        SpUtils.putInt(this, friendId + "readCount", list.size());
        showState();
        showAnswers();
    }

    private void showState() {
        // Shows "已读" when the stored flag is true and empty text otherwise; nothing stored counts
        // as false.
        state.setText(SpUtils.getBoolean(this, friendId + "showRead", false) ? "已读" : "");
    }

    /**
     * 对方的问题等回答时, 每个选项一个按钮, 点了经长连接回答
     */
    private void showAnswers() {
        answerLayout.removeAllViews();
        String rule = SpUtils.getString(this, friendId + "zimMsgRuleRecord", "");
        // An empty stored string means no pending question, so no JSON is parsed.
        ZimMsgRuleRecord record = TextUtils.isEmpty(rule) ? null : JSON.parseObject(rule, ZimMsgRuleRecord.class);
        // Buttons show only when a record exists and has an answer list; otherwise the row,
        // already emptied above, is hidden.
        boolean asking = record != null && record.getAnswer() != null;
        answerLayout.setVisibility(asking ? View.VISIBLE : View.GONE);
        if (!asking) {
            return;
        }
        for (ZimMsgRuleRecordAnswerBo answer : record.getAnswer()) {
            TextView option = new TextView(this);
            option.setText(answer.getOption());
            option.setPadding(24, 16, 24, 16);
            option.setBackgroundColor(Color.WHITE);
            option.setOnClickListener(v -> {
                // Each listener captures its own option and the record parsed at draw time;
                // loadMessages then redraws the buttons from whatever record is stored at that
                // moment.
                chatSocket.sendInitRule(answer.getOption(), friendId, record);
                loadMessages();
            });
            // addView must come first: only then does getLayoutParams return the
            // LinearLayout.LayoutParams that the margin cast on the next line needs.
            answerLayout.addView(option);
            ((LinearLayout.LayoutParams) option.getLayoutParams()).setMargins(16, 8, 0, 8);
        }
    }

    private void sendText() {
        // Surrounding spaces are dropped; blank input sends nothing and leaves the field as it is.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        input.setText("");
        String userId = UserUtils.getUserId(this);
        // Saved locally before any network call, so the loadMessages at the end shows it at once,
        // and a failed request leaves it in the list.
        UserUtils.saveMessage(this, text, friendId, userId, true);
        FormBody body = new FormBody.Builder()
                .add("userid", userId).add("friendid", friendId)
                .add("content", text).add("time", TimeUtils.getCurrentTime()).build();
        Request request = new Request.Builder().url("http://chat.example/chatserver/api/message/add").post(body).build();
        // Callbacks run on OkHttp's background thread and only log, so the page never reacts to
        // the server's reply.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("消息", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("消息", "result : " + response.body().string());
            }
        });
        // friendId must parse as a long here; otherwise Long.valueOf throws NumberFormatException
        // after the message is already saved and posted.
        chatSocket.sendKeyword(Long.valueOf(friendId), text);
        loadMessages();
    }
}
