/*
 * Holds one upload record as a mutable bean whose fields are set through constructors or setters
 * and read back unchanged, with one exception: getGKAcTion derives its result from both gKAcTion
 * and isNormalGK when gKAcTion is 0. Because the eleven-argument constructor sets neither of those
 * two fields, a record built with it reports a gKAcTion of 1 until either field is set.
 */
package com.cmcc.valrerex.foundation.database.bean;

public class GKGameUploadDBBean {

    /**
     * Boxed Long, null until set by a constructor or setId.
     */
    private Long id;
    private boolean isNormalGK; //是否为普通绩屏
    private int gKAcTion; //绩屏类型
    private boolean isUploaded;
    private String  vId;
    private String name;
    private String dateImgs;
    private String lablesId;
    private String previewPath;
    private String raceAreaId;
    private String stationAreaId;
    private String topic;
    private String eventId;

    /**
     * Leaves isNormalGK false and gKAcTion 0, so getGKAcTion returns 1 for a record made here
     * until setGKAcTion or setIsNormalGK changes that.
     */
    public GKGameUploadDBBean(Long id, boolean isUploaded, String vId, String name,
            String dateImgs, String lablesId, String previewPath, String raceAreaId,
            String stationAreaId, String topic, String eventId) {
        this.id = id;
        this.isUploaded = isUploaded;
        this.vId = vId;
        this.name = name;
        this.dateImgs = dateImgs;
        this.lablesId = lablesId;
        this.previewPath = previewPath;
        this.raceAreaId = raceAreaId;
        this.stationAreaId = stationAreaId;
        this.topic = topic;
        this.eventId = eventId;
    }

    /**
     * Leaves every field at its default, so getGKAcTion also returns 1 until a field changes it.
     */
    public GKGameUploadDBBean() {
    }

    /**
     * The only constructor that sets isNormalGK and gKAcTion; passing 0 for gKAcTion leaves
     * getGKAcTion to follow isNormalGK.
     */
    public GKGameUploadDBBean(Long id, boolean isNormalGK, int gKAcTion,
            boolean isUploaded, String vId, String name, String dateImgs,
            String lablesId, String previewPath, String raceAreaId,
            String stationAreaId, String topic, String eventId) {
        this.id = id;
        this.isNormalGK = isNormalGK;
        this.gKAcTion = gKAcTion;
        this.isUploaded = isUploaded;
        this.vId = vId;
        this.name = name;
        this.dateImgs = dateImgs;
        this.lablesId = lablesId;
        this.previewPath = previewPath;
        this.raceAreaId = raceAreaId;
        this.stationAreaId = stationAreaId;
        this.topic = topic;
        this.eventId = eventId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getVId() {
        return this.vId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateImgs() {
        return this.dateImgs;
    }

    public void setDateImgs(String dateImgs) {
        this.dateImgs = dateImgs;
    }

    public String getLablesId() {
        return this.lablesId;
    }

    public void setLablesId(String lablesId) {
        this.lablesId = lablesId;
    }

    public String getPreviewPath() {
        return this.previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getRaceAreaId() {
        return this.raceAreaId;
    }

    public void setRaceAreaId(String raceAreaId) {
        this.raceAreaId = raceAreaId;
    }

    public String getStationAreaId() {
        return this.stationAreaId;
    }

    public void setStationAreaId(String stationAreaId) {
        this.stationAreaId = stationAreaId;
    }

    public String getTopic() {
        return this.topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public boolean getIsNormalGK() {
        return this.isNormalGK;
    }

    public void setIsNormalGK(boolean isNormalGK) {
        this.isNormalGK = isNormalGK;
    }

    public int getGKAcTion() {
        // An unset type falls back to the isNormalGK flag
        if (gKAcTion == 0) {
            // For example, gKAcTion 0 with isNormalGK true yields 0, and with isNormalGK false
            // yields 1, so a stored 0 never reads back as 0 while isNormalGK is false.
            return isNormalGK ? 0 : 1;
        } else {
            // Any non-zero value, negative ones included, is returned as stored and isNormalGK is
            // ignored.
            return this.gKAcTion;
        }
    }

    /**
     * No range check; storing 0 here does not clear the type but hands the result back to the
     * isNormalGK fallback in getGKAcTion.
     */
    public void setGKAcTion(int gKAcTion) {
        this.gKAcTion = gKAcTion;
    }
}
