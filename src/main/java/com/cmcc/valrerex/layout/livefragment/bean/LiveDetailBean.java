/*
 * Holds a channel's live detail: its name, id and play count, plus programs that each carry a name
 * and a list of timed content entries. All fields are private and use plain accessors without
 * checks. Fields stay null, or 0 for the numbers, until they are set, and lists are shared by
 * reference rather than copied.
 */
package com.cmcc.valrerex.layout.livefragment.bean;

import java.util.List;


public class LiveDetailBean {
    private String mChannelName;
    private String mChannelId;
    /**
     * Held as a long, so counts beyond the int range still fit.
     */
    private long mPlayCount;
    private List<ProgramBean> mPrograms;

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public long getPlayCount() {
        return mPlayCount;
    }

    public void setPlayCount(long playCount) {
        mPlayCount = playCount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<ProgramBean> getPrograms() {
        return mPrograms;
    }

    public void setPrograms(List<ProgramBean> programs) {
        mPrograms = programs;
    }

    public static class ProgramBean {
        private String mProgramName;
        /**
         * One program owns many content entries through this list.
         */
        private List<ProgramContentBean> mProgramContentBean;

        public String getProgramName() {
            return mProgramName;
        }

        public void setProgramName(String programName) {
            mProgramName = programName;
        }

        public List<ProgramContentBean> getProgramContentBean() {
            return mProgramContentBean;
        }

        public void setProgramContentBean(List<ProgramContentBean> programContentBean) {
            mProgramContentBean = programContentBean;
        }
    }

    public static class ProgramContentBean {
        private String mTitle;
        private String mId;
        /**
         * Begin and end are stored exactly as set; the caller decides their unit and their order.
         */
        private long mBeginTime;
        private long mEndTime;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public long getBeginTime() {
            return mBeginTime;
        }

        public void setBeginTime(long beginTime) {
            mBeginTime = beginTime;
        }

        public long getEndTime() {
            return mEndTime;
        }

        public void setEndTime(long endTime) {
            mEndTime = endTime;
        }
    }
}
