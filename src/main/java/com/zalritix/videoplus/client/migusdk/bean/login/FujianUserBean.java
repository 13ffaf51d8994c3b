/*
 * Holds a login response whose data part carries only a numeric uid, with plain getters and
 * setters. Unlike BeiJingUserBean, these getters return null for unset strings, and getData
 * returns null when no data was set.
 */
package com.zalritix.videoplus.client.migusdk.bean.login;

public class FujianUserBean {

    private FujianUserInfo data;
    private String detailMessage;
    /**
     * A String, so result codes are compared as text rather than as numbers.
     */
    private String resultCode;
    private String resultMessage;
    private String screenId;

    public FujianUserInfo getData() {
        return data;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setData(FujianUserInfo data) {
        this.data = data;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public static class FujianUserInfo {

        /**
         * Primitive long, so an unset uid reads as 0.
         */
        private long uid;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

    }
}
