/*
 * Carries a jid together with an xmpp code and a code/message pair. All are plain strings that
 * stay null until set, and no method reads or changes more than one field.
 */
package com.zalritix.videoplus.client.migusdk.bean;

public class JidBean {

    private String xmppCode;
    private String message;
    private String jid;
    private String code;

    public String getCode() {
        return code;
    }

    public String getJid() {
        return jid;
    }

    public String getMessage() {
        return message;
    }

    public String getXmppCode() {
        return xmppCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setXmppCode(String xmppCode) {
        this.xmppCode = xmppCode;
    }

}
