// Stand-in for the content API's play paths, answered from stubdata/player.json: a programme's play
// address (a playlist on this server whose segments add up to the programme's duration; a live
// channel's playlist has no end; a programme with subtitles gets a master playlist naming that
// playlist and a WebVTT rendition per subtitle language), its content info with its episodes, the
// pages of its episodes, the programmes related to it, the comment and share switches, comments
// and their replies (a posted comment or reply is stored, under the poster's nickname, and listed
// after; a comment is filed under the programme set or topic that its "mId" names, whose list the
// page asks for, else under its content id), the likes of comments and programmes (kept per user,
// from the data's "likedBy"; a comment is listed with its count and whether the asking user likes
// it), and
// bullet comments (a sent one is stored and found by the next search of its programme), the live
// channel groups with their channels and what each plays now, a channel's programmes of a day, and
// the play counts of programmes (the play addresses this server has given out for each). A
// programme set's id stands for its first episode, a channel's id with a day and time for the
// channel's programme then (its catch-up); a creator's published video (CreatorServer) is a programme too.
package stubs.server;

import static stubs.server.ContentServer.ok;
import static stubs.server.ContentServer.error;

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
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PlayerHandler {

    private static final String PLAY_URL = "/playurl/mc/play/playurl";
    private static final Pattern CONTENT_INFO = Pattern.compile("/program/v1/cont/content-info/([^/]+)");
    private static final String SUB_CONTENT = "/program/v1/cont/subContent-info";
    private static final Pattern RELATED = Pattern.compile("/recommend/search/v1/recommend-miguc-related/([^/]+)");
    /** Episodes of one page of subContent-info. */
    private static final int EPISODE_PAGE_SIZE = 20;
    private static final Pattern MEDIA = Pattern.compile("/media/([^/]+)\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("/media/([^/]+)/(\\d+)\\.(ts|vtt)");
    private static final Pattern SWITCHES = Pattern.compile("/ability/v1/block/playPageSwitch/([^/]+)");
    private static final Pattern COMMENTS = Pattern.compile("/interaction/v2/comment/(\\d+)/(\\d+)/([^/]+)/(\\d+)");
    private static final Pattern REPLIES = Pattern.compile("/interaction/v2/comment-more/\\d+/\\d+/([^/]+)/\\d+");
    private static final String ADD_COMMENT = "/interaction/v2/add-parent-info";
    private static final String ADD_REPLY = "/interaction/v2/add-child-info";
    /** A like (POST) or its cancel (PUT) of a comment (type 1) or a programme (type 3). */
    private static final Pattern LIKE = Pattern.compile("/interaction/v2/comment/([^/]+)/([13])");
    private static final Pattern LIKE_COUNT = Pattern.compile("/interaction/v2/gk-comment-count/([^/]+)");
    private static final Pattern SEND_BARRAGE = Pattern.compile("/kafka/(live)?[bB]arrage");
    private static final Pattern SEARCH_BARRAGE = Pattern.compile("/barrage/search(live)?");
    private static final Pattern PLAY_TIMES = Pattern.compile("/playtimes/v1/play-times/([^/]+)");
    private static final Pattern TV_DATA = Pattern.compile("/live/v2/tv-data/([^/]+)");
    private static final Pattern TV_PROGRAMS = Pattern.compile("/live/v2/tv-programs-data/([^/]+)/(\\d{8})");
    /** A channel's programme of a day: the channel's nine-character id, yyyyMMdd and HHmm. */
    private static final Pattern PAST = Pattern.compile("(.{9})(\\d{8})(\\d{4})");
    /** Seconds of one playlist segment. */
    private static final int SEGMENT_SECONDS = 10;

    private static JsonObject data;
    /** Comments of each content id, newest first; each with its "replies". */
    private static final Map<String, JsonArray> COMMENTS_BY_CONTENT = new HashMap<>();
    /** Bullet comments of each content id, in the order sent. */
    private static final Map<String, List<JsonObject>> BARRAGES = new HashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);
    /** The users who like each comment or programme, by type and id ("1/c-1"). */
    private static final Map<String, Set<String>> LIKES = new HashMap<>();
    /** Play addresses given out, by content id. */
    private static final Map<String, Long> PLAYS = new HashMap<>();

    private PlayerHandler() {
    }

    /** Answers the request when it is one of the play paths; returns whether it did. */
    static synchronized boolean handle(HttpExchange exchange, String path, String method) throws IOException {
        Matcher m;
        JsonObject answer;
        path = path.replaceAll("/{2,}", "/");
        if ("GET".equals(method) && PLAY_URL.equals(path)) {
            answer = playUrl(exchange, query(exchange).get("contId"));
        } else if ("GET".equals(method) && (m = CONTENT_INFO.matcher(path)).matches()) {
            answer = contentInfo(m.group(1));
        } else if ("GET".equals(method) && SUB_CONTENT.equals(path)) {
            Map<String, String> q = query(exchange);
            JsonArray all = episodes(programme(q.get("contId")));
            JsonArray page = new JsonArray();
            int first = (int) parse(q.get("pageNumber"), 0) * EPISODE_PAGE_SIZE;
            for (int i = Math.max(first, 0); i < all.size() && i < first + EPISODE_PAGE_SIZE; i++) {
                page.add(all.get(i));
            }
            JsonObject body = new JsonObject();
            body.add("datas", page);
            answer = ok(body);
        } else if ("GET".equals(method) && (m = RELATED.matcher(path)).matches()) {
            answer = related(m.group(1));
        } else if ("GET".equals(method) && (m = MEDIA.matcher(path)).matches()) {
            JsonObject programme = programme(m.group(1));
            if (programme == null) {
                return false;
            }
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist(m.group(1), programme, query(exchange)).getBytes(StandardCharsets.UTF_8));
            return true;
        } else if ("GET".equals(method) && (m = SEGMENT.matcher(path)).matches()) {
            if ("vtt".equals(m.group(3))) {
                send(exchange, 200, "text/vtt", "WEBVTT\n".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "video/mp2t", new byte[188]);
            }
            return true;
        } else if ("GET".equals(method) && (m = SWITCHES.matcher(path)).matches()) {
            JsonObject programme = programme(m.group(1));
            JsonObject body = new JsonObject();
            body.addProperty("commentSwitch", programme == null || !programme.has("commentSwitch") || programme.get("commentSwitch").getAsBoolean());
            body.addProperty("shareSwitch", programme != null && programme.has("shareSwitch") && programme.get("shareSwitch").getAsBoolean());
            answer = ok(body);
        } else if ("GET".equals(method) && (m = COMMENTS.matcher(path)).matches()) {
            int page = Integer.parseInt(m.group(1));
            int size = Integer.parseInt(m.group(2));
            JsonArray all = comments(m.group(3));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                list.add(withoutReplies(all.get(i).getAsJsonObject(), exchange.getRequestHeaders().getFirst("userId")));
            }
            JsonObject body = new JsonObject();
            body.add("commentInfoList", list);
            body.add("commentInfos", list);
            body.addProperty("totalCount", all.size());
            answer = ok(body);
        } else if ("GET".equals(method) && (m = REPLIES.matcher(path)).matches()) {
            JsonObject comment = findComment(m.group(1));
            JsonObject body = new JsonObject();
            body.add("commentInfoList", comment == null ? new JsonArray() : comment.getAsJsonArray("replies"));
            answer = ok(body);
        } else if ("POST".equals(method) && (ADD_COMMENT.equals(path) || ADD_REPLY.equals(path))) {
            answer = addComment(exchange, JsonParser.parseString(body(exchange)).getAsJsonObject(), ADD_REPLY.equals(path));
        } else if (("POST".equals(method) || "PUT".equals(method)) && (m = LIKE.matcher(path)).matches()) {
            answer = like(exchange.getRequestHeaders().getFirst("userId"), m.group(2), m.group(1), "POST".equals(method));
        } else if ("GET".equals(method) && (m = LIKE_COUNT.matcher(path)).matches()) {
            if (programme(m.group(1)) == null) {
                answer(exchange, error(404, "no content " + m.group(1)));
                return true;
            }
            Set<String> users = likes("3", m.group(1), programme(m.group(1)));
            JsonObject body = new JsonObject();
            body.addProperty("likeCount", users.size());
            body.addProperty("hasLike", users.contains(String.valueOf(exchange.getRequestHeaders().getFirst("userId"))));
            body.addProperty("commentCount", comments(m.group(1)).size());
            answer = ok(body);
        } else if ("GET".equals(method) && (m = SEND_BARRAGE.matcher(path)).matches()) {
            answer = sendBarrage(JsonParser.parseString(query(exchange).get("param")).getAsJsonObject());
        } else if ("GET".equals(method) && (m = SEARCH_BARRAGE.matcher(path)).matches()) {
            answer = searchBarrage(query(exchange));
        } else if ("GET".equals(method) && (m = PLAY_TIMES.matcher(path)).matches()) {
            JsonObject body = new JsonObject();
            for (String id : m.group(1).split(",")) {
                body.addProperty(id, String.valueOf(PLAYS.getOrDefault(id, 0L)));
            }
            answer = ok(body);
        } else if ("GET".equals(method) && (m = TV_DATA.matcher(path)).matches()) {
            answer = tvData(m.group(1));
        } else if ("GET".equals(method) && (m = TV_PROGRAMS.matcher(path)).matches()) {
            answer = tvPrograms(m.group(1), m.group(2));
        } else {
            return false;
        }
        answer(exchange, answer);
        return true;
    }

    private static JsonObject data() throws IOException {
        if (data == null) {
            data = readJson("player.json");
        }
        return data;
    }

    /**
     * The programme or live channel with this content id; for a programme set's id its first
     * episode; for a channel's id, yyyyMMdd and HHmm the channel's programme starting then (its
     * catch-up, in the channel's set); for a creator's published video that video; else null.
     */
    static JsonObject programme(String id) throws IOException {
        JsonObject all = data().getAsJsonObject("programmes");
        if (id == null || all.has(id)) {
            return id == null ? null : all.getAsJsonObject(id);
        }
        for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
            JsonElement e = entry.getValue();
            if (e.getAsJsonObject().has("set") && id.equals(e.getAsJsonObject().get("set").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        Matcher m = PAST.matcher(id);
        JsonObject channel = m.matches() ? programme(m.group(1)) : null;
        for (JsonElement s : channel == null || !channel.has("schedule") ? new JsonArray() : channel.getAsJsonArray("schedule")) {
            JsonObject slot = s.getAsJsonObject();
            if (slot.get("start").getAsString().replace(":", "").equals(m.group(3))) {
                JsonObject past = new JsonObject();
                past.add("name", slot.get("name"));
                past.addProperty("duration", (minutes(slot.get("end").getAsString()) - minutes(slot.get("start").getAsString())) * 60);
                past.addProperty("set", m.group(1));
                return past;
            }
        }
        return CreatorServer.video(id);
    }

    private static boolean isLive(JsonObject programme) {
        return programme.has("live") && programme.get("live").getAsBoolean();
    }

    /** The play address of a programme, its rates and its content; an unknown id is refused. */
    private static JsonObject playUrl(HttpExchange exchange, String contId) throws IOException {
        JsonObject programme = programme(contId);
        if (programme == null) {
            return error(404, "no content " + contId);
        }
        PLAYS.merge(contId, 1L, Long::sum);
        JsonObject content = new JsonObject();
        content.addProperty("contId", contId);
        content.addProperty("contName", programme.get("name").getAsString());
        content.addProperty("assetId", contId);
        content.addProperty("duration", programme.get("duration").getAsLong());
        // A programme for members only needs auth at every rate; a user who is no member gets its trial.
        boolean vipOnly = programme.has("vip") && programme.get("vip").getAsBoolean();
        boolean trial = vipOnly && !PayHandler.isMember(exchange.getRequestHeaders().getFirst("userId"));
        content.addProperty("needAuth", vipOnly);
        JsonArray mediaFiles = new JsonArray();
        JsonObject urlInfo = null;
        String rateType = query(exchange).get("rateType");
        for (JsonElement e : data().getAsJsonArray("rates")) {
            JsonObject rate = e.getAsJsonObject().deepCopy();
            rate.addProperty("needAuth", vipOnly || rate.get("needAuth").getAsBoolean());
            mediaFiles.add(rate);
            if (urlInfo == null || rate.get("rateType").getAsString().equals(rateType)) {
                urlInfo = new JsonObject();
                urlInfo.addProperty("url", "{base}media/" + contId + ".m3u8?rateType=" + rate.get("rateType").getAsString());
                urlInfo.addProperty("rateDesc", rate.get("rateDesc").getAsString());
                urlInfo.addProperty("mediaType", "HLS");
                urlInfo.addProperty("urlType", trial ? "trial" : "normal");
            }
        }
        JsonObject body = new JsonObject();
        body.add("content", content);
        body.add("urlInfo", urlInfo);
        body.add("mediaFiles", mediaFiles);
        if (programme.has("playBill")) {
            body.add("playBill", programme.get("playBill"));
        }
        return ok(body);
    }

    /** The programme's details: its programme set's episodes in order, the set's name and type. */
    private static JsonObject contentInfo(String contId) throws IOException {
        JsonObject programme = programme(contId);
        if (programme == null) {
            return error(404, "no content " + contId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("pID", contId);
        d.addProperty("name", programme.get("name").getAsString());
        d.addProperty("detail", programme.has("detail") ? programme.get("detail").getAsString() : "");
        d.addProperty("programType", programme.has("programType") ? programme.get("programType").getAsString() : "");
        d.addProperty("programTypeV2", programme.has("programTypeV2") ? programme.get("programTypeV2").getAsString() : "");
        d.addProperty("assetID", contId);
        JsonObject playing = new JsonObject();
        playing.addProperty("pID", contId);
        playing.addProperty("name", programme.get("name").getAsString());
        d.add("playing", playing);
        if (programme.has("set") || isLive(programme)) {
            d.addProperty("epsID", programme.has("set") ? programme.get("set").getAsString() : contId);
        }
        JsonArray datas = episodes(programme);
        d.addProperty("totalCount", String.valueOf(datas.size()));
        d.add("datas", datas);
        JsonObject body = new JsonObject();
        body.add("data", d);
        return ok(body);
    }

    /** The episodes of the programme's set in the data's order (none for a programme without a set). */
    private static JsonArray episodes(JsonObject programme) throws IOException {
        JsonArray datas = new JsonArray();
        if (programme != null && programme.has("set")) {
            String setId = programme.get("set").getAsString();
            for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("programmes").entrySet()) {
                JsonObject p = e.getValue().getAsJsonObject();
                if (p.has("set") && setId.equals(p.get("set").getAsString())) {
                    JsonObject episode = new JsonObject();
                    episode.addProperty("pID", e.getKey());
                    episode.addProperty("name", p.get("name").getAsString());
                    episode.addProperty("duration", p.get("duration").getAsString());
                    datas.add(episode);
                }
            }
        }
        return datas;
    }

    /**
     * The programmes related to contId: the other programmes on demand, outside its set (one
     * episode of each other set), in the data's order, each with its poster and the action that opens
     * its detail page; an unknown id is refused.
     */
    private static JsonObject related(String contId) throws IOException {
        JsonObject programme = programme(contId);
        if (programme == null) {
            return error(404, "no content " + contId);
        }
        String setId = programme.has("set") ? programme.get("set").getAsString() : null;
        JsonArray list = new JsonArray();
        Set<String> sets = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("programmes").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            if (e.getKey().equals(contId) || isLive(p) || (setId != null && p.has("set") && setId.equals(p.get("set").getAsString()))
                    || (p.has("set") && !sets.add(p.get("set").getAsString()))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("pID", e.getKey());
            item.addProperty("name", p.get("name").getAsString());
            item.addProperty("videoType", "VOD");
            item.addProperty("programType", p.has("programType") ? p.get("programType").getAsString() : "");
            item.add("pics", JsonParser.parseString("{\"lowResolutionV\": \"{base}img/poster.png\"}"));
            item.add("action", JsonParser.parseString("{\"type\": \"JUMP_DETAIL_PAGE\", \"params\": {\"pageID\": "
                    + "\"53d18fd6ac264d45bcfaf260bce38674\", \"contentID\": \"" + e.getKey() + "\"}}"));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        return ok(body);
    }

    /**
     * A playlist of segments of SEGMENT_SECONDS up to the programme's duration; a live one has no end.
     * A programme with "subtitles" first gets a master playlist: its video variant (this address with
     * "variant") at the asked rate's bit rate, and a rendition per language (this address with
     * "subtitle"), whose segments are WebVTT.
     */
    private static String playlist(String id, JsonObject programme, Map<String, String> q) throws IOException {
        if (programme.has("subtitles") && !q.containsKey("variant") && !q.containsKey("subtitle")) {
            StringBuilder master = new StringBuilder("#EXTM3U\n");
            for (JsonElement language : programme.getAsJsonArray("subtitles")) {
                master.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"").append(language.getAsString())
                        .append("\",LANGUAGE=\"").append(language.getAsString()).append("\",URI=\"").append(id)
                        .append(".m3u8?subtitle=").append(language.getAsString()).append("\"\n");
            }
            long kbps = 0;
            for (JsonElement rate : data().getAsJsonArray("rates")) {
                if (kbps == 0 || rate.getAsJsonObject().get("rateType").getAsString().equals(q.get("rateType"))) {
                    kbps = rate.getAsJsonObject().get("codeRate").getAsLong();
                }
            }
            return master.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(kbps * 1000).append(",SUBTITLES=\"subs\"\n")
                    .append(id).append(".m3u8?variant=").append(q.get("rateType")).append('\n').toString();
        }
        long duration = programme.get("duration").getAsLong();
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
        for (long start = 0, n = 0; start < duration; start += SEGMENT_SECONDS, n++) {
            text.append("#EXTINF:").append(Math.min(SEGMENT_SECONDS, duration - start)).append(".0,\n")
                    .append(id).append('/').append(n).append(q.containsKey("subtitle") ? ".vtt\n" : ".ts\n");
        }
        if (!isLive(programme)) {
            text.append("#EXT-X-ENDLIST\n");
        }
        return text.toString();
    }

    private static JsonArray comments(String contentId) throws IOException {
        JsonArray list = COMMENTS_BY_CONTENT.get(contentId);
        if (list == null) {
            JsonObject shipped = data().getAsJsonObject("comments");
            list = shipped.has(contentId) ? shipped.getAsJsonArray(contentId).deepCopy() : new JsonArray();
            COMMENTS_BY_CONTENT.put(contentId, list);
        }
        return list;
    }

    private static JsonObject findComment(String commentId) throws IOException {
        for (String contentId : data().getAsJsonObject("comments").keySet()) {
            comments(contentId);
        }
        for (JsonArray list : COMMENTS_BY_CONTENT.values()) {
            for (JsonElement e : list) {
                if (commentId.equals(e.getAsJsonObject().get("commentId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The users who like this comment (type "1") or programme ("3"), first those of its "likedBy". */
    static Set<String> likes(String type, String id, JsonObject item) {
        return LIKES.computeIfAbsent(type + "/" + id, k -> {
            Set<String> users = new HashSet<>();
            for (JsonElement user : item != null && item.has("likedBy") ? item.getAsJsonArray("likedBy") : new JsonArray()) {
                users.add(user.getAsString());
            }
            return users;
        });
    }

    /** Adds (or with like false removes) the user's like of a comment or programme; an unknown one or no user is refused. */
    private static JsonObject like(String userId, String type, String id, boolean like) throws IOException {
        JsonObject item = "1".equals(type) ? findComment(id) : programme(id);
        if (item == null) {
            return error(404, "no " + ("1".equals(type) ? "comment " : "content ") + id);
        }
        if (userId == null || userId.isEmpty()) {
            return error(401, "not signed in");
        }
        Set<String> users = likes(type, id, item);
        if (like) {
            users.add(userId);
        } else {
            users.remove(userId);
        }
        JsonObject body = new JsonObject();
        body.addProperty("likeCount", users.size());
        body.addProperty("hasLike", like);
        return ok(body);
    }

    /**
     * A comment as the list gives it: its reply count, its replies as child comments, its like
     * count and whether this user likes it.
     */
    private static JsonObject withoutReplies(JsonObject comment, String userId) {
        JsonObject copy = comment.deepCopy();
        copy.remove("replies");
        copy.remove("likedBy");
        Set<String> users = likes("1", comment.get("commentId").getAsString(), comment);
        copy.addProperty("likeCount", users.size());
        copy.addProperty("userHasLike", users.contains(String.valueOf(userId)));
        copy.addProperty("commentedCount", String.valueOf(comment.getAsJsonArray("replies").size()));
        JsonArray children = new JsonArray();
        for (JsonElement reply : comment.getAsJsonArray("replies")) {
            JsonObject child = reply.getAsJsonObject().deepCopy();
            child.add("childNodeUserCommentBody", child.get("body"));
            children.add(child);
        }
        copy.add("childCommentInfo", children);
        return copy;
    }

    /**
     * Stores a comment on its content (newest first), or a reply under its root comment (in order).
     * An empty body, or a reply to an unknown comment, is refused.
     */
    private static JsonObject addComment(HttpExchange exchange, JsonObject request, boolean reply) throws IOException {
        String text = request.has("body") ? request.get("body").getAsString() : "";
        if (text.trim().isEmpty()) {
            return error(400, "empty comment");
        }
        String userId = exchange.getRequestHeaders().getFirst("userId");
        String nickname = PassportServer.nickname(exchange.getRequestHeaders().getFirst("userToken"));
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", String.valueOf(NEXT_ID.incrementAndGet()));
        comment.addProperty("userId", userId == null ? "" : userId);
        comment.addProperty("userName", nickname == null ? "" : nickname);
        comment.addProperty("userPortrait", "{base}img/poster.png");
        comment.addProperty("body", text);
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.addProperty("updateTime", comment.get("createTime").getAsLong());
        comment.add("replies", new JsonArray());
        if (reply) {
            JsonObject root = findComment(request.get("rootNodeId").getAsString());
            if (root == null) {
                return error(404, "no comment " + request.get("rootNodeId").getAsString());
            }
            root.getAsJsonArray("replies").add(comment);
        } else {
            String listId = request.has("mId") && !request.get("mId").getAsString().isEmpty()
                    ? request.get("mId").getAsString() : request.get("contentId").getAsString();
            JsonArray list = comments(listId);
            JsonArray newest = new JsonArray();
            newest.add(comment);
            newest.addAll(list);
            COMMENTS_BY_CONTENT.put(listId, newest);
        }
        JsonObject added = withoutReplies(comment, userId);
        added.addProperty("success", true);
        return ok(added);
    }

    /** Stores a bullet comment of its content id; one with a word of the data's "badwords" is refused. */
    private static JsonObject sendBarrage(JsonObject param) throws IOException {
        String msg = param.get("msg").getAsString();
        JsonObject answer = new JsonObject();
        for (JsonElement word : data().getAsJsonArray("badwords")) {
            if (msg.contains(word.getAsString())) {
                answer.addProperty("ret", "UserScreenSend");
                answer.addProperty("badwords", word.getAsString());
                return answer;
            }
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("muid", String.valueOf(NEXT_ID.incrementAndGet()));
        for (String key : new String[] {"uid", "numid", "msg", "textcolor", "pic", "textsize"}) {
            stored.add(key, param.get(key));
        }
        stored.add("playtime", param.has("playtime") ? param.get("playtime") : param.get("contentstarttime"));
        stored.addProperty("ts", System.currentTimeMillis());
        BARRAGES.computeIfAbsent(param.get("cid").getAsString(), k -> new ArrayList<>()).add(stored);
        answer.addProperty("ret", "SUCC");
        answer.addProperty("muid", stored.get("muid").getAsString());
        return answer;
    }

    /** The bullet comments of "cid" whose play time lies from "starttime" up to "endtime" (all when unset). */
    private static JsonObject searchBarrage(Map<String, String> query) {
        long from = parse(query.get("starttime"), Long.MIN_VALUE);
        long to = parse(query.get("endtime"), Long.MAX_VALUE);
        JsonArray result = new JsonArray();
        for (JsonObject b : BARRAGES.getOrDefault(String.valueOf(query.get("cid")), new ArrayList<>())) {
            long t = parse(b.get("playtime").getAsString(), 0);
            if (t >= from && t <= to) {
                result.add(b);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", "SUCC");
        answer.addProperty("bantopost", false);
        answer.add("result", result);
        return answer;
    }

    /**
     * All channel groups, and the channels of the group "vomsId" (none for an unknown group), each
     * with the programme of its schedule that plays now and its times.
     */
    private static JsonObject tvData(String vomsId) throws IOException {
        JsonArray liveList = new JsonArray();
        JsonArray dataList = new JsonArray();
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        for (JsonElement e : data().getAsJsonArray("tvGroups")) {
            JsonObject group = e.getAsJsonObject();
            JsonObject live = new JsonObject();
            live.add("name", group.get("name"));
            live.add("vomsID", group.get("vomsID"));
            liveList.add(live);
            if (!vomsId.equals(group.get("vomsID").getAsString())) {
                continue;
            }
            for (JsonElement id : group.getAsJsonArray("channels")) {
                JsonObject programme = programme(id.getAsString());
                JsonObject channel = new JsonObject();
                channel.add("pID", id);
                channel.add("name", programme.get("name"));
                channel.add("fitArea", programme.get("fitArea"));
                for (JsonElement s : programme.getAsJsonArray("schedule")) {
                    JsonObject slot = s.getAsJsonObject();
                    if (now.compareTo(slot.get("start").getAsString()) >= 0 && now.compareTo(slot.get("end").getAsString()) < 0) {
                        channel.add("nowPlaying", slot.get("name"));
                        channel.add("startTime", slot.get("start"));
                        channel.add("endTime", slot.get("end"));
                    }
                }
                dataList.add(channel);
            }
        }
        JsonObject body = new JsonObject();
        body.add("liveList", liveList);
        body.add("dataList", dataList);
        return ok(body);
    }

    /**
     * The programmes of a channel on the day "date" (yyyyMMdd) from its daily schedule: each with the
     * content id channel, date and HHmm, its start and end in milliseconds and its status; the day
     * is named MM-dd as the app names its days. A channel without a schedule is refused.
     */
    private static JsonObject tvPrograms(String channelId, String date) throws IOException {
        JsonObject programme = programme(channelId);
        if (programme == null || !programme.has("schedule")) {
            return error(404, "no programmes of " + channelId);
        }
        LocalDate day = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
        long midnight = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray content = new JsonArray();
        for (JsonElement s : programme.getAsJsonArray("schedule")) {
            JsonObject slot = s.getAsJsonObject();
            String start = slot.get("start").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("contId", channelId + date + start.replace(":", ""));
            item.add("contName", slot.get("name"));
            item.addProperty("pID", channelId);
            item.addProperty("startTime", midnight + minutes(start) * 60_000L);
            item.addProperty("endTime", midnight + minutes(slot.get("end").getAsString()) * 60_000L);
            item.addProperty("status", slot.has("status") ? slot.get("status").getAsInt() : 0);
            content.add(item);
        }
        JsonObject program = new JsonObject();
        program.addProperty("programName", day.format(DateTimeFormatter.ofPattern("MM-dd")));
        program.addProperty("programValue", date);
        program.add("content", content);
        JsonArray programs = new JsonArray();
        programs.add(program);
        JsonObject body = new JsonObject();
        body.add("program", programs);
        return ok(body);
    }

    private static long minutes(String hhmm) {
        return Long.parseLong(hhmm.substring(0, 2)) * 60 + Long.parseLong(hhmm.substring(3, 5));
    }

    private static long parse(String value, long otherwise) {
        try {
            return value == null ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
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

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        String text = new Gson().toJson(answer).replace("{base}", "http://" + host + "/");
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readJson(String name) throws IOException {
        InputStream in = PlayerHandler.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IOException("stubdata/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
