/*
 * Read-only holder of an authorisation answer: a result code and description as text, plus
 * authInfo, whose only field is the expiry time kept as unparsed text.
 */
package com.cmcc.valrerex.foundation.network.response;

/**
 * The user's membership authorisation: resultCode "SUCCESS" and its expiry.
 */
public class UserMessageResponse {
    private String resultCode;
    private String resultDesc;
    private AuthInfo authInfo;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static class AuthInfo {
        private String expiredTime;

        public String getExpiredTime() {
            return expiredTime;
        }
    }
}
