/*
 * Sends a "UP" user-name-and-password request and completes key setup from the reply. The
 * constructor lowercases the name and RSA-encrypts the password, and it makes a random cnonce.
 * buildParams then places these values in the header params. processResponse hands the reply to
 * handleKsResponse, which parses "WWW-Authenticate" and calls verifyResponse. verifyResponse in
 * turn derives a key from the nonce, the cnonce and an MD5 of name and password.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * User name and password authorization request ("UP").
 */
public final class UpAuthRequest extends BaseAuthRequest
{
    private String encryptedUsername;

    private boolean hasEncryptedUsername = false;

    private String encryptedPassword;

    private String realm;

    private String cnonce;

    private String isSipApp;

    public UpAuthRequest(Context context, String username, String password, String isSipApp, String appid)
    {
        super(context, "UP", appid);

        this.username = username.toLowerCase();
        // A name with multibyte characters is sent Base64-encoded and flagged with
        // isusernamecn="1". Otherwise it is sent as plain text with "0".
        if (InputUtils.hasMultibyteChars(username.toLowerCase()))
        {
            this.encryptedUsername = Base64Util.encodeString(username.toLowerCase());
            this.hasEncryptedUsername = true;
        }

        // realm keeps the plain password, because verifyResponse needs it to build the MD5 hash.
        // Only the encrypted copy is placed in the params.
        this.realm = password;
        this.encryptedPassword = RsaHelper.getInstance(context).encrypt(realm);
        // The cnonce is the MD5 hex of 32 random hex characters. The same value is used both in
        // enccnonce and in the key derivation.
        this.cnonce = InputUtils.md5Hex(randomHex(16));
        this.isSipApp = isSipApp;
    }

    /**
     * Each byte becomes two lowercase hex digits, so length 16 gives 32 characters. For byte 0xA3
     * (-93), the shift gives -6, masking leaves 0xA, and the low nibble is 3, which yields "a3".
     */
    private static String randomHex(int length)
    {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        StringBuilder builder = new StringBuilder(length * 2);
        for (byte b : bytes)
        {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    @Override
    protected final Boolean verifyResponse(String passid, String nonce, long kslifetime, String btid, long sqn,
            String wwwAuthenticate, String mac)
    {
        // Stays false when the nonce is empty, and handleKsResponse then reports 103117.
        Boolean verifyResult = false;

        if (TextUtils.isEmpty(nonce))
        {
            // 不能进行KS处理
            SsoLog.info("nonce is null");
        }
        else
        {
            // HA1 is the MD5 hex of the user name, a fixed realm string and the password, joined
            // with colons.
            String pwHa1 = InputUtils.md5Hex(this.username + ":idmp.example:" + this.realm);
            SsoLog.info("result : btid=" + btid + ",kslifetime=" + kslifetime + ",sqn=" + sqn);

            verifyResult = SsoManager.generateKeyHttp(passid, pwHa1, nonce, this.cnonce, kslifetime,
                    btid, sqn, wwwAuthenticate, mac);
        }

        return verifyResult;
    }

    @Override
    protected final void buildParams()
    {
        this.params.put("username", this.hasEncryptedUsername ? this.encryptedUsername : this.username);
        // The cnonce is RSA-encrypted anew on every buildParams call, while the password was
        // encrypted only once, in the constructor.
        this.params.put("enccnonce", RsaHelper.getInstance(this.context).encrypt(cnonce));
        this.params.put("encpasswd", this.encryptedPassword);
        this.params.put("isusernamecn", (this.hasEncryptedUsername ? "1" : "0"));
        this.params.put("isSipApp", isSipApp);
        this.params.put("msgid", UUID.randomUUID().toString());
        this.params.put("rcflag", "1");

        TrackPointLogger.getInstance(this.context).initTrackData(this.requestType, PassportUrls.getAuthRequestUrl(),
                                                                 this.username);
    }

    @Override
    protected final void recordExchange(String appid, Map<String, String> postMap, Map<String, String> responseMap)
    {
        try
        {
            this.jsonLog.put("appid", appid);
            this.jsonLog.put("sourceid", appid.substring(0, 6));
            this.jsonLog.put("request", postMap.toString());

            Map<String, String> responseMapRefined = new HashMap<String, String>();
            responseMapRefined.put("resultCode", responseMap.get("resultCode"));

            String wwwAuthenticate = responseMap.get("WWW-Authenticate");

            // The auth type and the implicit flag are logged only when a non-blank
            // WWW-Authenticate header came back.
            if (!InputUtils.isBlank(wwwAuthenticate))
            {
                Map<String, String> authenticateMap = BaseAuthRequest.parseAuthHeader(wwwAuthenticate);
                String ksType = authenticateMap.get("authtype");
                String isDefaultRegister = authenticateMap.get("implicit");

                this.jsonLog.put("ksType", ksType);
                this.jsonLog.put("isDefaultRegister", isDefaultRegister);
            }

            responseMapRefined.put("WWW-Authenticate", responseMap.get("WWW-Authenticate"));
            responseMapRefined.put("mac", responseMap.get("mac"));

            this.jsonLog.put("response", responseMapRefined.toString());
        }
        catch (Exception e)
        {
            SsoLog.errorThrowable(e.getLocalizedMessage(), e);
        }
    }

    @Override
    protected final void processResponse(Map<String, String> responseMap)
    {
        // The shared key-setup handling checks the mac and the verification, stores the BTID under
        // the passid, and delivers the user fields.
        this.handleKsResponse(responseMap);
    }
}
