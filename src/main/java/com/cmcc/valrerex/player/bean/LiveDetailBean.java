/*
 * Holds a live channel's programme guide: the body carries one ProgramBean per day, and each day
 * carries its ContentBean programmes in its content list. Getters return the stored lists
 * themselves, so callers share them with this object. In ContentBean, subscribeStatus is the only
 * field with a setter, so a subscription change can be written into an entry in place.
 */
package com.cmcc.valrerex.player.bean;

import java.util.List;

/**
 * The programme list of a live channel: one ProgramBean per day, each with its programmes.
 */
public class LiveDetailBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Null when the answer has no program list. Callers should check before iterating.
         */
        private List<ProgramBean> program;

        public List<ProgramBean> getProgram() {
            return program;
        }

        public void setProgram(List<ProgramBean> program) {
            this.program = program;
        }

        /**
         * One day: its display name, its yyyyMMdd value and its programmes.
         */
        public static class ProgramBean {
            private String programName;
            /**
             * Because these are yyyyMMdd digit strings of equal length, comparing them as strings
             * orders the days by date.
             */
            private String programValue;
            /**
             * Has a getter but no setter, unlike programName beside it.
             */
            private String originalProgramName;
            /**
             * getContent hands out this list itself. A ContentBean changed through it, such as by
             * setSubscribeStatus, is changed for every holder of this day.
             */
            private List<ContentBean> content;

            public String getProgramName() {
                return programName;
            }

            public void setProgramName(String programName) {
                this.programName = programName;
            }

            public String getProgramValue() {
                return programValue;
            }

            public void setProgramValue(String programValue) {
                this.programValue = programValue;
            }

            public String getOriginalProgramName() {
                return originalProgramName;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * One programme: content id, name, start and end times in milliseconds, the channel's
             * content id (pID), its sequence (the view count key), its status (1 = no copyright) and
             * whether the user subscribed to it (1 = subscribed).
             */
            public static class ContentBean {
                private String contId;
                private String contName;
                private String pID;
                /**
                 * The length of a programme is endTime minus startTime. For example, a start of 0
                 * and an end of 3,600,000 is one hour.
                 */
                private long startTime;
                private long endTime;
                private String sequence;
                private int status;
                private int subscribeStatus;

                public String getContId() {
                    return contId;
                }

                public String getContName() {
                    return contName;
                }

                public String getPID() {
                    return pID;
                }

                public long getStartTime() {
                    return startTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public String getSequence() {
                    return sequence;
                }

                public int getStatus() {
                    return status;
                }

                public int getSubscribeStatus() {
                    return subscribeStatus;
                }

                /**
                 * The only setter in ContentBean. It changes the entry held in the day's content
                 * list, so anything reading that list sees the new status.
                 */
                public void setSubscribeStatus(int subscribeStatus) {
                    this.subscribeStatus = subscribeStatus;
                }
            }
        }
    }
}
