/*
 * Like request data for a single objectId or an array of objectIds, with a send flag, an extension
 * object and an index.
 */
package com.valrerex.foundation.data.interaction.request;

public class LikeModel {
    private String objectId;//依据type确定特定类型下的点赞objectId
    private String type;//点赞类型
    private int send;//是否发送 0否 1是
    private String[] objectIds;
    private Object extension;
    private int index;
}
