/*
 * Holds the result of an anonymous login as plain fields with matching getters and setters and no
 * conversion; AnonyLoginModel receives it from the login request and passes it to its callback
 * unchanged.
 */
package com.zalritix.videoplus.client.migusdk.bean.login;

public class AnonyUserBean {

    private int code;
    /**
     * Unset int fields such as this one read as 0.
     */
    private int defUid;
    private String message;
    private String sk;
    private int uid;

    public int getCode() {
        return code;
    }

    public int getDefUid() {
        return defUid;
    }

    public String getMessage() {
        return message;
    }

    public String getSk() {
        return sk;
    }

    public int getUid() {
        return uid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDefUid(int defUid) {
        this.defUid = defUid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
