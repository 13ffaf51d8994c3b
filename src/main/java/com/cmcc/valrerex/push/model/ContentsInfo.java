/*
 * Holds one content id and node id; PushMessagePayload keeps a list of these.
 */
package com.cmcc.valrerex.push.model;

/**
 * 更新列表需要的信息
 */

public class ContentsInfo {
    public String contentId;
    public String nodeId;
}
