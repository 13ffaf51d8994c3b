/*
 * Play history that code can also build itself: every field of RecordBean, its BodyBean and each
 * PHListBean except the top-level message has a setter. A builder sets code, timeStamp and a body
 * whose pHList holds entries with content id, name, resume position, platform, times, type strings
 * and four image addresses. Nothing keeps count in step with pHList, so whoever builds one must
 * set both.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * The user's play history; also rebuilt from the offline history kept on the device.
 */
public class RecordBean {
    private int code;
    private String message;
    /**
     * A long with no unit fixed here; a built record sets it through setTimeStamp, a parsed one
     * takes it from the response.
     */
    private long timeStamp;
    /**
     * Null on a new instance until setBody or parsing fills it.
     */
    private BodyBean body;

    public int getCode() {
        return code;
    }

    /**
     * Lets a record built in code carry a status; otherwise the int stays 0.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeStamp() {
        return timeStamp;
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
         * A string beside the outer int code; neither is derived from the other.
         */
        private String resultCode;
        private String resultDesc;
        /**
         * Stored, not computed: after setPHList with 3 entries, call setCount(3) yourself, or
         * getCount still returns the old value.
         */
        private int count;
        /**
         * setPHList stores the caller's list itself, so later changes to that list show through
         * this bean.
         */
        private List<PHListBean> pHList;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultDesc() {
            return resultDesc;
        }

        public void setResultDesc(String resultDesc) {
            this.resultDesc = resultDesc;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PHListBean> getPHList() {
            return pHList;
        }

        public void setPHList(List<PHListBean> pHList) {
            this.pHList = pHList;
        }

        /**
         * One watched programme and where the user stopped (currTime, seconds).
         */
        public static class PHListBean {
            private String mId;
            private String contId;
            private String contName;
            /**
             * An Integer, so null means no position was given, apart from 0 meaning the start;
             * unboxing a null into an int throws NullPointerException.
             */
            private Integer currTime;
            private String platform;
            /**
             * createTime and updateTime are kept as text; ordering entries by them needs a known
             * format.
             */
            private String createTime;
            private String updateTime;
            private String videoType;
            private String programType;
            /**
             * Four image variants, high or low resolution each in an H and a V form, stored flat
             * on the entry rather than in a nested pictures object.
             */
            private String highResolutionH;
            private String highResolutionV;
            private String lowResolutionH;
            private String lowResolutionV;

            public String getMId() {
                return mId;
            }

            public void setMId(String mId) {
                this.mId = mId;
            }

            public String getContId() {
                return contId;
            }

            public void setContId(String contId) {
                this.contId = contId;
            }

            public String getContName() {
                return contName;
            }

            public void setContName(String contName) {
                this.contName = contName;
            }

            public Integer getCurrTime() {
                return currTime;
            }

            public void setCurrTime(Integer currTime) {
                this.currTime = currTime;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getVideoType() {
                return videoType;
            }

            public void setVideoType(String videoType) {
                this.videoType = videoType;
            }

            public String getProgramType() {
                return programType;
            }

            public void setProgramType(String programType) {
                this.programType = programType;
            }

            public String getHighResolutionH() {
                return highResolutionH;
            }

            public void setHighResolutionH(String highResolutionH) {
                this.highResolutionH = highResolutionH;
            }

            public String getHighResolutionV() {
                return highResolutionV;
            }

            public void setHighResolutionV(String highResolutionV) {
                this.highResolutionV = highResolutionV;
            }

            public String getLowResolutionH() {
                return lowResolutionH;
            }

            public void setLowResolutionH(String lowResolutionH) {
                this.lowResolutionH = lowResolutionH;
            }

            public String getLowResolutionV() {
                return lowResolutionV;
            }

            public void setLowResolutionV(String lowResolutionV) {
                this.lowResolutionV = lowResolutionV;
            }
        }
    }
}
