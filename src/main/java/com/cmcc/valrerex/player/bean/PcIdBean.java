/*
 * Holds five string fields of a response, read and written through plain getters and setters.
 * systemTime is kept as text and not parsed, and the property is named resultcode, so its
 * accessors are getResultcode and setResultcode.
 */
package com.cmcc.valrerex.player.bean;

public class PcIdBean {
    private String desc;
    private String msgId;
    private String pcId;
    private String resultcode;
    private String systemTime;
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPcId() {
        return pcId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
}
