/*
 * A plain mutable holder filled through setters. It runs no checks, so a field that is never set
 * stays null, or 0 for uploadType and duration. Only eight fields have getters (vid, name, lables,
 * dateImgs, previewPath, topic, raceAreaId, stationAreaId), so within this class the other values
 * can be set but not read back.
 */
package com.cmcc.valrerex.mgpersonalcenter.helper.gkbean;

/**
 * The business data of an uploaded video, sent as JSON to /sugc/uploadBusinessData and kept for
 * the local upload record.
 */
public class GKGameUploadBean {

    /**
     * appId and userId are stored as given; nothing here checks that they are non-empty.
     */
    private String appId;
    private String userId;
    /**
     * uploadType and duration are primitives, so unlike the String fields they are never null; an
     * unset one holds 0.
     */
    private int uploadType;
    private String vid;
    private long duration;
    private String name;
    private String description;
    /**
     * lables and dateImgs are single strings, so any list of labels or pictures must be joined
     * into one value by the caller before it is set.
     */
    private String lables;
    private String dateImgs;
    private String videoName;
    private String videoPath;
    private String category;
    private String previewPath;
    private String topic;
    private String raceAreaId;
    private String stationAreaId;
    private String eventId;
    private String extension;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * The setters do not depend on each other, so they can be called in any order, and vid can be
     * set last, just before the object is used.
     */
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public String getDateImgs() {
        return dateImgs;
    }

    public void setDateImgs(String dateImgs) {
        this.dateImgs = dateImgs;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getRaceAreaId() {
        return raceAreaId;
    }

    public void setRaceAreaId(String raceAreaId) {
        this.raceAreaId = raceAreaId;
    }

    public String getStationAreaId() {
        return stationAreaId;
    }

    public void setStationAreaId(String stationAreaId) {
        this.stationAreaId = stationAreaId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
