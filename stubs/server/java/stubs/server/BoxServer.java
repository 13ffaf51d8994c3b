// Stand-in for the set-top-box maker's boot service (the "esteng" route of casting and the remote),
// part of the local content server: a phone registers and gets an id, and the boot of a
// registered phone answers its service list, the addresses on this server (data box.json) and the
// XMPP region, the address XmppServer listens on. An unknown id gets no service list. Behind those
// addresses: a guest login gives each device its own uid, the full login accepts any phone number
// (the signed-in user's, as the app sends it; an empty one is refused) with the service's validate
// code and the token made from the number and the screen id it booted with (md5 of number and
// URL-encoded screen id), and gives each number its own user uid, the same at every login; a uid that logged in (as a user or a guest) gets its
// XMPP address and code (the same code at every request), which XmppServer then
// accepts, a scanned TV of the data is related to the phone's uid (an unknown TV is refused), and
// the TV list of a uid holds the TVs related to it; the app shop lists the apps of the data that
// the box's ability string names, and the channel list holds the channels of the data that the
// phone's licence plate carries; a phone's state report (ms_is_together) is taken from an XMPP
// address given out. Each box of the data shows its binding code (printed at start). The boot
// answer names a front on another port for these services (see front).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BoxServer {

    private static final String BOOT = "/yst-bims-mobile-api/mobile/";
    /** Registered phone ids, with the device id each registered with. */
    private static final Map<String, String> PHONES = new ConcurrentHashMap<>();
    /** Guest uids by device id. */
    private static final Map<String, Integer> GUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(5001);
    /** The user uid of each phone number that logged in. */
    private static final Map<String, Integer> USERS = new ConcurrentHashMap<>();
    /** The XMPP code of each address given out. */
    private static final Map<String, String> XMPP_CODES = new ConcurrentHashMap<>();
    /** The TV uids related to each phone uid. */
    private static final Map<String, Set<String>> RELATIONS = new ConcurrentHashMap<>();

    /** The port of the front that the boot answer names (see front). */
    private static int frontPort;

    private BoxServer() {
    }

    static void addTo(HttpServer server) throws IOException {
        frontPort = front(server.getAddress().getPort());
        server.createContext(BOOT, BoxServer::handle);
        server.createContext("/box/", BoxServer::handle);
        for (JsonElement tv : read().getAsJsonArray("tvs")) {
            String uid = tv.getAsJsonObject().get("tvUid").getAsString();
            System.out.println("BoxServer: box " + uid + " (" + tv.getAsJsonObject().get("tvName").getAsString() + ") shows the code http://127.0.0.1:"
                    + server.getAddress().getPort() + "/ms/bindbox?msip=WL_YST,bind&channelId=GDTPU001&userid=" + uid);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if ("/box/uic/userservice/anonymous/login".equals(path)) {
            answer.addProperty("code", 0);
            answer.addProperty("uid", GUESTS.computeIfAbsent(query.get("deviceid"), d -> NEXT_UID.getAndIncrement()));
            send(exchange, answer);
            return;
        } else if ("/box/bss/mobile/doLogin".equals(path)) {
            JsonObject box = read();
            boolean known = query.get("phoneNo") != null && !query.get("phoneNo").trim().isEmpty();
            String token = md5(query.get("phoneNo") + java.net.URLEncoder.encode(box.getAsJsonObject("sysconfig").get("STBext").getAsString(), "UTF-8"));
            if (!box.get("validateCode").getAsString().equals(query.get("validateCode")) || !token.equals(query.get("token"))) {
                answer.addProperty("resultCode", "BSS-102");
                answer.addProperty("resultMessage", "wrong validate code or token");
            } else if (known) {
                JsonObject data = new JsonObject();
                data.addProperty("uid", USERS.computeIfAbsent(query.get("phoneNo"), p -> NEXT_UID.getAndIncrement()));
                answer.addProperty("resultCode", "000");
                answer.add("data", data);
            } else {
                answer.addProperty("resultCode", "BSS-101");
                answer.addProperty("resultMessage", "unknown account");
            }
            send(exchange, answer);
            return;
        } else if ("/box/ms/getJid".equals(path)) {
            if (!("2".equals(query.get("userType")) ? GUESTS : USERS).containsValue(Integer.valueOf(query.getOrDefault("uid", "0")))) {
                answer.addProperty("code", "MS-401");
                answer.addProperty("msg", "uid not logged in");
                send(exchange, answer);
                return;
            }
            String jid = "phone-" + query.get("uid") + "@msg.example";
            // One code per address, as an account's password: the app's logins of one phone overlap.
            String code = XMPP_CODES.computeIfAbsent(jid, j -> UUID.randomUUID().toString());
            XmppServer.addAccount(jid, code);
            answer.addProperty("code", "0");
            answer.addProperty("jid", jid);
            answer.addProperty("xmppCode", code);
            send(exchange, answer);
            return;
        } else if ("/box/ms/ms_is_together".equals(path)) {
            // The phone's state (its XMPP address, name, gateway) as JSON in the query: taken from a
            // phone whose address was given out.
            JsonElement states = JsonParser.parseString(query.getOrDefault("states", "{}"));
            String jid = states.isJsonObject() ? str(states.getAsJsonObject(), "jId") : "";
            if (XMPP_CODES.containsKey(jid)) {
                System.out.println("BoxServer: " + jid + " reports its state (" + query.get("reportType") + ", " + query.get("operType") + ")");
                answer.addProperty("code", 0);
            } else {
                answer.addProperty("code", 401);
                answer.addProperty("msg", "no such XMPP address: " + jid);
            }
            send(exchange, answer);
            return;
        } else if ("/box/ms/ms_enter_relation".equals(path)) {
            if (tv(query.get("tvAnonymousUid")) != null) {
                RELATIONS.computeIfAbsent(query.get("phoneUid"), u -> ConcurrentHashMap.newKeySet()).add(query.get("tvAnonymousUid"));
                answer.addProperty("resultCode", "000");
            } else {
                answer.addProperty("resultCode", "MS-404");
                answer.addProperty("resultMessage", "no such TV");
            }
            send(exchange, answer);
            return;
        } else if ("/box/epg/zalritix-ams/2.0/getApp.jsp".equals(path)) {
            String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
            JsonArray list = new JsonArray();
            for (JsonElement e : read().getAsJsonArray("shop")) {
                JsonObject app = e.getAsJsonObject().deepCopy();
                if (app.remove("abilities").getAsJsonArray().contains(new JsonPrimitive(query.get("abilityString")))) {
                    app.addProperty("img", base + app.get("img").getAsString());
                    list.add(app);
                }
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.add("list", list);
            send(exchange, answer);
            return;
        } else if ("/box/channel/channelList.json".equals(path)) {
            String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
            JsonArray content = new JsonArray();
            for (JsonElement e : read().getAsJsonArray("channels")) {
                JsonObject channel = e.getAsJsonObject().deepCopy();
                if (channel.remove("plates").getAsJsonArray().contains(new JsonPrimitive(String.valueOf(query.get("licensePlate"))))) {
                    channel.addProperty("logoUrl", base + channel.get("logoUrl").getAsString());
                    content.add(channel);
                }
            }
            answer.addProperty("resultCode", content.size() > 0 ? "000" : "EPG-404");
            answer.addProperty("resultMessage", content.size() > 0 ? "" : "no channels for this licence plate");
            answer.add("content", content);
            send(exchange, answer);
            return;
        } else if ("/box/ms/ms_get_tvList".equals(path)) {
            JsonArray owners = new JsonArray();
            for (String tvUid : RELATIONS.getOrDefault(query.get("phoneId"), Collections.emptySet())) {
                JsonObject tv = tv(tvUid);
                JsonObject item = new JsonObject();
                item.addProperty("tvUid", tvUid);
                item.addProperty("tvJid", tv.get("tvJid").getAsString());
                item.addProperty("tvName", tv.get("tvName").getAsString());
                item.addProperty("state", "TOGETHER_SAME_NET");
                JsonArray tvs = new JsonArray();
                tvs.add(item);
                JsonObject owner = new JsonObject();
                owner.addProperty("ownerUid", query.get("phoneId"));
                owner.addProperty("ownerNickName", tv.get("tvName").getAsString());
                owner.addProperty("relationType", "FAMILY");
                owner.add("tvList", tvs);
                owners.add(owner);
            }
            answer.addProperty("code", "0");
            answer.addProperty("licensePlate", "CMS");
            answer.add("ownerList", owners);
            send(exchange, answer);
            return;
        }
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        if ((BOOT + "register.json").equals(path)) {
            String id = UUID.randomUUID().toString();
            PHONES.put(id, str(request, "imei"));
            answer.addProperty("zalritixId", id);
        } else if ((BOOT + "boot.json").equals(path)) {
            JsonObject data = read();
            String id = str(request, "zalritixId");
            answer.addProperty("zalritixId", id);
            if (PHONES.containsKey(id)) {
                String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + frontPort;
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sysconfig").entrySet()) {
                    String text = e.getValue().getAsString();
                    list.add(entry(e.getKey(), text.startsWith("/") ? base + text : text));
                }
                list.add(entry("BIMS_XMPP_REGION", XmppServer.address()));
                answer.addProperty("resultcode", "0");
                answer.addProperty("screenId", data.get("screenId").getAsString());
                answer.add("sysconfig", list);
            } else {
                answer.addProperty("resultcode", "1");
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, answer);
    }

    /**
     * The front that the boot answer names for the box's services: they send JSON in the query as it
     * is ({"jId":...}), which the JDK's server refuses (400) before a handler sees it. The front
     * escapes what a URI does not allow in each request line and hands the request on to the server,
     * one request a connection.
     */
    private static int front(int serverPort) throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread pass = new Thread(() -> pass(client, serverPort), "box-front");
                    pass.setDaemon(true);
                    pass.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "box-front");
        accept.setDaemon(true);
        accept.start();
        return socket.getLocalPort();
    }

    private static void pass(Socket client, int serverPort) {
        try (Socket phone = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
            InputStream in = new BufferedInputStream(phone.getInputStream());
            StringBuilder head = new StringBuilder();
            for (char c : line(in).toCharArray()) {
                head.append("{}\"|\\^`<>".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
            }
            head.append("\r\n");
            int length = 0;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                String name = header.toLowerCase(java.util.Locale.ROOT);
                if (name.startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
                if (!name.startsWith("connection:")) {
                    head.append(header).append("\r\n");
                }
            }
            head.append("Connection: close\r\n\r\n");
            OutputStream out = server.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            for (int i = 0; i < length; i++) {
                out.write(in.read());
            }
            out.flush();
            byte[] buffer = new byte[8192];
            for (int n = server.getInputStream().read(buffer); n != -1; n = server.getInputStream().read(buffer)) {
                phone.getOutputStream().write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("BoxServer: front: " + e);
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The version the shop of the data offers for a package, or null. */
    static String shopVersion(String packageName) {
        try {
            for (JsonElement app : read().getAsJsonArray("shop")) {
                if (app.getAsJsonObject().get("packageName").getAsString().equals(packageName)) {
                    return app.getAsJsonObject().get("versionName").getAsString();
                }
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return null;
    }

    /** The TV of the data with that uid, or null. */
    private static JsonObject tv(String tvUid) throws IOException {
        for (JsonElement tv : read().getAsJsonArray("tvs")) {
            if (tv.getAsJsonObject().get("tvUid").getAsString().equals(tvUid)) {
                return tv.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject entry(String key, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("key", key);
        e.addProperty("text", text);
        return e;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject read() throws IOException {
        try (InputStream in = BoxServer.class.getClassLoader().getResourceAsStream("stubdata/box.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
