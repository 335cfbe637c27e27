package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.date.R;
import com.ixrator.date.config.CallState;
import com.ixrator.date.model.entity.ZimAnchorWrapper;
import com.ixrator.date.ui.adapter.AnchorAdapter;
import com.ixrator.date.utils.SpUtils;

/**
 * An anchor's profile, opened from the anchor lists, the same-city cards and the feed with the row's extras:
 * userid, name, and as the caller has them photoUrl, distance, anchorType and the online state. The profile is
 * AnchorAdapter's one row; the bar below it opens the chat and calls the anchor, by voice when anchorType is
 * "voice" and by video otherwise.
 */
public class ZimAnchorDetailActivity extends AppCompatActivity {

    private ZimAnchorWrapper anchor = new ZimAnchorWrapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_detail);
        // Long.parseLong throws on a missing or non-numeric "userid" extra, so every caller must
        // pass the anchor's id as a decimal string.
        anchor.setUserid(Long.parseLong(getIntent().getStringExtra("userid")));
        anchor.setNickName(getIntent().getStringExtra("name"));
        anchor.setPhoto(getIntent().getStringExtra("photoUrl"));
        RecyclerView rv = findViewById(R.id.anchor_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new AnchorAdapter(this, anchor));
        findViewById(R.id.anchor_chat).setOnClickListener(v -> openChat());
        findViewById(R.id.anchor_call).setOnClickListener(v -> call());
    }

    private void openChat() {
        Intent intent = new Intent(this, ZimMessageActivity.class);
        intent.putExtra("chatMode", true);
        intent.putExtra("targetName", anchor.getNickName());
        intent.putExtra("userId", SpUtils.getString(this, "userid", ""));
        // The long id goes out as a string, for example 1024 becomes "1024".
        intent.putExtra("friendId", anchor.getUserid() + "");
        intent.putExtra("photoUrl", anchor.getPhoto());
        startActivity(intent);
    }

    /**
     * A video call needs 500 coins and a voice call 300, as on the home lists.
     */
    private void call() {
        boolean isVoice = "voice".equals(getIntent().getStringExtra("anchorType"));
        // An absent "coin" counts as 0. With 400 coins a voice call (300) goes ahead, but a video
        // call (500) only shows the toast.
        if (SpUtils.getInt(this, "coin", 0) < (isVoice ? 300 : 500)) {
            Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, isVoice ? ZimVoiceChatViewActivity.class : ZimVideoChatViewActivity.class);
        // The channel is named after the caller's own stored userid.
        intent.putExtra("channelName", SpUtils.getString(this, "userid", ""));
        intent.putExtra("isSelfCall", true);
        intent.putExtra("name", anchor.getNickName());
        intent.putExtra("photo", SpUtils.getString(this, "photoUrl", ""));
        intent.putExtra("friendid", anchor.getUserid() + "");
        intent.putExtra("peerPhoto", anchor.getPhoto());
        String state = CallState.getState(anchor.getUserid());
        // An anchor with no recorded state is passed with the default state string.
        intent.putExtra("state", state == null ? "可约" : state);
        // Records this anchor as the current peer before the call screen starts.
        CallState.currentPeerId = anchor.getUserid() + "";
        startActivity(intent);
    }
}
