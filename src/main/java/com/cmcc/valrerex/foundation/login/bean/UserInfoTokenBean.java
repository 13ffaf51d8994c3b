package com.cmcc.valrerex.foundation.login.bean;

/**
 * Result of exchanging an SSO token for the app's user token (TokenModel): the user's ids and
 * token, the signature to send with them, and how the user logged in.
 */
public class UserInfoTokenBean {
    public UserInfoBean userInfo;
    public String sign;
    public String loginId;
    /**
     * For example "WEIXIN" for a WeChat login.
     */
    public String loginType;
    public ExtInfoBean extInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getSign() {
        return sign;
    }

    public String getLoginType() {
        return loginType;
    }

    public ExtInfoBean getExtInfo() {
        return extInfo;
    }

    public static class UserInfoBean {
        public String userId;
        public String userToken;
        public String passId;
        public String mobile;

        public String getUserToken() {
            return userToken;
        }

        public String getPassId() {
            return passId;
        }

        public String getMobile() {
            return mobile;
        }
    }

    public static class ExtInfoBean {
        public String userNum;
        public String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
