// Stand-in for the task service of the content API (watch and share tasks): the task list for a
// signed-in user or a guest, computed from the request path and the shipped data (tasks.json), and
// the progress reports of a signed-in user (play seconds or shares), kept per user ("userId" header);
// and the draws of the promotion service for red packets and marketing prizes (a token, then one
// draw per user and draw id, of a prize from the draw's stock).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TaskHandler {

    /** The task list: segment 1 for a signed-in user, 4 for a guest; then province and user type. */
    private static final Pattern TASK_INFO = Pattern.compile("/task/v3/staticcache/task-info/([14])/[^/]+/[^/]+");

    /** Progress reports: taskId list, duration (seconds) or times, finish. */
    private static final String SYNC = "/task/v3/sync-task-info";

    /** The signed-in user's progress in the tasks of one type: province, then the type code. */
    private static final Pattern DETAIL = Pattern.compile("/task/v3/task-info-detail/[^/]+/(\\d+)");
    /** A draw's token for the user (query intfId, userId), then the draw itself (body: URL-encoded JSON). */
    private static final Pattern DRAW_TOKEN = Pattern.compile(".*/promactivity/queryAct/getToken");
    private static final Pattern DRAW = Pattern.compile(".*/mactivity/v3/login/action/([^/]+)/[^/]+");

    private static JsonObject tasks;
    private static final java.util.Random random = new java.util.Random();
    /** Users who have drawn, as "user/drawId". */
    private static final java.util.Set<String> drawn = new java.util.HashSet<>();
    /** Per "user/taskId": [progress, delivered (0/1)]. */
    private static final Map<String, long[]> progress = new HashMap<>();

    private TaskHandler() {
    }

    static boolean handle(HttpExchange exchange, String path, String method) throws IOException {
        if ("POST".equals(method) && SYNC.equals(path)) {
            String user = String.valueOf(exchange.getRequestHeaders().getFirst("userId"));
            JsonObject report;
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                report = JsonParser.parseReader(in).getAsJsonObject();
            }
            JsonArray body = new JsonArray();
            for (JsonElement id : report.getAsJsonArray("taskId")) {
                body.add(sync(user, id.getAsString(), report));
            }
            return send(exchange, body);
        }
        Matcher t = DETAIL.matcher(path);
        if ("GET".equals(method) && t.matches()) {
            String user = String.valueOf(exchange.getRequestHeaders().getFirst("userId"));
            return send(exchange, detail(user, Integer.parseInt(t.group(1))));
        }
        if ("GET".equals(method) && DRAW_TOKEN.matcher(path).matches()) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JsonObject answer = new JsonObject();
            boolean known = data().getAsJsonObject("draws").has(String.valueOf(query.get("intfId")));
            answer.addProperty("code", known ? "200" : "404");
            answer.addProperty("intfId", query.get("intfId"));
            answer.addProperty("userId", query.get("userId"));
            answer.addProperty("tag", known ? token(query.get("userId"), query.get("intfId")) : "");
            return write(exchange, answer);
        }
        Matcher d = DRAW.matcher(path);
        if ("POST".equals(method) && d.matches()) {
            String text;
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                StringBuilder b = new StringBuilder();
                char[] buf = new char[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    b.append(buf, 0, n);
                }
                text = URLDecoder.decode(b.toString(), "UTF-8");
            }
            return write(exchange, draw(d.group(1), JsonParser.parseString(text).getAsJsonObject()));
        }
        Matcher m = TASK_INFO.matcher(path);
        if (!"GET".equals(method) || !m.matches()) {
            return false;
        }
        JsonObject data = data();
        JsonPrimitive audience = new JsonPrimitive("1".equals(m.group(1)) ? "user" : "guest");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            task.remove("rewards");
            task.remove("action");
            task.remove("layout");
            if (task.remove("audience").getAsJsonArray().contains(audience)) {
                list.add(task);
            }
        }
        JsonObject body = new JsonObject();
        body.add("playInterval", data.get("playInterval"));
        body.add("periodOfValidity", data.get("periodOfValidity"));
        body.add("encrypt", data.get("encrypt"));
        body.add("data", list);
        System.out.println("TaskHandler: task list for a " + audience.getAsString() + ": " + list.size() + " tasks");
        return send(exchange, body);
    }

    /**
     * One task's answer to a report: play seconds (watch tasks, 1001) or shares (other types) add up
     * per user until the rule's touchRule.duration (default 1) is reached, or the report says finish.
     * Then a task received automatically (receiveWay 1) delivers its rewards at once (status 1); one
     * opened by a click (receiveWay 2) waits (status 2) until a finish report delivers them. Rewards
     * are delivered once; an unknown task answers code 719. A task with a pop-up layout (its "layout"
     * in tasks.json) sends it along, as the JSON text that the app parses.
     */
    private static synchronized JsonObject sync(String user, String taskId, JsonObject report) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("taskId", taskId);
        JsonObject task = null;
        for (JsonElement e : data().getAsJsonArray("tasks")) {
            if (taskId.equals(e.getAsJsonObject().get("taskId").getAsString())) {
                task = e.getAsJsonObject();
            }
        }
        if (task == null) {
            answer.addProperty("code", 719);
            return answer;
        }
        JsonObject rule = task.getAsJsonObject("taskRule");
        boolean watch = rule.getAsJsonObject("taskRuleType").get("taskRuleTypeCode").getAsInt() == 1001;
        long target = rule.has("touchRule") ? rule.getAsJsonObject("touchRule").get("duration").getAsLong() : 1;
        long[] state = progress.computeIfAbsent(user + "/" + taskId, k -> new long[2]);
        state[0] += watch ? report.has("duration") ? report.get("duration").getAsLong() : 0
                : report.has("times") ? report.get("times").getAsLong() : 1;
        boolean finish = report.has("finish") && report.get("finish").getAsBoolean();
        boolean done = finish || state[0] >= target;
        boolean deliver = done && state[1] == 0 && (finish || task.get("receiveWay").getAsInt() == 1);
        answer.addProperty("code", 200);
        answer.addProperty("status", !done ? 0 : deliver || state[1] == 1 ? 1 : 2);
        answer.addProperty("deliverd", deliver);
        if (task.has("layout")) {
            answer.addProperty("layout", task.get("layout").toString());
        }
        System.out.println("TaskHandler: task " + taskId + " of user " + user + ": " + state[0] + " of " + target
                + (deliver ? ", rewards delivered" : ""));
        if (deliver) {
            state[1] = 1;
            JsonObject source = new JsonObject();
            source.add("collections", task.get("rewards"));
            answer.add("sourceData", source);
        }
        return answer;
    }

    /**
     * The user's tasks of the type with their progress (seconds played or shares), their status (0
     * under way, 2 done and waiting to be opened, 1 rewards delivered), rewards and action.
     */
    private static synchronized JsonObject detail(String user, int type) throws IOException {
        JsonArray list = new JsonArray();
        JsonObject ruleType = null;
        for (JsonElement e : data().getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            JsonObject rule = task.getAsJsonObject("taskRule");
            if (!task.getAsJsonArray("audience").contains(new JsonPrimitive("user"))
                    || rule.getAsJsonObject("taskRuleType").get("taskRuleTypeCode").getAsInt() != type) {
                continue;
            }
            ruleType = rule.getAsJsonObject("taskRuleType");
            long target = rule.has("touchRule") ? rule.getAsJsonObject("touchRule").get("duration").getAsLong() : 1;
            long[] state = progress.getOrDefault(user + "/" + task.get("taskId").getAsString(), new long[2]);
            JsonObject item = new JsonObject();
            item.add("taskId", task.get("taskId"));
            item.addProperty("duration", state[0]);
            item.addProperty("status", state[1] == 1 ? 1 : state[0] >= target ? 2 : 0);
            JsonObject source = new JsonObject();
            source.add("collections", task.get("rewards"));
            item.add("sourceData", source);
            item.add("action", task.get("action"));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("taskRuleType", ruleType);
        body.add("taskList", list);
        return body;
    }

    private static String token(String user, String drawId) {
        return Integer.toHexString((user + "/" + drawId).hashCode());
    }

    /**
     * A draw with the token issued to this user: the first one draws one of the draw's prizes at
     * random, each as likely as its stock left, and takes it from the stock; a later one, one with
     * another token, or one when the stock is gone wins nothing. Answered as the red packet reads it
     * (code "1", tag.wareName), or for a draw with "wares" as the marketing prize reads it (code
     * "200", body.wareList).
     */
    private static synchronized JsonObject draw(String drawId, JsonObject request) throws IOException {
        String user = request.get("userId").getAsString();
        JsonObject data = data().getAsJsonObject("draws").getAsJsonObject(drawId);
        boolean wares = data != null && data.has("wares");
        JsonObject answer = new JsonObject();
        JsonObject prize = null;
        if (data == null || !token(user, drawId).equals(request.get("token").getAsString())) {
            answer.addProperty("code", "-1");
            answer.addProperty("message", "token invalid");
            return answer;
        } else if (!drawn.add(user + "/" + drawId)) {
            answer.addProperty("code", "0");
            answer.addProperty("message", "already drawn");
            return answer;
        }
        int left = 0;
        for (JsonElement e : data.getAsJsonArray("prizes")) {
            left += e.getAsJsonObject().get("stock").getAsInt();
        }
        int pick = left > 0 ? random.nextInt(left) : -1;
        for (JsonElement e : data.getAsJsonArray("prizes")) {
            int stock = e.getAsJsonObject().get("stock").getAsInt();
            if (prize == null && pick >= 0 && pick < stock) {
                prize = e.getAsJsonObject();
                prize.addProperty("stock", stock - 1);
            }
            pick -= stock;
        }
        if (prize == null) {
            answer.addProperty("code", "0");
            answer.addProperty("message", "no prizes left");
        } else if (wares) {
            JsonObject ware = new JsonObject();
            ware.add("wareId", prize.get("wareId"));
            ware.add("wareName", prize.get("name"));
            JsonArray list = new JsonArray();
            list.add(ware);
            JsonObject body = new JsonObject();
            body.addProperty("requestId", drawId + "-" + drawn.size());
            body.add("wareList", list);
            answer.addProperty("code", "200");
            answer.addProperty("success", true);
            answer.add("body", body);
        } else {
            answer.addProperty("code", "1");
            JsonObject tag = new JsonObject();
            tag.add("wareName", prize.get("name"));
            answer.add("tag", tag);
        }
        System.out.println("TaskHandler: draw " + drawId + " by user " + user + ": " + (prize == null ? "nothing" : prize.get("name").getAsString()));
        return answer;
    }

    private static boolean send(HttpExchange exchange, JsonElement body) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "SUCCESS");
        answer.add("body", body);
        return write(exchange, answer);
    }

    /** Writes the answer, with "{base}" in the data replaced by this server's address as the client sees it. */
    private static boolean write(HttpExchange exchange, JsonObject answer) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        byte[] bytes = answer.toString().replace("{base}", "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    private static synchronized JsonObject data() throws IOException {
        if (tasks == null) {
            try (InputStreamReader in = new InputStreamReader(
                    TaskHandler.class.getResourceAsStream("/stubdata/tasks.json"), StandardCharsets.UTF_8)) {
                tasks = JsonParser.parseReader(in).getAsJsonObject();
            }
        }
        return tasks;
    }
}
