/*
 * Holds the preview video answer as a body with a list of read-only entries; nothing here can
 * change them once they are filled.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Answer of a match's preview videos.
 */
public class ProspectiveVideoBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the answer has no list, so callers should check it before iterating.
         */
        private List<DataBean> prospectList;

        public List<DataBean> getProspectList() {
            return prospectList;
        }
    }

    /**
     * A preview video: id (pID), title, picture, times.
     */
    public static class DataBean {
        private String pID;
        private String name;
        private JsonObject image;
        private String duration;
        private String type;
        /**
         * Text form of the start beside the numeric startTime; the two are filled independently
         * and nothing here keeps them in step.
         */
        private String startTimeStr;
        private long startTime;
        private long endTime;
        /**
         * The server time sent with the entry, a raw long that is 0 when absent.
         */
        private long serverTime;

        public String getpID() {
            return pID;
        }

        public String getName() {
            return name;
        }

        public JsonObject getImage() {
            return image;
        }

        public String getDuration() {
            return duration;
        }

        public String getType() {
            return type;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getServerTime() {
            return serverTime;
        }
    }
}
