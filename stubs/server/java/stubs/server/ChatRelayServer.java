// Stand-in for the chat room server and the push server of the match page, run on loopback on the
// content server's HTTP server (addTo) plus one WebSocket server on a free port (wsPort()).
// Chat room (the client com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl): requests are form posts
// "protobuf=<URL-encoded Base64 LiveMessage>&roomno=<room>" to /chatlbs/request (enter, leave, review
// room, audience), /chatrecv/msg (talk) and /chatrecv/request (praise and the rest); an entered client
// opens ws://127.0.0.1:<wsPort()>/chat, sends {"msgType":15,"roomNo":..,"userId":..} and then gets the
// room's messages as {"isProtobuf":true,"protobuf":<URL-encoded Base64 LiveBroadcast>,"msgId":n}.
// A message talked in a room is relayed to the room's other clients.
// Push (com.zendarel.sdk.PushClientSdk): GET /push/v1/connect gives the WebSocket address and a token;
// on ws://127.0.0.1:<wsPort()>/push the client registers (type 1) and joins (2) or leaves (3) groups,
// each answered as the push server answers: {"svrSign":"pushSvr","msg":{optType,result,reason}}.
// A room's history lists the messages talked in it, oldest first: GET /chatcache/v1/msg/msg-chat/{room}
// (the first load) gives the newest 20; GET /chatroom-review/v1/review-msg/page/{room}/{before}/{size}/{type}[/{team}]
// (an older page) the newest size of those talked before the given time.
package stubs.server;

import cn.valrerex.struct.protobuf.LiveBodyProto;
import cn.valrerex.struct.protobuf.LiveBroadcastProto;
import cn.valrerex.struct.protobuf.LiveMessageProto;
import cn.valrerex.struct.protobuf.LiveMsgProto;
import cn.valrerex.struct.protobuf.LivePraiseProto;
import cn.valrerex.struct.protobuf.LiveUserProto;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.iharder.Base64;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public final class ChatRelayServer {

    // message types of the chat client's requests (LiveMessage header.msgType)
    private static final int MSG_CREATE_ROOM = 10;
    private static final int MSG_ENTER_ROOM = 15;
    private static final int MSG_LEAVE_ROOM = 20;
    private static final int MSG_TALK = 25;
    private static final int MSG_PRAISE = 35;
    private static final int MSG_ENTER_REVIEW_ROOM = 55;
    // the chat WebSocket's message types: enter, and the client's receipt of a broadcast
    private static final int WS_ENTER = 15;
    // the push WebSocket's message types: register, join group, leave group
    private static final int PUSH_REGISTER = 1;
    private static final int PUSH_ADD_GROUP = 2;
    private static final int PUSH_LEAVE_GROUP = 3;

    private static WebSocketServer ws;
    private static final AtomicInteger IDS = new AtomicInteger();

    /** One chat room: who is in it (the user data they entered with) and its counts. */
    private static final class Room {
        final Map<String, LiveUserProto.LiveUser> users = new ConcurrentHashMap<>();
        /** The open chat WebSocket of each user in the room. */
        final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
        /** The messages talked in the room, oldest first, as the history lists them. */
        final List<JsonObject> history = new ArrayList<>();
        int visits;
        int praises;
        int messages;
    }

    private static final Map<String, Room> ROOMS = new HashMap<>();
    /** The room and user each chat WebSocket entered as. */
    private static final Map<WebSocket, String[]> CHAT_SOCKETS = new ConcurrentHashMap<>();

    private ChatRelayServer() {
    }

    /** Adds the chat and push HTTP paths to server and starts the WebSocket server on a free port. */
    static synchronized void addTo(HttpServer server) {
        server.createContext("/chatlbs/", ChatRelayServer::handleChat);
        server.createContext("/chatrecv/", ChatRelayServer::handleChat);
        server.createContext("/push/v1/connect", ChatRelayServer::handlePushConnect);
        server.createContext("/chatcache/v1/msg/msg-chat/", ChatRelayServer::handleHistory);
        server.createContext("/chatroom-review/v1/review-msg/page/", ChatRelayServer::handleHistory);
        ws = new Channels(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        ws.start();
    }

    /** The port of the WebSocket server, once it listens. */
    public static int wsPort() throws InterruptedException {
        for (int i = 0; i < 100 && ws.getPort() <= 0; i++) {
            Thread.sleep(20);
        }
        return ws.getPort();
    }

    // ---- chat room requests -------------------------------------------------------------------

    private static void handleChat(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> form = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            LiveMessageProto.LiveMessage message = LiveMessageProto.LiveMessage.parseFrom(
                    Base64.decode(URLDecoder.decode(form.getOrDefault("protobuf", ""), "UTF-8")));
            String roomNo = form.getOrDefault("roomno", "");
            answer = answer(message.getHeader().getMsgType(), roomNo, message.getBody());
        } catch (Exception e) {
            answer = new JsonObject();
            answer.addProperty("ret", "PARAM_ERROR");
            answer.addProperty("reason", String.valueOf(e.getMessage()));
        }
        send(exchange, answer.toString());
    }

    private static JsonObject answer(int msgType, String roomNo, LiveBodyProto.LiveBody body) throws InterruptedException {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", "SUCC");
        switch (msgType) {
            case MSG_CREATE_ROOM: {
                String created = "room" + IDS.incrementAndGet();
                room(created);
                answer.addProperty("roomNo", created);
                answer.addProperty("wsOpen", false);
                answer.addProperty("wsUrl", "");
                break;
            }
            case MSG_ENTER_ROOM: {
                LiveUserProto.LiveUser user = body.getEnterRoomReq().getUser();
                Room room = room(roomNo);
                synchronized (room) {
                    room.users.put(user.getId(), user);
                    room.visits++;
                }
                answer.addProperty("roomNo", roomNo);
                answer.addProperty("wsOpen", true);
                answer.addProperty("wsUrl", "ws://127.0.0.1:" + wsPort() + "/chat");
                break;
            }
            case MSG_ENTER_REVIEW_ROOM:
                answer.addProperty("reviewRoomNo", roomNo);
                break;
            case MSG_LEAVE_ROOM: {
                Room room = room(roomNo);
                room.users.remove(body.getUserId());
                WebSocket socket = room.sockets.remove(body.getUserId());
                if (socket != null) {
                    CHAT_SOCKETS.remove(socket);
                }
                break;
            }
            case MSG_TALK:
                answer.addProperty("msgId", talk(roomNo, body));
                break;
            case MSG_PRAISE:
                praise(roomNo, body);
                break;
            default:
                break;
        }
        return answer;
    }

    /** Relays a message to the room's other users; returns the message's id. */
    private static String talk(String roomNo, LiveBodyProto.LiveBody body) {
        Room room = room(roomNo);
        String id = UUID.randomUUID().toString().replace("-", "");
        LiveBodyProto.SpeakCmd speak = body.getSpeakCmd();
        LiveMsgProto.LiveMsg.Builder msg = LiveMsgProto.LiveMsg.newBuilder()
                .setId(id)
                .setMsg(speak.getMessage())
                .setTime(System.currentTimeMillis())
                .setTeamNo(body.getTeamNo())
                .setIsHotwords(speak.getIsHotwords())
                .setExtend(speak.getExtend())
                .setUser(sender(room, body.getUserId()));
        LiveUserProto.LiveUser user = msg.getUser();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", 1);
        item.addProperty("content", msg.getMsg());
        item.addProperty("teamNo", msg.getTeamNo());
        item.addProperty("time", msg.getTime());
        item.addProperty("hotwords", msg.getIsHotwords());
        item.addProperty("userId", user.getId());
        item.addProperty("name", user.getName());
        item.addProperty("userType", String.valueOf(user.getType()));
        item.addProperty("userVipLevel", String.valueOf(user.getVipLevel()));
        item.addProperty("userLevel", user.getLevel());
        item.addProperty("userProfile", user.getProfile());
        item.addProperty("extend", msg.getExtend());
        LiveBroadcastProto.LiveBroadcast.Builder broadcast;
        synchronized (room) {
            room.messages++;
            room.history.add(item);
            broadcast = broadcast(roomNo, room).addMsg(msg);
        }
        relay(room, body.getUserId(), broadcast.build());
        return id;
    }

    private static void handleHistory(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length()).split("/");
        if (parts.length == 1) {
            parts = new String[] {parts[0], "0", "20"};
        }
        JsonObject answer = new JsonObject();
        if (parts.length < 3) {
            answer.addProperty("code", "400");
            answer.addProperty("message", "room, time and size needed");
            send(exchange, answer.toString());
            return;
        }
        long before;
        int size;
        try {
            before = Long.parseLong(parts[1]);
            size = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            answer.addProperty("code", "400");
            answer.addProperty("message", "bad time or size");
            send(exchange, answer.toString());
            return;
        }
        String team = parts.length > 4 ? parts[4] : null;
        Room room = room(parts[0]);
        JsonArray list = new JsonArray();
        synchronized (room) {
            List<JsonObject> fit = new ArrayList<>();
            for (JsonObject item : room.history) {
                if ((before <= 0 || item.get("time").getAsLong() < before)
                        && (team == null || team.equals(item.get("teamNo").getAsString()))) {
                    fit.add(item);
                }
            }
            for (JsonObject item : fit.subList(Math.max(0, fit.size() - size), fit.size())) {
                list.add(item);
            }
        }
        answer.addProperty("code", "200");
        answer.add("body", list);
        send(exchange, answer.toString());
    }

    private static void praise(String roomNo, LiveBodyProto.LiveBody body) {
        Room room = room(roomNo);
        LivePraiseProto.LivePraise.Builder praise = LivePraiseProto.LivePraise.newBuilder()
                .setId(UUID.randomUUID().toString().replace("-", ""))
                .setCount(body.getPraiseCmd().getCount())
                .setTime(System.currentTimeMillis())
                .setTeamNo(body.getTeamNo())
                .setUser(sender(room, body.getUserId()));
        LiveBroadcastProto.LiveBroadcast.Builder broadcast;
        synchronized (room) {
            room.praises += body.getPraiseCmd().getCount();
            broadcast = broadcast(roomNo, room).addPraise(praise);
        }
        relay(room, body.getUserId(), broadcast.build());
    }

    /** The sender as they entered the room, or a user with their id alone. */
    private static LiveUserProto.LiveUser sender(Room room, String userId) {
        LiveUserProto.LiveUser user = room.users.get(userId);
        return user != null ? user : LiveUserProto.LiveUser.newBuilder().setId(userId).build();
    }

    /** A live broadcast of the room, with its counts: visits_viewers_likes_messages_gifts. */
    private static LiveBroadcastProto.LiveBroadcast.Builder broadcast(String roomNo, Room room) {
        return LiveBroadcastProto.LiveBroadcast.newBuilder()
                .setRoomNo(roomNo)
                .setSrcType(0)
                .setCountSummary(room.visits + "_" + room.sockets.size() + "_" + room.praises + "_" + room.messages + "_0");
    }

    private static void relay(Room room, String senderId, LiveBroadcastProto.LiveBroadcast broadcast) {
        JsonObject frame = new JsonObject();
        frame.addProperty("isProtobuf", true);
        frame.addProperty("msgId", IDS.incrementAndGet());
        try {
            frame.addProperty("protobuf", URLEncoder.encode(Base64.encodeBytes(broadcast.toByteArray()), "UTF-8"));
        } catch (IOException e) {
            return;
        }
        String text = frame.toString();
        int clients = 0;
        for (Map.Entry<String, WebSocket> e : room.sockets.entrySet()) {
            if (!e.getKey().equals(senderId) && e.getValue().isOpen()) {
                e.getValue().send(text);
                clients++;
            }
        }
        System.out.println("ChatRelayServer: " + senderId + " in " + broadcast.getRoomNo() + ": " + broadcast.getMsgList()
                .stream().map(m -> m.getMsg() + (m.getIsHotwords() ? " (hot word)" : "")).collect(Collectors.joining(", "))
                + (broadcast.getMsgCount() == 0 ? "praise" : "") + ", relayed to " + clients + " other client(s)");
    }

    private static synchronized Room room(String roomNo) {
        Room room = ROOMS.get(roomNo);
        if (room == null) {
            room = new Room();
            ROOMS.put(roomNo, room);
        }
        return room;
    }

    // ---- push ---------------------------------------------------------------------------------

    private static void handlePushConnect(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonObject();
        try {
            body.addProperty("wsUrl", "ws://127.0.0.1:" + wsPort() + "/push");
        } catch (InterruptedException e) {
            body.addProperty("wsUrl", "");
        }
        body.addProperty("wsToken", UUID.randomUUID().toString().replace("-", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("body", body);
        send(exchange, answer.toString());
    }

    /** The push server's answer to an operation (optType 1 register, 2 join a group). */
    private static String pushResult(int optType, String result, String reason) {
        JsonObject msg = new JsonObject();
        msg.addProperty("optType", optType);
        msg.addProperty("result", result);
        msg.addProperty("reason", reason);
        JsonObject frame = new JsonObject();
        frame.addProperty("svrSign", "pushSvr");
        frame.addProperty("msg", msg.toString());
        frame.addProperty("msgId", String.valueOf(IDS.incrementAndGet()));
        frame.addProperty("compressType", 0);
        frame.addProperty("msgType", 0);
        frame.addProperty("ts", System.currentTimeMillis());
        return frame.toString();
    }

    // ---- WebSocket channels -------------------------------------------------------------------

    private static final class Channels extends WebSocketServer {
        Channels(InetSocketAddress address) {
            // the clients speak the draft-10 handshake (Sec-WebSocket-Version 8)
            super(address, Arrays.<Draft>asList(new Draft_10(), new Draft_6455()));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JsonObject json;
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String path = conn.getResourceDescriptor();
            if (path != null && path.startsWith("/chat")) {
                if (json.has("msgType") && json.get("msgType").getAsInt() == WS_ENTER) {
                    String roomNo = json.has("roomNo") ? json.get("roomNo").getAsString() : "";
                    String userId = json.has("userId") ? json.get("userId").getAsString() : "";
                    room(roomNo).sockets.put(userId, conn);
                    CHAT_SOCKETS.put(conn, new String[]{roomNo, userId});
                    JsonObject ok = new JsonObject();
                    ok.addProperty("succ", true);
                    ok.addProperty("pushFormat", false);
                    conn.send(ok.toString());
                }
            } else if (path != null && path.startsWith("/push")) {
                int type = json.has("type") ? json.get("type").getAsInt() : 0;
                if (type == PUSH_REGISTER) {
                    boolean ok = json.has("wsToken") && !json.get("wsToken").getAsString().isEmpty();
                    conn.send(pushResult(PUSH_REGISTER, ok ? "SUCC" : "FAIL", ok ? "" : "no token"));
                } else if (type == PUSH_ADD_GROUP || type == PUSH_LEAVE_GROUP) {
                    conn.send(pushResult(type, "SUCC", ""));
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String[] entered = CHAT_SOCKETS.remove(conn);
            if (entered != null) {
                room(entered[0]).sockets.remove(entered[1], conn);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
        }
    }

    // ---- HTTP helpers -------------------------------------------------------------------------

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
