/*
 * Mutable holder for one offline play record, set and read field by field or filled at once
 * through the full constructor. Almost every value, the times included, is stored as text; id is a
 * nullable Long and episode the only primitive.
 */
package com.cmcc.valrerex.foundation.database.bean;

/**
 * One play record kept offline in the TRACK_OFFLINE_DBBEAN table.
 */
public class TrackOfflineDBBean {

    /**
     * Boxed so a record can have no id yet; it is null until something sets it.
     */
    private Long id;
    private String contId;
    private String mId;
    /**
     * totalTime and currTime are plain strings; no unit or format is checked here.
     */
    private String totalTime;
    private String currTime;
    private String platform;
    private String playType;
    private String ip;
    private String hwId;
    private String contName;
    private String nodeId;
    private String source;
    private String cMid;
    /**
     * Primitive, so it reads 0 when never set and can never be null.
     */
    private int episode;
    private String imgUrl;
    private String videoType;
    private String programType;
    private String createTime;

    /**
     * Leaves every field null and episode 0; values are then filled by the setters.
     */
    public TrackOfflineDBBean() {
    }

    /**
     * Assigns each argument to the field of the same name in parameter order; since nearly all are
     * Strings, swapping two arguments at a call site still compiles and silently stores values in
     * the wrong fields.
     */
    public TrackOfflineDBBean(Long id, String contId, String mId, String totalTime, String currTime, String platform, String playType, String ip, String hwId, String contName, String nodeId, String source, String cMid, int episode, String imgUrl, String videoType, String programType, String createTime) {
        this.id = id;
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
        this.imgUrl = imgUrl;
        this.videoType = videoType;
        this.programType = programType;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setters store what they are given, null included, without any check.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    /**
     * The accessor names capitalise the field's first letter as it stands, so mId is read through
     * getMId and cMid through getCMid.
     */
    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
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

    public String getCMid() {
        return cMid;
    }

    public void setCMid(String cMid) {
        this.cMid = cMid;
    }

    public int getEpisode() {
        return episode;
    }

    /**
     * Any int is accepted, negatives and 0 included.
     */
    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    /**
     * createTime is text, so any ordering of records by it depends on the format its writer used.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
