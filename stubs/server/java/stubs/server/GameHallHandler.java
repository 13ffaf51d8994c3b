// Stand-in for the game hall's server (the cloud-game part of the app), run inside ContentServer:
// the POST paths of cn.telvebex.gamehall's NetworkClient. Each request body is JSON and each answer
// is {resultCode, resultDesc, resultData}. The data set is stubdata/gamehall.json
// (stubs/server/data/gamehall.json): games, floors, activities, categories, subjects, member plans
// the play time a user starts with (per account where the data names one) and the redeem codes it
// holds; the articles are in stubdata/articles.json. Queue places, subscriptions, the play time each
// user used and the codes redeemed are kept in memory. No purchase is ever paid: an order is answered
// as unpaid. Sign-in (loginBySdk) takes the app's session from the passport stand-in: its user token
// and the user id that token belongs to; later requests name the user by that token.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GameHallHandler {

    private static final String SUCCESS = "0";
    /** Written as "{base}" in the data; replaced by this server's address as the client sees it. */
    private static final String BASE = "{base}";

    private static JsonObject data;
    /** Queue place per game id, counted down by each position query. */
    private static final Map<String, Integer> queues = new HashMap<>();
    private static final Set<String> subscriptions = new HashSet<>();
    /**
     * Play time used since the server started, in ms, per passport account ("" for a guest) and
     * cloud session (cloudId): the time played that the session's last record reported.
     */
    private static final Map<String, Map<String, Long>> usedPlayTime = new HashMap<>();
    /** Redeemed codes, and the accounts that became members by one, with the day it ends. */
    private static final Set<String> redeemed = new HashSet<>();
    private static final Map<String, String> members = new HashMap<>();

    private GameHallHandler() {
    }

    /** Answers the request if it is one of the game hall's paths; returns false otherwise. */
    static boolean handle(HttpExchange exchange, String rawPath, String method) throws IOException {
        if ("GET".equals(method) && rawPath.startsWith("/video/")) {
            return video(exchange, rawPath);
        }
        if (!"POST".equals(method)) {
            return false;
        }
        String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        JsonObject data = data();
        JsonObject request;
        JsonElement result;
        switch (path) {
            case "game/gameHall/v9.0.0/queryFloorList":
                result = data.get("floors");
                break;
            case "game/gameHall/v9.0.0/queryRecommendGames":
                result = games(g -> flag(g, "recommend"));
                break;
            case "game/gameHall/v9.0.0/queryNewestGames":
                result = newest(false);
                break;
            case "game/gameHall/v9.0.0/queryFreeGames":
                result = games(g -> g.get("freeSign").getAsInt() == 1);
                break;
            case "game/gameHall/v9.0.0/queryActivityList":
                result = data.get("activities");
                break;
            case "game/gameHall/v9.0.0/queryPageGames":
                request = body(exchange);
                result = page(games(g -> true), request);
                break;
            case "game/gameHall/v9.0.0/queryFloorGames":
                JsonObject floorRequest = body(exchange);
                boolean memberArea = number(floorRequest, "memberAreaFlag") == 1;
                result = page(games(g -> !memberArea || g.get("memberGameLevel").getAsInt() != 0), floorRequest);
                break;
            case "game/gameClassify/v9.0.0/queryClassifyList":
                result = classifies(false);
                break;
            case "game/gameClassify/v9.0.0/queryClassifyGames":
                request = body(exchange);
                // The floor asks for the whole category; the category page asks by page.
                result = request.has("pageNumber") ? classifyPage(request, false) : classifyGames(string(request, "classifyId"), false);
                break;
            case "game/gameClassify/v9.0.0/queryHostGames":
            case "game/gameClassify/v9.0.0/queryClassifyBaseGames":
            case "game/gameClassify/v1.0.0.9/queryClassifyGamesOfGenuine":
                result = classifyPage(body(exchange), false);
                break;
            case "game/gameClassify/v9.2.1/queryLPGameListByHeat":
                request = body(exchange);
                JsonArray heat = page(classifyGames(string(request, "classifyId"), number(request, "memberAreaFlag") == 1), request);
                JsonObject hostList = new JsonObject();
                hostList.addProperty("queryTime", string(request, "queryTime"));
                hostList.addProperty("total", heat.size());
                hostList.add("list", heat);
                result = hostList;
                break;
            case "game/gameSubject/v9.0.0/querySubjectList":
                result = page(data.getAsJsonArray("subjects"), body(exchange));
                break;
            case "game/gameSubject/v9.0.0/querySubjectDetail":
                JsonObject subject = subjectDetail(string(body(exchange), "subjectId"));
                if (subject == null) {
                    answer(exchange, fail("404", "专题不存在"));
                    return true;
                }
                // The page reads the detail from the top level of the answer.
                JsonObject subjectAnswer = ok(subject);
                subjectAnswer.add("subjectDetail", subject.get("subjectDetail"));
                subjectAnswer.add("subjectFloorList", subject.get("subjectFloorList"));
                answer(exchange, subjectAnswer);
                return true;
            case "game/gameDetail/v9.0.0/queryGameBaseInfo":
            case "game/gameDetail/v9.0.0/queryGameInfo":
                JsonObject game = game(string(body(exchange), "gameId"));
                if (game == null) {
                    answer(exchange, fail("404", "游戏不存在"));
                    return true;
                }
                result = path.endsWith("queryGameInfo") ? game : baseInfo(game);
                break;
            case "game/topSearch/v9.1.0/searchByDeveloper":
                String developer = string(body(exchange), "developerName");
                JsonObject developerGames = new JsonObject();
                developerGames.add("gameList", games(g -> developer.equals(string(g, "developerName"))));
                result = developerGames;
                break;
            case "game/subscribe/v9.0.0/subscribe":
                request = body(exchange);
                if ("1".equals(string(request, "type"))) {
                    subscriptions.add(string(request, "gameId"));
                } else {
                    subscriptions.remove(string(request, "gameId"));
                }
                result = new JsonObject();
                break;
            case "game/memberArea/v9.0.0/queryNewestGames":
                result = page(newest(true), body(exchange));
                break;
            case "game/memberArea/v9.0.0/queryClassifyGames":
                result = classifyPage(body(exchange), true);
                break;
            case "game/memberArea/v9.0.0/queryComingGames":
                result = wrapped(games(g -> "0".equals(string(g, "putawayStatus"))), null);
                break;
            case "game/memberArea/v9.0.0/queryHotGames":
                result = wrapped(games(g -> flag(g, "hot")), "mediaList");
                break;
            case "game/memberArea/v9.0.0/queryChosenGames":
                result = wrapped(games(g -> flag(g, "chosen")), "videoList");
                break;
            case "game/memberArea/v9.0.0/queryClassifyNames":
                result = classifies(true);
                break;
            case "game/queue/v9.0.0/queryQueueState":
            case "game/queue/v9.0.0/enterQueue":
                result = enterQueue(string(body(exchange), "gameId"));
                break;
            case "game/queue/v9.0.0/queryQueuePosition":
            case "game/queue/v9.0.0/queryAheadQueue":
                result = queuePosition(string(body(exchange), "gameId"), path.endsWith("queryQueuePosition"));
                break;
            case "game/queue/v9.0.0/cancelQueue":
                queues.remove(string(body(exchange), "gameId"));
                result = new JsonObject();
                break;
            case "game/queue/v9.0.0/queryNoQueueGames":
                String queued = string(body(exchange), "gameId");
                result = games(g -> g.get("queueLength").getAsInt() == 0 && !queued.equals(string(g, "gameId")));
                break;
            case "game/queue/v9.0.0/queryFreeQueue":
                JsonObject free = new JsonObject();
                free.addProperty("displayAd", "0");
                free.addProperty("displayContent", "开通会员，免排队立刻玩");
                result = free;
                break;
            case "game/playRecord/v9.0.0/updatePlayRecord":
                String player = user(exchange);
                JsonObject record = body(exchange);
                usedPlayTime.computeIfAbsent(player, u -> new HashMap<>())
                        .put(string(record, "cloudId"), Math.max(0, number(record, "playedTime")));
                result = vipInfo(player);
                break;
            case "member/memberQuery/v9.0.0/queryUserVipInfo":
                result = vipInfo(user(exchange));
                break;
            case "member/memberQuery/v9.0.0/queryVipTypeList":
                String memType = string(body(exchange), "memType");
                JsonArray plans = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("vipTypes")) {
                    if (memType.equals(string(e.getAsJsonObject(), "memType"))) {
                        plans.add(e);
                    }
                }
                result = plans;
                break;
            case "member/order/v9.0.0/createOrder":
                answer(exchange, fail("PAY_UNPAID", "订单未支付"));
                return true;
            case "member/memberQuery/v9.0.0/queryCdkExpireTime":
                JsonObject cdk = cdk(string(body(exchange), "cdkey"));
                if (cdk == null) {
                    answer(exchange, fail("CDK_NOT_EXIST", "兑换码不存在"));
                    return true;
                }
                result = cdk;
                break;
            case "member/memberights/v9.0.0/addMemberRights":
                String code = string(body(exchange), "businessCode");
                String redeemer = user(exchange);
                if (redeemer.isEmpty() || cdk(code) == null) {
                    answer(exchange, fail("CDK_NOT_EXIST", "兑换失败"));
                    return true;
                }
                members.put(redeemer, java.time.LocalDate.now().plusDays(number(cdk(code), "displayTime")).toString());
                redeemed.add(code);
                result = new JsonObject();
                break;
            case "user/login/v9.0.0/loginBySdk":
                JsonObject login = body(exchange);
                String[] account = PassportServer.user(string(login, "sdkSession"));
                if (account == null || !account[1].equals(string(login, "sdkCode"))) {
                    answer(exchange, fail("USER_UNKNOWN", "账号不存在"));
                    return true;
                }
                JsonObject user = new JsonObject();
                user.addProperty("userId", account[1]);
                user.addProperty("nickname", account[2]);
                user.addProperty("headUrl", BASE + "img/poster.png");
                user.addProperty("phone", account[0].matches("\\d+") ? account[0] : "");
                result = user;
                break;
            case "game/cloudGame/v9.0.0/switchLine":
            case "game/cloudGame/v9.0.0/reportSwitchLine":
            case "bi/report/v9.0.0/upload":
            case "log/exception/v9.0.0/upload":
            case "log/gameError/v9.0.0/report":
            case "game/article/v9.0.0/recordArticle":
                body(exchange);
                result = new JsonObject();
                break;
            case "game/article/v9.0.0/queryArticleDetail":
                String articleId = String.valueOf(number(body(exchange), "articleId"));
                result = null;
                for (JsonElement e : read("articles.json").getAsJsonArray("articles")) {
                    if (articleId.equals(string(e.getAsJsonObject(), "id"))) {
                        result = e;
                    }
                }
                if (result == null) {
                    answer(exchange, fail("404", "文章不存在"));
                    return true;
                }
                break;
            default:
                return false;
        }
        answer(exchange, ok(result));
        return true;
    }

    private interface GameFilter {
        boolean accept(JsonObject game);
    }

    private static JsonArray games(GameFilter filter) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("games")) {
            if (filter.accept(e.getAsJsonObject())) {
                list.add(game(e.getAsJsonObject()));
            }
        }
        return list;
    }

    /** The game as the app reads it, with the user's subscription. */
    private static JsonObject game(JsonObject stored) {
        JsonObject game = stored.deepCopy();
        game.addProperty("isSubscribe", subscriptions.contains(string(stored, "gameId")) ? "1" : "0");
        return game;
    }

    private static JsonObject game(String gameId) {
        for (JsonElement e : data().getAsJsonArray("games")) {
            if (gameId.equals(string(e.getAsJsonObject(), "gameId"))) {
                return game(e.getAsJsonObject());
            }
        }
        return null;
    }

    /** Games already on sale, latest first; with memberOnly only the members' games. */
    private static JsonArray newest(boolean memberOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : games(g -> !"0".equals(string(g, "putawayStatus"))
                && (!memberOnly || g.get("memberGameLevel").getAsInt() != 0))) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> string(b, "putawayTime").compareTo(string(a, "putawayTime")));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    /** Page pageNumber (from 1) of pageSize (default 10) entries. */
    private static JsonArray page(JsonArray all, JsonObject request) {
        int number = Math.max(1, (int) number(request, "pageNumber"));
        int size = request.has("pageSize") ? (int) number(request, "pageSize") : 10;
        JsonArray page = new JsonArray();
        for (int i = (number - 1) * size; i < all.size() && i < number * size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonArray classifies(boolean memberArea) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("classifies")) {
            String id = string(e.getAsJsonObject(), "classifyId");
            if (!memberArea || classifyGames(id, true).size() > 0) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonArray classifyGames(String classifyId, boolean memberOnly) {
        return games(g -> classifyId.equals(string(g, "classifyId"))
                && (!memberOnly || g.get("memberGameLevel").getAsInt() != 0));
    }

    /** One page of a category, with the category id and the query time sent back. */
    private static JsonObject classifyPage(JsonObject request, boolean memberOnly) {
        String classifyId = string(request, "classifyId");
        JsonObject result = new JsonObject();
        result.addProperty("classifyId", classifyId);
        result.addProperty("lightPlayGame", false);
        result.add("gameList", page(classifyGames(classifyId, memberOnly), request));
        result.addProperty("queryTime", string(request, "queryTime"));
        return result;
    }

    /** Each game as {gameInfoResp}, with its video under mediaKey when it has one. */
    private static JsonArray wrapped(JsonArray games, String mediaKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : games) {
            JsonObject game = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("gameInfoResp", game);
            if (mediaKey != null) {
                JsonArray media = new JsonArray();
                if (game.has("videoUrl")) {
                    JsonObject video = new JsonObject();
                    video.addProperty("type", "2");
                    video.addProperty("url", string(game, "videoUrl"));
                    video.addProperty("coverUrl", string(game, "videoCover"));
                    video.addProperty("portrait", string(game, "portrait"));
                    media.add(video);
                }
                entry.add(mediaKey, media);
            }
            list.add(entry);
        }
        return list;
    }

    private static JsonObject baseInfo(JsonObject game) {
        JsonObject info = new JsonObject();
        // The detail page's description section reads sectionGameDesc: the game's description.
        JsonObject detail = game.deepCopy();
        detail.addProperty("sectionGameDesc", string(game, "gameDescription"));
        info.add("gameInfoResp", detail);
        JsonArray media = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("type", 1);
        picture.addProperty("objectUrl", string(game, "horizontalPic"));
        picture.addProperty("coverUrl", string(game, "horizontalPic"));
        media.add(picture);
        info.add("mediaList", media);
        info.add("honorList", game.has("honors") ? game.get("honors") : new JsonArray());
        info.add("evaluateList", game.has("stores") ? game.get("stores") : new JsonArray());
        return info;
    }

    /** The subject's head and one floor per game of it, after a text floor. */
    private static JsonObject subjectDetail(String subjectId) {
        for (JsonElement e : data().getAsJsonArray("subjects")) {
            JsonObject stored = e.getAsJsonObject();
            if (!subjectId.equals(string(stored, "id"))) {
                continue;
            }
            JsonObject head = new JsonObject();
            head.addProperty("title", string(stored, "title"));
            head.addProperty("tone", string(stored, "tone"));
            head.addProperty("textColor", string(stored, "textColor"));
            head.addProperty("resolution", string(stored, "resolution"));
            head.addProperty("backgroundPic", string(stored, "advertisePic"));
            JsonArray floors = new JsonArray();
            JsonObject text = new JsonObject();
            text.addProperty("type", 1);
            text.addProperty("content", string(stored, "text"));
            floors.add(text);
            for (JsonElement id : stored.getAsJsonArray("gameIds")) {
                // A game with a video shows it in a video floor (type 3) above the game.
                JsonObject game = game(id.getAsString());
                if (game.has("videoUrl")) {
                    JsonObject video = new JsonObject();
                    video.addProperty("type", 3);
                    video.addProperty("videoUrl", string(game, "videoUrl"));
                    video.addProperty("coverUrl", string(game, "videoCover"));
                    video.addProperty("portrait", number(game, "portrait"));
                    floors.add(video);
                }
                JsonObject floor = new JsonObject();
                floor.addProperty("type", 4);
                floor.add("gameInfoResp", game(id.getAsString()));
                floors.add(floor);
            }
            JsonObject detail = new JsonObject();
            detail.add("subjectDetail", head);
            detail.add("subjectFloorList", floors);
            return detail;
        }
        return null;
    }

    /**
     * Joins the game's queue, or tells that no queue is needed: a game with a queue length starts
     * at that place.
     */
    private static JsonObject enterQueue(String gameId) {
        JsonObject game = game(gameId);
        int length = game == null ? 0 : game.get("queueLength").getAsInt();
        if (length > 0) {
            queues.put(gameId, length);
        }
        return queueInfo(length);
    }

    /** The current place; a position query moves the queue on by one. */
    private static JsonObject queuePosition(String gameId, boolean advance) {
        Integer place = queues.get(gameId);
        if (place == null) {
            return queueInfo(0);
        }
        if (advance) {
            place = place - 1;
            if (place <= 0) {
                queues.remove(gameId);
            } else {
                queues.put(gameId, place);
            }
        }
        return queueInfo(Math.max(0, place));
    }

    private static JsonObject queueInfo(int place) {
        JsonObject info = new JsonObject();
        info.addProperty("needQueue", place > 0);
        info.addProperty("queuePosition", String.valueOf(place));
        info.addProperty("instanceOverFlowed", false);
        return info;
    }

    /** The passport account whose app token the request carries, or "" (a guest). */
    private static String user(HttpExchange exchange) {
        String[] account = PassportServer.user(exchange.getRequestHeaders().getFirst("token"));
        return account == null ? "" : account[0];
    }

    /** The redeem code of the data, while it is not yet redeemed; else null. */
    private static synchronized JsonObject cdk(String code) {
        for (JsonElement e : data().getAsJsonArray("cdks")) {
            if (code.equals(string(e.getAsJsonObject(), "cdkey")) && !redeemed.contains(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's membership (a redeemed code makes one), with the play time the data gives them less what they used. */
    private static JsonObject vipInfo(String user) {
        JsonObject playTime = data().getAsJsonObject("playTime");
        JsonObject perUser = playTime.getAsJsonObject("users");
        long start = perUser.has(user) ? perUser.get(user).getAsLong() : playTime.get("remainTime").getAsLong();
        long used = 0;
        for (long session : usedPlayTime.getOrDefault(user, new HashMap<>()).values()) {
            used += session;
        }
        long remain = Math.max(0, start - used);
        boolean member = members.containsKey(user);
        JsonObject rights = new JsonObject();
        rights.addProperty("vipFlag", member);
        rights.addProperty("MemberType", member ? 3 : 0);
        rights.addProperty("vipExpireTime", members.get(user));
        rights.addProperty("isLimitTime", "1");
        rights.addProperty("isMonthlyContinuous", "0");
        rights.addProperty("remainTime", remain);
        rights.addProperty("remainTimeLp", remain);
        rights.addProperty("remainTimeDisplay", remain / 60000 + "分钟");
        JsonObject info = new JsonObject();
        info.addProperty("memberVipLevel", member ? 1 : 0);
        info.add("memberRights", rights);
        info.add("tryTimeLeft", playTime.get("tryTimeLeft"));
        info.add("remainTimeUnlogged", playTime.get("remainTimeUnlogged"));
        return info;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long number(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? (long) o.get(key).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", SUCCESS);
        answer.addProperty("resultDesc", "success");
        answer.add("resultData", result);
        return answer;
    }

    private static JsonObject fail(String code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultDesc", desc);
        return answer;
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            data = read("gamehall.json");
        }
        return data;
    }

    private static JsonObject read(String name) {
        InputStream in = GameHallHandler.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IllegalStateException("stubdata/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A game's video (its videoUrl's path): a gray movie as long as the game's videoDuration (s). */
    private static boolean video(HttpExchange exchange, String path) throws IOException {
        for (JsonElement e : data().getAsJsonArray("games")) {
            JsonObject game = e.getAsJsonObject();
            if (game.has("videoUrl") && string(game, "videoUrl").equals(BASE + path.substring(1))) {
                java.io.File movie = java.io.File.createTempFile("video", ".mp4");
                com.meicam.sdk.GrayMovieWriter.write(movie, 320, 180, 25, game.get("videoDuration").getAsLong() * 1000);
                byte[] bytes = java.nio.file.Files.readAllBytes(movie.toPath());
                movie.delete();
                exchange.getResponseHeaders().set("Content-Type", "video/mp4");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return true;
            }
        }
        return false;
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
}
