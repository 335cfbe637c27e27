/*
 * Stand-in for the app's backend ("chatserver"), written from the app's callers in src/main/java, since the real
 * one can't be had. One MockWebServer on 127.0.0.1 that the JVM's http proxy properties point at: every plain-HTTP
 * call to the app's placeholder hosts (server.example, chat.example, api.example, ...) arrives as an absolute-form
 * request line, so no URL in the app changes and nothing leaves the machine. It answers the form posts under
 * /chatserver/api/ from ChatState, the robot-chat websocket through RobotRules, and image paths (.png, .jpg) with a
 * small solid PNG in a colour of the name's own. The start command and tests call ChatServer.start().
 */
package chatserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ChatServer extends Dispatcher {

    private static final Logger QUIET = Logger.getLogger("okhttp3.mockwebserver.MockWebServer");
    private static ChatServer instance;
    private volatile ChatState state;
    private final RobotRules robot = new RobotRules();
    private int port;

    private ChatServer() throws IOException {
        reset();
    }

    /**
     * Starts the stand-in once per JVM on a free port and points http.proxyHost and http.proxyPort at it; returns
     * it, so that a test may read or set its state.
     */
    public static synchronized ChatServer start() {
        if (instance == null) {
            QUIET.setLevel(Level.WARNING);
            try {
                ChatServer started = new ChatServer();
                // MockWebServer extends JUnit's ExternalResource, which only the tests' classpath holds: javac
                // can't see its methods from here, so they are called by name.
                Class<?> type = Class.forName("okhttp3.mockwebserver.MockWebServer");
                Object server = type.getConstructor().newInstance();
                type.getMethod("setDispatcher", Dispatcher.class).invoke(server, started);
                type.getMethod("start", InetAddress.class, int.class).invoke(server, InetAddress.getByName("127.0.0.1"), 0);
                started.port = (Integer) type.getMethod("getPort").invoke(server);
                instance = started;
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException("the chat server stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port));
        relayPort80();
        return instance;
    }

    /**
     * Three of the app's calls build their client with Proxy.NO_PROXY and connect to the placeholder host's port 80
     * themselves. The tests and the start command resolve those hosts to this machine (surefire's jdk.net.hosts.file
     * names stubs/chatserver/hosts); this relay, started once per JVM, hands what arrives on port 80 to the stand-in
     * that started last. Where port 80 can't be had, those calls fail as they would with no network.
     */
    private static void relayPort80() {
        if (System.getProperty("chatserver.relay") != null) return;
        System.setProperty("chatserver.relay", "80");
        try {
            ServerSocket listener = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket in = listener.accept();
                        Socket out = new Socket("127.0.0.1", Integer.getInteger("http.proxyPort"));
                        pump(in, out);
                        pump(out, in);
                    } catch (IOException e) {
                        QUIET.warning("relay: " + e);
                    }
                }
            }, "chatserver-relay");
            accept.setDaemon(true);
            accept.start();
        } catch (IOException e) {
            QUIET.warning("port 80 is not free: calls made without the proxy will not reach the stand-in (" + e + ")");
        }
    }

    private static void pump(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try (Socket source = from; Socket target = to) {
                InputStream in = source.getInputStream();
                OutputStream out = target.getOutputStream();
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // either side closed: both are closed
            }
        }, "chatserver-relay-pump");
        thread.setDaemon(true);
        thread.start();
    }

    public ChatState state() {
        return state;
    }

    /** Forgets all users, sign-ins, messages and robot chats: the state that the data files give, as at start. */
    public synchronized void reset() throws IOException {
        state = new ChatState();
        robot.reset(state);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.parse(target.startsWith("/") ? "http://localhost" + target : target);
        String path = url == null ? "" : url.encodedPath().replaceAll("/+", "/");
        if (path.startsWith("/chatserver/robot/chat/")) {
            return new MockResponse().withWebSocketUpgrade(robot.listener(path.substring("/chatserver/robot/chat/".length())));
        }
        if (path.matches(".+\\.(png|jpg|jpeg)")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(path)));
        }
        Map<String, String> form = form(request.getBody().readUtf8());
        for (String name : url == null ? Collections.<String>emptySet() : url.queryParameterNames()) {
            form.put(name, url.queryParameter(name));
        }
        JSONObject answer = answer(path, form);
        if (answer == null) return new MockResponse().setResponseCode(404).setBody(ChatState.answer(404, "no such path", null).toJSONString());
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toJSONString());
    }

    private JSONObject answer(String path, Map<String, String> form) {
        switch (path) {
            case "/chatserver/api/sys/setting/list": return state.settingList();
            case "/chatserver/api/device/active": return state.deviceActive(form);
            case "/chatserver/api/user/info/by/imei": return state.userByImei(form);
            case "/chatserver/api/user/login": return state.login(form);
            case "/chatserver/api/user/logoff": return state.logoff(form);
            case "/chatserver/api/user/info": return state.userInfo(form);
            case "/chatserver/api/user/location/save": return state.locationSave(form);
            case "/chatserver/api/user/free/call/query": return state.freeCallQuery(form);
            case "/chatserver/api/user/appointment/notice":
            case "/chatserver/api/user/dynamic/notice": return state.notice(form);
            case "/chatserver/api/lookme/list": return state.lookmeList(form);
            case "/chatserver/api/fee/sign": return state.feeSign(form);
            case "/chatserver/api/sign/list": return state.signList(form);
            case "/chatserver/api/kefu/hi/info": return ChatState.ok(robot.kefuHi());
            case "/chatserver/api/voice/anchor/list": return state.voiceAnchorList(form);
            case "/chatserver/api/anchor/video/list": return state.videoAnchorList(form);
            case "/chatserver/api/anchor/list/by/type": return state.listByType(form);
            case "/chatserver/api/anchor/online/state": return state.onlineState(form);
            case "/chatserver/api/voice/real/anchor": return state.realAnchor(form);
            case "/chatserver/api/anchor/push/info": return state.pushInfo(form);
            case "/chatserver/api/anchor/fetch/get": return state.fetchGet(form);
            case "/chatserver/api/anchor/fetch/chat": return state.fetchChat(form);
            case "/chatserver/api/anchor/call/record/insert": return state.callRecord(form);
            case "/chatserver/api/message/add": return state.messageAdd(form);
            case "/chatserver/api/msg/push": return state.msgPush(form);
            case "/chatserver/api/all/video/list": return state.videoList(false);
            case "/chatserver/api/video/select/list": return state.videoList(true);
            case "/chatserver/api/attention/add": return state.attention(form, true);
            case "/chatserver/api/attention/cancel": return state.attention(form, false);
            case "/chatserver/api/dynamic/like/ok": return state.dynamicLike(form);
            case "/chatserver/api/dynamic/list": return state.dynamicList(form);
            case "/chatserver/api/appointment/list": return state.appointmentList(form);
            default: return null;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals <= 0) continue;
            try {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a field that does not decode is left out
            }
        }
        return form;
    }

    /** A 48x48 PNG of one colour, taken from the name; every channel at most 0x6f, so white text over it reads. */
    static byte[] png(String name) {
        int size = 48;
        int rgb = name.hashCode() & 0x6f6f6f;
        byte[] rows = new byte[size * (1 + size * 3)];
        for (int i = 0; i < rows.length; i++) {
            int x = i % (1 + size * 3);
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(data)) {
                deflater.write(rows);
            }
            chunk(out, "IDAT", data.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        ByteBuffer chunk = ByteBuffer.allocate(12 + data.length).putInt(data.length);
        chunk.put(type.getBytes(StandardCharsets.US_ASCII)).put(data);
        CRC32 crc = new CRC32();
        crc.update(chunk.array(), 4, 4 + data.length);
        chunk.putInt((int) crc.getValue());
        out.write(chunk.array());
    }
}
