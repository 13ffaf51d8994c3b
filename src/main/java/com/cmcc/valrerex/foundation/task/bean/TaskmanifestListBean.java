/*
 * Holds the parsed progress answer for one task type. The body names the type with SyncTasksBean's
 * TaskRuleTypeBean and lists one TaskListBean per task with its counted play time, status, prizes
 * and an ActionBean. sourceData reuses TouchTaskBean's SourceDataBean, so its prizes have the same
 * fields as a report answer.
 */
package com.cmcc.valrerex.foundation.task.bean;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

import java.util.List;

/**
 * The user's progress on the tasks of one type (TaskObject.getTask), for the task list.
 */
public class TaskmanifestListBean {
    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private SyncTasksBean.BodyBean.DataBean.TaskRuleBean.TaskRuleTypeBean taskRuleType;
        private List<TaskListBean> taskList;

        public SyncTasksBean.BodyBean.DataBean.TaskRuleBean.TaskRuleTypeBean getTaskRuleType() {
            return taskRuleType;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public static class TaskListBean {
            private String taskId;
            /**
             * Play time (seconds) counted so far.
             */
            private long duration;
            private int status;
            private TouchTaskBean.BodyBean.SourceDataBean sourceData;
            private ActionBean action;

            public String getTaskId() {
                return taskId;
            }

            /**
             * Against TouchRuleBean.duration of the same taskId it gives progress; for example, 90
             * of 300 seconds is 30 percent.
             */
            public long getDuration() {
                return duration;
            }

            public int getStatus() {
                return status;
            }

            public TouchTaskBean.BodyBean.SourceDataBean getSourceData() {
                return sourceData;
            }

            public ActionBean getAction() {
                return action;
            }
        }
    }
}
