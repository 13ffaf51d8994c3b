/*
 * The outer class has no members and only holds ResultBean, one contest video. ResultBean offers
 * getters only, so its values are filled from outside.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter.bean;

/**
 * The contest videos of a user, each with name, cover images, time, race area, topic, status, heat and upload progress.
 */
public class GKPersonCenterVideoBean {

    public static class ResultBean {

        private String name;
        private String imgs;
        private String createTime;
        private String raceAreaName;
        private String topic;
        /**
         * status and showHeat are numbers, while upProgress is held as text.
         */
        private int status;
        private int showHeat;
        private String upProgress;

        public String getName() {
            return name;
        }

        public String getImgs() {
            return imgs;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRaceAreaName() {
            return raceAreaName;
        }

        public String getTopic() {
            return topic;
        }

        public int getStatus() {
            return status;
        }

        public int getShowHeat() {
            return showHeat;
        }

        public String getUpProgress() {
            return upProgress;
        }
    }
}
