// Stand-in for the match page's content paths (the world cup SDK com.cmcc.union.miguworldcupsdk),
// answered from stubdata/worldcup.json: a match's base data (its times computed from now, so it is
// live while the data says it runs) and its details with the two teams, the views and tabs of each stage, the stage pages, the
// teams of the tournament, the match list page, the teams of a competition's season with each team's details, the supporter groups, hot words, gifts and guesses, and the viewer's coin balance with bets that
// spend it (balances are kept per user id header, starting at the data's coinBalance), and the bets each user placed.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WorldCupHandler {

    private static final Pattern BASIC_DATA = Pattern.compile("/vms-match/v3/staticcache/basic/basic-data/([^/]+)");
    private static final Pattern DETAILS = Pattern.compile("/vms-worldcup-userdata/v3/match-details/([^/]+)");
    private static final Pattern VIEWS = Pattern.compile("/vms-match/v3/staticcache/basic/tab/([^/]+)");
    private static final Pattern PAGE = Pattern.compile("/display/v1/layout/pages/(WC-[^/]+|MIGUC_MATCH_LIST|MATCH_COMMENT)");
    private static final Pattern TEAMS = Pattern.compile("/likeminded/v1/staticcache/group/list/([^/]+)");
    private static final Pattern HOT_WORDS = Pattern.compile("/interaction-room/v1/staticcache/hotwords/([^/]+)");
    private static final Pattern GIFTS = Pattern.compile("/mgift/v1/staticcache/gift-info/([^/]+)");
    private static final Pattern PP_TEAMS = Pattern.compile("/vms-worldcup/team-data/team-list/([^/]+)/([^/]+)");
    private static final Pattern PP_TEAM = Pattern.compile("/vms-worldcup/team-data/team-detail/([^/]+)");
    private static final String GUESSES = "/vms-worldcup/guessing/findGuessingList";
    private static final String ALL_TEAMS = "/vms-worldcup/teamandplayer/findAllTeam";
    private static final String BALANCE = "/account/v1/balance-info/";
    private static final String ORDER = "/promactivity/v2/wc/order";
    private static final String BET = "/promactivity/v2/wc/activity";
    private static final String MY_BETS = "/promactivity/v2/wc/getBetByUserId";
    /** The answer code of a bet the balance does not cover. */
    private static final int NOT_ENOUGH_COINS = 305;

    private static JsonObject data;
    /** The coins of each user (the userId header; "" for a guest). */
    private static final Map<String, Long> BALANCES = new HashMap<>();
    /** The bets each user placed, in the order placed. */
    private static final Map<String, JsonArray> BETS = new HashMap<>();

    private WorldCupHandler() {
    }

    /** Answers the request when it is one of the match page's paths; returns whether it did. */
    static boolean handle(HttpExchange exchange, String path, String method) throws IOException {
        Matcher m;
        JsonObject answer;
        if ("GET".equals(method) && (m = BASIC_DATA.matcher(path)).matches()) {
            JsonObject match = match(m.group(1));
            answer = match == null ? error(404, "no match " + m.group(1)) : ok(match);
            answer.addProperty("code", match == null ? "404" : "200");
        } else if ("GET".equals(method) && (m = DETAILS.matcher(path)).matches()) {
            JsonObject match = match(m.group(1));
            answer = match == null ? error(404, "no match " + m.group(1)) : ok(match);
        } else if ("GET".equals(method) && (m = VIEWS.matcher(path)).matches()) {
            answer = match(m.group(1)) == null ? error(404, "no match " + m.group(1)) : ok(data().get("views"));
        } else if ("GET".equals(method) && (m = PAGE.matcher(path)).matches()) {
            JsonElement page = data().getAsJsonObject("pages").get(m.group(1));
            answer = page == null ? error(404, "no page " + m.group(1)) : ok(page);
        } else if ("GET".equals(method) && (m = TEAMS.matcher(path)).matches()) {
            JsonObject body = new JsonObject();
            body.add("list", match(m.group(1)) == null ? new JsonArray() : data().get("teams"));
            answer = ok(body);
        } else if ("GET".equals(method) && (m = HOT_WORDS.matcher(path)).matches()) {
            answer = ok(match(m.group(1)) == null ? new JsonArray() : data().get("hotwords"));
        } else if ("GET".equals(method) && (m = GIFTS.matcher(path)).matches()) {
            answer = ok(match(m.group(1)) == null ? new JsonArray() : data().get("gifts"));
            answer.addProperty("code", "200");
        } else if ("GET".equals(method) && (m = PP_TEAMS.matcher(path)).matches()) {
            JsonArray list = new JsonArray();
            JsonElement ids = data().getAsJsonObject("ppSeasons").get(m.group(1) + "/" + m.group(2));
            if (ids != null) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject team = data().getAsJsonObject("ppTeams").getAsJsonObject(id.getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("teamId", id.getAsString());
                    for (String key : new String[]{"teamName", "teamEnName", "teamLogo"}) {
                        row.add(key, team.get(key));
                    }
                    list.add(row);
                }
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            answer = ok(body);
        } else if ("GET".equals(method) && (m = PP_TEAM.matcher(path)).matches()) {
            JsonElement team = data().getAsJsonObject("ppTeams").get(m.group(1));
            answer = team == null ? error(404, "no team " + m.group(1)) : ok(team);
        } else if ("GET".equals(method) && GUESSES.equals(path)) {
            answer = new JsonObject();
            String mgdbId = query(exchange).get("mgdbID");
            answer.add("data", mgdbId != null && match(mgdbId) != null ? data().get("guesses") : new JsonArray());
        } else if ("GET".equals(method) && ALL_TEAMS.equals(path)) {
            answer = new JsonObject();
            answer.add("data", data().get("teamList"));
        } else if ("GET".equals(method) && BALANCE.equals(path) && "VIRTUAL_TRAFFIC".equals(query(exchange).get("accountTypes"))) {
            JsonObject balance = new JsonObject();
            balance.addProperty("amount", balance(user(exchange)));
            JsonArray balances = new JsonArray();
            balances.add(balance);
            JsonObject body = new JsonObject();
            body.add("balances", balances);
            answer = ok(body);
        } else if ("POST".equals(method) && ORDER.equals(path)) {
            JsonObject body = new JsonObject();
            body.addProperty("orderNumber", UUID.randomUUID().toString().replace("-", ""));
            answer = ok(body);
        } else if ("POST".equals(method) && BET.equals(path)) {
            answer = bet(user(exchange), JsonParser.parseString(new String(readAll(exchange.getRequestBody()),
                    StandardCharsets.UTF_8)).getAsJsonObject());
        } else if ("POST".equals(method) && MY_BETS.equals(path)) {
            answer = ok(bets(user(exchange)));
        } else {
            return false;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        byte[] bytes = new Gson().toJson(answer).replace("{base}", "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** A match's base data, its start and end set from now by startedMinutesAgo and durationMinutes. */
    private static JsonObject match(String mgdbId) throws IOException {
        JsonElement stored = data().getAsJsonObject("matches").get(mgdbId);
        if (stored == null) {
            return null;
        }
        JsonObject match = stored.getAsJsonObject().deepCopy();
        long start = System.currentTimeMillis() - match.remove("startedMinutesAgo").getAsLong() * 60000L;
        match.addProperty("startTime", start);
        match.addProperty("endTime", start + match.remove("durationMinutes").getAsLong() * 60000L);
        match.addProperty("serviceTime", System.currentTimeMillis());
        return match;
    }

    /** A bet of counts units of its guess's minUnit coins, taken from the user's balance. */
    private static synchronized JsonObject bet(String user, JsonObject bet) throws IOException {
        JsonObject guess = null;
        for (JsonElement e : data().getAsJsonArray("guesses")) {
            if (e.getAsJsonObject().get("marketingId").getAsString().equals(str(bet, "betId"))) {
                guess = e.getAsJsonObject();
            }
        }
        if (guess == null) {
            return error(304, "no such guess");
        }
        long cost = (bet.has("counts") ? bet.get("counts").getAsLong() : 0) * guess.get("minUnit").getAsLong();
        long balance = balance(user);
        if (cost <= 0 || cost > balance) {
            return error(NOT_ENOUGH_COINS, "not enough coins");
        }
        BALANCES.put(user, balance - cost);
        JsonObject record = new JsonObject();
        record.addProperty("userId", user);
        record.addProperty("betTitle", str(bet, "betTitle"));
        record.addProperty("betName", str(guess, "title"));
        record.addProperty("betItemName", str(bet, "betItemName"));
        record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        record.addProperty("counts", bet.get("counts").getAsLong());
        record.addProperty("scorePaid", cost);
        bets(user).add(record);
        return ok(new JsonObject());
    }

    private static synchronized JsonArray bets(String user) {
        return BETS.computeIfAbsent(user, u -> new JsonArray());
    }

    private static synchronized long balance(String user) throws IOException {
        Long balance = BALANCES.get(user);
        return balance != null ? balance : data().get("coinBalance").getAsLong();
    }

    private static String user(HttpExchange exchange) {
        String user = exchange.getRequestHeaders().getFirst("userId");
        return user == null ? "" : user;
    }

    private static synchronized JsonObject data() throws IOException {
        if (data == null) {
            InputStream in = WorldCupHandler.class.getResourceAsStream("/stubdata/worldcup.json");
            if (in == null) {
                throw new IOException("stubdata/worldcup.json is not on the class path");
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        return data;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject ok(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "SUCCESS");
        answer.add("body", body);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
