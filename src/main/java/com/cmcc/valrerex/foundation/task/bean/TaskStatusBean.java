package com.cmcc.valrerex.foundation.task.bean;

import java.util.List;

/**
 * Validity and status of the tasks asked about (TaskValidityObject).
 */
public class TaskStatusBean {
    private int code;
    private String message;
    private List<BodyBean> body;

    public boolean isSuccess() {
        return code == 200;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String taskId;
        /**
         * 1 while the task is still valid.
         */
        private int valid;
        private int status;

        public String getTaskId() {
            return taskId;
        }

        public int getValid() {
            return valid;
        }

        public int getStatus() {
            return status;
        }
    }
}
