// Stand-in for the multi-screen service and the TVs behind it (the "wd" WebSocket casting route,
// com.elvilio.client), run on loopback: the HTTP binding service under /ms (getBarcode, bindbox,
// getBinds, unbind, setDefaultUser, setDefaultBind, setAlias) and the WebSocket command channel
// ws://127.0.0.1:<wsPort()>/ms/command?mscid=PHONE&target_mscid=TV, where each TV of
// stubdata/multiscreen.json answers as a TV does: it plays what is pushed and hands the taken list back
// (passiveVideoContent-r), reports its play state,
// times, volume and light, hands back what it plays on pull, acts on remote keys and takes voice text.
// Each TV shows its binding code (printed when the server starts) and what it plays and its volume
// (printed as they change). The service keeps what a phone sets: the names it gives its TVs
// (setAlias), its default TV (setDefaultBind, first in its list, as a TV just bound is) and its default user
// (setDefaultUser).
// The app reaches it through its own setting, the SharedPreferences file "ydWscPreference"
// (ottHttpRootApiUrl = http://127.0.0.1:<port>/ms, ottWsRootApiUrl = ws://127.0.0.1:<wsPort()>/ms).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MultiScreenServer {

    private static final String PREFIX = "/ms";
    private static final String OK = "0000";
    /** The code the service answers a bind to a TV it does not know, or an unbound channel. */
    private static final String NO_SUCH_TV = "0003";
    private static final String NOT_BOUND = "0004";
    private static final String TV_OFFLINE = "0005";

    /** Android key codes the TVs act on; every other key is taken without a change of state. */
    private static final int KEY_VOLUME_UP = 24;
    private static final int KEY_VOLUME_DOWN = 25;
    private static final int KEY_PLAY_PAUSE = 85;
    private static final int KEY_STOP = 86;
    private static final int KEY_PLAY = 126;
    private static final int KEY_PAUSE = 127;
    private static final int KEY_MUTE = 164;

    /** The TVs by mscid. */
    private static final Map<String, Tv> TVS = new LinkedHashMap<>();
    /** The TVs each phone (mscid) has bound, in bind order. */
    private static final Map<String, List<String>> BINDS = new HashMap<>();
    /** The names each phone (mscid) gave its TVs, by TV mscid. */
    private static final Map<String, Map<String, String>> ALIASES = new HashMap<>();
    /** The default user each phone (mscid) set. */
    private static final Map<String, String> DEFAULT_USERS = new HashMap<>();
    private static WebSocketServer ws;
    /** The TV each open channel talks to. */
    private static final Map<WebSocket, String> CHANNELS = new java.util.concurrent.ConcurrentHashMap<>();

    private MultiScreenServer() {
    }

    /** One TV: what it shows and how. */
    private static final class Tv {
        final JsonObject info;
        JsonArray playing = new JsonArray();
        int isPlay;
        long startedAt;
        int startTime;
        int volume = 30;
        int mutedVolume = -1;
        int light = 50;
        /** The first phone that bound this TV. */
        String mainUser;
        /** The remote keys it was sent, and the last voice text it heard. */
        final List<Integer> keys = new ArrayList<>();
        String heard = "";

        Tv(JsonObject info) {
            this.info = info;
        }

        int currentTime() {
            return isPlay == 1 ? startTime + (int) ((System.currentTimeMillis() - startedAt) / 1000) : startTime;
        }
    }

    /** Adds the binding service to server and starts the command channel on a free port. */
    static synchronized void addTo(HttpServer server) throws IOException {
        JsonObject data = JsonParser.parseString(new String(read("multiscreen.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("tvs")) {
            JsonObject tv = e.getAsJsonObject();
            TVS.put(tv.get("mscid").getAsString(), new Tv(tv));
        }
        server.createContext(PREFIX + "/", MultiScreenServer::handle);
        ws = new CommandChannel(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        ws.start();
        try {
            wsPort();
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
        for (Tv tv : TVS.values()) {
            System.out.println("MultiScreenServer: TV " + str(tv.info, "mscid") + " (" + str(tv.info, "name") + ") shows the code "
                    + code(tv, "127.0.0.1:" + server.getAddress().getPort(), "699213"));
        }
    }

    /** The port of the command channel, once it listens. */
    public static int wsPort() throws InterruptedException {
        for (int i = 0; i < 100 && ws.getPort() <= 0; i++) {
            Thread.sleep(20);
        }
        return ws.getPort();
    }

    /** The volume the TV (mscid) has now, as its remote keys left it. */
    public static synchronized int volume(String mscid) {
        return TVS.get(mscid).volume;
    }

    /** The remote keys the TV (mscid) was sent, in order. */
    public static synchronized List<Integer> keys(String mscid) {
        return new ArrayList<>(TVS.get(mscid).keys);
    }

    /** The last voice text the TV (mscid) heard. */
    public static synchronized String heard(String mscid) {
        return TVS.get(mscid).heard;
    }

    /** The names of what the TV (mscid) plays now. */
    public static synchronized List<String> playing(String mscid) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : TVS.get(mscid).playing) {
            names.add(str(e.getAsJsonObject(), "name"));
        }
        return names;
    }

    // ---- binding service ------------------------------------------------------------------

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            JsonObject body = readBody(exchange);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject answer;
            synchronized (MultiScreenServer.class) {
                switch (path) {
                    case "/getBarcode": answer = barcode(exchange, body); break;
                    case "/bindbox": answer = bind(body, query); break;
                    case "/getBinds": answer = binds(str(body, "mscid")); break;
                    case "/unbind": answer = unbind(body); break;
                    case "/setDefaultUser": answer = defaultUser(body); break;
                    case "/setDefaultBind": answer = defaultBind(body); break;
                    case "/setAlias": answer = alias(body); break;
                    default: answer = result("404", "no resource at " + path); break;
                }
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** The QR text a TV shows for binding: the bindbox address with msip=mscid,copyright,brand,action,http root,ws root,licence. */
    private static JsonObject barcode(HttpExchange exchange, JsonObject body) {
        Tv tv = TVS.get(str(body, "mscid"));
        if (tv == null) {
            return result(NO_SUCH_TV, "no such TV");
        }
        JsonObject answer = result(OK, "");
        answer.addProperty("barcode", code(tv, exchange.getRequestHeaders().getFirst("Host"),
                str(body, "copyrighteId").isEmpty() ? "699213" : str(body, "copyrighteId")));
        return answer;
    }

    private static String code(Tv tv, String host, String copyright) {
        return "http://" + host + PREFIX + "/bindbox?msip=" + str(tv.info, "mscid") + "," + copyright + ","
                + str(tv.info, "brand") + ",BIND,http://" + host + PREFIX + ",ws://127.0.0.1:" + ws.getPort() + PREFIX + ",WD";
    }

    /**
     * Binds the phone (mscid) to the TV of the scanned code (m_mscid), which then heads the phone's
     * list, as the default TV does; a TV not known is refused.
     */
    private static JsonObject bind(JsonObject body, Map<String, String> query) {
        String phone = str(body, "mscid");
        String target = query.get("m_mscid");
        if (target == null) {
            target = str(body, "m_mscid_name");
        }
        Tv tv = TVS.get(target);
        if (phone.isEmpty() || tv == null) {
            JsonObject refused = result(NO_SUCH_TV, "no such TV: " + target);
            refused.add("binds", new JsonArray());
            return refused;
        }
        List<String> mine = BINDS.computeIfAbsent(phone, k -> new ArrayList<>());
        mine.remove(target);
        mine.add(0, target);
        if (tv.mainUser == null) {
            tv.mainUser = phone;
        }
        return binds(phone);
    }

    private static JsonObject binds(String phone) {
        JsonObject answer = result(OK, "");
        JsonArray list = new JsonArray();
        for (String mscid : BINDS.getOrDefault(phone, new ArrayList<>())) {
            Tv tv = TVS.get(mscid);
            JsonObject item = new JsonObject();
            item.addProperty("mscid", mscid);
            item.addProperty("mscid_name", ALIASES.getOrDefault(phone, new HashMap<>()).getOrDefault(mscid, str(tv.info, "name")));
            item.addProperty("type", "1".equals(str(tv.info, "online")) ? 1 : 2);
            item.addProperty("last_online_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            item.addProperty("online", str(tv.info, "online"));
            item.addProperty("brand", str(tv.info, "brand"));
            item.addProperty("userid", DEFAULT_USERS.getOrDefault(phone, phone));
            item.addProperty("platform", str(tv.info, "platform"));
            item.addProperty("isMainUser", phone.equals(tv.mainUser));
            list.add(item);
        }
        answer.add("binds", list);
        answer.addProperty("groupType", "1");
        answer.addProperty("wsAutoConnectFlag", !list.isEmpty());
        return answer;
    }

    private static JsonObject unbind(JsonObject body) {
        String phone = str(body, "mscid");
        String target = str(body, "un_mscid");
        List<String> mine = BINDS.get(phone);
        if (mine == null || !mine.remove(target)) {
            return result(NOT_BOUND, "not bound: " + target);
        }
        Tv tv = TVS.get(target);
        if (tv != null && phone.equals(tv.mainUser)) {
            tv.mainUser = null;
        }
        return result(OK, "");
    }

    /** The phone's own name for a TV it has bound. */
    private static JsonObject alias(JsonObject body) {
        String phone = str(body, "mscid");
        String target = str(body, "tagart_mscid");
        if (!BINDS.getOrDefault(phone, new ArrayList<>()).contains(target)) {
            return result(NOT_BOUND, "not bound: " + target);
        }
        ALIASES.computeIfAbsent(phone, k -> new HashMap<>()).put(target, str(body, "mscid_name"));
        return result(OK, "");
    }

    /** The phone's default TV, one it has bound: first in its list, the one its channel talks to. */
    private static JsonObject defaultBind(JsonObject body) {
        String phone = str(body, "mscid");
        String target = str(body, "default_mscid");
        List<String> mine = BINDS.get(phone);
        if (mine == null || !mine.remove(target)) {
            return result(NOT_BOUND, "not bound: " + target);
        }
        mine.add(0, target);
        return binds(phone);
    }

    private static JsonObject defaultUser(JsonObject body) {
        if (str(body, "mscid").isEmpty() || str(body, "target_userid").isEmpty()) {
            return result("0001", "mscid or target_userid missing");
        }
        DEFAULT_USERS.put(str(body, "mscid"), str(body, "target_userid"));
        return result(OK, "");
    }

    // ---- command channel: the TVs -----------------------------------------------------------

    private static final class CommandChannel extends WebSocketServer {
        CommandChannel(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String resource = handshake.getResourceDescriptor();
            int q = resource.indexOf('?');
            Map<String, String> query = query(q >= 0 ? resource.substring(q + 1) : null);
            String phone = query.getOrDefault("mscid", "");
            String target = query.getOrDefault("target_mscid", "");
            synchronized (MultiScreenServer.class) {
                if (target.isEmpty()) {
                    List<String> mine = BINDS.get(phone);
                    target = mine == null || mine.isEmpty() ? "" : mine.get(0);
                }
                if (!TVS.containsKey(target) || !BINDS.getOrDefault(phone, new ArrayList<>()).contains(target)) {
                    conn.send(message("error", NOT_BOUND, "not bound to " + target, null).toString());
                    conn.close(1008, "not bound");
                    return;
                }
            }
            if (!"1".equals(str(TVS.get(target).info, "online"))) {
                conn.send(message("error", TV_OFFLINE, "TV offline: " + target, null).toString());
                conn.close(1008, "offline");
                return;
            }
            CHANNELS.put(conn, target);
            JsonObject hello = message("connected", OK, "", null);
            JsonObject config = new JsonObject();
            config.addProperty("time", "30");
            hello.add("config", config);
            conn.send(hello.toString());
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            String target = CHANNELS.get(conn);
            JsonObject msg;
            try {
                msg = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            synchronized (MultiScreenServer.class) {
                Tv tv = TVS.get(target);
                if (tv == null) {
                    return;
                }
                JsonObject answer = answer(tv, msg);
                if (answer != null) {
                    conn.send(answer.toString());
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            CHANNELS.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    /** What the TV does with one command from the phone, and its answer (null for none). */
    private static JsonObject answer(Tv tv, JsonObject msg) {
        String command = str(msg, "command");
        JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
        switch (command) {
            case "push": {
                JsonArray content = data.has("content") ? data.getAsJsonArray("content") : new JsonArray();
                if (content.size() == 0) {
                    return playState(tv);
                }
                tv.playing = content;
                JsonObject first = content.get(0).getAsJsonObject();
                tv.startTime = first.has("currentTime") ? first.get("currentTime").getAsInt() : 0;
                tv.startedAt = System.currentTimeMillis();
                tv.isPlay = 1;
                System.out.println("MultiScreenServer: TV " + str(tv.info, "mscid") + " plays " + str(first, "name"));
                JsonObject taken = message("passiveVideoContent-r", OK, "", null);
                JsonObject d = new JsonObject();
                d.add("content", contentNow(tv));
                taken.add("data", d);
                return taken;
            }
            case "pull":
            case "status-content": {
                JsonObject answer = message(command + "-r", OK, "", null);
                JsonObject d = new JsonObject();
                d.add("content", contentNow(tv));
                answer.add("data", d);
                return answer;
            }
            case "endVideoPlay":
                tv.startTime = tv.currentTime();
                tv.isPlay = 0;
                tv.playing = new JsonArray();
                return playState(tv);
            case "seek":
                tv.startTime = data.has("seekTo") ? data.get("seekTo").getAsInt() : tv.currentTime();
                tv.startedAt = System.currentTimeMillis();
                return value("status-currentTime-r", "currentTime", tv.currentTime());
            case "status-isPlay":
                return playState(tv);
            case "status-currentTime":
                return value("status-currentTime-r", "currentTime", tv.currentTime());
            case "status-totalTime":
                return value("status-totalTime-r", "totalTime", totalTime(tv));
            case "status-volume":
                return value("status-volume-r", "volume", tv.volume);
            case "status-light":
                return value("status-light-r", "light", tv.light);
            case "control": {
                int key = msg.has("action") ? msg.get("action").getAsInt() : -1;
                tv.keys.add(key);
                JsonObject answer = key(tv, key);
                System.out.println("MultiScreenServer: TV " + str(tv.info, "mscid") + " key " + key + ", volume " + tv.volume
                        + (tv.isPlay == 1 ? ", plays " + str(tv.playing.get(0).getAsJsonObject(), "name") : ", stopped"));
                return answer;
            }
            case "voiceControl":
                tv.heard = str(msg, "voiceText");
                return null;
            case "search": {
                JsonObject answer = message("search-r", OK, "", null);
                JsonObject d = new JsonObject();
                d.add("content", search(str(data, "text")));
                answer.add("data", d);
                return answer;
            }
            default:
                return null;
        }
    }

    /** A remote key: play, pause, stop and volume keys change the TV and it reports the change. */
    private static JsonObject key(Tv tv, int key) {
        switch (key) {
            case KEY_VOLUME_UP:
                tv.volume = Math.min(100, (tv.mutedVolume >= 0 ? tv.mutedVolume : tv.volume) + 5);
                tv.mutedVolume = -1;
                return value("status-volume-r", "volume", tv.volume);
            case KEY_VOLUME_DOWN:
                tv.volume = Math.max(0, (tv.mutedVolume >= 0 ? tv.mutedVolume : tv.volume) - 5);
                tv.mutedVolume = -1;
                return value("status-volume-r", "volume", tv.volume);
            case KEY_MUTE:
                if (tv.mutedVolume >= 0) {
                    tv.volume = tv.mutedVolume;
                    tv.mutedVolume = -1;
                } else {
                    tv.mutedVolume = tv.volume;
                    tv.volume = 0;
                }
                return value("status-volume-r", "volume", tv.volume);
            case KEY_PLAY_PAUSE:
                return setPlaying(tv, tv.isPlay != 1);
            case KEY_PLAY:
                return setPlaying(tv, true);
            case KEY_PAUSE:
                return setPlaying(tv, false);
            case KEY_STOP:
                tv.startTime = 0;
                tv.isPlay = 0;
                tv.playing = new JsonArray();
                return playState(tv);
            default:
                return null;
        }
    }

    private static JsonObject setPlaying(Tv tv, boolean play) {
        if (tv.playing.size() > 0 && play != (tv.isPlay == 1)) {
            tv.startTime = tv.currentTime();
            tv.startedAt = System.currentTimeMillis();
            tv.isPlay = play ? 1 : 0;
        }
        return playState(tv);
    }

    private static JsonObject playState(Tv tv) {
        return value("status-isPlay-r", "isPlay", tv.isPlay);
    }

    /** What the TV plays, with its current position. */
    private static JsonArray contentNow(Tv tv) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tv.playing) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("currentTime", tv.currentTime());
            list.add(c);
        }
        return list;
    }

    /** The length of what plays: the end point of the content when it has one, else 0. */
    private static int totalTime(Tv tv) {
        if (tv.playing.size() == 0) {
            return 0;
        }
        String end = str(tv.playing.get(0).getAsJsonObject(), "endTime");
        try {
            return end.isEmpty() ? 0 : Integer.parseInt(end);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The programmes the TVs play whose name holds the words. */
    private static JsonArray search(String words) {
        JsonArray found = new JsonArray();
        for (Tv tv : TVS.values()) {
            for (JsonElement e : tv.playing) {
                if (!words.isEmpty() && str(e.getAsJsonObject(), "name").contains(words)) {
                    found.add(e);
                }
            }
        }
        return found;
    }

    private static JsonObject value(String command, String name, int value) {
        JsonObject data = new JsonObject();
        data.addProperty(name, value);
        return message(command, OK, "", data);
    }

    private static JsonObject message(String command, String code, String msg, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("cg", "01");
        m.addProperty("command", command);
        m.addProperty("code", code);
        m.addProperty("msg", msg);
        if (data != null) {
            m.add("data", data);
        }
        return m;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static JsonObject result(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = readAll(exchange.getRequestBody());
        if (bytes.length == 0) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8"),
                        eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "");
            } catch (IOException | IllegalArgumentException e) {
                // skip a broken pair
            }
        }
        return map;
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = MultiScreenServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            if (in == null) {
                throw new IOException("stubdata/" + name + " is not on the class path");
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
