// Stand-in for the match page's content paths (the world cup SDK com.cmcc.union.miguworldcupsdk),
// answered from stubdata/worldcup.json: a match's base data (its times computed from now, so it is
// live while the data says it runs) and its details with the two teams, the views and tabs of each stage, the stage pages, the
// teams of the tournament, the match list page, the teams of a competition's season with each team's details, players (under
// the position groups of the data's playerGroups), a player's facts, and scheduled matches, the supporter groups, hot words, gifts and guesses, and the viewer's coin balance with bets that
// spend it (balances are kept per user id header, starting at the data's coinBalance), and the bets each user placed;
// a match's statistics with its two teams, the commentary streams of a match, the supporter groups' ranking, the users who gave the most gifts in a match (by their
// account's name, known from the user token they sent the gift with) and the
// groups' rule, the hosts' messages of a match room, the players of a team;
// the match schedule by day (all or hot matches of a competition, from a day onward, before or after it; days set
// from today by each match's dayOffset) and the days of a month that have matches;
// a gift sent in a match room (its body AES-encrypted as the app's gift client does) is answered with its id and
// fired count, which the app takes from its stock; a gift the match does not have is refused. A match, team or page
// that the data lacks is answered 404, as the service answers it.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
    private static final Pattern PP_PLAYERS = Pattern.compile("/vms-worldcup/team-data/team-player-list/([^/]+)");
    private static final Pattern PP_PLAYER = Pattern.compile("/vms-worldcup/competition-information/player-info/([^/]+)");
    private static final Pattern PP_TEAM_MATCHES = Pattern.compile("/vms-worldcup/v2/program/team-program-list/([^/]+)");
    private static final Pattern MATCH_LIST = Pattern.compile("/vms-worldcup/v2/program/match-list/(\\d{8})/([^/]+)/(default|up|down)/miguc/3");
    private static final Pattern HOT_MATCH_LIST = Pattern.compile("/vms-worldcup/v3/program/hot-match-list/(\\d{8})/([^/]+)/(default|up|down)/0/miguc/3");
    private static final Pattern CALENDAR = Pattern.compile("/vms-worldcup/competition-information/competition-calendar/(\\d{6})/([^/]+)/miguc/3");
    private static final Pattern STATISTIC = Pattern.compile("/vms-worldcup/season-data/statistic/([^/]+)/([^/]+)/([^/]+)");
    private static final Pattern EXPLANATIONS = Pattern.compile("/vms-worldcup/v2/program/explanation-list/([^/]+)/([^/]+)");
    private static final Pattern POPULARITY = Pattern.compile("/likeminded/v1/staticcache/group/popularity/([^/]+)");
    private static final Pattern FANS = Pattern.compile("/likeminded/v1/staticcache/user/fansContribution/list/([^/]+)");
    private static final Pattern GROUP_RULE = Pattern.compile("/likeminded/v1/staticcache/group/detail/([^/]+)");
    private static final String HOSTS = "/vms-worldcup/msg/findPreMsg";
    private static final String PLAYERS = "/vms-worldcup/teamandplayer/getWCTeamPlayerByTeamId";
    /** The most match days one schedule answer holds. */
    private static final int DAYS_PER_ANSWER = 7;
    private static final String GUESSES = "/vms-worldcup/guessing/findGuessingList";
    private static final String ALL_TEAMS = "/vms-worldcup/teamandplayer/findAllTeam";
    private static final String BALANCE = "/account/v1/balance-info/";
    private static final String ORDER = "/promactivity/v2/wc/order";
    private static final String BET = "/promactivity/v2/wc/activity";
    private static final String MY_BETS = "/promactivity/v2/wc/getBetByUserId";
    private static final String SEND_GIFT = "/mgift/v1/send";
    /** The key the app's gift client encrypts with. */
    private static final String GIFT_KEY = "YOUR_AES_KEY";
    /** The answer code of a bet the balance does not cover. */
    private static final int NOT_ENOUGH_COINS = 305;

    /** Marks an answer to send with HTTP 404 (removed before it is sent). */
    private static final String NOT_FOUND = "notFound";

    private static JsonObject data;
    /** The coins of each user (the userId header; "" for a guest). */
    private static final Map<String, Long> BALANCES = new HashMap<>();
    /** The call value of the gifts each user sent in each match (mgdbId, then userId). */
    private static final Map<String, Map<String, Long>> GIVEN = new HashMap<>();
    /** The account name of each user id that sent a gift (from the passport's session of its user token). */
    private static final Map<String, String> NAMES = new HashMap<>();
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
            answer = match == null ? notFound("no match " + m.group(1)) : ok(match);
            answer.addProperty("code", match == null ? "404" : "200");
        } else if ("GET".equals(method) && (m = DETAILS.matcher(path)).matches()) {
            JsonObject match = match(m.group(1));
            answer = match == null ? notFound("no match " + m.group(1)) : ok(match);
        } else if ("GET".equals(method) && (m = VIEWS.matcher(path)).matches()) {
            answer = match(m.group(1)) == null ? notFound("no match " + m.group(1)) : ok(data().get("views"));
        } else if ("GET".equals(method) && (m = PAGE.matcher(path)).matches()) {
            JsonElement page = data().getAsJsonObject("pages").get(m.group(1));
            answer = page == null ? notFound("no page " + m.group(1)) : ok(page);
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
            answer = team == null ? notFound("no team " + m.group(1)) : ok(team);
        } else if ("GET".equals(method) && (m = PP_PLAYERS.matcher(path)).matches()) {
            JsonElement players = data().getAsJsonObject("players").get(m.group(1));
            if (players == null) {
                answer = notFound("no team " + m.group(1));
            } else {
                JsonObject body = players.getAsJsonObject().deepCopy();
                body.add("chtitle", data().get("playerGroups"));
                answer = ok(body);
            }
        } else if ("GET".equals(method) && (m = PP_PLAYER.matcher(path)).matches()) {
            JsonObject player = playerInfo(m.group(1));
            answer = player == null ? notFound("no player " + m.group(1)) : ok(player);
        } else if ("GET".equals(method) && (m = PP_TEAM_MATCHES.matcher(path)).matches()) {
            answer = ok(teamSchedule(m.group(1)));
        } else if ("GET".equals(method) && ((m = MATCH_LIST.matcher(path)).matches() || (m = HOT_MATCH_LIST.matcher(path)).matches())) {
            answer = ok(schedule(m.group(1), m.group(2), m.group(3), m.pattern() == HOT_MATCH_LIST));
        } else if ("GET".equals(method) && (m = CALENDAR.matcher(path)).matches()) {
            JsonObject days = new JsonObject();
            for (Map.Entry<String, JsonArray> day : matchDays(m.group(2), false).entrySet()) {
                if (day.getKey().startsWith(m.group(1))) {
                    days.addProperty(day.getKey().substring(6), day.getValue().size() + "场比赛");
                }
            }
            JsonObject body = new JsonObject();
            body.add(m.group(1), days);
            answer = ok(body);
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
        } else if ("POST".equals(method) && SEND_GIFT.equals(path)) {
            answer = sendGift(user(exchange), PassportServer.nickname(exchange.getRequestHeaders().getFirst("userToken")),
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } else if ("GET".equals(method) && (m = STATISTIC.matcher(path)).matches()) {
            answer = match(m.group(3)) == null ? notFound("no match " + m.group(3)) : ok(statistic(m.group(3)));
        } else if ("GET".equals(method) && (m = EXPLANATIONS.matcher(path)).matches()) {
            answer = match(m.group(1)) == null ? notFound("no match " + m.group(1)) : ok(explanations(match(m.group(1))));
        } else if ("GET".equals(method) && (m = POPULARITY.matcher(path)).matches()) {
            answer = match(m.group(1)) == null ? notFound("no match " + m.group(1)) : ok(popularity(match(m.group(1))));
        } else if ("GET".equals(method) && (m = FANS.matcher(path)).matches()) {
            answer = match(m.group(1)) == null ? notFound("no match " + m.group(1)) : ok(fans(m.group(1)));
        } else if ("GET".equals(method) && (m = GROUP_RULE.matcher(path)).matches()) {
            JsonObject body = new JsonObject();
            body.add("rule", data().get("corpsRule"));
            answer = match(m.group(1)) == null ? notFound("no match " + m.group(1)) : ok(body);
        } else if ("POST".equals(method) && HOSTS.equals(path)) {
            answer = hosts(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).get("roomID"));
        } else if ("GET".equals(method) && PLAYERS.equals(path)) {
            JsonElement players = data().getAsJsonObject("players").get(String.valueOf(query(exchange).get("teamId")));
            answer = players == null ? notFound("no team " + query(exchange).get("teamId")) : players.getAsJsonObject().deepCopy();
        } else {
            return false;
        }
        if ("POST".equals(method) && !HOSTS.equals(path)) {
            String said = answer.toString();
            System.out.println("WorldCupHandler: " + path + " for user \"" + user(exchange) + "\" answered "
                    + (said.length() > 300 ? said.substring(0, 300) + "..." : said));
        }
        // a match, team or page the data lacks is not found, as the service answers it (a 404 status)
        JsonElement notFound = answer.remove(NOT_FOUND);
        int status = notFound != null ? 404 : 200;
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        byte[] bytes = new Gson().toJson(answer).replace("{base}", "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** A match's statistics (the data's rows of the match) with its two teams' ids, names and logos. */
    private static JsonObject statistic(String mgdbId) throws IOException {
        JsonObject body = new JsonObject();
        JsonElement rows = data().getAsJsonObject("statistics").get(mgdbId);
        body.add("data", rows == null ? new JsonArray() : rows);
        JsonArray teams = match(mgdbId).getAsJsonArray("confrontTeams");
        JsonObject teamInfo = new JsonObject();
        for (int i = 0; i < 2 && i < teams.size(); i++) {
            JsonObject team = teams.get(i).getAsJsonObject();
            String side = i == 0 ? "teamA" : "teamB";
            teamInfo.add(side + "Id", team.get("id"));
            teamInfo.add(side + "Name", team.get("name"));
            teamInfo.add(side + "Icon", team.get("image"));
        }
        body.add("teamInfo", teamInfo);
        return body;
    }

    /** A match's base data, its start and end set from now by startedMinutesAgo and durationMinutes. */
    static JsonObject match(String mgdbId) throws IOException {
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

    /**
     * The schedule around a day (yyyyMMdd): "default" the match days from that day on, "up" those before it, "down"
     * those after it, at most DAYS_PER_ANSWER days each, as keys in date order with each day's matches.
     */
    private static JsonObject schedule(String date, String competitionId, String mode, boolean hotOnly) throws IOException {
        TreeMap<String, JsonArray> days = matchDays(competitionId, hotOnly);
        SortedMap<String, JsonArray> chosen = "up".equals(mode) ? days.headMap(date)
                : "down".equals(mode) ? days.tailMap(date + "\0") : days.tailMap(date);
        List<String> keys = new ArrayList<>(chosen.keySet());
        keys = "up".equals(mode) ? keys.subList(Math.max(0, keys.size() - DAYS_PER_ANSWER), keys.size())
                : keys.subList(0, Math.min(DAYS_PER_ANSWER, keys.size()));
        JsonArray keyArray = new JsonArray();
        JsonObject matchList = new JsonObject();
        for (String key : keys) {
            keyArray.add(key);
            matchList.add(key, chosen.get(key));
        }
        JsonObject body = new JsonObject();
        body.add("keys", keyArray);
        body.add("matchList", matchList);
        return body;
    }

    /** The days (yyyyMMdd, in date order) of the scheduled matches a team plays, with those matches. */
    /** One player's facts (under data, as the player page reads them) from the team's players in the data, with his team's name and his country's flag; null for a player the data lacks. */
    private static JsonObject playerInfo(String playerId) throws IOException {
        for (Map.Entry<String, JsonElement> team : data().getAsJsonObject("players").entrySet()) {
            for (Map.Entry<String, JsonElement> group : team.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement row : group.getValue().getAsJsonArray()) {
                    JsonObject player = row.getAsJsonObject();
                    if (!playerId.equals(player.get("playerId").getAsString())) {
                        continue;
                    }
                    JsonObject info = new JsonObject();
                    String[][] names = {{"chName", "playerName"}, {"enName", "playerEnName"}, {"portrait", "playerLogo"},
                            {"number", "playerNum"}, {"position", "position"}, {"birthday", "birthday"},
                            {"nationality", "countryName"}, {"height", "height"}, {"weight", "weight"}};
                    for (String[] name : names) {
                        if (player.has(name[0])) {
                            info.add(name[1], player.get(name[0]));
                        }
                    }
                    JsonObject ppTeam = data().getAsJsonObject("ppTeams").getAsJsonObject(team.getKey());
                    if (ppTeam != null) {
                        info.add("teamName", ppTeam.get("teamName"));
                    }
                    // the flag of his nationality: that of the team of that country
                    for (Map.Entry<String, JsonElement> country : data().getAsJsonObject("ppTeams").entrySet()) {
                        JsonObject countryTeam = country.getValue().getAsJsonObject();
                        if (player.has("nationality") && player.get("nationality").equals(countryTeam.get("countryName"))
                                && countryTeam.has("countryLogo")) {
                            info.add("countryLogo", countryTeam.get("countryLogo"));
                        }
                    }
                    JsonObject body = new JsonObject();
                    body.add("data", info);
                    return body;
                }
            }
        }
        return null;
    }

    private static JsonObject teamSchedule(String teamId) throws IOException {
        JsonArray keys = new JsonArray();
        JsonObject matchList = new JsonObject();
        for (Map.Entry<String, JsonArray> day : matchDays("all", false).entrySet()) {
            JsonArray played = new JsonArray();
            for (JsonElement match : day.getValue()) {
                for (JsonElement team : match.getAsJsonObject().getAsJsonArray("confrontTeams")) {
                    if (teamId.equals(str(team.getAsJsonObject(), "id"))) {
                        played.add(match);
                    }
                }
            }
            if (played.size() > 0) {
                keys.add(day.getKey());
                matchList.add(day.getKey(), played);
            }
        }
        JsonObject body = new JsonObject();
        body.add("keys", keys);
        body.add("matchList", matchList);
        return body;
    }

    /**
     * The scheduled matches of a competition ("all" for every one) by day (yyyyMMdd, today and its
     * dayOffset), each timed as its match page times it.
     */
    private static TreeMap<String, JsonArray> matchDays(String competitionId, boolean hotOnly) throws IOException {
        TreeMap<String, JsonArray> days = new TreeMap<>();
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd");
        for (JsonElement e : data().getAsJsonArray("schedule")) {
            JsonObject match = e.getAsJsonObject().deepCopy();
            if ((!"all".equals(competitionId) && !competitionId.equals(str(match, "competitionId")))
                    || (hotOnly && !match.get("hot").getAsBoolean())) {
                continue;
            }
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, match.remove("dayOffset").getAsInt());
            JsonObject timed = match(str(match, "mgdbId"));
            match.add("startTime", timed.get("startTime"));
            match.add("matchStartTime", timed.get("startTime"));
            match.add("endTime", timed.get("endTime"));
            days.computeIfAbsent(key.format(day.getTime()), d -> new JsonArray()).add(match);
        }
        return days;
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

    /** The commentary streams of a match (its explanations), with the match's times. */
    private static JsonArray explanations(JsonObject match) throws IOException {
        JsonArray list = new JsonArray();
        JsonElement stored = data().getAsJsonObject("explanations").get(str(match, "mgdbId"));
        if (stored != null) {
            for (JsonElement e : stored.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("mgdbId", str(match, "mgdbId"));
                item.add("startTime", match.get("startTime"));
                item.add("endTime", match.get("endTime"));
                list.add(item);
            }
        }
        return list;
    }

    /** The supporter groups of a match's two teams, the most supported first. */
    private static JsonObject popularity(JsonObject match) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : match.getAsJsonArray("confrontTeams")) {
            JsonObject team = e.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("likemindedId", str(team, "id"));
            group.addProperty("name", str(team, "name"));
            group.addProperty("logo", str(team, "image"));
            group.addProperty("num", str(team, "supports"));
            groups.add(group);
        }
        groups.sort((a, b) -> Long.compare(b.get("num").getAsLong(), a.get("num").getAsLong()));
        JsonArray ranking = new JsonArray();
        groups.forEach(ranking::add);
        JsonObject body = new JsonObject();
        body.add("ranking", ranking);
        return body;
    }

    /** The users who gave the most in a match's room (the call value of their gifts), the most first. */
    private static synchronized JsonObject fans(String mgdbId) {
        List<Map.Entry<String, Long>> given = new ArrayList<>(GIVEN.getOrDefault(mgdbId, new HashMap<>()).entrySet());
        given.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray ranking = new JsonArray();
        for (Map.Entry<String, Long> e : given) {
            JsonObject fan = new JsonObject();
            fan.addProperty("userName", e.getKey().isEmpty() ? "游客" : NAMES.getOrDefault(e.getKey(), e.getKey()));
            fan.addProperty("userLogo", "");
            fan.addProperty("memberLevel", "0");
            fan.addProperty("num", String.valueOf(e.getValue()));
            ranking.add(fan);
        }
        JsonObject body = new JsonObject();
        body.add("ranking", ranking);
        return body;
    }

    /** The hosts' messages of a match room, newest first, each dated from now by its minutesAgo. */
    private static JsonObject hosts(String roomId) throws IOException {
        JsonArray list = new JsonArray();
        JsonElement stored = roomId == null ? null : data().getAsJsonObject("hosts").get(roomId);
        if (stored != null) {
            for (JsonElement e : stored.getAsJsonArray()) {
                JsonObject msg = e.getAsJsonObject().deepCopy();
                msg.addProperty("createDate", System.currentTimeMillis() - msg.remove("minutesAgo").getAsLong() * 60000L);
                list.add(msg);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", list);
        return answer;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    /** A gift of the match's room sent fireCnt times in one go by the user (named as its account is), answered with its id and count. */
    private static JsonObject sendGift(String user, String name, String encrypted) throws IOException {
        JsonObject gift;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(GIFT_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            gift = JsonParser.parseString(new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return error(400, "unreadable gift");
        }
        boolean known = false;
        if (match(str(gift, "mgdbId")) != null) {
            for (JsonElement e : data().getAsJsonArray("gifts")) {
                known |= e.getAsJsonObject().get("id").getAsString().equals(str(gift, "giftId"));
            }
        }
        long fired = gift.has("fireCnt") ? gift.get("fireCnt").getAsLong() : 0;
        if (!known || fired <= 0) {
            return error(404, "no such gift");
        }
        long callValue = 0;
        for (JsonElement e : data().getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(str(gift, "giftId"))) {
                callValue = e.getAsJsonObject().get("callValue").getAsLong();
            }
        }
        synchronized (WorldCupHandler.class) {
            GIVEN.computeIfAbsent(str(gift, "mgdbId"), id -> new HashMap<>()).merge(user, fired * callValue, Long::sum);
            if (name != null) {
                NAMES.put(user, name);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("giftId", str(gift, "giftId"));
        body.addProperty("fireCnt", String.valueOf(fired));
        JsonObject answer = ok(body);
        answer.addProperty("code", "200");
        return answer;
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

    /** A not-found answer: HTTP 404 with the error body. */
    private static JsonObject notFound(String message) {
        JsonObject answer = error(404, message);
        answer.addProperty(NOT_FOUND, true);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
