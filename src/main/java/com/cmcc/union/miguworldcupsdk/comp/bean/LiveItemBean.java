/*
 * Holds the multi-view answer as a code and a list of programmes. The only mutable state is each
 * entry's select flag, which the list sets to show the programme that is playing.
 */
package com.cmcc.union.miguworldcupsdk.comp.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Answer of the multi-view list of a match: the programmes (camera views) that can be watched.
 */
public class LiveItemBean {
    private int code;
    private List<DataBean> body;

    public int getCode() {
        return code;
    }

    public List<DataBean> getBody() {
        return body;
    }

    /**
     * One programme: its id (pID), title, picture, times and tag; select marks the one playing.
     */
    public static class DataBean {
        private String pID;
        private String name;
        /**
         * A Gson JsonObject with no fixed shape here, so keys must be looked up and may be absent.
         */
        private JsonObject image;
        private String duration;
        /**
         * The times are raw longs that are 0 when the answer leaves them out.
         */
        private long startTime;
        private long endTime;
        private String type;
        private String mgdbId;
        private Tip tip;
        private boolean select;
        
        /**
         * getPID and getpID return the same field, so either name reads the one programme id.
         */
        public String getPID() {
            return pID;
        }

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

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getType() {
            return type;
        }

        public String getMgdbId() {
            return mgdbId;
        }

        public Tip getTip() {
            return tip;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Setting one entry does not clear the others; keeping a single entry marked is up to the
         * caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class Tip {
            private String code;
            private String msg;

            public String getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
