/*
 * Mutable holder for an upload's extension data. The top level holds an app name, a source string
 * and a nested CustomData, which carries game, race-area, category and school details. Every field
 * is set and read through plain getters and setters with no validation, so a field stays null or
 * zero until its setter runs. The one computed value is CustomData.isGKGame, which reads the
 * attached GKActionModel.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

import com.cmcc.valrerex.mgpersonalcenter.model.GKActionModel;

public class GKUploadExtensionBean {
    private String app_name;
    private String source;
    /**
     * Nested payload, null until setCustomData is called, so a reader has to check it for null
     * first.
     */
    private CustomData customData;


    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
    public String getApp_name() {
        return app_name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public void setCustomData(CustomData customData) {
        this.customData = customData;
    }

    /**
     * Static nested class, so it can be created without an outer GKUploadExtensionBean and
     * attached later through setCustomData.
     */
    public static class CustomData{
        /**
         * Primitive, so it reads 0 when never set, unlike createTime, which is a boxed Long and
         * reads null.
         */
        private long duration;
        private String topic;
        private Long createTime;                 // 创建时间
        private GKActionModel gkActionModel;


        /**
         * Primitive longs, so an unset race area or station area reads 0 rather than null.
         */
        private long raceAreaId;//赛区ID
        private long stationAreaId;//赛点ID
        private String lablesId;//标签ID

        private String categoryId; //栏目ID


        private  String schoolName;// 学校名字
        private  String provinceUrl;// 省份图标
        private  String raceAreaName;// 赛区名字

        public void setProvinceUrl(String provinceUrl) {
            this.provinceUrl = provinceUrl;
        }
        public String getProvinceUrl() {
            return provinceUrl;
        }


        public void setRaceAreaName(String raceAreaName) {
            this.raceAreaName = raceAreaName;
        }
        public String getRaceAreaName() {
            return raceAreaName;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
        public String getCategoryId() {
            return categoryId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        /**
         * True only when the attached GKActionModel's type is 1 or 2, and false for any other
         * type. setGKActionModel must have run with a non-null model first, otherwise the first
         * getType call throws NullPointerException.
         */
        public boolean isGKGame() {
            return gkActionModel.getType()==1 || gkActionModel.getType()==2;
        }

        public Long getCreateTime() {
            return createTime;
        }
        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public long getRaceAreaId() {
            return raceAreaId;
        }

        public void setRaceAreaId(long raceAreaId) {
            this.raceAreaId = raceAreaId;
        }

        public long getStationAreaId() {
            return stationAreaId;
        }

        public void setStationAreaId(long stationAreaId) {
            this.stationAreaId = stationAreaId;
        }

        public String getLablesId() {
            return lablesId;
        }

        public void setLablesId(String lablesId) {
            this.lablesId = lablesId;
        }
        public GKActionModel getGKActionModel() {
            return gkActionModel;
        }

        public void setGKActionModel(GKActionModel gkActionModel) {
            this.gkActionModel = gkActionModel;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

    }
}
