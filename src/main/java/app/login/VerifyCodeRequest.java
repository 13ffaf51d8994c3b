/*
 * Fills the parameters for a verification-code call made through BaseAuthRequest. These are the
 * msisdn, the message type, an RsaHelper-encrypted nonce derived from a random UUID, and fixed
 * vcSecVal and rcflag values. processResponse reads resultCode from the response map and hands it
 * to notifyResult, rewriting 103203 as 103108. A null map or a missing key gives 102222.
 */
package app.login;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public final class VerifyCodeRequest extends BaseAuthRequest {

    private String encNonce;
    private String msgType;
    private String msisdn;

    public VerifyCodeRequest(Context context, String msisdn, String msgType, String authKey, String authCookie) {
        super(context, "VC", PassportUrls.getUserManageUrl(), "UserManage", authKey, false);
        this.msisdn = msisdn;
        this.msgType = msgType;
        // Derived once per instance, so repeated buildParams calls send the same value.
        this.encNonce = InputUtils.md5Hex(UUID.randomUUID().toString());
        this.authCookie = authCookie;
    }

    @Override
    protected final Boolean verifyResponse(String passid, String nonce, long kslifetime, String btid, long sqn, String wwwAuthenticate, String mac) {
        return false;
    }

    @Override
    protected final void buildParams() {
        this.params.put("msisdn", this.msisdn);
        this.params.put("msgtype", this.msgType);
        RsaHelper instance = RsaHelper.getInstance(this.context);
        this.params.put("enccnonce", instance.encrypt(this.encNonce));
        this.params.put("vcSecVal", "1");
        this.params.put("rcflag", "0");
        this.params.put("locale", this.authCookie);
    }

    @Override
    protected final void recordExchange(String appid, Map<String, String> postMap, Map<String, String> responseMap) {
    }

    @Override
    protected final void processResponse(Map<String, String> responseMap) {
        int resultCode;
        // A null map and a map without the key are treated alike.
        if (responseMap == null || !responseMap.containsKey("resultCode")) {
            resultCode = 102222;
        } else {
            // A non-numeric value makes parseInt throw here, and this method does not catch it.
            resultCode = Integer.parseInt(responseMap.get("resultCode"));
            SsoLog.info("resultCode=" + resultCode);
            // Example: a response resultCode of "103203" reaches notifyResult as 103108. Every
            // other numeric code passes through unchanged.
            if (resultCode == 103203) {
                resultCode = 103108;
            }
        }
        notifyResult(resultCode);
    }
}
