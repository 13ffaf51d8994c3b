// Stand-in for the app's content API server (config, layout pages and their group data, H5 pages
// and a web server's not-found page for any other page, marketing campaigns with their request
// signature checked), run on
// loopback for the start and the tests. Answers are computed from the request and the small data
// set under stubdata/ on the class path (stubs/server/data in the tree).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public final class ContentServer {

    /** The app's SharedPreferences file, where its environment setting lives. */
    public static final String PREFS_FILE = "valrerex_preferences";
    /** The app's marker for the custom environment (Constants.KEYWORK_MUSTER[0]). */
    public static final String CUSTOM_ENVIRONMENT = "*#zdyrs#*";

    private static final Pattern SETTINGS_LIST = Pattern.compile("/common/v1/settings-list/([^/]+)");
    private static final Pattern SETTING = Pattern.compile("/common/v1/settings/([^/]+)");
    private static final Pattern PAGE = Pattern.compile("/display/v1/layout/pages/([^/]*)");
    private static final Pattern GROUP = Pattern.compile("/display/v1/data/groups/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/img/([\\w.-]+\\.png)");
    /** Ads of one ad unit (the ad SDK's request). */
    private static final String ADS = "/ad/v1/ads";
    /** The promotion service: a way id for a shared link. */
    private static final String PROMOTION_WAY = "/public/promotionWay/distribute";
    /** The marketing SDK's activity list and keep-alive check, for production and test. */
    private static final Pattern MARKETING = Pattern.compile("/videoActivity(?:_prev)?/(get|keepAlive)");
    /** The marketing rule script that the activity list names in extInfo.lastJsEnginePath. */
    private static final Pattern MARKETING_SCRIPT = Pattern.compile("/marketing/([\\w.-]+\\.js)");

    /** An H5 page that the data or the code names (h5.json: by path, and pageId where it has one). */
    private static final Pattern H5_PAGE = Pattern.compile("/[\\w./-]*\\.html");

    /** Written as "{base}" in the data; replaced by this server's address as the client sees it. */
    private static final String BASE = "{base}";

    private static JsonObject settings;
    private static JsonObject pages;
    private static JsonObject groups;
    private static JsonObject ads;
    private static JsonObject marketing;
    private static JsonObject h5;
    /** The private half of the key whose public half the app ships (assets/marking_public_key.pem). */
    private static PrivateKey marketingKey;

    private ContentServer() {
    }

    /** Starts the server on 127.0.0.1 on a free port and returns the port. */
    public static int start() throws IOException {
        settings = readJson("settings.json");
        pages = readJson("pages.json");
        groups = readJson("groups.json");
        ads = readJson("ads.json");
        marketing = readJson("marketing.json");
        h5 = readJson("h5.json");
        try {
            String pem = new String(readBytes("marketing/marking_private_key.pem"), StandardCharsets.US_ASCII);
            marketingKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]+-----", ""))));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ContentServer::handle);
        PassportServer.addTo(server);
        MultiScreenServer.addTo(server);
        BoxServer.addTo(server);
        ChatRelayServer.addTo(server);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("content server on 127.0.0.1:" + start());
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Matcher m;
            if ("GET".equals(method) && (m = IMAGE.matcher(path)).matches()) {
                byte[] image = readBytes("img/" + m.group(1));
                if (image != null) {
                    send(exchange, 200, "image/png", image);
                    return;
                }
            } else if ("GET".equals(method) && (m = SETTINGS_LIST.matcher(path)).matches()) {
                if ("GLOBAL".equals(m.group(1))) {
                    JsonObject body = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
                        body.add(e.getKey(), setting(e.getKey()));
                    }
                    answer(exchange, 200, ok(body));
                    return;
                }
            } else if ("GET".equals(method) && (m = SETTING.matcher(path)).matches()) {
                if (settings.has(m.group(1))) {
                    answer(exchange, 200, ok(setting(m.group(1))));
                    return;
                }
            } else if ("GET".equals(method) && (m = PAGE.matcher(path)).matches()) {
                if (pages.has(m.group(1))) {
                    answer(exchange, 200, ok(pages.get(m.group(1))));
                    return;
                }
            } else if ("GET".equals(method) && (m = GROUP.matcher(path)).matches()) {
                if (groups.has(m.group(1))) {
                    answer(exchange, 200, ok(groups.get(m.group(1))));
                    return;
                }
            } else if ("GET".equals(method) && ADS.equals(path)) {
                answer(exchange, 200, ok(ads(query(exchange))));
                return;
            } else if ("GET".equals(method) && (m = MARKETING_SCRIPT.matcher(path)).matches()) {
                byte[] script = readBytes("marketing/" + m.group(1));
                if (script != null) {
                    send(exchange, 200, "application/javascript; charset=utf-8", script);
                    return;
                }
            } else if ("POST".equals(method) && PROMOTION_WAY.equals(path)) {
                answer(exchange, 200, wayId(JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()));
                return;
            } else if ("GET".equals(method) && (m = MARKETING.matcher(path)).matches()) {
                Map<String, String> query = query(exchange);
                answer(exchange, 200, "get".equals(m.group(1)) ? activities(query) : keepAlive(query));
                return;
            } else if ("GET".equals(method) && H5_PAGE.matcher(path).matches() && h5Page(exchange, path)) {
                return;
            }
            if (TopicHandler.handle(exchange, path, method)) {
                return;
            }
            if (SearchHandler.handle(exchange)) {
                return;
            }
            if (PayHandler.handle(exchange, path, method)) {
                return;
            }
            if (GameHallHandler.handle(exchange, path, method)) {
                return;
            }
            if (CreatorServer.handle(exchange, path, method)) {
                return;
            }
            if (WorldCupHandler.handle(exchange, path, method)) {
                return;
            }
            if (TaskHandler.handle(exchange, path, method)) {
                return;
            }
            if (PlayerHandler.handle(exchange, path, method)) {
                return;
            }
            if (PersonalHandler.handle(exchange, path, method)) {
                return;
            }
            if ("GET".equals(method) && H5_PAGE.matcher(path).matches()) {
                // a page that no data names: the web server's not-found page
                send(exchange, 404, "text/html; charset=utf-8", ("<!DOCTYPE html>\n<html><head><title>404 Not Found</title></head>\n"
                        + "<body><h1>404 Not Found</h1></body></html>\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer(exchange, 404, error(404, "no resource at " + path));
        } catch (RuntimeException e) {
            answer(exchange, 500, error(500, String.valueOf(e)));
        }
    }

    /**
     * Up to "count" (default 1) ads of the unit "adUnitId", in the data's order; with
     * "materialstyles" (a comma list) only ads of those styles. An unknown unit has no ads.
     */
    private static JsonObject ads(Map<String, String> query) {
        JsonArray all = ads.has(String.valueOf(query.get("adUnitId")))
                ? ads.getAsJsonArray(query.get("adUnitId")) : new JsonArray();
        String styles = query.get("materialstyles");
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 1;
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            String style = String.valueOf(e.getAsJsonObject().get("materialStyle").getAsInt());
            if (list.size() < count && (styles == null || Arrays.asList(styles.split(",")).contains(style))) {
                list.add(e);
            }
        }
        JsonObject body = new JsonObject();
        body.add("ads", list);
        return body;
    }

    /**
     * The marketing activities for the user in the "request" parameter (JSON with userId): each
     * activity with a "userIds" list is only for those users. Answered as the SDK reads it, with no
     * envelope; extInfo names the rule script the SDK downloads to choose among them.
     */
    private static JsonObject activities(Map<String, String> query) {
        String userId = "";
        String signed = signed(query.get("sign"));
        if (signed == null || !signed.equals(md5(String.valueOf(query.get("request"))))) {
            System.out.println("ContentServer: marketing list refused, its sign does not match the request " + query.get("request"));
            return refused();
        }
        if (query.get("request") != null) {
            JsonObject request = JsonParser.parseString(query.get("request")).getAsJsonObject();
            userId = request.has("userId") ? request.get("userId").getAsString() : "";
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : marketing.getAsJsonArray("activityList")) {
            JsonObject activity = e.getAsJsonObject();
            if (!activity.has("userIds") || activity.getAsJsonArray("userIds").contains(new JsonPrimitive(userId))) {
                list.add(activity);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("activityList", list);
        answer.add("globalParams", marketing.get("globalParams"));
        answer.add("extInfo", marketing.get("extInfo"));
        System.out.println("ContentServer: marketing list for user \"" + userId + "\": " + list.size() + " campaigns");
        return answer;
    }

    /**
     * The text that "sign" carries, decrypted with the marketing key; null when it is missing or was
     * not made with the app's public key.
     */
    private static String signed(String sign) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, marketingKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(String.valueOf(sign))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The marketing service's failure: FAILED, no blacklist and no activities. */
    private static JsonObject refused() {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "FAILED");
        answer.addProperty("resultDesc", "sign check failed");
        return answer;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A plain HTML page of h5.json, found by the path and, where the query has one, its pageId. The
     * host is not looked at: the code's fixed hosts reach this server through the phone's proxy. A
     * page of a match ({match} in its texts) names the world cup match that the query's mgdbId asks
     * for; one of no such match is not found.
     */
    private static boolean h5Page(HttpExchange exchange, String path) throws IOException {
        String pageId = query(exchange).get("pageId");
        String key = pageId == null ? path : path + "?pageId=" + pageId;
        if (!h5.has(key)) {
            return false;
        }
        JsonObject page = h5.getAsJsonObject(key);
        String title = page.get("title").getAsString();
        String text = page.get("text").getAsString();
        if (title.contains("{match}")) {
            String mgdbId = query(exchange).get("mgdbId");
            JsonObject match = mgdbId == null ? null : WorldCupHandler.match(mgdbId);
            if (match == null) {
                return false;
            }
            title = title.replace("{match}", match.get("title").getAsString());
            text = text.replace("{match}", match.get("title").getAsString());
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>\n";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        System.out.println("ContentServer: H5 page " + exchange.getRequestURI() + " answered (" + title + ")");
        return true;
    }

    /**
     * The promotion way id of a shared link: one id per link and resource type, added to the link as
     * pwId; a request without a link fails. Answered as the SDK reads it, with no envelope.
     */
    private static JsonObject wayId(JsonObject request) {
        JsonObject answer = new JsonObject();
        JsonElement link = request.get("requestUrl");
        if (link == null || link.isJsonNull() || link.getAsString().isEmpty()) {
            answer.addProperty("resultCode", "FAIL");
            answer.addProperty("resultDesc", "no requestUrl");
            return answer;
        }
        String url = link.getAsString();
        String pwId = "PW" + Integer.toHexString((url + "|" + request.get("promotionResourceType")).hashCode());
        answer.addProperty("resultCode", "SUCCESS");
        answer.addProperty("pwId", pwId);
        answer.addProperty("pwIdUrl", url + (url.contains("?") ? "&" : "?") + "pwId=" + pwId);
        return answer;
    }

    /**
     * The marketing keep-alive check: passed, with the data's check frequency in seconds, when its
     * sign is an MD5 digest encrypted with the app's public key (the signed user fields are not sent).
     */
    private static JsonObject keepAlive(Map<String, String> query) {
        String signed = signed(query.get("sign"));
        if (signed == null || !signed.matches("[0-9a-f]{32}")) {
            System.out.println("ContentServer: marketing keep-alive refused, its sign does not decrypt");
            return refused();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "SUCCESS");
        answer.add("frequency", marketing.get("frequency"));
        return answer;
    }

    /** The request's query parameters, decoded. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * One settings entry as the app keeps it: paramKey, paramValue (a string; structured values in
     * the data are sent as their JSON text) and active.
     */
    private static JsonObject setting(String key) {
        JsonObject stored = settings.getAsJsonObject(key);
        JsonElement value = stored.get("paramValue");
        JsonObject bean = new JsonObject();
        bean.addProperty("paramKey", key);
        bean.addProperty("paramValue", value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        bean.addProperty("active", stored.has("active") ? stored.get("active").getAsBoolean() : true);
        return bean;
    }

    /** The envelope every answer of the content paths comes in. */
    static JsonObject ok(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "SUCCESS");
        answer.add("body", body);
        answer.addProperty("timeStamp", System.currentTimeMillis());
        return answer;
    }

    static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("timeStamp", System.currentTimeMillis());
        return answer;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        String text = new Gson().toJson(answer).replace(BASE, "http://" + host + "/");
        send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readJson(String name) throws IOException {
        InputStream in = ContentServer.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IOException("stubdata/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static byte[] readBytes(String name) throws IOException {
        InputStream in = ContentServer.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
