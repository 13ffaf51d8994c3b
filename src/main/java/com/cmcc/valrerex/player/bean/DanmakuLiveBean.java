/*
 * Carries six fields of a response, five strings and the int freeze, each reached only through its
 * getter and setter with no checks or conversion.
 */
package com.cmcc.valrerex.player.bean;

public class DanmakuLiveBean {
    private String ret;
    private String badwords;
    private String descriptions;
    private String sensitiveWords;
    /**
     * Being a primitive, freeze reads 0 when never set, so an unset value cannot be told apart
     * from an explicit zero.
     */
    private int freeze;
    private String muid;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getBadwords() {
        return badwords;
    }

    public void setBadwords(String badwords) {
        this.badwords = badwords;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(String sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public int getFreeze() {
        return freeze;
    }

    public void setFreeze(int freeze) {
        this.freeze = freeze;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }
}
