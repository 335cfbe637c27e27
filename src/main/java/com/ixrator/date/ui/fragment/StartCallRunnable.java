package com.ixrator.date.ui.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.ixrator.date.config.CallState;
import com.ixrator.date.ui.activity.ZimVideoChatViewActivity;
import com.ixrator.date.ui.activity.ZimVoiceChatViewActivity;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

class StartCallRunnable implements Runnable {
    final OnlineStateCallback callback;

    final String onlineState;

    final String rtmState;

    StartCallRunnable(OnlineStateCallback callback, String onlineState, String rtmState) {
        this.callback = callback;
        this.onlineState = onlineState;
        this.rtmState = rtmState;
    }

    public void run() {
        Intent intent;
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        String userName = SpUtils.getString(ZimChatApplication.getInstance(), "userName", "");
        String photoUrl = SpUtils.getString(ZimChatApplication.getInstance(), "photoUrl", "");
        int coin = SpUtils.getInt(ZimChatApplication.getInstance(), "coin", 0);
        if (this.callback.isVideo.booleanValue()) {
            if (coin < 500) {
                Toast.makeText(this.callback.fragment.getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(this.callback.fragment.getActivity(), ZimVideoChatViewActivity.class);
        } else {
            if (coin < 300) {
                Toast.makeText(this.callback.fragment.getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(this.callback.fragment.getActivity(), ZimVoiceChatViewActivity.class);
        }
        if (this.callback.userId > 1000000L && (this.onlineState == null || (!this.onlineState.equals("在线") && !this.onlineState.equals("上线")))) {
            Toast.makeText(this.callback.fragment.getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.rtmState != null && this.rtmState.equals("Y"))
            EventBus.getDefault().post(this.callback.bean);
        intent.putExtra("channelName", userId);
        intent.putExtra("isSelfCall", true);
        intent.putExtra("name", this.callback.name);
        intent.putExtra("photo", photoUrl);
        intent.putExtra("friendid", this.callback.friendId);
        intent.putExtra("peerPhoto", this.callback.peerPhoto);
        if (!this.callback.zid.equals(this.callback.friendId)) {
            intent.putExtra("iszid", true);
            intent.putExtra("zid", this.callback.zid);
        }
        String state = CallState.getState(Long.parseLong(this.callback.friendId));
        if (state == null)
            state = "可约";
        intent.putExtra("state", state);
        CallState.currentPeerId = this.callback.friendId;
        this.callback.fragment.startActivity(intent);
    }
}
