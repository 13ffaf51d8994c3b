/*
 * Sends an SMS-code login to the user management endpoint. The account, the encrypted credential
 * and the code go out as parameters, and the reply's resultCode is reported back through
 * notifyResult.
 */
package app.login;

import android.content.Context;

import java.util.Map;

/**
 * 短信验证登录
 */
public final class SmsCodeLogin extends BaseAuthRequest {
    private String msisdn;
    private String encPasswd;
    private String validCode;

    public SmsCodeLogin(Context context, String account, String credential, String authCode, String sourceId, String storageKey) {
        super(context, "RG", PassportUrls.getUserManageUrl(), "UserManage", sourceId, false);
        this.msisdn = account;
        this.encPasswd = RsaHelper.getInstance(this.context).encrypt(credential);
        this.validCode = authCode;
        // The storageKey argument is kept in authCookie and later sent as the locale parameter.
        this.authCookie = storageKey;
    }

    @Override
    protected Boolean verifyResponse(String vendorKey, String serverRand, long timestamp, String userId, long sequence, String cnonce, String mac) {
        return false;
    }

    @Override
    protected void buildParams() {
        params.put("msisdn", msisdn);
        params.put("encpasswd", encPasswd);
        params.put("validcode", validCode);
        params.put("rcflag", "0");
        params.put("locale", authCookie);
    }

    @Override
    protected void recordExchange(String vendorKey, Map<String, String> params, Map<String, String> result) {

    }

    @Override
    protected void processResponse(Map<String, String> httpResult) {
        // A null map or a missing resultCode reports 102222. Result 103203 is reported as 103108,
        // and every other code passes through unchanged, so 104000 stays 104000. A non-numeric
        // resultCode throws NumberFormatException here.
        if (httpResult != null && httpResult.containsKey("resultCode")) {
            final int resultCode = Integer.parseInt(httpResult.get("resultCode"));
            if (103203 != resultCode) {
                notifyResult(resultCode);
            } else {
                notifyResult(103108);
            }
        } else {
            notifyResult(102222);
        }
    }
}
