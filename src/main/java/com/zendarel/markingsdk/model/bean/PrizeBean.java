/*
 * Mutable holder for one prize tied to an activity code: its identifiers, display name and image
 * URL, a result code, a zip URL and a JSON action. PrizeBeanManager finds prizes by the pair of
 * activityCode and id, so those two fields together identify an entry. jsonPath and imagesPath
 * start null and are filled in later through their setters.
 */
package com.zendarel.markingsdk.model.bean;

import org.json.JSONObject;

public class PrizeBean {
    private String id;
    private String activityCode;
    private String prizeImgUrl;
    private String prizeName;
    private String prizeResultCode;
    private String prizeId;

    /**
     * Local paths that the constructor leaves null; only setJsonPath and setImagesPath assign
     * them.
     */
    private String jsonPath;
    private String imagesPath;
    private String prizedZipUrl;
    /**
     * Stored as given, and getAction returns this same object, so edits made through it change
     * this bean.
     */
    private JSONObject action;

    /**
     * prizedZipUrl comes after prizeId in the parameter list, unlike the field order, so check the
     * argument positions when calling.
     */
    public PrizeBean(String id, String activityCode, String prizeImgUrl, String prizeName, String prizeResultCode, String prizeId, String prizedZipUrl, JSONObject action) {
        this.id = id;
        this.activityCode = activityCode;
        this.prizeImgUrl = prizeImgUrl;
        this.prizeName = prizeName;
        this.prizeResultCode = prizeResultCode;
        this.prizeId = prizeId;
        this.prizedZipUrl = prizedZipUrl;
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrizedZipUrl() {
        return prizedZipUrl;
    }

    public void setPrizedZipUrl(String prizedZipUrl) {
        this.prizedZipUrl = prizedZipUrl;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public void setPrizeImgUrl(String prizeImgUrl) {
        this.prizeImgUrl = prizeImgUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeResultCode() {
        return prizeResultCode;
    }

    public void setPrizeResultCode(String prizeResultCode) {
        this.prizeResultCode = prizeResultCode;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public JSONObject getAction() {
        return action;
    }

    public void setAction(JSONObject action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string; imagesPath is not included, so it never appears in this
        // output.
        return "PrizeBean{" +
                "id='" + id + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", prizeImgUrl='" + prizeImgUrl + '\'' +
                ", prizeName='" + prizeName + '\'' +
                ", prizeResultCode='" + prizeResultCode + '\'' +
                ", prizeId='" + prizeId + '\'' +
                ", jsonPath='" + jsonPath + '\'' +
                ", prizedZipUrl='" + prizedZipUrl + '\'' +
                ", action=" + action +
                '}';
    }
}
