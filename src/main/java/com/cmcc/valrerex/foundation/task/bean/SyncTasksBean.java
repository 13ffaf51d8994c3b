/*
 * Holds the parsed task-list answer: a code and message, then a body with two periods, the
 * encryption flag and the tasks. Each DataBean is one task with its time window, status, claim
 * mode, an optional reminder and a TaskRuleBean. The rule gives the lowest client version, the
 * content it applies to, a type code and the play time needed. TaskRuleTypeBean is also used by
 * TaskmanifestListBean, so a change to it changes both answers. Fields have getters only, and keys
 * missing from the JSON leave objects and lists null and numbers 0.
 */
package com.cmcc.valrerex.foundation.task.bean;

import java.util.List;

/**
 * Task list of the task service (TaskObject.getVideoTask): the tasks with their rules, and the
 * periods (seconds) in which the client reports play time and fetches the list again.
 */
public class SyncTasksBean {
    /**
     * There is no success helper here as in TaskStatusBean, which compares with 200, so whoever
     * reads the answer has to compare this value itself.
     */
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Left at 0 when the key is missing, so it must be checked before it is used as a
         * repeating period.
         */
        private int playInterval;
        /**
         * Same default of 0 when missing, with the same check needed before scheduling on it.
         */
        private int periodOfValidity;
        /**
         * "AES" when play-time reports are sent encrypted.
         */
        private String encrypt;
        /**
         * May be null or empty; each entry is handled on its own.
         */
        private List<DataBean> data;

        public int getPlayInterval() {
            return playInterval;
        }

        public int getPeriodOfValidity() {
            return periodOfValidity;
        }

        public String getEncrypt() {
            return encrypt;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String taskId;
            private String mainTitle;
            private String subTitle;
            private String pictureUrl;
            /**
             * Start and end are kept as longs, so any unit the service sends fits without
             * truncation; comparisons must use that same unit.
             */
            private long startTime;
            private long endTime;
            private int status;
            /**
             * 1 when the prize is delivered without the user claiming it.
             */
            private int receiveWay;
            /**
             * Null for tasks without a reminder, so getReminderCode must only be called after a
             * null check.
             */
            private ReminderBean reminder;
            /**
             * Null when the task JSON lacks taskRule, and then no version, content, type or
             * duration can be read.
             */
            private TaskRuleBean taskRule;

            public String getTaskId() {
                return taskId;
            }

            public String getMainTitle() {
                return mainTitle;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getStatus() {
                return status;
            }

            public int getReceiveWay() {
                return receiveWay;
            }

            public ReminderBean getReminder() {
                return reminder;
            }

            public TaskRuleBean getTaskRule() {
                return taskRule;
            }

            public static class ReminderBean {
                private String reminderCode;

                public String getReminderCode() {
                    return reminderCode;
                }
            }

            public static class TaskRuleBean {
                /**
                 * Lowest client version id the task runs on.
                 */
                private String androidClientVersion;
                /**
                 * Content ids the task is for, matched as contentMatchMode says (TaskUtility.checkIds).
                 */
                private String contentIds;
                /**
                 * 0 when the key is missing, which then reaches TaskUtility.checkIds as a mode
                 * like any other.
                 */
                private int contentMatchMode;
                /**
                 * Null checks are needed before the type code is read, since a missing object
                 * gives null rather than a code of 0.
                 */
                private TaskRuleTypeBean taskRuleType;
                private TouchRuleBean touchRule;

                /**
                 * Returned as a String, so comparing it with the running version id needs parsing
                 * first, and null or non-numeric text has to be handled there.
                 */
                public String getAndroidClientVersion() {
                    return androidClientVersion;
                }

                public String getContentIds() {
                    return contentIds;
                }

                public int getContentMatchMode() {
                    return contentMatchMode;
                }

                public TaskRuleTypeBean getTaskRuleType() {
                    return taskRuleType;
                }

                public TouchRuleBean getTouchRule() {
                    return touchRule;
                }

                /**
                 * Also the type of TaskmanifestListBean.BodyBean.taskRuleType, so both answers
                 * read the same fields from it.
                 */
                public static class TaskRuleTypeBean {
                    /**
                     * 1001 watch, 1003 share, 1006 log in, 1007 share as a guest.
                     */
                    private int taskRuleTypeCode;
                    /**
                     * Null when absent.
                     */
                    private String backSmallPic;

                    public int getTaskRuleTypeCode() {
                        return taskRuleTypeCode;
                    }

                    public String getBackSmallPic() {
                        return backSmallPic;
                    }
                }

                public static class TouchRuleBean {
                    /**
                     * Play time (seconds) the task needs.
                     */
                    private long duration;

                    /**
                     * 0 when the key is missing, which a progress check would treat as already
                     * met.
                     */
                    public long getDuration() {
                        return duration;
                    }
                }
            }
        }
    }
}
