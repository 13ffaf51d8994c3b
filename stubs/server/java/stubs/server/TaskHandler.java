// Stand-in for the task service of the content API (watch and share tasks): the task list for a
// signed-in user or a guest, computed from the request path and the shipped data (tasks.json).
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
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TaskHandler {

    /** The task list: segment 1 for a signed-in user, 4 for a guest; then province and user type. */
    private static final Pattern TASK_INFO = Pattern.compile("/task/v3/staticcache/task-info/([14])/[^/]+/[^/]+");

    private static JsonObject tasks;

    private TaskHandler() {
    }

    static boolean handle(HttpExchange exchange, String path, String method) throws IOException {
        Matcher m = TASK_INFO.matcher(path);
        if (!"GET".equals(method) || !m.matches()) {
            return false;
        }
        JsonObject data = data();
        JsonPrimitive audience = new JsonPrimitive("1".equals(m.group(1)) ? "user" : "guest");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            if (task.remove("audience").getAsJsonArray().contains(audience)) {
                list.add(task);
            }
        }
        JsonObject body = new JsonObject();
        body.add("playInterval", data.get("playInterval"));
        body.add("periodOfValidity", data.get("periodOfValidity"));
        body.add("encrypt", data.get("encrypt"));
        body.add("data", list);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "SUCCESS");
        answer.add("body", body);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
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
