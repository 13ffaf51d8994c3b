// Stand-in for the topic service of the content API: the topic list of a tag (paged) and one
// topic's detail, computed from the request and the shipped data (topics.json).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TopicHandler {

    /** The topic list; its parameters come as JSON in the "request" query value. */
    private static final String LIST = "/private/social/appGetTopicList";
    private static final Pattern DETAIL = Pattern.compile("/topic4mv/v1/getTopic/detail/([^/]+)");
    /** Written as "{base}" in the data; replaced by this server's address as the client sees it. */
    private static final String BASE = "{base}";

    private static JsonObject data;

    private TopicHandler() {
    }

    static boolean handle(HttpExchange exchange, String path, String method) throws IOException {
        Matcher m;
        if ("GET".equals(method) && LIST.equals(path)) {
            answer(exchange, 200, ok(list(request(exchange.getRequestURI().getRawQuery()))));
        } else if ("GET".equals(method) && (m = DETAIL.matcher(path)).matches()) {
            JsonObject topic = topic(m.group(1));
            if (topic == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", 404);
                error.addProperty("message", "no topic " + m.group(1));
                answer(exchange, 404, error);
            } else {
                JsonObject body = new JsonObject();
                body.add("topicInfo", topic);
                answer(exchange, 200, ok(body));
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Page "pageNum" (default 1) of "pageSize" (default 10) of the topics of the tag "topicTags"
     * (all topics without one), with the count of all of them.
     */
    private static JsonObject list(JsonObject request) throws IOException {
        String tag = request.has("topicTags") ? request.get("topicTags").getAsString() : null;
        int page = request.has("pageNum") ? request.get("pageNum").getAsInt() : 1;
        int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : 10;
        int count = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            if (tag == null || tag.equals(topic.get("topicTags").getAsString())) {
                if (count >= (page - 1) * size && count < page * size) {
                    JsonObject item = new JsonObject();
                    item.add("id", topic.get("id"));
                    item.add("title", topic.get("title"));
                    item.add("summaryImages", topic.get("summaryImages"));
                    list.add(item);
                }
                count++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.add("topicList", list);
        JsonObject body = new JsonObject();
        body.add("data", result);
        return body;
    }

    private static JsonObject topic(String id) throws IOException {
        for (JsonElement e : data().getAsJsonArray("topics")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The decoded JSON of the "request" query value; empty when there is none. */
    private static JsonObject request(String rawQuery) throws UnsupportedEncodingException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("request=")) {
                    return JsonParser.parseString(URLDecoder.decode(pair.substring("request=".length()), "UTF-8")).getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private static JsonObject ok(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "SUCCESS");
        answer.add("body", body);
        return answer;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        byte[] bytes = new Gson().toJson(answer).replace(BASE, "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject data() throws IOException {
        if (data == null) {
            try (InputStreamReader in = new InputStreamReader(
                    TopicHandler.class.getResourceAsStream("/stubdata/topics.json"), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            }
        }
        return data;
    }
}
