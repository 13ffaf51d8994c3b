// Stand-in for the creator (G-guest) services of the content API and for the video cloud the
// upload SDK talks to: profiles, follows and fans, dynamics, published videos, contest lists, and
// the cloud's upload tasks. Follows, uploaded files and published videos are kept while the
// server runs; the start data is stubdata/creators.json. The current user is the "userId" header.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CreatorServer {

    private static final Pattern TEAM_FOLLOWS = Pattern.compile("/private/uic_new/getFollowList/([^/]+)/(\\d+)/(\\d+)");
    private static final Pattern PLAYER_FOLLOWS = Pattern.compile("/private/uic_new/getFollowPlayerList/([^/]+)/(\\d+)/(\\d+)");
    private static final Pattern RELATION = Pattern.compile("/gk/v1/attention/([^/]+)");
    private static final Pattern GK_USER = Pattern.compile("/gk/v1/gk/([^/]+)");
    private static final Pattern CLOUD_FILE = Pattern.compile("/vodupload/files/([\\w-]+)");

    private static JsonObject data;
    /** userId -> the ids that user follows, in the order followed. */
    private static final Map<String, List<String>> follows = new LinkedHashMap<>();
    /** Users with fans they have not looked at yet. */
    private static final List<String> newFans = new ArrayList<>();
    /** userId -> videos published through /sugc/uploadBusinessData (and the start data). */
    private static final Map<String, JsonArray> videos = new HashMap<>();
    /** vid -> upload task of the cloud. */
    private static final Map<String, CloudUpload> uploads = new LinkedHashMap<>();
    private static File uploadDir;

    private CreatorServer() {
    }

    private static final class CloudUpload {
        String vid;
        String title;
        long size;
        String md5;
        File file;
        boolean done;
    }

    static synchronized void load() throws IOException {
        if (data != null) {
            return;
        }
        InputStream in = CreatorServer.class.getResourceAsStream("/stubdata/creators.json");
        if (in == null) {
            throw new IOException("stubdata/creators.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("follows")) {
            follow(e.getAsJsonObject().get("followerId").getAsString(), e.getAsJsonObject().get("userId").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("newFans")) {
            newFans.add(e.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("videos").entrySet()) {
            videos.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
        }
        uploadDir = Files.createTempDirectory("cloud-uploads").toFile();
        uploadDir.deleteOnExit();
    }

    /** Answers the request when it is one of these services; false leaves it to ContentServer. */
    static synchronized boolean handle(HttpExchange exchange, String rawPath, String method) throws IOException {
        load();
        String path = rawPath.replaceAll("/+", "/");
        Map<String, String> query = query(exchange);
        String me = exchange.getRequestHeaders().getFirst("userId");
        Matcher m;
        switch (path) {
            case "/private/social/getFollowsAndFansCount": {
                JsonArray list = new JsonArray();
                for (JsonElement id : request(query).getAsJsonArray("countUserIds")) {
                    JsonObject counts = new JsonObject();
                    counts.addProperty("userId", id.getAsString());
                    counts.addProperty("followersCount", following(id.getAsString()).size());
                    counts.addProperty("fansCount", fans(id.getAsString()).size());
                    list.add(counts);
                }
                answer(exchange, envelope(dataOf(list)));
                return true;
            }
            case "/private/social/hasNewFans": {
                String user = body(exchange).get("newFansUserId").getAsString();
                JsonObject flag = new JsonObject();
                flag.addProperty("hasNewFans", newFans.contains(user));
                answer(exchange, envelope(dataOf(flag)));
                return true;
            }
            case "/private/social/getNewFansNum": {
                JsonObject count = new JsonObject();
                count.addProperty("newFansNum", me != null && newFans.contains(me) ? fans(me).size() : 0);
                answer(exchange, envelope(dataOf(count)));
                return true;
            }
            case "/private/uic_new/favorites/getFavoritsCountByUserIds": {
                JsonArray list = new JsonArray();
                for (JsonElement id : request(query).getAsJsonArray("userIds")) {
                    JsonObject count = new JsonObject();
                    count.addProperty("userId", id.getAsString());
                    count.addProperty("count", PersonalHandler.favouriteCount(id.getAsString()));
                    list.add(count);
                }
                answer(exchange, envelope(dataOf(list)));
                return true;
            }
            case "/user/v1/user-infos": {
                JsonArray list = new JsonArray();
                for (String id : String.valueOf(query.get("userIds")).split(",")) {
                    JsonObject user = user(id);
                    if (user != null) {
                        list.add(user);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("dataMap", list);
                answer(exchange, envelope(body));
                return true;
            }
            case "/private/social/getDynamicsList": {
                JsonObject request = request(query);
                JsonElement all = data.getAsJsonObject("dynamics").get(request.get("otherUserId").getAsString());
                JsonArray page = page(all == null ? new JsonArray() : all.getAsJsonArray(),
                        request.get("pageNum").getAsInt(), request.get("pageSize").getAsInt());
                JsonObject list = new JsonObject();
                list.addProperty("count", all == null ? 0 : all.getAsJsonArray().size());
                list.add("dynamicInfoList", page);
                JsonObject body = new JsonObject();
                body.addProperty("resultCode", "SUCCESS");
                body.add("data", list);
                answer(exchange, envelope(body));
                return true;
            }
            case "/private/social/short-video/find-like-and-comments": {
                // The likes of the asked dynamics' contents (by "mId"): how many users like each
                // (its dynamic's "likes", then the likes kept by PlayerHandler) and whether the
                // viewer is one; an unknown mId is left out.
                JsonObject counts = new JsonObject();
                for (JsonElement param : body(exchange).getAsJsonArray("paramList")) {
                    String mid = param.getAsJsonObject().get("mId").getAsString();
                    for (Map.Entry<String, JsonElement> owner : data.getAsJsonObject("dynamics").entrySet()) {
                        for (JsonElement dynamic : owner.getValue().getAsJsonArray()) {
                            JsonObject content = dynamic.getAsJsonObject().getAsJsonObject("dynamicContent");
                            if (mid.equals(content.get("mid").getAsString())) {
                                java.util.Set<String> likes = PlayerHandler.likes("3", mid, likedBy(mid));
                                JsonObject count = new JsonObject();
                                count.addProperty("hasLike", me != null && likes.contains(me));
                                count.addProperty("likeCount", likes.size());
                                counts.add(mid, count);
                            }
                        }
                    }
                }
                answer(exchange, envelope(counts));
                return true;
            }
            case "/private/social/getUnreadMessagesNumber": {
                JsonElement nums = data.getAsJsonObject("unread").get(String.valueOf(query.get("userId")));
                JsonObject answer = new JsonObject();
                answer.add("nums", nums == null ? new JsonArray() : nums);
                answer(exchange, answer);
                return true;
            }
            case "/private/social/getFollowerList": {
                JsonObject request = request(query);
                JsonArray list = new JsonArray();
                for (String id : page(following(request.get("otherUserId").getAsString()), request)) {
                    list.add(person(id, me, "follower"));
                }
                JsonObject body = new JsonObject();
                body.add("followerList", list);
                answer(exchange, envelope(dataOf(body)));
                return true;
            }
            case "/private/social/getFansList": {
                JsonObject request = request(query);
                String owner = request.get("otherUserId").getAsString();
                JsonArray list = new JsonArray();
                for (String id : page(fans(owner), request)) {
                    list.add(person(id, me, "fans"));
                }
                // The owner has now seen their fans.
                if (owner.equals(me)) {
                    newFans.remove(owner);
                }
                JsonObject body = new JsonObject();
                body.add("fansInfoList", list);
                answer(exchange, envelope(dataOf(body)));
                return true;
            }
            case "/private/social/addfollowUser":
            case "/private/social/cancelFollow": {
                if (me == null) {
                    answer(exchange, 401, error(401, "not signed in"));
                    return true;
                }
                String other = body(exchange).get("followerId").getAsString();
                if (path.endsWith("addfollowUser")) {
                    if (follow(me, other) && !newFans.contains(other)) {
                        newFans.add(other);
                    }
                } else {
                    following(me).remove(other);
                }
                answer(exchange, envelope(new JsonObject()));
                return true;
            }
            case "/gk/v1/attention/": {
                // Following (POST) or unfollowing (DELETE) a creator from their page.
                if (me == null) {
                    answer(exchange, 401, error(401, "not signed in"));
                    return true;
                }
                String other = "DELETE".equals(method) ? query.get("concernedUserId") : form(exchange).get("concernedUserId");
                if ("DELETE".equals(method)) {
                    following(me).remove(other);
                } else if (follow(me, other) && !newFans.contains(other)) {
                    newFans.add(other);
                }
                answer(exchange, envelope(new JsonObject()));
                return true;
            }
            case "/gk/v1/gk": {
                // Becoming a creator: the signed-in user is stored as one, with the fields they chose.
                if (me == null) {
                    answer(exchange, 401, error(401, "not signed in"));
                    return true;
                }
                Map<String, String> form = form(exchange);
                JsonObject users = data.getAsJsonObject("users");
                JsonObject user = users.has(me) ? users.getAsJsonObject(me) : new JsonObject();
                if (!users.has(me)) {
                    user.addProperty("sname", me);
                    user.addProperty("picture", "");
                    users.add(me, user);
                }
                user.addProperty("sign", String.valueOf(form.get("description")));
                user.addProperty("field", String.valueOf(form.get("field")));
                user.addProperty("gk", true);
                JsonObject body = new JsonObject();
                body.addProperty("success", true);
                answer(exchange, envelope(body));
                return true;
            }
            case "/sugc/getBusinessData": {
                JsonObject request = body(exchange);
                JsonArray all = videos.get(request.get("userId").getAsString());
                JsonArray list = all == null ? new JsonArray() : all;
                JsonObject answer = new JsonObject();
                answer.addProperty("count", list.size());
                answer.add("videos", slice(list, request.get("start").getAsInt(), request.get("limit").getAsInt()));
                answer(exchange, answer);
                return true;
            }
            case "/sugc/uploadBusinessData": {
                JsonObject bean = body(exchange);
                JsonObject video = new JsonObject();
                video.addProperty("programId", bean.get("vid").getAsString());
                video.add("name", bean.get("name"));
                video.add("imgs", bean.get("dateImgs"));
                video.add("duration", bean.get("duration"));
                // The time the server took it, shown on the owner's upload rows (their date before the space).
                video.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                // Published videos wait for review, seen by their owner only (status 2).
                video.addProperty("status", 2);
                String owner = bean.get("userId").getAsString();
                if (!videos.containsKey(owner)) {
                    videos.put(owner, new JsonArray());
                }
                videos.get(owner).add(video);
                JsonObject answer = new JsonObject();
                answer.addProperty("resultCode", "0000");
                answer.addProperty("resultDesc", "SUCCESS");
                answer(exchange, answer);
                return true;
            }
            case "/sugc/queryAreaByType":
            case "/sugc/queryAllTopics":
            case "/sugc/queryLablesByCategory": {
                JsonElement list = path.endsWith("AreaByType") ? data.get("areas")
                        : path.endsWith("Topics") ? data.get("topics")
                        : data.getAsJsonObject("lables").get(String.valueOf(query.get("categoryId")));
                JsonObject answer = new JsonObject();
                answer.add("data", list == null ? new JsonArray() : list);
                answer(exchange, answer);
                return true;
            }
            case "/a0/user/info/sdk_info": {
                answer(exchange, cloud(data.getAsJsonObject("cloud")));
                return true;
            }
            case "/vodupload/create_task": {
                if (!cloudToken(query.get("atoken"))) {
                    answer(exchange, cloudError("401", "bad atoken"));
                    return true;
                }
                CloudUpload upload = new CloudUpload();
                upload.vid = "vid-" + (uploads.size() + 1);
                upload.title = query.get("title");
                upload.size = Long.parseLong(query.get("file_size"));
                upload.md5 = query.get("md5");
                upload.file = new File(uploadDir, upload.vid);
                new FileOutputStream(upload.file).close();
                uploads.put(upload.vid, upload);
                JsonObject result = new JsonObject();
                result.addProperty("vid", upload.vid);
                result.addProperty("nas_path", "/vod/" + upload.vid);
                result.addProperty("upload_url", "{base}vodupload/file_content?vid=" + upload.vid);
                answer(exchange, cloud(result));
                return true;
            }
            case "/vodupload/file_content": {
                CloudUpload upload = uploads.get(query.get("vid"));
                byte[] block = read(exchange.getRequestBody());
                if (upload == null || upload.done || Long.parseLong(query.get("offset")) != upload.file.length()) {
                    answer(exchange, cloudError("400", "no upload waits for this block"));
                    return true;
                }
                try (OutputStream out = new FileOutputStream(upload.file, true)) {
                    out.write(block);
                }
                if (upload.file.length() >= upload.size) {
                    if (!md5(upload.file).equals(upload.md5)) {
                        answer(exchange, cloudError("409", "md5 differs"));
                        return true;
                    }
                    upload.done = true;
                }
                answer(exchange, cloud(new JsonObject()));
                return true;
            }
            case "/vod2/v0/getVideoListForAdv": {
                if (!cloudToken(query.get("token"))) {
                    answer(exchange, cloudError("401", "bad token"));
                    return true;
                }
                JsonObject filter = body(exchange);
                String vid = filter.has("vid") ? filter.get("vid").getAsString() : null;
                JsonArray list = new JsonArray();
                for (CloudUpload upload : uploads.values()) {
                    if (upload.done && (vid == null || vid.equals(upload.vid))) {
                        JsonObject video = new JsonObject();
                        video.addProperty("vid", upload.vid);
                        video.addProperty("title", upload.title);
                        video.addProperty("location", "{base}vodupload/files/" + upload.vid);
                        // The cover the cloud gives a finished upload (the data's transcodeCover).
                        video.add("cover_img", data.get("transcodeCover"));
                        list.add(video);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("list", list);
                answer(exchange, cloud(result));
                return true;
            }
            default:
                break;
        }
        if ((m = TEAM_FOLLOWS.matcher(path)).matches() || (m = PLAYER_FOLLOWS.matcher(path)).matches()) {
            boolean teams = path.startsWith("/private/uic_new/getFollowList/");
            JsonElement all = data.getAsJsonObject(teams ? "teams" : "players").get(m.group(1));
            JsonObject body = new JsonObject();
            body.add(teams ? "teamList" : "playerList", page(all == null ? new JsonArray() : all.getAsJsonArray(),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
            answer(exchange, envelope(dataOf(body)));
            return true;
        }
        if ((m = RELATION.matcher(path)).matches()) {
            // 0 the user themselves, 1 followed, 2 a fan not followed back, 3 following each other,
            // -1 no relation (the pairs the app's follow and unfollow step between).
            JsonObject result = new JsonObject();
            for (String id : m.group(1).split(",")) {
                boolean iFollow = me != null && following(me).contains(id);
                boolean followsMe = me != null && following(id).contains(me);
                result.addProperty(id, id.equals(me) ? "0" : iFollow && followsMe ? "3" : iFollow ? "1" : followsMe ? "2" : "-1");
            }
            JsonObject body = new JsonObject();
            body.add("result", result);
            answer(exchange, envelope(body));
            return true;
        }
        if ((m = GK_USER.matcher(path)).matches()) {
            JsonObject user = data.getAsJsonObject("users").getAsJsonObject(m.group(1));
            boolean gk = user != null && user.has("gk") && user.get("gk").getAsBoolean();
            // Every account has a page header, a creator or not (a user who uploads without being
            // one reads their own); the code tells a creator (200) from the rest (404), as the "My"
            // tab's creator check reads it.
            String[] account = PassportServer.user(exchange.getRequestHeaders().getFirst("userToken"));
            if (user == null && (account == null || !account[1].equals(m.group(1)))) {
                answer(exchange, error(404, "not a creator"));
                return true;
            }
            // The header: counts from the follows, the user's sign (a creator's registration
            // description) as the introduction (none for an account with no stored profile: the app
            // shows its own signature); no stars are earned here, so the first level.
            JsonObject result = new JsonObject();
            result.addProperty("attentionCount", following(m.group(1)).size());
            result.addProperty("fansCount", fans(m.group(1)).size());
            result.addProperty("starLevel", "1");
            result.addProperty("introduction", user == null ? "" : user.get("sign").getAsString());
            JsonObject body = new JsonObject();
            body.add("result", result);
            JsonObject answer = envelope(body);
            if (!gk) {
                answer.addProperty("code", 404);
                answer.addProperty("message", "not a creator");
            }
            answer(exchange, answer);
            return true;
        }
        if ("GET".equals(method) && (m = CLOUD_FILE.matcher(path)).matches()) {
            CloudUpload upload = uploads.get(m.group(1));
            if (upload != null && upload.done) {
                byte[] bytes = Files.readAllBytes(upload.file.toPath());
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

    private static boolean follow(String user, String other) {
        List<String> list = following(user);
        if (list.contains(other)) {
            return false;
        }
        list.add(other);
        return true;
    }

    private static List<String> following(String user) {
        if (!follows.containsKey(user)) {
            follows.put(user, new ArrayList<String>());
        }
        return follows.get(user);
    }

    private static List<String> fans(String user) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : follows.entrySet()) {
            if (e.getValue().contains(user)) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /** One user of a follow or fans list, with the relation to the viewer. */
    private static JsonObject person(String id, String viewer, String prefix) {
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(id);
        JsonObject person = new JsonObject();
        person.addProperty(prefix + "Id", id);
        person.addProperty(prefix + "Name", user == null ? id : user.get("sname").getAsString());
        person.addProperty(prefix + "ImageUrl", user == null ? "" : user.get("picture").getAsString());
        person.addProperty("sign", user == null ? "" : user.get("sign").getAsString());
        person.addProperty("memberLevel", "0");
        boolean iFollow = viewer != null && following(viewer).contains(id);
        boolean followsMe = viewer != null && following(id).contains(viewer);
        person.addProperty("relationType", iFollow && followsMe ? "FUNSEACHOTHER" : iFollow ? "MYFOLLOW" : followsMe ? "MYFANS" : "NORELATION");
        return person;
    }

    private static JsonObject user(String id) {
        JsonObject stored = data.getAsJsonObject("users").getAsJsonObject(id);
        if (stored == null) {
            return null;
        }
        JsonObject user = stored.deepCopy();
        user.remove("gk");
        user.addProperty("userId", id);
        // The page background the user uploaded (kept by the passport stand-in).
        String background = PassportServer.profile(id, "miguvideopictures");
        if (background != null) {
            user.addProperty("miguvideopictures", background);
        }
        return user;
    }

    /** A creator's published video (by its programId) as a programme of the play paths: its name and duration; else null. */
    static synchronized JsonObject video(String id) throws IOException {
        load();
        for (JsonArray list : videos.values()) {
            for (JsonElement e : list) {
                if (id.equals(e.getAsJsonObject().get("programId").getAsString())) {
                    JsonObject programme = likedBy(id);
                    programme.add("name", e.getAsJsonObject().get("name"));
                    programme.add("duration", e.getAsJsonObject().get("duration"));
                    return programme;
                }
            }
        }
        return null;
    }

    /** The start likes of the dynamics' content with this mid (their "likes") as a "likedBy". */
    private static JsonObject likedBy(String mid) {
        JsonObject item = new JsonObject();
        item.add("likedBy", new JsonArray());
        for (Map.Entry<String, JsonElement> owner : data.getAsJsonObject("dynamics").entrySet()) {
            for (JsonElement dynamic : owner.getValue().getAsJsonArray()) {
                JsonObject content = dynamic.getAsJsonObject().getAsJsonObject("dynamicContent");
                if (mid.equals(content.get("mid").getAsString()) && content.has("likes")) {
                    item.add("likedBy", content.get("likes"));
                }
            }
        }
        return item;
    }

    private static List<String> page(List<String> all, JsonObject request) {
        int pageNum = request.get("pageNum").getAsInt();
        int pageSize = request.get("pageSize").getAsInt();
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        return slice(all, Math.max(0, (pageNum - 1) * pageSize), pageSize);
    }

    private static JsonArray slice(JsonArray all, int start, int limit) {
        JsonArray page = new JsonArray();
        for (int i = start; i < all.size() && i < start + limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static boolean cloudToken(String token) {
        return data.getAsJsonObject("cloud").get("atoken").getAsString().equals(token);
    }

    private static JsonObject dataOf(JsonElement value) {
        JsonObject body = new JsonObject();
        body.add("data", value);
        return body;
    }

    private static JsonObject envelope(JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "SUCCESS");
        answer.add("body", body);
        answer.addProperty("timeStamp", System.currentTimeMillis());
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject cloud(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", "0");
        answer.addProperty("msg", "ok");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject cloudError(String ret, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ret);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The JSON of the "request" query parameter. */
    private static JsonObject request(Map<String, String> query) {
        return JsonParser.parseString(String.valueOf(query.get("request"))).getAsJsonObject();
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return pairs(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return pairs(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> pairs(String raw) {
        Map<String, String> map = new HashMap<>();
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

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        answer(exchange, 200, answer);
    }

    private static void answer(HttpExchange exchange, int status, JsonObject answer) throws IOException {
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
    }
}
