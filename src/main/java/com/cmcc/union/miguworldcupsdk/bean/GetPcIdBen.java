/*
 * Mutable holder for a reply carrying result code, description, message, extra parameters, pcId,
 * message id and system time. Every field is a String with a plain getter and setter. Unlike the
 * Serializable beans here, this class does not implement Serializable.
 */
package com.cmcc.union.miguworldcupsdk.bean;

public class GetPcIdBen {
    private String resultcode;
    private String desc;
    private String message;
    private String expandParams;
    private String pcId;
    private String msgId;
    private String systemTime;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExpandParams() {
        return expandParams;
    }

    public void setExpandParams(String expandParams) {
        this.expandParams = expandParams;
    }

    public String getPcId() {
        return pcId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * systemTime is kept as text; any numeric use needs parsing by the caller.
     */
    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
}
