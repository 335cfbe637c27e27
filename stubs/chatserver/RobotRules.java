/*
 * Stand-in for the app's backend ("chatserver"), written from the app's callers: the robot-chat websocket
 * ws://<host>/chatserver/robot/chat/<userid>, whose client is ZimWebSocketHandler. It takes the ZimSocketPayload
 * JSON that the client sends and pushes ZimMsgRuleRecord JSON built from rules.json: "start" names the first
 * records for each payload type, a record without answers is followed by its "next" one, a record with answers
 * waits for the user's option ("init" with its recordId, or "choose") and goes on with that answer's "next".
 * "init_default", which the client sends on connecting (non-VIP users, robot.run on), starts a chat from the first
 * online robot anchor (id under 1000000) that has not yet written to the user, and the first time sends "kefu".
 * Delays are seconds (the payload's and each record's), run on the stand-in's clock of secondMillis each.
 * The client fills the {placeholders}; "reverse" records name the pushed record they take back.
 */
package chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class RobotRules {

    private volatile ChatState state;
    private volatile JSONObject rules;
    private final Map<Long, JSONObject> records = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    /** Pushed record id: {user, anchor, rule record id}; and "user/anchor/rule id": pushed record id. */
    private final Map<Long, Object[]> pushed = new ConcurrentHashMap<>();
    private final Map<String, Long> pushedIds = new ConcurrentHashMap<>();
    private final Map<String, Boolean> kefuSent = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final AtomicLong generation = new AtomicLong();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "robot-chat");
        thread.setDaemon(true);
        return thread;
    });

    /** Starts over with this state: the rules are read again and what was pushed before is dropped. */
    synchronized void reset(ChatState state) throws IOException {
        generation.incrementAndGet();
        this.state = state;
        rules = JSON.parseObject(ChatState.read("rules.json"));
        records.clear();
        for (JSONObject record : rules.getJSONArray("records").toJavaList(JSONObject.class)) {
            records.put(record.getLong("id"), record);
        }
        pushed.clear();
        pushedIds.clear();
        kefuSent.clear();
    }

    String kefuHi() {
        return rules.getString("kefuHi");
    }

    WebSocketListener listener(String userid) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(userid, webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                receive(userid, text);
            }
        };
    }

    /** One payload from the client; what is not a payload is ignored. */
    void receive(String userid, String text) {
        JSONObject payload;
        try {
            payload = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return;
        }
        if (payload == null || payload.getString("type") == null) return;
        String type = payload.getString("type");
        JSONObject anchor = state.anchor(payload.getLong("anchorid"));
        long delay = payload.getLongValue("delay");
        JSONArray start = rules.getJSONObject("start").getJSONArray(type);
        switch (type) {
            case "init_default":
                if (kefuSent.putIfAbsent(userid, true) == null) send(userid, "kefu");
                for (JSONObject free : state.anchors) {
                    if (free.getLongValue("userid") < 1000000 && "在线".equals(free.getString("onlineState"))
                            && !state.hasChatted(userid, free.getLong("userid"))) {
                        push(userid, free, start.getLong(0), 0);
                        return;
                    }
                }
                return;
            case "hi":
            case "hi_simple":
            case "like":
                if (anchor == null) return;
                if (payload.getString("content") != null) state.userSent(userid, anchor.getLong("userid"), payload.getString("content"));
                push(userid, anchor, start.getLong((int) (anchor.getLongValue("userid") % start.size())), delay);
                return;
            case "keyword":
                if (anchor == null) return;
                String content = String.valueOf(payload.getString("content"));
                state.userSent(userid, anchor.getLong("userid"), content);
                for (int i = 0; i < start.size(); i++) {
                    String keyword = records.get(start.getLong(i)).getString("keyword");
                    if (keyword == null || content.contains(keyword)) {
                        push(userid, anchor, start.getLong(i), delay);
                        return;
                    }
                }
                return;
            case "choose":
                if (anchor == null) return;
                for (int i = 0; i < start.size(); i++) {
                    if (answerWith(userid, anchor, records.get(start.getLong(i)), payload.getString("option"), delay)) return;
                }
                return;
            case "init":
                Object[] record = pushed.get(payload.getLongValue("recordId"));
                if (record == null || !record[0].equals(userid)) return;
                anchor = state.anchor((Long) record[1]);
                state.userSent(userid, anchor.getLong("userid"), payload.getString("option"));
                answerWith(userid, anchor, records.get((Long) record[2]), payload.getString("option"), 0);
                return;
            default:
                // "ping" and others: nothing to answer
        }
    }

    /** Goes on after a record with answers by the answer whose option was taken; false if it has none such. */
    private boolean answerWith(String userid, JSONObject anchor, JSONObject record, String option, long delay) {
        JSONArray answers = record == null ? null : record.getJSONArray("answer");
        if (answers == null) return false;
        for (JSONObject answer : answers.toJavaList(JSONObject.class)) {
            if (answer.getString("option").equals(option)) {
                push(userid, anchor, answer.getLong("next"), delay);
                return true;
            }
        }
        return false;
    }

    /** Pushes a rule record from this anchor to the user after the delay and the record's own, then its next. */
    private void push(String userid, JSONObject anchor, Long ruleId, long delay) {
        JSONObject rule = records.get(ruleId);
        if (rule == null) return;
        long wait = (delay + rule.getLongValue("delay")) * rules.getLongValue("secondMillis");
        long since = generation.get();
        clock.schedule(() -> {
            if (since != generation.get()) return;
            Long anchorid = anchor.getLong("userid");
            long id = nextId.getAndIncrement();
            JSONObject record = new JSONObject();
            record.put("id", id);
            record.put("anchorid", anchorid);
            record.put("userId", userid.matches("\\d+") ? (Object) Long.valueOf(userid) : userid);
            record.put("nickName", anchor.getString("name"));
            record.put("type", rule.getString("type"));
            record.put("content", rule.getString("content"));
            record.put("answer", rule.get("answer"));
            record.put("attach", rule.get("attach"));
            record.put("last", rule.getBoolean("last"));
            record.put("reverseId", pushedIds.get(userid + "/" + anchorid + "/" + rule.getLong("reverse")));
            record.put("pushTime", System.currentTimeMillis());
            pushed.put(id, new Object[] {userid, anchorid, ruleId});
            pushedIds.put(userid + "/" + anchorid + "/" + ruleId, id);
            state.robotSent(userid, record);
            send(userid, record.toJSONString());
            if (rule.get("answer") == null && rule.getLong("next") != null) push(userid, anchor, rule.getLong("next"), 0);
        }, wait, TimeUnit.MILLISECONDS);
    }

    private void send(String userid, String text) {
        WebSocket socket = sockets.get(userid);
        if (socket != null) socket.send(text);
    }
}
