/*
 * Stand-in for the app's backend ("chatserver"), written from the app's callers in src/main/java: the server's
 * state and data. Users are created and found by imei and userid; settings (settings.json) and anchors with their
 * videos and online state (anchors.json) come from the data files beside this one; sign-ins, messages, call
 * records, pushes, locations, follows and likes are stored. Each method answers one path under /chatserver/ with
 * the JSON fields that its caller reads. Nothing here makes a user VIP or gives paid coins: only setPaid, which a
 * test calls, does.
 */
package chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ChatState {

    private final JSONArray settings;
    final List<JSONObject> anchors;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> userByImei = new HashMap<>();
    private final Map<String, TreeSet<LocalDate>> signs = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<Long>> lookers = new HashMap<>();
    private final Map<String, Integer> fetched = new HashMap<>();
    private final Set<String> freeCalls = new HashSet<>();
    private long nextUserId = 5000001;

    /** What the app sent and the robot pushed, for a test to read. */
    public final List<JSONObject> devices = new ArrayList<>();
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> calls = new ArrayList<>();
    public final List<JSONObject> pushes = new ArrayList<>();
    public final Map<String, JSONObject> locations = new HashMap<>();

    ChatState() throws IOException {
        settings = JSON.parseArray(read("settings.json"));
        anchors = JSON.parseObject(read("anchors.json")).getJSONArray("anchors").toJavaList(JSONObject.class);
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "chatserver", name)), "UTF-8");
    }

    static JSONObject answer(int code, String msg, Object data) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        return json;
    }

    static JSONObject ok(Object data) {
        return answer(0, "success", data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user with this id, or null; a test may read and change it. */
    public synchronized JSONObject user(String userid) {
        return users.get(userid);
    }

    /** Test only: what a purchase would have set. Nothing that the app reaches calls it. */
    public synchronized void setPaid(String userid, int vip, int coin, boolean freeCall) {
        users.get(userid).put("vip", vip);
        users.get(userid).put("coin", coin);
        if (freeCall) freeCalls.add(userid); else freeCalls.remove(userid);
    }

    JSONObject anchor(Long userid) {
        for (JSONObject anchor : anchors) {
            if (userid != null && userid.equals(anchor.getLong("userid"))) return anchor;
        }
        return null;
    }

    /** An anchor as ZimGirlBean reads it; its videos are listed apart. */
    private static JSONObject girl(JSONObject anchor) {
        JSONObject girl = new JSONObject(new HashMap<>(anchor));
        girl.remove("videos");
        return girl;
    }

    private static JSONObject person(JSONObject anchor) {
        JSONObject person = new JSONObject();
        person.put("userid", anchor.getLong("userid"));
        person.put("nickName", anchor.getString("name"));
        person.put("photo", anchor.getString("photoUrl"));
        person.put("state", anchor.getString("state"));
        return person;
    }

    private static boolean online(JSONObject anchor) {
        return "在线".equals(anchor.getString("onlineState"));
    }

    private static int number(Map<String, String> form, String key, int otherwise) {
        try {
            return Integer.parseInt(form.get(key));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    synchronized JSONObject settingList() {
        return ok(settings);
    }

    synchronized JSONObject deviceActive(Map<String, String> form) {
        JSONObject device = new JSONObject(new HashMap<>(form));
        device.put("activeTime", now());
        devices.add(device);
        return ok(null);
    }

    private JSONObject withSwitch(JSONObject json, String value) {
        json.put("switch", value);
        return json;
    }

    synchronized JSONObject userByImei(Map<String, String> form) {
        String imei = form.get("imei");
        if (imei == null || imei.isEmpty()) return withSwitch(answer(1, "缺少设备号", null), "开");
        String userid = userByImei.get(imei);
        if (userid == null) {
            userid = String.valueOf(nextUserId++);
            JSONObject user = new JSONObject();
            user.put("userid", Long.parseLong(userid));
            user.put("nickName", "用户" + userid);
            user.put("photo", "http://bucket.example/user/" + userid + ".png");
            user.put("phone", "");
            user.put("coin", 0);
            user.put("vip", 0);
            user.put("concerns", 0);
            user.put("fans", 0);
            user.put("beliked", 0);
            user.put("height", "");
            user.put("address", "");
            user.put("label", "");
            user.put("emotionState", "");
            user.put("createTime", now());
            user.put("imei", imei);
            users.put(userid, user);
            userByImei.put(imei, userid);
        }
        users.get(userid).put("loginTime", now());
        return withSwitch(ok(users.get(userid)), "开");
    }

    synchronized JSONObject login(Map<String, String> form) {
        JSONObject user = users.get(form.get("userid"));
        if (user == null) return withSwitch(answer(1, "用户不存在", null), "关");
        user.put("loginTime", now());
        return withSwitch(ok(user), "开");
    }

    synchronized JSONObject logoff(Map<String, String> form) {
        JSONObject user = users.remove(form.get("userId"));
        if (user == null) return answer(1, "用户不存在", null);
        userByImei.remove(user.getString("imei"));
        return ok(null);
    }

    synchronized JSONObject userInfo(Map<String, String> form) {
        JSONObject user = users.get(form.get("userid"));
        return user == null ? answer(1, "用户不存在", null) : ok(user);
    }

    synchronized JSONObject locationSave(Map<String, String> form) {
        JSONObject location = new JSONObject(new HashMap<>(form));
        location.put("time", now());
        locations.put(form.get("userid"), location);
        return ok(null);
    }

    synchronized JSONObject freeCallQuery(Map<String, String> form) {
        return ok(freeCalls.contains(form.get("userId")));
    }

    /** The stand-in holds no appointments and no dynamics of the user's own, so there is nothing new. */
    synchronized JSONObject notice(Map<String, String> form) {
        return ok(false);
    }

    synchronized JSONObject lookmeList(Map<String, String> form) {
        List<JSONObject> list = new ArrayList<>();
        for (Long anchorid : lookers.getOrDefault(form.get("userid"), new HashSet<>())) list.add(person(anchor(anchorid)));
        return ok(list);
    }

    synchronized JSONObject feeSign(Map<String, String> form) {
        JSONObject user = users.get(form.get("userid"));
        if (user == null) return answer(1, "用户不存在", null);
        if (!signs.computeIfAbsent(form.get("userid"), k -> new TreeSet<>()).add(LocalDate.now())) {
            return answer(1, "已经签到", null);
        }
        int reward = user.getIntValue("vip") > 0 ? 40 : 30;
        user.put("coin", user.getIntValue("coin") + reward);
        return answer(0, "签到成功", reward);
    }

    synchronized JSONObject signList(Map<String, String> form) {
        LocalDate today = LocalDate.now();
        TreeSet<LocalDate> days = signs.getOrDefault(form.get("userid"), new TreeSet<>());
        List<Integer> month = new ArrayList<>();
        for (LocalDate day : days) {
            if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) month.add(day.getDayOfMonth());
        }
        int row = 0;
        for (LocalDate day = days.contains(today) ? today : today.minusDays(1); days.contains(day); day = day.minusDays(1)) row++;
        JSONObject data = new JSONObject();
        data.put("signInCurMonth", month.size());
        data.put("signNumAmount", row);
        data.put("maxDate", today.lengthOfMonth());
        data.put("curDay", today.getDayOfMonth());
        data.put("signDays", month);
        return ok(data);
    }

    private List<JSONObject> page(List<JSONObject> list, Map<String, String> form) {
        int size = number(form, "pageSize", 10);
        int from = Math.max(0, (number(form, "page", 1) - 1) * size);
        List<JSONObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(girl(list.get(i)));
        return page;
    }

    private List<JSONObject> ofType(String anchorType) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject anchor : anchors) if (anchorType.equals(anchor.getString("anchorType"))) list.add(anchor);
        return list;
    }

    synchronized JSONObject voiceAnchorList(Map<String, String> form) {
        return ok(page(ofType("voice"), form));
    }

    synchronized JSONObject videoAnchorList(Map<String, String> form) {
        return ok(page(ofType("video"), form));
    }

    synchronized JSONObject listByType(Map<String, String> form) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject anchor : anchors) {
            if (anchor.getJSONArray("types").contains(form.get("type"))) list.add(girl(anchor));
        }
        return ok(list);
    }

    synchronized JSONObject onlineState(Map<String, String> form) {
        JSONObject anchor = anchor(Long.valueOf(number(form, "userid", 0)));
        if (anchor == null) return answer(1, "主播不存在", null);
        JSONObject json = ok(null);
        json.put("onlineState", anchor.getString("onlineState"));
        json.put("rtmState", anchor.getString("rtmState"));
        return json;
    }

    synchronized JSONObject realAnchor(Map<String, String> form) {
        JSONObject anchor = anchor(Long.valueOf(number(form, "virtualAnchorid", 0)));
        if (anchor == null || anchor.getLong("realAnchorid") == null) return ok(null);
        JSONObject data = new JSONObject();
        data.put("anchorid", anchor.getLong("realAnchorid"));
        return ok(data);
    }

    /** The anchor whose robot chat asked for a call, as the incoming call shows it, while she is online. */
    synchronized JSONObject pushInfo(Map<String, String> form) {
        JSONObject anchor = anchor(Long.valueOf(number(form, "userid", 0)));
        if (anchor == null || !online(anchor)) return ok(null);
        JSONObject push = new JSONObject();
        push.put("anchorId", anchor.getLong("userid"));
        push.put("type", "call");
        push.put("time", now());
        pushes.add(push);
        return ok(girl(anchor));
    }

    /** The online anchors, starting after the last one that this user was handed. */
    private List<JSONObject> nextOnline(String userid) {
        List<JSONObject> online = new ArrayList<>();
        for (JSONObject anchor : anchors) if (online(anchor)) online.add(anchor);
        int start = fetched.getOrDefault(userid, 0) % Math.max(1, online.size());
        fetched.put(userid, start + 1);
        List<JSONObject> list = new ArrayList<>(online.subList(start, online.size()));
        list.addAll(online.subList(0, start));
        return list;
    }

    synchronized JSONObject fetchGet(Map<String, String> form) {
        List<JSONObject> online = nextOnline(form.get("userid"));
        return ok(online.isEmpty() ? null : person(online.get(0)));
    }

    synchronized JSONObject fetchChat(Map<String, String> form) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject anchor : nextOnline(form.get("userid"))) list.add(person(anchor));
        return ok(list);
    }

    /** Stores the call and takes its coins from the caller's balance. */
    synchronized JSONObject callRecord(Map<String, String> form) {
        calls.add(new JSONObject(new HashMap<>(form)));
        JSONObject user = users.get(form.get("userid"));
        if (user != null) user.put("coin", Math.max(0, user.getIntValue("coin") - number(form, "coin", 0)));
        return ok(null);
    }

    synchronized JSONObject messageAdd(Map<String, String> form) {
        JSONObject message = new JSONObject(new HashMap<>(form));
        message.putIfAbsent("time", now());
        messages.add(message);
        return ok(null);
    }

    synchronized JSONObject msgPush(Map<String, String> form) {
        JSONObject push = new JSONObject(new HashMap<>(form));
        push.put("time", now());
        pushes.add(push);
        return ok(null);
    }

    synchronized JSONObject videoList(boolean selected) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject anchor : anchors) {
            if (anchor.getJSONArray("videos") == null) continue;
            for (JSONObject video : anchor.getJSONArray("videos").toJavaList(JSONObject.class)) {
                if (selected && !video.getBooleanValue("select")) continue;
                JSONObject item = new JSONObject();
                item.put(selected ? "videoId" : "videoid", video.getLong("videoid"));
                item.put("userid", anchor.getLong("userid"));
                item.put("videoUrl", video.getString("videoUrl"));
                list.add(item);
            }
        }
        return ok(list);
    }

    synchronized JSONObject attention(Map<String, String> form, boolean add) {
        JSONObject user = users.get(form.get("userid"));
        if (user == null) return answer(1, "用户不存在", null);
        Set<String> followed = follows.computeIfAbsent(form.get("userid"), k -> new LinkedHashSet<>());
        if (add) followed.add(form.get("friendid")); else followed.remove(form.get("friendid"));
        user.put("concerns", followed.size());
        return ok(null);
    }

    /** An anchor's dynamics (anchors.json) with her name and photo, their likes, and whether this user liked each. */
    synchronized JSONObject dynamicList(Map<String, String> form) {
        JSONObject anchor = anchor(Long.valueOf(number(form, "anchorid", 0)));
        JSONArray list = new JSONArray();
        JSONArray dynamics = anchor == null ? null : anchor.getJSONArray("dynamics");
        for (int i = 0; dynamics != null && i < dynamics.size(); i++) {
            JSONObject dynamic = new JSONObject(new HashMap<>(dynamics.getJSONObject(i)));
            Set<String> liked = likes.getOrDefault(dynamic.getString("dynamicid"), Collections.emptySet());
            dynamic.put("userid", anchor.get("userid"));
            dynamic.put("nickName", anchor.get("name"));
            dynamic.put("photo", anchor.get("photoUrl"));
            dynamic.put("likeNum", dynamic.getIntValue("likeNum") + liked.size());
            dynamic.put("isLike", liked.contains(form.get("userid")) ? "Y" : "N");
            list.add(dynamic);
        }
        return ok(list);
    }

    /** The appointments (anchors.json) of the anchor with this name, as the appointment rows read them. */
    synchronized JSONObject appointmentList(Map<String, String> form) {
        JSONArray list = new JSONArray();
        for (JSONObject anchor : anchors) {
            JSONArray appointments = anchor.getJSONArray("appointments");
            if (appointments == null || !anchor.getString("name").equals(form.get("name"))) continue;
            for (int i = 0; i < appointments.size(); i++) {
                JSONObject appointment = new JSONObject(new HashMap<>(appointments.getJSONObject(i)));
                appointment.put("userid", anchor.get("userid"));
                appointment.put("name", anchor.get("name"));
                appointment.put("photo", anchor.get("photoUrl"));
                list.add(appointment);
            }
        }
        return ok(list);
    }

    synchronized JSONObject dynamicLike(Map<String, String> form) {
        Set<String> liked = likes.computeIfAbsent(form.get("dynamicid"), k -> new HashSet<>());
        liked.add(form.get("userid"));
        return ok(liked.size());
    }

    /** A robot message: stored like the app's own, and its anchor counts as having looked at the user. */
    synchronized void robotSent(String userid, JSONObject record) {
        JSONObject message = new JSONObject();
        message.put("userid", String.valueOf(record.get("anchorid")));
        message.put("friendid", userid);
        message.put("content", record.toJSONString());
        message.put("time", now());
        messages.add(message);
        lookers.computeIfAbsent(userid, k -> new LinkedHashSet<>()).add(record.getLong("anchorid"));
    }

    /** What the user sent over the robot socket. */
    synchronized void userSent(String userid, Long anchorid, String content) {
        JSONObject message = new JSONObject();
        message.put("userid", userid);
        message.put("friendid", String.valueOf(anchorid));
        message.put("content", content);
        message.put("time", now());
        messages.add(message);
    }

    synchronized boolean hasChatted(String userid, Long anchorid) {
        return lookers.getOrDefault(userid, new HashSet<>()).contains(anchorid);
    }
}
