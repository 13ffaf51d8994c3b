/*
 * Holds the data of one task event: an int type set at construction and changeable later, plus a
 * task id, a delivery bean, a ware name and an entrance tip, each reached through plain getters
 * and setters with no other logic.
 */
package com.cmcc.valrerex.foundation.task.util;

import com.cmcc.valrerex.foundation.task.bean.TaskDeliveryBean;

public class TaskEvent {

    /**
     * The four codes hold the values 1 to 4 with no repeats, so any of them can be told apart from
     * the others with ==.
     */
    public static int RECEIVE_WAY_AUTO=1;
    public static int RECEIVE_WAY_CLICK=2;

    public static int TYPE_TASK_RESULT=3;
    public static int TYPE_TASK_NOTICE=4;

    private String mTaskId;

    private TaskDeliveryBean mTaskDeliveryBean;

    public TaskDeliveryBean getTaskDeliveryBean() {
        return mTaskDeliveryBean;
    }

    public void setTaskDeliveryBean(TaskDeliveryBean mTaskDeliveryBean) {
        this.mTaskDeliveryBean = mTaskDeliveryBean;
    }

    /**
     * This is the only constructor, so every event starts with a type; the other fields stay null
     * until their setters run.
     */
    public TaskEvent(int type){

        mType=type;

    }

    private int mType;

    public void setType(int type){

        mType=type;
    }

    public int getType() {
        return mType;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String mTaskId) {
        this.mTaskId = mTaskId;
    }

    private String wareName;
    private String entranceTip;

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public String getEntranceTip() {
        return entranceTip;
    }

    public void setEntranceTip(String entranceTip) {
        this.entranceTip = entranceTip;
    }
}
