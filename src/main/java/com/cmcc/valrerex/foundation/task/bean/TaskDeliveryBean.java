/*
 * Plain mutable holder for a task's string id, its ware name and an integer code. Each getter
 * returns whatever the matching setter last stored, or null or 0 before any set.
 */
package com.cmcc.valrerex.foundation.task.bean;

public class TaskDeliveryBean {
    private String mTaskId;
    private String mTaskWareName;
    private int mTaskCode;

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getTaskWareName() {
        return mTaskWareName;
    }

    public void setTaskWareName(String taskWareName) {
        mTaskWareName = taskWareName;
    }

    public int getTaskCode() {
        return mTaskCode;
    }

    public void setTaskCode(int taskCode) {
        mTaskCode = taskCode;
    }
}
