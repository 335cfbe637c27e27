package com.ixrator.date.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.config.AppConfig;
import com.ixrator.date.config.AppConfigUtils;
import com.ixrator.date.config.CallState;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.config.UserRelation;
import com.ixrator.date.model.entity.ZimEventBean;
import com.ixrator.date.ui.activity.ZimAnchorDetailActivity;
import com.ixrator.date.ui.activity.ZimMessageActivity;
import com.ixrator.date.ui.adapter.ZimCardAdapterGirl;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.ui.entity.ZimGirlPagerRefreshEntity;
import com.ixrator.date.ui.entity.ZimRealAnchorIdEntity;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.ui.weight.tantan.ZimSwipeFlingAdapterViewZim;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.RandomUtil;
import com.ixrator.date.utils.ScreenUtils;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.io.IOException;
import java.net.Proxy;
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

public class ZimSameCityFragment extends Fragment implements ZimCardAdapterGirl.CardActionListener {

    @BindView(R.id.frame)
    ZimSwipeFlingAdapterViewZim flingContainer;
    @BindView(R.id.item_hi)
    ImageView mHi;
    @BindView(R.id.item_chat)
    ImageView mChat;
    @BindView(R.id.item_call)
    ImageView mCall;

    private List<ZimGirlBean> girlList = new CopyOnWriteArrayList<>();
    private ZimCardAdapterGirl cardAdapter;

    private Handler handler = new Handler();

    private int pageIndex = 1;
    private boolean hasLoadedData;
    private ZimWebSocketHandler robotChatSocket;
    private boolean isVip;
    // 打招呼动作：0 带文字招呼，1 普通招呼，其他不发送
    private int[] pattern = {0, 0, 1, 2, 2, 1, 2, 2, 2, 0};
    private int[] currentPattern = new int[10];

    private int[] fallbackPattern = {2, 2, 2, 1, 1, 2, 2, 2, 2, 2};
    ZimRealAnchorIdEntity.DataBean anchorData = new ZimRealAnchorIdEntity.DataBean();
    private boolean popupShowing = false;
    private PopupWindow popupWindow;
    Random random = new Random();
    private void fetchRealAnchorId(String virtualId, String name, String photoUrl, String nickname) {
        virtualAnchorId = virtualId;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("userid", UserUtils.getUserId(ZimChatApplication.getInstance()));
        formBuilder.add("virtualAnchorid", virtualId);
        FormBody requestBody = formBuilder.build();
        Request request = new Request.Builder()
                .url("http://chat.example/chatserver//api/voice/real/anchor")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new RealAnchorCallback(this, virtualId, photoUrl, nickname, name));
    }

    String virtualAnchorId;

    final void startCall(Boolean isVideo, final String name, String talkeeId, final String peerPhoto, String zid) {
        final String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        final String userName = SpUtils.getString(ZimChatApplication.getInstance(), "userName", "");
        String photoUrl = SpUtils.getString(ZimChatApplication.getInstance(), "photoUrl", "");
        final String friendId = talkeeId + "";
        final ZimEventBean eventBeanNormal = new ZimEventBean();
        eventBeanNormal.setSenderid(userId);
        eventBeanNormal.setSenderName(userName);
        eventBeanNormal.setSenderPhoto(photoUrl);
        eventBeanNormal.setType(isVideo ? "视频" : "语音");
        eventBeanNormal.setContent("");
        eventBeanNormal.setFriendid(friendId);
        checkOnlineState(Long.parseLong(talkeeId), eventBeanNormal, isVideo, name, talkeeId, peerPhoto, zid);
    }


    private void checkOnlineState(long anchorId, final ZimEventBean eventBean, Boolean isVideo, String name, String friendid, String peerPhoto, String zid) {

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("userid", anchorId + "");
        FormBody requestBody = formBuilder.build();
        Request request = new Request.Builder()
                .url("http://chat.example/chatserver//api/anchor/online/state")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new OnlineStateCallback(this, isVideo, anchorId, eventBean, name, friendid, peerPhoto, zid));
    }

    private void initCards() {
        robotChatSocket = ZimWebSocketHandler.getInstance("ws://chat.example/chatserver/robot/chat/" + UserUtils.getUserId(ZimChatApplication.getInstance()));
        String freeUse = SpUtils.getString(ZimChatApplication.getInstance(), "permission.use", "on");
        boolean free = freeUse.equals("on");
        final String firstList = SpUtils.getString(getContext(), "firstList", "");
        if (SpUtils.getInt(getActivity(), "vip", 0) == 0) {
            isVip = false;
        } else {
            isVip = true;
        }
        cardAdapter = new ZimCardAdapterGirl(getActivity(), girlList, isVip, free);
        cardAdapter.setCardActionListener(this);
        flingContainer.setAdapter(cardAdapter);

        flingContainer.setFlingListener(new ZimSwipeFlingAdapterViewZim.FlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                if (girlList.size() == 0){
                    return;
                }
                try {
                    girlList.remove(0);
                    cardAdapter.notifyDataSetChanged();

                    updateActionButtons();
                } catch (Exception e) {

                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {

            }

            @Override
            public void onRightCardExit(Object dataObject) {

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                if (girlList.size() == 0) {
                    pageIndex = pageIndex + 1;
                    loadPage(pageIndex);
                }
            }

            @Override
            public void onScroll(float progress) {

            }
        });

        flingContainer.setOnItemClickListener(new ZimSwipeFlingAdapterViewZim.ItemClickListener() {

            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                Intent intent = new Intent(getContext(), ZimAnchorDetailActivity.class);
                intent.putExtra("userid", girlList.get(itemPosition).getUserid() + "");
                intent.putExtra("name", girlList.get(itemPosition).getName());
                intent.putExtra("photoUrl", girlList.get(itemPosition).getPhotoUrl());
                intent.putExtra("distance", girlList.get(itemPosition).getDistance() + "km");
                intent.putExtra("onlinestatus", girlList.get(itemPosition).getOnlineState());
                startActivityForResult(intent, 320);
            }
        });


        flingContainer.setMaxVisible(1);
        flingContainer.setMinStackInAdapter(1);

        if (!TextUtils.isEmpty(firstList)) {
            List<ZimGirlBean> dataFirst = JSON.parseArray(firstList, ZimGirlBean.class);
            girlList.addAll(dataFirst);
            cardAdapter.notifyDataSetChanged();
        }else {
            pageIndex = 1;
            loadPage(pageIndex);
        }
        if (SpUtils.getInt(getActivity(), "vip", 0) == 0) {
            isVip = false;
        } else {
            isVip = true;
        }

        if (isVip) {
            mCall.setVisibility(View.VISIBLE);
            mChat.setVisibility(View.GONE);
            mHi.setVisibility(View.GONE);
        }
    }

    private void updateActionButtons() {
        long anchorId = girlList.get(0).getUserid();
        boolean isSayHi = SpUtils.getBoolean(getActivity(), "hi_" + anchorId, false);

        if (SpUtils.getInt(getActivity(), "vip", 0) == 0) {
            isVip = false;
        } else {
            isVip = true;
        }
        if (isVip) {
            mCall.setVisibility(View.VISIBLE);
            mChat.setVisibility(View.GONE);
        } else {
            mCall.setVisibility(View.GONE);
            if (!isSayHi) {
                mChat.setVisibility(View.GONE);
                mHi.setVisibility(View.VISIBLE);
                return;
            }
            mChat.setVisibility(View.VISIBLE);
        }
        mHi.setVisibility(View.GONE);
    }

    private void showHiPopup() {
        popupShowing = true;
        View popupView = View.inflate(getContext(), R.layout.pop_window, null);
        int width = 100;
        int height = 100;
        popupWindow = new PopupWindow(popupView, width, height);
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
                timer.cancel();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                        popupShowing = false;
                    }
                });
            }
        }, 1500);

    }

    public void randomSwipe() {
        if (!flingContainer.getTopCardListener().isAnimating) {
            int i = RandomUtil.randomInt(1, 11);
            if (i < 5) {
                flingContainer.getTopCardListener().swipeLeft();
            } else {
                flingContainer.getTopCardListener().swipeRight();
            }
        }
    }

    public void loadPage(final int page) {
        Log.i("2021年7月9日", "getData: 进来了");
        OkHttpClient client = new OkHttpClient().newBuilder()
                .proxy(Proxy.NO_PROXY).build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("page", page + "");
        formBuilder.add("pageSize", "20");
        formBuilder.add("channel", AppConfigUtils.getChannel());
        FormBody requestBody = formBuilder.build();
        Request request = new Request.Builder()
                .url("http://chat.example/chatserver//api/voice/anchor/list")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                if (responseText != null && responseText.length() > 0 && JsonUtils.isValid(responseText)) {
                    JSONObject jsonObject = JSON.parseObject(responseText);
                    String dataText = jsonObject.getString("data");
                    if (dataText != null) {
                        final List<ZimGirlBean> list = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                        if (list.size() > 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    girlList.addAll(list);
                                    cardAdapter.notifyDataSetChanged();
                                    hasLoadedData = true;
                                }
                            });

                        } else {
                            if (!hasLoadedData) {
                                return;
                            }
                            pageIndex = 1;
                            loadPage(pageIndex);
                        }
                    }
                }
            }
        });

    }

    @OnClick({R.id.item_hi, R.id.item_chat, R.id.item_call, R.id.item_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_hi:
                if (girlList.size() == 0){
                    return;
                }
                try {

                    sayHi(0);
                } catch (Exception e) {

                }
                break;
            case R.id.item_chat:
                if (girlList.size() == 0){
                    return;
                }
                try {

                    openChat(0);
                } catch (Exception e) {

                }
                break;
            case R.id.item_call:
                if (girlList.size() == 0){
                    return;
                }
                try {

                    callAnchor(0);
                } catch (Exception e) {

                }
                break;
            case R.id.item_delete:
                if (girlList.size() == 0){
                    return;
                }
                randomSwipe();
                break;
            default:
                break;
        }
    }

    public void callAnchor(int position) {

        long realId = girlList.get(position).getUserid();
        if (!SpUtils.getString(ZimChatApplication.getInstance(), girlList.get(position).getUserid() + "MessageSpecialIds", String.valueOf(girlList.get(position).getUserid())).equals(String.valueOf(girlList.get(position).getUserid()))) {

            realId = Long.valueOf(SpUtils.getString(ZimChatApplication.getInstance(), girlList.get(position).getUserid() + "MessageSpecialIds", "93772898"));
        }

        //判断是否第一次点击
        if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + girlList.get(position).getUserid(), false)) {
            SpUtils.putBoolean(ZimChatApplication.getInstance(), "MessageSpecialIdsboolean" + girlList.get(position).getUserid(), true);

            fetchRealAnchorId(String.valueOf(girlList.get(position).getUserid()), girlList.get(position).getName(), girlList.get(position).getPhotoUrl(), girlList.get(position).getName());
        } else {
            startCall(false, girlList.get(position).getName(), String.valueOf(realId), girlList.get(position).getPhotoUrl(), String.valueOf(girlList.get(position).getUserid()));

        }

    }

    public void openChat(int position) {
        Intent intent = new Intent(getActivity(), ZimMessageActivity.class);
        intent.putExtra("friendId", girlList.get(position).getUserid() + "");
        intent.putExtra("chatMode", true);
        intent.putExtra("targetName", girlList.get(position).getName());
        intent.putExtra("userId", girlList.get(position).getUserid() + "");
        intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
        startActivity(intent);
    }

    public void sayHi(int position) {
        if (!popupShowing) {
            boolean isFollowed = UserRelation.isFollowed(String.valueOf(girlList.get(position).getUserid()));
            boolean isSayHi = SpUtils.getBoolean(ZimChatApplication.getInstance(), "hi_" + girlList.get(position).getUserid(), false);
            final String greet = AppConfig.getGreeting();
            if (TextUtils.isEmpty(greet)) {
                //保存消息
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "hi_" + girlList.get(position).getUserid(), true);
                showHiPopup();
            } else if (!isSayHi) {
                showHiPopup();
                //保存消息
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "hi_" + girlList.get(position).getUserid(), true);
                EventBus.getDefault().post(new ZimGirlPagerRefreshEntity(true));
                int showRead = random.nextInt(95) + 5;
                SpUtils.putInt(ZimChatApplication.getInstance(), girlList.get(position).getUserid() + "newShowRead", showRead);
                int time = showRead + 8 + random.nextInt(7);
                if (random.nextInt(100) <= 30) {

                    int re = random.nextInt(100);
                    int sex = random.nextInt(100);
                    int ask = random.nextInt(100);

                    String question = "";
                    String result = "";
                    if (re < 50) {
                        question = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1", "你是本地人吗？");
                        result = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest1", "是的");
                        if (sex >= 50) {
                            result = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest1_quest2", "不是");
                        }
                    } else {
                        question = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2", "你喜欢直男还是渣男？");
                        result = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest1", "直男");
                        if (sex >= 50) {
                            result = SpUtils.getString(ZimChatApplication.getInstance(), "care_quest2_quest2", "渣男");
                        }
                    }
                    SpUtils.putBoolean(ZimChatApplication.getInstance(), girlList.get(position).getUserid() + question + "auction", true);
                    UserUtils.saveMessage(getContext(), question, girlList.get(position).getUserid() + "", UserUtils.getUserId(getContext()), true);
                    if (isFollowed) {
                        if (ask < 30) {
                            robotChatSocket.sendChoose(String.valueOf(girlList.get(position).getUserid()), result, time);

                        }
                    }
                } else if (!isFollowed) {
                    UserUtils.saveMessage(getContext(), greet, girlList.get(position).getUserid() + "", UserUtils.getUserId(getContext()), true);
                } else {
                    //打招呼开始
                    CallState.callData.put("duration", 0);
                    final boolean isLiked = SpUtils.getBoolean(getActivity(), girlList.get(position).getUserid() + "liked", false);
                    if (!isLiked) {
                        currentPattern = new int[pattern.length];
                        for (int i = 0; i < pattern.length; i++) {
                            currentPattern[i] = pattern[i];
                        }

                    } else {
                        currentPattern = new int[]{0, 0, 0, 0, 0, 0, 2, 2};
                    }
                    UserUtils.saveMessage(getContext(), greet, girlList.get(position).getUserid() + "", UserUtils.getUserId(getContext()), true);
                    int randomSay = random.nextInt(currentPattern.length);
                    int hiAction = currentPattern[randomSay];

                    if (girlList.get(position).getUserid() < 1000000) {
                        if (hiAction == 0) {
                            robotChatSocket.sendHiSimple(String.valueOf(girlList.get(position).getUserid()), greet, time);
                        } else if (hiAction == 1) {
                            robotChatSocket.sendHi(String.valueOf(girlList.get(position).getUserid()), time);
                        }
                    }
                }
            }
        }

        updateActionButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_pager, null);
        ButterKnife.bind(this, view);
        initCards();

        Log.e("test", "heigh:" + ScreenUtils.getScreenHeight(getContext()) + " width:" + ScreenUtils.getScreenWidth(getContext()));
        flingContainer.getLayoutParams();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConfigState.selectedTab == 0) {
            try {
                if (flingContainer != null && flingContainer.getTopCardListener() != null) {
                    flingContainer.getTopCardListener().resume();
                }
            } catch (Exception e) {

            }
        }
    }

}
