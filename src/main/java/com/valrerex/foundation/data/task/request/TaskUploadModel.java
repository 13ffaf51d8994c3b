/*
 * Upload payload naming several task ids for one content, location and node.
 */
package com.valrerex.foundation.data.task.request;

public class TaskUploadModel {
    public String[] taskIds;
    public String contentId;
    public String location;
    public String tnodeId;
}
