// Stand-in for the passport, the sign-in SDK's SSO server (app.login), run on loopback at the
// content server's address (ContentServer adds its paths; the app's custom environment sends the
// passport calls there, PassportUrls). It keeps the accounts it is given (stubdata/passport/
// accounts.json and addAccount; a sign-up adds one, a reset changes its password), accepts their
// passwords and refuses others, signs in the account that holds a Twitter screen name (a
// third-party sign-in, uc_sdk/client/authThirdPlatForm; one no account holds is refused), and
// knows the apps in stubdata/passport/apps.json. Each SMS or
// email code it "sends" is printed ("PassportServer: code ...") and kept for lastCode. It also
// answers the two calls of the app's user service that rest on a sign-in: a passport token for
// the app's user and token (login/migutokenforall), and that user's profile (user/v1/user-info/: read,
// and the fields the app updates, kept on the account; a new picture, or creator page background
// (user/v1/updatealum/), is kept and served here, its http address standing in its place). An account of accounts.json may give its user id ("passid"), and its phone's carrier and home province ("carrier", "province", "city"),
// which the profile's answer carries in its headers as the app reads them (LoginUtil.finishLogin).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PassportServer {

    /** The JSON calls (ApiRequest): {header, body} in, {header: {resultcode}, body} out. */
    private static final String API = "/api/international/";
    /**
     * The calls that carry their parameters in one header (BaseAuthRequest, named "Authorization",
     * "query" or "UserManage", starting with the request type) and get their answer in headers.
     */
    private static final String CLIENT = "/client/";
    private static final String[] PARAMETER_HEADERS = {"Authorization", "query", "UserManage"};

    /** Answer codes, as the SDK reads them (SsoManager.getResultMessage, the handlers). */
    private static final int OK = 103000;
    private static final int SIGN_ERROR = 103101;
    private static final int NO_ACCOUNT = 103103;
    private static final int WRONG_PASSWORD = 103106;
    private static final int SMS_CODE_ERROR = 103108;
    /** A third-party account that no passport account holds. */
    private static final int THIRD_LOGIN_REFUSED = 103499;
    private static final int NO_SESSION = 103204;
    private static final int PHONE_EXISTS = 103265;
    private static final int UNKNOWN_APP = 103400;
    private static final int EMAIL_NOT_VERIFIED = 103701;
    private static final int API_OK = 104000;
    private static final int EMAIL_EXISTS = 104204;
    private static final int CODE_ERROR = 104212;
    private static final int EMAIL_NOT_FOUND = 104222;

    /** Email code businesses (busitype): reset the password, verify the email, change the email. */
    private static final String RESET = "1";
    private static final String CHANGE = "7";
    /** SMS code types (msgtype): sign up, reset the password. */
    private static final String SMS_SIGN_UP = "1";
    private static final String SMS_RESET = "2";

    /** Seconds a sign-in session (its key Ks) lasts, as sent to the SDK. */
    private static final long LIFETIME = 86400;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Account {
        String username;
        String password;
        String nickname;
        /** The Twitter screen name bound to the account, or null. */
        String twitter;
        String passid;
        boolean verified;
        /** The carrier code of the account's phone, and its province and city codes, or null. */
        String carrier;
        String province;
        String city;
        /** The profile fields the app stored (user-info PUT), by name. */
        final Map<String, String> profile = new HashMap<>();
    }

    /** An email code: its session id is handed to the app, the code only goes to the address. */
    private static final class EmailCode {
        String email;
        String business;
        String code;
    }

    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, EmailCode> EMAIL_CODES = new HashMap<>();
    /** Phone number to {msgtype, code}. */
    private static final Map<String, String[]> SMS_CODES = new HashMap<>();
    private static final Map<String, String> LAST_CODES = new HashMap<>();
    /** BTID of each signed-in session to its passid, and to its key Ks. */
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Map<String, String> SESSION_KEYS = new HashMap<>();
    /** The app's user tokens (given for a passport token) to their accounts. */
    private static final Map<String, Account> USER_TOKENS = new HashMap<>();
    /** The profile pictures uploaded (user-info PUT), served at PICTURE + their names. */
    private static final String PICTURE = "/user/v1/pictures/";
    private static final Map<String, byte[]> PICTURES = new HashMap<>();
    private static JsonObject apps;
    private static PrivateKey serverKey;
    private static PublicKey clientKey;
    private static int nextPassid = 100000001;

    private PassportServer() {
    }

    /** Loads the data set and answers the passport paths on the given server. */
    static void addTo(HttpServer server) throws IOException {
        try {
            KeyFactory rsa = KeyFactory.getInstance("RSA");
            serverKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(pem("server_private_key.pem")));
            clientKey = rsa.generatePublic(new X509EncodedKeySpec(pem("client_public_key.pem")));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        apps = readJson("apps.json");
        for (Map.Entry<String, JsonElement> e : readJson("accounts.json").entrySet()) {
            JsonObject given = e.getValue().getAsJsonObject();
            Account account = add(e.getKey(), given.get("password").getAsString(), given.get("nickname").getAsString(), true);
            account.twitter = given.has("twitter") ? given.get("twitter").getAsString() : null;
            if (given.has("passid")) {
                account.passid = given.get("passid").getAsString();
            }
            account.carrier = given.has("carrier") ? given.get("carrier").getAsString() : null;
            account.province = given.has("province") ? given.get("province").getAsString() : null;
            account.city = given.has("city") ? given.get("city").getAsString() : null;
        }
        server.createContext(API, PassportServer::handleApi);
        server.createContext(CLIENT, PassportServer::handleClient);
        server.createContext("/uc_sdk" + CLIENT, PassportServer::handleClient);
        server.createContext("/login/migutokenforall", PassportServer::handleAppToken);
        server.createContext("/user/v1/user-info/", PassportServer::handleUserInfo);
        // The creator page's background (its PUT's "miguvideopictures"), kept as a profile picture.
        server.createContext("/user/v1/updatealum/", PassportServer::handleUserInfo);
        server.createContext(PICTURE, PassportServer::handlePicture);
    }

    /** Gives the passport an account (an email address or a phone number as the app sends it). */
    public static synchronized void addAccount(String username, String password) {
        add(username, password, username, true);
    }

    /** The signing certificate (hex) of the app with this package in apps.json, or null. */
    public static synchronized String signingCertificate(String packageName) {
        for (Map.Entry<String, JsonElement> e : apps.entrySet()) {
            if (packageName.equals(text(e.getValue().getAsJsonObject(), "package"))) {
                return text(e.getValue().getAsJsonObject(), "signature");
            }
        }
        return null;
    }

    /** The app's user token of a signed-in session of this account, as login/migutokenforall gives it. */
    public static synchronized String userToken(String username) {
        String userToken = hex(16);
        USER_TOKENS.put(userToken, ACCOUNTS.get(username.toLowerCase()));
        return userToken;
    }

    /** The last SMS or email code sent to this phone number or address, or null. */
    /** The nickname of the user whose app token this is, or null. */
    static synchronized String nickname(String userToken) {
        Account account = userToken == null ? null : USER_TOKENS.get(userToken);
        return account == null ? null : account.nickname;
    }

    /** The username, passid and nickname of the user whose app token this is, or null. */
    static synchronized String[] user(String userToken) {
        Account account = userToken == null ? null : USER_TOKENS.get(userToken);
        return account == null ? null : new String[] {account.username, account.passid, account.nickname};
    }

    /** The field of the profile of the account with this passid (as its user-info PUT left it), or null. */
    static synchronized String profile(String passid, String field) {
        for (Account account : ACCOUNTS.values()) {
            if (account.passid.equals(passid)) {
                return account.profile.get(field);
            }
        }
        return null;
    }

    public static synchronized String lastCode(String to) {
        return LAST_CODES.get(to.toLowerCase());
    }

    private static Account add(String username, String password, String nickname, boolean verified) {
        Account account = new Account();
        account.username = username.toLowerCase();
        account.password = password;
        account.nickname = nickname;
        account.passid = String.valueOf(nextPassid++);
        account.verified = verified;
        ACCOUNTS.put(account.username, account);
        return account;
    }

    static synchronized String sendCode(String to) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        LAST_CODES.put(to.toLowerCase(), code);
        System.out.println("PassportServer: code " + code + " sent to " + to);
        return code;
    }

    // ---- JSON calls -------------------------------------------------------------------------

    private static void handleApi(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("body");
        }
        JsonObject answer = new JsonObject();
        int code;
        synchronized (PassportServer.class) {
            switch (exchange.getRequestURI().getPath().substring(API.length())) {
                case "userRegister":
                    code = register(body);
                    break;
                case "passportInfoInquire":
                    code = inquire(body, answer);
                    break;
                case "emailValidationRequest":
                    code = emailCode(body, answer);
                    break;
                case "emailactivation":
                    code = verifyEmail(body);
                    break;
                case "emailChange":
                    code = changeEmail(body);
                    break;
                case "resetPassword":
                    code = resetPassword(body);
                    break;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
            }
        }
        JsonObject header = new JsonObject();
        header.addProperty("resultcode", String.valueOf(code));
        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("body", answer);
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(message).getBytes(StandardCharsets.UTF_8));
    }

    /** Email sign-up: the account waits for its email to be verified. */
    private static int register(JsonObject body) {
        String email = text(body, "email").toLowerCase();
        if (ACCOUNTS.containsKey(email)) {
            return EMAIL_EXISTS;
        }
        add(email, decrypt(text(body, "password")), text(body, "nickname"), false);
        return API_OK;
    }

    private static int inquire(JsonObject body, JsonObject answer) {
        Account account = ACCOUNTS.get(text(body, "email").toLowerCase());
        if (account == null) {
            return EMAIL_NOT_FOUND;
        }
        answer.addProperty("email", account.username);
        answer.addProperty("nickname", account.nickname);
        answer.addProperty("passid", account.passid);
        answer.addProperty("currentstate", "0");
        answer.addProperty("activationstate", account.verified ? "1" : "0");
        return API_OK;
    }

    /** Sends a code to an account's address, or for a change of address to the new one. */
    private static int emailCode(JsonObject body, JsonObject answer) {
        String email = text(body, "email").toLowerCase();
        String business = text(body, "businessid");
        boolean known = ACCOUNTS.containsKey(email);
        if (CHANGE.equals(business) ? known : !known) {
            return CHANGE.equals(business) ? EMAIL_EXISTS : EMAIL_NOT_FOUND;
        }
        EmailCode sent = new EmailCode();
        sent.email = email;
        sent.business = business;
        sent.code = sendCode(email);
        String sessionId = hex(16);
        EMAIL_CODES.put(sessionId, sent);
        answer.addProperty("sessionid", sessionId);
        return API_OK;
    }

    /** The code of the session, if it went to this address for this business; it is used up. */
    private static EmailCode takeCode(JsonObject body, String email, String business) {
        EmailCode sent = EMAIL_CODES.get(text(body, "sessionid"));
        if (sent == null || !sent.code.equals(text(body, "validcode")) || (email != null && !sent.email.equals(email))
                || (business != null && !sent.business.equals(business))) {
            return null;
        }
        EMAIL_CODES.remove(text(body, "sessionid"));
        return sent;
    }

    private static int verifyEmail(JsonObject body) {
        String email = text(body, "email").toLowerCase();
        Account account = ACCOUNTS.get(email);
        if (account == null) {
            return EMAIL_NOT_FOUND;
        }
        if (takeCode(body, email, null) == null) {
            return CODE_ERROR;
        }
        account.verified = true;
        return API_OK;
    }

    /** Moves an account to a new address; the code went to the new one, which is then verified. */
    private static int changeEmail(JsonObject body) {
        Account account = ACCOUNTS.get(text(body, "email").toLowerCase());
        if (account == null) {
            return EMAIL_NOT_FOUND;
        }
        String newEmail = text(body, "newemail").toLowerCase();
        if (takeCode(body, newEmail, null) == null) {
            return CODE_ERROR;
        }
        ACCOUNTS.remove(account.username);
        account.username = newEmail;
        account.verified = true;
        ACCOUNTS.put(newEmail, account);
        return API_OK;
    }

    private static int resetPassword(JsonObject body) {
        EmailCode sent = takeCode(body, null, RESET);
        if (sent == null) {
            return CODE_ERROR;
        }
        Account account = ACCOUNTS.get(sent.email);
        if (account == null) {
            return EMAIL_NOT_FOUND;
        }
        account.password = decrypt(text(body, "newpassword"));
        return API_OK;
    }

    // ---- the app's user service: a passport token for the app's user, and that user's profile ----

    /**
     * The app's login (TokenModel): the passport token of a signed-in session, which the SDK makes
     * as hex(HMAC-SHA256(Ks, passid:sourceId:sqn)), is exchanged for the app's user and its token.
     */
    private static void handleAppToken(HttpExchange exchange) throws IOException {
        JsonObject body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject answer = new JsonObject();
        synchronized (PassportServer.class) {
            Account account = accountOfToken(text(body, "miguToken"));
            if (account == null) {
                answer.addProperty("resultCode", "TOKEN_INVALID");
                answer.addProperty("resultDesc", "token not valid");
            } else {
                String userToken = hex(16);
                USER_TOKENS.put(userToken, account);
                boolean email = account.username.contains("@");
                JsonObject user = new JsonObject();
                user.addProperty("userId", account.passid);
                user.addProperty("userToken", userToken);
                user.addProperty("passId", account.passid);
                user.addProperty("mobile", email ? "" : account.username);
                JsonObject ext = new JsonObject();
                ext.addProperty("userNum", "00" + account.passid);
                ext.addProperty("nickname", account.nickname);
                answer.addProperty("resultCode", "LOGIN_SUCCESS");
                answer.add("userInfo", user);
                answer.addProperty("sign", hex(16));
                answer.addProperty("loginId", account.username);
                answer.addProperty("loginType", "MIGUTOKEN");
                answer.add("extInfo", ext);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Account accountOfToken(String token) {
        for (Map.Entry<String, String> session : SESSIONS.entrySet()) {
            String ks = SESSION_KEYS.get(session.getKey());
            for (Map.Entry<String, JsonElement> app : apps.entrySet()) {
                String sourceId = text(app.getValue().getAsJsonObject(), "sourceid");
                for (int sqn = 0; sqn <= 1000; sqn++) {
                    if (hmacHex(ks, session.getValue() + ":" + sourceId + ":" + sqn).equals(token)) {
                        for (Account account : ACCOUNTS.values()) {
                            if (account.passid.equals(session.getValue())) {
                                return account;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /** An uploaded profile picture, by the name in its address. */
    private static void handlePicture(HttpExchange exchange) throws IOException {
        byte[] picture;
        synchronized (PassportServer.class) {
            picture = PICTURES.get(exchange.getRequestURI().getPath().substring(PICTURE.length()));
        }
        send(exchange, picture == null ? 404 : 200, "image/jpeg", picture == null ? new byte[0] : picture);
    }

    /** The profile of the user whose app token is in the userToken header. */
    private static void handleUserInfo(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        synchronized (PassportServer.class) {
            String userToken = exchange.getRequestHeaders().getFirst("userToken");
            Account account = userToken == null ? null : USER_TOKENS.get(userToken);
            if (account == null) {
                answer.addProperty("code", 401);
                answer.addProperty("message", "not signed in");
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                account.profile.putAll(form(exchange));
                for (String field : new String[] {"picture", "miguvideopictures"}) {
                    String picture = account.profile.get(field);
                    if (picture != null && !picture.startsWith("http")) {
                        // A new picture comes as Base64 JPEG; it is kept and its address stands in its place.
                        String name = account.passid + "-" + PICTURES.size() + ".jpg";
                        PICTURES.put(name, Base64.getMimeDecoder().decode(picture));
                        String host = exchange.getRequestHeaders().getFirst("Host");
                        account.profile.put(field, "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + PICTURE + name);
                    }
                }
                answer.addProperty("code", 200);
                answer.addProperty("message", "SUCCESS");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("userId", account.passid);
                data.addProperty("sname", account.nickname);
                data.addProperty("mobile", account.username.contains("@") ? "" : account.username);
                for (Map.Entry<String, String> field : account.profile.entrySet()) {
                    data.addProperty(field.getKey(), field.getValue());
                }
                JsonObject body = new JsonObject();
                body.add("data", data);
                answer.addProperty("code", 200);
                answer.addProperty("message", "SUCCESS");
                answer.add("body", body);
                Headers headers = exchange.getResponseHeaders();
                headers.set("login", "true");
                if (account.carrier != null) {
                    headers.set("carrierCode", account.carrier);
                }
                if (account.province != null) {
                    headers.set("provinceCode", account.province);
                    headers.set("cityId", account.city);
                }
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    // ---- header calls -----------------------------------------------------------------------

    private static void handleClient(HttpExchange exchange) throws IOException {
        String request = null;
        for (String name : PARAMETER_HEADERS) {
            if (request == null) {
                request = exchange.getRequestHeaders().getFirst(name);
            }
        }
        if (request == null || request.indexOf(' ') < 0) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = request.substring(0, request.indexOf(' '));
        Map<String, String> p = parameters(request);
        Map<String, String> answer = new HashMap<>();
        int code;
        synchronized (PassportServer.class) {
            if (!signedByClient(request, exchange.getRequestHeaders().getFirst("signature"))) {
                code = SIGN_ERROR;
            } else {
                String path = exchange.getRequestURI().getPath();
                switch (path.substring(path.lastIndexOf('/') + 1) + " " + type) {
                    case "ckRequest CK":
                        code = checkApp(p, answer);
                        break;
                    case "authRequest UP":
                        code = signIn(p, answer);
                        break;
                    case "authThirdPlatForm TPL":
                        code = thirdPartySignIn(p, answer);
                        break;
                    case "synLifeTime LT":
                        code = SESSIONS.containsKey(p.get("btid")) ? OK : NO_SESSION;
                        break;
                    case "userManage VC":
                        code = smsCode(p);
                        break;
                    case "userManage RG":
                        code = phoneSignUp(p);
                        break;
                    case "userManage RP":
                        code = phoneReset(p);
                        break;
                    default:
                        send(exchange, 404, "text/plain", new byte[0]);
                        return;
                }
            }
        }
        answer.put("resultCode", String.valueOf(code));
        Map<String, List<String>> headers = exactNames(exchange.getResponseHeaders());
        for (Map.Entry<String, String> e : answer.entrySet()) {
            headers.put(e.getKey(), Collections.singletonList(e.getValue()));
        }
        send(exchange, 200, "text/plain", new byte[0]);
    }

    /** The app check: the app's package and signing certificate, encrypted with its app key. */
    private static int checkApp(Map<String, String> p, Map<String, String> answer) {
        JsonObject app = apps.getAsJsonObject(p.get("appid"));
        if (app == null) {
            return UNKNOWN_APP;
        }
        String appKey = text(app, "appkey");
        answer.put("Query-Result", "CK sourceId=\"" + text(app, "sourceid") + "\",isSipApp=\"" + text(app, "issipapp")
                + "\",epackage=\"" + aes(text(app, "package"), appKey)
                + "\",esign=\"" + aes(md5Hex(unhex(text(app, "signature"))), appKey) + "\"");
        return OK;
    }

    /**
     * Sign-in with a password. A new session key Ks = HMAC-SHA256(ha1, nonce:cnonce), with
     * ha1 = md5(username:idmp.example:password), is proven to the client by
     * mac = HMAC-SHA256(Ks, btid:lifetime:sqn); the client derives its tokens from Ks.
     */
    private static int signIn(Map<String, String> p, Map<String, String> answer) {
        String username = "1".equals(p.get("isusernamecn"))
                ? new String(Base64.getDecoder().decode(p.get("username")), StandardCharsets.UTF_8) : p.get("username");
        Account account = ACCOUNTS.get(username.toLowerCase());
        if (account == null) {
            return NO_ACCOUNT;
        }
        String password = decrypt(p.get("encpasswd"));
        if (!account.password.equals(password)) {
            return WRONG_PASSWORD;
        }
        if (!account.verified) {
            return EMAIL_NOT_VERIFIED;
        }
        return startSession(account, "UP", md5Hex((account.username + ":idmp.example:" + password).getBytes(StandardCharsets.UTF_8)),
                p, answer);
    }

    /**
     * Third-party sign-in (TPL, so far Twitter): the passport account that holds the screen name
     * signs in; ha1 = md5(nickname:idmp.sso.example:openID), from the SDK's own parameters. One
     * that no account holds is refused.
     */
    private static int thirdPartySignIn(Map<String, String> p, Map<String, String> answer) {
        for (Account account : ACCOUNTS.values()) {
            if ("TWITTER".equals(p.get("login_type")) && account.twitter != null && account.twitter.equalsIgnoreCase(p.get("screen_name"))) {
                return startSession(account, "TPL", md5Hex((p.get("nickname") + ":idmp.sso.example:" + p.get("openID"))
                        .getBytes(StandardCharsets.UTF_8)), p, answer);
            }
        }
        return THIRD_LOGIN_REFUSED;
    }

    /** A new session of the account, its key made from ha1 and the client's nonce, as signIn tells. */
    private static int startSession(Account account, String authType, String ha1, Map<String, String> p, Map<String, String> answer) {
        String nonce = hex(16);
        String btid = hex(16);
        long sqn = 0;
        String ks = hmacHex(ha1, nonce + ":" + decrypt(p.get("enccnonce")));
        boolean email = account.username.contains("@");
        answer.put("mac", hmacHex(ks, btid + ":" + LIFETIME + ":" + sqn));
        answer.put("WWW-Authenticate", authType + " Nonce=\"" + nonce + "\",BTID=\"" + btid + "\",lifetime=\"" + LIFETIME
                + "\",sqn=\"" + sqn + "\",username=\"" + account.username + "\",passid=\"" + account.passid
                + "\",authtype=\"" + authType + "\",email=\"" + (email ? account.username : "") + "\",msisdn=\""
                + (email ? "" : account.username) + "\"");
        SESSIONS.put(btid, account.passid);
        SESSION_KEYS.put(btid, ks);
        return OK;
    }

    private static int smsCode(Map<String, String> p) {
        String msisdn = p.get("msisdn");
        String type = p.get("msgtype");
        boolean known = ACCOUNTS.containsKey(msisdn);
        if (SMS_SIGN_UP.equals(type) && known) {
            return PHONE_EXISTS;
        }
        if (SMS_RESET.equals(type) && !known) {
            return NO_ACCOUNT;
        }
        SMS_CODES.put(msisdn, new String[]{type, sendCode(msisdn)});
        return OK;
    }

    private static boolean takeSmsCode(Map<String, String> p, String type) {
        String[] sent = SMS_CODES.get(p.get("msisdn"));
        if (sent == null || !sent[0].equals(type) || !sent[1].equals(p.get("validcode"))) {
            return false;
        }
        SMS_CODES.remove(p.get("msisdn"));
        return true;
    }

    private static int phoneSignUp(Map<String, String> p) {
        if (ACCOUNTS.containsKey(p.get("msisdn"))) {
            return PHONE_EXISTS;
        }
        if (!takeSmsCode(p, SMS_SIGN_UP)) {
            return SMS_CODE_ERROR;
        }
        add(p.get("msisdn"), decrypt(p.get("encpasswd")), p.get("msisdn"), true);
        return OK;
    }

    private static int phoneReset(Map<String, String> p) {
        Account account = ACCOUNTS.get(p.get("msisdn"));
        if (account == null) {
            return NO_ACCOUNT;
        }
        if (!takeSmsCode(p, SMS_RESET)) {
            return SMS_CODE_ERROR;
        }
        account.password = decrypt(p.get("encpasswd"));
        return OK;
    }

    /** The header's key="value" pairs after the request type, read the way the SDK writes them. */
    private static Map<String, String> parameters(String header) {
        Map<String, String> map = new HashMap<>();
        for (String pair : header.substring(header.indexOf(' ') + 1).split(",")) {
            int eq = pair.indexOf("=\"");
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 2).replace("\"", ""));
            }
        }
        return map;
    }

    /** The "signature" header: SHA256withRSA of the parameter header by the client's key, in hex. */
    private static boolean signedByClient(String header, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(clientKey);
            verifier.update(header.getBytes(StandardCharsets.ISO_8859_1));
            return signature != null && verifier.verify(unhex(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The SDK reads its header answers by their exact names (resultCode, mac, WWW-Authenticate,
     * Query-Result), and com.sun's Headers rewrites every name it is given ("Resultcode"): the names
     * go into the answer's header table as they are, through its map field.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> exactNames(Headers headers) throws IOException {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            long offset = (Long) unsafeClass.getMethod("objectFieldOffset", Field.class)
                    .invoke(unsafe, Headers.class.getDeclaredField("map"));
            return (Map<String, List<String>>) unsafeClass.getMethod("getObject", Object.class, long.class)
                    .invoke(unsafe, headers, offset);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    // ---- crypto, as the SDK does it ---------------------------------------------------------

    /** RSA (PKCS#1) with the server's private key; the SDK sends the cipher text in hex. */
    private static String decrypt(String hexText) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, serverKey);
            return new String(cipher.doFinal(unhex(hexText)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * AES/CBC/PKCS5 with a zero IV and the app key's bytes, in the SDK's Base64 (Base64Util.encode:
     * a space after every 60 characters of whole groups), as SsoManager.aesEncrypt writes it: the
     * client compares the texts.
     */
    private static String aes(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            String plain = Base64.getEncoder().encodeToString(data);
            int whole = data.length / 3 * 4;
            StringBuilder sdk = new StringBuilder();
            for (int i = 0; i < whole; i += 60) {
                sdk.append(plain, i, Math.min(i + 60, whole));
                if (i + 60 <= whole) {
                    sdk.append(' ');
                }
            }
            return sdk.append(plain.substring(whole)).toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String hmacHex(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int randomBytes) {
        byte[] bytes = new byte[randomBytes];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    private static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // ---- files and answers ------------------------------------------------------------------

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = PassportServer.class.getResourceAsStream("/stubdata/passport/" + name);
        if (in == null) {
            throw new IOException("stubdata/passport/" + name + " is not on the class path");
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static JsonObject readJson(String name) throws IOException {
        return JsonParser.parseString(new String(read(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The Base64 body of a PEM file. */
    private static byte[] pem(String name) throws IOException {
        String text = new String(read(name), StandardCharsets.US_ASCII).replaceAll("-----[^-]+-----", "");
        return Base64.getMimeDecoder().decode(text);
    }

    /** The fields of a form-encoded request body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
