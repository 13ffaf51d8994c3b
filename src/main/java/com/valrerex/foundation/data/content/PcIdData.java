/*
 * Plain holder of five strings: a description, a message id, pcId, a result code and a system
 * time, each with a getter and setter and no validation or conversion.
 */
package com.valrerex.foundation.data.content;

public class PcIdData {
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

    /**
     * The system time stays as text; any numeric use means the caller must parse it.
     */
    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
}
