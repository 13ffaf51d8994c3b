/*
 * Carries the settings for one action: a type code, an event id, crop settings, a return URL, a
 * custom source tag, an activity id and a sign value. activityId and sign have no setters, so only
 * the constructor sets them.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

public class GKActionModel {
    private int type;//当前动作类型
    private String eventid;
    private ClipModel clipModel;//切图
    private String returnURL;
    private String activityId;
    private String sign;//获取标记
    private String mCustomFrom;

    /**
     * In the argument order customFrom comes before activityId and sign, which differs from the
     * order the fields are declared in.
     */
    public GKActionModel(int type, String eventid, ClipModel clipModel, String returnURL, String customFrom, String activityId, String sign) {
        this.eventid = eventid;
        this.type = type;
        this.clipModel = clipModel;
        this.returnURL = returnURL;
        this.activityId = activityId;
        this.sign = sign;
        this.mCustomFrom = customFrom;
    }

    public String getmCustomFrom() {
        return mCustomFrom;
    }

    public void setmCustomFrom(String mCustomFrom) {
        this.mCustomFrom = mCustomFrom;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public ClipModel getClipModel() {
        // Never returns null. When no crop model is set, each call builds a new default one (2:3,
        // widths 600 to 800), so changes made to that returned instance are not kept.
        return clipModel == null ? new ClipModel(0, 0, 0.0, 0.0) : clipModel;
    }

    public void setClipModel(ClipModel clipModel) {
        this.clipModel = clipModel;
    }

    public String getReturnURL() {
        return returnURL;
    }

    public void setReturnURL(String returnURL) {
        this.returnURL = returnURL;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getSign() {
        return sign;
    }
}
