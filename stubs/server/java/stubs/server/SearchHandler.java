// Stand-in for the app's search servers (hot words, pictures, suggestions, results, clusters,
// related words, short-video search and the feedback server), part of the local content server.
// Answers are computed from the request and the data set stubdata/search.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchHandler {

    private static final String HOT_WORDS = "/search/hotword";
    private static final String PICTURES = "/search/pic";
    /** Suggestions as the user types; the keyword is URL-encoded twice in the path. */
    private static final Pattern TIP = Pattern.compile("/search/v3/tip-keyword/([^/]+)");
    /** v3: the search page's results; v1: the short-video search. Keyword encoded twice, then page. */
    private static final Pattern SEARCH = Pattern.compile("/search/(v1|v3)/open-search/([^/]+)/(\\d+)");
    private static final String CLUSTER = "/search/v3/cluster-search/";
    private static final String RELATED = "/bcse_video/miguvideo/search/getRelationVideo";
    private static final String FEEDBACK = "/feedback/submit";
    /** The episode picker of a series found by search ("more episodes"). */
    private static final String EPISODES = "/program/v1/cont/episode-infos";

    /** Written as "{base}" in the data; replaced by this server's address as the client sees it. */
    private static final String BASE = "{base}";
    private static final int SUGGESTIONS = 10;
    private static final int MEDIA_CLUSTER_SHOWN = 6;
    private static final int RELATED_WORDS = 6;

    private static JsonObject data;
    /** The posted feedback, oldest first, each as the form fields it was sent with. */
    private static final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private SearchHandler() {
    }

    /** A copy of the feedback posted so far, oldest first, as the tests read what the server stored. */
    public static List<Map<String, String>> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    /** Answers the request when it is one of the search paths; false leaves it to the caller. */
    static boolean handle(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        Matcher m;
        if ("GET".equals(method) && HOT_WORDS.equals(rawPath)) {
            answer(exchange, ok(hotWords()));
        } else if ("GET".equals(method) && PICTURES.equals(rawPath)) {
            JsonObject body = new JsonObject();
            body.add("picItems", data().get("pics"));
            answer(exchange, ok(body));
        } else if ("GET".equals(method) && (m = TIP.matcher(rawPath)).matches()) {
            answer(exchange, ok(suggestions(decodeTwice(m.group(1)))));
        } else if ("GET".equals(method) && (m = SEARCH.matcher(rawPath)).matches()) {
            String keyword = decodeTwice(m.group(2));
            int page = Integer.parseInt(m.group(3));
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            answer(exchange, ok("v1".equals(m.group(1)) ? shortVideos(keyword, page, query) : results(keyword, page, query)));
        } else if ("GET".equals(method) && EPISODES.equals(rawPath)) {
            answer(exchange, ok(episodes(query(exchange.getRequestURI().getRawQuery()))));
        } else if ("GET".equals(method) && CLUSTER.equals(rawPath)) {
            answer(exchange, ok(cluster(query(exchange.getRequestURI().getRawQuery()))));
        } else if ("POST".equals(method) && RELATED.equals(rawPath)) {
            answer(exchange, related(JsonParser.parseString(body(exchange)).getAsJsonObject()));
        } else if ("POST".equals(method) && FEEDBACK.equals(rawPath)) {
            feedback.add(query(body(exchange)));
            JsonObject answer = new JsonObject();
            answer.addProperty("errorCode", 2000);
            answer.addProperty("message", "SUCCESS");
            answer(exchange, answer);
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject hotWords() {
        JsonObject body = new JsonObject();
        body.add("temp_defaultWord", data().get("defaultWord"));
        body.add("temp_hotwords", data().get("hotwords"));
        return body;
    }

    /**
     * Up to ten programme names and hot words that contain the keyword (case ignored), programmes
     * first, each name once; a programme carries its display type's name as info.
     */
    private static JsonObject suggestions(String keyword) {
        Map<String, String> found = new LinkedHashMap<>();
        for (JsonElement e : data().getAsJsonArray("programs")) {
            JsonObject program = e.getAsJsonObject();
            String name = program.get("name").getAsString();
            if (contains(name, keyword) && !found.containsKey(name)) {
                found.put(name, typeName(program.get("displayType").getAsString()));
            }
        }
        for (JsonElement tab : data().getAsJsonArray("hotwords")) {
            for (JsonElement word : tab.getAsJsonObject().getAsJsonArray("hotwordList")) {
                String text = word.getAsJsonObject().get("word").getAsString();
                if (contains(text, keyword) && !found.containsKey(text)) {
                    found.put(text, "");
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : found.entrySet()) {
            if (list.size() == SUGGESTIONS) {
                break;
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("suggest", entry.getKey());
            suggestion.addProperty("info", entry.getValue());
            list.add(suggestion);
        }
        JsonObject body = new JsonObject();
        body.add("suggestDataList", list);
        return body;
    }

    /**
     * The programmes whose name, director, actors or content style contain the keyword, in the
     * data's order, narrowed to the display type "contDisplayType" when it is sent; one page of
     * "pageSize" (default 10). The first page also carries the type tabs of all matches ("all"
     * first, with an empty type) and the first media cluster whose name contains the keyword.
     */
    private static JsonObject results(String keyword, int page, Map<String, String> query) {
        String type = query.get("contDisplayType");
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("programs")) {
            JsonObject program = e.getAsJsonObject();
            if (contains(text(program, "name"), keyword) || contains(text(program, "director"), keyword)
                    || contains(text(program, "actor"), keyword) || contains(text(program, "contentStyle"), keyword)) {
                all.add(program);
                if (type == null || type.equals(program.get("displayType").getAsString())) {
                    matches.add(program);
                }
            }
        }
        int pageSize = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 10;
        JsonObject body = new JsonObject();
        body.add("searchResult", page(matches, page, pageSize));
        StarHandler.addStar(body, query.get("starId"), keyword);
        body.addProperty("totalCount", matches.size());
        body.addProperty("resultNum", matches.size());
        body.addProperty("totalPage", (matches.size() + pageSize - 1) / pageSize);
        body.addProperty("hitWord", matches.isEmpty() ? "" : keyword);
        body.addProperty("sid", query.containsKey("sid") && !query.get("sid").isEmpty() ? query.get("sid") : "sid-" + System.currentTimeMillis());
        if (page == 1 && type == null && !all.isEmpty()) {
            JsonArray tabs = new JsonArray();
            tabs.add(tab("全部", ""));
            for (JsonElement t : data().getAsJsonArray("displayTypes")) {
                String code = t.getAsJsonObject().get("type").getAsString();
                for (JsonObject program : all) {
                    if (code.equals(program.get("displayType").getAsString())) {
                        tabs.add(t);
                        break;
                    }
                }
            }
            body.add("contDisplayTypeList", tabs);
        }
        if (page == 1 && type == null) {
            for (JsonElement c : data().getAsJsonArray("clusters")) {
                JsonObject cluster = c.getAsJsonObject();
                if (contains(cluster.get("clusterName").getAsString(), keyword)) {
                    List<JsonObject> members = members(cluster);
                    JsonObject info = new JsonObject();
                    info.add("clusterName", cluster.get("clusterName"));
                    info.addProperty("resultNum", members.size());
                    info.add("mediaAssetList", page(members, 1, MEDIA_CLUSTER_SHOWN));
                    body.add("mediaClusterInfo", info);
                    break;
                }
            }
        }
        return body;
    }

    /**
     * The short videos whose name or author contains the keyword, one page of "pageSize": the
     * search page reads them as shortMediaAssetList, a team's or a programme's video list as
     * searchResult.
     */
    private static JsonObject shortVideos(String keyword, int page, Map<String, String> query) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("shortVideos")) {
            JsonObject video = e.getAsJsonObject();
            if (contains(text(video, "name"), keyword) || contains(text(video, "author"), keyword)) {
                matches.add(video);
            }
        }
        int pageSize = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 10;
        JsonObject body = new JsonObject();
        body.add("shortMediaAssetList", page(matches, page, pageSize));
        body.add("searchResult", body.get("shortMediaAssetList"));
        body.addProperty("totalCount", matches.size());
        body.addProperty("resultNum", matches.size());
        return body;
    }

    /**
     * One page ("pageNum", default 1, of "perPageSize", default 30) of the media cluster named
     * "clusterName" of cluster type "type", in the order "orderRule" asks: sortTime (newest year
     * first), heatValue (most played first), assetScore (highest score first), or the data's.
     */
    private static JsonObject cluster(Map<String, String> query) {
        String name = String.valueOf(query.get("clusterName"));
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement c : data().getAsJsonArray("clusters")) {
            JsonObject cluster = c.getAsJsonObject();
            if (name.equals(cluster.get("clusterName").getAsString())
                    && cluster.get("type").getAsString().equals(query.get("type"))) {
                members = members(cluster);
            }
        }
        String order = query.get("orderRule");
        if ("sortTime".equals(order)) {
            Collections.sort(members, Comparator.comparing((JsonObject p) -> text(p, "year")).reversed());
        } else if ("heatValue".equals(order)) {
            Collections.sort(members, Comparator.comparingDouble((JsonObject p) -> number(text(p, "playTimes"))).reversed());
        } else if ("assetScore".equals(order)) {
            Collections.sort(members, Comparator.comparingDouble((JsonObject p) -> number(text(p, "score"))).reversed());
        }
        int page = query.containsKey("pageNum") ? Integer.parseInt(query.get("pageNum")) : 1;
        int pageSize = query.containsKey("perPageSize") ? Integer.parseInt(query.get("perPageSize")) : 30;
        JsonObject body = new JsonObject();
        body.addProperty("clusterName", name);
        body.addProperty("resultNum", members.size());
        body.add("mediaAssetList", page(members, page, pageSize));
        return body;
    }

    /**
     * The episodes (extraData "episodes") of the series "epsIDS", one page of "pageSize" (default
     * 50) counted from "pageNumber" 0, with the series' episode count.
     */
    private static JsonObject episodes(Map<String, String> query) {
        String id = String.valueOf(query.get("epsIDS"));
        JsonObject entry = new JsonObject();
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("programs")) {
            JsonObject series = e.getAsJsonObject();
            if (id.equals(series.get("pID").getAsString()) && series.has("extraData")) {
                entry.add("name", series.get("name"));
                entry.add("programType", series.get("programType"));
                entry.add("pics", series.get("pics"));
                JsonArray ids = series.getAsJsonObject("extraData").getAsJsonArray("episodes");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JsonObject episode = new JsonObject();
                    episode.add("pID", ids.get(i));
                    episode.addProperty("assetID", "asset-" + ids.get(i).getAsString());
                    episode.addProperty("name", series.get("name").getAsString() + " " + (i + 1));
                    episode.add("pics", series.get("pics"));
                    episodes.add(episode);
                }
            }
        }
        int pageSize = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 50;
        int pageNumber = query.containsKey("pageNumber") ? Integer.parseInt(query.get("pageNumber")) : 0;
        entry.addProperty("epsID", id);
        entry.addProperty("totalCount", String.valueOf(episodes.size()));
        entry.add("datas", page(episodes, pageNumber + 1, pageSize));
        JsonArray list = new JsonArray();
        list.add(entry);
        JsonObject body = new JsonObject();
        body.add("data", list);
        return body;
    }

    /**
     * Words related to the clicked programme "programId": the names of other programmes of its
     * programme type. Answered as the client reads it, with no envelope.
     */
    private static JsonObject related(JsonObject request) {
        String id = request.has("programId") ? request.get("programId").getAsString() : "";
        String programType = null;
        for (JsonElement e : data().getAsJsonArray("programs")) {
            if (id.equals(e.getAsJsonObject().get("pID").getAsString())) {
                programType = e.getAsJsonObject().get("programType").getAsString();
            }
        }
        JsonArray words = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("programs")) {
            JsonObject program = e.getAsJsonObject();
            if (words.size() < RELATED_WORDS && !id.equals(program.get("pID").getAsString())
                    && program.get("programType").getAsString().equals(programType)) {
                words.add(program.get("name"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", programType != null);
        answer.add("relationVideoList", words);
        return answer;
    }

    private static List<JsonObject> members(JsonObject cluster) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement id : cluster.getAsJsonArray("pIDs")) {
            for (JsonElement e : data().getAsJsonArray("programs")) {
                if (id.getAsString().equals(e.getAsJsonObject().get("pID").getAsString())) {
                    members.add(e.getAsJsonObject());
                }
            }
        }
        return members;
    }

    /** Items [(page-1)*size, page*size) of the list, each with its page and 1-based position. */
    private static JsonArray page(List<JsonObject> list, int page, int size) {
        JsonArray array = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < list.size() && i < page * size; i++) {
            JsonObject item = list.get(i).deepCopy();
            item.addProperty("pageNum", String.valueOf(page));
            item.addProperty("recordIndex", String.valueOf(i + 1));
            array.add(item);
        }
        return array;
    }

    private static JsonObject tab(String name, String type) {
        JsonObject tab = new JsonObject();
        tab.addProperty("name", name);
        tab.addProperty("type", type);
        return tab;
    }

    private static String typeName(String code) {
        for (JsonElement t : data().getAsJsonArray("displayTypes")) {
            if (code.equals(t.getAsJsonObject().get("type").getAsString())) {
                return t.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static boolean contains(String text, String keyword) {
        return !keyword.isEmpty() && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** The leading number of a text such as "8.1" or "1520000"; 0 when there is none. */
    private static double number(String text) {
        Matcher m = Pattern.compile("^\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    private static String decodeTwice(String raw) {
        return decode(decode(raw));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decoded name=value pairs of a query string or a form body. */
    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject ok(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "SUCCESS");
        answer.add("body", body);
        answer.addProperty("timeStamp", System.currentTimeMillis());
        return answer;
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        byte[] bytes = new Gson().toJson(answer).replace(BASE, "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            InputStream in = SearchHandler.class.getResourceAsStream("/stubdata/search.json");
            if (in == null) {
                throw new IllegalStateException("stubdata/search.json is not on the class path");
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }
}
