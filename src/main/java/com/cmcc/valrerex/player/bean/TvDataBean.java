/*
 * Holds one live-channel response as plain values: a status code, message and time stamp at the
 * top, and a body whose two lists carry the channel groups and the channels. Nothing here is
 * computed or checked. Each getter returns the stored reference itself, so a list read from the
 * body is the same object the bean keeps, and changes made through it show in the bean.
 */
package com.cmcc.valrerex.player.bean;

import java.util.List;

/**
 * The live channel data of a VOMS id (/live/v2/tv-data/{vomsId}): the channel groups (liveList) and
 * the channels with what each plays now (dataList).
 */
public class TvDataBean {
    /**
     * code, message and timeStamp have setters but no getters in this class, so readers reach only
     * the body.
     */
    private int code;
    private String message;
    private long timeStamp;
    /**
     * Stays null until setBody is called or the field is filled some other way, so callers of
     * getBody must allow for null.
     */
    private BodyBean body;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Unlike dataList, this list has a getter but no setter, so it cannot be replaced through
         * this class's API. Either list is null when absent, not empty.
         */
        private List<LiveListBean> liveList;
        private List<DataListBean> dataList;

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * A channel group: its name and the VOMS id that lists its channels.
         */
        public static class LiveListBean {
            private String name;
            private String vomsID;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getVomsID() {
                return vomsID;
            }

            public void setVomsID(String vomsID) {
                this.vomsID = vomsID;
            }
        }

        /**
         * A channel: its content id (pID), name, the programme playing now with its start and end
         * times, the province code it is meant for (fitArea) and its pictures.
         */
        public static class DataListBean {
            private String pID;
            private String name;
            private String nowPlaying;
            /**
             * The start and end times are kept as the strings received; their format and order are
             * not parsed or checked here.
             */
            private String startTime;
            private String endTime;
            private String fitArea;
            private PicsBean pics;

            public String getPID() {
                return pID;
            }

            public void setPID(String pID) {
                this.pID = pID;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNowPlaying() {
                return nowPlaying;
            }

            public void setNowPlaying(String nowPlaying) {
                this.nowPlaying = nowPlaying;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getFitArea() {
                return fitArea;
            }

            public PicsBean getPics() {
                return pics;
            }

            public void setPics(PicsBean pics) {
                this.pics = pics;
            }

            /**
             * Only highResolutionH has a setter, so lowResolutionH keeps whatever value the bean
             * was filled with, or null.
             */
            public static class PicsBean {
                private String lowResolutionH;
                private String highResolutionH;

                public String getLowResolutionH() {
                    return lowResolutionH;
                }

                public String getHighResolutionH() {
                    return highResolutionH;
                }

                public void setHighResolutionH(String highResolutionH) {
                    this.highResolutionH = highResolutionH;
                }
            }
        }
    }
}
