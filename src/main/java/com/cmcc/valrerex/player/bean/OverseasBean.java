package com.cmcc.valrerex.player.bean;

/**
 * The overseas (roaming) membership answer: code (200 ok, 401 not signed in), the server's message and
 * the membership state with the order page address.
 */
public class OverseasBean {
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String GUOMAN_USER_MEMBER;
        private String url;

        public String getGUOMAN_USER_MEMBER() {
            return GUOMAN_USER_MEMBER;
        }

        public String getUrl() {
            return url;
        }
    }
}
