/*
 * Plain request payload: task type codes with content, location and node ids.
 */
package com.valrerex.foundation.data.task.request;

public class TaskContactorModel {
    public int[] taskType;
    public String contentid;
    public String location;
    public String nodeId;
}
