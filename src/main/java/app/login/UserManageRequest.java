/*
 * Fills in the BaseAuthRequest hooks for a request of type "RP" with action "UserManage" sent to
 * the user-manage URL. It sends the account, the RSA-encrypted password, the validation code, a
 * fixed flag and the caller's Base64 string. It turns the response's result code into the value
 * passed to notifyResult.
 */
package app.login;

import android.content.Context;

import java.util.Map;

public final class UserManageRequest extends BaseAuthRequest {
    private String msisdn;
    private String encryptedPassword;
    private String validCode;

    public UserManageRequest(Context context, String account, String password, String validCode, String appId, String paramsJsonBase64Encoded) {
        super(context, "RP", PassportUrls.getUserManageUrl(), "UserManage", appId, false);
        this.msisdn = account;
        // Encrypted once at construction; this.context is already set by the super call above.
        this.encryptedPassword = RsaHelper.getInstance(this.context).encrypt(password);
        this.validCode = validCode;
        // Stores the caller's encoded string in the inherited authCookie field; buildParams sends
        // it under the "locale" key.
        this.authCookie = paramsJsonBase64Encoded;
    }

    @Override
    protected Boolean verifyResponse(String appId, String domain, long ctime, String nonce, long sequence, String code, String resultCode) {
        return false;
    }

    @Override
    protected void buildParams() {
        params.put("msisdn", msisdn);
        params.put("encpasswd", encryptedPassword);
        params.put("validcode", validCode);
        params.put("rcflag", "1");
        params.put("locale", authCookie);
    }

    @Override
    protected void recordExchange(String appId, Map<String, String> params, Map<String, String> response) {
        // Override to do nothing
    }

    @Override
    protected void processResponse(Map<String, String> response) {
        int returnCode;
        if (response != null && response.containsKey("resultCode")) {
            // A non-numeric or empty resultCode makes parseInt throw NumberFormatException, which
            // is not caught here.
            int resultCode = Integer.parseInt(response.get("resultCode"));
            if (103203 == resultCode) {
                // 103203 is reported as 103108
                returnCode = 103108;
            } else {
                returnCode = resultCode;
            }
        } else {
            // no result code in the response
            returnCode = 102222;
        }

        // Example outcomes: 103203 gives 103108, any other parsed code such as 0 gives that code,
        // and a null response or a missing resultCode gives 102222.
        notifyResult(returnCode);
    }
}
