/*
 * Holds one playback record for offline reporting. The single constructor sets content and media
 * ids, total and current time as strings, platform, play type, ip, hwId, content name, node,
 * source, cMid and episode. sourceType and extension are left for their setters. The getters and
 * setters read and write these same fields with no checks or conversion.
 */
package com.cmcc.valrerex.foundation.network.bean;

/**
 * 离线数据上报
 */
public class TrackOfflineBean {
    public String contId;
    public String mId;
    public String totalTime;
    public String currTime;
    public String platform;
    public String playType;
    public String ip;
    public String hwId;
    public String contName;
    public String nodeId;
    public String source;
    public String cMid;
    /**
     * Episode is the one numeric field; it defaults to whatever the caller passes and is never
     * validated.
     */
    public int episode;
    /**
     * Extension has no fields, so an instance carries no data, and the constructor leaves this
     * reference null.
     */
    public Extension extension;
    /**
     * The only private field and the only one the constructor skips, so it stays null until
     * setSourceType is called.
     */
    private String sourceType;

    /**
     * These fields are public as well, so these accessors give the same result as direct field
     * access.
     */
    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getCurrTime() {
        return currTime;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHwId() {
        return hwId;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public String getContName() {
        return contName;
    }

    public void setContName(String contName) {
        this.contName = contName;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getcMid() {
        return cMid;
    }

    public void setcMid(String cMid) {
        this.cMid = cMid;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public Extension getExtension() {
        return extension;
    }

    public void setExtension(Extension extension) {
        this.extension = extension;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Assigns each argument to the field of the same name. Since twelve parameters are Strings,
     * swapping two of them, such as totalTime and currTime, still compiles, so callers must keep
     * this order.
     */
    public TrackOfflineBean(String contId, String mId, String totalTime, String currTime, String platform, String playType, String ip, String hwId, String contName, String nodeId, String source, String cMid, int episode) {
        this.contId = contId;
        this.mId = mId;
        this.totalTime = totalTime;
        this.currTime = currTime;
        this.platform = platform;
        this.playType = playType;
        this.ip = ip;
        this.hwId = hwId;
        this.contName = contName;
        this.nodeId = nodeId;
        this.source = source;
        this.cMid = cMid;
        this.episode = episode;
    }

    /**
     * An empty nested type, so an instance set through setExtension adds no values to the record.
     */
    public static class Extension {

    }

}
