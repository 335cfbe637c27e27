package com.ixrator.date.ui.weight;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.ixrator.date.model.entity.ZimMessageBean;
import com.ixrator.date.ui.activity.ZimHomeActivity;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.KefuEntity;
import com.ixrator.date.ui.entity.message.ZimMsgRuleAttachBo;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecord;
import com.ixrator.date.ui.entity.message.ZimMsgRuleRecordAnswerBo;
import com.ixrator.date.ui.entity.message.ZimMsgStateEntity;
import com.ixrator.date.ui.entity.message.ZimSocketPayload;
import com.ixrator.date.ui.service.ZimMyDateService;
import com.ixrator.date.utils.RandomUtil;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.NotificationUtils;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.weather.WeatherCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class ZimWebSocketHandler extends WebSocketListener {

    public static  String PLACEHOLDER_BEFORE_DAY_WEEK = "{beforeDayW";
    public static  String PLACEHOLDER_AFTER_DAY_WEEK = "{afterDayW";
    public static  String PLACEHOLDER_SEARCH_KEYWORD = "{searchKeyWorldTxt";


    private static ZimWebSocketHandler instance;
    private String url;
    public static String callType = "call";
    private WebSocket socket;
    private ZimMsgRuleRecord lastRecord;
    private StateListener stateListener;
    private RuleListener ruleListener;
    private ZimHomeActivity.PushCheckListener callListener;
    private OkHttpClient httpClient;
    private ZimSocketPayload payload;
    private ZimConnectStatus connectStatus;

    public static String lastLocation = "";
    public static String cityName = "";
    public static String areaName = "";

    public static String timeOfDay;

    public static String afterTwoDayText = "";

    public static String CITY_NAME_TOKEN = "{cityName}";
    public static String TIME_NAME_TOKEN = "{timeName}";
    public static String WEEK_NAME_TOKEN = "{weekName}";
    public static String AFTER_TWO_DAY_TOKEN = "{afterTwoDay}";
    public static String AREA_NAME_TOKEN = "{areaName}";
    public static String TOMORROW_WEEK_TOKEN = "{tomorrowWeekName}";
    public static String JUDGE_WEATHER_TOKEN = "{judgeWeather}";
    public static String COLD_HOT_TOKEN = "{coldandhot}";
    public static String HUMIDITY_TOKEN = "{humidity}";
    public static String PLACEHOLDER_BEFORE_DAY_DIGIT = "{beforeDayD"; //d代表日期 前几天日期
    public static String PLACEHOLDER_AFTER_DAY_DIGIT = "{afterDayD"; //d代表日期 后几天日期
    public static String PLACEHOLDER_TIME_NAME_CONTENT = "{timeNameContent";
    public static String PLACEHOLDER_BEFORE_DAY_NUMBER = "{beforeDayX"; //X代表号数 前面几天号数
    public static String PLACEHOLDER_AFTER_DAY_NUMBER = "{afterDayX";  //X代表号数 后面几天号数

    static String[] WEEKDAY_CHARS = {"日", "一", "二", "三", "四", "五", "六"};


    private ZimWebSocketHandler(String url) {
        httpClient = new OkHttpClient.Builder().build();
        this.url = url;
    }

    public static ZimWebSocketHandler getInstance(String url) {
        if (instance == null) {
            synchronized (ZimWebSocketHandler.class) {
                instance = new ZimWebSocketHandler(url);
            }
        }
        return instance;
    }

    public interface StateListener {
        void onStateChanged(ZimMsgStateEntity newstate);
    }

    public interface RuleListener {
        void onRuleResult(boolean isOnline, ZimMsgRuleRecord record);
    }

    public static List<String> pendingTexts = new ArrayList<>();


    /**
     * 调用amap地图sdk 获取天气
     */
    public static void searchWeather(WeatherCallback weatherCallback) {
        WeatherSearchQuery mquery = new WeatherSearchQuery(ZimMyDateService.currentCity, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        WeatherSearch mweathersearch = new WeatherSearch(ZimChatApplication.getInstance());
        mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
            @Override
            public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                if (rCode == 1000) {
                    if (weatherLiveResult != null) {
                        LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                    }
                }
            }

            @Override
            public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
                if (rCode == 1000) {
                    if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null) {
                        LocalDayWeatherForecast localDayWeatherForecast = weatherForecastResult.getForecastResult().getWeatherForecast().get(0);

                        Log.e("weather", "callback温度：" + localDayWeatherForecast.getNightTemp());
                        Log.e("weather", "callback天气：" + localDayWeatherForecast.getNightWeather());
                        ZimMyDateService.temperature = localDayWeatherForecast.getNightTemp();
                        ZimMyDateService.weatherText = localDayWeatherForecast.getNightWeather();

                    }
                }
                weatherCallback.onFinish();
            }
        });
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    public void connect() {
        Request request = new Request.Builder().url(url).build();
        socket = httpClient.newWebSocket(request, this);
        connectStatus = ZimConnectStatus.Connecting;
        Log.i("2021年5月11日", "connect: " + connectStatus);
    }

    public void setCallListener(ZimHomeActivity.PushCheckListener listener) {
        this.callListener = listener;
    }

    public void setRuleListener(RuleListener listener) {
        this.ruleListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void sendKeyword(Long anchorid, String content) {
        payload = new ZimSocketPayload();
        payload.setAnchorid(anchorid);
        payload.setContent(content);
        payload.setType("keyword");
        send(JSON.toJSONString(payload));
    }

    public void sendLike(String anchorid) {
        payload = new ZimSocketPayload();
        payload.setType("like");
        payload.setAnchorid(Long.valueOf(anchorid));
        send(JSON.toJSONString(payload));
    }

    public void sendHi(String anchorid, Integer delay) {
        payload = new ZimSocketPayload();
        payload.setType("hi");
        payload.setAnchorid(Long.valueOf(anchorid));
        payload.setDelay(delay);
        send(JSON.toJSONString(payload));
    }

    public void sendInitRule(String option, String friendid, ZimMsgRuleRecord record) {
        ZimMsgRuleRecord data = new ZimMsgRuleRecord(option, "word");
        saveMessage(JSON.toJSONString(data), friendid, true);
        //规则
        String rule = SpUtils.getString(ZimChatApplication.getInstance(), friendid + "zimMsgRuleRecord", "");
        ZimMsgRuleRecord savedRecord = JSON.parseObject(rule, ZimMsgRuleRecord.class);
        ZimSocketPayload payload = new ZimSocketPayload();
        //规则
        payload.setType("init");
        payload.setRecordId(savedRecord.getId());
        payload.setOption(option);
        List<ZimMsgRuleRecordAnswerBo> list = savedRecord.getAnswer();
        if (list != null) {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOption().equals(option)) {
                    List<ZimMsgRuleAttachBo> attach = list.get(i).getAttach();
                    for (int j = 0; j < attach.size(); j++) {
                        count = count + Integer.valueOf(list.get(i).getAttach().get(j).getTime());
                        Message msg = new Message();
                        msg.obj = list.get(i).getAttach().get(j).getAction();
                        msg.what = Integer.valueOf(friendid);
                        handler.sendMessageDelayed(msg, (count * 1000));
                    }
                }
            }
        }
        send(JSON.toJSONString(payload));
        //清空
        SpUtils.putString(ZimChatApplication.getInstance(), friendid + "zimMsgRuleRecord", "");
    }

    public void sendChoose(String anchorid, String option, Integer delay) {
        payload = new ZimSocketPayload();
        payload.setType("choose");
        payload.setAnchorid(Long.valueOf(anchorid));
        payload.setOption(option);
        payload.setDelay(delay);
        send(JSON.toJSONString(payload));
    }

    public void reconnect() {
        if (socket != null) {
            socket = httpClient.newWebSocket(socket.request(), this);
            int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
            if (!SpUtils.getString(ZimChatApplication.getInstance(), "robot.run", "off").equals("off")) {
                if (vip <= 0) {
                    sendInitDefault();
                }

            }
        }
    }

    public void send(String text) {
        if (socket != null) {
            socket.send(text);
        }
    }

    public void sendHiSimple(String anchorid, String content, Integer delay) {
        payload = new ZimSocketPayload();
        payload.setType("hi_simple");
        payload.setAnchorid(Long.valueOf(anchorid));
        payload.setDelay(delay);
        payload.setContent(content);
        send(JSON.toJSONString(payload));
    }

    public void sendPing() {
        payload = new ZimSocketPayload();
        payload.setType("ping");
        send(JSON.toJSONString(payload));
    }

    public void sendInitDefault() {
        Log.i("2021年5月11日", "saveIndexStartPush: ");
        payload = new ZimSocketPayload();
        payload.setType("init_default");
        send(JSON.toJSONString(payload));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZimMsgStateEntity stateEntity = new ZimMsgStateEntity();
            stateEntity.setState((String) msg.obj);
            stateEntity.setUserid(String.valueOf(msg.what));
            SpUtils.putString(ZimChatApplication.getInstance(), msg.what + "ChatState", stateEntity.getState());
            if (stateEntity.getState().equals("读")) {
                SpUtils.putBoolean(ZimChatApplication.getInstance(), stateEntity.getUserid() + "showRead", true);
            }
            if (stateListener != null) {
                stateListener.onStateChanged(stateEntity);
            }

        }
    };

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        connectStatus = ZimConnectStatus.Closed;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        connectStatus = ZimConnectStatus.Closing;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        t.printStackTrace();
        Log.i("2021年5月11日", "onFailure: ");
        try {
            Thread.sleep(3000); // 稍等再重连，服务器不通时不连续重连
        } catch (InterruptedException e) {
        }
        reconnect();
        connectStatus = ZimConnectStatus.Canceled;
    }

    private static String getWeekdayName() {
        Date date = new Date(); // 当前时间
        Log.d("WebSocketHandler ", "hour : " + date.getHours());
        if (date.getHours() < 11) {
            timeOfDay = "上午";
        } else if (date.getHours() < 13) {
            timeOfDay = "中午";
        } else if (date.getHours() < 18) {
            timeOfDay = "下午";
        } else if (date.getHours() < 24) {
            timeOfDay = "晚上";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 获取一周的第几天
        Log.d("WebSocketHandler ", "dayOfWeek : " + dayOfWeek);

        String[] weekdays = {"", "周天", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weekdays[dayOfWeek];
    }

    private static String getPeriodOfDay() {
        Date date = new Date(); // 当前时间
        Log.d("WebSocketHandler ", "hour : " + date.getHours());
        if (date.getHours() < 11) {
            return "上午";
        } else if (date.getHours() < 18) {
            return "下午";
        } else if (date.getHours() < 24) {
            return "晚上";
        } else {
            return "上午";
        }
    }


    //判断下雨下雪
    public static String getPrecipitationText(){
        String weatherText = ZimMyDateService.weatherText;
        if (weatherText != null && weatherText.length() > 0) {
            if (weatherText.contains("雨")) {
                return "下雨天";
            }
            if (weatherText.contains("雪")) {
                return "下雪天";
            }
        }
        return "";
    }

    // 根据温度返回冷热描述，无温度时返回默认描述
    public static String getTemperatureLevel() {
        String temperature = ZimMyDateService.temperature;
        String level;
        if (temperature != null && temperature.length() > 0) {
            int value = Integer.valueOf(temperature);
            level = value < 15 ? "冷" : value >= 15 && value < 24 ? "凉快" : "热";
        } else {
            level = "舒服";
        }
        return level;
    }

    public static String getTemperature() {
        String temperature = ZimMyDateService.temperature;
        return temperature != null && temperature.length() > 0 ? ZimMyDateService.temperature : "25";
    }



    //获取明天周几
    public static String getTomorrowWeekName(){
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_YEAR,1);
        instance.set(Calendar.HOUR_OF_DAY,8);
        instance.set(Calendar.SECOND,0);
        instance.set(Calendar.MINUTE,0);
        instance.set(Calendar.MILLISECOND,0);
        long tomorrowTimeStamp = instance.getTimeInMillis();
        Date date = new Date(tomorrowTimeStamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("E");
        return dateFormat.format(date);
    }



    public static String toDisplayText(String type) {
        switch (type) {
            case "word":
                type = "text";
                break;
            case "voice":
                type = "[语音]";
                break;
            case "pic":
                type = "[图片]";
                break;
            case "map":
                type = "[地图]";
                break;
            case "call":
                type = "Notity";
                break;
            case "reverse":
                type = "她撤回了一条消息";
                break;
        }
        return type;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        if (text.equals("kefu")) {
            EventBus.getDefault().post(new KefuEntity());
        } else {
            lastRecord = JSON.parseObject(text, ZimMsgRuleRecord.class);
            if (lastRecord.getAnswer() != null) {
                SpUtils.putString(ZimChatApplication.getInstance(), lastRecord.getAnchorid() + "zimMsgRuleRecord", text);
            }
            if (lastRecord.getType().equals("reverse")) {
                SpUtils.putBoolean(ZimChatApplication.getInstance(), lastRecord.getReverseId() + "isBackMessage", true);
            }
            if (lastRecord.getType().equals(callType) && SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) == 0) {
                Log.d("WebSocketHandler ", "开始拨打");
                if (callListener != null) {
                    SpUtils.putBoolean(ZimChatApplication.getInstance(), "isCall" + lastRecord.getAnchorid(), true);
                    callListener.checkPushFor(lastRecord.getAnchorid() + "");
                }
            }
            if (lastRecord.getLast() != null && lastRecord.getLast()) {
                SpUtils.putString(ZimChatApplication.getInstance(), lastRecord.getAnchorid() + "ChatState", "名");
                SpUtils.putBoolean(ZimChatApplication.getInstance(), lastRecord.getAnchorid() + "Last", true);

            }


            Log.e("state", "state0:" + lastRecord.getNickName() + "----type:" + lastRecord.getType() + "-----" + lastRecord.getContent());
            handleRecord(lastRecord, lastRecord.getAnchorid(), new RecordCallback() {
                @Override
                public String onRecordReady(ZimMsgRuleRecord lastRecord) {
                    Log.e("state", "state1:" + lastRecord.getNickName() + "----" + lastRecord.getContent());
                    postMessage(String.valueOf(lastRecord.getAnchorid()), String.valueOf(lastRecord.getUserId()), JSON.toJSONString(lastRecord), TimeUtils.formatTime(lastRecord.getPushTime()));
                    saveMessage(JSON.toJSONString(lastRecord), String.valueOf(lastRecord.getAnchorid()), false);
                    List<ZimMsgRuleAttachBo> attach = lastRecord.getAttach();
                    if (lastRecord.getAnswer() == null && attach != null) {
                        if (TimeUtils.getElapsedTime(SpUtils.getString(ZimChatApplication.getInstance(), "startTime", "")) < 10) {
                            SpUtils.putString(ZimChatApplication.getInstance(), lastRecord.getAnchorid() + "ChatState", "名");
                        } else {
                            int count = 0;
                            for (int i = 0; i < attach.size(); i++) {
                                count = count + Integer.valueOf(attach.get(i).getTime());
                                Message msg = new Message();
                                msg.obj = attach.get(i).getAction();
                                msg.what = Integer.valueOf(String.valueOf(lastRecord.getAnchorid()));
                                handler.sendMessageDelayed(msg, (count * 1000));
                            }
                        }
                    }
                    if (ruleListener != null) {
                        ruleListener.onRuleResult(true, lastRecord);
                    }
                    int activityState = ZimChatApplication.getInstance().getStartedActivityCount();
                    KeyguardManager mKeyguardManager = (KeyguardManager) ZimChatApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
                    boolean locked = mKeyguardManager.inKeyguardRestrictedInputMode();
                    PowerManager powerManager = (PowerManager) ZimChatApplication.getInstance().getSystemService(Context.POWER_SERVICE);
                    boolean screenOn = powerManager.isScreenOn();  //true 亮屏
                    if (!screenOn || (screenOn&&locked)||activityState == 0) {
                        String display = toDisplayText(lastRecord.getType());
                        if (!display.equals("Notity")) {
                            String show=display;
                            if (display.equals("text")){
                               show = lastRecord.getContent();
                            }
                            String finalShow = show;
                            new Thread(() -> NotificationUtils.showNotification(ZimChatApplication.getInstance(), lastRecord.getUserId() + "", lastRecord.getNickName(), finalShow, ZimHomeActivity.class)).start();
                            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakelock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "WebSocketHandler ");
                            mWakelock.acquire();
                            handler.postDelayed(() -> {
                                if (mWakelock != null) {
                                    mWakelock.release();
                                }
                            }, 5000);
                        }
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        connectStatus = ZimConnectStatus.Open;
        if (connectStatus == ZimConnectStatus.Open) {
            Log.i("2021年5月11日", "onOpen: ");
            int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
            if (!SpUtils.getString(ZimChatApplication.getInstance(), "robot.run", "off").equals("off")) {
                if (vip <= 0) {
                    SpUtils.putString(ZimChatApplication.getInstance(), "startTime", TimeUtils.getCurrentTime());
                    sendInitDefault();
                }

            }
        }
    }

    private void postMessage(String userid, String friendid, String content, String time) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://chat.example/chatserver//api/message/add";
        RequestBody requestBody = new FormBody.Builder()
                .add("userid", userid).add("friendid", friendid)
                .add("content", content).add("time", time).build();

        Request request = new Request.Builder().url(url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("消息", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("消息", "result : " + result);
            }
        });
    }

    public static void saveMessage(String message, String account, boolean isBeSelf) {
        String messageList = SpUtils.getString(ZimChatApplication.getInstance(), account + "messageList", "");
        ZimMessageBean msg = new ZimMessageBean();
        msg.setBeSelf(isBeSelf);
        msg.setSendTime(TimeUtils.getCurrentTime());
        msg.setMessage(message);
        msg.setBackground(0);
        msg.setAccount(String.valueOf(account));
        List<ZimMessageBean> msgList = new ArrayList<>();
        if (!TextUtils.isEmpty(messageList)) {
            msgList = JSON.parseArray(messageList, ZimMessageBean.class);
        }
        msgList.add(msg);
        SpUtils.putString(ZimChatApplication.getInstance(), account + "messageList", JSON.toJSONString(msgList));
    }

    private static int mapRetryCount;
    private static PoiSearch.Query mapQuery;
    private static PoiSearch mapSearch;

    private static synchronized void searchMapPoi(String searchContent, MapLinkCallback mapLinkCallback) {
        mapQuery = new PoiSearch.Query(searchContent, "", "");
        mapQuery.setPageSize(40); // 设置每页最多返回多少条poiitem
        mapQuery.setPageNum(0); // 设置查第一页
        mapQuery.setDistanceSort(true);
        mapQuery.setCityLimit(true);
        mapSearch = new PoiSearch(ZimChatApplication.getInstance(), mapQuery);
        mapSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(ZimMyDateService.latitude, ZimMyDateService.longitude), DISTANCE_LEVELS[distanceLevelIndex]));
        mapSearch.searchPOIAsyn();// 异步搜索
        mapSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPois() != null && result.getPois().size() > 0) {
                        ArrayList<PoiItem> poiItems = result.getPois();
                        int poiIndex = RandomUtil.randomInt(0, poiItems.size() - 1);
                        PoiItem poiItem = poiItems.get(poiIndex);
                        double latitude = poiItem.getLatLonPoint().getLatitude();
                        double longitude = poiItem.getLatLonPoint().getLongitude();
                        String title = poiItem.getTitle();
                        String center = "center=" + latitude + "," + longitude;
                        String query = center + "&zoom=18&maptype=roadmap&markers=size:large|color:0xFF686c|label:T|" + latitude + "," + longitude;
                        String size = "&size=600*340";
                        String key = "&key=YOUR_MAP_KEY";
                        String mapImageUrl = "https://apis.map.qq.com/ws/staticmap/v2/?" + query + size + key;
                        Log.e("state_map", "https://apis.map.qq.com/ws/staticmap/v2/?" + query + size + " ---距离---" + DISTANCE_LEVELS[distanceLevelIndex]);
                        double[] price = {2200, 2300, 3400, 1700, 2800, 2300};
                        int index = RandomUtil.randomInt(0, 5);
                        String mapLink = "$$$" + "#" + title + "#" + mapImageUrl + "#" + price[index];
                        lastLocation = mapLink;
                        mapLinkCallback.onMapLink(mapLink);
                        mapRetryCount=0;
                        distanceLevelIndex=0;
                    } else {
                        Log.e("state_map", "map no find ==  次数：" + mapRetryCount + " ---距离---" + DISTANCE_LEVELS[distanceLevelIndex]);
                        if (mapRetryCount < 2 || distanceLevelIndex < 2) {
                            try {
                                Thread.sleep(100);
                                mapRetryCount++;
                                if (mapRetryCount>2){
                                    mapRetryCount=0;
                                    distanceLevelIndex++;
                                }
                                searchMapPoi(searchContent, mapLinkCallback);
                            } catch (Exception e) {
                            }
                        } else {
                            mapRetryCount = 0;
                            distanceLevelIndex = 0;
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
    }

    private static PoiSearch.Query poiQuery;
    private static PoiSearch poiSearch;
    private static int poiRetryCount;

    private static synchronized void searchPoiAndReplace(String poi, String content, String poiKeyName, PoiNameCallback poiNameCallback) {
        poiQuery = new PoiSearch.Query(poi, "", "");
        poiQuery.setPageSize(40); // 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(0); // 设置查第一页
        poiQuery.setDistanceSort(true);
        poiQuery.setCityLimit(true);
        poiSearch = new PoiSearch(ZimChatApplication.getInstance(), poiQuery);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(ZimMyDateService.latitude, ZimMyDateService.longitude), DISTANCE_LEVELS[distanceLevelIndex]));
        Log.e("state_map", "经纬度：" + ZimMyDateService.latitude + "  " + ZimMyDateService.longitude);
        poiSearch.searchPOIAsyn();// 异步搜索
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPois() != null && result.getPois().size() > 0) {
                        ArrayList<PoiItem> poiItems = result.getPois();
                        int poiIndex = RandomUtil.randomInt(0, poiItems.size() - 1);
                        PoiItem poiItem = poiItems.get(poiIndex);
                        String title = poiItem.getTitle();
                        Log.e("state_map", title);
                        lastLocation = title;
                        poiNameCallback.onContentReplaced(content.replace(poiKeyName, lastLocation));
                        distanceLevelIndex=0;
                        poiRetryCount=0;
                    } else {
                        Log.e("state_map", "map no find ==  次数：" + poiRetryCount);
                        if (poiRetryCount < 2 || distanceLevelIndex < 2) {
                            try {
                                Thread.sleep(100);
                                poiRetryCount++;
                                if (poiRetryCount>2){
                                    poiRetryCount=0;
                                    distanceLevelIndex++;
                                }
                                searchPoiAndReplace(poi, content, poiKeyName, poiNameCallback);
                            } catch (Exception e) {
                              poiNameCallback.onContentReplaced("");
                            }
                        }else {
                          poiRetryCount = 0;
                          distanceLevelIndex = 0;
                          poiNameCallback.onContentReplaced("");
                          }
                    }
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
    }


    static String currentContent = "";
    static String currentKeyword = "";

    public static synchronized void handleRecord(ZimMsgRuleRecord record, Long anchorid, RecordCallback recordCallback) {
        searchWeather(() -> {});
        currentContent =record.getContent();
        String type = record.getType();
        if (type.equals("word")) {
            List<String> placeholderList = new ArrayList<>();
            Matcher matcher = Pattern.compile("\\{(.+?)\\}").matcher(currentContent);
            while (matcher.find()) {//找到匹配项目
                String placeholder = "{" + matcher.group(1) + "}";
                placeholderList.add(placeholder);
            }
            currentKeyword = "";
            //判断是否有需要搜索的
            boolean containsKeyword = false;
            for (String placeholder : placeholderList) {
                if (placeholder.contains(PLACEHOLDER_SEARCH_KEYWORD)) {
                    containsKeyword = true;
                    currentKeyword = placeholder;
                    break;
                }
            }
            if (containsKeyword) {
                String regex = "\\:(\\w+)\\}";
                Matcher matcher2 = Pattern.compile(regex).matcher(currentKeyword);
                while (matcher2.find()) {
                    String keywordName = matcher2.group(1);
                    if (keywordName != null && keywordName.length() > 0) {
                        //开始查询poi
                        searchPoiAndReplace(keywordName, currentContent, currentKeyword, new PoiNameCallback() {
                            @Override
                            public void onContentReplaced(String content) {
                                String currentContent = content; // 本条消息自己的内容，不写共用的静态字段
                                for (String placeholder : placeholderList) {
                                    if (placeholder.contains(AREA_NAME_TOKEN)) {
                                        currentContent = currentContent.replace(placeholder, areaName);
                                        continue;
                                    }
                                    if (placeholder.contains(TIME_NAME_TOKEN)) {
                                        String weekdayName = getWeekdayName();
                                        currentContent = currentContent.replace(placeholder, timeOfDay);
                                        continue;
                                    }
                                    if (placeholder.contains(WEEK_NAME_TOKEN)) {
                                        String weekdayName = getWeekdayName();
                                        currentContent = currentContent.replace(placeholder, weekdayName);
                                        continue;
                                    }
                                    if (placeholder.contains(TOMORROW_WEEK_TOKEN)) {
                                        String tomorrowWeekName = getTomorrowWeekName();
                                        currentContent = currentContent.replace(placeholder,tomorrowWeekName);
                                        continue;
                                    }
                                    if (placeholder.contains(JUDGE_WEATHER_TOKEN)) {
                                        String text= getPrecipitationText();
                                        if (TextUtils.isEmpty(text)){
                                            if (currentContent.length()==currentContent.indexOf(placeholder)+placeholder.length()){
                                                currentContent = currentContent.replace(placeholder,text);
                                            }else {
                                                String nextChar = currentContent.substring(currentContent.indexOf(placeholder) + placeholder.length(), currentContent.indexOf(placeholder) + placeholder.length() + 1);
                                                if (",".equals(nextChar) || "，".equals(nextChar)) {
                                                    String head = currentContent.substring(0, currentContent.indexOf(placeholder) + placeholder.length());
                                                    String tail = currentContent.substring(currentContent.indexOf(placeholder) + placeholder.length() + 1);
                                                    currentContent = head + tail;
                                                    currentContent = currentContent.replace(placeholder, text);
                                                }else {
                                                    currentContent = currentContent.replace(placeholder, text);
                                                }
                                            }
                                        }else {
                                            currentContent = currentContent.replace(placeholder, text);
                                        }
                                        continue;
                                    }
                                    if (placeholder.contains(COLD_HOT_TOKEN)) {
                                        currentContent = currentContent.replace(placeholder, getTemperatureLevel());
                                        continue;
                                    }
                                    if (placeholder.contains(HUMIDITY_TOKEN)) {
                                        currentContent = currentContent.replace(placeholder, getTemperature());
                                        continue;
                                    }
                                    if (placeholder.contains(AFTER_TWO_DAY_TOKEN)) {
                                        currentContent = currentContent.replace(AFTER_TWO_DAY_TOKEN, afterTwoDayText);
                                        continue;
                                    }
                                    if (placeholder.contains(CITY_NAME_TOKEN)) {
                                        currentContent = currentContent.replace(CITY_NAME_TOKEN, cityName);
                                        continue;
                                    }
                                    if (placeholder.contains(PLACEHOLDER_BEFORE_DAY_DIGIT)) {
                                        String regex = "\\:(\\w+)\\}";
                                        Matcher matcher = Pattern.compile(regex).matcher(placeholder);
                                        if (matcher.find()) {
                                            String placeholderContent = matcher.group(1);
                                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                                Date currentDate = new Date();
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTime(currentDate);
                                                calendar.add(Calendar.DAY_OF_MONTH, -Integer.valueOf(placeholderContent));
                                                // 获取指定天数前的日期
                                                Date resultDate = calendar.getTime();
                                                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd号");
                                                String dateString = sdf.format(resultDate); // 格式如 "04月05号"
                                                int month = Integer.parseInt(dateString.substring(0, 2));
                                                int day = Integer.parseInt(dateString.substring(3, 5));
                                                currentContent = currentContent.replace(placeholder, month + "月" + day + "号");
                                            }
                                        }
                                        continue;
                                    }
                                    if (placeholder.contains(PLACEHOLDER_TIME_NAME_CONTENT)) {
                                        String regex = "(?<=\\{timeNameContent:).*?(?=\\})";
                                        Matcher matcher = Pattern.compile(regex).matcher(placeholder);
                                        if (matcher.find()) {
                                            String placeholderContent = matcher.group(0);
                                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                                String now = getPeriodOfDay();
                                                List<String> periods = Arrays.asList(placeholderContent.split("#"));
                                                for (String str : periods) {
                                                    if (str.contains(now)) {
                                                        currentContent = currentContent.replace(placeholder, str);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        continue;
                                    }
                                    if (placeholder.contains(PLACEHOLDER_AFTER_DAY_DIGIT)) {
                                        try {
                                            String regex = "\\:(\\w+)\\}";
                                            Matcher matcher = Pattern.compile(regex).matcher(placeholder);
                                            if (matcher.find()) {
                                                String placeholderContent = matcher.group(1);
                                                if (placeholderContent != null && placeholderContent.length() > 0) {
                                                    Date currentDate = new Date();
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.setTime(currentDate);
                                                    calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(placeholderContent));
                                                    // 获取指定天数后的日期
                                                    Date resultDate = calendar.getTime();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd号");
                                                    String dateString = sdf.format(resultDate); // 格式如 "04月05号"
                                                    int month = Integer.parseInt(dateString.substring(0, 2));
                                                    int day = Integer.parseInt(dateString.substring(3, 5));
                                                    currentContent = currentContent.replace(placeholder, month + "月" + day + "号");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("sdf", "fsdf");
                                        }
                                        continue;
                                    }
                                    if (placeholder.contains(PLACEHOLDER_AFTER_DAY_NUMBER)) {
                    try {
                        String regex = "\\:(\\w+)\\}";
                        Matcher matcher = Pattern.compile(regex).matcher(placeholder);
                        if (matcher.find()) {
                            String placeholderContent = matcher.group(1);
                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                Date currentDate = new Date();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(currentDate);
                                calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(placeholderContent));
                                // 获取指定天数后的日期
                                Date resultDate = calendar.getTime();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd号");
                                String dateString = sdf.format(resultDate);
                                currentContent = currentContent.replace(placeholder, Integer.parseInt(dateString.substring(0, dateString.length() - 1)) + "号");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if (placeholder.contains(PLACEHOLDER_BEFORE_DAY_NUMBER)) {
                    String regex = "\\:(\\w+)\\}";
                    Matcher matcher = Pattern.compile(regex).matcher(placeholder);
                    if (matcher.find()) {
                        String placeholderContent = matcher.group(1);
                        if (placeholderContent != null && placeholderContent.length() > 0) {
                            Date currentDate = new Date();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(currentDate);
                            calendar.add(Calendar.DAY_OF_MONTH, -Integer.valueOf(placeholderContent));
                            // 获取指定天数前的日期
                            Date resultDate = calendar.getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd号");
                            String dateString = sdf.format(resultDate);
                            currentContent = currentContent.replace(placeholder, Integer.parseInt(dateString.substring(0, dateString.length() - 1)) + "号");
                        }
                    }
                    continue;
                }
                if (placeholder.contains(PLACEHOLDER_BEFORE_DAY_WEEK)){
                    String regex = "\\:(\\w+)\\}";
                    Matcher matcher = Pattern.compile(regex).matcher(placeholder);
                    if (matcher.find()) {
                        String placeholderContent = matcher.group(1);
                        if (placeholderContent != null && placeholderContent.length() > 0) {
                            currentContent = currentContent.replace(placeholder, getPastDateText(placeholderContent));
                        }
                    }
                    continue;
                }
                if (placeholder.contains(PLACEHOLDER_AFTER_DAY_WEEK)){
                    String regex = "\\:(\\w+)\\}";
                    Matcher matcher = Pattern.compile(regex).matcher(placeholder);
                    if (matcher.find()) {
                        String placeholderContent = matcher.group(1);
                        if (placeholderContent != null && placeholderContent.length() > 0) {
                            currentContent = currentContent.replace(placeholder, getFutureDateText(placeholderContent));
                        }
                    }
                    continue;
                }
                                }
                                record.setContent(currentContent);
                                Log.e("pushContent", "finish : "+currentContent+" Time:"+new Date().getTime());
                                recordCallback.onRecordReady(record);
                            }
                        });
                        return;
                    }
                }
                return;
            } else {
                for (String placeholder : placeholderList) {
                    if (placeholder.contains(AREA_NAME_TOKEN)) {
                        currentContent = currentContent.replace(placeholder, areaName);
                        continue;
                    }
                    if (placeholder.contains(TIME_NAME_TOKEN)) {
                        String weekdayName = getWeekdayName();
                        currentContent = currentContent.replace(placeholder, timeOfDay);
                        continue;
                    }
                    if (placeholder.contains(WEEK_NAME_TOKEN)) {
                        String weekdayName = getWeekdayName();
                        currentContent = currentContent.replace(placeholder, weekdayName);
                        continue;
                    }
                    if (placeholder.contains(TOMORROW_WEEK_TOKEN)) {
                        String tomorrowWeekName = getTomorrowWeekName();
                        currentContent = currentContent.replace(placeholder,tomorrowWeekName);
                        continue;
                    }
                    if (placeholder.contains(JUDGE_WEATHER_TOKEN)) {
                        String text= getPrecipitationText();
                        if (TextUtils.isEmpty(text)){
                            if (currentContent.length()==currentContent.indexOf(placeholder)+placeholder.length()){
                                currentContent = currentContent.replace(placeholder,text);
                            }else {
                                String nextChar = currentContent.substring(currentContent.indexOf(placeholder) + placeholder.length(), currentContent.indexOf(placeholder) + placeholder.length() + 1);
                                if (",".equals(nextChar) || "，".equals(nextChar)) {
                                    String head = currentContent.substring(0, currentContent.indexOf(placeholder) + placeholder.length());
                                    String tail = currentContent.substring(currentContent.indexOf(placeholder) + placeholder.length() + 1);
                                    currentContent = head + tail;
                                    currentContent = currentContent.replace(placeholder, text);
                                }else {
                                    currentContent = currentContent.replace(placeholder, text);
                                }
                            }
                        }else {
                            currentContent = currentContent.replace(placeholder, text);
                        }
                        continue;
                    }
                    if (placeholder.contains(COLD_HOT_TOKEN)) {
                        currentContent = currentContent.replace(placeholder, getTemperatureLevel());
                        continue;
                    }
                    if (placeholder.contains(HUMIDITY_TOKEN)) {
                        currentContent = currentContent.replace(placeholder, getTemperature());
                        continue;
                    }
                    if (placeholder.contains(AFTER_TWO_DAY_TOKEN)) {
                        currentContent = currentContent.replace(AFTER_TWO_DAY_TOKEN, afterTwoDayText);
                        continue;
                    }
                    if (placeholder.contains(CITY_NAME_TOKEN)) {
                        currentContent = currentContent.replace(CITY_NAME_TOKEN, cityName);
                        continue;
                    }
                    if (placeholder.contains(PLACEHOLDER_BEFORE_DAY_DIGIT)) {
                        String regex = "\\:(\\w+)\\}";
                        Matcher matcher1 = Pattern.compile(regex).matcher(placeholder);
                        if (matcher1.find()) {
                            String placeholderContent = matcher1.group(1);
                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                Date currentDate = new Date();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(currentDate);
                                calendar.add(Calendar.DAY_OF_MONTH, -Integer.valueOf(placeholderContent));
                                // 获取指定天数前的日期
                                Date resultDate = calendar.getTime();
                                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd号");
                                String dateString = sdf.format(resultDate); // 格式如 "04月05号"
                                int month = Integer.parseInt(dateString.substring(0, 2));
                                int day = Integer.parseInt(dateString.substring(3, 5));
                                currentContent = currentContent.replace(placeholder, month + "月" + day + "号");
                            }
                        }
                        continue;
                    }
                    if (placeholder.contains(PLACEHOLDER_AFTER_DAY_DIGIT)) {
                        try {
                            String regex = "\\:(\\w+)\\}";
                            Matcher matcher1 = Pattern.compile(regex).matcher(placeholder);
                            if (matcher1.find()) {
                                String placeholderContent = matcher1.group(1);
                                if (placeholderContent != null && placeholderContent.length() > 0) {
                                    Date currentDate = new Date();
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(currentDate);
                                    calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(placeholderContent));
                                    // 获取指定天数后的日期
                                    Date resultDate = calendar.getTime();
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd号");
                                    String dateString = sdf.format(resultDate); // 格式如 "04月05号"
                                    int month = Integer.parseInt(dateString.substring(0, 2));
                                    int day = Integer.parseInt(dateString.substring(3, 5));
                                    currentContent = currentContent.replace(placeholder, month + "月" + day + "号");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("sdf", "fsdf");
                        }
                        continue;
                    }
                    if (placeholder.contains(PLACEHOLDER_AFTER_DAY_NUMBER)) {
                        try {
                            String regex = "\\:(\\w+)\\}";
                            Matcher matcher1 = Pattern.compile(regex).matcher(placeholder);
                            if (matcher1.find()) {
                                String placeholderContent = matcher1.group(1);
                                if (placeholderContent != null && placeholderContent.length() > 0) {
                                    Date currentDate = new Date();
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(currentDate);
                                    calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(placeholderContent));
                                    // 获取指定天数后的日期
                                    Date resultDate = calendar.getTime();
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd号");
                                    String dateString = sdf.format(resultDate);
                                    currentContent = currentContent.replace(placeholder, Integer.parseInt(dateString.substring(0, dateString.length() - 1)) + "号");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    if (placeholder.contains(PLACEHOLDER_BEFORE_DAY_NUMBER)) {
                        String regex = "\\:(\\w+)\\}";
                        Matcher matcher1 = Pattern.compile(regex).matcher(placeholder);
                        if (matcher1.find()) {
                            String placeholderContent = matcher1.group(1);
                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                Date currentDate = new Date();
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(currentDate);
                                calendar.add(Calendar.DAY_OF_MONTH, -Integer.valueOf(placeholderContent));
                                // 获取指定天数前的日期
                                Date resultDate = calendar.getTime();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd号");
                                String dateString = sdf.format(resultDate);
                                currentContent = currentContent.replace(placeholder, Integer.parseInt(dateString.substring(0, dateString.length() - 1)) + "号");
                            }
                        }
                        continue;
                    }
                    if (placeholder.contains(PLACEHOLDER_BEFORE_DAY_WEEK)){
                        String regex = "\\:(\\w+)\\}";
                        Matcher matcher1 = Pattern.compile(regex).matcher(placeholder);
                        if (matcher1.find()) {
                            String placeholderContent = matcher1.group(1);
                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                currentContent = currentContent.replace(placeholder, getPastDateText(placeholderContent));
                            }
                        }
                        continue;
                    }
                    if (placeholder.contains(PLACEHOLDER_TIME_NAME_CONTENT)) {
                        String regex = "(?<=\\{timeNameContent:).*?(?=\\})";
                        Matcher matcher1 = Pattern.compile(regex).matcher(placeholder);
                        if (matcher1.find()) {
                            String placeholderContent = matcher1.group(0);
                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                String now = getPeriodOfDay();
                                List<String> periods = Arrays.asList(placeholderContent.split("#"));
                                for (String str : periods) {
                                    if (str.contains(now)) {
                                        currentContent = currentContent.replace(placeholder, str);
                                        break;
                                    }
                                }
                            }
                        }
                        continue;
                    }
                    if (placeholder.contains(PLACEHOLDER_AFTER_DAY_WEEK)){
                        String regex = "\\:(\\w+)\\}";
                        Matcher matcher1 = Pattern.compile(regex).matcher(placeholder);
                        if (matcher1.find()) {
                            String placeholderContent = matcher1.group(1);
                            if (placeholderContent != null && placeholderContent.length() > 0) {
                                currentContent = currentContent.replace(placeholder, getFutureDateText(placeholderContent));
                            }
                        }
                        continue;
                    }
                }
                record.setContent(currentContent);
                Log.e("pushContent", "finish : "+currentContent+" Time:"+new Date().getTime());
            }

        } else if (type.equals("map")) {
            searchWeather(() -> searchMapPoi(record.getContent(), keyword -> {
                Log.e("map_lock", "map > " + keyword);
                if (keyword != null && keyword.length() > 0) {
                    record.setContent(keyword);
                    recordCallback.onRecordReady(record);
                }
            }));
            return;
        }else {
            record.setContent(currentContent);
        }
        recordCallback.onRecordReady(record);
    }


    public static String getFutureDateText(String futureNumber) {
        Date currentDate = new Date(); // 当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(futureNumber)); // 加上指定天数
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd号");
        String dateString = dateFormat.format(date);
        System.out.println("日期：" + dateString);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 获取一周的第几天
        String formattedWeek = WEEKDAY_CHARS[dayOfWeek - 1];
        System.out.println("传过来星期几：" + formattedWeek);
        int daysOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String s = WEEKDAY_CHARS[daysOfWeek - 1];
        System.out.println("今天星期几：" + s);
        int i = Integer.valueOf(futureNumber);
        if (s.equals("一")) {
           if(i>=1&&i<=6){
                  return "这周"+formattedWeek;
           }else if (i>=7&&i<=13){
                  return "下周"+formattedWeek;
           }else if(i>=14&&i<=20){
                  return "下下周"+formattedWeek;
           }else {
                 return dateString;
           }
        } else if (s.equals("二")) {
            if(i>=1&&i<=5){
                 return "这周"+formattedWeek;
            }else if (i>=6&&i<=12){
                 return "下周"+formattedWeek;
            }else if(i>=13&&i<=19){
                 return "下下周"+formattedWeek;
            }else {
                 return dateString;
              }
        }else if(s.equals("三")){
            if(i>=1&&i<=4){
                 return "这周"+formattedWeek;
            }else if (i>=5&&i<=11){
                 return "下周"+formattedWeek;
               }else if(i>=12&&i<=18){
                 return "下下周"+formattedWeek;
            }else {
                 return dateString;
            }
        } else if (s.equals("四")) {
          if(i>=1&&i<=3){
                   return "这周"+formattedWeek;
               }else if (i>=4&&i<=10){
                  return "下周"+formattedWeek;
               }else if(i>=11&&i<=17){
                  return "下下周"+formattedWeek;
               }else {
                return dateString;
               }
        } else if (s.equals("五")) {
           if (i>=1&&i<=2){
               return "这周"+formattedWeek;
           }else if (i>=3&&i<=9){
               return "下周"+formattedWeek;
           }else if (i>=10&&i<=16){
               return "下下周"+formattedWeek;
           }else {
               return dateString;
           }
        } else if (s.equals("六")) {
           if (i==1){
               return "这周"+formattedWeek;
           }else if (i>=2&&i<=8){
              return "下周"+formattedWeek;
           }else if (i>=9&&i<=15){
              return "下下周"+formattedWeek;
           }else {
               return dateString;
           }
        } else if (s.equals("日")) {
           if (i>=1&&i<=7){
               return "下周"+formattedWeek;
           }else if (i>=8&&i<=14){
               return "下下周"+formattedWeek;
           }else {
               return dateString;
           }
        }
        return  dateString;
    }



    public static String getPastDateText(String pastNumber) {
        Date currentDate = new Date(); // 当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_MONTH, -Integer.valueOf(pastNumber)); // 减去指定天数
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd号");
        String dateString = dateFormat.format(date);
        System.out.println(dateString);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 获取一周的第几天
        String formattedWeek = WEEKDAY_CHARS[dayOfWeek - 1];
        int daysOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String s = WEEKDAY_CHARS[daysOfWeek - 1];
        int i = Integer.valueOf(pastNumber);
        if (s.equals("一")) {
            if (i>=1&&i<=7){
                return "上周"+formattedWeek;
            }else if(i>=8&&i<=14){
                return "上上周"+formattedWeek;
            }else {
                return dateString;
            }
        } else if (s.equals("二")) {
            if (i==1){
                return "这周"+formattedWeek;
            }else if (i>=2&&i<=8){
                return "上周"+formattedWeek;
            }else if (i>=9&&i<=15){
                return "上上周"+formattedWeek;
            }else {
                return dateString;
               }
        }else if(s.equals("三")){
            if(i>=1&&i<=2){
                return "这周"+formattedWeek;
            }else if (i>=3&&i<=9){
                return "上周"+formattedWeek;
            }else if(i>=10&&i<=16){
                return "上上周"+formattedWeek;
            }else {
                return dateString;
            }
        } else if (s.equals("四")) {
            if (i>=1&&i<=3){
                  return "这周"+formattedWeek;
            }else if(i>=4&&i<=10){
                  return "上周"+formattedWeek;
            }else if(i>=11&&i<=17){
                  return "上上周"+formattedWeek;
            }else {
                 return dateString;
            }
        } else if (s.equals("五")) {
            if (i>=1&&i<=4){
                return "这周"+formattedWeek;
            }else if (i>=5&&i<=11){
                return "上周"+formattedWeek;
            }else if (i>=12&&i<=18){
                return "上上周"+formattedWeek;
            }
            return  dateString;
        } else if (s.equals("六")) {
           if (i>=1&&i<=5){
                  return "这周"+formattedWeek;
            }else if (i>=6&&i<=12){
                  return "上周"+formattedWeek;
           }else if (i>=13&&i<=19){
               return "上上周"+formattedWeek;
           }else {
                  return dateString;
           }
        } else if (s.equals("日")) {
            if (i>=1&&i<=6){
                return "这周"+formattedWeek;
            }else if (i>=7&&i<=13){
                return "上周"+formattedWeek;
            }else if (i>=14&&i<=20){
                return "上上周"+formattedWeek;
            }else {
                return dateString;
            }
        }
        return  dateString;
    }

    private static int[] DISTANCE_LEVELS = {3000, 5000, 10000};

    private static int distanceLevelIndex = 0;

}
