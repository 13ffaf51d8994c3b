/*
 * Describes one page of a user's UGC video list: user id, a start offset and limit, an ordering
 * key, labels and a name filter.
 */
package com.zendarel.miguserver.bean;

/**
 * 描述：UGC 视频列表的参数.
 */
public class UgcListParams {

    private String userId;
    /**
     * start and limit are ints, so each reads 0 when it is never set.
     */
    private int start;
    private int limit;
    private String orderBy;
    private String labels;
    private String name;

    public String getUserId() {
        return userId;
    }

    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }
}
