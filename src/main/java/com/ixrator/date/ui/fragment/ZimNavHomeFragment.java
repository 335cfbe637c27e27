/*
 * Shows a two-column grid of anchor profiles and a cached top list, both fetched from the chat
 * server, and turns taps on grid items into calls, chat screens or greetings. onCreateView starts
 * the load: loadVideoAnchors adds video anchors to girlList and then calls appendVoiceAnchors,
 * which appends a voice page, shuffles the list and notifies the adapter. onRefresh, onResume and
 * PayReceiver rerun that chain through pageIndex, and onLoadMore fetches the next voice page
 * alone. A voice call first maps the grid id to a real anchor id cached in SpUtils, then startCall
 * and getVirtualIdsState check coin balance and online state before opening the video or voice
 * chat activity. Network replies arrive on OkHttp threads and are moved to the main thread through
 * mainHandler or runOnUiThread before most list and adapter updates.
 */
package com.ixrator.date.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.config.AppConfig;
import com.ixrator.date.config.AppConfigUtils;
import com.ixrator.date.config.CallState;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.config.RecyclerViewBugLayoutManager;
import com.ixrator.date.data.event.GreetEvent;
import com.ixrator.date.model.entity.ZimEventBean;
import com.ixrator.date.ui.activity.ZimBoyRegisterActivity;
import com.ixrator.date.ui.activity.ZimCoinActivity;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.activity.ZimVideoChatViewActivity;
import com.ixrator.date.ui.activity.ZimVoiceChatViewActivity;
import com.ixrator.date.ui.adapter.ZimHomeAdapter003;
import com.ixrator.date.ui.adapter.ZimHomeTopAdapter;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.ui.entity.ZimRealAnchorIdEntity;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.DelayedGreeter;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.RandomUtil;
import com.ixrator.date.utils.RobotGreeter;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * ZimHomeAdapter003 calls back through the two listener interfaces with grid positions, and every
 * handler uses that position as an index into girlList, so the adapter and girlList must hold the
 * same rows in the same order.
 */
public class ZimNavHomeFragment extends Fragment implements OnRefreshLoadMoreListener, ZimHomeAdapter003.OnRecommendActionListener, ZimHomeAdapter003.OnRecommendChangeListener {

    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    private List<ZimGirlBean> list = new ArrayList<>();
    /**
     * Backing list for topAdapter, created in the constructor and filled either from the
     * "firstList" cache or by loadTopAnchors.
     */
    private List<ZimGirlBean> topList;
    private ZimHomeTopAdapter topAdapter;
    /**
     * Built in setupViews around the girlList reference itself, so changes to girlList appear in
     * the grid after notifyDataSetChanged.
     */
    private ZimHomeAdapter003 anchorAdapter;
    /**
     * True when the stored "vip" preference is non-zero; it is read in onCreateView and
     * PayReceiver, and only its value at adapter construction reaches ZimHomeAdapter003.
     */
    private boolean isVip;
    /**
     * Grid rows. Each write copies the array, so readers iterating on the main thread see a
     * consistent snapshot even though loadVideoAnchors adds to it from an OkHttp thread.
     */
    private List<ZimGirlBean> girlList = new CopyOnWriteArrayList<>();
    /**
     * One-based page number sent as "page"; onRefresh, onResume and an exhausted voice list reset
     * it to 1, and onLoadMore increments it.
     */
    private int pageIndex = 1;
    /**
     * Captured in onAttach so network callbacks can reach runOnUiThread without calling
     * getActivity from a background thread.
     */
    private Activity hostActivity;

    private Handler h = new Handler();
    private Random rand = new Random();
    private PayReceiver payReceiver;
    /**
     * Result of the latest real-anchor lookup, overwritten by the requestRealAnchor callback.
     */
    ZimRealAnchorIdEntity.DataBean anchorData = new ZimRealAnchorIdEntity.DataBean();
    /**
     * Holds the virtual id until a lookup returns a real id; the posted startCall reads it at run
     * time.
     */
    private String currentAnchorId;
    /**
     * Set once a non-empty page has been added; appendVoiceAnchors uses it to decide whether an
     * empty voice page means starting again from page 1 or stopping.
     */
    private boolean listLoaded;
    /**
     * Bound to the Looper of the thread that constructs the fragment; callbacks post list and
     * adapter updates through it.
     */
    private Handler mainHandler = new Handler();
    /**
     * Cleared after the first successful voice append, so onResume does not repeat the load that
     * onCreateView already started.
     */
    private boolean isFirstLoad = true;
    private PopupWindow popupWindow;
    /**
     * Static, so it is shared by every instance; both greeting handlers return early while it is
     * true, which limits greetings to one per 1.5 second popup.
     */
    public static boolean isPopupShowing;

    /**
     * topList is created here so it exists before setupViews passes it to ZimHomeTopAdapter.
     */
    public ZimNavHomeFragment() {
        super();
        topList = new ArrayList<>();
    }

    /**
     * 请求主播真身id
     */
    private ZimRealAnchorIdEntity.DataBean requestRealAnchor(String virtualId, final String name, final String photoUrl, final String displayName) {
        // Posts the current user id and the virtual anchor id. When the reply is valid JSON it
        // caches the mapping and starts a voice call on the UI thread. A request failure or an
        // invalid body starts no call. The request runs asynchronously, so the result reaches the
        // rest of the code only through the callback and the cached preferences. Example: virtual
        // id 123 resolving to 456 stores "123MessageSpecialIds" = "456", plus
        // "456MessageSpecialIdsUrl" and "456MessageSpecialIdsName".
        currentAnchorId = virtualId;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("userid", UserUtils.getUserId(ZimChatApplication.getAppContext()));
        builder.add("virtualAnchorid", virtualId);
        FormBody body = builder.build();
        Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/voice/real/anchor").post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Activity activity = getActivity();
                // A detached fragment has no activity for runOnUiThread or startActivity, so the
                // reply is dropped.
                if (activity == null) {
                    return;
                }
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    String data = jsonObject.getString("data");
                    Gson gson = new Gson();
                    anchorData = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);
                    if (anchorData != null) {
                        // callVoiceAnchor reads this key on later taps and skips the lookup once
                        // it holds an id that differs from the virtual one.
                        SpUtils.put(ZimChatApplication.getAppContext(), virtualId + "MessageSpecialIds", String.valueOf(anchorData.getAnchorid()));
                        SpUtils.put(ZimChatApplication.getAppContext(), anchorData.getAnchorid() + "MessageSpecialIdsUrl", photoUrl);
                        SpUtils.put(ZimChatApplication.getAppContext(), anchorData.getAnchorid() + "MessageSpecialIdsName", displayName);
                        currentAnchorId = String.valueOf(anchorData.getAnchorid());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startCall(false, name, currentAnchorId, photoUrl, virtualId);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startCall(false, name, currentAnchorId, photoUrl, virtualId);
                            }
                        });
                    }
                }
            }
        });
        return anchorData;
    }

    /**
     * 获取virtualIds 的状态
     */
    private void getVirtualIdsState(long userid, final ZimEventBean event, final Boolean isVideo, final String zid, final String name, final String photoUrl) {
        // Overload used by videoCall. It asks the server for the online state of userid and, on
        // code 0, opens the video or voice chat screen only when onlineState is one of the two
        // online labels. Otherwise it shows a busy or offline toast. The parameter order is zid
        // before name, unlike the seven-argument overload, and videoCall passes them in that
        // order.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", userid + "");

        FormBody body = builder.build();
        Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/anchor/online/state").post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("消息界面主播在线状态接口===", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Activity activity = getActivity();
                // The reply is ignored when the fragment is no longer attached.
                if (activity == null) {
                    return;
                }
                Log.e("消息界面主播在线状态接口===", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    String rtmState = jsonObject.getString("rtmState");
                    String onlineState = jsonObject.getString("onlineState");
                    // Only code 0 is handled; any other code leaves the screen unchanged and shows
                    // no message.
                    if (code == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent2;
                                if (onlineState != null && (onlineState.equals("在线") || onlineState.equals("上线"))) {

                                    // An rtmState other than "Y" only shows a toast; the call
                                    // screen still opens after it.
                                    if (rtmState == null || !rtmState.equals("Y")) {
                                        Toast.makeText(getActivity(), "该用户不在线", Toast.LENGTH_SHORT).show();
                                    }
                                    String selfId = SpUtils.get(getContext(), "userid", "");
                                    String selfName = SpUtils.get(getContext(), "userName", "");
                                    String selfPhoto = SpUtils.get(getContext(), "photoUrl", "");
                                    if (isVideo) {
                                        intent2 = new Intent(getActivity(), ZimVideoChatViewActivity.class);
                                    } else {
                                        intent2 = new Intent(getActivity(), ZimVoiceChatViewActivity.class);
                                    }
                                    // The caller's own user id is the channel name, and the peer
                                    // goes in "friendid".
                                    intent2.putExtra("channelName", selfId);
                                    intent2.putExtra("isSelfCall", true);
                                    intent2.putExtra("name", name);
                                    intent2.putExtra("photo", selfPhoto);
                                    intent2.putExtra("friendid", zid);
                                    intent2.putExtra("peerPhoto", photoUrl);
                                    // zid comes from String.valueOf(userid) in videoCall, so it
                                    // parses as a long; a missing relation falls back to the
                                    // default label.
                                    String relation = CallState.getState(Long.parseLong(zid));
                                    intent2.putExtra("state", relation == null ? "可约" : relation);
                                    intent2.putExtra("ZimEventBean", event);
                                    // The peer id is stored in shared static state before the
                                    // activity starts.
                                    CallState.currentPeerId = zid;
                                    startActivity(intent2);
                                    return;
                                }else{
                                    Toast.makeText(getContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 获取virtualIds 的状态
     */
    private void getVirtualIdsState(long userid, final ZimEventBean event, final Boolean isVideo, final String name, final String zid, final String photoUrl, final String originalId) {
        // Overload used by startCall: userid is the id whose state is queried, zid is the id
        // dialed, and originalId is the id shown in the grid. On code 0 it checks the coin
        // balance, then the online state, then opens the chat screen. The call is marked as mapped
        // when originalId differs from zid. Example: grid id 123 mapped to real 456 gives
        // originalId "123" and zid "456", so "iszid" is true and "zid" is "123".
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", userid + "");

        FormBody body = builder.build();
        Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/anchor/online/state").post(body).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("消息界面主播在线状态接口===", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Activity activity = getActivity();
                // The reply is dropped when the fragment is no longer attached.
                if (activity == null) {
                    return;
                }
                Log.e("消息界面主播在线状态接口===", "res : " + res);
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    String rtmState = jsonObject.getString("rtmState");
                    String onlineState = jsonObject.getString("onlineState");
                    if (code == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String selfId = SpUtils.get(ZimChatApplication.getAppContext(), "userid", "");
                                String selfName = SpUtils.get(ZimChatApplication.getAppContext(), "userName", "");
                                String selfPhoto = SpUtils.get(ZimChatApplication.getAppContext(), "photoUrl", "");

                                // The balance is read on the UI thread when the reply arrives, so
                                // a purchase made during the request is counted.
                                int coin = SpUtils.get(ZimChatApplication.getAppContext(), "coin", 0);
                                Intent intent2;
                                if (isVideo) {

                                    // Video needs at least 500 coins and voice at least 300; 499
                                    // coins blocks video but allows voice.
                                    if (coin < 500) {
                                        Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    intent2 = new Intent(getActivity(), ZimVideoChatViewActivity.class);
                                } else {
                                    if (coin < 300) {
                                        Toast.makeText(getActivity(), "您的余额不足", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    intent2 = new Intent(getActivity(), ZimVoiceChatViewActivity.class);
                                }

                                // The online check applies only to ids above 1000000. Id 999999 is
                                // dialed whatever its state, while 1000001 with a missing or
                                // non-online state gets a toast and no call.
                                if (userid > 1000000L && (onlineState == null || !(onlineState.equals("在线") || onlineState.equals("上线")))) {
                                    Toast.makeText(getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (rtmState != null) {
                                    rtmState.equals("Y");
                                }
                                intent2.putExtra("ZimEventBean", event);
                                intent2.putExtra("channelName", selfId);
                                intent2.putExtra("isSelfCall", true);
                                intent2.putExtra("name", name);
                                intent2.putExtra("photo", selfPhoto);
                                intent2.putExtra("friendid", zid);
                                intent2.putExtra("peerPhoto", photoUrl);
                                // Extra flags are added only when the grid id was replaced by a
                                // real anchor id; for a direct id both values match and no extras
                                // are set.
                                if (!originalId.equals(zid)) {
                                    intent2.putExtra("iszid", true);
                                    intent2.putExtra("zid", originalId);
                                }
                                // zid must be numeric here; startCall has already parsed it the
                                // same way.
                                String relation = CallState.getState(Long.parseLong(zid));
                                intent2.putExtra("state", relation == null ? "可约" : relation);
                                CallState.currentPeerId = zid;
                                startActivity(intent2);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds the call event from the stored profile and checks the balance before any request is
     * sent. Example: 499 coins on a video call shows the toast and sends nothing. Video taps come
     * here directly with the grid id and skip the real-anchor mapping.
     */
    private void videoCall(Boolean isVideo, long userid, String photoUrl, String name) {
        int coin = SpUtils.get(getContext(), "coin", 0);

        String selfId = SpUtils.get(getContext(), "userid", "");
        String selfName = SpUtils.get(getContext(), "userName", "");
        String selfPhoto = SpUtils.get(getContext(), "photoUrl", "");
        ZimEventBean zimEventBean = new ZimEventBean();
        zimEventBean.setSenderid(selfId);
        zimEventBean.setSenderName(selfName);
        zimEventBean.setSenderPhoto(selfPhoto);

        if (isVideo) {
            zimEventBean.setType("视频");
            if (coin < 500) {
                Toast.makeText(ZimChatApplication.getAppContext(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            zimEventBean.setType("语音");
            if (coin < 300) {
                Toast.makeText(ZimChatApplication.getAppContext(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        zimEventBean.setContent("");
        // The grid id is passed both as the queried id and as zid.
        zimEventBean.setFriendid(userid + "");
        getVirtualIdsState(userid, zimEventBean, isVideo, String.valueOf(userid), name, photoUrl);
    }

    /**
     * Voice path after the real id is known: zid is the id to dial and query, and userid is the
     * grid id, passed on as originalId. zid must parse as a long or Long.parseLong throws before
     * any request. Both callers pass isVideo false.
     */
    private void startCall(Boolean isVideo, String name, String zid, String peerPhoto, String
            userid) {
        String userId = SpUtils.get(ZimChatApplication.getAppContext(), "userid", "");
        String userName = SpUtils.get(ZimChatApplication.getAppContext(), "userName", "");
        String myPhotoUrl = SpUtils.get(ZimChatApplication.getAppContext(), "photoUrl", "");
        String friendId = "" + zid;
        ZimEventBean zimEventBean = new ZimEventBean();
        zimEventBean.setSenderid(userId);
        zimEventBean.setSenderName(userName);
        zimEventBean.setSenderPhoto(myPhotoUrl);
        zimEventBean.setType(isVideo ? "视频" : "语音");
        zimEventBean.setContent("");
        zimEventBean.setFriendid(friendId);
        getVirtualIdsState(Long.parseLong(zid), zimEventBean, isVideo, name, zid, peerPhoto, userid);
    }

    /**
     * Only onLoadMore calls this, with true, so paging keeps the existing rows and fetches voice
     * anchors only.
     */
    private void loadAnchors(boolean loadMore) {
        fetchVoiceAnchorPage(loadMore);
    }

    /**
     * Requests page pageIndex with 10 items for the app channel. A non-empty reply is applied on
     * the main thread: the list is cleared unless loadMore is set, rows get a random distance
     * flag, and then they are appended and the adapter is notified. An empty page changes nothing
     * except the final notify.
     */
    private void fetchVoiceAnchorPage(final boolean loadMore) {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        Log.e("page", "page: " + pageIndex);
        builder.add("page", pageIndex + "");
        builder.add("pageSize", "10");
        builder.add("channel", AppConfigUtils.getChannel());
        FormBody body = builder.build();
        Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/voice/anchor/list").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimNavHomeFragment", "获取用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject.getString("data") != null) {

                        final List<ZimGirlBean> anchors = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                        if (anchors.size() > 0) {
                            //将anchors里面的数据放入girlList
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!loadMore) {
                                        girlList.clear();
                                    }
                                    for (int i = 0; i < anchors.size(); i++) {
                                        // Voice and video anchors hide the distance when the
                                        // random value is 40 or below; every other type always
                                        // shows it.
                                        if (anchors.get(i).getAnchorType().equals("voice") || anchors.get(i).getAnchorType().equals("video")) {
                                            int random = RandomUtil.randomInt(0, 100);
                                            if (random <= 40) {
                                                anchors.get(i).setRandomShowKm(false);
                                            } else {
                                                anchors.get(i).setRandomShowKm(true);
                                            }
                                        } else {
                                            anchors.get(i).setRandomShowKm(true);
                                        }
                                    }
                                    girlList.addAll(anchors);
                                    anchorAdapter.notifyDataSetChanged();
                                    listLoaded = true;

                                }
                            });
                        }
                    }
                }
                // Runs for every reply, including empty or invalid ones, after the append posted
                // above.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (anchorAdapter != null) {
                            anchorAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * First step of the load chain. It fetches video anchors for pageIndex and adds them to
     * girlList on the OkHttp thread without notifying, then calls appendVoiceAnchors, whose notify
     * shows them. If the reply is invalid or has no "data" field, the chain stops and no voice
     * page is fetched. A request failure also stops it silently.
     */
    private void loadVideoAnchors() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("page", pageIndex + "");
        FormBody body = builder.build();
        final Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/anchor/video/list").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject.getString("data") != null) {
                        // An empty data string skips the parse but still moves on to the voice
                        // page.
                        if (jsonObject.getString("data").length() > 0) {
                            List<ZimGirlBean> videoAnchors = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                            girlList.addAll(videoAnchors);
                        }
                        appendVoiceAnchors();
                    }
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because refreshLayout and mRecyclerView are bound fields.
     * It sets a two-column grid over girlList and turns auto load-more off, so paging happens only
     * on an explicit pull-up. It then fills the top list.
     */
    @SuppressLint("WrongConstant")
    private void setupViews() {
        RecyclerViewBugLayoutManager layoutManager2 = new RecyclerViewBugLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        topAdapter = new ZimHomeTopAdapter(topList, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter gets isVip as it stands now; later changes reach it only through setCallMode
        // in PayReceiver.
        anchorAdapter = new ZimHomeAdapter003(this, isVip, girlList, false, getActivity());

        anchorAdapter.setActionListener(this);
        anchorAdapter.setChangeListener(this);
        mRecyclerView.setAdapter(anchorAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        String vipShow = SpUtils.get(ZimChatApplication.getAppContext(), "vip.show", "off");
        vipShow.equals("off");
        String userid = SpUtils.get(ZimChatApplication.getAppContext(), "userid", "");
        // Runs last so topAdapter exists before any notify is posted.
        loadCachedTopList();
    }

    /**
     * Always requests page 2 with 10 items. On the main thread it marks each row as pre, stores
     * each anchor's online state under "onLineState" plus the user id, and caches the list and a
     * millisecond timestamp for loadCachedTopList. It then shows the list shuffled. An empty or
     * unparsable list clears the cache, so the next open fetches again.
     */
    private void loadTopAnchors() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", "2");
        builder.add("pageSize", "10");
        builder.add("channel", AppConfigUtils.getChannel());
        FormBody body = builder.build();
        Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/voice/anchor/list").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (res != null && res.length() > 0) {
                    if (JsonUtils.isValidJson(res)) {
                        JSONObject jsonObject = JSON.parseObject(res);
                        if (jsonObject.getString("data") != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<ZimGirlBean> dataEntityList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                                    if (dataEntityList != null && dataEntityList.size() > 0) {
                                        for (int i = 0; i < dataEntityList.size(); i++) {
                                            dataEntityList.get(i).setPre(true);
                                            SpUtils.put(ZimChatApplication.getAppContext(), "onLineState" + dataEntityList.get(i).getUserid(), dataEntityList.get(i).getOnlineState());
                                        }
                                        SpUtils.put(ZimChatApplication.getAppContext(), "firstList", JSON.toJSONString(dataEntityList));
                                        // Sets a static flag on ZimBoyRegisterActivity once the
                                        // cache is filled.
                                        ZimBoyRegisterActivity.firstListReady = true;
                                        Date date = new Date();
                                        SpUtils.put(ZimChatApplication.getAppContext(), "topic_show_time", String.valueOf(date.getTime()));
                                        topList.clear();
                                        // The shuffle follows the save, so the cache keeps the
                                        // server order while the screen shows a random order.
                                        Collections.shuffle(dataEntityList);
                                        topList.addAll(dataEntityList);
                                        topAdapter.notifyDataSetChanged();
                                    } else {
                                        SpUtils.put(ZimChatApplication.getAppContext(), "firstList", "");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the cached top list while it is fresh and fetches it otherwise. The cached order is
     * shown as saved, without a shuffle.
     */
    private void loadCachedTopList() {
        String cachedFirstList = SpUtils.get(ZimChatApplication.getAppContext(), "firstList", "");
        if (cachedFirstList != null && cachedFirstList.length() > 0) {
            String lastCacheTopicTime = SpUtils.get(ZimChatApplication.getAppContext(), "topic_show_time", "0");
            Date date = new Date();
            // Integer division drops minutes, so an entry 24 h 59 min old counts as 24 and is
            // used, while 25 h old is refetched. A missing timestamp defaults to 0, which gives a
            // huge age and forces a fetch.
            long hours = ((date.getTime() - Long.valueOf(lastCacheTopicTime)) / (1000 * 60 * 60));
            if (hours <= 24) {
                List<ZimGirlBean> dataEntityList = JSON.parseArray(cachedFirstList, ZimGirlBean.class);
                topList.clear();
                topList.addAll(dataEntityList);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        topAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                loadTopAnchors();
            }
        } else {
            loadTopAnchors();
        }
    }

    /**
     * Second step of the load chain. A non-empty voice page is appended, the whole girlList is
     * shuffled (video rows included), and the adapter is notified. An empty page wraps paging back
     * to page 1 once something has loaded. Example: pages 1 to 3 return rows and page 4 is empty,
     * so pageIndex becomes 1 and loadVideoAnchors appends page 1 again.
     */
    private void appendVoiceAnchors() {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", pageIndex + "");
        builder.add("pageSize", "10");
        builder.add("channel", AppConfigUtils.getChannel());
        FormBody body = builder.build();
        final Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/voice/anchor/list").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimNavHomeFragment", "获取用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject.getString("data") != null) {
                        final List<ZimGirlBean> anchors = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                        if (anchors.size() > 0) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    girlList.addAll(anchors);
                                    Collections.shuffle(girlList);
                                    anchorAdapter.notifyDataSetChanged();
                                    listLoaded = true;
                                    // Clearing this lets onResume reload from then on.
                                    if (isFirstLoad) {
                                        isFirstLoad = false;
                                    }
                                }
                            });
                        } else {
                            // With nothing loaded yet, an empty page ends here and also skips the
                            // UI refresh below, which prevents an endless refetch cycle.
                            if (!listLoaded) {
                                return;
                            }
                            pageIndex = 1;
                            loadVideoAnchors();
                        }
                    }
                }
                // Queued on the UI thread after the append above. It redraws the random distance
                // flag for every row, earlier ones included, so the flags change on each load.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (anchorAdapter != null) {
                            for (int i = 0; i < girlList.size(); i++) {
                                if (girlList.get(i).getAnchorType().equals("voice") || girlList.get(i).getAnchorType().equals("video")) {
                                    int random = RandomUtil.randomInt(0, 100);
                                    if (random <= 40) {
                                        girlList.get(i).setRandomShowKm(false);
                                    } else {
                                        girlList.get(i).setRandomShowKm(true);
                                    }
                                } else {
                                    girlList.get(i).setRandomShowKm(true);
                                }
                            }
                            anchorAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Bound in onCreateView and null before it; PayReceiver uses it to trigger a refresh.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shows the pop_window layout and dismisses it after 1500 ms. isPopupShowing stays true for
     * that time to block repeated greetings.
     */
    private void showHintPopup() {
        isPopupShowing = true;
        View popupView = View.inflate(getContext(), R.layout.pop_window, null);
        popupWindow = new PopupWindow(popupView, 100, 100);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 740);
        popupWindow.showAsDropDown(popupView, 100, 650);
        popupWindow.setBackgroundDrawable(getActivity().getDrawable(R.color.gray_e8));
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the timer thread after this single run.
                timer.cancel();
                // The timer thread cannot touch views, so the dismiss is posted to mainHandler.
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        popupWindow.dismiss();
                        isPopupShowing = false;
                    }
                });
            }
        }, 1500);
    }

    /**
     * Returns a fragment with an empty arguments bundle.
     */
    public static ZimNavHomeFragment newInstance() {
        ZimNavHomeFragment fragment = new ZimNavHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        pageIndex = 1;
        girlList.clear();
        loadVideoAnchors();
        layout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        pageIndex += 1;
        loadAnchors(true);
        layout.finishLoadMore();
    }

    @Override
    public void callVoiceAnchor(int position) {
        if (!(SpUtils.get(ZimChatApplication.getAppContext(), girlList.get(position).getUserid() + "MessageSpecialIds", String.valueOf(girlList.get(position).getUserid())).equals(String.valueOf(girlList.get(position).getUserid())))) {
            long realId = Long.valueOf(SpUtils.get(ZimChatApplication.getAppContext(), girlList.get(position).getUserid() + "MessageSpecialIds", "0"));
            startCall(false, girlList.get(position).getName(), String.valueOf(realId), girlList.get(position).getPhotoUrl(), String.valueOf(girlList.get(position).getUserid()));
        } else {
            requestRealAnchor(String.valueOf(girlList.get(position).getUserid()), girlList.get(position).getName(), girlList.get(position).getPhotoUrl(), girlList.get(position).getName());
        }
    }

    @Override
    public void openChatMessage(int position) {
        Intent intent = null;
        if (girlList.get(position).getAnchorType().equals("voice")) {
            intent = new Intent(getActivity(), ZimMessageActivity.class);
            intent.putExtra("friendId", girlList.get(position).getUserid() + "");
            intent.putExtra("chatMode", true);
            intent.putExtra("targetName", girlList.get(position).getName());
            intent.putExtra("userId", girlList.get(position).getUserid() + "");
            intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
        } else {
            intent = new Intent(hostActivity, ZimMessageActivity.class);
            intent.putExtra("friendId", girlList.get(position).getUserid() + "");
            intent.putExtra("chatMode", true);
            intent.putExtra("targetName", girlList.get(position).getName());
            intent.putExtra("userId", SpUtils.get(getContext(), "userid", "") + "");
            intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());

            intent.putExtra("special_photoUrl", girlList.get(position).getPhotoUrl());
        }
        startActivity(intent);
    }

    @Override
    public void sayHi(int position) {

        if (ZimNavHomeFragment.isPopupShowing) {
            return;
        }
        boolean sayHi = SpUtils.get(ZimChatApplication.getAppContext(), "hi_" + girlList.get(position).getUserid(), false);
        if (TextUtils.isEmpty(AppConfig.getGreeting())) {
            SpUtils.put(ZimChatApplication.getAppContext(), "hi_" + girlList.get(position).getUserid(), true);
            showHintPopup();//弹窗
        } else if (!sayHi) {
            showHintPopup();//弹窗
            ZimGirlBean zimGirlBean = girlList.get(position);
            // Only the exact "在线" label counts as online here, while the call path also accepts
            // "上线".
            boolean isOnline = zimGirlBean.getOnlineState().equals("在线");
            new RobotGreeter(getContext()).greetUser(isOnline, zimGirlBean.getUserid());
        }
        EventBus.getDefault().post(new GreetEvent());
    }

    @Override
    public void sayHiAlternate(int position) {
        if (ZimNavHomeFragment.isPopupShowing) {
            return;
        }
        boolean sayHi = SpUtils.get(ZimChatApplication.getAppContext(), "hi_" + girlList.get(position).getUserid(), false);
        if (TextUtils.isEmpty(AppConfig.getGreeting())) {
            SpUtils.put(ZimChatApplication.getAppContext(), "hi_" + girlList.get(position).getUserid(), true);
            showHintPopup();//弹窗
        } else if (!sayHi) {
            showHintPopup();//弹窗
            ZimGirlBean girlBean = girlList.get(position);
            boolean isOnline = girlBean.getOnlineState().equals("在线");
            new DelayedGreeter(getContext()).greetUser(isOnline, girlBean.getUserid());
        }
        EventBus.getDefault().post(new GreetEvent());
    }

    @Override
    public void callVideoAnchor(int position) {
        videoCall(true, girlList.get(position).getUserid(), girlList.get(position).getPhotoUrl(), girlList.get(position).getName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_layout, container, false);
        ButterKnife.bind(this, view);
        if (SpUtils.get(getActivity(), "vip", 0) == 0) {
            isVip = false;
        } else {
            isVip = true;
        }
        ZimWebSocketHandler.getInstance("ws://chat-server.example/chatserver/robot/chat/" + UserUtils.getUserId(ZimChatApplication.getAppContext()));
        setupViews();
        loadVideoAnchors();
        // A recreated view would otherwise leave the earlier receiver registered next to the new
        // one.
        if (payReceiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(payReceiver);
        }
        payReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay.reportsucc");
        getActivity().getApplicationContext().registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConfigState.selectedTab == 3 && !isFirstLoad) {
            pageIndex = 1;
            girlList.clear();
            loadVideoAnchors();
        }
    }

    /**
     * Handles a successful payment broadcast. Unless the purchase was coins, the "pay" extra
     * (default 0) becomes the stored "vip" value. Then isVip and the adapter call mode are
     * recomputed, and autoRefresh starts a reload through onRefresh. Example: pay 1 sets vip to 1
     * and the call mode to true, while a coin purchase leaves vip unchanged but still refreshes.
     */
    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("pay.reportsucc")) {
                if (!ZimCoinActivity.isCoinPay) {
                    int pay = intent.getIntExtra("pay", 0);
                    SpUtils.put(getActivity(), "vip", pay);
                }
                if (SpUtils.get(getActivity(), "vip", 0) == 0) {
                    isVip = false;
                } else {
                    isVip = true;
                }
                anchorAdapter.setCallMode((SpUtils.get(getActivity(), "vip", 0) == 0) ? false : true);
                refreshLayout.autoRefresh();
            }
        }
    }

}
