/*
 * Task info kept in private fields with plain getters and setters: a task id, a ware name and a
 * status code.
 */
package com.valrerex.foundation.data.task.bean;

public class TaskDeliveryBean {
    /*** 任务id  */
    private String mTaskId;
    /*** 节目中文名称  */
    private String mTaskWareName;
    /*** 任务状态 1:返回任务信息（用于播放时下发任务接口返回信息）
     *              2：用于发放任务接口，返回任务信息
     *              3：返回任务结果
     *              4：返回任务播放统计信息
     *              5：提示任务信息，用于播放时同步任务播放信息接口时，依然返回的任务信息
     * */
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

    /**
     * Returns the raw code as set; no check limits it to the documented values 1 to 5.
     */
    public int getTaskCode() {
        return mTaskCode;
    }

    public void setTaskCode(int taskCode) {
        mTaskCode = taskCode;
    }
}
