/*
 * Performs a third-party platform login and verifies the server's key response. buildParams sends
 * the identity and a client nonce that the constructor fixes. verifyResponse recomputes a digest
 * from the same nickname, openId and nonce, and recordExchange logs a trimmed copy of the
 * exchange. One instance must both send the request and verify its answer, because the nonce
 * exists only in that instance.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 第三方平台登录
 */
public final class ThirdPartyLogin extends BaseAuthRequest {

    private String openId;
    private String loginType;
    private String nickname;
    private String code;
    private String cnonce;
    private String tokenSecret;
    private String screenName;

    public ThirdPartyLogin(Context context, String openId, String loginType, String nickName, String accessToken, String tokenSecret, String sourceId, String expiration) {
        super(context, "TPL", PassportUrls.getThirdPlatformAuthUrl(), "authorization", sourceId, true);
        this.openId = openId;
        this.loginType = loginType;
        this.username = nickName;
        // nickname holds the Base64 form, which is used both in the request and in the
        // verification digest; username and screenName keep the raw name.
        this.nickname = Base64Util.encodeString(nickName);

        try {
            // The access token goes out only as returned by SsoManager.aesEncryptWithKey with the
            // expiration. If that call throws, the trace is printed and code stays null.
            this.code = SsoManager.aesEncryptWithKey(accessToken, expiration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Client nonce: MD5 hex of a random UUID. It is sent through RsaHelper encryption as
        // enccnonce and reused in verifyResponse.
        this.cnonce = InputUtils.md5Hex(UUID.randomUUID().toString());
        this.tokenSecret = tokenSecret;
        this.screenName = nickName;
    }

    @Override
    protected Boolean verifyResponse(String vendorKey, String serverRand, long timestamp, String userId, long sequence, String cnonce, String mac) {
        // Without a server nonce, verification fails at once.
        if (TextUtils.isEmpty(serverRand)) {
            SsoLog.info("nonce is null");
            return Boolean.FALSE;
        }
        // ha1 joins the Base64 nickname, a fixed middle segment and openId with colons and takes
        // the MD5 hex. Together with both nonces it goes to generateKeyHttp, whose result is the
        // verification outcome.
        String ha1 = InputUtils.md5Hex(this.nickname + ":idmp.sso.example:" + this.openId);
        SsoLog.info("result : mUname=" + username + ",nonce=" + serverRand + ",cnonce=" + this.cnonce + ",btid=" + userId + ",mac=" + mac + ",kslifetime=" + timestamp + ",sqn=" + sequence);
        return SsoManager.generateKeyHttp(vendorKey, ha1, serverRand, this.cnonce, timestamp, userId, sequence, cnonce, mac);
    }

    @Override
    protected void buildParams() {
        params.put("phone_id", SsoManager.getAndroidId(context));
        params.put("openID", openId);
        params.put("nickname", nickname);
        params.put("enccnonce", RsaHelper.getInstance(context).encrypt(cnonce));
        params.put("code", code);
        params.put("login_type", loginType);
        params.put("msgid", UUID.randomUUID().toString());
        params.put("twitter_id", openId);
        params.put("screen_name", screenName);
        params.put("token_secret",tokenSecret);
        TrackPointLogger.getInstance(context).initTrackData(this.requestType, PassportUrls.getRegisterUrl(), username);
    }

    @Override
    protected void recordExchange(String sourceId, Map<String, String> request, Map<String, String> response) {
        try {
            jsonLog.put("appid", sourceId);
            // A sourceId shorter than six characters throws here; the catch logs it, and jsonLog
            // keeps only appid.
            jsonLog.put("sourceid", sourceId.substring(0, 6));
            jsonLog.put("request", request.toString());
            Map<String, String> loggedResponse = new HashMap<>();
            loggedResponse.put("resultCode", response.get("resultCode"));
            String ksStr = response.get("WWW-Authenticate");
            if (!InputUtils.isBlank(ksStr)) {
                // Only resultCode, WWW-Authenticate and mac are copied into the log. When the
                // header is present, its authtype and implicit values are also logged as ksType
                // and isDefaultRegister.
                Map<String, String> ksparams = parseAuthHeader(ksStr);
                String authtype = ksparams.get("authtype");
                String implicit = ksparams.get("implicit");
                jsonLog.put("ksType", authtype);
                jsonLog.put("isDefaultRegister", implicit);
            }
            loggedResponse.put("WWW-Authenticate", response.get("WWW-Authenticate"));
            loggedResponse.put("mac", response.get("mac"));
            jsonLog.put("response", loggedResponse.toString());
        } catch (Exception e) {
            SsoLog.errorThrowable(e.getLocalizedMessage(),e);
        }
    }

    @Override
    protected void processResponse(Map<String, String> response) {
        handleKsResponse(response);
    }
}
