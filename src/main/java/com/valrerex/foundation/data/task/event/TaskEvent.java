/*
 * Event object that holds a type, a task delivery bean and a ware name, each set and read through
 * accessors.
 */
package com.valrerex.foundation.data.task.event;

import com.valrerex.foundation.data.task.bean.TaskDeliveryBean;

public class TaskEvent {

    public static int TYPE_TASK_RESULT = 3;//任务结果类型
    public static int TYPE_TASK_NOTICE = 4;//任务通知，可以进行接任务操作
    public static int RECEIVE_WAY_AUTO = 1;//自动接收任务
    public static int RECEIVE_WAY_CLICK = 2;//点击接收任务

    private TaskDeliveryBean mTaskDeliveryBean;
    private int mType;
    private String mTaskId;
    private String wareName;
    private String entranceTip;

    /**
     * Stores any int as given; no check limits it to TYPE_TASK_RESULT or TYPE_TASK_NOTICE.
     */
    public void setType(int type) {
        mType = type;
    }

    public int getType(){
        return mType;
    }

    public TaskDeliveryBean getTaskDeliveryBean() {
        return mTaskDeliveryBean;
    }

    public void setTaskDeliveryBean(TaskDeliveryBean taskStateBean) {
        mTaskDeliveryBean = taskStateBean;
    }

    public String getWareName() {
        return wareName;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }
}
