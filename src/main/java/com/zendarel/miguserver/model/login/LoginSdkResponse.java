/*
 * Parses the reply that carries client parameters: ret and msg at the top level, with uid and
 * atoken nested in Result. result stays null when the reply has no such object, so check ret
 * before reading it.
 */
package com.zendarel.miguserver.model.login;

/**
 * 描述：获取客户端参数的返回，ret 为 "0" 时 result 中是 SDK 的 uid 和 atoken.
 */
public class LoginSdkResponse {

    private String ret;
    private String msg;
    private Result result;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String uid;
        private String atoken;

        public String getUid() {
            return uid;
        }

        public String getAtoken() {
            return atoken;
        }
    }
}
