/*
 * Describes one TV in a family listing by its uid, jid, state, owner uid and nickname, raw
 * nickname, relation type and a count. It can be built empty and filled through setters, or filled
 * in one call through the eight-argument constructor.
 */
package com.zalritix.videoplus.client.migusdk.bean;

public class FamilyDevice {

    String state;
    String ownerUid;
    String ownerNickName;
    String relationType;
    /**
     * Starts as an empty string only when the no-argument constructor is used. The other
     * constructor overwrites it with its argument, null included.
     */
    String tvJid = "";
    String rawNickName;
    int num;
    String tvUid;

    public FamilyDevice() {
    }

    /**
     * The arguments run from tvUid first to num last, in a different order from the field
     * declarations, so every call must follow this parameter list.
     */
    public FamilyDevice(String tvUid, String state, String ownerUid, String ownerNickName, String relationType, String tvJid, String rawNickName, int num) {
        this.tvUid = tvUid;
        this.state = state;
        this.ownerUid = ownerUid;
        this.ownerNickName = ownerNickName;
        this.relationType = relationType;
        this.tvJid = tvJid;
        this.rawNickName = rawNickName;
        this.num = num;
    }

    /**
     * Reads the tvJid field; this accessor pair drops the tv prefix.
     */
    public String getJid() {
        return tvJid;
    }

    public int getNum() {
        return num;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public String getRawNickName() {
        return rawNickName;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getState() {
        return state;
    }

    public String getTvUid() {
        return tvUid;
    }

    public void setJid(String tvJid) {
        this.tvJid = tvJid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public void setRawNickName(String rawNickName) {
        this.rawNickName = rawNickName;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTvUid(String tvUid) {
        this.tvUid = tvUid;
    }
}
