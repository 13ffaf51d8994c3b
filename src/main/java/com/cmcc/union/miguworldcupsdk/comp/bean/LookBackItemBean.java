/*
 * Holds one replay programme as a mutable record. Every field except serverTime has a setter, so
 * an entry can be built by hand from the answer's parts.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import org.json.JSONObject;

/**
 * A replay (look-back) programme of a match: picture, title, id (pID), times and type ("0" shows
 * the start time text, others the duration).
 */
public class LookBackItemBean {
    /**
     * An org.json JSONObject, unlike the Gson JsonObject in the live and preview beans, so the two
     * are read with different APIs.
     */
    private JSONObject image;
    private String name;
    private String pID;
    private String duration;
    /**
     * Text form of the start, set apart from startTime; nothing here keeps the two in step.
     */
    private String startTimeStr;
    private long startTime;
    private long endTime;
    /**
     * Has no setter, so an entry built through the setters keeps 0 here.
     */
    private long serverTime;
    /**
     * Compared as text: a null type is not "0", so such an entry takes the duration branch.
     */
    private String type;
    private String mgdbId;

    public JSONObject getImage() {
        return image;
    }

    public void setImage(JSONObject image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMgdbId() {
        return mgdbId;
    }

    public void setMgdbId(String mgdbId) {
        this.mgdbId = mgdbId;
    }
}
