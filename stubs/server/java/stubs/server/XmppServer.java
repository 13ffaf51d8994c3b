// Stand-in for the TV-control message server (XMPP, reached through the tigase jaxmpp stand-in in
// stubs/java/tigase: one XML element a line, the login an auth element answered by success or
// failure) and for the TVs on it (the "esteng" casting route). It accepts only the accounts it
// was given (stubdata/xmpp.json, addAccount), puts out an older session when the same account
// logs in again (stream error "conflict"), routes messages between sessions, keeps vCards, and
// each TV of the data answers as a TV does (and prints the remote keys it gets): a cast (type 9, action play) is accepted (type 10
// accept) and played, a stop ends it (type 10 exit with the time watched), the key "playState"
// is answered with what plays (type 32), the key "getTVInfo" with the box's ability string
// (type 41), any other remote key is acknowledged (type 22) and kept, and the box's app shop
// messages (type 39) are answered with its installed apps, or install (from the shop of box.json)
// or uninstall one (type 40: download done, then installed).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public final class XmppServer {

    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** The stand-in TVs by bare address, with what each plays. */
    private static final Map<String, Tv> TVS = new ConcurrentHashMap<>();
    /** The logged-in session of each bare address. */
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> VCARDS = new ConcurrentHashMap<>();
    private static ServerSocket socket;

    private XmppServer() {
    }

    private static final class Tv {
        final String jid;
        final String stbExt;
        /** Installed apps: package name to version. */
        final Map<String, String> apps = new LinkedHashMap<>();
        final List<String> keys = Collections.synchronizedList(new ArrayList<>());
        JsonObject playing;
        long startedAt;

        Tv(JsonObject data) {
            this.jid = data.get("jid").getAsString();
            this.stbExt = str(data, "stbExt");
            if (data.has("apps")) {
                data.getAsJsonObject("apps").entrySet().forEach(e -> apps.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    /** Starts the server on 127.0.0.1 on a free port and returns the port. */
    public static synchronized int start() throws IOException {
        if (socket == null) {
            listen(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        }
        return socket.getLocalPort();
    }

    /**
     * Starts the server on the port the phone's XMPP client dials (5222), on the first loopback
     * address where that port is free (test JVMs run side by side), and returns that address.
     */
    public static synchronized String startAtClientPort() throws IOException {
        for (int n = 1; socket == null; n++) {
            try {
                listen(new ServerSocket(5222, 50, InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) n})));
            } catch (IOException e) {
                if (n == 254) {
                    throw e;
                }
            }
        }
        return socket.getInetAddress().getHostAddress();
    }

    /** The address the server listens on, or null before it starts. */
    public static synchronized String address() {
        return socket == null ? null : socket.getInetAddress().getHostAddress();
    }

    private static void listen(ServerSocket server) throws IOException {
        JsonObject data = JsonParser.parseString(new String(read("xmpp.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("accounts").entrySet().forEach(e -> ACCOUNTS.put(e.getKey(), e.getValue().getAsString()));
        data.getAsJsonArray("tvs").forEach(e -> {
            Tv tv = new Tv(e.getAsJsonObject());
            TVS.put(tv.jid, tv);
        });
        socket = server;
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread st = new Thread(() -> new Session(s).run(), "xmpp-session");
                    st.setDaemon(true);
                    st.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "xmpp-server");
        t.setDaemon(true);
        t.start();
    }

    /** The remote keys a TV has acknowledged, oldest first. */
    public static List<String> keys(String tvJid) {
        return new ArrayList<>(TVS.get(tvJid).keys);
    }

    /** What a TV plays: the body of the cast it accepted last, or "" when none plays. */
    public static String playing(String tvJid) {
        Tv tv = TVS.get(tvJid);
        synchronized (tv) {
            return tv.playing == null ? "" : tv.playing.toString();
        }
    }

    /** Gives the server an account (a bare address and its password). */
    public static void addAccount(String jid, String password) {
        ACCOUNTS.put(jid, password);
    }

    private static final class Session {
        private final Socket s;
        private Writer out;
        private String bare;
        private String full;

        Session(Socket s) {
            this.s = s;
        }

        void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                if (!login(in.readLine())) {
                    send("<failure xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"><not-authorized/></failure>");
                    s.close();
                    return;
                }
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        handle(parse(line));
                    }
                }
            } catch (Exception e) {
                // the link is gone
            } finally {
                if (bare != null) {
                    SESSIONS.remove(bare, this);
                }
                close();
            }
        }

        private boolean login(String line) throws IOException {
            if (line == null) {
                return false;
            }
            Element auth = parse(line);
            // The auth text is read as SASL PLAIN (authzid, authcid and password split on NUL),
            // but the account is taken from the middle part with any resource cut off, and it must
            // arrive as the very first line. A real XMPP server first exchanges the stream header
            // and stream features, and gives the full address only through resource binding after
            // SASL success; here the success element carries it in a jid attribute instead.
            String[] parts = new String(Base64.getDecoder().decode(text(auth)), StandardCharsets.UTF_8).split("\0", -1);
            if (!"auth".equals(auth.getTagName()) || parts.length != 3) {
                return false;
            }
            String user = parts[1].contains("/") ? parts[1].substring(0, parts[1].indexOf('/')) : parts[1];
            if (!parts[2].equals(ACCOUNTS.get(user))) {
                return false;
            }
            bare = user;
            String resource = auth.getAttribute("resource");
            full = resource.isEmpty() ? bare : bare + "/" + resource;
            Session old = SESSIONS.put(bare, this);
            if (old != null) {
                old.send("<stream:error><conflict xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/></stream:error>");
                old.close();
            }
            send("<success xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\" jid=\"" + esc(full) + "\"/>");
            return true;
        }

        private void handle(Element e) {
            String to = e.getAttribute("to");
            String toBare = to.contains("/") ? to.substring(0, to.indexOf('/')) : to;
            if ("message".equals(e.getTagName())) {
                Tv tv = TVS.get(toBare);
                if (tv != null) {
                    tvAnswer(tv, this, e);
                    return;
                }
                Session target = SESSIONS.get(toBare);
                if (target != null) {
                    e.setAttribute("from", full);
                    target.send(serialize(e));
                }
            } else if ("iq".equals(e.getTagName())) {
                iq(e, toBare);
            }
        }

        private void iq(Element e, String toBare) {
            String id = e.getAttribute("id");
            String type = e.getAttribute("type");
            Element vcard = child(e, "vCard");
            if (vcard != null && "set".equals(type)) {
                VCARDS.put(bare, serialize(vcard));
                send("<iq type=\"result\" id=\"" + esc(id) + "\"/>");
            } else if (vcard != null && "get".equals(type)) {
                // The card is looked up under the bare address in "to", so a get without "to"
                // looks under the empty address and answers item-not-found. A real XEP-0054 server
                // answers such a get with the sender's own vCard.
                String card = VCARDS.get(toBare);
                send(card != null ? "<iq type=\"result\" id=\"" + esc(id) + "\" from=\"" + esc(toBare) + "\">" + card + "</iq>"
                        : error(id, "item-not-found"));
            } else if (child(e, "ping") != null) {
                send("<iq type=\"result\" id=\"" + esc(id) + "\"/>");
            } else if (child(e, "query") != null) {
                boolean known = toBare.isEmpty() || TVS.containsKey(toBare) || ACCOUNTS.containsKey(toBare);
                send(known ? "<iq type=\"result\" id=\"" + esc(id) + "\"><query xmlns=\"" + esc(child(e, "query").getAttribute("xmlns")) + "\"/></iq>"
                        : error(id, "item-not-found"));
            } else if ("get".equals(type) || "set".equals(type)) {
                send(error(id, "feature-not-implemented"));
            }
        }

        synchronized void send(String xml) {
            try {
                out.write(xml);
                out.write("\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                s.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** What a TV does with a message from a phone, and its answer. */
    private static void tvAnswer(Tv tv, Session phone, Element message) {
        Element yst = child(message, "yst");
        Element typeEl = yst == null ? null : child(yst, "type");
        int type = typeEl == null ? 0 : Integer.parseInt(text(typeEl).trim());
        JsonObject body;
        try {
            body = JsonParser.parseString(text(child(message, "body"))).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject answer = new JsonObject();
        int answerType;
        synchronized (tv) {
            if (type == 39) {
                shop(tv, phone, body);
                return;
            } else if (type == 13 && "getTVInfo".equals(str(body, "keyEvent"))) {
                answer.addProperty("resultCode", tv.stbExt.isEmpty() ? "1" : "0");
                answer.addProperty("sTBext", tv.stbExt);
                answer.addProperty("stamp", System.currentTimeMillis());
                answerType = 41;
            } else if (type == 9 && "play".equals(str(body, "action"))) {
                tv.playing = body;
                tv.startedAt = System.currentTimeMillis();
                answer.addProperty("action", "accept");
                answer.addProperty("sNo", str(body, "sNo"));
                answer.addProperty("playSource", str(body, "playSource"));
                answer.addProperty("playerType", str(body, "playerType"));
                answerType = 10;
            } else if (type == 9 && ("stop".equals(str(body, "action")) || "exit".equals(str(body, "action")))) {
                answer.addProperty("action", "exit");
                answer.addProperty("time", tv.playing == null ? 0 : (System.currentTimeMillis() - tv.startedAt) / 1000);
                answer.addProperty("sNo", str(body, "sNo"));
                tv.playing = null;
                answerType = 10;
            } else if (type == 13 && "playState".equals(str(body, "keyEvent"))) {
                JsonObject p = tv.playing == null ? new JsonObject() : tv.playing;
                String playerType = str(p, "playerType");
                answer.addProperty("programId", str(p, "programId"));
                answer.addProperty("type", "onDemand".equals(playerType) ? "vod" : "watchTV".equals(playerType) ? "live" : playerType.isEmpty() ? "" : "replay");
                answer.addProperty("uuid", str(p, "uuId"));
                answer.addProperty("psId", str(p, "programSeriesId"));
                answer.addProperty("startTime", str(p, "startTime"));
                answer.addProperty("endTime", str(p, "endTime"));
                answer.addProperty("playUrl", str(p, "playUrl"));
                answer.addProperty("tvPlayUrl", str(p, "tvPlayUrl"));
                answer.addProperty("pContentId", str(p, "pContentId"));
                answer.addProperty("time", tv.playing == null ? 0 : (System.currentTimeMillis() - tv.startedAt) / 1000);
                answerType = 32;
            } else {
                tv.keys.add(str(body, "keyEvent"));
                System.out.println("XmppServer: box " + tv.jid + " key " + str(body, "keyEvent"));
                answer.addProperty("keyEvent", str(body, "keyEvent"));
                answer.addProperty("result", "received");
                answerType = 22;
            }
        }
        tvSend(tv, phone, answerType, answer);
    }

    /**
     * The box's app shop: oType 0 lists the installed apps; 1 installs the app of the shop
     * (box.json) with that package, answered download done (1) then installed (3); 2 uninstalls an
     * installed one. resultCode 0 is success.
     */
    private static void shop(Tv tv, Session phone, JsonObject body) {
        int oType = Integer.parseInt(str(body, "oType"));
        String pkg = str(body, "packetName");
        JsonArray packets = new JsonArray();
        String result = "0";
        if (oType == 0) {
            tv.apps.forEach((name, version) -> packets.add(packet(name, version)));
        } else if (oType == 1) {
            String version = BoxServer.shopVersion(pkg);
            packets.add(packet(pkg, version));
            if (version == null) {
                result = "1";
            } else {
                tv.apps.put(pkg, version);
                tvSend(tv, phone, 40, shopAnswer(1, "0", packets));
                oType = 3;
            }
        } else if (oType == 2) {
            packets.add(packet(pkg, tv.apps.get(pkg)));
            result = tv.apps.remove(pkg) == null ? "1" : "0";
        }
        tvSend(tv, phone, 40, shopAnswer(oType, result, packets));
    }

    private static JsonObject shopAnswer(int oType, String result, JsonArray packets) {
        JsonObject answer = new JsonObject();
        answer.addProperty("oType", String.valueOf(oType));
        answer.addProperty("resultCode", result);
        answer.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
        answer.add("packetNames", packets);
        return answer;
    }

    private static JsonObject packet(String name, String version) {
        JsonObject p = new JsonObject();
        p.addProperty("packageName", name);
        p.addProperty("version", version);
        return p;
    }

    private static void tvSend(Tv tv, Session phone, int type, JsonObject answer) {
        phone.send("<message to=\"" + esc(phone.full) + "\" from=\"" + esc(tv.jid) + "\"><body>" + esc(answer.toString())
                + "</body><yst><type>" + type + "</type><from jid=\"" + esc(tv.jid) + "\"/><to jid=\"" + esc(phone.bare)
                + "\"/><persistent>0</persistent></yst></message>");
    }

    private static String error(String id, String condition) {
        return "<iq type=\"error\" id=\"" + esc(id) + "\"><error type=\"cancel\"><" + condition
                + " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>";
    }

    private static Element parse(String line) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(line.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad element: " + line, e);
        }
    }

    private static Element child(Element e, String name) {
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? "" : e.getTextContent();
    }

    private static String serialize(Element e) {
        StringBuilder sb = new StringBuilder("<").append(e.getTagName());
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            sb.append(' ').append(a.getNodeName()).append("=\"").append(esc(a.getNodeValue())).append('"');
        }
        sb.append('>');
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            sb.append(n instanceof Element ? serialize((Element) n) : esc(n.getNodeValue() == null ? "" : n.getNodeValue()));
        }
        return sb.append("</").append(e.getTagName()).append('>').toString();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "&#10;").replace("\r", "&#13;");
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = XmppServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            if (in == null) {
                throw new IOException("stubdata/" + name + " is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
