/*
 * Holds the basic information about one programme as a set of values that can only be created from
 * outside through the nested Builder. A caller sets whichever fields it has on a Builder, chaining
 * the setters, and then calls build(). The private constructor copies every builder field into the
 * bean, and the bean has getters only, so its fields cannot be reassigned afterwards. Fields never
 * set stay null, and epsCount stays 0. No setter or build() checks any value.
 */
package com.cmcc.valrerex.layout.playerfragment.bean;

import org.json.JSONObject;

public class BasicProgrammInfoBean {

    //名称
    private String name;

    //评分
    private String score;
    /**
     * pics, h5pics, action, extraData and playing are held as JSONObject references taken straight
     * from the builder. Changing such an object after build() also changes what this bean returns.
     */
    private JSONObject pics;

    //节目类型
    private String programType;

    //图片素材属性集合
    private JSONObject h5pics;

    //更新到某集视频
    private String updateV;
    //更新总集数视频
    private String updateEP;

    //评论权限
    private String auth;
    //发布时间
    private String publishTime;
    private JSONObject action;

    //节目id
    private String pID;

    //素材Id
    private String assetID;

    //节目描述
    private String detail;

    /**
     * These fields have no comments, and their meaning is not fixed by this class; each one is
     * only stored from the builder and returned unchanged.
     */
    private String videoType;
    private JSONObject extraData;
    private String contentType,actor,contentStyle,area;
    private String year ,way,epsAssetID,epsID,cpName,director;
    private JSONObject playing;
    private String stateTime,prdPackId,duration,pricing_stage;

    private String KEYWORDS;
    private String totalCount;
    private String code;
    /**
     * This is the only primitive field, so an unset count reads as 0, not null, and callers cannot
     * tell "not set" apart from a real zero.
     */
    private long epsCount;

    /**
     * Copies the builder's current values field by field. String fields are fixed from here on,
     * while JSONObject fields still share their objects with the builder.
     */
    private BasicProgrammInfoBean(Builder builder) {
        this.name=builder.name;
        this.pics=builder.pics;
        this.h5pics=builder.h5pics;
        this.programType=builder.programType;
        this.pID=builder.pID;
        this.publishTime=builder.publishTime;
        this.action=builder.action;
        this.updateEP=builder.updateEP;
        this.updateV=builder.updateV;
        this.score=builder.score;
        this.auth=builder.auth;
        this.assetID=builder.assetID;
        this.detail=builder.detail;
        this.videoType=builder.videoType;
        this.extraData=builder.extraData;
        this.contentType=builder.contentType;
        this.actor=builder.actor;
        this.year=builder.year;
        this.contentStyle=builder.contentStyle;
        this.area=builder.area;
        this.epsAssetID=builder.epsAssetID;
        this.epsID=builder.epsID;
        this.cpName=builder.cpName;
        this.director=builder.director;
        this.playing=builder.playing;
        this.stateTime=builder.stateTime;
        this.updateEP=builder.updateEP;
        this.prdPackId=builder.prdPackId;
        this.duration=builder.duration;
        this.pricing_stage=builder.pricing_stage;
        this.KEYWORDS=builder.KEYWORDS;
        this.totalCount=builder.totalCount;
        this.code=builder.code;
        this.epsCount=builder.epsCount;
        this.way=builder.way;

    }
    /**
     * The no-argument constructor is private, so outside code cannot create a bean with every
     * field empty except through an empty Builder.
     */
    private BasicProgrammInfoBean(){}

    /**
     * The Builder mirrors the bean's fields one for one. Each setter stores its argument as given,
     * including null, and returns the same Builder so calls can be chained. Calling a setter twice
     * keeps the last value.
     */
    public static class Builder{
        private String name;
        private JSONObject pics;
        private JSONObject h5pics;
        private String programType;
        private String pID;
        private String publishTime;
        private JSONObject action;
        private String updateEP;
        private String updateV;
        private String score;
        private String auth;
        private String assetID,detail,videoType;
        private JSONObject extraData;
        private String contentType,actor,contentStyle,area;
        private String year ,way,epsAssetID,epsID,cpName,director;
        private JSONObject playing;
        private String stateTime,prdPackId,duration,pricing_stage;
        private String KEYWORDS;
        private String totalCount;
        private String code;
        private long epsCount;

        /**
         * Each call creates a new bean from the builder's values at that moment, so one builder
         * can be reused. For example, calling setName("A"), then build(), then setName("B"), then
         * build() gives two beans named A and B.
         */
        public BasicProgrammInfoBean build(){
            return new BasicProgrammInfoBean(this);

        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPics(JSONObject pics) {
            this.pics = pics;
            return this;
        }

        public Builder setH5pics(JSONObject h5pics) {
            this.h5pics = h5pics;
            return this;
        }

        public Builder setProgramType(String programType) {
            this.programType = programType;
            return this;
        }

        public Builder setpID(String pID) {
            this.pID = pID;
            return this;
        }

        public Builder setPublishTime(String publishTime) {
            this.publishTime = publishTime;
            return this;
        }

        public Builder setAction(JSONObject action) {
            this.action = action;
            return this;
        }

        public Builder setUpdateEP(String updateEP) {
            this.updateEP = updateEP;
            return this;
        }

        public Builder setUpdateV(String updateV) {
            this.updateV = updateV;
            return this;
        }

        public Builder setScore(String score) {
            this.score = score;
            return this;
        }

        public Builder setAuth(String auth) {
            this.auth = auth;
            return this;
        }

        public Builder setAssetID(String assetID) {
            this.assetID = assetID;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public Builder setVideoType(String videoType) {
            this.videoType = videoType;
            return this;
        }

        public Builder setExtraData(JSONObject extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setActor(String actor) {
            this.actor = actor;
            return this;
        }

        public Builder setYear(String year) {
            this.year = year;
            return this;
        }

        public Builder setContentStyle(String contentStyle) {
            this.contentStyle = contentStyle;
            return this;
        }

        public Builder setWay(String way) {
            this.way = way;
            return this;
        }

        public Builder setArea(String area) {
            this.area = area;
            return this;
        }

        public Builder setEpsAssetID(String epsAssetID) {
            this.epsAssetID = epsAssetID;
            return this;
        }

        public Builder setEpsID(String epsID) {
            this.epsID = epsID;
            return this;
        }

        public Builder setCpName(String cpName) {
            this.cpName = cpName;
            return this;
        }

        public Builder setDirector(String director) {
            this.director = director;
            return this;
        }

        public Builder setPlaying(JSONObject playing) {
            this.playing = playing;
            return this;
        }

        public Builder setStateTime(String stateTime) {
            this.stateTime = stateTime;
            return this;
        }

        public Builder setPrdPackId(String prdPackId) {
            this.prdPackId = prdPackId;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setPricing_stage(String pricing_stage) {
            this.pricing_stage = pricing_stage;
            return this;
        }

        public Builder setKEYWORDS(String KEYWORDS) {
            this.KEYWORDS = KEYWORDS;
            return this;
        }

        public Builder setTotalCount(String totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        /**
         * Takes a primitive long, unlike the other setters, so it cannot be used to clear the
         * count back to an unset state.
         */
        public Builder setEpsCount(long epsCount) {
            this.epsCount = epsCount;
            return this;
        }
    }


    /**
     * The getters return the stored values directly without copying them. Callers that change a
     * returned JSONObject change the bean's state for every other holder of that object.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the same JSONObject that was passed to setPics, or null if that setter was never
     * called.
     */
    public JSONObject getPics() {
        return pics;
    }

    public JSONObject getH5pics() {
        return h5pics;
    }

    public String getProgramType() {
        return programType;
    }

    public String getpID() {
        return pID;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public JSONObject getAction() {
        return action;
    }

    public String getUpdateEP() {
        return updateEP;
    }

    public String getUpdateV() {
        return updateV;
    }

    public String getScore() {
        return score;
    }

    public String getAuth() {
        return auth;
    }

    public String getAssetID() {
        return assetID;
    }

    public String getDetail() {
        return detail;
    }

    public String getVideoType() {
        return videoType;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public String getContentType() {
        return contentType;
    }

    public String getActor() {
        return actor;
    }

    public String getYear() {
        return year;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public String getWay() {
        return way;
    }

    public String getArea() {
        return area;
    }

    public String getEpsAssetID() {
        return epsAssetID;
    }

    public String getEpsID() {
        return epsID;
    }

    public String getCpName() {
        return cpName;
    }

    public String getDirector() {
        return director;
    }

    public JSONObject getPlaying() {
        return playing;
    }


    public String getStateTime() {
        return stateTime;
    }

    public String getPrdPackId() {
        return prdPackId;
    }

    public String getDuration() {
        return duration;
    }

    public String getPricing_stage() {
        return pricing_stage;
    }

    public String getKEYWORDS() {
        return KEYWORDS;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns 0 both when setEpsCount was never called and when it was called with 0.
     */
    public long getEpsCount() {
        return epsCount;
    }
}
