// Stand-in for the personal-center paths of the app's content API (the "My" page and its groups,
// favourites, reservations, play history, feedback, tickets, balances, downloadable programmes with their files,
// binding a phone number by SMS code, energy points earned by playing and collecting programmes and by the daily sign-in, and the day's sign state), part of
// the local content server, and the box SDK's share service (invitations by phone number: 1 and 10 digits, or
// 852 and 8 digits, as the sign-in replacement gives them). What a
// user stores is kept per user (the "userId" header the app sends) for the life of the server.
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
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class PersonalHandler {

    private static final String PAGES = "/display/v1/layout/pages/";
    private static final String GROUPS = "/display/v1/data/groups/";
    private static final String FAVOURITES = "/private/uic_new/favorites/";
    private static final String ADD_SUBSCRIBE = "/private/uic_new/add-subscribe";
    private static final String DEL_SUBSCRIBE = "/private/uic_new/del-subscribe/";
    /** The reservations list's delete: the chosen sourceIds, or with "all" 1 every reservation (the list shows all types). */
    private static final String DEL_SUBSCRIBE_LIST = "/private/uic_new/del-subscribeList/";
    private static final String SUBSCRIBE_STATUS = "/private/uic_new/subscribe-status/";
    /** The reservations of one type (the add-subscribe "type"), or of all with type 0. */
    private static final String SUBSCRIBE_LIST = "/private/uic_new/subscribe-list/";
    private static final String HISTORY = "/uic/v1/user-play-history/";
    /** A guest's play history kept on the phone, posted as one JSON array once the user signs in. */
    private static final String HISTORY_BATCH = "/uic/v1/batch/user-play-history/";
    private static final String FEEDBACK_CATEGORIES = "/private/nps/feedbacks";
    private static final String FEEDBACK_COMMIT = "/private/nps/commitfeedback";
    private static final String SEND_DYN_PWD = "/account/v1/sendDynPwd";
    private static final String BIND_PHONE = "/account/v1/bindThirdPhone";
    private static final String ACCOUNTS = "/account/v1/account-infos/";
    /** The payments made by one payment code (the card bag's used coupons). */
    private static final String PAYMENTS = "/account/v1/payment/queryPayment";
    private static final String BALANCES = "/account/v1/balance-info/";
    private static final String BILLS = "/account/v1/queryBill/";
    private static final String PROGRAMS = "/program/v1/cont/program-infos";
    private static final String RATES = "/playurl/v1/media/list/";
    private static final String DOWN_URL = "/playurl/v1/down/downurl/";
    private static final String DOWN_FILES = "/personal/v1/download-files/";
    /** The box SDK's share service (BIMS_HOT_VIDEO_SHARE_SERVICE, named by the box boot answer). */
    private static final String SHARE = "/share-facade/user/share/";
    /** The sign-in page that the personal center's sign button opens (the user by the web view's mgspuser.userId cookie), and the day's sign state. */
    private static final String SIGN_PAGE = "/h5/sign.html";
    private static final String SIGN_DAY = "/promactivity/activity/getSignDay";

    private static JsonObject data;
    private static JsonObject programmes;
    private static final AtomicLong ids = new AtomicLong(1);
    /** Per user id: favourites, newest first. */
    private static final Map<String, List<JsonObject>> favourites = new HashMap<>();
    /** Per user id: reservations (the posted add-subscribe bodies), newest first, one per sourceId. */
    private static final Map<String, List<JsonObject>> subscriptions = new HashMap<>();
    /** Per user id: play history, newest first, one entry per programme. */
    private static final Map<String, List<JsonObject>> history = new HashMap<>();
    /** Every committed feedback, oldest first, as posted. */
    public static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Per user id: the energy points earned (desc, amount, billTime), oldest first, and what earned them. */
    private static final Map<String, List<JsonObject>> earned = new HashMap<>();
    private static final Map<String, java.util.Set<String>> earnedFor = new HashMap<>();
    /** Invited phone number to the phone number that invited it (user/share/invite). */
    private static final Map<String, String> invitedBy = new HashMap<>();
    /** Per user id: the phone number bound by SMS code. */
    public static final Map<String, String> boundPhones = Collections.synchronizedMap(new HashMap<String, String>());

    private PersonalHandler() {
    }

    static synchronized boolean handle(HttpExchange exchange, String path, String method) throws IOException {
        if (data == null) {
            data = readJson("personal.json");
        }
        String user = String.valueOf(exchange.getRequestHeaders().getFirst("userId"));
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if ("GET".equals(method) && path.startsWith(PAGES) && data.getAsJsonObject("pages").has(path.substring(PAGES.length()))) {
            answer(exchange, ok(data.getAsJsonObject("pages").get(path.substring(PAGES.length()))));
        } else if ("GET".equals(method) && path.startsWith(GROUPS) && data.getAsJsonObject("groups").has(path.substring(GROUPS.length()))) {
            answer(exchange, ok(data.getAsJsonObject("groups").get(path.substring(GROUPS.length()))));
        } else if (path.startsWith(FAVOURITES)) {
            favourites(exchange, user, path.substring(FAVOURITES.length()), query, list(favourites, user));
        } else if ("POST".equals(method) && path.equals(ADD_SUBSCRIBE)) {
            JsonObject item = JsonParser.parseString(body(exchange)).getAsJsonObject();
            removeWhere(list(subscriptions, user), "sourceId", Collections.singletonList(item.get("sourceId").getAsString()));
            list(subscriptions, user).add(0, item);
            answer(exchange, ok(item));
        } else if ("DELETE".equals(method) && path.startsWith(DEL_SUBSCRIBE)) {
            removeWhere(list(subscriptions, user), "sourceId", Collections.singletonList(path.substring(DEL_SUBSCRIBE.length())));
            JsonObject body = new JsonObject();
            body.addProperty("sourceId", path.substring(DEL_SUBSCRIBE.length()));
            answer(exchange, ok(body));
        } else if ("POST".equals(method) && path.equals(DEL_SUBSCRIBE_LIST)) {
            JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
            if (request.has("all") && "1".equals(request.get("all").getAsString())) {
                list(subscriptions, user).clear();
            } else {
                removeWhere(list(subscriptions, user), "sourceId", strings(request.get("sourceIds")));
            }
            answer(exchange, ok(request));
        } else if ("GET".equals(method) && path.startsWith(SUBSCRIBE_STATUS)) {
            answer(exchange, ok(subscribeStatus(path.substring(SUBSCRIBE_STATUS.length()).split(","), list(subscriptions, user))));
        } else if ("GET".equals(method) && path.startsWith(SUBSCRIBE_LIST)) {
            answer(exchange, ok(subscribeList(path.substring(SUBSCRIBE_LIST.length()), list(subscriptions, user))));
        } else if (path.equals(HISTORY)) {
            history(exchange, user, method, query, list(history, user));
        } else if ("POST".equals(method) && path.equals(HISTORY_BATCH)) {
            JsonArray played = new JsonArray();
            for (JsonElement e : JsonParser.parseString(body(exchange)).getAsJsonArray()) {
                Map<String, String> form = new HashMap<>();
                for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                    form.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
                }
                played.add(played(user, form, list(history, user)));
            }
            answer(exchange, ok(played));
        } else if ("GET".equals(method) && path.equals(FEEDBACK_CATEGORIES)) {
            JsonObject body = new JsonObject();
            body.add("opinionList", data.get("feedbackCategories"));
            answer(exchange, ok(body));
        } else if ("POST".equals(method) && path.equals(FEEDBACK_COMMIT)) {
            JsonObject posted = JsonParser.parseString(body(exchange)).getAsJsonObject();
            feedback.add(posted);
            answer(exchange, ok(posted));
        } else if ("GET".equals(method) && (path.equals(ACCOUNTS) || path.equals(ACCOUNTS.substring(0, ACCOUNTS.length() - 1)))) {
            answer(exchange, ok(accounts(query)));
        } else if ("GET".equals(method) && (path.equals(PAYMENTS) || path.equals(PAYMENTS + "/"))) {
            // No pay channel reaches this server (PayHandler: orders stay WAIT_PAY), so no payment
            // was made by any payment code.
            JsonObject body = new JsonObject();
            body.addProperty("totalCount", 0);
            body.add("paymentInfos", new JsonArray());
            answer(exchange, ok(body));
        } else if ("GET".equals(method) && path.equals(SIGN_PAGE)) {
            signPage(exchange);
        } else if ("GET".equals(method) && path.equals(SIGN_DAY)) {
            String signer = query.containsKey("userId") ? query.get("userId") : user;
            boolean signed = deeds(signer).contains("signIn:" + today());
            System.out.println("PersonalHandler: sign state of user " + signer + " (intfId " + query.get("intfId") + "): " + (signed ? "signed today" : "not signed today"));
            JsonObject tag = new JsonObject();
            tag.addProperty("signed", signed);
            JsonObject answer = ok(new JsonObject());
            answer.add("tag", tag);
            answer(exchange, answer);
        } else if ("GET".equals(method) && path.equals(BALANCES)) {
            answer(exchange, ok(balances(user, query)));
        } else if ("GET".equals(method) && path.equals(BILLS)) {
            answer(exchange, ok(bills(user, query)));
        } else if ("GET".equals(method) && path.equals(PROGRAMS)) {
            JsonArray list = new JsonArray();
            for (String id : String.valueOf(query.get("contids")).split(",")) {
                JsonObject programme = served(id);
                if (programme != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pID", id);
                    item.add("name", programme.get("name"));
                    item.addProperty("assetID", "asset-" + id);
                    item.addProperty("videoType", "VOD");
                    item.add("programType", programme.get("programType"));
                    list.add(item);
                }
            }
            JsonObject body = new JsonObject();
            body.add("data", list);
            answer(exchange, ok(body));
        } else if ("GET".equals(method) && path.equals(RATES)) {
            answer(exchange, served(query.get("contId")) != null
                    ? ok(data.get("downloadRates")) : error(404, "no programme " + query.get("contId")));
        } else if ("GET".equals(method) && path.equals(DOWN_URL)) {
            // One address per asked programme and rate: the file below, its size in bytes.
            JsonArray list = new JsonArray();
            String id = String.valueOf(query.get("contIds"));
            if (served(id) != null) {
                JsonObject item = new JsonObject();
                item.addProperty("url", "{base}" + DOWN_FILES.substring(1) + id + "-" + query.get("uc") + ".mp4");
                item.addProperty("mediaSize", String.valueOf(file(id).length));
                item.addProperty("needClothHat", false);
                list.add(item);
            }
            answer(exchange, ok(list));
        } else if ("GET".equals(method) && path.startsWith(DOWN_FILES)) {
            String name = path.substring(DOWN_FILES.length());
            byte[] bytes = file(name.substring(0, Math.max(0, name.lastIndexOf('-'))));
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else if ("GET".equals(method) && path.equals(SHARE + "checkInvitation")) {
            // SHARE-120: this phone number has invited a friend.
            boolean invited = invitedBy.containsValue(query.get("phoneNo"));
            answer(exchange, shareAnswer(invited ? "SHARE-120" : "SHARE-121", invited ? "已邀请好友" : "尚未邀请好友"));
        } else if ("GET".equals(method) && path.equals(SHARE + "invite")) {
            String inviter = query.get("phoneNo");
            String friend = query.get("employeeId");
            if (friend == null || !friend.matches("1\\d{10}|852\\d{8}")) {
                answer(exchange, shareAnswer("SHARE-101", "手机号码格式不正确"));
            } else if (friend.equals(inviter)) {
                answer(exchange, shareAnswer("SHARE-102", "不能邀请自己"));
            } else if (invitedBy.containsKey(friend)) {
                answer(exchange, shareAnswer("SHARE-103", "该号码已被邀请"));
            } else {
                invitedBy.put(friend, inviter);
                answer(exchange, shareAnswer("000", "邀请成功"));
            }
        } else if ("GET".equals(method) && path.equals(SEND_DYN_PWD)) {
            // The passport sends the SMS code and keeps it (PassportServer.lastCode).
            PassportServer.sendCode(query.get("phoneNumber"));
            JsonObject sent = ok(new JsonObject());
            sent.addProperty("message", "验证码已发送至" + query.get("phoneNumber"));
            answer(exchange, sent);
        } else if ("GET".equals(method) && path.equals(BIND_PHONE)) {
            String phone = query.get("phoneNumber");
            String code = PassportServer.lastCode(phone);
            JsonObject body = new JsonObject();
            if (code != null && code.equals(query.get("dynPwd"))) {
                boundPhones.put(user, phone);
                body.addProperty("resultCode", "SUCCESS");
            } else {
                body.addProperty("resultCode", "DYNPWD_ERROR");
            }
            answer(exchange, ok(body));
        } else {
            return false;
        }
        return true;
    }

    /** addFavorites (JSON body), getFavorites (by type), isCollect (by mIds), deleteFavorites (by ids, by mId or all of a type). */
    private static void favourites(HttpExchange exchange, String user, String action, Map<String, String> query, List<JsonObject> list) throws IOException {
        if (action.equals("addFavorites")) {
            JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
            String mId = request.get("mId").getAsString();
            earn(user, "favourite", mId);
            removeWhere(list, "mId", Collections.singletonList(mId));
            JsonObject item = programme(mId);
            item.addProperty("favoriteid", "f" + ids.getAndIncrement());
            item.addProperty("mId", mId);
            item.addProperty("contentId", request.has("contentId") ? request.get("contentId").getAsString() : mId);
            item.addProperty("type", request.get("type").getAsString());
            item.addProperty("platform", request.get("platform").getAsString());
            item.addProperty("source", "VOD");
            list.add(0, item);
            answer(exchange, ok(item));
        } else if (action.equals("getFavorites")) {
            JsonArray collections = new JsonArray();
            for (JsonObject item : list) {
                if (query.get("type") == null || java.util.Arrays.asList(query.get("type").split(",")).contains(item.get("type").getAsString())) {
                    collections.add(item);
                }
            }
            JsonObject inner = new JsonObject();
            inner.add("collections", collections);
            JsonObject body = new JsonObject();
            body.add("data", inner);
            answer(exchange, ok(body));
        } else if (action.startsWith("isCollect")) {
            JsonObject request = JsonParser.parseString(query.get("request")).getAsJsonObject();
            JsonObject collected = new JsonObject();
            for (JsonElement mId : request.getAsJsonArray("mIds")) {
                boolean found = false;
                for (JsonObject item : list) {
                    found |= item.get("mId").getAsString().equals(mId.getAsString());
                }
                collected.addProperty(mId.getAsString(), found);
            }
            JsonObject body = new JsonObject();
            body.add("data", collected);
            answer(exchange, ok(body));
        } else if (action.equals("deleteFavorites")) {
            JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
            if (request.has("favoritesIds")) {
                removeWhere(list, "favoriteid", strings(request.get("favoritesIds")));
            } else if (request.has("cleanAll") && "true".equals(request.get("cleanAll").getAsString())) {
                removeWhere(list, "type", java.util.Arrays.asList(request.get("type").getAsString().split(",")));
            } else {
                removeWhere(list, "mId", Collections.singletonList(request.get("mId").getAsString()));
            }
            answer(exchange, ok(new JsonObject()));
        } else {
            answer(exchange, error(404, "no favourites action " + action));
        }
    }

    /** Each stored reservation of the type, newest first, with its contentType named back from the type the app posted. */
    private static JsonObject subscribeList(String type, List<JsonObject> list) {
        JsonArray items = new JsonArray();
        for (JsonObject item : list) {
            String itemType = item.get("type").getAsString();
            if ("0".equals(type) || type.equals(itemType)) {
                JsonObject row = item.deepCopy();
                row.addProperty("contentType", "1".equals(itemType) ? "LIVE" : "2".equals(itemType) ? "WORLD_CUP" : "VOD");
                items.add(row);
            }
        }
        JsonObject body = new JsonObject();
        body.add("subscribeList", items);
        return body;
    }

    /** Whether each asked id (sourceId) is reserved; a single id also as the body's own isSubscribe. */
    private static JsonObject subscribeStatus(String[] ids, List<JsonObject> list) {
        JsonArray statuses = new JsonArray();
        for (String id : ids) {
            boolean found = false;
            for (JsonObject item : list) {
                found |= id.equals(item.get("sourceId").getAsString());
            }
            JsonObject status = new JsonObject();
            status.addProperty("sourceId", id);
            status.addProperty("isSubscribe", found);
            statuses.add(status);
        }
        JsonObject body = new JsonObject();
        if (ids.length == 1) {
            body.add("isSubscribe", statuses.get(0).getAsJsonObject().get("isSubscribe"));
        }
        body.add("subscribeStatus", statuses);
        return body;
    }

    /** GET lists (start, limit), POST (form) records a position, DELETE removes one mId (cleanUp 2) or all (cleanUp 1). */
    private static void history(HttpExchange exchange, String user, String method, Map<String, String> query, List<JsonObject> list) throws IOException {
        if ("GET".equals(method)) {
            int start = query.containsKey("start") ? Integer.parseInt(query.get("start")) : 0;
            int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
            JsonArray page = new JsonArray();
            for (int i = start; i < list.size() && i < start + limit; i++) {
                page.add(list.get(i));
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", list.size());
            body.add("pHList", page);
            answer(exchange, ok(body));
        } else if ("POST".equals(method)) {
            answer(exchange, ok(played(user, query(body(exchange)), list)));
        } else if ("DELETE".equals(method)) {
            if ("1".equals(query.get("cleanUp"))) {
                list.clear();
            } else {
                removeWhere(list, "mId", Collections.singletonList(query.get("mId")));
            }
            JsonObject body = new JsonObject();
            body.addProperty("mId", query.get("mId"));
            answer(exchange, ok(body));
        } else {
            answer(exchange, error(405, "method " + method));
        }
    }

    /** Records the posted position (mId, contId, currTime, platform) as the newest entry of the list, and its energy. */
    private static JsonObject played(String user, Map<String, String> form, List<JsonObject> list) throws IOException {
        String mId = form.get("mId");
        earn(user, "played", mId);
        removeWhere(list, "mId", Collections.singletonList(mId));
        JsonObject item = programme(mId);
        item.addProperty("mId", mId);
        item.addProperty("contId", form.get("contId") != null ? form.get("contId") : mId);
        item.addProperty("currTime", Integer.parseInt(form.get("currTime") != null ? form.get("currTime") : "0"));
        item.addProperty("platform", form.get("platform") != null ? form.get("platform") : "0022");
        String now = String.valueOf(System.currentTimeMillis());
        item.addProperty("createTime", now);
        item.addProperty("updateTime", now);
        list.add(0, item);
        return item;
    }

    /**
     * The sign-in page: the user of the web view's mgspuser.userId cookie signs in for the day and
     * earns the data's "signIn" energy points once a day; without a signed-in user it asks for one.
     */
    private static void signPage(HttpExchange exchange) throws IOException {
        String signer = null;
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : String.valueOf(cookies).split(";\\s*")) {
            if (cookie.startsWith("mgspuser.userId=") && cookie.length() > "mgspuser.userId=".length()) {
                signer = cookie.substring("mgspuser.userId=".length());
            }
        }
        String text;
        if (signer == null) {
            text = "请先登录再签到";
        } else if (deeds(signer).contains("signIn:" + today())) {
            text = "今天已签到";
        } else {
            earn(signer, "signIn", today());
            text = "签到成功，获得" + data.getAsJsonObject("energy").getAsJsonObject("signIn").get("amount").getAsInt() + "积分";
        }
        System.out.println("PersonalHandler: sign page for user " + signer + ": " + text);
        byte[] html = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>签到</title></head>\n<body><h1>签到</h1><p>"
                + text + "</p></body></html>\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }

    /** Today as yyyyMMdd. */
    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    /**
     * The tickets of the asked account types, still valid (expireStatus 2) or expired (1) by their
     * expiry date (yyyyMMddHHmmss) against now, or both (0), with their count.
     */
    private static JsonObject accounts(Map<String, String> query) {
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        List<String> types = java.util.Arrays.asList(String.valueOf(query.get("accountTypes")).split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            JsonObject ticket = e.getAsJsonObject();
            boolean valid = ticket.get("expiryDate").getAsString().compareTo(now) > 0;
            if (types.contains(ticket.get("accountType").getAsString()) && ("0".equals(query.get("expireStatus")) || valid == "2".equals(query.get("expireStatus")))) {
                list.add(ticket);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", list.size());
        body.add("rechargeInfoList", list);
        return body;
    }

    /** A programme's video file: a gray movie (a real MP4, which the player reads) as long as its duration (s). */
    private static byte[] file(String id) throws IOException {
        java.io.File movie = java.io.File.createTempFile("download", ".mp4");
        com.meicam.sdk.GrayMovieWriter.write(movie, 320, 180, 25, served(id).get("duration").getAsLong() * 1000);
        byte[] bytes = java.nio.file.Files.readAllBytes(movie.toPath());
        movie.delete();
        return bytes;
    }

    /**
     * Energy points for what the user did, once per programme (or day) and deed (the data's "energy": a
     * programme played, a programme added to the favourites, the day's sign-in), kept for the data's lifeDays.
     */
    private static void earn(String user, String deed, String mId) {
        if (!deeds(user).add(deed + ":" + mId)) {
            return;
        }
        JsonObject rule = data.getAsJsonObject("energy").getAsJsonObject(deed);
        JsonObject record = new JsonObject();
        record.addProperty("desc", rule.get("desc").getAsString());
        record.addProperty("amount", rule.get("amount").getAsInt());
        record.addProperty("billTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        list(earned, user).add(record);
    }

    /** The user's energy balances (VALREREX_SCORE): one per earned record, valid for lifeDays from its time. */
    private static JsonObject balances(String user, Map<String, String> query) {
        List<String> types = java.util.Arrays.asList(String.valueOf(query.get("accountTypes")).split(","));
        JsonArray list = new JsonArray();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        long life = data.getAsJsonObject("energy").get("lifeDays").getAsLong() * 86400000L;
        for (JsonObject record : list(earned, user)) {
            if (types.contains("VALREREX_SCORE")) {
                JsonObject balance = new JsonObject();
                balance.addProperty("accountType", "VALREREX_SCORE");
                balance.add("amount", record.get("amount"));
                try {
                    balance.addProperty("expiryDate", format.format(new java.util.Date(format.parse(record.get("billTime").getAsString()).getTime() + life)));
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
                list.add(balance);
            }
        }
        JsonObject body = new JsonObject();
        body.add("balances", list);
        return body;
    }

    /** The user's energy records, newest first, a page of ten (pageNum from 1) with the total. */
    private static JsonObject bills(String user, Map<String, String> query) {
        List<JsonObject> all = new ArrayList<>(list(earned, user));
        Collections.reverse(all);
        int page = query.containsKey("pageNum") ? Integer.parseInt(query.get("pageNum")) : 1;
        JsonArray bills = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * 10; i < all.size() && i < Math.max(page, 1) * 10; i++) {
            bills.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", all.size());
        body.add("bills", bills);
        return body;
    }

    /**
     * The catalogue's name, text and pictures of a programme; one the catalogue does not hold is
     * named from the player's programmes (a set's id by its first episode), with the poster (an
     * unknown id has only its id).
     */
    private static JsonObject programme(String mId) throws IOException {
        JsonObject item = new JsonObject();
        JsonObject known = data.getAsJsonObject("programmes").getAsJsonObject(mId);
        JsonObject served = known == null ? PlayerHandler.programme(mId) : null;
        if (known == null && served != null && served.has("programType")) {
            known = new JsonObject();
            known.add("contName", served.get("name"));
            known.addProperty("introduction", served.has("detail") ? served.get("detail").getAsString() : "");
            known.add("programType", served.get("programType"));
            known.addProperty("pic", "{base}img/poster.png");
        }
        if (known != null) {
            item.addProperty("contName", known.get("contName").getAsString());
            item.addProperty("introduction", known.get("introduction").getAsString());
            item.addProperty("programType", known.get("programType").getAsString());
            for (String key : new String[] {"lowResolutionH", "lowResolutionV", "highResolutionH", "highResolutionV"}) {
                item.addProperty(key, known.get("pic").getAsString());
            }
        }
        return item;
    }

    /** How many favourites the user holds (the count the My page's 看单 shows). */
    static synchronized int favouriteCount(String user) {
        return list(favourites, user).size();
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> lists, String user) {
        List<JsonObject> list = lists.get(user);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(user, list);
        }
        return list;
    }

    private static java.util.Set<String> deeds(String user) {
        return earnedFor.computeIfAbsent(user, u -> new java.util.HashSet<>());
    }

    private static void removeWhere(List<JsonObject> list, String key, List<String> values) {
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            JsonElement value = it.next().get(key);
            if (value != null && values.contains(value.getAsString())) {
                it.remove();
            }
        }
    }

    /** A JSON array, or a string holding one, as its string values. */
    private static List<String> strings(JsonElement element) {
        JsonArray array = element.isJsonArray() ? element.getAsJsonArray() : JsonParser.parseString(element.getAsString()).getAsJsonArray();
        List<String> values = new ArrayList<>();
        for (JsonElement e : array) {
            values.add(e.getAsString());
        }
        return values;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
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

    private static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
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
    }

    /** The share service's answer: its own result code and message, without the content API's envelope. */
    private static JsonObject shareAnswer(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultMessage", message);
        return answer;
    }

    /** A programme on demand of the player's data (the programmes the server serves), or null. */
    private static JsonObject served(String id) throws IOException {
        if (programmes == null) {
            programmes = readJson("player.json").getAsJsonObject("programmes");
        }
        JsonElement programme = id == null ? null : programmes.get(id);
        return programme == null || programme.getAsJsonObject().has("live") ? null : programme.getAsJsonObject();
    }

    private static JsonObject readJson(String name) throws IOException {
        InputStream in = PersonalHandler.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IOException("stubdata/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
